/*
 * Shares a text post made of title, description and link, with an optional bitmap, to Weibo
 * through the Weibo share SDK. Both share overloads store their content in fields and then call
 * hadSSO. hadSSO reuses a token that Gson stored in SPUtils if it is still valid. Otherwise it
 * starts SSO authorization and returns false, and the share resumes in AuthListener.onComplete
 * once the new token is saved. mFlow records which stage a callback belongs to: authorization or
 * send. The host activity must forward onActivityResult for SSO to finish, and the context must be
 * an Activity of the Base and BaseActivity types because of casts.
 */
package com.selravo.cgj.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.Share;
import com.selravo.cgj.utils.SPUtils;
import com.selravo.cgj.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaShareManager implements Share, IWeiboHandler.Response {

    /**
     * mFlow takes one of these two values, and AuthListener.onComplete switches on it to tell a
     * finished authorization from a finished send.
     */
    private final int FLOW_LOGNI = 1;
    private final int FLOW_SEND = 2;
    private Context mContext;
    private IWeiboShareAPI mShareAPI;

    /**
     * Set by whichever share overload ran last; after authorization it decides between the
     * resource image and the URL image.
     */
    private boolean isLocImage;

    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * Either restored from preferences in hadSSO or parsed from the authorization bundle; while it
     * is null, sendMultiMessage sends an empty token.
     */
    private Oauth2AccessToken mAccessToken;

    private String mTitle;
    private String mDescrible;
    private String mUrl;
    private String mImageUrl;
    /**
     * Drawable resource id; zero or a negative value means no image is attached.
     */
    private int mImageRes;
    private int mFlow;


    private final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";


    private final String SCOPE = "";
    public SinaShareManager(Context context) {
        mContext=context;
        mShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_SINA_APP_ID");
        mShareAPI.registerApp();
    }

    /**
     * Returns true only when a stored token exists and is still valid. On false the caller stops,
     * and the send continues from AuthListener. mAuthInfo is rebuilt on every call, so it is
     * always set before sendMultiMessage passes it on.
     */
    private boolean hadSSO() {
        mAuthInfo = new AuthInfo(mContext, "YOUR_SINA_APP_ID", REDIRECT_URL, SCOPE);


        String json = getJson();
        if(StringUtil.isNotEmpty(json)){
            mAccessToken = new Gson().fromJson(json, Oauth2AccessToken.class);
            // A stored token that parses but has expired falls through to a fresh authorization
            // and is not used for sending.
            if (mAccessToken.isSessionValid())
                return true;
        }
        // No stored token or it has expired: authorize again
        mSsoHandler = new SsoHandler((Activity)mContext, mAuthInfo);
        // The SsoHandler above needs the context to be an Activity; its result only arrives if the
        // host forwards onActivityResult.
        AuthListener listener=new AuthListener();
        mSsoHandler.authorize(listener);
        // Set so that the listener's onComplete treats the coming callback as the login step.
        mFlow=FLOW_LOGNI;

        return false;
    }



    @Override
    public void share(int platform, String title, String describle, String url, int imageresId, String unique) {
        // Stored so that, if authorization has to run first, AuthListener resumes with
        // loadLocImage instead of loadNetImage.
        isLocImage = true;

        mImageRes = imageresId;
        mTitle = title;
        mDescrible = describle;
        mUrl = url;
        if (hadSSO()) {
            loadLocImage();
        }
    }

    @Override
    public void share(int platform, String title, String describle, String url, String imageUrl, String unique) {
        isLocImage = false;
        mImageUrl = imageUrl;
        mTitle = title;
        mDescrible = describle;
        mUrl = url;
        if (hadSSO()) {
            loadNetImage();
        }
    }

    private void loadLocImage() {
        Bitmap bitmap = null;
        if (mImageRes > 0) {
            // The cast requires the resource to be a bitmap drawable; any other drawable type
            // throws ClassCastException.
            BitmapDrawable bd = (BitmapDrawable) mContext.getResources().getDrawable(mImageRes);
            bitmap=bd.getBitmap();
        }
        // Marks the send stage, so the AuthListener handed to sendRequest treats its callback as a
        // send result.
        mFlow=FLOW_SEND;
        sendMultiMessage(bitmap);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null until hadSSO starts an authorization, so results that arrive before then are
        // ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    // ------------------------------IWeiboHandler.Response implements


    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Error codes other than 0, 1 and 2 show no toast.
        switch (baseResponse.errCode) {
            case 0:
                Toast.showToast(mContext,"分享成功");
                break;
            case 1:
                Toast.showToast(mContext,"取消分享");
                break;
            case 2:
                Toast.showToast(mContext,"分享失败");
                break;
        }
    }


    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle bundle) {
            // mFlow belongs to the outer manager and is shared by every AuthListener instance, so
            // its value when the callback arrives decides the branch.
            switch (mFlow){
                case FLOW_LOGNI:
                    // 从 Bundle 中解析 Token
                    mAccessToken = Oauth2AccessToken.parseAccessToken(bundle);
                    // An invalid token is neither saved nor used to send, so the share ends
                    // without feedback.
                    if (mAccessToken.isSessionValid()) {
                        // 保存 Token 到 SharedPreferences
                        SPUtils sp=new SPUtils(mContext);
                        // Saved under the same key that getJson reads, so later shares skip
                        // authorization while the token stays valid.
                        sp.put("sina_token",(new Gson()).toJson(mAccessToken));
                        if (isLocImage) {
                            loadLocImage();
                        } else {
                            loadNetImage();
                        }
                    }
                    break;
                case FLOW_SEND:

                    SinaResult result = new SinaResult();
                    // parseAccessToken fills this same object and returns it, or returns null for
                    // a null bundle.
                    result = result.parseAccessToken(bundle);
                    // Only a non-empty msg from the bundle is shown; this cast requires the
                    // context to be a BaseActivity.
                    if(result!=null&& StringUtil.isNotEmpty(result.msg)){
                        ((BaseActivity)mContext).showToast(result.msg);
                    }

                    break;
            }

        }

        @Override
        public void onWeiboException(WeiboException e) {
            e.printStackTrace();
        }

        @Override
        public void onCancel() {
            Logger.d(getClass().getSimpleName(), "onCancel");
        }
    }

    private void sendMultiMessage(Bitmap bitmap) {
        // 创建微博消息体
        WeiboMultiMessage multiMsg = new WeiboMultiMessage();
        // 初始化 TextObject
        TextObject textObject = new TextObject();
        textObject.text = mTitle + "\n" + mDescrible + "\n" + mUrl;
        multiMsg.textObject = textObject;
        // 图片二进制形式
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(bitmap);
            multiMsg.imageObject = imageObject;
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multiMsg;
        String token = "";
        if (mAccessToken != null) {
            token = mAccessToken.getToken();
        }
        // The context must be a Base. A new listener is given, and every caller sets mFlow to
        // FLOW_SEND first.
        mShareAPI.sendRequest((Base)mContext, request, mAuthInfo, token, new AuthListener());
    }

    private void loadNetImage() {
        // With no image URL, the message is sent right away as text only.
        if (StringUtil.isNotEmpty(mImageUrl)) {
            ImageLoader.getInstance().loadImage(mImageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed download still sends the post, just without an image.
                    mFlow=FLOW_SEND;
                    sendMultiMessage(null);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    mFlow=FLOW_SEND;
                    sendMultiMessage(bitmap);
                }

                // A cancelled load never calls sendMultiMessage, so the share stops here.
                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            mFlow=FLOW_SEND;
            sendMultiMessage(null);
        }
    }

    private String getJson(){
        SPUtils sp=new SPUtils(mContext);
        // Returns an empty string when nothing is stored, which hadSSO treats as having no token.
        return sp.getValue("sina_token","");
    }

    /**
     * Holds the fields read from the send callback's bundle; the listener only reads msg.
     */
    private class SinaResult{
        String uid;         //当前登录的用户的 UID。
        String msg;         //错误返回值。
        String access_token;//用于调用 access_token，接口获取授权后的 access token。
        int code;

        public SinaResult parseAccessToken(Bundle bundle) {
            SinaResult  result = this;
            if (bundle != null) {
                uid = getString(bundle, "uid", "");
                msg = getString(bundle, "msg", "");
                access_token = getString(bundle, "access_token", "");
                // Bundle.getInt returns 0 when the key is absent.
                code=bundle.getInt("code");
            } else {
                result = null;
            }
            return result;
        }

        /**
         * Missing keys map to defaultValue, so the parsed fields are never null when a bundle is
         * present.
         */
        private String getString(Bundle bundle, String key, String defaultValue) {
            String str = null;
            if (bundle != null) {
                str = bundle.getString(key);
                if (str == null) {
                    str = defaultValue;
                }
            } else {
                str = defaultValue;
            }
            return str;
        }
    }
}
