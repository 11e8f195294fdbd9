/*
 * Shows a full-screen, swipeable run of three guide images and, once the last image is reached, an
 * enter button that leaves the guide. onCreate connects the pager to GuideAdapter, which builds
 * one ImageView for each entry of PAGES. It also adds a page listener that shows or hides the
 * button. onClick then chooses between the label-picking screen and the main screen, and finishes
 * this activity so Back does not return to the guide.
 */
package com.dravovel.xlyt.module.homepage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.user.label.SetLabelActivity;

/**
 * 引导页：新版本第一次启动时由 StartActivity 打开，翻到最后一页点“立即体验”进入首页。
 */
public class GuideActivity extends AppFragmentActivity {

    /**
     * One drawable per guide page, in display order. Its length is both the adapter's page count
     * and, minus one, the position where the enter button appears (position 2 for three pages).
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private ViewPager viewPager;
    private TextView enterTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        viewPager = (ViewPager) findViewById(R.id.guide_pager);
        enterTv = (TextView) findViewById(R.id.guide_enter);
        // The activity itself is the listener, so onClick below must filter on this view.
        enterTv.setOnClickListener(this);
        viewPager.setAdapter(new GuideAdapter());
        // ViewPager does not call onPageSelected for the first page shown, so until the user
        // swipes, the button keeps the visibility the layout gives it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                enterTv.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == enterTv) {
            // with the label switch on, the labels fetched at this first start are chosen first (SetLabelActivity goes on to the main screen)
            if (Constants.switchTagOpen && !Constants.labelList.isEmpty()) {
                startActivity(new Intent(this, SetLabelActivity.class).putExtra("pageIndex", 0));
                // Finishing and returning here keeps the main-screen path below from also running.
                finish();
                return;
            }
            // as StartActivity.skip: the main screen checks this version against the server's latest
            Intent intent = new Intent(this, MainActivitys.class);
            // If the package lookup fails, the version extra is left out and the main screen is
            // still started.
            try {
                intent.putExtra("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds pages on demand, each a new ImageView stretched to fill the pager. The view itself
     * serves as the page key, which is why isViewFromObject compares identity and destroyItem
     * removes the object as a view.
     */
    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(GuideActivity.this);
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(PAGES[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
