/*
 * Drives a form for a record with a name, a balance, a remark and up to three account checkboxes,
 * sent under category Cons.CatalogId.gp. initView binds the widgets, locks fields by type_view,
 * and fills them from an existing FinanceDetailList, decoding its comma-separated open_account
 * codes into checkbox states. onclickHold validates through judge and panduan, encodes the checked
 * boxes back into a comma-separated list of their tags, builds the inherited reqFinanceAdd and
 * calls apiReq, which only calls apiServer(0). initView must run before the other methods, since
 * they read the widget fields it assigns.
 */
package com.selravo.cgj.presenter.presenter.assets.addoralter;

import android.content.Context;
import android.widget.CheckBox;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;
import com.selravo.cgj.ui.view.EditInfoItemLayout;
import com.selravo.cgj.ui.view.EditMulItemLayout;
import com.selravo.cgj.utils.StringUtil;

public class Gupiao_view extends ModelViewTast {
	private EditInfoItemLayout layoutTiaozhengQianbao,layoutTiaozhengYuE;
	private EditMulItemLayout layoutBeizhu;
	private CheckBox checkBoxhushen,checkBoxmeigu,checkBoxganggu;
	public Gupiao_view(ZichanFragmentView activeView, Context mActivity) {
		super(activeView, mActivity);
		
	}
	@Override
	String getRemarkString() {
		// Reads the live remark text, so it works only after initView has bound layoutBeizhu.
		return layoutBeizhu.getEditText().getText().toString();
	}
	@Override
	public void onclickHold() {
		try {
			if(judge()){
				String zhanghu=layoutTiaozhengQianbao.getEditText().getText().toString();
				String yue=layoutTiaozhengYuE.getEditText().getText().toString();
				String beizhu= layoutBeizhu.getEditText().getText().toString();

				// Tags are appended in the fixed order hushen, ganggu, meigu, each followed by a
				// comma; with the first and third boxes checked the builder holds "tagA,tagC,"
				// until the trailing comma is cut.
				StringBuilder open_gupiao=new StringBuilder();
				if(checkBoxhushen.isChecked()){
					open_gupiao.append(checkBoxhushen.getTag().toString()+",");
				}
				if(checkBoxganggu.isChecked()){
					open_gupiao.append(checkBoxganggu.getTag().toString()+",");
				}
				if(checkBoxmeigu.isChecked()){
					open_gupiao.append(checkBoxmeigu.getTag().toString()+",");
				}
				// A passing panduan guarantees at least one checked box, so after judge the
				// builder is never empty here.
				if(StringUtil.isNotEmpty(open_gupiao.toString())){
					open_gupiao.deleteCharAt(open_gupiao.length()-1);
				}
				double jine=Double.parseDouble(yue);
				reqFinanceAdd=new ReqFinanceAdd();
				reqFinanceAdd.setCategory(Cons.CatalogId.gp);
				reqFinanceAdd.setFname(zhanghu);
				reqFinanceAdd.setBalance(jine);
				reqFinanceAdd.setRemark(beizhu);
				reqFinanceAdd.setOpen_account(open_gupiao.toString());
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
		checkBoxhushen= getActiveView().getView(R.id.checkbox_ed_info_layout_hushengu);
		checkBoxmeigu= getActiveView().getView(R.id.checkbox_ed_info_layout_meigu);
		checkBoxganggu= getActiveView().getView(R.id.checkbox_ed_info_layout_ganggu);
		layoutTiaozhengYuE=getActiveView().getView(R.id.layout_gp_yu_e);
		layoutBeizhu= getActiveView().getView(R.id.layout_gp_beizhu);
		
		// Remark-only mode locks the name, all three boxes and the balance; adjust mode locks only
		// the name.
		switch (type_view) {
		case TYPE_VIEW_EDIT_OLNY_REMARK:
			layoutTiaozhengQianbao.setEditAnable(false);
			checkBoxhushen.setEnabled(false);
			checkBoxmeigu.setEnabled(false);
			checkBoxganggu.setEnabled(false);
			layoutTiaozhengYuE.setEditAnable(false);
			break;
		case TYPE_VIEW_TIAOZHENG_ONLY_GOLD_OR_REMARK:
			layoutTiaozhengQianbao.setEditAnable(false);
			break;
		default:
			break;
		}
		if (assetsDataClass!=null) {
			if (StringUtil.isNotEmpty(assetsDataClass.getRemark())) {
				layoutBeizhu.setTextViewMid(assetsDataClass.getRemark());
			}
			if(StringUtil.isNotEmpty(assetsDataClass.getFname())){
				layoutTiaozhengQianbao.setTextViewMid(assetsDataClass.getFname());
			}
			// Codes "0", "1" and "2" check the hushen, ganggu and meigu boxes; any other code is
			// skipped, and boxes are only set here, never cleared.
			String[] openArr = assetsDataClass.getOpen_account().split(",");
			for (int i = 0; i < openArr.length; i++) {
				if(openArr[i].equals("0")){
					checkBoxhushen.setChecked(true);
				}else if(openArr[i].equals("1")){
					checkBoxganggu.setChecked(true);
				}else if(openArr[i].equals("2")){
					checkBoxmeigu.setChecked(true);
				}
			}
			layoutTiaozhengYuE.setTextViewMid(""+assetsDataClass.getDecimalTwoPoint());
		}else{
			// A new record starts with the hushen box checked.
			checkBoxhushen.setChecked(true);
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
			title="新建股票账户";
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
		if(edit_is_empty(layoutTiaozhengQianbao.getEditText(),"开户券商不能为空"))
			return false;

		// At least one of the three boxes must be checked; the name is tested before this and the
		// balance after.
		if(!checkBoxhushen.isChecked()&&!checkBoxganggu.isChecked()&&!checkBoxmeigu
				.isChecked()){
			showToast("请选择一个账户");
			return false;
		}

		if (edit_is_empty(layoutTiaozhengYuE.getEditText(),"金额不能为空"))
			return false;

		return true;
	}
}
