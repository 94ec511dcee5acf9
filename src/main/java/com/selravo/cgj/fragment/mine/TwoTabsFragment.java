/*
 * Shows a list screen with a two-tab switch in the navigation bar. Its content comes from a child
 * presenter, either the message list or the bank-card list, chosen by the integer "presenter"
 * intent extra. On first visibility the TowTabsFragmentPresenter is created and registered, and
 * the child and initView follow only when extras exist. updateNavigationBarStyle builds the tab
 * view with titles from the presenter and stores its two buttons. onClick then toggles those
 * buttons before passing each click on.
 */
package com.selravo.cgj.fragment.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.mine.BankCardListPresenter;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.presenter.mine.MessageListPresenter;
import com.selravo.cgj.presenter.presenter.mine.TowTabsFragmentPresenter;
import com.selravo.cgj.presenter.view.mine.TwoTabsFragmentView;
import com.selravo.cgj.ui.NavigationBar;

public class TwoTabsFragment extends BaseFragment implements TwoTabsFragmentView,
                                                             View.OnClickListener {

    private TextView           mBtnLeft;
    private TextView           mBtnRight;
    private TowTabsFragmentPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_recycleview;
    }

    @Override
    protected void onFirstUserVisible() {
        /**
         * 1、根据presenter选择相应的操作
         */
        mPresenter = new TowTabsFragmentPresenter<>(this);
        setPresenter(mPresenter);
        Bundle bundle = getActivity().getIntent()
                                .getExtras();
        if (bundle != null) {
            // getInt without a default returns 0 for a missing key. Unlike ItemFragment,
            // setChildPresenter and initView are called whatever the factory returns.
            int presenterType = bundle.getInt("presenter");
            mPresenter.setChildPresenter(new PresenterFactory().create(presenterType));
            mPresenter.initView();
        }
    }


    @Override
    public <T extends View> T getView(int viewId) {
        return (T) mActivity.findViewById(viewId);
    }


    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar,
                                         int life_cycle) {
        // The tab view is inflated anew on every styling call, so mBtnLeft and mBtnRight always
        // point at the buttons currently in the bar.
        navigationBar.clear();
        View view = LayoutInflater.from(mActivity)
                                  .inflate(R.layout.select_title_view,
                                           null);
        mBtnLeft = (TextView) view.findViewById(R.id.btn_left);
        mBtnRight = (TextView) view.findViewById(R.id.btn_right);
        // The presenter supplies the titles as string resource ids, which are resolved to text
        // here.
        String left = getString(mPresenter.getLiftTitle());
        String right = getString(mPresenter.getRightTitle());
        mBtnLeft.setText(left);
        // The left tab starts selected. Only its selected state is set here, and the text colours
        // are first applied by a click.
        mBtnLeft.setSelected(true);
        mBtnRight.setText(right);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // When the titles differ in length, both buttons get one fixed width sized for the longer
        // title, so the tabs match. With equal lengths the layout's own sizes stand. Example:
        // titles of 2 and 4 characters, with fourteen_sp resolving to 42 px and sixteen_dp to 48
        // px, give 42 × 4 + 48 = 216 px for each button.
        if (left.length() != right.length()) {
            int width = getResources().getDimensionPixelSize(R.dimen.fourteen_sp);
            width *= (left.length() > right.length() ? left.length() : right.length());
            width += getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
            // One params object is shared by both buttons, giving them identical width.
            mBtnLeft.setLayoutParams(params);
            mBtnRight.setLayoutParams(params);
        }
        int height = getResources().getDimensionPixelSize(R.dimen.fifty_six_dp);
        navigationBar.addView(view,
                              height,
                              false);
        // The presenter styles the bar only after the tab view has been added.
        mPresenter.updateNavigationBarStyle(navigationBar,
                                      life_cycle);
    }

    @Override
    public void showLoading(boolean isCancel) {
        showLoadingView(isCancel);
    }

    @Override
    public void hideLoading(boolean immdiate) {
        hideLoadingView(immdiate);
    }

    @Override
    public void onClick(View v) {
        // Only the two tab buttons change state. The chosen one becomes selected and theme_blue,
        // and the other becomes unselected and white.
        switch (v.getId()) {
            case R.id.btn_left:
                mBtnLeft.setSelected(true);
                mBtnRight.setSelected(false);
                mBtnLeft.setTextColor(getResources().getColor(R.color.theme_blue));
                mBtnRight.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn_right:
                mBtnLeft.setSelected(false);
                mBtnRight.setSelected(true);
                mBtnLeft.setTextColor(getResources().getColor(R.color.white));
                mBtnRight.setTextColor(getResources().getColor(R.color.theme_blue));
                break;
        }
        // Every click, whether on a tab or any other view, is forwarded, so what a tab switch
        // shows is left to the presenter.
        mPresenter.action(v);
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        return mPresenter.onItemSelectListener(viewId);
    }


    private class PresenterFactory {
        /**
         * MessageListPresenter and BankCardListPresenter are both returned as
         * TowTabsFragmentPresenter. presenter starts null, so an unmatched type yields null.
         */
        TowTabsFragmentPresenter create(int presenterType) {
            TowTabsFragmentPresenter presenter = null;
            switch (presenterType) {
                case BaseCommonChildPresenter.PRESENTER_MSG_PROMPT:
                    presenter = new MessageListPresenter(TwoTabsFragment.this);
                    break;
                case BaseCommonChildPresenter.PRESENTER_BANK_CARD_LIST:
                    presenter = new BankCardListPresenter(TwoTabsFragment.this);
                    break;
                default:
                    break;
            }
            return presenter;
        }
    }
}
