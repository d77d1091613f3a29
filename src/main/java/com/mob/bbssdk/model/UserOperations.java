/*
 * Groups a user's favorite, friend, follower, thread and notice counts with that user's profile.
 */
package com.mob.bbssdk.model;

public class UserOperations {

	public int favorites;
	public int firends;
	public int followers;
	public int threads;
	public int notices;
	public User userInfo;
}
