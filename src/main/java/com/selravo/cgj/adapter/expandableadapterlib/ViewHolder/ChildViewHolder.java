package com.selravo.cgj.adapter.expandableadapterlib.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ChildViewHolder is a class that represents a child item in an
 * expandable list.
 * When extended, the RecyclerView.ViewHolder subclass can be used
 * to keep references of an item's views to allow for faster access
 */
public class ChildViewHolder extends RecyclerView.ViewHolder {

  /**
   * Default constructor.
   *
   * @param itemView The {@link View} being hosted in this ViewHolder
   */
  public ChildViewHolder(View itemView) {
    // RecyclerView.ViewHolder rejects a null itemView, so every child row must be built from an
    // inflated view.
    super(itemView);
  }
}
