/*
 * Fills one child row of an expandable list from a FinanceDetailList entry: its creation date, a
 * label picked by its category, its shown amount, and a click handler that opens a redirect with
 * that entry. Views are found once in the constructor, and bind runs each time the holder is
 * reused.
 */
package com.selravo.cgj.adapter.expandadapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.expandableadapterlib.ViewHolder.ChildViewHolder;
import com.selravo.cgj.api.model.FinanceDetailList;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.UtilZichanRedirect;

public class IngredientViewHolder extends ChildViewHolder {

    private TextView mIngredientTextViewdate;
    private TextView mIngredientTextViewtxt;
    private TextView mIngredientTextViewbanlance;
    private RelativeLayout container;

    public IngredientViewHolder(View itemView) {
        super(itemView);


        container = (RelativeLayout) itemView.findViewById(R.id.container);
        mIngredientTextViewdate = (TextView) itemView.findViewById(R.id.text_date);
        mIngredientTextViewtxt = (TextView) itemView.findViewById(R.id.text_txt);
        mIngredientTextViewbanlance = (TextView) itemView.findViewById(R.id.text_gold);
    }


    public void bind(final FinanceDetailList ingredient) {

        // The creation time must not be null, since longValue() on a null getCreated() throws. It
        // is formatted with the "M月d日" pattern.
        mIngredientTextViewdate.setText(DateHelper.getInstance().formatDate(ingredient.getCreated().longValue(), "M月d日"));

        // category2 is null-checked first because longValue() on null would throw, and any of fd,
        // cd or xyk picks the "还款额" label.
        if (ingredient.getCategory2() != null && (ingredient.getCategory2().longValue() == Cons.CatalogId.fd || ingredient.getCategory2().longValue() == Cons.CatalogId.cd || ingredient.getCategory2().longValue() == Cons.CatalogId.xyk)) {
            mIngredientTextViewtxt.setText("还款额");
        } else {
            mIngredientTextViewtxt.setText("余额");
        }


        mIngredientTextViewbanlance.setText("" + ingredient.getFriendNumberShow());

        // A new listener is set on every bind, so a recycled holder redirects with the entry it
        // currently shows.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UtilZichanRedirect.reditectAddViewFragment(view.getContext(), ingredient, false, true);


            }
        });
    }
}
