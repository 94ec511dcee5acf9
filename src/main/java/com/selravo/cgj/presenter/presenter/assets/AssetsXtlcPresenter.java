/*
 * Presenter for one asset category list that shows each balance entry through a GpAdapter under a
 * shared top total label. Each refreshView runs the base refresh, then builds a fresh adapter over
 * the response's balance list. It attaches click handlers that read from that same captured list,
 * so a position always indexes the rows the adapter shows. The bottom button opens
 * AssetsAddActivity with fragment_type 59.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.AssetsAddActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.adapter.GpAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.utils.IntentUtil;

import java.util.HashMap;

/**
 * 信托理财
 */
public class AssetsXtlcPresenter extends AssetsBaseCommonListPresenter {
    
    public AssetsXtlcPresenter(ZichanListFragmentView view) {
        super(view);
    }

    @Override
    public String getTitle() {
        return "信托理财";
    }
    @Override
    void clickBottomAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fragment_type", 59);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);
    }

    @Override
    public void refreshView(final RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("账户总额(元)");
        // A new adapter replaces the previous one on each refresh rather than updating it, so the
        // old listener is dropped with it.
        adapter = new GpAdapter(mContext, R.layout.adapter_item_gp, data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Long cate2 = data.getBalance_list().get(position).getCategory2();
                // Only entries with a positive category2 open GeneralActivity with fragment_type
                // 99 and the tapped entry; a null or non-positive category2 makes the tap do
                // nothing.
                if (cate2 != null && cate2 > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
                    map.put("financeDetailList", data.getBalance_list().get(position));
                    IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true marks the long press as handled after the entry's id is passed to
                // DeleteFinance.
                DeleteFinance(data.getBalance_list().get(position).getId());
                return true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setButtonBottomTxt("新增信托理财");

    }
}
