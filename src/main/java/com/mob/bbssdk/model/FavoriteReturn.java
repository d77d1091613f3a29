package com.mob.bbssdk.model;

/**
 * Reply of UserAPI.favoritePost (a call this SDK build does not offer).
 */
public class FavoriteReturn {
}
