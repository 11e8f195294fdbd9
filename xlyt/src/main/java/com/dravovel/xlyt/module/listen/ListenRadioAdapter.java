/*
 * Builds the rows of a listening and radio recommendation list, one row per ConBean section, with
 * the view type taken from the section's layout and type. getView inflates or recycles a holder
 * and fills it through one show method per type. Each show method puts a nested adapter over the
 * section's detail list and wires item and more clicks to album, on-demand, station or list
 * screens. Radio items go through getProgramList, whose callback picks the live program or the
 * latest replay for gotoLivePlay. gotoLivePlay writes the shared Constants.curEntity, opens a play
 * or chat room screen and drives MyPlayer.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessZhiboAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.radio.RadioStationActivity;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListenRadioAdapter extends BaseAdapter {
    /**
     * Broadcast name from the most recent program list response. getProgramList's callback writes
     * it just before gotoLivePlay copies it into Constants.curEntity, and it keeps that value
     * until the next response.
     */
    private String broadcastName;
    Context context;
    /**
     * Sections shown, one row each. The list is held by reference, and getCount reads its size on
     * every call.
     */
    List<RecommendBean.ConBean> list;
    /**
     * Optional fast-play receiver set by setFastPlay. While it is null, fast-play requests from
     * the inner adapters are dropped.
     */
    private IFastPlay fastPlay;

    public ListenRadioAdapter(Context context, List<RecommendBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * One row per section; list must be non-null here.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycling sorts views into types 0 to 7, so getItemViewType has to return values in that
     * range.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Type-7 sections with layout 0 or 5 share view type 7, the radio grid. Every other section
     * uses its layout number. Example: layout 5 with type 7 gives 7; layout 3 with type 7 gives 3;
     * layout 0 with type 2 gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        //type 7 表示广播于系列统一样式
        if (list.get(position).getLayout() == 0 && list.get(position).getType() == 7) {
            return 7;
        } else if (list.get(position).getLayout() == 5 && list.get(position).getType() == 7) {
            return 7;
        } else {
            return list.get(position).getLayout();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each case reuses convertView only when it is non-null. Its tag then holds the holder
        // made for the same type, because the list recycles views per view type.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                TripleGridViewHolder tripleGridViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                showGridThree(tripleGridViewHolder, position);
                break;
            case 1:
                ListViewHolder listViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    listViewHolder = new ListViewHolder(convertView);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                showListCommon(listViewHolder, position);
                break;
            case 2:
                RadioViewHolder radioViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_radio, null);
                    radioViewHolder = new RadioViewHolder(convertView);
                    convertView.setTag(radioViewHolder);
                } else {
                    radioViewHolder = (RadioViewHolder) convertView.getTag();
                }
                showListRadio(radioViewHolder, position);
                break;
            case 3:
                DoubleGridViewHolder doubleGridViewHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_double, null);
                    doubleGridViewHolder = new DoubleGridViewHolder(convertView);
                    convertView.setTag(doubleGridViewHolder);
                } else {
                    doubleGridViewHolder = (DoubleGridViewHolder) convertView.getTag();
                }

                showGridTwo(doubleGridViewHolder, position);
                break;
            // Inflates the same layout as case 0 but uses another holder class. Keeping a separate
            // view type stops a row of one type from getting the other's holder through getTag.
            case 7:
                TripleGridViewRadioHolder tripleGridViewRadioHolder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewRadioHolder = new TripleGridViewRadioHolder(convertView);
                    convertView.setTag(tripleGridViewRadioHolder);
                } else {
                    tripleGridViewRadioHolder = (TripleGridViewRadioHolder) convertView.getTag();
                }
                showGridThreeRadio(tripleGridViewRadioHolder, position);
                break;

        }
        return convertView;
    }

    class TripleGridViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.three_gridView)
        AtMostGridView threeGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        TripleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses the same ids as TripleGridViewHolder, but the grid is a plain GridView whose column
     * count showGridThreeRadio may change.
     */
    class TripleGridViewRadioHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.three_gridView)
        GridView threeGridView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        TripleGridViewRadioHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a plain list row (view type 1).
     */
    class ListViewHolder {
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;

        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a radio list row (view type 2). moreTxt and choiceMore are only set when the
     * section has items.
     */
    class RadioViewHolder {
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.choice_con_more)
        TextView moreTxt;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout choiceMore;

        RadioViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills a two-column grid row: a new GridTwoAdapter over the section's detail list, typed item
     * clicks, the more action and the title. The fast-play wrapper reads the fastPlay field only
     * when an item asks to play, so a receiver set after binding still gets the call.
     */
    private void showGridTwo(DoubleGridViewHolder holder, final int position) {
        GridTwoAdapter itemAdapter = new GridTwoAdapter(context, list.get(position).getDetailList());
        holder.twoGridView.setAdapter(itemAdapter);
        holder.twoGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        holder.titleTxt.setText(list.get(position).getName());
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        itemAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int currentPosition) {
                if (fastPlay != null) {
                    fastPlay.play(album, currentPosition);
                }
            }
        });
        // The more area shows only when the section has at least one item; a null or empty list
        // hides it.
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Views of a two-column grid row (view type 3).
     */
    class DoubleGridViewHolder {
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.two_gridView)
        AtMostGridView twoGridView;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;

        DoubleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Follows the same steps as showGridTwo for a three-column grid with GridThreeAdapter, setting
     * the listeners and title after the visibility.
     */
    private void showGridThree(TripleGridViewHolder holder, final int position) {
        GridThreeAdapter itemAdapter = new GridThreeAdapter(context, list.get(position).getDetailList());
        holder.threeGridView.setAdapter(itemAdapter);
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        itemAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int currentPosition) {
                if (fastPlay != null) {
                    fastPlay.play(album, currentPosition);
                }
            }
        });
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        holder.threeGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        holder.titleTxt.setText(list.get(position).getName());
    }

    /**
     * Plain list row: the items come from ListViewRadioAdapter, and clicks go through the same
     * typed listeners as the grids.
     */
    private void showListCommon(ListViewHolder holder, final int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        holder.titleTxt.setText(list.get(position).getName());
        ListViewRadioAdapter listViewAdapter = new ListViewRadioAdapter(context, itemlist);
        holder.listView.setAdapter(listViewAdapter);
        listViewAdapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int currentPosition) {
                if (fastPlay != null) {
                    fastPlay.play(album, currentPosition);
                }
            }
        });
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.listView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * Radio list row. Clicks are decided by each item's link type instead of the typed listener.
     */
    private void showListRadio(RadioViewHolder holder, final int position) {
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        ChoicenessZhiboAdapter zhiboAdapter = new ChoicenessZhiboAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(zhiboAdapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemlist.get(position).getLinkType() == 3) {
                    //跳转至节目单
                    getProgramList((itemlist.get(position)).getId());
                } else {
                    Constants.modelType = String.valueOf(itemlist.get(position).getLinkType());
                    Intent intent = new Intent(context, RadioStationActivity.class);
                    intent.putExtra("radioName", itemlist.get(position).getName());
                    intent.putExtra("radioStationId", itemlist.get(position).getRadioId());
                    intent.putExtra("broadcastId", itemlist.get(position).getId());
                    intent.putExtra("playUrl", itemlist.get(position).getPlayUrl());
                    context.startActivity(intent);
                }
            }
        });

        // Shows choiceMore and sets the more label only for a non-empty list.
        if (itemlist != null && itemlist.size() > 0) {
            holder.choiceMore.setVisibility(View.VISIBLE);
            holder.moreTxt.setText("更多");
        }
        holder.titleTxt.setText(list.get(position).getName());
        // Opens RadioListActivity with only the section title.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioListActivity.class);
                intent.putExtra("title", list.get(position).getName());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Radio and broadcast grid row (view type 7). Layout 5 switches the grid to four columns;
     * otherwise the column count is not touched.
     */
    private void showGridThreeRadio(TripleGridViewRadioHolder holder, final int position) {
        GridThreeRadioAdapter itemAdapter = new GridThreeRadioAdapter(context, list.get(position).getDetailList());
        if (list.get(position).getLayout() == 5) {//广播
            holder.threeGridView.setNumColumns(4);
        }
        holder.threeGridView.setAdapter(itemAdapter);
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();

        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        holder.threeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String broadcastId = list.get(position).getDetailList().get(pos).getId();
                // Makes sure the shared entity exists before the request, as gotoLivePlay also
                // does.
                if (Constants.curEntity == null) {
                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                }
                //点击进去直接播放直播间内容
                getProgramList(broadcastId);
            }
        });
        // Unlike showListRadio, this intent also carries listenRadioMore set to true.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RadioListActivity.class);
                intent.putExtra("listenRadioMore", true);
                intent.putExtra("title", list.get(position).getName());
                context.startActivity(intent);
            }
        });
        holder.titleTxt.setText(list.get(position).getName());
    }

    /**
     * Requests the program list for one broadcast with both start and end dates set to today as
     * formatted by DateUtil.getYMD. The user id is the logged-in user's id when a user model
     * exists and isLogin is set, and the device MAC otherwise; the MAC is also the second
     * argument. The result arrives in the callback, so this method returns before any screen
     * opens.
     */
    private void getProgramList(String broadcastId) {
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId = "";
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Only the first ProgramItem's list is used. A null or empty result shows a toast
                // and opens nothing.
                if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null
                        && result.getCon().get(0).getProgamlist().size() > 0) {
                    String interactiveModelType = result.getInteractiveModelType();
                    String playUrl = result.getBroadcastPlayUrl();
                    broadcastName = result.getBroadcastName();
                    List<ProgramListModel.ProgramItem.ProgamlistEntity> playedList = new ArrayList<ProgramListModel.ProgramItem.ProgamlistEntity>();
                    boolean isLive = false;
                    // Scans the list in order. The first type "1" (live) entry is played at once
                    // and ends the loop, and type "2" (replay) entries before it are collected.
                    // Example: types 2,2,1,2 play the third entry; types 2,2 play the second.
                    // Entries of other types are ignored, so a list with neither type plays
                    // nothing.
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                            gotoLivePlay(info, interactiveModelType, playUrl);
                            isLive = true;
                            break;
                        } else if ("2".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            isLive = false;
                            playedList.add(result.getCon().get(0).getProgamlist().get(i));//最后那次回看，播放回看，最后一次的回看
                        }
                    }
                    // With no live entry, the last collected replay is played.
                    if (!isLive && playedList.size() > 0) {
                        ProgramListModel.ProgramItem.ProgamlistEntity info = playedList.get(playedList.size() - 1);
                        gotoLivePlay(info, interactiveModelType, playUrl);
                    }
                } else {
                    YToast.shortToast(context, "暂无节目单");
                }
            }
        });
    }

    /**
     * Copies the chosen program into the shared Constants.curEntity, picks the screen from
     * interactiveModelType, then starts or pauses MyPlayer according to status. The broadcastName
     * field must already hold the current response's name.
     */
    private void gotoLivePlay(ProgramListModel.ProgramItem.ProgamlistEntity info, String interactiveModelType, String playUrl) {
        Constants.curColumnId = "-1";
        if (Constants.curEntity == null) {
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }
        // status "2" marks a live program and "3" a replay. A type other than "1" or "2" keeps
        // "2".
        String status = "2";
        if ("1".equals(info.getType())) {
            status = "2";
        } else if ("2".equals(info.getType())) {
            status = "3";
        }
        Constants.curEntity.setStartTime(info.getStartTime());
        Constants.curEntity.setEndTime(info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setBroadcastName(broadcastName);   //上下个  内容区播放
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());//房间号
        Constants.curEntity.setColumnId(info.getColumnId());//专栏号
        Constants.curColumnId = "-1";
        Constants.curEntity.setChannelId(info.getChannelId());//频道号
        // The entity's play url is the broadcast stream, even when a replay later plays from
        // info's own url.
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.currentInteractiveType = interactiveModelType;
        // Type "1" opens PlayActivity with no extras, so that screen has only the Constants state
        // to go on. "2" and "3" open the old or new chat room with the room, column, program and
        // channel ids. Any other value opens no screen, but playback below still runs.
        if ("1".equals(interactiveModelType)) {//点播
            Intent intent = new Intent(context, PlayActivity.class);
            context.startActivity(intent);
        } else {//互动
            Intent intent = null;
            if ("2".equals(interactiveModelType)) {//旧互动
                intent = new Intent(context, LiveChatRoomActivity.class);
            } else if ("3".equals(interactiveModelType)) {//新互动
                intent = new Intent(context, NewChatRoomActivity.class);
            }
            if (intent != null) {
                intent.putExtra("roomId", info.getColumnRoomId());
                intent.putExtra("columnId", info.getColumnId());
                intent.putExtra("programId", info.getId());//正在播放节目
                intent.putExtra("status", status);
                intent.putExtra("broadcastId", info.getChannelId());
                // This extra takes the name from info, while curEntity took it from the
                // broadcastName field.
                intent.putExtra("broadcastName", info.getBroadcastName());
                context.startActivity(intent);
            }
        }
        // Live (status "2") sets the entity type to "1" and plays the broadcast url. Replay
        // (status "3") sets type "2" and plays info's own url. If that url is empty, it shows a
        // toast and pauses instead.
        if ("1".equals(status)) {//回看精彩内容
            MyPlayer.getInstance(context).mPause();
            Constants.curEntity.setType("3");
        } else if ("2".equals(status)) {//节目直播
            Constants.curEntity.setType("1");
            MyPlayer.getInstance(context).play(playUrl);
        } else if ("3".equals(status)) {//回看(直接播放当前点击到的精彩内容)
            if (!TextUtils.isEmpty(info.getPlayUrl())) {
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(context).play(info.getPlayUrl());
            } else {
                YToast.shortToast(context, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("2");
            }
        }
    }

    /**
     * Can be called before or after rows are bound, since the inner wrappers read this field when
     * an item asks to play.
     */
    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    /**
     * Static, so it holds only the section list, row position and context, not the adapter.
     */
    public static class TypedOnItemClickListener implements AdapterView.OnItemClickListener {

        private List<RecommendBean.ConBean> list;
        private int position;
        private Context context;

        public TypedOnItemClickListener(Context context, List<RecommendBean.ConBean> Clist, int position) {
            this.list = Clist;
            this.position = position;
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
            // position is the row fixed at construction, and position1 is the tapped item in that
            // row's detail list. Type 3 reads the item again from the inner adapter and opens the
            // album screen with its album id and provider code. Type 4 starts on-demand playback,
            // and other types do nothing.
            RecommendBean.ConBean.DetailListBean detail = list.get(position).getDetailList().get(position1);
            String type = String.valueOf(list.get(position).getDetailList().get(position1).getType());
            if ("3".equals(type)) {//专辑
                detail = (RecommendBean.ConBean.DetailListBean) parent.getAdapter().getItem(position1);
                Intent intent = Util.getAlbumIntent(context);
                intent.putExtra("zjId", detail.getAlbumId());
                intent.putExtra("providerCode", detail.getProviderCode());
                context.startActivity(intent);
            } else if ("4".equals(type)) {//点播音频
                PlayerUtil.startPlayOndemandActivity(context, detail, true);
            }
        }

    }

    /**
     * Opens ClickMoreRadioActivity for the row fixed at construction. It passes the row's layout,
     * its id as sectionId, its category id, its type as a string and its name as titleName.
     */
    public static class TypedMoreClickListener implements View.OnClickListener {
        private List<RecommendBean.ConBean> list;
        private int position;
        private Context context;

        public TypedMoreClickListener(Context fmContext, List<RecommendBean.ConBean> Clist, int Cposition) {
            this.list = Clist;
            this.position = Cposition;
            this.context = fmContext;
        }

        @Override
        public void onClick(View v) {
            String name = list.get(position).getName();
            String conType = String.valueOf(list.get(position).getType());
            String categoryId = list.get(position).getCategoryId();
            Intent intent = new Intent(context, ClickMoreRadioActivity.class);
            intent.putExtra("layout", list.get(position).getLayout());
            intent.putExtra("sectionId", list.get(position).getId());
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("type", conType);
            intent.putExtra("titleName", name);
            context.startActivity(intent);
        }

    }

}
