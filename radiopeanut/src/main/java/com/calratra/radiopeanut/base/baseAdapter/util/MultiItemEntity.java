/*
 * Lets a data item report its view type as an int.
 */
package com.calratra.radiopeanut.base.baseAdapter.util;

public interface MultiItemEntity {
    int getItemType();
}
