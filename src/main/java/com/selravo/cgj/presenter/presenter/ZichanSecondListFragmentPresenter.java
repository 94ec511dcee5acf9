/*
 * Shows the change history of one FinanceDetailList in an expandable RecyclerView, grouped by
 * month, or by year when category2 is 701, 702 or 703. init must run first: it stores the record,
 * finds the RecyclerView and add button, fills the top amount, label and button text, picks the
 * request id and calls finance_history. A successful response goes through refreshView into lists.
 * adapterview then turns lists into Recipe groups with orderList and creates or updates the
 * RecipeAdapter. Event bus messages later replace or insert single records in lists and regroup
 * them, or close the activity; zichanClass, lists and mAdapter are the state all these paths
 * share.
 */
package com.selravo.cgj.presenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.adapter.expandadapter.Recipe;
import com.selravo.cgj.adapter.expandadapter.RecipeAdapter;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceAdd;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailListData;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.RecycleViewDivider;
import com.selravo.cgj.ui.view.EditTwoTextLayout;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;
import com.selravo.cgj.utils.ZichanUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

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
public class ZichanSecondListFragmentPresenter extends BasePresenter<ZichanListFragmentView,GeneralModel>
        implements View.OnClickListener
{

    /**
     * Null until the first adapterview call creates it; later calls reuse it through updateAll,
     * and every expand call checks it first.
     */
    private  RecipeAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Assigned in initRecyclerview, so initBtnTxt and onClick depend on that having run.
     */
    private Button btnAdd;
    Context mContext;
    /**
     * Found and made visible only for category 7 with category2 701 or 702, where it shows loan
     * plus loan_fund.
     */
    private EditTwoTextLayout layoutTopLoanAll;

    public ZichanSecondListFragmentPresenter(ZichanListFragmentView view)
    {
        super(view);
        setModel(new GeneralModel());
        mContext=((BaseFragment)view).getContext();

    }
/**
 * The record whose history is shown. refreshView replaces it with the first returned record when
 * category is 1, and EB_ASSETS_HISTORY replaces it with the event's record. The title, top amount
 * and add redirect follow these replacements.
 */
private  FinanceDetailList zichanClass;
    /**
     * Set by refreshView after a successful response, or by event 120 when that has not come.
     * Event 122 changes nothing while it is unset.
     */
    private  List<FinanceDetailList> lists;

    //移动历史
    public void init(final FinanceDetailList zichanClass )
    {
        this.zichanClass=zichanClass ;
        // initRecyclerview has to come before initBtnTxt because it assigns btnAdd.
        initRecyclerview();

        initBtnTxt();
        Logger.d(zichanClass.getBalance()+"");
        // The top amount is filled from the passed record at once, before the request returns.
        getActiveView().getTopViewGold().setText("" + zichanClass.getFriendNumberShow());
        setTopViewTitle(zichanClass);
        // The loader shown here is hidden in the finance_history callback whatever the status.
        getActiveView().showLoading(false);
        // 现金钱包按 category 请求历史,其余按 category2
        if(zichanClass.getCategory() != null && zichanClass.getCategory().longValue()==1)
        {
            id= zichanClass.getCategory();
        }
        else
        {
            id= zichanClass.getCategory2() != null ? zichanClass.getCategory2() : 0;
        }
        // The request uses zichanClass.getId() together with the id chosen just above.
        ApiClientRequestAndRefreshView();

    }

    @Override
    protected boolean registerEventBus()
    {
        return true;
    }

    /**
     * Holds category when category is 1, otherwise category2 (0 without one, so only the record's
     * id is sent). It is sent as the second argument of finance_history.
     */
    long id;
    @Override
    public void onEventMainThread(EventCenter event)
    {
        // Three codes are handled; any other code changes nothing.
        switch (event.getCode()) {
            case Cons.EB_ZICHAN_ASSETS_DELETE_VIEW_FINISH:
                if(mContext != null)
                {
                    ((Activity)mContext).finish();
                }
                break;
            case Cons.EB_ASSETS_HISTORY:
                // The event's record replaces zichanClass and its data_history is added to or
                // updated in lists, then the first group is expanded. A newly added record goes to
                // index 0, so its date group is the first key orderList meets and is the one
                // opened.
                RespFinanceAdd respFinance=(RespFinanceAdd)event.getData();
                if(respFinance != null) this.zichanClass=respFinance.getData();
                if(respFinance != null && respFinance.getData_history()!= null)
                {
                    swipeRefreshView( respFinance.getData_history());
                }
                if(mAdapter != null)
                {
                    mAdapter.ExpandFirstParent();
                }


            break;
            case Cons.EB_ASSETS_EDIT_HISTORY:
                // The edited record replaces the entry with the same id, and the group holding its
                // date is expanded.
                FinanceDetailList respFinancehis=(FinanceDetailList)event.getData();
                swipeHistoryRefreshView( respFinancehis);
                break;
        }
    }
    private void initBtnTxt()
    {
        // Category 1 is tested first, so its label wins whatever category2 holds; category2 703
        // gets the second label and every other record the default one.
        if(zichanClass != null && zichanClass.getCategory() != null && zichanClass.getCategory().longValue() == 1)
        {
            btnAdd.setText("调整钱包余额");
        }
        else
        if(zichanClass != null && zichanClass.getCategory2() != null &&  zichanClass.getCategory2().longValue()==703)
        {
            btnAdd.setText("添加月度账单");
        }
        else
        {
            btnAdd.setText("调整余额");
        }
    }
    protected void initRecyclerview()
    {
        recyclerView =getActiveView().getView(R.id.recyclerview_comon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(200);
        recyclerView.getItemAnimator().setChangeDuration(100);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.divider_mileage));
        btnAdd=getActiveView().getView(R.id.btn_add);
        btnAdd.setOnClickListener(this);

        // Extra layout rules apply only to category 7. The loan total appears for 701 and 702, and
        // the add button shows only for 703; it is hidden for other values, null included. Other
        // categories leave the button's visibility as the layout sets it.
        if(zichanClass.getCategory() != null && zichanClass.getCategory().intValue()==7)
        {
            if(zichanClass.getCategory2() != null &&(zichanClass.getCategory2().intValue()==701 || zichanClass.getCategory2().intValue()==702) )
            {
                layoutTopLoanAll =getActiveView().getView(R.id.layout_onlyfangdai_show_id);
                layoutTopLoanAll.setVisibility(View.VISIBLE);

                // Missing loan parts count as zero: loan 300000.0 with no loan_fund gives
                // 300000.0, while 300000.0 and 100000.0 together give 400000.0.
                double loanAll=0.0;
                Double loan=zichanClass.getLoan();
                Double loan_fund=zichanClass.getLoan_fund();
                if(loan != null) loanAll+=loan;
                if(loan_fund != null) loanAll+=loan_fund;
                layoutTopLoanAll.setTextViewMid("" + StringUtil.getFriendNumberWanAndYi(loanAll));
            }

            if(zichanClass.getCategory2() != null &&zichanClass.getCategory2().intValue()==703 )
            {
                btnAdd.setVisibility(View.VISIBLE);
            }
            else
            {
                btnAdd.setVisibility(View.GONE);
            }
        }

    }


    private void refreshView(RespFinanceDetailList data)
    {
        // The returned list becomes lists, which the event handlers later edit. For category 1 its
        // first entry becomes zichanClass, so the top amount, title and add redirect use that
        // record; an empty list keeps the old one.
        lists = data.getBalance_list();
        if(lists != null && lists.size()>0 && zichanClass != null && zichanClass.getCategory() != null && zichanClass.getCategory().longValue()==1 )
        {
            zichanClass=lists.get(0);
        }
        adapterview(data.getBalance_list());

    }

    /**
     * Fills the top amount from zichanClass. For category 7 only, it also adds the edit menu
     * unless category2 is 703; a null category2 still gets the menu.
     */
    public void refreshTopView(NavigationBar navigationBar)
    {
        TextView top=getActiveView().getTopViewGold();
        if(top != null)
        {
            top.setText("" + zichanClass.getFriendNumberShow());
        }
        if(zichanClass.getCategory() != null && zichanClass.getCategory().intValue()==7)
        {
            if( zichanClass.getCategory2() == null || (zichanClass.getCategory2().intValue()!=703))
            {
                navigationBar.setRightMenu(R.menu.menu_edit);
            }
        }
    }
    /**
     * Replaces the entry whose id equals the edited record's id. An unknown id, or a null id on
     * either side, leaves lists unchanged; unlike swipeRefreshView, it never inserts. Nothing
     * happens while lists or the record is null.
     */
    private void swipeHistoryRefreshView(FinanceDetailList respFinance)
    {
        int i=0;
        if(respFinance != null && lists != null)
        {

            for(  i=0;i<lists.size();i++)
            {
                if(respFinance.getId() != null && lists.get(i).getId() !=null)
                {
                    if(respFinance.getId().longValue()==lists.get(i).getId().longValue())
                    {
                        lists.set(i,respFinance);
                        break;
                    }
                }
            }
            // Groups are rebuilt from the whole list, so the replaced record lands in whatever
            // group its created date now gives.
            List<Recipe> recipes= orderList(lists);
            if(mAdapter != null)
            {
                mAdapter.updateAll(recipes);
                // Stays 0 when no group key matches, so the first group is expanded instead.
                int parentPos=0;
                try
                {
                    for( i=0;i<recipes.size();i++)
                    {
                        // Keys follow orderList: "yyyy" for 701/702/703, else "yyyyM". A null
                        // created throws, and the catch below then skips expanding.
                        Long category2=zichanClass.getCategory2();
                        String dateStr=DateHelper.getInstance().formatDate(respFinance.getCreated().longValue(),
                                category2 != null && (category2 == 701 || category2 == 702 || category2 == 703) ? "yyyy" : "yyyyM") ;
                        if(dateStr.equals(recipes.get(i).getBanlace_time()) )
                        {
                            parentPos=i;
                            break;
                        }
                    }

                    mAdapter.expandParent(parentPos);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Adds or replaces one record. An entry with the same non-null id is overwritten in place;
     * otherwise the record goes to index 0. lists is created empty when no response has filled it
     * yet, and the top amount shows the incoming record.
     */
    private void swipeRefreshView( FinanceDetailList respFinance)
    {
        if(respFinance != null)
        {
            getActiveView().getTopViewGold().setText("" + respFinance.getFriendNumberShow());

            boolean isHave=false;
            if(lists == null) lists = new ArrayList<>();
            int i=0;
            for( i=0;i<lists.size();i++)
            {
                if(respFinance.getId() != null && lists.get(i).getId() !=null)
                {
                    if(respFinance.getId().longValue()==lists.get(i).getId().longValue())
                    {
                        isHave=true;
                        lists.set(i,respFinance);
                        break;
                    }
                }
            }
            if(!isHave)   lists.add(0,respFinance);
            adapterview(lists);
        }
    }

    /**
     * Reads zichanClass and id set in init, so it must not run before init; on success it regroups
     * the list and opens the first group.
     */
    public  void  ApiClientRequestAndRefreshView()
    {
        ApiClientV1Async.finance_history(zichanClass.getId(),id, new TaskFinish<RespFinanceDetailListData>()
        {
            @Override
            public void finish(RespFinanceDetailListData respFinanceDetailListRespBase)
            {
              // The loader is hidden first so it clears on both outcomes.
              getActiveView().hideLoading(true);
                if("0000".equals(respFinanceDetailListRespBase.getStatus()) )
                {
                    refreshView(respFinanceDetailListRespBase.getData() );
                    if(mAdapter != null)
                        mAdapter.ExpandFirstParent();
                }
                else
                {
                    // On failure lists and the adapter keep their previous content; a toast
                    // appears only for a non-empty message, and mContext must be a Base.
                    if(StringUtil.isNotEmpty(respFinanceDetailListRespBase.getMessage()))
                    {
                        ((Base)mContext).showToast(respFinanceDetailListRespBase.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 整理 list,按月分组;701/702/703 按年分组
     */
    public List<Recipe> orderList(List<FinanceDetailList> list)
    {

        // The grouping is chosen by the shown record's category2, not by each item's. Keys keep
        // the order in which they are first met because LinkedHashMap keeps insertion order: items
        // keyed A, B, A yield group A holding the first and third item, then group B.
        List<Recipe> recipes;

        if(zichanClass.getCategory2() != null &&
            (   zichanClass.getCategory2().longValue()==701
                    ||zichanClass.getCategory2().longValue()==702
                    ||zichanClass.getCategory2().longValue()==703
            )
                )
        {
            recipes = orderListYear(list);
        }
        else
        {
            recipes = new ArrayList<>();
            String strdate = "";
            LinkedHashMap<String, List<FinanceDetailList>> mLinkedHashMap = new LinkedHashMap<String, List<FinanceDetailList>>();

            for (FinanceDetailList finance : list)
            {
                // Records whose created is zero or less fall into no group and are not shown;
                // getCreated is unboxed here, so a null created throws.
                if (finance.getCreated() > 0)
                {
                    strdate = DateHelper.getInstance().formatDate(finance.getCreated().longValue(), "yyyyM");
                    if (mLinkedHashMap.containsKey(strdate))
                    {
                        List<FinanceDetailList> mList = mLinkedHashMap.get(strdate);
                        // contains relies on FinanceDetailList equality, so a record equal to one
                        // already in the group is not added twice.
                        if (!mList.contains(finance))
                        {
                            mList.add(finance);
                        }
                    }
                    else
                    {
                        List<FinanceDetailList> mList = new ArrayList<FinanceDetailList>();
                        mList.add(finance);
                        mLinkedHashMap.put(strdate, mList);
                    }
                }
            }

            try
            {
                Iterator iter = mLinkedHashMap.keySet().iterator();
                while (iter.hasNext())
                {
                    String key = (String) iter.next();
                    List<FinanceDetailList> value = mLinkedHashMap.get(key);
                    if (value != null && value.size() > 0)
                    {
                        recipes.add(new Recipe(key, value));
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return recipes;
    }

    /**
     * The first call sets the new adapter on recyclerView, which initRecyclerview must already
     * have found; later calls only swap in the new groups.
     */
    private void adapterview(List<FinanceDetailList> lists )
    {
        List<Recipe> recipes= orderList(lists);
        if(mAdapter != null)
        {
            mAdapter.updateAll(recipes);
        }
        else
        {
            mAdapter = new RecipeAdapter(mContext, recipes);
            recyclerView.setAdapter(mAdapter);
        }
    }

    private  void  changeItem()
    {
    }

    /**
     * Category 1 returns a fixed title. Category2 201 uses the bank card's name with the
     * ZichanUtil.getYinhangWeihao4 result in parentheses, or the category2 name when there is no
     * card. Everything else uses the category2 name, which the string concatenation turns into
     * "null" when it is absent.
     */
    public String getTitle()
    {
        if(zichanClass.getCategory() != null && zichanClass.getCategory().longValue() == 1)//零钱
        {
            return  "现金钱包";
        }
        else if(zichanClass.getCategory2() != null && zichanClass.getCategory2().longValue() == 201)
        {
            if(zichanClass.getBank_card()!= null)
        return  zichanClass.getBank_card().getCard_name()+"("+ZichanUtil.getYinhangWeihao4(zichanClass.getBank_card()) +")";
            else
            return  ""+zichanClass.getCategory2_name();
        }
        return  ""+zichanClass.getCategory2_name() ;
    }

    @Override
    public void onClick(View v)
    {
        // Only btn_add is handled; it passes the current zichanClass to reditectAddViewFragment
        // with flags true and false, the same call setonRightEdit makes.
        if(v.getId()==R.id.btn_add)
        {
            UtilZichanRedirect.reditectAddViewFragment(mContext, zichanClass, true, false);
        }
    }




    public void setonRightEdit()
    {
        UtilZichanRedirect.reditectAddViewFragment(mContext, zichanClass, true, false);
    }

    public void setTopViewTitle(FinanceDetailList financetopViewTitle)
    {
        // Only category2 701/702 and 703 change the label; any other value, a null category2, a
        // null record or a missing TextView leaves it untouched.
        TextView tvTitle=getActiveView().getTopViewTxt();
        if(tvTitle != null && financetopViewTitle != null && financetopViewTitle.getCategory2()!= null)
        {
            if(financetopViewTitle.getCategory2().longValue()==701 || financetopViewTitle.getCategory2().longValue()==702) //固定资产,房产
            {
                tvTitle.setText("剩余还款额");
            }
            else if(financetopViewTitle.getCategory2().longValue()==703)
            {
                tvTitle.setText("累计还款额");
            }
        }
    }

    /**
     * Same grouping as the month branch of orderList but keyed by the created time formatted with
     * "yyyy", so items of one year share a group in first-seen order.
     */
    public  List<Recipe> orderListYear(List<FinanceDetailList> list)
    {
        List<Recipe> recipes = new ArrayList<>();
        String strdate = "";
        LinkedHashMap<String, List<FinanceDetailList>> mLinkedHashMap = new LinkedHashMap<String, List<FinanceDetailList>>();

        for (FinanceDetailList finance : list)
        {
            if (finance.getCreated() > 0)
            {
                strdate = DateHelper.getInstance().formatDate(finance.getCreated().longValue(), "yyyy");
                if (mLinkedHashMap.containsKey(strdate))
                {
                    List<FinanceDetailList> mList = mLinkedHashMap.get(strdate);
                    if (!mList.contains(finance))
                    {
                        mList.add(finance);
                    }
                }
                else
                {
                    List<FinanceDetailList> mList = new ArrayList<FinanceDetailList>();
                    mList.add(finance);
                    mLinkedHashMap.put(strdate, mList);
                }
            }
        }
        try
        {
            Iterator iter = mLinkedHashMap.keySet().iterator();
            while (iter.hasNext())
            {
                String key = (String) iter.next();
                List<FinanceDetailList> value = mLinkedHashMap.get(key);
                if (value != null && value.size() > 0)
                {
                    recipes.add(new Recipe(key, value));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    return recipes;
    }
}
