/*
 * Holds the int codes 0, 1 and 2 for a gesture point's normal, selected and wrong drawing states.
 */
package com.selravo.cgj.gesture;

/** 绘制图形时画笔的几种状态 */
public class Constants {
    public static final int POINT_STATE_NORMAL = 0;// 点的未选中状态
    public static final int POINT_STATE_SELECTED = 1;// 点的正常选中状态
    public static final int POINT_STATE_WRONG = 2;// 点的错误状态
}
