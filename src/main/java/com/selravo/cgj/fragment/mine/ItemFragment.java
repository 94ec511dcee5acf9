/*
 * Hosts item-style screens whose behaviour comes from a child presenter: bank-card detail,
 * bank-card edit or password lock. The child is selected by the integer "presenter" extra on the
 * activity's intent. The ItemPresenter is always created and registered on first visibility, but
 * initView runs only when a child was found. Clicks, navigation-bar styling and menu selections
 * are passed to the presenter, which calls back here for toasts, loading and finishing.
 */
package com.selravo.cgj.fragment.mine;

import android.os.Bundle;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.mine.BankCardDetailPresenter;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.presenter.mine.EditBankCardPresenter;
import com.selravo.cgj.presenter.presenter.mine.ItemCommonPresenter;
import com.selravo.cgj.presenter.presenter.mine.ItemPresenter;
import com.selravo.cgj.presenter.presenter.mine.PasswordLockPresenter;
import com.selravo.cgj.presenter.view.mine.ItemFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class ItemFragment extends BaseFragment implements ItemFragmentView,
                                                          View.OnClickListener {
    private ItemPresenter       mPresenter;

    @Override
    protected void onFirstUserVisible() {
        mPresenter = new ItemPresenter(this);
        setPresenter(mPresenter);
        // With no extras, nothing past this point runs, so no child is attached and initView is
        // never called.
        Bundle bundle = getActivity().getIntent()
                                     .getExtras();
        if (bundle != null) {
            // A missing key gives 0, which passes through the factory like any other type.
            int presenterType = bundle.getInt("presenter",
                                              0);
            ItemCommonPresenter presenter = new PresenterFactory().create(presenterType);
            // For an unmatched type, for example 99, the factory falls to default and returns
            // null. Both setChildPresenter and initView are then skipped, which leaves the screen
            // uninitialised.
            if (presenter != null) {
                mPresenter.setChildPresenter(presenter);
                mPresenter.initView();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_item;
    }

    @Override
    public void onClick(View v) {
        mPresenter.action(v);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar,
                                         int life_cycle) {
        mPresenter.updateNavigationBarStyle(navigationBar,
                                            life_cycle);
    }

    @Override
    public boolean onItemSelectListener(int viewId) {

        return mPresenter.onItemSelectListener(viewId);
    }

    @Override
    public void showPrompt(String content) {
        showToast(content);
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
    public <T extends View> T getView(int viewId) {
        // Searches the whole activity, not only this fragment's layout. The cast is unchecked, so
        // a wrong type fails at the caller's assignment.
        return (T) mActivity.findViewById(viewId);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    private class PresenterFactory {
        /**
         * Each presenter is built bound to this fragment. presenter starts null, so any type
         * outside the three cases returns null.
         */
        ItemCommonPresenter create(int presenterType) {
            ItemCommonPresenter presenter = null;
            switch (presenterType) {
                case BaseCommonChildPresenter.PRESENTER_BANK_CARD_DETAIL:
                    presenter = new BankCardDetailPresenter(ItemFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_EDIT_BANK_CARD:
                    presenter = new EditBankCardPresenter(ItemFragment.this);
                    break;
                // The literal 8 selects PasswordLockPresenter. Unlike the other cases, it is not
                // written as a BaseCommonChildPresenter constant.
                case 8:
                    presenter = new PasswordLockPresenter(ItemFragment.this);
                    break;
                default:
                    break;
            }
            return presenter;
        }
    }
}
