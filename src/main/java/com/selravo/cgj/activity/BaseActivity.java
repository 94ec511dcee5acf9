package com.selravo.cgj.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.selravo.cgj.R;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.NavigationBarStatus;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.SystemBarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds layout setup, the navigation bar, ButterKnife binding and EventBus registration on top of
 * Base.
 */
public abstract class BaseActivity extends Base {

    public NavigationBar mNavBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = getContentView();
        // A value of 0 or less skips setContentView; LauncherActivity returns 0.
        if (layoutResID > 0) {
            setContentView(layoutResID);
        }

        // The bar is built only when the layout contains R.id.toolbar, so mNavBar may stay null.
        if (needCreateNavigationBar()
                && findViewById(R.id.toolbar) != null) {
            mNavBar = new NavigationBar(this);
            //沉浸式状态栏样式,注意:必须在NavigationBar创建之后设置样式
            immersiStateBar();

            if (needUpdateNavigationBarOnCreate()) {
                //调用导航栏自动处理逻辑
                setNavigationBarStatus(this);
                mNavBar.inflateMenu(onCreateMenu());
                updateNavigationBarStyle(mNavBar, CURRENT_LIFE_CYCLE_ON_CREATE);
            }
        }

        if (isApplyButterKnife()) {
            ButterKnife.bind(this);
        }
        if (isApplyEventBus()) {
            // onDestroy unregisters under the same flag, so the flag must return the same value
            // for the whole lifetime.
            EventBus.getDefault().register(this);
        }
    }

    public void setNavigationBarStatus(NavigationBarStatus listener) {
        mNavBar.setNavigationBarStatus(listener);
    }

    /**
     * Restarts this screen with its own intent. Without animation, the transition is zeroed again
     * after finish, because Base.finish sets its own.
     */
    public void reload(boolean animation) {
        Intent intent = getIntent();
        if (!animation) {
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        finish();
        if (!animation) {
            overridePendingTransition(0, 0);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only when a bar was created in onCreate.
        if (mNavBar != null && needUpdateNavigationBarOnResume()) {
            updateNavigationBarStyle(mNavBar, CURRENT_LIFE_CYCLE_ON_RESUME);
        }
    }

    @Override
    protected void onDestroy() {
        if (isApplyButterKnife()) {
            ButterKnife.unbind(this);
        }
        if (isApplyEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        hideLoadingView(true);
        super.onDestroy();
    }

    /**
     * 是否使用butterKnife
     */
    protected boolean isApplyButterKnife() {
        return true;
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
     * Return a layout id, or 0 for no layout.
     */
    protected abstract int getContentView();

    @Override
    public int[] onCreateMenu() {
        return new int[0];
    }

    private void immersiStateBar() {
        //状体栏沉浸式
        SystemBarHelper.immersiveStatusBar(this);
        //动态设置toolbar高度
        SystemBarHelper.setHeightAndPadding(this, mNavBar.getToolBar());
    }
}
