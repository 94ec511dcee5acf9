/*
 * Methods a detail presenter exposes: initView fills rows from a record, getTitle gives the title,
 * and refreshView takes a response.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;

/**
 * 显示详情的接口
 */
public interface AssetsShowDetailPresenter {
    void initView(FinanceDetailList data);
    void action(View v);
    void right_edit();
    String getTitle();
    void refreshView(RespFinanceDetailList data);
}
