/*
 * Two-column grid adapter built on YAdapter with the choiceness_grid_double_item layout; the work
 * for each cell lives in the ViewBind set in the constructor. For each position it binds a
 * ViewHolder to the cell through ButterKnife and fills the title, the description and a resized
 * logo. It then decides from the item's type string which of the play icon, overlay, title and
 * duration views are shown. The play icon passes the item and its position to the IFastPlay given
 * through setFastPlay.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.module.homepage.choiceness.IFastPlay;

import java.util.List;

public class GridTwoAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {
    /**
     * Null until setFastPlay is called; the listener that stays on the play icon checks for this.
     */
    private IFastPlay fastPlay;

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    public GridTwoAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        // The list goes to YAdapter, and rows are read back through getList().
        super(context, list, R.layout.choiceness_grid_double_item, null);

        setBinder(new ViewBind() {

            @Override
            public void bindData(final int position, View convertView, ViewGroup arg2, boolean
                    isFix) {

                // A new holder is made on every bind, and ButterKnife fills its fields from
                // convertView.
                ViewHolder viewHolder = new ViewHolder(convertView);
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);
                viewHolder.titleTxt.setText(bean.getName());
                // The description is hidden when it is null or empty, though type "4" below shows
                // the content view again.
                if (!TextUtils.isEmpty(bean.getDescriptions())) {
                    viewHolder.contentTxt.setVisibility(View.VISIBLE);
                    viewHolder.contentTxt.setText(bean.getDescriptions());

                } else {
                    viewHolder.contentTxt.setVisibility(View.GONE);
                }

                // The logo is requested at 178 by 106 with default_play as the placeholder.
                YPic.with(context).into(viewHolder.picImg).resize(178, 106).placeHolder(R
                        .drawable.default_play).load(getList().get(position).getLogo());

                // A view keeps only its last click listener, so the null-checked listener set just
                // below replaces this one for every type.
                if ("4".equals(getList().get(position).getType())) {
                    viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fastPlay.play(bean, position);
                        }
                    });
                    viewHolder.contentTxt.setSingleLine(false);
                    viewHolder.contentTxt.setLines(2);

                } else {
                    // Other types stay single-line unless the type "3" block below changes that.
                    viewHolder.contentTxt.setSingleLine(true);
                }
                viewHolder.playImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fastPlay != null) {
                            fastPlay.play(bean, position);
                        }
                    }
                });

                String type = bean.getType();
                // Example: a type "4" cell shows its name in the content view, forced visible even
                // without a description, hides the title, and shows the play icon and overlay.
                if ("4".equals(type)) { // 单集
                    viewHolder.contentTxt.setText(bean.getName());
                    viewHolder.contentTxt.setVisibility(View.VISIBLE);
                    viewHolder.titleTxt.setVisibility(View.GONE);
                    viewHolder.playImg.setVisibility(View.VISIBLE);
                    viewHolder.overlayImg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.durationTxt.setVisibility(View.GONE);
                    viewHolder.titleTxt.setVisibility(View.VISIBLE);
                    viewHolder.playImg.setVisibility(View.GONE);
                    viewHolder.overlayImg.setVisibility(View.GONE);
                }

                // This must run after the else branch above, which hid the play icon and overlay
                // for type "3"; it shows them again and makes the content two lines.
                if ("3".equals(type)) {
                    viewHolder.playImg.setVisibility(View.VISIBLE);
                    viewHolder.overlayImg.setVisibility(View.VISIBLE);

                    viewHolder.contentTxt.setSingleLine(false);
                    viewHolder.contentTxt.setLines(2);
                }

            }
        });

    }

    static class ViewHolder {
        @Bind(R.id.pic_img)
        YImageView picImg;
        @Bind(R.id.play_img)
        ImageView playImg;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.txt_duration)
        TextView durationTxt;
        @Bind(R.id.overlay_img)
        ImageView overlayImg;

        ViewHolder(View view) {
            // Fills the @Bind fields from the cell view; a missing view makes this fail.
            ButterKnife.bind(this, view);
        }
    }

}
