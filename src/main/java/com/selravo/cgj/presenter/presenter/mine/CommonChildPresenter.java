/*
 * Abstract base joining BasePresenter with the child presenter contract. Subclasses must style the
 * navigation bar and may override onItemSelectListener, whose default returns false for every menu
 * id.
 */
package com.selravo.cgj.presenter.presenter.mine;

import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.IView;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.ui.NavigationBar;

public abstract class CommonChildPresenter<T extends IView, U extends GeneralModel> extends BasePresenter<T, U> implements BaseCommonChildPresenter {

    public CommonChildPresenter(T activeView) {
        super(activeView);
    }

    boolean onItemSelectListener(int menuId) {
        return false;
    }

    abstract void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle);
}
