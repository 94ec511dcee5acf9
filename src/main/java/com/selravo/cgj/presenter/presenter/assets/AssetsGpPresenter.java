/*
 * Asset-list presenter titled "股票" whose add button opens AssetsAddActivity with fragment_type 56.
 * Refreshing builds a GpAdapter over the balance list and labels the total "总市值(元)". Tapping a row
 * hands its record to UtilZichanRedirect, and long-pressing starts the delete confirmation from
 * the base class.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.adapter.GpAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.HashMap;

public class AssetsGpPresenter extends AssetsBaseCommonListPresenter{
    public AssetsGpPresenter(ZichanListFragmentView activeView) {
        super(activeView);
    }

    @Override
    public String getTitle() {
        return "股票";
    }

    @Override
    void clickBottomAdd() {
        // IntentUtil gets the target activity together with this map; 56 is the value this screen
        // passes.
        HashMap<String, Object> map = new HashMap<>();
        map.put("fragment_type", 56);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("总市值(元)");
        // A new adapter on each refresh; the base class's event handlers notify whichever adapter
        // is current.
        adapter=new GpAdapter(mContext, R.layout.adapter_item_gp,data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                UtilZichanRedirect.reditectSecondListFragment(mContext,data.getBalance_list().get(position));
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
        setButtonBottomTxt("新建账户");
    }
}
