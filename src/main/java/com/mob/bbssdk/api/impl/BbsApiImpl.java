/*
 * Builds each offered forum request as two maps, the token fields from createTokenParams and the
 * call's parameters, and hands them to the result listener together with a request name, a URL on
 * the host and a callback object. BBSSDK installs a JsonApiHandler as that listener. Replies come
 * back through the callback classes, and user replies go through parseUser, which reads the shared
 * SessionStore. updateUserInfo with an avatar decodes and scales the image on the calling thread
 * before any request is sent. Every other call makes no request at all and answers through
 * notOffered.
 */
package com.mob.bbssdk.api.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.UserNotLoggedInException;
import com.mob.bbssdk.api.ForumAPI;
import com.mob.bbssdk.api.UserAPI;
import com.mob.bbssdk.core.SessionManager;
import com.mob.bbssdk.core.SessionStore;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumForum;
import com.mob.bbssdk.model.ForumPost;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The forum SDK's API: the requests of the user and forum calls the app and the forum home use.
 * The other calls are not offered by this build and answer onError.
 */
public class BbsApiImpl extends BaseApi implements UserAPI, ForumAPI {

    /** Edge lengths of the avatar's three uploaded sizes: big, middle, small. */
    private static final int[] AVATAR_SIZES = {200, 120, 48};

    /**
     * Parses a user reply. A login or register reply that carries the access token (status 200)
     * starts that user's session: the user is kept, then the token in that user's token file.
     */
    User parseUser(Map<String, Object> attr) {
        // A null map still gives a User, with every field left at the model's own default. The
        // token lookup on the next line guards against the same null.
        User user = UserParser.parseUser(attr);
        Object token = attr == null ? null : attr.get("token");
        // Both conditions must hold. A status-200 reply that has no "token" key leaves the stored
        // user and token as they were.
        if (user.errorCode == 200 && token != null) {
            SessionStore.getInstance().saveUser(user);
            // String.valueOf also accepts a numeric token, turning 12345 into "12345".
            setToken(String.valueOf(token));
        }
        return user;
    }

    public void login(String username, String password, int loginType, String platformId, boolean async,
                      APICallback<User> callback) {
        HashMap<String, Object> params = createDeviceParams();
        putIfNotNull(params, "userName", username);
        putIfNotNull(params, "password", password);
        // loginType is always sent, as an int, while the three text values go through
        // putIfNotNull.
        params.put("loginType", loginType);
        putIfNotNull(params, "platformId", platformId);
        // The name ends in the current time in milliseconds, so two logins get two different names
        // and ApiHandler's folding of same-name requests never merges them.
        resultListener.execute(this, ACTION_LOGIN, async, "login" + System.currentTimeMillis(),
                getHostUrl() + "/v2/user/login", createTokenParams(), params, new UserCallback(this, callback, callback));
    }

    /**
     * Sends the given fields; an avatar (the path of a local image) is first uploaded in three sizes,
     * whose URLs then go with the fields (AvatarUploadCallback).
     */
    public void updateUserInfo(Integer gender, String nickname, String signature, String avatar, String location,
                               boolean async, APICallback<User> callback) {
        HashMap<String, Object> params = createParams();
        putIfNotNull(params, "gender", gender);
        putIfNotNull(params, "nickName", nickname);
        putIfNotNull(params, "signature", signature);
        putIfNotNull(params, "location", location);
        // This one AvatarUploadCallback serves all three paths below. It is wrapped by
        // AvatarCacheCallback when there is no avatar, it is told of a failed decode, and it
        // receives the upload's reply.
        AvatarUploadCallback avatarCallback = new AvatarUploadCallback(this, params, async, callback);
        // Without an avatar only one request is made: the edit itself, carrying no images.
        if (avatar == null) {
            resultListener.execute(this, ACTION_UPDATE_USER_INFO, async, "updateUserInfo" + System.currentTimeMillis(),
                    getHostUrl() + "/v2/user/editUserInfo", createTokenParams(), params,
                    new AvatarCacheCallback(avatarCallback, callback));
            return;
        }
        // decodeFile reads the whole image at full size on the calling thread, whatever async
        // says. It returns null when the path is missing or the file is not a decodable image.
        Bitmap image = BitmapFactory.decodeFile(avatar);
        if (image == null) {
            // Nothing is sent in this case. The failure goes to avatarCallback at once with local
            // code 80001.
            avatarCallback.onError(this, ACTION_UPDATE_USER_INFO, 80001, new Throwable("not an image: " + avatar));
            return;
        }
        ArrayList<String> images = new ArrayList<String>();
        // One JPEG is made per entry of AVATAR_SIZES, in that order. So images.get(0) is 200×200,
        // get(1) is 120×120 and get(2) is 48×48; the same array also goes to ImageUploadCallback.
        for (int size : AVATAR_SIZES) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // createScaledBitmap scales to the exact square, so a 400×300 photo is stretched, not
            // cropped, into 200×200. The JPEG quality is 90 of 100.
            Bitmap.createScaledBitmap(image, size, size, true).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // NO_WRAP keeps each Base64 string on a single line, without the line breaks
            // Base64.DEFAULT inserts.
            images.add(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        }
        // The upload body holds createParams plus the images only; the edit fields stay in params,
        // held by avatarCallback.
        HashMap<String, Object> upload = createParams();
        upload.put("images", images);
        // The upload is reported under ACTION_UPDATE_USER_INFO, the same action as the edit, so
        // callers see a single action for both steps.
        resultListener.execute(this, ACTION_UPDATE_USER_INFO, async, "uploadAvatar" + System.currentTimeMillis(),
                getHostUrl() + "/v2/user/uploadAvatar", createTokenParams(), upload,
                new ImageUploadCallback(this, avatarCallback, avatarCallback, AVATAR_SIZES));
    }

