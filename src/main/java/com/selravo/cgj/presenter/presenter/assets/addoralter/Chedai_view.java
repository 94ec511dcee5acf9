/*
 * The first step of a two-step form. It collects an amount, a repayment type, an optional
 * free-money value, a date and two list choices into a new ReqFinanceAdd. It then opens
 * AssetsAddActivity with that request instead of calling the server itself. initView binds the
 * fields and locks the repayment-type list outside new-add mode. It also relabels the hold button
 * and restores values from an existing record or picks defaults. onclickHold acts only when
 * panduan passes.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;
import android.widget.Button;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditArrowListLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;

import java.util.HashMap;

public class Chedai_view extends ModelViewTast {


    private EditInfoItemLayout layoutgouchejiage;
    private EditInfoItemLayout layoutmianxijine;
    private EditOnlyDateItemLayout layoutgoururiqi;
    private EditArrowListLayout layouthuaikuan;
    private EditArrowListLayout layoutnianxian;
    private EditArrowListLayout layoutlilv;

    private String[] arrstringhuaikuan;
    private String[] arrnianxian;
    private String[] arrshoufubili;
    private String[] arrstringlilv;

    public Chedai_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }

    @Override
    public void onclickHold() {
        try {
            // panduan only checks that the amount and date are present, so an amount such as "12a"
            // still reaches parseDouble. It throws there and ends in the catch below with a toast.
            if (judge()) {
                String jiage = layoutgouchejiage.getEditText().getText().toString();
                String mianxijine = layoutmianxijine.getEditText().getText().toString();
                // A fresh request on each click means values from an earlier attempt never carry
                // over.
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.cd);
                reqFinanceAdd.setLoan(Double.parseDouble(jiage));
                reqFinanceAdd.setRepay_type(layouthuaikuan.getlistPosition());
                // The free-money field is optional; when it is empty, setFree_money is never
                // called on the new request.
                if (StringUtil.isNotEmpty(mianxijine)){
                    reqFinanceAdd.setFree_money(Double.parseDouble(mianxijine));
                }
                reqFinanceAdd.setUse_time(layoutgoururiqi.getsecondTime());
                // Loan time and loan rate store positions from getlistPosition, not the item text.
                reqFinanceAdd.setLoan_time(layoutnianxian.getlistPosition());
                reqFinanceAdd.setLoan_rate(layoutlilv.getlistPosition());

                // The map gives the next screen a fragment_type of 74, the request built above,
                // the current record from financeDetailClass, istiaozheng set to true and
                // isHistory set to false.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("fragment_type",74);
                map.put("reqFinanceAdd", reqFinanceAdd);
                map.put("financeDetailList", financeDetailClass);
                map.put("istiaozheng",true);
                map.put("isHistory",false);
                IntentUtil.redirectActivity(mActivity,AssetsAddActivity.class,map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("输入错误");
        }
    }

    @Override
    public boolean judge() {
        return panduan();
    }

    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        initTypeView(assetsDataClass);

        arrstringhuaikuan = mActivity.getResources().getStringArray(R.array.items_category_huaikuan_fangshi);
        arrshoufubili = mActivity.getResources().getStringArray(R.array.items_daikuan_shoufu_bili);
        arrnianxian = mActivity.getResources().getStringArray(R.array.items_daikuan_qixian_1_5);
        arrstringlilv = mActivity.getResources().getStringArray(R.array.items_daikuan_lilv_1_12);


        layoutgouchejiage = getActiveView().getView(R.id.layout_zichan_jiage);
        layoutmianxijine= getActiveView().getView(R.id.layout_zichan_chengben);
        layouthuaikuan= getActiveView().getView(R.id.layout_fangdai_haikuan_type);
        layoutgoururiqi= getActiveView().getView(R.id.layout_riqi);
        layoutnianxian= getActiveView().getView(R.id.layout_nianxian);
        layoutlilv= getActiveView().getView(R.id.layout_fangdai_lilv);

        // In both edit modes the repayment-type list is made non-editable, while new-add leaves it
        // as it is.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layouthuaikuan.setEditAnable(false);
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                layouthuaikuan.setEditAnable(false);
                break;
        }
        ((Button) getActiveView().getView(R.id.tv_hold)).setText("下一步");


        // Each list gets its items here, before any position is restored or defaulted below.
        layoutnianxian.setListData(arrnianxian);
        layouthuaikuan.setListData(arrstringhuaikuan);
        layoutlilv.setListData(arrstringlilv);

        if (assetsDataClass!=null){
            if (assetsDataClass.getRepay_type()!=null){
                layouthuaikuan.setPostionAndTXT(assetsDataClass.getRepay_type());
            }
            if (assetsDataClass.getLoan_rate()!=null) {
                layoutlilv.setPostionAndTXT(assetsDataClass.getLoan_rate());
            }
            // Unlike the other restored fields, the amount is written without a null test,
            // formatted through getdecimal2point.
            layoutgouchejiage.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getLoan()));
            if (assetsDataClass.getFree_money()!=null) {
                layoutmianxijine.setTextViewMid(""+StringUtil.getdecimal2point(assetsDataClass.getFree_money()));
            }
            if (assetsDataClass.getUse_time()!=null) {
                layoutgoururiqi.setTxDateString(assetsDataClass.getUse_time());
            }
            if(assetsDataClass.getLoan_time()!=null) {
                layoutnianxian.setPostionAndTXT(assetsDataClass.getLoan_time());
            }
        }else {
            // Without a record, all three lists start at position 0 and the date field shows
            // today.
            layouthuaikuan.setPostionAndTXT(0);
            layoutlilv.setPostionAndTXT(0);
            layoutgoururiqi.setTodayTXT();
            layoutnianxian.setPostionAndTXT(0);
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
        // The first failing check wins, and edit_is_empty reports an empty amount with the given
        // message. The date is tested only when the amount has text.
        if (edit_is_empty(layoutgouchejiage.getEditText(), "贷款金额不能为空")) {

        }else if (StringUtil.isEmpty(layoutgoururiqi.getTvMid().getText().toString())) {
            showToast("购入日期不能为空");
        }
        else  {
            flag=true;
        }

        return flag;
    }


}
