/*
 * Binds Music rows for an album track list: title, comment count, duration, a highlight colour for
 * the playing or already-played track, a trial or member label, and a download button whose icon
 * follows the stored progress for the row's URL. Tapping the button either opens a BuyDialog or
 * queues a BaseDownloadManager request with a ListDownloadListener tagged "position-url", which
 * redraws the row while it still shows that item. Attached tags are recorded in listener so
 * rebinding skips them and unRegister can detach them. With type above zero, rows gain a selection
 * toggle backed by musicList, and addDown starts batch downloads whose listeners attach on the
 * next bind through unDown.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.mine.activity.DownMoreActivity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.PermissionHelper;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.download.DownloadTask;
import com.calratra.radiopeanut.util.download.GetRequest;
import com.calratra.radiopeanut.util.download.task.BaseDownloadListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.dialog.BuyDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;

public class MusicItemAdapter extends BaseQuickAdapter<Music, BaseViewHolder> {

    /**
     * An empty albumName makes convert hide the download button and skip all download handling for
     * the row; albumName and albumImg are also copied onto each Music before its download request
     * is saved.
     */
    private String albumName;
    private String albumImg;
    /**
     * Album id, passed to BuyDialog when a locked track's download button is tapped.
     */
    private long id;
    /**
     * Set through setCurrentPlay; convert highlights the row whose id matches it when its type is
     * 4.
     */
    private Music currentMusic;
    onBuyClickListner onItemClickListner;

    /**
     * The flags isVip, memberVip and isBuy together decide whether the download button opens
     * BuyDialog: only when isVip is 1, memberVip is not 1, isBuy is not 1 and the item is not a
     * trial track.
     */
    private int isVip;
    private int memberVip;
    private int isBuy;
    /**
     * When 0, convert first hides the download button; later status handling in the same bind can
     * make it visible again.
     */
    private int isDownload;
    private String money;
    private String vipImg;

    private String currentPageName;

    //批量下载中尚待注册下载监听的音频
    private List<Music> unDown;
    /**
     * Keyed by contentId so the download-success tracking event fires at most once per content
     * item for this adapter instance, even if several listeners finish for it.
     */
    private Map<Long, Progress> successMap = new HashMap<>();//下载成功集合
    /**
     * One Animation instance is loaded here and started on every row that shows the spinning
     * progress icon.
     */
    private Animation rotateAnimation;
    /**
     * Holds "position-url" tags of listeners already attached; convert checks it before
     * registering so a rebound row doesn't get a second callback for the same tag.
     */
    private List<String> listener;

    /**
     * Only the four-argument constructor sets type and creates musicList, so the edit-mode branch
     * in convert and setChooseAll depend on that constructor.
     */
    private int type;//大于0:可编辑
    private List<Music> musicList;
    /**
     * Set by setChooseAll with a non-empty list; a single deselection clears it and posts the "40"
     * event.
     */
    private boolean chooseAll;

    public MusicItemAdapter() {
        super(R.layout.recycle_item_musicitem);
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        listener = new ArrayList<>();
    }

    public MusicItemAdapter(String albumName, String albumImg, long id) {
        super(R.layout.recycle_item_musicitem);
        this.albumName = albumName;
        this.albumImg = albumImg;
        this.id = id;
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        listener = new ArrayList<>();

    }

    /**
     * Only constructor that creates musicList, which the selection UI and addDown() need.
     */
    public MusicItemAdapter(String albumName, String albumImg, int type, long id) {
        super(R.layout.recycle_item_musicitem);
        this.albumName = albumName;
        this.albumImg = albumImg;
        this.id = id;
        rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getInstance(), R.anim.rotate_anim_1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        listener = new ArrayList<>();
        this.type = type;
        musicList = new ArrayList<>();
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    /**
     * Changing these after rows are bound affects only later binds and downloads; nothing is
     * redrawn here.
     */
    public void setAlbumInfo(String img,String name,long id){
        this.albumImg = img;
        this.albumName = name;
        this.id = id;
    }

    //初始化vip信息
    public void setIsVip(int isVip, int memberVip, int isBuy, String vipImg, String money, int mIsDownload) {
        this.isVip = isVip;
        this.memberVip = memberVip;
        this.isBuy = isBuy;
        this.vipImg = vipImg;
        this.money = money;
        isDownload = mIsDownload;
    }

    //更新vip信息
    public void updateVip(int memberVip, int isBuy) {

        this.memberVip = memberVip;
        this.isBuy = isBuy;
    }

    /**
     * Detaches every listener recorded in listener from its task; call it when the list is
     * discarded so tasks stop updating old holders.
     */
    public void unRegister() {
        if (listener.size() > 0) {
            for (String tag : listener) {
                try {
                    // Tags without a hyphen are skipped, since the URL part can't be split off.
                    if (tag.contains("-")) {
                        //标签格式为 位置-url，url 中可能含有 "-"
                        String[] s = tag.split("-", 2);
                        BaseDownloadManager.getInstance().getTask(s[1]).unRegister(tag);
                    }
                } catch (Exception e) {
                }
            }

        }

    }

    @Override
    protected void convert(BaseViewHolder helper, Music item) {
        helper.setText(R.id.titleTv, item.title);
        helper.setText(R.id.commentNumTv, item.comments);
        helper.setText(R.id.timeTv, item.playtime);
        if (0 == isDownload) {
            helper.setVisible(R.id.downImg, false);
        } else {
            helper.setVisible(R.id.downImg, true);
        }
        // The playing track is matched first against currentMusic, then against PlayManager's id,
        // which is contentid and id joined as text, e.g. contentid 12 and id 34 give "1234"; both
        // checks also require type 4.
        if (currentMusic != null && currentMusic.id == item.id && currentMusic.type == 4) {//当前正在播放的音乐
            helper.setTextColor(R.id.titleTv, Color.parseColor("#F79200"));
        } else if (PlayManager.getPlayingId().equals(item.contentid + "" + item.id) && PlayManager.getPlayingMusic() != null && PlayManager.getPlayingMusic().type == 4) {
            helper.setTextColor(R.id.titleTv, Color.parseColor("#F79200"));
        } else {//没在播放
            // Tracks stored in the local music database get grey text, others the dark default.
            if (DaoUtils.getDbMusicManager().hasData(item.id, item.contentid)) {
                helper.setTextColor(R.id.titleTv, Color.parseColor("#A7A7A7"));
            } else {
                helper.setTextColor(R.id.titleTv, Color.parseColor("#222222"));
            }
        }
        TextView tagView = helper.getView(R.id.tagTv);
        // A trial track in a VIP album gets the orange trial label; other tracks in a VIP album
        // get the gold member label; outside VIP albums the label is hidden.
        if (item.is_audition == 1 && isVip == 1) {//试听状态
            tagView.setVisibility(View.VISIBLE);
            tagView.setTextColor(0xfff79200);
            tagView.setText("试听");
            tagView.setBackgroundResource(R.drawable.bg_trylisten);
        } else if (isVip == 1) {//专辑vip状态
            tagView.setVisibility(View.VISIBLE);
            tagView.setTextColor(0xffd0a85c);
            tagView.setText("会员");
            tagView.setBackgroundResource(R.drawable.bg_vip);
        } else {
            tagView.setVisibility(View.GONE);
        }
        ImageView downImg = helper.getView(R.id.downImg);
        // The tag is set only when the view has none, so a recycled view keeps the "position-url"
        // tag of the row it first showed until a download click or batch attach replaces it.
        if (null == downImg.getTag()) {
            String downTag = createTag(helper.getLayoutPosition(), item.url);
            helper.setTag(R.id.downImg, downTag);
        }
        if (TextUtils.isEmpty(albumName)) {
            downImg.setVisibility(View.GONE);
        } else {
            // Progress is looked up by URL; null means no stored download, which shows the
            // not-downloaded icon below.
            Progress progress = DownloadManager.getInstance().get(item.url);
            if (progress != null) {
                Log.e("tag", "======================" + progress.status + "  " + downImg.getTag() + "  " + helper.getLayoutPosition() + "-" + item.url);
            }
            if (progress != null) {
                // This branch runs when the view's tag still equals this row's "position-url"; the
                // else branch covers a tag left from another row and applies the same status
                // drawing.
                if (!TextUtils.isEmpty((CharSequence) downImg.getTag()) && (helper.getLayoutPosition() + "-" + item.url).equals(downImg.getTag())) {
                    // Status 5 shows the downloaded icon and stops any spin; status 4 hides the
                    // button and shows the error text instead.
                    if (progress.status == 5) {
                        helper.setVisible(R.id.downImg, true);
                        helper.setVisible(R.id.dwonErrorTv, false);
                        helper.setImageResource(R.id.downImg, R.mipmap.icon_downloaded);
                        if (downImg.getAnimation() != null) {
                            downImg.getAnimation().cancel();
                        }
                    } else if (progress.status == 4) {
                        helper.setVisible(R.id.downImg, false);
                        helper.setVisible(R.id.dwonErrorTv, true);
                    } else {
                        // A listener is attached only when none is recorded for this tag and the
                        // download manager still holds a task for the URL; the tag recorded is the
                        // one already on the view.
                        if (!listener.contains(helper.getLayoutPosition() + "-" + item.url)) {
                            if (BaseDownloadManager.getInstance().hasTask(item.url)) {
                                BaseDownloadManager.getInstance().getTask(item.url).register(new ListDownloadListener((String) downImg.getTag(), helper));
                                listener.add(helper.getLayoutPosition() + "-" + item.url);
                            }
                        }
                        // Status 2 spins the progress icon only while the network is connected;
                        // without a connection, or for any other status, the static downloading
                        // icon is shown and the spin stops.
                        if (progress.status == 2) {
                            if (!NetworkUtil.isConnected()) {
                                helper.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                                if (downImg.getAnimation() != null) {
                                    downImg.getAnimation().cancel();
                                }
                            } else {
                                helper.setImageResource(R.id.downImg, R.mipmap.progress_black);
                                // startAnimation is called only if no animation is attached, so
                                // rebinding doesn't restart the spin from the beginning.
                                if (downImg.getAnimation() == null) {
                                    downImg.startAnimation(rotateAnimation);
                                }
                            }
                        } else {
                            helper.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                            if (downImg.getAnimation() != null) {
                                downImg.getAnimation().cancel();
                            }
                        }
                    }
                } else {
                    if (progress.status == 5) {
                        helper.setVisible(R.id.downImg, true);
                        helper.setVisible(R.id.dwonErrorTv, false);
                        helper.setImageResource(R.id.downImg, R.mipmap.icon_downloaded);
                        if (downImg.getAnimation() != null) {
                            downImg.getAnimation().cancel();
                        }
                    } else if (progress.status == 4) {
                        helper.setVisible(R.id.downImg, false);
                        helper.setVisible(R.id.dwonErrorTv, true);
                    } else {
                        //设置过了 防止重用导致 相同的key创建不同的回调
                        if (!listener.contains(helper.getLayoutPosition() + "-" + item.url) && BaseDownloadManager.getInstance().hasTask(item.url)) {
                            BaseDownloadManager.getInstance().getTask(item.url).register(new ListDownloadListener((String) downImg.getTag(), helper));
                            listener.add(helper.getLayoutPosition() + "-" + item.url);
                        }
                        if (progress.status == 2) {
                            if (!NetworkUtil.isConnected()) {
                                helper.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                                if (downImg.getAnimation() != null) {
                                    downImg.getAnimation().cancel();
                                }
                            } else {
                                helper.setImageResource(R.id.downImg, R.mipmap.progress_black);
                                if (downImg.getAnimation() == null) {
                                    downImg.startAnimation(rotateAnimation);
                                }
                            }
                        } else {
                            helper.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                            if (downImg.getAnimation() != null) {
                                downImg.getAnimation().cancel();
                            }
                        }
                    }
                }
            } else {
                // No stored progress: reset to the not-downloaded icon and stop any spin left over
                // from a recycled row.
                downImg.setImageResource(R.mipmap.icon_undown);
                if (downImg.getAnimation() != null) {
                    downImg.getAnimation().cancel();
                }
            }

            // Edit mode replaces the comment count with the file size and shows the selection
            // toggle.
            if (type > 0) {//可编辑
                helper.setVisible(R.id.commentNumTv, false);
                helper.setImageResource(R.id.tip1, R.mipmap.icon_size);
                helper.setText(R.id.viewsTv, item.size);
                View chooseImg = helper.getView(R.id.chooseImg);
                helper.setVisible(R.id.chooseImg, true);
                Progress query = DownloadManager.getInstance().get(item.url);
                // A stored download with contentId above 0 counts as already queued: the toggle
                // shows the disabled image and can't be selected.
                if (query != null && query.contentId > 0) {//已经存在于下载列表
                    helper.setVisible(R.id.chooseImg, true);
                    helper.setImageResource(R.id.chooseImg, R.mipmap.icon_choose_no);
                    chooseImg.setClickable(false);
                } else {//不在下载列表
                    chooseImg.setClickable(true);
                    // Selection state is taken from musicList, so it survives recycling and full
                    // redraws.
                    if (musicList.contains(item)) {//当前为选择状态
                        helper.setImageResource(R.id.chooseImg, R.mipmap.icon_choose);
                    } else {
                        helper.setImageResource(R.id.chooseImg, R.mipmap.icon_choose_video_image_unchecked);
                    }
                }
                // Tapping toggles the item in musicList and redraws only this row.
                helper.getView(R.id.chooseImg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (musicList.contains(item)) {//已经包含
                            musicList.remove(item);
                            // Dropping one item while everything is selected clears chooseAll and
                            // posts the "40" event so the owner can reset its select-all state.
                            if (chooseAll) {//如果当前为全选状态，则取消全选
                                EventBusManager.getInstance().post("40", "40");
                                chooseAll = false;
                            }
                        } else {
                            musicList.add(item);//添加
                        }
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });
                // Setting a click listener makes a View clickable, so the rule from above is
                // applied again here: clickable only when the URL has no stored progress or its
                // contentId is not above 0.
                chooseImg.setClickable(query == null || query.contentId <= 0);
            } else {
                // Outside edit mode the views count is shown.
                helper.setText(R.id.viewsTv, item.views);
            }

            downImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Locked tracks open BuyDialog instead of downloading; its buy button is
                    // forwarded to onItemClickListner when one is set.
                    if (isVip == 1 && memberVip != 1 && isBuy != 1 && item.is_audition != 1) {
                        BuyDialog buyDialog = BuyDialog.create(mContext);
                        buyDialog.initData(item.title, item.id + "", "音频", "", item.user_id, "", albumImg, albumName, money, id);
                        buyDialog.initData(albumImg, albumName, money, id);
                        buyDialog.setOnDialogClick(new BuyDialog.OnDialogClickListener() {
                            @Override
                            public void onBuy() {
                                if (null != onItemClickListner) {
                                    onItemClickListner.onBuy();
                                }
                            }

                            @Override
                            public void onOpenVip() {
                            }
                        });
                        buyDialog.show();
                    } else {

                        // Without a URL there is nothing to download.
                        if (TextUtils.isEmpty(item.url)) {
                            return;
                        }
                        // Off Wi-Fi, downloads need the "pre_key_download_music" preference, which
                        // defaults to false; otherwise a tip is shown on the current activity if
                        // it is still alive, and nothing is queued.
                        if (!NetworkUtil.isWifiConnected(BaseApp.getInstance()) && !SPUtils.getAnyByKey("pre_key_download_music", false)) {
                            //非wifi且未开启移动网络下载开关
                            Activity topActivity = AppManager.getAppManager().getCurrentActivity();
                            if (null != topActivity && !topActivity.isFinishing()) {
                                new TipsDialog.Builder(topActivity)
                                        .setContent("已关闭移动网络下载，请前往设置打开")
                                        .setCancleText("我知道了")
                                        .isShowSure(false)
                                        .build()
                                        .show();
                            }
                            return;
                        }


                        Progress progress = DownloadManager.getInstance().get(item.url);
                        // A stored download with contentId above 0 and status other than 4 is left
                        // alone; status 4 is retried after a 2000 ms delay; anything else starts a
                        // fresh download.
                        if (progress != null && progress.contentId > 0 && progress.status != 4) {
                            //已下载
                        } else if (progress != null && progress.status == 4) {
                            ArtUtils.makeText(mContext, "重试中");
                            // The delayed retry gives the row a fresh "position-url" tag so the
                            // new listener's tag matches the view and its callbacks redraw this
                            // row.
                            downImg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // When shown inside DownMoreActivity, that activity is told to
                                    // refresh this item before the retry starts.
                                    if (mContext instanceof DownMoreActivity) {
                                        ((DownMoreActivity) mContext).refresh(item);
                                    }
                                    String tag = createTag(helper.getLayoutPosition(), item.url);
                                    helper.setTag(R.id.downImg, tag);
                                    // On Android 6.0 and later, missing storage permission leads
                                    // to a permission request instead of a download; the user has
                                    // to tap again after granting.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                            ((BaseActivity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                        } else {
                                            GetRequest<File> request = new GetRequest<>(item.url);
                                            // Album name and cover are copied onto the item before
                                            // it becomes the request's extra, so the saved
                                            // download carries them.
                                            item.albumName = albumName;
                                            item.image = albumImg;
                                            // Each request is keyed by URL, saved, given priority
                                            // 100, bound to a listener with the new tag, then
                                            // started; LiveManager then records the download for
                                            // this content and track id.
                                            BaseDownloadManager.request(item.url, request)
                                                    .priority(100)
                                                    .extra1(item)
                                                    .save()
                                                    .register(new ListDownloadListener(tag, helper))
                                                    .start();
                                            LiveManager manager = new LiveManager(mContext);
                                            manager.addDownTime(item.contentid + "", item.id + "");
                                        }
                                    } else {
                                        GetRequest<File> request = new GetRequest<>(item.url);
                                        item.albumName = albumName;
                                        item.image = albumImg;
                                        BaseDownloadManager.request(item.url, request)
                                                .priority(100)
                                                .extra1(item)
                                                .save()
                                                .register(new ListDownloadListener(tag, helper))
                                                .start();
                                        LiveManager manager = new LiveManager(mContext);
                                        manager.addDownTime(item.contentid + "", item.id + "");
                                    }

                                    // The retry's tag is recorded so later binds don't attach a
                                    // second listener for it.
                                    listener.add(helper.getLayoutPosition() + "-" + item.url);
                                }
                            }, 2000);

                        } else {
                            if (mContext instanceof DownMoreActivity) {
                                ((DownMoreActivity) mContext).refresh(item);
                            }
                            String tag = createTag(helper.getLayoutPosition(), item.url);
                            helper.setTag(R.id.downImg, tag);
                            // PermissionHelper runs the callback that queues the download; the tag
                            // is recorded right after the call, outside the callback.
                            PermissionHelper.checkWritePermission((Activity) mContext, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    GetRequest<File> request = new GetRequest<>(item.url);
                                    item.albumName = albumName;
                                    item.image = albumImg;
                                    BaseDownloadManager.request(item.url, request)
                                            .priority(100)
                                            .extra1(item)
                                            .save()
                                            .register(new ListDownloadListener(tag, helper))
                                            .start();
                                    LiveManager manager = new LiveManager(mContext);
                                    manager.addDownTime(item.contentid + "", item.id + "");
                                    return Unit.INSTANCE;
                                }
                            });

                            listener.add(helper.getLayoutPosition() + "-" + item.url);

                        }

                    }
                }

            });
            // Batch items queued by addDown get their listener here, on the first bind after the
            // task exists; the item leaves unDown only once attached, so a missing task is retried
            // on a later bind.
            if (unDown != null && unDown.size() > 0 && unDown.contains(item)) {
                item.albumName = albumName;
                item.image = albumImg;
                String tag1 = createTag(helper.getLayoutPosition(), item.url);
                helper.setTag(R.id.downImg, tag1);
                DownloadTask task = BaseDownloadManager.getInstance().getTask(item.url);
                if (task != null) {
                    task.register(new ListDownloadListener(tag1, helper));
                    listener.add(helper.getLayoutPosition() + "-" + item.url);
                    unDown.remove(item);
                }
            }
        }
    }

    /**
     * Replaces the selection with the given list and redraws all rows; does nothing when musicList
     * was never created, and chooseAll is set only for a non-empty list.
     */
    public void setChooseAll(List<Music> musicList) {
        if (null == this.musicList) return;
        this.musicList.clear();
        if (musicList != null && musicList.size() > 0) {
            chooseAll = true;
            this.musicList.addAll(musicList);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void setOnBuyClickListner(onBuyClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public interface onBuyClickListner {
        void onBuy();
    }

    /**
     * Redraws the row of one download; each callback acts only if the view still carries this
     * listener's tag and the tag's position equals the holder's current adapter position, so a
     * holder recycled for another item is left alone.
     */
    private class ListDownloadListener extends BaseDownloadListener {

        private BaseViewHolder holder;
        View downImg;

        ListDownloadListener(String tag, BaseViewHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
            // The view is fetched again on each callback because the holder may have been rebound
            // since registration.
            downImg = this.holder.getView(R.id.downImg);
            this.holder.setVisible(R.id.downImg, true);
            this.holder.setVisible(R.id.dwonErrorTv, false);
            if (!TextUtils.isEmpty((CharSequence) tag) && tag.equals(downImg.getTag())) {
                // split("-")[0] is always the position prefix, even when the URL holds hyphens:
                // tag "3-a-b" yields 3, compared with the holder's adapter position.
                if (Integer.valueOf(((String) tag).split("-")[0]) == this.holder.getAdapterPosition()) {
                    this.holder.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                    if (downImg.getAnimation() != null) {
                        downImg.getAnimation().cancel();
                    }
                }
            }
        }

        @Override
        public void onProgress(Progress progress) {
            downImg = this.holder.getView(R.id.downImg);
            this.holder.setVisible(R.id.downImg, true);
            this.holder.setVisible(R.id.dwonErrorTv, false);
            // While status is 2 the spinning icon is shown when connected and the static
            // downloading icon when not; statuses other than 2 and 5 take the static icon in the
            // else branch.
            if (!TextUtils.isEmpty((CharSequence) tag) && tag.equals(downImg.getTag()) && progress.status == 2) {
                if (!NetworkUtil.isConnected()) {
                    this.holder.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                    if (downImg.getAnimation() != null) {
                        downImg.getAnimation().cancel();
                    }
                } else {
                    if (Integer.valueOf(((String) tag).split("-")[0]) == this.holder.getAdapterPosition()) {
                        this.holder.setImageResource(R.id.downImg, R.mipmap.progress_black);
                        if (downImg.getAnimation() == null) {
                            downImg.startAnimation(rotateAnimation);
                        } else {
                            // An existing animation that has ended is restarted rather than
                            // replaced.
                            if (downImg.getAnimation().hasEnded()) {//动画已结束
                                downImg.getAnimation().start();
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty((CharSequence) tag) && tag.equals(downImg.getTag()) && progress.status != 2 && progress.status != 5) {
                this.holder.setImageResource(R.id.downImg, R.mipmap.icon_downing);
                if (downImg.getAnimation() != null) {
                    downImg.getAnimation().cancel();
                }
            }
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            downImg = this.holder.getView(R.id.downImg);
            this.holder.setVisible(R.id.downImg, true);
            this.holder.setVisible(R.id.dwonErrorTv, false);
            // On a matching row the error text replaces the download button; the visibility reset
            // above applies to every call, matching or not.
            if (!TextUtils.isEmpty((CharSequence) tag) && tag.equals(downImg.getTag())) {
                if (Integer.valueOf(((String) tag).split("-")[0]) == this.holder.getAdapterPosition()) {
                    this.holder.setImageResource(R.id.downImg, R.mipmap.icon_down);
                    this.holder.setVisible(R.id.downImg, false);
                    this.holder.setVisible(R.id.dwonErrorTv, true);
                }
            }

        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Base handling runs first, then the row is drawn as downloaded if it still shows this
            // item.
            super.onFinish(file, progress);
            downImg = this.holder.getView(R.id.downImg);
            this.holder.setVisible(R.id.downImg, true);
            this.holder.setVisible(R.id.dwonErrorTv, false);
            if (!TextUtils.isEmpty((CharSequence) tag) && tag.equals(downImg.getTag())) {
                if (Integer.valueOf(((String) tag).split("-")[0]) == this.holder.getAdapterPosition()) {
                    this.holder.setImageResource(R.id.downImg, R.mipmap.icon_downloaded);
                    if (downImg.getAnimation() != null) {
                        downImg.getAnimation().cancel();
                    }
                }
            }
            // Success tracking runs whether or not the row still matches, once per contentId,
            // using the current page name and the album and content fields from the progress.
            if (!successMap.containsKey(progress.contentId)) {
                successMap.put(progress.contentId, progress);
                AliQtTracker.trackAlbumDownloadSuccess(currentPageName, String.valueOf(progress.albumId), progress.albumName, String.valueOf(progress.contentId), progress.contentName);
            }

        }
    }

    /**
     * Tag format shared by views, listeners and the listener list: position, a hyphen, then the
     * URL, e.g. position 3 and URL "a-b" give "3-a-b".
     */
    private String createTag(int position, String url) {
        return position + "-" + url;
    }

    /**
     * Redraws every row so the highlight moves to the new track.
     */
    public void setCurrentPlay(Music music) {
        this.currentMusic = music;
        notifyDataSetChanged();
    }

    /**
     * Starts downloads for the given tracks without listeners and keeps the list in unDown; the
     * redraw at the end lets convert attach listeners to each bound row once its task exists.
     */
    public void addDown(List<Music> musicList) {
        this.unDown = musicList;
        for (Music music : musicList) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On Android 6.0 and later a missing storage permission is requested once per
                // track and that track is skipped; mContext must be a BaseActivity.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((BaseActivity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    GetRequest<File> request = new GetRequest<>(music.url);
                    music.albumName = albumName;
                    music.image = albumImg;
                    BaseDownloadManager.request(music.url, request)
                            .priority(100)
                            .extra1(music)
                            .save()
                            .start();
                    //添加下载数据
                    LiveManager manager = new LiveManager(mContext);
                    // LiveManager records the download for this content and track id after the
                    // request starts.
                    manager.addDownTime(music.contentid + "", music.id + "");
                }
            } else {
                GetRequest<File> request = new GetRequest<>(music.url);
                music.albumName = albumName;
                music.image = albumImg;
                BaseDownloadManager.request(music.url, request)
                        .priority(100)
                        .extra1(music)
                        .save()
                        .start();
                //添加下载数据
                LiveManager manager = new LiveManager(mContext);
                manager.addDownTime(music.contentid + "", music.id + "");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Downloads the current selection; since addDown(list) stores it as unDown, attached items are
     * removed from the selection as their rows bind.
     */
    public void addDown() {
        if (musicList != null && musicList.size() > 0) {
            addDown(musicList);
        } else {
            // An empty or missing selection shows a prompt asking the user to choose tracks.
            ArtUtils.makeText(mContext, "请选择您需要下载的音频");
        }
    }
}
