/*
 * Declares typed widget lookup by id, plus a call that sets up the screen's views.
 */
package com.selravo.cgj.presenter.view;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface MainActivityView extends IView {

    <T extends View> T getView(final int id);

    //初始化view
    void initView();

}
