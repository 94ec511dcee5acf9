/*
 * Presenter for the other-fixed-asset detail screen, built on the shared presenter's row widgets
 * and stored financeDetailList. initView runs the shared setup first, then sets the name and cost
 * labels and hides the end-time row before indata fills in the values.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;

public class AssetsDetailqtgdzcPresenter extends AssetsCommonDetailPresenter {

    Context mContext;

    public AssetsDetailqtgdzcPresenter(ZichanShowDetailFragmentView mFragmentView) {
        super(mFragmentView);

        mContext = ((BaseFragment) mFragmentView).getContext();
    }

    @Override
    public void initView(FinanceDetailList data) {
        super.initView(data);

        layoutname.setLeftText("资产名称");
        layoutlixi.setLeftText("购入成本");
        layoutendtime.setVisibility(View.GONE);//不需要

        indata(data);
    }


    @Override
    protected void indata(FinanceDetailList data) {
        // Concatenating with an empty string turns a null name into the text null. The cost row
        // below gets a yuan unit appended.
        layoutname.setTextViewMid(data.getFname() + "");
        layoutlixi.setTextViewMid(data.getFriendNumberShowCost() + " 元");

        if (data.getRemark() != null) {
            layoutbeizhu.setTextViewMid(data.getRemark());
        }
    }

    @Override
    public void action(View v) {

    }

    @Override
    public String getTitle() {
        return "其他固定资产";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {

        getActiveView().getTopViewTxt().setText("当前估值(元)");

        // The caption is always set. The amount appears only when the stored financeDetailList and
        // its balance both exist.
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }

}
