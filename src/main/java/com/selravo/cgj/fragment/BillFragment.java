/*
 * Bill navigation page that shows a refreshable list layout driven by BillFragmentPresenter,
 * created on first visibility. Its navigation bar is cleared and animated from full height down to
 * toolbar height, then given the bill title. Every menu id is reported as handled without action.
 */
package com.selravo.cgj.fragment;

import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.presenter.presenter.BillFragmentPresenter;
import com.selravo.cgj.presenter.view.mine.BillFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 账单导航页面fragment
 */
public class BillFragment extends BaseFragment implements BillFragmentView{

    private final String TAG = "BillFragment";

    private BillFragmentPresenter mPresenter;

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_refresh_recycleview;
    }

    @Override
    protected void onFirstUserVisible() {
        mPresenter = new BillFragmentPresenter(this);
        setPresenter(mPresenter);
    }

    @Override
    public <T extends View> T getView(int rid) {
        return (T) mActivity.findViewById(rid);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.clear();
        // Arguments run from the bar's total height to its toolbar height, collapsing any tall
        // header left by the previous page.
        navigationBar.startlayoutAnimation(navigationBar.getTotalHeight(),navigationBar.getToolbarHeight());
        navigationBar.setTitle(R.string.bill_detail);
    }

    @Override
    public boolean onItemSelectListener(int id) {
        return true;
    }

}
