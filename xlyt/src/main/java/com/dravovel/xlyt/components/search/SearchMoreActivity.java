/*
 * Shows the full result list for one result type picked on the search screen. onCreate reads the
 * type and keyword extras, titles the header from the type, binds a SearchMoreAdapter over
 * searchMoreList and then requests results. The callback refills that same list and refreshes the
 * adapter. A tapped row is passed to ClickHotSearch.
 */
package com.dravovel.xlyt.components.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.search.HotSearchBean;
import com.dravovel.xlyt.Api.search.SearchApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends AppActivity {
    ListView list_view;
    List<HotSearchBean.hotSearchItem> searchMoreList = new ArrayList<>();
    SearchMoreAdapter searchMoreAdapter;
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more);
        // Must be read before getSearchMoreList runs, since the request sends this field; a
        // missing extra gives 0.
        type = getIntent().getIntExtra("type", 0);

        String typeStr = "";
        // Codes without a branch, including the default 0, fall through to the video title.
        if (type == 12)
            typeStr = "主播";
        else if (type == 3)
            typeStr = "专辑";
        else if (type == 7)
            typeStr = "栏目";
        else if (type == 4)
            typeStr = "单曲";
        else if (type == 6)
            typeStr = "资讯";
        else
            typeStr = "视频";
        initHeader(typeStr);
        list_view = findViewById(R.id.list_view);
        searchMoreAdapter = new SearchMoreAdapter(this, searchMoreList);
        list_view.setAdapter(searchMoreAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes searchMoreList directly, the same list object the adapter was
                // constructed with.
                HotSearchBean.hotSearchItem curItem = searchMoreList.get(position);
                ClickHotSearch.clickHotSearch(SearchMoreActivity.this, curItem);
            }
        });

        getSearchMoreList(getIntent().getStringExtra("keyWord"));
    }

    public void getSearchMoreList(String keyWord) {
        new SearchApi().getSearchResult(this, keyWord, type, new CallBack<HotSearchBean>(this) {
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);
                // A null result or content list leaves the current rows untouched.
                if (result != null && result.getCon() != null) {

                    // Cleared before refilling, so a repeated request replaces the rows instead of
                    // appending to them.
                    searchMoreList.clear();
                    for (int i = 0; i < result.getCon().size(); i++) {
                        // Only items of type 7 with a non-empty logo are rewritten; all others
                        // keep their logo value.
                        if (result.getCon().get(i).getResourceType() == 7 && !TextUtils.isEmpty(result.getCon().get(i).getResourceLogo())) {
                            // logo holds a list of image JSON objects; keep the url of the first one
                            String curLogo = result.getCon().get(i).getResourceLogo();
                            try {
                                // Example: a logo of [{a},{b}] loses its outer brackets to become
                                // {a},{b}, splits on } into {a and ,{b, and the first piece gets
                                // its brace back as {a} for Gson.
                                String[] curLogoList = curLogo.substring(1, curLogo.length() - 1).split("\\}");
                                String firstLogoUrl = curLogoList[0] + "}";
                                ImgListBean curEntity = new Gson().fromJson(firstLogoUrl, ImgListBean.class);
                                // The item in the result is changed in place, so the addAll below
                                // carries the parsed url.
                                result.getCon().get(i).setResourceLogo(curEntity.getUrl());
                            } catch (RuntimeException e) {
                                // not a list of image objects; keep the logo value as it is
                            }
                        }
                    }
                    searchMoreList.addAll(result.getCon());
                    searchMoreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                // Adds nothing to the base handling, and the list keeps its previous rows.
                super.onNull();
            }
        });
    }
}
