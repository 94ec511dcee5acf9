/*
 * Callbacks fired when an ItemData node's children are hidden or expanded.
 */
package com.selravo.cgj.adapter.treeviewholder;

public interface ItemDataClickListener {

    void onHideChildren(ItemData itemData);

    void onExpandChildren(ItemData itemData);

}
