package com.selravo.cgj.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selravo.cgj.R;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.UserInfoUtils;

/**
 * 引导页
 */

public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is loaded before any other screen starts.
        UserInfoUtils.getIns().getCochaUser(this);
        //让启动页睡眠一段时间
        try {
            // Runs on the main thread inside onCreate, so launch is held for 600 ms before
            // MainActivity starts.
            Thread.sleep(600);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(LauncherActivity.this, MainActivity.class);
        intent.putExtra("presenter", BaseCommonChildPresenter.PRESENTER_MINE);
        intent.putExtra("title", getString(R.string.bill_detail));
        intent.putExtra("hide_back", true);
        intent.putExtra("noticeClass", getIntent().getSerializableExtra("noticeClass"));
        startActivity(intent);
        // Finished so back does not return to this page.
        finish();
    }

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {

    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        return false;
    }

    @Override
    public boolean needCreateNavigationBar() {
        // No layout here, so no bar is built.
        return false;
    }
}
