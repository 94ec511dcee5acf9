/*
 * Base for the asset edit fragments. onCreate copies the fragment type, the FinanceDetailList, the
 * adjust flag, the history flag and the ReqFinanceAdd out of the arguments Bundle, and the getters
 * hand them to ZichanFragmentPresenter through the ZichanFragmentView interface. On first
 * visibility it builds that presenter, registers it, and calls initViewWhich and then initView
 * with the detail list. Later menu selections and event-bus codes either go to the presenter or
 * finish the host activity, so both rely on mPresenter having been created first.
 */
package com.selravo.cgj.fragment.assets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.presenter.ZichanFragmentPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;

/**
 * 资产基页面，主要为了存储及传递变量
 */
public abstract class ZichanBaseFragment extends BaseFragment implements ZichanFragmentView {

  /**
   * Read from "fragment_type"; subclasses use it to choose their layout.
   */
  int fragmentType;

  FinanceDetailList financeDetailList;

  private boolean istiaozheng; //onView的时候传入的变量

  private boolean isHistory; //标识当前liable是否是历史账单

  private ReqFinanceAdd reqFinanceAdd;
  /**
   * 当前fragment的presenter
   */
  protected ZichanFragmentPresenter mPresenter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With no arguments every field keeps its default: 0, false or null.
    if(getArguments() != null) {
      fragmentType = getArguments().getInt("fragment_type");
      financeDetailList = (FinanceDetailList) getArguments().getSerializable("financeDetailList");
      istiaozheng= getArguments().getBoolean("istiaozheng");
      isHistory= getArguments().getBoolean("isHistory");
      reqFinanceAdd= (ReqFinanceAdd) getArguments().getSerializable("reqFinanceAdd");
    }

  }

  /**
   * 当前是不是用于调整余额使用
   *
   */
  @Override
  public boolean getIsTiaozheng() {
    return istiaozheng;
  }

  /**
   * 判断当前账务月是否是历史账务月
   */
  @Override
  public boolean isHistory() {
    return isHistory;
  }

  /**
   * 获取真个ReqFinanceAdd
   */
  @Override
  public ReqFinanceAdd getReqFinanceAdd() {
    return reqFinanceAdd;
  }

  @Override
  protected void onFirstUserVisible() {

    // The presenter is built here, not in onCreate, so onItemSelectListener and onEventComing
    // depend on this method having run.
    mPresenter = new ZichanFragmentPresenter(this);
    this.setPresenter(mPresenter);
    mPresenter.initViewWhich();//判断是哪里来
    mPresenter.initView(financeDetailList);

  }


  @Override
  public boolean onItemSelectListener(int itemId) {
    switch (itemId){
      case View.NO_ID://返回键
        mActivity.finish();
        break;
      case R.id.action_delete://删除
        mPresenter.menuRightclick();
        break;
    }
    // Returns true for every id, including ids no case matches.
    return true;
  }

  @Override
  protected boolean isApplyEventBus() {
    // Returning true turns on delivery of events to onEventComing.
    return true;
  }



  @Override
  protected void onEventComing(EventCenter eventCenter) {
    super.onEventComing(eventCenter);
    // Codes not listed in the switch pass through with no action.
    int code = eventCenter.getCode();
    switch (code) {
      case Cons.EB_ZICHAN_ADD_CLICK: //暂不修改，返回列表页
        mPresenter.onclickHoldon();
        break;
      case Cons.EB_ZICHAN_ADD_FANGDAI_CLICK: //先调整当前账务月的余额，再调整后续月份的
        mPresenter.onclickHoldonNextFang();
        break;
      case Cons.EB_ZICHAN_ADD_CHEDAI_CLICK: //调整当前账务月余额，并将后续重复月份全部删除
        mPresenter.onclickHoldonNextChe();
        break;
      case Cons.EB_ZICHAN_ADD_FINISH: //直接退出
        mActivity.finish();

        break;

    }
  }

  @Override
  public  <T extends View> T getView(int viewId) {
    // Searches the whole activity's view hierarchy, not only this fragment's view. The cast is
    // unchecked, so a wrong T only fails where the caller uses the result.
    return (T) mActivity.findViewById(viewId);
  }

  @Override
  public BaseActivity getThisActivity() {
    return mActivity;
  }


  @Override
  public int getFragmentType() {
    return fragmentType;
  }
}
