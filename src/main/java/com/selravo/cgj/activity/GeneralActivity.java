package com.selravo.cgj.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.selravo.cgj.R;
import com.selravo.cgj.common.FragmentFactory;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.ui.NavigationBar;

/**
 * Hosts one fragment chosen by the "fragment_type" extra. The whole extras bundle becomes its
 * arguments.
 */
public class GeneralActivity extends BaseActivity {

    private BaseFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unboxing cast: a missing key throws NullPointerException, and a non-Integer value
            // throws ClassCastException.
            int type = (int) bundle.get("fragment_type");
            FragmentFactory factory = new FragmentFactory();
            mFragment = factory.create(type);
            // When the factory gives null, the screen stays empty.
            if (mFragment != null) {
                mFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.ll_content, mFragment)
                        .show(mFragment)
                        .commit();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_general;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The fragment sees the key first. Returning true consumes it and skips the activity's
        // handling.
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
