/*
 * Shows a titled date row whose middle text opens a DatePickerDialog. Picking a date writes it
 * into that text as year-month-day, ticks the check box and remembers the picked year, month and
 * day for the next opening. Callers can preset bounds with setMinTime and setMaxTime, or use
 * setAddYearMonthDay to store a date relative to today, optionally making it the upper bound and
 * showing it. These setters, showviewDialog and the pick callback share the stored fields, so a
 * bound or preset must be set before the user taps the text to take effect. getsecondTime reads
 * the shown text back as a seconds timestamp.
 */
package com.selravo.cgj.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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

public class EditDateCheckItemLayout extends LinearLayout {
    private Context mcontext;
    private String txtLeft;
    private TextView tvLeft, tvMid;
    private CheckBox checkBox;
    private View lineView;
    private boolean isBottomLineGone;
    /**
     * Picker bounds in milliseconds. Either one is applied only when above 0, and a minTime of 0
     * is replaced by now plus one day when the dialog opens.
     */
    private long maxTime, minTime;//单位毫秒
    private String strCheck = "";//多选选中的数据的内容
    private int theme;
    /**
     * Preset date for the dialog, with msetMonth 0-based as DatePickerDialog expects; read only
     * once setAlready is true.
     */
    private int msetYear;
    private int msetMonth;
    private int msetDay;
    private boolean setAlready;//是否有初始值

