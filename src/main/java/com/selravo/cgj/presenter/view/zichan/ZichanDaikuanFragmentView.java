/*
 * Gives its presenter typed widget lookup, the hosting BaseActivity, and an int fragment type the
 * presenter can branch on.
 */
package com.selravo.cgj.presenter.view.zichan;

import android.view.View;

import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.presenter.IView;

public interface ZichanDaikuanFragmentView extends IView {


    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);

    BaseActivity getThisActivity();

    int getFragmentType();

}
