/*
 * Province picker. It loads the province list from CityListLoader into a RecyclerView. Tapping a
 * province saves its position under "provience", stores its id and name in provinceBean, and opens
 * CityActivity for a result with that province attached. When city and area come back, the
 * activity returns the province, city and area names and a joined address with RESULT_OK, then
 * finishes. A "61" event on EventBusManager also closes the screen; the close and go views post
 * that event. finish resets the saved position and unregisters from the bus.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.CityBean;
import com.calratra.radiopeanut.mvp.modle.CityInfoBean;
import com.calratra.radiopeanut.mvp.ui.adapter.CityAdapter;
import com.calratra.radiopeanut.util.CityListLoader;
import com.calratra.radiopeanut.util.SPUtils;

import java.util.List;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

public class ProvinceActivity extends Activity {

    /**
     * Request code for CityActivity, checked again in onActivityResult.
     */
    public static final int RESULT_DATA = 1001;

    private RecyclerView mCityRecyclerView;

    /**
     * Holds the last tapped province so its name can be combined with the city and area that
     * CityActivity returns.
     */
    private CityBean provinceBean = new CityBean();

    private TextView mCityNameTv;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        initView();
        setData();
        goView = findViewById(R.id.goView);
        goView.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                Tracker.onClick(view);
                // Posting tag "61" reaches every subscriber registered for that tag, this
                // activity's onEvent included, before this activity finishes itself.
                EventBusManager.getInstance().post("61","61");
                finish();
            }
        });
        findViewById(R.id.closeImg).setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                Tracker.onClick(view);
                EventBusManager.getInstance().post("61","61");
                finish();
            }
        });
        // Registration comes last in onCreate; it is undone in finish, not in onDestroy.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Writing -1 clears the saved choice; onResume ignores that value, so a fresh open starts
        // with no highlighted province.
        SPUtils.putAnyCommit("provience",-1);
        overridePendingTransition(0,0);
        EventBusManager.getInstance().unregister(this);
    }

    @Subscriber(tag = "61")
    public void onEvent(String event) {
        finish();
    }

    CityAdapter cityAdapter;

    View goView;

    private void setData() {
        List<CityInfoBean> cityList = CityListLoader.getInstance().getProListData();
        // With no list the adapter stays null; onResume checks for that before using it.
        if (cityList == null) {
            return;
        }
        cityAdapter = new CityAdapter(this, cityList);

        mCityRecyclerView.setAdapter(cityAdapter);

        cityAdapter.setOnItemClickListener(new CityAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // The tapped index is saved before CityActivity opens, so it is stored even if no
                // city is picked later.
                SPUtils.putAnyCommit("provience",position);
                provinceBean.setId(cityList.get(position).getId());
                provinceBean.setName(cityList.get(position).getName());
                Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
                // The cast requires each CityInfoBean in the list to be Parcelable; CityActivity
                // reads it under the key "bundata".
                intent.putExtra("bundata", (Parcelable) cityList.get(position));
                startActivityForResult(intent, RESULT_DATA);
                overridePendingTransition(0,0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        int provience = SPUtils.getAnyByKey("provience",-1);
        // Only a saved value above zero is passed to the adapter; the -1 written by finish is
        // skipped.
        if(provience>0){
            if(cityAdapter!=null){
                cityAdapter.setChoosePos(provience);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initView() {
        mCityRecyclerView =
                (RecyclerView) findViewById(R.id.city_recyclerview);
        mCityRecyclerView
                .setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to RESULT_DATA that carry data are handled; the "area" and "city" extras
        // are then read without a null check.
        if (requestCode == RESULT_DATA && data != null) {
            CityBean area = data.getParcelableExtra("area");
            CityBean city = data.getParcelableExtra("city");

            Intent intent = new Intent();
            intent.putExtra("province", provinceBean.getName());
            intent.putExtra("city", city.getName());
            intent.putExtra("area", area.getName());
            // The parts are joined with no separator: province P, city C and area A give the
            // address "PCA".
            intent.putExtra("address", provinceBean.getName() + city.getName() + area.getName());
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch goes to the analytics tracker before normal dispatch, and the result of
        // normal dispatch is returned unchanged.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