    public void getUserInfo(long uid, boolean async, APICallback<User> callback) {
        HashMap<String, Object> params = createParams();
        params.put("uid", uid);
        // The name is keyed by uid, so a second call for uid 42 made while the first is in flight
        // joins that request instead of sending another.
        resultListener.execute(this, ACTION_GET_USER_INFO, async, "getUserInfo" + uid,
                getHostUrl() + "/v2/user/getUserInfo", createTokenParams(), params, new UserInfoCallbackA(this, callback, callback));
    }

    public void getUserInfo(String accountName, boolean async, APICallback<User> callback) {
        HashMap<String, Object> params = createParams();
        putIfNotNull(params, "userName", accountName);
        // The colon keeps this key apart from the uid form: the name "42" gives "getUserInfo:42",
        // while uid 42 gives "getUserInfo42". A null name gives "getUserInfo:null".
        resultListener.execute(this, ACTION_GET_USER_INFO, async, "getUserInfo:" + accountName,
                getHostUrl() + "/v2/user/getUserInfo", createTokenParams(), params, new UserInfoCallbackB(this, callback, callback));
    }

    public User getCurrentUser() throws UserNotLoggedInException {
        // This SessionManager is the core one from the imports, not com.mob.bbssdk.SessionManager.
        // Its instance is the device's SessionStoreImpl, whose getUser declares
        // UserNotLoggedInException for the case where no one is logged in.
        return SessionManager.getInstance().getUser();
    }

    public void getForumList(long categoryId, boolean async, APICallback<ArrayList<ForumForum>> callback) {
        HashMap<String, Object> params = createParams();
        params.put("categoryId", categoryId);
        // The category id is part of the name, so repeated calls for one category share one
        // pending request; MainView asks with 0.
        resultListener.execute(this, ACTION_GET_FORUM_LIST, async, "getForumList" + categoryId,
                getHostUrl() + "/v2/forum/getForumList", createTokenParams(), params,
                new ListCallback<ForumForum>(ForumForum.class, callback));
    }

    public void getThreadListByForumId(long forumId, String sortby, String filter, int page, int pagesize,
                                       boolean async, APICallback<ArrayList<ForumThread>> callback) {
        HashMap<String, Object> params = createParams();
        params.put("fid", forumId);
        putIfNotNull(params, "orderType", sortby);
        putIfNotNull(params, "selectType", filter);
        params.put("pageIndex", page);
        params.put("pageSize", pagesize);
        // Every argument goes into the name. For forum 7, sorted by "lastPost", with no filter,
        // page 1 and 20 per page, the name is "getThreadList7/lastPost/null/1/20".
        resultListener.execute(this, ACTION_GET_THREAD_LIST_BY_FORUM_ID, async,
                "getThreadList" + forumId + "/" + sortby + "/" + filter + "/" + page + "/" + pagesize,
                getHostUrl() + "/v2/forum/getThreadList", createTokenParams(), params,
                new ListCallback<ForumThread>(ForumThread.class, callback));
    }

    /** Reports a "res" list as models of one type. */
    private static class ListCallback<T> extends BaseApi.CallbackAdapter {
        private final Class<T> type;
        private final APICallback<ArrayList<T>> callback;

        /**
         * The callback is also handed to CallbackAdapter. This class overrides only onSuccess, so
         * onError is whatever CallbackAdapter does.
         */
        ListCallback(Class<T> type, APICallback<ArrayList<T>> callback) {
            super(callback);
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onSuccess(API api, int action, Map<String, Object> result) {
            if (callback != null) {
                // A reply whose "res" is not a list gives an empty list rather than an error, and
                // list items that are not maps are skipped. With a null callback the result is
                // dropped.
                callback.onSuccess(api, action, UserParser.parseList(result.get("res"), type));
            }
        }
    }

