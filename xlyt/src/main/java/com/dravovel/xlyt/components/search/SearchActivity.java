/*
 * Search screen that switches between a before-search list (history and hot searches) and an
 * after-search panel of results grouped by category. onCreate wires the views, then requests the
 * hot searches. A search starts from the keyboard's search action or from a tapped history row.
 * clickSearch shows a wait dialog, tracks the term, starts the asynchronous startSearch and adds
 * the term to the front of the history stored in SPUtils under "search_list". The startSearch
 * callbacks clear seven result lists, sort the results into them and swap which panel is visible.
 * A tapped hot entry is handed to ClickHotSearch.clickHotSearch.
 */
package com.dravovel.xlyt.components.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.search.HotSearchBean;
import com.dravovel.xlyt.Api.search.SearchApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */

public class SearchActivity extends AppActivity implements View.OnClickListener {

    EditText et_search;
    ImageView iv_clear;
    ListView listview_before;
    SearchBeforeAdapter searchBeforeAdapter;

    private LinearLayout llySearchAfter;
    ListView listview_after;
    SearchAfterAdapter searchAfterAdapter;
    /**
     * These lists are given to the adapters at creation and are only cleared and refilled in
     * place, not reassigned anywhere in this class, before notifyDataSetChanged is called.
     */
    List<HotSearchBean.hotSearchItem> hotSearchList = new ArrayList<>();//热搜词
    /**
     * The seven result lists below are all cleared on every search response and then refilled by
     * category in startSearch.
     */
    List<HotSearchBean.hotSearchItem> recommendList = new ArrayList<>();//为您推荐
    List<HotSearchBean.hotSearchItem> anchorList = new ArrayList<>();//主播
    List<HotSearchBean.hotSearchItem> albumList = new ArrayList<>();//专辑
    List<HotSearchBean.hotSearchItem> columList = new ArrayList<>();//直播间
    List<HotSearchBean.hotSearchItem> songList = new ArrayList<>();//单曲
    List<HotSearchBean.hotSearchItem> pictureList = new ArrayList<>();//图文
    List<HotSearchBean.hotSearchItem> videoList = new ArrayList<>();//视频

