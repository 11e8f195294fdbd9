/*
 * Loads the user's favourite news into a ListView and reports its state to the favourites screen
 * over EventBus. onAttach keeps the context, onCreateView builds the list with an empty view and
 * an adapter over dataList, and initData fetches the rows. The edit flag is set from outside
 * through getAdapter().setEditing; the check boxes change only on the next bind, so the caller
 * must also refresh the adapter. Each check toggle recomputes select-all and select-one and posts
 * them, and initData posts whether there is anything to edit.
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
import com.dravovel.xlyt.Api.favourite.FavouriteNewsListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 资讯: the favourites tab of news, with the edit mode MyFavouriteActivity drives.
 */
public class FavouriteNewsFragment extends AppFragment {

    /**
     * Set in onAttach and used for inflation, the request and the adapter; it is null before
     * attach.
     */
    private Context context;
    private FavouriteNewsAdapter adapter;
    private List<FavouriteNewsListBean.ConBean> dataList = new ArrayList<>();

    /**
     * Returns null until onCreateView has run.
     */
    public FavouriteNewsAdapter getAdapter() {
        return adapter;
    }

    public static FavouriteNewsFragment getInstance() {
        return new FavouriteNewsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the attached context rather than the inflater passed in.
        View view = View.inflate(context, R.layout.fragment_my_favourite, null);
        ListView listView = view.findViewById(R.id.list_view);
        LinearLayout emptyView = view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(emptyView);
        adapter = new FavouriteNewsAdapter(context, dataList);
        listView.setAdapter(adapter);
        // Runs each time the view is created. initData is public, so the screen can also trigger a
        // reload.
        initData();
        return view;
    }

    public void initData() {
        new FavouriteApi().getNewsList(context, new CallBack<FavouriteNewsListBean>(context) {
            @Override
            public void onResultOk(FavouriteNewsListBean result) {
                // Computed before refilling. A null con keeps the current rows untouched yet still
                // reports no items.
                boolean hasItems = result.getCon() != null && result.getCon().size() > 0;
                if (result.getCon() != null) {
                    dataList.clear();
                    dataList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }
                // Posted on every successful reply, empty or not, so the screen always receives
                // the current item state.
                FavouriteEvent event = new FavouriteEvent();
                event.setShowEditNews(hasItems);
                event.setTag(FavouriteTag.NEWS);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Rows of favourite news; the check box shows only in edit mode, and a tap outside edit mode
     * opens the news page.
     */
    public static class FavouriteNewsAdapter extends YBaseAdapter<FavouriteNewsListBean.ConBean> {

        /**
         * Set from the screen. It is read at bind time for the check box's visibility and in the
         * row click, where it blocks opening.
         */
        private boolean isEditing;

        public FavouriteNewsAdapter(Context context, List<FavouriteNewsListBean.ConBean> dataList) {
            super(context, dataList);
        }

        public void setEditing(boolean editing) {
            isEditing = editing;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row layout is shared with other favourite lists, so the lines below force
                // this list's sections: the song bottom is shown, and the short-audio bottom and
                // headphone icon are hidden.
                convertView = View.inflate(context, R.layout.item_sub_album, null);
            }
            final FavouriteNewsListBean.ConBean bean = dataList.get(position);
            ImageView imgCheck = convertView.findViewById(R.id.img_check);
            ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(bean.getNewsTitle());
            ((TextView) convertView.findViewById(R.id.tv_song_name)).setText(TimerUtils.getFormatTime(bean.getCreateTime()));
            convertView.findViewById(R.id.song_bottom_ll).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.shortAudio_bottom_ll).setVisibility(View.GONE);
            convertView.findViewById(R.id.img_headphone).setVisibility(View.GONE);
            YPic.with(context).into((ImageView) convertView.findViewById(R.id.img_cover))
                    .placeHolder(R.drawable.default_play).load(bean.getNewsIcon());
            imgCheck.setVisibility(isEditing ? View.VISIBLE : View.GONE);
            // The checked state lives on the bean, so a recycled row shows the state of the item
            // it now binds.
            imgCheck.setImageResource(bean.isChecked() ? R.drawable.check_select : R.drawable.check_not_select);
            // The listener is replaced on each bind and captures that bind's bean, so a recycled
            // row toggles the right item.
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.setChecked(!bean.isChecked());
                    notifyDataSetChanged();
                    // Scans every row. For example, with 3 items of which 2 are checked, all ends
                    // false and one ends true; with every item checked, both are true.
                    boolean isCheckAll = true;
                    boolean isCheckOne = false;
                    for (FavouriteNewsListBean.ConBean item : dataList) {
                        if (item.isChecked()) {
                            isCheckOne = true;
                        } else {
                            isCheckAll = false;
                        }
                    }
                    FavouriteEvent event = new FavouriteEvent();
                    event.setCheckAllNews(isCheckAll);
                    event.setCheckOneNews(isCheckOne);
                    event.setTag(FavouriteTag.NEWS);
                    EventBus.getDefault().post(event);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a row tap does nothing; only the check box changes the
                    // selection.
                    if (!isEditing) {
                        // Opens the news page with its link, title, id and icon as extras.
                        Intent intent = new Intent(context, ImgTextWebActivity.class);
                        intent.putExtra("linkUrl", bean.getNewsUrl());
                        intent.putExtra("title", bean.getNewsTitle());
                        intent.putExtra("correlateId", bean.getNewsId());
                        intent.putExtra("imgUrl", bean.getNewsIcon());
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
