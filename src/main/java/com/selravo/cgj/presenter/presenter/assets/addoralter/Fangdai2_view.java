/*
 * The second step of a form that fills the request object held by the active view. On the
 * next-step action it validates the text field and the start date. It then copies the name, start
 * date, deduction-day position, reminder flag and remark into that request and calls apiServer(0)
 * directly. initView binds the five fields and restores them from an existing record, or chooses
 * defaults that include a checked reminder. onclickHold and apiReq have empty bodies, so only
 * onclickHoldonNext submits.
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

public class Fangdai2_view extends ModelViewTast {

    private EditInfoItemLayout layoutsuozidi;
    private EditOnlyDateItemLayout layoutstartTime;//请设置起始还款日期
    private EditArrowListLayout layouthuaikuanDay;
    private EditTxtCheckItemLayout  layouttixing;
    private EditMulItemLayout layoutbeizhu;
    private String[] arrstringhuaikuan ;

    public Fangdai2_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {

    }

    @Override
    public void onclickHoldonNext() {
        try {

            if (judge()) {
             // When the active view holds no request, nothing is written or sent and no message is
             // shown.
             reqFinanceAdd=getActiveView().getReqFinanceAdd();
                if (reqFinanceAdd!=null){
                    String suozaidi = layoutsuozidi.getEditText().getText().toString();
                    String beizhu = layoutbeizhu.getEditText().getText().toString();
                    reqFinanceAdd.setFname(suozaidi);
                    reqFinanceAdd.setRepay_time(layoutstartTime.getsecondTime());
                    // The deduction day is stored as the list position in text; for example,
                    // position 9 becomes "9".
                    reqFinanceAdd.setDead_day(layouthuaikuanDay.getlistPosition()+"");

                    // A checked box maps to 1 and an unchecked one to 0, so the stored value is
                    // always replaced.
                    if (layouttixing.ischecked()){
                        reqFinanceAdd.setAlert_loop(1);
                    }else {
                        reqFinanceAdd.setAlert_loop(0);
                    }
                    reqFinanceAdd.setRemark(beizhu);
                    apiServer(0);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean judge() {
        return panduan();
    }
    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        initTypeView(assetsDataClass);
        // These items are given to layouthuaikuanDay before any position is restored or defaulted
        // below.
        arrstringhuaikuan= mActivity.getResources().getStringArray(R.array.items_haikuanri_1_28);

        layoutsuozidi = getActiveView().getView(R.id.layout_yinhang_minzi);
        layoutstartTime= getActiveView().getView(R.id.layout_yinhang_haikuanstart_time);
        layouthuaikuanDay= getActiveView().getView(R.id.layout_yinhang_koukuanri);
        layouttixing= getActiveView().getView(R.id.layout_yinhang_tixing);
        layoutbeizhu= getActiveView().getView(R.id.layout_yinhang_beizhu);


        layouthuaikuanDay.setListData(arrstringhuaikuan);
        if (assetsDataClass!=null){
            if (StringUtil.isNotEmpty(assetsDataClass.getFname())){
                layoutsuozidi.setTextViewMid(assetsDataClass.getFname());
            }
            if (assetsDataClass.getRepay_time()!=null){
                layoutstartTime.setTxDateString(assetsDataClass.getRepay_time());
            }

            if (assetsDataClass.getDead_day()!=null){
                layouthuaikuanDay.setPostionAndTXT(assetsDataClass.getDead_day());
            }

            // The null test must come first, because comparing the boxed value with 1 unboxes it
            // and would throw on null. A stored 0 leaves the box as the layout set it.
            if (assetsDataClass.getAlert_loop()!=null&&assetsDataClass.getAlert_loop()==1){
                layouttixing.setCheckBox(true);
            }

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutbeizhu.setTextViewMid(assetsDataClass.getRemark());
            }


        }else {
            // A new entry starts at position 0, today's date and a checked reminder, so leaving
            // the box alone sends alert_loop 1.
            layouthuaikuanDay.setPostionAndTXT(0);
            layoutstartTime.setTodayTXT();
            layouttixing.setCheckBox(true);

        }
    }

    @Override
    public void apiReq(Object obj) {

    }

    @Override
    public String getTitleName() {

        String title = "";
        // Any type_view other than the three handled cases returns an empty title.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "新建房贷信息";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "房贷信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整房贷信息";
                break;
        }
        return title;

    }

    public boolean panduan() {
        boolean flag=false;
        // Only the text field and the start date are checked, in that order, and the first failure
        // ends the checks with flag still false.
        if (edit_is_empty(layoutsuozidi.getEditText(), "房产所在地不能为空")) {
        } else if (StringUtil.isEmpty(layoutstartTime.getTvMid().getText().toString())) {
            showToast("请设置起始还款日期");
        } else  {
            flag=true;
        }
        return flag;
    }
}
