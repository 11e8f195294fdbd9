/*
 * Shows a swipeable full-screen gallery of the images passed in the launching intent. onCreate
 * reads the "list", "position" and "style" extras, hands the list to BigImagePagerAdapter and
 * opens the pager at the requested page. Both the start-up code and the page-change listener go
 * through initIndicator, which shows either a dot indicator or an "n/total" text label depending
 * on style. The current page is written out on save and read back in onCreate, and the image
 * memory cache is cleared when the screen is destroyed.
 */
package com.dravovel.xlyt.components.bigimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;
import com.dravovel.xlyt.util.ImageUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.indicator.CircleIndicator;

import java.util.ArrayList;

public class BigImageActivity extends AppFragmentActivity {

    private SlideViewPager bigImagViewPager;
    private int pagerPosition;
    private ArrayList<ImgListBean> imageList;
    private Intent intent;
    private static final String STATE_POSITION = "STATE_POSITION";
    private TextView tv_indicator;
    private int size;
    private CircleIndicator circleIndicator;
    private int style;
    private int dp5;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_image_big);
        dp5 = Util.dip2px(this, 5);
        intent = getIntent();
        // The "list" extra must be present, because a missing list makes the size() call below
        // throw.
        imageList = (ArrayList<ImgListBean>) intent.getSerializableExtra("list");
        pagerPosition = intent.getIntExtra("position", 0);
        style = intent.getIntExtra("style", 0);
        bigImagViewPager = (SlideViewPager) findViewById(R.id.bigImagViewPager);
        circleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        tv_indicator = (TextView)findViewById(R.id.tv_indicator);
        size = imageList.size();
        BigImagePagerAdapter mAdapter = new BigImagePagerAdapter(getSupportFragmentManager(), imageList);
        bigImagViewPager.setAdapter(mAdapter);
        bigImagViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initIndicator(style,position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A saved page, when there is one, replaces the intent's "position" before the pager is
        // moved to it.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        bigImagViewPager.setCurrentItem(pagerPosition);
        // With a single image no indicator is set up, so both indicator views keep the visibility
        // set in the layout.
        if (size > 1) {
            initIndicator(style,pagerPosition);
            circleIndicator.setViewPager(bigImagViewPager);
        }
    }

    /**
     * Style 0 selects the dot indicator, and every other style value selects the text counter.
     */
    private void initIndicator(int style, int position) {
        if (style == 0){
            tv_indicator.setVisibility(View.GONE);
            circleIndicator.setVisibility(View.VISIBLE);
        }else {
            tv_indicator.setVisibility(View.VISIBLE);
            circleIndicator.setVisibility(View.GONE);
            // The count is one-based, so position 2 of 5 images reads "3/5".
            tv_indicator.setText(position+1+"/"+size);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Stores the page under the same key that onCreate reads back.
        outState.putInt(STATE_POSITION, bigImagViewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageUtil.clearMemoryCache();
    }
}
