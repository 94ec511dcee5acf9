/*
 * Presenter for one asset category list shown through a ZwAdapter that reuses the adapter_item_zq
 * row layout. refreshView runs the base refresh, sets the top label, and builds a new adapter over
 * the response's balance list, with handlers that read from the same captured response. Taps split
 * by category2: entries with 704 or 705 open GeneralActivity with fragment_type 99, and every
 * other entry, including one with a null category2, goes through UtilZichanRedirect. Long presses
 * delete by id, and the bottom button shows an AddBottomSecondView built from the
 * items_zhaiwu_strings array.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.adapter.ZwAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.AddBottomSecondView;
import com.selravo.cgj.utils.IntentUtil;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.HashMap;

public class AssetsZwPresenter extends AssetsBaseCommonListPresenter {
    
    public AssetsZwPresenter(ZichanListFragmentView view) {
        super(view);
    }

    @Override
    public String getTitle() {
        return "应偿还债务";
    }
    @Override
    void clickBottomAdd() {
        String []mItems=mContext.getResources().getStringArray(R.array.items_zhaiwu_strings);
        AddBottomSecondView view=new AddBottomSecondView(mContext,"新增债务",mItems);
        view.show();
    }

    @Override
    public void refreshView(final RespFinanceDetailList data) {
        super.refreshView(data);
        getActiveView().getTopViewTxt().setText("累计总额(元)");
        // Uses the same row layout as the ZqAdapter list. A new adapter replaces the old one on
        // each refresh.
        adapter = new ZwAdapter(mContext, R.layout.adapter_item_zq, data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Long cate2 = data.getBalance_list().get(position).getCategory2();
                // For example, 704 opens the detail screen, while 703 or a null category2 goes to
                // the redirect branch instead.
                if (cate2 != null && cate2 > 0 && (cate2.longValue() == 704L
                        || cate2.longValue() == 705L)) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("fragment_type", 99);
                    map.put("financeDetailList", data.getBalance_list().get(position));
                    IntentUtil.redirectActivity(mContext, GeneralActivity.class, map);
                }else {
                    UtilZichanRedirect.reditectSecondListFragment(mContext,data.getBalance_list().get(position));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true marks the long press as handled after the id is passed to
                // DeleteFinance.
                DeleteFinance(data.getBalance_list().get(position).getId());
                return true;
            }
        });


    }

    @Override
    public void initView() {
        super.initView();
        setButtonBottomTxt("新增债务");

    }


}
