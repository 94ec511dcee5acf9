/*
 * Shares a webpage link with a title, a description and an optional thumbnail to a WeChat chat or
 * to Moments. The resource-id overload decodes the bitmap synchronously, and the URL overload
 * loads it asynchronously through ImageLoader. Both end in startShare, passing a null bitmap when
 * loading fails. startShare checks that WeChat is installed, builds the request through
 * initSendMsg and initWXMedMsg, and uses the caller's unique string as the transaction. It then
 * picks the scene from platform and sends the request.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.selravo.cgj.activity.Base;
import com.selravo.cgj.custom_interface.Share;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShareManager implements Share {


    public static final String INVITE = "invite";
    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_CIRCLE = "weixin_circle";
    public static final String SHARE_APP = "share_app";
    /**
     * Values for the platform argument; startShare maps them to the chat scene and the Moments
     * scene.
     */
    public static final int SHARE_TO_WECHAT = 0;
    public static final int SHARE_TO_WECHAT_CIRCLE = 1;

    private Context mContext;

    public WXShareManager(Context context) {
        mContext = context;
    }

    @Override
    public void share(int platform, String title, String describle, String url, int resourceId, String unique) {

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so a resource that fails to decode still shares, just with a null
            // thumbnail.
            startShare(platform, title, describle, url, bitmap, unique);
        }

    }

    @Override
    public void share(final int platform, final String title, final String describle,
                      final String url, String imageUrl, final String unique) {

        // The callbacks arrive later. A cancelled load never calls startShare, so in that case
        // nothing is shared.
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                startShare(platform, title, describle, url, null,unique);
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                startShare(platform, title, describle, url, bitmap,unique);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void startShare(int platform, String title, String describle, String url, Bitmap bitmap, String unique) {
        // A new API instance is created on every share.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        // The toast branch casts the context, so it must be a Base.
        if (!wxApi.isWXAppInstalled()) {
            ((Base) mContext).showToast("亲，还没装微信哦！");
        } else {
            SendMessageToWX.Req req = initSendMsg(title, describle, url, bitmap);
            req.transaction = unique;
            // Any other platform value leaves scene at the request's default.
            switch (platform) {
                case SHARE_TO_WECHAT:
                    req.scene = SendMessageToWX.Req.WXSceneSession; //分享到微信好友
                    break;
                case SHARE_TO_WECHAT_CIRCLE:
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到微信朋友圈
                    break;
            }
            wxApi.sendReq(req);
        }
    }

    private SendMessageToWX.Req initSendMsg(String title, String describle, String url, Bitmap bitmap) {
        WXMediaMessage msg = initWXMedMsg(title, describle, url);
        if (bitmap != null) {
            // The thumbnail is the whole bitmap encoded as PNG; no scaling happens here.
            msg.thumbData = Bitmap2Bytes(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        return req;
    }


    private WXMediaMessage initWXMedMsg(String title, String describle, String url) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = describle;
        return msg;
    }

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect, and the byte count grows with the
        // bitmap's pixel size.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
