/*
 * Shows the feedback screen. On first visibility it creates and registers a
 * FeedBackFragmentPresenter, has it initialise the views, and from then on forwards clicks to it.
 * Unlike the other screens here, it styles the navigation bar itself instead of asking the
 * presenter.
 */
package com.selravo.cgj.fragment.mine;

import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.mine.FeedBackFragmentPresenter;
import com.selravo.cgj.presenter.view.mine.FeedBackFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 意见反馈
 */

public class FeedBackFragment extends BaseFragment implements FeedBackFragmentView, View.OnClickListener {

    private final String TAG = "FeedBackFragment";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_feedback;
    }

    private FeedBackFragmentPresenter mPresenter ;
    @Override
    protected void onFirstUserVisible() {

        mPresenter = new FeedBackFragmentPresenter(this);
        setPresenter(mPresenter);
        // initView runs only once, on first visibility, after the presenter is registered with the
        // base fragment.
        mPresenter.initView();
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Looks the id up in the activity's hierarchy with an unchecked cast to the caller's type.
        return (T) mActivity.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        mPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // The bar is cleared and rebuilt with the back icon and title on every call. life_cycle is
        // ignored.
        navigationBar.clear();
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(getString(R.string.feed_back));
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        switch (viewId){
            // Only View.NO_ID, the back icon, finishes the activity. Every id is still reported as
            // handled, because the method always returns true.
            case View.NO_ID:
                mActivity.finish();
                break;
        }
        return true;
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
