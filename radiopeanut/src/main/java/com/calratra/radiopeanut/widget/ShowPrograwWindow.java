/*
 * Shows a bottom-sheet dialog for one station with its week's programs as swipeable day pages,
 * plus a drop-down for switching to another station. onActivityCreated sizes the window and
 * requests the program list through RadioPresent, and the presenter answers through handleMessage.
 * A program-list reply builds one FmProgramListFragment per day, with a matching tab in the
 * MagicIndicator. Tapping showChange opens a SwitchFrequencyPopWindow from the cached station
 * list, or first requests that list, whose reply opens the popup. The changeImg arrow turns with
 * the popup, and a RecordEvent on the event bus closes the dialog.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.RecordEvent;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.activity.ProgramListActivity;
import com.calratra.radiopeanut.mvp.ui.second.fragment.FmProgramListFragment;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class ShowPrograwWindow extends DialogFragment implements IView, SwitchFrequencyPopWindow.RadioInfoInterface {

    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.commentNumTv)
    TextView titleTv;
    @BindView(R.id.changeImg)
    ImageView changeImg;
    @BindView(R.id.showChange)
    View showChange;
    /**
     * Window height in pixels, 60% of the screen height, set in onActivityCreated and used later
     * to size the station popup.
     */
    int popHeight;

    private Context context;

    private ProgramList mProgramList;

    private RadioPresent mPresenter;

    private int id;

    private String name;

    private List<String> titles;

    private int type;

    private SwitchFrequencyPopWindow popWindow;

    private List<RadioInfo> data;

    /**
     * Set while the station popup is being opened, so repeated taps on showChange during a pending
     * station-list request are ignored.
     */
    private boolean isLoading;

    ArrayList<BaseFragment> fragments;
    CommonNavigatorAdapter navigatorAdapter;



    /**
     * Gives no type, so getArgs falls back to type 1.
     */
    public static ShowPrograwWindow newInstance(int roomId, String roomName) {
        Bundle args = new Bundle();
        args.putInt("extra_id", roomId);
        args.putString("extra_title", roomName);
        ShowPrograwWindow fragment = new ShowPrograwWindow();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShowPrograwWindow newInstance(int roomId, String roomName, int type) {
        Bundle args = new Bundle();
        args.putInt("extra_id", roomId);
        args.putString("extra_title", roomName);
        args.putInt("extra_type", type);
        ShowPrograwWindow fragment = new ShowPrograwWindow();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the arguments before inflating, so id, name and type are ready for the requests
        // and pages built later.
        getArgs();
        View view = inflater.inflate(R.layout.pop_bottom_program, container, false);
        ButterKnife.bind(this, view);
        // Registration is balanced by the unregister in onDestroy; without it the RecordEvent
        // subscriber never fires.
        EventBusManager.getInstance().register(this);
        return view;
    }

    private void getArgs() {
        if (getArguments() != null) {
            id = getArguments().getInt("extra_id");
            name = getArguments().getString("extra_title");
            // The default of 1 applies when the two-argument newInstance was used; if there are no
            // arguments at all, id stays 0 and name stays null.
            type = getArguments().getInt("extra_type", 1);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));

        // The window changes below run here because getDialog() has a window only once the dialog
        // exists.
        getDialog().setCanceledOnTouchOutside(true);

        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.width = PixelUtil.getScreenWidth(getContext());

        // popHeight is kept in a field because the popup height in handleMessage and changePop is
        // derived from it; for example, on a 2000 px screen it is 1200.
        popHeight = (int) (PixelUtil.getScreenHeight(getActivity()) * 0.6f);
        params.height = popHeight;

        getDialog().getWindow().setAttributes(params);

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        fragments = new ArrayList<>();
        titleTv.setText(name);

        // The request comes last so the presenter, window and fragments list exist before any
        // reply reaches handleMessage.
        reqData();
    }

    private void reqData() {
        Message message = Message.obtain(this);
        // arg1 2 marks this as a program-list request; handleMessage treats any arg1 other than 1
        // as a program-list reply.
        message.arg1 = 2;
        CommonParam params = new CommonParam();
        params.put("id", id);

        // Also works if called before onActivityCreated has created the presenter.
        if (mPresenter == null) {
            mPresenter = new RadioPresent(ArtUtils.obtainAppComponentFromContext(getActivity()));
        }
        mPresenter.getProgramList(message, params);
    }


    @Override
    public void handleMessage(Message msg) {
        // Only replies whose what is 1001 are acted on; everything else is ignored.
        if (1001 == msg.what) {
            if (1 == msg.arg1) {
                data = ((RadioList) msg.obj).room;
                // Popup height is popHeight minus 40 dp and the status bar, plus the navigation
                // bar or 35 dp. For example, 1200 - 120 - 72 + 144 = 1152 px with a 144 px
                // navigation bar at 3x density.
                int height;

                if (ImmersionBar.hasNavigationBar(getActivity())) {
                    int navigationHeight = ImmersionBar.getNavigationBarHeight(getActivity());
                    height = (popHeight - PixelUtil.dp2px(40) - ImmersionBar.getStatusBarHeight(getActivity()) + navigationHeight);
                } else {
                    height = (popHeight - PixelUtil.dp2px(40) - ImmersionBar.getStatusBarHeight(getActivity()) + PixelUtil.dp2px(35));
                }
                popWindow = new SwitchFrequencyPopWindow(getActivity(), height);
                popWindow.setRadioInfoListener(this);
                popWindow.setData(data);
                popWindow.showAsDropDown(showChange);
                // Clears the flag set in changePop now that the popup is open.
                isLoading = false;
                // Turns the arrow half a turn to show the popup is open; the dismiss listener
                // turns it the rest of the way back.
                rotateAnimation(0, 180);

                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        rotateAnimation(180, 360);
                    }
                });
            } else {
                mProgramList = (ProgramList) msg.obj;
                initIndicator();

            }


        }
    }

    private void initIndicator() {
        // A reply with no days leaves the pager and tabs as they were.
        if (mProgramList == null || mProgramList.week == null || mProgramList.week.isEmpty()) {
            return;
        }
        List<String> mDataList = new ArrayList<>();
        // Cleared because a second reply would otherwise append a duplicate set of pages.
        fragments.clear();
        for (int i = 0; i < mProgramList.week.size(); i++) {
            mDataList.add(mProgramList.week.get(i).text);
            // Each page is tied to one day's date and to this station's id, type and name; the tab
            // title comes from the same entry, so titles and pages stay index-aligned.
            fragments.add(FmProgramListFragment.newInstance(id, mProgramList.week.get(i).date, type,name));
        }

        MainPagerAdapter fragmentPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), fragments, mDataList);
        mViewPager.setAdapter(fragmentPagerAdapter);
        initMagicIndicator(mDataList);

        // Opens the first day flagged active; if none is, the pager keeps its current position.
        for (int i = 0; i < mProgramList.week.size(); i++) {
            if (mProgramList.week.get(i).active) {
                mViewPager.setCurrentItem(i);
                return;
            }
        }
    }

    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Lets the tabs scroll past each other while the user swipes between pages.
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setPadding(PixelUtil.dp2px(14), 0, PixelUtil.dp2px(14), 0);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        // Tab index equals page index because both lists were filled in the same
                        // loop.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 28 dp width rather than the width
                // of the tab text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Subscriber
    public void onEvent(RecordEvent recordEvent) {
        // Any RecordEvent closes the dialog, whatever its content.
        dismiss();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions made through this converter are disposed when this fragment reaches
        // ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.showChange)
    public void changePop() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Once the station list has been loaded, later taps reuse it without a new request. The
        // steps match the arg1 1 branch of handleMessage.
        if (data != null && data.size() > 0) {
            int height;

            if (ImmersionBar.hasNavigationBar(getActivity())) {
                int navigationHeight = ImmersionBar.getNavigationBarHeight(getActivity());
                height = (popHeight - PixelUtil.dp2px(40) - ImmersionBar.getStatusBarHeight(getActivity()) + navigationHeight);
            } else {
                height = (popHeight - PixelUtil.dp2px(40) - ImmersionBar.getStatusBarHeight(getActivity()) + PixelUtil.dp2px(35));
            }
            popWindow = new SwitchFrequencyPopWindow(getActivity(), height);
            popWindow.setRadioInfoListener(this);
            popWindow.setData(data);
            popWindow.showAsDropDown(showChange);
            isLoading = false;
            rotateAnimation(0, 180);

            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateAnimation(180, 360);
                }
            });
        } else {
            Message message = Message.obtain(this);
            CommonParam params = new CommonParam();
            // No popup is shown here; handleMessage opens it when the station list arrives.
            // isLoading stays true until then.
            mPresenter.getRadioList(message, params);
        }

    }

    private void rotateAnimation(int valueA, int valueB) {
        Animation animation = new RotateAnimation(valueA, valueB,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(0);
        // fillAfter keeps the arrow at its end angle. Ending at 360 on dismiss puts it back where
        // it began.
        animation.setFillAfter(true);
        animation.setStartOffset(10);
        changeImg.startAnimation(animation);
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onItemClick(RadioInfo info) {
        // Opens the chosen station's program list with a fixed type of 5, rather than this
        // dialog's type.
        ProgramListActivity.launch(getActivity(), info.id, info.name,5);
    }

    @Override
    public void stateError() {

    }
}
