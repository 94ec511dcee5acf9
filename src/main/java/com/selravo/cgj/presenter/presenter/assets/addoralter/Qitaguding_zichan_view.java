/*
 * Form for an "other fixed asset" record, sent under category Cons.CatalogId.qtgdzc with name,
 * cost, current value and remark. There is no date field. initView locks the name outside new-add
 * mode and, for an existing record, fills the fields. onclickHold requires the three text fields,
 * parses cost and current value, and sends them through the base class's apiServer.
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

       /* 其他固定资产 */
public class Qitaguding_zichan_view extends ModelViewTast {
    private EditInfoItemLayout layoutfname,layoutchengben,layoutjizhi;
    private EditMulItemLayout layoutBeizhu;
    public Qitaguding_zichan_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        // A value that Double.parseDouble rejects lands in the catch below, which asks for a
        // correct number.
        try {
            if(judge()){
                String fname=layoutfname.getEditText().getText().toString();
                String chengbenStr=layoutchengben.getEditText().getText().toString();
                String jiazhi=layoutjizhi.getEditText().getText().toString();
                String beizhu=layoutBeizhu.getEditText().getText().toString();

                // Cost and current value are stored apart; for example, "5000" and "3200" give
                // cost 5000.0 and balance 3200.0.
                double chengben=Double.parseDouble(chengbenStr);
                double dangqianjiazhi=Double.parseDouble(jiazhi);
                reqFinanceAdd=new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qtgdzc);
                reqFinanceAdd.setFname(fname);
                reqFinanceAdd.setCost(chengben);
                reqFinanceAdd.setBalance(dangqianjiazhi);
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
        layoutfname=getActiveView().getView(R.id.layout_zichan_mingcheng);
        layoutchengben=getActiveView().getView(R.id.layout_zichan_chengben);
        layoutjizhi=getActiveView().getView(R.id.layout_zichan_jiazhi);
        // The remark layout is looked up with the id layout_cheliang_beizhu.
        layoutBeizhu=getActiveView().getView(R.id.layout_cheliang_beizhu);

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

        // A new asset skips this block entirely, so the fields keep whatever the layout shows.
        if(assetsDataClass!=null){

            if(StringUtil.isNotEmpty(assetsDataClass.getFname())){
                layoutfname.setTextViewMid(assetsDataClass.getFname());
            }
            if(StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }
            // Cost is shown through StringUtil.getdecimal2point. Current value comes from the
            // record's getDecimalTwoPoint(), the same getter that fills the debt form's amount.
            layoutchengben.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getCost()));
            layoutjizhi.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
        }
    }

    @Override
    public void apiReq(Object o) {
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        String title="";
        // If type_view is none of the three modes, the title is empty.
        switch (type_view){
            case TYPE_VIEW_EDIT_OLNY_REMARK://编辑
                title="资产信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK://调整
                title="调整资产信息";
                break;
            case TYPE_VIEW_NEW_ADD:
                title="新增资产信息";
                break;
        }
        return title;
    }
    /**
     * Checks run in order: name, then cost, then current value. Only the first empty field gets a
     * toast, and the remark is never required.
     */
    public boolean panduan(){
        boolean flag=false;
        if(edit_is_empty(layoutfname.getEditText(), "资产名称不能为空")){

        }else if(edit_is_empty(layoutchengben.getEditText(), "成本不能为空")){

        }else if(edit_is_empty(layoutjizhi.getEditText(), "当前价值不能为空")){

        }else{
            flag=true;
        }
        return flag;
    }
}
