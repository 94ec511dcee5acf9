/*
 * Drives the detail screen for one FinanceDetailList by delegating to a child
 * AssetsShowDetailPresenter. setChildPresenter stores the child and at once calls initView with
 * the record. After that, every interface method, right_edit included, goes straight to that
 * child. The presenter opts into the event bus and closes the hosting activity when the
 * delete-finish event arrives.
 */
package com.selravo.cgj.presenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.assets.showdetail.AssetsShowDetailPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanShowDetailFragmentView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示零钱详情 View
 * 房子 车子
 * 流程
 * 显示view
 * 1 取得view的类型,就是哪种view History 和 旧的如何显示
 * 2 按view类型来取得显示的模式,是显示的样式
 * 3 样式的实现接口
 * 实现要写什么内容
 */
public class ZichanListShowDetailFragmentPresenter extends BasePresenter<ZichanShowDetailFragmentView,GeneralModel>
        implements AssetsShowDetailPresenter
{

    private AssetsShowDetailPresenter mPresenter;

    Context mContext;

    public ZichanListShowDetailFragmentPresenter(ZichanShowDetailFragmentView view)
    {
        super(view);
        setModel(new GeneralModel());
        mContext=((BaseFragment)view).getContext();
    }
    public void setChildPresenter( AssetsShowDetailPresenter presenter,FinanceDetailList finan  )
    {
        this.mPresenter= presenter;
        initView(finan);
    }
    @Override
    protected boolean registerEventBus()
    {
        // Returning true opts this presenter into event bus delivery, which onEventMainThread
        // relies on.
        return true;
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event){
        // Only the delete-finish code is handled and other codes are ignored; the Context is cast
        // to Activity and finished, skipped when no context was captured.
        switch (event.getCode()) {
            case Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH:
                if(mContext != null){
                    ((Activity)mContext).finish();
                }
                break;
        }
    }

    @Override
    public void initView(FinanceDetailList finan)
    {
        mPresenter.initView(finan);
    }

    @Override
    public void action(View v)
    {
        mPresenter.action(v);
    }

    @Override
    public String getTitle()
    {
        return mPresenter.getTitle();
    }

    @Override
    public void refreshView(RespFinanceDetailList data)
    {
        mPresenter.refreshView(data);
    }

    @Override
    public void right_edit()
    {
        mPresenter.right_edit();
    }


    public void refreshTopView()
    {
        // The child's refreshView is called with null here, so it must accept a null argument.
        mPresenter.refreshView(null);
    }

}
