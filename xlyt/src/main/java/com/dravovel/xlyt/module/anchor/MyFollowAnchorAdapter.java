/*
 * Adapts a caller-owned list of followed anchors into rows showing a round photo, the name and a
 * fan count. Each row is inflated once, and its views are kept in a holder stored as the view's
 * tag; recycled rows are then refilled for their new position. The follow control in the row
 * layout is hidden. The constructor also sets the static ImageUtil.imageLoader to the ImageLoader
 * instance.
 */
package com.dravovel.xlyt.module.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.anchor.bean.AnchorListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFollowAnchorAdapter extends BaseAdapter {
    Context context;
    private List<AnchorListBean.AnchorBean> list;
    private LayoutInflater inflater;

    /**
     * The list is held by reference; the caller changes it and then calls notifyDataSetChanged.
     */
    public MyFollowAnchorAdapter(Context context, List<AnchorListBean.AnchorBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        ImageUtil.imageLoader = ImageLoader.getInstance();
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
        // Row ids are just positions, so they are not stable across reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnchorViewHolder anchorViewHolder;
        if (convertView == null) {
            anchorViewHolder = new AnchorViewHolder();

            convertView = inflater.inflate(R.layout.activity_anchor_item, parent, false);
            anchorViewHolder.im_anchor_photo = convertView.findViewById(R.id.im_anchor_photo);
            anchorViewHolder.tv_anchor_name = convertView.findViewById(R.id.tv_anchor_name);
            anchorViewHolder.tv_fans_nick_name = convertView.findViewById(R.id.tv_fans_nick_name);
            anchorViewHolder.follow_anchor_lly = convertView.findViewById(R.id.follow_anchor_lly);
            // Hidden once at inflation; nothing here shows it again, so recycled rows keep it
            // hidden.
            anchorViewHolder.follow_anchor_lly.setVisibility(View.GONE);
            convertView.setTag(anchorViewHolder);
        } else {
            anchorViewHolder = (AnchorViewHolder) convertView.getTag();
        }
        // With no picture URL the recycled ImageView is cleared of the previous row's image.
        if (StringUtils.isNotEmpty(list.get(position).getAnchorpersonPic())) {
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(anchorViewHolder.im_anchor_photo).load(list.get(position).getAnchorpersonPic());
        } else {
            anchorViewHolder.im_anchor_photo.setImageDrawable(null);
        }
        anchorViewHolder.tv_anchor_name.setText(list.get(position).getAnchorpersonName());
        // Example: fansNum 12 with an empty nickname shows 12 followed by the fixed suffix; with a
        // nickname, that nickname follows the 12 instead.
        if (TextUtils.isEmpty(list.get(position).getFansNickName()))
            anchorViewHolder.tv_fans_nick_name.setText(list.get(position).getFansNum() + "粉丝");
        else
            anchorViewHolder.tv_fans_nick_name.setText(list.get(position).getFansNum() + list.get(position).getFansNickName());
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    private final class AnchorViewHolder {
        private ImageView im_anchor_photo;
        private TextView tv_anchor_name;
        private TextView tv_fans_nick_name;
        private LinearLayout follow_anchor_lly;
    }
}
