package com.selravo.cgj.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * T is the data item bound at the clicked position.
 */
public interface OnItemClickListener<T> {
    /** Fired when the item is pressed.*/
    void onItemClick(ViewGroup parent, View view, T item, int position);

    /** Fired when the item is long pressed.*/
    boolean onItemLongClick(ViewGroup parent, View view, T item, int position);
}
