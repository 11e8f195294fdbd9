/*
 * Base activity that runs a fixed set-up order in onCreate: it sets the layout, optionally grays
 * the window, binds views, styles the status bar, wires the title and back views, calls initData
 * and finally always calls initHeaderView. Each lifecycle callback publishes an ActivityEvent on a
 * BehaviorSubject that, with CORRESPONDING_EVENTS, lets this activity act as an AutoDispose scope
 * provider, while a second subject carries CREATE and DESTROY for RxCheckLifeCycleTransformer. It
 * also holds the presenter and shared helpers: two separate loading dialogs, toasts, hiding the
 * keyboard on a tap outside the focused EditText, permission checks and requests, and navigation
 * with a fixed transition animation.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;
import autodispose2.lifecycle.LifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.ui.utils.RxCheckLifeCycleTransformer;
import com.calratra.radiopeanut.base.ui.view.LoadingDialog;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.cache.Cache;
import me.jessyan.art.integration.cache.CacheType;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.RxPermissions;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.widget.xtoast.XToast;

/**
 * <p>Description  : Activity基类, 定义了一些通用的方法.</p>
 */
public abstract class BaseNewActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P>, IView, View.OnClickListener, LifecycleScopeProvider<BaseNewActivity.ActivityEvent>{
    /**
     * Simple name of the runtime subclass; a subclass named HomeActivity gets "HomeActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();

    /*加载框管理*/
    private LoadingDialog loadingDialog;
    /**
     * Built lazily by provideCache.
     */
    private Cache<String, Object> mCache;

    /*debounce机制*/
    private long mLastButterKnifeClickTime;
    /*RxPermissions 可以在activity 或 fragment 用作获取权限等操作*/
    protected RxPermissions rxPermissions;
    /*RxJava错误处理管理器*/
    protected RxErrorHandler rxErrorHandler;

    /**
     * Set only when a layout was bound; onDestroy unbinds it and clears it.
     */
    protected Unbinder mUnbinder;
    /*沉浸式管理*/
    protected ImmersionBar mImmersionBar;
    /**
     * When true, onCreate skips layout, binding, header and initData but still calls
     * initHeaderView.
     */
    protected boolean isBack = false;

    /**
     * A BehaviorSubject keeps the latest event, so peekLifecycle and late subscribers see the
     * current state. CREATE, PAUSE, STOP and DESTROY are emitted before the super call, while
     * START and RESUME are emitted after it.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleEvents = BehaviorSubject.create();

    /**
     * Created by the first showLoading. It is separate from loadingDialog: hideLoading closes only
     * this one and hideProgress closes only the other.
     */
    DialogLoading loading;
    /**
     * Maps the event current at subscribe time to the event that ends the scope; for example,
     * subscribing while RESUME is latest disposes at PAUSE, and subscribing at START disposes at
     * STOP. DESTROY hits the default branch and throws, which signals an ended lifecycle.
     */
    private static final CorrespondingEventsFunction<ActivityEvent> CORRESPONDING_EVENTS =
            new CorrespondingEventsFunction<ActivityEvent>() {
                @NonNull
                @Override
                public ActivityEvent apply(@NonNull ActivityEvent event) throws LifecycleEndedException {
                    switch (event) {
                        case CREATE:
                            return ActivityEvent.DESTROY;
                        case START:
                            return ActivityEvent.STOP;
                        case RESUME:
                            return ActivityEvent.PAUSE;
                        case PAUSE:
                            return ActivityEvent.STOP;
                        case STOP:
                            return ActivityEvent.DESTROY;
                        default:
                            throw new LifecycleEndedException("Cannot bind to Activity lifecycle after destroy.");
                    }
                }
            };
    /**
     * Stays null when the layout has no pre_tv_title view.
     */
    protected TextView tvTitle;
    protected View vBack;

    /**
     * View生命周期(包括状态改变,如屏幕旋转等销毁后的恢复)管理模型,
     * 此Activity包含的View的生命周期将与该Activity相同
     */
    private final BehaviorSubject<RxCheckLifeCycleTransformer.LifeCycleEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Filled by field injection or setPresenter; getPresenter and onRestoreInstanceState fall back
     * to obtainPresenter when it is null. onDestroy destroys the presenter and clears the field.
     */
    @Inject
    protected P mPresenter;


