package com.selravo.cgj.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.bugtags.library.Bugtags;
import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.NavigationBarStatus;
import com.selravo.cgj.gesture.GestureVerifyActivity;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.IPresenter;
import com.selravo.cgj.ui.CustomLoadingDialog;
import com.selravo.cgj.utils.AppUtil;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 这个基类仅封装生命周期基本内容
 */

public abstract class Base extends AppCompatActivity implements NavigationBarStatus {

    public ApiClientV1Async api;
    private IPresenter mPresenter;
    /**
     * App state from AppUtil.getAppState, taken in onStop; the background state is tested below,
     * and every onResume sets it back to foreground.
     */
    private int mState;
    /**
     * Time the app left the foreground. It is set only with a gesture lock on and assets visible;
     * 0 means no timing is pending.
     */
    private long mStartTime;
    private boolean isLoadingShow;
    private CustomLoadingDialog mLoadingDialog;
    private RequestPermission mRequestPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers this activity so ViewManager lookups can find it; onDestroy removes it again
        // without finishing it.
        ViewManager.getIns().push(this);
        // Applies the enter transition chosen by getOverridePendingTransitionMode.
        startAnime();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        //默认竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter's onCreate and the portrait lock both run before the framework's onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // Runs before super.onResume, so the verify screen is started before this screen resumes.
        toCheckGesture();
        super.onResume();
        Bugtags.onResume(this);
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    /**
     * Shows the gesture screen after a background stay of at least 10 000 ms. Leaving at t and
     * coming back at t + 10 000 locks; t + 9 999 does not. The timer and state are reset on every
     * resume, so one return triggers at most one check. Nothing happens while a verify screen
     * already exists.
     */
    private void toCheckGesture() {
        Activity activity = ViewManager.getIns().getActivity(GestureVerifyActivity.class.getName());
        // 应用曾退到后台, 超过10秒回到前台时需要手势验证
        if (activity == null
                && mState == AppUtil.APP_STATE_RUNNING_BACKGROUND
                && UserInfoUtils.getIns().isAssetsVisible()
                && mStartTime != 0
                && (System.currentTimeMillis() - mStartTime) >= 10 * 1000) {
            startVerifyLockPattern();
        }
        mStartTime = 0L;
        mState = AppUtil.APP_STATE_RUNNING_FOREGROUND;
    }

    /**
     * Only launches when a gesture lock is set. Public so screens can ask for it at startup.
     */
    public void startVerifyLockPattern() {
        if (UserInfoUtils.getIns().isGestureLocked()) {
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        Bugtags.onPause(this);
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        // Read before super.onStop, while the app state still reflects this stop.
        mState = AppUtil.getAppState(this);
        Activity activity = ViewManager.getIns().getActivity(GestureVerifyActivity.class.getName());
        if (activity == null
                && mState == AppUtil.APP_STATE_RUNNING_BACKGROUND
                && UserInfoUtils.getIns().isGestureLocked()
                && UserInfoUtils.getIns().isAssetsVisible()) {
            mStartTime = System.currentTimeMillis();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewManager.getIns().popWithoutFinish(this);
        // Removes the loading view at once because the activity is going away.
        hideLoadingView(true);
        if (mPresenter != null) {
            mPresenter.onDestory();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setPresenter(IPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void finish() {
        // The exit transition is set after finish so that it applies to this close.
        super.finish();
        startAnime();
    }

    /**
     * Subclasses return false or null from the hooks below to keep the default system transition.
     */
    private void startAnime() {
        if (toggleOverridePendingTransition() && getOverridePendingTransitionMode() != null) {
            switch (getOverridePendingTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                default:
                    break;
            }
        }
    }

    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT;
    }

    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    protected int getColorPrimary() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so a reference to a color resource is followed and data holds the
        // final color value.
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }

    public enum TransitionMode {
        //左右上下中心消失
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    public void showToast(String msg) {
        if (StringUtil.isNotEmpty(msg)) {
            Toast.showToast(this, msg);
        }
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestSystemPermissions(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * Order of delivery: the listener, then every fragment, then the presenter, then the
     * framework.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (mRequestPermission != null) {
            mRequestPermission.onRequestResult(requestCode, permissions, grantResults);
        }
        //通知fragment
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The fragment list can be null, so it is checked before the loop.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        if (mPresenter != null) {
            ((BasePresenter) mPresenter).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setRequestPermissionListener(RequestPermission requestPermission) {
        mRequestPermission = requestPermission;
    }

    public boolean needCreateNavigationBar() {
        return true;
    }

    @Override
    public boolean needUpdateNavigationBarOnResume() {
        return false;
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return true;
    }

    public interface RequestPermission {
        void onRequestResult(int requestCode, @NonNull String[] permission, @NonNull int[] grantResult);
    }

    /**
     * The flag stops a second show while one is visible. The dialog is built once and reused.
     */
    public void showLoadingView(boolean animatable) {
        if (!isLoadingShow) {
            isLoadingShow = true;
            if (mLoadingDialog == null) {
                mLoadingDialog = CustomLoadingDialog.Builder(this);
            }
            mLoadingDialog.show(animatable);
        }
    }

    /**
     * Does nothing unless shown. immediately=true removes the view at once; otherwise it calls
     * hide.
     */
    public void hideLoadingView(boolean immediately) {
        if (isLoadingShow && mLoadingDialog != null) {
            isLoadingShow = false;
            if (immediately) {
                mLoadingDialog.removeViewImmediate();
            } else {
                mLoadingDialog.hide();
            }
        }
    }
}
