/*
 * General in-app browser page. It reads its configuration from the host activity's intent extras
 * on first visibility: a notice object, a title, a URL with an optional lock flag, and flags for
 * image long-press and hiding the back icon. Before each load, loadUrl copies the HTTP client's
 * cookies into the web view's cookie store, so pages see the same session. A load listener adopts
 * the page title when none was given and drives a 0–100 progress bar. Clicks build a share payload
 * from the notice and pass it to ShareManager.
 */
package com.selravo.cgj.fragment;

import com.selravo.cgj.BuildConfig;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.imp.ApiInterface;
import com.selravo.cgj.api.model.GfNoticeClass;
import com.selravo.cgj.api.util.OkHttpUtil;
import com.selravo.cgj.common.share.ShareManager;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.X5WebView;
import com.selravo.cgj.utils.StringUtil;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;
import java.util.Map;

/**
 * 通用内部浏览的页面
 *
 */
public class WebFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.web_browserlayout_view_id)
    X5WebView tsWebview;

    @Bind(R.id.my_profile_tracker)
    ProgressBar mProgressBar;

    /**
     * Serialized notice passed in the intent. Its link is loaded on open, and its title, content,
     * link and picture supply the share payload.
     */
    private GfNoticeClass gfNoticeClass;
    /**
     * Title from the intent. When it is empty, the page's own title replaces it once it arrives.
     */
    private String mTitle;
    private boolean needPicHold;
    private boolean isHideBack;

    private CustomPositionDialog mDialog;

    /**
     * Callbacks from the web view. Both may arrive at any time during loading, so each checks for
     * a live activity or view.
     */
    private X5WebView.WebViewLoadListener loadListener = new X5WebView.WebViewLoadListener() {
        @Override
        public void onReceiveTitle(String title) {
            // Only the first title received is adopted. Once mTitle is non-empty, later page
            // titles, such as those of followed links, are ignored.
            if(StringUtil.isEmpty(mTitle)) {
                mTitle = title;
                if(getActivity()!=null){
                    // Restyles the host activity's navigation bar so the new title shows, passing
                    // lifecycle 0.
                    updateNavigationBarStyle(((BaseActivity) getActivity()).mNavBar,0);
                }
            }
        }

        @Override
        public void onProgressChanged(int newProgress) {
            if (mProgressBar != null) {
                // Reaching 100 hides the bar instead of showing it full. Any lower value updates
                // it and makes sure it is visible again for a new load.
                if (100 == newProgress) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(newProgress);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onFirstUserVisible() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            gfNoticeClass = (GfNoticeClass) bundle.getSerializable("noticeClass");
            mTitle = bundle.getString("title", "");
            // The notice link loads first. If a URL extra is also present, the later loadUrl call
            // replaces it.
            if (gfNoticeClass !=null && StringUtil.isNotEmpty(gfNoticeClass.getLink())) {
                loadUrl(gfNoticeClass.getLink());
            }

            String url = bundle.getString("URL");
            boolean isLock = bundle.getBoolean("islock", false);
            if (isLock) {
                if (!url.contains("?")) {//没有参数
                    url += "?";
                }
                url += "islock=true";
            }
            needPicHold = bundle.getBoolean("needPicHold");
            isHideBack = bundle.getBoolean("hide_back");
            if (StringUtil.isNotEmpty(url)) {
                loadUrl(url);
            }
        }
        // 100 matches the progress scale the load listener treats as complete.
        int stepCount = 100;
        mProgressBar.setMax(stepCount);
        mProgressBar.setProgress(0);
        tsWebview.setWebViewLoadListener(loadListener);
        // Must run after needPicHold is read from the extras, because the handler is installed
        // only when that flag is set.
        onlongClickListenerMethod();
    }

    private void onlongClickListenerMethod() {
        //开启长按事件
        if (needPicHold) {
            tsWebview.getView().setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View view) {
                    // Asks the web view what lies under the press. For an image hit, getExtra
                    // holds the image's address, which is handed to the dialog.
                    WebView.HitTestResult result = tsWebview.getHitTestResult();
                    String path = result.getExtra();
                    switch (result.getType()) {
                        case WebView.HitTestResult.IMAGE_TYPE://判断是否响应的控件为图片
                            showHoldImgDialog(path);
                            break;
                        default:
                            break;
                    }
                    // Returning true consumes every long press, whatever was hit, so no default
                    // long-press handling follows.
                    return true;
                }
            });
            // An empty context-menu listener is installed, so no menu entries are added.
            tsWebview.getView().setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                }
            });
        }
    }

    private void showHoldImgDialog(String path) {
    }

    /**
     * 显示分享支持
     */
    private void showShareDialog() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_share, null);
        // The dialog is positioned at the bottom of the screen, and the next line lets a touch
        // outside it dismiss it.
        mDialog = new CustomPositionDialog(getContext(), contentView, CustomPositionDialog.POSTION_BOTTOM, false);
        mDialog.setCanCancelByOut(true);
        mDialog.show();
        TextView tv_action2 = (TextView) contentView.findViewById(R.id.tv_action2);
        TextView tv_wx_chat = (TextView) contentView.findViewById(R.id.tv_wx_chat);
    }


    @Override
    public void onClick(View view) {
        String title = gfNoticeClass.getTitle();
        String content = gfNoticeClass.getContent();
        String link = gfNoticeClass.getLink();
        // Requests the notice's share picture at 100 by 100 through ApiInterface.
        String photoPath = ApiInterface.getOssPhotoAllUrl(gfNoticeClass.getShare_pic(), 100, 100);
        ShareManager manager = new ShareManager(getContext());
        // Each share button id selects a ShareManager target. The final string is a channel tag
        // passed along with the payload.
        switch (view.getId()) {
            case R.id.tv_action1:
                manager.share(ShareManager.SHARE_TO_SINA, title, content, link, photoPath, "weixin_circle");
                break;
            case R.id.tv_action2:
                manager.share(ShareManager.SHARE_TO_WECHAT_CIRCLE, title, content, link, photoPath, "weixin_circle");
                break;
            case R.id.tv_wx_chat:
                manager.share(ShareManager.SHARE_TO_WECHAT, title, content, link, photoPath, "weixin");
                break;
            case R.id.tv_qq:
                manager.share(ShareManager.SHARE_TO_QQ, title, content, link, photoPath, "weixin_circle");
                break;
        }
    }

    public void loadUrl(String url){
        try {
            // The cookie sync manager is created before the cookie manager is used, and it is
            // synced after loading so the cookies written here are persisted.
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            Map<String, String> cookies = OkHttpUtil.getCookiesMap();
            // Each cookie in the HTTP client's map is written as "key=value" for the API domain,
            // so the page's requests carry the same session.
            if(cookies != null && !cookies.isEmpty()) {
                Iterator<String> iter = cookies.keySet().iterator();
                while (iter.hasNext()){
                    String key = iter.next();
                    String value = cookies.get(key);
                    cookieManager.setCookie(BuildConfig.DOMAIN_API,key+"="+value);
                }
            }
            // A "domain" cookie naming the web domain is added for the API domain on every load,
            // even when the client has no cookies.
            cookieManager.setCookie(BuildConfig.DOMAIN_API,"domain="+BuildConfig.DOMAIN_WEB);
            tsWebview.loadUrl(url);
            CookieSyncManager.getInstance().sync();
        }catch (Exception e){
            // Any failure is printed and swallowed, so the page simply stays unloaded.
            e.printStackTrace();
        }

    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.clear();
        // Shows whatever title is current. Before the page reports one, this may be the empty
        // string from the extras.
        navigationBar.setTitle(mTitle);
        // The back icon is shown unless the intent asked to hide it. Its selection arrives in
        // onItemSelectListener as View.NO_ID.
        if(!isHideBack){
            navigationBar.setLeftIcon(R.drawable.ic_back_white);
        };

    }

    @Override
    public boolean onItemSelectListener(int id) {
        switch (id) {
            // View.NO_ID, the back icon, finishes the host activity. Every id is reported as handled.
            case View.NO_ID:
                getActivity().finish();
                break;
        }
        return true;
    }

}
