// Stand-in for the Sina Weibo SDK's BaseRequest (not served by any registry): a request the app
// sends to Weibo, named by its transaction.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    public String transaction;
}
