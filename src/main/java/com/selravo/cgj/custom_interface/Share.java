/*
 * A sharing contract whose two share overloads differ only in whether the icon is a drawable
 * resource id or a URL.
 */
package com.selravo.cgj.custom_interface;

import android.content.Intent;

public interface Share {

    /**
     * 分享内容授权等结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 分享内容
     */
    void share(int share_platform, String title, String content, String explorerUrl, int iconResId, String platformSpecificText);

    /**
     * 分享内容
     */
    void share(int share_platform, String title, String content, String explorerUrl, String iconUrl, String platformSpecificText);
}
