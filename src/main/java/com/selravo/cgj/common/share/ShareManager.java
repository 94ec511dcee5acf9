/*
 * Front for all share targets. Each share call picks a platform-specific Share by the platform
 * code, keeps it in mShare and forwards the arguments to it. Because a new target is created per
 * call, onActivityResult only reaches the one used last, which is how a QQ result reaches its
 * listener.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.Intent;

import com.selravo.cgj.custom_interface.Share;

/**
 * 分享管理
 */
public class ShareManager implements Share {

    /**
     * 微信朋友圈分享
     */
    public static final String WEIXIN_CIRCLE = "weixin_circle";
    /**
     * The unique strings tell a target which variant to share; QQShareManager maps SHARE_APP to
     * one request type and anything else to another.
     */
    public static final String SHARE_CONTENT = "share_content";
    public static final String WEIXIN = "weixin";
    public static final String SHARE_APP = "share_app";

    private Context mContext;
    private Share mShare;

    /**
     * 微信
     */
    public static final int SHARE_TO_WECHAT = 0;
    /**
     * 微信朋友圈
     */
    public static final int SHARE_TO_WECHAT_CIRCLE = 1;
    /**
     * qq 好友相互
     */
    public static final int SHARE_TO_QQ = 2;
    /**
     * 邮箱
     */
    public static final int SHARE_TO_EMAIL = 3;
    /**
     * 发送短信
     */
    public static final int SHARE_TO_SMS = 4;
    /**
     * 新浪
     */
    public static final int SHARE_TO_SINA = 5;

    public ShareManager(Context context) {
        mContext = context;
    }

    /**
     * 分享操作
     *
     * @param platform 平台
     * @param unique   唯一标识，有些分享，系统图标不一样，内容不一样
     * @param resource 分享图片
     */
    @Override
    public void share(int platform, String title, String describle, String url, int resource, String unique) {
        // An unlisted platform code makes initShare return null, and the next call then throws
        // NullPointerException.
        mShare = initShare(platform);
        mShare.share(platform, title, describle, url, resource, unique);

    }

    @Override
    public void share(int platform, String title, String describle, String url, String imageUrl, String unique) {
        mShare = initShare(platform);
        mShare.share(platform, title, describle, url, imageUrl, unique);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until the first share, so results arriving before any share are ignored.
        if (mShare != null) {
            mShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Email and SMS share one handler, as do WeChat and the WeChat circle; each handler receives
     * the platform code to tell them apart.
     */
    private Share initShare(int platform) {
        Share share = null;
        switch (platform) {
            case SHARE_TO_EMAIL:
            case SHARE_TO_SMS:
                share = new EmailMsgShareManager(mContext);
                break;
            case SHARE_TO_WECHAT:
            case SHARE_TO_WECHAT_CIRCLE:
                share = new WXShareManager(mContext);
                break;
            case SHARE_TO_SINA:
                share = new SinaShareManager(mContext);
                break;
            case SHARE_TO_QQ:
                share = new QQShareManager(mContext);
                break;
        }
        return share;
    }
}
