/*
 * Fills a list view with an anchor's posts, binding each ConBean from the shared list into a
 * recycled row whose views are cached in a ViewHolder. getView sets the avatar, name, counts,
 * shortened content and time. It then switches on the type string: "0" shows an image grid whose
 * taps open a preview, and "1" shows a link block that opens MusicHtmlActivity. A delete control
 * is shown only when deletion is enabled and the logged-in user owns the post. Its tap goes
 * through deleteDynamic, which edits the same list after the server agrees, while avatar taps go
 * to an optional GotoAnchorDetail listener.
 */
package com.dravovel.xlyt.module.anchor.info.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.anchor.bean.AnchorDynamicListBean;
import com.dravovel.xlyt.Api.dynamic.DynamicApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.List;

public class AnchorDynamicAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the removal in deleteDynamic also changes the caller's list, and
     * getCount follows it.
     */
    private List<AnchorDynamicListBean.ConBean> list;

    /**
     * When false, every row hides the delete control, whatever the login state.
     */
    private boolean needDelete;
    private GotoAnchorDetail gotoAnchorDetail;

    public AnchorDynamicAdapter(Context context, List<AnchorDynamicListBean.ConBean> list, boolean needDelete) {
        this.context = context;
        this.list = list;
        this.needDelete = needDelete;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids of later rows shift down by one after a deletion.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookups run only for a new row; a recycled row gets its holder back
        // from the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.radio_anchordynamic_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.linkIcon = (ImageView) convertView.findViewById(R.id.iv_link_icon);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvLinkTitle = (TextView) convertView.findViewById(R.id.tv_link_title);
            viewHolder.tvPraiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
            viewHolder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
            viewHolder.tvContent = (EllipseTextView) convertView.findViewById(R.id.tv_content);
            viewHolder.tvDeleteTop = (TextView) convertView.findViewById(R.id.tv_delete_top);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.gradView = (AtMostGridView) convertView.findViewById(R.id.gradview_photo);
            viewHolder.rlLink = (RelativeLayout) convertView.findViewById(R.id.rl_link);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the previous post's grid or link block. Hiding both
            // here lets each type branch below turn on only its own section.
            viewHolder.gradView.setVisibility(View.GONE);
            viewHolder.rlLink.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty covers both null and "", and in either case no image load is started.
        if (!TextUtils.isEmpty(list.get(position).getAnchorImg()))
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(viewHolder.icon).load(list.get(position).getAnchorImg());

        viewHolder.tvName.setText(list.get(position).getAnchorName());
        viewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_host_logo, 0);

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
        // Scales the icon to two thirds with integer division, for example 30x30 becomes 20x20 and
        // 31 wide becomes 62/3 = 20.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
        viewHolder.tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tvPraiseNum.setText("" + list.get(position).getPraiseCount());
        viewHolder.tvCommentNum.setText("" + list.get(position).getCommentNum());

        viewHolder.tvContent.setShowAll(false);
        viewHolder.tvContent.setText(list.get(position).getContent());
        viewHolder.tvContent.replaceText(6);
        viewHolder.tvContent.getFreezesText();
        viewHolder.tvTime.setText(TimerUtils.getFormatTime(list.get(position).getCreateTime()));

        // Three outcomes: hidden when deletion is off, hidden when nobody is logged in or the user
        // data is null, and otherwise shown only if the post's anchor id equals the user's.
        if (needDelete) {
            if (Constants.userMode == null || !Constants.isLogin) {
                viewHolder.tvDeleteTop.setVisibility(View.GONE);
            } else {
                if (list.get(position).getAnchorId().equals(Constants.userMode.getAnchorpersonId())) {
                    viewHolder.tvDeleteTop.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvDeleteTop.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.tvDeleteTop.setVisibility(View.GONE);
        }

        // Set again on every bind so the listener captures this row's position; the tap always
        // goes to deleteDynamic, even when the control is hidden.
        viewHolder.tvDeleteTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDynamic(position);
            }
        });

        // The type is compared as a string. A value other than "0" or "1" leaves both sections as
        // the recycle step set them.
        if (list.get(position).getType().equals("0")) {
            viewHolder.rlLink.setVisibility(View.GONE);
            if (list.get(position).getImgList() != null) {
                viewHolder.gradView.setVisibility(View.VISIBLE);
                // A new GridPicAdapter is built on each bind for this post's image list.
                final GridPicAdapter picAdapter = new GridPicAdapter(context, list.get(position).getImgList());
                viewHolder.gradView.setAdapter(picAdapter);
                // A final copy is needed because viewHolder is assigned in two branches and the
                // anonymous listener cannot capture it directly.
                final ViewHolder itemHolder = viewHolder;
                viewHolder.gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Bounds are computed before the preview starts, and the preview opens at
                        // pos, the tapped cell inside the grid, not the list row.
                        ComputeBoundsUtil.computeBoundsBackward(itemHolder.gradView, R.id.pic_img, list.get(position).getImgList());
                        PreviewImageUtil.startActivity(context, list.get(position).getImgList(), pos);
                    }
                });
                viewHolder.gradView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            }
        } else if (list.get(position).getType().equals("1")) {
            viewHolder.rlLink.setVisibility(View.VISIBLE);
            viewHolder.gradView.setVisibility(View.GONE);
            viewHolder.tvLinkTitle.setText(list.get(position).getTitle());
            if (!TextUtils.isEmpty(list.get(position).getCover()))
                YPic.with(context).into(viewHolder.linkIcon).load(list.get(position).getCover());
            viewHolder.rlLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The link url and title of the post at the captured position are passed as
                    // extras to the page activity.
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", list.get(position).getLinkUrl());
                    intent.putExtra("htmltitle", list.get(position).getTitle());
                    context.startActivity(intent);
                }
            });
        }
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setGotoAnchor has supplied a listener; the row position is
                // passed on.
                if (gotoAnchorDetail != null) {
                    gotoAnchorDetail.onClickFavoriteSong(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's views so that binding a recycled row needs no further lookups.
     */
    private class ViewHolder {
        private ImageView icon;
        private ImageView linkIcon;
        private TextView tvName;
        private TextView tvLinkTitle;
        private TextView tvPraiseNum;
        private TextView tvCommentNum;
        private EllipseTextView tvContent;
        private TextView tvDeleteTop;
        private TextView tvTime;
        private AtMostGridView gradView;
        private RelativeLayout rlLink;
    }

    // 删除动态
    private void deleteDynamic(final int position) {
        DynamicApi mDynamicApi = new DynamicApi();
        // The item is captured now so that the success callback can remove it by object instead of
        // by position.
        final AnchorDynamicListBean.ConBean item = list.get(position);
        // Sends the post id together with its anchor id; the list is not changed until the
        // callback reports success.
        mDynamicApi.delAnchorDynamic(context, list.get(position).getId(), list.get(position).getAnchorId(), new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean bean) {
                super.onResultOk(bean);
                // Only rt == 1 counts as success; any other value leaves the list unchanged and
                // shows no toast.
                if (bean.getRt() == 1) {
                    // Removes the item captured when the delete was requested, so a list change
                    // before the server answered does not remove a different row.
                    list.remove(item);
                    notifyDataSetChanged();
                    YToast.shortToast(context, "删除成功！");
                }
            }

            @Override
            public void onNull() {
                // Defers to the base CallBack with no extra handling of an empty response.
                super.onNull();
            }
        });
    }

    /**
     * Can be called at any time, because the field is read only when an avatar is tapped.
     */
    public void setGotoAnchor(GotoAnchorDetail gotoAnchorDetail) {
        this.gotoAnchorDetail = gotoAnchorDetail;
    }

    public interface GotoAnchorDetail {
        /**
         * Receives the list position of the row whose avatar was tapped.
         */
        void onClickFavoriteSong(int index);
    }
}
