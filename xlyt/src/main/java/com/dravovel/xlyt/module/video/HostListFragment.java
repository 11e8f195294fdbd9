/*
 * Shows a list of anchors with their reward and gift totals for one item. getInstance packs the
 * anchor list, an id and a type into the fragment arguments. onCreateView inflates and binds the
 * layout, then initView attaches an adapter over dataList. When the anchor list is non-empty,
 * initView also requests the account totals and wires row clicks to an anchor detail screen.
 * Results of that request are appended to the adapter's list and the list view is refreshed.
 */
package com.dravovel.xlyt.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.gift.GiftApi;
import com.dravovel.xlyt.Api.gift.RewardTotalBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HostListFragment extends AppFragment {

    View view;
    @Bind(R.id.listView)
    ListView listView;
    private List<RewardTotalBean.AnchorAccountListBean> dataList = new ArrayList<>();
    private HostListAdapter adapter;
    public static final HostListFragment getInstance(List<AnchorpersonListEntity> hostList, String id, String type) {
        Bundle bundle = new Bundle(2);
        // The cast to Serializable throws ClassCastException if the list implementation is not
        // serializable; ArrayList is serializable.
        bundle.putSerializable("hostList", (Serializable) hostList);
        bundle.putString("id", id);
        bundle.putString("type", type);
        HostListFragment f = new HostListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_host_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }
    private void initView(){
        // Arguments must have been set through getInstance. Without them getArguments() returns
        // null and this line throws.
        final List<AnchorpersonListEntity> hostList = (List<AnchorpersonListEntity>) getArguments().getSerializable("hostList");
        final String id = getArguments().getString("id");
        adapter = new HostListAdapter(getActivity(),dataList);
        listView.setAdapter(adapter);
        if (hostList!=null&&hostList.size()>0){
            // Only the first anchor's id is sent with the request.
            getAnchorAccountSum(id,hostList.get(0).getAnchorpersonId());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The anchorId is taken from hostList at the clicked position, not from the
                    // adapter's loaded entries.
                    startActivity(new Intent(getActivity(), AnchorInfoDetailActivity.class)
                            .putExtra("anchorId",hostList.get(position).getAnchorpersonId()));
                }
            });
        }

    }
    /**
     * 获取主播对应的奖励、礼物
     */
    private void getAnchorAccountSum(String id,String hostId) {
        String type = getArguments().getString("type");
        new GiftApi().getAnchorAccountSum(getActivity(),hostId,String.valueOf(id), type,new CallBack<RewardTotalBean>(getActivity()) {
            @Override
            public void onResultOk(RewardTotalBean result) {
                super.onResultOk(result);
                if(result.getAnchorAccountList()!=null){
                    // Entries are appended, not replaced. A null list in the result leaves the
                    // rows unchanged.
                    adapter.getList().addAll(result.getAnchorAccountList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound listView once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }
}
