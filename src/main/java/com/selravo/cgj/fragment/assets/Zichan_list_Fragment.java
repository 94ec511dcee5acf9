/*
 * Second-level asset list page. On first visibility it reads fragment_type and a BalanceClass from
 * the arguments, creates a ZichanListFragmentPresenter, initialises it with the BalanceClass, and
 * then attaches a child list presenter that the nested factory picks from the type code.
 * updateNavigationBarStyle sets a back icon and the presenter's title, inflates a top view, adds
 * it under the bar, and asks the presenter to refresh it through getTopViewTxt and getTopViewGold.
 * Clicks on any view that uses this fragment as its listener are forwarded to the presenter's
 * action.
 */
package com.selravo.cgj.fragment.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.ZichanListFragmentPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsDsfzfPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsGdzcPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsGpPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsJjPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsListPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsQttzPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsWllcPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsXjqbPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsXtlcPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsYhckPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsYhlcPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsZqPresenter;
import com.selravo.cgj.presenter.presenter.assets.AssetsZwPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 资产，流水账 二级页面的基fragment
 * 一级页面进来后点击的界面
 */
public class Zichan_list_Fragment extends BaseFragment implements ZichanListFragmentView,View.OnClickListener {

  /**
       * 当前fragment的presenter
    */
  private ZichanListFragmentPresenter mPresenter;

  /**
   * Null until updateNavigationBarStyle inflates it; the getters return null while it is unset.
   */
  View topView; //顶部view

  BalanceClass zichanClass;

  /**
   * Read from "fragment_type". Codes 31 through 42 each select a child presenter; any other code
   * selects none.
   */
  int fragmentType; //区分从一级页面进入哪个二级页面

  @Override
  protected void onFirstUserVisible() {
    if(getArguments() != null) {
      fragmentType = getArguments().getInt("fragment_type");
      // The untyped get means the stored value must be a BalanceClass for the cast to succeed.
      // When there are no arguments, zichanClass stays null and is passed to init as null.
      zichanClass = (BalanceClass) getArguments().get("zichanClass");

    }
    mPresenter = new ZichanListFragmentPresenter(this);
    this.setPresenter(mPresenter);

    // init receives the BalanceClass before setChildPresenter is called below.
    mPresenter.init(zichanClass);

    // For example, type 32 yields AssetsYhckPresenter. Type 43 matches no case, create returns
    // null, and setChildPresenter is skipped.
    AssetsListPresenter cPresenter = new  PresenterFactoryAssets().create(fragmentType);
    if (cPresenter != null){
      mPresenter.setChildPresenter(cPresenter);
    }

  }


  @Override
  protected void onUserInvisible() {
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.common_view_recycle_listview_layout;
  }

  @Override
  public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
    navigationBar.clear();
    navigationBar.setLeftIcon(R.drawable.ic_back_white);
    navigationBar.setTitle(mPresenter.getTitle());

    // A new top view is inflated on every call and replaces the previous one. refreshTopView comes
    // after addView, so the getters find the TextViews of the view that is now showing.
    topView = LayoutInflater.from(mActivity).inflate(R.layout.common_zichan_topview, null);
    int height = getResources().getDimensionPixelSize(R.dimen.one_hundred_and_fifty_dp);
    navigationBar.addView(topView,height,false);
    mPresenter.refreshTopView();

  }

  @Override
  public boolean onItemSelectListener(int itemId) {
    switch (itemId){
      case View.NO_ID://返回键
        mActivity.finish();
        break;
    }
    // Returns true for every id, handled or not.
    return true;
  }

  @Override
  public  <T extends View> T getView(int viewId) {
    // Searches the whole activity, and the result is cast unchecked to the caller's type.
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
    // Returns null until the top view has been inflated.
    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_txt) : null;
  }

  @Override
  public TextView getTopViewGold() {

    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_gold) : null;
  }

  /**
   * 根据传递进来的zichanSecondType判断进入那个界面
   */
  private class PresenterFactoryAssets {

     /**
      * Left null when the code matches no case; each factory instance serves a single create call.
      */
     AssetsListPresenter cPresenter;

    /**
     * Maps the twelve consecutive codes 31 to 42 one-to-one onto list presenters, each bound to
     * this fragment as its view.
     */
    public  AssetsListPresenter create(int type) {
      switch(type) {
        case 31:
          cPresenter = new AssetsXjqbPresenter(Zichan_list_Fragment.this);
          break;
        case 32:
          cPresenter = new AssetsYhckPresenter(Zichan_list_Fragment.this);
          break;
        case 33:
          cPresenter = new AssetsDsfzfPresenter(Zichan_list_Fragment.this);
          break;
        case 34:
          cPresenter = new AssetsGpPresenter(Zichan_list_Fragment.this);
          break;
        case 35:
          cPresenter = new AssetsJjPresenter(Zichan_list_Fragment.this);
          break;
        case 36:
          cPresenter = new AssetsYhlcPresenter(Zichan_list_Fragment.this);
          break;
        case 37:
          cPresenter = new AssetsWllcPresenter(Zichan_list_Fragment.this);
          break;
        case 38:
          cPresenter = new AssetsXtlcPresenter(Zichan_list_Fragment.this);
          break;
        case 39:
          cPresenter = new AssetsQttzPresenter(Zichan_list_Fragment.this);
          break;
        case 40:
          cPresenter = new AssetsZqPresenter(Zichan_list_Fragment.this);
          break;
        case 41:
          cPresenter = new AssetsGdzcPresenter(Zichan_list_Fragment.this);
          break;
        case 42:
          cPresenter = new AssetsZwPresenter(Zichan_list_Fragment.this);
          break;

      }
      return cPresenter;
    }
  }

  @Override
  public void onClick(View view) {
    // Every click, from whichever view, goes to the presenter's action together with that View.
    mPresenter.action(view);

  }
}
