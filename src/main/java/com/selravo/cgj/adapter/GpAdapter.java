/*
 * Binds FinanceDetailList rows to a CommonAdapter layout. The title depends on category2: gp rows
 * use ZichanUtil.getGupiaoStr, and yhlc, wllc and xtlc rows use the platform. Both cases show the
 * amount and put fname on the second line.
 */
package com.selravo.cgj.adapter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.utils.ZichanUtil;

import java.util.List;

public class GpAdapter extends CommonAdapter<FinanceDetailList> {
    public GpAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {
        // category2 is checked for null before being compared with the Cons.CatalogId values.
        if (financeDetailList.getCategory2() != null) {
            if (Cons.CatalogId.gp == financeDetailList.getCategory2()) {
                holder.setText(R.id.bank_name, "" + ZichanUtil.getGupiaoStr(financeDetailList));
                holder.setText(R.id.bank_gold, "" + financeDetailList.getFriendNumberShow());
                holder.setText(R.id.bank_second_name, "" + financeDetailList.getFname());
            } else if (Cons.CatalogId.yhlc == financeDetailList.getCategory2()||Cons.CatalogId.wllc == financeDetailList.getCategory2()||Cons.CatalogId.xtlc == financeDetailList.getCategory2()) {
                holder.setText(R.id.bank_name, "" + financeDetailList.getPlatform());
                holder.setText(R.id.bank_gold, "" + financeDetailList.getFriendNumberShow());
                holder.setText(R.id.bank_second_name, "" + financeDetailList.getFname());
            }
        }
    }

}
