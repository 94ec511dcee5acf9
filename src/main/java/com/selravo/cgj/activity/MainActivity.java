package com.selravo.cgj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.GfNoticeClass;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.common.TaskService;
import com.selravo.cgj.common.task.TaskAppUpdateEvent;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.MainActivtyPresenter;
import com.selravo.cgj.presenter.view.MainActivityView;
import com.selravo.cgj.ui.NavigationBar;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.QbSdk;

public class MainActivity extends BaseActivity implements MainActivityView, View.OnClickListener {

    private final String TAG = "MainActivity";
    private BaseFragment mCurrentFragment;
    private long mOneClickTime;
    private RadioButton mSelBtn;
    private MainActivtyPresenter mPrestener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int flags = getIntent().getFlags();
        // When an existing task was brought to front, this new instance closes itself. Calling
        // finish inside onCreate goes straight to onDestroy, so onResume never sees the unset
        // presenter.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //强行退出
            finish();
        } else {
            mPrestener = new MainActivtyPresenter(this);
            openNotice(getIntent());
            // Asks for the gesture lock on every fresh start of this screen.
            startVerifyLockPattern();
            setPresenter(mPrestener);

            // 第一次恢复状态是否添加过Fragment，来决定是否添加Fragment，否则不添加
            if (savedInstanceState != null && savedInstanceState.getBoolean("isAddFragment")) {
                mPrestener.setFragments(getSupportFragmentManager().getFragments());
                int index = savedInstanceState.getInt("index");
                mCurrentFragment = mPrestener.getFragment(index);
                mPrestener.setFragment(mCurrentFragment);
                mSelBtn = (RadioButton) ((RadioGroup) getView(R.id.rg_bottom)).getChildAt(index);
            } else {
                mPrestener.initFragment();
                mCurrentFragment = mPrestener.getFragment(0);
                // 启动时自动检查新版本
                startService(new Intent(this, TaskService.class).putExtra("task_type", new TaskAppUpdateEvent(TaskAppUpdateEvent.CHECK_UPDATE_AUTO)));
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // 第一次进来添加的时候，Fragment已经被恢复过了，所以就不用再添加了
            if (!mCurrentFragment.isAdded()) {
                transaction.add(R.id.ll_content, mCurrentFragment);
            }
            transaction.show(mCurrentFragment).commit();

            //预加载X5内核
            if (!QbSdk.isTbsCoreInited()) {
                QbSdk.preInit(this, null);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openNotice(intent);
    }

    // 点击官方活动通知时打开活动页面
    private void openNotice(Intent intent) {
        GfNoticeClass noticeClass = (GfNoticeClass) intent.getSerializableExtra("noticeClass");
        if (noticeClass != null) {
            Intent web = new Intent(this, GeneralActivity.class);
            web.putExtra("fragment_type", FragmentFactory.FRAGMENT_WEB);
            web.putExtra("noticeClass", noticeClass);
            startActivity(web);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so the jump to tab 3 happens once.
        if(mPrestener.isForceExit()){
            mPrestener.setForceExit(false);
            setSelsction(3);
        }
    }

    @Override
    public void initView() {
        // rb_assets starts as the selected tab, matching fragment 0.
        mSelBtn = this.getView(R.id.rb_assets);
        mSelBtn.setOnClickListener(this);

        View rb_analyzs = getView(R.id.rb_analyzs);
        rb_analyzs.setOnClickListener(this);
        View rb_bill = getView(R.id.rb_bill);
        rb_bill.setOnClickListener(this);
        View rb_mine = getView(R.id.rb_mine);
        rb_mine.setOnClickListener(this);
    }

    /**
     * Indexes 4 and above are ignored, and so is the tab already shown. The 150 ms delay runs the
     * switch after the current frame.
     */
    public void setSelsction(int index) {
        if (index < 4) {
            final BaseFragment fragment = mPrestener.getFragment(index);
            if (mCurrentFragment != fragment) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unchecks the old tab by hand before the programmatic click.
                        mSelBtn.setChecked(false);
                        RadioGroup radioGroup = getView(R.id.rg_bottom);
                        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
                        radioButton.setChecked(true);
                        // Goes through onClick so that colors and fragments change exactly as they
                        // do for a tap.
                        onClick(radioButton);
                    }
                }, 150);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Always call the superclass so it can save the view hierarchy state
        mPrestener.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_assets:
            case R.id.rb_analyzs:
            case R.id.rb_bill:
            case R.id.rb_mine:
                // A second tap on the selected tab within 300 ms is a double click. Taps at 1000
                // and 1250 ms count; 1000 and 1400 restart the timer. The time is not reset after
                // a double click.
                if (v == mSelBtn) {
                    if ((System.currentTimeMillis() - mOneClickTime) <= 300) {
                        Logger.d(TAG, "双击啦");
                        mPrestener.onDoubleClick();
                    } else {
                        mOneClickTime = System.currentTimeMillis();
                    }
                } else {
                    mSelBtn.setTextColor(getResources().getColor(R.color.blue_gray));
                    mSelBtn = getView(v.getId());
                    mSelBtn.setTextColor(getResources().getColor(R.color.theme_blue));
                    RadioGroup group = getView(R.id.rg_bottom);
                    // The tab index is the child position in rg_bottom, so the child order must
                    // match the presenter's fragment order.
                    for (int i = 0, len = group.getChildCount(); i < len; i++) {
                        if (mSelBtn == group.getChildAt(i)) {
                            showFragment(i);
                            break;
                        }
                    }
                }
                break;
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so its state survives tab switches.
        transaction.hide(mCurrentFragment);
        mCurrentFragment = mPrestener.getFragment(index);
        mPrestener.setFragment(mCurrentFragment);
        if (!mCurrentFragment.isAdded()) {
            transaction.add(R.id.ll_content, mCurrentFragment);
        } else {
            // An already added fragment only refreshes its navigation bar control.
            mCurrentFragment.getNavigationBarStatusController();
        }
        transaction.show(mCurrentFragment).commit();
        getView(R.id.ll_content).invalidate();
    }

    @Override
    public <T extends View> T getView(int viewId) {
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller.
        return (T) findViewById(viewId);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public boolean needUpdateNavigationBarOnCreate() {
        return false;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // 不处理
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super hands a fragment's own request back to that fragment; every result also goes to
        // the visible fragment.
        super.onActivityResult(requestCode, resultCode, data);
        mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            //返回键退到后台并回到桌面
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    moveTaskToBack(true);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            }
            return super.dispatchKeyEvent(event);
        } catch (Exception e) {
        }
        // Exceptions are swallowed, and the event is reported as handled.
        return true;
    }
}
