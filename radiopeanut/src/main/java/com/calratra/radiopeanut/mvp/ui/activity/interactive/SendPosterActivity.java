/*
 * Composes and sends one post: text, an optional topic and one kind of attachment, which is up to
 * nine pictures, one video or one audio clip. The static launch methods pack the topic, post kind,
 * edit id, live-room id and a source-screen label into extras. In edit mode the existing post is
 * fetched first, and the UI is built from it in handleMessage. On send, pictures are compressed
 * and uploaded one at a time through a loop between uploadImage and handleMessage. Video and audio
 * first get an upload signature and then go through TXUGCPublish, and a video also uploads a cover
 * frame. Every path ends in upload(), which posts the text plus an attachment JSON built from
 * uploadLists and the server-side entries in choosedImgs.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.util.GsonUtil;

import com.alibaba.fastjson.JSON;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseStateLoadingActivity;
import com.calratra.radiopeanut.event.NewPostEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.SoftKeyBroadManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.interaction.DiscloseConfigInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadImg;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.interaction.VideoEntity;
import com.calratra.radiopeanut.mvp.modle.track.SimplePostInfo;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.ChoosePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.UploadListDragAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchFMLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBWatchNetLiveActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleImageEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.tcvideo.VideoWorkProgressFragment;
import com.calratra.radiopeanut.tcvideo.upload.TXUGCPublish;
import com.calratra.radiopeanut.tcvideo.upload.TXUGCPublishTypeDef;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.ImageUtils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.picture.ShareUploadResult;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.dialog.FullDialog;
import com.tencent.rtmp.TXLog;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.askerov.dynamicgrid.DynamicGridUtils;
import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Acts as the grid's item click listener and as a soft-keyboard listener that toggles the compact
 * toolbar row.
 */
