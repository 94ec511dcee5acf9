/*
 * Drives an add or edit form for one record of category Cons.CatalogId.qttz, using a name, a cost,
 * a current value, a reminder date and a remark. initView must run first: it binds the five
 * widgets from the active view, locks the name in both edit modes, and either prefills from the
 * record or sets defaults. onclickHold then validates through judge and panduan and copies the
 * inputs into a new ReqFinanceAdd held in the inherited reqFinanceAdd field. It then calls apiReq,
 * which starts apiServer(0) without reading its argument.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditDateCheckItemLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Qitatuozi_view extends ModelViewTast {

    private EditInfoItemLayout layoutfname, layoutchengben, layoutjiazhi;
    private EditMulItemLayout layoutBeizhu;
    private EditDateCheckItemLayout layouttixing;

    public Qitatuozi_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        try {
            // Validation runs before any parsing, so empty fields and a missing reminder stop
            // here. Text that is present but not a number, such as "12a", passes judge and is
            // caught below, which shows a toast and sends nothing.
            if (judge()) {
                String fname = layoutfname.getEditText().getText().toString();
                String chengbenStr = layoutchengben.getEditText().getText().toString();
                String jiazhiStr = layoutjiazhi.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                // Example: cost "1500.50" parses to 1500.5. A parse failure on either field
                // abandons the save before reqFinanceAdd is replaced, so the field keeps its
                // previous value.
                double chengben = Double.parseDouble(chengbenStr);
                double jiazhi = Double.parseDouble(jiazhiStr);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qttz);
                reqFinanceAdd.setFname(fname);
                // The current-value field is sent as balance and the cost field as cost.
                reqFinanceAdd.setBalance(jiazhi);
                reqFinanceAdd.setCost(chengben);
                // The checkbox maps to 1 when checked and 0 otherwise, the same encoding initView
                // reads back from getAlert_time_setting.
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                // The reminder time is sent even when the checkbox is off; panduan has already
                // rejected a null value.
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
                reqFinanceAdd.setRemark(beizhu);

                apiReq(reqFinanceAdd);
            }
        } catch (NumberFormatException e) {
            showToast("请正确输入");
        }
    }

    @Override
    public boolean judge() {
        // judge only forwards panduan's result, and onclickHold calls judge, so added checks
        // belong in panduan.
        if (panduan()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        // initTypeView gets the record before the switch below reads type_view. The widget lookups
        // must happen before onclickHold or panduan touch these fields, which are null until then.
        initTypeView(assetsDataClass);
        layoutfname = getActiveView().getView(R.id.layout_touzi_minzi);
        layoutchengben = getActiveView().getView(R.id.layout_touzi_chengben);
        layoutjiazhi = getActiveView().getView(R.id.layout_touzi_jiazhi);
        layouttixing = getActiveView().getView(R.id.layout_touzi_info_notice_date);
        layoutBeizhu = getActiveView().getView(R.id.layout_yinhang_beizhu);

        // Both edit modes lock only the name; cost, value, reminder and remark stay editable. A
        // type_view that matches no case changes nothing.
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

        // With a record, the name and remark are filled only when non-empty, and the checkbox is
        // switched on only when the stored setting is exactly 1. A null record is a new entry: the
        // reminder defaults to tomorrow and is checked.
        if (assetsDataClass != null) {
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
                layoutfname.setTextViewMid(assetsDataClass.getFname());
            }
            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }

            // Cost is formatted by StringUtil.getdecimal2point and value by the record's
            // getDecimalTwoPoint; each is made into text by joining it to an empty string.
            layoutchengben.setTextViewMid("" + StringUtil.getdecimal2point(assetsDataClass.getCost()));
            layoutjiazhi.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());

            if (assetsDataClass.getAlert_time_setting() != null) {
                if (assetsDataClass.getAlert_time_setting() == 1) {
                    layouttixing.setCheckBox(true);
                }
            }
            if (assetsDataClass.getAlert_time() != null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }

        } else {
            layouttixing.setTomorrowTXT();
            layouttixing.setCheckBox(true);
        }
    }

    @Override
    public void apiReq(Object obj) {
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        // A type_view outside the three cases yields an empty title.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建投资信息";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整投资信息";
                break;
        }
        return title;
    }

    /**
     * Checks run in order and stop at the first failure: name, cost, value, then a non-null
     * reminder time. edit_is_empty receives each field's message, and a true result makes this
     * return false. Only emptiness is checked here, not whether the numbers parse.
     */
    public boolean panduan() {
        if (edit_is_empty(layoutfname.getEditText(), "资产名称不能为空")) {
            return false;
        }
        if (edit_is_empty(layoutchengben.getEditText(), "投入成本不能为空")) {
            return false;
        }
        if (edit_is_empty(layoutjiazhi.getEditText(), "当前价值不能为空")) {
            return false;
        }
        Long alertTime = layouttixing.getsecondTime();
        if (alertTime == null) {
            showToast("请设置到期提醒时间");
            return false;
        }
        return true;
    }

}
