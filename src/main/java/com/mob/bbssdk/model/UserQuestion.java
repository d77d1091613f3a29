package com.mob.bbssdk.model;

/**
 * A security question of a user (User.questionList, not sent by the server).
 */
public class UserQuestion {
}
