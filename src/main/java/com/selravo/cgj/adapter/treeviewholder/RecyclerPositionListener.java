/*
 * A single no-argument callback, onPositionChanged, for position-change notifications.
 */
package com.selravo.cgj.adapter.treeviewholder;

public interface RecyclerPositionListener {
    void onPositionChanged();
}
