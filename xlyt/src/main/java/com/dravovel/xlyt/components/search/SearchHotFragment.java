/*
 * Shows a search screen that starts with a server-provided list of hot keywords and switches to a
 * tabbed result list once a search succeeds. onCreateView inflates the layout, wires every view in
 * LoadFram, then loads the hot keywords; searches start from the keyboard search action, the
 * search button, a tapped hot keyword, or the retry view. Each successful search splits the
 * results into albumList (type 3) and singleList (type 4), and setTabUI copies one of them into
 * sris, the list given to the result adapter. Tapping a result opens an album screen or starts
 * playback, depending on the item type.
 */
package com.dravovel.xlyt.components.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.search.SearchApi;
import com.dravovel.xlyt.Api.search.SearchBean;
import com.dravovel.xlyt.Api.search.SearchResultBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CFragment;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.module.play.PlaySongActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.single.AlbumActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索（热门搜索）
 */
@SuppressLint("ValidFragment")
public class SearchHotFragment extends CFragment implements View.OnClickListener {

    private View view;
    //热门搜索列表
    private ListView hotKeyListView;
    private List<SearchBean.searchItem> hotKeyList = new ArrayList<>();
    private HotKeyAdapter hotKeyAdapter;
    //搜索结果列表
    private ListView searchListView;
    private List<SearchResultBean.searchResultItem> sris = new ArrayList<>();
    private SearchAdapter searchAdapter;
    //下拉刷新
    private PtrClassicFrameLayout ptrFrameLayout;
    //搜索输入框
    private EditText searchEdt;
    private String searchkey;
    //热门和搜索结果父布局
    private View hotKeyView;
    private View searchResultView;
    //返回按钮
    private ImageView backImg;
    //专辑、单曲选项卡
    private TextView search_hot_text1;
    private TextView search_hot_text2;
    private ImageView search_hot_hintbar1;
    private ImageView search_hot_hintbar2;
    private RelativeLayout search_hot_tab1;
    private RelativeLayout search_hot_tab2;
    //搜索按钮
    private ImageView searchHotBtn;
    //清除按钮
    private ImageView clearBtn;

    private View search_list_failed;
    private View hot_list_failed;

    //单曲列表
    private List<SearchResultBean.searchResultItem> singleList = new ArrayList<>();
    //专辑列表
    private List<SearchResultBean.searchResultItem> albumList = new ArrayList<>();

