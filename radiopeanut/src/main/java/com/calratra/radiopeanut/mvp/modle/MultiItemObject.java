/*
 * Wraps an ArraysItemEntity with a title and a view type for a multi-item list adapter. All three
 * are set once in the constructor, and data has only a getter.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

public class MultiItemObject implements MultiItemEntity {

    public String title;
    public int type;
    private ArraysItemEntity data;

    public MultiItemObject(ArraysItemEntity entity, int type, String title) {
        this.data = entity;
        this.type = type;
        this.title = title;
    }

    public ArraysItemEntity getData() {
        return data;
    }

    /**
     * Returns the type passed to the constructor. That field is public, so code that reassigns it
     * later changes the view type.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String toString() {
        return "MultiItemObject{" +
                "data=" + data +
                ", type=" + type +
                ", title='" + title + '\'' +
                '}';
    }
}
