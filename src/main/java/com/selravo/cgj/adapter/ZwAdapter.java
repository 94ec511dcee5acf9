/*
 * Binds FinanceDetailList rows to a CommonAdapter layout, choosing the title and second line by
 * category2. xyk rows get a two-style title built by TextViewUtil.setStrStyle, and other rows show
 * the category2 name. fd rows show a second line only when alert_loop is 1. Every other row's
 * second line comes from getStrTimeTxt and is hidden when that text is empty.
 */
package com.selravo.cgj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.TextViewUtil;
import com.selravo.cgj.utils.ZichanUtil;

import java.util.List;

public class ZwAdapter extends CommonAdapter<FinanceDetailList> {
    public ZwAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {

        if (financeDetailList.getCategory2() != null && Cons.CatalogId.xyk == financeDetailList.getCategory2()) {
            TextView textName = (TextView) holder.getWhichView(R.id.bank_name);
            String topStr = "";
            String bottomStr = "信用卡";
            // The number is appended only when a card name exists. A card with a name but an empty
            // number gives the card name over 信用卡 alone. A card with a number but no name gives an
            // empty top line over 信用卡, and the number is ignored.
            if (financeDetailList.getBank_card()!=null&& StringUtil.isNotEmpty(financeDetailList.getBank_card().getCard_name())){
               topStr = financeDetailList.getBank_card().getCard_name();
                if (StringUtil.isNotEmpty(financeDetailList.getBank_card().getCard_number())){
                    bottomStr = "信用卡"+ ZichanUtil.getYinhangWeihao4(financeDetailList.getBank_card());
                }
            }
            textName.setText(TextViewUtil.setStrStyle(mContext, topStr, R.style.txt_big_number_style15dp, bottomStr, R.style.txt_small_number_style));
        } else {
            holder.setText(R.id.bank_name, "" + financeDetailList.getCategory2_name());
        }
        holder.setText(R.id.bank_gold, "" + financeDetailList.getFriendNumberShow());

        if (financeDetailList.getCategory2() != null && Cons.CatalogId.fd == financeDetailList.getCategory2()) {
            // The null check comes before the comparison with 1, which unboxes alert_loop. Any
            // other alert_loop value hides the line.
            if (financeDetailList.getAlert_loop() != null && financeDetailList.getAlert_loop() == 1) {
                holder.getWhichView(R.id.bank_second_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.bank_second_name, ZichanUtil.getStrTimeTxtFd(financeDetailList));
            } else {
                holder.getWhichView(R.id.bank_second_name).setVisibility(View.GONE);
            }
        } else {
            // Non-fd rows follow the same rule as ZqAdapter: an empty getStrTimeTxt result hides
            // the second line.
            if ("".equals(ZichanUtil.getStrTimeTxt(financeDetailList))) {
                holder.getWhichView(R.id.bank_second_name).setVisibility(View.GONE);
            } else {
                holder.getWhichView(R.id.bank_second_name).setVisibility(View.VISIBLE);
                holder.setText(R.id.bank_second_name, ZichanUtil.getStrTimeTxt(financeDetailList));
            }
        }
    }

}
