/*
 * Asset-list presenter titled "其他投资" whose add button opens AssetsAddActivity with fragment_type
 * 61. Refreshing builds a DsfzfAdapter, labels the total "总市值(元)" and wires the rows. A tap opens
 * GeneralActivity with fragment_type 99 and the record, but only when category2 is positive. A
 * long press starts the base class's delete confirmation.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.adapter.DsfzfAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.IntentUtil;

import java.util.HashMap;

public class AssetsQttzPresenter extends AssetsBaseCommonListPresenter {

    public AssetsQttzPresenter(ZichanListFragmentView activeView) {
        super(activeView);
    }

    @Override
    void clickBottomAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fragment_type", 61);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);
    }

    @Override
    public String getTitle() {
        return "其他投资";
    }

    /**
     * Must run after initView, because recyclerView comes from there; each call replaces the
     * adapter.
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
                Long cate2 = data.getBalance_list().get(position).getCategory2();
                // Rows whose category2 is not positive, such as null or 0, ignore taps.
                if (cate2 != null && cate2 > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
                    // The whole record is passed along under the "financeDetailList" key.
                    map.put("financeDetailList", data.getBalance_list().get(position));
                    IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
                }
            }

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
        setButtonBottomTxt("新建投资");

    }
}
