/*
 * This is the car-loan variant of the shared repayment-detail presenter. It keeps the parent's
 * field setup unchanged and only supplies the right-hand edit action.
 */
package com.selravo.cgj.presenter.presenter.assets.daikuan;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.presenter.view.zichan.ZichanDaikuanFragmentView;

/**
 * 车贷
 *
 */
public class AssetsDaikuanCdPresenter extends AssetsDaikuanCommonPresenter {

    public AssetsDaikuanCdPresenter(ZichanDaikuanFragmentView zichanShowDetailFragmentView) {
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
        Toast.showToast(mContext, "跳转车贷说明web");
    }

}
