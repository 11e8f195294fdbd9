/*
 * MultiItemTypeAdapter asks isForViewType to choose a delegate, inflates that delegate's layout
 * for its view type, and calls convert on each bind.
 */
package com.calratra.radiopeanut.base.ui.adapter;

/** One kind of row of a {@link MultiItemTypeAdapter}: its layout, which items it shows, and how. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(CommonHolder holder, T t, int position);
}
