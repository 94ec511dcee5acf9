package com.selravo.cgj.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

/**
 * 自定义类
 */
public class TextViewUtil {

    /**
     * @param context 上下文
     * @param txt1    文本内容1
     * @param style1  文本样式1
     * @param txt2    文本内容2
     * @param style2  文本样式2
     * @return 竖排
     */
    public static SpannableStringBuilder setStrStyle(Context context, String txt1, int style1, String txt2, int style2) {
        // txt1 must be non-null because its length sets the span bounds; a null txt2 becomes the
        // text "null".
        SpannableStringBuilder str = new SpannableStringBuilder();
        String ns = txt1 + "\n" + txt2;
        str.append(ns);

        //两段文字分别使用各自的样式，跳过中间的换行符
        str.setSpan(new TextAppearanceSpan(context,
                style1), 0, txt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The newline at index txt1.length() is left unstyled, e.g. "ab"+"\n"+"cde" styles 0–2 and
        // 3–6.
        str.setSpan(new TextAppearanceSpan(context,
                style2), txt1.length() + 1, ns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }


    /**
     * @param context 上下文
     * @param txt1    文本内容1
     * @param style1  文本样式1
     * @param txt2    文本内容2
     * @param style2  文本样式2
     * @return 横排
     */
    public static SpannableStringBuilder setStrStyleHorizontal(Context context, String txt1, int style1, String txt2, int style2) {
        SpannableStringBuilder str = new SpannableStringBuilder();
        String ns = txt1 + txt2;
        str.append(ns);

        //两段文字分别使用各自的样式
        str.setSpan(new TextAppearanceSpan(context,
                style1), 0, txt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no separator the spans meet, e.g. "ab"+"cde" styles 0–2 and 2–5.
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge unstyled.
        str.setSpan(new TextAppearanceSpan(context,
                style2), txt1.length(), ns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return str;
    }
}
