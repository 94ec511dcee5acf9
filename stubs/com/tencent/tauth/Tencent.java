// Stand-in for the QQ connect SDK's Tencent (not served by any registry): it takes the app's
// share request and, as QQ does once the user has shared and come back, answers the listener
// with onComplete. The last request's parameters are kept in lastShareParams.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /**
     * The parameters of the last shareToQQ call, or null before any.
     */
    public static volatile Bundle lastShareParams;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The answer comes on the main thread after this returns, with a JSON object {"ret":0}.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        lastShareParams = params;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("ret", 0);
                    } catch (JSONException e) {
                        // a fixed key and int value cannot fail
                    }
                    listener.onComplete(response);
                }
            }
        });
    }

    /**
     * No QQ screen is opened, so no activity result belongs to QQ; returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
