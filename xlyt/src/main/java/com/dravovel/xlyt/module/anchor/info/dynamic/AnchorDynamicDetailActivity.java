/*
 * Shows one anchor's dynamic post, picked by the "dynamicId" and "anchorId" intent extras, and
 * lets the viewer praise it, comment on it and reply to comments. InitView wires the views and
 * calls initDate, which loads the post through getAnchorDynamicInfo and puts a fresh
 * DynamicCommentFragment into R.id.ll_comment. The pull-to-refresh layout reruns initDate when
 * pulled down, and posts a type-4 DynamicCommentEvent when pulled up. A CommentGetFirstEvent sets
 * the reply-target fields, which publishToServer then sends with the text. Each action except
 * delete needs Constants.userMode set and Constants.isLogin true; otherwise gotoLogin sets
 * isToLogin, and onResume reloads the page after a successful login.
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.dynamic.DynamicApi;
import com.dravovel.xlyt.Api.dynamic.bean.DynamicInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.DynamicCommentEvent;
import com.dravovel.xlyt.module.comment.DynamicCommentFragment;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.ObservableScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主播 关注动态详情
 */
public class AnchorDynamicDetailActivity extends AppActivity implements View.OnClickListener {
    /**
     * Handles both directions: pull-down reloads the whole page and pull-up asks the comment list
     * for more.
     */
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Read once from the intent in InitView; every request and the comment fragment are keyed by
     * these two values.
     */
    private String dynamicId, anchorId;
    private ObservableScrollView scrollView;
    private ImageView ivIcon, ivLinkIcon;
    private TextView tvName, tvTime, tvContent, tvLinkTitle, tvDelete,
            tvCommentNum, tvPraiseNum, commentSendBtn, noCommentTxt;
    private AtMostGridView gradviewPhoto;
    private View dynamicLayout;
    private RelativeLayout rlLink;
    private EditText etComment;
    /**
     * Reply target for the next comment. CommentGetFirstEvent fills all three; a null target is
     * sent as a plain comment. publishToServer passes replyCommentid in two argument slots.
     */
    private String replyUserId, replyUserName, replyCommentid;
    /**
     * Set by initDate to anchorId when the logged-in user's anchorpersonId matches the page's
     * anchor, otherwise to the user's own id.
     */
    private String discussantId;
    private String isAnchorperson = "0";// 是否是主播进来 1:是 0:不是
    /**
     * Set by gotoLogin and consumed by onResume, so the page reloads only when coming back from
     * the login screen.
     */
    private boolean isToLogin = false;
    /**
     * Only the first load shows the wait dialog. getAnchorDynamicInfo clears this flag, so
     * pull-to-refresh and event-driven reloads run without the dialog.
     */
    private boolean isFirst = true;
    /**
     * 1 when the viewer has praised the post, else 0. It is seeded from the server response and
     * flipped locally on each tap.
     */
    private int isPraise = 0;
    /**
     * Local praise count, seeded from getPraiseCount. Taps change it by one, and onNull writes it
     * back to the label.
     */
    private int praseNum = 0;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_dymanic_detail);
    }

    @Override
    protected void InitView() {
        initHeader("动态正文");
        dynamicId = getIntent().getStringExtra("dynamicId");
        anchorId = getIntent().getStringExtra("anchorId");
        noCommentTxt = (TextView) findViewById(R.id.no_comment_txt);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        dynamicLayout = findViewById(R.id.dynamic_info);
        // Stays hidden until the first successful response sets it VISIBLE, so empty placeholders
        // are never shown.
        scrollView.setVisibility(View.INVISIBLE);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        rlLink = (RelativeLayout) findViewById(R.id.rl_link);
        ivLinkIcon = (ImageView) findViewById(R.id.iv_link_icon);
        tvLinkTitle = (TextView) findViewById(R.id.tv_link_title);
        gradviewPhoto = (AtMostGridView) findViewById(R.id.gradview_photo);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        tvPraiseNum = (TextView) findViewById(R.id.tv_praise_num);
        etComment = (EditText) findViewById(R.id.et_input);
        commentSendBtn = (TextView) findViewById(R.id.tv_send);
        // Enables the send button only when the box has text. Whitespace-only text still enables
        // it, but publishToServer trims the text and rejects it.
        etComment.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    commentSendBtn.setEnabled(false);
                    commentSendBtn.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    commentSendBtn.setEnabled(true);
                    commentSendBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        // Not focusable in touch mode, so a tap does not focus the box by itself. The et_input
        // branch of onClick enables touch focus and shows the keyboard, but only after the login
        // check.
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(false);
        etComment.requestFocus();
        tvDelete.setOnClickListener(this);
        tvPraiseNum.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        commentSendBtn.setOnClickListener(this);
        etComment.setOnClickListener(this);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is checked against scrollView rather than the content argument, so it
                // fires only when the scroll view can't scroll further down.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, scrollView,
                        footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Type 4 asks the comment list to load its next page. The frame is released at
                // once instead of waiting for that load.
                DynamicCommentEvent dynamicCommentEvent = new DynamicCommentEvent();
                dynamicCommentEvent.setType(4);
                EventBus.getDefault().post(dynamicCommentEvent);
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                YLog.v("refresh");
                initDate();
            }
        });
        initDate();
    }

    /**
     * Starts the post request, then at once releases the refresh header, moves focus off the input
     * box, works out the discussant and replaces the comment fragment. The network result arrives
     * later in the callbacks.
     */
    private void initDate() {
        if (isFirst) {
            DialogUtils.showWaitDialog(AnchorDynamicDetailActivity.this, "加载中...");
        }
        getAnchorDynamicInfo();
        ptrFrameLayout.refreshComplete();
        // Moves focus to the post layout so the comment box does not hold it after a load.
        dynamicLayout.setFocusable(true);
        dynamicLayout.setFocusableInTouchMode(true);
        dynamicLayout.requestFocus();

        // Example: if the user's anchorpersonId is "A1" and anchorId is "A1", discussantId becomes
        // "A1" and isAnchorperson becomes "1". For any other anchor, or an empty anchorpersonId,
        // the user's own id is used.
        if (StringUtils.isNotEmpty(UserInfo.getUser().getAnchorpersonId())) {
            if (UserInfo.getUser().getAnchorpersonId().equals(anchorId)) {// 判断是否是主播自己并记录下
                discussantId = anchorId;
                isAnchorperson = "1";
            } else {
                discussantId = UserInfo.getUser().getId();
            }
        } else {
            discussantId = UserInfo.getUser().getId();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new fragment is built on every call and replace drops the old one, so a refresh
        // restarts the comment list. "11" is the same type string that publishToServer sends.
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved.
        DynamicCommentFragment fragment = DynamicCommentFragment.getInstance("11", anchorId, dynamicId);
        transaction.replace(R.id.ll_comment, fragment).commitAllowingStateLoss();
    }

    private void getAnchorDynamicInfo() {
        // Cleared before the request, so later loads skip the wait dialog even if this request
        // fails.
        isFirst = false;
        String userId;
        // The request carries the logged-in user's id, or Constants.MAC when nobody is logged in.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new DynamicApi().getAnchorDynamicInfo(AnchorDynamicDetailActivity.this, dynamicId, userId, new CallBack<DynamicInfoBean>(AnchorDynamicDetailActivity.this) {
            @Override
            public void onResultOk(DynamicInfoBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // A response with no object is treated as a deleted post: a toast is shown and the
                // activity closes.
                if (result.getObject() != null) {
                    final DynamicInfoBean.DynamicBean db = result.getObject();
                    if (!TextUtils.isEmpty(db.getAnchorImg())) {
                        YPic.with(AnchorDynamicDetailActivity.this).shape(YPic.Shape.CIRCLE)
                                .into(ivIcon).load(db.getAnchorImg());
                    }
                    scrollView.setVisibility(View.VISIBLE);
                    tvName.setText(db.getAnchorName());
                    tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_host_logo, 0);
                    tvPraiseNum.setText("" + db.getPraiseCount());
                    tvCommentNum.setText("" + db.getCommentNum());
                    // The "no comments" text depends only on the server's comment count, not on
                    // what the fragment has loaded.
                    if (db.getCommentNum() == 0) {
                        noCommentTxt.setVisibility(View.VISIBLE);
                        noCommentTxt.setText("暂无评论");
                    } else {
                        noCommentTxt.setVisibility(View.GONE);
                    }
                    tvTime.setText(TimerUtils.getFormatTime(db.getCreateTime()));
                    tvContent.setText(db.getContent());
                    // Seeds the local praise state that the onClick toggle works from.
                    isPraise = db.getIsPraise();
                    praseNum = db.getPraiseCount();
                    if (1 == db.getIsPraise()) {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                        // setCompoundDrawables draws by the bounds, so they must be set. With
                        // integer math a 48×48 icon becomes 32×32, and a 50-pixel side becomes 33.
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                    } else {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                    }
                    // Type "0" is a picture post and shows the grid; type "1" is a link post and
                    // shows the link card. Any other value changes neither view.
                    if (db.getType().equals("0")) {
                        rlLink.setVisibility(View.GONE);
                        // With a null image list the grid's visibility is left as it is and no
                        // adapter is set.
                        if (db.getImgList() != null) {
                            gradviewPhoto.setVisibility(View.VISIBLE);
                            gradviewPhoto.setAdapter(new GridPicAdapter(AnchorDynamicDetailActivity.this,db.getImgList()));
                            gradviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                    // Called with the grid, the thumbnail view id and the image
                                    // list just before the preview opens at the tapped position.
                                    ComputeBoundsUtil.computeBoundsBackward(gradviewPhoto, R.id.pic_img, db.getImgList());
                                    PreviewImageUtil.startActivity(AnchorDynamicDetailActivity.this, db.getImgList(), pos);
                                }
                            });
                        }
                    } else if (db.getType().equals("1")) {
                        rlLink.setVisibility(View.VISIBLE);
                        gradviewPhoto.setVisibility(View.GONE);
                        tvLinkTitle.setText(db.getTitle());
                        if (!TextUtils.isEmpty(db.getCover())) {
                            YPic.with(AnchorDynamicDetailActivity.this).
                                    into(ivLinkIcon).load(db.getCover());
                        }
                        rlLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the link post in MusicHtmlActivity, passing its URL and
                                // title as the "htmlurl" and "htmltitle" extras.
                                Intent intent = new Intent(AnchorDynamicDetailActivity.this, MusicHtmlActivity.class);
                                intent.putExtra("htmlurl", db.getLinkUrl());
                                intent.putExtra("htmltitle", db.getTitle());
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    YToast.shortToast(AnchorDynamicDetailActivity.this, "内容已被删除，无法查看!");
                    finish();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                noCommentTxt.setVisibility(View.VISIBLE);
                noCommentTxt.setText("加载失败");
                tvPraiseNum.setText(String.valueOf(praseNum));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                break;
            case R.id.tv_comment_num:
                if (Constants.userMode != null && Constants.isLogin) {
                    etComment.setHint("写评论");
                    // 底部输入框弹起
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Shows the keyboard for the box that was just made focusable in touch mode.
                    inputManager.showSoftInput(etComment, 0);
                    // Opening the box from the comment count or the input clears the reply target,
                    // so the text goes out as a top-level comment. replyCommentid is cleared
                    // here as well.
                    replyUserId = null;
                    replyUserName = null;
                    replyCommentid = null;
                } else {
                    gotoLogin();
                }
                break;
            case R.id.et_input:
                // Same keyboard opening as the comment-count branch. It clears the reply user id
                // and name.
                if (Constants.userMode != null && Constants.isLogin) {
                    // 底部输入框弹起
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etComment, 0);
                    replyUserId = null;
                    replyUserName = null;
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_send:
                if (Constants.userMode != null && Constants.isLogin) {
                    publishToServer();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_praise_num:
                if (Constants.userMode != null && Constants.isLogin) {
                    // Optimistic toggle. Example: with praseNum 5 and isPraise 0, a tap shows the
                    // selected icon, sets isPraise to 1 and shows 6. A second tap returns to 5 and
                    // the gray icon.
                    if (isPraise == 0) {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                        isPraise = 1;
                        tvPraiseNum.setText(String.valueOf(++praseNum));
                    } else {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                        isPraise = 0;
                        tvPraiseNum.setText(String.valueOf(--praseNum));
                    }
                    // Sent after every toggle, in either direction. The server reply in sendPraise
                    // can then overwrite the label and icon.
                    sendPraise(AnchorDynamicDetailActivity.this);
                } else {
                    gotoLogin();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the login screen and sets the flag that onResume checks to reload the page.
     */
    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        isToLogin = true;
    }

    /**
     * 发布点赞请求
     *
     * @param context
     */
    private void sendPraise(Context context) {
        // Only a result with getRt() of 1 updates the UI. The label takes the server's getSum(),
        // and getTag() of 1 picks the selected icon. Neither praseNum nor isPraise is updated
        // here.
        new CommentApi().sendPraise(context, dynamicId, "3", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                if (result.getRt() == 1) {
                    tvPraiseNum.setText("" + result.getSum());
                    if (result.getTag() == 1) {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                    } else {
                        Drawable coldDrawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                        coldDrawable.setBounds(0, 0, coldDrawable.getIntrinsicWidth() * 2 / 3, coldDrawable.getIntrinsicHeight() * 2 / 3);
                        tvPraiseNum.setCompoundDrawables(coldDrawable, null, null, null);
                    }
                }

            }


            @Override
            public void onResultError(PraiseBean result) {
                super.onResultError(result);
                // On an error result the label keeps the optimistic value, and the server's
                // description is shown as a toast.
                YToast.shortToast(context, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
            }
        });
    }

    /**
     * 清空 并且收起输入框和隐藏
     */
    private void cleanAndHide() {
        // Clearing the text fires the watcher, which disables and grays the send button. The hint
        // goes back to the plain comment prompt.
        etComment.setText("");
        etComment.setHint("写评论");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    /**
     * 第一条指定回复
     *
     * @param event
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Builds a reply hint from the commenter's name. An empty name uses the anonymous-user
        // label instead.
        String name = event.getComment().getDiscussantName();
        if (StringUtils.isNotEmpty(name)) {
            etComment.setHint("回复" + "" + "  " + name + ":");
        } else {
            etComment.setHint("回复" + "" + "  " + "匿名用户" + ":");
        }
        // 底部输入框弹起
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etComment, 0);
        // Stores the reply target that the next publishToServer call sends. It lasts until a tap
        // on the comment count or the input box clears it.
        replyUserId = event.getComment().getDiscussantId();
        replyUserName = event.getComment().getDiscussantName();
        replyCommentid = event.getComment().getId();
    }

    @Subscribe
    public void onEvent(DynamicCommentEvent event) {
        // Type 1 reloads the post so the counts are refreshed; other types are ignored here. This
        // activity posts type 3 after sending and type 4 on load-more.
        if (event.getType() == 1) {
            // 刷新评论数
            getAnchorDynamicInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        InputMethodUtils.hide(this);
    }

    /**
     * 发评论
     */
    public void publishToServer() {
        // Trimmed text is used for the empty check, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            YToast.shortToast(AnchorDynamicDetailActivity.this, "评论不能为空");
        } else {
            DialogUtils.showWaitDialog(AnchorDynamicDetailActivity.this, "正在发送...");
            // Blocks repeat sends while the request runs. Each of the three callbacks makes the
            // button clickable again.
            commentSendBtn.setClickable(false);
            new CommentApi().sendComment(AnchorDynamicDetailActivity.this, "", "",
                    etComment.getText().toString(), dynamicId, null,
                    replyCommentid, replyUserId, replyUserName, null,
                    null,
                    "11", replyCommentid, "", "", "", "", new CallBack<SendCommentBean>(AnchorDynamicDetailActivity.this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            DialogUtils.dismissDialog();
                            // 评论发送成功
                            getAnchorDynamicInfo();
                            DynamicCommentEvent dce = new DynamicCommentEvent();
                            dce.setType(3);
                            EventBus.getDefault().post(dce);
                            YToast.shortToast(AnchorDynamicDetailActivity.this, result.getDes());
                            cleanAndHide();
                            commentSendBtn.setClickable(true);
                        }

                        @Override
                        public void onResultError(SendCommentBean result) {
                            super.onResultError(result);
                            // 评论发送失败
                            YToast.shortToast(AnchorDynamicDetailActivity.this, result.getDes());
                            // On failure the typed text is cleared too. This path also dismisses
                            // the wait dialog.
                            DialogUtils.dismissDialog();
                            cleanAndHide();
                            commentSendBtn.setClickable(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            DialogUtils.dismissDialog();
                            cleanAndHide();
                            commentSendBtn.setClickable(true);
                        }
                    });
        }
    }

    /**
     * 登陆成功后自动刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only if the user left through gotoLogin and is now logged in. Resetting the flag
        // stops later resumes from reloading again.
        if (isToLogin && Constants.isLogin && Constants.userMode != null) {
            initDate();
            isToLogin = false;
        }
    }
}
