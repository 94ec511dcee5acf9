/*
 * A form step that restores its fields from an existing record in initView. On the next-step
 * action it checks them with panduan, writes them into the request object held by the active view,
 * and submits through apiReq, which calls apiServer(0). initView must run first, because it binds
 * every layout field that the other methods read. The hold action onclickHold has an empty body
 * here, so only onclickHoldonNext submits.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditArrowListLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.ui.view.EditTxtCheckItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Chedai2_view extends ModelViewTast {

    private EditInfoItemLayout layoutxinghao;
    private EditOnlyDateItemLayout layoutstartTime;//请设置起始还款日期
    private EditArrowListLayout layoutkoukuanri;
    private EditTxtCheckItemLayout  layouttixing;
    private EditMulItemLayout layoutbeizhu;
    private String[] arrkoukuanri;

    public Chedai2_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    public void onclickHold() {

    }

    @Override
    public boolean judge() {
        return panduan();
    }

    @Override
    String getRemarkString() {
        return layoutbeizhu.getEditText().getText().toString();
    }

    @Override
    public void onclickHoldonNext() {
        try {
            // judge runs panduan, so only a form that passes both checks reaches the request. Any
            // exception in this block, including one from a null request object, is only printed,
            // and nothing is sent.
            if (judge()) {
                String xinghao = layoutxinghao.getEditText().getText().toString();
                String beizhu = layoutbeizhu.getEditText().getText().toString();
                reqFinanceAdd = getActiveView().getReqFinanceAdd();
                reqFinanceAdd.setFname(xinghao);
                reqFinanceAdd.setRepay_time(layoutstartTime.getsecondTime());
                // Dead_day stores the selected list position as text, not the displayed item; for
                // example, position 4 becomes "4".
                reqFinanceAdd.setDead_day(layoutkoukuanri.getlistPosition()+"");

                // The checkbox maps to 1 when checked and 0 otherwise, so an unchecked box always
                // overwrites alert_loop with 0.
                if (layouttixing.ischecked()){
                    reqFinanceAdd.setAlert_loop(1);
                }else {
                    reqFinanceAdd.setAlert_loop(0);
                }
                reqFinanceAdd.setRemark(beizhu);
                apiReq(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        initTypeView(assetsDataClass);
        // The items come from a string array resource and are given to layoutkoukuanri before any
        // position is restored or defaulted below.
        arrkoukuanri = mActivity.getResources().getStringArray(R.array.items_haikuanri_1_28);

        layoutxinghao = getActiveView().getView(R.id.layout_zichan_xinghao);
        layoutstartTime= getActiveView().getView(R.id.layout_riqi);
        layoutkoukuanri= getActiveView().getView(R.id.layout_nianxian);
        layouttixing= getActiveView().getView(R.id.layout_yinhang_tixing);
        layoutbeizhu= getActiveView().getView(R.id.layout_jiekuan_beizhu);

        layoutkoukuanri.setListData(arrkoukuanri);
        if (assetsDataClass!=null){
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())){
                layoutxinghao.setTextViewMid(assetsDataClass.getFname());
            }
            if (assetsDataClass.getRepay_time()!=null){
                layoutstartTime.setTxDateString(assetsDataClass.getRepay_time());
            }

            if (assetsDataClass.getDead_day()!=null){
                layoutkoukuanri.setPostionAndTXT(assetsDataClass.getDead_day());
            }

            // The null test must come first, because comparing the boxed value with 1 unboxes it
            // and would throw on null. A null or 0 leaves the checkbox as the layout set it.
            if (assetsDataClass.getAlert_loop()!=null&&assetsDataClass.getAlert_loop()==1){
                layouttixing.setCheckBox(true);
            }

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutbeizhu.setTextViewMid(assetsDataClass.getRemark());
            }


        }else {
            // With no existing record, the list starts at position 0 and the date field shows
            // today.
            layoutkoukuanri.setPostionAndTXT(0);
            layoutstartTime.setTodayTXT();

        }
    }

    @Override
    public void apiReq(Object obj) {
        apiServer(0);

    }

    @Override
    public String getTitleName() {

        String title = "";
        // Any type_view other than the three handled cases returns an empty title.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建车贷信息";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "车贷信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整车贷信息";
                break;
        }
        return title;

    }

    public boolean panduan() {
        boolean flag=false;
        // The checks run in order and stop at the first failure, so one call reports at most one
        // problem. edit_is_empty is handed its own message, and its empty branch only leaves flag
        // false.
        if (edit_is_empty(layoutxinghao.getEditText(), "车辆型号不能为空")) {

        } else if (StringUtil.isEmpty(layoutstartTime.getTvMid().getText().toString())) {
            showToast("请填写起始还款日期");
        } else  {
            flag=true;
        }

        return flag;
    }
}
