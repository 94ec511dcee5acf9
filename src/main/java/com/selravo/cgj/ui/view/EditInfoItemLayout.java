/*
 * Builds a titled input row from EditItemAttrs that shows one of two ClearEditText fields: a plain
 * one capped at ei_max_length characters, or, when ei_is_number is set, a number field watched as
 * the user types. The watcher keeps the number to one point and two decimals, adds a leading zero
 * to a lone point, drops a leading zero and trims digits until the value is within a limit taken
 * from ei_number_digit or ei_big_number. Its own rewrites go through setThousandSepText, which
 * raises isRun so the resulting text change is skipped once. Setters and getters route to
 * whichever field the number attribute chose.
 */
package com.selravo.cgj.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.StringUtil;

public class EditInfoItemLayout extends LinearLayout {

	private String txtLeft, edHintTxt, txtRight;
	private TextView tvLeft, tvRight;
	private ClearEditText editText;
	private View lineView;
	private boolean isBottomLineGone, isEditNumber, isBitNumber;
	private int maxLength;
	/**
	 * Default upper limits are 100,000,000 when ei_big_number is set and 10,000,000 otherwise;
	 * ei_number_digit overrides both.
	 */
	private static final float numBig = 10000.0f * 10000;
	private static final float numSmall = 1000.0f * 10000;
	private float numberjudge;// 设置超过该条件不能输入
	private ClearEditText editNumber;
	/**
	 * Set just before the watcher writes its own text, and cleared by the next onTextChanged,
	 * which then returns without checks.
	 */
	private boolean isRun = false;// 判断是否正在执行代码
	/**
	 * Digits of the integer limit: a value n above 0 makes the limit 10^n, so 3 gives 1000, while
	 * 0 keeps the default.
	 */
	private int numberdigit;

	public EditInfoItemLayout(Context context, AttributeSet atts,
			int defStyleAttr) {
		super(context, atts, defStyleAttr);
		TypedArray t = context.obtainStyledAttributes(atts,
				R.styleable.EditItemAttrs);
		txtLeft = t.getString(R.styleable.EditItemAttrs_ei_title);
		edHintTxt = t.getString(R.styleable.EditItemAttrs_ei_hint);
		txtRight = t.getString(R.styleable.EditItemAttrs_ei_right_text);
		isBottomLineGone = t.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
		isEditNumber = t.getBoolean(R.styleable.EditItemAttrs_ei_is_number, false);
		isBitNumber = t.getBoolean(R.styleable.EditItemAttrs_ei_big_number, false);
		numberdigit = t.getInteger(R.styleable.EditItemAttrs_ei_number_digit, 0);
		// Defaults to 10 characters and limits only the plain field.
		maxLength = t.getInteger(R.styleable.EditItemAttrs_ei_max_length, 10);
		t.recycle();
		// (3)初始化View
		initView(context);
	}

	public EditInfoItemLayout(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	public EditInfoItemLayout(Context context) {

		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ed_info_item_linearlayout, this);
		afterView(view);

	}

