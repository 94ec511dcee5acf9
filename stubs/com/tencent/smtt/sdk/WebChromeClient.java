// Stand-in for the Tencent X5 (TBS) browser SDK's WebChromeClient (not served by any registry):
// the X5 WebView hands its platform client's progress and title to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
