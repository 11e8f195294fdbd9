/*
 * Lists the user's subscribed albums in the first tab of the subscription screen. onAttach keeps
 * the context, which onCreateView uses to inflate the layout, build the adapter and start the
 * load. The adapter is built on the fragment's own dataList, and initData refills that same list
 * from SubscribeApi and notifies the adapter. The list's empty view shows whenever the adapter has
 * no rows.
 */
package com.dravovel.xlyt.module.mine.subscribe;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

public class SubAlbumFragment extends AppFragment {

    private SubAlbumAdapter albumAdapter;
    private List<SubAlbumBean.ConBean> dataList = new ArrayList<>();
    private Context context;

    /**
     * Each call returns a new fragment with an empty list, which is how the subscription screen
     * replaces this tab.
     */
    public static SubAlbumFragment getInstance() {
        return new SubAlbumFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView and initData both need it, and those run after attach.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_album, null);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        LinearLayout emptyView = (LinearLayout) view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(emptyView);

        albumAdapter = new SubAlbumAdapter(context, dataList);
        listView.setAdapter(albumAdapter);
        // Each time the view is created, the list is requested again.
        initData();
        return view;
    }

    public void initData() {
        SubscribeApi api = new SubscribeApi();
        api.getSubscribeAlbumList(context, new CallBack<SubAlbumBean>(context) {
            @Override
            public void onResultOk(SubAlbumBean result) {
                super.onResultOk(result);
                // The list is replaced only when the reply has a non-null list, so a reply without
                // one keeps the items already shown.
                if (result != null && result.getCon() != null) {
                    dataList.clear();
                    dataList.addAll(result.getCon());
                    albumAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
