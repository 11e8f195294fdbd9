/*
 * Adapts recommended detail items into grid cells through YAdapter. YAdapter inflates
 * radio_anchor_square_adapter and calls the ViewBind callback with an isNull flag marking a newly
 * inflated view. On a new view the callback builds a ButterKnife-bound holder and stores it as the
 * tag, and otherwise it reuses that tag. It then fills the name, count text, description, optional
 * badge and main image.
 */
package com.dravovel.xlyt.module.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class RadioAnchorSquareGridAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {

    public RadioAnchorSquareGridAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> dataList) {
        super(context, dataList, R.layout.radio_anchor_square_adapter, null);

        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View converView, ViewGroup arg2, boolean isNull) {
                ViewHolder holder = null;

                // True means the view was just inflated and has no holder tag yet.
                if (isNull) {
                    holder = new ViewHolder(converView);
                    converView.setTag(holder);
                } else {
                    holder = (ViewHolder) converView.getTag();
                }
                RecommendBean.ConBean.DetailListBean anchorBean = getList().get(position);
                holder.nameTxt.setText(anchorBean.getName());
                // Example: a comment count of 5 and user names "x" gives "5x", with no separator.
                holder.fansNumTxt.setText(anchorBean.getCommentCount() + anchorBean.getUserNames());
                holder.topicTxt.setText(anchorBean.getDescriptions());
                // INVISIBLE keeps the topic line's space, so cell heights do not change; the badge
                // below uses GONE and frees its space.
                if (TextUtils.isEmpty(anchorBean.getDescriptions())) {
                    holder.topicTxt.setVisibility(View.INVISIBLE);
                } else {
                    holder.topicTxt.setVisibility(View.VISIBLE);
                }

                // Cells with no video logo URL hide the badge, so a recycled cell does not keep
                // the previous item's badge.
                if (TextUtils.isEmpty(anchorBean.getVideoLogo())) {
                    holder.levelLogoImg.setVisibility(View.GONE);
                } else {
                    holder.levelLogoImg.setVisibility(View.VISIBLE);
                    YPic.with(context).into(holder.levelLogoImg).shape(YPic.Shape.SQUARE).highLevel(true).load(anchorBean.getVideoLogo());
                }

                // The main image always loads at 118 by 118, even when getLogo is empty.
                YPic.with(context).into(holder.img).resize(118, 118).load(anchorBean.getLogo());
            }
        });
    }

    /**
     * The fields are package-private so the matching ViewBinder can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.fans_num_txt)
        TextView fansNumTxt;
        @Bind(R.id.level_logo_img)
        ImageView levelLogoImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.topic_txt)
        TextView topicTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
