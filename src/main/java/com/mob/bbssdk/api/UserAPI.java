package com.mob.bbssdk.api;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.SessionManager;
import com.mob.bbssdk.model.Banner;
import com.mob.bbssdk.model.FavoriteReturn;
import com.mob.bbssdk.model.FavoriteThread;
import com.mob.bbssdk.model.Follower;
import com.mob.bbssdk.model.Following;
import com.mob.bbssdk.model.ForumThread;
import com.mob.bbssdk.model.Notification;
import com.mob.bbssdk.model.User;
import com.mob.bbssdk.model.UserOperations;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户及账号API，定义如何读取论坛账户相关数据<br>
 */
public interface UserAPI extends API {

    /**
     * 用户注册<br>
     */
    public static final int ACTION_REGISTER = 1;

    /**
     * 用户登录<br>
     */
    public static final int ACTION_LOGIN = 2;

    /**
     * 密码取回<br>
     */
    public static final int ACTION_FORGOT_PWD = 3;

    /**
     * 发送验证邮件<br>
     */
    public static final int ACTION_SEND_AUTH_EMAIL = 4;

    /**
     * 更新用户信息<br>
     */
    public static final int ACTION_UPDATE_USER_INFO = 5;

    /**
     * 获取用户信息<br>
     */
    public static final int ACTION_GET_USER_INFO = 6;

    /**
     * 获取用户权限<br>
     */
    public static final int ACTION_GET_USER_OPERATIONS = 7;

    /**
     * 举报或信息或用户<br>
     */
    public static final int ACTION_REPORT_ACCUSATION = 8;

    /**
     * 记录用户对贴子的点赞<br>
     */
    public static final int ACTION_RECORD_LIKEPOST = 9;
    /**
     * 收藏贴子<br>
     */
    public static final int ACTION_FAVORITEPOST = 10;
    /**
     * 取消收藏贴子<br>
     */
    public static final int ACTION_UNFAVORITEPOST = 11;
    /**
     * 获取用户发布的贴子（非回复）<br>
     */
    public static final int ACTION_GET_PERSONALPOSTLIST = 12;
    /**
     * 获取用户收藏的贴子（非回复）<br>
     */
    public static final int ACTION_GET_FAVORITEPOSTLIST = 13;
    /**
     * 搜索贴子（非回复）<br>
     */
    public static final int ACTION_SEARCH_POSTS = 14;
    /**
     * 获取消息系统内容<br>
     */
    public static final int ACTION_GET_NOTIFICATIONLIST = 15;
    /**
     * 关注用户<br>
     */
    public static final int ACTION_FOLLOW_USER = 16;
    /**
     * 取消关注用户<br>
     */
    public static final int ACTION_UNFOLLOW_USER = 17;
    /**
     * 获取用户的关注列表<br>
     */
    public static final int ACTION_GET_FOLLOWINGLIST = 18;
    /**
     * 获取关注用户的某某的列表<br>
     */
    public static final int ACTION_GET_FOLLOWERLIST = 19;
    
    /**
     * 获取banner列表<br>
     */
    public static final int ACTION_GET_BANNER = 20;

    /**
     * 设置消息已读<br>
     */
    public static final int ACTION_SET_MESSAGEREADED = 21;

    /**
     * 删除消息内容<br>
     */
    public static final int ACTION_DEL_MESSAGE = 22;

    /**
     * 注销当前用户<br>
     */
    public static final int ACTION_LOGOUT = 23;

	/**
     * <p>使用用户名注册</p>
     * 
     * @param username 用户名
     * @param password 密码
     * @param email 邮箱
     * @param async 是否开起异步请求
     * @param callback 当用户成功注册后被回调
     */
    void register(String username, String password, String email, boolean async, APICallback<User> callback);
    
    /**
     * <p>用户登录</p>
     * 
     * @param username 用户名
     * @param password 密码
     * @param loginType 第三方登陆类型
     * @param platformId 第三方平台类型
     * @param async 是否开起异步请求
     * @param callback 当用户成功登陆后被回调
     */
    void login(String username,String password,int loginType,String platformId,boolean async,APICallback<User> callback);

    /**
     * <p>忘记密码</p>
     * 
     * @param email 邮箱
     * @param code 验证码
     * @param async 是否开起异步请求
     * @param callback 当请求结果返回时被回调
     */
    void forgotPwd(String email,String code, boolean async, APICallback<Boolean> callback);    
    
    /**
     * <p>发送邮箱邮件</p>
     * @param email 邮箱
     * @param validType 验证类型
     * @param async 是否开起异步请求
     * @param callback 当邮箱发送成功后被回调
     */
    void sendAuthEmail(String email,String validType, boolean async, APICallback<Boolean> callback);    

    /**
     * <p>更新用户信息</p>
     * 
     * @param gender 性别
     * @param nickname 昵称
     * @param signature 签名
     * @param avatar 头像URL
     * @param location 地址
     * @param async 是否开起异步请求
     * @param callback 当用户信息更新成功后被回调
     */
    void updateUserInfo(Integer gender, String nickname, String signature, String avatar, String location, boolean async, APICallback<User> callback);

    /**
     * <p>获取用户信息</p>
     * 
     * @param uid 用户ID
     * @param async 是否开起异步请求
     * @param callback 当用户信息获取成功后被回调
     */
    public void getUserInfo(long uid,boolean async, APICallback<User> callback);

    /**
     * <p>获取用户信息</p>
     * 
     * @param accountName 用户名
     * @param async 是否开起异步请求
     * @param callback 当用户信息获取成功后被回调
     */
    public void getUserInfo(String accountName,boolean async, APICallback<User> callback);

