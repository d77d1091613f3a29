package com.mob.bbssdk;

/**
 * Marker of the forum SDK's API interfaces (ForumAPI, UserAPI); BBSSDK.getApi hands out their
 * implementation, and every callback names the API that answers.
 */
public interface API {
}
