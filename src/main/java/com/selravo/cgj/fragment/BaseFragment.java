package com.selravo.cgj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.NavigationBarStatus;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.IPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有fragment的基类: 布局, ButterKnife, EventBus, presenter生命周期以及导航栏控制
 * The host is a BaseActivity (MainActivity shows/hides its tabs, GeneralActivity and
 * AssetsAddActivity hold one fragment). onFirstUserVisible runs once, the first time the fragment
 * is shown with its view attached, and only then does the fragment take over the navigation bar.
 */
public abstract class BaseFragment extends Fragment implements NavigationBarStatus {

    protected BaseActivity mActivity;
    private IPresenter mPresenter;
    /**
     * Set once onFirstUserVisible has run; the bar is not styled before that, because the
     * subclasses build their presenters there.
     */
    private boolean isFirstVisibleDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy unregisters under the same flag, so it must not change over the lifetime.
        if (isApplyEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewLayoutID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is already in the activity's container here. A fragment added hidden waits for
        // onHiddenChanged(false).
        if (!isHidden()) {
            firstUserVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onUserInvisible();
        } else {
            // A re-shown tab is restyled by MainActivity through getNavigationBarStatusController.
            firstUserVisible();
        }
    }

    private void firstUserVisible() {
        if (!isFirstVisibleDone) {
            isFirstVisibleDone = true;
            onFirstUserVisible();
            if (needUpdateNavigationBarOnCreate()) {
                getNavigationBarStatusController();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
        // Hidden tabs of MainActivity are resumed as well; they must not restyle the shared bar.
        if (isFirstVisibleDone && !isHidden() && mActivity.mNavBar != null
                && needUpdateNavigationBarOnResume()) {
            updateNavigationBarStyle(mActivity.mNavBar, CURRENT_LIFE_CYCLE_ON_RESUME);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isApplyEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }

    /**
     * Makes this fragment the status of the activity's bar, so nav icon (View.NO_ID) and menu
     * clicks reach onItemSelectListener, and lets it style the bar. Does nothing before the first
     * visible call.
     */
    public void getNavigationBarStatusController() {
        if (!isFirstVisibleDone || mActivity.mNavBar == null) {
            return;
        }
        mActivity.setNavigationBarStatus(this);
        mActivity.mNavBar.inflateMenu(onCreateMenu());
        updateNavigationBarStyle(mActivity.mNavBar, CURRENT_LIFE_CYCLE_ON_CONTROLLER);
    }

    /**
     * The presenter gets onCreate at once, then this fragment's resume, pause and destroy.
     */
    public void setPresenter(IPresenter presenter) {
        mPresenter = presenter;
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
    }

    /**
     * Called by GeneralActivity before its own key handling; true consumes the key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mPresenter != null && mPresenter.onKeyUp(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            ((BasePresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPresenter != null) {
            ((BasePresenter) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showLoadingView(boolean isCancel) {
        mActivity.showLoadingView(isCancel);
    }

    public void hideLoadingView(boolean immediately) {
        mActivity.hideLoadingView(immediately);
    }

    public void showToast(String msg) {
        mActivity.showToast(msg);
    }

    /**
     * 是否使用 eventBus
     */
    protected boolean isApplyEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events are dropped before reaching subclasses.
        if (eventCenter == null) {
            return;
        }
        onEventComing(eventCenter);
    }

    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * 第一次对用户可见时调用, 只调用一次
     */
    protected abstract void onFirstUserVisible();

    /**
     * 被隐藏时调用
     */
    protected void onUserInvisible() {

    }

    protected abstract int getContentViewLayoutID();

    @Override
    public int[] onCreateMenu() {
        return new int[0];
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return true;
    }

    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }
}
