/*
 * Binds ProgramItem rows through BaseQuickAdapter and styles each row by item.type. Type 1 gets
 * orange title and time text with the live marker shown. Type 2 gets dark text with the review
 * marker shown. Any other value gets grey text with both markers hidden. The constructor only
 * decides which row layout is inflated, and the list starts with no data.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramItem;

public class FMProgramListAdapter extends BaseQuickAdapter<ProgramItem,BaseViewHolder> {
    /**
     * The int argument is not read; calling this constructor rather than the no-argument one is
     * what selects recycle_item_program_list.
     */
    public FMProgramListAdapter(int type) {
        super(R.layout.recycle_item_program_list,null);
    }
    public FMProgramListAdapter() {
        super(R.layout.recycle_item_virtual_list,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, ProgramItem item) {
        TextView programTitle = ((TextView) helper.getView(R.id.program_title));
        LottieAnimationView animImg = helper.getView(R.id.animImg);
        // Each bind sets the animation source again and restarts it looping, so a recycled row
        // always shows a running animation.
        animImg.setAnimation("playmusic.json");
        animImg.loop(true);
        animImg.playAnimation();
        // Every branch sets the title typeface and colour, the time colour and both markers, so a
        // recycled row does not keep the previous item's styling.
        if (item.type==1){
            programTitle.setTypeface(Typeface.SANS_SERIF);
            helper.setVisible(R.id.livingView,true);
            programTitle.setTextColor(Color.parseColor("#F79200"));
            helper.setVisible(R.id.reviewView,false);
            helper.setTextColor(R.id.program_time,0xFFF79200);
        }else if (item.type==2){
            programTitle.setTypeface(Typeface.DEFAULT);
            helper.setVisible(R.id.play_state_text, false);
            helper.setVisible(R.id.livingView, false);
            helper.setVisible(R.id.reviewView,true);
            programTitle.setTextColor(Color.parseColor("#222222"));
            helper.setTextColor(R.id.program_time,0xFF646464);
        }else {
            helper.setVisible(R.id.reviewView,false);
            programTitle.setTypeface(Typeface.DEFAULT);
            helper.setVisible(R.id.play_state_text, false);
            helper.setVisible(R.id.livingView, false);
            programTitle.setTextColor(Color.parseColor("#CCCCCC"));
            helper.setTextColor(R.id.program_time,0xFFcccccc);
        }
        programTitle.setText(item.name);
        // The time label joins start and end with a dash, e.g. start "08:00" and end "09:00" give
        // "08:00-09:00".
        helper.setText(R.id.program_time,item.start+"-"+item.end);
    }

}
