/*
 * Sends shares to QQ through the Tencent SDK: share builds a parameter bundle and hands it, with
 * the hosting Base activity, to shareToQQ. The outcome comes back through the activity result.
 * onActivityResult passes that result to Tencent.onActivityResultData together with the same
 * listener, which shows a toast for success, failure or cancel. Only the image-URL overload is
 * supported; the resource-id overload throws.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.Share;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * qq share
 */
public class QQShareManager implements Share {

    private Tencent mTencent;
    private Context mContext;
    private Bundle mBundle;

    public QQShareManager(Context context) {
        mContext = context;
        // The SDK is bound to the application context, while mContext keeps the activity needed
        // for shareToQQ and the toasts.
        mTencent = Tencent.createInstance(Cons.QQ_APPID, context.getApplicationContext());
    }

    @Override
    public void share(int platform, String title, String describle, String url, String imageUrl, String unique) {
        int keyType;
        // Switching on a String throws NullPointerException when unique is null. SHARE_APP selects
        // req_type 6, and any other value, including SHARE_CONTENT, selects 1.
        switch (unique) {
            case ShareManager.SHARE_APP:
                keyType = 6;
                break;
            case ShareManager.SHARE_CONTENT:
            default:
                keyType = 1;
                break;
        }
        Bundle params = getBaseBundle(title, describle, imageUrl, url, keyType);

        mTencent.shareToQQ((Base) mContext, params, listener);
    }

    /**
     * 组装QQ分享参数
     *
     * @param title
     * @param describle
     * @param imageUrl
     * @param url
     * @param shareType
     * @return
     */
    private Bundle getBaseBundle(String title, String describle, String imageUrl, String url, int shareType) {
        Bundle params = new Bundle();
        params.putInt("req_type", shareType);
        params.putString("title", title);
        params.putString("summary", describle);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        // The app name comes from resources, so it follows the app's label rather than the
        // caller's arguments.
        params.putString("appName", mContext.getString(R.string.app_name));
        params.putInt("cflag", 2);
        return  params;
    }

    @Override
    public void share(int platform, String title, String describle, String url, int imageresId, String unique) {
        // Callers must use the imageUrl overload, since ShareManager routes SHARE_TO_QQ here for
        // both overloads.
        throw new RuntimeException("qq don't support location image");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }


    private IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Toast.showToast(mContext,"分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            // Error code -15 shows the SDK's own message; every other code shows a generic failure
            // text.
            if (uiError.errorCode == -15) {
                Toast.showToast(mContext, uiError.errorMessage);
            } else {
                Toast.showToast(mContext, "分享失败");
            }
        }

        @Override
        public void onCancel() {
            Toast.showToast(mContext, "取消分享");
        }
    };
}
