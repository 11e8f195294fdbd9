/*
 * Renders a post detail list of mixed objects through six ItemViewDelegates, each claiming items
 * by runtime type: a String title, an AnchorEntity author row, a RadioEntity audio row, a
 * TopicEntity text body, a CircleImageEntity picture and a VideoEntity player. Clicks on the
 * author and audio rows go to the shared item click listener with a bounds-checked item. The video
 * row hands its player views to the OnVideoViewCreatLister given at construction and reports play
 * and full-screen requests back to it. Two private helpers build the clickable topic text and
 * split the level string.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.ItemViewDelegate;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.widget.ProportionFrameLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class PostDetailAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Optional host callback for the video row. Every use is guarded by a null check, so passing
     * null just leaves the player unwired.
     */
    private OnVideoViewCreatLister lister;

    public PostDetailAdapter(Context context, List<Object> datas, OnVideoViewCreatLister lister) {
        super(context, datas);

        this.lister = lister;

        // The integer keys only need to be distinct; which delegate renders an item is decided by
        // the instanceof test in isForViewType.
        addItemViewDelegate(1, new HeaderClass());
        addItemViewDelegate(2, new UserClass());//用户信息
        addItemViewDelegate(3, new RadioClass());//音频电台
        addItemViewDelegate(4, new TopicContenClass());//帖子内容
        addItemViewDelegate(5, new ImageClass());//图片
        addItemViewDelegate(6, new VideoClass());//视频
    }

    private class HeaderClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_title_post_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Any String in the data list matches here, so any other plain string would also
            // render as a title.
            return item instanceof String;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            String title = (String) obj;
            holder.setTextNotHide(R.id.tv_title, title);
        }
    }

    private class RadioClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_radio_post_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof RadioEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            RadioEntity radioEntity = (RadioEntity) obj;
            // The label is fixed; no field of radioEntity is read.
            holder.setTextNotHide(R.id.tv_radio_name, "播放音频文件");
            View flPlay = holder.getView(R.id.fl_play);
            flPlay.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The selected state flips before the listener runs, so the listener can read the
                // new state from v.
                flPlay.setSelected(!flPlay.isSelected());
                // The item is re-read from mItems with a bounds check, so an out-of-range pos
                // passes null instead of throwing.
                mOnItemClickListener.onItemClick(v, holder, (pos >= 0 && pos < mItems.size()) ? mItems.get(pos) : null, pos);
            });
        }
    }

    private class UserClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_user_post_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof AnchorEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            AnchorEntity entity = (AnchorEntity) obj;

            holder.setAvatar(R.id.img_avatar, entity.getImage());
            holder.setSelected(R.id.img_gender, CommonUtil.isGenderMan(entity.getGender()));
            holder.setTextNotHide(R.id.tv_name, entity.getNickname());
            holder.setTextNotHide(R.id.tv_create_time, entity.getTag());
            // The level string goes through setGradeName, which fills both grade views or hides
            // them.
            setGradeName(entity.getLevel(), holder.getView(R.id.tv_grade), holder.getView(R.id.tv_grade_name));

            View.OnClickListener listener = (v) -> {
                Tracker.onClick(v);
                mOnItemClickListener.onItemClick(v, holder, (pos >= 0 && pos < mItems.size()) ? mItems.get(pos) : null, pos);
            };

            // The follow control is hidden on the viewer's own entry. For others, its selected
            // state, the img_attention icon and the label follow isFollow: a followed author shows
            // "已关注" with img_attention hidden.
            boolean isMe = CommonUtil.isMe(entity.getId());
            holder.setVisible(R.id.attention_container, !isMe);
            if (!isMe) {
                boolean isFollow = entity.isFollow();
                holder.setSelected(R.id.attention_container, isFollow);
                holder.setVisible(R.id.img_attention, !isFollow);
                holder.setTextNotHide(R.id.tv_attention, isFollow ? "已关注" : "关注");
                // The attention control and the avatar share one listener, and the receiver tells
                // them apart by the clicked view.
                holder.setOnClickListener(R.id.attention_container, listener);
            }

            holder.setOnClickListener(R.id.fl_avatar, listener);
        }
    }

    private class TopicContenClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_content_post_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof TopicEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            TopicEntity entity = (TopicEntity) obj;
            TextView tvContent = holder.getView(R.id.tv_content);
            // The tag is passed as the plain text and the title as the topic, so an entry with an
            // empty title shows only its tag.
            setTitleString(tvContent, entity.getTag(), entity.getTitle(), entity.getId());
        }
    }

    private class ImageClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_image_post_detail;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof CircleImageEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            CircleImageEntity entity = (CircleImageEntity) obj;
            holder.setImage(R.id.img_cover, PixelUtil.dp2px(6), entity.getImage());
        }
    }

    private class VideoClass implements ItemViewDelegate<Object> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_video_player;
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            return item instanceof VideoEntity;
        }

        @Override
        public void convert(CommonHolder holder, Object obj, int pos) {
            VideoEntity entity = (VideoEntity) obj;
            View videoView = holder.getView(R.id.video_container);
            ImageView imgCover = holder.getView(R.id.img_cover);
            ImageView imgPlay = holder.getView(R.id.img_play);
            ImageView imgFull = holder.getView(R.id.img_full_screen);
            ProportionFrameLayout flRoot = holder.getView(R.id.fl_root);
            // Orientation "1" gets ratio 0.5625; any other value, null included, gets 1.777202,
            // since TextUtils.equals tolerates null.
            flRoot.setProporty(TextUtils.equals("1", entity.getOrientation()) ? 0.5625f : 1.777202f);
            View llSeekBar = holder.getView(R.id.ll_seek_bar);

            // The cover is hidden on every bind, so the player view is what shows.
            imgCover.setVisibility(View.GONE);

            // The player, seek bar, loading view, both time labels and play button are handed to
            // the host on every bind, so the host drives playback through the views of the row
            // just bound.
            if (lister != null) {
                lister.getVideoView(holder.getView(R.id.tx_video),
                        holder.getView(R.id.seek_bar),
                        holder.getView(R.id.rl_loading),
                        holder.getView(R.id.tv_play_time),
                        holder.getView(R.id.tv_video_time),
                        holder.getView(R.id.img_play));
            }

            imgPlay.setOnClickListener((v) -> {
                Tracker.onClick(v);
                if (lister != null) {
                    // The play button's selected state is flipped first, and the new value is what
                    // requestPlay receives.
                    imgPlay.setSelected(!imgPlay.isSelected());
                    lister.requestPlay(imgPlay.isSelected());
                }
            });

            imgFull.setOnClickListener((v) -> {
                Tracker.onClick(v);
                if (lister != null) {

                    lister.requestFullScreen();
                }
            });

            videoView.setOnClickListener((v) -> {
                Tracker.onClick(v);
                // Tapping the video toggles the seek bar and play button together. When they
                // appear, a delayed task hides them again after 5000 ms.
                boolean isVisible = llSeekBar.getVisibility() != View.VISIBLE;
                llSeekBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                imgPlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    imgPlay.postDelayed(() -> {
                        llSeekBar.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.GONE);
                    }, 5000);
                }
            });

            // Controls shown at bind time are hidden 5000 ms later even without any tap.
            imgPlay.postDelayed(() -> {
                llSeekBar.setVisibility(View.GONE);
                imgPlay.setVisibility(View.GONE);
            }, 5000);
        }
    }

    /**
     * Builds "#topic# userName" with only the "#topic#" part clickable; tapping it opens the topic
     * detail page for topicId. For example, topic "abc" and userName "hi" give "#abc# hi" with the
     * span over indices 0 to 5. An empty or null topic shows userName as plain text.
     */
    private void setTitleString(TextView tvContent, String userName, String topic, long topicId) {
        if (TextUtils.isEmpty(topic)) {
            tvContent.setText(userName);
        } else {
            String titleTopic = String.format("#%s#", topic);
            SpannableString spanString = new SpannableString(titleTopic + " " + userName);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    TopicDetailActivity.launch(mContext, topicId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Fixed link color with no underline, in place of the default link styling.
                    ds.setColor(0xfff79200);
                    ds.setUnderlineText(false);
                }
            };
            spanString.setSpan(clickableSpan, 0, titleTopic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without it
            // the span's onClick never fires.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spanString);
        }
    }

    /**
     * Splits the level on a literal dot: "3.Knight" sets grade "3" and name "Knight". A string
     * with no dot hides both views, and an empty or null one returns early, leaving them
     * untouched.
     */
    private void setGradeName(String content, TextView tvGrade, TextView tvGradeName) {
        if (TextUtils.isEmpty(content)) return;
        String[] str = content.split("\\.");
        if (str.length >= 2) {
            tvGrade.setText(str[0]);
            tvGradeName.setText(str[1]);
        } else {
            tvGrade.setVisibility(View.GONE);
            tvGradeName.setVisibility(View.GONE);
        }
    }

    /**
     * The host side of the video row. getVideoView receives the bound views, requestPlay gets the
     * play button's new selected state, and requestFullScreen is called from the full-screen
     * button.
     */
    public interface OnVideoViewCreatLister {
        void getVideoView(TXCloudVideoView txCloudVideoView, SeekBar seekBar, View progressBar, TextView tvPlayTime, TextView tvTotalTime, View imgPlay);

        void requestPlay(boolean isPlay);

        void requestFullScreen();
    }
}
