/*
 * Shows one short-audio comment as a list header and its replies in a paged ListView, and lets the
 * user reply, like the header comment and play its voice clip. onCreate binds views, then initView
 * reads the comment, audio and reply ids from the Intent and calls getSecondComment, whose
 * callback fills both the header and the reply list and advances the lastId cursor that load-more
 * sends. Pull-down resets that cursor through getFirstSecondComments. Replies go through
 * publishToServer, aimed at the header comment or at a list reply depending on commentObj, which
 * onClick and the EventBus onEvent set. finish hands the changed reply count back as the activity
 * result.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioSecondCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.ShortAudioGetSecondEvent;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoEvent;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.RichText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 评论详情：头部显示被回复的评论，列表显示它的回复
 */

public class SecondaryCommentActivity extends AppActivity implements View.OnClickListener {

    /**
     * After initView this list holds headView as its first row, so row 0 of the ListView is the
     * header comment and replies start at row 1.
     */
    @Bind(R.id.secondary_comment_activity_list)
    ListView listView;

    /**
     * Visibility is recomputed after each loaded page that carries a list and after each
     * successful send.
     */
    @Bind(R.id.no_comment_tv)
    TextView noCommentTv;

    private View headView;
    private RelativeLayout headRL;

    /**
     * The first three come from Intent extras of the same names in initView; replyId may be null,
     * which turns off the auto-scroll in getSecondComment.
     */
    private String replyCommentId, correlateId, isAnchorperson, replyId;//评论id,音频id,是否是主播、要定位的回复id
    private String replyUserName, replyUserId;//被回复人的name和id
    /**
     * Set by onEvent and copied into the replyContent of the bean added locally after a successful
     * send.
     */
    private String contentTwo;//被回复的列表评论内容

    @Bind(R.id.tv_send)
    TextView sendTv;
    @Bind(R.id.et_input)
    EditText inputEt;
    @Bind(R.id.ll_comment_input_bottom)
    LinearLayout inputBottom;
    @Bind(R.id.iv_write_comment)
    ImageView writeIv;

    private ImageView headImg;
    private TextView nameTv;
    private LinearLayout priseLL;
    private TextView priseNumTv;
    private ImageView priseIv;
    private RichText firstCommentTxt;
    private AtMostGridView firstCommentImg;
    private TextView firstCommentVoice;
    private TextView timeTv;
    private LinearLayout replyLL;
    private TextView replyNumTv;
    private TextView replyTv;

    /**
     * isPrise is 1 when the current user has liked the header comment, parsed from replyInfoBean
     * on each load; priseCount is the header's like count from the last load.
     */
    private int isPrise;
    private int priseCount;

    /**
     * True makes the next successful load clear both lists before appending; load-more sets it
     * false and only getFirstSecondComments sets it back to true.
     */
    private boolean isRefresh = true;
    private PtrClassicFrameLayout ptrFrameLayout;


    boolean isOpened = false;

    /**
     * Passed unchanged to the adapter, the list request and the send request.
     */
    private String type = "34";
    /**
     * Becomes true after the first auto-scroll to replyId, so later pages and refreshes do not
     * scroll again.
     */
    private boolean isSmooth = false;
    /**
     * Header comment from the latest successful load, null before it; tv_send takes the reply
     * target from it when commentObj is 1, and sendPraise reads its id.
     */
    private ShortAudioSecondCommentBean.ReplyInfoBean replyInfoBean;
    /**
     * Author of the list reply chosen in onEvent; used as the send target when commentObj is not 1
     * or replyInfoBean is still null.
     */
    private String replyUserIdTwo = null;
    private String replyUserNameTwo = null;
    /**
     * Id of the list reply being answered, sent with publishToServer; tapping the header row sets
     * it to null so the send is attached only to the header comment.
     */
    private String beReplyCommentId;//回复id
    /**
     * Paging cursor: id of the last item in the adapter list, sent as the start point of the next
     * page; "0" asks for the first page.
     */
    private String lastId = "0";
    /**
     * Create time of the same last item, updated and reset together with lastId.
     */
    private String lastReplyTime = "";
    private boolean bCheckingState = false;

    //回传给SongActivity的评论数
    private int songCommentCount = 0;

