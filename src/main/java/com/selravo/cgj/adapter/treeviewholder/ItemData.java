package com.selravo.cgj.adapter.treeviewholder;

/**
 * One row of a tree list, as passed to ItemDataClickListener. It carries no data yet, because no
 * tree list fills it in.
 */
public class ItemData {
}
