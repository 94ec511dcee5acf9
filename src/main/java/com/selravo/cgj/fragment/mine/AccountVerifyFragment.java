/*
 * Runs the login, register and forgotten-password screens in one fragment. On first visibility it
 * reads an integer "presenter" extra from the activity's intent, creates and registers an
 * AccountVerifyFragmentPresenter, and attaches one of three child presenters chosen by that type.
 * Clicks, navigation-bar styling and menu selections go to the presenter. The presenter calls back
 * through this view to show loading, show toasts and finish the activity.
 */
package com.selravo.cgj.fragment.mine;

import android.os.Bundle;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.mine.AccountCommonPresenter;
import com.selravo.cgj.presenter.presenter.mine.AccountVerifyFragmentPresenter;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.presenter.mine.ForgetPasswordPresenter;
import com.selravo.cgj.presenter.presenter.mine.LoginPresenter;
import com.selravo.cgj.presenter.presenter.mine.RegisterPresenter;
import com.selravo.cgj.presenter.view.mine.AccountVerifyFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 登录
 */

public class AccountVerifyFragment extends BaseFragment implements AccountVerifyFragmentView, View.OnClickListener {

    private final String TAG = "AccountVerifyFragment" ;
    private AccountVerifyFragmentPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    protected void onFirstUserVisible() {
        /*根据presenter类型创建不同的presenter*/
        Bundle bundle = getActivity().getIntent().getExtras();
        // 0 is the fallback when there are no extras or no "presenter" key. It goes through the
        // factory like any other value, and it yields no child unless it equals one of the three
        // constants.
        int presenterType = 0;
        if (bundle != null) {
            presenterType = bundle.getInt("presenter", presenterType);
        }
        mPresenter = new AccountVerifyFragmentPresenter(this);
        // The parent presenter is registered whatever the type, so it exists even when no child
        // presenter is attached.
        setPresenter(mPresenter);
        AccountCommonPresenter cPresenter = new PresenterFactory().create(presenterType);
        if (cPresenter != null) {
            mPresenter.setChildPresenter(cPresenter);
        }

    }

    @Override
    public void showLoading(boolean isCancle) {
        showLoadingView(isCancle);
    }

    @Override
    public void hideLoading(boolean immediate) {
        hideLoadingView(immediate);
    }

    /**
     * The search runs over the whole activity's view hierarchy, not only this fragment's layout.
     * The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
     * assigns the result.
     */
    @Override
    public <T extends View> T getView(int viewId) {
        return (T) mActivity.findViewById(viewId);
    }

    @Override
    public void onClick(final View v) {

        // Input is hidden before the presenter handles the click, so this happens for every
        // clicked view.
        mPresenter.hideInput();
        mPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        mPresenter.updateNavigationBarStyle(navigationBar, life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        return mPresenter.onItemSelectListener(viewId);
    }

    @Override
    public void showPormpt(String content) {
        showToast(content);
    }

    @Override
    public void finishActivity() {

        // Input is hidden before the activity finishes.
        mPresenter.hideInput();
        getActivity().finish();
    }


    /**
     * A new factory is built for each call, so cPresenter starts null. An unmatched type therefore
     * returns null, which onFirstUserVisible checks before attaching a child.
     */
    private class PresenterFactory {
        AccountCommonPresenter cPresenter ;
        public AccountCommonPresenter create(int presenterType) {

            switch (presenterType) {
                case BaseCommonChildPresenter.PRESENTER_LOGIN://登录
                    cPresenter = new LoginPresenter(AccountVerifyFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_REGISTER://注册
                    cPresenter = new RegisterPresenter(AccountVerifyFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_FORGET_PASSWORD://忘记密码
                    cPresenter = new ForgetPasswordPresenter(AccountVerifyFragment.this);
                    break;
                default:
                    break;
            }

            return cPresenter;
        }
    }

}
