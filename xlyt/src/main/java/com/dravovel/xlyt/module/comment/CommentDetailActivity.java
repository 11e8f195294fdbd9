/*
 * Shows one comment with its paged replies, and lets the user reply, like, or delete it. InitView
 * reads the intent extras and calls getData. Each successful response goes through initDataView,
 * which fills the header, wires the click handlers, appends that page of replies and moves the fId
 * cursor to the last loaded reply. Pulling down resets fId to "0" and reloads from the first page;
 * pulling up fetches the next page. The reply-target fields are set either by the adapter's reply
 * callback or by a tap on the comment count. publishToServer and the input hint both read those
 * fields.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentRewordBean;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.comment.SecondCommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.TextViewUtils;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.RichText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailActivity extends AppActivity {

    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.name_txt)
    TextView nameTxt;
    @Bind(R.id.logo_img)
    ImageView logoImg;
    @Bind(R.id.content_txt)
    RichText contentTxt;
    @Bind(R.id.photo_gridview)
    AtMostGridView photoGridview;
    @Bind(R.id.voice_txt)
    TextView voiceTxt;
    @Bind(R.id.time_txt)
    TextView timeTxt;
    @Bind(R.id.delete_txt)
    TextView deleteTxt;
    @Bind(R.id.comment_listView)
    AtMostListView commentListView;
    @Bind(R.id.more_txt)
    TextView moreTxt;
    @Bind(R.id.listView)
    AtMostListView listView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout ptrFrameLayout;

    @Bind(R.id.et_input)
    EditText replyEdt;
    @Bind(R.id.comment_txt)
    TextView thisCommentTxt;
    @Bind(R.id.good_txt)
    TextView thisGoodTxt;
    @Bind(R.id.tv_send)
    TextView sendTxt;
    @Bind(R.id.content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.reply_layout)
    View replyLayout;
    @Bind(R.id.comment_divider_line)
    View commentDividerLine;

    /**
     * id, type and userId come from the intent extras and are passed unchanged to every list
     * request.
     */
    private String id;
    private String type;
    private String contentType;
    private String userId;

    /**
     * The reply target. When replyUserId and beReplyCommentId are null, a send replies to the main
     * comment. onReplyClicked fills them from a child reply. A successful send, or a tap on the
     * comment count, clears them again.
     */
    private String replyUserId;
    private String replyUserName;
    private String beReplyCommentId;


    private List<SecondCommentBean.ConBean> dataList = new ArrayList<>();
    private DetailReplyAdapter adapter;
    private SecondCommentBean bean;
    /**
     * The main comment from the latest response. It stays null until a response carries reply
     * info, and every handler wired in initDataView dereferences it.
     */
    SecondCommentBean.ReplyInfoBean comment = null;

    private GridPicAdapter picAdapter;
    /**
     * Paging cursor sent with each list request. "0" means the first page; after a page loads it
     * holds the id of the last reply in the adapter.
     */
    private String fId = "0";

    /**
     * True when the input targets the main comment, false when it targets a child reply.
     * getPrivateCommentTag uses it to pick the hint wording.
     */
    private boolean isFirstComment = true;

    @Override
    protected void LoadFram() {
        // The layout must be inflated before ButterKnife.bind, because bind looks up required
        // views in it and throws when they are absent.
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void InitView() {
        // Every data-dependent section starts hidden. getData's success path reveals the content,
        // the scroll view and the reply bar only once a comment has arrived.
        commentDividerLine.setVisibility(View.GONE);
        commentListView.setVisibility(View.GONE);
        moreTxt.setVisibility(View.GONE);
        voiceTxt.setVisibility(View.GONE);
        contentTxt.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        replyLayout.setVisibility(View.GONE);
        initHeader("评论详情");
        initAdapter();
        initRefresh();
        scrollView.smoothScrollBy(0, 0);
        DialogUtils.showWaitDialog(this, "正在加载...");
        // The extras must be read before getData, since the request sends id, type and userId.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        InputMethodUtils.hide(this);
        getData();
    }


    private void initAdapter() {
        // The adapter shares dataList. Its callbacks either switch the reply target to a child
        // reply or adjust the header's reply count after a child is removed.
        adapter = new DetailReplyAdapter(this, dataList, new DetailReplyAdapter.Listener() {
            @Override
            public void onReplyClicked(SecondCommentBean.ConBean bean) {
                //把当前子项评论的信息保存起来，引用在写评论时候使用
                replyUserId = bean.getDiscussantId();
                replyUserName = bean.getDiscussantName();
                // Concatenating with "" turns the child's id into the String form that sendComment
                // takes as the replied-to comment id.
                beReplyCommentId = bean.getId() + "";
                contentType = bean.getContentType();
                isFirstComment = false;
                showInputLayout(bean.getDiscussantName(), true);
            }

            @Override
            public void onDelete() {
                // Decrements the local count and shows it, e.g. 3 becomes 2. The value is not
                // reloaded from the server here.
                comment.setDetailsCount(comment.getDetailsCount() - 1);
                thisCommentTxt.setText(String.valueOf(comment.getDetailsCount()));
            }
        });
        listView.setAdapter(adapter);
    }

    private void initRefresh() {
        // Both gesture checks test scrollView rather than the content argument. A pull down starts
        // only when the scroll view is at its top, and a pull up only when it is at its bottom.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, scrollView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load more requests the page after the current fId, and initDataView appends the
                // result.
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The cursor and the adapter list are reset together so the reloaded first page is
                // not appended after old rows.
                fId = "0";
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });

    }

    /**
     * 获取二级评论列表
     */
    private void getData() {
        // Every callback dismisses the wait dialog and calls refreshComplete, so the loading
        // indicators stop whether the request succeeds, returns nothing, or fails.
        new CommentApi().getSecondCommentList(this, id, String.valueOf(type), userId, fId, new CallBack<SecondCommentBean>(this) {

            @Override
            public void onResultOk(SecondCommentBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                if (result != null) {
                    contentLayout.setVisibility(View.VISIBLE);
                    bean = result;
                    comment = bean.getReplyInfo();
                    // A response without reply info means the comment no longer exists. The screen
                    // shows a toast and closes.
                    if (comment != null) {
                        scrollView.setVisibility(View.VISIBLE);
                        replyLayout.setVisibility(View.VISIBLE);
                        initDataView();
                    } else {
                        YToast.shortToast(CommentDetailActivity.this, "内容已被删除，无法查看!");
                        CommentDetailActivity.this.finish();

                    }

                    // This runs after initDataView may have advanced fId. On a first page with
                    // replies, fId becomes the last id but the list is non-empty, so there is no
                    // toast. On a first page with no replies, fId stays "0". Only a load-more that
                    // returns nothing shows "no more data".
                    if (!fId.equals("0")) {
                        if (result.getCon() == null || result.getCon().size() == 0) {
                            YToast.shortToast(CommentDetailActivity.this, getResources().getString(R.string.no_more_date_to_load));
                        }
                    }
                }


            }

            @Override
            public void onNull() {
                super.onNull();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onResultError(SecondCommentBean result) {
                super.onResultError(result);
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
            }
        });

    }

    /**
     * 详情数据显示
     */
    private void initDataView() {
        // Runs after every successful page, including load-more. The header is redrawn from the
        // newest response and that page's replies are appended at the end.
        contentType = comment.getContentType();
        showInputLayout(comment.getDiscussantName(), false);
        YPic.with(this).into(headImg).shape(YPic.Shape.CIRCLE).load(comment.getDiscussantIcon());
        nameTxt.setText(comment.getDiscussantName());
        if (UserInfo.isPresenter(comment.getIsPresenter())) {
            logoImg.setVisibility(View.VISIBLE);
        }

        //区分评论打赏
        if (comment.getContentType() != null && comment.getContentType()
                .equals("5")) {
            deleteTxt.setVisibility(View.GONE);
            // For content type "5" the content is JSON. It is parsed into CommentRewordBean and
            // rendered as HTML: the reward text, the present icon when one is given, then a red
            // enlarged " X n", e.g. " X 3" for three presents.
            String json = comment.getContent();
            CommentRewordBean crb = new Gson().fromJson(json, CommentRewordBean.class);
            String richText;
            if (!TextUtils.isEmpty(crb.getPresentIcon())) {
                richText = crb.getRewardInfo() + "<img src=\"" + crb.getPresentIcon() + "\">"
                        + "<font  color=\"#f42341\" > " +
                        "<big> X " + crb.getPresentNum() + "</big></font>";
            } else {
                richText = crb.getRewardInfo()
                        + "<font  color=\"#f42341\" > " +
                        "<big> X " + crb.getPresentNum() + "</big></font>";
            }

            contentTxt.setRichText(richText);
        } else if (comment.getContentType() != null && comment.getContentType().equals("6")) {
            //私信处理图标
            String commentStr = "<img src='2130837898'/>&nbsp;" + comment.getContent();
            // For content type "6" an inline image tag is prefixed to the text, and TextViewUtils
            // renders the tags inside contentTxt.
            TextViewUtils.showImageInTextView(CommentDetailActivity.this, contentTxt, commentStr);
        } else {
            contentTxt.setText(comment.getContent());
        }
        // The photo grid is shown only when the comment has at least one image. Tapping an image
        // opens a preview of the whole list at the tapped position.
        if (comment.getImgList() != null && comment.getImgList().size() > 0) {
            picAdapter = new GridPicAdapter(this, comment.getImgList());

            photoGridview.setVisibility(View.VISIBLE);
            photoGridview.setAdapter(picAdapter);
            photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Bounds are computed from each cell's pic_img view and stored against the
                    // image list before the preview activity starts.
                    ComputeBoundsUtil.computeBoundsBackward(photoGridview, R.id.pic_img, comment.getImgList());
                    PreviewImageUtil.startActivity(CommentDetailActivity.this, comment.getImgList(), pos);
                }
            });
        }


        timeTxt.setText(TimerUtils.getFormatTime(comment.getCreateTime()));
        thisCommentTxt.setText(String.valueOf(comment.getDetailsCount()));
        // A count of zero shows the "点赞" label instead of the digit 0.
        if (comment.getPraiseCount() == 0) {
            thisGoodTxt.setText("点赞");
        } else {
            thisGoodTxt.setText(String.valueOf(comment.getPraiseCount()));
        }
        // Both icons are scaled to two thirds of their intrinsic size; setCompoundDrawables uses
        // the bounds set here.
        if (UserInfo.isPraise(comment.getIsPraise())) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
            thisGoodTxt.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
            thisGoodTxt.setCompoundDrawables(drawable, null, null, null);
        }
        thisGoodTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking requires both a user model and the login flag; otherwise the login screen
                // opens instead.
                if (Constants.userMode != null && Constants.isLogin) {
                    sendPraise();
                } else {
                    Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The delete action appears only when UserInfo allows deleting this author's comment. It
        // deletes at level "1", the main comment.
        if (UserInfo.canDelete(comment.getDiscussantId())) {
            deleteTxt.setVisibility(View.VISIBLE);
            deleteTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteComment(comment.getId(), "1");
                }
            });
        }
        if (!TextUtils.isEmpty(comment.getVoiceUrl())) {
            voiceTxt.setVisibility(View.VISIBLE);
            // Shows the voice duration followed by a double quote, e.g. 12 becomes 12 ".
            voiceTxt.setText(comment.getVoiceDuration() + " \"");
            voiceTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        thisCommentTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the comment count switches the reply target back to the main comment and
                // opens the keyboard.
                isFirstComment = true;
                replyUserId = null;
                beReplyCommentId = null;
                contentType = comment.getContentType();
                showInputLayout(comment.getDiscussantName(), true);
            }
        });
        replyEdt.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher tests the untrimmed text, so whitespace alone enables send. The
                // click handler then trims it and shows the empty-comment toast.
                if (TextUtils.isEmpty(s.toString())) {
                    sendTxt.setEnabled(false);
                    sendTxt.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    sendTxt.setEnabled(true);
                    sendTxt.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });
        sendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.userMode != null && Constants.isLogin) {
                    // Login is checked before content, so a logged-out user is sent to the login
                    // screen even with text typed.
                    if (!TextUtils.isEmpty(replyEdt.getText().toString().trim())) {
                        // Disabling clicks blocks a double send. It is enabled again when the
                        // request returns.
                        sendTxt.setClickable(false);
                        publishToServer();

                    } else {
                        YToast.shortToast(CommentDetailActivity.this, "评论不能为空");
                    }
                } else {
                    Intent intent = new Intent(CommentDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Appends this page's replies and moves the cursor to the last loaded reply's id, which
        // the next load-more sends as fId.
        if (bean.getCon() != null && bean.getCon().size() > 0) {
            adapter.getList().addAll(bean.getCon());
            adapter.notifyDataSetChanged();
            fId = String.valueOf(adapter.getLastItem().getId());
        }
    }

    /**
     * 删除评论或删除回复
     *
     * @param replyId    回复ID
     * @param replyLevel 回复层级
     */

    private void deleteComment(final String replyId, final String replyLevel) {
        // Asks for confirmation first; cancelling does nothing.
        DialogShow.dialogShow(this, getString(R.string.comment_confirm_delete), "", getString(R.string.confirm_delete_btn), getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                // The user id sent depends on whether the comment's author is a presenter, via
                // getUserIdByIsHost. On error the server's description is shown as a toast.
                new CommentApi().removeReply(CommentDetailActivity.this, replyId, replyLevel, UserInfo.getUserIdByIsHost(comment.getIsPresenter()), null, new CallBack<BaseBean>(CommentDetailActivity.this) {

                    @Override
                    public void onResultError(BaseBean result) {
                        super.onResultError(result);
                        YToast.shortToast(CommentDetailActivity.this, result.getDes());
                    }

                    @Override
                    public void onResultOk(BaseBean result) {
                        super.onResultOk(result);

                        // Posts a CommentRefreshEvent of type 0 before closing, so subscribers can
                        // refresh their lists.
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                        CommentDetailActivity.this.finish();


                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 发布到服务器中去
     */
    public void publishToServer() {


        // Sends the typed text against the main comment's id, correlate id and type. replyUserId,
        // replyUserName and beReplyCommentId carry the child reply target; they are null or empty
        // for a top-level reply.
        new CommentApi().sendComment(CommentDetailActivity.this, comment.getDiscussantId(), contentType, replyEdt.getText().toString(), comment.getCorrelateId(),
                null, comment.getId(), replyUserId, replyUserName, "", HttpClentLinkNet.providerCode, String.valueOf(comment.getType()), beReplyCommentId, "", "", "", "", new CallBack<SendCommentBean>(this) {

                    @Override
                    public void onResultOk(SendCommentBean result) {
                        super.onResultOk(result);
                        YToast.shortToast(CommentDetailActivity.this, result.getDes());
                        InputMethodUtils.hide(CommentDetailActivity.this);
                        // After a successful send, the reply target reverts to the main comment:
                        // the flag and contentType are reset, the hint is recomputed without
                        // opening the keyboard, and the reply fields are cleared.
                        isFirstComment = true;
                        contentType = comment.getContentType();
                        showInputLayout(comment.getDiscussantName(), false);
                        replyUserName = "";
                        replyUserId = null;
                        beReplyCommentId = null;
                        replyEdt.setText("");
                        // The list reloads from the first page so the new reply appears in server
                        // order.
                        fId = "0";
                        adapter.getList().clear();
                        adapter.notifyDataSetChanged();
                        getData();
                        comment.setDetailsCount(comment.getDetailsCount() + 1);
                        // Every callback re-enables clicks, undoing the setClickable(false) in the
                        // send handler.
                        sendTxt.setClickable(true);
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        sendTxt.setClickable(true);
                    }

                    @Override
                    public void onResultError(SendCommentBean result) {
                        super.onResultError(result);
                        sendTxt.setClickable(true);
                    }
                });
    }


    private void sendPraise() {
        // Sends the like request for the main comment; the server's result decides which icon and
        // count are shown.
        new CommentApi().sendPraise(this, String.valueOf(comment.getId()), "0", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(this) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                // Tag 1 shows the selected icon and -1 the gray one; any other tag leaves the icon
                // as it was.
                if (result.getTag() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_selected);
                    // Integer arithmetic gives the scaled size; for example, a 48×48 icon becomes
                    // 32×32, and a width of 50 becomes 33.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    thisGoodTxt.setCompoundDrawables(drawable, null, null, null);
                } else if (result.getTag() == -1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_praise_gray);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    thisGoodTxt.setCompoundDrawables(drawable, null, null, null);
                }
                // Uses the server's total; zero shows the "点赞" label, as in initDataView.
                if (result.getSum() == 0) {
                    thisGoodTxt.setText("点赞");
                } else {
                    thisGoodTxt.setText(String.valueOf(result.getSum()));
                }
            }

            @Override
            public void onResultError(PraiseBean result) {
                super.onResultError(result);
                YToast.shortToast(CommentDetailActivity.this, result.getDes());
            }
        });
    }

    /**
     * 显示回复框
     *
     * @param showInput 是否需要直接弹出软键盘
     */
    private void showInputLayout(String name, boolean showInput) {

        // An empty or null name falls back to the anonymous-user label in the hint.
        if (StringUtils.isNotEmpty(name)) {
            replyEdt.setHint(getPrivateCommentTag(name));
        } else {
            replyEdt.setHint(getPrivateCommentTag("匿名用户"));
        }
        // Only when showInput is true does the edit text take focus and the soft keyboard open;
        // otherwise only the hint changes.
        if (showInput) {
            replyEdt.setFocusable(true);
            replyEdt.setFocusableInTouchMode(true);
            replyEdt.requestFocus();
            InputMethodUtils.show(this, replyEdt);
        }


    }

    private String getPrivateCommentTag(String name) {
        String result;
        // Four hints follow from the flag and content type. For example, with isFirstComment
        // false, contentType "6" and name "A", the result is "私信回复A:". With isFirstComment true
        // and any other type, it is "写评论".
        if (isFirstComment) {
            if (contentType != null && contentType.equals("6")) {
                result = "私信" + name + ":";
            } else {
                result = "写评论";
            }

        } else {
            if (contentType != null && contentType.equals("6")) {
                result = "私信回复" + name + ":";
            } else {
                result = "回复：" + name;
            }

        }
        return result;
    }


}
