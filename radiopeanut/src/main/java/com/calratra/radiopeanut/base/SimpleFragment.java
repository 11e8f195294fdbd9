/*
 * Gives each fragment page three mutually exclusive views inside view_main's parent: the content,
 * a loading view inflated there from view_progress, and an error view inflated from the error
 * layout on first use. stateMain, stateLoading and stateError each hide the view that currentState
 * names and show their own, so currentState must always match the visible view. In a pager,
 * visibility comes from setUserVisibleHint, which routes to onVisible and onInvisible. The loading
 * dialog and toasts use mContext from the base fragment.
 */
package com.calratra.radiopeanut.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.widget.xtoast.XToast;

/**
 * The base of the app's MVP fragments (as BaseActivity is of its activities): a loading dialog,
 * toasts, and three page states when the layout has a view_main: the content, a loading view and
 * an error view shown in its place. isFragmentVisible tells whether the page is the one shown in its
 * pager (a page that loads at once calls setForceLoad(true) and onVisible()).
 */
public abstract class SimpleFragment<P extends IPresenter> extends BaseFragment<P> implements IView {

    /**
     * The three values currentState takes; hideCurrentView switches on them to know which view to
     * hide.
     */
    protected static final int STATE_MAIN = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_ERROR = 2;
    /**
     * Window in milliseconds for isFastClick: a tap 800 ms or less after the previous one counts
     * as fast.
     */
    private static final int MIN_DELAY_TIME = 800;

    protected Activity mActivity;
    private DialogLoading loading;
    private ViewGroup viewMain;
    private ViewGroup mParent;
    private View viewLoading;
    private View viewError;
    /**
     * Starts at STATE_MAIN because the content view is the one shown after onViewCreated.
     */
    private int currentState = STATE_MAIN;
    private long lastClickTime;
    private boolean isFragmentVisible;
    private boolean forceLoad;
    private int mErrorResource = R.layout.view_error;
    /**
     * Set by the first stateMain call and never cleared.
     */
    private boolean prepared;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        viewMain = view.findViewById(R.id.view_main);
        // Without a view_main whose parent is a ViewGroup, mParent and viewLoading stay null, and
        // stateLoading and stateError then return early without changing anything on screen.
        if (viewMain != null && viewMain.getParent() instanceof ViewGroup) {
            mParent = (ViewGroup) viewMain.getParent();
            // The progress layout is added as the last child of view_main's parent, next to the
            // content, and found afterwards by its view_loading id.
            View.inflate(mContext, R.layout.view_progress, mParent);
            viewLoading = mParent.findViewById(R.id.view_loading);
            viewLoading.setVisibility(View.GONE);
            viewMain.setVisibility(View.VISIBLE);
        }
        // Reset because a rebuilt view shows its content first, while the fragment instance may
        // still hold the state of its previous view.
        currentState = STATE_MAIN;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Sets up the page once its view is made; a page overrides it and calls super.initData() first. */
    @Override
    public void initData() {
    }

    /** The page became the one shown (or is to load at once, see setForceLoad). */
    protected void onVisible() {
        // With forceLoad set, a call to onVisible counts the page as shown whatever the hint says;
        // otherwise the user-visible hint decides.
        isFragmentVisible = forceLoad || getUserVisibleHint();
    }

    protected void onInvisible() {
        isFragmentVisible = false;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /** A page that is not in a pager counts as shown from the start. */
    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void stateLoading() {
        // Returns early when already loading or when the layout had no view_main, so repeated
        // calls don't hide anything again.
        if (currentState == STATE_LOADING || viewLoading == null) {
            return;
        }
        hideCurrentView();
        currentState = STATE_LOADING;
        viewLoading.setVisibility(View.VISIBLE);
    }

    /** The layout stateError shows in place of the page (view_error unless a page sets its own). */
    public void setErrorResource(int errorResource) {
        mErrorResource = errorResource;
    }

    /** Whether the page has shown its content once (its first stateMain). */
    public boolean isPrepared() {
        return prepared;
    }

    public void stateMain() {
        // prepared is set before the early return, so it becomes true even when the page is
        // already on its content or has no view_main.
        prepared = true;
        if (currentState == STATE_MAIN || viewMain == null) {
            return;
        }
        hideCurrentView();
        currentState = STATE_MAIN;
        viewMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void stateError() {
        if (currentState == STATE_ERROR || mParent == null) {
            return;
        }
        // The error view is inflated and added to mParent only on the first error and reused
        // afterwards, so calling setErrorResource after that first error changes nothing on
        // screen.
        if (viewError == null) {
            viewError = LayoutInflater.from(mContext).inflate(mErrorResource, mParent, false);
            mParent.addView(viewError);
        }
        hideCurrentView();
        currentState = STATE_ERROR;
        viewError.setVisibility(View.VISIBLE);
    }

    private void hideCurrentView() {
        switch (currentState) {
            case STATE_MAIN:
                if (viewMain != null) viewMain.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                if (viewLoading != null) viewLoading.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                if (viewError != null) viewError.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and reused for every later call.
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    @Override
    public void showLoading(String text) {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.setLoadingText(text);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Cancels only a dialog that is showing, so hideLoading does nothing when no dialog was
        // shown.
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    public void shortToast(String msg) {
        // Empty text, or a fragment without a context, gives no toast.
        if (TextUtils.isEmpty(msg) || mContext == null) {
            return;
        }
        // Messages shorter than 6 characters get a duration of 500, longer ones 1000; for example
        // "Saved" (5 characters) gets 500.
        new XToast<>(mContext)
                .setDuration(msg.length() < 6 ? 500 : 1000)
                .setView(R.layout.toast_layout)
                .setAnimStyle(R.anim.dialog_show)
                .setText(R.id.text, msg)
                .show();
    }

    public void shortToast(int msg) {
        shortToast(getString(msg));
    }

    /** The error page stateError put up, so a page can make a tap on it load again. */
    public View showRefresh() {
        // Null until stateError has run once with a parent present.
        return viewError;
    }

    /** True for a second tap within 800 ms of the last. */
    public boolean isFastClick() {
        // lastClickTime starts at 0, so the first call returns false; every call, fast or not,
        // becomes the new reference. Example: taps 700 ms apart give true, then a tap 900 ms after
        // that gives false.
        long currentTime = System.currentTimeMillis();
        boolean flag = currentTime - lastClickTime <= MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed first, so it is not left showing over a page whose view is gone.
        hideLoading();
        super.onDestroyView();
    }
}
