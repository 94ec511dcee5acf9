/*
 * Drives a form for a record with a name, an amount, an optional interest, a start date, a
 * reminder date and a remark, sent under category Cons.CatalogId.jckx. initView binds the six
 * widgets, locks the name in both non-new modes, and fills the fields from an existing
 * FinanceDetailList or with defaults of today and tomorrow. On save, onclickHold validates through
 * judge and panduan, fills the inherited reqFinanceAdd and hands off through apiReq, which only
 * calls apiServer(0). Every widget field stays null until initView runs, so it must come first.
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

public class Jiechukuan_view extends ModelViewTast {
	private EditInfoItemLayout layoutfname,layoutblance,layoutlixi;
	private EditDateCheckItemLayout layouttixing;
	private EditOnlyDateItemLayout layoutjiechu;
	private EditMulItemLayout layoutBeizhu;
	public Jiechukuan_view(ZichanFragmentView activeView, Context mActivity) {
		super(activeView, mActivity);
	}

	@Override
	String getRemarkString() {
		// Returns null; onclickHold takes the remark straight from layoutBeizhu.
		return null;
	}

	@Override
	public void onclickHold() {
		// A non-numeric amount or interest lands in the catch below, which asks for a correct
		// number and sends nothing.
		try {
			if(judge()){
				String fname=layoutfname.getEditText().getText().toString();
				String yue=layoutblance.getEditText().getText().toString();
				String lixi=layoutlixi.getEditText().getText().toString();
				String beizhu= layoutBeizhu.getEditText().getText().toString();

				double jine=Double.parseDouble(yue);
				reqFinanceAdd=new ReqFinanceAdd();
				reqFinanceAdd.setCategory(Cons.CatalogId.jckx);
				reqFinanceAdd.setFname(fname);
				reqFinanceAdd.setBalance(jine);
				// Interest is parsed and set only when its text is non-empty, so a blank interest
				// leaves the request's interest untouched.
				if(StringUtil.isNotEmpty(lixi)){
					double lixid=Double.parseDouble(lixi);
					reqFinanceAdd.setInterest(lixid);
				}
				// The flag is 1 for a checked reminder box and 0 otherwise; the reminder time
				// below is sent in both cases.
				if(layouttixing.ischecked()){
					reqFinanceAdd.setAlert_time_setting(1);
				}else{
					reqFinanceAdd.setAlert_time_setting(0);
				}
				reqFinanceAdd.setAlert_time(layouttixing.getsecondTime());
				reqFinanceAdd.setUse_time(layoutjiechu.getsecondTime());
				reqFinanceAdd.setRemark(beizhu);
				// apiReq ignores this argument; the request is otherwise held only in the
				// inherited reqFinanceAdd field assigned above.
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
		layoutfname= getActiveView().getView(R.id.layout_jiekuan_minzi);
		layoutblance= getActiveView().getView(R.id.layout_jiekuan_jin_e);
		layoutlixi= getActiveView().getView(R.id.layout_jiekuan_lixi);
		layoutjiechu= getActiveView().getView(R.id.layout_jiekuan_start_time);
		layouttixing= getActiveView().getView(R.id.layout_jiekuan_info_notice_date);
		layoutBeizhu= getActiveView().getView(R.id.layout_jiekuan_beizhu);
		
		// Both non-new modes lock only the name field; the amount, interest, dates and remark stay
		// editable.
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
			layoutblance.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
			// Interest is shown only when present and above zero, so a zero interest leaves the
			// field blank.
			if (assetsDataClass.getInterest()!=null&&assetsDataClass.getInterest()>0) {
				layoutlixi.setTextViewMid(assetsDataClass.getDecimalTwoPointInterest());
			}
			// A missing or non-positive start date leaves the field as the widget sets it up.
			if (assetsDataClass.getUse_time()!=null&&assetsDataClass.getUse_time().intValue()>0) {
				layoutjiechu.setTxDateString(assetsDataClass.getUse_time());
			}
			// The reminder box is only checked here, never cleared.
			if (assetsDataClass.getAlert_time_setting()!=null&&assetsDataClass.getAlert_time_setting()==1) {
				layouttixing.setCheckBox(true);
			}
			if (assetsDataClass.getAlert_time()!=null) {
				layouttixing.setTxDateString(assetsDataClass.getAlert_time());
			}
			if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
				layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
			}
		}else{
			// A new record starts on today, with the reminder set to tomorrow and checked.
			layoutjiechu.setTodayTXT();
			layouttixing.setTomorrowTXT();
			layouttixing.setCheckBox(true);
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
			title = "新建借款";
			break;
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			title = "余额信息";
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			title = "调整借款信息";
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

		// Order is name, amount, start date text, reminder time, then date order; the first
		// failure shows its message and stops the rest.
		if (edit_is_empty(layoutfname.getEditText(), "姓名不能为空"))
			return false;

		if (edit_is_empty(layoutblance.getEditText(), "金额不能为空"))
			return false;

		if (StringUtil.isEmpty(layoutjiechu.getTvMid().getText().toString())) {
			showToast("请选择借出时间");
			return false;
		}

		// Required even when the reminder box is unchecked, since ischecked is not consulted here.
		Long alertTime = layouttixing.getsecondTime();
		if (alertTime==null) {
			showToast("请设置到期提醒时间");
			return false;
		}

		if (layouttixing.getsecondTime()!=null&&layoutjiechu.getsecondTime()!=null) {
			// Only a reminder strictly earlier than the start fails: a start of 500 with a
			// reminder of 499 is rejected, while both at 500 passes.
			if (layouttixing.getsecondTime()<layoutjiechu.getsecondTime()) {
				showToast("到期提醒不得早于借出时间");
				return false;
			}
		}

		return true;

	}
}
