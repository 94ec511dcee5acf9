/*
 * Gives its presenter typed widget lookup, the hosting BaseActivity and the ReqFinanceAdd request
 * object, plus three values for the current mode: the istiaozheng flag, an int fragment type and a
 * history flag.
 */
package com.selravo.cgj.presenter.view.zichan;

import android.view.View;

import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.presenter.IView;

public interface ZichanFragmentView extends IView {


    /**
     * 根据 id 获取 view
     */
    <T extends View> T getView(final int id);

    BaseActivity getThisActivity();

    ReqFinanceAdd getReqFinanceAdd();

    boolean getIsTiaozheng();
    int getFragmentType();
    boolean isHistory();



}
