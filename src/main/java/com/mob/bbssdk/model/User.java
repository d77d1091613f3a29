/*
 * Serializable public-field record of a user's profile, permissions, residence, signature and
 * follow state.
 */
package com.mob.bbssdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {
	
	public int allowPost;
	public int allowReply;
	public String avatar;
	public int avatarStatus;
	public int birthday;
	public int birthmonth;
	public int birthyear;
	public String email;
	public int emailStatus;
	/**
	 * Starts at 200 unless a caller sets another code.
	 */
	public int errorCode = 200;
	public int gender;
	public int groupId;
	public String groupName;
	public int readAccess;
	public String residecity;
	public String residecommunity;
	public String residedist;
	public String resideprovince;
	public String residesuite;
	public String sightml;
	public int uid;
	public String userName;
	public String nickName;
	public long regDate;
	public boolean follow;
	/**
	 * Transient, so Java serialization skips it and a deserialized User has this list null.
	 */
	public transient ArrayList<UserQuestion> questionList;
}
