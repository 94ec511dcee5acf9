/*
 * Contract for its presenter: showing and hiding loading, typed widget lookup by id, and closing
 * the activity, with no prompt call.
 */
package com.selravo.cgj.presenter.view.mine;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface TwoTabsFragmentView extends IView {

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

}
