/*
 * Shows the comments on a short audio item in a list, one row per ShortAudioCommentBean.ConBean,
 * and handles the taps on each row. The binder built in the first constructor fills a reused
 * ViewHolder from the bean at the row's position. It also attaches listeners that open replies,
 * hand the voice clip to IPlayVoice, preview images, toggle a praise and open a copy or delete
 * menu. Praise and delete go to ShortAudioCommentApi, and their callbacks change the shared list
 * returned by getList() and call notifyDataSetChanged so rows are redrawn from it. getForbidState
 * and sendCommentEvent let callers check whether the user is muted before a chosen comment is
 * posted on EventBus.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.ShortAudioGetFirstEvent;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.module.video.VideoEvent;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.CommentMenuDialog;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortAudioCommentAdapter extends YAdapter<ShortAudioCommentBean.ConBean> {

    /**
     * Receives the clip URL when a voice bubble is tapped; while it is null, a tap only posts the
     * video event and may pause the player.
     */
    private IPlayVoice iPlayVoice;
    /**
     * Called before a deleted row is taken out of the list, so it still sees the old position.
     */
    private IDeleteCommentSuc iDeleteCommentSuc;

    /**
     * Set to true only when a voice tap pauses the running player; nothing in this class sets it
     * back, so the owner reads and resets it through the getter and setter.
     */
    private boolean bPauseByCommentListern = false;

    /**
     * Builds the row binder. layoutId is handed to YAdapter as the row layout, and type is passed
     * on to the menu so that a delete can send it to the server.
     */
    public ShortAudioCommentAdapter(final Context context, int layoutId, List<ShortAudioCommentBean.ConBean> list, String userId, boolean isAnchor, final String type) {
        super(context, list, layoutId, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder viewHolder;
                // A new row creates its holder and stores it as the view's tag. A reused row takes
                // the holder from the tag and first hides the grid, voice and text views, so parts
                // shown for the previous bean stay hidden unless the branches below show them
                // again.
                if (viewIsNull) {
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                    viewHolder.photoGridView.setVisibility(View.GONE);
                    viewHolder.voiceTv.setVisibility(View.GONE);
                    viewHolder.contentTv.setVisibility(View.GONE);
                }
                final ShortAudioCommentBean.ConBean bean = getList().get(position);
                viewHolder.nameTv.setText(bean.getDiscussantName());
                // Removes any compound drawable left on the content view before its text is set.
                viewHolder.contentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // The content type decides whether text shows. "0" shows no text and writes the
                // URL-converted voice address back into the bean. "1" and "2" show text only when
                // it is non-empty, and "3" shows the text view even when empty. Any other value,
                // null included, shows non-empty text and hides the view otherwise.
                if (bean.getContentType() != null && bean.getContentType().equals("0")) { //语音
                    bean.setVoiceUrl(StringUtils.url2uft8(bean.getVoiceUrl()));
                } else if ((bean.getContentType() != null && bean.getContentType().equals("1")) //图文
                        || (bean.getContentType() != null && bean.getContentType().equals("2"))) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        viewHolder.contentTv.setVisibility(View.VISIBLE);
                        viewHolder.contentTv.setText(bean.getContent());
                    }
                } else if (bean.getContentType() != null && bean.getContentType().equals("3")) { //文本

                    viewHolder.contentTv.setVisibility(View.VISIBLE);
                    viewHolder.contentTv.setText(bean.getContent());

                } else {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        viewHolder.contentTv.setVisibility(View.VISIBLE);
                        viewHolder.contentTv.setText(bean.getContent());
                    } else {
                        viewHolder.contentTv.setVisibility(View.GONE);
                    }
                }

                // A long press opens the copy and delete menu for this row's position; returning
                // true consumes the press, so the click listener below does not also fire.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        openMenuDialog(context, position, type);
                        return true;
                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose bean is a user comment do not open the reply screen; all
                        // others open it with the comment id and its correlate id.
                        if (!bean.isUserComment()) {
                            Intent intent = new Intent(context, SecondaryCommentActivity.class);
                            intent.putExtra("replyCommentId", bean.getId());
                            intent.putExtra("correlateId", bean.getCorrelateId());
                            context.startActivity(intent);
                        }
                    }
                });

                YPic.with(context).into(viewHolder.headImg).placeHolder(R.drawable.default_no).shape(YPic.Shape.CIRCLE).load(bean.getDiscussantIcon());

                // Hot comments (ishot 1) get the grey background and every other value gets the
                // normal one, which also resets the colour on a recycled row.
                if (bean.getIshot() == 1) {
                    viewHolder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_middlegray));
                } else {
                    viewHolder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_short_audio));
                }

                // Zero counts show as empty text rather than "0".
                if (bean.getDetailsCount() == 0) {
                    viewHolder.replyNumTv.setText("");
                } else {
                    viewHolder.replyNumTv.setText(String.valueOf(bean.getDetailsCount()));
                }
                if (bean.getPraiseCount() == 0) {
                    viewHolder.priseNumTv.setText("");
                } else {
                    viewHolder.priseNumTv.setText(String.valueOf(bean.getPraiseCount()));
                }
                if (1 == bean.getIsPraise()) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
                    // The icon is bounded to two thirds of its own size; for example, a 48x48
                    // drawable gets bounds 0,0,32,32.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    viewHolder.priseIv.setImageDrawable(drawable);
                } else {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    viewHolder.priseIv.setImageDrawable(drawable);
                }

                // A second variable is needed because viewHolder is assigned in two branches, so
                // it is not effectively final and the anonymous listeners cannot capture it.
                ViewHolder finalViewHolder = viewHolder;
                viewHolder.priseLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Praise is ignored on user comments, and a tap without a logged-in user
                        // id opens the login screen instead.
                        if (!bean.isUserComment()) {
                            if (UserInfo.getUser().getId() == null) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                // The row changes at once, before the server answers, using the
                                // bean's values: an unpraised count of 3 shows 4, and a praised
                                // count of 1 drops to 0 and shows empty. The bean itself changes
                                // only in the sendPraise callback.
                                if (bean.getIsPraise() == 0) {
                                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                                    finalViewHolder.priseIv.setImageDrawable(drawable);
                                    finalViewHolder.priseNumTv.setText(String.valueOf(bean.getPraiseCount() + 1));
                                } else {
                                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                                    finalViewHolder.priseIv.setImageDrawable(drawable);
                                    if (bean.getPraiseCount() - 1 == 0) {
                                        finalViewHolder.priseNumTv.setText("");
                                    } else {
                                        finalViewHolder.priseNumTv.setText(String.valueOf(bean.getPraiseCount() - 1));
                                    }
                                }

                                // Uses the position captured when this row was last bound.
                                sendPraise(context, position);
                            }
                        }
                    }
                });

                // The voice bubble shows only when a voice URL exists, with the duration followed
                // by a double quote mark; for example, a duration of 12 shows 12".
                if (!TextUtils.isEmpty(bean.getVoiceUrl())) {
                    viewHolder.voiceTv.setVisibility(View.VISIBLE);
                    viewHolder.voiceTv.setText(bean.getVoiceDuration() + "\"");

                    viewHolder.voiceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Posts a VideoEvent with code 302 on the default bus before anything
                            // else happens.
                            VideoEvent videoEvent = new VideoEvent();
                            videoEvent.setEvent(302);
                            EventBus.getDefault().post(videoEvent);


                            if (XlPlayerService.instance != null) {

                                // When the player service exists and reports state 1, the running
                                // audio is paused and the flag records that this adapter caused
                                // the pause.
                                if (XlPlayerService.instance.getState() == 1) {

                                    MyPlayer.getInstance(context).mPause();//暂停音频
                                    bPauseByCommentListern = true;
                                }
                            }
                            YLog.i("==voiceUrl==" + bean.getVoiceUrl());
                            if (iPlayVoice != null) {
                                iPlayVoice.play(bean.getVoiceUrl());
                            }

                        }
                    });
                } else {
                    viewHolder.voiceTv.setVisibility(View.GONE);
                }

                viewHolder.timeTv.setText(TimerUtils.getFormatTime(bean.getCreateTime()));

                // The grid is set up only when the bean has an image list; with a null list, a
                // reused row keeps the GONE state set above.
                if (bean.getImgList() != null) {
                    viewHolder.photoGridView.setVisibility(View.VISIBLE);

                    viewHolder.photoGridView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                        @Override
                        public boolean onTouchInvalidPosition(int motionEvent) {
                            return false;
                        }
                    });

                    // A new GridPicAdapter is created on every bind, so the grid always shows this
                    // bean's images.
                    GridPicAdapter picAdapter = new GridPicAdapter(context, bean.getImgList());
                    viewHolder.photoGridView.setAdapter(picAdapter);
                    viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                            // computeBoundsBackward runs over the grid's pic_img views before the
                            // preview opens at the tapped grid index postion, not at the row
                            // position.
                            ComputeBoundsUtil.computeBoundsBackward(finalViewHolder.photoGridView, R.id.pic_img, bean.getImgList());
                            PreviewImageUtil.startActivity(context, bean.getImgList(), postion);
                        }
                    });

                    viewHolder.photoGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int postion, long id) {
                            // A long press on an image opens the same menu as the row, using the
                            // row's position.
                            openMenuDialog(context, position, type);
                            return true;
                        }
                    });
                }

            }
        });
    }

    // layoutId is ignored; the comment item layout is always used
    public ShortAudioCommentAdapter(Context context, List<ShortAudioCommentBean.ConBean> list, int layoutId, ViewBind bind) {
        super(context, list, R.layout.short_audio_comment_item, bind);
    }

    /**
     * 删除评论
     *
     * @param context
     * @param position
     * @param type
     */
    private void deleteComment(final Context context, final int position, final String type) {
        // Asks the user to confirm first; if they cancel, nothing is sent.
        DialogShow.dialogShow(context, context.getString(R.string.comment_confirm_delete), "",
                context.getString(R.string.confirm_delete_btn),
                context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                    @Override
                    public void onOkClick() {
                        // The bean is read at position when OK is tapped, not when the menu was
                        // opened.
                        ShortAudioCommentBean.ConBean conBean = getList().get(position);
                        // Sends the id as a string, together with the fixed flag "1", the anchor's
                        // user id and the type given to the constructor.
                        new ShortAudioCommentApi().removeReply(context, String.valueOf(conBean.getId()), "1", UserInfo.getAnchorpersonUserId(), type, new CallBack<BaseBean>(context) {
                            @Override
                            public void onResultOk(BaseBean baseBean) {
                                super.onResultOk(baseBean);
                                // The listener is called before the removal, always with
                                // isFromDetail false; the row is then removed from the shared list
                                // and the list is redrawn.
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
     * Offers copy only when the content is non-empty, and delete only when UserInfo.canDelete
     * allows the author id and the content type is not "5". If neither applies, no dialog opens.
     */
    public void openMenuDialog(final Context context, final int position, final String type) {
        final ShortAudioCommentBean.ConBean bean = getList().get(position);


        boolean canCopy = false;
        boolean canDelete = false;

        if (!TextUtils.isEmpty(bean.getContent())) {
            canCopy = true;
        }
        if (UserInfo.canDelete(bean.getDiscussantId()) && !"5".equals(bean.getContentType())) {
            canDelete = true;
        }

        if (canCopy || canDelete) {
            CommentMenuDialog dialog = new CommentMenuDialog(context, canCopy, canDelete, new CommentMenuDialog.OptionSelectListener() {
                @Override
                public void onCopy() {
                    CommentMenuDialog.copy(context, bean.getContent());
                }

                @Override
                public void onDelete() {
                    // Goes through deleteComment, which asks for confirmation before calling the
                    // server.
                    deleteComment(context, position, type);
                }
            });
            dialog.open();
        }
    }

    /**
     * 点赞的方法
     */
    private void sendPraise(final Context context, final int position) {
        // Sends the comment id with the fixed flag "0", the provider code and the correlate id;
        // the server's reply decides the final state.
        ShortAudioCommentBean.ConBean conBean = getList().get(position);
        new ShortAudioCommentApi().sendPraise(context, conBean.getId(), "0", HttpClentLinkNet.providerCode, conBean.getCorrelateId(), new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                // Tag 1 marks the comment as praised and -1 as unpraised, while any other tag
                // leaves isPraise unchanged. The count is always taken from the reply's sum, and
                // the redraw replaces the view that was set on tap.
                if (result.getTag() == 1) {
                    getList().get(position).setIsPraise(1);
                } else if (result.getTag() == -1) {
                    getList().get(position).setIsPraise(0);
                }
                getList().get(position).setPraiseCount(result.getSum());
                notifyDataSetChanged();
            }

            @Override
            public void onResultError(PraiseBean result) {
                // On an error only the reply's description is shown, and the bean is left
                // unchanged.
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty reply redraws the row from the unchanged bean, which undoes the change
                // made on tap.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Checks whether the current user is muted before posting the comment event. The caller is
     * expected to disable view first; it becomes clickable again on a result, an error or a null
     * reply.
     */
    public void getForbidState(final Context context, final int postion, final View view) {
        // The mute check uses the id from Constants.userMode, not the one from UserInfo.
        new UserApi().getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context) {
            @Override
            public void onResultOk(ForbidBean result) {
                super.onResultOk(result);
                // An ifgag of 1 means the user is muted: the reason is shown and no event is sent.
                if (result.getIfgag() == 1) {
                    DialogShow.showForbidDialog(context, result.getDes());
                } else {
                    sendCommentEvent(postion);
                }
                view.setClickable(true);
            }

            @Override
            public void onResultError(ForbidBean result) {
                // An error sends no event.
                super.onResultError(result);
                view.setClickable(true);
            }

            @Override
            public void onNull() {
                super.onNull();
                // An empty reply is treated as not muted, so the event is still sent.
                sendCommentEvent(postion);
                view.setClickable(true);
            }
        });
    }

    /**
     * Wraps the bean at postion in a ShortAudioGetFirstEvent and posts it on the default EventBus;
     * subscribers receive the same bean object that is held in the list.
     */
    public void sendCommentEvent(int postion) {
        ShortAudioCommentBean.ConBean conBean = getList().get(postion);
        ShortAudioGetFirstEvent shortAudioGetFirstEvent = new ShortAudioGetFirstEvent();
        shortAudioGetFirstEvent.setComment(conBean);
        EventBus.getDefault().post(shortAudioGetFirstEvent);
    }


    /**
     * Holds one row's widgets, which ButterKnife.bind fills in the constructor; the holder is
     * stored as the row view's tag, so recycled rows skip the lookups.
     */
    class ViewHolder {
        @Bind(R.id.comment_item_rl)
        RelativeLayout bgLayout;
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.prise_ll)
        LinearLayout priseLL;
        @Bind(R.id.prise_iv)
        ImageView priseIv;
        @Bind(R.id.prise_num_tv)
        TextView priseNumTv;
        @Bind(R.id.content_tv)
        RichText contentTv;
        @Bind(R.id.photo_gridview)
        AtMostGridView photoGridView;
        @Bind(R.id.voice_tv)
        TextView voiceTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.reply_ll)
        LinearLayout replyLL;
        @Bind(R.id.reply_tv)
        TextView replyTv;
        @Bind(R.id.reply_num_tv)
        TextView replyNumTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setiPlayVoice(IPlayVoice iPlayVoice) {
        this.iPlayVoice = iPlayVoice;
    }

    public void setiDeleteCommentSuc(IDeleteCommentSuc iDeleteCommentSuc) {
        this.iDeleteCommentSuc = iDeleteCommentSuc;
    }


    /**
     * onSucess receives the list index of the deleted comment, and this adapter always passes
     * false for isFromDetail.
     */
    public interface IDeleteCommentSuc {
        void onSucess(int position, boolean isFromDetail);
    }

    /**
     * The adapter only hands over the URL; playback is left to the implementer.
     */
    public interface IPlayVoice {
        void play(String voiceUrl);
    }

    /**
     * Lets the owner find out whether the last player pause came from a voice tap in this adapter.
     */
    public boolean isbPauseByCommentListern() {
        return bPauseByCommentListern;
    }

    public void setbPauseByCommentListern(boolean bPauseByCommentListern) {
        this.bPauseByCommentListern = bPauseByCommentListern;
    }
}
