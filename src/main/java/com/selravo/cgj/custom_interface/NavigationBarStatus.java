/*
 * Lets a screen supply menu items, handle item selection, and decide when its navigation bar is
 * restyled.
 */
package com.selravo.cgj.custom_interface;

import com.selravo.cgj.ui.NavigationBar;

public interface NavigationBarStatus {

    /**
     * These three values are passed as currentLifeCycle to updateNavigationBarStyle: 1 in
     * onCreate, 2 in onResume and 3 from a controller.
     */
    public static final int CURRENT_LIFE_CYCLE_ON_CREATE = 1;

    public static final int CURRENT_LIFE_CYCLE_ON_RESUME = 2;

    public static final int CURRENT_LIFE_CYCLE_ON_CONTROLLER = 3;

    /**
     * 创建菜单
     */
    int[] onCreateMenu();

    /**
     * 菜单选择
     */
    boolean onItemSelectListener(int itemId);

    /**
     * 是否需要更新导航状态
     */
    boolean needUpdateNavigationBarOnCreate();

    /**
     * @return true 动态改变  false 保持状态不变
     */
    boolean needUpdateNavigationBarOnResume();

    /**
     * @param currentLifeCycle 在对应的生命周期中更新
     */
    void updateNavigationBarStyle(NavigationBar mNavigationBar, int currentLifeCycle);
}
