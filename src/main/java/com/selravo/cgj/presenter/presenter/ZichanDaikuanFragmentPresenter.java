/*
 * Presenter for the loan assets screen that passes every detail-screen call (initView, action,
 * getTitle, refreshView, right_edit) on to a child presenter. setChildPresenter must be called
 * before any of these calls, since each one reads mPresenter, which starts out null.
 */
package com.selravo.cgj.presenter.presenter;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsShowDetailPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanDaikuanFragmentView;

/**
 * 资产贷款的presenter
 */
public class ZichanDaikuanFragmentPresenter extends BasePresenter<ZichanDaikuanFragmentView, GeneralModel> implements AssetsShowDetailPresenter {
    private AssetsShowDetailPresenter mPresenter;
    Context mContext;

    public ZichanDaikuanFragmentPresenter(ZichanDaikuanFragmentView activeView) {
        super(activeView);
        setModel(new GeneralModel());
        mContext = ((BaseFragment) activeView).getContext();
    }

    /**
     * Stores the child presenter, hides the tv_hold view and has the child build the screen from
     * the given data straight away.
     */
    public void setChildPresenter(AssetsShowDetailPresenter presenter, FinanceDetailList financeDetailList) {
        mPresenter = presenter;
        getActiveView().getView(R.id.tv_hold).setVisibility(View.GONE);
        initView(financeDetailList);
    }

    @Override
    public void initView(FinanceDetailList assests) {
        mPresenter.initView(assests);
    }

    @Override
    public void action(View view) {
        mPresenter.action(view);
    }

    @Override
    public String getTitle() {
        return mPresenter.getTitle();
    }

    @Override
    public void refreshView(RespFinanceDetailList respFinanceDetailList) {
        mPresenter.refreshView(respFinanceDetailList);
    }

    @Override
    public void right_edit() {
        mPresenter.right_edit();
    }
}
