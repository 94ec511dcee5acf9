/*
 * Builds and submits the create or adjust form for an account of category Cons.CatalogId.zfb.
 * initView reads the base's type_view to decide which fields are locked, then fills the account,
 * balance and remark inputs from an existing record. onclickHold validates the inputs, packs them
 * into the inherited reqFinanceAdd and calls apiReq. initView must run before any other method,
 * because it looks up the three input layouts that all the other methods read.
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

/**
 * 支付宝
 *
 */
public class Zhifubao_view extends ModelViewTast {
    /**
     * These are the account name, balance and remark inputs. They stay null until initView looks
     * them up by id.
     */
    private EditInfoItemLayout layoutTiaozhengQianbao;
    private EditInfoItemLayout layoutTiaozhengYuE;
    private EditMulItemLayout layoutTiaozhengBeizhu;

    public Zhifubao_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    public String getTitleName() {
        // A type_view that matches no case below leaves the title empty.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新增支付宝账户";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整支付宝账户";
                break;
        }
        return title;
    }

    @Override
    String getRemarkString() {
        return layoutTiaozhengBeizhu.getEditText().getText().toString();
    }

    @Override
    public void apiReq(Object obj) {
        // Only the fixed code 121 is passed to the base's apiServer. The request built by
        // onclickHold stays in the inherited reqFinanceAdd field.
        apiServer(121);
    }

    /**
     * 保存操作
     */
    @Override
    public void onclickHold()
    {
        try {
            // judge passes each required field and its message to edit_is_empty. When judge fails,
            // no request is built or sent.
            if (judge()) {
                String zhanghu = layoutTiaozhengQianbao.getEditText().getText().toString();
                String yue = layoutTiaozhengYuE.getEditText().getText().toString();
                String beizhu = layoutTiaozhengBeizhu.getEditText().getText().toString();
                // The balance is parsed before reqFinanceAdd is replaced. Input such as "12a"
                // therefore jumps to the catch block and leaves the previous request object in
                // place.
                double jine = Double.parseDouble(yue);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.zfb);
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
        return panduan();
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        // initTypeView runs first so that type_view is set before the switch below chooses which
        // fields to lock.
        initTypeView(assetsDataClass);
        layoutTiaozhengQianbao = getActiveView().getView(R.id.layout_zhifubao_zhanghao);
        layoutTiaozhengYuE = getActiveView().getView(R.id.layout_zhifubao_yu_e);
        layoutTiaozhengBeizhu = getActiveView().getView(R.id.layout_zhifubao_beizhu);
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:

                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                // In remark-only mode the account and balance are both locked, so only the remark
                // can be edited.
                layoutTiaozhengQianbao.setEditAnable(false);
                layoutTiaozhengYuE.setEditAnable(false);

                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:

                // In adjust mode only the account name is locked; the balance and remark stay
                // editable.
                layoutTiaozhengQianbao.setEditAnable(false);

                break;
        }

        // With null data the inputs are left as they are, and only the edit modes above apply.
        if (assetsDataClass != null) {//初始化数据
            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
                layoutTiaozhengBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
                layoutTiaozhengQianbao.setTextViewMid(assetsDataClass.getFname());
            }
            // In this branch the balance is always filled from getDecimalTwoPoint, even when an
            // empty name or remark was skipped.
            layoutTiaozhengYuE.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());
        }

    }

    public boolean panduan() {

        // The checks stop at the first empty field, so only one message shows. The account is
        // checked before the balance, and the remark may be empty.
        if (edit_is_empty(layoutTiaozhengQianbao.getEditText(), "账户不能为空"))

            return false;
        if (edit_is_empty(layoutTiaozhengYuE.getEditText(), "金额不能为空"))
            return false;

        return true;
    }
}
