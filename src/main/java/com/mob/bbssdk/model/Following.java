/*
 * Public-field record of a followed user: avatar, gender, id, name and mutual value.
 */
package com.mob.bbssdk.model;

public class Following {
	
	public String avatar;
	public Integer gender;
	public Integer uid;
	public String userName;
	public Integer mutual;
}
