/*
 * Form for a vehicle record, sent under category Cons.CatalogId.qc with model name, cost,
 * depreciation rate, purchase time and remark. initView binds five layouts, locks the name outside
 * new-add mode, and either fills the fields from the record or sets today as the date. onclickHold
 * needs the name, cost and rate to be filled, parses the two numbers, and hands the request to the
 * base class's apiServer.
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
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.utils.StringUtil;

       /* 车辆 */
public class Qiche_view extends ModelViewTast {
    private EditInfoItemLayout layoutfname,layoutchengben,layoutoldRate;
    private EditOnlyDateItemLayout layoutTime;
    private EditMulItemLayout layoutBeizhu;
    public Qiche_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    /**
     * Returns null, so the base class's history branch would store and send a null remark for
     * vehicles.
     */
    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        // judge only checks that fields are non-empty, so text that Double.parseDouble rejects
        // throws here. The catch asks for a correct number and sends no request.
        try {
            if(judge()){
                String fname=layoutfname.getEditText().getText().toString();
                String chengbenStr=layoutchengben.getEditText().getText().toString();
                String oldrate=layoutoldRate.getEditText().getText().toString();
                String beizhu=layoutBeizhu.getEditText().getText().toString();

                double chengben=Double.parseDouble(chengbenStr);
                double zhejiulv=Double.parseDouble(oldrate);

                // The parsed cost fills both cost and balance; for example, "120000" gives cost
                // 120000.0 and balance 120000.0. The rate goes into old_rate unchanged.
                reqFinanceAdd=new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qc);
                reqFinanceAdd.setFname(fname);
                reqFinanceAdd.setOld_rate(zhejiulv);
                reqFinanceAdd.setCost(chengben);
                reqFinanceAdd.setBalance(chengben);
                reqFinanceAdd.setRemark(beizhu);
                // Purchase time comes from layoutTime.getsecondTime(); it is not checked by
                // panduan.
                reqFinanceAdd.setUse_time(layoutTime.getsecondTime());
                apiReq(reqFinanceAdd);
            }
        }catch (Exception e){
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
        layoutfname=getActiveView().getView(R.id.layout_cheliang_xinghao);
        layoutchengben=getActiveView().getView(R.id.layout_cheliang_zongzhi);
        layoutTime=getActiveView().getView(R.id.layout_cheliang_gouru_time);
        layoutoldRate=getActiveView().getView(R.id.layout_cheliang_zhejiulv);
        layoutBeizhu=getActiveView().getView(R.id.layout_cheliang_beizhu);

        // The vehicle model is read-only when viewing or adjusting; in new-add mode every field
        // stays editable.
        switch (type_view){

            case TYPE_VIEW_EDIT_OLNY_REMARK://编辑
                layoutfname.setEditAnable(false);

                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK://调整
                layoutfname.setEditAnable(false);
                break;
            case TYPE_VIEW_NEW_ADD:
                break;
        }

        if(assetsDataClass!=null){
            if(StringUtil.isNotEmpty(assetsDataClass.getFname())){
                layoutfname.setTextViewMid(assetsDataClass.getFname());
            }
            if(StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }
            layoutchengben.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getCost()));
            layoutoldRate.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getOld_rate()));
            // A null or non-positive use time leaves the date field as initView found it.
            if(assetsDataClass.getUse_time()!=null && assetsDataClass.getUse_time().intValue()>0){
                layoutTime.setTxDateString(assetsDataClass.getUse_time());
            }
        }else{
            // A new vehicle starts with today as its purchase date.
            layoutTime.setTodayTXT();
        }
    }

    @Override
    public void apiReq(Object o) {
        // The argument is ignored; apiServer reads the reqFinanceAdd field set just before.
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        String title="";
        // If type_view is none of the three modes, the title is empty.
        switch (type_view){
            case TYPE_VIEW_EDIT_OLNY_REMARK://编辑
                title="车辆信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK://调整
                title="调整车辆信息";
                break;
            case TYPE_VIEW_NEW_ADD:
                title="添加车辆信息";
                break;
        }
        return title;
    }
    /**
     * Checks run in order: name, then cost, then rate. It stops at the first empty one, so only
     * one toast shows. Example: a blank cost with a blank rate shows only the cost message.
     */
    public boolean panduan(){
        boolean flag=false;
        if(edit_is_empty(layoutfname.getEditText(), "车辆型号不能为空")){

        }else if(edit_is_empty(layoutchengben.getEditText(), "成本不能为空")){

        }else if(edit_is_empty(layoutoldRate.getEditText(), "折旧率不能为空")){

        }else{
            flag=true;
        }
        return flag;
    }
}