public class SendPosterActivity extends BaseStateLoadingActivity<InteractivePresent> implements AdapterView.OnItemClickListener, SoftKeyBroadManager.SoftKeyboardStateListener {
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_content_num)
    TextView tvContentNum;
    @BindView(R.id.image_gridview)
    DynamicGridView mImagesGridView;
    @BindView(R.id.showLayout)
    View showLayout;
    @BindView(R.id.showlayout1)
    View showLayout1;
    @BindView(R.id.fl_voice_content)
    View flVoiceContent;
    @BindView(R.id.fl_choose_voice)
    View flChooseVoice;
    @BindView(R.id.rl_choose_voice)
    View rlChooseVoice;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.fl_choose_topic)
    View flChooseTopic;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.img_play_voice)
    View imgPlay;
    @BindView(R.id.addtxtImg)
    ImageView smallImg;
    @BindView(R.id.addImgImg)
    ImageView smallVideo;
    @BindView(R.id.addvideoImg)
    ImageView smallVoice;
    @BindView(R.id.imgTv)
    TextView imgTv;
    @BindView(R.id.videoTv)
    TextView videoTv;
    @BindView(R.id.voiceTv)
    TextView voiceTv;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.head_root)
    View head;

    /**
     * Grid adapter that shows the URLs of choosedImgs. It is refilled through
     * set(getChoosedImages()) whenever the list changes, and setMax caps how many slots it offers.
     */
    private UploadListDragAdapter mUploadAdapter;

    /**
     * Created lazily from the first chosen entry on the first play tap, and released when the
     * voice is deleted or the screen is destroyed.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set once this screen has started its own audio. It lets a later pause resume the app-wide
     * player that was paused for it.
     */
    private boolean changedOuterStatus;

    /**
     * These request codes double as post kinds held in type. Edit mode derives type as model minus
     * one, so model 1 (pictures) gives 0 (CHOOSE_PIC), 2 gives CHOOSE_VIDEO and 3 gives
     * CHOOSE_VOICE.
     */
    private final int CHOOSE_TOPIC = 291;
    private final int CHOOSE_VOICE = 2;
    private final int CHOOSE_PIC = 0;
    private final int CHOOSE_VIDEO = 1;
    private final int TAKE_VIDEO = 3;

    /**
     * Orientation returned by the video picker. It is attached only when an already-remote video
     * is re-sent without uploading.
     */
    private String videoOrientation;
    /**
     * Label of the launching screen, turned into a numeric origin by getOriginType.
     */
    private String previousClassName;

    /**
     * A null topic hides the topic row; a topic whose id is 0 blocks sending until one is picked.
     */
    private TopicEntity topicEntity;
    /**
     * Chosen attachments in display order. Entries for which isFromInter is true are already on
     * the server and are sent by URL; local entries carry needUpload until their upload succeeds.
     */
    protected ArrayList<UploadImageEntity> choosedImgs;

    /**
     * Current attachment kind, one of the request-code constants, steering pickers, grid limits
     * and the send path.
     */
    private int type;
    /**
     * Index into choosedImgs of the picture whose upload is in flight, kept so the reply can mark
     * that entry done.
     */
    private int uploadIndex = 0;
    private List<File> originPhotos = new ArrayList<>();
    private boolean isVideo;
    /**
     * Zero for a new post; non-zero means an existing post is being edited and its id is sent as
     * "id".
     */
    private long editId;
    /**
     * Live-room id; when non-empty it locks the topic, is sent as "rid" and limits the picture and
     * video pickers.
     */
    private String liveId;
    private boolean isOpen;

    /**
     * Upload limits from the server, fetched for video posts. startChoose falls back to initMax
     * when the fetch has not answered.
     */
    private DiscloseConfigInfo mConfigInfo;


    /**
     * New post with no live-room id; the edit id 0 makes loadData build an empty form.
     */
    public static void launch(Context context, TopicEntity topic, int type) {
        launch(context, topic, type, 0, null);
    }

    /**
     * Edit entry: a placeholder topic and type -1 are replaced once the post detail arrives in
     * handleMessage.
     */
    public static void launchForEdit(Context context, long id) {
        launch(context, new TopicEntity(), -1, id, null);
    }

    public static void launch(Context context, TopicEntity topic, int type, String fromLive) {
        launch(context, topic, type, 0, fromLive);
    }

    /**
     * Extras use the keys read back in getContentViewId and loadData. The source label is set only
     * when the context is a FragmentActivity, so other contexts leave origin 0.
     */
    public static void launch(Context context, TopicEntity topic, int type, long id, String fromLive) {
        Intent intent = new Intent(context, SendPosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", topic);
        bundle.putInt("value_2", type);
        bundle.putLong("editId", id);
        bundle.putString("fromLive", fromLive);
        if (context instanceof FragmentActivity) {
            String from = "";
            FragmentActivity activity = (FragmentActivity) context;
            if (activity instanceof YDZBPlayRecordActivity) {
                from = "YDZBPlayRecordActivity";
            } else if (activity instanceof YDZBWatchFMLiveActivity || activity instanceof YDZBWatchNetLiveActivity) {
                from = "YDZBWatchFMLiveActivity";
            } else if (activity instanceof PersonHomeActivity) {
                from = "PersonHomeActivity";
            }
            bundle.putString("value_3", from);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras here so they are available before the layout is bound and data is
     * loaded.
     */
    @Override
    public int getContentViewId() {
        type = getIntent().getIntExtra("value_2", 0);
        topicEntity = getIntent().getParcelableExtra("value_1");
        liveId = getIntent().getStringExtra("fromLive");
        previousClassName = getIntent().getStringExtra("value_3");
        return R.layout.activity_send_poster;
    }

    /**
     * Both branches install the same keyboard listener. They differ only in the status bar: where
     * dark status-bar text isn't supported, the bar is darkened with alpha 0.3 instead.
     */
    @Override
    protected void initImmersionBar() {
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar
                    .keyboardEnable(true)
                    .keyboardMode(4)
                    .setOnKeyboardListener(new OnKeyboardListener() {
                        @Override
                        public void onKeyboardChange(boolean b, int i) {
                            // Keyboard open shows showLayout and hides showLayout1; closed does
                            // the reverse, so exactly one of the two rows is visible.
                            isOpen = b;
                            if (b) {
                                showLayout.setVisibility(View.VISIBLE);
                                showLayout1.setVisibility(View.GONE);
                            } else {
                                showLayout.setVisibility(View.GONE);
                                showLayout1.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .statusBarDarkFont(true)
                    .navigationBarColor(R.color.black)
                    .init();
        } else {
            mImmersionBar
                    .keyboardEnable(true)
                    .keyboardMode(4)
                    .setOnKeyboardListener(new OnKeyboardListener() {
                        @Override
                        public void onKeyboardChange(boolean b, int i) {
                            isOpen = b;
                            if (b) {
                                showLayout.setVisibility(View.VISIBLE);
                                showLayout1.setVisibility(View.GONE);
                            } else {
                                showLayout.setVisibility(View.GONE);
                                showLayout1.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .statusBarDarkFont(true, 0.3f)
                    .navigationBarColor(R.color.black)
                    .init();
        }
    }

    /**
     * With an edit id, the detail request is tagged 18 and the UI is built when that reply
     * arrives; otherwise the form is built at once.
     */
    @Override
    protected void loadData() {
        //获取编辑id
        editId = getIntent().getLongExtra("editId", 0);

        if (editId != 0) {
            getPresenter().getPostDetail(Message.obtain(this, 18), editId);
        } else {
            initUI();
            // Ends the loading state; the detail reply calls this with 1 when no post comes back.
            loadingComplete(0);
        }

    }

    @Override
    public void initHeaderView(Bundle savedInstanceState) {
        super.initHeaderView(savedInstanceState);
        tvMore.setText("发布");
        // Starts as a picture post with every attachment button selected; onClick, a picker result
        // or the edit load narrow this later.
        type = 0;
        tvTitle.setText("发布帖子");
        imgTv.setSelected(true);
        voiceTv.setSelected(true);
        videoTv.setSelected(true);
        smallImg.setSelected(true);
        smallVideo.setSelected(true);
        smallVoice.setSelected(true);

        vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        // Stops the scrolling parent from stealing the gesture while a finger is on the text box,
        // so long text can scroll inside it. Interception is allowed again on lift or cancel, and
        // returning false leaves normal EditText handling in place.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        // Focus is requested after a 50 ms delay so it is applied once the view is laid out;
        // onResume repeats this after returning from pickers.
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                etContent.setFocusableInTouchMode(true);
                etContent.setFocusable(true);
            }
        }, 50);

    }

    @Override
    protected void onResume() {
        super.onResume();
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                etContent.requestFocus();
                etContent.setFocusableInTouchMode(true);
                etContent.setFocusable(true);
            }
        }, 50);
    }

    /**
     * Builds the text counter, topic row and picture grid. For a new post it runs from loadData;
     * in edit mode it runs after choosedImgs and type are filled from the server, which is why an
     * existing list is kept.
     */
    private void initUI() {

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 1000, e.g. 37 characters gives "37/1000".
                tvContentNum.setText(String.format("%s/1000", s.toString().length()));
            }
        });

        boolean isEmpty = topicEntity == null;
        flChooseTopic.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty && !TextUtils.isEmpty(topicEntity.getTitle())) {
            tvTopic.setText(topicEntity.getTitle());
        }
        // A video post also asks for the disclose config, whose video length limit is used later
        // by startChoose.
        isVideo = (type == TAKE_VIDEO || type == CHOOSE_VIDEO);
        if (isVideo) {
            getPresenter().getDiscloseConfig(Message.obtain(this));
        }
        if (choosedImgs == null) {
            choosedImgs = new ArrayList<>();
        }

        mUploadAdapter = new UploadListDragAdapter(this, 3);
        mUploadAdapter.setVideo(isVideo);
        // The grid allows 9 slots for pictures and 1 for anything else, via getShowCount.
        mUploadAdapter.setMax(getShowCount());
        // The adapter index matches choosedImgs because dragging reorders both. Removing the last
        // entry returns the screen to the neutral state, where any kind may be chosen again.
        mUploadAdapter.setOnDeleteItemListener((index) -> {
            choosedImgs.remove(index);
            if (choosedImgs.size() == 0) {
                imgTv.setSelected(true);
                voiceTv.setSelected(true);
                videoTv.setSelected(true);
                smallImg.setSelected(true);
                smallVideo.setSelected(true);
                smallVoice.setSelected(true);

                tvTitle.setText("发布帖子");
                mImagesGridView.setVisibility(View.GONE);
                flChooseVoice.setVisibility(View.GONE);
                rlChooseVoice.setVisibility(View.GONE);
                flVoiceContent.setVisibility(View.GONE);
            }
        });
        mImagesGridView.setOnItemClickListener(this);
        mImagesGridView.setAdapter(mUploadAdapter);
        mImagesGridView.setWobbleInEditMode(false);
        mImagesGridView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Keeps choosedImgs in the same order as the grid, so pictures are uploaded and
                // attached in the order the user arranged them.
                DynamicGridUtils.reorder(choosedImgs, oldPosition, newPosition);
            }
            @Override
            public void onDragStarted(int position) {
            }
            @Override
            public void onDragEnd() {
                mImagesGridView.stopEditMode();
            }
        });

        mImagesGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions without an item are consumed without entering drag mode.
                if (mUploadAdapter.getItem(position) == null) {
                    return true;
                }
                startEditMode(position);
                return true;
            }
        });

    }

    private void startEditMode(int position) {
        mImagesGridView.startEditMode(position);
    }

    /**
     * For voice posts the voice area replaces the grid. With choose true the picker row shows and
     * the clip row hides, and false does the reverse; e.g. after deleting a clip,
     * showVoiceView(true) brings the picker row back.
     */
    private void showVoiceView(boolean choose) {
        boolean b = type == CHOOSE_VOICE;
        flChooseVoice.setVisibility(b ? View.VISIBLE : View.GONE);
        mImagesGridView.setVisibility(b ? View.GONE : View.VISIBLE);
        rlChooseVoice.setVisibility(choose ? View.VISIBLE : View.GONE);
        flVoiceContent.setVisibility(choose ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.headBack})
    public void onBack() {
        finish();
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Dispatches presenter replies on arg1. For the reply kinds that check it, what equal to 1001
     * is treated as success and any other value as failure.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (msg.what == 1001) {
                    // The config is kept only on success, so a failed fetch leaves startChoose to
                    // use its fallback limits.
                    mConfigInfo = (DiscloseConfigInfo) msg.obj;
                }
                break;
            case 18:
                // Edit-mode detail. A null entity ends loading with state 1; otherwise text,
                // attachments, topic and type are restored before initUI runs.
                CircleEntity entity = (CircleEntity) msg.obj;
                if (entity == null) {
                    loadingComplete(1);
                    return;
                }
                etContent.setText(entity.getContent());

                if (choosedImgs == null) {
                    choosedImgs = new ArrayList<>();
                }
                // Only the attachment list matching the post model is copied, so each post
                // restores a single kind; an unknown model adds nothing.
                switch (entity.getModel()) {
                    case 1:
                        if (CommonUtil.isNotEmpty(entity.getImage_org())) {
                            for (CircleImageEntity image : entity.getImage_org()) {
                                choosedImgs.add(new UploadImageEntity(image.getImage(), false, true));
                            }
                        }
                        break;
                    case 2:
                        if (CommonUtil.isNotEmpty(entity.getVideo())) {
                            for (VideoEntity image : entity.getVideo()) {
                                choosedImgs.add(new UploadImageEntity(image.getVideo(), false, true));
                            }
                        }
                        break;
                    case 3:
                        if (CommonUtil.isNotEmpty(entity.getAudio())) {
                            for (RadioEntity image : entity.getAudio()) {
                                choosedImgs.add(new UploadImageEntity(image.getAudio(), false, true));
                            }
                        }
                        break;
                }

                topicEntity = entity.getTopic();

                // Maps the server model to a local kind, e.g. model 3 (audio) becomes 2, which is
                // CHOOSE_VOICE.
                type = entity.getModel() - 1;

                initUI();
                // A restored attachment fills the grid and shows the loaded clip row; no
                // attachment shows the voice picker row instead.
                if (CommonUtil.isNotEmpty(choosedImgs)) {
                    mUploadAdapter.set(getChoosedImages());
                    showVoiceView(false);
                } else {
                    showVoiceView(true);
                }

                loadingComplete(0);
                break;
            case 21:
                // The signature reply starts the cloud upload, with audio or video chosen by the
                // current type and a progress title to match.
                UploadSig uploadSig = (UploadSig) msg.obj;
                String sign = uploadSig.sign;
                if (type == CHOOSE_VOICE) {
                    initWorkLoadingProgress("音频上传中");
                    uploadVoice(sign);
                } else {
                    initWorkLoadingProgress("视频上传中");
                    uploadVideo(sign);
                }
                break;
            // Reply to one picture upload in the sequential loop. On success its URL is appended
            // to uploadLists and the entry is marked done, then uploadImage moves on to the next
            // pending picture or sends the post.
            case 3:
                if (msg.what == 1001) {
                    if (uploadLists == null) {
                        uploadLists = new ArrayList<>();
                    }
                    UploadImg tmp = new UploadImg(((UploadResult) msg.obj).getUrl());
                    uploadLists.add(tmp);

                    // uploadIndex still points at the picture just uploaded, because
                    // getNextUploadIndex runs again only inside the next uploadImage call.
                    choosedImgs.get(uploadIndex).setNeedUpload(false);

                    uploadImage();
                } else {
                    hideLoading();
                    // On failure the loop stops and already-uploaded URLs are dropped, so the next
                    // send starts over from the first pending picture.
                    uploadIndex = 0;
                    if (uploadLists != null) {
                        uploadLists.clear();
                    }
                }

                break;
            case 1111:
                // The video cover upload replied; on success it is attached to the first (video)
                // entry, and the post is sent either way.
                if (msg.what == 1001) {
                    uploadLists.get(0).poster = ((UploadResult) msg.obj).getUrl();
                }
                // Video posts are model 2; the attachment JSON holds the uploaded video, with its
                // cover when one was stored.
                upload(2, JSON.toJSONString(getUploadLists()));
                break;
            // Final reply to sending the post. Success tracks the post, broadcasts NewPostEvent
            // and closes the screen.
            case 2:
                hideLoading();
                if (1001 == msg.what) {
                    shortToast("发帖成功");
                    InteractiveTracker.trackAddPostSuccess(mTmpTrackPost);
                    EventBusManager.getInstance().post(new NewPostEvent());
                    finish();
                } else {
                    // Failure clears uploaded URLs and marks every local entry as needing upload
                    // again, so a retry repeats all uploads; server-side entries are left as they
                    // are.
                    if (CommonUtil.isNotEmpty(uploadLists)) {
                        uploadLists.clear();
                    }
                    for (UploadImageEntity img : choosedImgs) {
                        if (!img.isFromInter()) {
                            img.setNeedUpload(true);
                        }
                    }
                    uploadIndex = 0;
                    shortToast((String) msg.obj);
                }
                break;
            case 17:
                // A shared upload result becomes the only attachment and is sent as a video-model
                // post.
                ShareUploadResult shareUploadResult = (ShareUploadResult) msg.obj;
                uploadLists = new ArrayList<>();
                uploadLists.add(new UploadImg(shareUploadResult));
                upload(2, JSON.toJSONString(getUploadLists()));
                break;
        }

    }

    private VideoWorkProgressFragment mWorkLoadingProgress;

    /**
     * The progress fragment is created once and reused; each new upload only resets its progress
     * to 0.
     */
    private void initWorkLoadingProgress(String title) {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance(title);
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);
    }

    @OnClick({R.id.fl_choose_topic, R.id.tv_more, R.id.tv_more1, R.id.img_play_voice, R.id.img_delete_voice, R.id.rl_choose_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
            case R.id.tv_more1:
                // Sending requires a logged-in user; beLogined decides that before any upload
                // starts.
                if (CommonUtil.beLogined(this)) {
                    onSendClick();
                }
                break;
            case R.id.fl_choose_topic:
                // When launched from a live room the topic is fixed; otherwise the topic list is
                // opened for a result handled under CHOOSE_TOPIC.
                if (!TextUtils.isEmpty(liveId)) {
                    shortToast("当前不能选择其他话题");
                } else {
                    Bundle bundle = PageTrackParams.getParams(31).toBundle();
                    bundle.putBoolean("value_1", true);
                    startActivityForResult(TopicListActivity.class, CHOOSE_TOPIC, bundle);
                }
                break;
            case R.id.img_play_voice:
                if (CommonUtil.isEmpty(choosedImgs)) {
                    return;
                }

                if (!checkPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                    return;
                }
                // The button's selected state mirrors whether the clip should be playing, so each
                // tap toggles it.
                boolean play = !imgPlay.isSelected();
                imgPlay.setSelected(play);
                if (mediaPlayer == null) {
                    String path = choosedImgs.get(0).getUrl();
                    // MediaPlayer.create returns null when the source can't be prepared; the play
                    // branch then deselects the button so it doesn't show a stuck playing state.
                    mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
                }
                if (play) {
                    //need pause music player
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        changedOuterStatus = true;
                    } else {
                        imgPlay.setSelected(false);
                    }
                } else {
                    // The app-wide player is resumed only when it is paused and this screen has
                    // started its own playback at least once.
                    if (PlayManager.isPause()) {
                        if (changedOuterStatus) {
                            PlayManager.playPause();
                        }
                    }
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }

                }

                break;
            case R.id.img_delete_voice:
                // Releases the current player so the next picked audio gets a fresh one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                imgPlay.setSelected(false);
                choosedImgs.clear();
                showVoiceView(true);
                break;
            case R.id.rl_choose_voice:
                startChoose();
                break;
        }
    }


    private SimplePostInfo mTmpTrackPost;

    /**
     * Validates in order: debounce, non-empty text, and no topic with id 0. It then shows loading
     * and takes the send path for the current kind; without attachments the post goes out as model
     * 0 with no attachment.
     */
    private void onSendClick() {
        if (beFastClick()) {
            return;
        }
        if (CommonUtil.textIsEmpty(etContent)) {
            shortToast("请输入内容");
            return;
        }

        if (topicEntity != null && topicEntity.getId() == 0L) {
            shortToast("请选择话题");
            return;
        }
        // The keyboard is hidden after 100 ms rather than at once, so it closes after this click
        // has finished.
        etContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtil.hideSoftInput(etContent);
            }
        }, 100);


        showLoading("正在上传...");

        if (CommonUtil.isNotEmpty(choosedImgs)) {
            // Pictures go through the sequential loop; this call starts it and handleMessage
            // continues it.
            if (type == CHOOSE_PIC) {
                uploadImage();
            }
            if (type == CHOOSE_VIDEO || type == TAKE_VIDEO) {
                // A video already on the server (edit mode) skips the cloud upload and is re-sent
                // by URL, with the picker's orientation when one was returned.
                if (choosedImgs.get(0).isUnNeedUpload()) {
                    List<UploadImg> tmp = getUploadLists();
                    if (tmp.size() > 0) {
                        if (!TextUtils.isEmpty(videoOrientation)) {
                            tmp.get(0).orientation = videoOrientation;
                        }
                        upload(2, JSON.toJSONString(tmp));
                    }

                    // Returns here so the signature request below is not also made for an
                    // already-remote video.
                    return;
                }
                getUploadSig();
            }

            if (type == CHOOSE_VOICE) {
                // Audio follows the same rule: a remote clip is re-sent as model 3, and a local
                // one needs a signature first.
                if (choosedImgs.get(0).isUnNeedUpload()) {
                    upload(3, JSON.toJSONString(getUploadLists()));
                    return;
                }
                getUploadSig();
            }
        } else {
            upload(0, null);
        }
    }

    /**
     * Requests a cloud upload signature; the reply, carrying an UploadSig, starts uploadVideo or
     * uploadVoice in handleMessage.
     */
    private void getUploadSig() {
        CommonParam param = new CommonParam();
        param.put("sign", 2);
        getPresenter().getUploadSig(Message.obtain(this), param);
    }

    /**
     * Builds the post request from the text, model, origin, optional live id, topic and attachment
     * JSON. It also records a tracking snapshot that is reported only when the send succeeds.
     */
    private void upload(int model, String json) {

        mTmpTrackPost = new SimplePostInfo();
        CommonParam param = new CommonParam();
        if (editId != 0) { //发布圈子接口，只有编辑帖子时传入
            param.put("id", editId);
        }
        String content = CommonUtil.getEditText(etContent);
        param.put("content", content);
        param.put("model", model);  //圈子形式 1=图文，2=视频，3=语音
        param.put("origin", getOriginType());
        if (!TextUtils.isEmpty(liveId)) {
            param.put("rid", liveId);
        }
        // Skips the attach field for null, empty or the literal text "null", which is what
        // serializing a null list produces.
        if (!TextUtils.isEmpty(json) && !TextUtils.equals(json, "null")) {
            param.put("attach", json);
        }
        boolean hasTopic = topicEntity != null;

        if (hasTopic) {
            // A topic with id 0 is left out of the request and of the tracking snapshot.
            if (topicEntity.getId() != 0) {
                param.put("topic_id", topicEntity.getId());
                mTmpTrackPost.setTopic(topicEntity.getTitle());
            }
        }

        mTmpTrackPost.setContent(content);
        mTmpTrackPost.setType(model);
        getPresenter().sendPoster(Message.obtain(this), param);
    }

    /**
     * Maps the launch label to an origin code by substring match, e.g. "YDZBPlayRecordActivity"
     * gives 2. An empty or unmatched label gives 0.
     */
    private int getOriginType() {
        int origin = 0;
        if (TextUtils.isEmpty(previousClassName)) {
            return origin;
        }
        if (previousClassName.contains("PersonHomeActivity")) {
            origin = 3;
        } else if (previousClassName.contains("YDZBWatchFMLiveActivity")) {
            origin = 1;
        } else if (previousClassName.contains("YDZBPlayRecordActivity")) {
            origin = 2;
        }
        return origin;
    }

    /**
     * Returns a representative frame of the video, or null when the source can't be read. The
     * retriever is released in every case, and release is declared to throw IOException, so that
     * is caught too.
     */
    public Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    private TXUGCPublish mVideoPublish;


    /**
     * Reads the video's width and height before uploading, because the post stores them with the
     * video URL; rotation is only logged. Progress and completion arrive through the publisher
     * listener set below.
     */
    private void uploadVideo(String sign) {
        final MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(choosedImgs.get(0).getUrl());
        final String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        final String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        final String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        Log.d("video_meta_data", "width=" + width + ",height=" + height + ",rotation=" + rotation);

        mVideoPublish = new TXUGCPublish(getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                // Converts bytes to a percentage on the UI thread, e.g. 512 of 2048 bytes gives
                // 25.
                runOnUiThread(() -> mWorkLoadingProgress.setProgress((int) (uploadBytes * 1.0f / totalBytes * 100)));
            }

            @Override
            public void onPublishComplete(final TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                if (result.retCode == 0) {
                    // A fresh list replaces any earlier upload results, so the video is always the
                    // first entry, and the cover reply stores its poster on entry 0.
                    uploadLists = new ArrayList<>();
                    UploadImg img = new UploadImg(result.videoURL);
                    // The width and height strings were captured before the upload and are parsed
                    // only after it succeeds.
                    img.width = Integer.parseInt(width);
                    img.height = Integer.parseInt(height);
                    uploadLists.add(img);

                    Bitmap bitmap = getVideoThumbnail(choosedImgs.get(0).getUrl());
                    String fileName = "poster_" + System.currentTimeMillis() + ".jpg";
                    String picDirPath = FileUtil.getPathByType(8);
                    // Saves a JPEG cover at quality 100 under a timestamped name. If saving yields
                    // no path, the post is sent without a cover.
                    String posterPath = ImageUtils.saveBitmap2file(bitmap, picDirPath + fileName, 100, Bitmap.CompressFormat.JPEG, fileName);
                    if (!TextUtils.isEmpty(posterPath)) {
                        File file = new File(posterPath);
                        // Same multipart layout as picture uploads: field name, file part, then
                        // session id. The reply is tagged 1111 so handleMessage can attach it as
                        // the video poster.
                        MultipartBody.Part part1 = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part part2 = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());

                        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part3 = MultipartBody.Part.createFormData("Filedata", file.getName(), photo);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(part1);
                        parts.add(part3);
                        parts.add(part2);
                        mPresenter.upLoadImage(Message.obtain(SendPosterActivity.this, 1111), parts);
                    } else {
                        upload(2, JSON.toJSONString(getUploadLists()));
                    }
                } else {
                    hideLoading();
                    // Network errors get a dedicated message that ends in the raw description;
                    // other errors show the code and message.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        shortToast("网络连接断开，视频上传失败" + result.descMsg);
                        return;
                    }
                    shortToast("发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign;
        param.videoPath = choosedImgs.get(0).getUrl();

        mVideoPublish.publishVideo(param);
    }

    /**
     * Audio uses the same cloud publisher as video, with the clip path passed as videoPath. The
     * returned URL is posted as model 3 with no cover.
     */
    private void uploadVoice(String sign) {

        mVideoPublish = new TXUGCPublish(getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                runOnUiThread(() -> mWorkLoadingProgress.setProgress((int) (uploadBytes * 1.0f / totalBytes * 100)));
            }

            @Override
            public void onPublishComplete(final TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                if (result.retCode == 0) {
                    uploadLists = new ArrayList<>();
                    uploadLists.add(new UploadImg(result.videoURL));
                    upload(3, JSON.toJSONString(getUploadLists()));
                } else {
                    hideLoading();
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        shortToast("网络连接断开，音频上传失败" + result.descMsg);
                        return;
                    }
                    shortToast("发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg);
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The signature is set only when one was returned; otherwise the parameter keeps its
        // default.
        if (!TextUtils.isEmpty(sign)) {
            param.signature = sign;
        }
        param.videoPath = choosedImgs.get(0).getUrl();

        mVideoPublish.publishVideo(param);
    }

    /**
     * Moves uploadIndex to the first entry still needing upload and returns it, or returns the
     * list size when none remain. E.g. [done, pending, pending] gives 1, and [done, done] gives 2.
     */
    private int getNextUploadIndex() {
        for (int i = 0; i < choosedImgs.size(); i++) {
            if (choosedImgs.get(i).isNeedUpload()) {
                uploadIndex = i;
                return uploadIndex;
            }
        }
        uploadIndex = choosedImgs.size();
        return uploadIndex;
    }

    private List<UploadImg> uploadLists;

    /**
     * Returns a new list with the freshly uploaded URLs first, followed by any server-side entries
     * kept from an edit; uploadLists itself is left unchanged.
     */
    private List<UploadImg> getUploadLists() {
        List<UploadImg> realTmp = new ArrayList<>();
        if (CommonUtil.isNotEmpty(uploadLists)) {
            realTmp.addAll(uploadLists);
        }
        for (UploadImageEntity img : choosedImgs) {
            if (img.isFromInter()) {
                realTmp.add(new UploadImg(img.getUrl()));
            }
        }
        return realTmp;
    }

    /**
     * Drives the picture loop. Once no entry needs upload, the collected URLs are sent as model 1;
     * otherwise the next picture is compressed and uploaded.
     */
    private void uploadImage() {
        if (getNextUploadIndex() == choosedImgs.size()) {
            upload(1, GsonUtil.toJson(getUploadLists()));
            return;
        }
        withLs(choosedImgs.get(uploadIndex).getUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case CHOOSE_TOPIC:
                topicEntity = data.getParcelableExtra("value_1");
                if (topicEntity != null) {
                    tvTopic.setText(topicEntity.getTitle());
                }
                break;
            case CHOOSE_PIC:
                // The picture picker returns the whole selection, so local entries are dropped
                // before its list is added back. Server-side entries from an edit stay, and
                // nothing is duplicated.
                Iterator<UploadImageEntity> iterator = choosedImgs.iterator();
                while (iterator.hasNext()) {
                    UploadImageEntity next = iterator.next();
                    if (next.isNeedUpload()) {
                        iterator.remove();
                    }
                }
                ArrayList<String> images = data.getStringArrayListExtra("images");
                for (String name : images) {
                    choosedImgs.add(new UploadImageEntity(name));
                }
                if (choosedImgs != null) {
                    mUploadAdapter.set(getChoosedImages());
                    showVoiceView(false);
                    imgTv.setSelected(true);
                    voiceTv.setSelected(false);
                    videoTv.setSelected(false);
                    smallImg.setSelected(true);
                    smallVideo.setSelected(false);
                    smallVoice.setSelected(false);
                    tvTitle.setText("图文帖子");
                }
                break;
            case CHOOSE_VOICE:
                String voice = data.getStringExtra("value_1");
                // The chosen clip is appended to the list, and the screen switches to the voice
                // layout.
                choosedImgs.add(new UploadImageEntity(voice));
                if (CommonUtil.isNotEmpty(choosedImgs)) {
                    showVoiceView(false);

                    imgTv.setSelected(false);
                    voiceTv.setSelected(true);
                    videoTv.setSelected(false);
                    smallImg.setSelected(false);
                    smallVideo.setSelected(false);
                    smallVoice.setSelected(true);
                    tvTitle.setText("音频帖子");
                }
                break;
            case TAKE_VIDEO:
            case CHOOSE_VIDEO:
                // A video post holds one entry, so any earlier choice is replaced; taking and
                // choosing both return under CHOOSE_VIDEO.
                choosedImgs.clear();
                String video = data.getStringExtra("video");
                videoOrientation = data.getStringExtra("orientation");
                choosedImgs.add(new UploadImageEntity(video));
                if (CommonUtil.isNotEmpty(choosedImgs)) {
                    mUploadAdapter.set(getChoosedImages());
                    showVoiceView(false);

                    imgTv.setSelected(false);
                    voiceTv.setSelected(false);
                    videoTv.setSelected(true);

                    smallImg.setSelected(false);
                    smallVideo.setSelected(true);
                    smallVoice.setSelected(false);

                    tvTitle.setText("视频帖子");
                }
                break;
            case 211:
                // BigImageViewDeletActivity hands back the pictures the user kept ("imageList")
                ArrayList<String> kept = data.getStringArrayListExtra("imageList");
                choosedImgs.removeIf(img -> !kept.contains(img.getUrl()));
                mUploadAdapter.set(getChoosedImages());
                break;

        }
    }

    /**
     * A tap on an existing picture opens the viewer over all of them, and a tap on an existing
     * video opens it in a dialog. A tap past the items or on an empty item opens the chooser for
     * the current kind.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tracker.onItemClick(parent, view, position, id);
        if (mUploadAdapter.getItems().size() > 0) {
            String tmp = "";
            if (position < mUploadAdapter.getItems().size()) {
                tmp = mUploadAdapter.getItem(position);
            }
            if (!TextUtils.isEmpty(tmp)) {
                switch (type) {
                    case CHOOSE_PIC:
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < mUploadAdapter.getItems().size(); i++) {
                            list.add(mUploadAdapter.getItem(i));
                        }
                        BigImageViewDeletActivity.launch(this, list, position);
                        break;
                    case CHOOSE_VIDEO:
                        FullDialog.create(this, -1, tmp).show();
                        break;
                }

            } else {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < mUploadAdapter.getItems().size(); i++) {
                    list.add(mUploadAdapter.getItem(i));
                }
                startChoose();
            }
        } else {
            startChoose();
        }
    }

    /**
     * Grid capacity per kind: 9 for pictures, 1 otherwise.
     */
    private int getShowCount() {
        if (type == CHOOSE_PIC) {
            return 9;
        } else {
            return 1;
        }
    }

    private void startChoose() {
        switch (type) {
            case CHOOSE_VOICE:
                startActivityForResult(ChooseVoiceActivity.class, CHOOSE_VOICE);
                break;
            case CHOOSE_PIC:
                // From a live room the plain photo chooser is used with a limit of 9; otherwise
                // the chooser that can also take a photo is opened. Both receive the current
                // selection.
                if (!TextUtils.isEmpty(liveId)) {
                    //当前从直播中跳转过来的，禁止相机
                    ChoosePhotoActivity.launchActivity(this, 9, getChoosedImages(), CHOOSE_PIC);
                } else {
                    ChooseImageOrTakePhotoActivity.launchForResult(this, getChoosedImages(), CHOOSE_PIC);
                }
                break;
            case CHOOSE_VIDEO:
            case TAKE_VIDEO:
                if (mConfigInfo == null) {
                    mConfigInfo = new DiscloseConfigInfo();
                    mConfigInfo.initMax();
                }
                // The config limit is converted to milliseconds for the picker, e.g. 60 becomes
                // 60000. When the config fetch never answered, initMax supplies the values.
                int maxDuration = mConfigInfo.getVideo_size_limit() * 1000; //毫秒
                // Recording is offered only when the screen was not opened from a live room.
                boolean fromRecord = TextUtils.isEmpty(liveId);
                ChooseOrTakeVideoActivity.launchForResult(this, CHOOSE_VIDEO, 0, maxDuration, fromRecord);
                break;
            default:
                break;
        }
    }

    /**
     * Releases the voice preview player if one was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Returns the entry URLs in display order, as fed to the grid and the pickers.
     */
    private ArrayList<String> getChoosedImages() {
        ArrayList<String> images = new ArrayList<>();
        for (UploadImageEntity choosedImg : choosedImgs) {
            images.add(choosedImg.getUrl());
        }
        return images;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Switching kind is allowed only when nothing is chosen yet or the tapped kind is already
     * active. E.g. with one video chosen, a picture tap returns without doing anything.
     */
    @Override
    @OnClick({R.id.voiceLayout, R.id.videoLayout, R.id.addvideoImg, R.id.addImgImg, R.id.imgLayout, R.id.addtxtImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgLayout:
            case R.id.addtxtImg:
                if (choosedImgs != null && choosedImgs.size() > 0 && type != CHOOSE_PIC) {
                    return;
                }
                type = CHOOSE_PIC;
                mUploadAdapter.setMax(9);
                startChoose();
                break;
            case R.id.voiceLayout:
            case R.id.addvideoImg:
                if (choosedImgs != null && choosedImgs.size() > 0 && type != CHOOSE_VOICE) {
                    return;
                }
                type = CHOOSE_VOICE;
                startChoose();
                break;
            case R.id.videoLayout:
            case R.id.addImgImg:
                if (choosedImgs != null && choosedImgs.size() > 0 && type != CHOOSE_VIDEO) {
                    return;
                }
                type = CHOOSE_VIDEO;
                mUploadAdapter.setMax(1);
                startChoose();
                break;

        }
    }

    /**
     * Shows the compact toolbar row while the keyboard is open and hides it again when it closes.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        showLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        showLayout.setVisibility(View.GONE);
    }


    /**
     * Compresses one picture with Luban into getPath(), then uploads the result. Files below
     * Constants.DEFAULT_SIZE are left as they are, and GIFs and empty paths are excluded by the
     * filter.
     */
    private void withLs(String path) {
        Log.e("sendposter", "original " + path);
        Luban.with(this)
                .load(path)
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Names the output after the MD5 of the source path in base 32, so the
                        // same source always maps to the same file name. An empty name is returned
                        // if MD5 is unavailable.
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            return new BigInteger(1, md.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", "after " + file.getAbsolutePath());
                        MultipartBody.Part part1 = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part part2 = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());

                        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part part3 = MultipartBody.Part.createFormData("Filedata", file.getName(), photo);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(part1);
                        parts.add(part3);
                        parts.add(part2);
                        // The upload reply is handled in handleMessage, which marks the entry done
                        // and continues the loop.
                        mPresenter.upLoadImage(Message.obtain(SendPosterActivity.this), parts);
                    }

                    // A failed compression sends nothing, so the loading state is closed and the
                    // user is told.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        shortToast("图片压缩失败");
                    }
                }).launch();
    }


    /**
     * Creates the compression folder on demand and returns it with a trailing slash, ready to be
     * used as Luban's target directory.
     */
    private String getPath() {
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        new File(path).mkdirs();
        return path;
    }

    /**
     * 打印出压缩前后的参数
     */
    private void showResult(List<File> origin, File compressed) {
        // Sizes are shifted right by 10 to give KiB, e.g. 2,097,152 bytes prints as 2048k.
        int[] sizeOrigin = computeSize(origin.get(0));
        int[] sizeCompressed = computeSize(compressed);
        Log.e("tag", "----------------ori " + String.format(Locale.CHINA,
                "原图参数：%d*%d, %dk",
                sizeOrigin[0], sizeOrigin[1], origin.get(0).length() >> 10)
                + " " + String.format(Locale.CHINA,
                "压缩后参数：%d*%d, %dk",
                sizeCompressed[0], sizeCompressed[1], compressed.length() >> 10));
    }
    /**
     * Decodes only the bounds, so no pixels are allocated. Width and height are -1 when the file
     * can't be decoded.
     */
    private int[] computeSize(File srcImg) {
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(srcImg.getAbsolutePath(), options);

        size[0] = options.outWidth;
        size[1] = options.outHeight;

        return size;
    }

    @Override
    public String getTitleText() {
        return "发动态";
    }
}
