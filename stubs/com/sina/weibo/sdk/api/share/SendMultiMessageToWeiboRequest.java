// Stand-in for the Sina Weibo SDK's SendMultiMessageToWeiboRequest (not served by any registry):
// the request that posts a message to Weibo.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
