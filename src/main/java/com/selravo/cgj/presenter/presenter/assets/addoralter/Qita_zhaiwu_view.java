/*
 * Form for an "other debt" record, sent under category Cons.CatalogId.qtzw with name, amount,
 * remark and a reminder date with an on/off checkbox. initView locks the name outside new-add mode
 * and fills the fields from the record. For a new debt, it turns the reminder on and sets tomorrow
 * as the date. onclickHold validates through panduan, puts the parsed amount into balance, sets
 * the reminder flag and time, and calls apiServer through apiReq.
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

public class Qita_zhaiwu_view extends ModelViewTast {
    private EditInfoItemLayout layoutmingcheng,layoutjine;
    private EditMulItemLayout layoutBeizhu;
    private EditDateCheckItemLayout layouttixing;
    public Qita_zhaiwu_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        // Any exception, such as an amount that Double.parseDouble rejects, is printed, a correct
        // number is asked for, and no request goes out.
        try {
            if (judge()) {
                String fname = layoutmingcheng.getEditText().getText().toString();
                String yue = layoutjine.getEditText().getText().toString();
                String beizhu = layoutBeizhu.getEditText().getText().toString();
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.qtzw);
                reqFinanceAdd.setFname(fname);
                // The amount goes into balance only; unlike the vehicle and fixed-asset forms, no
                // cost is set.
                reqFinanceAdd.setBalance(Double.parseDouble(yue));
                reqFinanceAdd.setRemark(beizhu);
                if (layouttixing.ischecked()) {
                    reqFinanceAdd.setAlert_time_setting(1);//1代表需要提醒
                } else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                // The reminder time is sent even when the checkbox is off, because panduan
                // requires it in both cases.
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
                // Passing null is harmless, because apiReq ignores its argument and apiServer
                // reads reqFinanceAdd.
                apiReq(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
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
        layoutmingcheng=getActiveView().getView(R.id.layout_zichan_chengben);
        layoutjine=getActiveView().getView(R.id.layout_zichan_jiage);
        layoutBeizhu=getActiveView().getView(R.id.layout_zichan_beizhu);
        layouttixing=getActiveView().getView(R.id.layout_yinhang_tixing);
        // The debt name is read-only when viewing or adjusting; in new-add mode it stays editable.
        switch (type_view){
            case TYPE_VIEW_EDIT_OLNY_REMARK://编辑
                layoutmingcheng.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK://调整
                layoutmingcheng.setEditAnable(false);
                break;
            case TYPE_VIEW_NEW_ADD:
                break;
        }

        if(assetsDataClass!=null){
            // The name is set without an emptiness check, unlike the remark below. The amount is
            // shown through the record's getDecimalTwoPoint().
            layoutmingcheng.setTextViewMid(assetsDataClass.getFname());
            layoutjine.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
            if(StringUtil.isNotEmpty(assetsDataClass.getRemark())){
                layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
            }
            // Only a setting of exactly 1 ticks the checkbox; null, 0 or any other value leaves it
            // as the layout had it.
            if(assetsDataClass.getAlert_time_setting()!=null){
                if(assetsDataClass.getAlert_time_setting()==1){
                    layouttixing.setCheckBox(true);
                }
            }
            if(assetsDataClass.getAlert_time()!=null) {
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }
        }else{
            // A new debt starts with the reminder on and tomorrow's date.
            layouttixing.setCheckBox(true);
            layouttixing.setTomorrowTXT();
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
                title="债务信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK://调整
                title="调整其他债务";
                break;
            case TYPE_VIEW_NEW_ADD:
                title="新建其他债务";
                break;
        }
        return title;
    }
    public boolean panduan(){
        boolean flag=false;
        if(edit_is_empty(layoutmingcheng.getEditText(), "债务名称不能为空")){

        }else if(edit_is_empty(layoutjine.getEditText(), "债务金额不能为空")){

        }else{
            // After the name and amount are found filled, a null reminder time blocks saving with
            // its own toast, even when the checkbox is off.
            Long alertTime=layouttixing.getsecondTime();
            if (alertTime == null){
                showToast("请设置到期提醒时间");
            }else{
                flag=true;
            }
        }
        return flag;
    }
}