    /**
     * No request is sent and async is ignored. The error is delivered at once, on the calling
     * thread, with code 0 and an UnsupportedOperationException; a null callback means nothing
     * happens at all.
     */
    private void notOffered(int action, APICallback<?> callback) {
        if (callback != null) {
            callback.onError(this, action, 0, new UnsupportedOperationException("not offered by this forum SDK build"));
        }
    }

    /**
     * From here to the end, each call only answers through notOffered under its own ACTION
     * constant, so the action tells the caller which call was refused.
     */
    public void register(String username, String password, String email, boolean async, APICallback<User> callback) {
        notOffered(ACTION_REGISTER, callback);
    }

    public void forgotPwd(String email, String code, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_FORGOT_PWD, callback);
    }

    public void sendAuthEmail(String email, String validType, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_SEND_AUTH_EMAIL, callback);
    }

    public void getUserOperations(Integer fid, boolean async, APICallback<UserOperations> callback) {
        notOffered(ACTION_GET_USER_OPERATIONS, callback);
    }

    public void resportAccusation(String type, Long forumID, Long postID, String reason, boolean async,
                                  APICallback<Boolean> callback) {
        notOffered(ACTION_REPORT_ACCUSATION, callback);
    }

    public void favoritePost(long fid, long threadId, boolean async, APICallback<FavoriteReturn> callback) {
        notOffered(ACTION_FAVORITEPOST, callback);
    }

    public void unfavoritePost(long threadId, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_UNFAVORITEPOST, callback);
    }

    public void getPersonalPostList(Integer uid, int pageindex, int pageSize, boolean async,
                                    APICallback<ArrayList<ForumThread>> callback) {
        notOffered(ACTION_GET_PERSONALPOSTLIST, callback);
    }

    public void getFavoritePostList(int pageindex, int pagesize, boolean async,
                                    APICallback<ArrayList<FavoriteThread>> callback) {
        notOffered(ACTION_GET_FAVORITEPOSTLIST, callback);
    }

    public void searchPosts(String keyword, SEARCH_TYPE type, int page, int pagesize, boolean async,
                            APICallback<ArrayList<Object>> callback) {
        notOffered(ACTION_SEARCH_POSTS, callback);
    }

    public void getNotificationList(int pageindex, int pagesize, boolean async,
                                    APICallback<ArrayList<Notification>> callback) {
        notOffered(ACTION_GET_NOTIFICATIONLIST, callback);
    }

    public void followUser(int uid, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_FOLLOW_USER, callback);
    }

    public void unfollowUser(int uid, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_UNFOLLOW_USER, callback);
    }

    public void getFollowingList(Integer uid, int pageindex, int pagesize, boolean async,
                                 APICallback<List<Following>> callback) {
        notOffered(ACTION_GET_FOLLOWINGLIST, callback);
    }

    public void getFollowersList(Integer uid, int pageindex, int pagesize, boolean async,
                                 APICallback<List<Follower>> callback) {
        notOffered(ACTION_GET_FOLLOWERLIST, callback);
    }

    public void getBannerList(boolean async, APICallback<List<Banner>> callback) {
        notOffered(ACTION_GET_BANNER, callback);
    }

    public void setNotificationReaded(String notification, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_SET_MESSAGEREADED, callback);
    }

    public void delNotification(String notification, boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_DEL_MESSAGE, callback);
    }

    /**
     * logout makes no request either, so the stored user and token stay as they are.
     */
    public void logout(boolean async, APICallback<Boolean> callback) {
        notOffered(ACTION_LOGOUT, callback);
    }

    public void getThreadDetailsByThreadId(long fid, long tid, boolean async, APICallback<ForumThread> callback) {
        notOffered(ACTION_GET_THREAD_DETAILS_BY_ID, callback);
    }

    public void getPostListByThreadId(long fid, long tid, long ptid, int page, int pagesize, boolean async,
                                      APICallback<ArrayList<ForumPost>> callback) {
        notOffered(ACTION_GET_POST_LIST_BY_THREAD_ID, callback);
    }

    public void createThread(long fid, String threadSubject, String threadContent, boolean async,
                             APICallback<ForumThread> callback) {
        notOffered(ACTION_CREATE_THREAD, callback);
    }

    public void createPost(long fid, long threadId, ForumPost prePost, String content, boolean async,
                           APICallback<ForumPost> callback) {
        notOffered(ACTION_CREATE_POST, callback);
    }

    /**
     * This uploadImage is refused, although updateUserInfo still uploads avatars through its own
     * request to /v2/user/uploadAvatar.
     */
    public void uploadImage(String path, boolean async, APICallback<String> callback) {
        notOffered(ACTION_UPLOAD_IMAGE, callback);
    }
}
