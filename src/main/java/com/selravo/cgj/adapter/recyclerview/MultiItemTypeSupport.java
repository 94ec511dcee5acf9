/*
 * Chooses a view type for each item and position, and a layout for each type.
 */
package com.selravo.cgj.adapter.recyclerview;

public interface MultiItemTypeSupport<T> {
	int getLayoutId(int itemType);

	int getItemViewType(int position, T t);
}
