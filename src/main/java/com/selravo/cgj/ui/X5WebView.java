/*
 * Sets up a WebView the same way from both constructors: JavaScript is on, links open in this
 * view, and page progress and title go to an optional listener that can be set at any time.
 */
package com.selravo.cgj.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 内部浏览用的WebView：开启JavaScript，页面内的链接在本控件中打开，
 * 页面标题和加载进度交给WebViewLoadListener
 */
public class X5WebView extends WebView {

    private WebViewLoadListener mLoadListener;

    public X5WebView(Context context) {
        super(context);
        initWebView();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each followed link inside this
                // view rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The listener is read at each callback, so one set after construction still gets
                // later events, and a null listener simply drops them.
                if (mLoadListener != null) {
                    mLoadListener.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mLoadListener != null) {
                    mLoadListener.onReceiveTitle(title);
                }
            }
        });
    }

    /**
     * 页面标题和加载进度的回调，可为null
     */
    public void setWebViewLoadListener(WebViewLoadListener listener) {
        mLoadListener = listener;
    }

    public interface WebViewLoadListener {
        void onReceiveTitle(String title);

        void onProgressChanged(int newProgress);
    }
}
