/*
 * LoadFram builds the list from the login_cities string array and registers this activity as its
 * click listener, InitView sets the header, and onItemClick ends the screen with the chosen text
 * as its result.
 */
package com.dravovel.xlyt.module.mine.mymsg;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

/**
 * Choosing the user's city for the profile: a list of cities; the one tapped goes back to the
 * screen that asked (startActivityForResult) as the "city" extra with RESULT_OK.
 */
public class ChooseCityActivity extends AppActivity implements AdapterView.OnItemClickListener {

    private ListView cityList;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.choose_city_activity);
        cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.login_cities)));
        cityList.setOnItemClickListener(this);
    }

    @Override
    protected void InitView() {
        initHeader("选择城市");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // getItemAtPosition gives the array entry itself, so the cast to String matches the
        // ArrayAdapter built from a string array.
        data.putExtra("city", (String) parent.getItemAtPosition(position));
        setResult(RESULT_OK, data);
        // Finishing right after setResult delivers the city to the caller; backing out instead
        // gives RESULT_CANCELED with no data.
        finish();
    }
}
