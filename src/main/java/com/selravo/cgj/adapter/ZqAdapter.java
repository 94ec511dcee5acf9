/*
 * Binds FinanceDetailList rows to a CommonAdapter layout with a name, an amount and an optional
 * second line whose text comes from ZichanUtil.getStrTimeTxt.
 */
package com.selravo.cgj.adapter;

import android.content.Context;
import android.view.View;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.utils.ZichanUtil;

import java.util.List;

public class ZqAdapter extends CommonAdapter<FinanceDetailList> {
    public ZqAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {
    holder.setText(R.id.bank_name, ""+financeDetailList.getFname());
        holder.setText(R.id.bank_gold, ""+financeDetailList.getFriendNumberShow());
        // An empty result from getStrTimeTxt hides the second line. Otherwise it is shown and
        // filled with the same call's result, which is computed again.
        if ("".equals(ZichanUtil.getStrTimeTxt(financeDetailList))){
            holder.getWhichView(R.id.bank_second_name).setVisibility(View.GONE);
        }else {
            holder.getWhichView(R.id.bank_second_name).setVisibility(View.VISIBLE);
            holder.setText(R.id.bank_second_name,ZichanUtil.getStrTimeTxt(financeDetailList));
        }
    }

}