    @Override
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills an absent presenter and never replaces an injected one.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Emitted before super.onCreate, so CREATE is already the latest event during initView,
        // initData and initHeaderView.
        lifecycleEvents.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
        // Kept for checkPermission, which passes both this handler and rxPermissions to the
        // permission request, so requests must come after onCreate.
        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
        rxPermissions = new RxPermissions(this);
        if (!isBack) {
            try {
                int layoutResID = initView(savedInstanceState);
                // A layout id of 0 skips every step below, including initData and the CREATE event
                // on mLifecycleSubject.
                if (layoutResID != 0) {
                    setContentView(layoutResID);
                    // Reads the stored flag with false as the default; graying happens only when
                    // it is true and Constants.canGray is set.
                    boolean b = (boolean) SPUtils.getAnyByKey("foshan_key_color_gray_udid", false);
                    if(b && Constants.canGray) {
                        Paint paint = new Paint();
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // A saturation of 0 maps each color to gray; applying it as the paint of a
                        // hardware layer on the decor view filters everything the window draws.
                        colorMatrix.setSaturation(0);
                        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                    // Binding must follow setContentView so the injected views exist.
                    mUnbinder = ButterKnife.bind(this);
                    // Must be created before initImmersionBar, which dereferences it.
                    mImmersionBar = ImmersionBar.with(this);
                    initImmersionBar();
                    initHeader();
                    initData(savedInstanceState);
                    mLifecycleSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.CREATE);
                }
            } catch (Exception e) {
                // A layout that fails to inflate is rethrown. Other exceptions are printed, the
                // remaining steps are skipped, and onCreate still calls initHeaderView.
                if (e instanceof InflateException)
                    throw e;
                e.printStackTrace();
            }
        }
        // Runs on every path, even when isBack is set or no layout was bound.
        initHeaderView(savedInstanceState);
    }

    public P getPresenter() {
        // Lazily falls back to obtainPresenter when nothing was injected or set.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }

        return mPresenter;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The value returned here decides in onCreate whether a layout is bound at all.
        return getContentViewId();
    }

    /** Sets up the screen once its layout is bound; a screen that sets up all in initHeaderView keeps this. */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * 子类复写该方法返回ActivityId
     *
     * @return
     */
    public abstract int getContentViewId();

    /**
     * 子类复写该方法返回顶部标题
     *
     * @return
     */
    public abstract String getTitleText();

    /**
     * 子类复写该方法返回是否强制检查权限
     *
     * @return
     */
    protected boolean isCheckPermission() {
        return true;
    }

    /**
     * 初始化头部
     */
    protected void initHeader() {
        // Each lookup has its own try, so a layout without a title view still wires the back view.
        // findViewById returns null for a missing id, and the resulting exception is swallowed.
        try {
            tvTitle = getView(R.id.pre_tv_title);
            tvTitle.setText(getTitleText());
            tvTitle.setOnClickListener(this);
        } catch (Exception e) {

        }
        try {
            vBack = getView(R.id.pre_v_back);
            vBack.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    protected abstract void initHeaderView(@Nullable Bundle savedInstanceState);

    /**
     * 子类重写该方法返回标题点击事件
     */
    protected void onTitleClicked(View view) {
    }


    public boolean beFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Every call records the current time. With calls at t=1000, 1500 and 2400 ms, the results
        // are true (500 < 800), then false (900). The first call compares against 0 and returns
        // false.
        boolean isFastClick = currentTimeMillis - mLastButterKnifeClickTime < 800 ? true : false;
        mLastButterKnifeClickTime = currentTimeMillis;
        return isFastClick;
    }

    /**
     * 当前是否使用EventBus,若使用,会自动注册
     *
     * @return
     */
    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * 当前页面是否使用Fragment
     *
     * @return
     */
    @Override
    public boolean useFragment() {
        return false;
    }

    /**
     * 权限检测（默认带拒绝的策略）
     */
    protected boolean checkPermission(String permission) {
        // True only when the permission is already granted; this check never prompts the user.
        if (ContextCompat.checkSelfPermission(this,
                permission) != PackageManager.PERMISSION_GRANTED)//判断是否获取了权限
            return false;
        else //已有权限
            return true;
    }

    /**
     * 权限检测（返回值是没有的权限）
     */
    protected List<String> checkMorePermissions(String[] permissions) {
        // Returns the denied permissions in input order, or an empty list when all are granted.
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            boolean b = checkPermission(permissions[i]);
            if (!b) {
                permissionList.add(permissions[i]);
            }
        }
        return permissionList;
    }

    /**
     * 设置沉浸式标题栏
     */
    protected void initImmersionBar() {
        //设置共同沉浸式样式
        if (isImmersionBlack()) {
            // Devices that cannot darken status bar text get dark text plus a 0.3 alpha dark
            // overlay instead.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {//如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色
                mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.black);
            } else {//如果当前设备不支持状态栏字体变色，会使当前状态栏加上深色浮层
                mImmersionBar.statusBarDarkFont(true, 0.3f).navigationBarColor(R.color.black);
            }
            ;
        } else {
            mImmersionBar.statusBarDarkFont(false).navigationBarColor(R.color.black);//否则状态栏字体为白色
        }

        // needImmersionBar drives both the white status bar here and fitsSystemWindows below;
        // init() then applies the whole configuration.
        if (needImmersionBar()) {
            mImmersionBar.statusBarColor(R.color.white);
        }

        mImmersionBar.fitsSystemWindows(needImmersionBar()).init();

    }

    protected boolean needImmersionBar() {
        return false;
    }

    /**
     * 设置标题栏字体颜色
     *
     * @return true 为黑色 false白色
     */
    protected boolean isImmersionBlack() {
        return false;
    }


    @Override
    public synchronized Cache<String, Object> provideCache() {
        // Synchronized lazy creation, so concurrent callers share one activity-scoped cache.
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return mCache;
    }

    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        // Reuses the same dialog instance across calls.
        if (loading == null) {
            loading = new DialogLoading(this);
        }
        loading.show();
    }

    @Override
    public void showLoading(String msg) {
        if (loading == null) {
            loading = new DialogLoading(this);
        }
        loading.setLoadingText(msg);
        loading.show();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        // Does nothing if no loading dialog was ever created; cancel, unlike dismiss, also
        // triggers the dialog's cancel listener.
        if(loading == null){
            return;
        }
        if (loading.isShowing()) {
            loading.cancel();
        }
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(@NonNull String msg) {

    }

    /**
     * 状态错误
     */
    @Override
    public void stateError() {

    }

    public void shortToast(String msg) {
        // A null or empty message shows nothing; otherwise the message shows for 1000 ms in the
        // custom toast layout.
        if (!TextUtils.isEmpty(msg))
            new XToast<>(this)
                    .setDuration(1000)
                    .setView(R.layout.toast_layout)
                    .setAnimStyle(R.anim.dialog_show)
                    .setText(R.id.text, msg)
                    .show();
    }

    public void shortToast(int resmId) {
        shortToast(getString(resmId));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on ACTION_DOWN: when focus is on an EditText and the press lands outside it, the
        // keyboard is hidden and focus is cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }

        // An IllegalArgumentException from dispatch is printed and reported as an unconsumed
        // event.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

    }

    //获取InputMethodManager，隐藏软键盘
    private void HideSoftInput(IBinder token) {
        // A null window token skips the hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按下的如果是EditText区域，忽略该事件
     *
     * @param v
     * @param event
     * @return 焦点在EditText且按下位置在其区域外时为true
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // For an EditText at (40,200) that is 300×60, the bounds are x 40–340 and y 200–260. A
        // press at (100,230) returns false, and a press at (100,300) returns true. The comparisons
        // are strict, so a press exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // Emitted first, before the views and the presenter are released.
        lifecycleEvents.onNext(ActivityEvent.DESTROY);
        // The EMPTY sentinel unbinder is not unbound.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mUnbinder = null;
        super.onDestroy();
        // The presenter is destroyed after super.onDestroy and then dropped. mLifecycleSubject's
        // DESTROY comes last.
        if (mPresenter != null) mPresenter.onDestroy();
        this.mPresenter = null;
        mLifecycleSubject.onNext(RxCheckLifeCycleTransformer.LifeCycleEvent.DESTROY);
    }


    /**
     * startActivity
     *
     * @param cls
     */
    public void startActivity(Class cls) {
        startActivity(cls, null);
    }

    /**
     * startActivity
     *
     * @param cls
     */
    public void startActivity(Class cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        // Called right after startActivity so the right-in and fade-out animation replaces the
        // default transition.
        overridePendingTransition(R.anim.ui_right_in, R.anim.fade_out);
    }

    public void startActivityForResult(Class cls, int requestCode) {
        startActivityForResult(cls, requestCode, null);
    }

    public void startActivityForResult(Class cls, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
        // Same transition as startActivity, applied to the launch for a result.
        overridePendingTransition(R.anim.ui_right_in, R.anim.fade_out);
    }

    /**
     * 取消progressDialog
     */
    public void hideProgress() {
        // Closes only loadingDialog, never the dialog used by showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示ProgressDialog
     *
     * @param id
     * @param cancelRequest
     */
    public void showProgressDialog(int id, boolean cancelRequest) {
        showProgressDialog(getString(id), cancelRequest);
    }

    public void showProgressDialog(int id) {
        showProgressDialog(getString(id), true);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    /**
     * 显示加载数据dialog
     *
     * @param cancelRequest
     */
    public void showProgressDialog(String msg, boolean cancelRequest) {
        // Cancelable is set only when the dialog is first built. After showProgressDialog("a",
        // false), a later showProgressDialog("b", true) stays non-cancelable, and a dialog that is
        // already showing keeps its old message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(cancelRequest);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showLoading(msg);
        }
    }

    public final <T extends View> T getView(int id) {
        try {
            // The unchecked cast cannot fail inside this try because of erasure; a wrong type
            // fails at the caller's assignment, and a missing id yields null.
            return (T) findViewById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }


    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // initHeader registers this listener on the title and back views; clicks are dispatched by
        // view id.
        if (v.getId() == R.id.pre_tv_title) {
            onTitleClicked(v);
        } else if (v.getId() == R.id.pre_v_back) {
            onBackPressed();
        }
    }


    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() lets callers observe events without being able to push them.
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<ActivityEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ActivityEvent peekLifecycle() {
        // Null before the first event, because the subject starts empty.
        return lifecycleEvents.getValue();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Scopes to the androidx Lifecycle of this activity rather than to lifecycleEvents and
        // CORRESPONDING_EVENTS.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }


    @Override
    protected void onStart() {
        super.onStart();
        // START is emitted after super.onStart, when the activity is already started.
        lifecycleEvents.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleEvents.onNext(ActivityEvent.RESUME);

        // The analytics session is resumed after the RESUME event is published.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // PAUSE is emitted before super.onPause, so subscriptions scoped to RESUME end while the
        // activity is still resumed.
        lifecycleEvents.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // STOP is emitted before super.onStop, ending START and PAUSE scopes first.
        lifecycleEvents.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @FunctionalInterface
    public interface CheckPermListener {
        void agreeAllPermission();
    }

    /**
     * 检测权限
     *
     * @param listener
     * @param permissions
     */
    public void checkPermission(final CheckPermListener listener, final String first, final String... permissions) {
        // The first argument and the varargs permissions are all passed to the request. The
        // listener is called only when every permission is granted.
        final String[] all = new String[permissions.length + 1];
        all[0] = first;
        // For first=CAMERA and permissions={RECORD_AUDIO}, all becomes {CAMERA, RECORD_AUDIO};
        // with no varargs it holds just first.
        System.arraycopy(permissions, 0, all, 1, permissions.length);
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                listener.agreeAllPermission();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                permissions.size();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
            }
        }, rxPermissions, rxErrorHandler, all);
    }


    /**
     * Declared in lifecycle order; CORRESPONDING_EVENTS maps each value except DESTROY to a later
     * one.
     */
    public enum ActivityEvent {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY
    }
}
