/*
 * Declares only typed widget lookup by id for this screen's presenter.
 */
package com.selravo.cgj.presenter.view.mine;

import android.view.View;

import com.selravo.cgj.presenter.IView;

public interface BillFragmentView extends IView {

    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);
}
