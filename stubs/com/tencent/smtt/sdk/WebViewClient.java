// Stand-in for the Tencent X5 (TBS) browser SDK's WebViewClient (not served by any registry): the
// X5 WebView hands its platform client's link loads to it.
package com.tencent.smtt.sdk;

public class WebViewClient {

    /**
     * Returns true when the client has handled the link itself; by default the web view loads it.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
