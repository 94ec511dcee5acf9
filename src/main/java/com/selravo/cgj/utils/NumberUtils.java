/*
 * Rounds and formats double and float values: rounding goes through BigDecimal with half-up mode,
 * and the string helpers use String.format or a US currency format.
 */
package com.selravo.cgj.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {

    /**
     * @param num
     * @param digit :保留小数点后多少位
     * @return
     */
    public static double getRetainDecimals(double num, int digit) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 2.675 rounds to 2.68.
        BigDecimal b = BigDecimal.valueOf(num);
        // A negative digit rounds left of the point, for example 123.0 with digit -1 gives 120.0.
        double f1 = b.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }

    /**
     * 保留所有小数点后面的位数
     * @param value
     * @return
     */
    public static double getDoubleValue(double value) {
        // The exact binary expansion parses back to the same double, so value comes back
        // unchanged; NaN or infinity make the BigDecimal constructor throw NumberFormatException.
        double f1 = Double.parseDouble(new BigDecimal(value).toPlainString());
        return f1;
    }

    /**
     * 保留所有小数点后面的位数
     * @param value
     * @return
     */
    public static float getFloatValue(double value) {
        // Parsing the exact expansion as a float rounds to the nearest float, for example 0.1
        // gives 0.1f.
        float f1 = Float.parseFloat(new BigDecimal(value).toPlainString());
        return f1;
    }

    /**
     * @param num
     * @param digit ：保留小数点后多少位
     * @return
     */
    public static float getRetainDecimals(float num, int digit) {
        // The float is widened to its exact binary value, so 2.675f, stored as 2.67499995...,
        // rounds to 2.67 rather than 2.68.
        BigDecimal b = new BigDecimal(num);
        float f1 = b.setScale(digit, BigDecimal.ROUND_HALF_UP).floatValue();
        return f1;
    }

    public static String getInteger(double num) {
        // Formatter rounds half-up, so 2.5 gives "3"; these three helpers use the default locale,
        // so the separator may be a comma.
        return String.format("%.0f", num);

    }

    public static String getTwoDecimals(double num) {
        return String.format("%.2f", num);

    }

    public static String getOneDecimals(double num) {
        return String.format("%.1f", num);

    }


    /**
     * 返回两位小数的格式化后的金额
     * @param num
     * @return
     */
    public static String setMoneyFormat(double num) {
        // The value is rounded once under the US locale so parseDouble accepts it; the currency
        // format then adds grouping, for example 1234.5 becomes "1,234.50" once "$" is removed.
        double parseDouble = Double.parseDouble(String.format(Locale.US, "%.2f", num)) ;
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        String result = format.format(parseDouble).replace("$", "");
        return  result;
    }
}
