package com.selravo.cgj.ui.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Date picker dialog that picks only a year and a month. The day field of the picker is hidden;
 * the listener still receives the day that was preset.
 */
public class DatePickDialogYearMonth extends DatePickerDialog {

    public DatePickDialogYearMonth(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        hideDayField();
    }

    /**
     * The day spinner is found by its system id name. Calendar-style pickers have none, and are
     * left as they are.
     */
    private void hideDayField() {
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View dayView = getDatePicker().findViewById(dayId);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }
}
