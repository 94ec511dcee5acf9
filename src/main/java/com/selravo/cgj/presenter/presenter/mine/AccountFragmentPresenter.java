/*
 * Outer presenter for the personal settings fragment that does no work of its own: view setup,
 * clicks, navigation bar styling and menu selection are each passed straight to the child held in
 * mPresenter, so a child must be set before any of these is called.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.view.View;

import com.selravo.cgj.presenter.model.mine.AccountFragmentModel;
import com.selravo.cgj.presenter.view.mine.AccountFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 个人设置 fragmentPresenter
 */

public class AccountFragmentPresenter extends ItemCommonPresenter<AccountFragmentView,AccountFragmentModel> {
    
    public AccountFragmentPresenter(AccountFragmentView view) {
        super(view);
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
        mPresenter.updateNavigationBarStyle(navigationBar,life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
       return mPresenter.onItemSelectListener(viewId);
    }
}
