/*
 * Drives an add or edit form for a record of category Cons.CatalogId.qtyskx, using a name, an
 * amount, optional interest, a start date in layoutjiechu, a reminder and a remark. initView binds
 * the widgets, locks the name in edit modes, and prefills from the record or sets defaults.
 * onclickHold validates through judge and panduan, fills a new ReqFinanceAdd in the inherited
 * reqFinanceAdd field, and calls apiReq, which runs apiServer(0). The reminder may not be earlier
 * than the start date.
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
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Qitayingshou_kuan_view extends ModelViewTast {
    private EditInfoItemLayout layoutfname, layoutblance, layoutlixi;
    private EditOnlyDateItemLayout layoutjiechu;
    private EditDateCheckItemLayout layouttixing;
    private EditMulItemLayout layoutBeizhu;


    public Qitayingshou_kuan_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        try {
            // judge checks emptiness and date order but not number format. A non-numeric amount or
            // interest is therefore caught below, shown as a toast, and nothing is sent.
            if (judge()) {
                String fname = layoutfname.getEditText().getText().toString();
                String yue = layoutblance.getEditText().getText().toString();
                String lixi = layoutlixi.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                // The amount is required and always parsed; for example, "2000" becomes 2000.0.
                double jine = Double.parseDouble(yue);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qtyskx);
                reqFinanceAdd.setFname(fname);
                reqFinanceAdd.setBalance(jine);
                // Interest is optional: empty text leaves it unset on the request. Non-numeric
                // text such as "3%" throws, which aborts the whole save.
                if (StringUtil.isNotEmpty(lixi)) {
                    double lixid = Double.parseDouble(lixi);
                    reqFinanceAdd.setInterest(lixid);
                }
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }

                // Both times come from getsecondTime. panduan guarantees the reminder is non-null,
                // but the start time is sent exactly as returned.
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
                reqFinanceAdd.setUse_time(layoutjiechu.getsecondTime());

                reqFinanceAdd.setRemark(beizhu);
                apiReq(reqFinanceAdd);
            }
        } catch (NumberFormatException e) {
            showToast("请正确输入");
        }
    }

    @Override
    public boolean judge() {
        // judge only forwards panduan's result, so added checks belong in panduan.
        if (panduan()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        // initTypeView gets the record before the switch reads type_view.
        initTypeView(assetsDataClass);

        // These ids are specific to this screen's layout. A wrong id fails at the assignment or on first
        // use.
        layoutfname = getActiveView().getView(R.id.layout_jiekuan_minzi);
        layoutblance = getActiveView().getView(R.id.layout_jiekuan_jin_e);
        layoutlixi = getActiveView().getView(R.id.layout_jiekuan_lixi);
        layoutjiechu = getActiveView().getView(R.id.layout_jiekuan_start_time);

        layouttixing = getActiveView().getView(R.id.layout_jiekuan_info_notice_date);
        layoutBeizhu = getActiveView().getView(R.id.layout_jiekuan_beizhu);


        // Both edit modes lock only the name; amount, interest, dates and remark stay editable.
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

        if (assetsDataClass != null) {
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
                layoutfname.setTextViewMid(assetsDataClass.getFname());
            }

            layoutblance.setTextViewMid(assetsDataClass.getDecimalTwoPoint() + "");
            // Interest and start time are filled only when present and greater than zero. A stored
            // 0 leaves those widgets as they were laid out.
            if (assetsDataClass.getInterest() != null) {
                if (assetsDataClass.getInterest() > 0) {
                    layoutlixi.setTextViewMid(assetsDataClass.getDecimalTwoPointInterest() + "");
                }
            }
            if (assetsDataClass.getUse_time() != null) {
                if (assetsDataClass.getUse_time() > 0) {
                    layoutjiechu.setTxDateString(assetsDataClass.getUse_time());
                }
            }

            // The checkbox is only switched on here, and only when the stored setting is exactly
            // 1.
            if (assetsDataClass.getAlert_time_setting() != null) {
                if (assetsDataClass.getAlert_time_setting() == 1) {
                    layouttixing.setCheckBox(true);
                }
            }

            if (assetsDataClass.getAlert_time() != null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }

        } else {

            // With no record, the start date defaults to today and the reminder to tomorrow,
            // checked.
            layoutjiechu.setTodayTXT();
            layouttixing.setTomorrowTXT();
            layouttixing.setCheckBox(true);

        }

    }

    @Override
    public void apiReq(Object obj) {
        // The obj argument is not read; onclickHold sets the inherited reqFinanceAdd field just
        // before this call.
        apiServer(0);
    }

    @Override
    public String getTitleName() {

        // A type_view outside the three cases yields an empty title.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建其他应收款";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整其他应收款信息";
                break;
        }
        return title;
    }

    /**
     * Stops at the first failure, checking in order: name, amount, start date text, a non-null
     * reminder, then date order.
     */
    public boolean panduan() {

        if (edit_is_empty(layoutfname.getEditText(), "应收内容不能为空")) {
            return false;
        }
        if (edit_is_empty(layoutblance.getEditText(), "金额不能为空")) {
            return false;
        }

        // The start date is checked through its displayed text rather than getsecondTime. If
        // getsecondTime then returns null, the order check below skips the comparison.
        String jiechuText = layoutjiechu.getTvMid().getText().toString();
        if (StringUtil.isEmpty(jiechuText)) {
            showToast("请选择借出时间");
            return false;
        }
        Long alertTime = layouttixing.getsecondTime();
        if (alertTime == null) {
            showToast("请设置到期提醒时间");
            return false;
        }
        // Example: a reminder of 1000 with a start of 2000 shows a toast and returns false, while
        // equal times pass. Both are Long values, unboxed for the comparison.
        if (layouttixing.getsecondTime() != null && layoutjiechu.getsecondTime() != null) {
            if (layouttixing.getsecondTime() < layoutjiechu.getsecondTime()) {
                showToast("到期提醒不得早于借出时间");
                return false;
            }
        }

        return true;
    }

}
