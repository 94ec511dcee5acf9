package com.selravo.cgj.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * String checks and the display formats of amounts and card numbers.
 */
public class StringUtil {

    private static final double WAN = 10000d;
    private static final double YI = 100000000d;

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Groups a card number by four: "6222021234567890123" gives "6222 0212 3456 7890 123".
     */
    public static String formatBankCard(String cardNumber) {
        if (isEmpty(cardNumber)) {
            return cardNumber;
        }
        String number = cardNumber.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(number.charAt(i));
        }
        return builder.toString();
    }

    /**
     * Masks a card number but its last four digits: "**** **** **** 0123".
     */
    public static String formHideBankCard(String cardNumber) {
        if (isEmpty(cardNumber)) {
            return cardNumber;
        }
        String number = cardNumber.replace(" ", "");
        if (number.length() <= 4) {
            return number;
        }
        return "**** **** **** " + number.substring(number.length() - 4);
    }

    /**
     * An amount with two decimals, in 万 from ten thousand and in 亿 from a hundred million:
     * 1234.5 gives "1234.50", 12345 gives "1.23万", 123456789 gives "1.23亿". The currency
     * unit is left to the caller.
     */
    public static String getFriendNumberWanAndYi(double number) {
        double abs = Math.abs(Double.parseDouble(getdecimal2point(number)));
        if (abs >= YI) {
            return getdecimal2point(number / YI) + "亿";
        }
        if (abs >= WAN) {
            return getdecimal2point(number / WAN) + "万";
        }
        return getdecimal2point(number);
    }

    /**
     * A number rounded half up to two decimals, without grouping: 1234.5 gives "1234.50".
     */
    public static String getdecimal2point(double number) {
        return new BigDecimal(String.valueOf(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
