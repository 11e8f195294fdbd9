/*
 * Pages through a list of live-broadcast columns, one page per column, each showing a name, a
 * logo, a play button or a countdown, and left/right arrows. instantiateItem inflates a fresh page
 * every time, and getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds each
 * page from the current list and player state. The play button keeps its state in its view tag:
 * "-1" not started here, "1" playing, "0" paused. Arrow taps are passed to the
 * IPositionClickListener given to setListener, which has to be set before any arrow is tapped.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.dravovel.xlyt.Api.anchor.bean.AnchorColumnInfo;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.List;

public class LivePagerAdapter extends PagerAdapter {
    private List<AnchorColumnInfo.ConBean> list;
    private Context context;
    /**
     * Receives arrow taps; stays null until setListener is called, and the arrow handlers call it
     * without a check.
     */
    IPositionClickListener listener;

    LivePagerAdapter(Context context, List<AnchorColumnInfo.ConBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each data refresh destroys and re-inflates all pages and
        // play icons match the player again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View v = View.inflate(context, R.layout.radio_play_bar, null);
        v.setTag(position);
        final ImageView ivLeft = (ImageView) v.findViewById(R.id.iv_left);
        final ImageView ivRight = (ImageView) v.findViewById(R.id.iv_right);
        TextView tvRadio24Name = (TextView) v.findViewById(R.id.tv_radio24_name);
        TextView tvLiveName = (TextView) v.findViewById(R.id.tv_live_name);
        final ImageView ivPlay = (ImageView) v.findViewById(R.id.iv_play);
        // state 1: playing
        if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1 && XlPlayerService.instance.getCurPlayUrl().equals(list.get(position).getBroadcastPlayUrl())) {
            // Only the page whose URL equals the service's current URL while its state is 1 starts
            // at "1"; every other page starts at "-1", so its first tap starts a fresh broadcast.
            ivPlay.setTag("1");
            ivPlay.setImageResource(R.drawable.img_pause);
        } else {
            ivPlay.setTag("-1");
            ivPlay.setImageResource(R.drawable.img_play);
        }
        ImageView ivPlayBg = (ImageView) v.findViewById(R.id.iv_play_bg);
        ivLeft.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        tvRadio24Name.setText(list.get(position).getColumnName());
        // Prefers the second logo when there are two or more: three logos load index 1, a single
        // logo loads index 0. An empty list loads nothing and sets no fallback, while a null list
        // uses the default drawable.
        if (list.get(position).getLogoList() != null) {
            if (list.get(position).getLogoList().size() > 1) {
                YPic.with(context).into(ivPlayBg).load(list.get(position).getLogoList().get(1).getUrl());
            } else if (list.get(position).getLogoList().size() == 1) {
                YPic.with(context).into(ivPlayBg).load(list.get(position).getLogoList().get(0).getUrl());
            }
        } else {
            ivPlayBg.setImageResource(R.drawable.icon_radio_24_live_bg);
        }
        // Interval 0 shows the play button and "正在直播"; a positive interval hides the button and
        // shows a countdown from TimerUtils.douToTime. A negative value matches neither branch and
        // leaves the inflated layout unchanged.
        if (list.get(position).getInterval() == 0) {
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "-1" closes SongActivity and starts this column's broadcast from its ids and
                    // URL; "1" pauses the shared player; "0" closes SongActivity and resumes
                    // playback. Each branch updates the icon and tag so the next tap takes the
                    // next state.
                    if (ivPlay.getTag().equals("-1")) {
                        ActivityStackManager.getInstance().popSingleActivity(SongActivity.class);
                        PlayerUtil.fastZhiboPlay(context, list.get(position).getBroadcastId(), ""
                                , list.get(position).getBroadcastPlayUrl(), list.get(position).getProgramId(), list.get(position).getColumnName(), false);
                        ivPlay.setImageResource(R.drawable.img_pause);
                        ivPlay.setTag("1");
                    } else if ((ivPlay.getTag().equals("1"))) {
                        MyPlayer.getInstance(context).mPause();
                        ivPlay.setImageResource(R.drawable.img_play);
                        ivPlay.setTag("0");
                    } else if ((ivPlay.getTag().equals("0"))) {
                        ActivityStackManager.getInstance().popSingleActivity(SongActivity.class);
                        MyPlayer.getInstance(context).play();
                        ivPlay.setImageResource(R.drawable.img_pause);
                        ivPlay.setTag("1");
                    }
                }
            });
            tvLiveName.setText("正在直播");
        } else if (list.get(position).getInterval() > 0) {
            ivPlay.setVisibility(View.GONE);
            tvLiveName.setText("距离直播还有：" + TimerUtils.douToTime(list.get(position).getInterval()));
        }
        // The first page hides the left arrow and the last hides the right; a one-item list hides
        // both.
        if (position == 0) {
            ivLeft.setVisibility(View.GONE);
        }
        if (position == (list.size() - 1)) {
            ivRight.setVisibility(View.GONE);
        }
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this page's own position with a direction flag (false for left, true for
                // right); working out the neighbouring page is left to the listener.
                listener.onClick(position, false);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position, true);
            }
        });
        // Adding this view and returning the same object makes isViewFromObject's identity check
        // match, and lets destroyItem remove it by casting the object back to a View.
        container.addView(v);
        return v;
    }

    public IPositionClickListener getListener() {
        return listener;
    }

    public void setListener(IPositionClickListener listener) {
        this.listener = listener;
    }

    interface IPositionClickListener {
        void onClick(int position, boolean right);
    }
}
