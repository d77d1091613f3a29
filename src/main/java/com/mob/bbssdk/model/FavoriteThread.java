/*
 * Public-field record of a thread saved as a favorite, with its thread, favorite and forum ids,
 * author, counters, timestamps, summary and image list.
 */
package com.mob.bbssdk.model;

import java.util.ArrayList;

public class FavoriteThread{
	public String id;
	public long tid;
	public long favid;
	public String subject;
	public String forumName;
	public long fid;
	public int displayOrder;
	public String avatar;
	
	public int heats;
	public long replies;
	public int recommendadd;
	public int phoneReplies;
	public int phoneViews;
	public String author;
	public long authorId;
	public long createdOn;
	public long views;
	public long lastPost;
	public long digest;
	public String summary;
	public ArrayList<String> images;
}
