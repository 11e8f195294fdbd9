/*
 * Shows one vote or topic item, chosen by the int "type" extra (24 or 19), above its comment list,
 * and lets the user page through comments, reply inline or open ReplyActivity. onCreate wires the
 * keyboard listener, views, headers and adapter, then fetches the first comment page and registers
 * for EventBus. Paging state lives in fId, lastId and lastReplyTime; every full reload first
 * resets them to 0, "0" and "". Adapter taps arrive as CommentGetFirstEvent and
 * CommentGetSecondEvent, which fill the reply fields that publishToServer later sends.
 * CommentRefreshEvent type 2 ends the pull animation and type 0 reloads the list.
 */
package com.dravovel.xlyt.module.live.chatroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.live.LiveInteractiveApi;
import com.dravovel.xlyt.Api.live.mode.ColumnTopicBean;
import com.dravovel.xlyt.Api.live.mode.ColumnVoteBean;
import com.dravovel.xlyt.Api.topic.bean.TopicBean;
import com.dravovel.xlyt.Api.topic.bean.VoteInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.common.PicMatchWidthGridAdapter;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.live.chatroom.popupwindow.LiveVoteAdapter;
import com.dravovel.xlyt.module.play.reply.ReplyActivity;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.user.login.LoginEvent;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 投票话题评论界面
 */

public class CommonCommentActivity extends AppActivity implements View.OnClickListener {

    private ListView commentListView;            //评论列表
    private TextView tvEmpty, tvCount, tvTitle;  //空布局，计数布局,标题
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * After each response this is set to the server's curcount, so load-more is allowed only while
     * it is nonzero.
     */
    private int fId = 0;// 为0时表示首次加载
    /**
     * lastId and lastReplyTime are the id and createTime of the last item of the most recent
     * non-empty page, sent as the paging cursor.
     */
    private String lastId = "0";
    private String lastReplyTime = "";
    /**
     * Passed to the adapter's constructor, then cleared and appended in the same steps as the
     * adapter's own list in getCommentList.
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private EditText editText;
    private TextView tvSend;
    /**
     * Seeded from the first page's des string and lowered locally when a comment is deleted, so
     * the count header updates without a reload.
     */
    private int commentCount;

    private String contentType;    //内容类型（6： 私信）
    private View viewInput;
    private Context context;
    /**
     * The four reply fields are filled by the two reply events and read by publishToServer; they
     * stay null until one of those events arrives.
     */
    private String replyCommentId;  //回复的一级评论ID
    private String replyUserId;     //回复的用户ID
    private String replyUserName;   //回复的用户姓名
    private String beReplyCommentId;   //被回复的评论ID

