/*
 * Binds collected radio stations to rows with cover, title, view count and a "now live" programme
 * line, and marks the station PlayManager reports as playing with a looping Lottie animation and
 * red text. onAdapterEvent rebinds every row on each MetaChangedEvent it receives, so the marker
 * follows playback changes.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.CollectRadioInfo;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.SpannableUtil;

import org.simple.eventbus.Subscriber;

public class OtherRadioAdapter extends BaseQuickAdapter<CollectRadioInfo, BaseViewHolder> {
    private ImageManager imageManager;

    public OtherRadioAdapter() {
        super(R.layout.recycle_item_radio);
        imageManager=new ImageManager();
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectRadioInfo item) {
        ImageView userImg = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.img,userImg);
        helper.setText(R.id.titleTv,item.name);
        helper.setText(R.id.contentTv,item.show_name);
        LottieAnimationView imageView=helper.getView(R.id.animImg);
        if(!TextUtils.isEmpty(item.show_name)){
            String show_name = "正在直播："+item.show_name;
            // SpannableUtil colours only the "正在直播：" prefix #FF5C45; an empty show_name clears the
            // line so a recycled row drops the previous station's text.
            helper.setText(R.id.contentTv,SpannableUtil.getForegroundColorSpan1(show_name,"正在直播：","#FF5C45"));
        }else{
            helper.setText(R.id.contentTv,"");
        }
        helper.setText(R.id.viewsTv,item.views);



        // Playing ids for these stations are "-3" followed by the station id, so item id 12
        // matches only when getPlayingId() returns "-312".
        String id = "-3"+ item.id;
        if(PlayManager.getPlayingId().equals(id)){
            imageView.setVisibility(View.VISIBLE);
            imageView.setAnimation("otherplay.json");
            imageView.loop(true);
            imageView.playAnimation();
            helper.setTextColor(R.id.contentTv,0xFFFF5C45);
        }else{
            imageView.setVisibility(View.GONE);
            // The animation is paused only if it is running, so a recycled row that showed the
            // playing station stops looping once it binds another one.
            if(imageView.isAnimating()){
                imageView.pauseAnimation();
            }
            helper.setTextColor(R.id.contentTv,0xFF646464);
        }
    }


    /**
     * The Subscriber annotation marks this for org.simple.eventbus delivery; a full
     * notifyDataSetChanged rebinds every row.
     */
    @Subscriber
    public void onAdapterEvent(MetaChangedEvent event) {
        notifyDataSetChanged();

    }

}
