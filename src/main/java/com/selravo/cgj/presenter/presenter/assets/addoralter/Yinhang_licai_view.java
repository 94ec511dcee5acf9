/*
 * Adds or adjusts a bank wealth-product record. initView binds the bank, product, amount, interest
 * and reminder rows and locks rows according to type_view. It fills the rows from an existing
 * record, or for a new one sets the reminder to tomorrow and checked. onclickHold validates
 * through judge, parses the amount and optional interest into a new reqFinanceAdd with the
 * reminder settings, and sends it via apiReq. The row fields are null until initView runs, so
 * initView must come first.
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

public class Yinhang_licai_view extends ModelViewTast {
    private EditInfoItemLayout layoutfname;
    private EditInfoItemLayout layoutchanpin_name;
    private EditInfoItemLayout layoutblance;
    private EditInfoItemLayout layoutlixi;
    private EditDateCheckItemLayout layouttixing;

    public Yinhang_licai_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    String getRemarkString(){
        // This form has no remark row, so the remark is null.
        return null;
    }

    @Override
    public void onclickHold() {
        try {
            if (judge()){
                // layoutfname holds the purchasing bank and is sent as platform, while the
                // product-name row is sent as fname; initView fills them the same way round.
                String fname = layoutfname.getEditText().getText().toString();
                String chanpin_name = layoutchanpin_name.getEditText().getText().toString();
                String yue = layoutblance.getEditText().getText().toString();
                String lixi = layoutlixi.getEditText().getText().toString();
                // A non-numeric amount throws here, and the catch shows the input-error toast
                // without sending anything.
                double jine  = Double.parseDouble(yue);

                //类型（403银行理财）
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.yhlc);
                reqFinanceAdd.setFname(chanpin_name);
                reqFinanceAdd.setPlatform(fname);
                reqFinanceAdd.setBalance(jine);
                // An empty interest leaves it unset; text such as "3.5" becomes 3.5, and
                // unparsable text falls through to the catch.
                if (StringUtil.isNotEmpty(lixi)){
                    double lixid = Double.parseDouble(lixi);
                    reqFinanceAdd.setInterest(lixid);
                }
                // The reminder flag is 1 when the box is checked and 0 otherwise; the reminder
                // time is sent in both cases.
                if (layouttixing.ischecked()){
                    reqFinanceAdd.setAlert_time_setting(1);
                }else {
                    reqFinanceAdd.setAlert_time_setting(0);
                }
                reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
                apiReq(reqFinanceAdd);
            }
        }catch (Exception e){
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

        layoutfname = getActiveView().getView(R.id.layout_yinhangka_fakayinhang);
        layoutchanpin_name = getActiveView().getView(R.id.layout_yinhangka_chikaren);
        layoutblance = getActiveView().getView(R.id.layout_yinhangka_kahao);
        layoutlixi = getActiveView().getView(R.id.layout_yinhangka_lixi);
        layouttixing = getActiveView().getView(R.id.layout_yinhang_tixing);

        //type_view  1新建
        switch (type_view){
            // New records are not listed, so every row stays editable for them. Balance-info mode
            // locks all five rows, and adjust mode locks only the bank and product name.
            case TYPE_VIEW_EDIT_OLNY_REMARK://余额信息
                layoutfname.setEditAnable(false);
                layoutchanpin_name.setEditAnable(false);
                layoutblance.setEditAnable(false);
                layoutlixi.setEditAnable(false);
                layouttixing.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK: //调整
                layoutfname.setEditAnable(false);
                layoutchanpin_name.setEditAnable(false);
                break;
        }

        if (assetsDataClass!=null){
            if (StringUtil.isNotEmpty(assetsDataClass.getPlatform()))
                layoutfname.setTextViewMid(assetsDataClass.getPlatform());
            if (StringUtil.isNotEmpty(assetsDataClass.getFname()))
                layoutchanpin_name.setTextViewMid(assetsDataClass.getFname());
            layoutblance.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
            // Interest is shown only when it is present and above zero, so a stored 0 appears
            // blank.
            if (assetsDataClass.getInterest()!=null && assetsDataClass.getInterest()>0)
                layoutlixi.setTextViewMid(""+assetsDataClass.getDecimalTwoPointInterest());
            if (assetsDataClass.getAlert_time_setting()!=null&&assetsDataClass.getAlert_time_setting()==1)
                layouttixing.setCheckBox(true);
            if (assetsDataClass.getAlert_time()!=null){
                layouttixing.setTxDateString(assetsDataClass.getAlert_time());
            }
        }else {
            // A new record starts with tomorrow's date and the reminder checked.
            layouttixing.setTomorrowTXT();
            layouttixing.setCheckBox(true);
        }

    }

    @Override
    public void apiReq(Object obj) {
        // The argument is ignored; only 0 is passed to apiServer.
        apiServer(0);
    }

    @Override
    public String getTitleName() {
        String title="";
        switch (type_view){
            case TYPE_VIEW_NEW_ADD:title="新建银行理财";break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:title="余额信息";break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:title="调整银行理财";break;
        }
        return title;
    }

    public boolean  panduan(){
        boolean result=false;
        // The && chain stops at the first empty row. A reminder time is required even when the
        // reminder box is unchecked.
        if (!edit_is_empty(layoutfname.getEditText(),"购买银行不能为空")&&
                !edit_is_empty(layoutchanpin_name.getEditText(),"产品名称不能为空")&&
                    !edit_is_empty(layoutblance.getEditText(),"金额不能为空")){
            Long alertTime = layouttixing.getsecondTime();
            if (alertTime==null){
                showToast("请设置到期提醒时间");
            }else {
                result = true;
            }
        }
        return result;
    }
}
