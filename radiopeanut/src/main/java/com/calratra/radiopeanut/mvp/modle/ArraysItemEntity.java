/*
 * Generic holder of one list: content stays null with the no-argument constructor and is kept as
 * given by the other.
 */
package com.calratra.radiopeanut.mvp.modle;

import java.util.List;

/**
 * A group of search results of one kind (columns, albums, videos, lives, posts…), one row of the
 * complex search page.
 */
public class ArraysItemEntity<T> {
    public List<T> content;

    public ArraysItemEntity() {
    }

    public ArraysItemEntity(List<T> content) {
        this.content = content;
    }
}