	private void afterView(View view) {
		// 初始化控件
		tvRight = (TextView) view.findViewById(R.id.tv_ed_info_layout_right_txt);
		editText = (ClearEditText) view.findViewById(R.id.ed_layout_info_editid);
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		editNumber = (ClearEditText) view
				.findViewById(R.id.ed_layout_info_editid_isnumber);
		lineView = view.findViewById(R.id.lineview_ed_info_lineid);
		// 通过配置文件初始化
		if (!StringUtil.isEmpty(txtLeft)) {
			tvLeft.setText(txtLeft);
		}
		int right10 = getContext().getResources().getDimensionPixelSize(
				R.dimen.text_size_10);
		int right16 = getContext().getResources().getDimensionPixelSize(
				R.dimen.text_size_16);
		int left15 = getContext().getResources().getDimensionPixelSize(
				R.dimen.text_size_15);
		// With right-hand unit text the fields get the smaller text_size_10 right padding and the
		// unit text carries text_size_16; without it the fields take text_size_16 themselves.
		if (StringUtil.isNotEmpty(txtRight)) {
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText(txtRight);
			tvRight.setPadding(0, 0, right16, 0);
		} else {
			tvRight.setVisibility(View.GONE);
		}
		if (StringUtil.isNotEmpty(txtRight)) {
			editText.setPadding(left15, 0, right10, 0);
			editNumber.setPadding(left15, 0, right10, 0);
		} else {
			editText.setPadding(left15, 0, right16, 0);
			editNumber.setPadding(left15, 0, right16, 0);
		}
		if (isEditNumber) {
			editText.setVisibility(View.GONE);
			editNumber.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.VISIBLE);
			editNumber.setVisibility(View.GONE);
			editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});//设置最大长度
		}

		if (StringUtil.isNotEmpty(edHintTxt)) {
			if (isEditNumber) {
				editNumber.setHint(edHintTxt);
			} else {
				editText.setHint(edHintTxt);
			}
		} else {
			// Without an ei_hint the visible field falls back to the fixed prompt.
			if (isEditNumber) {
				editNumber.setHint("请输入");
			} else {
				editText.setHint("请输入");
			}
		}
		if (isBottomLineGone) {
			lineView.setVisibility(View.GONE);
		} else {
			lineView.setVisibility(View.VISIBLE);
		}
		
		if (isBitNumber) {
			numberjudge = numBig;
		} else {
			numberjudge = numSmall;
		}
		// 根据条件设置最高输入位数
		if (numberdigit > 0) {
			numberjudge = (float) Math.pow(10, numberdigit);
		}
		if (isEditNumber) {

			editNumber.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// Skips the change caused by setThousandSepText and clears the flag, so the
					// next user edit is checked.
					if (isRun) {
						isRun = false;
						return;
					}
					try {
						// 判断整数位不识零开头多余1位,
						// 在判断第一位为小数点时自动补零，判断两位小数超过两位数首位为0第二位不为小数时去掉首位0
						if (s.toString().contains(".")) {
							// 已有小数点时再输入小数点，去掉新输入的小数点
							String StrOne = s.toString().trim()
									.substring(0, s.length() - 1);
							// A second point typed at the end is removed, so "1.5." becomes "1.5";
							// this check needs at least three characters.
							if (!"".equals(StrOne) && StrOne.contains(".")
									&& s.length() > 2
									&& s.toString().trim().endsWith(".")) {
								s = s.toString().trim()
										.substring(0, s.length() - 1);
								setThousandSepText(s);
								setSelection(s.length());
								return;
							}
							// More than two digits after the point are cut: "1.234" has 3 digits
							// after index 1, so it becomes "1.23".
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								setThousandSepText(s);
								setSelection(s.length());
							}
						}
						// A lone point becomes "0.", with the cursor placed after it at position
						// 2.
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							setThousandSepText(s);
							setSelection(2);
						}
						// A leading zero not followed by a point is dropped, so "05" becomes "5",
						// and the pass ends.
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1
								&& !s.toString().substring(1, 2).equals(".")) {
							s = s.toString().trim().substring(1);
							setThousandSepText(s);
							setSelection(s.length());
							return;
						}
						if (!"".equals(s.toString().trim())
								&& !s.toString().startsWith("0")) {
							// Over the limit, digits are dropped from the end of the integer part
							// until it is within, and the fraction is kept. With limit 1000,
							// "1000.5" becomes "100.5". Text starting with "0" skips this check.
							while (Float.parseFloat(s.toString()) > numberjudge) {
								if (s.toString().contains(".")) {
									String strBeforePoiont = s.toString()
											.trim().substring(
													0,
													s.toString().trim()
															.indexOf("."));
									String strAfterPoiont = s.toString()
											.trim()
											.substring(
													s.toString().trim()
															.indexOf("."),
													s.length());
									strBeforePoiont = strBeforePoiont
											.trim()
											.substring(
													0,
													strBeforePoiont
															.length() - 1);
									s = strBeforePoiont.trim()
											+ strAfterPoiont;
								} else {
									// Without a point the last digit is dropped on each loop: with
									// a limit of 1000, "12345" becomes "1234", then "123".
									s = s.toString().trim()
											.substring(0, s.length() - 1);
								}
								setThousandSepText(s);
								setSelection(s.length());
							}
						}
					} catch (Exception e) {
						// Any exception, such as parseFloat rejecting the text, is printed and the
						// text stays as typed.
						e.printStackTrace();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable editable) {

				}
			});
		}

	}

	/**
	 * Writes s unchanged into the number field after raising isRun, so the watcher ignores this
	 * write.
	 */
	private void setThousandSepText(CharSequence s) {

		isRun = true;
		editNumber.setText(s);
	}

	private void setSelection(int length) {
		editNumber.setSelection(length);
	}

	/**
	 * Writes to the number field when ei_is_number is set, otherwise to the plain field.
	 */
	public void setTextViewMid(String text) {
		if (isEditNumber) {
			editNumber.setText("" + text);
		} else {
			editText.setText("" + text);
		}

	}

	public void setTextViewLeft(String text) {
		tvLeft.setText("" + text);

	}

	public EditText getEditText() {
		// The number attribute decides the field, as in setTextViewMid, whether or not the row is
		// on screen.
		if (!isEditNumber) {
			return editText;
		} else {
			return editNumber;
		}

	}

	/**
	 * 设置是否可以被编辑
	 * 
	 * @param anable
	 *            true 可编辑, false 不可编辑
	 */
	public void setEditAnable(boolean anable) {
		// Only the field chosen by ei_is_number is changed; the hidden one keeps its state.
		if (isEditNumber) {
			editNumber.setEnabled(anable);
			editNumber.setClearDrawableRightGone(anable);
		} else {
			editText.setEnabled(anable);
			editText.setClearDrawableRightGone(anable);
		}

	}

}
