package com.mob.bbssdk.api;

import com.mob.bbssdk.API;
import com.mob.bbssdk.APICallback;
import com.mob.bbssdk.model.ForumForum;
import com.mob.bbssdk.model.ForumPost;
import com.mob.bbssdk.model.ForumThread;

import java.util.ArrayList;

/**
 * 论坛板块API，定义如何读取论坛入口信息账户相关数据<br>
 */
public interface ForumAPI extends API {
    /**
     * 获取入口论坛列表<br>
     */
    public static final int ACTION_GET_FORUM_LIST = 1;

    /**
     * 获取某个论坛区域下的所有帖子列表<br>
     */
    public static final int ACTION_GET_THREAD_LIST_BY_FORUM_ID = 2;

    /**
     * 获取某个帖子内容<br>
     */
    public static final int ACTION_GET_THREAD_DETAILS_BY_ID = 3;

    /**
     * 根据某个贴子ID获取该贴的所有跟帖列表<br>
     */
    public static final int ACTION_GET_POST_LIST_BY_THREAD_ID = 4;

    /**
     * 创建贴子<br>
     */
    public static final int ACTION_CREATE_THREAD = 5;

    /**
     * 跟帖至某个贴子<br>
     */
    public static final int ACTION_CREATE_POST = 6;

    /**
     * 上传图片<br>
     */
    public static final int ACTION_UPLOAD_IMAGE = 7;

    /**
     * <p>获取入口论坛列表</p>
     *
     * @param  categoryId   节点id
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void getForumList(long categoryId,boolean async, APICallback<ArrayList<ForumForum>> callback);

    /**
     * <p>获取某个论坛区域下的所有帖子列表</p>
     * 
     * @param  forumId   待查询的版块ID
     * @param  sortby   排序规则
     * @param  filter   帖子筛选规则
     * @param  page   页码
     * @param  pagesize   页面大小
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void getThreadListByForumId(long forumId, String sortby, String filter, int page, int pagesize,boolean async, APICallback<ArrayList<ForumThread>> callback);

    /**
     * <p>获取某个帖子内容</p>
     * 
     * @param  fid   版块ID
     * @param  tid   帖子ID
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void getThreadDetailsByThreadId(long fid,long tid,boolean async, APICallback<ForumThread> callback);

    /**
     * <p>根据某个贴子ID获取该贴的所有跟帖列表</p>
     * 
     * @param  fid   版块ID
     * @param  tid   帖子ID
     * @param  ptid  主题帖id
     * @param  page 待获取的页码
     * @param  pagesize  每页的回帖数量
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void getPostListByThreadId(long fid,long tid,long ptid,int page,int pagesize,boolean async, APICallback<ArrayList<ForumPost>> callback);

    /**
     * <p>创建贴子</p>
     * 
     * @param  fid   待发帖的版块
     * @param  threadSubject  帖子主题
     * @param  threadContent 帖子内容
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void createThread(long fid, String threadSubject, String threadContent,boolean async, APICallback<ForumThread> callback);

    /**
     * <p>跟帖至某个贴子</p>
     * 
     * @param  fid   主题帖的板块id
     * @param  threadId  主题帖id
     * @param  prePost 回复上一条信息的信息对象
     * @param  content 回帖内容
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void createPost(long fid, long threadId, ForumPost prePost, String content,boolean async, APICallback<ForumPost> callback);

    /**
     * <p>上传图片</p>
     * 
     * @param  path   将被上传的文件路径
     * @param async 是否开起异步请求
     * @param callback 当获取数据成功或失败后被回调
     */
    void uploadImage(String path,boolean async, APICallback<String> callback);
    
}
