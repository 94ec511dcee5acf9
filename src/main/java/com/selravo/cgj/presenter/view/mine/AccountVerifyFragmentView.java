/*
 * Contract a presenter drives on the verification screen: showing and hiding loading with cancel
 * and immediacy flags, typed widget lookup, a text prompt, and closing the activity.
 */
package com.selravo.cgj.presenter.view.mine;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface AccountVerifyFragmentView extends IView {

    /**
     * 展示 loading
     */
    void showLoading(boolean isCancelable);

    /**
     * 隐藏 loading
     */
    void hideLoading(boolean immediately);

    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);

    public void finishActivity();

    public void showPormpt(String text);
}
