/*
 * Presenter for the bank deposit detail screen, extending the shared detail presenter without
 * relabelling any rows. indata maps a term index to a resource string and fills in the interest,
 * due date and remark. getTitle builds the title from the linked bank card or, when there is none,
 * from the platform.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;
import com.selravo.cgj.utils.ZichanUtil;

/**
 * 个人资产－银行存款
 */
public class AssetsDetailyhckdqPresenter extends AssetsCommonDetailPresenter {

    Context mContext;

    public AssetsDetailyhckdqPresenter(ZichanShowDetailFragmentView mFragmentView) {
        super(mFragmentView);

        mContext = ((BaseFragment) mFragmentView).getContext();
    }

    @Override
    public void initView(FinanceDetailList data) {
        super.initView(data);

        indata(data);
    }

    @Override
    protected void indata(FinanceDetailList data) {

        // The term index selects a resource entry only when it is in bounds. With a four-entry
        // array, index 2 shows the third entry, while null, negative or 4 leave the name row
        // unchanged.
        String[] qixian = mContext.getResources().getStringArray(R.array.items_category_bank_dingqi_strings);
        Integer cuntime = data.getCun_time();
        if (cuntime != null && cuntime >= 0 && cuntime < qixian.length)
            layoutname.setTextViewMid(qixian[cuntime]);


        layoutlixi.setTextViewMid(data.getFriendNumberShowInterest());


        setDeadTimeStr(layoutendtime);//预计到期日

        if (data.getRemark() != null) {
            layoutbeizhu.setTextViewMid(data.getRemark());
        }
    }

    @Override
    public void action(View v) {

    }

    @Override
    public String getTitle() {
        // A linked bank card takes precedence. The parenthesised suffix comes from ZichanUtil in
        // both branches, the second using fname.
        if (financeDetailList.getBank_card() != null)
            return financeDetailList.getBank_card().getCard_name() + "(" + ZichanUtil.getYinhangWeihao4(financeDetailList.getBank_card()) + ")";
        else
            return financeDetailList.getPlatform() + "(" + ZichanUtil.getCundanNUmber(financeDetailList.getFname()) + ")";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        getActiveView().getTopViewTxt().setText("存款本金(元)");

        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }

    }
}
