/*
 * Outer presenter for the account verification input screen: it forwards view setup, clicks,
 * navigation bar styling and menu selection to the child in mPresenter, and adds a helper that
 * hides the soft keyboard. initView runs as soon as a child is set, because it delegates to that
 * child.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selravo.cgj.R;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.mine.AccountVerifyFragment;
import com.selravo.cgj.presenter.model.mine.LoginFragmentModel;
import com.selravo.cgj.presenter.view.mine.AccountVerifyFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 账号验证输入界面
 */
public class AccountVerifyFragmentPresenter extends AccountCommonPresenter<AccountVerifyFragmentView, LoginFragmentModel> {
    private InputMethodManager mImm;
    private Context mContext;


    public AccountVerifyFragmentPresenter(AccountVerifyFragmentView view) {
        super(view);
        // The cast requires the view to be a BaseFragment; its context supplies the input method
        // service.
        mContext = ((BaseFragment)view).getContext();
        setModel(new LoginFragmentModel());
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void setChildPresenter(CommonChildPresenter presenter) {
        super.setChildPresenter(presenter);
        // Setting the child here immediately builds the view, so the child must be able to run
        // initView at this point.
        initView();
    }

    @Override
    public void initView() {
        getActiveView().getView(R.id.rl_parent).setOnClickListener((AccountVerifyFragment)getActiveView());
        mPresenter.initView();
    }

    @Override
    public void action(View v) {
         mPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        mPresenter.updateNavigationBarStyle(navigationBar,life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
       return mPresenter.onItemSelectListener(viewId);
    }

    /**
     * 隐藏输入框
     */
    public void hideInput() {
        // Uses the window token of tv_action, so the view must contain it; HIDE_NOT_ALWAYS keeps a
        // keyboard that was shown with SHOW_FORCED.
        mImm.hideSoftInputFromWindow(getActiveView().getView(R.id.tv_action).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
