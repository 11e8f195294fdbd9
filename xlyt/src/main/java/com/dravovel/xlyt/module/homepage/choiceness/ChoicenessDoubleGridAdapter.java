/*
 * Shows recommendation entries as cards in a two-column grid and routes play taps to a
 * caller-supplied IFastPlay. The constructor installs a ViewBind callback, and the base adapter
 * calls it for each position. The callback wraps the row view in a ViewHolder, fills the title and
 * description, and loads the logo at half the screen width. It then sets line counts, visibility
 * and the play-button listener from the entry's type string. The fastPlay field is the only shared
 * state and is read when a tap happens, not when the row is bound.
 */
package com.dravovel.xlyt.module.homepage.choiceness;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.recommend.RecommendBean.ConBean.DetailListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.util.Util;

import java.util.List;

/**
 * description： double card
 * <p>
 */

public class ChoicenessDoubleGridAdapter extends YAdapter<DetailListBean> {

    /**
     * Read inside the click listeners at tap time, so it may be set or replaced after the adapter
     * is built.
     */
    private IFastPlay fastPlay;

    public IFastPlay getFastPlay() {
        return fastPlay;
    }

    public void setFastPlay(IFastPlay fastPlay) {
        this.fastPlay = fastPlay;
    }

    /**
     * The id argument is captured by the play listener and sent as the first argument of the
     * second user-action upload.
     */
    public ChoicenessDoubleGridAdapter(Context context, List<DetailListBean> dataList, final String id) {
        super(context, dataList, R.layout.choiceness_grid_double_item, null);

        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean flag) {

                // A fresh holder is built on every bind, so the view lookups repeat each time a
                // row is bound.
                ViewHolder holder = new ViewHolder(view);

                final DetailListBean bean = getList().get(position);
                holder.titleTxt.setText(bean.getName());
                // A null or empty description hides the content line; for type "12" it is made
                // visible again further down with the name instead.
                if (TextUtils.isEmpty(bean.getDescriptions()))
                {
                    holder.contentTxt.setVisibility(View.GONE);
                }
                else
                {
                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.contentTxt.setText(bean.getDescriptions());
                }

                // The dimension is used as the target height of the resized logo; the int cast
                // drops any fraction, so 150.7 becomes 150.
                int radius = (int) context.getResources().getDimension(R.dimen.template_double_square_height);

                // Integer division halves the screen width, so 1080 gives a 540-wide image; the
                // placeholder shows until the logo loads.
                YPic.with(context).into(holder.picImg).resize(Screen.width / 2, radius).placeHolder(R.drawable.default_play).load(getList().get(position).getLogo());

                if ("4".equals(getList().get(position).getType())) {
                    holder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fastPlay.play(bean, position);
                        }

                    });
                }
                if ("12".equals(getList().get(position).getType())) {
                    holder.playImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fastPlay.play(bean, position);
                        }

                    });
                    // Type "12" lets the content wrap over two lines, and every other type is set
                    // to a single line. Album types are switched back to two lines at the end of
                    // the callback.
                    holder.contentTxt.setSingleLine(false);
                    holder.contentTxt.setLines(2);
                }
                else {
                    holder.contentTxt.setSingleLine(true);
                }
                // Uploads both user actions only when the entry has an album id. It then starts
                // playback only if a fastPlay handler has been set, so a tap with no handler plays
                // nothing.
                holder.playImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(bean.getAlbumId())) {
                            // This first upload passes the fixed "0" where the second one passes
                            // the adapter's id.
                            UploadUserAction.UploadAction("0", bean.getAlbumId(), bean.getProviderCode(), "3", "ChoicenessGridViewAdapter_1", "5");
                            UploadUserAction.UploadAction(id, bean.getAlbumId(), bean.getProviderCode(), "13", "ChoicenessGridViewAdapter_2");
                        }

                        if (fastPlay != null) {
                            fastPlay.play(bean, position);
                        }
                    }
                });


                // Type "12" shows the name in the content line, hides the title and shows the play
                // and overlay images. Every other type shows the title and hides the duration,
                // play and overlay views.
                String type = bean.getType();
                if ("12".equals(type)) {
                    holder.contentTxt.setText(bean.getName());

                    holder.contentTxt.setVisibility(View.VISIBLE);
                    holder.titleTxt.setVisibility(View.GONE);

                    holder.playImg.setVisibility(View.VISIBLE);
                    holder.overlayImg.setVisibility(View.VISIBLE);
                } else {
                    holder.durationTxt.setVisibility(View.GONE);
                    holder.titleTxt.setVisibility(View.VISIBLE);
                    holder.playImg.setVisibility(View.GONE);

                    holder.overlayImg.setVisibility(View.GONE);
                }

                // This check runs after the type branch, so album types end up with the play and
                // overlay images visible and two-line content whatever the branch above set.
                if (Util.isAlbum(type)) {
                    holder.playImg.setVisibility(View.VISIBLE);
                    holder.overlayImg.setVisibility(View.VISIBLE);

                    holder.contentTxt.setSingleLine(false);
                    holder.contentTxt.setLines(2);
                }


            }
        });
    }

    /**
     * The fields are not private so that the binder class can assign them directly.
     */
    static class ViewHolder {
        @Bind(R.id.pic_img) YImageView picImg;
        @Bind(R.id.play_img) ImageView playImg;
        @Bind(R.id.title_txt) TextView titleTxt;
        @Bind(R.id.content_txt) TextView contentTxt;
        @Bind(R.id.txt_duration) TextView durationTxt;
        @Bind(R.id.overlay_img) ImageView overlayImg;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view; an id that is missing from the layout
            // makes binding fail.
            ButterKnife.bind(this, view);
        }
    }

}
