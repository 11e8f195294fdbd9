// Stand-in for ultra-ptr (load-more fork) PtrDefaultHandler2: a pull up may load more when the content is scrolled
// to its end.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            int count = list.getCount();
            if (list.getChildCount() == 0 || count == 0) {
                return true;
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            return list.getLastVisiblePosition() == count - 1
                    && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
