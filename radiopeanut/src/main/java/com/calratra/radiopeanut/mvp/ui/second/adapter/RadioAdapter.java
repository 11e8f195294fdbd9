/*
 * Shows two kinds of station section, chosen by each RaidoList's item type. Type 1 is a
 * three-column grid of virtual stations with a "more" button. Any other type is a vertical list of
 * other stations. Every bind builds a new nested adapter from the item's list, but only the latest
 * OtherRadioAdapter is kept. addData and onDestory reach only that kept adapter, so the owner
 * should call onDestory when it is torn down. A click records the station locally with its type
 * rewritten, then opens the matching detail screen, except network stations (type 4), which go to
 * LiveManager.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseMultiItemQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.RaidoList;
import com.calratra.radiopeanut.mvp.ui.second.activity.MoreVirtualActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.RadioPageType;

import java.util.List;

public class RadioAdapter extends BaseMultiItemQuickAdapter<RaidoList, BaseViewHolder> {

    public RadioAdapter() {
        // No initial data; view type 1 inflates the grid-section layout and type 2 the
        // list-section layout.
        super(null);
        addItemType(1,R.layout.recycle_item_recycle5);
        addItemType(2,R.layout.recycle_item_recycle);
    }

    @Override
    protected void convert(BaseViewHolder helper, RaidoList item) {
        // Only type 1 is the virtual grid; every other view type is bound as the other-stations
        // list.
        if (helper.getItemViewType()==1){
            initVirtual(helper,item);
        }else {
            initOther(helper,item);
        }
    }
    /**
     * The most recently bound other-stations adapter, shared with addData and onDestory.
     */
    OtherRadioAdapter adapter;
    private void initOther(BaseViewHolder helper, RaidoList item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        helper.setVisible(R.id.moreTv,false);
        helper.setText(R.id.titleTv,new Spanny().append("其他电台", new FakeBoldSpan()));
        // The previous nested adapter is shut down before a rebind replaces it, so at most one
        // kept adapter stays live.
        if (adapter!=null){
            adapter.onDestory();
        }
        adapter = new OtherRadioAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter shadows the field, so the field is reached through
                // RadioAdapter.this. After this bind, both refer to the same instance.
                RadioInfo radioInfo = RadioAdapter.this.adapter.getItem(position);
                //字节统计电台进入事件
                BytedanceTracker.trackRadioClickEnter(radioInfo.name,radioInfo.id+"", RadioPageType.getRadioType(radioInfo.type),position+"");
                AliTrackerHelper.trackDianTaiContentClick(radioInfo);
                // Type 4 stations open no activity and write no database record here; only the
                // LiveManager lookup runs.
                if (radioInfo.type==4){
                    //网络电台
                    LiveManager mLiveManager=new LiveManager(mContext);
                    mLiveManager.getLastId("network",radioInfo.id,"");
                }else {
                    OtherRadioActivity.launch(mContext,radioInfo.id,radioInfo.name);
                    // The shared RadioInfo is changed in place, so the stored record always has
                    // type 2 whatever type it came with.
                    radioInfo.type=2;
                    DaoUtils.getDbRaidoManager().insertRadioModel(radioInfo);
                }
            }
        });
    }


    private void initVirtual(BaseViewHolder helper, RaidoList item) {
        helper.getView(R.id.moreTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the ByteDance applog tracker before navigating.
                Tracker.onClick(v);
                mContext.startActivity(new Intent(mContext, MoreVirtualActivity.class));
            }
        });
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        helper.setText(R.id.titleTv,new Spanny().append("虚拟电台", new FakeBoldSpan()));
        // A local adapter that is not kept, so addData and onDestory on this class never reach the
        // virtual grid.
        VirtualAdapter adapter = new VirtualAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RadioInfo radioInfo = (RadioInfo) adapter.getItem(position);
                VirtualRadioDetailActivity.launch(mContext, radioInfo.id, radioInfo.name);
                // As in the other-stations branch, the item is changed in place and stored with
                // type 3.
                radioInfo.type=3;
                DaoUtils.getDbRaidoManager().insertRadioModel(radioInfo);
            }
        });
    }

    /**
     * Appends only to the other-stations list, and does nothing until a type-2 section has been
     * bound.
     */
    public void addData(List<RadioInfo> datas){
        if (adapter!=null){
            adapter.addData(datas);
        }
    }

    /**
     * Releases only the currently kept other-stations adapter.
     */
    public void onDestory(){
        if (adapter!=null){
            adapter.onDestory();
        }
    }
}
