/*
 * Binds FinanceDetailList rows to a CommonAdapter layout, showing each row's name and amount. Rows
 * whose category2 name is 支付宝 use a different set of visible views from all other rows.
 */
package com.selravo.cgj.adapter;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;

import java.util.List;

public class DsfzfAdapter extends CommonAdapter<FinanceDetailList> {
    public DsfzfAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {
        // For 支付宝 the category label and the gray name view are shown and bank_name is hidden;
        // other rows reverse that. Both branches set visibility explicitly, so a recycled holder
        // never keeps the other branch's layout.
        if ("支付宝".equals(financeDetailList.getCategory2_name())) {
            holder.setText(R.id.tv_category, financeDetailList.getCategory2_name() + "");
            holder.getView(R.id.tv_category).setVisibility(View.VISIBLE);
            holder.getView(R.id.bank_name_gray).setVisibility(View.VISIBLE);
            holder.getView(R.id.bank_name).setVisibility(View.GONE);
            holder.setText(R.id.bank_name_gray, "" + financeDetailList.getFname());
        } else {
            holder.getView(R.id.tv_category).setVisibility(View.GONE);
            holder.getView(R.id.bank_name_gray).setVisibility(View.GONE);
            holder.getView(R.id.bank_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.bank_name, "" + financeDetailList.getFname());
        }
        holder.setText(R.id.bank_gold, financeDetailList.getFriendNumberShow());
    }

}
