/*
 * A form row with a title, a read-only middle text and a bottom divider that can be hidden;
 * tapping the middle text opens a date picker. The ei_year_month attribute chooses between a
 * full-date picker, which writes "yyyy-M-d", and a year-month picker, which writes "yyyy-M". Both
 * pickers store the chosen year, zero-based month and day in the mset fields and raise setAlready,
 * so the next open starts on that date. setMaxTime and setMinTime bound the picker in
 * milliseconds. getsecondTime and getYearMonthOnlyShowSecondTime parse the shown text back to
 * epoch seconds, so they rely on the text formats written here.
 */
package com.selravo.cgj.ui.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 点击直接出日期选择窗口  只读textview
 */
public class EditOnlyDateItemLayout extends LinearLayout {

	private TextView tvLeft;
	private TextView tvMid;
	private Context mcontext;
	private View lineView;
	private String txtLeft;
	private boolean isBottomLineGone;
	/**
	 * From ei_year_month; true picks the year-month dialog and the "yyyy-M" text format.
	 */
	private boolean isshowDateYearMonth;
	/**
	 * Dialog theme for the full-date picker; 0 below Lollipop.
	 */
	private int theme;
	private int msetYear;
	/**
	 * Zero-based month, as Calendar and DatePicker use; read only while setAlready is true.
	 */
	private int msetMonth;
	private int msetDay;
	/**
	 * Once true it never returns to false here, even when setTxDateString or setThisMonthTxt later
	 * change the text.
	 */
	private boolean setAlready=false;
	public EditOnlyDateItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mcontext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.EditItemAttrs);
		txtLeft = typedArray.getString(R.styleable.EditItemAttrs_ei_title);
		isBottomLineGone = typedArray
				.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
		isshowDateYearMonth=typedArray.getBoolean(R.styleable.EditItemAttrs_ei_year_month, false);
		typedArray.recycle();
		initView(context);
	}

	public EditOnlyDateItemLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditOnlyDateItemLayout(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.ed_info_date_layout, this);
		afterView(view);
	}

	private void afterView(View view) {
		// Passing 0 as the theme makes DatePickerDialog use the context's default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			theme= R.style.DialogTheme;
		}else{
			theme=0;
		}
		tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
		tvMid = (TextView) view.findViewById(R.id.tv_layout_info_textmidid);
		lineView = view.findViewById(R.id.lineview_ed_info_lineid);

		if (!StringUtil.isEmpty(txtLeft)) {
			tvLeft.setText(txtLeft);
		}
		if (isBottomLineGone) {
			lineView.setVisibility(GONE);
		} else {
			lineView.setVisibility(VISIBLE);
		}
		// Only the middle text gets a listener, so taps elsewhere in the row open nothing.
		tvMid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showviewDialog();

			}
		});

	}

	/**
	 * Opens the picker on the last stored date, or on today. If no upper bound was set, the first
	 * open fixes mMaxTime to that moment and later opens reuse it, so later days stay out of
	 * range. The lower bound is the one setMinTime stored; 0, the default, means none.
	 */
	private void showviewDialog() {
		if(setAlready){
			int year=msetYear;
			int month=msetMonth;
			int day = msetDay;
			if(mMaxTime==0){
				mMaxTime=System.currentTimeMillis();
			}
			if(!isshowDateYearMonth){
				showDateDialog(year, month, day,minTime, mMaxTime);
			}else{
				showOnlyYearMonthDialog(year, month, day, minTime, mMaxTime);
			}
		}else{
			// Calendar.MONTH is zero-based, which is what the dialog constructor expects, so no
			// adjustment is needed.
			Calendar ca = Calendar.getInstance();
			int year = ca.get(Calendar.YEAR);
			int month = ca.get(Calendar.MONTH);// 获取月份，0表示1月份
			int day = ca.get(Calendar.DAY_OF_MONTH);// 获取当前天数
			if(mMaxTime==0){
				mMaxTime=System.currentTimeMillis();
			}
			if(!isshowDateYearMonth){
				showDateDialog(year, month, day,minTime, mMaxTime);
			}else{
				showOnlyYearMonthDialog(year,month,day,minTime, mMaxTime);
			}
		}
	}

	 private void showDateDialog(final int myear, final int month, final int day,final long minTime,final long maxTime) {
		 
         DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,theme, new DatePickerDialog.OnDateSetListener() {
             @Override
             public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                  // monthOfYear is zero-based, so 1 is added: year Y, monthOfYear 2, day 5 gives
                  // "Y-3-5", with no zero padding, matching the "yyyy-M-d" pattern getsecondTime
                  // parses.
                  String dateStr=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
                  tvMid.setText(dateStr);
                  setAlready=true;
                  msetYear=year;
                  // The raw zero-based month is kept so that reopening passes it straight back to
                  // the dialog.
                  msetMonth=monthOfYear;
                  msetDay=dayOfMonth;
                 Logger.d("您选择了：" + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
             }
         }, myear, month, day);
         
		 // Non-positive bounds are skipped, so a minTime of 0 leaves the picker without a lower
		 // limit.
		 if(maxTime>0){
			 datePickerDialog.getDatePicker().setMaxDate(maxTime);
		 }
		 if(minTime>0){
			 datePickerDialog.getDatePicker().setMinDate(minTime);
		 }
         datePickerDialog.show();
     }
	 
	 /**
	  * Upper bound in epoch milliseconds, the unit DatePicker.setMaxDate takes.
	  */
	 private long mMaxTime;
	 /**
	  * 设置时间上限
	  * @param maxTime
	  */
	 public void setMaxTime(long maxTime) {
		 mMaxTime=maxTime;
	}

	/**
	 * Lower bound in epoch milliseconds for DatePicker.setMinDate; values of 0 or less are
	 * ignored.
	 */
	private long minTime;
	public void setMinTime(long minTime) {
		this.minTime=minTime;
	}


	/**
	 * Parses the middle text with "yyyy-M-d" and divides by 1000 to return epoch seconds; returns
	 * null when the text is empty.
	 */
	public Long getsecondTime() {
		Long time = null;
		if (StringUtil.isNotEmpty(tvMid.getText().toString())) {
			time = DateHelper.getInstance().formatStrToTimeStamp(
					tvMid.getText().toString(), "yyyy-M-d") / 1000;
		}
		return time;
	}

	/**
	 * Formats today as "yyyyMMdd" and slices fixed positions; a month of "03" parses to 3, then 1
	 * is subtracted to get index 2. The text itself is written through setTxDateString.
	 */
	public void setTodayTXT(){
		Date date=new Date();
		SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd");
		final String today = format.format(date);
		final String year = today.substring(0, 4);
		final String month = today.substring(4, 6);
		final String day = today.substring(6, 8);


       msetYear= Integer.parseInt(year);
		msetMonth=Integer.parseInt(month)-1;
		msetDay = Integer.parseInt(day);
		setAlready=true;
		setTxDateString(System.currentTimeMillis() / 1000);
	}

	/**
	 * Takes seconds, not milliseconds, and writes "yyyy-M-d", the format getsecondTime reads back.
	 */
	public void setTxDateString(long seconds) {
		final String time = DateHelper.getInstance().formatDate(seconds, "yyyy-M-d");
		tvMid.setText(time);
	}

	public TextView getTvMid(){
		return tvMid;
	}

	private void showOnlyYearMonthDialog(int myear, int month, int day,  long minTime, long maxTime) {

		// The year-month dialog always uses the Holo light theme, whatever the API level.
		int themeyearmonth=AlertDialog.THEME_HOLO_LIGHT;
		DatePickDialogYearMonth datePickerDialog = new DatePickDialogYearMonth(mcontext, themeyearmonth, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The day is left out of the text, so monthOfYear 2 gives "Y-3"; the day is still
				// stored for reopening.
				String dateStr=year+"-"+(monthOfYear+1);
				tvMid.setText(dateStr);
				setAlready=true;
				msetYear=year;
				msetMonth=monthOfYear;
				msetDay=dayOfMonth;
				Logger.d("您选择了：" + year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
			}
		}, myear, month, day);

		if(maxTime>0){
			datePickerDialog.getDatePicker().setMaxDate(maxTime);
		}
		if(minTime>0){
			datePickerDialog.getDatePicker().setMinDate(minTime);
		}
		datePickerDialog.show();

	}

	/**
	 * Writes only the text; the stored date and setAlready are unchanged, so the next picker opens
	 * on the stored date or today.
	 */
	public void setThisMonthTxt() {
		String  dateinfo=DateHelper.getInstance().formatDate(System.currentTimeMillis()/1000,"yyyy-M");
		tvMid.setText(dateinfo);
	}

	/**
	 * Parses the text with "yyyy-M" and returns epoch seconds, or null when the text is empty.
	 */
	public Long getYearMonthOnlyShowSecondTime() {
		Long time = null;
		if (StringUtil.isNotEmpty(tvMid.getText().toString())) {
			time = DateHelper.getInstance().formatStrToTimeStamp(
					tvMid.getText().toString(), "yyyy-M") / 1000;
		}
		return time;
	}
}
