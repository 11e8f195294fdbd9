/*
 * Three-column grid adapter that renders each item as a cover image, a name and a description,
 * adding a play icon for playable types. getView builds a new cell on every call, loads the logo
 * with a placeholder, and picks visibility and text from the item's type string. The play icon
 * passes the item and its position to the IFastPlay given through setFastPlay. The list is held by
 * reference, so the owner changes it and then calls notifyDataSetChanged.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;

import java.util.List;

public class GridThreeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<RecommendBean.ConBean.DetailListBean> albumList;
    /**
     * Stays null until setFastPlay is called, and play taps are ignored while it is null.
     */
    private IFastPlay fastPlay;

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    public GridThreeAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> albumList) {
        layoutInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.albumList = albumList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position.
        return position;
    }

    /**
     * Filled once per inflated cell and stored as the cell's tag.
     */
    private class ViewHolder {
        private YImageView image;
        private TextView durationTxt;
        private TextView names;
        private TextView des; // 简介
        private ImageView playImg;
        private ImageView overlayImg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A fresh cell is inflated on every call instead of reusing convertView, so every
        // visibility and text setting below starts from the layout's defaults.
        ViewHolder viewHolder = new ViewHolder();
        convertView = layoutInflater.inflate(R.layout.choiceness_type_gridview_item, null);
        viewHolder.image = (YImageView) convertView.findViewById(R.id.choiceness_gridview_img);
        viewHolder.durationTxt = (TextView) convertView.findViewById(R.id.txt_duration);
        viewHolder.names = (TextView) convertView.findViewById(R.id.tv_name);
        viewHolder.des = (TextView) convertView.findViewById(R.id.tv_des);
        viewHolder.playImg = (ImageView) convertView.findViewById(R.id.choiceness_gridview_play);
        viewHolder.overlayImg = (ImageView) convertView.findViewById(R.id.overlay_img);

        convertView.setTag(viewHolder);

        // The placeholder is set directly before the load so the cell shows the default image at
        // once.
        viewHolder.image.setImageResource(R.drawable.default_play);
        YPic.with(mContext).into(viewHolder.image).placeHolder(R.drawable.default_play).load
                (albumList
                .get(position).getLogo());
        // The listener keeps position and reads the item from albumList only when clicked.
        viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fastPlay != null) {
                    fastPlay.play(albumList.get(position), position);
                }
            }
        });

        // Single-line is the default; types "3" and "4" switch the description to two lines below.
        viewHolder.des.setSingleLine(true);
        if ("4".equals(albumList.get(position).getType()) || "3".equals(albumList.get(position)
                .getType())) {
            viewHolder.playImg.setVisibility(View.VISIBLE);
            viewHolder.overlayImg.setVisibility(View.VISIBLE);

            viewHolder.des.setSingleLine(false);
            viewHolder.des.setLines(2);

        } else {
            viewHolder.playImg.setVisibility(View.GONE);
            viewHolder.overlayImg.setVisibility(View.GONE);
        }

        // For type "4" the name goes into the description view and the name view is hidden.
        // Example: a type "3" item instead shows its name, a two-line description, and the play
        // icon with its overlay, while the duration text is hidden.
        if ("4".equals(albumList.get(position).getType())) {
            viewHolder.des.setText(albumList.get(position).getName());
            viewHolder.names.setVisibility(View.GONE);
        } else {
            viewHolder.names.setText(albumList.get(position).getName());
            viewHolder.des.setText(albumList.get(position).getDescriptions());

            viewHolder.durationTxt.setVisibility(View.GONE);
            viewHolder.names.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

}
