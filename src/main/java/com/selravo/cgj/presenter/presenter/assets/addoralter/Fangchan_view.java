/*
 * A single-step form that validates three required text fields. It then builds a new ReqFinanceAdd
 * with category Cons.CatalogId.fc, name, balance, cost and remark, and submits it through apiReq,
 * which ignores its argument and calls apiServer(0). initView binds the four fields, locks the
 * name field in both edit modes and fills the fields from an existing record. With no record,
 * initView writes nothing into the fields.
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

public class Fangchan_view extends ModelViewTast {

    private EditInfoItemLayout layoutfname;
    private EditInfoItemLayout layoutchengben;
    private EditInfoItemLayout layoutzongjia;
    private EditMulItemLayout layoutBeizhu;

    public Fangchan_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return layoutBeizhu.getEditText().getText().toString();
    }

    /**
     * The request is rebuilt from the fields on every save.
     */
    @Override
    public void onclickHold() {
        try {
            // judge only confirms that the three fields are non-empty; whether they hold valid
            // numbers is found out by parsing below.
            if (judge()) {
                String fname = layoutfname.getEditText().getText().toString();
                String chengbenStr = layoutchengben.getEditText().getText().toString();
                String zongjia = layoutzongjia.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                // Both numbers are parsed before a new request is created, so input like "12,5"
                // throws here, shows the toast, and leaves reqFinanceAdd as it was. Only
                // NumberFormatException is caught, so other exceptions propagate.
                double chengben = Double.parseDouble(chengbenStr);
                double zongjiadouble = Double.parseDouble(zongjia);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.fc);
                reqFinanceAdd.setFname(fname);
                // The total field feeds balance and the cost field feeds cost.
                reqFinanceAdd.setBalance(zongjiadouble);
                reqFinanceAdd.setCost(chengben);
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
        initTypeView(assetsDataClass);

        layoutfname = getActiveView().getView(R.id.layout_fangchan_place);
        layoutchengben = getActiveView().getView(R.id.layout_fangchan_chengben);
        layoutzongjia = getActiveView().getView(R.id.layout_fangchan_zongjia);
        layoutBeizhu = getActiveView().getView(R.id.layout_fangchan_beizhu);

        // Both edit modes lock the name field, while new-add leaves it as it is.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutfname.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layoutfname.setEditAnable(false);
                break;
        }
        if (assetsDataClass!=null){
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())){
                layoutfname.setTextViewMid(assetsDataClass.getFname());
            }

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }

            // Cost and total are always written, through getdecimal2point and getDecimalTwoPoint,
            // while name and remark are written only when they are non-empty.
            layoutchengben.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getCost()));
            layoutzongjia.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
        }
    }

    @Override
    public void apiReq(Object obj) {
        // The argument is ignored, and apiServer(0) is called regardless of what is passed.
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "添加房产信息";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "房产信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整房产信息";
                break;
        }
        return title;
    }

    public boolean panduan() {
        // Checks the name, then the cost, then the total, stopping at the first empty one, and
        // edit_is_empty receives the message. The method returns true only when all three have
        // text.
        if (edit_is_empty(layoutfname.getEditText(), "房产所在地不能为空")) {

        } else if (edit_is_empty(layoutchengben.getEditText(), "成本不能为空")) {


        } else if (edit_is_empty(layoutzongjia.getEditText(), "总价不能为空")) {


        } else {
            return true;
        }
        return false;
    }
}
