// Stand-in for the WeChat open SDK's BaseReq (not served by any registry): a request the app
// sends to WeChat, named by its transaction.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
