/*
 * This is the house-loan variant of the shared repayment-detail presenter. It keeps the parent's
 * field setup unchanged and only supplies the right-hand edit action.
 */
package com.selravo.cgj.presenter.presenter.assets.daikuan;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.presenter.view.zichan.ZichanDaikuanFragmentView;

/**
 * 房贷
 *
 */
public class AssetsDaikuanFdPresenter extends AssetsDaikuanCommonPresenter {

    public AssetsDaikuanFdPresenter(ZichanDaikuanFragmentView zichanShowDetailFragmentView) {
        super(zichanShowDetailFragmentView);
    }
    @Override
    public void initView(FinanceDetailList financeDetailList) {
        super.initView(financeDetailList);
    }

    @Override
    public void right_edit() {
        // mContext is set in the parent's initView, so this action needs initView to have run
        // first.
        Toast.showToast(mContext, "跳转房贷说明web");
    }

}
