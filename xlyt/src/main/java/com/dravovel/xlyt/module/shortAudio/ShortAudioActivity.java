/*
 * Shows a swipeable pager of short audio clips under a header bar, with a pull-up comment panel,
 * and keeps the selected page, the playing clip and the header controls in step. The clip list
 * comes from Constants.shortAudioBeanList for enter types other than 3. For type 3 it comes from a
 * single detail request. Each page is a ShortAudioPicFragment built from that list. Selecting a
 * page fetches the clip's detail, which resets and reloads its comments and sets the answer
 * button, while playback starts through a delayed handler message. EventBus events and player
 * callbacks update the play icon, the comment count and the progress bars.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioListBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioObj;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.events.PlayUpdateEvent;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.ConvertUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.view.InnerViewPager;
import com.yinglan.scrolllayout.ScrollLayout;
import com.yinglan.scrolllayout.content.ContentListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 超短音频 详情页
 */

public class ShortAudioActivity extends AppActivity implements AnswerFragment.AnswerFragmentListener {
    /**
     * Pager of clip pages. For enter type 0 its touch callbacks also drive the reload gesture on
     * the first page.
     */
    @Bind(R.id.viewpager)
    InnerViewPager viewpager;
    /**
     * Created in initView. Pages come straight from fragmentList, so any change to fragmentList
     * must be followed by notifyDataSetChanged on this adapter.
     */
    private FragmentStatePagerAdapter adapter;
    /**
     * Index of the page last selected, set in onPageSelected. The next buttons, the progress
     * callback and the load-more check all read it.
     */
    private int currentPage = 0;
    @Bind(R.id.head_layout)
    RelativeLayout headLayout;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.author_txt)
    TextView authorTxt;
    @Bind(R.id.author_layout)
    LinearLayout authorLayout;

    @Bind(R.id.unlike_img)
    ImageView unlikeImg;
    @Bind(R.id.answer_txt)
    TextView answerTxt;
    @Bind(R.id.fav_img)
    ImageView favImg;
    /**
     * Comment list inside the scroll panel. The pull-up loader checks whether it can scroll
     * further down.
     */
    @Bind(R.id.listView)
    ContentListView listView;
    /**
     * Text read by the send button and handed to publishToServer.
     */
    @Bind(R.id.et_input)
    EditText commentEdt;
    @Bind(R.id.head_play_img)
    ImageView headPlayImg;
    @Bind(R.id.tv_send)
    TextView sendBtn;
    @Bind(R.id.comment_layout)
    LinearLayout commentBtn;
    @Bind(R.id.shortHeader_dropdownIv)
    ImageView dropDownImg;
    /**
     * Small round clip logo in the collapsed play bar. Tapping it toggles between pause and play.
     */
    @Bind(R.id.shortHeader_play_btn)
    ImageView playSamllImg;
    @Bind(R.id.num_txt)
    TextView numTxt;
    @Bind(R.id.shortHeader_nextIv)
    ImageView shortHeaderNextIv;
    @Bind(R.id.shortHeader_collectIv)
    ImageView shortHeaderCollectIv;
    @Bind(R.id.shortHeader_shareIv)
    ImageView shortHeaderShareIv;
    /**
     * Shows playback as a percentage from 0 to 100, set in onPosChange.
     */
    @Bind(R.id.shortHeader_seekbar)
    SeekBar shortHeaderSeekbar;
    @Bind(R.id.next_img)
    ImageView nextImg;
    @Bind(R.id.tv_comment_num)
    TextView commentNumTv;

    /**
     * Cursor for comment paging. "0" asks for the first page; after a non-empty response it holds
     * the id of the last comment shown.
     */
    private String lastId = "0";
    /**
     * Set by the pull-up handler. The next getShortAudioCommentList call consumes and clears it,
     * so only that one request appends.
     */
    private boolean isLoadMore = false;
    /**
     * Lowered by one each time the comment adapter reports that a reply was deleted.
     */
    private int songCommentCount = 0;
    /**
     * Handed to the comment adapter when it is built. Later changes go through
     * commentAdapter.getList().
     */
    private List<ShortAudioCommentBean.ConBean> commentList = new ArrayList<>();
    private ShortAudioCommentAdapter commentAdapter;
    /**
     * Pull-up container around the comment list. refreshComplete is called when a comment request
     * returns, which ends the load-more footer.
     */
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Start page taken from the intent. It is used when the enter type is not 0.
     */
    private int position = 0;
    /**
     * Cleared when a load-more page returns fewer than 20 clips. Nothing sets it back to true, so
     * no later page is requested.
     */
    private boolean hasMoreShortAudio = true;
    /**
     * Detail of the clip most recently returned by getDetail, replaced on each success. Share,
     * favourite, dislike, answer, reply and play actions act on it. It starts as a new empty bean.
     */
    private ShortAudioBean mShortAudioBean = new ShortAudioBean();
    private ScrollLayout mScrollLayout;
    /**
     * Clips backing the pages, in the same order as fragmentList, so a page index is also an index
     * here.
     */
    private List<ShortAudioBean> dataList = new ArrayList<>();
    /**
     * One page per entry in dataList. Clearing or removing entries here must match dataList to
     * keep the indexes aligned.
     */
    private List<ShortAudioPicFragment> fragmentList = new ArrayList<ShortAudioPicFragment>();
    /**
     * Kept in a field so unlikeShortAudio can call onPageSelected directly after removing a clip.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Message code for delayed playback. arg1 carries the page index to play.
     */
    private static final int MSG_PLAY_SHORT_AUDIO = 10001;
    /**
     * Static, so the answered state outlives this instance and is shared by all instances. 0 hides
     * the answer button, 1 shows "答" and any other value shows "已答".
     */
    private static int isAnswered = 0;
    /**
     * Touch-down point saved by onDown and compared with the lift point in onUp to detect a
     * horizontal swipe.
     */
    private int x;
    private int y;
    /**
     * Collapsed play bar. It fades and slides opposite to headLayout as the panel scrolls.
     */
    private View headPlayLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.short_audio_detail);
        // Fills the @Bind fields and connects the @OnClick handler. The steps after it touch those
        // views, so it must follow setContentView.
        ButterKnife.bind(this);
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
        headPlayLayout = findViewById(R.id.short_head_layout);
        // Read before initHeadView, initData and initView, because initView uses it as the start
        // page when the enter type is not 0.
        position = getIntent().getIntExtra("position", 0);
        // mShortAudioBean is still empty at this point, so the anchor-name title for type 1 cannot
        // apply yet. getDetail sets that title again once the data arrives.
        initHeadView();
        // initData runs before initView so that dataList is already set when initView builds one
        // page per clip.
        initData();
        initView();
    }

    /**
     * Sets the title by enter type. Type 1 uses the first anchor's name plus "的" plus the section
     * name, type 2 prefixes "我喜欢的", and the rest show the section name alone. It then restyles the
     * header colours and icons and makes the top-right image start a share.
     */
    private void initHeadView() {
        if (Constants.shortAudioEnterType == 1 && mShortAudioBean.getAnchorpersonList() != null && mShortAudioBean.getAnchorpersonList().size() > 0) {
            initHeader(mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonName() + "的" + Constants.shortAudioName);
        } else if (Constants.shortAudioEnterType == 2) {
            initHeader("我喜欢的" + Constants.shortAudioName);
        } else {
            initHeader(Constants.shortAudioName);
        }
        headLayout.setBackgroundColor(getResources().getColor(R.color.bg_short_audio));
        titleTxt.setTextColor(getResources().getColor(R.color.font_brown));
        backImg.setImageResource(R.drawable.icon_back_black);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_share_gray);
        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * Builds a share link from the current clip id and passes the logo, a title with the clip name
     * and the first anchor's id to the WeChat share helper. The anchor id stays empty when the
     * clip has no anchor. The type code 34 is the same one sent with comment and reply requests.
     * The callback records a SHARE action for the clip when a platform is picked.
     */
    private void share() {
        String authorId = "";
        if (mShortAudioBean.getAnchorpersonList() != null && mShortAudioBean.getAnchorpersonList().size() > 0) {
            authorId = mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonId();
        }
        String url = HttpClentLinkNet.UMENG_SHARE_IP + "/shortAudio?correlateId=" + mShortAudioBean.getId()
                + "&providerCode=13010&version=3.4.6&appCode=13010";
        PlayWxShareUtil.getInstance(ShortAudioActivity.this).share(url, mShortAudioBean.getShortAudioLogo(),
                "#喜欢听，超音速#" + mShortAudioBean.getShortAudioName(),
                "一分钟超短音频花样百出！耳朵能刷的更有料~", authorId, String.valueOf(mShortAudioBean.getId()), 34, new ShareUtil.OnPlatformClickListener() {
                    @Override
                    public void onPlatformClick() {
                        AppUserRecord.record(ShortAudioActivity.this, AppUserRecord.ActionType.SHARE,
                                String.valueOf(mShortAudioBean.getId()), "", AppUserRecord.ObjType.SHORTAUDIO);
                    }
                });
    }

    private void initData() {
        // For types other than 3 this shares the list object with Constants.shortAudioBeanList
        // rather than copying it. Adding, clearing or removing items on either one changes both.
        if (Constants.shortAudioEnterType != 3)
            dataList = Constants.shortAudioBeanList;
        else
            dataList.clear();
        // getStringExtra yields null when the intent has no "id"; the value is passed to getDetail
        // unchanged.
        String id = getIntent().getStringExtra("id");
        // Type 0 loads the detail only when the entry index is 0. For any other index, initView's
        // setCurrentItem fires onPageSelected, and that calls getDetail itself.
        if (Constants.shortAudioEnterType != 0 || Constants.shortAudioIndex == 0) {
            getDetail(id);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the start page, because this activity is reused for the clip the new intent
        // names.
        position = intent.getIntExtra("position", 0);
        initHeadView();
        if (Constants.shortAudioEnterType != 3)
            dataList = Constants.shortAudioBeanList;
        else
            dataList.clear();
        // Fragments must be cleared before initView runs again, or the new ones are appended after
        // the stale ones. POSITION_NONE then makes the pager drop the pages it already had.
        fragmentList.clear();
        // Reset the comment cursor so the new clip's comments start from the first page.
        lastId = "0";
        // Empties the pager now, while fragmentList is empty, before initView builds the new
        // pages.
        adapter.notifyDataSetChanged();
        String id = intent.getStringExtra("id");
        getDetail(id);
        // Each new intent adds another page-change listener and another scroll listener to the
        // same views, on top of the ones already there.
        initView();
    }

    /**
     * Requests one clip's detail. On success the clip becomes mShortAudioBean, the title is reset
     * for type 1, the comments are reloaded, the header views are refreshed and the answer button
     * is set from isAnswer. An error shows the server's description in a toast; a null result does
     * nothing beyond the base callback.
     */
    private void getDetail(String id) {
        new ShortAudioApi().getShortAudioDetail(this, id, new CallBack<ShortAudioObj>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultError(ShortAudioObj result) {
                super.onResultError(result);
                YToast.shortToast(ShortAudioActivity.this, result.getDes());
            }

            @Override
            public void onResultOk(ShortAudioObj result) {
                super.onResultOk(result);
                // Both the result and its object must be present; otherwise the screen keeps
                // showing the previous clip.
                if (result != null && result.getObject() != null) {
                    mShortAudioBean = result.getObject();
                    if (Constants.shortAudioEnterType == 1 && mShortAudioBean.getAnchorpersonList() != null && mShortAudioBean.getAnchorpersonList().size() > 0) {
                        initHeader(mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonName() + "的" + Constants.shortAudioName);
                    }
                    ShortAudioBean shortAudioBean = result.getObject();
                    // Clear the previous clip's comments before the new request, so they never
                    // show under this clip.
                    commentAdapter.getList().clear();
                    commentAdapter.notifyDataSetChanged();
                    // Must run after mShortAudioBean is replaced, because the request uses its id.
                    // lastId must already be "0" for a first page; onPageSelected and onNewIntent
                    // reset it before calling getDetail.
                    getShortAudioCommentList();
                    handleShortAudioDetail(shortAudioBean);
                    // Stored in the static field so that a tap on the answer button can decide
                    // whether to open the dialog and pass the state into it.
                    isAnswered = mShortAudioBean.getIsAnswer();
                    switch (mShortAudioBean.getIsAnswer()) {
                        case 0:
                            answerTxt.setVisibility(View.GONE);
                            break;
                        case 1:
                            answerTxt.setVisibility(View.VISIBLE);
                            answerTxt.setBackgroundResource(R.drawable.shape_corner_half_round_left_primary);
                            answerTxt.setText("答");
                            break;
                        default:
                            answerTxt.setVisibility(View.VISIBLE);
                            answerTxt.setBackgroundResource(R.drawable.shape_corner_half_round_left_gray);
                            answerTxt.setText("已答");
                            break;
                    }
                    // Type 3 has no list it received from the caller. The pager is built here from
                    // the one clip returned, and playback starts right away instead of after the
                    // delay in onPageSelected.
                    if (Constants.shortAudioEnterType == 3) {
                        dataList.add(result.getObject());
                        // dataList was cleared on entry for type 3, so this loop normally builds a
                        // single page for the clip just added.
                        for (int i = 0; i < dataList.size(); i++) {
                            ShortAudioPicFragment fragment = new ShortAudioPicFragment();
                            fragment.setData(dataList.get(i));
                            fragmentList.add(fragment);
                        }
                        // Setting the adapter again forces the pager to rebuild using the new
                        // fragments.
                        viewpager.setAdapter(adapter);
                        // Type 3 is passed so the player knows which list this clip came from.
                        MyPlayer.getInstance().playShortAudio(result.getObject(), dataList, 3);
                    }
                }
            }
        });
    }

    /**
     * Builds the pages from dataList, creates the comment adapter and the pull-up loader, installs
     * the pager adapter and the page listener, then jumps to the start page. The jump fires
     * onPageSelected only when the target differs from the page already shown, such as index 0
     * after setAdapter.
     */
    private void initView() {
        for (int i = 0; i < dataList.size(); i++) {
            ShortAudioPicFragment fragment = new ShortAudioPicFragment();
            fragment.setData(dataList.get(i));
            fragmentList.add(fragment);
        }
        // Each call builds a new comment adapter around the same commentList. It receives the
        // current user's id, whether that user is an anchor, and the type code 34.
        commentAdapter = new ShortAudioCommentAdapter(this, R.layout.short_audio_comment_item, commentList,
                UserInfo.getUser().getId(), UserInfo.isAnchor(), "34");
        commentAdapter.setiPlayVoice(new ShortAudioCommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent();
                // The adapter only forwards the URL; playback happens in whoever subscribes to
                // VoiceEvent.
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
        // Deleting a reply only lowers the counter. Deleting a top-level comment reloads the list
        // using the current lastId; isLoadMore is false then, so the result replaces the list.
        commentAdapter.setiDeleteCommentSuc(new ShortAudioCommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean bSecondComent) {
                if (bSecondComent) {
                    songCommentCount--;
                } else {
                    getShortAudioCommentList();
                }
            }
        });
        listView.setAdapter(commentAdapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout_short_audio);
        // Only pull-up is active. checkCanDoRefresh always returns false, so onRefreshBegin is
        // never reached.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more starts only when listView itself cannot scroll any further down.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                YLog.d("最后一条记录：" + lastId);
                // Set before the request so that the response appends to the list instead of
                // replacing it.
                isLoadMore = true;
                getShortAudioCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

            }
        });
        // getItem returns the pre-built fragments from fragmentList instead of creating new ones,
        // so a page's data is fixed when its fragment is built.
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes every page rebuild on notifyDataSetChanged. This is what
                // lets removals and list reloads show up in the pager.
                return POSITION_NONE;
            }
        };
        viewpager.setAdapter(adapter);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //滑到倒数第二页时继续加载
                if (Constants.shortAudioEnterType == 0 && hasMoreShortAudio && position == dataList.size() - 2 && currentPage == dataList.size() - 3) {
                    getShortAudioList(false);
                }
                // Must be updated after the check above, which compares against the page the user
                // left.
                currentPage = position;
                if (Constants.shortAudioEnterType != 0) {
                    // Type 0 records the page in shortAudioIndex, which unlikeShortAudio uses as
                    // the removal index. Other types record it in shortAudioPosition.
                    Constants.shortAudioPosition = position;
                } else
                    Constants.shortAudioIndex = position;
                ShortAudioBean bean = dataList.get(position);
                // Fills the header from the list entry at once. getDetail then refreshes it with
                // the server's copy.
                handleShortAudioDetail(bean);
                // Reset before getDetail, so the comment reload it triggers asks for the first
                // page of the new clip.
                lastId = "0";
                getDetail(bean.getId());
                // The 500 ms delay debounces fast swipes, so only the page the user stops on
                // starts playing.
                if (mHandler.hasMessages(MSG_PLAY_SHORT_AUDIO)) {
                    mHandler.removeMessages(MSG_PLAY_SHORT_AUDIO);
                }
                Message msg = new Message();
                msg.what = MSG_PLAY_SHORT_AUDIO;
                msg.arg1 = position;
                mHandler.sendMessageDelayed(msg, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewpager.addOnPageChangeListener(pageChangeListener);
        // The reload gesture exists only for type 0, the one type whose list is paged from the
        // server.
        if (Constants.shortAudioEnterType == 0) {
            //在第一页向右横滑时重新拉取列表
            viewpager.setOnViewpagerTouchListener(new InnerViewPager.OnViewpagerTouchListener() {
                @Override
                public void onDown(int dx, int dy) {
                    x = dx;
                    y = dy;
                }

                @Override
                public void onUp(int ux, int uy) {
                    // A horizontal swipe longer than 100 px to the right on page 0 reloads the
                    // whole list.
                    if (Math.abs(x - ux) > Math.abs(y - uy) && Math.abs(x - ux) > 100) {
                        if (currentPage == 0) {
                            if (x < ux) {
                                // true makes getShortAudioList replace the list and play its first
                                // clip.
                                getShortAudioList(true);

                            }
                        }
                    }
                }
            });
        }
        // Type 0 starts at the clip index it was given. Other types start at the intent's
        // position.
        if (Constants.shortAudioEnterType == 0)
            viewpager.setCurrentItem(Constants.shortAudioIndex);
        else
            viewpager.setCurrentItem(position);
        // At start the panel background is fully transparent. The scroll listener changes its
        // alpha from there.
        mScrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // The drawable is mutated so that changing its alpha does not affect other users of the
        // same resource.
        mScrollLayout.getBackground().mutate().setAlpha(0);
    }

    /**
     * Created during construction with that thread's looper, so playback requests run on the same
     * thread that posts them.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PLAY_SHORT_AUDIO:
                    int index = msg.arg1;
                    // Uses the index stored when the message was posted. If dataList shrinks
                    // before the message runs, get() can go out of range.
                    MyPlayer.getInstance().playShortAudio(dataList.get(index), dataList, Constants.shortAudioEnterType);
                    break;
                default:
                    break;

            }
            // Returning true marks the message as handled.
            return true;
        }

    });

    /**
     * Fills the header from one clip: the name, the formatted praise count, and both favourite
     * icons by whether isCollect is 1. When the clip has an anchor it also sets that name and a
     * round 24x24 avatar. The play-bar logo is always loaded at 36x36.
     */
    private void handleShortAudioDetail(ShortAudioBean bean) {
        nameTxt.setText(bean.getShortAudioName());
        numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getPraiseNum())));
        if (bean.getIsCollect() == 1) {
            favImg.setImageResource(R.drawable.ic_short_audio_fav_red);
            shortHeaderCollectIv.setImageResource(R.drawable.ic_short_audio_fav_white_solid);
        } else {
            favImg.setImageResource(R.drawable.ic_short_audio_fav_gray);
            shortHeaderCollectIv.setImageResource(R.drawable.short_audio_collect_white);
        }
        if (bean.getAnchorpersonList() != null && bean.getAnchorpersonList().size() > 0) {
            authorTxt.setText(bean.getAnchorpersonList().get(0).getAnchorpersonName());
            YPic.with(this).into(headImg).resize(24, 24).shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no).load(bean.getAnchorpersonList().get(0).getAnchorpersonPic());
        }
        YPic.with(this).into(playSamllImg).shape(YPic.Shape.CIRCLE).resize(36, 36).load(bean.getShortAudioLogo());

    }

    /**
     * Type 2 shows the header play icon and type 1 hides it. INVISIBLE keeps its space in the
     * layout. Other types are ignored.
     */
    @Subscribe
    public void onEvent(PlayUpdateEvent event) {
        if (event.getType() == 2) {
            headPlayImg.setVisibility(View.VISIBLE);
        } else if (event.getType() == 1) {
            headPlayImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Type 0 carries a newly posted comment. It is inserted at the top, the counter text goes up
     * by one and the list scrolls back to the first row.
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        if (event.getType() == 0) {
            commentAdapter.getList().add(0, event.getCommentBean());
            String oldNum = commentNumTv.getText().toString();
            // Assumes the counter text is a plain integer. Any other text makes Integer.valueOf
            // throw NumberFormatException.
            int newNum = Integer.valueOf(oldNum) + 1;
            commentNumTv.setText(String.valueOf(newNum));
            commentAdapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * When the event is flagged as comment playback and the current column id is "-7",
     * MyPlayer.play is called.
     */
    @Subscribe
    public void onEvent(VoiceEvent event) {
        if (event.isPlayCommented()) {
            if (Constants.curColumnId.equals("-7"))
                MyPlayer.getInstance().play();
        }
    }

    @Override
    public void onSongChange() {
        super.onSongChange();
    }

    /**
     * Passes playback progress to the current page and to the header seekbar as a percentage. For
     * example, position 30000 of total 60000 gives 50. A total of 0 skips the seekbar, so nothing
     * is divided by zero.
     */
    @Override
    public void onPosChange(int position, int total) {
        super.onPosChange(position, total);
        if (fragmentList.size() > 0)
            fragmentList.get(currentPage).setProgress(position, total);
        if (total > 0)
            shortHeaderSeekbar.setProgress(position * 100 / total);
    }

    @OnClick({R.id.tv_send, R.id.comment_layout, R.id.unlike_img, R.id.shortHeader_dropdownIv
            , R.id.shortHeader_play_btn, R.id.shortHeader_nextIv,
            R.id.shortHeader_collectIv, R.id.shortHeader_shareIv, R.id.next_img,
            R.id.answer_txt, R.id.author_layout, R.id.fav_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send://发布
                if (Constants.isLogin && Constants.userMode != null) {
                    // Hides the soft keyboard before the text is handed on.
                    InputMethodManager inputManager = (InputMethodManager) commentEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(commentEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    publishToServer(commentEdt.getText().toString());
                } else {
                    turnToLogin();
                }
                break;
            case R.id.comment_layout://输入框
                startReplyActivity();
                break;
            case R.id.unlike_img:
                unlikeShortAudio();
                break;
            case R.id.shortHeader_dropdownIv:
                // Toggles the comment panel between its open and closed states.
                mScrollLayout.showOrHide();
                break;
            case R.id.shortHeader_play_btn:
                // A service state of 1 is taken as playing, so the tap pauses. Any other state, or
                // no service instance, plays the current clip with the shared list.
                if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                    MyPlayer.getInstance().mPause();
                } else {
                    MyPlayer.getInstance().playShortAudio(mShortAudioBean, Constants.shortAudioBeanList, Constants.shortAudioEnterType);
                }
                break;
            case R.id.shortHeader_nextIv:
                // Moves to the next page unless this is the last one. For type 0 no toast is shown
                // there, because more clips may still load.
                if (currentPage < fragmentList.size() - 1) {
                    viewpager.setCurrentItem(currentPage + 1, true);
                } else {
                    if (Constants.shortAudioEnterType != 0)
                        YToast.shortToast(this, "已是最后一首");
                }
                break;
            case R.id.shortHeader_collectIv:
                if (Constants.isLogin && Constants.userMode != null) {
                    likeShortAudio();
                } else {
                    turnToLogin();
                }
                break;
            case R.id.shortHeader_shareIv:
                share();
                break;
            case R.id.next_img:
                if (currentPage < fragmentList.size() - 1) {
                    viewpager.setCurrentItem(currentPage + 1, true);
                } else {
                    if (Constants.shortAudioEnterType != 0)
                        YToast.shortToast(this, "已是最后一首");
                }
                break;
            case R.id.answer_txt:
                if (Constants.userMode != null) {
                    // Returns without a dialog while the answer state is 0, or while no clip id is
                    // known yet. Note that returning here leaves onClick entirely.
                    if (isAnswered == 0 || TextUtils.isEmpty(mShortAudioBean.getId()))
                        return;
                    YLog.d("答题情况：" + isAnswered);
                    AnswerFragment dialog = new AnswerFragment();
                    // The dialog reports its result back through getAnswerFragmentData on this
                    // activity.
                    dialog.setInfo(this, isAnswered, mShortAudioBean.getId());
                    dialog.show(getSupportFragmentManager(), "AnswerFragment");
                } else
                    turnToLogin();
                break;
            case R.id.author_layout:
                String authorId = "";
                if (mShortAudioBean.getAnchorpersonList() != null && mShortAudioBean.getAnchorpersonList().size() > 0) {
                    authorId = mShortAudioBean.getAnchorpersonList().get(0).getAnchorpersonId();
                }
                // When the clip has no anchor, an empty anchor id is passed.
                startActivity(new Intent(this, AnchorInfoDetailActivity.class).putExtra("anchorId", authorId));
                break;
            case R.id.fav_img:
                if (Constants.isLogin && Constants.userMode != null) {
                    likeShortAudio();
                } else {
                    turnToLogin();
                }
                break;
            default:
                break;
        }
    }

    private void unlikeShortAudio() {
        // For type 0, the disliked clip is removed from the shared list. Because dataList is the
        // same object, it shrinks too. The clip that moves into this slot is then selected by
        // hand. For other types, or with only one clip, the pager just advances.
        if (Constants.shortAudioEnterType == 0 && dataList.size() > 1) {
            Constants.shortAudioBeanList.remove(Constants.shortAudioIndex);
            // Removing the same index from fragmentList keeps the two lists aligned before the
            // pager is told to rebuild.
            fragmentList.remove(Constants.shortAudioIndex);
            adapter.notifyDataSetChanged();
            // After removal, shortAudioIndex points at the next clip. If the last clip was
            // removed, nothing is selected.
            if (currentPage < Constants.shortAudioBeanList.size())
                pageChangeListener.onPageSelected(Constants.shortAudioIndex);
            ShortAudioDeleteEvent event = new ShortAudioDeleteEvent();
            // onPageSelected sets shortAudioIndex to the value it was given, so the event still
            // carries the index of the removed clip.
            event.setIndex(Constants.shortAudioIndex);
            EventBus.getDefault().post(event);
        } else {
            // Non-type-0 screens move one page forward. On the last page ViewPager clamps the
            // index, so the page does not change.
            viewpager.setCurrentItem(currentPage + 1);
        }

        // The server call runs after the local removal, regardless of its result.
        new ShortAudioApi().unLikeShortAudio(this, mShortAudioBean.getId(), new CallBack<>(this));
    }

    /**
     * Sends the current isCollect value as the toggle flag. On success it flips the local state,
     * moves the user's favourite-short count and the praise count by one, updates both icons and
     * copies isCollect into matching entries of the shared list. Errors show the server's
     * description.
     */
    private void likeShortAudio() {
        new FavouriteApi().favouriteShortAudio(this, UserInfo.getUser().getId(), mShortAudioBean.getId(),
                String.valueOf(mShortAudioBean.getIsCollect()), new CallBack<BaseBean>(this) {
                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(ShortAudioActivity.this, result.getDes());
                        int praiseNum = mShortAudioBean.getPraiseNum();
                        // Toggles based on the state held before the request, since the current
                        // isCollect value is sent to the server.
                        if (mShortAudioBean.getIsCollect() == 1) {
                            Constants.userBean.getCon().getUserExtendInfo().setCollectShort(Constants.userBean.getCon().getUserExtendInfo().getCollectShort() - 1);
                            favImg.setImageResource(R.drawable.ic_short_audio_fav_gray);
                            shortHeaderCollectIv.setImageResource(R.drawable.short_audio_collect_white);
                            mShortAudioBean.setIsCollect(0);
                            praiseNum--;
                            mShortAudioBean.setPraiseNum(praiseNum);

                        } else {
                            Constants.userBean.getCon().getUserExtendInfo().setCollectShort(Constants.userBean.getCon().getUserExtendInfo().getCollectShort() + 1);
                            favImg.setImageResource(R.drawable.ic_short_audio_fav_red);
                            mShortAudioBean.setIsCollect(1);
                            shortHeaderCollectIv.setImageResource(R.drawable.ic_short_audio_fav_white_solid);
                            praiseNum++;
                            mShortAudioBean.setPraiseNum(praiseNum);
                        }
                        // Shows the raw count here, while handleShortAudioDetail passes it through
                        // ConvertUtils.getFormatNumString.
                        numTxt.setText(String.valueOf(praiseNum));
                        // Copy the new favourite state into the shared list by id, so the pages
                        // and the list screen stay in sync.
                        for (int i = 0; i < Constants.shortAudioBeanList.size(); i++) {
                            // Matches on the String id, so every entry in the shared list with
                            // this id is updated.
                            if (Constants.shortAudioBeanList.get(i).getId().equals(mShortAudioBean.getId())) {
                                Constants.shortAudioBeanList.get(i).setIsCollect(mShortAudioBean.getIsCollect());
                            }
                        }
                    }

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(ShortAudioActivity.this, result.getDes());
                    }
                });
    }

    /**
     * Loads one page of comments for mShortAudioBean after lastId, using type 34 and the user's
     * id. Whether the page appends or replaces depends on the flag captured when the request is
     * sent.
     */
    private void getShortAudioCommentList() {
        // Copies the flag into a final local that the callback can read, then clears the field at
        // once for the next request.
        final boolean loadMore = isLoadMore;
        isLoadMore = false;
        new ShortAudioCommentApi().getCommentList(this, mShortAudioBean.getId(),
                lastId, String.valueOf(34), UserInfo.getUser().getId(), new CallBack<ShortAudioCommentBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        // Ends the load-more footer even when the response is null, so the spinner
                        // does not stay.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onResultOk(ShortAudioCommentBean result) {
                        super.onResultOk(result);
                        ptrFrameLayout.refreshComplete();
                        if (result.getCurcount() != null) {
                            // When a count exists, the comment count is read from the des field.
                            commentNumTv.setText(result.getDes());
                        } else {
                            commentNumTv.setText("0");
                        }
                        // Load-more appends the page; any other load replaces the list. lastId
                        // becomes the id of the last comment, and an empty page leaves lastId as
                        // it was.
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            if (!loadMore)
                                commentAdapter.getList().clear();
                            commentAdapter.getList().addAll(result.getCon());
                            commentAdapter.notifyDataSetChanged();
                            lastId = commentAdapter.getList().get(commentAdapter.getList().size() - 1).getId();
                        }
                        // isLoadMore is reset as each request is sent, so only an empty load-more
                        // result shows this toast.
                        if (loadMore && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(ShortAudioActivity.this, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }
                });
    }

    /**
     * Opens the reply screen for the current clip with type 34, using a slide-in animation.
     * Without a login, the login screen opens instead.
     */
    private void startReplyActivity() {
        if (Constants.isLogin && Constants.userMode != null) {
            Intent intent = new Intent(this, ReplyActivity.class);
            /** 进入回复页面*/
            intent.putExtra("correlateId", String.valueOf(mShortAudioBean.getId()));
            intent.putExtra("type", String.valueOf(34));
            startActivity(intent);
            overridePendingTransition(R.anim.activity_open, 0);
        } else {
            turnToLogin();
        }
    }

    private void turnToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Shows a toast when the text is blank after trimming. getText().toString() never passes null
     * here.
     */
    public void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(this, "评论不能为空");
        }
    }

    /**
     * Called by AnswerFragment with the new state. Values 1 and 2 restyle the button. Any other
     * value changes only the static isAnswered.
     */
    @Override
    public void getAnswerFragmentData(int isAnswer) {
        isAnswered = isAnswer;
        if (isAnswer == 1) {
            answerTxt.setVisibility(View.VISIBLE);
            answerTxt.setBackgroundResource(R.drawable.shape_corner_half_round_left_primary);
            answerTxt.setText("答");
        } else if (isAnswer == 2) {
            answerTxt.setVisibility(View.VISIBLE);
            answerTxt.setBackgroundResource(R.drawable.shape_corner_half_round_left_gray);
            answerTxt.setText("已答");
        }
    }

    /**
     * Fetches the clip list for the current anchor and user. A refresh with a null list returns
     * early. Otherwise both branches post a ShortAudioLoadEvent carrying the received list, with
     * type 0 for a refresh and 1 for load-more.
     */
    private void getShortAudioList(boolean isRefresh) {
        new ShortAudioApi().getShortAudioList(this, UserInfo.getAnchorId(),
                UserInfo.getUser().getId(), new CallBack<ShortAudioListBean>(this) {
                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultOk(ShortAudioListBean result) {
                        super.onResultOk(result);
                        // A refresh replaces both lists and plays the first clip. Load-more
                        // appends and keeps the page the user is on.
                        if (isRefresh) {
                            if (result.getCon() == null)
                                return;
                            // Cleared and refilled in place. For type 0 dataList is the shared
                            // constant list, so the shared list changes too.
                            dataList.clear();
                            dataList.addAll(result.getCon());
                            fragmentList.clear();
                            for (int i = 0; i < result.getCon().size(); i++) {
                                ShortAudioPicFragment fragment = new ShortAudioPicFragment();
                                fragment.setData(result.getCon().get(i));
                                fragmentList.add(fragment);
                            }
                            adapter.notifyDataSetChanged();

                            if (result.getCon().size() > 0) {
                                MyPlayer.getInstance().playShortAudio(result.getCon().get(0), dataList, 0);
                                // Playback of the first clip starts at once. getDetail then loads
                                // its header and comments; the user is already on page 0 when a
                                // refresh is triggered.
                                getDetail(result.getCon().get(0).getId());
                            }
                            ShortAudioLoadEvent event = new ShortAudioLoadEvent();
                            event.setType(0);
                            event.setList(result.getCon());
                            EventBus.getDefault().post(event);
                        } else {
                            List<ShortAudioBean> list = result.getCon();
                            // A page size below 20 is treated as the end of the list. This assumes
                            // the server sends 20 items per page.
                            if (result.getCon() == null || result.getCon().size() < 20) {
                                hasMoreShortAudio = false;
                            }
                            if (result.getCon() != null && result.getCon().size() > 0) {
                                dataList.addAll(list);
                                for (int i = 0; i < result.getCon().size(); i++) {
                                    ShortAudioPicFragment fragment = new ShortAudioPicFragment();
                                    fragment.setData(result.getCon().get(i));
                                    fragmentList.add(fragment);
                                }
                                adapter.notifyDataSetChanged();
                                // Restores the page the user was on after the POSITION_NONE
                                // rebuild.
                                viewpager.setCurrentItem(currentPage);
                            }
                            ShortAudioLoadEvent event = new ShortAudioLoadEvent();
                            event.setType(1);
                            event.setList(result.getCon());
                            EventBus.getDefault().post(event);
                        }
                    }
                });
    }

    private ScrollLayout.OnScrollChangedListener mOnScrollChangedListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollProgressChanged(float currentProgress) {

            // Negative progress is ignored, so the bars keep their last position.
            if (currentProgress >= 0) {
                // Progress in 0..1 maps to alpha. For example, 0.5 gives about 127.
                float precent = 255 * currentProgress;
                if (precent > 255) {
                    precent = 255;
                } else if (precent < 0) {
                    precent = 0;
                }
                Log.e("toolbar", "toolbar scroll progress===" + currentProgress);
                // The panel and play-bar backgrounds fade out as progress rises. For example, 0.5
                // gives an alpha of 255 minus 127, which is 128.
                mScrollLayout.getBackground().mutate().setAlpha(255 - (int) precent);
                headPlayLayout.getBackground().mutate().setAlpha(255 - (int) precent);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headPlayLayout.getLayoutParams();
                // Both headers slide by 162 px in opposite directions. At progress 0 the play bar
                // sits at 0 and the title bar at -162. At progress 1 these are reversed.
                lp.topMargin = (int) (162 - currentProgress * 162) - 162;
                headPlayLayout.setLayoutParams(lp);
                // View.setAlpha expects 0..1, but precent here ranges from 0 to 255, so any value
                // from 1 upward is fully opaque.
                headLayout.setAlpha(precent);
                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
                // At 0.5 this gives -81, the same as the play bar's margin, so the two bars cross
                // halfway through the scroll.
                lp2.topMargin = (int) (currentProgress * 162) - 162;
                headLayout.setLayoutParams(lp2);

            }
        }

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // Dragging the panel to the EXIT state closes the screen.
            if (currentStatus.equals(ScrollLayout.Status.EXIT))
                ShortAudioActivity.this.finish();

        }

        @Override
        public void onChildScroll(int top) {
        }
    };

}
