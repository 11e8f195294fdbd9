/*
 * The banner adapter calls createViewHolder once for each page it builds, so no holder is ever
 * reused.
 */
package com.calratra.radiopeanut.widget.mzbanner.holder;

/** Makes a new page holder for each banner page. */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
