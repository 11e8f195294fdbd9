// Stand-in for DynamicGrid's list helper: moves an item from one position to another.
package org.askerov.dynamicgrid;

import java.util.List;

public class DynamicGridUtils {
    public static <T> void reorder(List<T> list, int indexFrom, int indexTo) {
        T item = list.remove(indexFrom);
        list.add(indexTo, item);
    }
}
