/*
 * Inflates a row with a title and a multi-line EditText and fills both from the styled attributes;
 * every accessor acts on that one EditText.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.StringUtil;

/**
 * A titled multi-line input. It reads only the title and the hint from EditItemAttrs.
 */
public class EditMulItemLayout extends LinearLayout {

	private String txtLeft, edHintTxt;
	private TextView tvLeft;
	private EditText editText;

	public EditMulItemLayout(Context context, AttributeSet atts,
			int defStyleAttr) {
		super(context, atts, defStyleAttr);
		TypedArray t = context.obtainStyledAttributes(atts,
				R.styleable.EditItemAttrs);
		txtLeft = t.getString(R.styleable.EditItemAttrs_ei_title);
		edHintTxt = t.getString(R.styleable.EditItemAttrs_ei_hint);
		t.recycle();
		// (3)初始化View
		initView(context);
	}

	public EditMulItemLayout(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public EditMulItemLayout(Context context) {

		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ed_info_item_mul_edittext_layout,
				this);
		afterView(view);

	}

	private void afterView(View view) {
		// 初始化控件
		editText = (EditText) view.findViewById(R.id.ed_layout_info_editid);
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		// 通过配置文件初始化
		if (!StringUtil.isEmpty(txtLeft)) {
			tvLeft.setText(txtLeft);
		}
		// Without an ei_hint the field shows the fixed prompt instead of an empty hint.
		if (StringUtil.isNotEmpty(edHintTxt)) {
			editText.setHint(edHintTxt);
		} else {
			editText.setHint("请输入");
		}

	}

	public EditText getEditText() {
		return editText;

	}

	public void setTextViewMid(String text) {
		// Unlike setRightText, the argument passes through string concatenation before setText.
		editText.setText("" + text);

	}

	/**
	 * Takes a string resource id, not text.
	 */
	public void setLeftText(int resid) {
		tvLeft.setText(resid);

	}

	/**
	 * Returns the same EditText as getEditText.
	 */
	public EditText getRightEdit() {
		return editText;
	}

	public void setRightText(String content) {
		editText.setText(content);

	}
}
