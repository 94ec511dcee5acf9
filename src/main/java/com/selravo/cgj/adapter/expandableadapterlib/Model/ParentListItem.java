package com.selravo.cgj.adapter.expandableadapterlib.Model;

import java.util.List;

/**
 * ParentListItem is an interface that represents a top-level RecyclerView item that can contain a
 * list of items which can be displayed inside it ("children").
 */
public interface ParentListItem {

  /**
   * Method to return the List of child objects contained by this instance of ParentListItem
   *
   * @return the List of child objects for this parent
   */
  List<?> getChildItemList();

  /**
   * Method to return whether or not the RecyclerView should initially display this item's children
   *
   * @return true if view should initially be expanded, false otherwise
   */
  boolean isInitiallyExpanded();
}
