/*
 * Drives the main screen. It holds the four tab fragments and remembers which tab index was last
 * requested, so that state can be saved. A broadcast receiver registered in the constructor and
 * unregistered in onDestory records when the screen goes off. When the device is unlocked at least
 * 10 seconds later, it opens gesture verification. Force-exit events either set a flag that
 * callers read, or clear the user and show a dialog that leads to the login or register screen.
 */
package com.selravo.cgj.presenter.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.activity.MainActivity;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.GlobalBroadcastReceiver;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.BroadcastFilter;
import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.fragment.AnalyzsFragment;
import com.selravo.cgj.fragment.AssetsFragment;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.BillFragment;
import com.selravo.cgj.gesture.GestureVerifyActivity;
import com.selravo.cgj.observer.ScreenStateObservable;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.view.MainActivityView;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.SPUtils;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivtyPresenter extends BasePresenter<MainActivityView, GeneralModel> implements BroadcastFilter {
    /**
     * Tab fragments by index: 0 assets, 1 analysis, 2 bills, 3 account.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private BaseFragment mCurrentFragment;
    private boolean isForceExit = false;
    /**
     * The tab index last passed to getFragment, saved in onSaveInstanceState.
     */
    private int mIndex = 0;
    /**
     * Time the screen went off, in milliseconds, while a gesture check is due; 0 means no check is
     * pending.
     */
    private long mStartTime;
    //当前的Activity
    private Activity mActivity;
    private GlobalBroadcastReceiver mReceiver;

    public MainActivtyPresenter(MainActivityView activeView) {
        super(activeView);
        setModel(new GeneralModel());
        getActiveView().initView();
        mActivity = (MainActivity) activeView;
        mReceiver = new GlobalBroadcastReceiver(mActivity, this);
        // The receiver stays registered until onDestory unregisters it.
        mActivity.registerReceiver(mReceiver, getFilter());
    }

    public void initFragment() {
        // The assets tab is the current fragment from the start.
        mCurrentFragment = new AssetsFragment();
        AnalyzsFragment analyzsFragment = new AnalyzsFragment();
        BillFragment billFragment = new BillFragment();
        AccountFragment mineFragment = new AccountFragment();
        mFragments.add(mCurrentFragment);
        mFragments.add(analyzsFragment);
        mFragments.add(billFragment);
        mFragments.add(mineFragment);
    }

    /**
     * Rebuilds the tab list after a restore. The restored fragments come in the order they were
     * first added, so each one takes the place of the new tab fragment of its class; tabs never
     * shown before get new fragments.
     */
    public void setFragments(List<Fragment> fragments) {
        initFragment();
        for (Fragment fragment : fragments) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (fragment != null && mFragments.get(i).getClass() == fragment.getClass()) {
                    mFragments.set(i, (BaseFragment) fragment);
                }
            }
        }
    }

    public void setFragment(BaseFragment fragment) {
        mCurrentFragment = fragment;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Stores the flag and the last requested tab index, so the activity can restore the tabs
        // and the selection.
        outState.putBoolean("isAddFragment", true);
        outState.putInt("index", mIndex);
    }

    @Override
    public IntentFilter getFilter() {
        // All five actions are passed to ScreenStateObservable; only screen-off and user-present
        // also drive the gesture check here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_USER_BACKGROUND);
        filter.addAction(Intent.ACTION_USER_FOREGROUND);
        return filter;
    }

    /**
     * 双击时交给资产界面处理
     */
    public void onDoubleClick() {
        if (mCurrentFragment instanceof AssetsFragment) {
            ((AssetsFragment) mCurrentFragment).onDoubleClick();
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onEventMainThread(EventCenter event) {
        super.onEventMainThread(event);
        switch (event.getCode()) {
            case Cons.EB_FORCE_EXIT:
                // Type 1 only sets the force-exit flag. Types 2 and 3 show the sign-out dialog
                // with different messages. Any other type is ignored.
                int type = (int) event.getData();
                if (type == 1) {
                    isForceExit = true;
                } else if (type == 2) {
                    showAccountInfoErrorDialog(R.string.account_info_check_error);
                } else if (type == 3) {
                    showAccountInfoErrorDialog(R.string.account_info_time_out);
                }
                break;
        }
    }

    private void showAccountInfoErrorDialog(int contentRes) {
        // The user is cleared before the dialog is shown, so the app is already signed out while
        // the message is on screen.
        UserInfoUtils.getIns().setUser(null);
        Activity activity = ViewManager.getIns().getLastActivity();
        CustomPositionDialog dialog = new CustomPositionDialog(activity, R.string.exit_prompt, contentRes, 0, R.string.sure, null);
        // Touching outside cannot close the dialog, so it has to be dismissed through its button,
        // and dismissing it always leads on to toAccountLogin.
        dialog.setCanCancelByOut(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                toAccountLogin();
            }
        });
        dialog.show();
    }

    private void toAccountLogin() {
        // Activities above the main one are closed before the login or register screen opens on
        // top of it.
        ViewManager.getIns().popToMainActivity();
        int presenter;
        if (isToLogin()) {//去登录界面
            presenter = BaseCommonChildPresenter.PRESENTER_LOGIN;
        } else {
            presenter = BaseCommonChildPresenter.PRESENTER_REGISTER;
        }
        Intent intent = new Intent(mActivity, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("presenter", BaseCommonChildPresenter.PRESENTER_LOGIN);
        // This second put under the key "presenter" replaces the one before it, so the chosen
        // presenter is the value sent.
        intent.putExtra("presenter", presenter);
        mActivity.startActivity(intent);
    }

    /**
     * 判断是去登录还是去注册
     *
     * @return true 去登录
     * false 去注册
     */
    private boolean isToLogin() {
        SPUtils sp = new SPUtils(mActivity);
        // A missing "have_account" preference counts as false, which means register.
        return sp.getValue("have_account", false);
    }

    public boolean isForceExit() {
        return isForceExit;
    }

    public void setForceExit(boolean forceExit) {
        isForceExit = forceExit;
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        if (StringUtil.isNotEmpty(action)) {
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    screenOff();
                    break;
                case Intent.ACTION_USER_PRESENT:
                    toCheckGesture();
                    break;
            }
        }
        ScreenStateObservable.getIns().onReceive(intent);
    }

    private void screenOff() {
        Activity tempActivity = ViewManager.getIns().getActivity(GestureVerifyActivity.class.getName());
        // The time is recorded only when no gesture verification screen is already open and both
        // the gesture lock and assets visibility are on.
        if (tempActivity == null && UserInfoUtils.getIns().isGestureLocked() && UserInfoUtils.getIns().isAssetsVisible()) {
            mStartTime = System.currentTimeMillis();
        }
    }

    private void toCheckGesture() {
        int appState = AppUtil.getAppState(mActivity);
        // 应用在前台且锁屏超过10秒时验证手势密码
        if ((appState == AppUtil.APP_STATE_RUNNING_FOREGROUND) && (mStartTime != 0) && (System.currentTimeMillis() - mStartTime >= 10000L) && UserInfoUtils.getIns().isAssetsVisible()) {
            mStartTime = 0;
            startVerifyLockPattern();
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        mActivity.unregisterReceiver(mReceiver);
    }

    public void startVerifyLockPattern() {
        // Verification opens only while the gesture lock is enabled.
        if (UserInfoUtils.getIns().isGestureLocked()) {
            Intent intent = new Intent(mActivity, GestureVerifyActivity.class);
            mActivity.startActivity(intent);
        }
    }

    public BaseFragment getFragment(int index) {
        // Records the index before the lookup; an index outside 0 to 3 makes List.get throw.
        mIndex = index;
        return mFragments.get(index);
    }
}
