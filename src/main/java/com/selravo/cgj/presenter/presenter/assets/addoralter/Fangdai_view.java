/*
 * Fills a home-loan entry form from an existing FinanceDetailList, or with defaults, and keeps
 * each displayed interest rate in step with the pickers. On the hold action it packs the entries
 * into a ReqFinanceAdd and passes it to AssetsAddActivity. initView must run first, because it
 * loads the string arrays and view references that every later method reads. Picker changes arrive
 * in onchangeItem, tagged with the choose type each list was given. They update the position
 * fields, and changeLilvShow recomputes the shown rate from those fields. The loan type decides
 * which of two panels is visible, and both judge and onclickHold read whichever panel isShown.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditArrowListLayout;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.StringUtil;

import java.util.HashMap;

/**
 * Acts as the change listener for the loan-type, term and rate pickers of both panels, but not for
 * the repayment-type picker.
 */
public class Fangdai_view extends ModelViewTast implements EditArrowListLayout.ChangeItemList {

    /**
     * Single-loan panel and combined-loan panel; initView and onchangeItem always make one visible
     * and hide the other.
     */
    private LinearLayout lilayout_shangdai;
    private LinearLayout lilayout_zuhedai;
    /**
     * Amount inputs of the combined panel, commercial and fund, both required by panduan when that
     * panel is shown.
     */
    private EditInfoItemLayout layoutgongjijYuE, layoutshangdaiYuE;
    /**
     * Amount input of the single panel. It is sent as loan_fund at loan-type position 0 and as
     * loan at position 1.
     */
    private EditInfoItemLayout layoutYuE;
    private EditArrowListLayout layouthuaikuan;
    private EditArrowListLayout layoutdaikuan;
    private EditArrowListLayout layoutqixian;
    /**
     * Rate picker of the single panel; its list is switched between arrgongjijlilv and
     * arrstringlilv whenever the loan type changes.
     */
    private EditArrowListLayout layoutlilv;
    private EditArrowListLayout layoutzuheqixian;
    private EditArrowListLayout layoutshangdaililv;
    private EditArrowListLayout layoutgongjijlilv;

    private String[] arrstringhuaikuan;
    private String[] arrstringdaikuan;
    private String[] arrstringqixian;
    private String[] arrstringlilv;//商贷利率
    private String[] arrgongjijlilv;//公积金利率
    private int daikuanTypePos;

    /**
     * Mirrors of the picker selections. Term positions index the base-rate arrays, and rate
     * positions index the discount arrays. The defaults 1 and 3 match the positions initView
     * selects for a new record.
     */
    int daikuanPosition = 1, qixianPosition = 3, lilvPosition = 0, zuhe_qixianPosition = 3, zuhe_gongjijin_lilvPosition = 0, zuhe_shangye_lilvPosition = 0;

    /**
     * Base rate per term position, one array each for the fund and commercial loans.
     */
    private String[] items_fangdai_gongjijin_daikuan_lilv_number;
    private String[] items_fangdai_shangye_daikuan_lilv_number;
    /**
     * Discount factor per rate-list position; changeLilvShow multiplies it by the base rate.
     */
    private String[] items_shangye_daikuan_lilv_float_number;
    private String[] items_gongjijin_daikuan_lilv_float_number;

    /**
     * Choose types handed to each picker, so that onchangeItem can tell which list changed.
     */
    private static final int TYPE_DAIKUAN = 1;
    private static final int TYPE_QIXIAN = 2;
    private static final int TYPE_LILV = 3;
    private static final int TYPE__ZUHE_QIXIAN = 4;
    private static final int TYPE_ZUHE_LILV_SHANGYE = 5;
    private static final int TYPE_ZUHE_LILV_GONGJIJIN = 6;


