/*
 * Detail page opened from an asset list entry. On first visibility it reads the FinanceDetailList
 * from the arguments, creates a ZichanListShowDetailFragmentPresenter, and gives it a
 * category-specific child presenter that the nested factory picks from the entry's category2. The
 * navigation bar gets a back icon, the edit menu, a title, and an inflated top view whose two
 * TextViews the presenter reaches through getTopViewTxt and getTopViewGold. Back finishes the
 * activity, and edit is passed to the presenter.
 */
package com.selravo.cgj.fragment.assets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.ZichanListShowDetailFragmentPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailfcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailgrjdPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailjckxPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailqcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailqtgdzcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailqttzPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailqtyskxPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailqtzwPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailwllcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailxtlcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailyhckdqPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsDetailyhlcPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsShowDetailPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 资产，流水账 二级页面的基fragment
 * 列表页面点击进入后的详情界面
 */
public class Zichan_Showdetail_Fragment extends BaseFragment implements ZichanShowDetailFragmentView{

    /**
       * 当前fragment的presenter
    */
    private ZichanListShowDetailFragmentPresenter mPresenter;

  /**
   * Inflated in updateNavigationBarStyle and null until then, which the two top-view getters check
   * for.
   */
  View topView; //顶部view

  /**
   * Never assigned in this class, so getFragmentType reports 0.
   */
  int fragmentType;

  FinanceDetailList financeDetailList;

  @Override
  protected void onFirstUserVisible() {
    if(getArguments() != null) {
      // The untyped get means the stored value must be a FinanceDetailList for the cast to
      // succeed. The arguments must carry it, because getCategory2 is called on it right after.
      financeDetailList = (FinanceDetailList) getArguments().get("financeDetailList");
    }
    mPresenter = new ZichanListShowDetailFragmentPresenter(this);
    this.setPresenter(mPresenter);

    // A new factory is made for this one call. For a category2 outside its switch it returns null,
    // and no child presenter is attached.
    AssetsShowDetailPresenter cPresenter = new  PresenterFactoryAssets().create(financeDetailList.getCategory2());
    if (cPresenter != null){
      mPresenter.setChildPresenter(cPresenter,financeDetailList);
    }


  }


  @Override
  protected void onUserInvisible() {
  }

  @Override
  protected int getContentViewLayoutID() {
    return R.layout.addyinhang_showdetail_view;
  }

  @Override
  public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
    navigationBar.clear();
    navigationBar.setLeftIcon(R.drawable.ic_back_white);
    navigationBar.setRightMenu(R.menu.menu_edit);

    // The title is the entry's fname when getPlatform is non-null and fname is not empty;
    // otherwise the presenter supplies it.
    if (financeDetailList.getPlatform() != null && !"".equals(financeDetailList.getFname())){
      navigationBar.setTitle(financeDetailList.getFname());
    }else{
      navigationBar.setTitle(mPresenter.getTitle());
    }

    // Each call inflates a new top view with no parent and replaces the earlier reference. The
    // view is added under the bar at the one_hundred_and_fifty_dp height, and refreshTopView runs
    // after topView is set so the getters can find its TextViews.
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
      case R.id.action_edit://菜单
        // Editing is left entirely to the presenter.
        mPresenter.right_edit();
        break;

    }
    // Every id returns true, even ids that match no case.
    return true;
  }

  @Override
  public  <T extends View> T getView(int viewId) {
    // Looks the id up across the whole activity, not only this fragment's view.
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
    // Returns null before updateNavigationBarStyle has inflated the top view.
    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_txt) : null;
  }

  @Override
  public TextView getTopViewGold() {

    return topView != null ? (TextView) topView.findViewById(R.id.zichan_topview_gold) : null;
  }

  /**
   * 根据传递进来的category2判断进入那个界面
   */
  private class PresenterFactoryAssets {

     /**
      * Stays null when no case matches, so create then returns null.
      */
     AssetsShowDetailPresenter cPresenter;

    public  AssetsShowDetailPresenter create(long category2) {
      // category2 is cast from long to int before it is compared with the twelve Cons.CatalogId
      // cases, so only its low 32 bits take part in the match. Each match builds a detail
      // presenter bound to the outer fragment.
      switch((int) category2) {
        case Cons.CatalogId.yhdq:
          cPresenter = new AssetsDetailyhckdqPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.yhlc:
          cPresenter = new AssetsDetailyhlcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.wllc:
          cPresenter = new AssetsDetailwllcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.xtlc:
          cPresenter = new AssetsDetailxtlcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.qttz:
          cPresenter = new AssetsDetailqttzPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.jckx:
          cPresenter = new AssetsDetailjckxPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.qtyskx:
          cPresenter = new AssetsDetailqtyskxPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.fc:
          cPresenter = new AssetsDetailfcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.qc:
          cPresenter = new AssetsDetailqcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.qtgdzc:
          cPresenter = new AssetsDetailqtgdzcPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.grjd:
          cPresenter = new AssetsDetailgrjdPresenter(Zichan_Showdetail_Fragment.this);
          break;
        case Cons.CatalogId.qtzw:
          cPresenter = new AssetsDetailqtzwPresenter(Zichan_Showdetail_Fragment.this);
          break;

      }
      return cPresenter;
    }
  }

}
