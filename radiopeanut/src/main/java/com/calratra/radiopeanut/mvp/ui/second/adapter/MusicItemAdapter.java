/*
 * Binds activity track rows (ActivityMusic) with title, comment count, play time and views. It
 * then colours the title by playback state and fills a status label and progress bar from the
 * activity's listening state. The state combines item.checked, the isComplete flag passed to
 * setActivityId, and the locally stored Music record from DaoUtils with its playStatus and persent
 * fields. setIsVip controls the trial or member tag, and setCurrentPlay redraws every row. Tapping
 * the status label opens MusicDetailActivity with the item's contentid, id and activityId.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityMusic;
import com.calratra.radiopeanut.mvp.ui.second.activity.MusicDetailActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;

public class MusicItemAdapter extends BaseQuickAdapter<ActivityMusic,BaseViewHolder> {
    private Animation rotateAnimation;
    private int isDownload;
    private int type;
    private String albumImg;
    private String albumName;
    private long Id;
    private String activityId;
    private int isVip;
    private int isBuy;
    private List<Music> musicList;
    private int memberVip;//是否是会员
    private String vipImg;
    private String money;
    private boolean isFirst;

    /**
     * Clears isFirst, which gates the "67" event posts made in convert when a row turns out to be
     * complete.
     */
    public void setIsfirst() {
        this.isFirst = false;
    }

    /**
     * Replaces the album fields without redrawing rows.
     */
    public void setAlbumInfo(String albumImg,String albumName,long Id){
        this.albumImg = albumImg;
        this.albumName = albumName;
        this.Id = Id;
    }



    public MusicItemAdapter() {
        super(R.layout.recycle_item_musicitem2);
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
       // 匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

    }

    public MusicItemAdapter(String albumName, String albumImg, long id) {
        super(R.layout.recycle_item_musicitem2);
        this.albumName = albumName;
        this.albumImg = albumImg;
        this.Id = id;
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
       // 匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

    }
    /**
     * isVip == 1 makes convert show a tag on every row: the trial tag for audition items,
     * otherwise the member tag. The values take effect on the next bind.
     */
    public void setIsVip(int isVip,int memberVip ,int isBuy,String vipImg,String money,int isDownload){
        this.isVip = isVip;
        this.memberVip = memberVip;
        this.isBuy = isBuy;
        this.vipImg = vipImg;
        this.money = money;
        this.isDownload = isDownload;
    }
    /**
     * Does not call notifyDataSetChanged, so visible rows keep their state until they are bound
     * again.
     */
    public void updateVip(int memberVip,int isBuy){
        this.memberVip = memberVip;
        this.isBuy = isBuy;
    }

    /**
     * Same setup as the three-argument constructor, plus the type value and an empty musicList.
     */
    public MusicItemAdapter(String albumName, String albumImg, int type, long id) {
        super(R.layout.recycle_item_musicitem2);
        this.albumName = albumName;
        this.albumImg = albumImg;
        this.Id = id;
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
       // 匀速旋转
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        this.type = type;
        musicList = new ArrayList<>();

    }
    /**
     * Set by setCurrentPlay; when it matches a row, it takes priority over PlayManager's state in
     * the title colour.
     */
    private Music currentMusic;
    private boolean isComplete;

    @Override
    protected void convert(BaseViewHolder helper, ActivityMusic item) {
        helper.setText(R.id.titleTv,item.title);
        helper.setText(R.id.commentNumTv,item.comments);
        helper.setText(R.id.timeTv,item.playtime);
        helper.setText(R.id.viewsTv,item.views);

        // Checks run in order: first currentMusic with the same id and type 8, then PlayManager's
        // playing id, built as contentid followed by id (contentid 12 and id 5 give "125"), with
        // playing music of type 8. Only if neither matches does the database lookup decide.
        if (currentMusic!=null&&currentMusic.id==item.id&&currentMusic.type==8)helper.setTextColor(R.id.titleTv,0xFFF79200);
        else if (PlayManager.getPlayingId().equals(""+item.contentid+item.id)&&PlayManager.getPlayingMusic()!=null&&PlayManager.getPlayingMusic().type==8){
            helper.setTextColor(R.id.titleTv,0xFFF79200);
        }else {
            // A stored record for this id and contentid marks the track as already heard, which
            // greys the title.
            boolean b = DaoUtils.getDbActivityMusicManager().hasData(item.id, item.contentid);
            if (b){
                helper.setTextColor(R.id.titleTv,0xFFA7A7A7);
            }else {
                helper.setTextColor(R.id.titleTv,0xFF222222);
            }
        }
        TextView tagTv = helper.getView(R.id.tagTv);
        // The audition check comes first, so an audition item in a VIP album shows "试听" instead of
        // "会员".
        if (item.is_audition==1&&isVip==1){//试听
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setTextColor(0xFFF79200);
            tagTv.setText("试听");
            tagTv.setBackgroundResource(R.drawable.bg_trylisten);
        }else if (isVip==1){//会员
            tagTv.setVisibility(View.VISIBLE);
            tagTv.setTextColor(0xFFD0A85C);
            tagTv.setText("会员");
            tagTv.setBackgroundResource(R.drawable.bg_vip);
        }else {
            tagTv.setVisibility(View.GONE);
        }



        TextView statusTv = helper.getView(R.id.statusTv);
        ProgressBar progress = helper.getView(R.id.progress);
        // The bar is reset to 0 on every bind so a recycled row does not keep the previous item's
        // value.
        progress.setMax(100);
        progress.setProgress(0);
        // Unchecked items skip every status lookup and always show "未开启收听".
        if (item.checked){

            if (isComplete){
                // Looks up the stored record for this item inside the current activityId.
                Music music = DaoUtils.getDbActivityMusicManager().queryData(item.id, item.contentid,activityId);
                  // Completion comes either from the server flag or from the local record's
                  // playStatus of 1.
                  if (item.complete==1||(music!=null&&music.playStatus==1)) {
                      progress.setProgress(100);
                      statusTv.setTextColor(0xFFFFAF00);
                      statusTv.setBackgroundResource(R.color.transparent);
                      statusTv.setText("收听完成");
                      // The event is only posted when completion is known from the local record
                      // rather than the server flag, and only while isFirst is set.
                      if (item.complete!=1){
                          if (isFirst){
                              EventBusManager.getInstance().post(""+item.id,"67");
                          }
                      }
                  }
                  else {
                      if (music!=null) {
                          statusTv.setTextColor(0xFFFFAF00);
                          statusTv.setBackgroundResource(R.color.transparent);
                          // A decimal value is cut at the dot, e.g. "45.6" gives split[0] "45",
                          // which yields label "45%" and bar 45. A value of 0 or below shows "1%",
                          // and 100 or above shows the finished label. The bar always gets the
                          // parsed integer.
                          if (music.persent.contains("."))
                          {
                              String[] split = music.persent.split("\\.");
                              int progressValue = Integer.valueOf(split[0]);
                              if (progressValue<=0)statusTv.setText(1+"%");
                              else  if (progressValue>=100){
                                  progress.setProgress(100);
                                  statusTv.setText("收听完成");
                                  if (isFirst){
                                      EventBusManager.getInstance().post(""+item.id,"67");
                                  }

                              }else  statusTv.setText(split[0]+"%");
                              progress.setProgress(progressValue);
                          }
                          else {
                              // Without a dot, the text is shown as stored and its last character
                              // is dropped before parsing, e.g. "30%" gives bar 30. An empty value
                              // leaves the label untouched.
                              if (!TextUtils.isEmpty(music.persent)){
                                  statusTv.setText(music.persent);
                                  progress.setProgress(Integer.valueOf(music.persent.substring(0,music.persent.length()-1)));
                              }
                          }
                      }
                      else {
                          // No local record yet: the label becomes a "立即收听" button.
                          statusTv.setTextColor(0xFFFFFFFF);
                          statusTv.setText("立即收听");
                          statusTv.setBackgroundResource(R.drawable.bg_main_r14);
                      }
                  }

            }else {
                // When the activity is not complete, only the item's own complete flag chooses
                // between the finished label and "活动结束".
                if (item.complete==1) {
                    progress.setProgress(100);
                    statusTv.setTextColor(0xFFFFAF00);
                    statusTv.setBackgroundResource(R.color.transparent);
                    statusTv.setText("收听完成");
                }else {
                    statusTv.setTextColor(0xFF646464);
                    statusTv.setText("活动结束");
                    statusTv.setBackgroundResource(R.drawable.bg_f8_r14);

                }
            }

        }else {
            statusTv.setTextColor(0xFFCCCCCC);
            statusTv.setText("未开启收听");
            statusTv.setBackgroundResource(R.drawable.bg_eee_r14);
        }




        // The listener is replaced on each bind. It opens the detail screen only for checked items
        // whose label is not exactly "100%".
        statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (item.checked&&!(statusTv.getText().toString().equals("100%")))MusicDetailActivity.launchActivity(mContext,""+item.contentid,""+item.id,activityId);
            }
        });
    }
    /**
     * Stores the values convert reads for record lookups and status branching; rows are not
     * redrawn here.
     */
    public void setActivityId(String activityId,boolean isComplete){
        this.activityId = activityId;
        this.isComplete = isComplete;
    }
    public interface onBuyClickListner{
        void onBuy();
    }
    onBuyClickListner onItemClickListner;
    public void setOnBuyClickListner(onBuyClickListner listner){
        this.onItemClickListner = listner;
    }

    /**
     * Stores the playing track and redraws all rows so the orange title follows it.
     */
    public void setCurrentPlay(Music music){
        this.currentMusic = music;
        notifyDataSetChanged();
    }

}