    public Fangdai_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }


    @Override
    String getRemarkString() {
        return null;
    }

    @Override
    public void onclickHold() {
        // Any exception, such as a NumberFormatException from parseDouble on non-numeric text, is
        // printed, a correct entry is asked for, and the screen stays where it is.
        try {
            if (judge()) {
                // A fresh request is built on each press, so nothing from an earlier attempt
                // survives.
                reqFinanceAdd = new ReqFinanceAdd();
                reqFinanceAdd.setCategory(Cons.CatalogId.fd);
                // Repayment and loan types are sent as list positions, not as their texts.
                reqFinanceAdd.setRepay_type(layouthuaikuan.getlistPosition());
                reqFinanceAdd.setLoan_type(layoutdaikuan.getlistPosition());
                // isShown is true only when the panel and all its ancestors are visible, so the
                // visibility set in onchangeItem picks the branch.
                if (lilayout_shangdai.isShown()) { //普通贷款
                    double loan_fund = Double.parseDouble(layoutYuE.getEditText().getText().toString());
                    // Any other loan-type position leaves both amount and rate unset in this
                    // branch and sets only the term.
                    if (layoutdaikuan.getlistPosition() == 0) {
                        reqFinanceAdd.setLoan_fund(loan_fund);
                        reqFinanceAdd.setLoan_fund_rate(layoutlilv.getlistPosition());
                    } else if (layoutdaikuan.getlistPosition() == 1) {
                        reqFinanceAdd.setLoan(loan_fund);
                        reqFinanceAdd.setLoan_rate(layoutlilv.getlistPosition());
                    }
                    reqFinanceAdd.setLoan_time(layoutqixian.getlistPosition());
                } else {
                    // Both amounts must parse; an empty or non-numeric entry throws and is handled
                    // by the catch below.
                    double zuheloan_fund = Double.parseDouble(layoutshangdaiYuE.getEditText().getText().toString());
                    double zuhegongloan_fund = Double.parseDouble(layoutgongjijYuE.getEditText().getText().toString());
                    reqFinanceAdd.setLoan(zuheloan_fund);
                    reqFinanceAdd.setLoan_fund(zuhegongloan_fund);
                    reqFinanceAdd.setLoan_time(layoutzuheqixian.getlistPosition());
                    reqFinanceAdd.setLoan_rate(layoutshangdaililv.getlistPosition());
                    reqFinanceAdd.setLoan_fund_rate(layoutgongjijlilv.getlistPosition());
                }

                // The request, the loaded record and the two flags travel as extras to
                // AssetsAddActivity; apiReq is empty, so nothing is sent from this class.
                HashMap<String, Object> map = new HashMap<>();
                map.put("fragment_type", 68);
                map.put("reqFinanceAdd", reqFinanceAdd);
                map.put("financeDetailList", financeDetailClass);
                map.put("istiaozheng", true);
                map.put("isHistory", false);
                IntentUtil.redirectActivity(mActivity, AssetsAddActivity.class, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("请正确输入");
        }
    }

    @Override
    public void apiReq(Object obj) {

    }

    @Override
    public boolean judge() {
        // panduan only checks that the visible amount fields are non-empty; the numeric parse in
        // onclickHold is the later check.
        return panduan();
    }


    @Override
    public void initView(FinanceDetailList assetsDataClass) {
        try {
            // Runs before anything else; type_view, which the switch below and getTitleName read,
            // is not assigned in this class.
            initTypeView(assetsDataClass);
            // These arrays must be loaded before any list or rate display is set up below, since
            // all of those steps index into them.
            arrstringhuaikuan = mActivity.getResources().getStringArray(R.array.items_category_huaikuan_fangshi);
            arrstringdaikuan = mActivity.getResources().getStringArray(R.array.items_category_daikuan_leixing);
            arrstringqixian = mActivity.getResources().getStringArray(R.array.items_daikuan_qixian_5_30);
            arrstringlilv = mActivity.getResources().getStringArray(R.array.items_daikuan_lilv_1_12);//商贷利率
            arrgongjijlilv = mActivity.getResources().getStringArray(R.array.items_gongjij_lilv);//公积金利率

            items_fangdai_gongjijin_daikuan_lilv_number = mActivity.getResources().getStringArray(R.array.items_fangdai_gongjijin_daikuan_lilv_number);//公积金利率
            items_fangdai_shangye_daikuan_lilv_number = mActivity.getResources().getStringArray(R.array.items_fangdai_shangye_daikuan_lilv_number);//商贷利率
            items_shangye_daikuan_lilv_float_number = mActivity.getResources().getStringArray(R.array.items_shangye_daikuan_lilv_float_number);
            items_gongjijin_daikuan_lilv_float_number = mActivity.getResources().getStringArray(R.array.items_gongjijin_daikuan_lilv_float_number);

            ((Button) getActiveView().getView(R.id.tv_hold)).setText("下一步");
            layoutYuE = getActiveView().getView(R.id.layout_zichan_chengben);
            layouthuaikuan = getActiveView().getView(R.id.layout_fangdai_haikuan_type);
            layoutdaikuan = getActiveView().getView(R.id.layout_fangdai_daikuan_type);
            layoutqixian = getActiveView().getView(R.id.layout_fangdai_daikuan_qixian);
            layoutlilv = getActiveView().getView(R.id.layout_fangdai_lilv);
            lilayout_shangdai = getActiveView().getView(R.id.lilayout_shangdai);
            lilayout_zuhedai = getActiveView().getView(R.id.lilayout_zuhedai);
            layoutshangdaiYuE = getActiveView().getView(R.id.layout_zichan_chengben_shangdai);
            layoutgongjijYuE = getActiveView().getView(R.id.layout_zichan_chengben_gongjij);
            layoutzuheqixian= getActiveView().getView(R.id.layout_fangdai_daikuan_qixian_zuhe);
            layoutshangdaililv = getActiveView().getView(R.id.layout_fangdai_lilv_shagndai);
            layoutgongjijlilv = getActiveView().getView(R.id.layout_fangdai_lilv_gongjij);

            // layoutlilv gets no list here, because its list depends on the loan type and is set
            // in the branches below.
            layouthuaikuan.setListData(arrstringhuaikuan);
            layoutdaikuan.setListData(arrstringdaikuan);
            layoutqixian.setListData(arrstringqixian);

            layoutzuheqixian.setListData(arrstringqixian);
            layoutshangdaililv.setListData(arrstringlilv);
            layoutgongjijlilv.setListData(arrgongjijlilv);

            lilayout_shangdai.setVisibility(View.VISIBLE);
            lilayout_zuhedai.setVisibility(View.GONE);

            // Each picker gets its own choose type, so the shared onchangeItem(int, int) can route
            // the change.
            layoutdaikuan.setChooseType(TYPE_DAIKUAN);
            layoutqixian.setChooseType(TYPE_QIXIAN);
            layoutlilv.setChooseType(TYPE_LILV);


            layoutdaikuan.setChangeItemList(this);
            layoutqixian.setChangeItemList(this);
            layoutlilv.setChangeItemList(this);


            layoutzuheqixian.setChooseType(TYPE__ZUHE_QIXIAN);
            layoutshangdaililv.setChooseType(TYPE_ZUHE_LILV_SHANGYE);
            layoutgongjijlilv.setChooseType(TYPE_ZUHE_LILV_GONGJIJIN);

            layoutzuheqixian.setChangeItemList(this);
            layoutshangdaililv.setChangeItemList(this);
            layoutgongjijlilv.setChangeItemList(this);

            // Both listed modes lock the repayment and loan types. Any other mode, new add
            // included, leaves them editable.
            switch (type_view) {
                case TYPE_VIEW_EDIT_OLNY_REMARK:
                    layouthuaikuan.setEditAnable(false);
                    layoutdaikuan.setEditAnable(false);
                    break;
                case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                    layouthuaikuan.setEditAnable(false);
                    layoutdaikuan.setEditAnable(false);
                    break;
            }

            // An exception in this method, for example a stored position past the end of a rate
            // array, ends setup at that step and is dropped by the empty catch.
            if (assetsDataClass != null) {
                if (assetsDataClass.getRepay_type() != null) {
                    layouthuaikuan.setPostionAndTXT(assetsDataClass.getRepay_type());
                }
                if (assetsDataClass.getLoan_type()!= null) {
                    layoutdaikuan.setPostionAndTXT(assetsDataClass.getLoan_type());
                }

                // Loaded loan type 2 opens the combined panel and 0 the fund loan. Any other
                // value, 1 or none included, is handled as commercial.
                if (assetsDataClass.getLoan_type() != null && assetsDataClass.getLoan_type() == 2) {//组合贷款
                    lilayout_shangdai.setVisibility(View.GONE);
                    lilayout_zuhedai.setVisibility(View.VISIBLE);
                    // Amounts are shown with two decimals through getdecimal2point.
                    layoutshangdaiYuE.setTextViewMid("" + StringUtil.getdecimal2point(assetsDataClass.getLoan()));
                    layoutgongjijYuE.setTextViewMid("" + StringUtil.getdecimal2point(assetsDataClass.getLoan_fund()));
                    // loan_time stays 0 when no term is stored, so the rate displays below then
                    // use the first base-rate entry.
                    int loan_time=0;
                    if (assetsDataClass.getLoan_time()!= null) {
                        loan_time = assetsDataClass.getLoan_time();
                        layoutzuheqixian.setPostionAndTXT(loan_time);
                        // Keeping zuhe_qixianPosition in step means a later rate change recomputes
                        // against the loaded term, not the default 3.
                        zuhe_qixianPosition = loan_time;
                        Log.d("test", "loan_time " + loan_time);
                    }
                    if (assetsDataClass.getLoan_rate()!= null) {
                        layoutshangdaililv.setPostionAndTXT(assetsDataClass.getLoan_rate());
                        zuhe_shangye_lilvPosition = assetsDataClass.getLoan_rate();
                        // Example: with a stored term of 3 and a commercial rate position of 0,
                        // the display shows base[3] times factor[0].
                        float lilv_normal = Float.parseFloat(items_fangdai_shangye_daikuan_lilv_number[loan_time]);
                        float lilv_discount = Float.parseFloat(items_shangye_daikuan_lilv_float_number[assetsDataClass.getLoan_rate()]);
                        String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                        layoutshangdaililv.setTvMid(showLilvNumber);
                    }
                    if (assetsDataClass.getLoan_fund_rate()!= null) {
                        layoutgongjijlilv.setPostionAndTXT(assetsDataClass.getLoan_fund_rate());
                        zuhe_gongjijin_lilvPosition = assetsDataClass.getLoan_fund_rate();
                        float lilv_normal = Float.parseFloat(items_fangdai_gongjijin_daikuan_lilv_number[loan_time]);
                        float lilv_discount = Float.parseFloat(items_gongjijin_daikuan_lilv_float_number[assetsDataClass.getLoan_fund_rate()]);
                        String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                        layoutgongjijlilv.setTvMid(showLilvNumber);
                    }
                    // Setting daikuanPosition makes changeLilvShow take its combined branch on the
                    // next picker change.
                    daikuanPosition = 2;//组合贷款
                } else if (assetsDataClass.getLoan_type() != null && assetsDataClass.getLoan_type()== 0) {//公积金
                    lilayout_shangdai.setVisibility(View.VISIBLE);
                    lilayout_zuhedai.setVisibility(View.GONE);
                    // The list is switched to fund rates before the stored position is selected in
                    // it.
                    layoutlilv.setListData(arrgongjijlilv);
                    // For a fund loan the single amount shows loan_fund; the commercial branch
                    // below shows loan instead.
                    layoutYuE.setTextViewMid("" + StringUtil.getdecimal2point(assetsDataClass.getLoan_fund()));
                    int loan_time =0;
                    if (assetsDataClass.getLoan_time()!= null) {
                        loan_time = assetsDataClass.getLoan_time();
                        layoutqixian.setPostionAndTXT(loan_time);
                        // qixianPosition is used by changeLilvShow for both single-loan types, so
                        // it is set here as well as in the commercial branch.
                        qixianPosition = loan_time;
                    }
                    if (assetsDataClass.getLoan_fund_rate()!= null) {
                        layoutlilv.setPostionAndTXT(assetsDataClass.getLoan_fund_rate());
                        lilvPosition = assetsDataClass.getLoan_fund_rate();
                        float lilv_normal = Float.parseFloat(items_fangdai_gongjijin_daikuan_lilv_number[loan_time]);
                        float lilv_discount = Float.parseFloat(items_gongjijin_daikuan_lilv_float_number[assetsDataClass.getLoan_fund_rate()]);
                        String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                        layoutlilv.setTvMid(showLilvNumber);
                    }
                    daikuanPosition = 0;//公积金
                } else {//商贷
                    lilayout_shangdai.setVisibility(View.VISIBLE);
                    lilayout_zuhedai.setVisibility(View.GONE);
                    layoutlilv.setListData(arrstringlilv);
                    layoutYuE.setTextViewMid("" + StringUtil.getdecimal2point(assetsDataClass.getLoan()));
                    int loan_time =0;
                    if (assetsDataClass.getLoan_time()!= null) {
                        loan_time = assetsDataClass.getLoan_time();
                        layoutqixian.setPostionAndTXT(loan_time);
                        qixianPosition = loan_time;
                    }
                    if (assetsDataClass.getLoan_rate()!= null) {
                        layoutlilv.setPostionAndTXT(assetsDataClass.getLoan_rate());
                        lilvPosition = assetsDataClass.getLoan_rate();
                        float lilv_normal = Float.parseFloat(items_fangdai_shangye_daikuan_lilv_number[loan_time]);
                        float lilv_discount = Float.parseFloat(items_shangye_daikuan_lilv_float_number[assetsDataClass.getLoan_rate()]);
                        String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                        layoutlilv.setTvMid(showLilvNumber);
                    }
                    daikuanPosition = 1;//商贷

                }

            } else {
                // With no record, the commercial layout is the default: loan type 1, term 3, and
                // rate 0 on each list.
                layoutlilv.setListData(arrstringlilv);
                layouthuaikuan.setPostionAndTXT(0);
                layoutdaikuan.setPostionAndTXT(1);
                layoutqixian.setPostionAndTXT(3);
                layoutlilv.setPostionAndTXT(0);
                // Shows the base entry at index 3 directly, without the factor, matching the
                // default qixianPosition of 3.
                layoutlilv.setTvMid(items_fangdai_shangye_daikuan_lilv_number[3]);
                layoutzuheqixian.setPostionAndTXT(3);
                layoutshangdaililv.setPostionAndTXT(0);
                layoutgongjijlilv.setPostionAndTXT(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String getTitleName() {
        // A type_view outside the three cases leaves the title empty.
        String title = "";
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
        // With the combined panel shown, the fund amount is checked only if the commercial amount
        // passed, because && short-circuits.
        return lilayout_shangdai.isShown() ? !edit_is_empty(layoutYuE.getEditText(), "贷款金额不能为空") : !edit_is_empty(layoutshangdaiYuE.getEditText(), "商贷金额不能为空") && !edit_is_empty(layoutgongjijYuE.getEditText(), "公积金贷款金额不能为空");
    }

    @Override
    public void onchangeItem(int position) {

    }

    @Override
    public void onchangeItem(int position, int type) {
        // Each case first stores the new position, then refreshes the rate display from the stored
        // positions.
        switch (type) {
            case TYPE_DAIKUAN:
                daikuanTypePos = position;

                // Position 2 shows the combined panel; 0 and 1 share the single panel but use
                // different rate lists.
                if (2 == position) {
                    lilayout_shangdai.setVisibility(View.GONE);
                    lilayout_zuhedai.setVisibility(View.VISIBLE);
                } else if(position ==0)//公积金利率
                {
                    lilayout_shangdai.setVisibility(View.VISIBLE);
                    lilayout_zuhedai.setVisibility(View.GONE);
                    layoutlilv.setListData(arrgongjijlilv);
                }else {
                    lilayout_shangdai.setVisibility(View.VISIBLE);
                    lilayout_zuhedai.setVisibility(View.GONE);
                    layoutlilv.setListData(arrstringlilv);
                    lilvPosition = 0;
                }
                // All rate positions reset to 0, because a position in the previous list may mean
                // a different factor, or be out of range, in the new one.
                daikuanPosition = position;
                lilvPosition = 0;
                zuhe_gongjijin_lilvPosition = 0;
                zuhe_shangye_lilvPosition = 0;
                // The lists' own positions are what onclickHold sends, so they are reset too.
                layoutlilv.setPostionAndTXT(0);
                layoutshangdaililv.setPostionAndTXT(0);
                layoutgongjijlilv.setPostionAndTXT(0);
                // In the combined case this type matches neither combined rate type, so both
                // combined rates are refreshed.
                changeLilvShow(TYPE_DAIKUAN);
                break;
            case TYPE_QIXIAN: {
                // Only the single-panel term changes; the rate position is kept, so the shown rate
                // becomes base[new term] times the same factor.
                qixianPosition = position;
                changeLilvShow(TYPE_QIXIAN);
                break;
            }
            case TYPE_LILV: {
                lilvPosition = position;
                changeLilvShow(TYPE_LILV);
                break;
            }
            case TYPE__ZUHE_QIXIAN: {
                // The combined term is shared by both sides, so both combined rates are refreshed.
                zuhe_qixianPosition = position;
                changeLilvShow(TYPE__ZUHE_QIXIAN);
                break;
            }
            case TYPE_ZUHE_LILV_SHANGYE: {
                zuhe_shangye_lilvPosition = position;
                changeLilvShow(TYPE_ZUHE_LILV_SHANGYE);
                break;
            }
            case TYPE_ZUHE_LILV_GONGJIJIN: {
                zuhe_gongjijin_lilvPosition = position;
                changeLilvShow(TYPE_ZUHE_LILV_GONGJIJIN);
                break;
            }


        }
    }

    // Shown rate = base rate for the selected term multiplied by the selected discount factor
    public void changeLilvShow(int type) {

        // daikuanPosition, not the panel visibility, picks the arrays here, so it must already
        // hold the new loan type when this runs.
        if (daikuanPosition == 0) {//公积金
            float lilv_normal = Float.parseFloat(items_fangdai_gongjijin_daikuan_lilv_number[qixianPosition]);
            float lilv_discount = Float.parseFloat(items_gongjijin_daikuan_lilv_float_number[lilvPosition]);
            // String.valueOf on the float product does no rounding, so the shown text can carry
            // extra float digits.
            String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
            layoutlilv.setTvMid(showLilvNumber);
        } else if (daikuanPosition == 1) {//商贷
            float lilv_normal = Float.parseFloat(items_fangdai_shangye_daikuan_lilv_number[qixianPosition]);
            float lilv_discount = Float.parseFloat(items_shangye_daikuan_lilv_float_number[lilvPosition]);
            String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
            layoutlilv.setTvMid(showLilvNumber);
        } else {
            // A commercial rate change leaves the fund display alone, and a fund rate change
            // leaves the commercial display alone; term and loan-type changes refresh both.
            if (type != TYPE_ZUHE_LILV_SHANGYE) {
                float lilv_normal = Float.parseFloat(items_fangdai_gongjijin_daikuan_lilv_number[zuhe_qixianPosition]);
                float lilv_discount = Float.parseFloat(items_gongjijin_daikuan_lilv_float_number[zuhe_gongjijin_lilvPosition]);
                String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                layoutgongjijlilv.setTvMid(showLilvNumber);
            }
            if (type != TYPE_ZUHE_LILV_GONGJIJIN) {
                float lilv_normal = Float.parseFloat(items_fangdai_shangye_daikuan_lilv_number[zuhe_qixianPosition]);
                float lilv_discount = Float.parseFloat(items_shangye_daikuan_lilv_float_number[zuhe_shangye_lilvPosition]);
                String showLilvNumber = String.valueOf(lilv_normal * lilv_discount);
                layoutshangdaililv.setTvMid(showLilvNumber);
            }
        }
    }

}
