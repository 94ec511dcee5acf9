/*
 * Presenter contract: four parameterless lifecycle callbacks plus a boolean-returning key-up
 * handler.
 */
package com.selravo.cgj.presenter;

import android.view.KeyEvent;

public interface IPresenter {
    void onCreate();
    void onResume();
    void onPause();
    void onDestory();

    boolean onKeyUp(int keyCode, KeyEvent event);
}
