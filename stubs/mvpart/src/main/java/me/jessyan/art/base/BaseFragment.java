// Stand-in for MVPArt's BaseFragment (me.jessyan.art.base), written from program A's fragments: gets the presenter
// and event-bus registration, inflates through initView, binds the views, runs initData, and reports when the page
// becomes visible to the user (onFragmentResume) or stops being (onFragmentPause).
package me.jessyan.art.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.jessyan.art.base.delegate.IFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IPresenter;

public abstract class BaseFragment<P extends IPresenter> extends Fragment implements IFragment<P> {
    protected final String TAG = this.getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;
    protected View rootView;
    private Unbinder mUnbinder;
    private boolean mVisibleToUser;
    private boolean mResumed;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) initVariables(args);
        if (useEventBus()) EventBusManager.getInstance().register(this);
        if (mPresenter == null) mPresenter = obtainPresenter();
    }

    /** Reads the fragment's arguments; called from onCreate when it has any. */
    public void initVariables(Bundle bundle) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = initView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    /** The page became visible to the user. */
    public void onFragmentResume() {
    }

    /** The page stopped being visible to the user. */
    public void onFragmentPause() {
    }

    /** Whether the fragment is resumed, meant to be seen and not hidden. */
    public boolean isFragmentVisible() {
        return mVisibleToUser;
    }

    private void updateVisible() {
        boolean visible = mResumed && getUserVisibleHint() && !isHidden();
        if (visible == mVisibleToUser) return;
        mVisibleToUser = visible;
        if (visible) onFragmentResume();
        else onFragmentPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        updateVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) mUnbinder.unbind();
        mUnbinder = null;
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) EventBusManager.getInstance().unregister(this);
        if (mPresenter != null) mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
