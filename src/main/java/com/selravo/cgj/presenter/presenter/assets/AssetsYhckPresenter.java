/*
 * Presenter for one asset category list backed by a YhckAdapter. refreshView runs the base refresh
 * and stores the balance list in the inherited financeDetailListList field. adapterLoad then
 * builds a new adapter and its handlers from that field, so the field must be set before
 * adapterLoad runs. Taps on entries with a category2 of 202 open GeneralActivity directly, and all
 * other entries go through UtilZichanRedirect. The bottom button shows an AddBottomSecondView
 * built from the items_yinhang_strings array.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.adapter.YhckAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.AddBottomSecondView;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.HashMap;

public class AssetsYhckPresenter  extends AssetsBaseCommonListPresenter{
    
    public AssetsYhckPresenter(ZichanListFragmentView view) {
        super(view);
    }

    @Override
    void clickBottomAdd() {
        String []mItems=mContext.getResources().getStringArray(R.array.items_yinhang_strings);
        AddBottomSecondView view=new AddBottomSecondView(mContext,"新增银行存款",mItems);
        view.show();
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("账户总额(元)");
        // Must be assigned before adapterLoad, which reads this field both for the adapter and, at
        // tap time, inside the click handlers.
        financeDetailListList=data.getBalance_list();
        adapterLoad(); 
    }

    private void adapterLoad() {
        // Each load creates a new adapter and sets it on the list, discarding the earlier adapter
        // and listener.
        adapter = new YhckAdapter(mContext, R.layout.adapter_item_yhck, financeDetailListList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Long cate2 = financeDetailListList.get(position).getCategory2();
                // A null category2 fails this test and falls through to the redirect branch, as
                // does any value other than 202.
                if (cate2 != null && 202L == cate2.longValue()){
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
                    map.put("financeDetailList", financeDetailListList.get(position));
                    IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
                }else {
                    UtilZichanRedirect.reditectSecondListFragment(mContext,financeDetailListList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returns true so the long press is marked as handled once the entry's id has gone
                // to DeleteFinance.
                DeleteFinance(financeDetailListList.get(position).getId());
                return true;
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        setButtonBottomTxt("添加存款");


    }

    @Override
    public String getTitle() {
        return "银行存款";
    }
}
