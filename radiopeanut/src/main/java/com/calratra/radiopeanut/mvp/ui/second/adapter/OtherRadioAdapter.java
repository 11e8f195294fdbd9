/*
 * Binds radio station rows (RadioInfo) showing image, name, current show and view count. It marks
 * the playing or chosen station with a looping Lottie animation. Both constructors register the
 * adapter with EventBusManager, and each MetaChangedEvent redraws all rows. onDestory is where it
 * unregisters. A non-empty keyword highlights matches in the name in red. The type constructor
 * uses the recycle_item_radio_no layout, and a type above 1 hides the play icon and renders the
 * live prefix as a highlighted span.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.Spanny;

import me.jessyan.art.integration.EventBusManager;

import org.simple.eventbus.Subscriber;

public class OtherRadioAdapter extends BaseQuickAdapter<RadioInfo,BaseViewHolder> {
    /**
     * Set by setChooseID and defaults to 0. A value of -1 is tested in convert when a station has
     * no show name.
     */
    private int chooseID;
    private ImageManager imageManager;
    private int type;
    private String keyword;

    public OtherRadioAdapter() {
        super(R.layout.recycle_item_radio);
        imageManager = new ImageManager();
        // Registration lasts until onDestory; the owner must call it to stop event delivery.
        EventBusManager.getInstance().register(OtherRadioAdapter.this);
    }
    public void onDestory() {
        EventBusManager.getInstance().unregister(OtherRadioAdapter.this);
    }
    /**
     * This constructor also registers on the event bus, so onDestory applies to it too.
     */
    public OtherRadioAdapter(int type) {
        super(R.layout.recycle_item_radio_no);
        this.type = type;
        imageManager = new ImageManager();
        EventBusManager.getInstance().register(this);
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, RadioInfo item) {
        ImageView img = helper.getView(R.id.showImg);
        imageManager.ShowImage(item.img,img);
        helper.setText(R.id.contentTv,item.show_name);
        // A keyword highlights its match inside the name; without one, the whole name is drawn
        // with FakeBoldSpan.
        if (!TextUtils.isEmpty(keyword)){
            helper.setText(R.id.titleTv,SpannableUtil.getForegroundColorSpan1(item.name,keyword,"#ff4f53"));
        }else {
            helper.setText(R.id.titleTv,new Spanny(item.name, new FakeBoldSpan()));
        }
        helper.setText(R.id.viewsTv,item.views);

        LottieAnimationView animImg = helper.getView(R.id.animImg);


        // The playing id for a station is "-3" followed by its id, e.g. id 42 gives "-3442"? No:
        // "-3" + 42 gives "-342". The playing station gets the animation and red-orange show text.
        if (PlayManager.getPlayingId().equals("-3"+item.id)){
            animImg.setVisibility(View.VISIBLE);
            animImg.setAnimation("otherplay.json");
            animImg.loop(true);
            animImg.playAnimation();
            helper.setTextColor(R.id.contentTv,0xFFFF5C45);

        }else {
            // A chosen station that is not the one playing still animates, but with dark show
            // text.
            if (chooseID==item.id){
                animImg.setVisibility(View.VISIBLE);
                animImg.setAnimation("otherplay.json");
                animImg.loop(true);
                animImg.playAnimation();
                helper.setTextColor(R.id.contentTv,0xFF222222);

            }else {
                animImg.setVisibility(View.GONE);
                // Pausing only when running, and hiding the view, keeps a recycled row from
                // showing a leftover animation.
                if (animImg.isAnimating())animImg.pauseAnimation();
                helper.setTextColor(R.id.contentTv,0xFF646464);
            }

        }
        if (type>1){
            helper.setVisible(R.id.playIcon,false);
        }
        // The live prefix is added unless the name already starts with "正在直播", e.g. "Morning"
        // becomes "正在直播：Morning".
        if (!TextUtils.isEmpty(item.show_name)){
            if (item.show_name.startsWith("正在直播")){
                helper.setText(R.id.contentTv,item.show_name);
            }else {
                helper.setText(R.id.contentTv,"正在直播："+item.show_name);
            }
        }else {
            if (chooseID==-1)helper.setText(R.id.contentTv,"");
        }
        // For type above 1, this replaces any text set above with the prefix plus show name, with
        // the prefix highlighted red.
        if (type>1){
            helper.setText(R.id.contentTv,SpannableUtil.getForegroundColorSpan2("正在直播："+item.show_name,"正在直播：","#ff4f53"));
        }
    }


    /**
     * Any metadata change redraws every row, so the playing marker follows PlayManager's current
     * id.
     */
    @Subscriber
    public void onAdapterEvent(MetaChangedEvent event){
        notifyDataSetChanged();
    }
    /**
     * Stores the id without redrawing; a later notify or event refresh applies it.
     */
    public void setChooseID(int chooseID) {
        this.chooseID = chooseID;
    }
}
