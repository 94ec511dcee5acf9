package com.selravo.cgj.adapter.expandableadapterlib;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selravo.cgj.adapter.expandableadapterlib.Model.ParentListItem;
import com.selravo.cgj.adapter.expandableadapterlib.ViewHolder.ChildViewHolder;
import com.selravo.cgj.adapter.expandableadapterlib.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for a list of parents whose children are shown below them while
 * they are expanded. The rows on screen are kept as one flat list: a
 * {@link ParentWrapper} for each parent, followed by its child objects when
 * it is expanded.
 */
public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ParentViewHolder.ParentListItemExpandCollapseListener {

  private static final int TYPE_PARENT = 0;
  private static final int TYPE_CHILD = 1;

  /**
   * A parent row and whether its children are currently in the flat list.
   */
  private static class ParentWrapper {
    ParentListItem parentListItem;
    boolean expanded;

    ParentWrapper(ParentListItem parentListItem) {
      this.parentListItem = parentListItem;
    }
  }

  private List<Object> mItemList = new ArrayList<Object>();

  public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
    setParentItemList(parentItemList);
  }

  /**
   * Replaces every row. Parents start expanded only when isInitiallyExpanded
   * says so; earlier expansion is not kept.
   */
  protected void setParentItemList(List<? extends ParentListItem> parentItemList) {
    mItemList = new ArrayList<Object>();
    for (ParentListItem parentListItem : parentItemList) {
      ParentWrapper wrapper = new ParentWrapper(parentListItem);
      mItemList.add(wrapper);
      if (parentListItem.isInitiallyExpanded()) {
        wrapper.expanded = true;
        mItemList.addAll(parentListItem.getChildItemList());
      }
    }
    notifyDataSetChanged();
  }

  public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

  public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

  public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

  public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

  @Override
  public int getItemViewType(int position) {
    return mItemList.get(position) instanceof ParentWrapper ? TYPE_PARENT : TYPE_CHILD;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    if (viewType == TYPE_PARENT) {
      PVH pvh = onCreateParentViewHolder(viewGroup);
      pvh.setParentListItemExpandCollapseListener(this);
      return pvh;
    }
    return onCreateChildViewHolder(viewGroup);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object listItem = mItemList.get(position);
    if (listItem instanceof ParentWrapper) {
      ParentWrapper wrapper = (ParentWrapper) listItem;
      PVH parentViewHolder = (PVH) holder;
      // A recycled holder takes over the state of the parent it now shows.
      parentViewHolder.setExpanded(wrapper.expanded);
      onBindParentViewHolder(parentViewHolder, position, wrapper.parentListItem);
    } else {
      onBindChildViewHolder((CVH) holder, position, listItem);
    }
  }

  @Override
  public int getItemCount() {
    return mItemList.size();
  }

  /**
   * Expands the parent at parentIndex in the parent list (not the row
   * position). An index with no parent, or a parent already expanded, is
   * left as it is.
   */
  public void expandParent(int parentIndex) {
    int parentCount = 0;
    for (int i = 0; i < mItemList.size(); i++) {
      if (mItemList.get(i) instanceof ParentWrapper) {
        if (parentCount == parentIndex) {
          ParentWrapper wrapper = (ParentWrapper) mItemList.get(i);
          if (!wrapper.expanded) {
            expandViews(wrapper, i);
            // Rebinds the parent row so its holder shows the expanded state.
            notifyItemChanged(i);
          }
          return;
        }
        parentCount++;
      }
    }
  }

  @Override
  public void onParentListItemExpanded(int position) {
    Object listItem = mItemList.get(position);
    if (listItem instanceof ParentWrapper && !((ParentWrapper) listItem).expanded) {
      expandViews((ParentWrapper) listItem, position);
    }
  }

  @Override
  public void onParentListItemCollapsed(int position) {
    Object listItem = mItemList.get(position);
    if (listItem instanceof ParentWrapper && ((ParentWrapper) listItem).expanded) {
      ParentWrapper wrapper = (ParentWrapper) listItem;
      wrapper.expanded = false;
      int childCount = wrapper.parentListItem.getChildItemList().size();
      for (int i = 0; i < childCount; i++) {
        mItemList.remove(position + 1);
      }
      notifyItemRangeRemoved(position + 1, childCount);
    }
  }

  /**
   * Puts the children right below the parent row at position.
   */
  private void expandViews(ParentWrapper wrapper, int position) {
    wrapper.expanded = true;
    List<?> childItemList = wrapper.parentListItem.getChildItemList();
    mItemList.addAll(position + 1, childItemList);
    notifyItemRangeInserted(position + 1, childItemList.size());
  }
}
