// Stand-in for the Sina Weibo SDK's SsoHandler (not served by any registry): signs the user in to
// Weibo. As Weibo does once the user has agreed, authorize answers the listener's onComplete with
// a Bundle holding "uid", a new "access_token" and "expires_in".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    /**
     * Seconds a new token is valid.
     */
    private static final long EXPIRES_IN = 7 * 24 * 3600L;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * The answer comes on the main thread after this returns.
     */
    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle values = new Bundle();
                values.putString("uid", "1");
                values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
                values.putString("expires_in", String.valueOf(EXPIRES_IN));
                listener.onComplete(values);
            }
        });
    }

    /**
     * No Weibo screen is opened, so no activity result belongs to the sign-in; nothing to do.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
