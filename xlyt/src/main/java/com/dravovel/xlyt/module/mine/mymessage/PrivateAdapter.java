/*
 * Renders a one-to-one chat thread as list rows. A message goes on the right when its sender id
 * matches the current user id, and on the left otherwise. getView reuses a tagged holder, hides
 * every bubble, then shows the one head and one content view that fit the message's content type:
 * text, a tappable voice label or a tappable picture. Picture taps open a single-image preview
 * sized from the tapped view's bounds. Voice taps pause MyPlayer when the player service reports
 * state 1, then stream the tapped message's URL through a fresh MediaPlayer.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.User.privatemessage.OnePrivateMessageBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateAdapter extends BaseAdapter {
    Context context;

    /**
     * Held by reference rather than copied, so the owner changes this list and then calls
     * notifyDataSetChanged for the rows to follow.
     */
    List<OnePrivateMessageBean.OnePrivateMessageItem> messageList;

    LayoutInflater layoutInflater;

    /**
     * Read once at construction; if it is null, every message is drawn on the left side.
     */
    String curUserId;

    public PrivateAdapter(Context context, List<OnePrivateMessageBean.OnePrivateMessageItem> messageList){
        this.context = context;
        this.messageList = messageList;
        layoutInflater = LayoutInflater.from(context);
        curUserId = UserInfo.getAnchorpersonUserId();
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // The first use of a row inflates the layout and caches its nine views in a holder stored
        // as the view's tag; recycled rows take the holder back from that tag instead of searching
        // the layout again.
        if (view == null) {
            holder=new ViewHolder();
            view = layoutInflater.inflate(R.layout.private_item, null);
            holder.tv_top_time = (TextView) view.findViewById(R.id.tv_top_time);

            holder.left_head = (ImageView) view.findViewById(R.id.left_head);
            holder.left_pic = (ImageView) view.findViewById(R.id.left_pic);
            holder.left_text = (TextView) view.findViewById(R.id.left_text);
            holder.left_voice = (TextView) view.findViewById(R.id.left_voice);

            holder.right_head = (ImageView) view.findViewById(R.id.right_head);
            holder.right_pic = (ImageView) view.findViewById(R.id.right_pic);
            holder.right_text = (TextView) view.findViewById(R.id.right_text);
            holder.right_voice = (TextView) view.findViewById(R.id.right_voice);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled row may still show the bubble of an earlier message, so all eight side views
        // are hidden first and only the ones that fit this message are made visible below.
        holder.left_head.setVisibility(View.GONE);
        holder.left_pic.setVisibility(View.GONE);
        holder.left_text.setVisibility(View.GONE);
        holder.left_voice.setVisibility(View.GONE);
        holder.right_head.setVisibility(View.GONE);
        holder.right_pic.setVisibility(View.GONE);
        holder.right_text.setVisibility(View.GONE);
        holder.right_voice.setVisibility(View.GONE);

        // The time header is shown only when the item's flag is set, and its text is formatted
        // from the item's creation time; otherwise it is hidden so a recycled row drops its old
        // header.
        if(messageList.get(i).isbShowTime()){
            holder.tv_top_time.setVisibility(View.VISIBLE);
            holder.tv_top_time.setText(TimerUtils.getFormatTime(messageList.get(i).getCreateTime()));
        }else{
            holder.tv_top_time.setVisibility(View.GONE);
        }

        // Messages whose sender id equals the current user id go on the right with the icon from
        // Constants.userMode; all others go on the left with the sender's own icon.
        if(null != curUserId && messageList.get(i).getDiscussantId().equals(curUserId)){
            holder.right_head.setVisibility(View.VISIBLE);
            YPic.with(context)
                    .into(holder.right_head)
                    .placeHolder(R.drawable.default_no)
                    .shape(YPic.Shape.CIRCLE)
                    .load(Constants.userMode.getIcon());
            // Content type "1" is shown as text, "2" as a voice label and "3" as a picture; any
            // other type leaves only the head visible.
            if(messageList.get(i).getContentType().equals("1")){
                holder.right_text.setVisibility(View.VISIBLE);
                holder.right_text.setText(messageList.get(i).getContent());
            }
            else if(messageList.get(i).getContentType().equals("2")){
                holder.right_voice.setVisibility(View.VISIBLE);
                // The label is the duration followed by a double-quote mark, so a duration of 8
                // shows as 8". The tag carries the content as the URL that voiceClick plays.
                holder.right_voice.setText(messageList.get(i).getDuration() + "\"");
                holder.right_voice.setTag(messageList.get(i).getContent());
                holder.right_voice.setOnClickListener(voiceClick);
            }
            else if(messageList.get(i).getContentType().equals("3")){
                holder.right_pic.setVisibility(View.VISIBLE);
                YPic.with(context)
                        .into(holder.right_pic)
                        .scaleType(YPic.Scale.CENTER_CROP)
                        .load(messageList.get(i).getContent());
                // The tag holds the row position, which imageClick uses to look up this picture's
                // content in messageList.
                holder.right_pic.setTag(i);
                holder.right_pic.setOnClickListener(imageClick);
            }
        }else {
            holder.left_head.setVisibility(View.VISIBLE);
            YPic.with(context)
                    .into(holder.left_head)
                    .placeHolder(R.drawable.default_no)
                    .shape(YPic.Shape.CIRCLE)
                    .load(messageList.get(i).getDiscussantIcon());
            if(messageList.get(i).getContentType().equals("1")){
                holder.left_text.setVisibility(View.VISIBLE);
                holder.left_text.setText(messageList.get(i).getContent());
            }
            else if(messageList.get(i).getContentType().equals("2")){
                holder.left_voice.setVisibility(View.VISIBLE);
                holder.left_voice.setText(messageList.get(i).getDuration()+ "\"");
                holder.left_voice.setTag(messageList.get(i).getContent());
                holder.left_voice.setOnClickListener(voiceClick);
            }
            else if(messageList.get(i).getContentType().equals("3")){
                holder.left_pic.setVisibility(View.VISIBLE);
                YPic.with(context)
                        .into(holder.left_pic)
                        .scaleType(YPic.Scale.CENTER_CROP)
                        .load(messageList.get(i).getContent());
                holder.left_pic.setTag(i);
                holder.left_pic.setOnClickListener(imageClick);
            }
        }

        return view;
    }
    private final class ViewHolder{
        public TextView tv_top_time;

        public ImageView left_head;
        public ImageView left_pic;
        public TextView left_text;
        public TextView left_voice;

        public ImageView right_head;
        public ImageView right_pic;
        public TextView right_text;
        public TextView right_voice;
    }

    /**
     * Opens a preview of the single tapped picture. The position in the tag selects the message,
     * and its content becomes the only list entry. The bounds of the tapped view are computed for
     * index 0 before the preview activity starts at that same index.
     */
    View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int curIndex = (int)view.getTag();
            ArrayList<ImgListBean> curImageList = new ArrayList<>();
            curImageList.add(new ImgListBean(messageList.get(curIndex).getContent(), "0"));
            ComputeBoundsUtil.computeSingleBoundsBackward((ImageView) view, curImageList, 0);
            PreviewImageUtil.startActivity(context, curImageList, 0);
        }
    };
    /**
     * 点击语音
     */
    View.OnClickListener voiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // When the player service exists and reports state 1, MyPlayer is paused before the
            // message audio is prepared.
            if(XlPlayerService.instance != null && XlPlayerService.instance.getState()==1){
                MyPlayer.getInstance(context).mPause();
            }
            // The tag was set in getView to the message content, which is used directly as the
            // data source.
            String playUrl = (String)view.getTag();
            try {
                // A new MediaPlayer is created on every tap and is released when it completes or fails.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The prepared listener is attached before the asynchronous prepare starts.
                mediaPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.release();
                        return true;
                    }
                });
                // prepareAsync returns at once and playback begins in onPrepared; an exception
                // thrown while setting up is caught and leaves the tap with no sound.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
            }
        }
    };
}
