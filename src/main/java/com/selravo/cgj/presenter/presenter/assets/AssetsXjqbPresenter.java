/*
 * Presenter for one asset list screen that shows balance entries grouped into month sections
 * instead of as a flat list. refreshView takes the balance list from the response. orderList
 * buckets the entries into Recipe sections by the year and month of their created timestamp.
 * adapterview hands those sections to one RecipeAdapter that is kept for the life of the
 * presenter. initView adds the bottom button label on top of the shared setup, and the bottom
 * button's click handler is empty here.
 */
package com.selravo.cgj.presenter.presenter.assets;

import com.selravo.cgj.adapter.expandadapter.Recipe;
import com.selravo.cgj.adapter.expandadapter.RecipeAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.DateHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AssetsXjqbPresenter extends AssetsBaseCommonListPresenter {
    private List<FinanceDetailList> lists;
    private RecipeAdapter mAdapter;

    @Override
    public String getTitle() {
        return "现金钱包";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        // Does not call super.refreshView; the list is kept in the field and passed straight to
        // the grouped adapter.
        lists = data.getBalance_list();
        adapterview(lists);
        Logger.d("AssetsXjqbPresenter...refreshView");
    }

    public AssetsXjqbPresenter(ZichanListFragmentView view) {
        super(view);
    }

    @Override
    void clickBottomAdd() {
    }

    private void changeItem() {
    }

    @Override
    public void initView() {
        super.initView();
        setButtonBottomTxt("调整钱包余额");

    }

    /**
     * 将数据按年月分组
     */
    public List<Recipe> orderList(List<FinanceDetailList> list) {

        List<Recipe> recipes = new ArrayList();

        LinkedHashMap<String, List<FinanceDetailList>> mLinkedHashMap = new LinkedHashMap();

        for (int i = 0; i < list.size(); i++) {
            FinanceDetailList finance = list.get(i);
            // Entries with a created value of zero or less have no usable month and are left out
            // of every section.
            if (finance.getCreated() > 0) {
                // The key is the year and month only, so all entries created in the same calendar
                // month share one bucket whatever their day or time.
                String date = DateHelper.getInstance().formatDate(finance.getCreated(), "yyyyMM");

                // LinkedHashMap keeps months in the order their first entry appears in the input,
                // so section order follows input order rather than sorted month order. An entry
                // that its month's list already contains, judged by equals, is not added a second
                // time.
                if (mLinkedHashMap.containsKey(date)) {
                    List<FinanceDetailList> mList = mLinkedHashMap.get(date);
                    if (!mList.contains(finance)) {
                        mList.add(finance);
                    }

                } else {
                    List<FinanceDetailList> mList = new ArrayList<>();
                    mList.add(finance);
                    mLinkedHashMap.put(date, mList);
                }
            }
        }

        try {
            // Each key becomes one Recipe. For example, two entries in one month and one entry in
            // another give two sections, holding two entries and one entry. An empty input, or one
            // where every created value is zero or less, returns an empty list.
            for (Object name : mLinkedHashMap.keySet()) {

                String key = name.toString(); // 年月
                List<FinanceDetailList> value = mLinkedHashMap.get(key);// 数据列表

                if (null != value && value.size() > 0) {
                    recipes.add(new Recipe(key, value));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recipes;
    }


    /**
     * 现金钱包
     */
    private void adapterview(List<FinanceDetailList> lists) {
        // The grouped sections replace the whole shown content on every call.
        List<Recipe> recipes = orderList(lists);

        // Only the first call creates the adapter. Later calls hand the new sections to the
        // existing adapter.
        if (null != mAdapter) {
            mAdapter.updateAll(recipes);
        } else {
            mAdapter = new RecipeAdapter(mContext, recipes);
            recyclerView.setAdapter(mAdapter);
        }
    }
}