    public EditDateCheckItemLayout(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.EditItemAttrs);
        txtLeft = t.getString(R.styleable.EditItemAttrs_ei_title);
        isBottomLineGone = t.getBoolean(R.styleable.EditItemAttrs_ei_line_gone, false);
        t.recycle();
        // (3)初始化View
        initView(context);
    }

    public EditDateCheckItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditDateCheckItemLayout(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ed_info_date_checkbox_layout,
                this);
        afterView(view);
    }

    private void afterView(View view) {
        // DatePickerDialog receives 0 as its theme below API 21, so only Lollipop and later use
        // R.style.DialogTheme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            theme = R.style.DialogTheme;
        } else {
            theme = 0;
        }
        // 初始化控件
        tvLeft = (TextView) view.findViewById(R.id.tv_ed_info_item_title);
        tvMid = (TextView) view.findViewById(R.id.tv_layout_info_textmidid);
        lineView = view.findViewById(R.id.lineview_ed_info_lineid);
        checkBox = (CheckBox) view
                .findViewById(R.id.checkbox_ed_info_layout_right_txt);
        // 通过配置文件初始化
        if (!StringUtil.isEmpty(txtLeft)) {
            tvLeft.setText(txtLeft);
        }
        if (isBottomLineGone) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        tvMid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showviewDialog();

            }
        });
    }

    private void showviewDialog() {
        // After a preset or an earlier pick the dialog opens on that date, otherwise on today. In
        // both branches an unset minTime becomes now plus 86,400,000 ms (one day) and is kept, so
        // later openings reuse that first value unless setMinTime replaces it.
        if (setAlready) {
            if (minTime == 0) {
                minTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
            }
            showDateDialog(msetYear, msetMonth, msetDay, minTime,
                    maxTime);// 显示选择日期dialog
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            if (minTime == 0) {
                minTime = System.currentTimeMillis() + (1000 * 60 * 60 * 24);
            }
            showDateDialog(year, month, dayOfMonth, minTime,
                    maxTime);// 显示选择日期dialog
        }

    }

    /**
     * 设置最大时间
     *
     * @param timemax
     *            MilliSecond单位为毫秒
     */
    public void setMaxTime(long timemax) {

        maxTime = timemax;

    }

    /**
     * 设置最小时间
     *
     * @param timemin
     *            单位为毫秒
     */
    public void setMinTime(long timemin) {

        minTime = timemin;

    }

    /**
     * 设置日期加减
     *
     * @param addyear
     *            年
     * @param addmonth
     *            月
     * @param addday
     *            日
     * @param setMaxTime
     *            是否同时设为最大时间并显示
     */
    public void setAddYearMonthDay(int addyear, int addmonth,
                                   int addday, boolean setMaxTime) {
        // Marks the preset so showviewDialog opens on it instead of today.
        setAlready = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Days are added first, then months, then years; Calendar clamps the day when a month or
        // year step lands in a shorter month, so the order can change the result when starting
        // near a month end.
        if (addday != 0) {
            calendar.add(Calendar.DATE, addday);
        }
        if (addmonth != 0) {
            calendar.add(Calendar.MONTH, addmonth);
        }
        if (addyear != 0) {
            calendar.add(Calendar.YEAR, addyear);
        }
        // Moves the time to the last millisecond of that day (23:59:59.999), so when it is used as
        // maxTime the whole day stays selectable.
        calendar.set(Calendar.HOUR_OF_DAY,
                calendar.getMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE,
                calendar.getMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND,
                calendar.getMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND,
                calendar.getMaximum(Calendar.MILLISECOND));
        Date mdata = calendar.getTime();
        // The date is split from a yyyyMMdd string, and the month is reduced by one to the 0-based
        // form DatePickerDialog takes, so a formatted "03" is stored as 2.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(mdata);
        String y = date.substring(0, 4);
        String m = date.substring(4, 6);
        String d = date.substring(6, 8);
        msetYear = Integer.parseInt(y);
        msetMonth = Integer.parseInt(m) - 1;
        msetDay = Integer.parseInt(d);
        if (setMaxTime) {
            maxTime = calendar.getTimeInMillis();
            // setTxDateString expects seconds, hence the division by 1000.
            setTxDateString(maxTime / 1000);
        }

    }

    /**
     * 显示datedialog
     */
    private void showDateDialog(int myear, int month, int day, long minTime,
                                long maxTime) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext,
                theme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {
                // The text is year-month-day without zero padding, with the month turned from
                // 0-based to 1-based; this is the yyyy-M-d pattern that getsecondTime parses back.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvMid.setText(date);
                checkBox.setChecked(true);
                strCheck = date;
                setAlready = true;
                msetYear = year;
                msetMonth = monthOfYear;
                msetDay = dayOfMonth;
                Logger.d("您选择了：" + year + "年" + (monthOfYear + 1) + "月"
                        + dayOfMonth + "日");
            }
        }, myear, month, day);

        // Bounds are applied only when positive, so a maxTime of 0 leaves the upper end open.
        if (maxTime > 0)
            datePickerDialog.getDatePicker().setMaxDate(maxTime);
        // 设置日期最小
        if (minTime > 0)
            datePickerDialog.getDatePicker().setMinDate(minTime);
        datePickerDialog.show();

    }

    public boolean ischecked() {
        return checkBox.isChecked();

    }

    /**
     * 返回选择的时间
     *
     * @return 单位 秒10 timestamp秒
     */
    public Long getsecondTime() {
        // Converts the shown yyyy-M-d text through DateHelper and divides by 1000 to get seconds;
        // an empty text gives null, so callers must handle a null Long.
        if (StringUtil.isNotEmpty(tvMid.getText().toString()))
            return DateHelper.getInstance().formatStrToTimeStamp(
                    tvMid.getText().toString(), "yyyy-M-d") / 1000;
        return null;

    }

    /**
     * 设置是否可以被编辑
     *
     * @param anable
     *            true 可编辑, false 不可编辑
     */
    public void setEditAnable(boolean anable) {
        tvMid.setEnabled(anable);
        checkBox.setEnabled(anable);
    }

    /**
     * 设置选中
     *
     * @param chk
     */
    public void setCheckBox(boolean chk) {
        checkBox.setChecked(chk);

    }

    /**
     * Takes seconds, not milliseconds, and writes the same yyyy-M-d form the picker produces; it
     * leaves the stored year, month and day and the check box unchanged.
     */
    public void setTxDateString(long timesec) {
        String date = DateHelper.getInstance().formatDate(timesec,
                "yyyy-M-d");
        tvMid.setText(date);

    }

    /**
     * 设置明天时间
     */
    public void setTomorrowTXT() {
        // Presets tomorrow for the dialog, then shows now plus 86,400 seconds (one day) as text,
        // without setting maxTime.
        this.setAddYearMonthDay(0, 0, 1, false);
        setTxDateString(System.currentTimeMillis() / 1000 + 24 * 60 * 60);

    }

}
