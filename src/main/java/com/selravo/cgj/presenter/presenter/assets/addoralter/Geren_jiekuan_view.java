/*
 * Drives a form for a record with a name, an amount, an optional interest, a start date, a
 * reminder date and a remark, sent under category Cons.CatalogId.grjd. initView binds the six
 * widgets, locks the name outside new-add mode, and fills the fields from an existing
 * FinanceDetailList or with defaults. On save, onclickHold validates through judge and panduan,
 * builds a ReqFinanceAdd in the inherited reqFinanceAdd field and calls apiReq, which only calls
 * apiServer(0). initView has to run first, since every widget field stays null until it does.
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
import com.selravo.cgj.ui.view.EditOnlyDateItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Geren_jiekuan_view extends ModelViewTast {
	private EditInfoItemLayout layoutfname,layoutblance,layoutlixi;
	private EditDateCheckItemLayout layouttixing;
	private EditOnlyDateItemLayout layoutjiechu;
	private EditMulItemLayout layoutBeizhu;
	public Geren_jiekuan_view(ZichanFragmentView activeView, Context mActivity) {
		super(activeView, mActivity);
	}

	@Override
	String getRemarkString() {
        // Returns null instead of reading the remark widget; onclickHold takes the remark straight
        // from layoutBeizhu when it builds the request.
        return null;
	}

	@Override
	public void onclickHold() {
		// Any exception in here, such as a non-numeric amount or interest, ends the save with a
		// request for a correct number, and no request is sent.
		try {
			if(judge()){
				String fname=layoutfname.getEditText().getText().toString();
				String yue=layoutblance.getEditText().getText().toString();
				String lixi=layoutlixi.getEditText().getText().toString();
				String beizhu= layoutBeizhu.getEditText().getText().toString();

				double jine=Double.parseDouble(yue);
				reqFinanceAdd=new ReqFinanceAdd();
				reqFinanceAdd.setCategory(Cons.CatalogId.grjd);
				reqFinanceAdd.setFname(fname);
				reqFinanceAdd.setBalance(jine);

				// Interest is optional: with empty text setInterest is never called, so the
				// request keeps whatever a fresh ReqFinanceAdd holds.
				if(StringUtil.isNotEmpty(lixi)){
					double lixid=Double.parseDouble(lixi);
					reqFinanceAdd.setInterest(lixid);
				}
				// The flag is sent as 1 when the reminder box is checked and 0 otherwise; the
				// reminder time below is sent in both cases.
				if(layouttixing.ischecked()){
					reqFinanceAdd.setAlert_time_setting(1);
				}else{
					reqFinanceAdd.setAlert_time_setting(0);
				}
				reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
	            reqFinanceAdd.setUse_time(layoutjiechu.getsecondTime());
	            reqFinanceAdd.setRemark(beizhu);
	            // apiReq ignores the object passed here and just calls apiServer(0); the request
	            // is otherwise held only in the inherited reqFinanceAdd field assigned above.
	            apiReq(reqFinanceAdd);
			}
		} catch (Exception e) {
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
		layoutfname= getActiveView().getView(R.id.layout_zichan_chengben);
		layoutblance= getActiveView().getView(R.id.layout_zichan_jiage);
		layoutlixi= getActiveView().getView(R.id.layout_zichan_);
		layoutjiechu= getActiveView().getView(R.id.layout_yinhang_jiechu_time);
		layouttixing= getActiveView().getView(R.id.layout_yinhang_tixing);
		layoutBeizhu= getActiveView().getView(R.id.layout_zichan_beizhu);

		// Both non-new modes lock only the name; this method leaves amount, interest, dates and
		// remark editable.
		switch (type_view) {
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			layoutfname.setEditAnable(false);
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			layoutfname.setEditAnable(false);
			break;
		default:
			break;
		}
		if (assetsDataClass!=null) {
			if (StringUtil.isNotEmpty(assetsDataClass.getFname())) {
				layoutfname.setTextViewMid(assetsDataClass.getFname());
			}
			// The amount is always filled, but interest only when present and above zero, so a
			// zero interest leaves that field blank.
			layoutblance.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
			if (assetsDataClass.getInterest()!=null&&assetsDataClass.getInterest()>0) {
				layoutlixi.setTextViewMid(""+assetsDataClass.getDecimalTwoPointInterest());
			}
			if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
				layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
			}

			if (assetsDataClass.getUse_time()!=null) {
				layoutjiechu.setTxDateString(assetsDataClass.getUse_time());
			}

			// The reminder box is only ever checked here, never cleared, so a stored setting other
			// than 1 keeps the widget's own initial state.
			if (assetsDataClass.getAlert_time_setting()!=null&&assetsDataClass.getAlert_time_setting()==1) {
				layouttixing.setCheckBox(true);
			}

			if (assetsDataClass.getAlert_time()!=null) {
				layouttixing.setTxDateString(assetsDataClass.getAlert_time());
			}
		}else{
			// A new record starts on today, with the reminder checked and set to tomorrow.
			layoutjiechu.setTodayTXT();
			layouttixing.setCheckBox(true);
			layouttixing.setTomorrowTXT();
		}
	}
	@Override
	public void apiReq(Object obj) {
		apiServer(0);
	}

	@Override
	public String getTitleName() {
		String title = "";
		switch (type_view) {
		case TYPE_VIEW_NEW_ADD:
			title = "新建个人借款";
			break;
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			title = "个人借款信息";
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			title = "调整个人借款";
			break;
		default:
			break;
		}
		return title;
	}
	
	/**
	 * 添加 编辑 信息判断
	 */
	public boolean panduan() {

		// Checks run as name, amount, start date, reminder time, then date order; the first
		// failure shows its message and stops the rest.
		if (edit_is_empty(layoutfname.getEditText(), "借款人不能为空"))
			return false;

		if (edit_is_empty(layoutblance.getEditText(), "借入金额不能为空"))
			return false;

		if (StringUtil.isEmpty(layoutjiechu.getTvMid().getText().toString())) {
			showToast("请选择借出时间");
			return false;
		}

		// The reminder time is required even when its box is unchecked, because ischecked is not
		// consulted here.
		Long alertTime = layouttixing.getsecondTime();
		if (alertTime==null) {
			showToast("请设置到期提醒时间");
			return false;
		}

		if (layouttixing.getsecondTime()!=null&&layoutjiechu.getsecondTime()!=null) {
			// Only a reminder strictly earlier than the start fails: a start of 1000 with a
			// reminder of 900 is rejected, while 1000 and 1000 passes.
			if (layouttixing.getsecondTime()<layoutjiechu.getsecondTime()) {
				showToast("到期提醒不得早于借出时间");
				return false;
			}
		}

		return true;

	}
}
