/*
 * Callback that asks the listener to scroll the list to a given position.
 */
package com.selravo.cgj.adapter.treeviewholder;

public interface OnScrollToListener {

    void scrollTo(int position);

}
