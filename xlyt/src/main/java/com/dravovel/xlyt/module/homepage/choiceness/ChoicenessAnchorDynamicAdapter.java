/*
 * ListView adapter for anchor posts. Each row shows an avatar, the name with a host badge, praise
 * and comment counts, the description, the time, and then a photo grid (linkType 0) or a link card
 * (linkType 1). Rows are recycled through ViewHolder tags. Tapping the avatar opens the anchor's
 * detail page, a photo opens the image preview at that index, and the link card opens a web page.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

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

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.comment.GridPicAdapter;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.EllipseTextView;

import java.util.List;

public class ChoicenessAnchorDynamicAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<RecommendBean.ConBean.DetailListBean> list;
    private Context context;

    public ChoicenessAnchorDynamicAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so to refresh the list.
     */
    public void setList(List<RecommendBean.ConBean.DetailListBean> list) {
        this.list = list;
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
        // The item id is simply the position.
        return position;
    }


    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private ImageView icon;
        private TextView tvName;
        private TextView tvPraiseNum, tvCommentNum;
        private EllipseTextView tvContent;
        private AtMostGridView gradView;
        private TextView tvTime;
        private TextView tvLinkTitle;
        private ImageView linkIcon;
        private RelativeLayout rlLink;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.radio_anchordynamic_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.linkIcon = (ImageView) convertView.findViewById(R.id.iv_link_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvLinkTitle = (TextView) convertView.findViewById(R.id.tv_link_title);
            holder.tvPraiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
            holder.tvCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);

            holder.tvContent = (EllipseTextView) convertView.findViewById(R.id.tv_content);

            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.gradView = (AtMostGridView) convertView.findViewById(R.id.gradview_photo);

            holder.rlLink = (RelativeLayout) convertView.findViewById(R.id.rl_link);

            convertView.setTag(holder);
        } else {
            // A recycled row hides its grid and link card first. A row previously used for another
            // type then shows neither, unless the branches below turn one on. A linkType other
            // than 0 or 1, or an image list that is null, leaves both hidden.
            holder = (ViewHolder) convertView.getTag();
            holder.gradView.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(list.get(position).getLogo())) {
            YPic.with(context)
                    .shape(YPic.Shape.CIRCLE)
                    .into(holder.icon)
                    .placeHolder(R.drawable.default_no)
                    .load(list.get(position).getLogo());
        } else {
            // Without an avatar URL the placeholder is set explicitly, so a recycled row does not
            // keep the previous user's image.
            holder.icon.setImageResource(R.drawable.default_no);
        }

        holder.tvName.setText(list.get(position).getUserNames());
        holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_host_logo,0);

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_praise_gray);
        // Scales the praise icon to two thirds using integer math, so 48×48 becomes 32×32.
        // setCompoundDrawables uses these bounds, unlike the intrinsic-bounds variant used for the
        // name.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);

        holder.tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        // Appending "" turns the counts into strings; an int passed to setText would be read as a
        // resource id.
        holder.tvPraiseNum.setText(list.get(position).getClickCount() + "");
        holder.tvCommentNum.setText(list.get(position).getCommentCount() + "");

        // These calls run on every bind because the same view is reused for different rows.
        holder.tvContent.setShowAll(false);
        holder.tvContent.setText(list.get(position).getDescriptions());
        holder.tvContent.replaceText(6);
        holder.tvContent.setMaxLines(3);

        holder.tvTime.setText(TimerUtils.getFormatTime(list.get(position).getCreateTime()));

        // Listeners are set on every bind and capture the final position, so a recycled row opens
        // the anchor for its current item.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnchorInfoDetailActivity.class);
                intent.putExtra("anchorId", list.get(position).getRadioId());
                context.startActivity(intent);
            }
        });

        if (list.get(position).getLinkType() == 0) {//图

            holder.rlLink.setVisibility(View.GONE);
            if (list.get(position).getImgList() != null) {
                holder.gradView.setVisibility(View.VISIBLE);
                // A new GridPicAdapter is created on each bind from the current item's image list.
                GridPicAdapter picAdapter = new GridPicAdapter(context, list.get(position).getImgList());
                holder.gradView.setAdapter(picAdapter);
                holder.gradView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Records the bounds of the grid's pic_img views for this image list, then
                        // opens the preview at the tapped index pos.
                        ComputeBoundsUtil.computeBoundsBackward(holder.gradView, R.id.pic_img, list.get(position).getImgList());
                        PreviewImageUtil.startActivity(context, list.get(position).getImgList(), pos);
                    }
                });

                holder.gradView.setOnTouchInvalidPositionListener(new AtMostGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            }

        } else if (list.get(position).getLinkType() == 1) {//链接

            holder.rlLink.setVisibility(View.VISIBLE);
            holder.gradView.setVisibility(View.GONE);
            // The link card shows the item's name as its title. The thumbnail is loaded only when
            // videoLogo is non-empty.
            holder.tvLinkTitle.setText(list.get(position).getName());
            if (!TextUtils.isEmpty(list.get(position).getVideoLogo())) {
                YPic.with(context).into(holder.linkIcon).load(list.get(position).getVideoLogo());
            }
            holder.rlLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    // Passes the link URL, with the description as the page title, to the web page
                    // screen.
                    intent.putExtra("htmlurl", list.get(position).getLinkUrl());
                    intent.putExtra("htmltitle",list.get(position).getDescriptions());
                    context.startActivity(intent);
                }
            });

        }


        return convertView;
    }
}
