/*
 * Base presenter for loan repayment-detail screens. initView looks up four two-text rows and fills
 * them from one FinanceDetailList with the principal, interest, repayment amount and remaining
 * months. Subclasses supply right_edit. The context that subclasses use is taken from the
 * principal row, so it is null until initView has run.
 */
package com.selravo.cgj.presenter.presenter.assets.daikuan;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsShowDetailPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanDaikuanFragmentView;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.utils.StringUtil;

/**
 * 贷款系统
 */
public abstract class AssetsDaikuanCommonPresenter extends BasePresenter<ZichanDaikuanFragmentView,GeneralModel> implements AssetsShowDetailPresenter {
    protected EditTwoTextLayout layoutbenjin;
    protected EditTwoTextLayout layoutlixi;
    protected EditTwoTextLayout layoutchanghaijine;
    protected EditTwoTextLayout layoutdaikuanqishu;
    protected Context mContext;


    public AssetsDaikuanCommonPresenter(ZichanDaikuanFragmentView zichanShowDetailFragmentView) {
        super(zichanShowDetailFragmentView);
    }

    @Override
    public void initView(FinanceDetailList financeDetailList) {
        layoutbenjin = getActiveView().getView(R.id.layout_benjin);
        layoutlixi = getActiveView().getView(R.id.layout_lixi);
        layoutchanghaijine = getActiveView().getView(R.id.layout_jine);
        layoutdaikuanqishu = getActiveView().getView(R.id.layout_qishu);
        // The context comes from the view that was just found. financeDetailList must be non-null,
        // because its getters are called directly below.
        mContext = layoutbenjin.getContext();

        // Math.abs drops the sign. For example, a corpus of -12000 is formatted from 12000 and
        // then " 元" is appended, so the three amounts always read as unsigned.
        layoutbenjin.setTextViewMid(StringUtil.getFriendNumberWanAndYi(Math.abs(financeDetailList.getCorpus())) + " 元");
        layoutlixi.setTextViewMid(StringUtil.getFriendNumberWanAndYi(Math.abs(financeDetailList.getMinterest())) + " 元");
        layoutchanghaijine.setTextViewMid(StringUtil.getFriendNumberWanAndYi(Math.abs(financeDetailList.getDebitor())) + " 元");
        // The remaining term is shown as the raw number with a month suffix and no formatting.
        layoutdaikuanqishu.setTextViewMid(financeDetailList.getMonth_of_left() + " 月");
    }

    @Override
    public void action(View v) {

    }

    @Override
    public void refreshView(RespFinanceDetailList data) {

    }

    @Override
    public String getTitle() {
        return "还款详情";
    }
}
