// Stand-in for the WeChat open SDK's IWXAPI (not served by any registry): the app's handle on
// WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean isWXAppInstalled();

    /**
     * Hands the request to WeChat; true when it was sent.
     */
    boolean sendReq(BaseReq req);
}
