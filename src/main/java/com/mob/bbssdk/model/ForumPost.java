/*
 * Serializable public-field record of one post in a thread.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;

public class ForumPost implements Serializable {

	public long pid;
	public long fid;
	public long tid;
	public long authorId;
	public String author;
	public String avatar;
	public long createdOn;
	public String message;
	public String deviceName;

	/**
	 * A non-transient post reference, so serializing a post also writes the post chain it points
	 * to.
	 */
	public ForumPost prePost;
	public int position;
}
