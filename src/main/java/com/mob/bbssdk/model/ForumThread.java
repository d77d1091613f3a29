/*
 * Serializable public-field record of a forum thread: ids, subject, author, counters and flags,
 * timestamps, message text, images, attachments and display data. When attachmentList holds
 * elements, Java serialization writes them too, so each element's class must be serializable for
 * that to succeed.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ForumThread implements Serializable {

	public long tid;
	public boolean follow;
	public long fid;
	public String forumName;
	public long favid;
	public String subject;
	public int recommendadd;
	public int replies;
	public String author;
	public long authorId;
	public long createdOn;
	public int views;
	public long lastPost;
	public int heatLevel;
	public int digest;
	public int highlight;
	public String message;
	public String summary;
	public ArrayList<String> images;
	public ArrayList<ForumThreadAttachment> attachmentList;
	public int favtimes;
	public int displayOrder;
	public String forumPic;
	public String threadurl;
	public String avatar;
	public int recommendsub;
	public int recommends;
	public String deviceName;
}
