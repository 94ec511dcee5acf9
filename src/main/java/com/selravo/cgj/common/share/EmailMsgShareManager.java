/*
 * Shares text through the system email and SMS apps by building an implicit intent and starting it
 * for a result from the hosting activity. Both share overloads lead into startShare, which ignores
 * the url and image arguments, so only the title and description reach the intent.
 */
package com.selravo.cgj.common.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selravo.cgj.activity.Base;
import com.selravo.cgj.custom_interface.Share;

/**
 * email,sms share
 */
public class EmailMsgShareManager implements Share {

    private Context mContext;

    public EmailMsgShareManager(Context context) {
        this.mContext = context;
    }

    @Override
    public void share(int platform, String title, String describle, String url, int imageresId, String unique) {
        startShare(platform, title, describle, url, imageresId);
    }

    @Override
    public void share(int platform, String title, String describle, String url, String imageUrl, String unique) {
        startShare(platform, title, describle, url, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Platforms other than SHARE_TO_EMAIL and SHARE_TO_SMS fall through without any action.
     */
    private void startShare(int platform, String title, String describle, String url, int imageresId) {
        switch (platform) {
            case ShareManager.SHARE_TO_EMAIL:
                shareEmail(title, describle);
                break;
            case ShareManager.SHARE_TO_SMS:
                shareSMS(describle);
                break;
        }

    }

    private void shareEmail(String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // Starts only if some app can handle the intent, so nothing happens when none is
        // installed. mContext must be a Base activity for the cast, and the platform constant
        // doubles as the request code.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            ((Base) mContext).startActivityForResult(intent, ShareManager.SHARE_TO_EMAIL);
        }
    }

    /**
     * 短信分享
     *
     * @param content
     */
    private void shareSMS(String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:"));
        // The smsto: URI carries no recipient, so the user picks one. The title is not used for
        // SMS.
        intent.putExtra("sms_body", content);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            ((Base) mContext).startActivityForResult(intent, ShareManager.SHARE_TO_SMS);
        }
    }
}
