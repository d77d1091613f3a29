/*
 * Holds one string that toString returns unchanged, so the object displays as that text.
 */
package com.obvivio.modular.rescue.fragment.Entity;

public class CustemObject {
	public String data="";
	
	@Override
	public String toString() {
		return data;
	}
}
