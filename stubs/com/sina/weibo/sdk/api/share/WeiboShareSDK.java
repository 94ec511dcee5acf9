// Stand-in for the Sina Weibo SDK's WeiboShareSDK (not served by any registry): its share API
// takes the app's request and, as Weibo does once the message is posted, answers the listener's
// onComplete with a Bundle holding "code" 0 and no "msg". The last request is kept in lastRequest.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public final class WeiboShareSDK {

    /**
     * The last request sent to Weibo, or null before any.
     */
    public static volatile BaseRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                                       final WeiboAuthListener listener) {
                lastRequest = request;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            Bundle values = new Bundle();
                            values.putInt("code", 0);
                            listener.onComplete(values);
                        }
                    }
                });
                return true;
            }
        };
    }
}
