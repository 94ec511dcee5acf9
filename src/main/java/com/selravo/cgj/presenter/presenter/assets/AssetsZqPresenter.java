/*
 * Presenter for one asset category list shown through a ZqAdapter with its own top label.
 * refreshView runs the base refresh, labels the top total, and builds a new adapter over the
 * response's balance list. The adapter's click handlers index into that same captured response.
 * Taps on entries with a positive category2 open GeneralActivity with fragment_type 99, other taps
 * do nothing, and long presses delete by id. The bottom button shows an AddBottomSecondView built
 * from the items_zhaiquan_strings array.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.adapter.ZqAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.AddBottomSecondView;
import com.selravo.cgj.utils.IntentUtil;

import java.util.HashMap;

/**
 * 债权
 */

public class AssetsZqPresenter extends AssetsBaseCommonListPresenter {
    
    public AssetsZqPresenter(ZichanListFragmentView view) {
        super(view);
    }

    @Override
    void clickBottomAdd() {
        String []mItems=mContext.getResources().getStringArray(R.array.items_zhaiquan_strings);
        AddBottomSecondView view=new AddBottomSecondView(mContext,"新增债权",mItems);
        view.show();
    }

    @Override
    public void refreshView(final RespFinanceDetailList data) {
        super.refreshView(data);

        getActiveView().getTopViewTxt().setText("借出总计(元)");
        // A fresh adapter is set on each refresh, replacing the earlier one together with its
        // listener.
        adapter = new ZqAdapter(mContext, R.layout.adapter_item_zq, data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {

                Long cate2 = data.getBalance_list().get(position).getCategory2();
                // For example, a category2 of 1 opens the detail screen, while null or 0 leaves
                // the tap without effect.
                if (cate2 != null && cate2 > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
                    map.put("financeDetailList", data.getBalance_list().get(position));
                    IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true marks the long press as handled after the entry's id goes to
                // DeleteFinance.
                DeleteFinance(data.getBalance_list().get(position).getId());
                return true;
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setButtonBottomTxt("新增债权");

    }

    @Override
    public String getTitle() {
        return "债权";
    }

}
