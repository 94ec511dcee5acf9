// Stand-in for the Sina Weibo SDK's AuthInfo (not served by any registry): the app key, redirect
// URL and scope the app signs in with.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private String mAppKey;
    private String mRedirectUrl;
    private String mScope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
