// Stand-in for the Sina Weibo SDK's WeiboMultiMessage (not served by any registry): a Weibo
// message of text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
