/*
 * Routes the asset fragment's actions to one ModelViewTast chosen at run time. The constructor
 * attaches a new GeneralModel and takes its Context from the view, so the view must be a
 * BaseFragment. initViewWhich picks the ModelViewTast. Every other method forwards to it and does
 * nothing while it is still null, so initViewWhich has to run before the title, menu, click and
 * initView calls have any effect.
 */
package com.selravo.cgj.presenter.presenter;

import android.content.Context;

import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.assets.addoralter.ModelViewTast;
import com.selravo.cgj.presenter.presenter.assets.addoralter.UtilModelView;
import com.selravo.cgj.presenter.view.zichan.ZichanFragmentView;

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
public class ZichanFragmentPresenter extends BasePresenter<ZichanFragmentView,GeneralModel>
{
    Context mContext;
    public ZichanFragmentPresenter(ZichanFragmentView view)
    {
        super(view);
        setModel(new GeneralModel());
        mContext=((BaseFragment)view).getContext();
    }
    ModelViewTast tast;
    public void onclickHoldon()
    {
        if(tast != null)
            tast.onclickHold();
    }
    public void initViewWhich( )
    {
         // The choice rests on the view's getFragmentType, and calling this again replaces the
         // previous ModelViewTast.
         tast=UtilModelView.getWhichModelView( getActiveView(),mContext,getActiveView().getFragmentType());
    }

    public String titleTop()
    {
        // An empty string, not null, is returned until a ModelViewTast has been chosen.
        String titleTop = "";
        if(tast != null)
            titleTop=tast.getTitleName();
        return titleTop;
    }

    public void initView(FinanceDetailList zichanClass )
    {
        if(tast != null)
            tast.initView(zichanClass);
    }
    public void setNavigationbarRightMenu()
    {
        if(tast != null)
            tast.setrightMenu();
    }
    public void menuRightclick()
    {
        if(tast != null)
            tast.rightMenuClick();
    }

    public void onclickHoldonNextFang()
    {
        if(tast != null)
            tast.onclickHoldonNext();
    }


    public void onclickHoldonNextChe()
    {
            if(tast != null)
                tast.onclickHoldonNext();
    }
}
