/*
 * A form row with a title on the left, a checkbox on the right and a bottom divider. The title and
 * the divider's visibility come from the ei_title and ei_line_gone attributes, read once in the
 * constructor and applied after the layout is inflated. Callers then read or set the checkbox
 * state and can disable it.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.StringUtil;

/**
 * 左侧标题、右侧复选框的条目
 */
public class EditTxtCheckItemLayout extends LinearLayout {

	private TextView tvLeft;
	private CheckBox checkBox;
	private Context mcontext;
	private View lineView;
	private String txtLeft;
	private boolean isBottomLineGone;

	public EditTxtCheckItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mcontext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.EditItemAttrs);
		txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
		// With the default of false, the bottom divider is shown.
		isBottomLineGone = typedArray
				.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
		typedArray.recycle();
		initView(context);
	}

	public EditTxtCheckItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditTxtCheckItemLayout(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ed_info_text_checkbox_layout, this);
		afterView(view);
	}

	/**
	 * The views are looked up after inflation, so the attribute values read in the constructor
	 * must already be stored in the fields.
	 */
	private void afterView(View view) {
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		lineView = view.findViewById(R.id.lineview_ed_info_lineid);
		checkBox = (CheckBox) view.findViewById(R.id.checkbox_ed_info_layout_right_txt);
		// An empty or missing title keeps the text from the inflated layout.
		if (!StringUtil.isEmpty(txtLeft)) {
			tvLeft.setText(txtLeft);
		}
		if (isBottomLineGone) {
			lineView.setVisibility(GONE);
		} else {
			lineView.setVisibility(VISIBLE);
		}

	}

	/**
	 * Reads the checkbox's current state directly; no copy is held in this class.
	 */
	public boolean ischecked(){
		return checkBox.isChecked();
	}


	/**
	 * Sets the checkbox state from code, the same state ischecked later returns.
	 */
	public void setCheckBox(boolean check) {
		checkBox.setChecked(check);
	}

	/**
	 * Disables only the checkbox; the title and divider stay as they are.
	 */
	public void setEditAnable(boolean editAnable) {
		checkBox.setEnabled(editAnable);
	}
}
