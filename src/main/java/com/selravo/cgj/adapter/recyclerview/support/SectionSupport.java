package com.selravo.cgj.adapter.recyclerview.support;

/**
 * Description: section header support for a list adapter.
 */
public interface SectionSupport<T>{

    /**
     * Get the layout id.
     * @return section header layout id
     */
    int sectionHeaderLayoutId();

    /**
     * The TextView id that shows the title.
     * @return title TextView id
     */
    int sectionTitleTextViewId();

    /**
     * Return the section title of an item.
     * @param t item's data
     * @return section title
     */
    String getTitle(T t);
}
