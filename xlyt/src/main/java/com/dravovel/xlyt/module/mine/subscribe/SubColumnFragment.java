/*
 * Loads the subscribed-column list through SubscribeApi and shows it in a ListView backed by
 * SubColumnAdapter, with a common empty layout when there are no rows. onAttach keeps the context,
 * and onCreateView builds the list and adapter before requesting data. The callback then refills
 * dataList and refreshes the adapter.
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
import com.dravovel.xlyt.Api.subscribe.SubColumnBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;

import java.util.ArrayList;
import java.util.List;

public class SubColumnFragment extends AppFragment {
    private Context context;
    private List<SubColumnBean.ConBean> dataList = new ArrayList<>();
    private SubColumnAdapter subColumnAdapter;

    public static SubColumnFragment getInstance() {
        SubColumnFragment fragment = new SubColumnFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_column, null);
        ListView listView = view.findViewById(R.id.list_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(emptyView);
        // The adapter must exist before initDta runs, because the result callback calls
        // notifyDataSetChanged on it.
        subColumnAdapter = new SubColumnAdapter(context, dataList);
        listView.setAdapter(subColumnAdapter);
        initDta();
        return view;
    }

    public void initDta() {
        SubscribeApi subscribeApi = new SubscribeApi();
        subscribeApi.getSubscribeColumnList(context, new CallBack<SubColumnBean>(context) {
            @Override
            public void onResultOk(SubColumnBean result) {
                super.onResultOk(result);
                // A null result or null con list leaves the rows already shown untouched.
                // Otherwise the list is cleared and refilled, so calling initDta again replaces
                // rows rather than appending.
                if (result == null || result.getCon() == null) {
                    return;
                }
                dataList.clear();
                dataList.addAll(result.getCon());
                subColumnAdapter.notifyDataSetChanged();
            }
        });
    }
}
