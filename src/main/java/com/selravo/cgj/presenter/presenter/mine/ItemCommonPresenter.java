/*
 * Abstract presenter base that keeps its child presenter as an ItemCommonPresenter so subclasses
 * can forward work to it, and makes both navigation-bar hooks public and abstract.
 */
package com.selravo.cgj.presenter.presenter.mine;

import com.selravo.cgj.presenter.IView;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.ui.NavigationBar;

public abstract class ItemCommonPresenter<T extends IView, U extends GeneralModel> extends CommonChildPresenter<T, U> {
    /**
     * Set only through setChildPresenter. The cast throws ClassCastException if the child is not
     * an ItemCommonPresenter.
     */
    public ItemCommonPresenter mPresenter;

    public ItemCommonPresenter(T t) {
        super(t);
    }

    @Override
    public void setChildPresenter(CommonChildPresenter presenter) {
        super.setChildPresenter(presenter);
        mPresenter = (ItemCommonPresenter) presenter;
    }

    @Override
    public abstract boolean onItemSelectListener(int viewId);

    @Override
    public abstract void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle);

}
