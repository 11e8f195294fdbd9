/*
 * Lists the anchors of one type in a ListView, fetched once when the view is created. getInstance
 * stores the type id in the arguments, and onCreateView binds the adapter over dataList and calls
 * getAnchorList. The callback refills that list and notifies the adapter. Until a reply arrives,
 * the empty view shows the layout's own text.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.solvitor.sdk.net.CallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the shortcut's anchor list: the anchors of one kind (typeId), each opening the anchor's page.
 */
public class FCAnchorFragment extends AppFragment {

    private static final String TYPE_ID = "typeId";

    /**
     * Created once with the fragment and refilled in place (cleared, then added to) before the
     * adapter is notified.
     */
    private final List<FCAnchorListBean.ConBean> dataList = new ArrayList<>();
    private FCAnchorAdapter adapter;
    private TextView tvEmpty;

    /**
     * Use this rather than the constructor: the type id travels in the arguments bundle that
     * getAnchorList reads.
     */
    public static FCAnchorFragment getInstance(String typeId) {
        FCAnchorFragment fragment = new FCAnchorFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fc_anchor, container, false);
        ListView listView = (ListView) view.findViewById(R.id.fc_anchor_list);
        tvEmpty = (TextView) view.findViewById(R.id.fc_anchor_empty);
        adapter = new FCAnchorAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(tvEmpty);
        getAnchorList();
        return view;
    }

    private void getAnchorList() {
        // Arguments are set only by getInstance, so a fragment built any other way has no type id
        // to read here.
        new AnchorListApi().getTurnHostList(getActivity(), getArguments().getString(TYPE_ID), new CallBack<FCAnchorListBean>(getActivity()) {
            @Override
            public void onResultOk(FCAnchorListBean result) {
                super.onResultOk(result);
                // Clearing first makes a repeated load replace the rows rather than append. A null
                // con leaves the list empty.
                dataList.clear();
                if (result.getCon() != null) dataList.addAll(result.getCon());
                adapter.notifyDataSetChanged();
                // The no-data text is set only after a reply, so the empty view shows it only once
                // loading is over.
                tvEmpty.setText("暂无数据");
            }

            @Override
            public void onNull() {
                super.onNull();
                tvEmpty.setText("暂无数据");
            }
        });
    }
}
