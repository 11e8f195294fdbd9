/*
 * Pager adapter that builds one image page per radio entry, showing the entry's first logo, or the
 * broadcast's live image once a program list without any type "1" item has arrived. setProgramList
 * replaces the shared program list and forces every page to rebuild, since getItemPosition returns
 * POSITION_NONE. Tapping a page walks the program list. For each type "1" item it logs a tracking
 * action and records the interactive type in Constants. It then either plays the live stream or
 * calls gotoLiveRoom, which updates the shared current entity, may open a chat room activity, and
 * starts or pauses playback according to the live status.
 */
package com.dravovel.xlyt.module.fm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.play.MyPlayer;

import java.util.ArrayList;
import java.util.List;

public class RadioInfoAdapter extends PagerAdapter {

    Context context;
    List<RadioModel.Con> radioList;
    /**
     * Stays false until setProgramList is first called; before that, every page shows its entry's
     * logo whatever the program list holds.
     */
    private boolean receivedProgramList = false;

    /**
     * Clears the list, then copies the program entries of the first con item. A null or empty
     * value at any level leaves the list empty. The received flag is set in both cases, so an
     * empty reply still counts as an answer and hides the logo in favour of the live image.
     */
    public void setProgramList(ProgramListModel programList) {
        this.programListModel = programList;
        this.programList.clear();
        if(programListModel == null || programListModel.getCon() == null || programListModel.getCon().size() <=0 ||
                programListModel.getCon().get(0) == null || programListModel.getCon().get(0).getProgamlist() == null){

        }else {
            this.programList.addAll(programList.getCon().get(0).getProgamlist());
        }

        receivedProgramList = true;
        notifyDataSetChanged();
    }

    private ProgramListModel programListModel;
    /**
     * The same list instance is kept throughout, and click listeners read it at tap time, so older
     * pages still see the latest content.
     */
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<>();

    public RadioInfoAdapter(Context context, List<RadioModel.Con> radioList){
        this.context=context;
        this.radioList = radioList;
    }

    @Override
    public int getCount(){
        // The count reads the caller's list directly, so the caller must call notifyDataSetChanged
        // after changing that list.
        return radioList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){

        // A new view is inflated for each position without a parent; it is added to the container
        // below and returned as this page's key object.
        final View view = View.inflate(context, R.layout.item_radio_fm_bg,null);

        final ImageView img = (ImageView) view.findViewById(R.id.img);
        final RadioModel.Con bean = radioList.get(position);
        // The logo loads only when at least one logo entry exists, scaled to screen width by 280
        // with a placeholder until it arrives.
        if(bean.getCon() != null && bean.getCon().getLogoList() != null && bean.getCon().getLogoList().size() > 0) {
            YPic.with(context).into(img).resize(YPic.screenWidth, 280).placeHolder(R.drawable.default_play)
                    .load(bean.getCon().getLogoList().get(0).getUrl());
        }

        // There are three cases. Before any program list arrives, the result is true. When a list
        // has arrived but is empty, it is false. When a list has arrived and is non-empty, it is
        // true only if some item has type "1". For example, types ["2","1"] give true and
        // ["2","3"] give false.
        boolean showColumn = true;
        if(receivedProgramList && (programList == null || programList.size() == 0)){
            showColumn = false;
        }else if(receivedProgramList && programList != null){
            showColumn = false;
            for(int i=0; i< programList.size(); i++){
                if("1".equals(programList.get(i).getType())){
                    showColumn = true;

                }

            }
        }

        // When there is no type "1" item, a non-empty live image replaces the logo in the same
        // image view; if the live image is empty, the logo stays.
        if(!showColumn && programListModel != null && !TextUtils.isEmpty(programListModel.getBroadcastLiveImg())){
            YPic.with(context).into(img).resize(YPic.screenWidth, 280).placeHolder(R.drawable.default_play)
                    .load(programListModel.getBroadcastLiveImg());
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop does not stop at the first match, so every type "1" item runs the
                // tracking and playback steps in turn.
                if(programList != null && programList.size() > 0){
                    for(int i=0; i< programList.size(); i++){
                        ProgramListModel.ProgramItem.ProgamlistEntity info = programList.get(i);
                        if ("1".equals(info.getType())) {
                            TrackerPath.WHERE = 2;
                            UploadUserAction.appTracker((Activity) context, info.getBroadcastName(),
                                    TrackerPath.PAGE_NAME, "-", "-",
                                    "频道推荐", "点击");
                            // programListModel is non-null here: programList only gains items
                            // after the model has passed the checks in setProgramList, and each
                            // call resets both together.
                            Constants.currentInteractiveType = programListModel.getInteractiveModelType();
                            // The item's own name is overwritten with the broadcast's name before
                            // it is played or passed to gotoLiveRoom, which copies that name into
                            // the intent.
                            info.setBroadcastName(programListModel.getBroadcastName());
                            // 互动 跳转到聊天页
                            if("1".equals(programListModel.getInteractiveModelType())){
                                // 播放直播
                                MyPlayer.getInstance(context).mPlayZhibo(context, true, info);
                            }else{
                                // Live status "2" makes gotoLiveRoom set the entity type to "1"
                                // and play the broadcast URL.
                                gotoLiveRoom(info, programListModel.getBroadcastPlayUrl(), "2", "1", programListModel.getBroadcastName(), programListModel.getInteractiveModelType());
                            }
                        }
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // Pages are keyed by their own view, as returned from instantiateItem.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // which is how a new program list reaches pages already on screen.
        return POSITION_NONE;
    }

    private void gotoLiveRoom(final ProgramListModel.ProgramItem.ProgamlistEntity info, String playUrl, String liveStatus, String type, String broadcastName, String interactiveModelType) {
        // An existing shared entity is reused and its fields are overwritten below; fields not set
        // here, such as type for an unknown status, keep their old values.
        if(Constants.curEntity == null){
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }

        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setBroadcastName(broadcastName);
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());

        Constants.curColumnId = "-1";
        Intent intent = null;
        // Interactive type "2" opens LiveChatRoomActivity and "3" opens NewChatRoomActivity. Any
        // other value opens nothing, but the playback steps below still run.
        if("2".equals(interactiveModelType)){
            intent = new Intent(context, LiveChatRoomActivity.class);
        }else if("3".equals(interactiveModelType)){
            intent = new Intent(context, NewChatRoomActivity.class);
        }
        if(intent != null) {
            intent.putExtra("roomId", info.getColumnRoomId());
            intent.putExtra("columnId", info.getColumnId());
            intent.putExtra("programId", info.getId());
            intent.putExtra("status", liveStatus);
            intent.putExtra("broadcastId", info.getChannelId());
            intent.putExtra("broadcastName", info.getBroadcastName());
            context.startActivity(intent);
        }

        // The live status decides the entity type. "1" pauses playback and sets type "3". "2" sets
        // type "1" and plays. "3" sets type "2" and plays if the URL is non-empty; otherwise it
        // shows a toast and pauses. Any other value leaves both type and playback unchanged.
        if("1".equals(liveStatus)){
            MyPlayer.getInstance(context).mPause();
            Constants.curEntity.setType("3");
        }else if("2".equals(liveStatus)){
            Constants.curEntity.setType("1");
            MyPlayer.getInstance(context).play(playUrl);
        }else if("3".equals(liveStatus)){
            if(!TextUtils.isEmpty(playUrl)) {
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(context).play(playUrl);
            }else{
                YToast.shortToast(context, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(context).mPause();
                Constants.curEntity.setType("2");
            }
        }
    }
}
