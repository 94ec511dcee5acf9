/*
 * Asset-list presenter titled "基金" whose add button opens AssetsAddActivity with fragment_type 57.
 * Each refresh wraps the balance list in a DsfzfAdapter and labels the total "总市值(元)". A tap hands
 * the row's record to UtilZichanRedirect, and a long press opens the base class's delete
 * confirmation.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.adapter.DsfzfAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.HashMap;

public class AssetsJjPresenter extends AssetsBaseCommonListPresenter {
    public AssetsJjPresenter(ZichanListFragmentView activeView) {
        super(activeView);
    }

    @Override
    void clickBottomAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fragment_type", 57);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);
    }

    @Override
    public String getTitle() {
        return "基金";
    }

    /**
     * super stores the list first, so later add, edit and delete events change the list the total
     * is summed from.
     */
    @Override
    public void refreshView(RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("总市值(元)");
        adapter = new DsfzfAdapter(mContext, R.layout.adapter_item_dsfzf, data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                UtilZichanRedirect.reditectSecondListFragment(mContext, data.getBalance_list().get(position));
            }

            // Returns true to report the long press as handled.
            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                DeleteFinance(data.getBalance_list().get(position).getId());
                return true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // The button text is applied after super.initView has wired the button's listener and the
        // list.
        setButtonBottomTxt("新建账户");

    }
}
