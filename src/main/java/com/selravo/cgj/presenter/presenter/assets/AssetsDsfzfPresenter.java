/*
 * Asset-list presenter whose add button opens an AddBottomSecondView listing the
 * items_disanfang_zhifu_strings choices, and whose rows use DsfzfAdapter. Tapping a row passes its
 * record to UtilZichanRedirect for the second-level list, and long-pressing asks to delete it
 * through the base class.
 */
package com.selravo.cgj.presenter.presenter.assets;

import android.view.View;
import android.view.ViewGroup;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.DsfzfAdapter;
import com.selravo.cgj.adapter.recyclerview.OnItemClickListener;
import com.selravo.cgj.api.model.RespFinanceDetailList;
import com.selravo.cgj.presenter.view.zichan.ZichanListFragmentView;
import com.selravo.cgj.ui.AddBottomSecondView;
import com.selravo.cgj.utils.UtilZichanRedirect;

public class AssetsDsfzfPresenter extends AssetsBaseCommonListPresenter{
    public AssetsDsfzfPresenter(ZichanListFragmentView activeView) {
        super(activeView);
    }
    @Override
    void clickBottomAdd() {
        // The choices come from a string array resource, while the sheet title is the fixed string
        // below.
        String[] arr= mContext.getResources().getStringArray(R.array.items_disanfang_zhifu_strings);
        AddBottomSecondView view=new AddBottomSecondView(mContext,"新增支付公司账户",arr);
        view.show();

    }

    @Override
    public String getTitle() {
        return mContext.getResources().getString(R.string.zichan_title_dsfzf);
    }

    @Override
    public void refreshView(RespFinanceDetailList data) {
        super.refreshView(data);
        // A new adapter is built on every refresh, replacing the old one; unlike its sibling
        // presenters, this one leaves the top label text unchanged.
        adapter=new DsfzfAdapter(mContext, R.layout.adapter_item_dsfzf,data.getBalance_list());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // position indexes the same list the adapter was built from.
                UtilZichanRedirect.reditectSecondListFragment(mContext,data.getBalance_list().get(position));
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
        setButtonBottomTxt("新增支付公司账户");

    }
}
