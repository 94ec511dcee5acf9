/*
 * Provides a row pairing a title with a BankEditText, both configured from EditItemAttrs. The hint
 * falls back to "请输入" when no hint attribute is given. getEdittextString returns the typed digits
 * without the spaces the field inserts.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.StringUtil;

/**
 * 银行卡输入 item
 */
public class EditBankCardLayout extends LinearLayout{
	 private TextView tvLeft;
	 private BankEditText editText;
	 private String txtLeft;
	 private String edHintTxt;
	 
	 public EditBankCardLayout(Context context) {
			this(context,null);
			
		}
		
		public EditBankCardLayout(Context context,AttributeSet attrs) {
			this(context,attrs,0);
		}
		
		public EditBankCardLayout(Context context,AttributeSet attrs,int defStyle) {
			super(context, attrs, defStyle);
			TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.EditItemAttrs);
			txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
			edHintTxt = typedArray.getString(R.styleable.EditItemAttrs_ei_hint);
			typedArray.recycle();
			initView(context);
		}
		
		private void initView(Context context){
			 View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ed_info_bankcard_layout, this);
			 afterView(view);
		}
		
		private void afterView(View view){
			 tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
			 // The cast requires the inflated layout to hold a BankEditText under this id.
			 editText = (BankEditText) view.findViewById(R.id.ed_layout_info_bankcard);
			 
			 if(!StringUtil.isEmpty(txtLeft)){
		    	    tvLeft.setText(txtLeft);
		    	}
			 if(StringUtil.isNotEmpty(edHintTxt)){
				  editText.setHint(edHintTxt);
			 } else {
				  editText.setHint("请输入");
			 }
		}
		
		
		/**
		 * 返回不带空格的编辑框中的字符串
		 * @return 不带有空格的字符串
		 */
		public String getEdittextString() {
		    String tempString = editText.getText().toString();
		    // Strips the separators the field adds, e.g. "1234 5678 90" becomes "1234567890".
		    tempString = tempString.replaceAll(" ", "");
		    return tempString;
		}
		
        public void setLeftText(String leftText) {
            tvLeft.setText(leftText);
		}
        
        public void setLeftText(int id) {
           // Ids of zero or below are ignored and the title stays unchanged.
           if (id>0) {
            tvLeft.setText(id);
        }
        }
		/**
		 * 设置EdittextBankcard的文字显示
		 * @param string
		 */
		public void setEditTextString(String string) {
        
		   // Null or empty strings are ignored, so this cannot clear the field; the text goes
		   // through the field's watcher and is regrouped.
		   if (StringUtil.isNotEmpty(string)) {
		       editText.setText(string);
        }
		}
		
		public void RequestFocus() {
		   editText.requestFocus();
		}
		
		public void setEditAnable(boolean isAnable) {
		   editText.setEnabled(isAnable);
		   // The icon is removed whether enabling or disabling; it comes back only on the next
		   // text or focus change.
		   editText.setEditTextIcon(null, null, null, null);
		}
		
		public BankEditText getEditText(){
		    return editText;
		}

}
