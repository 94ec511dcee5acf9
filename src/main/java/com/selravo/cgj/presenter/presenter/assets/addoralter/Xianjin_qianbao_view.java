/*
 * Runs the balance form for the cash wallet: a fixed wallet label, an editable balance and a
 * remark. initView binds the three layouts, locks the balance only in the remark-only type, and
 * fills balance and remark from an existing record. onclickHold requires a balance through
 * panduan, parses it, and sends category, balance and remark through apiReq. getRemarkString reads
 * the remark field live, so it only works after initView.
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
import com.selravo.cgj.ui.view.EditTxtImageTxt;
import com.selravo.cgj.utils.StringUtil;

/***
 * 现金钱包
 */
public class Xianjin_qianbao_view extends ModelViewTast {
    /**
     * Display only: initView gives it a fixed image and label, and its content is never read back.
     */
    private EditTxtImageTxt layoutTiaozhengQianbao;//钱包
    private EditInfoItemLayout layoutTiaozhengYuE;             //余额
    private EditMulItemLayout layoutTiaozhengBeizhu;

    public Xianjin_qianbao_view(ZichanFragmentView activeView, Context mActivity) {
        super(activeView, mActivity);
    }


    @Override
    public void onclickHold() {
      // Any exception during the save, such as an unparsable amount, is printed, the user is
      // asked for a correct number, and no request is sent.
      try {
          if (judge()) {
              String yue = layoutTiaozhengYuE.getEditText().getText().toString();
              String beizhu = layoutTiaozhengBeizhu.getEditText().getText().toString();
              // For example, "250.5" parses to 250.5, while "abc" throws and lands in the catch
              // above.
              double jine = Double.parseDouble(yue);
              reqFinanceAdd = new ReqFinanceAdd();
              reqFinanceAdd.setCategory(Cons.CatalogId.xjqb);
              reqFinanceAdd.setBalance(jine);
              // The remark is sent even when empty.
              reqFinanceAdd.setRemark(beizhu);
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
        layoutTiaozhengQianbao = getActiveView().getView(R.id.layout_tiaozheng_qianbao);
        layoutTiaozhengYuE = getActiveView().getView(R.id.layout_tiaozheng_yu_e);
        layoutTiaozhengBeizhu = getActiveView().getView(R.id.layout_tiaozheng_beizhu);

        layoutTiaozhengQianbao.setIvMidImage(R.drawable.assets1);
        layoutTiaozhengQianbao.setTxtRight("现金钱包");

        // Only TYPE_VIEW_EDIT_OLNY_REMARK locks the balance; the remark stays editable in every
        // type.
        switch (type_view) {
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                layoutTiaozhengYuE.setEditAnable(false);
                break;
        }

        if (assetsDataClass != null) {//如果不为null 是填充
            // A positive balance is prefilled with two decimals. Zero, a negative value or null
            // leaves the field blank with focus on it, so a stored 0 shows as empty instead of
            // "0.00".
            if (assetsDataClass.getBalance() != null) {
                if (assetsDataClass.getBalance() > 0) {
                    layoutTiaozhengYuE.getEditText().setText("" + assetsDataClass.getDecimalTwoPoint());
                } else {
                    layoutTiaozhengYuE.getEditText().requestFocus();
                    layoutTiaozhengYuE.setTextViewMid("");
                }
            } else {
                layoutTiaozhengYuE.getEditText().requestFocus();
                layoutTiaozhengYuE.setTextViewMid("");
            }

            if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
                layoutTiaozhengBeizhu.getEditText().setText("" + assetsDataClass.getRemark());
            }


        } else {
            layoutTiaozhengYuE.getEditText().requestFocus();
            layoutTiaozhengYuE.setTextViewMid("");
        }
    }


    @Override
    public void apiReq(Object obj) {
        // Differs from the other forms, which call apiServer(0).
        apiServer(120);
    }

    @Override
    String getRemarkString() {
        return layoutTiaozhengBeizhu.getEditText().getText().toString();
    }


    @Override
    public String getTitleName() {
        String title = "";
        // New and adjust types share the same title; any other type gives an empty string.
        switch (type_view) {
            case TYPE_VIEW_NEW_ADD:
                title = "调整余额";
                break;
            case TYPE_VIEW_EDIT_OLNY_REMARK:
                title = "余额信息";
                break;
            case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
                title = "调整余额";
                break;
        }

        return title;
    }


    /**
     * The balance is the only required field.
     */
    public boolean panduan() {
        boolean valid = false;
        if (!edit_is_empty(layoutTiaozhengYuE.getEditText(), "金额不能为空")) {
            valid = true;
        }
        return valid;
    }
}
