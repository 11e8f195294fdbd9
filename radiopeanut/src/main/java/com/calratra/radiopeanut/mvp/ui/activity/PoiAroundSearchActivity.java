/*
 * Builds a list that starts with fixed entries taken from the intent's coordinates and city, then
 * starts an asynchronous nearby search and appends its results when onPoiSearched is called back.
 * A tap on any entry, fixed or found, ends the activity with that entry's title as the result. The
 * back icon ends it with no result.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.PoiAddress;
import com.calratra.radiopeanut.mvp.ui.tcvideo.adapter.PoiAddressAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * Picks the place a post shows: "不显示位置", the city, or a point of interest around the device.
 * The chosen title goes back to the caller under "title".
 */
public class PoiAroundSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * launchForResult writes these extras and initData reads them back, so both sides must use the
     * same keys.
     */
    private static final String EXTRA_LAT = "extra_lat";
    private static final String EXTRA_LNG = "extra_lng";
    private static final String EXTRA_CITY = "extra_city";
    /** The request code the publish screen reads the result under. */
    private static final int REQUEST_CODE = 100;

    private PoiAddressAdapter mAdapter;

    public static void launchForResult(Activity activity, double lat, double lng, String city) {
        Intent intent = new Intent(activity, PoiAroundSearchActivity.class);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);
        intent.putExtra(EXTRA_CITY, city);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_poi_around_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Missing coordinates default to 0, so the fixed entries and the search bound are then
        // centred on 0, 0.
        double lat = getIntent().getDoubleExtra(EXTRA_LAT, 0);
        double lng = getIntent().getDoubleExtra(EXTRA_LNG, 0);
        String city = getIntent().getStringExtra(EXTRA_CITY);
        findViewById(R.id.icon_back).setOnClickListener(v -> {
            Tracker.onClick(v);
            finish();
        });
        RecyclerView recyclerView = findViewById(R.id.view_main);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PoiAddressAdapter();
        recyclerView.setAdapter(mAdapter);
        List<PoiAddress> items = new ArrayList<>();
        LatLonPoint point = new LatLonPoint(lat, lng);
        items.add(new PoiAddress("不显示位置", point, ""));
        // The city entry is added only when a non-empty city was passed, so the list starts with
        // one or two entries.
        if (city != null && !city.isEmpty()) {
            items.add(new PoiAddress(city, point, ""));
        }
        mAdapter.setNewData(items);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item is ignored and leaves the screen open with no result set.
            PoiAddress address = mAdapter.getItem(position);
            if (address == null) return;
            Intent data = new Intent();
            data.putExtra("title", address.title);
            setResult(RESULT_OK, data);
            finish();
        });
        try {
            // Only the first page of up to 20 results is requested. The search is limited to a
            // 1000-radius bound around the same point the fixed entries use.
            PoiSearch.Query query = new PoiSearch.Query("", "", city);
            query.setPageSize(20);
            PoiSearch search = new PoiSearch(this, query);
            search.setBound(new PoiSearch.SearchBound(point, 1000));
            search.setOnPoiSearchListener(this);
            search.searchPOIAsyn();
        } catch (Exception e) {
            // Without the map search service only the first entries are offered.
            e.printStackTrace();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Any code other than 1000, or a missing result or list, leaves only the fixed entries on
        // screen.
        if (code != 1000 || result == null || result.getPois() == null) {
            return;
        }
        List<PoiAddress> found = new ArrayList<>();
        for (PoiItem item : result.getPois()) {
            found.add(new PoiAddress(item.getTitle(), item.getLatLonPoint(), item.getSnippet()));
        }
        // Results are appended, so the fixed entries stay first and their positions never shift.
        mAdapter.addData(found);
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }

    @Override
    public IPresenter obtainPresenter() {
        // There is no presenter; this screen talks only to the search service.
        return null;
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }
}
