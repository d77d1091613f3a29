/*
 * Opens the ShareSDK one-key share panel with caller-supplied title, links, text, comment and site
 * fields. Each argument is set on a fresh OnekeyShare, and show then displays the panel on the
 * given context.
 */
package com.obvivio.tool;

import android.content.Context;
import android.os.Environment;

import cn.sharesdk.onekeyshare.OnekeyShare;

public class FenXiang {
    public Context context;

    public static void FXshow(Context context, String title, String titieUrl, String content, String WeiXinUrl, String pinglun, String onlyQQtitle, String onlyQQurl) {
        // The image path is fixed to one file at the external storage root, and no argument
        // changes it.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle(title);
// titleUrl是标题的网络链接
        oks.setTitleUrl(titieUrl);
// text是分享文本
        oks.setText(content);
// imagePath是图片的本地路径
        oks.setImagePath(Environment.getExternalStorageDirectory() + "/chexinghulian_fenxiang_kaishi.png");//确保SDcard下面存在此张图片
// url是分享链接
        oks.setUrl(WeiXinUrl);
// comment是我对这条分享的评论
        oks.setComment(pinglun);
// site是分享此内容的网站名称
        oks.setSite(onlyQQtitle);
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(onlyQQurl);

// 启动分享GUI
        oks.show(context);

    }
}
