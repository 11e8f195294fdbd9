/*
 * Shows the comment thread for one item, identified by the correlateId and type intent extras, and
 * lets a logged-in user post comments, reply to comments and play voice clips attached to them.
 * Pages come from CommentApi through getComment, driven by a cursor of fId, lastId and
 * lastReplyTime; every full reload resets all three to their start values before calling it.
 * EventBus events from the list fill the reply-target fields, and the keyboard listener clears
 * them when the keyboard closes, so each send goes either to a comment or to the top level.
 * songCommentCount follows loads and deletions and is handed back to the caller in finish.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.radio.AnchorpersonListEntity;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通用webview的评论界面
 */
public class WebCommentActivity extends AppActivity implements View.OnClickListener {

    /** 评论列表 */
    private ListView comment_activity_list;
    /** 乐曲信息 */
    private ImageView cPicImg;
    private TextView cSongNameTxt;
    private TextView cColumnNameTxt;
    /**
     * Shows the "互动评论 (N条)" total, rewritten on each first-page load and after each deletion.
     */
    private TextView cNumTxt;

    /** 编辑框 */
    private EditText editText;
    private TextView tvSend;
    /**
     * Input bar shown while the soft keyboard is closed and hidden while it is open; it must be
     * assigned by InitView before the root layout listener first fires.
     */
    private View view_input;

    /** 下拉刷新/上拉加载*/
    PtrClassicFrameLayout ptrFrameLayout;
    private CommentAdapter adapter;
    /** 专辑图片url */
    private String picUrl="";
    /** 歌曲名称 */
    private String songNameStr="";
    /** 专栏名称 */
    private String columnNameStr="";
    /** 评论输入框的状态 */
    boolean isOpened = false;
    /** 数据集合 */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /** 歌曲ID */
    private String correlateId="";
    /** 专辑类型 */
    private String type="";
    /** 无歌曲评论时的提示语句 */
    private TextView noCommentTxt;
    /** 发布时间 */
    private String timeStr="";
    /** .分页data  0是第一次加载 非0数加载更多  下一页评论从这个ID开始*/
    private int fId = 0;

