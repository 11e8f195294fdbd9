package com.calratra.radiopeanut.mvp.modle;

import java.util.List;

/**
 * A group of search results of one kind.
 */
public class ArraysItemEntity {
    public List<Object> content;
}
