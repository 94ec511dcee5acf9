package com.selravo.cgj.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.assets.ZichanCommonEddFragment;
import com.selravo.cgj.fragment.assets.Zichan_fangdai_detail_Fragment;
import com.selravo.cgj.ui.NavigationBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 资产添加/调整/查看页面
 * Hosts the asset form (ZichanCommonEddFragment, chosen by "fragment_type"), or the mortgage /
 * car-loan repayment detail when "daikuan_fang_che" is true. The whole extras bundle becomes the
 * fragment's arguments. The save button tv_hold belongs to this activity and reaches the form as
 * an EventBus event.
 */
public class AssetsAddActivity extends BaseActivity implements View.OnClickListener {

    private BaseFragment mFragment;
    private int mFragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mFragmentType = bundle.getInt("fragment_type");
            // 房贷车贷的历史记录显示还款详情
            if (bundle.getBoolean("daikuan_fang_che")) {
                mFragment = new Zichan_fangdai_detail_Fragment();
            } else {
                mFragment = new ZichanCommonEddFragment();
            }
            mFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ll_content, mFragment)
                    .show(mFragment)
                    .commit();
        }
        findViewById(R.id.tv_hold).setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_assets_add;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hold:
                // The second steps of the mortgage and car loan forms have their own codes, so the
                // first step's screen below them does not save again.
                int code = Cons.EB_ZICHAN_ADD_CLICK;
                if (mFragmentType == FragmentFactory.FRAGMENT_ASSETS_FANGDAI_INFO2) {
                    code = Cons.EB_ZICHAN_ADD_FANGDAI_CLICK;
                } else if (mFragmentType == FragmentFactory.FRAGMENT_ASSETS_CHEDAI2) {
                    code = Cons.EB_ZICHAN_ADD_CHEDAI_CLICK;
                }
                EventBus.getDefault().post(new EventCenter(code));
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment sees the key first. Returning true consumes it.
        boolean flag = mFragment != null && mFragment.onKeyUp(keyCode, event);
        return flag ? true : super.onKeyUp(keyCode, event);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {

    }

    @Override
    public boolean onItemSelectListener(int itemId) {
        return false;
    }
}
