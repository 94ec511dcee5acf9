/*
 * Contract for an asset-list presenter: view setup, click dispatch, data refresh and screen title.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;

import com.selravo.cgj.api.model.RespFinanceDetailList;

/**
 * 资产列表界面
 */
public interface AssetsListPresenter {

    void initView();

    void action(View v);

    void refreshView(RespFinanceDetailList data);

    String getTitle();

}
