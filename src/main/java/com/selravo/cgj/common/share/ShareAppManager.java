/*
 * Shows the base share dialog for recommending the app and, on a button tap, sends a fixed title,
 * text, link and image through ShareManager with the SHARE_APP tag. The tap first hides the dialog
 * through the parent's onClick. It then maps the button to a platform: in this layout tv_action1
 * goes to Sina and tv_action2 to the WeChat circle.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selravo.cgj.R;

/**
 * share app
 */
public class ShareAppManager extends ShareBaseManager {

    private ShareManager manager;

    public ShareAppManager(Context context) {
        super(context);
        manager = new ShareManager(context);

    }

    @Override
    public int getXml() {
        return R.layout.layout_base_share;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_cancel has no case here, so hiding the dialog in the parent is all it does.
        switch (v.getId()) {
            case R.id.tv_wx_chat:
                manager.share(ShareManager.SHARE_TO_WECHAT, getTitle(), getContent(), getUrl(), getImageUrl(), ShareManager.SHARE_APP);
                break;
            case R.id.tv_action1:
                manager.share(ShareManager.SHARE_TO_SINA, getTitle(), getContent(), getUrl(), getImageUrl(), ShareManager.SHARE_APP);
                break;
            case R.id.tv_action2:
                manager.share(ShareManager.SHARE_TO_WECHAT_CIRCLE, getTitle(), getContent(), getUrl(), getImageUrl(), ShareManager.SHARE_APP);
                break;
            case R.id.tv_qq:
                manager.share(ShareManager.SHARE_TO_QQ, getTitle(), getContent(), getUrl(), getImageUrl(), ShareManager.SHARE_APP);
                break;
        }

    }

    /**
     * The hosting activity must forward its results here for QQ's listener to receive the share
     * outcome.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        manager.onActivityResult(requestCode, resultCode, data);
    }

    private String getTitle() {
        return "您身边的资产管理专家";
    }

    private String getContent() {
        return "我正在使用财管家，一款简洁、高效的资产管理应用。多元化投资，井然有序，快来试试吧！";
    }

    private String getUrl() {
        return "www.app-site.example";
    }

    private String getImageUrl() {
        return "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif";
    }

}
