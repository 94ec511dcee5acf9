/*
 * Concrete edit page on top of ZichanBaseFragment: it picks its layout from fragmentType and fills
 * the navigation bar's title and right menu from the presenter.
 */
package com.selravo.cgj.fragment.assets;

import com.selravo.cgj.R;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.utils.UtilZichanRedirect;

/**
 * 资产 添加的基页
 * 流水账 一级页面的基fragment
 */
public class ZichanCommonEddFragment extends ZichanBaseFragment{


  @Override
  protected int getContentViewLayoutID() {
    return UtilZichanRedirect.getWhichXmlViewForType(fragmentType);
  }

  @Override
  protected void onFirstUserVisible() {
    super.onFirstUserVisible();
  }

  @Override
  protected void onUserInvisible() {
  }


  @Override
  public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
    navigationBar.clear();
    navigationBar.setLeftIcon(R.drawable.ic_back_white);
    // Both the title and the right menu come from the presenter that the base class creates.
    navigationBar.setTitle(mPresenter.titleTop());
    mPresenter.setNavigationbarRightMenu();
  }

}
