package com.mob.bbssdk.model;

import java.io.Serializable;

/**
 * A file attached to a thread (ForumThread.attachmentList, not sent by the server).
 */
public class ForumThreadAttachment implements Serializable {
}
