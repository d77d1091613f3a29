/*
 * Serializable public-field record of one forum: id, type, name, display order, description and
 * two pictures.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

public class ForumForum implements Serializable {

	public String forumBigPic;
	public long fid;
	public String type;
	public String name;
	public int displayOrder;
	public String description;
	public String forumPic;

	public ForumForum(){

	}

	/**
	 * Copies each of the seven fields from other; other must not be null.
	 */
	public ForumForum(ForumForum other){
		this.fid = other.fid;
		this.type = other.type;
		this.name = other.name;
		this.displayOrder = other.displayOrder;
		this.description = other.description;
		this.forumPic = other.forumPic;
		this.forumBigPic = other.forumBigPic;
	}
}