    private String programId;
    private String correlateId;     //投票或话题栏目ID
    private AtMostListView voteListView;        //投票列表
    private LiveVoteAdapter voteAdapter;
    /**
     * Set only in initData: type 24 gives "15", type 19 gives "0", and any other type leaves it
     * null.
     */
    private String commentType;     //评论类型（话题为0，投票为15）
    private int type;               //投票或话题
    private AtMostGridView photoGridView;       //话题图片列表
    private TextView contentTxt;                //话题内容
    /**
     * Written only by the global layout listener, so the input bar and hint are restored once per
     * keyboard close.
     */
    boolean isOpened = false;       //软键盘是否弹出


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keyboard listener is attached before initViews, but it only reads viewInput when a
        // layout pass runs, by which point the views are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_comment);
        context = this;
        setListenerToRootView();
        initViews();
        // initData must run before getCommentList, because the request reads correlateId and
        // commentType and the callback fills commentAdapter and tvCount.
        initData();
        getCommentList();
        EventBus.getDefault().register(this); // the reply page's comment reloads the list
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        commentListView = (ListView) findViewById(R.id.list_view);
        tvEmpty = (TextView) findViewById(R.id.empty_view);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);

        editText = (EditText) findViewById(R.id.et_input);

        tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        // A whitespace-only input still enables the button; publishToServer rejects it after
        // trimming.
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

        // Tapping the comment bar goes through the forbid check and opens ReplyActivity with
        // startType 2 as a public reply.
        findViewById(R.id.comment_layout).setOnClickListener(this);
        viewInput = findViewById(R.id.view_input);

        // PtrHandler2 handles both pull-down refresh and pull-up load-more on commentListView.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more needs fId to be nonzero, so it is blocked before the first response
                // and after the server reports a curcount of 0.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, commentListView, footer)
                        && fId != 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With the cursors reset, getCommentList treats the result as a first page, so it
                // clears the list and reloads the count; the header item is fetched again as well.
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
                if (type == 24) {//投票
                    getVoteInfo();
                } else if (type == 19) {//话题
                    getTopicInfo();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, commentListView, header);
            }
        });
    }

    private void initData() {
        correlateId = getIntent().getStringExtra("correlateId");
        programId = getIntent().getStringExtra("programId");
        // Defaults to -1, in which case no title is set, commentType stays null and no header data
        // is fetched.
        type = getIntent().getIntExtra("type", -1);
        if (type == 24) {
            this.initHeader("投票");
            commentType = "15";
        } else if (type == 19) {
            this.initHeader("话题");
            commentType = "0";
        }
        // Needs type to be set already, because the header inflater chooses its fetch by type.
        View voteHeader = initVoteTopicHeader();
        View countHeader = initCommentCountHeader();
        // Both headers are added with isSelectable false, and they are added before
        // initCommentAdapter calls setAdapter, which older Android versions require for
        // addHeaderView.
        commentListView.addHeaderView(voteHeader, null, false);
        commentListView.addHeaderView(countHeader, null, false);
        initCommentAdapter();
    }

    /**
     * 获取话题数据
     */
    private void getTopicInfo() {
        // Only the first entry of topicInfo is used, and an empty or null list leaves the header
        // unchanged.
        new LiveInteractiveApi().getTopicInfo(context, correlateId, UserInfo.getUser().getId(),
                new CallBack<ColumnTopicBean>(context) {
                    @Override
                    public void onResultOk(ColumnTopicBean result) {
                        super.onResultOk(result);
                        if (result.getTopicInfo() != null && result.getTopicInfo().size() > 0) {
                            final TopicBean topicBean = result.getTopicInfo().get(0);
                            if (topicBean.getImgList() != null && topicBean.getImgList().size() > 0) {
                                photoGridView.setVisibility(View.VISIBLE);
                                photoGridView.setAdapter(new PicMatchWidthGridAdapter(context, topicBean.getImgList()));
                                photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        // Records where the grid's pic_img views sit for the
                                        // preview, then opens the preview at the tapped index pos.
                                        ComputeBoundsUtil.computeBoundsBackward(photoGridView, R.id.pic_img, topicBean.getImgList());
                                        PreviewImageUtil.startActivity(context, topicBean.getImgList(), pos);
                                    }
                                });
                            } else {
                                photoGridView.setVisibility(View.GONE);
                            }
                            tvTitle.setText(topicBean.getTitle());
                            contentTxt.setVisibility(View.VISIBLE);
                            contentTxt.setLinksClickable(true);
                            contentTxt.setLinkTextColor(Color.BLUE);
                            contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
                            // The topic content is parsed as HTML, and LinkMovementMethod makes
                            // its links tappable in blue.
                            contentTxt.setText(Html.fromHtml(topicBean.getContent()));
                        }
                    }
                });
    }

    /**
     * 初始化话题或投票列表头部View
     */
    private View initVoteTopicHeader() {
        // Inflated without a parent and returned straight away; the fetch started here fills
        // tvTitle and the other header views when its callback arrives.
        View header = View.inflate(context, R.layout.comment_vote_topic_header, null);
        voteListView = (AtMostListView) header.findViewById(R.id.list_view);
        tvTitle = (TextView) header.findViewById(R.id.tv_title);
        contentTxt = (TextView) header.findViewById(R.id.content_txt);
        photoGridView = (AtMostGridView) header.findViewById(R.id.grid_view);
        if (type == 24) {//投票
            getVoteInfo();
        } else if (type == 19) {//话题
            getTopicInfo();
        }
        return header;
    }

    /**
     * 初始化评论总数的头部
     */
    private View initCommentCountHeader() {
        View header = View.inflate(context, R.layout.comment_count_header, null);
        tvCount = (TextView) header.findViewById(R.id.tv_count);
        return header;
    }

    private void getVoteInfo() {
        // For a vote, the header shows the title, the vote options through LiveVoteAdapter and any
        // images, and hides the content text; the image grid gets no click listener here.
        new LiveInteractiveApi().getVoteInfo(context, correlateId, UserInfo.getUser().getId(),
                new CallBack<ColumnVoteBean>(context) {
                    @Override
                    public void onResultOk(ColumnVoteBean result) {
                        super.onResultOk(result);
                        if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                            VoteInfoBean voteInfoBean = result.getVoteInfo().get(0);
                            tvTitle.setText(voteInfoBean.getTitle());
                            voteAdapter = new LiveVoteAdapter(context, voteInfoBean);
                            voteListView.setAdapter(voteAdapter);
                            contentTxt.setVisibility(View.GONE);
                            if (voteInfoBean.getImgList() != null && voteInfoBean.getImgList().size() > 0) {
                                photoGridView.setVisibility(View.VISIBLE);
                                photoGridView.setAdapter(new PicMatchWidthGridAdapter(context, voteInfoBean.getImgList()));
                            } else {
                                photoGridView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initCommentAdapter() {
        // The adapter takes the anchorperson id, whether the user hosts programId, and
        // commentType; it is rebuilt on login so these values reflect the new user.
        commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), UserInfo.isProgramHost(programId), commentType);
        commentListView.setAdapter(commentAdapter);
        // Voice playback is not handled here; the URL is posted as a VoiceEvent for whichever
        // subscriber plays audio.
        commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
            @Override
            public void play(String url) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(url);
                EventBus.getDefault().post(event);
            }
        });
        commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
            @Override
            public void onSucess(int position, boolean bSecondComent) {
                // A second-level deletion removes one comment; a first-level deletion also removes
                // its replies. Example: count 10, deleting a top comment with detailsCount 3 gives
                // 10 - 3 - 1 = 6.
                if (bSecondComent) {
                    commentCount--;
                } else {
                    commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                }
                // The empty view appears only when the count reaches exactly 0.
                if (commentCount == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
                tvCount.setText("互动评论 (" + commentCount + ")");
            }
        });
    }

    private void getCommentList() {
        // Sends fId, lastId and lastReplyTime as the page cursor; "0", "0" and "" request the
        // first page.
        new CommentApi().getSpecialCommentList(context, "", "", correlateId, String.valueOf(fId),
                lastId, lastReplyTime, commentType, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        // This activity's own type-2 subscriber calls refreshComplete, so the pull
                        // animation ends on both success and onNull.
                        CommentRefreshEvent refreshEvent = new CommentRefreshEvent();
                        refreshEvent.setType(2);
                        EventBus.getDefault().post(refreshEvent);
                        if (fId == 0) {
                            commentAdapter.getList().clear();
                            dataList.clear();
                            // Integer.valueOf throws NumberFormatException if des is not a plain
                            // integer string.
                            commentCount = Integer.valueOf(result.getDes());
                            tvCount.setText("互动评论 (" + result.getDes() + ")");
                        }
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            commentAdapter.getList().addAll(result.getCon());
                            dataList.addAll(result.getCon());
                            commentAdapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.GONE);
                            // The cursor moves only when the page has items, so an empty page
                            // leaves lastId and lastReplyTime as they were.
                            lastId = result.getCon().get(result.getCon().size() - 1).getId();
                            lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                        } else if (fId == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        // Example: an empty first page with curcount 0 shows the empty view, gives
                        // no toast and keeps load-more disabled; an empty later page with a
                        // nonzero curcount shows the no-more-data toast.
                        fId = result.getCurcount();
                        if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        CommentRefreshEvent refreshEvent = new CommentRefreshEvent();
                        refreshEvent.setType(2);
                        EventBus.getDefault().post(refreshEvent);
                    }
                });
    }

    /**
     * 登录时刷新UI显示
     */
    @Subscribe
    public void onEvent(LoginEvent success) {
        // After login the adapter is rebuilt on the same dataList so its host and anchor flags are
        // recomputed, and the vote header is fetched again.
        if (success.isLoginSuccess()) {
            this.initCommentAdapter();
            this.getVoteInfo();
        }
    }

    @Subscribe
    public void onEvent(CommentRefreshEvent event) {
        // Type 2 only stops the pull animation; type 0 reloads from the first page; other types
        // are ignored.
        if (event.getType() == 2) {
            if (this.ptrFrameLayout != null) {
                this.ptrFrameLayout.refreshComplete();
            }
        } else if (event.getType() == 0) {
            this.fId = 0;
            this.lastId = "0";
            this.lastReplyTime = "";
            this.getCommentList();
        }
    }

    /**
     * 回复一级评论
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // contentType is set before showInputLayout because the hint's private-message prefix
        // depends on it.
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        this.showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
        // Cleared so that a first-level reply does not carry a second-level target left over from
        // an earlier reply.
        beReplyCommentId = null;
    }

    /**
     * 回复二级评论
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        this.showInputLayout(name);
        // For a second-level reply, the thread is the parent's replyCommentId, the addressee is
        // the sub-comment's author, and beReplyCommentId names the sub-comment itself.
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name) {
        // An empty name falls back to the anonymous-user label, and the hint is prefixed with "私信"
        // when contentType is "6".
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint(this.getPrivateCommentTag() + "回复  " + name + ":");
        } else {
            editText.setHint(this.getPrivateCommentTag() + "回复  " + "匿名用户:");
        }
        // Focus is made possible and requested before the keyboard is shown, so the input is on
        // the EditText.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    private String getPrivateCommentTag() {
        // Compared as contentType.equals only after the null check, so a null contentType yields
        // an empty prefix.
        return contentType != null && contentType.equals("6") ? "私信" : "";
    }

    public void setListenerToRootView() {
        final View activityRootView = this.getWindow().getDecorView().findViewById(android.R.id.content);

        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                // Compares the root view's height with the content view's height. Example: root
                // 1920 and content 1100 give 820, which is above 350, so the keyboard counts as
                // open and the input bar is hidden.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) { // 高度差较大时视为软键盘已弹出
                    isOpened = true;
                    viewInput.setVisibility(View.GONE);
                } else if (isOpened == true) {
                    viewInput.setVisibility(View.VISIBLE);
                    editText.setHint("");
                    isOpened = false;
                }
            }
        });
    }

    private void publishToServer(String content) {
        // Only the emptiness check trims; the untrimmed content is what gets sent.
        if (TextUtils.isEmpty(content.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Unclickable until the request ends, which stops duplicate sends; only onResultOk and
            // onNull make the button clickable again.
            tvSend.setClickable(false);
            CommentApi commentApi = new CommentApi();
            commentApi.sendComment(this, "", contentType, content, correlateId, null, replyCommentId, replyUserId,
                    replyUserName, "", "13010", commentType, beReplyCommentId, "", "", "", "", new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes());
                            // On success the list reloads from the first page so the new comment
                            // and the updated count appear.
                            fId = 0;
                            lastId = "0";
                            lastReplyTime = "";
                            getCommentList();
                            editText.setText("");
                            InputMethodUtils.hide(context);
                            tvSend.setClickable(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            DialogUtils.dismissDialog();
                            tvSend.setClickable(true);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Sending needs both the login flag and a non-null userMode; otherwise the login
                // screen opens.
                if (Constants.isLogin && Constants.userMode != null) {
                    // The keyboard is hidden before sending; publishToServer hides it again after
                    // success.
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    publishToServer(editText.getText().toString());
                } else {
                    loginInfo();
                }
                break;
            case R.id.comment_layout:
                beforestartReplyActivity(2, false);
                break;
            default:
                break;
        }
    }

    /**
     * Set while a forbid-state request is in flight, so repeated taps do not start another check.
     */
    private boolean bCheckingState = false;

    public void beforestartReplyActivity(int startType, boolean bPrivateReply) {
        if (Constants.isLogin && Constants.userMode != null) {
            if (!bCheckingState) {
                this.getForbidState(startType, bPrivateReply);
                // Set after the request call and cleared in both callbacks of getForbidState.
                bCheckingState = true;
            }
        } else {
            loginInfo();
        }
    }

    public void getForbidState(final int startType, final boolean bPrivateReply) {
        UserApi userApi = new UserApi();
        userApi.getForbidState(this, Constants.userMode.getId(), new CallBack<ForbidBean>(this) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // An ifgag of 1 shows the server's message in a dialog and no reply screen opens.
                if (result.getIfgag() == 1) {      //禁言
                    DialogShow.showForbidDialog(context, result.getDes());
                } else {                            //没禁言
                    startReplyActivity(startType, bPrivateReply);
                }
                bCheckingState = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty result is treated as not banned, so the reply screen still opens.
                startReplyActivity(startType, bPrivateReply);
                bCheckingState = false;
            }
        });
    }

    private void loginInfo() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * The parameter type hides the int field of the same name; the "type" extra carries the string
     * commentType, not the vote or topic type.
     */
    public void startReplyActivity(int type, boolean bPrivateReply) {
        Intent replyIntent = new Intent(this, ReplyActivity.class);
        replyIntent.putExtra("bPrivateReply", bPrivateReply);
        replyIntent.putExtra("startType", type);
        replyIntent.putExtra("correlateId", correlateId);
        replyIntent.putExtra("type", commentType);
        startActivity(replyIntent);
        // Uses a custom open animation and no exit animation for this activity.
        this.overridePendingTransition(R.anim.activity_open, 0);
    }
}
