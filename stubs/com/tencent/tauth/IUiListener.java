// Stand-in for the QQ connect SDK's IUiListener (not served by any registry): how a QQ request
// ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
