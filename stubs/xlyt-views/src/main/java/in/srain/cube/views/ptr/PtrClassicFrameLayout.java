// Stand-in for ultra-ptr PtrClassicFrameLayout: the pull-to-refresh layout with its text header and footer.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * These constructors add no header, unlike the real ones, which attach a
     * PtrClassicDefaultHeader.
     */
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
