/*
 * Offers its presenter typed widget lookup by id and closing the hosting activity.
 */
package com.selravo.cgj.presenter.view.mine;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface FeedBackFragmentView extends IView {

    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);

    public void finishActivity();
}
