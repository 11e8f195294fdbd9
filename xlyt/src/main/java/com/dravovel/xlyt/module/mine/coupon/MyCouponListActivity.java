/*
 * Loads the user's coupons by calling getCoupon with an empty contentId and mode "2", and fills
 * the list the adapter reads. Tapping a row opens CouponActivity in type "1" with that row's
 * title, content and rule as extras, so the detail screen makes no request of its own. The
 * load_fail panel shows both the empty message and the failure message, and tapping it repeats the
 * fetch.
 */
package com.dravovel.xlyt.module.mine.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.giftbox.Coupon;
import com.dravovel.xlyt.Api.giftbox.CouponBean;
import com.dravovel.xlyt.Api.giftbox.GiftBoxApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListActivity extends AppActivity {
    private ListView list_view;
    private LinearLayout load_fail_lly;
    private TextView load_fail_text;

    /**
     * The same instance is given to the adapter and is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing current data.
     */
    private List<Coupon> couponBean = new ArrayList<>();
    private CouponListAdapter adapter;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.mycouponlist_activity);
        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_text = (TextView) findViewById(R.id.load_fail_text);
        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyCouponListActivity.this, CouponActivity.class);
                // Extras map title to tvAnchorName, content to regulations and rule to useRule;
                // CouponActivity shows regulations as the coupon text for type "1".
                intent.putExtra("tvAnchorName", couponBean.get(position).getTitle());
                intent.putExtra("regulations", couponBean.get(position).getContent());
                intent.putExtra("useRule", couponBean.get(position).getUseRule());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        adapter = new CouponListAdapter(this, couponBean);
        list_view.setAdapter(adapter);

        // The retry tap reruns the whole fetch, whether the panel shows the empty message or the
        // failure message.
        load_fail_lly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        initHeader("我的优惠券");
        getData();
    }

    private void getData() {
        new GiftBoxApi().getCoupon(this, "", "2", new CallBack<CouponBean>(this) {
            @Override
            public void onResultOk(CouponBean result) {
                super.onResultOk(result);
                // Cleared first so that a retry replaces the previous results instead of appending
                // to them.
                couponBean.clear();
                if (null != result.getCon() && result.getCon().size() > 0) {
                    couponBean.addAll(result.getCon());
                    list_view.setVisibility(View.VISIBLE);
                    load_fail_lly.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result keeps the list visible and shows the empty message in the
                    // panel, which still retries on tap.
                    load_fail_text.setText("暂无我的优惠券");
                    list_view.setVisibility(View.VISIBLE);
                    load_fail_lly.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                // A failed load hides the list and shows the failure text; tapping the panel calls
                // getData again.
                load_fail_text.setText("加载失败，请重试");
                list_view.setVisibility(View.GONE);
                load_fail_lly.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    protected void InitView() {

    }
}
