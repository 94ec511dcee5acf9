/*
 * Loads the balance records for one BalanceClass and hands them to a child AssetsListPresenter
 * that does the drawing. Every AssetsListPresenter method here forwards to that child, so
 * setChildPresenter must be called before any forwarded call is made or init's response arrives;
 * otherwise mPresenter is null. init shows the loader and requests either finance_history or
 * finance_detail_list, depending on the view's fragment type. Each response then hides the loader
 * and passes on either the data or an error toast. refreshTopView reads the BalanceClass that init
 * stored.
 */
package com.selravo.cgj.presenter.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.activity.Base;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailListData;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.presenter.assets.AssetsListPresenter;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.StringUtil;

import java.util.ArrayList;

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
public class ZichanListFragmentPresenter extends BasePresenter<ZichanListFragmentView,GeneralModel>
        implements AssetsListPresenter
{

    private AssetsListPresenter mPresenter;
    private BalanceClass zichanClass;

    Context mContext;

    public ZichanListFragmentPresenter(ZichanListFragmentView view)
    {
        super(view);
        setModel(new GeneralModel());
        mContext=((BaseFragment)view).getContext();
    }

    public void setChildPresenter( AssetsListPresenter presenter  )
    {

        this.mPresenter= presenter;
        // The child draws its initial layout as soon as it is attached, before any data is loaded.
        initView();
    }


    //移动历史
    public void init(final BalanceClass zichanClass )
    {
        this.zichanClass=zichanClass ;

        //request api and find set the data
        getActiveView().showLoading(false);
        // Fragment type 31 asks for the history of this record by its id and category; every other
        // type asks for the whole detail list of the category.
        if(31 == getActiveView().getFragmentType())
        {
            ApiClientV1Async.finance_history(this.zichanClass.getId(), zichanClass.getCategory(), new TaskFinish<RespFinanceDetailListData>()
            {
                @Override
                public void finish(RespFinanceDetailListData respFinanceDetailListRespBase)
                {
                    // The loader is hidden before the status check so it goes away on failure too.
                    getActiveView().hideLoading(true);
                    // Only status "0000" counts as success; any other status falls to the message
                    // branch.
                    if ("0000".equals(respFinanceDetailListRespBase.getStatus()))
                    {
                        mPresenter.refreshView(respFinanceDetailListRespBase.getData());
                    }
                    else
                    {
                        // On failure the history branch leaves the child's list untouched, and a
                        // toast appears only for a non-empty message; mContext must be a Base for
                        // the cast.
                        if(StringUtil.isNotEmpty(respFinanceDetailListRespBase.getMessage()))
                        {
                            ((Base)mContext).showToast(respFinanceDetailListRespBase.getMessage());
                        }
                    }
                }
            });
        }
        else
        {
            ApiClientV1Async.finance_detail_list(zichanClass.getCategory(), new TaskFinish<RespFinanceDetailListData>()
            {
                @Override
                public void finish(RespFinanceDetailListData respFinanceDetailListRespBase)
                {
                    getActiveView().hideLoading(true);
                    if ("0000".equals(respFinanceDetailListRespBase.getStatus()))
                    {
                        mPresenter.refreshView(respFinanceDetailListRespBase.getData());
                    }
                    else
                    {
                        // On failure the detail branch still refreshes the child, with an empty
                        // balance_list, so the screen shows no rows rather than old ones.
                        RespFinanceDetailList res = new RespFinanceDetailList() ;
                        res.setBalance_list(new ArrayList<>());
                        mPresenter.refreshView(res);
                        if(StringUtil.isNotEmpty(respFinanceDetailListRespBase.getMessage()))
                        {
                            ((Base)mContext).showToast(respFinanceDetailListRespBase.getMessage());
                        }
                    }
                }
            });
        }
    }



    @Override
    public void initView()
    {
        mPresenter.initView();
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

    public void refreshTopView()
    {
        // Nothing is written when the view has no top gold TextView; zichanClass comes from init,
        // so init must have run first.
        TextView top=getActiveView().getTopViewGold();
        if(top != null)
        top.setText("" + zichanClass.getFriendNumberShow());
    }
}
