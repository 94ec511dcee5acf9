/*
 * A plain RecyclerView ViewHolder that only passes its item view to the superclass.
 */
package com.selravo.cgj.adapter.treeviewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
