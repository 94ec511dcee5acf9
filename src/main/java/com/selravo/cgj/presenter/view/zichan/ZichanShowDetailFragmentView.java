/*
 * Same shape as the list screen's contract: typed widget lookup, an int fragment type, showing and
 * hiding loading, and the two top-area TextViews from getTopViewTxt and getTopViewGold.
 */
package com.selravo.cgj.presenter.view.zichan;

import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.presenter.IView;

public interface ZichanShowDetailFragmentView extends IView {


    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);

    int getFragmentType();

    /**
     * 展示 loading
     *
     */
    void showLoading(boolean isCancelable);

    /**
     * 隐藏 loading
     */
    void hideLoading(boolean immediately);

    TextView getTopViewTxt();
    TextView getTopViewGold();


}
