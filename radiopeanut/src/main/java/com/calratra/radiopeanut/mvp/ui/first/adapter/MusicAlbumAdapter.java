/*
 * Binds album cards that show a round cover, a title, a view button and up to two track rows, each
 * with a play icon that reflects the current player state. Tapping the header or the button opens
 * the album screen; tapping a track row either toggles pause on the loaded track or reports the
 * click and starts online playback. The adapter registers itself on the event bus when it is built
 * and stays registered until a tag 27 event arrives. Until then, follow-toggle events refresh one
 * row and playback status changes refresh all rows so the icons update. Report fields come from
 * the card given through setBaseCard.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseCard;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.MainPageType;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.TinyPref;

import org.simple.eventbus.Subscriber;

public class MusicAlbumAdapter extends BaseQuickAdapter<BaseContent, BaseViewHolder> {
    private ImageManager imageManager = new ImageManager();
    private PlayManager playManager = new PlayManager();
    /**
     * Holds the last playing flag seen, so that only a change of state triggers a full refresh.
     */
    private boolean playStatus;//播放状态
    /**
     * Supplies the card name, type and id used in reports. The click reports check it for null,
     * while the exposure reports rely on the surrounding catch.
     */
    private BaseCard mBaseCard;

    public void setBaseCard(BaseCard mBaseCard) {
        this.mBaseCard = mBaseCard;
    }

    public MusicAlbumAdapter() {
        super(R.layout.recycle_item_musicalbum);
        // This registration pairs with the unregister in onDestory; until that event is posted,
        // the bus keeps delivering events to this adapter.
        EventBusManager.getInstance().register(this);
    }

    @Subscriber(tag = "15")
    public void attentionChange(String position){
        // The position arrives as text. A non-numeric value makes Integer.valueOf throw, and a
        // negative value is ignored.
        int attentionPosition=Integer.valueOf(position);
        if (attentionPosition<0)
            return;

        BaseContent item=getItem(attentionPosition);
        // Flips the follow flag: 1 becomes 0 and any other value becomes 1. Only that row is bound
        // again.
        if (item.is_follow==1){
            item.is_follow=0;
            notifyItemChanged(attentionPosition);
        }else {
            item.is_follow=1;
            notifyItemChanged(attentionPosition);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final BaseContent item) {
        View view1 = holder.getView(R.id.content1);
        View view2 = holder.getView(R.id.content2);
        ImageView headImg = holder.getView(R.id.headImg);
        TextView attentionTv = holder.getView(R.id.attentionTv);

        ImageView playIcon1 = holder.getView(R.id.playIcon1);
        ImageView playIcon2 = holder.getView(R.id.playIcon2);
        TextView titleTv1 = holder.getView(R.id.titleTv1);
        TextView titleTv2 = holder.getView(R.id.titleTv2);

        imageManager.showCircleImage(item.image, headImg);

        holder.setText(R.id.titleTv, item.title);

        // The button look is reset on every bind because holders are reused across items.
        attentionTv.setBackgroundResource(R.drawable.bg_unattention);
        attentionTv.setTextColor(Color.parseColor("#ffffff"));
        attentionTv.setText("查看");

        try {
            // Sent once per item object through hasExpose. With no card set, reading its name
            // throws; the catch prints the exception and hasExpose stays false.
            if (!item.hasExpose){
                AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), item.id + "", item.title, mBaseCard.name);
                item.hasExpose = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                MusicAlbumActivity.launch(mContext,item.id+"",item.is_status);
            }
        });

        // Returns before any of the click handlers below are attached in this bind.
        if (item.audio == null) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            return;
        }

        // an empty list has no first track; both track rows are hidden then
        final Music audioItem = item.audio.isEmpty() ? null : item.audio.get(0);

        if (item.audio.size() == 0) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        }else if (item.audio.size() == 1) {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            // Copies the album cover onto the track so that playback shows the album image.
            audioItem.image=item.image;
            titleTv1.setText(audioItem.title);

            // The playing id is compared with the track's contentid followed by its id as text, so
            // contentid 12 and id 345 match "12345". The row click sets contentid to the album id.
            if (PlayManager.getPlayingId().equals(audioItem.contentid+""+audioItem.id)&& PlayManager.isPlaying()){
                playIcon1.setImageResource(R.mipmap.icon_musicalbum);
            }else {
                playIcon1.setImageResource(R.mipmap.icon_small_play_black);
            }

        }else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            audioItem.image=item.image;
            titleTv1.setText(audioItem.title);

            final Music audioItem1 = item.audio.get(1);
            audioItem1.image=item.image;
            titleTv2.setText(audioItem1.title);

            // Here the key uses the album id, so album 12 with track 7 matches "127". The playing
            // image shows only while the player is also playing.
            if (PlayManager.getPlayingId().equals(item.id+""+audioItem.id)&& PlayManager.isPlaying()){
                playIcon1.setImageResource(R.mipmap.icon_musicalbum);
            }else {
                playIcon1.setImageResource(R.mipmap.icon_small_play_black);
            }
            if (PlayManager.getPlayingId().equals(item.id+""+audioItem1.id)&& PlayManager.isPlaying()){
                playIcon2.setImageResource(R.mipmap.icon_musicalbum);
            }else {
                playIcon2.setImageResource(R.mipmap.icon_small_play_black);
            }

            if (TinyPref.getInstance().getString("pre_main_tab_click").equals("首页")){

                try {
                    // This check shares the item's hasExpose flag with the exposure report above,
                    // so it sends only when that earlier report did not mark the item.
                    if (!item.hasExpose){
                        AliQtTracker.trackAlbumExpose(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"),"" +  item.audio.get(1).id, item.audio.get(1).title, mBaseCard.name);
                        item.hasExpose = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Marks the second track with type 4 and the album id before comparing, so the
                    // player key and the later playback both carry the album.
                    item.audio.get(1).type=4;
                    item.audio.get(1).contentid= (int) item.id;
                    // Tapping the track that is already loaded toggles pause; any other track is
                    // reported and then started.
                    if (PlayManager.getPlayingId().equals(item.id+""+audioItem1.id)){
                        PlayManager.playPause();
                    }else {
                        // A missing tab preference defaults to the home tab value, so the home
                        // report also runs when nothing is stored.
                        if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                            BytedanceTracker.trackHomepageContentClick(item.audio.get(1).title, item.audio.get(1).id + "", "" + item.audio.get(1).url, mBaseCard.name,
                                    MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id+"", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item)+"");
                        }
                        // These reports run on any tab, but only when a card is set.
                        if (mBaseCard != null) {
                        AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", "" + item.audio.get(1).id, item.audio.get(1).title, mBaseCard.name);
                        TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2",mBaseCard.name);
                        AliQtTracker.trackAlbumPage(TinyPref.getInstance().getString("pre_main_tab_click"), "" + item.audio.get(1).id, item.audio.get(1).title, "音频", mBaseCard.name);
                        }


                        // Starts online playback of the second track after any reports.
                        PlayManager.playOnline(item.audio.get(1));

                    }
                }
            });

        }

        holder.getView(R.id.headLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Reports run only on the home tab with a card set. The album screen opens on
                // every tap, with the same arguments the view button uses.
                if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                    BytedanceTracker.trackHomepageContentClick(item.title, item.id + "", "" + item.url, mBaseCard.name,
                            MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id+"",TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item)+"");

                    AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", "" + item.id, item.title, mBaseCard.name);
                    TinyPref.getInstance().putString("pre_homepage_top_tab_click_lv2", mBaseCard.name);
                }

                MusicAlbumActivity.launch(mContext,item.id+"",item.is_status);
            }
        });

        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The first row's contentid is set here, and the one-track icon check above
                // depends on it.
                audioItem.type=4;
                audioItem.contentid= (int) item.id;
                if (PlayManager.getPlayingId().equals(audioItem.contentid+""+audioItem.id)){
                    PlayManager.playPause();
                }else {

                    // Unlike the second row, the first row sends its album click report only from
                    // the home tab and sends no page report or second-level tab.
                    if ("首页".equals(TinyPref.getInstance().getString("pre_main_tab_click", "首页")) && mBaseCard != null) {
                        BytedanceTracker.trackHomepageContentClick(audioItem.title, audioItem.id + "", "" + audioItem.url, mBaseCard.name,
                                MainPageType.getMainPGTypeName(mBaseCard.type), mBaseCard.id+"", TinyPref.getInstance().getString("pre_homepage_top_tab_click"), mData.indexOf(item)+"");
                        AliQtTracker.trackAlbumClick(TinyPref.getInstance().getString("pre_main_tab_click"), TinyPref.getInstance().getString("pre_homepage_top_tab_click"), "", "" + audioItem.id, audioItem.title, mBaseCard.name);
                    }


                    PlayManager.playOnline(audioItem);
                }
            }
        });

    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        // Because playStatus starts false, a first event with false changes nothing. A real change
        // binds every row again so each play icon is checked anew.
        if (event.isPlaying() != playStatus) {
            playStatus = event.isPlaying();
            notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "27")
    public void onDestory(String s){
        // Stops delivery of all three subscribed events to this adapter.
        EventBusManager.getInstance().unregister(this);
    }

}
