/*
 * Presenter for the other-debt detail screen, extending the shared detail presenter. initView
 * labels the name and due-time rows, hides the interest and start-time rows and shows the remark
 * row. indata then fills in the name, the due date via setDeadTimeStr, and the remark. refreshView
 * shows the debt amount from the stored financeDetailList.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;

/**
 * 其他债务类型的债
 */
public class AssetsDetailqtzwPresenter extends AssetsCommonDetailPresenter {

    Context mContext;

    /**
     * Requires the view to be a BaseFragment; the cast throws otherwise.
     */
    public AssetsDetailqtzwPresenter(ZichanShowDetailFragmentView mFragmentView) {
        super(mFragmentView);

        mContext = ((BaseFragment) mFragmentView).getContext();
    }

    @Override
    public void initView(FinanceDetailList data) {
        super.initView(data);

        layoutname.setLeftText("债务名称");
        layoutendtime.setLeftText("到期时间");

        layoutlixi.setVisibility(View.GONE);//不需要
        layoutstarttime.setVisibility(View.GONE);//不需要

        layoutbeizhu.setVisibility(View.VISIBLE);

        indata(data);
    }


    @Override
    protected void indata(FinanceDetailList data) {
        layoutname.setTextViewMid(data.getFname() + "");

        setDeadTimeStr(layoutendtime);

        if (data.getRemark() != null) {
            layoutbeizhu.setTextViewMid(data.getRemark());
        }
    }

    @Override
    public void action(View v) {

    }

    @Override
    public String getTitle() {
        return "其他债务";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        getActiveView().getTopViewTxt().setText("债务金额(元)");

        // The header caption is set unconditionally, but the amount is set only when the record
        // and its balance are present.
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }

}
