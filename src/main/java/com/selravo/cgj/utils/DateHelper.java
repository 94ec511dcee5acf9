package com.selravo.cgj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting. The instance methods work in seconds, as the server sends times; the static
 * display helpers take milliseconds, except yyyy_MM_dd_HH_mm_ss, which takes a push send time in
 * seconds.
 */
public class DateHelper {

    private static DateHelper mDateHelper;

    private DateHelper() {
    }

    public static DateHelper getInstance() {
        if (mDateHelper == null) {
            synchronized (DateHelper.class) {
                if (mDateHelper == null) {
                    mDateHelper = new DateHelper();
                }
            }
        }
        return mDateHelper;
    }

    /**
     * Formats a time given in seconds with the pattern, e.g. "yyyy-M-d".
     */
    public String formatDate(long seconds, String pattern) {
        return format(seconds * 1000, pattern);
    }

    /**
     * Parses the text with the pattern and returns milliseconds, or 0 when it does not match.
     */
    public long formatStrToTimeStamp(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "2017-05-01 08:30:00" from a time in seconds.
     */
    public static String yyyy_MM_dd_HH_mm_ss(long seconds) {
        return format(seconds * 1000, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "2017" from milliseconds.
     */
    public static String getYear(long millis) {
        return format(millis, "yyyy");
    }

    /**
     * "05-01" from milliseconds.
     */
    public static String getMMdd(long millis) {
        return format(millis, "MM-dd");
    }

    /**
     * "05月01日" from milliseconds.
     */
    public static String getMMMonthddDay(long millis) {
        return format(millis, "MM月dd日");
    }

    /**
     * "2017年05月" from milliseconds.
     */
    public static String getYearMonth(long millis) {
        return format(millis, "yyyy年MM月");
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }
}
