/*
 * Abstract base activity that runs a shared setup in onCreate. It asks the subclass for a layout
 * through initView, sets that layout, optionally greys out the whole window, binds views and the
 * status bar, and then calls initData. initData wraps the layout's view_main with a loading
 * overlay and a lazily inflated error view, and stateMain, stateLoading and stateError switch
 * between them. The activity also publishes its own lifecycle through a BehaviorSubject so it can
 * serve as an AutoDispose scope. It binds to the music service on resume and releases it on
 * destroy, and it offers loading dialogs, toasts and a double-tap check.
 */
package com.calratra.radiopeanut.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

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

import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.IMusicService;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.AppStatusManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.SplanActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.dialog.DialogLoading;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.art.base.delegate.IActivity;
import me.jessyan.art.integration.EventBusManager;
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
 * 项目基类activity
 */

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity implements IActivity<P>, IView, LifecycleScopeProvider<BaseActivity.ActivityEvent>, ServiceConnection {
    protected Unbinder mUnbinder;
    /**
     * Holds the simple name of the runtime subclass, not "BaseActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * When true, onCreate skips initView, setContentView, grey mode, view binding and initData,
     * but still registers the receiver and runs the app-status check. The flag has to be set
     * before super.onCreate runs, for example in a field initializer.
     */
    protected boolean isBack = false;
    /**
     * This flag is read only inside onCreate, so a subclass must set it before super.onCreate for
     * it to take effect.
     */
    protected boolean canGray = true; // 无需灰色的独立页面
    /**
     * Read from preferences on every onCreate, and only when initView returned a non-zero layout.
     */
    protected boolean shouldGray;
    @Inject
    protected P mPresenter;

    protected ImmersionBar mImmersionBar;
    private static final int MIN_DELAY_TIME = 800;  // 两次点击按钮之间的点击间隔不能少于800毫秒
    /**
     * Because this field is static, it is shared by every activity instance, so a tap on one
     * screen and a tap on the next screen within the interval count as a fast click.
     */
    private static long lastClickTime;  //上次点击的时间
    protected RxPermissions rxPermissions;
    protected RxErrorHandler rxErrorHandler;// 用于管理网络请求生命周期和错误处理
    /**
     * Obtained in onResume and kept until onDestroy, so each instance binds to the music service
     * at most once.
     */
    private PlayManager.ServiceToken mToken;

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The presenter is created only when injection or setPresenter has not already supplied
        // one.
        super.onRestoreInstanceState(savedInstanceState);
        //如果你需要在初始化 Presenter 的操作中使用到 Activity 的("意思就是要使用this)成员变量,请重写此方法,否则会报 NullPointerException
        if (mPresenter == null)
            mPresenter = obtainPresenter();
    }


    /**
     * When write-storage and phone-state are both already granted, this only runs initVerify,
     * gated on the preference flag or a valid login. Otherwise it requests both permissions, and
     * on success runs the same gate and then posts event "43" on the event bus. Denial in either
     * form is ignored. The event is posted only on the request path, never when the permissions
     * were already granted.
     */
    protected void checkBasePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            if (SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false) || LoginManager.getInstance().isLoginValid())
                BaseApp.getInstance().initVerify();
        } else {
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {

                    if (SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false) || LoginManager.getInstance().isLoginValid())
                        BaseApp.getInstance().initVerify();

                    EventBusManager.getInstance().post("43", "43");
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {

                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                }
            }, rxPermissions, rxErrorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // CREATE is emitted before super.onCreate, so anything that subscribes during
        // super.onCreate, initView or initData already sees CREATE and is scoped to end at
        // DESTROY.
        lifecycleEvents.onNext(ActivityEvent.CREATE);
        super.onCreate(savedInstanceState);
        /*代理类用于管理网络请求生命周期和错误处理*/
        rxErrorHandler = ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler();
        rxPermissions = new RxPermissions(this);
        if (!isBack) {
            try {
                final int layoutResID = initView(savedInstanceState);
                //如果 initView 返回 0,框架则不会调用 setContentView(),当然你也可以自己 setContentView()
                if (layoutResID != 0) {
                    setContentView(layoutResID);

                    // 全局灰色模式:去除饱和度
                    shouldGray = SPUtils.getAnyByKey("foshan_key_color_gray_udid", false);
                    if (shouldGray && canGray) {
                        Paint paint = new Paint();
                        ColorMatrix cm = new ColorMatrix();
                        // A saturation of 0 maps every colour to a grey of the same brightness.
                        // Setting the paint on the decor view's hardware layer filters everything
                        // drawn in the window, including views added later.
                        cm.setSaturation(0);
                        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                        paint.setColorFilter(f);

                        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                    //ButterKnife 绑定 Activity
                    mUnbinder = ButterKnife.bind(this);
                    // The status bar is set up before initData, so subclass data code runs with
                    // the final bar styling.
                    initImmersionBar();
                    initData(savedInstanceState);
                }
            } catch (Exception e) {
                // Layout inflation errors are rethrown. Any other exception from initView, binding
                // or initData is only printed, and onCreate carries on to the receiver and status
                // check with the screen partly set up.
                if (e instanceof InflateException) {  //布局加载异常直接抛出
                    throw e;
                }
                e.printStackTrace();
            }
        }

        // The null check keeps this to one registration per instance, and onDestroy is the
        // matching unregister.
        if (networkChangeReceiver == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceiver = new NetStateReceiver();
            registerReceiver(networkChangeReceiver, intentFilter);  //注册监听
        }

        // When the app status reads -1, the activity opens SplanActivity and finishes itself. This
        // runs after the layout and initData above have already executed.
        if(AppStatusManager.getInstance().getAppStatus() == -1){
            startActivity(new Intent(this, SplanActivity.class));
            finish();
       }


    }


    private IntentFilter intentFilter;

    /**
     * 判断某个权限是否已经被授予
     *
     * @param permission
     * @return
     */
    protected boolean checkPermission(String permission) {
        int checkPermission = ContextCompat.checkSelfPermission(this, permission);
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Returns the permissions from the array that are not granted, in input order. The list is
     * empty when all are granted or when the array is empty.
     */
    protected List<String> checkMorePermissions(String[] PERMISSIONS) {
        List<String> permissions = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (!checkPermission(PERMISSIONS[i])) {
                permissions.add(PERMISSIONS[i]);
            }
        }

        return permissions;
    }

    /**
     * Subclasses override this to return false when they want light status-bar icons.
     */
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    /**
     * 是否使用 Fragment
     *
     * @return true 使用, false 不使用, default为不使用
     */
    @Override
    public boolean useFragment() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        if (isImmersionBlack()) {
            // On devices that cannot darken the status-bar font, the two-argument form is used
            // instead, with 0.3 as the bar alpha ImmersionBar applies so dark content stays
            // readable.
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.black).init();
            } else {
                mImmersionBar.statusBarDarkFont(true, 0.3f).navigationBarColor(R.color.black).init();
            }
        } else {
            mImmersionBar.statusBarDarkFont(false).navigationBarColor(R.color.black).init();
        }
    }

    //判断是否需要校验权限
    protected boolean isCheckPermission() {
        return true;
    }

    @Override
    public synchronized Cache<String, Object> provideCache() {
        if (mCache == null) {
            mCache = ArtUtils.obtainAppComponentFromContext(this)
                    .cacheFactory()
                    .build(CacheType.ACTIVITY_CACHE);

        }
        return mCache;
    }

    private Cache<String, Object> mCache;

    @Override
    public void initData(Bundle savedInstanceState) {

        viewMain = (ViewGroup) findViewById(R.id.view_main);

        if (viewMain == null)
            throw new IllegalStateException("The subclass of RootActivity must contain a View named 'view_main'.");

        if (!(viewMain.getParent() instanceof ViewGroup))
            throw new IllegalStateException("view_main's ParentView should be a ViewGroup.");


        // The assignment inside the call stores the parent in mParent, which stateError later
        // reuses to attach the error layout.
        View.inflate(this, R.layout.view_progress, mParent = (ViewGroup) viewMain.getParent());

        viewLoading = mParent.findViewById(R.id.view_loading);

        ivLoading = viewLoading.findViewById(R.id.iv_progress);

        viewLoading.setVisibility(View.GONE);
        viewMain.setVisibility(View.VISIBLE);

    }

    /**
     * A single dialog per activity, created lazily and shared by both showLoading overloads and by
     * hideLoading.
     */
    DialogLoading loading;

    @Override
    public void showLoading() {
        // This overload calls show even when the dialog is already showing.
        if (loading == null) {
            loading = new DialogLoading(this);
        }
        loading.show();
    }

    @Override
    public void showLoading(String text) {
        if (loading == null) {
            loading = new DialogLoading(this);
        }
        // While the dialog is already visible, new text is ignored rather than replacing the
        // current message.
        if (loading.isShowing()) return;
        loading.setLoadingText(text);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog was ever created or it is already hidden.
        if (loading == null) return;
        if (loading.isShowing())
            loading.cancel();
    }

    public void shortToast(String msg) {
        // Null or empty messages show nothing. Messages under 6 characters stay for 500 ms,
        // otherwise 1000 ms; for example, "OK" gets 500 ms and "Network error" gets 1000 ms.
        if (!TextUtils.isEmpty(msg)) {
            if (msg.length() < 6) {
                new XToast<>(this)
                        .setDuration(500)
                        .setView(R.layout.toast_layout)
                        .setAnimStyle(R.anim.dialog_show)
                        .setText(R.id.text, msg)
                        .show();
            } else {
                new XToast<>(this)
                        .setDuration(1000)
                        .setView(R.layout.toast_layout)
                        .setAnimStyle(R.anim.dialog_show)
                        .setText(R.id.text, msg)
                        .show();
            }

        }
    }


    public void longToast(String msg) {
        // A null or empty message is skipped; anything else shows for 3000 ms regardless of its
        // length.
        if (!TextUtils.isEmpty(msg)) {

            new XToast<>(this)
                    .setDuration(3000)
                    .setView(R.layout.toast_layout)
                    .setAnimStyle(R.anim.dialog_show)
                    .setText(R.id.text, msg)
                    .show();

        }
    }

    public void shortToast(int msg) {
        // The string resource is resolved first, so the same length rule applies to the resolved
        // text.
        shortToast(getString(msg));
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isHideInput(View v, MotionEvent ev) {
        // Returns true when the touch lies outside v's on-screen box and false when v is not an
        // EditText. The comparisons are strict, so a touch exactly on an edge counts as outside.
        // For example, with left 100 and width 200, x = 100 or x = 300 returns true, while x = 150
        // with y inside returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    // 隐藏键盘
    private void HideSoftInput(IBinder token) {
        // A null token, such as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private BaseActivity<P>.NetStateReceiver networkChangeReceiver;

    /**
     * Registered only for the connectivity action, and as an inner class it holds a reference to
     * this activity until onDestroy unregisters it.
     */
    protected class NetStateReceiver extends BroadcastReceiver {
        private final static String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the music service, then the receiver and view bindings, then emits
        // DESTROY, and destroys the presenter only after super.onDestroy.
        if (mToken != null) {
            PlayManager.unbindFromService(mToken);
            mToken = null;
        }
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);  //注销
        }
        networkChangeReceiver = null;


        // mUnbinder is still null when onCreate skipped the layout, so it is checked before
        // unbinding.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY)
            mUnbinder.unbind();
        this.mUnbinder = null;

        // DESTROY goes out before super.onDestroy and before the presenter is released, so
        // subscriptions scoped to this provider end while their targets still exist.
        lifecycleEvents.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroy();//释放资源
        this.mPresenter = null;

    }

    /**
     * Exactly one of the main, loading and error views is visible at a time, and currentState
     * records which one.
     */
    protected static final int STATE_MAIN = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_ERROR = 2;
    private ViewGroup viewMain;
    private View viewLoading;
    private int currentState = STATE_MAIN;
    private ViewGroup mParent;

    private View viewError;
    /**
     * The error layout is inflated only once, so setErrorResource has an effect only before the
     * first stateError call.
     */
    private int mErrorResource = R.layout.view_error;
    private boolean isErrorViewAdded = false;

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public void stateError() {
        switch (currentState) {
            case STATE_ERROR:
                return;
        }


        if (!isErrorViewAdded) {
            isErrorViewAdded = true;

            View.inflate(this, mErrorResource, mParent);


            viewError = mParent.findViewById(R.id.errorLayout);

            if (viewError == null)
                throw new IllegalStateException("A View should be named 'view_error' in ErrorLayoutResource.");
        }

        hideCurrentView();

        currentState = STATE_ERROR;

        viewError.setVisibility(View.VISIBLE);
    }

    public View getViewError() {
        return viewError;
    }

    private View ivLoading;

    /**
     * Does nothing when already loading; otherwise it hides the current view and shows the overlay
     * created in initData.
     */
    public void stateLoading() {
        switch (currentState) {
            case STATE_LOADING:
                return;
        }

        hideCurrentView();
        currentState = STATE_LOADING;
        viewLoading.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when already in the main state; otherwise it hides the current view and shows
     * view_main again.
     */
    public void stateMain() {
        switch (currentState) {
            case STATE_MAIN:
                return;
        }
        hideCurrentView();
        currentState = STATE_MAIN;
        viewMain.setVisibility(View.VISIBLE);
    }


    private void hideCurrentView() {
        switch (currentState) {
            case STATE_MAIN:
                viewMain.setVisibility(View.GONE);
                break;

            case STATE_LOADING:
                viewLoading.setVisibility(View.GONE);
                break;

            case STATE_ERROR:

                // The error view exists only after the first stateError, hence the null check.
                if (viewError != null)
                    viewError.setVisibility(View.GONE);
                break;
        }
    }

    public void setErrorResource(int mErrorResource) {
        this.mErrorResource = mErrorResource;
    }

    /**
     * A BehaviorSubject replays its latest event to new subscribers, which lets peekLifecycle and
     * scope checks see the current state at any time.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleEvents = BehaviorSubject.create();

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // This scope follows the AndroidX Lifecycle of the activity through
        // AndroidLifecycleScopeProvider, not lifecycleEvents, so it ends on the Lifecycle event
        // matching the one current at subscribe time.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    /**
     * Each event is mapped to the one that ends it, so an AutoDispose scope ends on the event that
     * undoes the one current at subscribe time.
     */
    private static final CorrespondingEventsFunction<ActivityEvent> CORRESPONDING_EVENTS =
            new CorrespondingEventsFunction<ActivityEvent>() {
                @Override
                public ActivityEvent apply(ActivityEvent event) {
                    // For example, subscribing after onResume, when the latest event is RESUME,
                    // ends at PAUSE; after onPause it ends at STOP. DESTROY falls to the default
                    // branch and throws.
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


    public boolean isFastClick() {
        // Returns true when this call comes at most 800 ms after the previous one. The timestamp
        // updates on every call, including rejected ones. For example, calls at t, t+500 and
        // t+1200 return false, true and true, since t+1200 is only 700 ms after t+500.
        long currentTime = System.currentTimeMillis();
        boolean flag = true;
        if (currentTime - lastClickTime > MIN_DELAY_TIME) {
            flag = false;
        }
        lastClickTime = currentTime;
        return flag;
    }

    @Override
    public Resources getResources() {
        // Each call resets the shared Resources to a default Configuration. This fixes the font
        // scale at 1, so text ignores the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void showMessage(String message) {
        // Messages follow shortToast's rule: empty ones are dropped and duration depends on
        // length.
        shortToast(message);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is stored in the static PlayManager.mService, shared across the app. Only
        // then are initListen and initService called, so subclass overrides can use a non-null
        // service.
        PlayManager.mService = IMusicService.Stub.asInterface(service);
        initListen();

        initService();
    }

    protected void initListen() {
    }

    protected void initService() {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the static field means every screen sees the service as gone, not only this
        // one.
        PlayManager.mService = null;
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push fake lifecycle events into
        // the subject.
        return lifecycleEvents.hide();
    }

    @Override
    public CorrespondingEventsFunction<ActivityEvent> correspondingEvents() {
        return CORRESPONDING_EVENTS;
    }

    @Override
    public ActivityEvent peekLifecycle() {
        // This is null before onCreate has emitted CREATE.
        return lifecycleEvents.getValue();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start-type events are emitted after super and end-type events before it, so scopes open
        // once the state is reached and close before the framework tears it down.
        lifecycleEvents.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because mToken persists until onDestroy, a resume after a pause does not bind again. The
        // activity itself is passed as the ServiceConnection.
        if (mToken == null) {
            //获取一个标志，在 onDestroy() 方法里面释放服务
            mToken = PlayManager.bindToService(this,  this);
        }

        lifecycleEvents.onNext(ActivityEvent.RESUME);
        MobclickAgent.onResume(this);//统计时长
    }

    @Override
    protected void onPause() {
        lifecycleEvents.onNext(ActivityEvent.PAUSE);
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void onStop() {
        lifecycleEvents.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    /**
     * The constants follow the order of the activity lifecycle callbacks that emit them.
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
