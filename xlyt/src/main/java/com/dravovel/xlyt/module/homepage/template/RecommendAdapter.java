/*
 * Builds the rows of a home recommendation list, turning each section's layout number and type
 * into one of several row kinds: a three- or two-column grid, a plain list, a radio list, a single
 * large image, or a horizontal pager of short audio pages. getItemViewType picks the kind, getView
 * inflates or reuses a ButterKnife holder for it, and the show methods bind inner adapters and
 * click handlers that open station, programme, event or chat room screens, or pass playback to the
 * IFastPlay given by the caller. The short audio pager keeps state in fields that outlive any
 * single getView call: the page adapter, the last selected page, a paging flag and a Handler that
 * starts playback 500 ms after a page is selected. That page adapter is built with the manager
 * passed to setFragmentManager when the first fetch returns. Click handlers also write shared
 * static fields in Constants and TrackerPath.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.useraction.UserBehaviourHttp;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.RadioAnchorGridAdapter;
import com.dravovel.xlyt.module.anchor.RadioAnchorSquareGridAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessAnchorDynamicAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessDoubleGridAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessGridViewAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessListViewAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessVideoAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.ChoicenessZhiboAdapter;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;
import com.dravovel.xlyt.module.listen.GridThreeRadioAdapter;
import com.dravovel.xlyt.module.listen.ListenRadioAdapter.TypedMoreClickListener;
import com.dravovel.xlyt.module.listen.ListenRadioAdapter.TypedOnItemClickListener;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.radio.RadioStationActivity;
import com.dravovel.xlyt.module.shortAudio.ShortAudioBlockFragment;
import com.dravovel.xlyt.module.shortAudio.ShortAudioBlockPageAdapter;
import com.dravovel.xlyt.module.shortAudio.ShortAudioLoadEvent;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.InnerViewPager;

import java.util.Date;
import java.util.List;

/**
 * Recommend adapter
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, start activities and build inner adapters. The tracking calls cast it
     * to Activity, so it must be an Activity for those clicks to work.
     */
    private Context context;
    /**
     * The constructor keeps the caller's list object itself, so changes the caller makes to it
     * appear after notifyDataSetChanged is called.
     */
    private List<RecommendBean.ConBean> list;
    /**
     * Holds the short audio row that was inflated or rebound most recently. The page listener and
     * the fetch callbacks read this field rather than a captured holder, so they act on that
     * latest row.
     */
    ShortAudioHolder shortAudioHolder;
    /**
     * Page adapter for the short audio pager. It stays null until the first refresh fetch
     * succeeds, and each later refresh replaces it with a new instance.
     */
    private ShortAudioBlockPageAdapter adapter;
    /**
     * The fast-play wrappers built in the show methods call this only when it is set. While it is
     * null, a fast-play tap does nothing and sends no tracking event.
     */
    private IFastPlay fastPlay;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    /**
     * Read when a refresh result arrives, not when it is set, so it must be set before the short
     * audio row loads its first page.
     */
    private FragmentManager fm;
    /**
     * Set just before getView restores the saved page and cleared by the handler, by a new page
     * selection that cancels a pending play, or by a user drag.
     */
    private boolean isAutoSelectPage = false;
    /**
     * The "what" value of the delayed play message. The same value is used to cancel a pending
     * play when another page is selected.
     */
    private final static int MSG_PLAY_SHORT_AUDIO = 10001;

    /**
     * The page selected last. onPageSelected compares against it before updating it, which is how
     * it tells a forward move apart, and the touch listener reads it to detect page 0.
     */
    private int viewPagerPos = 0;
    /**
     * x and y hold the touch-down point reported by the pager, kept until the matching onUp
     * compares the release point against them.
     */
    private int x;
    private int y;
    /**
     * Starts true and goes false once a load-more result has fewer than 20 items. Only a refresh
     * sets it back to true.
     */
    private boolean hasMoreShortAudio = true;

    /**
     * Handler that runs the delayed short audio play posted by onPageSelected. arg1 carries the
     * selected page index.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_SHORT_AUDIO:
                    // The index is the page that was selected when the message was sent. It is
                    // looked up in the page list as it is when the message arrives 500 ms later.
                    int index = msg.arg1;
                    // A page change made by code (restoring Constants.shortAudioIndex in getView)
                    // sets isAutoSelectPage, so that change does not start playback. The flag is
                    // reset after each message, so only the next message is skipped.
                    if (!isAutoSelectPage){
                        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0){
                            // Plays the page at that index and passes the whole page list along
                            // with it.
                            MyPlayer.getInstance().playShortAudio(adapter.getList().get(index), adapter.getList(), 0);
                        }
                    }
                    isAutoSelectPage = false;
                    break;
            }
            // Returning true marks the message as handled, so the Handler's own handleMessage is
            // not called.
            return true;
        }
    });


    /**
     * Nothing is built here. Inner adapters and holders are created lazily in getView, and the
     * short audio data is fetched when its row is first inflated.
     */
    public RecommendAdapter(Context context, List<RecommendBean.ConBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setFragmentManager(FragmentManager fm) {
        this.fm = fm;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // The outer list is refreshed at once. Only the inner short audio pages wait.
        super.notifyDataSetChanged();

        // The short audio pages refresh 500 ms after the outer list, and only while
        // Constants.shortAudioIsVisible is set. Nothing is posted while the page adapter is
        // missing or empty.
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > 0){
            // 延迟刷新短音频页
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The visibility flag is read when the runnable runs, 500 ms after the post,
                    // not when it is posted.
                    if (Constants.shortAudioIsVisible)
                        adapter.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    /**
     * The bound is checked against adapter.getList() but the removal is done on getFragmentList().
     * Both lists are expected to hold the same number of entries.
     */
    public void removeShortAudioFragment(int position){
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > position){
            adapter.getFragmentList().remove(position);
            // Only the fragment list is changed here. adapter.getList() keeps its entry.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Type 0 replaces all pages and type 1 appends to them. Any other type is ignored. This
     * expects the page adapter to exist already.
     */
    public void updateList(ShortAudioLoadEvent event){
        if (event.getType() == 0){
            // For type 0 the fragment list is emptied before the new items are added.
            // adapter.getList() is not cleared here.
            adapter.getFragmentList().clear();
            adapter.addAll(event.getList());
            adapter.notifyDataSetChanged();

        } else if (event.getType() == 1){
            // Type 1 keeps the current pages and adds the event's items after them.
            adapter.addAll(event.getList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The fragment at this position is cast to ShortAudioBlockFragment. The position must be
     * smaller than the size of the page list.
     */
    public void updatePlayState(final int position, int state){
        if (adapter != null && adapter.getList() != null && adapter.getList().size() > position){
            adapter.getFragmentList().get(position).updatePlayState(state);
        }
    }


    @Override
    public Object getItem(int position) {
        // No bounds check is made, so the position must be below getCount().
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids are not stable when sections are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // View types come from getItemViewType. Types that share a holder class also share a
        // layout, so a recycled view always carries the tag type that the case expects.
        int type = getItemViewType(position);
        // One holder variable is declared for each holder class. Each call assigns only the one
        // that matches the view type.
        TripleGridViewHolder tripleGridViewHolder;
        ImageSingleViewHolder singleViewHolder;
        DoubleGridViewHolder doubleGridViewHolder;
        ListViewHolder listViewHolder;
        VideoViewHolder videoViewHolder;
        RadioViewHolder radioViewHolder;
        TripleGridViewRadioHolder tripleGridViewRadioHolder;
        // Layouts 0, 8 and 9, and layout 4, all use the three-column grid holder. Layouts 11 and
        // 12 use the radio grid. Layout 3 uses the double grid. Layout 5 is the video list, layout
        // 6 is the radio list, and layouts 1 and 10 are the common list. Layout 2 is the single
        // image and layout 13 is the short audio pager. Any other value gets an empty View.
        switch (type) {

            case 0:
            case 8:
            case 9:
                // A null convertView means the list has no recycled row of this type, so the
                // layout is inflated and the new holder is stored as the view's tag for later
                // reuse.
                if (convertView == null) {
                    // Inflating with a null parent means the root's layout parameters from the XML
                    // are not applied, and the list supplies its own.
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                showGridThree(tripleGridViewHolder, position);
                // The title is set after the grid is bound and is set on every bind, so a recycled
                // row never shows the previous section's name.
                tripleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 11:
            case 12:
                if (convertView == null) {
                    // This is the same layout file as the plain three-column grid, but it gets a
                    // different holder class. Types 11 and 12 are separate view types, so the list
                    // never hands this case a view tagged with the grid holder.
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewRadioHolder = new TripleGridViewRadioHolder(convertView);
                    convertView.setTag(tripleGridViewRadioHolder);
                } else {
                    tripleGridViewRadioHolder = (TripleGridViewRadioHolder) convertView.getTag();
                }
                showGridThreeRadio(tripleGridViewRadioHolder, position);
                break;
            case 3:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_double, null);
                    doubleGridViewHolder = new DoubleGridViewHolder(convertView);
                    convertView.setTag(doubleGridViewHolder);
                } else {
                    doubleGridViewHolder = (DoubleGridViewHolder) convertView.getTag();
                }
                showGridTwo(doubleGridViewHolder, position);
                doubleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 5:
                if (convertView == null) {
                    // The video row reuses the common list layout but binds it with its own holder
                    // class, which holds only the list and the "more" layout.
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    videoViewHolder = new VideoViewHolder(convertView);
                    convertView.setTag(videoViewHolder);
                } else {
                    videoViewHolder = (VideoViewHolder) convertView.getTag();
                }
                showListVideo(videoViewHolder, position);
                break;
            case 6:
                if (convertView == null) {
                    // The radio list has its own layout, which also has a text view for "more".
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_radio, null);
                    radioViewHolder = new RadioViewHolder(convertView);
                    convertView.setTag(radioViewHolder);
                } else {
                    radioViewHolder = (RadioViewHolder) convertView.getTag();
                }
                showListRadio(radioViewHolder, position);
                radioViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 1:
            case 10:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_common, null);
                    listViewHolder = new ListViewHolder(convertView);
                    convertView.setTag(listViewHolder);
                } else {
                    listViewHolder = (ListViewHolder) convertView.getTag();
                }
                // Types 1 and 10 share this case. showListCommon then tells them apart by the
                // section's type string, since type 10 comes from type "9".
                showListCommon(listViewHolder, position);
                listViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 4:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_grid_three, null);
                    tripleGridViewHolder = new TripleGridViewHolder(convertView);
                    convertView.setTag(tripleGridViewHolder);
                } else {
                    tripleGridViewHolder = (TripleGridViewHolder) convertView.getTag();
                }
                showGridThree(tripleGridViewHolder, position);
                tripleGridViewHolder.titleTxt.setText(list.get(position).getName());
                break;
            case 2:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.template_image_single, null);
                    singleViewHolder = new ImageSingleViewHolder(convertView);
                    convertView.setTag(singleViewHolder);
                } else {
                    singleViewHolder = (ImageSingleViewHolder) convertView.getTag();
                }
                // showImageSingle sets no title, and for sections that are not type "3" it leaves
                // the recycled row as it was.
                showImageSingle(singleViewHolder, position);
                break;
            // The listeners and the first fetch are set up only when the view is inflated. A
            // recycled short audio row keeps its pager and does not fetch again.
            case 13:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.short_audio_viewpager_layout, null);
                    shortAudioHolder = new ShortAudioHolder(convertView);
                    convertView.setTag(shortAudioHolder);
                    // ViewPager page margins are given in pixels, so this gap is 30 px whatever
                    // the screen density.
                    shortAudioHolder.shortAudioViewpager.setPageMargin(30);
                    // Every inflated short audio pager shares this one listener, which reads the
                    // adapter and holder fields, not the pager that fired.
                    shortAudioHolder.shortAudioViewpager.addOnPageChangeListener(onPageChangeListener);

                    shortAudioHolder.shortAudioViewpager.setOnViewpagerTouchListener(new InnerViewPager.OnViewpagerTouchListener() {
                        @Override
                        public void onDown(int x, int y) {
                            // The down point is stored on the adapter so onUp can measure the
                            // swipe from it.
                            RecommendAdapter.this.x = x;
                            RecommendAdapter.this.y = y;
                        }

                        @Override
                        public void onUp(int x2, int y2) {
                            // A swipe counts as horizontal only when its x distance is greater
                            // than its y distance and more than 100 px. A swipe to the right on
                            // the first page clears the list and reloads it.
                            if (Math.abs(RecommendAdapter.this.x - x2) > Math.abs(RecommendAdapter.this.y - y2)
                                    && Math.abs(RecommendAdapter.this.x - x2) > 100){
                                // Example: down at x 50 and up at x 200 with a y change of 20
                                // gives 150, which is more than 20 and more than 100. The finger
                                // moved right, so on page 0 the list reloads.
                                if (viewPagerPos == 0 && RecommendAdapter.this.x < x2){
                                    if (adapter != null)
                                        adapter.getList().clear();
                                    getShortAudioList(shortAudioHolder, true);
                                }
                            }
                        }
                    });

                    // A refresh fetch builds the page adapter. Recycled short audio rows skip this
                    // fetch and keep whatever adapter their pager already has.
                    getShortAudioList(shortAudioHolder, true);
                } else {
                    shortAudioHolder = (ShortAudioHolder) convertView.getTag();
                }

                showShortAudioHolder(shortAudioHolder, position);
                shortAudioHolder.choiceTitleTxt.setText(list.get(position).getName());
                // The "more" entry is hidden on every bind of this row.
                shortAudioHolder.choiceMore.setVisibility(View.GONE);

                // The post waits until after layout to restore the saved page. isAutoSelectPage
                // keeps this restore from starting playback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        isAutoSelectPage = true;
                        // Constants.shortAudioIndex is written by onPageSelected, so rebinding the
                        // row or recreating the adapter brings the pager back to the page the user
                        // was on.
                        shortAudioHolder.shortAudioViewpager.setCurrentItem(Constants.shortAudioIndex);
                    }
                });


                break;
            default:
                if (convertView == null) {
                    // Any type not listed, such as a raw layout of 7, gets a plain empty View. A
                    // recycled view of that type is returned unchanged.
                    convertView = new View(context);
                }
                break;
        }

        return convertView;
    }

    /**
     * The raw layout number is remapped by the type string. For example, layout 2 with type "17"
     * becomes 13, the short audio pager. Layout 0 with type "10" becomes 8. Every result must stay
     * below getViewTypeCount().
     */
    @Override
    public int getItemViewType(int position) {
        // The raw layout number is the default type and is returned unchanged when no pair below
        // matches.
        int type = list.get(position).getLayout();
        // The type is compared as text, so each rule below matches on the string form of the
        // section's type.
        String modeType = String.valueOf(list.get(position).getType());
        // Each rule needs both a layout and a type, and no two rules share a pair, so their order
        // does not change the result. Unmapped layouts pass through unchanged, so a raw layout of
        // 5 or 6 lands in the video or radio list case.
        if (2 == type && "5".equals(modeType)) {
            type = 6;
        } else if (2 == type && ("8".equals(modeType) || "16".equals(modeType))) {
            type = 5;
        } else if (type == 0 && "10".equals(modeType)) {
            type = 8;
        } else if (4 == type && "10".equals(modeType)) {
            type = 9;
        } else if (1 == type && "9".equals(modeType)) {
            type = 10;
        } else if (type == 0 && "5".equals(modeType)) {
            type = 11;
        } else if (5 == type && "5".equals(modeType)) {
            type = 12;
        } else if (2 == type && "17".equals(modeType)) {
            type = 13;
        }


        return type;
    }

    @Override
    public int getViewTypeCount() {
        // This must be greater than the largest type returned by getItemViewType, which is 13, or
        // the recycler mixes up views.
        return 14;
    }

    /**
     * 视频
     */
    private void showListVideo(VideoViewHolder holder, int position) {
        // The video row builds a new inner adapter on every bind, passing the items and the
        // section name.
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        ChoicenessVideoAdapter videoAdapter = new ChoicenessVideoAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(videoAdapter);
        // The video row always hides its "more" layout, whatever the item count.
        holder.moreLayout.setVisibility(View.GONE);
        // Item clicks go to the shared typed handler, which gets the whole section list and this
        // section's position.
        holder.listView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
    }

    /**
     * 3个图片横向列表
     */
    private void showGridThree(final TripleGridViewHolder holder, final int position) {
        // Kept final so the fast-play callback can look up the tapped item by its index in this
        // section.
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        String modeType = String.valueOf(list.get(position).getType());  //根据类型区分是哪个item
        // The layout number chooses between the two anchor grid styles when the type is "10".
        int layout = list.get(position).getLayout();
        // Type "10" picks an anchor grid by layout: square cells for layout 0 and a normal grid
        // for layout 4. Each holder creates its adapter once and then refreshes it with new data.
        if ("10".equals(modeType)) {

            if (layout == 0) {
                if (holder.anchorSquareGridAdapter == null){
                    holder.anchorSquareGridAdapter = new RadioAnchorSquareGridAdapter(context, list.get(position).getDetailList());
                    holder.threeGridView.setAdapter(holder.anchorSquareGridAdapter);
                }
                holder.anchorSquareGridAdapter.getList().clear();
                holder.anchorSquareGridAdapter.getList().addAll(list.get(position).getDetailList());
                // The square anchor adapter is refilled in place and then told to redraw.
                holder.anchorSquareGridAdapter.notifyDataSetChanged();
            } else if (4 == layout) {
                if(holder.anchorGridAdapter == null){
                    holder.anchorGridAdapter = new RadioAnchorGridAdapter(context, list.get(position).getDetailList());
                    holder.threeGridView.setAdapter(holder.anchorGridAdapter);
                }
                // The normal anchor adapter gets the new list through setList and is then redrawn.
                holder.anchorGridAdapter.setList(list.get(position).getDetailList());
                holder.anchorGridAdapter.notifyDataSetChanged();

            }


        } else {
            if (holder.adapter == null){
                // Logged only when a holder gets its first grid adapter, which shows how often
                // rows are inflated rather than reused.
                YLog.i("new adapter~~~~~~~~");
                // The type and section id passed here stay with this holder's adapter. Later binds
                // to another section replace only its list.
                holder.adapter = new ChoicenessGridViewAdapter(context, list.get(position).getDetailList(),modeType,list.get(position).getId());

                holder.threeGridView.setAdapter(holder.adapter);
            }
            holder.adapter.setList(list.get(position).getDetailList());
            holder.adapter.notifyDataSetChanged();
            //快速播放
            holder.adapter.setFastPlay(new IFastPlay() {
                @Override
                public void play(RecommendBean.ConBean.DetailListBean album, int position2) {
                    if (fastPlay != null) {
                        // Before delegating, the wrapper records the source in TrackerPath, sends
                        // a click event with the item's descriptions and name and the section
                        // name, then calls the caller's fastPlay.
                        TrackerPath.WHERE = 1;
                        TrackerPath.POSITION_NAME = list.get(position).getName();
                        // position2 indexes the item list captured at bind time, which is the list
                        // the inner adapter shows.
                        UploadUserAction.appTracker((Activity) context,
                                itemlist.get(position2).getDescriptions(), TrackerPath.PAGE_NAME,
                                "-", itemlist.get(position2).getName(), list.get(position).getName(), "点击");
                        fastPlay.play(album, position2);
                    }
                }
            });

            // The "more" layout is shown only when the section has at least one item. A null list
            // hides it.
            if (itemlist != null && !itemlist.isEmpty()) {
                holder.moreLayout.setVisibility(View.VISIBLE);
            } else {
                holder.moreLayout.setVisibility(View.GONE);
            }

        }
        // Click listeners are replaced on every bind, so a recycled row opens items of its current
        // section.
        holder.threeGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreClickLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));

    }

    /**
     * 2个图片横向列表
     */
    private void showGridTwo(DoubleGridViewHolder holder, final int position) {

        // A new adapter is created on every bind. Reusing the view does not reuse the grid data.
        holder.adapter = new ChoicenessDoubleGridAdapter(context, list.get(position).getDetailList(),list.get(position).getId());
        // The double grid always starts from a fresh adapter, so nothing from a recycled row's
        // grid carries over.
        holder.twoGridView.setAdapter(holder.adapter);
        holder.twoGridView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreClickLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
        // Captured for the fast-play callback, which looks up the tapped item by its index.
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        //快速播放
        holder.adapter.setFastPlay(new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position2) {
                if (fastPlay != null) {
                    TrackerPath.WHERE = 1;
                    TrackerPath.POSITION_NAME = list.get(position).getName();
                    UploadUserAction.appTracker((Activity) context,
                            itemlist.get(position2).getDescriptions(), TrackerPath.PAGE_NAME,
                            "-", itemlist.get(position2).getName(), list.get(position).getName(), "点击");
                    fastPlay.play(album, position2);
                }
            }
        });

        // The "more" layout follows the item count, and an empty or null list hides it.
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }

        // The clickable "more" entry is shown on every bind of the double grid.
        holder.moreClickLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 单张比较大的图
     */
    private void showImageSingle(ImageSingleViewHolder holder, final int position) {
        // Compared as text, like the type in getItemViewType.
        String type = String.valueOf(list.get(position).getType());
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // Only type "3" with at least one item fills this row. Other rows leave the recycled view
        // content as it was.
        if ("3".equals(type)) {
            // Only the first item is shown. Any other items in the section are ignored by this
            // row.
            if (itemlist != null && itemlist.size() > 0) {
                final RecommendBean.ConBean.DetailListBean bean = itemlist.get(0);
                holder.eventTxt.setText(bean.getName());
                // The logo is loaded center-cropped, with default_play shown until the image
                // arrives.
                YPic.with(context).into(holder.eventImg).scaleType(YPic.Scale.CENTER_CROP)
                        .placeHolder(R.drawable.default_play).load(bean.getLogo());

                // The tag text is made visible only on this path. A recycled row keeps whatever
                // visibility it had before.
                holder.tagTxt.setVisibility(View.VISIBLE);

                // The click captures the bean and the section position, so it opens the event for
                // the item shown now.
                holder.eventImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startEventActivity(bean,list.get(position).getName());
                    }
                });
            }
        }

    }

    /**
     * 竖向1个item,常规列表
     */
    private void showListCommon(final ListViewHolder holder, final int position) {
        // Compared as text, so type "9" here matches the sections that getItemViewType mapped to
        // 10.
        String type = String.valueOf(list.get(position).getType());
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // The clickable "more" entry is made visible on every bind, before the branch below.
        holder.moreClickLayout.setVisibility(View.VISIBLE);
        // Type "9" keeps one dynamic adapter per holder. Other types build a new list adapter on
        // every bind.
        if ("9".equals(type)) {
            // Only the first bind of a holder creates the dynamic adapter. Later binds reuse it
            // and replace its list.
            if (holder.dynamicAdapter == null){
                holder.dynamicAdapter = new ChoicenessAnchorDynamicAdapter(context, itemlist);
                holder.listView.setAdapter(holder.dynamicAdapter);
            }

            holder.dynamicAdapter.setList(itemlist);
            holder.dynamicAdapter.notifyDataSetChanged();
        } else {
            // The type and section id are passed so the list adapter can show and tag items for
            // this section.
            holder.adapter = new ChoicenessListViewAdapter(context, itemlist, type,list.get(position).getId());
            holder.listView.setAdapter(holder.adapter);
            //快速播放
            holder.adapter.setFastPlay(new IFastPlay() {
                @Override
                public void play(RecommendBean.ConBean.DetailListBean album, int position2) {
                    if (fastPlay != null) {
                        TrackerPath.WHERE = 1;
                        TrackerPath.POSITION_NAME = list.get(position).getName();
                        UploadUserAction.appTracker((Activity) context,
                                itemlist.get(position2).getDescriptions(), TrackerPath.PAGE_NAME,
                                "-", itemlist.get(position2).getName(), list.get(position).getName(), "点击");
                        fastPlay.play(album, position2);
                    }
                }
            });
        }

        // The "more" layout follows the item count, so an empty or null item list hides it.
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // The typed listeners get the whole section list and the position, and work out what to
        // open themselves.
        holder.listView.setOnItemClickListener(new TypedOnItemClickListener(context, list, position));
        holder.moreClickLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * 电台列表
     */
    private void showListRadio(RadioViewHolder holder, final int position) {
        // Captured by the click handler, which reads the tapped item by the index the list
        // reports.
        final List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // The radio list builds a new inner adapter on every bind, with the items and the section
        // name.
        ChoicenessZhiboAdapter zhiboAdapter = new ChoicenessZhiboAdapter(context, itemlist, list.get(position).getName());
        holder.listView.setAdapter(zhiboAdapter);

        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position2, long l) {
                // The item's link type, as text, decides between loading a programme and opening a
                // station.
                String modelType = String.valueOf(itemlist.get(position2).getLinkType());
                // Constants.curEntity is made to exist before any branch runs, since
                // getProgramList later fills its fields.
                if (Constants.curEntity == null){
                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                }

                // The click is reported with the item id before the branch, so every tap is
                // counted whichever screen follows.
                UploadUserAction.UploadAction("", itemlist.get(position2).getId(), "13010", "1", "");
                // LinkType "3", or an item with no radio id, loads today's programme list. Any
                // other item opens the station page.
                if ("3".equals(modelType) || TextUtils.isEmpty(itemlist.get(position2).getRadioId())) {
                    // The programme list request runs asynchronously. The tracking below is sent
                    // at once, without waiting for its result.
                    getProgramList(itemlist.get(position2).getId());
                    TrackerPath.WHERE = 1;
                    TrackerPath.POSITION_NAME = list.get(position).getName();
                    UploadUserAction.appTracker((Activity) context,
                            itemlist.get(position2).getDescriptions(), TrackerPath.PAGE_NAME,
                            "-", itemlist.get(position2).getName(), list.get(position).getName(), "点击");
                } else {
                    String broadcastId = itemlist.get(position2).getId();
                    String radioName = itemlist.get(position2).getName();
                    String playUrl = itemlist.get(position2).getPlayUrl();
                    String radioStationId = itemlist.get(position2).getRadioId();
                    // Constants.modelType is stored before the station screen starts, so it holds
                    // this item's link type.
                    Constants.modelType = modelType;
                    // The station screen gets the item's name, radio id, id as broadcastId, and
                    // play URL as extras.
                    Intent intent = new Intent(context, RadioStationActivity.class);
                    intent.putExtra("radioName", radioName);
                    intent.putExtra("radioStationId", radioStationId);
                    intent.putExtra("broadcastId", broadcastId);
                    intent.putExtra("playUrl", playUrl);


                    context.startActivity(intent);
                }
            }
        });
        // The "more" entry is hidden when the list has items. It is never shown again here, so a
        // recycled row stays hidden.
        if (itemlist != null && itemlist.size() > 0) {
            holder.moreClickLayout.setVisibility(View.GONE);
        }
        // The "more" listener is replaced on every bind, even while the entry is hidden.
        holder.moreClickLayout.setOnClickListener(new TypedMoreClickListener(context, list, position));
    }

    /**
     * 3个电台
     */
    private void showGridThreeRadio(TripleGridViewRadioHolder holder, final int position) {
        List<RecommendBean.ConBean.DetailListBean> itemlist = list.get(position).getDetailList();
        // A final alias of the item list, so the click handler can use it after itemlist is
        // reassigned below.
        final List<RecommendBean.ConBean.DetailListBean> detailList = itemlist;
        // A new grid adapter is built on every bind of this row.
        GridThreeRadioAdapter itemAdapter = new GridThreeRadioAdapter(context, itemlist);
        // Layout 5 switches this grid to four columns. Layout 4 keeps the column count from the
        // layout file.
        if (list.get(position).getLayout() == 5){
            // Once a holder's grid is set to four columns, it stays at four if the holder is later
            // reused for layout 4.
            holder.threeGridView.setNumColumns(4);
        }
        holder.threeGridView.setAdapter(itemAdapter);

        // This re-reads the same section's items. The result is the same list fetched above.
        itemlist = list.get(position).getDetailList();
        if (itemlist != null && !itemlist.isEmpty()) {
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // The clickable "more" entry is always hidden for radio grids, even when the "more" layout
        // is shown.
        holder.moreClickLayout.setVisibility(View.GONE);
        holder.threeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                // Every field of the tapped item is read before branching, so both the live path
                // and the station path use the same values.
                String modelType = String.valueOf(detailList.get(position2).getLinkType());
                String interactiveType = detailList.get(position2).getInteractiveModelType();
                String broadcastId = detailList.get(position2).getId();
                String radioName = detailList.get(position2).getName();
                String playUrl = detailList.get(position2).getPlayUrl();
                String radioStationId = detailList.get(position2).getRadioId();
                if (Constants.curEntity == null){
                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                }
                // Interactive type "1" plays live at once. Other types first fetch the programme
                // list.
                if ("3".equals(modelType) || TextUtils.isEmpty(detailList.get(position2).getRadioId())) {
                    // The interactive type is stored in Constants before playback or the programme
                    // request starts.
                    Constants.currentInteractiveType = interactiveType;
                    if ("1".equals(interactiveType)){
                        // Interactive type "1" starts live playback with the item's id, name and
                        // play URL, without fetching the programme list.
                        PlayerUtil.fastZhiboPlay(context,broadcastId,radioName
                                ,playUrl,"-1","",true);
                    } else {
                        // Any other interactive type loads today's programmes, and getProgramList
                        // decides what to play from them.
                        getProgramList(detailList.get(position2).getId());
                    }


                } else {
                    // The station path stores the link type and opens RadioStationActivity with
                    // the same four extras as the radio list.
                    Constants.modelType = modelType;
                    Intent intent = new Intent(context, RadioStationActivity.class);
                    intent.putExtra("radioName", radioName);
                    intent.putExtra("radioStationId", radioStationId);
                    intent.putExtra("broadcastId", broadcastId);
                    intent.putExtra("playUrl", playUrl);


                    context.startActivity(intent);

                }

                // A click event is sent after either branch, with the item name and a fixed
                // section label.
                UploadUserAction.appTracker((Activity) context, detailList.get(position2).getName(),
                        TrackerPath.PAGE_NAME, "-", "-", "频道专区", "点击");
            }
        });
        // The title is set at the end of each bind, after the grid and click handler are replaced.
        holder.titleTxt.setText(list.get(position).getName());
    }

    /**
     * Holds the views of the three-column grid layout and up to three inner adapters, so that
     * rebinding a recycled row can refill an adapter instead of creating one.
     */
    class TripleGridViewHolder {
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.three_gridView)
        AtMostGridView threeGridView;

        ChoicenessGridViewAdapter adapter;
        RadioAnchorSquareGridAdapter anchorSquareGridAdapter;
        RadioAnchorGridAdapter anchorGridAdapter;
        TripleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the same ids as the three-column grid holder, but keeps no adapters, since the radio
     * grid builds a new one on each bind.
     */
    class TripleGridViewRadioHolder {
        @Bind(R.id.choice_title_txt)
        TextView titleTxt;
        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;

        @Bind(R.id.three_gridView)
        GridView threeGridView;

        TripleGridViewRadioHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter field is overwritten on every bind by showGridTwo.
     */
    class DoubleGridViewHolder {
        @Bind(R.id.two_gridView)
        AtMostGridView twoGridView;

        ChoicenessDoubleGridAdapter adapter;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;

        @Bind(R.id.choice_title_txt)
        TextView titleTxt;

        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;

        DoubleGridViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the image, caption, wrapper and tag views of the single-image layout.
     */
    class ImageSingleViewHolder {
        @Bind(R.id.event_img)
        ImageView eventImg;
        @Bind(R.id.event_txt)
        TextView eventTxt;
        @Bind(R.id.event_layout)
        LinearLayout eventLayout;
        @Bind(R.id.tag_txt)
        TextView tagTxt;

        ImageSingleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds only the list and the "more" layout, which is all showListVideo uses.
     */
    class VideoViewHolder {
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * adapter is rebuilt on each bind for the common types, while dynamicAdapter is created once
     * per holder for type "9".
     */
    class ListViewHolder {
        ChoicenessListViewAdapter adapter;
        ChoicenessAnchorDynamicAdapter dynamicAdapter;
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;

        @Bind(R.id.choice_title_txt)
        TextView titleTxt;

        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;


        ListViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the radio list layout's list, title and both "more" views.
     */
    class RadioViewHolder {
        @Bind(R.id.listView)
        AtMostListView listView;
        @Bind(R.id.more_layout)
        RelativeLayout moreLayout;
        @Bind(R.id.choice_con_more)
        TextView moreTxt;

        @Bind(R.id.choice_title_txt)
        TextView titleTxt;

        @Bind(R.id.choice_more)
        RelativeLayout moreClickLayout;


        RadioViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the title, the "more" entry and the pager of the short audio row.
     */
    class ShortAudioHolder {
        @Bind(R.id.choice_title_txt)
        TextView choiceTitleTxt;

        @Bind(R.id.choice_more)
        RelativeLayout choiceMore;

        @Bind(R.id.short_audio_viewpager)
        InnerViewPager shortAudioViewpager;


        ShortAudioHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    private void showShortAudioHolder(ShortAudioHolder holder, int position) {

    }


    /**
     * A single listener instance, created with the adapter and shared by every short audio pager
     * it inflates.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The next page is loaded when the user moves forward onto the second-to-last page.
            // For example, with 20 pages, moving from 17 to 18 fetches more.
            if (hasMoreShortAudio &&
                    position == adapter.getList().size() - 2 && viewPagerPos == adapter.getList().size() - 3){
                getShortAudioList(shortAudioHolder, false);
            }
            // Saved globally so getView can restore this page after a rebind.
            Constants.shortAudioIndex = position;
            // Updated after the paging check, so that check compares the new position with the
            // previous one.
            viewPagerPos = position;
            // 延迟播放选中页,之前未处理的播放消息作废

            if (mHandler.hasMessages(MSG_PLAY_SHORT_AUDIO)){
                mHandler.removeMessages(MSG_PLAY_SHORT_AUDIO);
                isAutoSelectPage = false;
            }
            Message message = new Message();
            message.what = MSG_PLAY_SHORT_AUDIO;
            message.arg1 = position;
            // Each selection sends a new message, so after several quick swipes only the last page
            // plays, 500 ms after it was selected.
            mHandler.sendMessageDelayed(message, 500);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A user drag clears the flag, so a selection made by hand always plays.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                isAutoSelectPage = false;
            }
        }
    };

    /**
     * Requests the short audio list with the anchor id and the current user's id. Results are
     * handled only in onResultOk. isRefresh picks between rebuilding the pages and appending a
     * further page.
     */
    private void getShortAudioList(final ShortAudioHolder holder, final boolean isRefresh) {
        new ShortAudioApi().getShortAudioList(context, UserInfo.getAnchorId(), UserInfo.getUser().getId(), new CallBack<ShortAudioListBean>(context) {
            @Override
            public void onNull() {
                // An empty result does nothing beyond the base callback, so the pager keeps its
                // current state.
                super.onNull();
            }

            @Override
            public void onResultOk(ShortAudioListBean result) {
                super.onResultOk(result);
                // A refresh replaces the page adapter and resets paging. The new adapter is
                // attached only while Constants.shortAudioIsVisible is set.
                if (isRefresh){
                    hasMoreShortAudio = true;
                    // The new page adapter gets the manager and context saved in the fields, and
                    // the fetched items.
                    adapter = new ShortAudioBlockPageAdapter(RecommendAdapter.this.fm,
                            RecommendAdapter.this.context, result.getCon(),
                            new ShortAudioBlockPageAdapter.Listener() {
                                @Override
                                public void onDelete() {
                                    // Re-running onPageSelected for the saved index after a delete
                                    // reruns the paging check, saves the index again and schedules
                                    // a play of whatever page now sits there.
                                    onPageChangeListener.onPageSelected(Constants.shortAudioIndex);
                                }
                            });
                    // When the row is not visible, the new adapter is stored but not attached, and
                    // the pager keeps its old adapter.
                    if (Constants.shortAudioIsVisible)
                        holder.shortAudioViewpager.setAdapter(adapter);
                } else {
                    // Only used when the result has items. A null result skips the append below.
                    List<ShortAudioBean> list = result.getCon();
                    // pos is taken before the append, so the pager moves to the page that was
                    // last-but-one, index size - 1. For example, with 20 pages it moves to page
                    // 19.
                    int pos = adapter.getList().size() - 2;
                    // A result with fewer than 20 items, or no result, ends paging. No more pages
                    // are fetched until the next refresh.
                    if (result.getCon() == null || result.getCon().size() < 20){
                        // Example: a page of 12 items sets the flag false, so reaching the
                        // second-to-last page fetches nothing more.
                        hasMoreShortAudio = false;
                    }
                    if (result.getCon() != null && result.getCon().size() > 0){
                        // The new items go into the page list and are also passed to addAll,
                        // before the pager is told to redraw.
                        adapter.getList().addAll(list);
                        adapter.addAll(list);
                        adapter.notifyDataSetChanged();

                        // The pager is moved only when items were added, so an empty load-more
                        // leaves it where it was.
                        holder.shortAudioViewpager.setCurrentItem(pos + 1);
                    }
                }
            }
        });
    }

    /**
     * 根据广播id获取节目列表
     *
     * @param broadcastId
     */
    private void getProgramList(String broadcastId) {
        // The start and end dates are both today, so only today's programmes are requested.
        String startdate = DateUtil.getYMD(new Date());
        // Both dates use DateUtil.getYMD, so they share the same format.
        String enddate = DateUtil.getYMD(new Date());
        // Sent as the user field of the request, separately from the MAC argument.
        String userId;
        // A logged-in user is identified by their user id. Anyone else is identified by
        // Constants.MAC.
        if (Constants.userMode != null && Constants.isLogin){
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        // The MAC is always sent as its own argument as well, whether or not a user id was found.
        new RadioApi().getProgramList(context, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(context) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Only the first entry of the result is looked at, and only when it has a
                // non-empty programme list.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    if (result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {

                        // These three values come from the result as a whole, not from each
                        // programme, and are shared by every match in the loop.
                        String interactiveModelType = result.getInteractiveModelType();
                        String playUrl = result.getBroadcastPlayUrl();
                        String broadcastName = result.getBroadcastName();
                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                            // Each programme with type "1" is handled. If several match, each one
                            // plays in turn, and the last one played is what remains.
                            if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                // Each match overwrites the stored interactive type. All matches
                                // share the same value, since it comes from the result.
                                Constants.currentInteractiveType = interactiveModelType;
                                ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);
                                if ("1".equals(interactiveModelType)){
                                    // Interactive type "1" plays live with the programme's
                                    // channel, names and id and the result-level play URL, and
                                    // stops there for this match.
                                    PlayerUtil.fastZhiboPlay(context, info.getChannelId(),
                                            info.getBroadcastName(), playUrl,
                                            info.getId(), info.getName(), true);
                                } else {

                                    // Otherwise the shared current entity is filled with this
                                    // programme's times, channel, ids, logos and names. Its play
                                    // URL and broadcast name come from the result, and its type is
                                    // set to "1".
                                    if (Constants.curEntity == null){
                                        Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                    }
                                    Constants.curEntity.setStartTime(info.getStartTime());
                                    Constants.curEntity.setEndTime(info.getEndTime());
                                    Constants.curEntity.setChannelId(info.getChannelId());
                                    Constants.curEntity.setPlayUrl(playUrl);
                                    Constants.curEntity.setType("1");
                                    Constants.curEntity.setId(info.getId());
                                    Constants.curEntity.setLogoList(info.getLogoList());
                                    Constants.curEntity.setBroadcastName(broadcastName);
                                    Constants.curEntity.setName(info.getName());
                                    Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                    Constants.curEntity.setColumnId(info.getColumnId());
                                    // The current column id is reset to "-1" each time a programme
                                    // is stored.
                                    Constants.curColumnId = "-1";

                                    // Playback of the result's URL starts before any chat room
                                    // opens, so types other than "2" and "3" only play the stream.
                                    MyPlayer.getInstance(context).play(playUrl);

                                    Intent intent = null;
                                    // Interactive type "2" opens LiveChatRoomActivity and type "3"
                                    // opens NewChatRoomActivity. Other types only play the stream.
                                    if ("2".equals(interactiveModelType)){
                                        intent = new Intent(context, LiveChatRoomActivity.class);
                                    } else if ("3".equals(interactiveModelType)){
                                        intent = new Intent(context, NewChatRoomActivity.class);
                                    }
                                    if (intent != null){
                                        // The chat room gets the programme's room, column and id,
                                        // the channel as broadcastId, and a status extra of "2".
                                        intent.putExtra("roomId", info.getColumnRoomId());
                                        intent.putExtra("columnId", info.getColumnId());
                                        intent.putExtra("programId", info.getId());
                                        intent.putExtra("status", "2");
                                        intent.putExtra("broadcastId", info.getChannelId());
                                        intent.putExtra("broadcastName", info.getBroadcastName());
                                        context.startActivity(intent);
                                    }
                                }

                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 活动界面跳转
     *
     * @param bean
     */
    public void startEventActivity(RecommendBean.ConBean.DetailListBean bean,String layoutName) {
        // The module visit is reported with the bean's id and name before the URL is built.
        UserBehaviourHttp.User_Modules("2",bean.getId(),bean.getName());
        String url;
        // Only POSITION_NAME is set here. TrackerPath.WHERE keeps whatever value an earlier click
        // left.
        TrackerPath.POSITION_NAME = layoutName;
        UploadUserAction.appTracker((Activity) context,
                bean.getDescriptions(), TrackerPath.PAGE_NAME,
                "-", bean.getName(), layoutName, "点击");
        // Types "-2" and "-3" use the item's own link. All others build a campaign URL, and for a
        // logged-in user the user id is added to it.
        if (bean.getType().equals("-2") || bean.getType().equals("-3")) {
            // The type must not be null here, since equals is called on it. For "-2" and "-3" the
            // link is opened as given.
            url = bean.getLinkUrl();
        } else {
            // Example: for an item with id 42 and no login, the URL is BaseAddr followed by
            // "/radio/coampaign_detail/42". With logged-in user 7, it becomes ".../42/7".
            url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + bean.getId();
            if (Constants.isLogin && Constants.userMode != null) {
                url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + bean.getId() + "/" + Constants.userMode.getId();
            }
        }

        // The web screen gets the URL, the title, the event id and the logo URL as extras.
        Intent intent = new Intent(context, EventWebActivity.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("title", bean.getName());
        intent.putExtra("eventId", bean.getId());
        intent.putExtra("imgUrl", bean.getLogo());
        context.startActivity(intent);
    }
}
