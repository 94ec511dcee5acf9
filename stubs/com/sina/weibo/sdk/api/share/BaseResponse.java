// Stand-in for the Sina Weibo SDK's BaseResponse (not served by any registry): how a Weibo request
// ended; errCode 0 is success, 1 cancel, 2 failure.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
