/*
 * Shows one virtual radio channel, chosen by an integer id, and plays its program queue from the
 * channel's current offset. Requests go through IndexPresent, each tagged on a Message, and every
 * reply comes back through handleMessage, which branches on arg1. Flags such as refreshListen,
 * showPop, showCommentPop and isLoad carry intent from a request to its reply: a click that needs
 * data first sends a request, and the reply reopens the popup or restarts playback. The screen
 * also offers a channel-switch popup, a comment popup, a share/collect/like/report menu and a
 * sleep countdown shown in countDownTv.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.ShareModel;

import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.SimpleLoadMoreView;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.mvp.modle.radio.RadioContentEntity;
import com.calratra.radiopeanut.mvp.modle.radio.VirtualRadioHomeEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.second.adapter.VirtualListAdapter;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.OtherRadioListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.dialog.TimeSettingDialog;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class VirtualRadioDetailActivity extends BaseActivity<IndexPresent> implements CommentDialog.CommentClickListener {


    /**
     * Both extras are read back by getIntentData; a missing or zero id makes initData finish the
     * activity at once.
     */
    public static void launch(Context context, int id, String title) {
        Intent intent = new Intent(context, VirtualRadioDetailActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_title", title);
        context.startActivity(intent);
    }

    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    View loading;

    /**
     * Channel payload from the latest GET_CHANNEL reply; null until then, so every menu, share and
     * comment path returns early while it is unset.
     */
    VirtualRadioHomeEntity radioHomeEntity;
    private int mId;
    private String mChannelName;
    /**
     * Tags attached to presenter messages so handleMessage can tell replies apart; GET_LIST is
     * matched there but triggers no action.
     */
    private static final int GET_LIST = 272;
    private static final int GET_CHANNEL = 273;
    private static final int DEL_COLLECT = 274;
    private static final int ADD_COLLECT = 275;
    private static final int ADD_LIKE = 276;
    private static final int ADD_RADIOLIST = 277;
    private ImageManager mImageManager;

    private VirtualListAdapter mAdapter;
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    private boolean isPlay;
    /**
     * Counted in seconds: the countdown runnable decrements it once per second and formats it with
     * millsecondsToMinuteSecondStr.
     */
    private int time;//倒计时时间
    /**
     * Cursor taken from arg2 of each channel-list reply and sent back as max_id on the next list
     * request, but only when it is positive.
     */
    private int maxid;

    private boolean hadPlay;
    /**
     * Index into the program list of the item to start or highlight; -1 means none was found,
     * which keeps initPlayer from starting playback.
     */
    private int playingMusicPos;
    private CommentPopWindow commentPopWindow;

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so the tracker call in sendComment reports this content type.
        Constants.TRACK_CONTENT_TYPE = "音频";
    }

    private void getIntentData() {
        mId = getIntent().getIntExtra("extra_id", 0);
        mChannelName = getIntent().getStringExtra("extra_title");
    }

    /**
     * Playback queue rebuilt from the channel's program list by initPlayer and handed to
     * PlayManager.play.
     */
    List<Music> list = new ArrayList<>();

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @BindView(R.id.program_title)
    TextView programTitle;
    @BindView(R.id.showImg)
    RoundedImageView showImg;
    @BindView(R.id.playIcon)
    ImageView playIcon;
    @BindView(R.id.commentTv)
    TextView tvCommentNum;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.durationTv)
    TextView countDownTv;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_virtual_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        getIntentData();
        // With no usable id there is nothing to request, so the screen closes before any view
        // setup.
        if (mId == 0) {
            finish();
            return;
        }
        // Stays disabled until initPlayer finds this channel already playing or a player status
        // event arrives, so taps before the data loads are ignored.
        playIcon.setClickable(false);
        // Title-bar action opening the same share dialog as the share button; does nothing until
        // the channel data has arrived.
        final TitleBar.ImageAction action = new TitleBar.ImageAction(R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {
                if (radioHomeEntity == null) {
                    return;
                }
                showShareDialog(radioHomeEntity.getName(), radioHomeEntity.getImg(), radioHomeEntity.getDescription(), radioHomeEntity.getShare_url());
            }
        };
        titleBar.addAction(action);
        titleBar.setTitle(mChannelName);

        mAdapter = new VirtualListAdapter(1);

        mAdapter.setLoadMoreView(new SimpleLoadMoreView());

        // Placeholder the adapter shows when the channel's program list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_center, null);
        TextView tvTip = emptyView.findViewById(R.id.empty_text);
        tvTip.setText("暂无节目单");
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mImageManager = new ImageManager();
        // Loading state stays until the GET_CHANNEL reply calls stateMain.
        stateLoading();
        reqData();

    }

    /**
     * Other channels shown in the switch popup; paged, with page 1 replacing the contents and
     * later pages appended.
     */
    private List<RadioInfo> data;

    /**
     * Requests one page of other channels; listPage and maxid must already be set, since they are
     * read here rather than passed in.
     */
    private void reqListData() {
        CommonParam param = new CommonParam();
        param.put("page", listPage);
        if (maxid > 0) {
            param.put("max_id", maxid);
        }
        mPresenter.getVirtualList(Message.obtain(this, ADD_RADIOLIST), param);
    }


    /**
     * Page for the channel-list request; incremented by the popup's load-more callback.
     */
    private int listPage = 1;

    private OtherRadioListPopWindow listPopWindow;

    /**
     * Opens the channel-switch popup. Without data it sets showPop and requests page 1; the reply
     * clears showPop and calls back here, and showPop also blocks a second tap from sending a
     * duplicate request meanwhile.
     */
    private void showMusicPoPwindow() {
        if (showPop) {
            return;
        }
        if (data != null && data.size() > 0) {

            // Created once with the channel id current at that time; later opens pass the current
            // id through setData instead.
            if (listPopWindow == null) {
                listPopWindow = new OtherRadioListPopWindow(this, mId);
            }
            // The listener is reattached on every open and captures this activity's fields, so the
            // callbacks always see the current state.
            listPopWindow.setMusicItemListener(new OtherRadioListPopWindow.OtherRadioListener() {
                @Override
                public void loadMoreMusic() {
                    listPage++;
                    reqListData();
                }

                @Override
                public void onItemClick(RadioInfo info) {
                    listPopWindow.dismiss();
                    // Switching channel changes mId and reloads the whole screen; commentList is
                    // cleared so the next comment open fetches the new channel's comments rather
                    // than showing the old ones.
                    mId = info.id;
                    titleBar.setTitle(info.name);
                    reqData();
                    commentList = null;
                }
            });

            listPopWindow.setData(data, mId);
            listPopWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
            listPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
        } else {
            // Marks a pending open so the ADD_RADIOLIST reply reopens the popup, or the failure
            // path clears the flag.
            showPop = true;
            reqListData();
        }
    }

    /**
     * Dims the whole window while a popup is up; popups call it with 0.6 on show and 1 on dismiss.
     */
    protected void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0             此属性用于设置背景的可见度
        getWindow().setAttributes(lp);
    }

    /**
     * Guards comment-like requests so repeated taps send only one; cleared by the arg1 7 reply or
     * by any failed reply.
     */
    private boolean isLoad;

    /**
     * Fetches the channel by mId with GET_CHANNEL in arg1; handleMessage either refreshes the
     * whole screen or, when refreshListen is set, only rebuilds the player.
     */
    private void reqData() {
        Message message = Message.obtain(this);
        message.arg1 = GET_CHANNEL;
        CommonParam param = new CommonParam();
        param.put("id", mId);
        // Obtains a presenter if none is set yet, so the call below never runs on a null
        // presenter.
        if (mPresenter == null) {
            mPresenter = obtainPresenter();
        }
        mPresenter.reqVirtualRadioHome(message, param);
    }


    /**
     * True while a play tap is waiting for fresh channel data; makes the GET_CHANNEL reply skip
     * view updates and go straight to initPlayer, which clears it.
     */
    private boolean refreshListen;

    //设置倒计时
    private void setDownTime() {
        // A zero or negative countdown starts nothing.
        if (time <= 0) {
            return;
        }
        // Drops any pending tick so a new countdown does not run two chains that each decrement
        // time.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        // The runnable is built once and reads the time field on each tick, so setting time and
        // calling this again restarts the count from the new value.
        if (mRunnable == null) {
            if (countDownTv != null) {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (time > 0) {
                            if (countDownTv != null) {
                                countDownTv.setText(millsecondsToMinuteSecondStr(time));
                            }
                            // Decrements after displaying, so a countdown of 3 shows 00:03, 00:02,
                            // 00:01 and then hides the label on the fourth tick.
                            time--;
                            mWeakHandler.postDelayed(mRunnable, 1000);
                        } else {
                            // Ends the chain by not reposting; the label is hidden once time
                            // reaches 0.
                            countDownTv.setVisibility(View.GONE);
                        }
                    }
                };
            }
        }
        if (mWeakHandler == null) {
            mWeakHandler = new WeakHandler();
        }
        // Runs the first tick immediately instead of one second later.
        mWeakHandler.post(mRunnable);
    }

    /**
     * Treats the argument as seconds. The hour part appears only when it is nonzero, each part is
     * padded to two digits: 3725 gives hour 1, minute 125/60 = 2, second 5, so "01:02:05"; 59
     * gives "00:59".
     */
    public String millsecondsToMinuteSecondStr(int time) {
        String timeStr = "";
        int hour = time / 3600;
        if (hour > 0) {
            if (hour < 10) {
                timeStr = "0" + hour + ":";
            } else {
                timeStr = hour + ":";
            }
        }
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (minute < 10) {
            timeStr += "0" + minute + ":";
        } else {
            timeStr += minute + ":";
        }
        if (second < 10) {
            timeStr += "0" + second;
        } else {
            timeStr += second;
        }
        return timeStr;
    }

    /**
     * Page-1 comment list for the current channel; null means it must be fetched before the
     * comment popup can open.
     */
    CommentList commentList;
    private int mPage = 1;
    /**
     * Checked by the popup's load-more callback to skip paging; set to false whenever a page-1
     * comment reply arrives.
     */
    private boolean mIsReqFirst;

    @OnClick({R.id.share, R.id.list_item, R.id.comment_container, R.id.playIcon, R.id.timeImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playIcon:
                Log.e("tag", "-----------refresh " + refreshListen);
                // A refresh is already waiting for its reply, so further taps are ignored.
                if (refreshListen) {
                    return;
                }
                // Pausing is local; resuming instead refetches the channel so playback starts at
                // the channel's current offset.
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                    playIcon.setImageResource(R.mipmap.icon_play_pause);
                } else {
                    // Disabled until the reply or a status event re-enables it, so the refetch
                    // cannot be sent twice.
                    playIcon.setClickable(false);
                    refreshListen = true;
                    reqData();
                }
                break;
            case R.id.timeImg:
                TimeSettingDialog dialog = TimeSettingDialog.create(VirtualRadioDetailActivity.this);
                dialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                    @Override
                    public void onClick(int choosedTime) {
                        // The chosen duration is saved and given to PlayManager; 0 cancels the
                        // countdown, hides the label and, on this path, resumes playback if it is
                        // paused.
                        SPUtils.putAnyCommit("foshan_key_choose_music_time", choosedTime);
                        if (choosedTime != 0) {
                            PlayManager.setCountDownTime(choosedTime);
                            countDownTv.setVisibility(View.VISIBLE);
                            time = choosedTime;
                            setDownTime();
                        } else {
                            countDownTv.setVisibility(View.GONE);
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                            time = 0;
                            PlayManager.setCountDownTime(0);
                            if (PlayManager.isPause()) {
                                PlayManager.playPause();
                            }
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.share:
                if (radioHomeEntity == null) {
                    return;
                }
                showShareDialog(radioHomeEntity.getName(), radioHomeEntity.getImg(), radioHomeEntity.getDescription(), radioHomeEntity.getShare_url());
                break;
            case R.id.list_item:
                showMusicPoPwindow();
                break;
            case R.id.comment_container:
                showPoPwindow();
                break;
        }
    }

    /**
     * Pending flag for the channel-switch popup; see showMusicPoPwindow.
     */
    private boolean showPop;

    /**
     * Requests a page of comments for mId, tagged with 19 in arg1; refresh forces page 1,
     * otherwise the current mPage is sent. Does nothing before the channel data exists.
     */
    private void reqComments(final boolean refresh, long count, boolean isUiAsy) {
        if (radioHomeEntity == null) {
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + mId);
        if (refresh) {
            mPage = 1;
            commonParam.put("page", "" + mPage);
        } else {
            commonParam.put("page", "" + mPage);
        }
        commonParam.put("type", "30");
        commonParam.put("pcount", "" + count);
        Message message = Message.obtain(this);
        // handleMessage recognizes comment-list replies by this value in arg1.
        message.arg1 = 19;
        mPresenter.getCommentList(message, commonParam);
    }

    private int commentPos;

    protected void showCommentView(Comment comment) {
        if (radioHomeEntity == null) {
            return;
        }
        // Dialog created once and reused; initData resets it for each reply target.
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        // A null comment opens a new top-level comment with reply id -1L, which sendComment treats
        // as no reply; otherwise the comment's id and author name are passed.
        if (comment == null) {
            mCommentDlg.initData(mId, -1L, 30, 0);
        } else {
            mCommentDlg.initData(mId, comment.id, comment.user.name, 30, 0);
        }
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Pending flag for the comment popup while its first page loads; blocks repeat taps and is
     * cleared by the reply or a failure.
     */
    private boolean showCommentPop;

    private void showPoPwindow() {
        if (radioHomeEntity == null) {
            return;
        }
        if (showCommentPop) {
            return;
        }
        // First open with no comments only starts loading; the arg1 19 reply sees showCommentPop
        // and calls this method again to show the popup.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20, false);
            showCommentPop = true;
            return;
        }
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, null);
        }
        // Writing, replying, liking and paging from inside the popup all route back to this
        // activity, and login is required before the comment dialog opens.
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(final Comment comment) {
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentView(comment);
                } else {
                    LoginActivity.launch(VirtualRadioDetailActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(comment);
                        }
                    });
                }
            }

            @Override
            public void onBottomClick() {
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentView(null);
                } else {
                    LoginActivity.launch(VirtualRadioDetailActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(null);
                        }
                    });
                }
            }

            @Override
            public void loadMore() {
                // No further page is requested while mIsReqFirst is set.
                if (mIsReqFirst) {
                    return;
                }
                mPage++;
                reqComments(false, 20, false);
            }

            @Override
            public void like(final int position, int id) {
                // One like at a time; the arg1 7 reply clears isLoad.
                if (isLoad) {
                    return;
                }
                if (radioHomeEntity == null) {
                    return;
                }
                showLoading("处理中...");
                // Remembered so the reply can update the like on the same row.
                commentPos = position;
                isLoad = true;
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                mPresenter.addLikeComment(Message.obtain(VirtualRadioDetailActivity.this), commonParam);
            }

            @Override
            public void onRefresh() {
                mPage = 1;
                reqComments(true, 20, false);
            }
        });
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    @Override
    public void handleMessage(Message message) {
        // With what 1001 the payload in obj is consumed; any other value goes to the else branch,
        // which only resets flags and loading views.
        if (message.what == 1001) {
            if (GET_CHANNEL == message.arg1) {
                radioHomeEntity = (VirtualRadioHomeEntity) message.obj;
                // Play-tap refresh: only the player is rebuilt, and loading views and the
                // countdown are left as they are.
                if (refreshListen) {
                    initPlayer();
                    return;
                }
                loading.setVisibility(View.GONE);
                stateMain();

                // Restores a countdown still running in PlayManager from an earlier visit;
                // otherwise the stored choice is reset to 0.
                if (PlayManager.getCountDownTime() > 0) {
                    countDownTv.setVisibility(View.VISIBLE);
                    time = PlayManager.getCountDownTime();
                    setDownTime();
                } else {
                    SPUtils.putAnyCommit("foshan_key_choose_music_time", 0);
                }
                updateView();
                initPlayer();
            } else if (GET_LIST == message.arg1) {
                // nothing to do
            } else if (message.arg1 == ADD_COLLECT || message.arg1 == DEL_COLLECT) {
                // The reply does not carry the new state, so the local flag is flipped; for either
                // collect or uncollect the toast reads the flipped value.
                radioHomeEntity.is_faved = !radioHomeEntity.is_faved;
                if (radioHomeEntity.is_faved) {
                    shortToast("收藏成功");
                } else {
                    shortToast("取消收藏成功");
                }
            } else if (message.arg1 == ADD_LIKE) {
                radioHomeEntity.is_love = !radioHomeEntity.is_love;
                if (radioHomeEntity.is_love) {
                    shortToast("点赞成功");
                } else {
                    shortToast("取消点赞成功");
                }
            } else if (message.arg1 == ADD_RADIOLIST) {
                List<RadioInfo> radioInfos = (List<RadioInfo>) message.obj;
                // The cursor from arg2 is kept for the next list request.
                maxid = message.arg2;
                if (data == null) {
                    data = new ArrayList<>();
                }
                // Page 1 replaces the cached list instead of appending to it.
                if (listPage == 1) {
                    data.clear();
                }
                data.addAll(radioInfos);
                // A popup open was waiting for this data; showMusicPoPwindow now finds data and
                // shows it.
                if (showPop) {
                    showPop = false;
                    showMusicPoPwindow();
                }
                // If the popup is already up, it receives only this page: replaced on page 1,
                // appended otherwise.
                if (listPopWindow != null && listPopWindow.isShowing()) {
                    if (listPage == 1) {
                        listPopWindow.setData(radioInfos);
                    } else {
                        listPopWindow.addData(radioInfos);
                    }
                }
            }

            // Comment replies are checked by arg1 regardless of the branches above; the count
            // shown on the page is refreshed from each reply's total.
            if (message.arg1 == 19) {
                hideLoading();
                if (message.what == 1001) {
                    CommentList commentList = (CommentList) message.obj;
                    setCommentNum(commentList.total);
                    Log.d("comment_page", "rep:page=" + mPage);
                    // Only page 1 replaces the stored list; later pages go straight to the open
                    // popup.
                    if (mPage == 1) {
                        mIsReqFirst = false;
                        this.commentList = commentList;
                    }
                    // An open popup is reset on page 1 and extended on later pages; if it is
                    // closed but an open was pending, it is shown now.
                    if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                        commentPopWindow.setData(this.commentList);
                    } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                        commentPopWindow.addData(commentList);
                    } else if (showCommentPop) {
                        showCommentPop = false;
                        showPoPwindow();
                    }
                }
            } else if (message.arg1 == 13) {
                hideLoading();
                if (message.what == 1001) {
                    // The count is raised locally by one and a page-1 reload follows so the new
                    // comment appears.
                    radioHomeEntity.setCommentNum(radioHomeEntity.getCommentNum() + 1);
                    setCommentNum(radioHomeEntity.getCommentNum());
                    shortToast("评论成功");
                    reqComments(true, 20, false);
                } else {
                    shortToast((String) message.obj);
                }
            } else if (message.arg1 == 7) {
                // Like reply: isLoad is cleared and the remembered row's like is toggled in the
                // open popup; the message text is shown as a toast.
                hideLoading();
                isLoad = false;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(commentPos);
                }
                shortToast((String) message.obj);
            }
        } else {
            // Any reply other than 1001 clears the loading views and the flag belonging to its
            // request, so the matching button or popup can be used again.
            hideLoading();
            isLoad = false;
            if (GET_CHANNEL == message.arg1) {
                loading.setVisibility(View.GONE);
                // Re-enables the play button after a failed refresh, since initPlayer will not run
                // to clear refreshListen.
                if (refreshListen) {
                    refreshListen = false;
                    playIcon.setClickable(true);
                }
            } else if (message.arg1 == ADD_RADIOLIST) {
                showPop = false;
            } else if (message.arg1 == 19) {
                showCommentPop = false;
            }
        }
    }

    /**
     * Applies image, comment count and title from the loaded channel.
     */
    private void updateView() {
        if (radioHomeEntity == null) {
            return;
        }
        mImageManager.ShowImage(radioHomeEntity.getImg(), showImg);
        setCommentNum(radioHomeEntity.getCommentNum());
        titleBar.setTitle(radioHomeEntity.getName());
    }

    /**
     * Writes the count into the entity as well as the view, so radioHomeEntity must already be
     * set.
     */
    public void setCommentNum(long num) {
        radioHomeEntity.setCommentNum(num);
        CommonUtil.setTagNum(tvCommentNum, num);
    }

    /**
     * Rebuilds the queue from the channel's program list, decides which item plays and from what
     * offset, and starts playback unless this channel is already playing. Resets isPlay and
     * playingMusicPos first so an earlier channel's state cannot carry over.
     */
    private void initPlayer() {
        list.clear();
        playingMusicPos = -1;
        isPlay = false;
        List<RadioContentEntity> programList = radioHomeEntity.getProgram();
        // Wraps the channel offset into one full cycle: playing_second 4000 with duration_sum 3600
        // gives 400; a zero sum leaves the offset unwrapped.
        long startTime = radioHomeEntity.playing_second;
        if (radioHomeEntity.duration_sum > 0) {
            startTime = startTime % radioHomeEntity.duration_sum;
        }
        if (programList != null && programList.size() > 0) {
            int i = -1;
            for (RadioContentEntity content : programList) {
                i++;
                // Matches the player's id against mId followed by the content id as text, e.g.
                // channel 12 and content 5 give "125"; a match marks the item as already playing.
                if (PlayManager.isPlaying() && PlayManager.getPlayingId().equals(mId + "" + content.id)) {
                    playingMusicPos = i;
                    playIcon.setClickable(true);
                    isPlay = true;
                    hadPlay = true;
                    playIcon.setSelected(true);
                    content.setBeSelected(true);
                    programTitle.setText(content.getTitle());
                } else {
                    // An item flagged playing by the server sets the start index and replaces the
                    // wrapped channel offset with its own playing_sec.
                    if (content.playing) {
                        startTime = content.playing_sec;
                        playingMusicPos = i;
                        programTitle.setText(content.getTitle());
                    }
                }
                // Every program item enters the queue, whether or not it is the one to play.
                Music info = new Music();
                info.image = radioHomeEntity.getImg();
                info.type = 6;
                info.id = content.id;
                info.url = content.getUrl();
                info.title = content.getTitle();
                info.contentid = mId;
                list.add(info);
            }
        }

        // Playback starts only when the queue is not empty, a start item is known and nothing from
        // this channel is already playing. The offset is converted from seconds to milliseconds for seekTo.
        if (list.size() > 0 && !isPlay && playingMusicPos >= 0) {
            radioHomeEntity.getProgram().get(playingMusicPos).setBeSelected(true);
            PlayManager.play(playingMusicPos, list, radioHomeEntity.getContentid());
            PlayManager.seekTo((int) startTime * 1000);
            playIcon.setImageResource(R.mipmap.icons_suspend);
        }
        // The list is always refreshed and scrolled to the chosen item.
        mAdapter.setNewData(radioHomeEntity.getProgram());
        mRecyclerView.scrollToPosition(playingMusicPos);
        // Clears the play-tap refresh flag so the next tap can trigger another refresh.
        refreshListen = false;
    }

    /**
     * Toggles the collected state; isFastClick drops rapid repeats, and a logged-out user is sent
     * to login with nothing resumed afterwards.
     */
    public void collectClick() {
        if (isFastClick()) {
            return;
        }
        if (LoginManager.getInstance().isLoginValid()) {
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", mId);
            commonParam.put("type", 53);
            // The current flag chooses the request; handleMessage flips it when either reply
            // arrives.
            if (radioHomeEntity.is_faved) {
                //取消收藏
                mPresenter.delCollect(Message.obtain(this, DEL_COLLECT), commonParam);
            } else {
                mPresenter.addCoolect(Message.obtain(this, ADD_COLLECT), commonParam);
            }
        } else {
            LoginActivity.launch(VirtualRadioDetailActivity.this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context content) {

                }
            });
        }
    }

    /**
     * Sends a like for the channel; the reply flips is_love and toasts the new state.
     */
    public void likeClick() {
        if (LoginManager.getInstance().isLoginValid()) {
            CommonParam commonParam = new CommonParam();
            commonParam.put("cid", mId);
            commonParam.put("type", 25);
            mPresenter.addLike(Message.obtain(this, ADD_LIKE), commonParam);
        } else {
            LoginActivity.launch(this);
        }
    }

    ShareDialog mShareDialog;

    protected void showShareDialog(final String title, final String img, final String desc, final String shareUrl) {
        if (radioHomeEntity == null) {
            return;
        }
        // Dialog is built once; later opens only refresh its collect and like states.
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 5, radioHomeEntity.is_faved ? 1 : 0, radioHomeEntity.is_love ? 1 : 0);
        } else {
            mShareDialog.setStatus(radioHomeEntity.is_faved ? 1 : 0, radioHomeEntity.is_love ? 1 : 0);
        }

        String descText = desc;
        String titleText = title;
        //如果share_desc为null，把title赋值给share_desc
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            descText = title;
            titleText = title;
        } else if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            descText = desc;
            titleText = desc;
        }
        final String shareDesc = descText;
        final String shareTitle = titleText;

        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                // Each menu entry closes the dialog first; collect, like, time and report are
                // handled here, and any other value is passed to ShareManager as a platform name.
                mShareDialog.dismiss();
                if (platform.equals("collect")) {
                    collectClick();
                    return;
                }
                if (platform.equals("like")) {
                    likeClick();
                    return;
                }
                if (platform.equals("time")) {
                    TimeSettingDialog dialog = TimeSettingDialog.create(VirtualRadioDetailActivity.this);
                    dialog.setOnClickSettingTimeListener(new TimeSettingDialog.OnClickSettingTimeListener() {
                        @Override
                        public void onClick(int choosedTime) {
                            SPUtils.putAnyCommit("foshan_key_choose_music_time", choosedTime);
                            if (choosedTime != 0) {
                                PlayManager.setCountDownTime(choosedTime);
                                countDownTv.setVisibility(View.VISIBLE);
                                time = choosedTime;
                                setDownTime();
                            } else {
                                countDownTv.setVisibility(View.GONE);
                                time = 0;
                                PlayManager.setCountDownTime(0);
                            }
                        }
                    });
                    dialog.show();
                    return;
                }
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(VirtualRadioDetailActivity.this, 11, mId + "");
                    } else {
                        LoginActivity.launch(VirtualRadioDetailActivity.this);
                    }
                    return;
                } else {
                    // Each platform asks the provider for its own model; descriptions are cut to
                    // at most 140 characters.
                    ShareManager shareManager = new ShareManager(VirtualRadioDetailActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setText(shareDesc + shareUrl);
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setImageUrl(img);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            // A dedicated share image wins when present; otherwise the channel
                            // image is used.
                            if (TextUtils.isEmpty(radioHomeEntity.share_image)) {
                                shareModel.setImageUrl(img);
                            } else {
                                shareModel.setImageUrl(radioHomeEntity.share_image);
                            }
                            //微信小程序跳转地址
                            shareModel.setXcxUrl(radioHomeEntity.xcx_url);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(img);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            shareModel.setShareUrl(shareUrl);
                            shareModel.setImageUrl(img);
                            shareModel.setImageUri("");
                            return shareModel;
                        }

                        @Override
                        public String copy() {
                            return shareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(radioHomeEntity.getName());
                            shareModel.setShareUrl(radioHomeEntity.getShare_url());
                            shareModel.setImageUri(radioHomeEntity.getImg());
                            shareModel.model = 15;
                            return shareModel;
                        }
                    });
                    shareManager.shareTo(platform);
                }
            }
        });
        mShareDialog.show();
    }

    /**
     * Last playing state seen, so repeated status events with the same state are ignored.
     */
    private boolean nowStatu;

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        Log.e("tag", "----------status ");
        // Ignores events that do not change the state; since the flag starts false, a first
        // non-playing event is dropped.
        if (event.isPlaying() == nowStatu) {
            return;
        }
        nowStatu = event.isPlaying();
        playIcon.setClickable(true);
        programTitle.setText(PlayManager.getPlayingMusic().getTitle());
        if (!event.isPlaying()) {
            playIcon.setImageResource(R.mipmap.icon_play_pause);
        } else {
            playIcon.setImageResource(R.mipmap.icons_suspend);
        }

    }

    /**
     * Playback error signal on tag "10": toasts and switches the icon back to its play image.
     */
    @Subscriber(tag = "10")
    public void onEvent(String str) {
        shortToast("播放出错");
        playIcon.setImageResource(R.mipmap.icon_play_pause);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown chain so it does not keep running after the screen is gone.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
        mWeakHandler = null;
        if (mAdapter != null) {
            mAdapter.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    CommentDialog mCommentDlg;

    /**
     * Posts the comment with 13 in arg1, which handleMessage uses to bump the count and reload. A
     * replyId of -1 omits replyId from the request.
     */
    @Override
    public void sendComment(String content, long replyId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mId);
        commonParam.put("content", content);
        // -1 is the value showCommentView passes for a new comment.
        if (replyId != -1) {
            commonParam.put("replyId", replyId);
        }
        commonParam.put("type", 30);
        commonParam.put("bsid", radioHomeEntity.getId());
        Message message = Message.obtain(this);
        message.arg1 = 13;
        showLoading();
        mPresenter.sendComment(message, commonParam);

        // The request is already sent; any exception while collecting tracker data is caught so it
        // does not affect the comment.
        try {
            String commentType = "直接评论";
            String quote_id = "";
            String quote_text = "";
            String comment_user_id = "";
            if (replyId > 0) {
                Comment comment = commentList.data.get(commentPos);
                commentType = "引用评论";
                quote_id = comment.id + "";
                quote_text = comment.content;
                comment_user_id = comment.user.userid + "";
            }
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> labelNamesList = new ArrayList<>();
            BytedanceTrackerUtil.sendComment(commentType, radioHomeEntity.getName(), radioHomeEntity.getId() + "", Constants.TRACK_CONTENT_TYPE,
                    list, labelNamesList, "", "", content, quote_id, quote_text, comment_user_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK so QQ callbacks reach the shared QQ listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }


    /**
     * Share-completed event on tag "17": records a share of the current channel; the event's own
     * string is not used.
     */
    @Subscriber(tag = "17")
    public void onShareEvent(String id) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", mId);
        commonParam.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), commonParam);
    }
}
