/*
 * Binds FinanceDetailList rows to a CommonAdapter layout, putting the name, the formatted amount
 * from getFriendNumberShow and the category2 name into three text views, with no branching.
 */
package com.selravo.cgj.adapter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;

import java.util.List;

public class GdzcAdapter extends CommonAdapter<FinanceDetailList> {
    public GdzcAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {
        holder.setText(R.id.bank_name, "" + financeDetailList.getFname());
        holder.setText(R.id.bank_gold,  financeDetailList.getFriendNumberShow());
        holder.setText(R.id.bank_second_name,"" + financeDetailList.getCategory2_name());
    }

}
