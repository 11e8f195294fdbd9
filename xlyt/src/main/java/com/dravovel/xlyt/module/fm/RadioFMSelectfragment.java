/*
 * Shows one channel category's radio stations as a pull-to-refresh list and reports row taps to
 * the rest of the app over EventBus. The four-argument constructor stores its values in the
 * argument bundle, and onCreate reads them back, so they survive the system rebuilding the
 * fragment through the empty constructor. onCreateView inflates the layout, binds the views, sets
 * up the adapter and listeners, then starts the first load. Each refresh empties the adapter
 * before reloading. A reply that arrives after the view is destroyed is ignored, because unbinding
 * nulls swipeLayout.
 */
package com.dravovel.xlyt.module.fm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 选台
 */

@SuppressLint("ValidFragment")
public class RadioFMSelectfragment extends AppFragment {

    @Bind(R.id.listView)
    ListView listView;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private RadioFMBroadcastAdapter adapter;
    private String mCategoryId;//频道ID
    private View view;
    private EmptyViewHelper helper; //缺省页

    /**
     * Position of this page's tag, copied into every click event; it stays -1 until onCreate reads
     * the arguments.
     */
    private int mTagPos = -1;
    /**
     * This value and the flag below are handed unchanged to the adapter's constructor.
     */
    private int radioPos = 0;
    private boolean showRadioSelected = false;

    /**
     * The one the system calls when it re-creates the page; the values come back from the
     * arguments.
     */
    public RadioFMSelectfragment() {
    }

    /**
     * Stores the values only in the argument bundle, since the bundle, not the fields, is what the
     * system restores when it rebuilds the fragment.
     */
    @SuppressLint("ValidFragment")
    public RadioFMSelectfragment(int tagPos, String categoryId, int radioPos, boolean showRadioSelected) {
        Bundle args = new Bundle();
        args.putInt("tag_pos", tagPos);
        args.putString("category_id", categoryId);
        args.putInt("radio_pos", radioPos);
        args.putBoolean("show_radio_selected", showRadioSelected);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: arguments must have been set, through the four-argument constructor or
        // setArguments, or getArguments() returns null here.
        mTagPos = getArguments().getInt("tag_pos");
        mCategoryId = getArguments().getString("category_id");
        radioPos = getArguments().getInt("radio_pos");
        showRadioSelected = getArguments().getBoolean("show_radio_selected");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_list, null);
        ButterKnife.bind(this, view);
        initView();
        // Must come after initView, because the load callback appends to the adapter that initView
        // creates.
        initData();
        return view;
    }

    private void initView() {
        adapter = new RadioFMBroadcastAdapter(getActivity(), new ArrayList<>(), radioPos, showRadioSelected);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Event type 1 carries the tapped row index and this page's tag position, so the
                // receiver knows which category and which station were chosen.
                RadioFMEvent event = new RadioFMEvent();
                event.setEventType(1);
                event.setRadioPos(i);
                event.setTagPos(mTagPos);
                EventBus.getDefault().post(event);
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        helper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {

            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        this.helper.setEmptyView();

    }


    /**
     * 进行内置数据刷新
     */
    private void refreshData() {
        // Clearing first matters: initData appends with addAll, so reloading without it would list
        // every station twice.
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
        initData();
    }


    public void initData() {
        RadioApi categoriesApi = new RadioApi();
        categoriesApi.getRadioList(getActivity(), Constants.MAC, 0, mCategoryId, "2",
                new CallBack<RadioModel>(getActivity()) {
                    @Override
                    public void onResultOk(RadioModel result) {
                        super.onResultOk(result);
                        // swipeLayout is null once onDestroyView has unbound the views, so a late
                        // response updates nothing.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            adapter.getList().addAll(result.getCon());
                            adapter.notifyDataSetChanged();

                            // Calls setSelection for each row whose broadcast id equals the
                            // playing entity's channel id, so the last match wins. For example,
                            // with five rows and a match at index 3, the list scrolls to row 3.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                if (Constants.curEntity != null && adapter.getList().get(i).getBroadCastId() != null
                                        && adapter.getList().get(i).getBroadCastId().equals(Constants.curEntity.getChannelId())) {
                                    //定位到当前播放的频率
                                    listView.setSelection(i);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView and swipeLayout, which is what the null check in the load
        // callback relies on.
        ButterKnife.unbind(this);
    }

    /**
     * Holder for one row's text view; the field is filled by binding it against the row view
     * passed in.
     */
    static class ViewHolder {
        @Bind(R.id.txt)
        TextView txt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
