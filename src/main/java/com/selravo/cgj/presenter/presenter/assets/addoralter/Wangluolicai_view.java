/*
 * Runs the add, view and adjust form for one online-finance holding with platform, product name,
 * amount, optional interest and an expiry reminder. initView binds the layouts, locks fields by
 * type_view, and either refills them from an existing FinanceDetailList or defaults the reminder
 * to tomorrow and checked. onclickHold validates through judge and panduan, builds a new
 * ReqFinanceAdd in the inherited reqFinanceAdd field, and calls apiReq. initView must run first,
 * because every other method reads the layout fields it assigns.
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
import com.selravo.cgj.utils.StringUtil;

/***
 * 网络理财
 */
public class Wangluolicai_view extends ModelViewTast {
    /**
     * Its text is sent with setPlatform, while layoutchanpin_name's text goes to setFname.
     */
    private EditInfoItemLayout layoutfname;//平台
    private EditInfoItemLayout layoutchanpin_name;//产品名称
    private EditInfoItemLayout layoutblance;           //  金额
    private EditInfoItemLayout layoutlixi;           //  利息
    private EditDateCheckItemLayout layouttixing;


    public Wangluolicai_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }



    @Override
    public void onclickHold() {
        try {
            if (judge()) {
                // A NumberFormatException from the amount or the interest is caught below, so the
                // user sees a toast and no request is built or sent.
                String fname = layoutfname.getEditText().getText().toString();
                String chanpin_name = layoutchanpin_name.getEditText().getText().toString();
                String yue = layoutblance.getEditText().getText().toString();
                String lixi = layoutlixi.getEditText().getText().toString();
                double jine = Double.parseDouble(yue);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.wllc);
                reqFinanceAdd.setFname(chanpin_name);
                reqFinanceAdd.setPlatform(fname);
                reqFinanceAdd.setBalance(jine);
                // Interest is optional: an empty field leaves interest unset on the request
                // instead of failing the parse.
                if (StringUtil.isNotEmpty(lixi)) {
                    double lixid = Double.parseDouble(lixi);
                    reqFinanceAdd.setInterest(lixid);
                }
                // The reminder checkbox is sent as 1 when checked and 0 otherwise.
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                // The alert time is sent even when the box is unchecked; panduan has already
                // rejected a null time.
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());

                // apiReq here does not read its argument; it calls apiServer(0).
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
        // Called before type_view is read by the switch below.
        initTypeView(assetsDataClass);
        layoutfname = getActiveView().getView(R.id.layout_yinhang_minzi);
        layoutchanpin_name = getActiveView().getView(R.id.layout_yinhang_kahao);
        layoutblance = getActiveView().getView(R.id.layout_wangluolicai_yu_e);



        layoutlixi = getActiveView().getView(R.id.layout_yinhang_yu_e);
        layouttixing = getActiveView().getView(R.id.layout_yinhang_tixing);
        // In TYPE_VIEW_EDIT_OLNY_REMARK all five fields are locked; in
        // TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK only platform and product are locked; any other
        // type has no case and leaves everything editable.
        switch (type_view) {
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutfname.setEditAnable(false);
                layoutchanpin_name.setEditAnable(false);
                layoutblance.setEditAnable(false);
                layoutlixi.setEditAnable(false);
                layouttixing.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layoutfname.setEditAnable(false);
                layoutchanpin_name.setEditAnable(false);
                break;
        }



        if (assetsDataClass != null) {
            if (StringUtil.isNotEmpty(assetsDataClass.getPlatform())) {
                layoutfname.setTextViewMid(assetsDataClass.getPlatform());
            }
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
                layoutchanpin_name.setTextViewMid(assetsDataClass.getFname());
            }

            // The amount is written without a null or empty check, unlike the fields around it.
            layoutblance.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());


            // Interest is shown only when present and above zero, so a stored 0 leaves the field
            // blank.
            if (assetsDataClass.getInterest() != null) {
                if (assetsDataClass.getInterest() > 0) {
                    layoutlixi.setTextViewMid("" + assetsDataClass.getDecimalTwoPointInterest());
                }
            }

            if (assetsDataClass.getAlert_time_setting() != null) {
                if (assetsDataClass.getAlert_time_setting() == 1) {
                    layouttixing.setCheckBox(true);
                }
            }
            if (assetsDataClass.getAlert_time() != null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }
        } else {
            // A new record starts with the reminder set to tomorrow and switched on.
            layouttixing.setTomorrowTXT();
            layouttixing.setCheckBox(true);
        }
    }


    @Override
    public void apiReq(Object obj) {
        apiServer(0);
    }

    @Override
    String getRemarkString() {
        return null;
    }


    @Override
    public String getTitleName() {
        // Any type_view not listed below yields an empty title.
        String title = "";
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建网络理财";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整网络理财";
                break;
        }

        return title;
    }

    /**
     * The checks run in order (platform, product name, amount, then reminder time), and each one
     * is reached only if the ones before it passed. Interest is not required.
     */
    public boolean panduan() {
        boolean valid = false;
        if (!edit_is_empty(layoutfname.getEditText(), "平台不能为空")) {
            if (!edit_is_empty(layoutchanpin_name.getEditText(), "产品名称不能为空")) {
                if (!edit_is_empty(layoutblance.getEditText(), "金额不能为空")) {
                    Long alertTime = layouttixing.getsecondTime();
                    if (alertTime == null) {
                        showToast("请设置到期提醒时间");
                    } else {
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }
}
