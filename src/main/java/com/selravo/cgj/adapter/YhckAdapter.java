/*
 * Binds FinanceDetailList rows to a CommonAdapter layout. A row with a bank card takes its icon,
 * name and number from the card. A row without one falls back to a default icon, the platform and
 * a number derived from fname. The amount and category2 name are shown either way.
 */
package com.selravo.cgj.adapter;

import android.content.Context;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.recyclerview.CommonAdapter;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.ZichanUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class YhckAdapter extends CommonAdapter<FinanceDetailList> {
    public YhckAdapter(Context context, int layoutId, List<FinanceDetailList> datas) {
        super(context, layoutId, datas);
        // Logs the row count through Logger when the adapter is built.
        Logger.d("" + datas.size());
    }

    @Override
    public void convert(ViewHolder holder, FinanceDetailList financeDetailList) {
        BankCard bankCard = financeDetailList.getBank_card();
        // The icon view is made visible on every bind, so both branches below draw into a visible
        // view.
        holder.setVisible(R.id.bank_icon_id,true);
        if(bankCard != null){
            // A card with an empty icon URL gets the default bank drawable instead of a network
            // image.
            if (StringUtil.isNotEmpty(bankCard.getBank_icon())){
                holder.setImageForUrl(R.id.bank_icon_id, bankCard.getBank_icon());
            }else {
                holder.setImageResource(R.id.bank_icon_id,R.drawable.ic_default_bank);
            }
            holder.setText(R.id.bank_name, "" + bankCard.getCard_name());
            holder.setText(R.id.bank_number, ZichanUtil.getYinhangWeihao4(bankCard));
        }else {
            holder.setImageResource(R.id.bank_icon_id,R.drawable.ic_default_bank);
            holder.setText(R.id.bank_name, "" + financeDetailList.getPlatform());
            holder.setText(R.id.bank_number, ZichanUtil.getCundanNUmber(financeDetailList.getFname()));
        }
        holder.setText(R.id.bank_gold, "" + financeDetailList.getFriendNumberShow());
        holder.setText(R.id.bank_cunkuan_type, "" + financeDetailList.getCategory2_name());
    }

}
