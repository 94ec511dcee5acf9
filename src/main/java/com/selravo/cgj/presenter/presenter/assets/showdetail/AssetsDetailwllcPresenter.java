/*
 * Presenter for a detail screen whose rows are labelled platform name, expected interest and due
 * date, under an invested-principal header. The remark row is hidden, so indata never fills a
 * remark. The title comes from the record's secondary category name.
 */
package com.selravo.cgj.presenter.presenter.assets.showdetail;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;

public class AssetsDetailwllcPresenter extends AssetsCommonDetailPresenter {

    Context mContext;

    public AssetsDetailwllcPresenter(ZichanShowDetailFragmentView mFragmentView) {
        super(mFragmentView);

        mContext = ((BaseFragment) mFragmentView).getContext();
    }

    @Override
    public void initView(FinanceDetailList data) {
        super.initView(data);

        layoutname.setLeftText("平台名称");
        layoutlixi.setLeftText("预期利息");
        layoutendtime.setLeftText("到期日期");

        layoutbeizhu.setVisibility(View.GONE);

        indata(data);
    }


    @Override
    protected void indata(FinanceDetailList data) {
        layoutname.setTextViewMid(data.getPlatform() + "");
        // The interest text is used exactly as returned, with no unit appended, unlike the cost
        // rows in other presenters.
        layoutlixi.setTextViewMid(data.getFriendNumberShowInterest());

        setDeadTimeStr(layoutendtime);//预计到期日
    }

    @Override
    public void action(View v) {

    }

    @Override
    public String getTitle() {
        return financeDetailList.getCategory2_name() + "";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        getActiveView().getTopViewTxt().setText("投入本金(元)");

        // The data argument is not read. The amount comes from the stored record.
        if (financeDetailList != null && financeDetailList.getBalance() != null) {
            getActiveView().getTopViewGold().setText("" + financeDetailList.getFriendNumberShow());
        }
    }
}
