/*
 * Base activity that styles the status bar, inflates and binds a layout the subclass supplies,
 * optionally joins the event bus, and then hands control to the subclass through initData, while
 * onDestroy undoes the bus registration and view binding. It also offers permission checks, one
 * lazily created loading dialog shared by both showLoading overloads, and hides the soft keyboard
 * when a touch starts outside the focused EditText.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

public abstract class SimpleActivity extends AppCompatActivity {
    protected Activity mContext;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // A layout id of zero skips both inflation and binding, which leaves mUnBinder null;
        // onDestroy checks for that.
        if (getLayout() != 0) {
            setContentView(getLayout());
            mUnBinder = ButterKnife.bind(this);
        }
        // Set before initData runs, so subclasses and the loading dialog can use mContext from
        // there on.
        mContext = this;
        if (useEventBus()) {
            EventBusManager.getInstance().register(this);
        }
        initData();

    }


    protected abstract int getLayout();


    protected abstract void initData();


    protected boolean isImmersionBarEnabled() {
        return true;
    }


    /**
     * onCreate and onDestroy each call this, so registration and unregistration pair up only if it
     * returns the same value both times.
     */
    protected boolean useEventBus() {
        return false;
    }




    protected boolean checkPermission(String permission) {
        boolean check = ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
        return check;
    }

    /**
     * Returns the permissions that are not granted, in input order, and an empty list when all are
     * granted; for example, with {CAMERA, RECORD_AUDIO} where only CAMERA is granted, the result
     * is [RECORD_AUDIO].
     */
    protected List<String> checkMorePermissions(String[] PERMISSIONS) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (!checkPermission(PERMISSIONS[i])) {
                list.add(PERMISSIONS[i]);
            }
        }
        return list;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.black).init();
        } else {
            // Same chain as above, with an added 0.3f alpha argument, used when dark status bar
            // font is not supported.
            mImmersionBar.statusBarDarkFont(true, 0.3f).navigationBarColor(R.color.black).init();
        }

    }

    @Override
    protected void onDestroy() {
        if (useEventBus())
            EventBusManager.getInstance().unregister(this);
        // Null when getLayout returned zero and no binding was made.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    protected void showLoading() {
        // The dialog is built once on first use and reused by later calls.
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    protected void dismissloading() {
        // Does nothing if no dialog was ever created or if it is already hidden.
        if (loading == null) {
            return;
        }
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    protected void showLoading(String str) {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.setLoadingText(str);
        loading.show();
    }

    DialogLoading loading;

    private Unbinder mUnBinder;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on to super, so
        // views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // True when the focused view is an EditText and the touch lies outside its bounds.
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            // Example: an EditText placed at (10, 100) that is 200 wide and 50 tall gives bounds
            // 10–210 by 100–150, so a touch at (50, 120) keeps the keyboard and a touch at (50,
            // 200) hides it. Because the comparisons are strict, a touch exactly on an edge counts
            // as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
