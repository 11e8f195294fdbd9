/*
 * Binds a feed of circle posts into a RecyclerView, with an optional header row and four post
 * layouts (video, picture, text, audio), each registered as an item delegate under its own
 * view-type key. Each delegate picks its rows in isForViewType from hasHead, the row position, the
 * post's getModel() value and whether it has images. The post delegates fill in the author, topic
 * and counts, then call setBottomView, which sets up exposure tracking and the avatar, topic,
 * more, like, comment and share clicks; like, comment, share and video taps are passed to
 * OnLikeCommentListener. Opening the "more" dialog stores the post and its position, which the
 * event-bus subscriber tagged "48" later uses to set the favourite flag. Every constructor
 * registers the adapter on the event bus, so the owner has to call onDestory to unregister it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.markmjw.platform.util.GsonUtil;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.ItemViewDelegate;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.track.SimplePostInfo;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SpannableUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.BlankRecyclerView;
import com.calratra.radiopeanut.widget.dialog.PostMoreDialog;
import com.calratra.radiopeanut.widget.expandabletextviewlibrary.ExpandableTextView;
import com.garlevel.tracker.exposure.ExposureUtil;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class CircleTypeAdater extends MultiItemTypeAdapter<CircleEntity> {
    /**
     * Shared by the like and share handlers as a debounce stamp. A like tap within 1000 ms and a
     * share tap within 500 ms of the last accepted like or share is dropped. Example: a like at
     * 10000 ms followed by a share at 10400 ms is ignored (400 <= 500), while a share at 10600 ms
     * goes through.
     */
    private long lastClickTime;
    /**
     * Receives the like, video, comment and share callbacks. While it is null those taps do
     * nothing apart from the Tracker.onClick call.
     */
    private OnLikeCommentListener listener;
    /**
     * Stays -1 until a post's "more" dialog has been opened; collect ignores events while it is
     * negative.
     */
    private int pos = -1;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Read only by setTitleString, where a non-empty value both builds the "#...#" topic prefix
     * and picks the highlighted content.
     */
    private String keyWord;
    private FragmentManager fragmentManager;
    /**
     * The post whose "more" dialog was opened last; collect changes its favourite flag.
     */
    private CircleEntity circleEntity;
    /**
     * A value of -1 turns off navigation from the avatar to the user's home page; the click is
     * still tracked.
     */
    private int type;
    /**
     * When true, row 0 goes to the header delegate and every post delegate rejects position 0.
     */
    private boolean hasHead;
    /**
     * These three header texts are read when row 0 is bound. The setters do not refresh the list,
     * so a new value appears only on the next bind of the header.
     */
    public String views;//浏览量
    public String title;
    public String content;

    /**
     * Notified when the header's send-post button is tapped; it is null-checked first.
     */
    sendPostListener sendPostListener;


    /**
     * The view-type keys are 5 for the header, 1 for video, 2 for picture, 3 for text and 4 for
     * audio. Registering on the event bus here is what lets collect receive events, and it is
     * undone only by onDestory.
     */
    public CircleTypeAdater(Context context, List<CircleEntity> datas) {
        super(context, datas);
        addItemViewDelegate(5, new HeadClass());
        addItemViewDelegate(1, new VideoClass());
        addItemViewDelegate(2, new PicClass());
        addItemViewDelegate(3, new TextClass());
        addItemViewDelegate(4, new RadioClass());
        EventBusManager.getInstance().register(this);
    }

    /**
     * Same setup, but also stores type; -1 disables the avatar click.
     */
    public CircleTypeAdater(Context context, List<CircleEntity> datas, int type) {
        super(context, datas);
        this.type = type;
        addItemViewDelegate(5, new HeadClass());
        addItemViewDelegate(1, new VideoClass());
        addItemViewDelegate(2, new PicClass());
        addItemViewDelegate(3, new TextClass());
        addItemViewDelegate(4, new RadioClass());
        EventBusManager.getInstance().register(this);
    }

    /**
     * Same setup, but also stores hasHead so that row 0 is rendered as the header.
     */
    public CircleTypeAdater(Context context, List<CircleEntity> datas, boolean hasHead) {
        super(context, datas);
        this.hasHead = hasHead;
        addItemViewDelegate(5, new HeadClass());
        addItemViewDelegate(1, new VideoClass());
        addItemViewDelegate(2, new PicClass());
        addItemViewDelegate(3, new TextClass());
        addItemViewDelegate(4, new RadioClass());
        EventBusManager.getInstance().register(this);
    }

    public void setViews(String views) {
        this.views = views;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Shows the expand control only when the text is longer than two lines' worth of characters,
     * taking one line as the count CommonUtil.getLineMaxNumber returns for this paint at a 312 dp
     * width. Example: if that count is 20, a 41-character text shows the control and a
     * 40-character one does not. Empty or null text returns false.
     */
    private boolean needShowExpand(String ss, TextView v) {
        return !TextUtils.isEmpty(ss) && ss.length() > (CommonUtil.getLineMaxNumber(ss, v.getPaint(), PixelUtil.dp2px(312)) * 2);
    }

    public void setListener(sendPostListener listener) {
        this.sendPostListener = listener;
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    /**
     * The string "1" marks the stored post as favourited, and any other value, null included,
     * clears the flag. Only the model object changes, because nothing here notifies the adapter.
     * pos is never reset, so later events keep updating the same post.
     */
    @Subscriber(tag = "48")
    public void collect(String entity) {
        if (pos < 0) {
            return;
        }
        if ("1".equals(entity)) {
            circleEntity.setIs_fav(true);
        } else {
            circleEntity.setIs_fav(false);
        }
    }

    /**
     * 帖子点赞、评论、分享
     *
     * @param holder
     * @param entity
     */
    private void setBottomView(final CommonHolder holder, final CircleEntity entity, int position) {
        // The exposure callback reads the row's current adapter position rather than the bound
        // position, because the row can move after binding. The bounds check skips -1 (no
        // position) and indexes past the end of the list.
        ExposureUtil.setExposureListener(holder.itemView, 0.2f, 0, view -> {
            //帖子曝光
            if (getItems() != null && holder.getAdapterPosition() >= 0 && getItems().size() > holder.getAdapterPosition()) {
                InteractiveTracker.trackPostExpose(TrackParamUtil.findPageParams(holder.itemView).getSource(), getItems().get(holder.getAdapterPosition()));
            } });
        //查看个人主页
        holder.getView(R.id.fl_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Returns after tracking, so the tap is recorded but no home page opens.
                if (type == -1) {
                    return;
                }
                PageTrackParams pageParams = TrackParamUtil.findPageParams(view);
                InteractiveTracker.trackUserEnter(pageParams.getSource(), entity.getUser());
                // Calls getUser() without a check, while the delegates allow a null user when
                // binding.
                PersonHomeActivity.launch(mContext, entity.getUser().getUserid(), pageParams.toBundle());
            }
        });
        //话题详情
        holder.getView(R.id.topicTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                PageTrackParams pageParams = TrackParamUtil.findPageParams(view);
                //帖子话题点击
                InteractiveTracker.trackPostTopicClick(pageParams.getSource(), entity);
                // Uses getTopic() without a null check, as the delegates do when they set topicTv.
                TopicDetailActivity.launch(mContext, entity.getTopic().getId(), pageParams.toBundle());
            }
        });
        //更多操作
        holder.getView(R.id.moreImg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Stores the post and position before showing the dialog, so that a later tag "48"
                // event is applied to this post. fragmentManager has to have been set through
                // setFragmentManager.
                circleEntity = entity;
                pos = position;
                PageTrackParams pageParams = TrackParamUtil.findPageParams(view);
                PostMoreDialog.newInstance(new SimplePostInfo(entity), pageParams.toBundle())
                        .show(fragmentManager, "poster_dialog");
            }
        });

        //点赞评论数量
        holder.setText(R.id.tv_like_num, "" + entity.getLike());
        // The selected state of the like count shows whether the current user has liked the post.
        holder.setSelected(R.id.tv_like_num, entity.isIs_like());
        holder.setText(R.id.tv_comment_num, "" + entity.getComment_num());

        holder.setOnClickListener(R.id.tv_like_num, v -> {
            Tracker.onClick(v);
            // Compares against the time of the last accepted like or share tap; see lastClickTime.
            long crrentTime = System.currentTimeMillis();
            if (crrentTime - lastClickTime <= 1000) {
                return;
            }

            if (listener != null) {
                InteractiveTracker.trackLikeClick(TrackParamUtil.findPageParams(v).getSource(), entity);
                listener.onLike(entity, position);
            }
            // The stamp is updated even when no listener is set, so that tap still starts a
            // debounce window.
            lastClickTime = crrentTime;
        });

        holder.setOnClickListener(R.id.tv_comment_num, v -> {
            Tracker.onClick(v);
            if (listener != null) {
                // The post is stored as JSON in Constants.circle_detail_info_json before onComment
                // is called, so whatever handles the comment can read it. If serialisation fails,
                // the error is swallowed and onComment still runs with the old JSON value.
                try {
                    Constants.circle_detail_info_json = GsonUtil.toJson(entity);
                } catch (Exception e) {

                }
                listener.onComment(entity, position);
            }
        });


        holder.setOnClickListener(R.id.tv_forward, v -> {
            Tracker.onClick(v);
            long crrentTime = System.currentTimeMillis();
            // This is a shorter window than the like handler uses, but it checks the same stamp.
            if (crrentTime - lastClickTime <= 500) {
                return;
            }

            if (listener != null) {
                try {
                    Constants.circle_detail_info_json = GsonUtil.toJson(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onShare(entity, position);
            }
            lastClickTime = crrentTime;
        });
    }


    /**
     * Renders the header from the adapter's title, views and content fields; the entity at
     * position 0 is not read.
     */
    private class HeadClass implements ItemViewDelegate<CircleEntity> {


        @Override
        public int getItemViewLayoutId() {
            return R.layout.recycle_header_topic;
        }

        @Override
        public boolean isForViewType(CircleEntity circleEntity, int position) {
            // Applies only at position 0 and only when hasHead is set, whatever the item is.
            return hasHead && position == 0;
        }

        @Override
        public void convert(CommonHolder holder, CircleEntity entity, int position) {
            holder.setText(R.id.tv_title, title);
            holder.setText(R.id.viewsTv, views);
            TextView contentTv = holder.getView(R.id.tv_content);
            contentTv.setText(content);

            TextView tvExpand = holder.getView(R.id.tv_expand);
            // When the expand control is shown, the text starts fully expanded with the "收起"
            // label. Tapping it switches between that state and three lines under "展开".
            tvExpand.setVisibility(needShowExpand(content, tvExpand) ? View.VISIBLE : View.GONE);
            if (tvExpand.getVisibility() == View.VISIBLE) {
                tvExpand.setSelected(true);
                tvExpand.setText("收起");
                contentTv.setMaxLines(Integer.MAX_VALUE);
            }


            //根据帖子数量决定是否显示空提示
            View emptyTV = holder.getView(R.id.empty_text);
            // One item or fewer means the list holds only the header row, so the empty notice is
            // shown.
            if (getItems().size() <= 1) {
                emptyTV.setVisibility(View.VISIBLE);
            } else {
                emptyTV.setVisibility(View.GONE);
            }

            tvExpand.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The selected state of the control holds the expand state, so the toggle needs no
                // extra field.
                tvExpand.setSelected(!tvExpand.isSelected());
                if (tvExpand.isSelected()) {
                    tvExpand.setText("收起");
                    contentTv.setMaxLines(Integer.MAX_VALUE);
                } else {
                    tvExpand.setText("展开");
                    contentTv.setMaxLines(3);
                }
            });
            holder.getView(R.id.sendPostTv).setOnClickListener(v -> {
                Tracker.onClick(v);
                if (sendPostListener != null) {
                    sendPostListener.sendPost();
                }
            });
        }
    }

    /**
     * Implemented by the owner to handle the header's send-post button.
     */
    public interface sendPostListener{
        void sendPost();
    }


    /**
     * 视频帖子
     */
    private class VideoClass implements ItemViewDelegate<CircleEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_circle_video;
        }

        @Override
        public boolean isForViewType(CircleEntity circleEntity, int position) {
            // Model 2 is a video post.
            return (!hasHead || position != 0) && circleEntity.getModel() ==2;
        }

        @Override
        public void convert(CommonHolder holder, final CircleEntity entity, int position) {
            final AnchorEntity anchorEntity = entity.getUser();
            if (anchorEntity != null) {
                holder.setAvatar(R.id.img_avatar, anchorEntity.getImage());
                holder.setSelected(R.id.img_gender, CommonUtil.isGenderMan(anchorEntity.getGender()));
                holder.setTextNotHide(R.id.tv_name, anchorEntity.getNickname());
                //等级
                CommonUtil.setGradeName(anchorEntity.getLevel(),(TextView)holder.getView(R.id.tv_grade),(TextView)holder.getView(R.id.tv_grade_name));
            }
            ((ExpandableTextView) holder.getView(R.id.expandLayout)).setContent(entity.top_index, entity.getContent());
            holder.setText(R.id.topicTv,entity.getTopic().getTitle());
            holder.setTextNotHide(R.id.tv_create_time, entity.getCreate_time());
            // The cover is the first video's poster, or the first video's getVideo() value when
            // the poster is empty. The cover tap is only set up when at least one video exists.
            if (CommonUtil.isNotEmpty(entity.getVideo())) {
                if(!TextUtils.isEmpty(entity.getVideo().get(0).poster)) {
                    holder.setImage(R.id.img_cover, entity.getVideo().get(0).poster);
                }else{
                    holder.setImage(R.id.img_cover, entity.getVideo().get(0).getVideo());
                }
                holder.getView(R.id.img_cover).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        if (listener != null) {
                            listener.onVideoItem(entity, position);
                        }
                    }
                });
            }
            holder.setTextNotHide(R.id.tv_like_num, CommonUtil.getLikeNum(entity.getLike()));
            holder.setTextNotHide(R.id.tv_comment_num, CommonUtil.getLikeNum(entity.getComment_num()));
            TextView ip_attribution = holder.getView(R.id.tv_ip_attribution);

            // The location is shown with the "来自" prefix only when the user's ip_attribution is
            // non-empty; otherwise it is hidden, so a recycled row does not keep an earlier post's
            // value.
            if (entity.getUser() != null && entity.getUser().getIp_attribution() != null && !entity.getUser().getIp_attribution().equals("")) {
                ip_attribution.setVisibility(View.VISIBLE);
                ip_attribution.setText("来自" + entity.getUser().getIp_attribution());
            } else {
                ip_attribution.setVisibility(View.GONE);
            }
            setBottomView(holder, entity, position);
        }
    }

    /**
     *  图文帖子
     */
    private class PicClass implements ItemViewDelegate<CircleEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_circle_pic;
        }

        @Override
        public boolean isForViewType(CircleEntity circleEntity, int position) {
            // Model 1 posts are split on image_org: those with images come here and those without
            // go to TextClass, so exactly one of the two takes each model 1 row.
            return (!hasHead || position != 0) && circleEntity.getModel() ==1 && CommonUtil.isNotEmpty(circleEntity.getImage_org());
        }

        @Override
        public void convert(CommonHolder holder,final CircleEntity entity, int position) {
            final AnchorEntity anchorEntity = entity.getUser();
            if (anchorEntity != null) {
                holder.setAvatar(R.id.img_avatar, anchorEntity.getImage());
                holder.setSelected(R.id.img_gender, CommonUtil.isGenderMan(anchorEntity.getGender()));
                holder.setTextNotHide(R.id.tv_name, anchorEntity.getNickname());
                //等级
                CommonUtil.setGradeName(anchorEntity.getLevel(),(TextView)holder.getView(R.id.tv_grade),(TextView)holder.getView(R.id.tv_grade_name));
            }
            holder.setTextNotHide(R.id.tv_create_time, entity.getCreate_time());
            ((ExpandableTextView) holder.getView(R.id.expandLayout)).setContent(entity.top_index, entity.getContent());

            holder.setText(R.id.topicTv,entity.getTopic().getTitle());
            holder.setTextNotHide(R.id.tv_like_num, CommonUtil.getLikeNum(entity.getLike()));
            holder.setTextNotHide(R.id.tv_comment_num, CommonUtil.getLikeNum(entity.getComment_num()));
            holder.setVisible(R.id.rc_pic, CommonUtil.isNotEmpty(entity.getImage_org()));
            TextView ip_attribution = holder.getView(R.id.tv_ip_attribution);

            if (entity.getUser() != null && entity.getUser().getIp_attribution() != null && !entity.getUser().getIp_attribution().equals("")) {
                ip_attribution.setVisibility(View.VISIBLE);
                ip_attribution.setText("来自" + entity.getUser().getIp_attribution());
            } else {
                ip_attribution.setVisibility(View.GONE);
            }
            if (CommonUtil.isEmpty(entity.getImage_org())) {
                return;
            }
            // The URLs from image_org feed both the single-image cover and the full-screen viewer.
            final ArrayList<String> imgs = new ArrayList<>();
            for (CircleImageEntity circleImageEntity : entity.getImage_org()) {
                imgs.add(circleImageEntity.getImage());
            }

            final BlankRecyclerView rcPic = (BlankRecyclerView) holder.getView(R.id.rc_pic);
            // A single image is shown in its own view and the grid is hidden; tapping it opens the
            // viewer at index 0.
            if (imgs.size() == 1) {
                holder.setVisible(R.id.single_image, true);
                rcPic.setVisibility(View.GONE);
                holder.setImage(R.id.img_cover, imgs.get(0));
                holder.getView(R.id.single_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        BigImageViewActivity.launch(mContext, imgs, 0);
                    }
                });
            } else {
                holder.setVisible(R.id.single_image, false);
                rcPic.setVisibility(View.VISIBLE);
                //九宫格
                rcPic.setLayoutManager(new GridLayoutManager(mContext, 3));
                CircleImageAdapter adapter = new CircleImageAdapter(mContext);
                adapter.setOnItemClickListener((view, index, image, itemHolder) -> {
                    // With four images the grid holds blank cells at 2 and 5, which the viewer list lacks.
                    if (imgs.size() == 4 && (index == 2 || index == 5)) {
                        return;
                    }
                    // Grid cells after the blank at index 2 are shifted down by one to find the
                    // viewer index. Example with images a, b, c, d: cell 3 opens index 2 (c) and
                    // cell 4 opens index 3 (d), while cells 0 and 1 map to themselves.
                    BigImageViewActivity.launch(mContext, imgs, imgs.size() == 4 && index > 2 ? index - 1 : index);
                });
                rcPic.setAdapter(adapter);
                // The grid is filled from getImage(), not from image_org. When it has four
                // entries, blank entries are inserted at index 2 and at the end, giving [a, b,
                // blank, c, d, blank], a two-by-two layout in three columns. The insert changes
                // the entity's own list, so on a later bind it has six entries and is not padded
                // again.
                if(entity.getImage().size() == 4){
                    entity.getImage().add(2,new CircleImageEntity());
                    entity.getImage().add(new CircleImageEntity());
                }
                adapter.refreshDatas(entity.getImage());
            }
            setBottomView(holder, entity, position);
        }
    }

    /**
     * 纯文字帖
     */
    private class TextClass implements ItemViewDelegate<CircleEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_circle_text;
        }

        @Override
        public boolean isForViewType(CircleEntity circleEntity, int position) {
            // Model 1 with no images in image_org; unlike the picture layout, no image views are
            // bound.
            return (!hasHead || position != 0) && circleEntity.getModel() == 1 && CommonUtil.isEmpty(circleEntity.getImage_org());
        }

        @Override
        public void convert(CommonHolder holder, final CircleEntity entity, int position) {
            final AnchorEntity anchorEntity = entity.getUser();
            if (anchorEntity != null) {
                holder.setAvatar(R.id.img_avatar, anchorEntity.getImage());
                holder.setSelected(R.id.img_gender, CommonUtil.isGenderMan(anchorEntity.getGender()));
                holder.setTextNotHide(R.id.tv_name, anchorEntity.getNickname());
                //等级
                CommonUtil.setGradeName(anchorEntity.getLevel(),(TextView)holder.getView(R.id.tv_grade),(TextView)holder.getView(R.id.tv_grade_name));
            }
            holder.setTextNotHide(R.id.tv_create_time, entity.getCreate_time());
            ((ExpandableTextView) holder.getView(R.id.expandLayout)).setContent(entity.top_index, entity.getContent());
            holder.setText(R.id.topicTv,entity.getTopic().getTitle());
            TextView ip_attribution = holder.getView(R.id.tv_ip_attribution);

            if (entity.getUser() != null && entity.getUser().getIp_attribution() != null && !entity.getUser().getIp_attribution().equals("")) {
                ip_attribution.setVisibility(View.VISIBLE);
                ip_attribution.setText("来自" + entity.getUser().getIp_attribution());
            } else {
                ip_attribution.setVisibility(View.GONE);
            }

            holder.setTextNotHide(R.id.tv_like_num, CommonUtil.getLikeNum(entity.getLike()));
            holder.setTextNotHide(R.id.tv_comment_num, CommonUtil.getLikeNum(entity.getComment_num()));
            setBottomView(holder, entity, position);
        }
    }

    /**
     * Stores which row plays audio and rebinds only that row. A negative value is stored without
     * any refresh, and the row that was selected before is not refreshed here.
     */
    public void setVoicePos(int pos) {
        this.voicePos = pos;
        if (pos < 0) {
            return;
        }
        notifyItemChanged(pos);
    }

    /**
     * 音频
     */
    private class RadioClass implements ItemViewDelegate<CircleEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_circle_radio;
        }

        @Override
        public boolean isForViewType(CircleEntity circleEntity, int position) {
            // Model 3 is an audio post.
            return (!hasHead || position != 0) && circleEntity.getModel() == 3;
        }

        @Override
        public void convert(CommonHolder holder, final CircleEntity entity, final int position) {
            final AnchorEntity anchorEntity = entity.getUser();
            if (anchorEntity != null) {
                holder.setAvatar(R.id.img_avatar, anchorEntity.getImage());
                holder.setSelected(R.id.img_gender, CommonUtil.isGenderMan(anchorEntity.getGender()));
                holder.setTextNotHide(R.id.tv_name, anchorEntity.getNickname());
                //等级
                CommonUtil.setGradeName(anchorEntity.getLevel(),(TextView)holder.getView(R.id.tv_grade),(TextView)holder.getView(R.id.tv_grade_name));
            }
            holder.setTextNotHide(R.id.tv_create_time, entity.getCreate_time());
            ((ExpandableTextView) holder.getView(R.id.expandLayout)).setContent(entity.top_index, entity.getContent());
            holder.setText(R.id.topicTv,entity.getTopic().getTitle());
            TextView ip_attribution = holder.getView(R.id.tv_ip_attribution);

            if (entity.getUser() != null && entity.getUser().getIp_attribution() != null && !entity.getUser().getIp_attribution().equals("")) {
                ip_attribution.setVisibility(View.VISIBLE);
                ip_attribution.setText("来自" + entity.getUser().getIp_attribution());
            } else {
                ip_attribution.setVisibility(View.GONE);
            }

            holder.setTextNotHide(R.id.tv_like_num, CommonUtil.getLikeNum(entity.getLike()));
            holder.setTextNotHide(R.id.tv_comment_num, CommonUtil.getLikeNum(entity.getComment_num()));
            setBottomView(holder, entity, position);
            //音频处理
            final View layout = holder.getView(R.id.ll_radio);
            if (CommonUtil.isNotEmpty(entity.getAudio())) {
                // The audio bar is selected only for the row at voicePos, and only when the first
                // audio item is itself selected. Both the selected state and the label are set
                // only when the post has audio.
                if (position == voicePos && entity.getAudio().get(0).isSelected()) {
                    layout.setSelected(true);
                } else {
                    layout.setSelected(false);
                }
                holder.setTextNotHide(R.id.tv_radio_name, "播放音频文件");
            }
            // The tap goes to the base adapter's mOnItemClickListener, which is called without a
            // null check, so the owner has to set it.
            layout.setOnClickListener(view -> {
                Tracker.onClick(view);
                mOnItemClickListener.onItemClick(layout, holder, entity, position);
            });
        }
    }

    /**
     * This overload sets the like, comment, share and video listener; the other setListener
     * overload sets the send-post listener.
     */
    public void setListener(OnLikeCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Undoes the event-bus registration done in every constructor.
     */
    public void onDestory() {
        EventBusManager.getInstance().unregister(this);
    }


    /**
     * onVideoItem is sent from the video cover; the other three callbacks are sent from the bottom
     * bar built in setBottomView.
     */
    public interface OnLikeCommentListener {

        void onLike(CircleEntity entity, int position);

        void onVideoItem(CircleEntity entity, int position);

        void onComment(CircleEntity entity, int position);

        void onShare(CircleEntity entity, int position);
    }


    /**
     * -1 means no audio row is selected; set through setVoicePos.
     */
    private int voicePos = -1;
    /**
     * Writes the content unchanged when the keyWord argument is empty. Otherwise it puts the
     * keyword in front as "#keyWord#" (for example "music" becomes "#music#"), coloured orange
     * with no underline and clickable through to TopicDetailActivity for topic_id. When the
     * keyWord field is also non-empty, the content is appended with that field's matches coloured
     * "#ff4f53" through SpannableUtil. If not, prefix and content share one span and only the
     * prefix range is clickable. LinkMovementMethod is set so the ClickableSpan receives taps.
     */
    private void setTitleString(TextView contentTv, String content, String keyWord, long topic_id) {
        if (TextUtils.isEmpty(keyWord)){
            contentTv.setText(content);
        }else {
            String topic = String.format("#%s#", keyWord);

            if (!TextUtils.isEmpty(this.keyWord)) {
                SpannableString span2 = SpannableUtil.getForegroundColorSpan1(content, this.keyWord,"#ff4f53");

                SpannableString span1 = new SpannableString(topic);
                span1.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(0xfff79200);
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(@NonNull View widget) {
                        TopicDetailActivity.launch(mContext,topic_id);
                    }
                }, 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                contentTv.setText(span1);
                contentTv.append(span2);
            }else {
                SpannableString span1 = new SpannableString(topic+content);
                span1.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(0xfff79200);
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(@NonNull View widget) {
                        TopicDetailActivity.launch(mContext,topic_id);
                    }
                }, 0, topic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                contentTv.setText(span1);
            }
        }

    }
}