    /**
     * Set in onAttach and used as the context for API calls, toasts, adapters and starting
     * activities.
     */
    private Context activity;
    private TextView tvEmptyView;
    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the field is set before any view or request code runs.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the returned view is
        // attached by the fragment system.
        view = inflater.inflate(R.layout.search_hot, null);
        // LoadFram must run before getHotKeyData, because the request callbacks use
        // ptrFrameLayout, hotKeyAdapter and the failure view, which LoadFram assigns.
        LoadFram();
        getHotKeyData();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void LoadFram() {
        backImg = (ImageView)view.findViewById(R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing the host activity.
                InputMethodUtils.hide(activity);
                getActivity().finish();
            }
        });
        searchEdt = (EditText) view.findViewById(R.id.search_hot_key);
        searchHotBtn = (ImageView) view.findViewById(R.id.search_hot_btn);
        searchHotBtn.setOnClickListener(this);
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                @Override
                public boolean onEditorAction (TextView v, int actionId, KeyEvent event){
                    // Only the keyboard's search action triggers a search; every other editor
                    // action falls through to the return below.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyword = searchEdt.getText().toString().trim();
                        if (!StringUtils.isEmpty(keyword)) {
                            InputMethodUtils.hide(activity);
                            searchkey = searchEdt.getText().toString().trim();
                            searchKey(searchkey);

                            //搜索统计
                            UploadUserAction.appTracker(SearchHotFragment.this, searchkey, "-", "-", "-", "-", "搜索");

                        } else {
                            Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Returning false means the action is not consumed, so the editor's default
                    // handling still runs after the search starts.
                    return false;
                }
        });
        //选项卡
        search_hot_tab1 = (RelativeLayout) view.findViewById(R.id.search_hot_tab1);
        search_hot_tab1.setOnClickListener(this);
        search_hot_tab2 = (RelativeLayout) view.findViewById(R.id.search_hot_tab2);
        search_hot_tab2.setOnClickListener(this);
        search_hot_text1 = (TextView) view.findViewById(R.id.search_hot_text1);
        search_hot_text2 = (TextView) view.findViewById(R.id.search_hot_text2);
        search_hot_hintbar1 = (ImageView) view.findViewById(R.id.search_hot_hintbar1);
        search_hot_hintbar2 = (ImageView) view.findViewById(R.id.search_hot_hintbar2);
        // Both tab underlines stay hidden until a successful search calls setTabUI, which shows
        // exactly one of them.
        search_hot_hintbar1.setVisibility(View.INVISIBLE);
        search_hot_hintbar2.setVisibility(View.INVISIBLE);

        //搜索结果列表
        searchResultView = view.findViewById(R.id.search_result_lly);
        searchListView = (ListView) view.findViewById(R.id.search_listView);
        tvEmptyView = (TextView) view.findViewById(R.id.tv_empty_view);
        // When sris is empty the list shows tvEmptyView, whose text setTabUI sets for each tab.
        searchListView.setEmptyView(tvEmptyView);
        searchAdapter = new SearchAdapter(activity, sris);
        searchListView.setAdapter(searchAdapter);
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are read from sris, the list handed to searchAdapter, so sris must
                // only change together with notifyDataSetChanged, as it does in setTabUI. Type 3
                // opens the album screen with its id and provider code; type 4 starts playback;
                // any other type does nothing.
                if (sris.get(position).getType() == 3) {//专辑
                    Intent intent = new Intent(activity, AlbumActivity.class);
                    intent.putExtra("zjId", sris.get(position).getId());
                    intent.putExtra("providerCode", String.valueOf(sris.get(position).getProviderCode()));
                    activity.startActivity(intent);
                } else if (sris.get(position).getType() == 4) {//单曲
                    startPlayOndemandActivity(sris.get(position));
                }
            }
        });
        //热门搜索
        hotKeyView = view.findViewById(R.id.hot_key_lly);
        hotKeyListView = (ListView) view.findViewById(R.id.search_hot_key_listview);
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the hot keyword list can no longer scroll
                // up, i.e. it is at the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, hotKeyListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the hot keywords; the callback ends the refresh animation.
                getHotKeyData();
            }
        });
        hotKeyAdapter = new HotKeyAdapter(activity, hotKeyList);
        hotKeyListView.setAdapter(hotKeyAdapter);
        hotKeyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchBean.searchItem hotkey = hotKeyList.get(position);
                final String key = hotkey.getKey();
                if (!StringUtils.isEmpty(key)) {
                    searchkey = key;
                    // Setting the text fires the text watcher, which makes the clear button
                    // visible.
                    searchEdt.setText(searchkey);
                    searchKey(searchkey);
                }
            }
        });
        // Initial state shows the hot keywords and hides the result panel.
        hotKeyView.setVisibility(View.VISIBLE);
        searchResultView.setVisibility(View.GONE);

        search_list_failed = view.findViewById(R.id.search_list_failed);
        search_list_failed.setOnClickListener(this);
        hot_list_failed = view.findViewById(R.id.hot_list_failed);
        hot_list_failed.setOnClickListener(this);

        // A previously saved key only prefills the search box; no search runs until the user
        // triggers one.
        searchkey = SharePreferenceDataUtil.getSharedStringData(activity, "searchkey");
        clearBtn = (ImageView)view.findViewById(R.id.imgClear);
        clearBtn.setOnClickListener(this);
        if (!StringUtils.isEmpty(searchkey)) {
            searchEdt.setText(searchkey);
            // Puts the cursor after the restored text.
            searchEdt.setSelection(searchkey.length());
            clearBtn.setVisibility(View.VISIBLE);
        } else {
            clearBtn.setVisibility(View.GONE);
        }
        searchEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button follows whether the box holds any text when focus changes,
                // regardless of whether focus was gained or lost.
                if (StringUtils.isNotEmpty(searchEdt.getText().toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // Here count is how many existing characters are about to be replaced.
                // afterTextChanged runs later in the same edit and sets the final visibility from
                // the new length.
                if(count > 0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Final rule: the clear button is visible exactly when the box is non-empty after
                // the edit.
                if(s.length() > 0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Requests the hot keywords; on success it replaces hotKeyList, and on an empty response it
     * keeps the old list. Either way it ends the pull-to-refresh indicator and calls setData, so
     * this single path serves the first load, pull-to-refresh and the retry tap.
     */
    private void getHotKeyData() {
        SearchApi api = new SearchApi();
        api.getHotSearch(activity, new CallBack<SearchBean>(activity) {
            @Override
            public void onResultOk(SearchBean result) {
                super.onResultOk(result);
                // Ends the refresh indicator whether or not a pull started this load.
                ptrFrameLayout.refreshComplete();
                // Clearing first stops repeated refreshes from adding duplicate entries.
                hotKeyList.clear();
                hotKeyList.addAll(result.getCon());
                hotKeyAdapter.notifyDataSetChanged();
                setData();
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                setData();
            }
        });
    }
    /**
     * Switches between the hot keyword list and its failure/retry view based only on whether
     * hotKeyList has entries.
     */
    public void setData () {
        if (hotKeyList.size() > 0) {
            hotKeyListView.setVisibility(View.VISIBLE);
            hot_list_failed.setVisibility(View.GONE);
        } else {
            hotKeyListView.setVisibility(View.GONE);
            hot_list_failed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches with offset 0 and splits the results by type. On an empty or null response it only
     * shows a toast, so the hot list or the previous results stay on screen and albumList and
     * singleList keep their old contents.
     */
    private void searchKey (final String key) {
        SearchApi api = new SearchApi();
        api.getSearchResult(activity, key, 0, new CallBack<SearchResultBean>(activity){
            @Override
            public void onResultOk(SearchResultBean result) {
                super.onResultOk(result);
                if (result.getCon() == null || result.getCon().size() == 0) {
                    YToast.shortToast(activity, "没有符合条件的内容");
                    return;
                }
                searchResultView.setVisibility(View.VISIBLE);
                hotKeyView.setVisibility(View.GONE);
                // Both lists are rebuilt from scratch, so results from an earlier search never mix
                // with these.
                albumList.clear();
                singleList.clear();
                // Items whose type is neither 3 nor 4 are dropped. For example, types [3, 4, 4, 5]
                // give one album, two singles, and one skipped item.
                for (int i = 0; i < result.getCon().size(); i ++) {
                    if (result.getCon().get(i).getType() == 3) {//专辑
                        albumList.add(result.getCon().get(i));
                    } else if (result.getCon().get(i).getType() == 4) {//单曲
                        singleList.add(result.getCon().get(i));
                    }
                }
                // Every new search opens on the album tab, even when it found only singles; that
                // tab then shows its empty text.
                setTabUI("0");
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(activity, "没有符合条件的内容");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgClear:
                // Clearing the text hides the clear button through the text watcher and returns to
                // the hot keyword view. sris is left as is until the next search.
                searchEdt.setText("");
                searchResultView.setVisibility(View.GONE);
                search_list_failed.setVisibility(View.GONE);
                hotKeyView.setVisibility(View.VISIBLE);
                break;
            case R.id.search_hot_btn:
                String keyword = searchEdt.getText().toString().trim();
                if (!StringUtils.isEmpty(keyword)) {
                    // Same validation as the keyboard path: whitespace-only input shows a toast
                    // instead of searching.
                    searchkey = searchEdt.getText().toString().trim();
                    searchKey(searchkey);
                } else {
                    Toast.makeText(activity, "请输入关键字", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.search_hot_tab1://专辑
                setTabUI("0");
                break;
            case R.id.search_hot_tab2://单曲
                setTabUI("1");
                break;
            case R.id.hot_list_failed:
                getHotKeyData();
                break;
            case R.id.search_list_failed:
                // The retry uses the box's current text without trimming.
                searchKey(searchEdt.getText().toString());
                break;
            default:
                break;
        }
    }

    public void startPlayOndemandActivity(SearchResultBean.searchResultItem item) {
        // Starts playback of the tapped item first, using its id, play URL, name, parent id, logo
        // and provider code, then opens the player screen.
        PlayerUtil.fastSongPlay(activity, "", item.getId(), item.getPlayUrl(), item.getName(),
                item.getParentId(), item.getLogoUrl(), "", "", String.valueOf(item.getProviderCode()));
        Intent intent = new Intent(activity, PlaySongActivity.class);
        activity.startActivity(intent);
    }

    /**
     * "0" selects albums; any other value selects singles. Each branch recolours the tab labels,
     * shows one underline, and copies that tab's list into sris before notifying the adapter.
     */
    public void setTabUI (String position) {
        // getResources needs the fragment to be attached. A search callback can arrive after the
        // fragment is detached, and this guard skips the UI update in that case.
        if (!isAdded()) return;
        if ("0".equals(position)) {//专辑
            search_hot_text1.setTextColor(getResources().getColor(R.color.tab_selected_font));
            search_hot_text2.setTextColor(getResources().getColor(R.color.tab_normal_font));
            search_hot_text1.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
            search_hot_text2.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
            search_hot_hintbar1.setVisibility(View.VISIBLE);
            search_hot_hintbar2.setVisibility(View.INVISIBLE);
            searchResultView.setVisibility(View.VISIBLE);
            search_list_failed.setVisibility(View.GONE);
            // sris is cleared and refilled in place rather than replaced, because the adapter was
            // built with this list object.
            sris.clear();
            sris.addAll(albumList);
            searchAdapter.notifyDataSetChanged();
            tvEmptyView.setText("暂无专辑内容");
        } else {//单曲
            search_hot_text1.setTextColor(getResources().getColor(R.color.tab_normal_font));
            search_hot_text2.setTextColor(getResources().getColor(R.color.tab_selected_font));
            search_hot_text1.setBackgroundColor(getResources().getColor(R.color.tab_normal_bg));
            search_hot_text2.setBackgroundColor(getResources().getColor(R.color.tab_selected_bg));
            search_hot_hintbar1.setVisibility(View.INVISIBLE);
            search_hot_hintbar2.setVisibility(View.VISIBLE);
            searchResultView.setVisibility(View.VISIBLE);
            search_list_failed.setVisibility(View.GONE);
            // Same refill as the album branch, but from singleList, so switching tabs never
            // repeats the request.
            sris.clear();
            sris.addAll(singleList);
            searchAdapter.notifyDataSetChanged();
            // Shown through the list's empty view when this search found no singles.
            tvEmptyView.setText("暂无单曲内容");
        }
    }
}
