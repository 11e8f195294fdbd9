/*
 * Backs a list of comments. Each row shows the author, the time, content drawn according to its
 * content type, images, inline replies, praise and reply counts, and the anchor's pin controls.
 * Row actions call the comment and user APIs. Their replies either change the adapter's own list
 * and call notifyDataSetChanged, or post EventBus events that other screens handle, for pinning
 * and for starting a reply. The owner plugs in callbacks for voice playback and for deletion, and
 * reads a flag recording that the player was paused for a voice comment. Every listener captures
 * the row position at bind time and reuses it when the action runs later.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.CommentRewordBean;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.gift.GiftCommentEvent;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.mine.setting.about.HelpActivity;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoEvent;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.CommentMenuDialog;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends YAdapter<CommentBean.ConBean> {

    /**
     * Sent as topType to configCommentTop to pin a comment. COMMENT_TOP_CANCEL unpins it, and
     * sendCommentTop also uses it to pick the dialog texts.
     */
    private static final String COMMENT_TOP = "1";
    private static final String COMMENT_TOP_CANCEL = "0";

    /**
     * Shared by all rows: each bind overwrites it with the reply count of the row being drawn, and
     * the reply-deletion callback overwrites it again.
     */
    private int secondNum = 0;
    private IPlayVoice iPlayVoice;//播放音频
    private IDeleteCommentSuc iDeleteCommentSuc;
    /**
     * Set when tapping a voice comment paused the running player. Nothing in this adapter clears
     * it, so the owner reads it through the getter and resets it through the setter.
     */
    private boolean bPauseByCommentListern = false;

    /**
     * Builds the adapter with a row layout and a theme flag. isInteractive switches text and icons
     * to translucent white. userId is passed on to the reply detail screen, isAnchor enables the
     * pin controls, and type is passed to deletion and reply requests.
     */
    public CommentAdapter(final Context context, int item, final boolean isInteractive, List<CommentBean.ConBean> list, final String userId, final boolean isAnchor, final String type) {
        super(context, list, item, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNew) {
                final ViewHolder holder;
                if (isNew) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    // A recycled view keeps the visibility of the row it showed before. Parts that
                    // the code below only ever turns on must be hidden first, or they would leak
                    // into this row.
                    holder = (ViewHolder) view.getTag();

                    holder.commentListView.setVisibility(View.GONE);
                    holder.moreTxt.setVisibility(View.GONE);
                    holder.photoGridview.setVisibility(View.GONE);
                    holder.voiceTxt.setVisibility(View.GONE);
                    holder.logoImg.setVisibility(View.GONE);
                    holder.deleteTxt.setVisibility(View.GONE);
                    holder.contentTxt.setVisibility(View.GONE);

                }
                final CommentBean.ConBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getDiscussantName());
                // The colours are set in both branches on every bind. That matters because the
                // link branch below recolours contentTxt, and a recycled view would otherwise keep
                // that colour.
                if (isInteractive) {
                    holder.nameTxt.setAlpha(0.4f);
                    holder.nameTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.timeTxt.setAlpha(0.4f);
                    holder.timeTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.commentTxt.setAlpha(0.4f);
                    holder.commentTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.commentTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comment_white, 0, 0, 0);
                    holder.goodTxt.setAlpha(0.4f);
                    holder.goodTxt.setTextColor(context.getResources().getColor(R.color.white));
                    holder.contentTxt.setAlpha(0.6f);
                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    holder.nameTxt.setAlpha(1f);
                    holder.timeTxt.setAlpha(1f);
                    holder.commentTxt.setAlpha(1f);
                    holder.contentTxt.setAlpha(1f);
                    holder.goodTxt.setAlpha(1f);

                    holder.nameTxt.setTextColor(context.getResources().getColor(R.color.font_gray_dark));
                    holder.timeTxt.setTextColor(context.getResources().getColor(R.color.light_gray));
                    holder.commentTxt.setTextColor(context.getResources().getColor(R.color.font_gray_dark));
                    holder.commentTxt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_comments, 0, 0, 0);
                    holder.goodTxt.setTextColor(context.getResources().getColor(R.color.font_gray_dark));

                    holder.contentTxt.setTextColor(context.getResources().getColor(R.color.font_brown));
                }
                // Clears any drawable and click listener a recycled view got from a link row, so
                // only type "4" content stays clickable.
                holder.contentTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.contentTxt.setOnClickListener(null);
                // For voice comments only the URL is rewritten here, and the bean itself is
                // modified. No branch here shows the content text; the voice button further down
                // reads the rewritten URL.
                if (bean.getContentType() != null && bean.getContentType().equals("0")) {//语音评论
                    bean.setVoiceUrl(StringUtils.url2uft8(bean.getVoiceUrl()));
                } else if (bean.getContentType() != null && bean.getContentType().equals("3")) {
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getContent());
                } else if (bean.getContentType() != null && bean.getContentType().equals("4")) {//云里外链
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText("云里外链");
                    // Overrides the theme colour set above, only for link content.
                    holder.contentTxt.setTextColor(-14576536);
                    holder.contentTxt.setClickable(true);
                    holder.contentTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, HelpActivity.class);
                            intent.putExtra("url", bean.getContent());
                            intent.putExtra("title", "云里资源");
                            context.startActivity(intent);
                        }
                    });
                } else if (bean.getContentType() != null && bean.getContentType().equals("5")) {
                    // Type "5" content is a JSON reward description. If an icon is present, an
                    // inline image tag is added before the count. A parse failure, including a
                    // null result from Gson on empty input, falls back to showing the raw text.
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.deleteTxt.setVisibility(View.GONE);
                    String text = bean.getContent();
                    try {
                        Gson gson = new Gson();
                        CommentRewordBean crb = gson.fromJson(text, CommentRewordBean.class);
                        if (!TextUtils.isEmpty(crb.getPresentIcon())) {
                            String str = crb.getRewardInfo() + "  <img src=\"" + crb.getPresentIcon() + "\"><font  color=\"#f42341\" > <big> X " + crb.getPresentNum() + "</big></font>";
                            holder.contentTxt.setRichText(str);
                        } else {
                            holder.contentTxt.setRichText(crb.getRewardInfo() + "<font  color=\"#f42341\" > <big> X " + crb.getPresentNum() + "</big></font>");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.contentTxt.setText(text);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        holder.contentTxt.setVisibility(View.VISIBLE);
                        holder.contentTxt.setText(bean.getContent());
                    } else {
                        holder.contentTxt.setVisibility(View.GONE);
                    }
                }

                // Long-pressing anywhere on the row opens the copy/delete menu for this position.
                // That menu decides for itself which options to offer.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        openMenuDialog(context, position, type);
                        return true;
                    }
                });


                YPic.with(context)
                        .into(holder.headImg)
                        .placeHolder(R.drawable.default_no)
                        .shape(YPic.Shape.CIRCLE)
                        .load(bean.getDiscussantIcon());

                // Only ever turned on here; the reset above hides it again on recycled rows.
                if (UserInfo.isPresenter(bean.getIsPresenter())) {
                    holder.logoImg.setVisibility(View.VISIBLE);
                }
                // A zero count shows the label text instead of the digit 0, and the click handler
                // below keeps to the same rule.
                if (bean.getPraiseCount() == 0) {
                    holder.goodTxt.setText("点赞");
                } else {
                    holder.goodTxt.setText(String.valueOf(bean.getPraiseCount()));
                }
                if (1 == bean.getIsPraise()) {
                    Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icon_praise_selected);
                    // setCompoundDrawables needs explicit bounds, so the icon is scaled to two
                    // thirds of its intrinsic size. For example, 48x48 becomes 32x32.
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth() * 2 / 3, drawableLeft.getIntrinsicHeight() * 2 / 3);
                    holder.goodTxt.setCompoundDrawables(drawableLeft, null, null, null);
                } else {
                    Drawable drawableLeft = isInteractive ? context.getResources().getDrawable(R.drawable.icon_praise_white) : context.getResources().getDrawable(R.drawable.icon_praise_gray);
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth() * 2 / 3, drawableLeft.getIntrinsicHeight() * 2 / 3);
                    holder.goodTxt.setCompoundDrawables(drawableLeft, null, null, null);
                }

                // Final alias of the holder, captured by the listeners below so they change this
                // row's views.
                final ViewHolder boundHolder = holder;
                // Updates the label at once, before the server answers, and does not touch the
                // bean. Example: count 1, already praised, then tap: 1-1 is 0, so the label shows
                // the text. The bean is corrected only when sendPraise's reply calls
                // notifyDataSetChanged and the row is drawn again.
                holder.goodTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A missing user id means nobody is logged in: the login screen opens and
                        // no request is sent.
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (bean.getIsPraise() == 0) {
                                Drawable drawableLeft = context.getResources().getDrawable(R.drawable.icon_praise_selected);
                                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth() * 2 / 3, drawableLeft.getIntrinsicHeight() * 2 / 3);
                                boundHolder.goodTxt.setCompoundDrawables(drawableLeft, null, null, null);
                                boundHolder.goodTxt.setText(String.valueOf(bean.getPraiseCount() + 1));
                            } else {
                                Drawable drawableLeft = isInteractive ? context.getResources().getDrawable(R.drawable.icon_praise_white) : context.getResources().getDrawable(R.drawable.icon_praise_gray);
                                drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth() * 2 / 3, drawableLeft.getIntrinsicHeight() * 2 / 3);
                                boundHolder.goodTxt.setCompoundDrawables(drawableLeft, null, null, null);
                                if(bean.getPraiseCount()-1==0){
                                    boundHolder.goodTxt.setText("点赞");
                                }else{
                                    boundHolder.goodTxt.setText(String.valueOf(bean.getPraiseCount() - 1));
                                }
                            }
                            sendPraise(context, position);
                        }
                    }
                });

                // A non-empty voice URL shows the duration followed by a quote mark, for example
                // 12 becomes 12".
                if (!TextUtils.isEmpty(bean.getVoiceUrl())) {
                    holder.voiceTxt.setVisibility(View.VISIBLE);
                    holder.voiceTxt.setText(bean.getVoiceDuration() + "\"");
                    holder.voiceTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Posts event 302 to the video side before playing, then pauses the
                            // player only when the service reports state 1. It records that pause
                            // so the owner can resume the player afterwards.
                            VideoEvent videoEvent = new VideoEvent();
                            videoEvent.setEvent(302);
                            EventBus.getDefault().post(videoEvent);
                            if (XlPlayerService.instance != null) {//如果是播放状态，点击语音时先暂停
                                if (XlPlayerService.instance.getState() == 1) {
                                    MyPlayer.getInstance(context).mPause();
                                    bPauseByCommentListern = true;
                                }
                            }
                            YLog.i("==voiceUrl==" + bean.getVoiceUrl());
                            // Playback is left entirely to the owner's callback. If none is set,
                            // tapping does nothing beyond the pause.
                            if (iPlayVoice != null) {
                                iPlayVoice.play(bean.getVoiceUrl());
                            }

                        }
                    });
                } else {
                    holder.voiceTxt.setVisibility(View.GONE);
                }
                holder.timeTxt.setText(TimerUtils.getFormatTime(bean.getCreateTime()));

                secondNum = bean.getDetailsCount();

                // From 11 replies on, a link shows the count beyond ten. For example, 14 gives
                // "更多4条评论>>", and tapping it opens the detail screen for this comment.
                if (secondNum >= 11) {
                    holder.moreTxt.setVisibility(View.VISIBLE);
                    holder.moreTxt.setText("更多" + (secondNum - 10) + "条评论>>");
                    holder.moreTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CommentDetailActivity.class);
                            intent.putExtra("id", bean.getId());
                            // The detail screen receives the comment type as a String, converted
                            // here from the bean's value.
                            intent.putExtra("type", String.valueOf(bean.getType()));
                            intent.putExtra("userId", userId);
                            context.startActivity(intent);
                        }
                    });
                }
                if (secondNum == 0) {
                    holder.commentTxt.setText("评论");
                } else {
                    holder.commentTxt.setText(String.valueOf(secondNum));
                }
                // The button is disabled until the forbid check returns, so repeated taps cannot
                // send several checks. getForbidState enables it again in its success and null
                // callbacks.
                holder.commentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserInfo.getUser().getId() == null) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            getForbidState(context, position, boundHolder.commentTxt);
                            boundHolder.commentTxt.setClickable(false);
                        }
                    }
                });
                // The inline reply list is rebuilt with a new ReplyAdapter on every bind, over
                // this comment's own details list.
                if (bean.getDetails() != null && bean.getDetails().size() > 0) {
                    holder.commentListView.setVisibility(View.VISIBLE);
                    // The callback is handled as the removal of one reply. It decrements
                    // detailsCount, removes the reply at replyPosition, redraws, recomputes the
                    // "more" link from size, and reports to the owner with isReplyComment true.
                    ReplyAdapter adapter = new ReplyAdapter(context, isInteractive, bean.getDetails(), type, new ReplyAdapter.Listener() {
                        @Override
                        public void onDataChanged(int size, int replyPosition) {
                            secondNum = size;
                            bean.setDetailsCount(bean.getDetailsCount() - 1);
                            if (size == 0) {
                                boundHolder.commentListView.setVisibility(View.GONE);
                            }
                            getList().get(position).getDetails().remove(replyPosition);
                            notifyDataSetChanged();
                            // Same rule as the bind: 12 remaining gives a link showing 2. Anything
                            // below 11 hides the link.
                            if (size >= 11) {
                                boundHolder.moreTxt.setVisibility(View.VISIBLE);
                                boundHolder.moreTxt.setText("更多" + (size - 10) + "条评论>>");
                            } else {
                                boundHolder.moreTxt.setVisibility(View.GONE);
                            }

                            if (iDeleteCommentSuc != null) {
                                iDeleteCommentSuc.onSucess(position, true);
                            }
                        }
                    });
                    holder.commentListView.setAdapter(adapter);
                } else {
                    holder.commentListView.setVisibility(View.GONE);
                }

                // Only a null list hides the grid; an empty list still makes it visible.
                if (bean.getImgList() != null) {
                    holder.photoGridview.setVisibility(View.VISIBLE);
                    holder.photoGridview.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });
                    final GridPicAdapter picAdapter = new GridPicAdapter(context, bean.getImgList());
                    holder.photoGridview.setAdapter(picAdapter);

                    // Computes the thumbnails' positions before starting the preview, then opens
                    // the preview at the tapped index i.
                    holder.photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            ComputeBoundsUtil.computeBoundsBackward(boundHolder.photoGridview, R.id.pic_img, bean.getImgList());// 计算位置
                            PreviewImageUtil.startActivity(context, bean.getImgList(), i);

                        }
                    });

                    // The grid would otherwise swallow long presses on images, so it opens the
                    // same row menu.
                    holder.photoGridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                            openMenuDialog(context, position, type);

                            return true;
                        }
                    });
                }
                /**
                 * isAnchor 是否是主播
                 * isTop   是否是置顶评论
                 */
                if (isAnchor) {
                    // Anchors always get the control, labelled pin or unpin by isTop. Other users
                    // see a read-only "主播置顶" label only on pinned comments. Visibility is decided
                    // again below.
                    holder.commentTopText.setVisibility(View.VISIBLE);
                    if (bean.getIsTop() == 0) {
                        holder.commentTopText.setText("置顶");
                    } else {
                        holder.commentTopText.setText("取消置顶");
                    }
                    holder.commentTopText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isTop 1 asks to unpin, and any other value asks to pin. Both paths
                            // go through a confirmation dialog first.
                            if (bean.getIsTop() == 1) {
                                sendCommentTop(context, position, COMMENT_TOP_CANCEL, bean.getContentType());
                            } else {
                                sendCommentTop(context, position, COMMENT_TOP, bean.getContentType());
                            }
                        }
                    });

                } else {
                    if (bean.getIsTop() == 0) {
                        holder.commentTopText.setVisibility(View.GONE);
                    } else {
                        holder.commentTopText.setVisibility(View.VISIBLE);
                        holder.commentTopText.setText("主播置顶");
                    }
                }
                // Overrides the visibility set above: the control shows for anchors or pinned
                // comments, but never for content types "5" and "6", whoever is viewing.
                if ((isAnchor || bean.getIsTop() != 0) && !"5".equals(bean.getContentType()) && !"6".equals(bean.getContentType())) {
                    holder.commentTopText.setVisibility(View.VISIBLE);
                } else {
                    holder.commentTopText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the default row layout with the non-interactive colours.
     */
    public CommentAdapter(final Context context, List<CommentBean.ConBean> list, final String userId, final boolean isAnchor, final String type) {
        this(context, R.layout.item_comment, false, list, userId, isAnchor, type);
    }

    /**
     * 发送置顶评论
     *
     * @param context
     * @param position
     */
    private void sendCommentTop(final Context context, final int position, final String topType, final String contentType) {
        // Chooses the dialog title and confirm button by topType. The request is sent only if the
        // user presses OK; cancelling does nothing.
        String dialogTitle = "";
        String dialogBtnOk = "";
        if (COMMENT_TOP_CANCEL.equals(topType)) {
            dialogTitle = context.getString(R.string.comment_confirm_cancel_top);
            dialogBtnOk = context.getString(R.string.confirm_cancel_top_btn);
        } else {
            dialogTitle = context.getString(R.string.comment_confirm_top);
            dialogBtnOk = context.getString(R.string.confirm_top_btn);
        }
        DialogShow.dialogShow(context, dialogTitle, "", dialogBtnOk, context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                sendCommentTopOrCancel(context, position, topType, contentType);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 发送置顶或者取消置顶评论指令
     *
     * @param context
     * @param position
     * @param topType
     */
    private void sendCommentTopOrCancel(final Context context, final int position, final String topType, final String contentType) {
        // Reads the bean at the position when the request is made, that is after the dialog, not
        // when the row was bound.
        CommentBean.ConBean bean = getList().get(position);
        CommentApi commentApi = new CommentApi();
        commentApi.configCommentTop(context, UserInfo.getUser().getAnchorpersonId(), bean.getId(), bean.getType() + "", topType, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                // rt 1 means success. The adapter does not change its own list; it posts an event
                // so subscribers reload. Gift comments (type "5") get a GiftCommentEvent, and all
                // others get a CommentRefreshEvent tagged "top". Any other rt shows the server's
                // description.
                if (baseBean.getRt() == 1) {
                    if ("5".equals(contentType)) {
                        GiftCommentEvent commentEvent = new GiftCommentEvent();
                        commentEvent.setType(0);
                        EventBus.getDefault().post(commentEvent);
                    } else {
                        CommentRefreshEvent commentEvent = new CommentRefreshEvent();
                        commentEvent.setType(0);
                        commentEvent.setTag("top");
                        EventBus.getDefault().post(commentEvent);
                    }
                } else {
                    YToast.shortToast(context, baseBean.getDes());
                }
            }

            @Override
            public void onResultError(BaseBean baseBean) {
                super.onResultError(baseBean);
                YToast.shortToast(context, baseBean.getDes());
            }
        });
    }

    /**
     * Asks for confirmation, then removes the top-level comment at position through removeReply
     * with flag "1" and the anchor's user id.
     */
    private void deleteComment(final Context context, final int position, final String type) {
        String dialogTitle = "";
        String dialogBtnOk = "";
        dialogTitle = context.getString(R.string.comment_confirm_delete);
        dialogBtnOk = context.getString(R.string.confirm_delete_btn);
        DialogShow.dialogShow(context, dialogTitle, "", dialogBtnOk, context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
            @Override
            public void onOkClick() {
                CommentBean.ConBean bean = getList().get(position);
                CommentApi api = new CommentApi();
                api.removeReply(context, String.valueOf(bean.getId()), "1", UserInfo.getAnchorpersonUserId(), type, new CallBack<BaseBean>(context) {
                    @Override
                    public void onResultOk(BaseBean baseBean) {
                        super.onResultOk(baseBean);
                        // The owner is told first, with isReplyComment false, while the position
                        // still refers to the comment. The row is removed from the list only
                        // afterwards.
                        if (iDeleteCommentSuc != null) {
                            iDeleteCommentSuc.onSucess(position, false);
                        }
                        getList().remove(position);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onResultError(BaseBean baseBean) {
                        super.onResultError(baseBean);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Offers copy when the content text is non-empty. It offers delete when UserInfo allows it for
     * the author, except for gift comments. With neither option allowed, no dialog opens.
     */
    public void openMenuDialog(final Context context, final int position, final String type) {
        final CommentBean.ConBean bean = getList().get(position);
        boolean canCopy = false;
        boolean canDelete = false;
        if (!TextUtils.isEmpty(bean.getContent())) {
            canCopy = true;
        }
        // canDelete is decided by UserInfo from the author's id; the code here only adds the gift
        // exclusion.
        if (UserInfo.canDelete(bean.getDiscussantId()) && !"5".equals(bean.getContentType())) {
            canDelete = true;
        }
        if (canCopy || canDelete) {
            CommentMenuDialog commentMenuDialog = new CommentMenuDialog(context, canCopy, canDelete, new CommentMenuDialog.OptionSelectListener() {
                @Override
                public void onCopy() {
                    CommentMenuDialog.copy(context, bean.getContent());
                }

                @Override
                public void onDelete() {
                    deleteComment(context, position, type);
                }
            });
            commentMenuDialog.open();
        }
    }

    /**
     * Sends the praise toggle for the comment at position, with type "0" and the provider code.
     * The reply overwrites the local state and triggers a redraw, replacing the label set by the
     * click handler.
     */
    private void sendPraise(final Context context, final int position) {
        CommentBean.ConBean bean = getList().get(position);
        CommentApi commentApi = new CommentApi();
        commentApi.sendPraise(context, bean.getId(), "0", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean praiseBean) {
                super.onResultOk(praiseBean);
                // Tag 1 marks the comment as praised and -1 as not praised. Any other tag leaves
                // the flag alone, but the count is always taken from the returned sum.
                if (praiseBean.getTag() == 1) {
                    getList().get(position).setIsPraise(1);
                } else if (praiseBean.getTag() == -1) {
                    getList().get(position).setIsPraise(0);
                }
                getList().get(position).setPraiseCount(praiseBean.getSum());
                notifyDataSetChanged();
            }

            @Override
            public void onResultError(PraiseBean praiseBean) {
                super.onResultError(praiseBean);
                YToast.shortToast(context, praiseBean.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty reply leaves the bean unchanged. Redrawing puts back the label and icon
                // that the click handler changed in advance.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks whether the current user is muted before a reply starts. ifgag 1 shows the server's
     * message in a dialog; otherwise the reply event for the comment at postion is posted. In both
     * cases view is made clickable again.
     */
    public void getForbidState(final Context context, final int postion, final View view) {
        UserApi userApi = new UserApi();
        userApi.getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context) {
            @Override
            public void onResultOk(ForbidBean forbidBean) {
                super.onResultOk(forbidBean);
                if (forbidBean.getIfgag() == 1) {
                    DialogShow.showForbidDialog(context, forbidBean.getDes());
                } else {
                    sendCommentEvent(postion);
                }
                view.setClickable(true);
            }

            // An empty reply is treated as not muted.
            @Override
            public void onNull() {
                super.onNull();
                sendCommentEvent(postion);
                view.setClickable(true);
            }
        });
    }

    /**
     * Hands the comment at postion to subscribers through EventBus; the adapter does not open any
     * reply input itself.
     */
    public void sendCommentEvent(int postion) {
        CommentBean.ConBean mode = this.getList().get(postion);
        CommentGetFirstEvent event = new CommentGetFirstEvent();
        event.setComment(mode);
        EventBus.getDefault().post(event);
    }

    /**
     * 设置语音播放回调
     *
     * @param iPlayVoice
     */
    public void setiPlayVoice(IPlayVoice iPlayVoice) {
        this.iPlayVoice = iPlayVoice;
    }

    /**
     * ButterKnife fills each field from the view id given in its annotation when the holder is
     * created for a new row.
     */
    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.comment_txt)
        TextView commentTxt;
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
        @Bind(R.id.good_txt)
        TextView goodTxt;
        @Bind(R.id.comment_top_text)
        TextView commentTopText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface IPlayVoice {
        void play(String url);
    }

    public void setiDeleteCommentSuc(IDeleteCommentSuc iDeleteCommentSuc) {
        this.iDeleteCommentSuc = iDeleteCommentSuc;
    }

    public interface IDeleteCommentSuc {
        /**
         * isReplyComment is true when one inline reply of the comment at position was removed, and
         * false when the comment itself was deleted and is about to leave the list.
         */
        void onSucess(int position, boolean isReplyComment);
    }

    /**
     * True after a voice tap paused the player. It stays true until the owner resets it with the
     * setter.
     */
    public boolean isbPauseByCommentListern() {
        return bPauseByCommentListern;
    }

    public void setbPauseByCommentListern(boolean bPauseByCommentListern) {
        this.bPauseByCommentListern = bPauseByCommentListern;
    }
}
