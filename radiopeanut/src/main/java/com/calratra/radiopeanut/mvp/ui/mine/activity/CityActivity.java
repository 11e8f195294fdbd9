/*
 * One RecyclerView serves two levels: showCities fills it with the province's cities and, on a
 * tap, keeps that city in mCity and swaps in showAreas' list of the city's own sub-list. An area
 * tap returns RESULT_OK with both mCity and the area, so mCity is always set before an area can be
 * chosen. Every finish, including the result path, runs without a transition animation.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.CityBean;
import com.calratra.radiopeanut.mvp.modle.CityInfoBean;
import com.calratra.radiopeanut.mvp.ui.adapter.CityAdapter;

import me.jessyan.art.integration.EventBusManager;

/**
 * City picker under ProvinceActivity: lists the cities of the province it gets ("bundata"); a tapped
 * city lists its areas, and a tapped area goes back with the "city" and "area" it chose. The close
 * views end the whole chain (tag "61").
 */
public class CityActivity extends Activity {

    private RecyclerView mCityRecyclerView;
    private CityBean mCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        mCityRecyclerView = findViewById(R.id.city_recyclerview);
        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.goView).setOnClickListener(v -> close());
        findViewById(R.id.closeImg).setOnClickListener(v -> close());
        // Without the "bundata" extra the list stays empty and only the close views do anything.
        CityInfoBean province = getIntent().getParcelableExtra("bundata");
        if (province != null) {
            showCities(province);
        }
    }

    private void showCities(CityInfoBean province) {
        CityAdapter adapter = new CityAdapter(this, province.getCityList());
        adapter.setOnItemClickListener((view, position) -> {
            CityInfoBean city = province.getCityList().get(position);
            // mCity is a new CityBean with only the id and name copied, replaced on each city tap.
            mCity = new CityBean();
            mCity.setId(city.getId());
            mCity.setName(city.getName());
            showAreas(city);
        });
        mCityRecyclerView.setAdapter(adapter);
    }

    private void showAreas(CityInfoBean city) {
        // Areas are the city's own getCityList, the same CityInfoBean type one level down.
        CityAdapter adapter = new CityAdapter(this, city.getCityList());
        adapter.setOnItemClickListener((view, position) -> {
            CityBean area = new CityBean();
            area.setId(city.getCityList().get(position).getId());
            area.setName(city.getCityList().get(position).getName());
            Intent data = new Intent();
            // Both extras are CityBean objects with only id and name filled.
            data.putExtra("city", mCity);
            data.putExtra("area", area);
            setResult(RESULT_OK, data);
            finish();
        });
        mCityRecyclerView.setAdapter(adapter);
    }

    private void close() {
        // This path finishes without setResult, so the caller gets RESULT_CANCELED instead of a
        // choice.
        EventBusManager.getInstance().post("61", "61");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 turns the exit animation off for every finish of this screen.
        overridePendingTransition(0, 0);
    }
}
