package com.mob.bbssdk.model;

/**
 * One entry of UserAPI.getFollowersList (a call this SDK build does not offer).
 */
public class Follower {
}
