/*
 * Adapts a shared list of live chat-room messages into rows of three layouts: notices, user
 * messages (text, audio or image with sender name, avatar and level logo) and custom messages
 * (gift, welfare and red-packet lines). getItemViewType picks the layout from the message type.
 * getView reuses or inflates that layout, caches its views in a holder stored as the row's tag,
 * then hands the row to a handler for the content type. Sender and custom data come from each
 * message's remote extension, turned into typed beans by a Gson round trip. Clicks on voice and
 * image rows post EventBus events or open an image preview.
 */
package com.dravovel.xlyt.module.live.chatroom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.nim.mode.NimAccount;
import com.dravovel.xlyt.Api.topic.bean.RedPaperBean;
import com.dravovel.xlyt.Api.topic.bean.WelfareInfoBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.module.nim.custom.CustomBaseMode;
import com.dravovel.xlyt.module.nim.custom.CustomMsgType;
import com.dravovel.xlyt.module.nim.custom.MsgGiftInfo;
import com.dravovel.xlyt.module.nim.helper.ChatRoomNotificationHelper;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.video.VideoEvent;
import com.dravovel.xlyt.util.ImageUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.RichText;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LiveChatRoomMsgAdapter extends BaseAdapter{

    private Context context;
    /**
     * Holds the caller's list by reference, not a copy, so items the caller adds or removes show
     * up in the list once the adapter is refreshed.
     */
    private LinkedList<ChatRoomMessage> msgList;
    /**
     * Must match the number of ITEM_TYPE values, and those must run from 0 to VIEW_TYPE_COUNT - 1.
     * ListView uses them as indexes into its recycling pools.
     */
    private static final int VIEW_TYPE_COUNT = 3;
    private static final int ITEM_TYPE_NOTICE_MSG = 0;
    private static final int ITEM_TYPE_USER_MSG = 1;
    private static final int ITEM_TYPE_CUSTOM_MSG = 2;
    
    public LiveChatRoomMsgAdapter(Context context, LinkedList<ChatRoomMessage> data){
        this.context = context;
        msgList = data;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever messages are inserted ahead of a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Notification and tip messages use the notice layout and custom messages the custom
        // layout. Every other type, including text, audio and image, falls through to the user
        // layout.
        MsgTypeEnum type = msgList.get(position).getMsgType();
        if (type == MsgTypeEnum.notification || type == MsgTypeEnum.tip) {
            return ITEM_TYPE_NOTICE_MSG;
        }else if (type == MsgTypeEnum.custom) {
            return ITEM_TYPE_CUSTOM_MSG;
        }else{
            return ITEM_TYPE_USER_MSG;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes a convertView built for the same view type, so the tag cast in each
        // branch matches the holder class created for that type.
        int type = getItemViewType(position);
        ChatRoomMessage message = msgList.get(position);
        switch (type){
            case ITEM_TYPE_NOTICE_MSG:
                NoticeMsgViewHolder noticeMsgViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.chat_room_notice_msg_item, null);
                    noticeMsgViewHolder = new NoticeMsgViewHolder(convertView);
                    convertView.setTag(noticeMsgViewHolder);
                } else {
                    noticeMsgViewHolder = (NoticeMsgViewHolder) convertView.getTag();
                }
                // The attachment is cast to a notification attachment and turned into display text
                // by the helper, then shown as rich text.
                String text = ChatRoomNotificationHelper.getNotificationText(context, (ChatRoomNotificationAttachment) message.getAttachment());
                noticeMsgViewHolder.tvContext.setRichText(text);
                break;
            case ITEM_TYPE_CUSTOM_MSG:
                final CustomMsgViewHolder customMsgViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.chat_room_custom_msg_item, null);
                    customMsgViewHolder = new CustomMsgViewHolder(convertView);
                    convertView.setTag(customMsgViewHolder);
                } else {
                    customMsgViewHolder = (CustomMsgViewHolder) convertView.getTag();
                }
                // Any exception while parsing or drawing a custom message is printed and
                // swallowed, so the row is still returned and the list keeps drawing.
                try {
                    handleCustomMessage(customMsgViewHolder.tvContext, customMsgViewHolder.imgLevel, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case ITEM_TYPE_USER_MSG:

                final UserMsgViewHolder userMsgViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.chat_room_user_msg_item, null);
                    userMsgViewHolder = new UserMsgViewHolder(convertView);
                    convertView.setTag(userMsgViewHolder);
                } else {
                    userMsgViewHolder = (UserMsgViewHolder) convertView.getTag();
                }

                // All three content views are hidden first and the matching handler shows one
                // again. A recycled row therefore never keeps an old text, voice or image view,
                // and types other than text, audio and image show none.
                userMsgViewHolder.textMsg.setVisibility(View.GONE);
                userMsgViewHolder.voiceMsg.setVisibility(View.GONE);
                userMsgViewHolder.imgMsg.setVisibility(View.GONE);
                MsgTypeEnum msgType = message.getMsgType();
                if (msgType == MsgTypeEnum.text) {
                    handleTextMessage(userMsgViewHolder.textMsg, message);
                }else if (msgType == MsgTypeEnum.audio) {
                    handleAudioMessage(userMsgViewHolder.voiceMsg, message);
                }else if (msgType == MsgTypeEnum.image) {
                    handleImageMessage(userMsgViewHolder.imgMsg, message);
                }

                // Serialising the extension map and parsing it back turns it into a NimAccount. A
                // null extension becomes the JSON "null", which Gson parses to null, so it reaches
                // the account == null branch.
                String json =new Gson().toJson(message.getRemoteExtension());
                NimAccount account = new Gson().fromJson(json, NimAccount.class);
                // With no account, the name is cleared, the avatar reset and the level logo
                // hidden. The break then skips the styling below.
                if (account == null) {
                    userMsgViewHolder.tvUserName.setRichText("");
                    userMsgViewHolder.imgUserIcon.setImageResource(R.drawable.default_no);
                    userMsgViewHolder.imgLevelLogo.setVisibility(View.GONE);
                    break;
                }
                String nickNme;
                // An isAnchor of "1" colours the name with the anchor colour and anything else
                // uses yellow. The colour resource's integer value is written into the font tag,
                // and the name is escaped so markup in a nickname shows as text.
                if("1".equals(account.getIsAnchor())){
                    nickNme = "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + htmlText(account.getNickName()) + "</font>";
                }else{
                    nickNme = "<font color='" + context.getResources().getColor(R.color.font_yellow) + "'>" + htmlText(account.getNickName()) + "</font>";
                }
                userMsgViewHolder.tvUserName.setRichText(nickNme);
                // Loads the avatar cropped to a circle, with default_no shown until it loads.
                YPic.with(context).into(userMsgViewHolder.imgUserIcon).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no).load(account.getIcon());
                // The level logo is set visible or hidden on every bind, so a recycled row never
                // keeps the previous sender's logo.
                if (!TextUtils.isEmpty(account.getLevelLogo())) {
                    userMsgViewHolder.imgLevelLogo.setVisibility(View.VISIBLE);
                    YPic.with(context).into(userMsgViewHolder.imgLevelLogo).scaleType(YPic.Scale.FIT).load(account.getLevelLogo());
                }else{
                    userMsgViewHolder.imgLevelLogo.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }


    /**
     * Parses the remote extension into a CustomBaseMode and branches on its message type. Notice
     * types show nothing, reward actions build a gift line, and data types 25 and 30 build welfare
     * or red-packet lines. If the extension parses to null, the row stays cleared.
     */
    private void handleCustomMessage(RichText tvContext,ImageView imgLevel, ChatRoomMessage message) {
        String json =new Gson().toJson(message.getRemoteExtension());
        CustomBaseMode baseMode = new Gson().fromJson(json, CustomBaseMode.class);
        // A recycled row may keep the text, icon or level image from an earlier welfare,
        // red-packet or gift message. All are cleared before the type branches set them again.
        tvContext.setRichText("");
        tvContext.setCompoundDrawables(null, null, null, null);
        imgLevel.setVisibility(View.GONE);
        if (baseMode != null) {
            String msgType = baseMode.getMsgType();
            //系统通知类型不显示内容
            if (CustomMsgType.MsgType.notice.toString().equals(msgType)) {
            }else if (CustomMsgType.MsgType.action.toString().equals(msgType)) {

                // getActionType is compared by its string form against the reward enum name. Other
                // action types leave the row with no text.
                if (String.valueOf(baseMode.getActionType()).equals(CustomMsgType.ActionType.reward.toString())) {
                    // The gift details are a JSON string carried in the content field and are
                    // parsed a second time into MsgGiftInfo.
                    MsgGiftInfo gist = new Gson().fromJson(baseMode.getContent(), MsgGiftInfo.class);
                    String userName = gist.getUserName();
                    // Names longer than five characters become their first four plus "...". For
                    // example "abcdefg" gives "abcd...", while a five-character name such as
                    // "abcde" is kept whole.
                    if (userName != null && userName.length() > 5) {
                        userName = userName.substring(0, 4) + "...";
                    }
                    String anchorName = gist.getAnchorpersonName();
                    if (anchorName != null && anchorName.length() > 5) {
                        anchorName = anchorName.substring(0, 4) + "...";
                    }
                    // Escaping runs after truncation, so the cut never splits an entity such as
                    // "&amp;". htmlText turns a null name into the text "null" rather than
                    // failing.
                    userName = htmlText(userName);
                    anchorName = htmlText(anchorName);
                    // The icon URL is escaped because it is placed inside a double-quoted src
                    // attribute, where a raw quote would end the attribute early.
                    String presentIcon = htmlText(gist.getPresentIcon());
                    //礼物类型
                    if (gist.getIsPresenter().equals("1")) {
                        userName = "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + userName + "</font>";
                    }else{
                        userName = "<font color='" + context.getResources().getColor(R.color.font_yellow) + "'>" + userName + "</font>";
                    }
                    String giftUrl;
                    // With a level icon shown in imgLevel, a leading &nbsp; spaces the text away
                    // from it. Inline <img> tags are drawn at 30dp by 30dp.
                    if(!TextUtils.isEmpty(gist.getUserLevelIcon())){//等级logo不为空将其显示
                        imgLevel.setVisibility(View.VISIBLE);
                        YPic.with(context).into(imgLevel).load(gist.getUserLevelIcon());
                        // With a level icon, a user "Tom" giving anchor "Amy" three gifts yields
                        // roughly "&nbsp;Tom 送给 Amy 3个 <img>", each name wrapped in its colour
                        // tag.
                        giftUrl = "&nbsp;" + userName + " 送给 " + "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + anchorName + "</font> " + gist.getPresentNum() + "个 " + "<img src=\"" + presentIcon + "\">";
                    }else{
                        imgLevel.setVisibility(View.GONE);
                        giftUrl = userName + " 送给 " + "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + anchorName + "</font> " + gist.getPresentNum() + "个 " + "<img src=\"" + presentIcon + "\">";
                    }
                    // These overloads pass 30dp, converted to pixels, as the width and height for
                    // the inline gift image.
                    tvContext.setRichText(giftUrl, Util.dip2px(context, 30), Util.dip2px(context, 30));
                }

            }
            else if(CustomMsgType.MsgType.data.toString().equals(msgType)){
                // Data type 25 renders a welfare line and 30 a red-packet line, each with a 16dp
                // trailing icon scaled by screen density. Other data types leave the text
                // empty.
                if(25 == baseMode.getDataType()){//福利
                    // When a level icon exists it is drawn inline before the anchor name, with
                    // &nbsp; spacing the two. Without one, only the coloured name and the text
                    // follow.
                    WelfareInfoBean welfare = new Gson().fromJson(baseMode.getContent(), WelfareInfoBean.class);
                    String wefareStr;
                    if (!TextUtils.isEmpty(welfare.getUserLevelIcon())) {
                        wefareStr = "<img src='" + htmlText(welfare.getUserLevelIcon()) + "'/><font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>&nbsp;" + htmlText(welfare.getAnchorpersonName()) + "</font>  发福利啦 ";
                    }else {
                        wefareStr = "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + htmlText(welfare.getAnchorpersonName()) + "</font>  发福利啦 ";
                    }
                    tvContext.setRichText(wefareStr);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_welfare);
                    // setCompoundDrawables draws a drawable at its own bounds, so they must be set
                    // first. At density 2.0 the icon is 32 by 32 pixels, placed to the right of
                    // the text.
                    drawable.setBounds(0, 0, (int) (16 * Screen.density), (int) (16 * Screen.density));
                    tvContext.setCompoundDrawables(null, null, drawable, null);
                }else if(30 == baseMode.getDataType()){//红包
                    // Builds the red-packet line the same way as the welfare branch, with its own
                    // icon and text.
                    RedPaperBean redPaper = new Gson().fromJson(baseMode.getContent(), RedPaperBean.class);
                    String redStr;
                    if (!TextUtils.isEmpty(redPaper.getUserLevelIcon())) {
                        redStr = "<img src='" + htmlText(redPaper.getUserLevelIcon()) + "'/><font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>&nbsp;" + htmlText(redPaper.getAnchorpersonName()) + "</font>  发红包啦 ";
                    }else {
                        redStr = "<font color='" + context.getResources().getColor(R.color.font_anchor_tag) + "'>" + htmlText(redPaper.getAnchorpersonName()) + "</font>  发红包啦 ";
                    }
                    tvContext.setRichText(redStr);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_red_papger);
                    drawable.setBounds(0, 0, (int) (16 * Screen.density), (int) (16 * Screen.density));
                    tvContext.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    }
    

    /**
     * Used on every user-supplied value put into the markup strings. htmlEncode escapes <, >, &,
     * and both quote characters, so names and URLs cannot add tags to the RichText content.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * Content is set as plain text, not rich text, so user markup shows literally.
     */
    private void handleTextMessage(TextView textMsg, ChatRoomMessage message) {
        textMsg.setVisibility(View.VISIBLE);
        textMsg.setText(message.getContent());
    }

    private void handleImageMessage(final ImageView imgMsg, ChatRoomMessage message) {
        imgMsg.setVisibility(View.VISIBLE);
        // The preview takes a list, so the single image is wrapped in a one-item list that the
        // click listener captures.
        final List<ImgListBean> imgList = new ArrayList<>();

        final String imgUrl = ((ImageAttachment) message.getAttachment()).getUrl();
        ImageUtil.setImageView(imgUrl, imgMsg);
        final ImgListBean img = new ImgListBean(imgUrl, "0");
        imgList.add(img);
        // The listener is replaced on every bind, so a recycled row opens the image of its current
        // message. Bounds are computed from imgMsg for index 0 before the preview starts.
        imgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComputeBoundsUtil.computeSingleBoundsBackward(imgMsg,imgList,0);
                PreviewImageUtil.startActivity(context,imgList,0);
            }
        });
    }

    private void handleAudioMessage(TextView voiceMsg, ChatRoomMessage message) {

        voiceMsg.setVisibility(View.VISIBLE);



        // The duration is in milliseconds and converted to seconds, and anything under one second
        // is raised to 1. Rounding then gives, for example, 400 ms → "1\"", 1499 ms → "1\"" and
        // 2500 ms → "3\"".
        double dTime = ((AudioAttachment) message.getAttachment()).getDuration() / 1000.0;

        if(dTime<1){
            dTime=1;
        }

        final String duration = (int) Math.round(dTime) + "\"";
            
        final String audioUrl = ((AudioAttachment) message.getAttachment()).getUrl();

        // On click, the clip URL is posted as a VoiceEvent first. Course playback is then paused
        // if the player service reports state 1, and a VideoEvent with code 302 is posted.
        voiceMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoiceEvent event = new VoiceEvent();
                event.setUrl(audioUrl);
                event.setType(1);
                EventBus.getDefault().post(event);


                //停止课程播放
                if(XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1){
                    MyPlayer.getInstance(context).mPause();
                }

                //停止视频播放
                VideoEvent videoEvent = new VideoEvent();
                videoEvent.setEvent(302);
                EventBus.getDefault().post(videoEvent);

            }
        });
        // Logs the audio URL on every bind of a voice row, not only on click.
        YLog.i("语音消息： " + audioUrl);
        voiceMsg.setText(duration);
    }
    

    /**
     * Looks up the user row's views once, when the layout is inflated. getView then reuses them
     * through the row's tag.
     */
    private static class UserMsgViewHolder {
        private RichText tvUserName;
        private TextView textMsg;
        private TextView voiceMsg;
        private ImageView imgMsg;
        private ImageView imgLevelLogo;
        private ImageView imgUserIcon;

        public UserMsgViewHolder(View itemView) {
            tvUserName = (RichText) itemView.findViewById(R.id.tv_user_name);
            textMsg = (TextView) itemView.findViewById(R.id.text_msg);
            voiceMsg = (TextView) itemView.findViewById(R.id.voice_msg);
            imgMsg = (ImageView) itemView.findViewById(R.id.img_msg);
            imgLevelLogo = (ImageView) itemView.findViewById(R.id.img_level_logo);
            imgUserIcon = (ImageView) itemView.findViewById(R.id.img_user_icon);
        }
    }

    private static class NoticeMsgViewHolder {
        private RichText tvContext;

        public NoticeMsgViewHolder(View itemView) {
            tvContext = (RichText) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holds the text and level image of a custom row. handleCustomMessage clears and fills both on
     * each bind.
     */
    private static class CustomMsgViewHolder {
        private RichText tvContext;
        private ImageView imgLevel;

        public CustomMsgViewHolder(View itemView) {
            imgLevel = (ImageView) itemView.findViewById(R.id.img_level);
            tvContext = (RichText) itemView.findViewById(R.id.tv_content);
        }
    }
}
