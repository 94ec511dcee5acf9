package com.selravo.cgj.adapter.expandableadapterlib.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ParentViewHolder is a class that represents a parent item in an
 * expandable list. A tap on the whole row expands or collapses it, and
 * the adapter is told through {@link ParentListItemExpandCollapseListener}
 * so it can show or hide the children.
 */
public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  /**
   * Tells the adapter that the parent row at an adapter position was
   * expanded or collapsed by the user.
   */
  public interface ParentListItemExpandCollapseListener {

    void onParentListItemExpanded(int position);

    void onParentListItemCollapsed(int position);
  }

  private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;
  private boolean mExpanded;

  /**
   * Default constructor. The row starts collapsed and listens to its own taps.
   *
   * @param itemView The {@link View} being hosted in this ViewHolder
   */
  public ParentViewHolder(View itemView) {
    super(itemView);
    mExpanded = false;
    itemView.setOnClickListener(this);
  }

  public boolean isExpanded() {
    return mExpanded;
  }

  /**
   * Sets the state without animation; the adapter calls it on every bind.
   * Subclasses override it to draw the state (and call super).
   */
  public void setExpanded(boolean expanded) {
    mExpanded = expanded;
  }

  /**
   * Called after a tap has changed the state, with the state the row had
   * BEFORE the tap: true means it was expanded and is now collapsing.
   * Subclasses override it to animate the change.
   */
  public void onExpansionToggled(boolean expanded) {
  }

  public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
    mParentListItemExpandCollapseListener = listener;
  }

  @Override
  public void onClick(View v) {
    // A row that is being removed has no adapter position and ignores the tap.
    int position = getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }
    if (mExpanded) {
      setExpanded(false);
      onExpansionToggled(true);
      if (mParentListItemExpandCollapseListener != null) {
        mParentListItemExpandCollapseListener.onParentListItemCollapsed(position);
      }
    } else {
      setExpanded(true);
      onExpansionToggled(false);
      if (mParentListItemExpandCollapseListener != null) {
        mParentListItemExpandCollapseListener.onParentListItemExpanded(position);
      }
    }
  }
}
