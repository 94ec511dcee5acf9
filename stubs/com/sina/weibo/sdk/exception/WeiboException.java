// Stand-in for the Sina Weibo SDK's WeiboException (not served by any registry): an error that
// ended a Weibo request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
