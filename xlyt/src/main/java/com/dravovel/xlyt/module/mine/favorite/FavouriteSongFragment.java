/*
 * Shows the signed-in user's favourite songs in a ListView, with an empty-state view when there
 * are none. onAttach stores the context, and onCreateView then uses it to inflate the view, build
 * the adapter over the shared list, and call initData. initData fetches the list through
 * FavouriteApi, replaces the list contents, and posts a FavouriteEvent tagged SONG that says
 * whether the edit control should show. getAdapter gives other code access to the adapter, for
 * example to switch editing.
 */
package com.dravovel.xlyt.module.mine.favorite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.favourite.FavouriteSongListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单曲
 */
public class FavouriteSongFragment extends AppFragment {

    private Context context;
    private FavouriteSongAdapter favouriteSongAdapter;
    /**
     * The adapter keeps this same list instance, so clear and addAll here change what it shows,
     * and the field is never reassigned.
     */
    private List<FavouriteSongListBean.SongBean> dataList = new ArrayList<>();

    /**
     * Returns null until onCreateView has run.
     */
    public FavouriteSongAdapter getAdapter() {
        return favouriteSongAdapter;
    }

    public static FavouriteSongFragment getInstance() {
        FavouriteSongFragment fragment = new FavouriteSongFragment();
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
        View view = View.inflate(context, R.layout.fragment_my_favourite, null);
        ListView listView = view.findViewById(R.id.list_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_common_layout);
        // The ListView swaps in this layout whenever the adapter count is zero.
        listView.setEmptyView(emptyView);

        favouriteSongAdapter = new FavouriteSongAdapter(context, dataList);
        listView.setAdapter(favouriteSongAdapter);
        initData();
        return view;
    }

    /**
     * Can be called again to refresh, but it needs onCreateView to have built the adapter and
     * needs Constants.userMode to be set.
     */
    public void initData() {
        new FavouriteApi().getFavouriteSongList(context, Constants.userMode.getId(), "", new CallBack<FavouriteSongListBean>(context) {
            @Override
            public void onResultOk(FavouriteSongListBean result) {
                // A non-null but empty list still posts showEditSong true. A null list keeps the
                // old rows and posts false.
                if (result.getCon() != null) {
                    dataList.clear();
                    dataList.addAll(result.getCon());
                    favouriteSongAdapter.notifyDataSetChanged();
                    FavouriteEvent event = new FavouriteEvent();
                    event.setShowEditSong(true);
                    event.setTag(FavouriteTag.SONG);
                    EventBus.getDefault().post(event);
                } else {
                    FavouriteEvent event = new FavouriteEvent();
                    event.setShowEditSong(false);
                    event.setTag(FavouriteTag.SONG);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
