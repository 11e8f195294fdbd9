/*
 * Renders a set of function entries in one of two ways. Style 1 is a paged grid in a view pager
 * with a circle indicator; any other style is a horizontal scrolling row of icon-and-label items.
 * The list and the style travel in the arguments bundle, and onCreateView reads them back and
 * builds one layout. In the row layout the items are inflated first, then setFunctionData fills
 * them by index and hands clicks to FunCircleItemClickHandler. updateSignStatus refreshes the
 * sign-in label, either through the pager adapter or by rebinding the row.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.view.InnerViewPager;
import com.dravovel.xlyt.view.indicator.CircleIndicator;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FunCircleFragment extends AppFragment {

    private HorizontalScrollView fcScrollView;
    private LinearLayout fcLayout;
    private InnerViewPager viewPager;

    private Context context;

    private List<RecommendBean.TurnBean> functionList = new ArrayList<>();
    private int style;

    /**
     * The list is cast to Serializable for the bundle, so a List implementation that is not
     * Serializable fails here with a ClassCastException.
     */
    public static FunCircleFragment getInstance(List<RecommendBean.TurnBean> functionList, int style) {
        FunCircleFragment f = new FunCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("functionList", (Serializable) functionList);
        bundle.putInt("style", style);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_circle_grid, null);
        fcScrollView = (HorizontalScrollView) view.findViewById(R.id.function_circle_scroll_view);
        fcLayout = (LinearLayout) view.findViewById(R.id.function_circle_layout);

        viewPager = (InnerViewPager) view.findViewById(R.id.view_pager);
        CircleIndicator circleIndicator = (CircleIndicator) view.findViewById(R.id.circle_indicator);
        // Reads the list back from the arguments with an unchecked cast; the arguments are also
        // what a recreated fragment sees.
        functionList = (List<RecommendBean.TurnBean>) getArguments().getSerializable("functionList");
        style = getArguments().getInt("style");

        // style 1: paged grid; otherwise a horizontal scrolling row
        if (style == 1) {
            fcScrollView.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Up to four entries fit one grid row and get the single height, while five or more
            // get the double height. For example, six entries use double_fun_circle_height.
            if (functionList.size() <= 4) {
                params.height = (int) context.getResources().getDimension(R.dimen.sing_fun_circle_height);
            } else {
                params.height = (int) context.getResources().getDimension(R.dimen.double_fun_circle_height);
            }
            viewPager.setLayoutParams(params);

            // The indicator appears only when there is more than one page: nine entries exceed the
            // eight per page, so it is shown.
            if (functionList.size() > FunCircleConstant.PER_PAGE_SIZE) {
                circleIndicator.setVisibility(View.VISIBLE);
            } else {
                circleIndicator.setVisibility(View.GONE);
            }
            // The float division keeps the remainder: nine entries give ceil(1.125) = 2 pages,
            // where integer division would give 1.
            FunCircleConstant.TOTAL_PAGE = (int) Math.ceil((float) functionList.size() / FunCircleConstant.PER_PAGE_SIZE);
            FunCircleGridPagerAdapter pagerAdapter = new FunCircleGridPagerAdapter(context, functionList);
            viewPager.setAdapter(pagerAdapter);
            circleIndicator.setViewPager(viewPager);
        } else {
            fcScrollView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            circleIndicator.setVisibility(View.GONE);
            final int count = functionList.size();
            // Existing children are cleared so that rebuilding the view does not append a second
            // set of items.
            fcLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                View item = View.inflate(context, R.layout.home_head_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                // With four or fewer entries each item gets a quarter of the screen width. With
                // more, each gets width/4.5 so about four and a half show and the rest are reached
                // by scrolling; on a 1080-pixel screen that is 270 versus 240 pixels.
                if (count <= 4) {
                    params.width = Screen.width / 4;
                    item.setLayoutParams(params);
                    fcLayout.addView(item);
                } else {
                    params.width = (int) (Screen.width / 4.5);
                    item.setLayoutParams(params);
                    fcLayout.addView(item);
                }
            }
            // Must follow the inflation loop, because setFunctionData looks up the children by
            // index.
            setFunctionData();
        }
        return view;
    }

    /**
     * In style 1 the pager pages are rebuilt. Otherwise the row items are rebound in place, which
     * also rereads the sign state.
     */
    public void updateSignStatus() {
        if (style == 1) {
            notifyDataSetChanged();
        } else {
            setFunctionData();
        }
    }

    /**
     * Only the style 1 pager is refreshed. Since its adapter reports POSITION_NONE, every page is
     * recreated.
     */
    public void notifyDataSetChanged() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    private void setFunctionData() {
        for (int i = 0; i < functionList.size(); i++) {
            // Assumes each item root is a LinearLayout with the image at child 0 and the label at
            // child 1.
            LinearLayout item = (LinearLayout) fcLayout.getChildAt(i);
            ImageView ivLogo = (ImageView) item.getChildAt(0);
            final TextView tvName = (TextView) item.getChildAt(1);

            final int pos = i;
            tvName.setText(functionList.get(pos).getTitle());

            YPic.with(context).into(ivLogo).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.icon_default_circle)
                    .load(functionList.get(pos).getIcon());
            // Entries of type "8" swap their title for one of two fixed labels. Logged-in users
            // get one picked by isSign (0 or 1), and others always get the first; any other isSign
            // value keeps the title.
            if (functionList.get(pos).getType().equals("8")) {
                if (Constants.userMode != null && Constants.isLogin) {
                    if (Constants.userMode.getIsSign() == 0) {
                        tvName.setText("签到");
                    } else if (Constants.userMode.getIsSign() == 1) {
                        tvName.setText("已签到");
                    }
                } else {
                    tvName.setText("签到");
                }
            }

            // The label view is passed along with the position and list so the click handler can
            // work on the tapped item's label.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FunCircleItemClickHandler.handleClick(context, tvName, pos, functionList);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
