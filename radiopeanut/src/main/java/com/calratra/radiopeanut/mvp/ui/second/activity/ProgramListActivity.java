/*
 * Shows one station's weekly program schedule. It reads a station id and name from its intent,
 * asks the presenter for that station's program list, and on the reply builds one
 * FmProgramListFragment per day behind a ViewPager with a tab strip of day labels. Tapping the
 * station header opens a drop-down of stations, fetching that list first if none is cached.
 * Picking a station re-runs the schedule request with the new id. Presenter replies arrive in
 * handleMessage and are told apart by arg1, while isLoading blocks a second popup request while
 * one is pending.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioList;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.fragment.FmProgramListFragment;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.SwitchFrequencyPopWindow;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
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

public class ProgramListActivity extends BaseActivity<RadioPresent> implements SwitchFrequencyPopWindow.RadioInfoInterface{


    /**
     * Key for the station id extra; handleMessage also reads the extra by the literal "ID", so
     * both must stay equal.
     */
    private static final String KEY_ID = "ID";
    /**
     * Set as arg1 on schedule requests so handleMessage can tell their replies from station list
     * replies, which it expects with arg1 equal to 1.
     */
    private static final int GET_LIST = 0x110;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_main)
    ViewPager viewPager;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.changeImg)
    ImageView changeImg;
    @BindView(R.id.showChange)
    View showChange;
    @BindView(R.id.titleTv)
    TextView titleTv;
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    String[] strings;
    Paint mMeasureTextPaint = new Paint();


    private int mId;
    private String name;
    private float mTextWidth;
    private float mTabPadding;
    private ProgramList mProgramList;
    /**
     * Set as soon as the station popup is requested and cleared once it is shown; while it is set,
     * further taps on the header are ignored.
     */
    private boolean isLoading;
    SwitchFrequencyPopWindow popWindow;

    /**
     * Cached stations for the popup; it starts empty in initData and is filled by the first
     * station list reply, after which the popup opens without a new request.
     */
    private List<RadioInfo> data;
    /**
     * Stays 1 when the launching intent carries no type, and is handed unchanged to each day's
     * fragment.
     */
    private int type = 1;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.acitivyt_programlist;
    }

    /**
     * Launches without a type extra, so getIntentData falls back to type 1.
     */
    public static void launch(Context context, int id, String name) {
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id, String name, int type) {
        Intent intent = new Intent(context, ProgramListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra("name", name);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // onPageStart and onPageEnd use the same page name so the tracker can pair them.
        AliQtTracker.onPageStart("hs_radio_history_list_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_radio_history_list_page");
        super.onPause();
    }

    @OnClick(R.id.showChange)
    public void changePop() {
        if (isLoading) {
            return;
        }
        isLoading = true;


        // With no cached stations, the request goes out and the method returns with isLoading
        // still true; handleMessage then shows the popup and clears the flag when the station list
        // arrives.
        if (data.size() <= 0) {
            mPresenter.getRadioList(Message.obtain(this), new CommonParam());
            return;
        }
        popWindow = new SwitchFrequencyPopWindow(this);
        popWindow.setRadioInfoListener(this);
        popWindow.setData(data);
        popWindow.showAsDropDown(showChange);
        isLoading = false;


        // Turns the arrow to 180 degrees while the popup is open; the dismiss listener completes
        // the turn to 360, which looks the same as the start.
        rotateAnimation(0, 180);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateAnimation(180, 360);
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Lets content draw under the status bar and requests dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Must run first: reqData needs mId, and the two title lines need name.
        getIntentData();

        computePadding();
        // stateLoading is called before the request, and stateMain only once the schedule reply is
        // handled.
        stateLoading();
        reqData();
        titleTv.setText(new Spanny(name, new FakeBoldSpan()));
        titleBar.setTitle(name);


        // changePop calls data.size(), so it relies on this line having run before any header tap.
        data = new ArrayList<>();
    }

    protected void bgAlpha(float alpha) {

        // Applies alpha from 0 (transparent) to 1 (opaque) to the whole window by rewriting its
        // layout params.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.alpha = alpha;

        getWindow().setAttributes(params);
    }


    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * 获取传参
     */
    private void getIntentData() {
        mId = getIntent().getIntExtra(KEY_ID, 0);
        name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type",1);
    }

    /**
     * 计算边距
     */
    private void computePadding() {
        // Treats a two-character label at 16dp as the tab width, removes seven labels plus 40dp of
        // margin from the screen width, splits the rest into six gaps and halves that for each
        // side of a tab. With a 1080px screen at density 3 and a 90px label: (1080 - 630 - 120) /
        // 6 / 2 = 27.5px.
        mMeasureTextPaint.setTextSize(PixelUtil.dp2px(16));
        mTextWidth = mMeasureTextPaint.measureText("周日");
        mTabPadding = (PixelUtil.getScreenWidth(this) - mTextWidth * 7 - PixelUtil.dp2px(40))
                / 6 / 2;
    }

    /**
     * 请求列表数据
     */
    private void reqData() {
        Message msg = Message.obtain(this);
        msg.arg1 = GET_LIST;
        CommonParam param = new CommonParam();
        // The schedule is requested by station id alone; mId changes only through onItemClick
        // after launch.
        param.put("id", mId);
        // Creates the presenter on demand if it has not been set yet, so the request never goes to
        // a null presenter.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getProgramList(msg, param);
    }


    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void handleMessage(@NonNull Message message) {
        // Only messages whose what is 1001 are handled; any other what is ignored.
        if (1001 == message.what) {
            if (GET_LIST == message.arg1) {
                stateMain();
                mProgramList = (ProgramList) message.obj;
                // The id and name are read from the intent, so after a station switch the tracked
                // values are still the ones the activity was launched with.
                AliQtTracker.trackRadioHistoryListPage("电台页", getIntent().getIntExtra("ID", 0) + "",getIntent().getStringExtra("name"));
                initIndicator();
            }else if (1 == message.arg1) {
                RadioList radioList = (RadioList) message.obj;
                // Replaces the cache, so later header taps reuse this list instead of requesting
                // again.
                data = radioList.room;
                popWindow = new SwitchFrequencyPopWindow(this);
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
            }
        }
    }

    /**
     * 初始化标题
     */
    private void initIndicator() {
        // A missing schedule or one with no days leaves the pager and tabs as they were.
        if(mProgramList == null || mProgramList.week == null || mProgramList.week.isEmpty()) {
            return;
        }

        List<String> list = new ArrayList<>();
        // Cleared first because a station switch runs this again, and the new adapter must not
        // carry the previous station's days.
        fragments.clear();
        for (int i = 0; i < mProgramList.week.size(); i++) {
            list.add(mProgramList.week.get(i).text);
            // Each day's fragment gets the current mId, that day's date, type, and the name read
            // at launch.
            fragments.add(FmProgramListFragment.newInstance(mId, mProgramList.week.get(i).date,type,name));
        }



        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),fragments, list);
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator(list);
        // Opens the pager on the first day marked active; if none is, the pager keeps the page it
        // shows after setAdapter.
        for (int i = 0; i < mProgramList.week.size(); i++) {
            if (mProgramList.week.get(i).active) {
                viewPager.setCurrentItem(i);
                break;
            }
        }

    }

    /**
     * 初始化顶部星期 tab
     */
    private void initMagicIndicator(List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs rather than an exception.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setPadding(PixelUtil.dp2px(14), 0, PixelUtil.dp2px(14), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click to the tracker before switching the pager to the
                        // tapped day.
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                // A 100dp radius is far more than half of the 4dp height, so the line ends are
                // fully rounded.
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip's selection and scroll in step with the pager's swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onItemClick(RadioInfo radioInfo) {
        // Reloads the schedule for the picked station; titleBar and the name passed to the day
        // fragments keep the launch name.
        this.mId = radioInfo.id;
        reqData();
        titleTv.setText(radioInfo.name);
    }


    /**
     * 旋转切换箭头
     */
    private void rotateAnimation(int fromDegrees, int toDegrees) {
        // Rotates the arrow around its center over 200ms at constant speed after a 10ms delay;
        // fillAfter keeps the end angle so the next call starts from where this one stopped.
        RotateAnimation rotateAnimation1 = new RotateAnimation(fromDegrees, toDegrees, RotateAnimation.RELATIVE_TO_SELF
                , 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation1.setDuration(200);
        rotateAnimation1.setInterpolator(new LinearInterpolator());
        rotateAnimation1.setRepeatCount(0);
        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setStartOffset(10);

        changeImg.startAnimation(rotateAnimation1);
    }



    @Override
    public void showMessage(@NonNull String message) {

    }


}
