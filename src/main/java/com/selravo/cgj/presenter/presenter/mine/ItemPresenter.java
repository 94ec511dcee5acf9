/*
 * Item screen presenter with an ItemModel that does no work of its own: initView, action,
 * navigation-bar styling and item selection all go to the child presenter. setChildPresenter must
 * be called before any of them, or mPresenter is null and they throw NullPointerException.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.view.View;

import com.selravo.cgj.presenter.model.mine.ItemModel;
import com.selravo.cgj.presenter.view.mine.ItemFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class ItemPresenter extends ItemCommonPresenter<ItemFragmentView, ItemModel> {

    public ItemPresenter(ItemFragmentView view) {
        super(view);
        setModel(new ItemModel());
    }


    @Override
    public void initView() {
        mPresenter.initView();
    }

    @Override
    public void action(View v) {
        mPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        mPresenter.updateNavigationBarStyle(navigationBar, life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        return mPresenter.onItemSelectListener(viewId);
    }

}
