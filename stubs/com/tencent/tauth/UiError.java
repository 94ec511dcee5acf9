// Stand-in for the QQ connect SDK's UiError (not served by any registry): the error a QQ request
// ended with.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;
}
