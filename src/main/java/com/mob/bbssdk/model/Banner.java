/*
 * Public-field holder for one banner: type, forum and thread ids, link, picture and title.
 */
package com.mob.bbssdk.model;

public class Banner {

	public String btype;
	public String fid;
	
	public String link;
	public String picture;
	public String tid;
	public String title;
}
