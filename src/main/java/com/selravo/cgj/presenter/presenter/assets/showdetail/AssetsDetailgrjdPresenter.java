/*
 * Detail presenter for personal loans. initView relabels the shared rows for the lender, expected
 * interest, loan date and due date, makes the start row visible, and fills every row through
 * indata. Edit events run indata again through the parent. The due row is rendered by the parent's
 * setDeadTimeStr from alert_time.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.StringUtil;

/**
 * 个人借贷
 *
 */
public class AssetsDetailgrjdPresenter extends AssetsCommonDetailPresenter {


    Context mContext;

    public AssetsDetailgrjdPresenter(ZichanShowDetailFragmentView view) {
        super(view);
        mContext = ((BaseFragment) view).getContext();
    }

    @Override
    public void initView(FinanceDetailList financeDetailList) {
        super.initView(financeDetailList);
        layoutname.setLeftText("向谁借款");
        layoutlixi.setLeftText("预期利息");
        layoutstarttime.setLeftText("借出时间");

        layoutstarttime.setVisibility(View.VISIBLE);
        layoutendtime.setLeftText("到期日期");

        indata(financeDetailList);
    }

    @Override
    protected void indata(FinanceDetailList financeDetailList) {
        layoutname.setTextViewMid(financeDetailList.getFname() + "" );
        layoutlixi.setTextViewMid(financeDetailList.getFriendNumberShowInterest());
        // Only a null use_time is skipped here, so 0 is still formatted as a date. If a later edit
        // has a null use_time, the old date stays on screen.
        if (financeDetailList.getUse_time() != null) {
            layoutstarttime.setTextViewMid(DateHelper.getInstance().formatDate(financeDetailList.getUse_time(), "yyyy-M-d"));
        }
        // This shows a plain date, a days-left note or "已到期", depending on alert_time.
        setDeadTimeStr(layoutendtime);
        if (StringUtil.isNotEmpty(financeDetailList.getRemark())) {
            layoutbeizhu.setTextViewMid(financeDetailList.getRemark());
        }
    }

    @Override
    public void action(View v) {

    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        // The caption is fixed, and the amount is shown only when a balance exists.
        getActiveView().getTopViewTxt().setText("借入金额(元)");
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }

    @Override
    public String getTitle() {
        return "个人借贷";
    }
}
