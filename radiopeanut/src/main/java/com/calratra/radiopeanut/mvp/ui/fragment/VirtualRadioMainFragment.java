/*
 * Shows the content list of a virtual radio and moves playback to a neighbouring item. The host
 * activity supplies the items through setNewData. playAtRelatPos finds the playing item by
 * comparing PlayManager's playing id with the radio id joined to each item id. It then selects and
 * plays an item a relative distance away, wrapping at both ends. The fragment has no presenter,
 * and its message callbacks are empty.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.modle.radio.RadioContentEntity;
import com.calratra.radiopeanut.mvp.ui.activity.VirtualRadioPlayerActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.VirtualRadioMainAdapter;
import com.calratra.radiopeanut.player.PlayManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

public class VirtualRadioMainFragment extends SimpleFragment implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rc_content)
    RecyclerView rcContent;
    private List<RadioContentEntity> mItems;
    private VirtualRadioMainAdapter mAdapter;
    private VirtualRadioPlayerActivity playerActivity;
    /**
     * Radio id from the arguments; joined with an item id it forms the playing-id key.
     */
    long id;
    public static VirtualRadioMainFragment newInstance(long id) {
        VirtualRadioMainFragment fragment = new VirtualRadioMainFragment();
        Bundle args = new Bundle();
        args.putLong("value_1", id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        id = getArguments().getLong("value_1");
        return inflater.inflate(R.layout.layout_recycler,container,false);
    }

    @Override
    public void initData() {
        if (mItems == null){
            mItems = new ArrayList<>();
        }
        mAdapter = new VirtualRadioMainAdapter(mItems);
        // The list height is the screen height minus 450dp. For example, on a 2000px screen with a
        // density of 3, 2000 - 1350 leaves 650px.
        rcContent.getLayoutParams().height = PixelUtil.getScreenHeight(mContext) - PixelUtil.dp2px(450);
        rcContent.setLayoutManager(new LinearLayoutManager(mContext));
        rcContent.setAdapter(mAdapter);

    }

    public void setNewData(List<RadioContentEntity> list,String id){
        // The adapter is created through initData if this is called before it.
        mItems = list;
        // The incoming list object becomes mItems, and setNewData shares it with the adapter.
        if (mAdapter == null){
            initData();
        }
        mAdapter.setId(id);
        mAdapter.setNewData(mItems);
    }

    public void playAtRelatPos(int pos){
        List<RadioContentEntity> list = mAdapter.getData();
        if (list.isEmpty()){
            return;
        }
        // Starts at -1 and is raised for each item, so with no match it ends at the last index,
        // size - 1.
        int positionNow = -1;
        for (RadioContentEntity item: mAdapter.getData()) {
            positionNow++;
            // Example: with radio id 7 and item id 12 the key is "712".
            if (!TextUtils.isEmpty(PlayManager.getPlayingId()) && PlayManager.getPlayingId().equals(id+""+item.id)){
                break;
            }
        }
        // wrap around at both ends of the list
        if (positionNow + pos < 0){
            list.get(positionNow).setBeSelected(false);
            list.get(list.size()-1).setBeSelected(true);
            PlayManager.play(list.size()-1);
        }else if (positionNow + pos > list.size()-1){
            list.get(positionNow).setBeSelected(false);
            list.get(0).setBeSelected(true);
            PlayManager.play(0);
        }else {
            // Only the selection flags change here; selectAtPositon must be called to redraw the
            // rows.
            list.get(positionNow).setBeSelected(false);
            list.get(positionNow +pos).setBeSelected(true);
            PlayManager.play(positionNow +pos);
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(@NonNull Message msg) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void selectAtPositon() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Caches the host after the first call; the cast requires the host to be a
     * VirtualRadioPlayerActivity.
     */
    public VirtualRadioPlayerActivity getPlayerActivity() {
        if (playerActivity == null){
            playerActivity = (VirtualRadioPlayerActivity) getActivity();
        }
        return playerActivity;
    }
}
