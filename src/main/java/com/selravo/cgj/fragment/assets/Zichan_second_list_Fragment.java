/*
 * Second-level list for one FinanceDetailList. On first visibility it reads view_type and the list
 * from the arguments, inflates the top view straight away, then creates a
 * ZichanSecondListFragmentPresenter and initialises it with the list. updateNavigationBarStyle
 * titles the bar with the entry's fname when that is set, or else with the presenter's title,
 * attaches the top view, and lets the presenter refresh it with the bar passed in. Back finishes
 * the activity, and edit goes to the presenter.
 */
package com.selravo.cgj.fragment.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.ZichanSecondListFragmentPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 资产，流水账 二级页面的基fragment
 * 一级页面进来后点击的界面
 */
public class Zichan_second_list_Fragment extends BaseFragment implements ZichanListFragmentView {

  /**
       * 当前fragment的presenter
    */
  private ZichanSecondListFragmentPresenter mPresenter;

  View topView; //顶部view

  FinanceDetailList financeDetailList;

  /**
   * Read from "view_type", not "fragment_type", and returned unchanged by getFragmentType.
   */
  int fragmentType; //区分从一级页面进入哪个二级页面，无FragmentPresener区分
  // view type 为了传递看应该进入哪个FragmentPresener

  @Override
  protected void onFirstUserVisible() {
    if(getArguments() != null) {
      fragmentType = getArguments().getInt("view_type");
      financeDetailList = (FinanceDetailList) getArguments().get("financeDetailList");
    }
    // The top view is inflated before the presenter exists, so getTopViewTxt and getTopViewGold
    // already return views while init runs.
    topView = LayoutInflater.from(mActivity).inflate(R.layout.common_zichan_topview, null);

    mPresenter = new ZichanSecondListFragmentPresenter(this);
    this.setPresenter(mPresenter);
    mPresenter.init(financeDetailList);
  }


  @Override
  protected void onUserInvisible() {
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_second_listview_layout;
  }

  @Override
  public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
    navigationBar.clear();
    navigationBar.setLeftIcon(R.drawable.ic_back_white);
    // A null or empty fname falls back to the presenter's title. financeDetailList must be set by
    // this point.
    if (financeDetailList.getFname() != null && !"".equals(financeDetailList.getFname())){
      navigationBar.setTitle(financeDetailList.getFname());
    }else{
      navigationBar.setTitle(mPresenter.getTitle());
    }
    int height = getResources().getDimensionPixelSize(R.dimen.one_hundred_and_fifty_dp);
    // Adds the view inflated in onFirstUserVisible, so that method must have run before the bar is
    // styled.
    navigationBar.addView(topView,height,false);
    mPresenter.refreshTopView(navigationBar);

  }

  @Override
  public boolean onItemSelectListener(int itemId) {
    switch (itemId){
      case View.NO_ID://返回键
        mActivity.finish();
        break;
      case R.id.action_edit:
        mPresenter.setonRightEdit();
        break;
    }
    // Every id returns true, including ids with no case.
    return true;
  }

  @Override
  public  <T extends View> T getView(int viewId) {
    return (T)mActivity.findViewById(viewId);
  }

  @Override
  public void showLoading(boolean isCancelable) {
    showLoadingView(isCancelable);
  }

  @Override
  public void hideLoading(boolean now) {
    hideLoadingView(now);
  }

  @Override
  public int getFragmentType() {
    return fragmentType;
  }

  @Override
  public TextView getTopViewTxt() {
    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_txt) : null;
  }

  @Override
  public TextView getTopViewGold() {

    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_gold) : null;
  }
}
