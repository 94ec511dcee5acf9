// Stand-in for the Sina Weibo SDK's IWeiboHandler (not served by any registry): the app's side of
// Weibo's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResponse);
    }
}
