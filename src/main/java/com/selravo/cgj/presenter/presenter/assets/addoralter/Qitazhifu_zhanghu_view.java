/*
 * Drives a short form for a record of category Cons.CatalogId.qtzfzh, using an account name, a
 * balance and a remark, with no dates or reminder. initView binds the three widgets, locks fields
 * according to the mode and prefills from an existing record. onclickHold validates through judge
 * and panduan, builds a ReqFinanceAdd in the inherited reqFinanceAdd field and calls apiReq, which
 * runs apiServer(0) without reading its argument.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Qitazhifu_zhanghu_view extends ModelViewTast {

    private EditMulItemLayout layoutTiaozhengBeizhu;
    private EditInfoItemLayout layoutTiaozhengQianbao, layoutTiaozhengYuE;

    public Qitazhifu_zhanghu_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        // Returns the current remark text rather than null. It reads layoutTiaozhengBeizhu, which
        // is only set once initView has run.
        return layoutTiaozhengBeizhu.getEditText().getText().toString();

    }

    @Override
    public void onclickHold() {

        try {
            // Only emptiness is validated, so a balance such as "1,000" passes judge, then throws
            // NumberFormatException and shows a toast.
            if (judge()) {
                String zhanghu = layoutTiaozhengQianbao.getEditText().getText().toString();
                String yue = layoutTiaozhengYuE.getEditText().getText().toString();
                String beizhu = layoutTiaozhengBeizhu.getEditText().getText().toString();
                double jine = Double.parseDouble(yue);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qtzfzh);
                reqFinanceAdd.setFname(zhanghu);
                reqFinanceAdd.setBalance(jine);
                reqFinanceAdd.setRemark(beizhu);
                apiReq(reqFinanceAdd);
            }
        } catch (NumberFormatException e) {
            showToast("请正确输入");
        }

    }

    @Override
    public boolean judge() {
        // judge only forwards panduan's result.
        if (panduan()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        initTypeView(assetsDataClass);
        layoutTiaozhengQianbao = getActiveView().getView(R.id.layout_disanfang_zhanghao);
        layoutTiaozhengYuE = getActiveView().getView(R.id.layout_disanfang_yu_e);
        layoutTiaozhengBeizhu = getActiveView().getView(R.id.layout_disanfang_beizhu);

        // Remark-only edit mode locks both account and balance, leaving only the remark editable.
        // The adjustment mode locks just the account, so the balance can change.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:

                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutTiaozhengQianbao.setEditAnable(false);
                layoutTiaozhengYuE.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layoutTiaozhengQianbao.setEditAnable(false);
                break;
        }


        // With no record, nothing is prefilled and no defaults are set.
        if (assetsDataClass != null) {

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark()))
                layoutTiaozhengBeizhu.setTextViewMid(assetsDataClass.getRemark());

            if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
                layoutTiaozhengQianbao.setTextViewMid(assetsDataClass.getFname());
            }

            layoutTiaozhengYuE.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());

        }

    }


    @Override
    public void apiReq(Object obj) {
        // The obj argument is not read; onclickHold sets reqFinanceAdd just before this call.
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        // A type_view outside the three cases yields an empty title.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新增第三方支付账户";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整第三方支付账户";
                break;
        }
        return title;
    }

    public boolean panduan() {
        // The account is checked before the balance, and the first empty one ends validation with
        // false.
        if (edit_is_empty(layoutTiaozhengQianbao.getEditText(), "账户不能为空")) {
            return false;
        }
        if (edit_is_empty(layoutTiaozhengYuE.getEditText(), "金额不能为空")) {
            return false;
        }

        return true;
    }

}
