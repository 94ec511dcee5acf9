/*
 * Detail presenter for property assets. It relabels the shared name and interest rows for the
 * community and the purchase cost, and hides the end-date row. It fills values through indata,
 * which the parent runs again on edit events. refreshView sets the top caption and the formatted
 * balance.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;
import com.selravo.cgj.utils.StringUtil;

/**
 * 房产
 */
public class AssetsDetailfcPresenter extends AssetsCommonDetailPresenter {

    /**
     * This field has the same name as the parent's mContext. Both are set from the same fragment
     * in the constructors.
     */
    Context mContext;

    public AssetsDetailfcPresenter(ZichanShowDetailFragmentView view) {
        super(view);
        mContext = ((BaseFragment) view).getContext();
    }

    @Override
    public void initView(FinanceDetailList financeDetailList) {
        super.initView(financeDetailList);
        layoutname.setLeftText("所在小区");
        layoutlixi.setLeftText("购入成本");

        layoutendtime.setVisibility(View.GONE);
        indata(financeDetailList);
    }

    @Override
    protected void indata(FinanceDetailList financeDetailList) {
        // Because of the string concatenation, a null name is shown as the text "null" instead of
        // throwing.
        layoutname.setTextViewMid(financeDetailList.getFname() + "" );
        layoutlixi.setTextViewMid(financeDetailList.getFriendNumberShowCost() + " 元");
        if (StringUtil.isNotEmpty(financeDetailList.getRemark())) {
            layoutbeizhu.setTextViewMid(financeDetailList.getRemark());
        }
    }

    @Override
    public void action(View v) {

    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        // The caption is fixed, and the amount is set only when the stored record has a balance.
        getActiveView().getTopViewTxt().setText("房产估值(元)");
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }

    @Override
    public String getTitle() {
        return "房产";
    }
}
