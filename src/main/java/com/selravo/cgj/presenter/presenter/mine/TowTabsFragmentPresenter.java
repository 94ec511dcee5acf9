/*
 * A generic two-tab presenter that forwards view setup, clicks, item selection, navigation-bar
 * styling and tab titles to the inner presenter held in mPresenter. initView must be called first,
 * because it casts mPresenter and stores it in mTabPresenter; any other method called before that
 * hits a null field.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.view.View;

import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.mine.TwoTabsFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class TowTabsFragmentPresenter<T extends GeneralModel>
        extends ItemCommonPresenter<TwoTabsFragmentView,T> {


    private TowTabsFragmentPresenter mTabPresenter;
    public TowTabsFragmentPresenter(TwoTabsFragmentView activeView) {
        super(activeView);
    }

    @Override
    public void initView() {
        // mPresenter must itself be a TowTabsFragmentPresenter, or this cast throws.
        mTabPresenter = (TowTabsFragmentPresenter)mPresenter;
        mTabPresenter.initView();
    }

    @Override
    public boolean onItemSelectListener(int type) {
        return mTabPresenter.onItemSelectListener(type);
    }

    @Override
    public void action(View v) {
        mTabPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        mTabPresenter.updateNavigationBarStyle(navigationBar, life_cycle);
    }

    /**
     * The left and right tab titles come unchanged from the inner presenter.
     */
    public int getLiftTitle() {
        return mTabPresenter.getLiftTitle();
    }

    public int getRightTitle() {
        return mTabPresenter.getRightTitle();
    }
}
