/*
 * Personal-data screen that hosts one of several interchangeable child presenters, chosen by an
 * integer extra on the host activity's intent. On first visibility it builds an
 * AccountFragmentPresenter, gives it a child from the inner factory, and then asks it to set up
 * the views. After that, clicks, navigation-bar styling and menu selections are all forwarded to
 * that presenter. The presenter drives the screen back through the view callbacks here: loading
 * indicators, avatar display, text by view id and finishing the activity.
 */
package com.selravo.cgj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.presenter.model.mine.AccountFragmentModel;
import com.selravo.cgj.presenter.presenter.mine.AccountFragmentPresenter;
import com.selravo.cgj.presenter.presenter.mine.AccountSettingPresenter;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.presenter.mine.ForgetGesturePresenter;
import com.selravo.cgj.presenter.presenter.mine.ItemCommonPresenter;
import com.selravo.cgj.presenter.presenter.mine.MinePresenter;
import com.selravo.cgj.presenter.view.mine.AccountFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * @Title: 个人资料页面
 */
public class AccountFragment extends BaseFragment implements AccountFragmentView,View.OnClickListener{

    private final String TAG = "AccountFragment";

    /**
     * Created on first visibility. Every forwarding method below dereferences it, so they rely on
     * onFirstUserVisible having run first.
     */
    private AccountFragmentPresenter mPresenter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void onFirstUserVisible() {
        // The presenter is built and registered with the base fragment before any child is
        // attached, so it exists even when the intent carries no extras.
        mPresenter = new AccountFragmentPresenter(this);
        setPresenter(mPresenter);
        Bundle extras = getActivity().getIntent().getExtras();
        if(extras!=null){
            // Bundle.getInt yields 0 when the key is absent, so a missing "presenter" extra
            // reaches the factory as type 0.
            int presenterType = extras.getInt("presenter");
            mPresenter.setChildPresenter(new PresenterFactory().create(presenterType));
            // Runs only after a child presenter is set, so initView can delegate to it. With no
            // extras the screen is left uninitialised.
            mPresenter.initView();
        }
    }
    @Override
    public void showLoading(boolean isCancel) {
        showLoadingView(isCancel);
    }

    @Override
    public void hideLoading(boolean immediate) {
        hideLoadingView(immediate);
    }


    @Override
    public void onClick(View v) {
        // Every click on a view registered with this listener goes to the presenter, which decides
        // by the view itself.
        mPresenter.action(v);
    }

    @Override
    public void loadAvator(String avatorUrl) {
        ImageView iv_avator = (ImageView)getView(R.id.civ_avator);
        // Displays the image asynchronously into the avatar view, using the circular display
        // options from ImageUtil.
        ImageLoader.getInstance().displayImage(avatorUrl,iv_avator, ImageUtil.getCircleAvator());
    }

    @Override
    public void setText(int rid, String text) {
        View view = getView(rid);
        // Ids that resolve to a non-text view, or to nothing, are ignored silently because
        // instanceof is false for both.
        if(view instanceof TextView){
            ((TextView)view).setText(text);
        }
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public <T extends View> T getView(int rid) {
        // Searches the whole activity hierarchy, not just this fragment's layout, so ids in the
        // host activity or navigation bar are reachable too.
        return (T) mActivity.findViewById(rid);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        // Styling is left entirely to the presenter, which can delegate it to the active child.
        mPresenter.updateNavigationBarStyle(navigationBar,life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int id) {
        // The presenter's answer is returned as is, telling the caller whether the menu id was
        // consumed.
        return mPresenter.onItemSelectListener(id);
    }


    /**
     * Maps the integer from the intent extra to a child presenter, each built with this fragment
     * as its view.
     */
    private class PresenterFactory{
        ItemCommonPresenter create(int presenterType){
            ItemCommonPresenter<AccountFragmentView, AccountFragmentModel> presenter = null;
            switch (presenterType){
                case BaseCommonChildPresenter.PRESENTER_MINE:
                    presenter = new MinePresenter(AccountFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_ACCOUNT_SETTING:
                    presenter = new AccountSettingPresenter(AccountFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_FORGET_GESTURE:
                    presenter = new ForgetGesturePresenter(AccountFragment.this);
                    break;

            }
            // Any type that matches none of the three cases returns null, so the parent presenter
            // receives no child.
            return presenter;
        }
    }
}
