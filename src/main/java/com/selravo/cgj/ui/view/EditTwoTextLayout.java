/*
 * A row that inflates a title and a right-hand text view, then fills the title from the ei_title
 * attribute. Public setters change the title, the right text and whether the right text is
 * enabled, and a getter exposes the right text view to callers.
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

public class EditTwoTextLayout extends LinearLayout {
	private TextView tvLeft;
	private TextView tvRight;

	private String txtLeft;

	public EditTwoTextLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Only the left title is read here. An empty value keeps the inflated text.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.EditItemAttrs);
		txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
		typedArray.recycle();
		initView(context);
	}

	public EditTwoTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditTwoTextLayout(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.ed_info_item_two_text_layout, this);
		afterView(view);
	}

	private void afterView(View view) {
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		tvRight = (TextView) view.findViewById(R.id.tv_layout_info_textmidid);
		if (!StringUtil.isEmpty(txtLeft)) {
			tvLeft.setText(txtLeft);
		}
	}

	/**
	 * Overwrites the title every time, even with null or empty content.
	 */
	public void setLeftText(String content) {
		tvLeft.setText(content);
	}

	public void setLeftText(int resid) {
		// A resid of 0 or less means no resource, and the title stays unchanged.
		if (resid > 0)
			tvLeft.setText(resid);
	}

	public void setTextViewMid(String textInfo) {
		// A null argument is shown as the text "null", because "" + null yields that string.
		tvRight.setText("" + textInfo);
	}

	public TextView getTvRight(){
		return tvRight;
	}


	/**
	 * Toggles the enabled state of the right text view only.
	 */
	public void setEditAnable(boolean editAnable) {
		tvRight.setEnabled(editAnable);
	}



}
