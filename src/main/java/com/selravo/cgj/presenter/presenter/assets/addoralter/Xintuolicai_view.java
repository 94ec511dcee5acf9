/*
 * Builds the add/adjust form for one asset category. initView binds five field layouts from the
 * active view, locks some of them by type_view, and then either fills them from an existing
 * FinanceDetailList or sets defaults for a new record. onclickHold runs panduan, copies the field
 * texts into a new ReqFinanceAdd held in the inherited reqFinanceAdd, and submits through apiReq,
 * which calls apiServer(0). initView must run before onclickHold, judge or panduan, because those
 * read the layout fields it assigns.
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

public class Xintuolicai_view extends ModelViewTast {
    /**
     * These layout fields are assigned in initView and stay null until it runs.
     */
    private EditInfoItemLayout layoutblance;
    private EditInfoItemLayout layoutfname;
    private EditInfoItemLayout layoutchanpin_name;
    private EditDateCheckItemLayout layouttixing;
    private EditInfoItemLayout layoutlixi;

    public Xintuolicai_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        // Only NumberFormatException is caught. A balance or interest text that Double.parseDouble
        // rejects, such as "1.2.3", ends the save with a toast instead of a request.
        try {
            if (judge()) {
                String fname = layoutfname.getEditText().getText().toString();
                String chanpin_name = layoutchanpin_name.getEditText().getText().toString();
                String yue = layoutblance.getEditText().getText().toString();
                String lixi = layoutlixi.getEditText().getText().toString();
                // The balance is parsed before the new request object is created. A bad number
                // therefore leaves any reqFinanceAdd from an earlier save in place.
                double jine = Double.parseDouble(yue);
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.xtlc);
                // Text from layoutchanpin_name is sent as fname and text from layoutfname as
                // platform. initView reads them back the same way: platform into layoutfname and
                // fname into layoutchanpin_name.
                reqFinanceAdd.setFname(chanpin_name);
                reqFinanceAdd.setPlatform(fname);
                reqFinanceAdd.setBalance(jine);
                // Interest is optional. An empty field leaves interest unset on the request, while
                // non-empty text must parse or the catch below fires.
                if (StringUtil.isNotEmpty(lixi)) {
                    double lixid = Double.parseDouble(lixi);
                    reqFinanceAdd.setInterest(lixid);
                }
                // The checkbox maps to 1 or 0, but the alert time itself is sent either way;
                // panduan has already required it to be non-null.
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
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
        // Ids pair with fields by this code, not by name: for example, layoutlixi comes from
        // R.id.layout_yinhang_yu_e.
        layoutfname = getActiveView().getView(R.id.layout_yinhang_minzi);
        layoutchanpin_name = getActiveView().getView(R.id.layout_yinhang_kahao);
        layoutblance = getActiveView().getView(R.id.layout_wangluolicai_yu_e);
        layoutlixi = getActiveView().getView(R.id.layout_yinhang_yu_e);
        layouttixing = getActiveView().getView(R.id.layout_yinhang_tixing);


        // The remark-only type disables every field. The adjust type disables only the platform
        // and product-name fields, so balance, interest and reminder stay editable. Any other type
        // leaves all fields enabled.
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

            // Balance is always written when editing, while platform and name are skipped when
            // empty.
            layoutblance.setTextViewMid("" + assetsDataClass.getDecimalTwoPoint());


            // Interest is shown only when it is set and positive. A stored 0 leaves the field
            // blank, and a blank interest is then not sent on save.
            if (assetsDataClass.getInterest() != null && assetsDataClass.getInterest() > 0) {
                layoutlixi.setTextViewMid("" + assetsDataClass.getDecimalTwoPointInterest());
            }
            if (assetsDataClass.getAlert_time_setting() != null && assetsDataClass.getAlert_time_setting() == 1) {
                layouttixing.setCheckBox(true);
            }
            if (assetsDataClass.getAlert_time() != null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }

        }
        else {
            // A new record starts with the reminder checked and its date preset by setTomorrowTXT.
            layouttixing.setTomorrowTXT();
            layouttixing.setCheckBox(true);
        }

    }

    @Override
    public void apiReq(Object obj) {
        // Submission goes through the inherited apiServer with argument 0, the same call the
        // deposit form makes.
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        String title = "";
        // Any type other than these three yields an empty title.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建信托理财";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整信托理财";
                break;
        }
        return title;
    }

    /**
     * Checks platform, product name and balance in that order. Because && short-circuits, once
     * edit_is_empty reports one field as empty, the later fields are not checked in that call.
     */
    public boolean panduan() {
        boolean valid = false;
        if (!edit_is_empty(layoutfname.getEditText(), "平台不能为空")
                && !edit_is_empty(layoutchanpin_name.getEditText(), "产品名称不能为空")
                && !edit_is_empty(layoutblance.getEditText(), "金额不能为空")
        ) {
            // A reminder time is required even though interest is not. A null from getsecondTime
            // shows a toast and keeps valid false, even when the checkbox is off.
            Long alertTime = layouttixing.getsecondTime();
            if (alertTime == null) {
                showToast("请设置到期提醒时间");
            }
            else {
                valid = true;
            }
        }

        return valid;
    }
}