    /**
     * emptyView is attached to the results list only in the null or empty response paths.
     */
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);

        et_search = (EditText) findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (et_search.getText().toString().isEmpty()) {
                    iv_clear.setVisibility(View.GONE);
                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; empty text shows a toast and returns false,
                // which leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = et_search.getText().toString();
                    if (search.isEmpty()) {
                        YToast.shortToast(SearchActivity.this, "搜索内容不能为空");
                        return false;
                    }
                    /*
                     * 开始搜索
                     */
                    clickSearch(search);
                    return true;
                }
                return false;
            }
        });
        listview_before = (ListView) findViewById(R.id.listview_before);
        searchBeforeAdapter = new SearchBeforeAdapter(this, hotSearchList);
        listview_before.setAdapter(searchBeforeAdapter);
        listview_before.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are mapped from the stored history. With history, t = size + 2:
                // rows 1..size are history entries and hot items start at row t + 1. For example,
                // 3 entries give t = 5, rows 1 to 3 hold history, row 6 is hotSearchList[0], and
                // rows 0, 4 and 5 do nothing. With no history t is 0, so row 1 is
                // hotSearchList[0].
                int t = 0;
                List<String> searchList = new ArrayList<>();
                // History is read again from SPUtils on every tap, so the mapping always uses the
                // latest saved list.
                SearchBeforeAdapter.SearchHistory bean = SPUtils.getInstance(SearchActivity.this)
                        .getObj("search_list", SearchBeforeAdapter.SearchHistory.class);
                if (bean != null) {
                    if (bean.getCon() != null && bean.getCon().size() > 0) {
                        searchList.addAll(bean.getCon());
                        t = searchList.size() + 2;
                    }
                }

                if (searchList.size() > 0 && position > 0 && position < t - 1) {
                    // Setting the text and searching directly skips the empty-text check in the
                    // editor listener.
                    et_search.setText(searchList.get(position - 1));
                    clickSearch(searchList.get(position - 1));
                } else if (hotSearchList.size() > 0 && position > t) {
                    // ClickHotSearch tracks a click event of its own; the next lines add a
                    // separate search event for the same term.
                    ClickHotSearch.clickHotSearch(SearchActivity.this, hotSearchList.get(position - t - 1));
                    String keyValue = hotSearchList.get(position - t - 1).getResourceName();
                    UploadUserAction.appTracker(SearchActivity.this, keyValue, "-", "-", "-", "-", "搜索");
                }
            }
        });

        llySearchAfter = (LinearLayout) findViewById(R.id.lly_search_after);
        listview_after = (ListView) findViewById(R.id.listview_after);
        searchAfterAdapter = new SearchAfterAdapter(this, recommendList, anchorList,
                albumList, columList, songList, pictureList, videoList);
        listview_after.setAdapter(searchAfterAdapter);
        emptyView = findViewById(R.id.empty_view);
        // The hot-search request starts after the adapter is attached, so the callback's
        // notifyDataSetChanged reaches a bound list.
        getHotSearch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the text fires afterTextChanged, which hides the clear button.
                et_search.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 拿热词
     */
    public void getHotSearch() {
        new SearchApi().getHotSearch(SearchActivity.this, new CallBack<HotSearchBean>(SearchActivity.this) {
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);
                // A null result or a null list leaves the previous hot words on screen.
                if (result != null) {
                    if (result.getCon() != null) {
                        hotSearchList.clear();
                        hotSearchList.addAll(result.getCon());
                        searchBeforeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    public void startSearch(final String search) {
        // The call is asynchronous; the wait dialog shown by clickSearch is dismissed in both
        // onResultOk and onNull.
        new SearchApi().getSearchResult(SearchActivity.this, search, -1, new CallBack<HotSearchBean>(SearchActivity.this) {
            @Override
            public void onResultOk(HotSearchBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // A null result or a null list is handled like onNull: the lists are cleared, the
                // results panel is shown and the empty view is attached.
                if (result == null || result.getCon() == null) {
                    recommendList.clear();
                    anchorList.clear();
                    albumList.clear();
                    columList.clear();
                    songList.clear();
                    pictureList.clear();
                    videoList.clear();
                    searchAfterAdapter.notifyDataSetChanged();
                    listview_before.setVisibility(View.GONE);
                    llySearchAfter.setVisibility(View.VISIBLE);
                    listview_after.setEmptyView(emptyView);
                } else {
                    recommendList.clear();
                    anchorList.clear();
                    albumList.clear();
                    columList.clear();
                    songList.clear();
                    pictureList.clear();
                    videoList.clear();
                    for (int i = 0; i < result.getCon().size(); i++) {
                        // For live-room results (type 7) the logo field holds wrapped JSON. The
                        // code strips the first and last characters, keeps the text up to the
                        // first "}" and adds it back, then parses that as ImgListBean. For
                        // example, [{"url":"a"},{"url":"b"}] becomes {"url":"a"}, and the logo
                        // becomes "a".
                        if (result.getCon().get(i).getResourceType() == 7) {
                            if (!TextUtils.isEmpty(result.getCon().get(i).getResourceLogo())) {
                                String cur_Str = result.getCon().get(i).getResourceLogo();
                                String fomat_Str = cur_Str.substring(1, cur_Str.length() - 1);
                                String[] fomat_Str_arr = fomat_Str.split("\\}");
                                String logo_url_str = fomat_Str_arr[0] + "}";
                                Gson gson = new Gson();
                                ImgListBean tempLogoEntity = gson.fromJson(logo_url_str, ImgListBean.class);
                                result.getCon().get(i).setResourceLogo(tempLogoEntity.getUrl());
                            }
                        }
                        // isHot == 1 is checked before type, so a hot album goes to recommendList
                        // instead of albumList; type 5 also goes to recommendList, and types not
                        // listed are dropped.
                        if (result.getCon().get(i).getIsHot() == 1) {
                            recommendList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 3) {
                            albumList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 4) {
                            songList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 5) {
                            recommendList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 6) {
                            pictureList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 7) {
                            columList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 11) {
                            videoList.add(result.getCon().get(i));
                        } else if (result.getCon().get(i).getResourceType() == 12) {
                            anchorList.add(result.getCon().get(i));
                        }
                    }
                    listview_before.setVisibility(View.GONE);
                    llySearchAfter.setVisibility(View.VISIBLE);
                    searchAfterAdapter.notifyDataSetChanged();
                    // The search keyword is handed to the adapter after the lists are refreshed.
                    searchAfterAdapter.setKeyWord(search);
                }
            }

            @Override
            public void onNull() {
                // An empty reply resets the screen the same way as a null result.
                super.onNull();
                DialogUtils.dismissDialog();
                recommendList.clear();
                anchorList.clear();
                albumList.clear();
                columList.clear();
                songList.clear();
                pictureList.clear();
                videoList.clear();
                searchAfterAdapter.notifyDataSetChanged();
                listview_before.setVisibility(View.GONE);
                llySearchAfter.setVisibility(View.VISIBLE);
                listview_after.setEmptyView(emptyView);
            }
        });

    }

    public void clickSearch(String search) {
        // The dialog is shown before the asynchronous search and is closed only by the startSearch
        // callbacks.
        DialogUtils.showWaitDialog(SearchActivity.this, "正在搜索...");
        UploadUserAction.appTracker(this, search, "-", "-", "-", "-", "搜索");
        startSearch(search);
        // The before list is hidden at once; the results panel becomes visible only when a
        // response arrives.
        listview_before.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();

        /*
         * 存历史搜索
         */
        SearchBeforeAdapter.SearchHistory record = SPUtils.getInstance(this)
                .getObj("search_list", SearchBeforeAdapter.SearchHistory.class);
        // The stored history is updated by removing entries equal to the term, putting the term
        // first and keeping earlier entries up to ten in total.
        if (record != null && record.getCon() != null && record.getCon().size() != 0) {
            for (int i = 0; i < record.getCon().size(); i++) {
                if (record.getCon().get(i).equals(search)) {
                    record.getCon().remove(i);
                }
            }
            list.add(search);
            // For example, 10 stored entries that do not include "x" give ["x"] plus the first 9
            // old entries; the oldest is dropped.
            if (record.getCon().size() >= 10) {
                for (int i = 0; i < 9; i++) {
                    list.add(record.getCon().get(i));
                }
            } else {
                if (record.getCon() != null) {
                    list.addAll(record.getCon());
                }
            }
            record.setCon(list);
            SPUtils.getInstance(SearchActivity.this).putObj("search_list", record);
        } else {
            SearchBeforeAdapter.SearchHistory tempEntity = new SearchBeforeAdapter.SearchHistory();
            list.add(search);
            tempEntity.setCon(list);
            SPUtils.getInstance(SearchActivity.this).putObj("search_list", tempEntity);
        }
        // The before list is refreshed after the history has been saved.
        searchBeforeAdapter.notifyDataSetChanged();
        InputMethodUtils.hide(SearchActivity.this);
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers the cancel button and every other path that finishes the
        // screen.
        InputMethodUtils.hide(SearchActivity.this);
        super.finish();
    }

}
