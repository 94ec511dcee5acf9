/*
 * Presenter for the other-receivables detail screen, extending the shared detail presenter.
 * initView relabels the rows and makes the start-time row and the bottom button visible. indata
 * then fills in the name, expected interest, lend date, due date and remark, and wires the button
 * to apiDeleteFinance. refreshView sets the loan-amount header from the stored financeDetailList.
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
 * 其他应收款
 */
public class AssetsDetailqtyskxPresenter extends AssetsCommonDetailPresenter {
    Context mContext;

    public AssetsDetailqtyskxPresenter(ZichanShowDetailFragmentView mFragmentView) {
        super(mFragmentView);

        mContext = ((BaseFragment) mFragmentView).getContext();
    }

    @Override
    public void initView(FinanceDetailList data) {
        super.initView(data);

         layoutname.setLeftText("应收内容");
        layoutlixi.setLeftText("预期利息");
        layoutstarttime.setVisibility(View.VISIBLE);
        layoutstarttime.setLeftText("借出时间");

        layoutendtime.setLeftText("到期日期");

        layoutbeizhu.setLeftText("备注信息");

        btnBottom.setVisibility(View.VISIBLE);

        indata(data);
    }

    @Override
    protected void indata(FinanceDetailList data) {
        layoutname.setTextViewMid(data.getFname() + "");
        layoutlixi.setTextViewMid(data.getFriendNumberShowInterest());

        // A null, zero or negative use time leaves the lend date unset. Otherwise the time is
        // formatted with yyyy-M-d, so the month and day carry no leading zero.
        if (data.getUse_time() != null && data.getUse_time() > 0) {
            layoutstarttime.setTextViewMid(DateHelper.getInstance().formatDate(data.getUse_time(), "yyyy-M-d"));
        }

        setDeadTimeStr(layoutendtime);

        // The remark is written only when StringUtil.isNotEmpty accepts it, whereas the sibling
        // presenters here that fill a remark only check for null.
        if (StringUtil.isNotEmpty(data.getRemark())) {
            layoutbeizhu.setTextViewMid(data.getRemark());
        }

        // setOnClickListener replaces any earlier listener, so calling indata again does not stack
        // delete handlers.
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiDeleteFinance();

            }
        });

    }

    @Override
    public void action(View v) {

    }

    @Override
    public String getTitle() {
        return "其他应收款项";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        getActiveView().getTopViewTxt().setText("借款金额(元)");

        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }

    }
}
