/*
 * Asset-list presenter titled "网络理财" whose add button opens AssetsAddActivity with fragment_type
 * 58. Rows use GpAdapter under the total label "账户总额(元)". A tap opens GeneralActivity with
 * fragment_type 99 and the record when category2 is positive. A long press asks to delete through
 * the base class, which removes the row only after the server call succeeds.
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

public class AssetsWllcPresenter extends AssetsBaseCommonListPresenter{


    public AssetsWllcPresenter(ZichanListFragmentView activeView) {
        super(activeView);
    }

    @Override
    void clickBottomAdd() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fragment_type", 58);
        IntentUtil.redirectActivity(mContext, AssetsAddActivity.class, map);
    }

    @Override
    public String getTitle() {
        return "网络理财";
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("账户总额(元)");
        // A new adapter on each refresh; the base class notifies it of later inserts, changes and
        // removals.
        adapter=new GpAdapter(mContext, R.layout.adapter_item_gp,data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Long cate2 = data.getBalance_list().get(position).getCategory2();
                // A null or non-positive category2, e.g. 0, leaves the tap without effect.
                if (cate2 != null && cate2 > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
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
        // Replaces the add button text after the shared setup has run.
        setButtonBottomTxt("新增网络理财");
    }
}
