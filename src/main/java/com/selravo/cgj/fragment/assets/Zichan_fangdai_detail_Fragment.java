/*
 * Detail page for the two loan categories. On first visibility it reads the FinanceDetailList from
 * the arguments, creates a ZichanDaikuanFragmentPresenter, and attaches the child presenter that
 * the nested factory picks from category2: the Fd presenter or the Cd presenter. The bar shows
 * only a back icon and the presenter's title, back finishes the activity, and getFragmentType
 * always reports 0.
 */
package com.selravo.cgj.fragment.assets;

import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.ZichanDaikuanFragmentPresenter;
import com.selravo.cgj.presenter.presenter.assets.daikuan.AssetsDaikuanCdPresenter;
import com.selravo.cgj.presenter.presenter.assets.daikuan.AssetsDaikuanFdPresenter;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsShowDetailPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanDaikuanFragmentView;
import com.selravo.cgj.ui.NavigationBar;

/**
 * 资产，放贷 二级页面的基fragment
 * 列表页面点击进入后的详情界面
 */
public class Zichan_fangdai_detail_Fragment extends BaseFragment implements ZichanDaikuanFragmentView{

    /**
       * 当前fragment的presenter
    */
    ZichanDaikuanFragmentPresenter mPresenter;


  FinanceDetailList financeDetailList;

  @Override
  protected void onFirstUserVisible() {
    if(getArguments() != null) {
      // The arguments must carry financeDetailList, because getCategory2 is read from it next.
      financeDetailList = (FinanceDetailList) getArguments().get("financeDetailList");
    }
    mPresenter = new ZichanDaikuanFragmentPresenter(this);
    this.setPresenter(mPresenter);

    // Any category2 other than fd or cd yields null, and the page gets no child presenter.
    AssetsShowDetailPresenter cPresenter = new  PresenterFactoryAssets().create(financeDetailList.getCategory2());
    if (cPresenter != null){
      mPresenter.setChildPresenter(cPresenter,financeDetailList);
    }
  }


  @Override
  protected int getContentViewLayoutID() {
    return R.layout.fragment_daikuan_view;
  }

  @Override
  public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
    navigationBar.clear();
    navigationBar.setLeftIcon(R.drawable.ic_back_white);
    navigationBar.setTitle(mPresenter.getTitle());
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
    // Searches the whole activity's views; the cast to T is unchecked.
    return (T)mActivity.findViewById(viewId);
  }

  @Override
  public int getFragmentType() {
    return 0;
  }

  @Override
  public BaseActivity getThisActivity() {
    return mActivity;
  }

  /**
   * 根据传递进来的category2判断进入那个界面
   */
  private class PresenterFactoryAssets {

     AssetsShowDetailPresenter cPresenter;

    public  AssetsShowDetailPresenter create(long category2) {
      // category2 is narrowed to int before it is compared with Cons.CatalogId.fd and cd. When
      // neither matches, cPresenter stays null and is returned as null.
      switch((int) category2) {
        case Cons.CatalogId.fd:
          cPresenter = new AssetsDaikuanFdPresenter(Zichan_fangdai_detail_Fragment.this);
          break;
        case Cons.CatalogId.cd:
          cPresenter = new AssetsDaikuanCdPresenter(Zichan_fangdai_detail_Fragment.this);
          break;

      }
      return cPresenter;
    }
  }

}
