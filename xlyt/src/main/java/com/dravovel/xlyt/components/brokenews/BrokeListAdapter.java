/*
 * Renders BrokeNewsBean rows in a ListView-style adapter with two modes chosen by type. Type 1
 * shows the delete button and review status, and other types show the author, comment and praise
 * counts, and the presenter logo. A row tap opens BrokeNewsDetailActivity, and an image tap opens
 * the preview. A praise tap updates the icon and count at once, and the server reply then rewrites
 * the bean and redraws. Delete asks for confirmation, calls the API, removes the row from the
 * shared list and tells the optional DeleteListener.
 */
package com.dravovel.xlyt.components.brokenews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsApi;
import com.dravovel.xlyt.Api.brokenews.BrokeNewsBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.PraiseBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;

import java.util.ArrayList;
import java.util.List;

public class BrokeListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list reference, so removals in
     * deleteBrokeNews change the caller's list too; a null list makes getCount throw.
     */
    private List<BrokeNewsBean> brokeNewsList = new ArrayList<>();

    private Context context;
    /**
     * Only the value 1 selects the own-posts layout; any other value gives the public layout.
     */
    private int type;

    /**
     * The listener is optional, since deleteBrokeNews checks it for null before calling.
     */
    public void setDeleteListener(DeleteListener deleteListener) {
        listener = deleteListener;
    }

    private DeleteListener listener;


    public BrokeListAdapter(Context context, List<BrokeNewsBean> brokeNewsList, int type) {
        this.brokeNewsList = brokeNewsList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        return brokeNewsList.size();
    }

    /**
     * Items are not exposed here; getView, the click handlers and the API helpers all read
     * brokeNewsList directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // New rows are inflated and their child lookups stored in a ViewHolder in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_broke_list, null);

            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.photoGridView = (AtMostGridView) convertView.findViewById(R.id.photo_gridview);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tvAuther = (TextView) convertView.findViewById(R.id.tv_auther);
            viewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.tvPraise = (TextView) convertView.findViewById(R.id.tv_praise);
            viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.llCommentPraise = (LinearLayout) convertView.findViewById(R.id.ll_comment_praise);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.ivAnchorLogo = (ImageView) convertView.findViewById(R.id.iv_anchor_logo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the previous row's pictures, so the grid is hidden
            // here and shown again below only when getBrokeLogo is non-null.
            viewHolder.photoGridView.setVisibility(View.GONE);
        }

        // Visibility is set for every view in both branches so that a recycled row switching modes
        // keeps no stale state.
        if (type == 1) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.llCommentPraise.setVisibility(View.GONE);
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvAuther.setVisibility(View.GONE);
            viewHolder.ivAnchorLogo.setVisibility(View.GONE);
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
            viewHolder.llCommentPraise.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
            viewHolder.tvAuther.setVisibility(View.VISIBLE);
            // Only isPresenter equal to 1 shows the anchor logo; it stays hidden in type 1
            // regardless.
            if (1 == brokeNewsList.get(position).getIsPresenter()) {
                viewHolder.ivAnchorLogo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivAnchorLogo.setVisibility(View.GONE);
            }
        }
        viewHolder.tvTitle.setText(brokeNewsList.get(position).getBrokeTitle());
        // Content that is null or empty hides the content view instead of leaving a blank line.
        if (TextUtils.isEmpty(brokeNewsList.get(position).getBrokeContent())) {
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(brokeNewsList.get(position).getBrokeContent());
        }
        viewHolder.tvTime.setText(brokeNewsList.get(position).getBrokeTime());
        viewHolder.tvAuther.setText("来自：" + brokeNewsList.get(position).getBrokeAutherName());
        viewHolder.tvComment.setText(String.valueOf(brokeNewsList.get(position).getCommentNum()));
        // ifExamine 0 means under review, 1 means passed, and any other value, e.g. 2 or -1, falls
        // into the failed branch.
        if (brokeNewsList.get(position).getIfExamine() == 0) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_checking));
            viewHolder.tvStatus.setText("审核中");
        } else if (brokeNewsList.get(position).getIfExamine() == 1) {
            viewHolder.tvStatus.setText("已通过");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_check_success));
        } else {
            viewHolder.tvStatus.setText("未通过");
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.broke_status_check_failed));
        }
        viewHolder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum()));
        if (1 == brokeNewsList.get(position).getIsPraise()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
            // setCompoundDrawables draws by the drawable's bounds, so they are set to two thirds
            // of the intrinsic size, e.g. a 48 by 48 icon is drawn at 32 by 32.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
            viewHolder.tvPraise.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
            viewHolder.tvPraise.setCompoundDrawables(drawable, null, null, null);
        }
        // Only null hides the grid; an empty logo list still makes it visible with a new
        // GridPicAdapter.
        if (null != brokeNewsList.get(position).getBrokeLogo()) {
            viewHolder.photoGridView.setVisibility(View.VISIBLE);
            GridPicAdapter picAdapter = new GridPicAdapter(context, brokeNewsList.get(position).getBrokeLogo());
            viewHolder.photoGridView.setAdapter(picAdapter);
            viewHolder.photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
                    // Bounds come from the grid's pic_img children before the preview opens at the
                    // tapped index pos within this row's logo list.
                    ComputeBoundsUtil.computeBoundsBackward(viewHolder.photoGridView, R.id.pic_img, brokeNewsList.get(position).getBrokeLogo());
                    PreviewImageUtil.startActivity(context, brokeNewsList.get(position).getBrokeLogo(), pos);
                }
            });
            viewHolder.photoGridView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
        }
        // The delete handler is attached in both modes, though tvDelete is visible only when type
        // is 1.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       DialogShow.dialogShow(context, context.getString(R.string.broke_confirm_delete), null,
                                                               context.getString(R.string.confirm_delete_btn), context.getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                                                                   @Override
                                                                   public void onOkClick() {
                                                                       // The brokeId is read from the list at confirmation
                                                                       // time, using the position captured when the row was
                                                                       // bound.
                                                                       deleteBrokeNews(position, brokeNewsList.get(position).getBrokeId());
                                                                   }

                                                                   @Override
                                                                   public void onCancel() {
                                                                   }
                                                               });
                                                   }
                                               }

        );
        viewHolder.tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise needs both a non-null userMode and isLogin; otherwise the tap only opens
                // the login screen.
                if (null != Constants.userMode && Constants.isLogin) {
                    // The view is updated before the request and the bean is left unchanged, e.g.
                    // praiseNum 5 not yet praised shows 6. The server reply in sendPraise then
                    // writes the bean and redraws from it.
                    if (brokeNewsList.get(position).getIsPraise() == 0) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_selected);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                        viewHolder.tvPraise.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum() + 1));
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                        viewHolder.tvPraise.setCompoundDrawables(drawable, null, null, null);
                        viewHolder.tvPraise.setText(String.valueOf(brokeNewsList.get(position).getPraiseNum() - 1));
                    }
                    sendPraise(position);
                } else {
                    gotoLogin();
                }
            }
        });
        // The detail screen receives the brokeId under the extra key brokeId.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrokeNewsDetailActivity.class);
                intent.putExtra("brokeId", brokeNewsList.get(position).getBrokeId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * On success it shows the server message, removes the row only if the position is still in
     * range, and redraws. It then calls the listener with that position even when nothing was
     * removed.
     */
    private void deleteBrokeNews(final int position, String brokeId) {
        BrokeNewsApi brokeNewsApi = new BrokeNewsApi();
        brokeNewsApi.deleteBrokeNews(context, brokeId, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean baseBean) {
                super.onResultOk(baseBean);
                YToast.shortToast(context, baseBean.getDes());
                // The guard keeps remove from throwing when the list shrank after binding, e.g.
                // position 4 in a list of 3 items is skipped.
                if (position < brokeNewsList.size()) {
                    brokeNewsList.remove(position);
                    notifyDataSetChanged();
                }
                // The listener runs after notifyDataSetChanged, so it sees the list with the row
                // already removed.
                if (null != listener) {
                    listener.onDelete(position);
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(context, "删除失败！");
            }
        });
    }

    /**
     * The server reply decides the final state: tag 1 marks the bean praised, tag -1 unpraised,
     * and any other tag leaves isPraise as it was. praiseNum is always set to the returned sum
     * before the redraw.
     */
    private void sendPraise(final int position) {
        CommentApi commentApi = new CommentApi();
        // The brokeId is concatenated with an empty string to pass it as a String, together with
        // the fixed arguments and HttpClentLinkNet.providerCode.
        commentApi.sendPraise(context, brokeNewsList.get(position).getBrokeId() + "", "7", HttpClentLinkNet.providerCode, "", new CallBack<PraiseBean>(context) {
            @Override
            public void onResultOk(PraiseBean result) {
                super.onResultOk(result);
                if (result.getTag() == 1) {
                    brokeNewsList.get(position).setIsPraise(1);
                } else if (result.getTag() == -1) {
                    brokeNewsList.get(position).setIsPraise(0);
                }
                brokeNewsList.get(position).setPraiseNum(result.getSum());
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
            }
        });
    }

    /**
     * LoginActivity is started from the adapter's context, which praise taps use when no user is
     * logged in.
     */
    private void gotoLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * onDelete receives the position that was passed to deleteBrokeNews.
     */
    interface DeleteListener {
        void onDelete(int pos);
    }

    /**
     * Holds the views looked up once per inflated row; getView stores it in the row tag and reads
     * it back on recycled rows.
     */
    private class ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;
        private AtMostGridView photoGridView;
        private TextView tvTime;
        private TextView tvAuther;
        private TextView tvDelete;
        private TextView tvPraise;
        private TextView tvComment;
        private LinearLayout llCommentPraise;
        private TextView tvStatus;
        private ImageView ivAnchorLogo;

    }
}
