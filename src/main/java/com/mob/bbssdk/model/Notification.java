package com.mob.bbssdk.model;

/**
 * One entry of UserAPI.getNotificationList (a call this SDK build does not offer).
 */
public class Notification {
}
