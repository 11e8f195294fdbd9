/*
 * Fills list rows with second-level replies to a short-audio comment and handles what users do on
 * a row. The binder set in the constructor fills each row from its ConBean and wires three
 * actions. A tap checks the gag state and then posts a ShortAudioGetSecondEvent. A long press
 * opens the copy/delete menu, where delete confirms and then calls removeReply. The praise button
 * updates the row at once, then calls sendPraise, whose reply rewrites the bean and redraws the
 * list.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.ForbidBean;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioCommentApi;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioSecondCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.ShortAudioGetSecondEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.CommentMenuDialog;
import com.dravovel.xlyt.view.DialogShow;
import com.dravovel.xlyt.view.RichText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论adapter
 */

public class SSecondaryCommentAdapter extends YAdapter<ShortAudioSecondCommentBean.ConBean> {
	/**
	 * Shared by all rows and overwritten on each bind, so it only holds the value of the row bound
	 * last.
	 */
	private int isHot;
	/**
	 * These reply fields are also overwritten per row; they are read only within the same bindData
	 * call.
	 */
	private String replyContent = "";
	private String replyUserId;
	private String replyUserName;
	/**
	 * Told about successful deletes before the row is removed from the list.
	 */
	private IDeleteCommentSuc iDeleteCommentSuc;
	/**
	 * Rows are never selectable by the list itself; taps and long presses reach the listeners set
	 * on each row view.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	public class ViewHolder {
		@Bind(R.id.userHead_img)
		ImageView headImg;
		@Bind(R.id.userName_tv)
		TextView nameTv;
		@Bind(R.id.prise_ll)
		LinearLayout priseLL;
		@Bind(R.id.prise_num_tv)
		TextView priseNumTv;
		@Bind(R.id.prise_iv)
		ImageView priseIv;
		@Bind(R.id.content_tv)
		RichText contentTv;
		@Bind(R.id.time_tv)
		TextView timeTv;
		@Bind(R.id.reply_ll)
		LinearLayout replyLL;
		@Bind(R.id.reply_num_tv)
		TextView replyNumTv;
		@Bind(R.id.reply_tv)
		TextView replyTv;
		@Bind(R.id.root_view)
		RelativeLayout rootView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
	/**
	 * Sent with every praise request to tie it to the short audio being viewed.
	 */
	private String correlateId;