    /**
     * <p>获取用户权限</p>
     * 
     * @param fid 节点ID
     * @param async 是否开起异步请求
     * @param callback 当用户权限获取成功后被回调
     */
    public void getUserOperations(Integer fid,boolean async, APICallback<UserOperations> callback);
    
    /**
     * <p>存储举报信息</p>
     * 
     * @param type 投诉类型
     * @param forumID 投诉的版块ID
     * @param postID 投诉的贴子/跟贴ID
     * @param reason 投诉的理由
     * @param async 是否开起异步请求
     * @param callback 当举报结果返回时被回调
     */    
    public void resportAccusation(String type,Long forumID,Long postID,String reason,boolean async, APICallback<Boolean> callback);    
    
    /**
     * <p>收藏贴子</p>
     * 
     * @param fid 版块ID
     * @param threadId 待收藏的贴子ID
     * @param async 是否开起异步请求
     * @param callback 当收藏结果返回时被回调
     */    
    public void favoritePost(long fid,long threadId,boolean async, APICallback<FavoriteReturn> callback);    
    
    /**
     * <p>取消收藏贴子</p>
     * 
     * @param threadId 已收藏的贴子ID
     * @param async 是否开起异步请求
     * @param callback 当取消收藏结果返回时被回调
     */    
    public void unfavoritePost(long threadId,boolean async, APICallback<Boolean> callback);    

    /**
     * <p>获取用户发布的贴子</p>
     * 
     * @param uid 用户ID
     * @param pageindex 第几页
     * @param pageSize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当贴子列表获取成功后被回调
     */    
    public void getPersonalPostList(Integer uid,int pageindex,int pageSize,boolean async, APICallback<ArrayList<ForumThread>> callback);
    
    /**
     * <p>获取收藏的贴子信息</p>
     * 
     * @param pageindex 第几页
     * @param pagesize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当收藏的贴子列表获取成功后被回调
     */    
    public void getFavoritePostList(int pageindex,int pagesize,boolean async, APICallback<ArrayList<FavoriteThread>> callback);

    /**
     * <p>搜索贴子</p>
     * 
     * @param keyword 关键字
     * @param type 搜索类型
     * @param page 页码
     * @param pagesize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当搜索结果返回时被回调
     */    
    public void searchPosts(String keyword,SEARCH_TYPE type,int page,int pagesize,boolean async, APICallback<ArrayList<Object>> callback);

    /**
     * <p>获取消息系统内容</p>
     * 
     * @param pageindex 页码
     * @param pagesize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当消息系统内容返回时被回调
     */    
    public void getNotificationList(int pageindex,int pagesize, boolean async, APICallback<ArrayList<Notification>> callback);
    
    /**
     * <p>关注用户</p>
     * 
     * @param uid 指定用户ID
     * @param async 是否开起异步请求
     * @param callback 当关注结果返回时被回调
     */    
    public void followUser(int uid, boolean async, APICallback<Boolean> callback);

    /**
     * <p>取消关注用户</p>
     * 
     * @param uid 指定用户ID
     * @param async 是否开起异步请求
     * @param callback 当取消关注结果返回时被回调
     */      
    public void unfollowUser(int uid, boolean async, APICallback<Boolean> callback);

    /**
     * <p>获取用户的关注列表</p>
     * 
     * @param uid 指定用户ID
     * @param pageindex 页面
     * @param pagesize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当获取结果返回时被回调
     */      
    public void getFollowingList(Integer uid, int pageindex,int pagesize, boolean async, APICallback<List<Following>> callback);    

    /**
     * <p>获取关注用户的某某的列表</p>
     * 
     * @param uid 指定用户的ID
     * @param pageindex 页面
     * @param pagesize 页面大小
     * @param async 是否开起异步请求
     * @param callback 当获取结果返回时被回调
     */      
    public void getFollowersList(Integer uid, int pageindex,int pagesize, boolean async, APICallback<List<Follower>> callback);
    
    /**
     * <p>获取banner列表</p>
     * 
     * @param async 是否开起异步请求
     * @param callback 当获取banner返回时被回调
     */     
    public void getBannerList(boolean async, APICallback<List<Banner>> callback);

    /**
     * <p>设置消息已读</p>
     * 
     * @param notification 待设置的消息体
     * @param async 是否开起异步请求
     * @param callback 当设置结果返回时被回调
     */     
    public void setNotificationReaded(String notification, boolean async, APICallback<Boolean> callback);

    /**
     * <p>删除消息内容</p>
     * 
     * @param notification 待删除的消息体
     * @param async 是否开起异步请求
     * @param callback 当删除结果返回时被回调
     */     
    public void delNotification(String notification, boolean async, APICallback<Boolean> callback);
    
    /**
     * <p>注销当前用户</p>
     * 
     * @param async 是否开起异步请求
     * @param callback 当注销结果返回时被回调
     */     
    public void logout(boolean async, APICallback<Boolean> callback);

    /**
     * 获取当前用户<br>
     */
    public User getCurrentUser() throws SessionManager;

    /**
     * Search scope for searchPosts. getType() returns the string each constant was built with, not
     * the constant name. For example, THREAD gives "thread" and ALL gives "all".
     */
    public static enum SEARCH_TYPE {
        THREAD("thread"),POST("post"),USER("user"),ALL("all");
        /**
         * Set only in the constructor. No setter exists, so the value stays fixed.
         */
        private String strType;

        private SEARCH_TYPE(String strType) {
            this.strType=strType;
        }

        public String getType() {
            return strType;
        }
    }
}
