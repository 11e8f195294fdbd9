/*
 * Base MVP fragment that fixes the start-up order and shares UI helpers with its subclasses.
 * initData runs initParent and then the subclass's initView. Lifecycle callbacks push CREATE_VIEW,
 * RESUME, DESTROY and DETACH into a shared BehaviorSubject, which bindLifeCycle passes to
 * RxCheckLifeCycleTransformer so streams can check the fragment's state. The view-creating
 * initView stores the host activity, and the startActivity helpers need it to have run first. A
 * loading dialog is created lazily and then reused.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.utils.RxCheckLifeCycleTransformer;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;

/**
 * @role Fragment基类
 */
public abstract class BaseNewFragment<P extends IPresenter> extends BaseFragment<P> implements IView {

    private FragmentActivity mActivity;
    private long mLastButterKnifeClickTime;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a transformer made
     * after onResume still sees RESUME at once.
     */
    protected BehaviorSubject<RxCheckLifeCycleTransformer.LifeCycleEvent> eventBehaviorSubject = BehaviorSubject.create();
    /**
     * Created on the first showLoading call and reused after that; hideLoading does nothing while
     * it is still null.
     */
    private DialogLoading loading = null;

    @Override
    public void initData() {
        // initParent runs first so that refresh base classes can find and wire their shared views
        // before the concrete subclass's initView uses them.
        initParent();
        initView();
    }


    public void initParent() {
        eventBehaviorSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.CREATE_VIEW);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Streams converted with this are disposed when the fragment's lifecycle reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * 加载框
     */
    @Override
    public void showLoading() {
        if (loading == null) {
            // Both showLoading overloads share this single lazily created dialog.
            loading = new DialogLoading(mContext);
        }
        loading.show();
    }

    /**
     * 带文字的加载框
     */
    @Override
    public void showLoading(String text) {
        if (loading == null) {
            loading = new DialogLoading(mContext);
        }
        loading.setLoadingText(text);
        loading.show();
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void hideLoading() {
        if (loading == null) {
            return;
        }
        // The dialog is cancelled only when it is showing, so calling hideLoading twice is
        // harmless.
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * 生命周期回调
     */
    public void onResume() {
        super.onResume();
        eventBehaviorSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.RESUME);
    }

    public void onDestroy() {
        super.onDestroy();
        eventBehaviorSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.DESTROY);
    }

    public void onDetach() {
        super.onDetach();
        eventBehaviorSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.DETACH);
    }

    protected <D> RxCheckLifeCycleTransformer<D> bindLifeCycle() {
        return new RxCheckLifeCycleTransformer<>(eventBehaviorSubject);
    }

    @Override
    public void stateError() {

    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent. The host activity is also captured here, and the
        // startActivity helpers below depend on it.
        View view = inflater.inflate(getContentViewId(), null);
        mActivity = getActivity();
        return view;
    }

    /**
     * 是否快速点击
     */
    public boolean beFastClick() {
        long lastButterKnifeClickTime = System.currentTimeMillis();
        // Example: clicks at 1000 ms and 1300 ms are 300 ms apart, under 400, so the second counts
        // as fast. The timestamp is updated on every call, including fast ones, so a steady run of
        // taps less than 400 ms apart keeps reporting fast clicks.
        boolean isFastClick = (lastButterKnifeClickTime - mLastButterKnifeClickTime) < 400;
        mLastButterKnifeClickTime = lastButterKnifeClickTime;
        return isFastClick;
    }

    /** Whether the page is the one on screen now: resumed, not hidden, and the shown page of its pager. */
    public boolean isFragmentVisible() {
        return isResumed() && !isHidden() && getUserVisibleHint();
    }

    public abstract int getContentViewId();

    protected abstract void initView();

    public <T extends View> T getView(@IdRes int id) {
        // When rootView is null, the search falls back to the whole activity hierarchy. Any
        // exception is printed and then rethrown to the caller.
        if (rootView != null) {
            try {
                return (T) rootView.findViewById(id);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } else {
            try {
                return (T) getActivity().findViewById(id);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    public P getPresenter() {
        // The presenter is obtained on first access and cached in mPresenter for later calls.
        if (mPresenter == null) mPresenter = obtainPresenter();
        return mPresenter;
    }

    public void startActivity(Class clazz) {
        startActivity(clazz, null);
    }

    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(clazz, requestCode, null);
    }

    public void startActivity(Class clazz, Bundle bundle) {
        // mActivity is set in the view-creating initView, so these helpers must only be called
        // after the view exists. A null bundle simply adds no extras.
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivity(intent);
        // Called right after starting the activity, so the new screen slides in from the right
        // while this one fades out.
        mActivity.overridePendingTransition(R.anim.ui_right_in, R.anim.fade_out);
    }

    public void startActivityForResult(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.ui_right_in, R.anim.fade_out);
    }
}
