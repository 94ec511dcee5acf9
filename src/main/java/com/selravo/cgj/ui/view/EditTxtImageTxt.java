/*
 * A form row with a title on the left, an image in the middle, a text on the right and a bottom
 * divider. The title and the divider's visibility come from XML attributes and are applied once
 * the layout is inflated. The image can be set from a drawable resource, cleared, or loaded from a
 * URL through the shared ImageLoader with the options from ImageUtil.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 左侧标题、中间图片、右侧文字的条目
 */
public class EditTxtImageTxt extends LinearLayout {

	private TextView tvLeft;
	private TextView tvRight;
	private View lineView;
	private ImageView ivMid;
	private String txtLeft;
	/**
	 * From ei_line_gone; false, the default, keeps the divider visible.
	 */
	private boolean isBottomLineGone;
	public EditTxtImageTxt(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.EditItemAttrs);
		txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
		isBottomLineGone = typedArray
				.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
		typedArray.recycle();
		initView(context);
	}

	public EditTxtImageTxt(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditTxtImageTxt(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ed_info_item_textimagetext_layout,
				this);
		afterView(view);
	}

	private void afterView(View view) {
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		tvRight = (TextView) view.findViewById(R.id.tv_layout_info_textmidid);
		ivMid = (ImageView) view.findViewById(R.id.iv_mid);
		lineView = view.findViewById(R.id.lineview_ed_info_lineid);
		// An empty or missing title keeps whatever text the inflated layout holds.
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
	 * Guards against a missing view, so this call does nothing if the layout lacks the text id.
	 */
	public void setTxtRight(String content) {
		if (tvRight != null)
			tvRight.setText(content);
	}

	public TextView getTvRight() {
		return tvRight;
	}

	/**
	 * Has no null guard, and a null argument is shown as "null".
	 */
	public void setTextViewMid(String textInfo) {
		tvRight.setText("" + textInfo);
	}

	public void setIvMidImage(int drawableid) {
		if (ivMid != null)
			ivMid.setImageResource(drawableid);
	}

	/**
	 * Setting a null bitmap removes the current image, leaving the view empty.
	 */
	public void setImageClear() {
		if (ivMid != null)
			ivMid.setImageBitmap(null);
	}

	/**
	 * ImageLoader displays the image asynchronously, so the view may briefly keep its earlier
	 * image until loading finishes.
	 */
	public void setIvMidImage(String urlAll) {
		if (ivMid != null) {
			ImageLoader.getInstance().displayImage(urlAll, ivMid, ImageUtil.getImageOptions());
		}
	}
}
