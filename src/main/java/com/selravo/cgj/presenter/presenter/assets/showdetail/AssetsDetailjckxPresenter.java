/*
 * Detail presenter for money lent out. Like the personal-loan screen, it shows the borrower,
 * expected interest, lend date, due date and remark. It also reveals the bottom button, which asks
 * for confirmation and then deletes the record through the parent's apiDeleteFinance. indata fills
 * the rows and binds the button, and edit events run it again.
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
 * 借出欠款
 *
 */
public class AssetsDetailjckxPresenter extends AssetsCommonDetailPresenter{


    Context mContext;

    public AssetsDetailjckxPresenter(ZichanShowDetailFragmentView view) {
        super(view);
        mContext = ((BaseFragment) view).getContext();
    }

    @Override
    public void initView(FinanceDetailList financeDetailList) {
        super.initView(financeDetailList);
        layoutname.setLeftText("借款给谁");
        layoutlixi.setLeftText("预期利息");
        layoutstarttime.setVisibility(View.VISIBLE);
        layoutstarttime.setLeftText("借出时间");
        layoutendtime.setLeftText("到期日期");
        layoutbeizhu.setLeftText("备注信息");
        btnBottom.setVisibility(View.VISIBLE);

        indata(financeDetailList);
    }

    @Override
    protected void indata(FinanceDetailList financeDetailList) {
        layoutname.setTextViewMid(financeDetailList.getFname()+"");
        layoutlixi.setTextViewMid(financeDetailList.getFriendNumberShowInterest());

        // Unlike the personal-loan screen, a zero or negative use_time is also skipped here, which
        // leaves the row's previous text.
        if (financeDetailList.getUse_time() != null && financeDetailList.getUse_time() > 0) {
            layoutstarttime.setTextViewMid(DateHelper.getInstance().formatDate(financeDetailList.getUse_time(), "yyyy-M-d"));
        }

        setDeadTimeStr(layoutendtime);
        if (StringUtil.isNotEmpty(financeDetailList.getRemark())) {
            layoutbeizhu.setTextViewMid(financeDetailList.getRemark());
        }

        // Binding again on each indata call replaces the earlier listener, so repeated edit events
        // still leave a single handler.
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
    public void refreshView(RespFinanceDetailList data) {
        // The amount is the record's formatted balance, and it is set only when a balance exists.
        getActiveView().getTopViewTxt().setText("借款金额(元)");
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }

    @Override
    public String getTitle() {
        return "借出款项";
    }

}
