/*
 * Asset-analysis screen whose header and content come from AnalyzsFragmentPresenter. The presenter
 * is created on first visibility. Each time the navigation bar is styled, a tall header view
 * obtained from the presenter is placed into it. The header is built and initialised only once and
 * reused on later restyles. Clicks on two text items are routed to matching presenter handlers.
 */
package com.selravo.cgj.fragment;

import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.presenter.presenter.AnalyzsFragmentPresenter;
import com.selravo.cgj.presenter.view.AnalyzsFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class AnalyzsFragment extends BaseFragment implements AnalyzsFragmentView,View.OnClickListener{

    private final String TAG = "AnalyzsFragment";
    private AnalyzsFragmentPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_analyzs;
    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Cached header view. It stays null until the first navigation-bar styling and is kept so the
     * presenter's view setup runs once.
     */
    private View mTopView;
    @Override
    protected void onFirstUserVisible() {
        mPresenter = new AnalyzsFragmentPresenter(this);
        setPresenter(mPresenter);
    }

    @Override
    public void onClick(View v) {
        // Only the asset-matching and flowability items have handlers. Every other view id falls
        // through and is ignored.
        switch (v.getId()) {
            case R.id.tv_assets_matchimg:
                mPresenter.onClickAssetsMatching();
                break;
            case R.id.tv_flowability:
                mPresenter.onClickFlowability();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // The bar is cleared on every call, so the cached header must be re-added each time.
        navigationBar.clear();
        // Header height comes from a dimension resource and is converted to pixels for the current
        // screen density.
        int layoutHeight = getResources().getDimensionPixelSize(R.dimen.three_hundred_and_fifty_dp);
        if(mTopView==null){
            mTopView = mPresenter.getTopView();
            // The header is added before initView so the presenter's setup can find its child
            // views in the hierarchy.
            navigationBar.addView(mTopView, layoutHeight,true);
            mPresenter.initView();
        }else {
            navigationBar.addView(mTopView, layoutHeight,true);
        }
        navigationBar.setTitle(R.string.assets_increase_trend);
    }

    @Override
    public <T extends View> T getView(int rid) {
        return (T) mActivity.findViewById(rid);
    }

    @Override
    public boolean onItemSelectListener(int id) {
        // Reports every menu id as handled without acting on it.
        return true;
    }

}
