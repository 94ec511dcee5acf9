/*
 * Drives a form for a record with a name, a balance and a remark, sent under category
 * Cons.CatalogId.jj, bound to the same layout_gp_* view ids that Gupiao_view uses. initView binds
 * the three widgets, locks fields by type_view and fills them from an existing FinanceDetailList;
 * onclickHold validates, fills the inherited reqFinanceAdd and calls apiReq, which only calls
 * apiServer(0). initView must run first, as the other methods read the fields it assigns.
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

public class Jijin_view extends ModelViewTast {
	private EditInfoItemLayout layoutTiaozhengQianbao,layoutTiaozhengYuE;
	private EditMulItemLayout layoutBeizhu;
	public Jijin_view(ZichanFragmentView activeView, Context mActivity) {
		super(activeView, mActivity);
		
	}
	@Override
	String getRemarkString() {
		return layoutBeizhu.getEditText().getText().toString();
	}
	@Override
	public void onclickHold() {
		try {
			if(judge()){
				String zhanghu=layoutTiaozhengQianbao.getEditText().getText().toString();
				String yue=layoutTiaozhengYuE.getEditText().getText().toString();
				String beizhu= layoutBeizhu.getEditText().getText().toString();
				// The remark is sent as typed, even when empty; a non-numeric balance lands in the
				// catch, and nothing is sent.
				double jine=Double.parseDouble(yue);
				reqFinanceAdd=new ReqFinanceAdd();
				reqFinanceAdd.setCategory(Cons.CatalogId.jj);
				reqFinanceAdd.setFname(zhanghu);
				reqFinanceAdd.setBalance(jine);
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
		layoutTiaozhengQianbao= getActiveView().getView(R.id.layout_gp_name);
		layoutTiaozhengYuE=getActiveView().getView(R.id.layout_gp_yu_e);
		layoutBeizhu= getActiveView().getView(R.id.layout_gp_beizhu);
		
		switch (type_view) {
		// Remark-only mode locks the name and the balance; adjust mode locks only the name.
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			layoutTiaozhengQianbao.setEditAnable(false);
			layoutTiaozhengYuE.setEditAnable(false);
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			layoutTiaozhengQianbao.setEditAnable(false);
			break;
		default:
			break;
		}
		// Nothing is prefilled for a new record.
		if (assetsDataClass!=null) {
			if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
				layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
			}
			if(StringUtil.isNotEmpty(assetsDataClass.getFname())){
				layoutTiaozhengQianbao.setTextViewMid(assetsDataClass.getFname());
			}
			layoutTiaozhengYuE.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
		}
	}
	@Override
	public void apiReq(Object obj) {
		apiServer(0);
	}
	@Override
	public String getTitleName() {
		String title="";
		switch (type_view) {
		case TYPE_VIEW_NEW_ADD:
			title="新增基金账户";
			break;
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			title="余额信息";
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			title="调整余额";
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

		// Only the balance is required; an empty name passes and is sent as an empty string.
		if (edit_is_empty(layoutTiaozhengYuE.getEditText(),"金额不能为空"))
			return false;

		return true;
	}
}
