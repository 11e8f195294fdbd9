/*
 * Binds schedule rows of RadioContentEntity and highlights the current programme. Rows after it
 * get dark text and rows before it get grey. When no type-6 music is playing, the item's own
 * playing flag marks the current row. Otherwise the row whose id matches the playing music is
 * marked. playingPos records the highlighted row's layout position during binding. The constructor
 * registers with the event bus, so onDestory must be called to unregister. A StatusChangedEvent
 * for playing type-6 music clears playingPos and redraws every row.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.radio.RadioContentEntity;
import com.calratra.radiopeanut.player.PlayManager;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

public class VirtualListAdapter extends BaseQuickAdapter<RadioContentEntity, BaseViewHolder> {
    /**
     * -1 means no highlighted row is known yet; while it is -1, every unhighlighted row takes the
     * grey branch.
     */
    private int playingPos = -1;

    public VirtualListAdapter(int position) {
        super(R.layout.recycle_item_virtual_list, null);
        EventBusManager.getInstance().register(this);
    }

    /**
     * Lets the owner set the highlighted position before rows are bound.
     */
    public void setPlayingPos(int playingPos) {
        this.playingPos = playingPos;
    }

    public void onDestory(){
        EventBusManager.getInstance().unregister(this);
    }
    @Override
    protected void convert(BaseViewHolder helper, RadioContentEntity item) {
        TextView title = helper.getView(R.id.program_title);
        LottieAnimationView animationView=helper.getView(R.id.animImg);
        // Every bind reloads and restarts the looping animation asset on the row.
        animationView.setAnimation("playmusic.json");
        animationView.loop(true);
        animationView.playAnimation();
        Music curPlaying = PlayManager.getPlayingMusic();
        // The flag-based branch runs when nothing is loaded, playback is paused, or the current
        // music is not type 6.
        if (null == curPlaying || !PlayManager.isPlaying() || curPlaying.type != 6) {
            if (item.playing){
                // Set during binding, so later rows are compared against it. With playingPos = 5,
                // row 7 gets #222222 and row 3 gets #a7a7a7.
                playingPos = helper.getLayoutPosition();
                title.setTypeface(Typeface.SANS_SERIF);
                helper.setVisible(R.id.livingView,true);
                title.setTextColor(Color.parseColor("#F79200"));
                helper.setVisible(R.id.reviewView,false);
            }else if (helper.getLayoutPosition() > playingPos && playingPos != -1) {
                title.setTypeface(Typeface.DEFAULT);
                helper.setVisible(R.id.play_state_text, false);
                helper.setVisible(R.id.livingView,false);
                helper.setVisible(R.id.reviewView,false);
                title.setTextColor(Color.parseColor("#222222"));
            } else {
                helper.setVisible(R.id.reviewView,false);
                title.setTypeface(Typeface.DEFAULT);
                helper.setVisible(R.id.play_state_text, false);
                helper.setVisible(R.id.livingView,false);
                title.setTextColor(Color.parseColor("#a7a7a7"));
            }
        } else {
            // In playback mode, the highlight follows the id of the playing type-6 music rather
            // than the item's playing flag.
            if (curPlaying.type==6&&curPlaying.id==item.id) {
                playingPos = helper.getLayoutPosition();
                title.setTypeface(Typeface.SANS_SERIF);
                helper.setVisible(R.id.livingView, true);
                title.setTextColor(Color.parseColor("#F79200"));
                // In this mode the programme time colour is set in every branch: #646464 for
                // current and upcoming rows, #cccccc for earlier ones.
                helper.setTextColor(R.id.program_time, 0xff646464);
                helper.setVisible(R.id.reviewView, false);
            } else if (helper.getLayoutPosition() > playingPos && playingPos != -1) {
                title.setTypeface(Typeface.DEFAULT);
                helper.setVisible(R.id.play_state_text, false);
                helper.setVisible(R.id.livingView, false);
                helper.setVisible(R.id.reviewView, false);
                title.setTextColor(Color.parseColor("#222222"));
                helper.setTextColor(R.id.program_time, 0xff646464);
            } else {
                helper.setVisible(R.id.reviewView, false);
                title.setTypeface(Typeface.DEFAULT);
                helper.setVisible(R.id.play_state_text, false);
                helper.setVisible(R.id.livingView, false);
                // Earlier rows are lighter here (#cccccc) than in the flag-based mode (#a7a7a7).
                title.setTextColor(Color.parseColor("#cccccc"));
                helper.setTextColor(R.id.program_time, 0xffcccccc);
            }
        }
        title.setText(item.getTitle());
        helper.setText(R.id.program_time, item.getPlaytime());
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        // Runs only when playback is active and the playing music is type 6.
        if (event.isPlaying() && PlayManager.getPlayingMusic().type == 6) {
            // Cleared so that binding finds the matching row again and records its position
            // afresh.
            playingPos = -1;
            notifyDataSetChanged();
        }
    }
}
