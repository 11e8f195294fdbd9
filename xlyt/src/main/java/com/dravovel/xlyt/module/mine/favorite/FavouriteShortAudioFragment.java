/*
 * Loads the user's favourite short audio into a ListView and reports its state to the favourites
 * screen over EventBus. onAttach keeps the context, onCreateView builds the list with an empty
 * view and an adapter over dataList, and initData fetches the rows. The screen sets the edit flag
 * through getAdapter().setEditing and must then refresh the adapter, since only a rebind shows or
 * hides the check boxes. A check toggle posts select-all and select-one, a load posts whether
 * there is anything to edit, and a tap outside edit mode starts playback and opens
 * ShortAudioActivity.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YBaseAdapter;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteShortAudioListBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.shortAudio.ShortAudioActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 短音频: the favourites tab of short audio, with the edit mode MyFavouriteActivity drives.
 */
public class FavouriteShortAudioFragment extends AppFragment {

    /**
     * Set in onAttach; inflation, the request and the adapter all use it, so none of them can run
     * before attach.
     */
    private Context context;
    private FavouriteShortAudioAdapter adapter;
    private List<ShortAudioBean> dataList = new ArrayList<>();

    /**
     * Returns null until onCreateView has created the adapter.
     */
    public FavouriteShortAudioAdapter getAdapter() {
        return adapter;
    }

    public static FavouriteShortAudioFragment getInstance() {
        return new FavouriteShortAudioFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_my_favourite, null);
        ListView listView = view.findViewById(R.id.list_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(emptyView);
        adapter = new FavouriteShortAudioAdapter(context, dataList);
        listView.setAdapter(adapter);
        // Runs whenever the view is created. initData is public, so the screen can reload after a
        // change.
        initData();
        return view;
    }

    public void initData() {
        new FavouriteApi().getFavouriteShortAudioList(context, "", new CallBack<FavouriteShortAudioListBean>(context) {
            @Override
            public void onResultOk(FavouriteShortAudioListBean result) {
                // Taken before refilling. A null con leaves the old rows in place but still posts
                // no items.
                boolean hasItems = result.getCon() != null && result.getCon().size() > 0;
                if (result.getCon() != null) {
                    dataList.clear();
                    dataList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
                // Posted after every successful reply, so the edit button follows the latest
                // result.
                FavouriteEvent event = new FavouriteEvent();
                event.setShowEditShortAudio(hasItems);
                event.setTag(FavouriteTag.SHORT_AUDIO);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Rows of favourite short audio; the check box shows only in edit mode, and a tap outside
     * edit mode plays the item and opens the short audio screen.
     */
    public static class FavouriteShortAudioAdapter extends YBaseAdapter<ShortAudioBean> {

        /**
         * Changed from outside. It controls check-box visibility at bind time and blocks playback
         * in the row click.
         */
        private boolean isEditing;

        public FavouriteShortAudioAdapter(Context context, List<ShortAudioBean> dataList) {
            super(context, dataList);
        }

        public void setEditing(boolean editing) {
            isEditing = editing;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // This layout is shared with the other favourite lists. Here the song bottom is
                // shown and the short-audio bottom hidden; the headphone icon keeps its layout
                // visibility.
                convertView = View.inflate(context, R.layout.item_sub_album, null);
            }
            final ShortAudioBean bean = dataList.get(position);
            ImageView imgCheck = convertView.findViewById(R.id.img_check);
            ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(bean.getShortAudioName());
            ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(bean.getListenNum() + "次播放");
            convertView.findViewById(R.id.song_bottom_ll).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.shortAudio_bottom_ll).setVisibility(View.GONE);
            YPic.with(context).into((ImageView) convertView.findViewById(R.id.img_cover))
                    .placeHolder(R.drawable.default_play).load(bean.getShortAudioLogo());
            imgCheck.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            // The checked state is stored on the bean, so recycled rows redraw the state of their
            // new item.
            imgCheck.setImageResource(bean.isChecked() ? R.drawable.check_select : R.drawable.check_not_select);
            // Re-created on each bind and bound to that bind's bean, so recycled rows toggle the
            // right item.
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChecked(!bean.isChecked());
                    notifyDataSetChanged();
                    // Scans all rows. For example, with 4 items of which 1 is checked, all is
                    // false and one is true; with none checked, both are false.
                    boolean isCheckAll = true;
                    boolean isCheckOne = false;
                    for (ShortAudioBean item : dataList) {
                        if (item.isChecked()) {
                            isCheckOne = true;
                        } else {
                            isCheckAll = false;
                        }
                    }
                    FavouriteEvent event = new FavouriteEvent();
                    event.setCheckAllShortAudio(isCheckAll);
                    event.setCheckOneShortAudio(isCheckOne);
                    event.setTag(FavouriteTag.SHORT_AUDIO);
                    EventBus.getDefault().post(event);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only outside edit mode. While editing, a tap on the row changes nothing.
                    if (!isEditing) {
                        // Hands the player the tapped bean together with the whole favourite list
                        // before the screen opens.
                        MyPlayer.getInstance().playShortAudio(bean, dataList, 1);
                        // The position is kept in Constants as well as sent as an extra, and the
                        // item id is sent alongside it.
                        Constants.shortAudioPosition = position;
                        Intent intent = new Intent(context, ShortAudioActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
