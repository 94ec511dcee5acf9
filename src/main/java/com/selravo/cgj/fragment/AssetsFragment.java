/*
 * Total-assets screen that shows a RecyclerView driven by AssetsPresenter. The presenter is
 * created and initialised on first visibility. It reaches the list, the activity and views back
 * through this fragment's getters. Navigation-bar styling sets a fixed title and lets the
 * presenter fill the header. A double-click trigger reloads data only when the presenter says it
 * is ready.
 */
package com.selravo.cgj.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.selravo.cgj.R;
import com.selravo.cgj.presenter.presenter.AssetsPresenter;
import com.selravo.cgj.presenter.view.zichan.AssetsFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class AssetsFragment extends BaseFragment implements AssetsFragmentView {

    private final String TAG = "AssetsFragment";


    /**
     * Filled by the generated view binder from the layout and returned to the presenter via
     * getRecyclerView.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private AssetsPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_assets;
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {

        mPresenter = new AssetsPresenter(this);
        setPresenter(mPresenter);
        // init runs after setPresenter so the presenter is already registered with the base
        // fragment while it loads.
        mPresenter.init();

    }
    public void onDoubleClick() {
        // A double-click before first visibility has no presenter yet and does nothing. After
        // that, apiinit runs only when readlyApi returns true.
        if(null != mPresenter){
            if(mPresenter.readlyApi()){
                mPresenter.apiinit();
            }
        }
    }
    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.clear();
        navigationBar.setTitle("资产总额");
        // The presenter builds its header directly into the cleared bar.
        mPresenter.initTopview(navigationBar);
    }

    @Override
    public boolean onItemSelectListener(int id) {
        return true;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerview;
    }

    @Override
    public Activity getThisActivity() {
        return mActivity;
    }

    @Override
    public <T extends View> T getView(int rid) {
        return (T) mActivity.findViewById(rid);
    }
}