    /**
     * "0" marks the first page; after each non-empty page it holds the id of the last comment in
     * the list.
     */
    private String  lastId="0";//分页参数，结束ID
    /**
     * Creation time of the last loaded comment, sent with lastId; empty on the first page.
     */
    private String  lastReplyTime="";//分页参数
    /**
     * Seeded from the first page's des value, lowered on deletions, and returned by finish only
     * when above zero.
     */
    private int songCommentCount = 0;//当前歌曲的评论数量，这里是用来返回给播放界面，以刷新
    /**
     * Reads the launch extras; an absent extra turns the field's empty-string default into null.
     */
    @Override
    protected void LoadFram() {
        setContentView(R.layout.comment_activity);
        correlateId = getIntent().getStringExtra("correlateId");
        type = getIntent().getStringExtra("type");
        picUrl = getIntent().getStringExtra("picUrl");
        songNameStr = getIntent().getStringExtra("songNameStr");
        columnNameStr = getIntent().getStringExtra("columnNameStr");
        timeStr = getIntent().getStringExtra("tvPlayTime");
        initHeader("评论");
        noCommentTxt = (TextView) findViewById(R.id.no_comment_txt);
        noCommentTxt.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Send is enabled for any non-empty text, including spaces only; publishToServer then
        // rejects such text with a toast.
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        tvSend.setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);
        setListenerToRootView();
    }

    /**
     * Builds the adapter and its callbacks, wires pull-to-refresh and load-more, fills the header,
     * then loads the first page.
     */
    @Override
    protected void InitView() {
        comment_activity_list = (ListView) findViewById(R.id.comment_activity_list);
        cPicImg = (ImageView) findViewById(R.id.comment_pic_img);
        cSongNameTxt = (TextView) findViewById(R.id.comment_song_name_txt);
        cColumnNameTxt = (TextView) findViewById(R.id.comment_column_name_txt);
        cNumTxt = (TextView) findViewById(R.id.comment_num_txt);
        view_input = findViewById(R.id.view_input);
        // The adapter gets the current anchorperson user id and the item type when it is built.
        adapter = new CommentAdapter(WebCommentActivity.this, dataList, UserInfo.getAnchorpersonUserId(), false,type);
        adapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                playVoice(url);
            }
        });
        // A deleted reply removes one from the count; a deleted top-level comment removes itself
        // and its replies, e.g. 20 minus 3 replies minus 1 gives 16. The entry must still sit at
        // position when this runs.
        adapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean bSecondComent) {
                if(bSecondComent){
                    songCommentCount--;
                    cNumTxt.setText("互动评论 (" + songCommentCount + "条)");
                }else{
                    songCommentCount = songCommentCount - adapter.getList().get(position).getDetailsCount() - 1;
                    cNumTxt.setText("互动评论 (" + songCommentCount + "条)");
                }
            }
        });
        comment_activity_list.setAdapter(adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // Load-more keeps the current cursor so the next page follows the last one; refresh resets
        // it to the start.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Both checks test comment_activity_list rather than the content view the layout
                // passes in.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, comment_activity_list, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getComment();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, comment_activity_list, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fId = 0;
                lastId="0";
                lastReplyTime="";
                getComment();
            }
        });
        YPic.with(this).into(cPicImg).placeHolder(R.drawable.default_play).load(picUrl);
        cSongNameTxt.setText(songNameStr);
        // Keeps only the part before the first space, such as the date of a date-time string, and
        // adds the label; a value with no space is shown as it is, with no label.
        if(!StringUtils.isEmpty(timeStr)&&timeStr.contains(" ")){
            timeStr =  timeStr.substring(0,timeStr.indexOf(" "));
            timeStr = "发布时间："+timeStr;
        }
        // Type "3" shows the column name in this slot; every other type shows the publish time.
        if("3".equals(type)){
            cColumnNameTxt.setText(columnNameStr);
        }else{
            cColumnNameTxt.setText(timeStr);
        }
        fId = 0;
        lastId="0";
        lastReplyTime="";
        getComment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_comment_txt:
                fId = 0;
                lastId="0";
                lastReplyTime="";
                getComment();
                break;
            case R.id.tv_send:
                // Sending requires a login; otherwise the login screen opens and the typed text
                // stays in the box.
                if(Constants.isLogin && Constants.userMode != null) {
                    InputMethodUtils.hide(WebCommentActivity.this);
                    publishToServer(editText.getText().toString());
                } else {
                    Intent intent = new Intent(WebCommentActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Opens the reply screen with startType 2, but only after the ban check.
            case R.id.comment_layout:
                beforestartReplyActivity(2);
                break;
            default:
                break;
        }
    }

    /**
     * Reply to a top-level comment: sets the hint, focuses the box, shows the keyboard and records
     * the target.
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        String name = event.getComment().getDiscussantName();
        if(StringUtils.isNotEmpty(name)){
            editText.setHint("回复  "+name+":");
        }else{
            editText.setHint("回复  匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        // For a top-level target the reply goes to the tapped comment's own id; beReplyCommentId
        // is left as it was.
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
    }

    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;//回复的哪个二级评论的ID

    /**
     * Reply to a second-level comment: the thread id is the parent comment's id, the reply user is
     * the tapped reply's author, and beReplyCommentId names the reply itself.
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        if(StringUtils.isNotEmpty(name)){
            editText.setHint("回复  "+name+":");
        }else{
            editText.setHint("回复  匿名用户:");
        }
        editText.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    /**
     * Only refresh events of type 0 reload the list, and always from the first page.
     */
    @Subscribe
    public void onEvent(CommentRefreshEvent event){
        if(event.getType()==0) {
            fId = 0;
            lastId="0";
            lastReplyTime="";
            getComment();
        }
    }

    /**
     * 获取评论信息
     */
    private void getComment() {
        // Sends the cursor (fId, lastId, lastReplyTime) with the item id, type and anchorperson
        // user id; the callback both refills the list and moves the cursor.
        new CommentApi().getCommentList(WebCommentActivity.this, correlateId, String.valueOf(fId),lastId,lastReplyTime, type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(WebCommentActivity.this) {
            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                // fId of 0 marks a first-page load, which clears the list and resets the total;
                // des must hold a decimal integer, since Integer.valueOf parses it.
                if(fId == 0) {
                    adapter.getList().clear();
                    cNumTxt.setText("互动评论 (" + result.getDes() + "条)");
                    songCommentCount = Integer.valueOf(result.getDes());
                }
                if(result.getCon() != null && result.getCon().size() > 0) {
                    adapter.getList().addAll(result.getCon());
                    // Moves the cursor forward: if a page of 10 items reports curcount 10, the
                    // next request sends fId 10 with the last item's id and creation time.
                    fId = result.getCurcount();

                    lastId=adapter.getList().get(adapter.getList().size() - 1).getId();//下一次分页从这里开始
                    lastReplyTime=adapter.getList().get(adapter.getList().size() - 1).getCreateTime();
                }
                adapter.notifyDataSetChanged();
                // An empty list hides the list frame and shows the tappable no-comment text, which
                // reloads from the start.
                if(adapter.getList().size()==0){
                    ptrFrameLayout.setVisibility(View.GONE);
                    noCommentTxt.setVisibility(View.VISIBLE);
                }else{
                    ptrFrameLayout.setVisibility(View.VISIBLE);
                    noCommentTxt.setVisibility(View.GONE);
                }
                // The no-more toast appears only when a load-more returns nothing; an empty first
                // page leaves fId at 0 and shows no toast.
                if(fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(WebCommentActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }
        });
    }

    /**
     * 设置根布局的ViewTreeObserver，根据高度差判断软键盘是否弹出
     */
    public void setListenerToRootView() {
        // The gap between the window root height and the content height grows when the soft
        // keyboard shrinks the content.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        int heightDiff = activityRootView.getRootView()
                                .getHeight() - activityRootView.getHeight();
                        // The 350 threshold is in raw pixels, not density-independent units.
                        if (heightDiff > 350) { // if more than 350 pixels, its probably a keyboard...
                            isOpened = true;//键盘显示时,隐藏输入栏
                            view_input.setVisibility(View.GONE);
                        } else if (isOpened == true) {
                            editText.setHint(getResources().getString(R.string.comment_first_hint));
                            isOpened = false;//键盘隐藏时,显示输入栏
                            // Clearing these turns the next send back into a top-level comment.
                            // beReplyCommentId is cleared too, so no stale second-level target is sent.
                            replyCommentId = null;
                            replyUserId = null;
                            replyUserName = null;
                            beReplyCommentId = null;
                            view_input.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 评论点击发送，上传至服务器
     */
    public void publishToServer(String trim) {
        // Trimming is used only for the emptiness check; the text is sent as typed.
        if (TextUtils.isEmpty(trim.trim())) {
            YToast.shortToast(WebCommentActivity.this, "评论不能为空");
        } else {
            // Reply-target fields set by the last reply event go with the post; the empty strings
            // and null fill parameters this screen does not use.
            new CommentApi().sendComment(WebCommentActivity.this, "", "", trim, correlateId, null, replyCommentId, replyUserId, replyUserName, songNameStr, HttpClentLinkNet.providerCode, type, beReplyCommentId,"","","","", new CallBack<SendCommentBean>(WebCommentActivity.this) {
                @Override
                public void onResultOk(SendCommentBean result) {
                    super.onResultOk(result);
                    YToast.shortToast(WebCommentActivity.this, result.getDes());
                    // On success the list reloads from the first page so the new comment and the
                    // fresh total appear, and only then is the box cleared; on error the text
                    // stays for another try.
                    fId = 0;
                    lastId="0";
                    lastReplyTime="";
                    getComment();
                    editText.setText("");
                }

                @Override
                public void onResultError(SendCommentBean result) {
                    super.onResultError(result);
                    YToast.shortToast(WebCommentActivity.this, result.getDes());
                }
            });
        }
    }



    /**
     * 开启回复，评价activity
     */
    public void beforestartReplyActivity(int startType) {
        // Users who are not logged in go to the login screen instead of the ban check.
        if(Constants.isLogin && Constants.userMode != null) {
            // bCheckingState blocks repeated taps from starting several ban checks; it is reset
            // in the OK, null and error callbacks.
            if (!bCheckingState) {
                getForbidState(startType);
                bCheckingState = true;
            }
        } else {
            loginInfo();
        }
    }
    private boolean bCheckingState = false;

    /**
     * 先判断当前用户是否被禁言
     */
    public void getForbidState(final int startType) {
        // A gag flag of 1 shows the ban dialog with the server message; any other flag, or an
        // empty response, opens the reply screen; an error opens nothing.
        new UserApi().getForbidState(WebCommentActivity.this, Constants.userMode.getId(), new CallBack<ForbidBean>(WebCommentActivity.this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                if(result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(WebCommentActivity.this, result.getDes());
                } else {
                    startReplyActivity(startType);
                }
                bCheckingState = false;
            }


            @Override
            public void onNull() {
                super.onNull();
                startReplyActivity(startType);
                bCheckingState = false;
            }

            @Override
            public void onResultError(ForbidBean result) {
                super.onResultError(result);
                bCheckingState = false;
            }
        });
    }

    /**
     * 开启reply界面
     */
    public void startReplyActivity(int startType) {
        // Passes an empty anchorperson list, the current user's id as replyUserId, the start type,
        // the item id and type, then plays the open animation.
        ArrayList<AnchorpersonListEntity> anchorpersonList = new ArrayList<>();
        Intent intent2 = new Intent(WebCommentActivity.this, ReplyActivity.class);
        intent2.putExtra("replyUserId", Constants.userMode.getId());
        intent2.putExtra("startType", startType);
        intent2.putExtra("correlateId", correlateId);
        intent2.putExtra("type", type);
        intent2.putExtra("anchorpersonList", anchorpersonList);
        startActivity(intent2);
        overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * 跳入登录页面登录
     */
    private void loginInfo() {
        Intent intent = new Intent(WebCommentActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Created here and again in playVoice after stopVoice has released it and set it to null.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private int mediaState = 0;//0初始，1准备，2播放
    private String currentVoiceUrl = "";
    /**
     * 播放录音
     * @param url
     */
    public void playVoice(String url) {
        // A second tap on a clip that is still preparing is ignored; a different URL, or the same
        // URL once playing, restarts from the reset below.
        if(mediaState == 1&& currentVoiceUrl.equals(url)){//同一url正在准备中，不重复处理
            return;
        }
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            currentVoiceUrl = url;
            // reset returns the player to its idle state, which setDataSource requires after any
            // earlier clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaState = 1;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();//准备好就播放
                    mediaState = 2;
                }
            });
            // When a clip ends, the main player resumes only if the adapter paused it for this
            // clip, and the flag is then cleared.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaState = 0;
                    if(adapter.isbPauseByCommentListern()){
                        MyPlayer.getInstance(WebCommentActivity.this).play();
                    }
                    adapter.setbPauseByCommentListern(false);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer call the completion listener too, so a
                    // failed clip also resumes the main player.
                    mediaState = 0;
                    return false;
                }
            });
        } catch (Exception e) {
            // If setDataSource or prepareAsync throws, mediaState keeps its earlier value while
            // currentVoiceUrl already holds the new URL.
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // The count goes back as a string extra only when positive; with zero no result is set.
        // The SongActivity target only carries the data here.
        if(songCommentCount > 0){
            Intent intent = new Intent(WebCommentActivity.this, SongActivity.class);
            intent.putExtra("songCommentCount",String.valueOf(songCommentCount));
            setResult(RESULT_OK, intent);
        }
        // The clip is stopped and released before the activity finishes.
        stopVoice();
        super.finish();
    }

    /**
     * 停止播放语音
     */
    public void stopVoice(){
        // Clears the adapter's pause flag without resuming the main player, unlike a normal clip
        // ending.
        if (null != mediaPlayer) {
            // The player is stopped while playing, and released in every state.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            adapter.setbPauseByCommentListern(false);
        }
    }
}
