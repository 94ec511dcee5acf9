// Stand-in for the Sina Weibo SDK's Oauth2AccessToken (not served by any registry): the token a
// Weibo sign-in returns. Plain fields, so the app can keep it as Gson JSON.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid = "";
    private String token = "";
    /**
     * When the token runs out, in milliseconds since the epoch.
     */
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    /**
     * Reads "uid", "access_token" and "expires_in" (seconds from now) from a sign-in answer; null
     * for a null bundle.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        String uid = bundle.getString("uid");
        String token = bundle.getString("access_token");
        accessToken.uid = uid == null ? "" : uid;
        accessToken.token = token == null ? "" : token;
        String expiresIn = bundle.getString("expires_in");
        if (!TextUtils.isEmpty(expiresIn) && !"0".equals(expiresIn)) {
            try {
                accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
            } catch (NumberFormatException e) {
                accessToken.expiresTime = 0;
            }
        }
        return accessToken;
    }

    /**
     * True while there is a token that has not run out.
     */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }
}
