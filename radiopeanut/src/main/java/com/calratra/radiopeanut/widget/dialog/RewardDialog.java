/*
 * Shows a bottom gift panel under a tab strip, with a horizontal list for picking an anchor below
 * it. Its pages are a bean-gift fragment, a score-gift fragment or both, chosen by a show-type
 * argument. newInstance writes the arguments and onCreateView reads them. onActivityCreated then
 * builds the window, the pages, the tabs and the anchor list. Anchor data may arrive through
 * setData before or after that list exists, and getChooseAnchor reads the pick back from the same
 * adapter.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.fragment.BeansGiftFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.ScoreGiftFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ChooseAnchorAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class RewardDialog extends DialogFragment {


    /**
     * Values for the show-type argument: ALL builds both gift pages, while BEANS and SCORE build
     * one each. getArgs maps anything outside 1..3 back to ALL.
     */
    public static final int SHOW_TYPE_ALL = 1;
    public static final int SHOW_TYPE_BEANS = 2;
    public static final int SHOW_TYPE_SCORE = 3;
    private static final String KEY_IS_BLACK = "IS_BLACK";
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_RECEIVER_ID = "RECEIVER_ID";
    private static final String KEY_ITEM_ID = "ITEM_ID";
    private static final String KEY_SHOW_TYPE = "SHOW_TYPE";
    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.userRv)
    RecyclerView userRv;
    @BindView(R.id.anchorLayout)
    View anchorLayout;
    private boolean mIsBlack;
    private int mType;
    private int mReceiverId;
    private int mItemId;
    private List<String> titles;
    private PageTrackParams mPageTrackParams;
    private int mShowType = SHOW_TYPE_ALL;

    /**
     * Puts every option into the arguments bundle rather than into fields, and getArgs reads them
     * back when the view is created.
     */
    public static RewardDialog newInstance(boolean isBlack, int type, int receiverId, int itemId, int showType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_BLACK, isBlack);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_RECEIVER_ID, receiverId);
        bundle.putInt(KEY_ITEM_ID, itemId);
        bundle.putInt(KEY_SHOW_TYPE, showType);
        RewardDialog fomentDetailFragment = new RewardDialog();
        fomentDetailFragment.setArguments(bundle);
        return fomentDetailFragment;
    }

    /**
     * Anchor data can arrive before onActivityCreated creates the adapter. In that case it is kept
     * in data and applied there; otherwise it goes straight to the live adapter.
     */
    public void setData(List<AnchorInfo> data) {
        if (anchorAdapter != null) anchorAdapter.setNewData(data);
        else this.data = data;
    }

    List<AnchorInfo> data;

    /**
     * With no arguments the fields keep their defaults, including SHOW_TYPE_ALL. With arguments, a
     * missing or out-of-range show type is clamped: for example 0, which getInt returns for an
     * absent key, and 4 both become SHOW_TYPE_ALL.
     */
    private void getArgs() {
        if (getArguments() != null) {
            mIsBlack = getArguments().getBoolean(KEY_IS_BLACK);
            mType = getArguments().getInt(KEY_TYPE);
            mReceiverId = getArguments().getInt(KEY_RECEIVER_ID);
            mItemId = getArguments().getInt(KEY_ITEM_ID);
            mShowType = getArguments().getInt(KEY_SHOW_TYPE);
            if (mShowType > SHOW_TYPE_SCORE || mShowType < SHOW_TYPE_ALL)
                mShowType = SHOW_TYPE_ALL;
        }
    }

    /**
     * anchorAdapter is only created in onActivityCreated, so this must be called after that has
     * run.
     */
    public AnchorInfo getChooseAnchor() {
        return anchorAdapter.getChooseItem();
    }

    private ChooseAnchorAdapter anchorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read before the background is picked, because the choice depends on
        // mIsBlack.
        getArgs();
        View view = inflater.inflate(R.layout.dialog_reward, container, false);
        ButterKnife.bind(this, view);
        if (!mIsBlack)
            view.setBackgroundResource(R.drawable.bg_pay_dialog);
        else
            view.setBackgroundResource(R.drawable.bg_reward_dialog_black);
        return view;
    }

    public void setPageTrackParams(PageTrackParams pageTrackParams) {
        mPageTrackParams = pageTrackParams;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads mPageTrackParams at this moment, so setPageTrackParams has to be called before the
        // view is created for the params to be attached.
        TrackParamUtil.setTrackNode(this, mPageTrackParams);

    }

    ArrayList<BaseFragment> fragments;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup: full screen width, 326dp high, docked at the bottom, and cancelled by an
        // outside touch. The dark variant also removes the dim behind the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        params.height = PixelUtil.dp2px(326);
        getDialog().getWindow().setAttributes(params);
        if (mIsBlack) {
            getDialog().getWindow().setDimAmount(0);
        }
        // A transparent window background leaves only the drawable set on the inflated view in
        // onCreateView visible.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // fragments and titles are built as parallel lists, one title per page in the same order.
        // The tab count comes from titles.size(), so both lists must keep the same length.
        fragments = new ArrayList<>();
        if (mShowType == SHOW_TYPE_BEANS) {
            BeansGiftFragment beansGiftFragment = BeansGiftFragment.newInstance(mIsBlack, mType, mReceiverId, mItemId);
            // Each gift fragment is given this dialog, here and in the branches below.
            beansGiftFragment.setRewardDialog(this);
            fragments.add(beansGiftFragment);
            titles = new ArrayList<>();
            titles.add("花生币礼物");
        } else if (mShowType == SHOW_TYPE_SCORE) {
            ScoreGiftFragment scoreGiftFragment = ScoreGiftFragment.newInstance(mIsBlack, mType, mReceiverId, mItemId);
            scoreGiftFragment.setRewardDialog(this);
            fragments.add(scoreGiftFragment);
            titles = new ArrayList<>();
            titles.add("积分礼物");
        } else {
            BeansGiftFragment beansGiftFragment = BeansGiftFragment.newInstance(mIsBlack, mType, mReceiverId, mItemId);
            beansGiftFragment.setRewardDialog(this);
            fragments.add(beansGiftFragment);
            ScoreGiftFragment scoreGiftFragment = ScoreGiftFragment.newInstance(mIsBlack, mType, mReceiverId, mItemId);
            scoreGiftFragment.setRewardDialog(this);
            fragments.add(scoreGiftFragment);
            titles = new ArrayList<>();
            titles.add("花生币礼物");
            titles.add("积分礼物");
        }
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), fragments, titles);

        mViewPager.setAdapter(adapter);
        initMagicIndicator();

        // The anchor list scrolls horizontally and has no load-more. A tap marks that position as
        // the chosen anchor that getChooseAnchor returns.
        anchorAdapter = new ChooseAnchorAdapter();
        userRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        userRv.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                anchorAdapter.setChoosePos(position);
            }
        });
        anchorAdapter.setEnableLoadMore(false);
        // Applies data handed to setData before the adapter existed.
        if (data != null) anchorAdapter.setNewData(data);
        // A positive receiver id hides the anchor row. With 0 or a negative id the row is shown,
        // so a receiver can be picked from the list.
        if (mReceiverId > 0) {
            anchorLayout.setVisibility(View.GONE);
        } else anchorLayout.setVisibility(View.VISIBLE);
    }

    CommonNavigatorAdapter navigatorAdapter;

    /**
     * Builds the tab strip over the pager with one equal-width title per entry in titles. Clicking
     * a title moves the pager, and page changes animate the underline through
     * FragmentContainerHelper.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                mViewPager.getCurrentItem();
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    mViewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline spans the full title width (MODE_MATCH_EDGE) and is 4dp thick. Its
                // 100dp corner radius, far larger than its height, gives fully rounded ends.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setRoundRadius(UIUtil.dip2px(context, 100));
                indicator.setColors(Color.parseColor("#FFAF00"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // An equal weight of 1 gives every tab the same share of the strip width.
                return 1;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The helper moves the indicator to the new page with a 2.0 overshoot over 300ms.
                // The adapter is then notified so the title views are rebuilt for the new
                // selection.
                fragmentContainerHelper.handlePageSelected(position);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
    }

}