	public SSecondaryCommentAdapter(final Context context, List<ShortAudioSecondCommentBean.ConBean> list,String correlateId, boolean isAnchor, final String type) {
		super(context, list, R.layout.item_secondary_comment, null);
		this.correlateId = correlateId;
		setBinder(new ViewBind() {
			@Override
			public void bindData(final int position, View view, ViewGroup container, boolean isNull) {
				final ViewHolder holder;
				// isNull marks a freshly inflated view: a holder is made once and kept in the
				// view's tag, and recycled views reuse it.
				if (isNull) {
					holder = new ViewHolder(view);
					view.setTag(holder);
				} else {
					holder = (ViewHolder) view.getTag();
				}
				final ShortAudioSecondCommentBean.ConBean bean = getList().get(position);
				isHot =  bean.getIshot();
				// Hot replies get the gray_fbf background.
				if (isHot == 1) {
					holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.gray_fbf));
				}
				holder.nameTv.setText(bean.getDiscussantName());
				// Clears any left, top, right or bottom drawables on the content view.
				holder.contentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

				YPic.with(context)
						.into(holder.headImg)
						.placeHolder(R.drawable.default_no)
						.shape(YPic.Shape.CIRCLE)
						.load(bean.getDiscussantIcon());

				holder.timeTv.setText(TimerUtils.getFormatTime(bean.getCreateTime()));
				replyUserId = bean.getReplyUserId();
				replyUserName = bean.getReplyUserName();
				replyContent = bean.getReplyContent();
				// The name is HTML-encoded because it is placed inside font markup below; a null
				// name gives "@null", but that text is used only when both reply fields are
				// non-null.
				String userName = "@" + (replyUserName != null ? TextUtils.htmlEncode(replyUserName) : null);
				// Example: content "hi", reply name "Bob", reply text "ok" gives "hi //<font
				// color='…'>@Bob</font> ok", with the colour written as the decimal int that
				// getColor returns.
				String replayContent = bean.getContent() + " //" + "<font color='" + context.getResources().getColor(R.color.font_red_answer) + "'>" + userName + "</font> " +
                        replyContent;
				if (replyUserId != null && replyUserName != null) {
					holder.contentTv.setRichText(replayContent);
				} else {
					holder.contentTv.setRichText(bean.getContent());
				}

				// Returning true consumes the long press, so no click fires after it.
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						openMenuDialog(context, position,type);
						return true;
					}
				});
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user with no id is sent to login. Otherwise root clicks are switched
                        // off until getForbidState's callback turns them back on.
                        if(UserInfo.getUser().getId() == null){
                            Intent intent = new Intent(context,LoginActivity.class);
                            context.startActivity(intent);
                        }else{
	                        getForbidState(context,position,holder.rootView);
	                        holder.rootView.setClickable(false);
                        }

                    }
                });
				// A count of zero shows blank text rather than "0".
				if (bean.getPraiseCount() == 0) {
					holder.priseNumTv.setText("");
				} else {
					holder.priseNumTv.setText(String.valueOf(bean.getPraiseCount()));
				}
				if (1 == bean.getIsPraise()) {
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
					// The icon is drawn at two thirds of its intrinsic size; for example a 48x48
					// drawable gets 32x32 bounds.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
					holder.priseIv.setImageDrawable(drawable);
				} else {
					Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
					holder.priseIv.setImageDrawable(drawable);
				}
				holder.priseLL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(UserInfo.getUser().getId() == null){
							Intent intent = new Intent(context,LoginActivity.class);
							context.startActivity(intent);
						}else{
							// Shows the toggled state at once without touching the bean: unpraised
							// becomes selected with the count plus 1, and praised becomes gray
							// with the count minus 1 (1 becomes blank).
							if (bean.getIsPraise() == 0) {
								Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
								drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
								holder.priseIv.setImageDrawable(drawable);
								holder.priseNumTv.setText(String.valueOf(bean.getPraiseCount() + 1));
							} else {
								Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
								drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
								holder.priseIv.setImageDrawable(drawable);
								if (bean.getPraiseCount() - 1 == 0) {
									holder.priseNumTv.setText("");
								} else {
									holder.priseNumTv.setText(String.valueOf(bean.getPraiseCount() - 1));
								}
							}
							// The server reply then replaces the bean's state, and the refresh
							// redraws the row from it.
							sendPraise(context, position);
						}
					}
				});
			}
		});
	}

	/**
	 * Asks for confirmation first. Only the OK button reads the bean at the captured position and
	 * calls removeReply with its id, "2", the anchor user id and type. On success the listener is
	 * told, then the item is removed and the list refreshed.
	 */
	private void deleteComment(final Context context, final int position,final String type) {
		DialogShow.dialogShow(context, context.getString(R.string.comment_confirm_delete), "", context.getString(R.string.confirm_delete_btn),
				context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
					@Override
					public void onOkClick() {
						ShortAudioSecondCommentBean.ConBean bean = getList().get(position);
						CommentApi api = new CommentApi();
						api.removeReply(context,String.valueOf(bean.getId()),"2",UserInfo.getAnchorpersonUserId(),type, new CallBack<BaseBean>(context) {
							@Override
							public void onResultOk(BaseBean result) {
								super.onResultOk(result);
								if (iDeleteCommentSuc != null) {
									iDeleteCommentSuc.onSucess(position, false);
								}
								getList().remove(position);
								notifyDataSetChanged();
							}

							@Override
							public void onResultError(BaseBean result) {
								super.onResultError(result);
							}
						});
					}

					@Override
					public void onCancel() {

					}
				});
	}

	/**
	 * 打开弹出菜单
	 */
	public void openMenuDialog(final Context context, final int position, final String type) {
		// Copy is offered when the content is non-empty. Delete is offered when UserInfo.canDelete
		// allows it for the author and contentType is not "5". With neither, no dialog opens.
		final ShortAudioSecondCommentBean.ConBean bean = getList().get(position);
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
					deleteComment(context, position,type);
				}
			});
			dialog.open();
		}
	}

	/**
	 * 评论点赞
	 */
	private void sendPraise(final Context context, final int position) {
		// Sends the praise with type code "35", the provider code and correlateId. The reply's tag
		// of 1 or -1 sets isPraise to 1 or 0, and its sum becomes the count. On error a toast
		// shows the description; on an empty reply the list is only redrawn, so rows show the
		// bean's stored state again.
		ShortAudioSecondCommentBean.ConBean comment = getList().get(position);
		ShortAudioCommentApi api = new ShortAudioCommentApi();
		api.sendPraise(context, comment.getId(), "35", HttpClentLinkNet.providerCode, correlateId, new CallBack<PraiseBean>(context) {
			@Override
			public void onResultOk(PraiseBean result) {
				super.onResultOk(result);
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
				super.onResultError(result);
				YToast.shortToast(context, result.getDes());
			}

			@Override
			public void onNull() {
				super.onNull();
				notifyDataSetChanged();
			}
		});
	}
	/**
	 * Checks whether the current user is gagged: ifgag 1 shows the forbid dialog, and any other
	 * value or an empty reply posts the comment event. Either outcome re-enables the view that the
	 * click disabled.
	 */
	public void getForbidState(final Context context, final int postion ,final View view){
		UserApi api = new UserApi();
		api.getForbidState(context, Constants.userMode.getId(), new CallBack<ForbidBean>(context) {
			@Override
			public void onResultOk(ForbidBean result) {
				super.onResultOk(result);
				if(result.getIfgag()==1){
					DialogShow.showForbidDialog(context,result.getDes());
				}else {
					sendCommentEvent(postion);
				}
				view.setClickable(true);
			}

			@Override
			public void onNull() {
				super.onNull();
				sendCommentEvent(postion);
                view.setClickable(true);
			}
		});

	}
	/**
	 * Posts the row's bean on the default EventBus in a ShortAudioGetSecondEvent for any
	 * subscriber to act on.
	 */
	public void sendCommentEvent(int postion){
		ShortAudioSecondCommentBean.ConBean bean = getList().get(postion);
		ShortAudioGetSecondEvent event = new ShortAudioGetSecondEvent();
		event.setComment(bean);
		EventBus.getDefault().post(event);
	}


	public void setiDeleteCommentSuc(IDeleteCommentSuc iDeleteCommentSuc) {
		this.iDeleteCommentSuc = iDeleteCommentSuc;
	}

	/**
	 * deleteComment always passes false for isCache.
	 */
	public interface IDeleteCommentSuc {
		void onSucess(int postion, boolean isCache);
	}
}