    /**
     * Player for voice clips; stopVoice releases and nulls it, and playVoice creates a new one
     * when it finds null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 0代表停止状态，1代表准备中，2代表播放中
     */
    private int mediaState = 0;

    /**
     * Built from secondaryList in initView; its getList() supplies the last id for paging and
     * receives each reply sent from this screen at position 0.
     */
    private SSecondaryCommentAdapter secondaryCommentAdapter;
    private IPlayVoice iPlayVoice;
    private IDeleteCommentSuc iDeleteCommentSuc;

    /**
     * URL last handed to the player; together with mediaState 1 it lets playVoice ignore a repeat
     * tap on a clip that is still preparing.
     */
    private String currentVoiceUrl = "";
    /**
     * Reset to 1 after each successful send, so the next send goes to the header comment unless
     * onEvent picks a reply again.
     */
    private int commentObj = 1;//回复对象，1回复头部评论，2回复列表中的评论
    /**
     * Collects every reply loaded since the last refresh; the empty-state check and the replyId
     * search read it.
     */
    private List<ShortAudioSecondCommentBean.ConBean> secondaryList = new ArrayList<>();

    /**
     * Set when tapping the header voice clip paused the main player; the completion listener in
     * playVoice resumes that player only while this is true, then clears it.
     */
    private boolean bPauseByCommentListern = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Binding must come before initView, which uses the bound inputEt, sendTv and listView
        // straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_comment);
        ButterKnife.bind(this);
        initHeadView();
        initView();
    }

    private void initHeadView() {
        // initHeader sets up the inherited title bar; titleTxt and backImg are then recoloured to
        // white for this screen.
        initHeader("评论详情");
        titleTxt.setTextColor(getResources().getColor(R.color.white));
        backImg.setImageResource(R.drawable.icon_back_white);
    }

    private void initView() {
        // Inflates the header comment layout, wires input, paging and click handlers, then starts
        // the first load; the extras are read before the adapter is built because it takes
        // correlateId.
        headView = LayoutInflater.from(this).inflate(R.layout.secondary_comment_head, null);
        headRL = (RelativeLayout) headView.findViewById(R.id.secondary_comment_rl);
        headImg = (ImageView) headView.findViewById(R.id.userHead_img);
        nameTv = (TextView) headView.findViewById(R.id.userName_tv);
        priseLL = (LinearLayout) headView.findViewById(R.id.prise_ll);
        priseNumTv = (TextView) headView.findViewById(R.id.tv_prise_num);
        priseIv = (ImageView) headView.findViewById(R.id.prise_iv);
        firstCommentTxt = (RichText) headView.findViewById(R.id.content_tv);
        firstCommentImg = (AtMostGridView) headView.findViewById(R.id.photo_gridview);
        firstCommentVoice = (TextView) headView.findViewById(R.id.voice_tv);
        timeTv = (TextView) headView.findViewById(R.id.time_tv);
        replyLL = (LinearLayout) headView.findViewById(R.id.reply_ll);
        replyNumTv = (TextView) headView.findViewById(R.id.reply_num_tv);
        replyTv = (TextView) headView.findViewById(R.id.reply_tv);

        inputEt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the input is non-empty; text of only spaces still
                // enables it, and publishToServer rejects that case after trimming.
                if (TextUtils.isEmpty(s.toString())) {
                    sendTv.setEnabled(false);
                    sendTv.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    sendTv.setEnabled(true);
                    sendTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        replyCommentId = getIntent().getStringExtra("replyCommentId");
        correlateId = getIntent().getStringExtra("correlateId");
        replyId = getIntent().getStringExtra("replyId");

        // Added before setAdapter below, the order ListView requires on older platform versions
        // for header views.
        listView.addHeaderView(headView);

        secondaryCommentAdapter = new SSecondaryCommentAdapter(this, secondaryList, correlateId, UserInfo.isAnchor(), type);

        // The header voice clip calls this hook, which plays the URL in this activity's own
        // MediaPlayer.
        setiPlayVoice(new IPlayVoice() {
            @Override
            public void play(String voiceUrl) {
                playVoice(voiceUrl);
            }
        });

        secondaryCommentAdapter.setiDeleteCommentSuc(new SSecondaryCommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean bSecondComent) {
                // A deleted nested reply only lowers the count that finish returns; any other
                // delete calls getSecondComment again with the current lastId and isRefresh.
                if (bSecondComent) {
                    --songCommentCount;
                } else {
                    getSecondComment();
                }
            }
        });
        headRL.setOnClickListener(this);
        priseLL.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        listView.setAdapter(secondaryCommentAdapter);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Pull-down reloads from the first page and pull-up fetches the page after lastId; each is
        // allowed only when listView can no longer scroll in that direction.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView,
                        footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                YLog.d("最后一条记录：" + lastId);
                // Cleared so the result is appended to the loaded replies and an empty page shows
                // the no-more-data toast.
                isRefresh = false;
                getSecondComment();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFirstSecondComments();
            }
        });
        // The first load runs with isRefresh true and lastId "0" from the field defaults.
        getSecondComment();
    }

    @Override
    @OnClick({R.id.ll_comment_input_bottom})
    public void onClick(View v) {
        // Handles the header row, the send button, the bottom bar and the like button; the header
        // row, like and send listeners are set in initView, the bar's through the binder.
        switch (v.getId()) {
            case R.id.secondary_comment_rl:
                if (UserInfo.isLogin()) {

                    // Aims the input at the header comment: clearing beReplyCommentId and setting
                    // commentObj to 1 makes the next send use replyInfoBean's author.
                    inputEt.setHint("回复 :");
                    inputEt.setVisibility(View.VISIBLE);
                    inputEt.setFocusable(true);
                    inputEt.setFocusableInTouchMode(true);
                    inputEt.requestFocus();

                    InputMethodManager inputManager = (InputMethodManager) inputEt.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(inputEt, 0);

                    beReplyCommentId = null;
                    commentObj = 1;
                } else {
                    toLogin();
                }
                break;
            case R.id.tv_send:
                if (Constants.isLogin) {
                    if (Constants.userMode != null) {
                        InputMethodUtils.hide(this);
                        // The header comment is the target only when commentObj is 1 and a load
                        // has produced replyInfoBean; otherwise the reply picked in onEvent is
                        // used, whose ids stay null if none was picked.
                        if (commentObj == 1 && replyInfoBean != null) {
                            replyUserId = replyInfoBean.getReplyUserId();
                            replyUserName = replyInfoBean.getReplyUserName();
                            publishToServer(inputEt.getText().toString(), replyUserId, replyUserName);
                        } else {
                            replyUserId = replyUserIdTwo;
                            replyUserName = replyUserNameTwo;
                            publishToServer(inputEt.getText().toString(), replyUserId, replyUserName);
                        }
                    } else {
                        toLogin();
                    }
                } else {
                    toLogin();
                }
                // Runs on every press of send, logged in or not, undoing the hide done when the
                // bottom bar was tapped.
                writeIv.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_comment_input_bottom:
                if (UserInfo.isLogin()) {
                    writeIv.setVisibility(View.GONE);
                } else {
                    toLogin();
                }
                break;
            case R.id.prise_ll:
                // Login is judged here by a null user id.
                if (UserInfo.getUser().getId() == null) {//没有登录跳转到登录界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    YLog.d("点赞事件" + isPrise);
                    // Only the icon and shown count change locally, e.g. a count of 4 shows 5; the
                    // icons are bounded at two thirds of their size, e.g. 60x60 becomes 40x40, and
                    // the reload after sendPraise redraws both from the server.
                    if (isPrise == 0) {//没有点赞
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                        priseIv.setImageDrawable(drawable);
                        priseNumTv.setText(String.valueOf(priseCount + 1));
                    } else {//已经点赞 取消赞
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                        priseIv.setImageDrawable(drawable);
                    }
                    sendPraise();
                }
                break;
        }
    }

    //回复列表中的评论
    @Subscribe
    public void onEvent(ShortAudioGetSecondEvent event) {
        // Called through EventBus when a list reply is chosen for answering; the hint shows its
        // author, or an anonymous label when the name is empty.
        String name = event.getComment().getDiscussantName();

        if (StringUtils.isNotEmpty(name)) {
            inputEt.setHint("回复  " + name + ":");
        } else {
            inputEt.setHint("回复  " + "匿名用户" + ":");
        }
        inputEt.setVisibility(View.VISIBLE);
        inputEt.setFocusable(true);
        inputEt.setFocusableInTouchMode(true);
        inputEt.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) inputEt.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputEt, 0);

        // Keeps the reply's author, id and content for publishToServer and for the bean added
        // after a successful send; commentObj 2 then makes send use these.
        replyUserIdTwo = event.getComment().getDiscussantId();
        replyUserNameTwo = event.getComment().getDiscussantName();
        beReplyCommentId = event.getComment().getId();
        contentTwo = event.getComment().getContent();

        commentObj = 2;
    }


    /**
     * Reloads the replies from the first page. Both cursors must be reset before the request, or
     * the reload would continue from the old last item.
     */
    private void getFirstSecondComments() {
        // isRefresh true makes the callback clear both lists before it appends the first page.
        isRefresh = true;
        lastId = "0";
        lastReplyTime = "";
        getSecondComment();
    }

    //获取评论及其回复列表
    private void getSecondComment() {
        // Requests the page after lastId for replyCommentId; the same callback serves the first
        // load, pull-down, load-more and the reload after a like.
        ShortAudioCommentApi api = new ShortAudioCommentApi();

        api.getSecondCommentList(this, replyCommentId, correlateId,
                UserInfo.getUser().getId(), UserInfo.isAnchorPerson(), lastId, type,
                new CallBack<ShortAudioSecondCommentBean>(SecondaryCommentActivity.this) {
                    @Override
                    public void onResultOk(ShortAudioSecondCommentBean result) {
                        super.onResultOk(result);
                        // Ends the pull indicator before the data is handled, for both refresh and
                        // load-more.
                        ptrFrameLayout.refreshComplete();
                        // A refresh replaces the list: both copies are cleared so the new first
                        // page is not appended to the old one.
                        if (isRefresh) {
                            secondaryCommentAdapter.getList().clear();
                            secondaryList.clear();
                        }

                        if (result.getCon() != null) {
                            // Each page is appended to the adapter list and to secondaryList, and
                            // the empty-state check and scroll search use secondaryList.
                            secondaryCommentAdapter.getList().addAll(result.getCon());
                            secondaryList.addAll(result.getCon());
                            // When con is null this block is skipped and noCommentTv keeps its
                            // previous visibility.
                            if (secondaryList.size() == 0) {
                                noCommentTv.setVisibility(View.VISIBLE);
                            } else {
                                noCommentTv.setVisibility(View.GONE);
                            }
                        }
                        secondaryCommentAdapter.notifyDataSetChanged();

                        //自动滚动到子评论的位置
                        if (replyId != null && !isSmooth) {//replyId由上一个页面传入
                            // Searches only the pages loaded so far; if replyId sits on a later
                            // page, the search runs again after each load-more until it is found.
                            for (int i = 0; i < secondaryList.size(); i++) {
                                String replyid = secondaryList.get(i).getId();
                                if (replyid.equals(replyId)) {
                                    int position = 0;
                                    position = i;
                                    listView.smoothScrollToPosition(position);
                                    isSmooth = true;
                                    break;
                                }
                            }
                        }

                        //每次加载获取最后一条数据的id
                        if (secondaryCommentAdapter.getList().size() > 0) {
                            // lastId is left unchanged when the list is empty, e.g. after a
                            // refresh with no replies it keeps "0" from getFirstSecondComments.
                            lastId = secondaryCommentAdapter.getList().get(secondaryCommentAdapter.getList().size() - 1).getId();
                            lastReplyTime = secondaryCommentAdapter.getList().get(secondaryCommentAdapter.getList().size() - 1).getCreateTime();
                        }


                        // Every successful load redraws the header from replyInfo, including its
                        // like state, so the reload after sendPraise shows what the server holds.
                        replyInfoBean = result.getReplyInfo();
                        if (replyInfoBean != null) {
                            YPic.with(SecondaryCommentActivity.this).into(headImg).load(result.getReplyInfo().getDiscussantIcon());
                            nameTv.setText(result.getReplyInfo().getDiscussantName());
                            priseCount = result.getReplyInfo().getPraiseCount();
                            // A count of 0 shows empty text instead of "0".
                            if (priseCount == 0) {
                                priseNumTv.setText("");
                            } else {
                                priseNumTv.setText(String.valueOf(priseCount));
                            }
                            timeTv.setText(TimerUtils.getFormatTime(result.getReplyInfo().getCreateTime()));

                            String content = result.getReplyInfo().getContent();
                            if (content == null || content.equals("")) {
                                firstCommentTxt.setVisibility(View.GONE);
                            } else {
                                firstCommentTxt.setVisibility(View.VISIBLE);
                                firstCommentTxt.setRichText(content);
                            }

                            // A detailsCount of 0 leaves replyNumTv and songCommentCount as they
                            // were, e.g. the count from an earlier send.
                            if (result.getReplyInfo().getDetailsCount() != 0) {
                                replyNumTv.setText(String.valueOf(result.getReplyInfo().getDetailsCount()));
                                //将子评论数回传到SongActivity页面
                                songCommentCount = result.getReplyInfo().getDetailsCount();
                            }
                            // isPraise arrives as a string; Integer.valueOf throws on text that is
                            // not a number.
                            isPrise = Integer.valueOf(replyInfoBean.getIsPraise()).intValue();
                            YLog.d("点赞：" + isPrise);
                            if (1 == isPrise) {//已经点赞
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                                priseIv.setImageDrawable(drawable);
                            } else {//没有点赞
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                                priseIv.setImageDrawable(drawable);
                            }

                            //添加图片列表，添加小语音
                            if (result.getReplyInfo().getImgList() != null) {
                                // A non-null image list shows the grid with fresh listeners on
                                // each load; a null list leaves the grid's visibility as it was.
                                firstCommentImg.setVisibility(View.VISIBLE);
                                firstCommentImg.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {

                                    @Override
                                    public boolean onTouchInvalidPosition(int motionEvent) {
                                        // Returning false leaves touches outside any cell
                                        // unconsumed.
                                        return false;//是否消耗事件
                                    }

                                });
                                final List<ImgListBean> imagList = result.getReplyInfo().getImgList();
                                GridPicAdapter picAdapter = new GridPicAdapter(SecondaryCommentActivity.this, imagList);
                                firstCommentImg.setAdapter(picAdapter);
                                firstCommentImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        //计算缩略图位置后打开大图预览
                                        ComputeBoundsUtil.computeBoundsBackward(firstCommentImg, R.id.pic_img, imagList);
                                        PreviewImageUtil.startActivity(SecondaryCommentActivity.this, imagList, pos);
                                    }
                                });
                                firstCommentImg.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Returning true consumes the long press with no action,
                                        // so it does not also fire the item click.
                                        return true;
                                    }
                                });
                            }
                            if (!TextUtils.isEmpty(result.getReplyInfo().getVoiceUrl())) {
                                firstCommentVoice.setVisibility(View.VISIBLE);
                                // The label is the duration followed by a double-quote mark, e.g.
                                // a duration of 12 shows 12".
                                firstCommentVoice.setText(result.getReplyInfo().getVoiceDuration() + "\"");
                                firstCommentVoice.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        VideoEvent videoEvent = new VideoEvent();
                                        videoEvent.setEvent(302);
                                        EventBus.getDefault().post(videoEvent);

                                        // When the player service exists and reports state 1 the
                                        // main player is paused and the flag set, so the clip's
                                        // completion listener resumes it afterwards.
                                        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                                            MyPlayer.getInstance(SecondaryCommentActivity.this).mPause();
                                            bPauseByCommentListern = true;
                                        }

                                        YLog.i("==voiceUrl==" + result.getReplyInfo().getVoiceUrl());
                                        // The URL is read from result at tap time, so the listener
                                        // keeps the response of the load that installed it.
                                        if (iPlayVoice != null) {
                                            iPlayVoice.play(result.getReplyInfo().getVoiceUrl());
                                        }
                                    }
                                });
                            } else {
                                firstCommentVoice.setVisibility(View.GONE);
                            }
                        }
                        // After load-more, a missing or empty page shows the no-more-data toast; a
                        // refresh never shows it.
                        if (isRefresh == false) {//加载更多
                            if (result.getCon() == null || result.getCon().size() == 0) {
                                YToast.shortToast(SecondaryCommentActivity.this, getResources().getString(R.string.no_more_date_to_load));
                            }
                        }
                    }
                });
    }

    /**
     * 发布评论到服务器
     */
    public void publishToServer(final String content, final String replyUserId, final String replyUserName) {
        //添加在哪首歌上进行的发布评论用户行为
        String SongName = "";
        // Picks the name for the tracking field: the tracker's comment event name unless null or
        // "-", else the current entity when curColumnId is "-1", else the current song, else
        // empty.
        if (TrackerPath.COMMENT_EVENT_NAME != null && !TrackerPath.COMMENT_EVENT_NAME.equals("-")) {
            SongName = TrackerPath.COMMENT_EVENT_NAME;
        } else {
            if (Constants.curEntity != null && Constants.curColumnId.equals("-1")) {
                SongName = Constants.curEntity.getName();
            } else {
                if (Constants.curSong != null) {
                    SongName = Constants.curSong.getName();
                }
            }
        }

        // Text of only whitespace is rejected with a toast; the input box is cleared only when a
        // request is actually sent.
        if (TextUtils.isEmpty(content.trim())) {
            YToast.shortToast(SecondaryCommentActivity.this, "评论不能为空");
        } else {
            //清除输入框
            inputEt.setText("");

            // The local time is taken before the request, so the bean added on success carries the
            // send time rather than the response time.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date date = new Date(System.currentTimeMillis());
            final String createTime = simpleDateFormat.format(date);//当前系统时间

            ShortAudioCommentApi api = new ShortAudioCommentApi();
            // beReplyCommentId is null when answering the header comment and holds the list
            // reply's id after onEvent; replyCommentId ties the reply to the header comment either
            // way.
            api.sendComment(this, "", "3", content, correlateId, "", replyCommentId, replyUserId, replyUserName,
                    SongName, HttpClentLinkNet.providerCode, type, beReplyCommentId,
                    "", "", "", "",
                    new CallBack<SendCommentBean>(SecondaryCommentActivity.this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(SecondaryCommentActivity.this, result.getDes());
                            // On success the new reply is built from the sent text and the current
                            // user instead of reloading, with the id the server returned, and
                            // inserted at position 0 so it shows first.
                            ShortAudioSecondCommentBean.ConBean commentBean = new ShortAudioSecondCommentBean.ConBean();
                            commentBean.setContent(content);
                            commentBean.setDetailsCount("");
                            commentBean.setPraiseCount(0);
                            commentBean.setIshot(0);
                            commentBean.setIsPraise(0);
                            commentBean.setId(result.getId());
                            commentBean.setDiscussantName(UserInfo.getUser().getNickName());
                            commentBean.setDiscussantId(UserInfo.getUser().getId());
                            commentBean.setDiscussantIcon(UserInfo.getUser().getIcon());
                            commentBean.setCreateTime(createTime);
                            commentBean.setReplyContent(contentTwo);
                            commentBean.setReplyUserName(replyUserNameTwo);
                            commentBean.setReplyUserId(replyUserId);
                            commentBean.setContentType("3");

                            secondaryCommentAdapter.getList().add(0, commentBean);
                            secondaryCommentAdapter.isEnabled(0);
                            secondaryCommentAdapter.notifyDataSetChanged();
                            listView.smoothScrollToPosition(0);

                            // Each send adds one to the current count.
                            //将子评论数回传到SongActivity页面
                            songCommentCount = songCommentCount + 1;
                            replyNumTv.setText(String.valueOf(songCommentCount));
                            if (secondaryCommentAdapter.getList().size() == 0) {
                                noCommentTv.setVisibility(View.VISIBLE);
                            } else {
                                noCommentTv.setVisibility(View.GONE);
                            }
                            // Returns the target to the header comment for the next send.
                            commentObj = 1;
                        }

                        @Override
                        public void onResultError(SendCommentBean result) {
                            super.onResultError(result);
                            // Shows the server's message; the input was already cleared before the
                            // request.
                            YToast.shortToast(SecondaryCommentActivity.this, result.getDes());
                        }
                    });
        }
    }

    //发送点赞请求
    private void sendPraise() {
        // Toggles the like on the header comment: the server's tag says whether it ended liked (1)
        // or unliked (-1) and sum is the new total; replyInfoBean must be non-null when this runs.
        CommentApi commentApi = new CommentApi();
        commentApi.sendPraise(this, String.valueOf(replyInfoBean.getId()), "0", HttpClentLinkNet.providerCode, correlateId, new CallBack<PraiseBean>(this) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                if (result.getTag() == 1) {//点赞成功
                    replyInfoBean.setIsPraise(String.valueOf(1));
                } else if (result.getTag() == -1) {//取消赞
                    replyInfoBean.setIsPraise(String.valueOf(0));
                }
                replyInfoBean.setPraiseCount(result.getSum());//更新服务器点赞数量
                // The reload redraws the header from the server, replacing the icon and count set
                // locally in onClick.
                getFirstSecondComments();//更新点赞状态
            }

            @Override
            public void onResultError(PraiseBean result) {
                super.onResultError(result);
                YToast.shortToast(SecondaryCommentActivity.this, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                // A null response also reloads, so the header shows the server's state.
                getFirstSecondComments();//更新点赞状态
            }
        });
    }

    /**
     * 播放语音评论，同一地址正在准备时不重复播放
     */

    public void playVoice(String voiceUrl) {
        // Skips only when the same URL is still preparing; a new URL, or the same one while
        // playing or stopped, resets the player and starts it again, e.g. two fast taps play once,
        // a tap during playback restarts it.
        if (mediaState != 1 || !currentVoiceUrl.equals(voiceUrl)) {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            try {
                currentVoiceUrl = voiceUrl;
                // reset puts the player back to idle so setDataSource is accepted whatever state
                // it was in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(voiceUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync returns at once; playback starts in onPrepared, and mediaState 1
                // marks the window until then.
                mediaPlayer.prepareAsync();
                mediaState = 1;

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mediaState = 2;//播放中
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaState = 0;//停止状态
                        // Resumes the main player only if the header clip paused it, then clears
                        // the flag either way.
                        if (isbPauseByCommentListern()) {
                            MyPlayer.getInstance(SecondaryCommentActivity.this).play();
                        }
                        setbPauseByCommentListern(false);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mediaState = 0;//停止状态
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which resumes the main player when it was paused for this clip.
                        return false;
                    }
                });
            } catch (Exception e) {
                // Errors from setDataSource or prepareAsync are only logged; currentVoiceUrl has
                // already changed while mediaState keeps its old value.
                e.printStackTrace();
            }
        }
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // The count goes back as the string extra "songCommentCount" only when positive; at 0 no
        // result is set.
        if (songCommentCount > 0) {
            Intent intent = new Intent(this, SongActivity.class);
            intent.putExtra("songCommentCount", String.valueOf(songCommentCount));
            setResult(RESULT_OK, intent);
        }

        // Stopped before finishing so the clip does not keep playing after the screen closes.
        stopVoice();

        super.finish();
    }

    public void stopVoice() {
        // Only a playing player is stopped and released; one that is preparing or finished is
        // kept, and the pause flag is left as it is.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            setbPauseByCommentListern(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the views bound by the binder; the header views found in initView keep their
        // references.
        ButterKnife.unbind(this);
    }

    public void setiPlayVoice(IPlayVoice iPlayVoice) {
        // initView installs a hook that calls playVoice; setting another one changes what a tap on
        // the header clip does.
        this.iPlayVoice = iPlayVoice;
    }

    public void setiDeleteCommentSuc(IDeleteCommentSuc iDeleteCommentSuc) {
        this.iDeleteCommentSuc = iDeleteCommentSuc;
    }

    public boolean isbPauseByCommentListern() {
        return bPauseByCommentListern;
    }

    public void setbPauseByCommentListern(boolean bPauseByCommentListern) {
        // The completion listener reads this through the getter to decide whether to resume the
        // main player.
        this.bPauseByCommentListern = bPauseByCommentListern;
    }

    public interface IPlayVoice {
        /**
         * Receives the URL of the header comment's voice clip when it is tapped.
         */
        void play(String voiceUrl);
    }

    //删除评论成功时的回调
    public interface IDeleteCommentSuc {
        void onSucess(int position, boolean isSecondSonCount);
    }

}
