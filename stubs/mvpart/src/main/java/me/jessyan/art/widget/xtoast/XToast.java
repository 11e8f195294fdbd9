// Stand-in for the XToast MVPArt ships (me.jessyan.art.widget.xtoast), written from program A's callers: a toast
// showing the caller's own layout, with text set into its views.
package me.jessyan.art.widget.xtoast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class XToast<X extends XToast<?>> {
    private final Context mContext;
    private View mView;
    private int mDuration = 2000;
    private int mAnimStyle;

    public XToast(Context context) {
        mContext = context;
    }

    /** How long it shows, in milliseconds; a toast offers short (up to 2 s) or long. */
    @SuppressWarnings("unchecked")
    public X setDuration(int duration) {
        mDuration = duration;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setView(int layoutId) {
        mView = LayoutInflater.from(mContext).inflate(layoutId, null);
        return (X) this;
    }

    /** The window animation; a toast window keeps the system's, so this is only kept. */
    @SuppressWarnings("unchecked")
    public X setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return (X) this;
    }

    @SuppressWarnings("unchecked")
    public X setText(int viewId, CharSequence text) {
        if (mView == null) throw new IllegalStateException("setView first");
        View v = mView.findViewById(viewId);
        if (!(v instanceof TextView)) throw new IllegalArgumentException("no TextView with this id in the toast's layout");
        ((TextView) v).setText(text);
        return (X) this;
    }

    public View getView() {
        return mView;
    }

    @SuppressWarnings("deprecation")
    public void show() {
        if (mView == null) throw new IllegalStateException("setView first");
        Toast toast = new Toast(mContext.getApplicationContext());
        toast.setView(mView);
        // A system toast offers only short or long, so 2000 ms or less shows short and more shows
        // long, while the XToast library's own window stays for exactly the given time.
        toast.setDuration(mDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}
