/*
 * Lets the user finish a recorded or drafted video and send it to the server. The user must pick a
 * topic, can write a capped caption, and can optionally add a place or choose a new cover frame,
 * then either publishes or saves a draft. For a fresh recording, the first button press asks the
 * presenter for an upload signature and the TXUGCPublish uploader sends the local file, while the
 * cover image is compressed with Luban and uploaded on its own; whichever of the two finishes last
 * calls publishVideo. The flags mIsStartUpload, mIsUploadComplete, mIsWaitCoverUpload and
 * mIsPublish carry that shared state between the click handlers, the uploader callbacks and
 * handleMessage, which routes every presenter reply by its arg1 code. Draft entries arrive with
 * remote URLs and skip the video upload.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.PublisedVideoEvent;
import com.calratra.radiopeanut.manager.LocateManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.City;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.modle.track.TrackVideoInfo;
import com.calratra.radiopeanut.mvp.modle.video.TopicTag;
import com.calratra.radiopeanut.mvp.modle.video.VideoTopic;
import com.calratra.radiopeanut.mvp.presenter.VideoPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.PoiAroundSearchActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.TCConstants;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseCoverFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublish;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublishTypeDef;
import com.calratra.radiopeanut.mvp.ui.video.ChooseTopicActivity;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.TimeUtil;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class TCPublishVideoActivity extends BaseActivity<VideoPresenter> {
    private static final String TAG = TCPublishVideoActivity.class.getSimpleName();

    private static final String VIDEO_PATH = "video_path";      // 选择或者录制的视频地址
    private static final String COVER_PATH = "cover_path";      // 选择或者录制的视频封面地址
    private static final String KEY_IS_IMAGE = "IS_IMAGE";      // 是否是图文视频
    private static final String KEY_DURATION = "DURATION";      // 时长
    /**
     * The four extras below are only written by launchFromDraft and only read in getIntentData
     * when PUBLISH_IS_DRAFT is true.
     */
    private static final String INPUT_CONTENT = "input_content";
    private static final String TOPIC_TITLE = "topic_title";
    private static final String TOPIC_ID = "topic_id";
    private static final String VIDEO_ID = "video_id";
    private static final String PUBLISH_IS_DRAFT = "publish_is_draft";  // 是否为草稿
    private static final String DRAFT_ID = "draft_id";          // 草稿ID

    /**
     * Request code for ChooseTopicActivity; onActivityResult reads topic_title and topic_id from
     * its result, while place search results are handled under code 100.
     */
    private static final int REQUEST_CODE = 273;

    /**
     * Cover chooser, created anew by each getCoverList call; onBackPressed closes it first, before
     * any exit dialog is offered.
     */
    private TCChooseCoverFragment mCoverFragment;
    /**
     * Uploader for the local video, created by each uploadVideo call; the stop button of the
     * upload overlay and onDestroy both cancel it.
     */
    private TXUGCPublish mVideoPublish;
    /**
     * Upload overlay; showLoadingProgress gives it a working stop button.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * Download overlay used while a draft's remote video is fetched; it is set up so that it
     * cannot be cancelled.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress2;
    /**
     * Filled lazily by downloadVideo.
     */
    private TXVideoInfoReader mVideoInfoReader;

    @BindView(R.id.back_view)
    View mBack;
    @BindView(R.id.video_container)
    View mVideoContainer;
    @BindView(R.id.video_cover)
    ImageView mVideoCover;
    @BindView(R.id.input_content)
    EditText mInput;
    @BindView(R.id.add_topic_container)
    View mChooseTopicContainer;

    @BindView(R.id.video_topic_container)
    View mVideoTopic;
    @BindView(R.id.topic_title)
    TextView mTopicTitleText;

    @BindView(R.id.save_to_draft)
    View mSaveToDraft;
    @BindView(R.id.publish_video)
    View mPublish;
    @BindView(R.id.fragment_container)
    View mFragmentContainer;

    @BindView(R.id.save_local_icon)
    ImageView mSaveLocalIcon;
    @BindView(R.id.save_local_text)
    TextView mSaveLocalText;

    /**
     * Frame picked in the cover chooser; saveBitmap writes it to a JPEG so that uploadImage has a
     * file path to compress.
     */
    private Bitmap mCover;

    /**
     * arg1 codes that tag the presenter requests so handleMessage can tell the replies apart once
     * it has checked the success marker in what.
     */
    private static final int GET_UPLOAD_SIG = 272;
    private static final int UPLOAD_COVER = 273;
    private static final int PUBLISH_VIDEO = 274;
    private static final int GET_HOT_TOPIC = 276;
    private static final int SAVE_DRAFT = 275;

    /**
     * Local video file; for drafts it stays null until downloadVideo stores the downloaded path.
     */
    private String mVideoPath;
    /**
     * Local cover file; choosing a new frame clears it so that the button handlers call saveBitmap
     * before uploading.
     */
    private String mCoverPath;
    /**
     * Upload signature from the GET_UPLOAD_SIG reply, handed to the uploader in uploadVideo.
     */
    private String mCosSignature;
    /**
     * Remote video URL, either taken from the draft intent or set by a successful upload;
     * publishVideo sends it as video.
     */
    private String mVideoUrl;
    /**
     * Remote cover URL; empty means the cover still has to be uploaded before anything can be
     * published.
     */
    private String mCoverUrl;
    /**
     * Sent as fileid; set from the draft intent or from the upload result.
     */
    private String mVideoId;
    private String mTopicTitle;
    /**
     * Must be above zero for checkArgs to let either button proceed; drafts default to -1 and a
     * cleared topic sets 0.
     */
    private int mTopicId;
    private String mContent;
    private int mDraftId;
    private TXVideoEditer mTXVideoEditer;
    private int mIsImage = 0;        //判断是否为图片视频，0：为普通视频，1为图片视频
    //如果封面图片上传完成，视频直接发布，否则等封面上传完成之后在发布
    private volatile boolean mIsUploadComplete = false;
    /**
     * Set as soon as the signature request goes out and reset on signature failure, upload failure
     * or cancel; while it is true and mIsUploadComplete is false, button presses do nothing and
     * back presses are ignored.
     */
    private boolean mIsStartUpload = false;
    /**
     * Deferred publish calls pass !mIsPublish as isDraft, so the last button pressed decides
     * between publishing and saving a draft.
     */
    private boolean mIsPublish = true; //是否直接发布
    private boolean mIsFromDraft = false;
    /**
     * Set when the video side is ready before the cover URL exists, or when a draft needs a new
     * cover; the next UPLOAD_COVER reply clears it and publishes.
     */
    private boolean mIsWaitCoverUpload = false;
    /**
     * Lets onPublishComplete drop a result that arrives after the user pressed stop.
     */
    private boolean mIsCanceled = false;
    /**
     * Length in milliseconds from the launching screen; publishVideo sends whole seconds (15800
     * becomes 15) and tracking records a float (15.8).
     */
    private long mDuration = 0;
    /**
     * Toggled by the save-local icon; after a successful reply it decides whether the video is
     * handed to the media scanner or deleted.
     */
    private boolean mIsSaveLocal = false;

    /**
     * Main-looper handler used for the one-second delayed finish.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Thumbnails gathered by getCoverList; a non-empty list lets a fresh video reopen the chooser
     * without extracting frames again.
     */
    private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();

    /**
     * Fresh publish with no preset topic.
     */
    public static void launch(Context context, String videoPath, String coverPath, int isImage, long duration, int type) {
        launch(context, videoPath, coverPath, isImage, duration, type, null);
    }

    /**
     * Extras for a fresh recording. The optional TopicTag preselects a topic and hides the topic
     * chooser in initView, and "type" is read back as mVideoFrom for tracking, defaulting to 4
     * when absent.
     */
    public static void launch(Context context, String videoPath, String coverPath, int isImage, long duration, int type,
            TopicTag topicTag) {
        Intent intent = new Intent(context, TCPublishVideoActivity.class);
        intent.putExtra(PUBLISH_IS_DRAFT, false);
        intent.putExtra(VIDEO_PATH, videoPath);
        intent.putExtra(COVER_PATH, coverPath);
        intent.putExtra(KEY_IS_IMAGE, isImage);
        intent.putExtra("type", type);
        intent.putExtra(KEY_DURATION, duration);
        if (topicTag != null) {
            intent.putExtra("extra_stringinfo", topicTag);
        }
        context.startActivity(intent);
    }

    /**
     * Opens an existing draft whose video and cover are already remote URLs. It is started for
     * result with request code 17, and a successful publish hands back data with extra "1" set to
     * 1.
     */
    public static void launchFromDraft(Activity activity, String videoUrl, String coverUrl, String content,
            String topicTitle, int topicId, int draftId, String videoId, int isImage) {
        Intent intent = new Intent(activity, TCPublishVideoActivity.class);
        intent.putExtra(PUBLISH_IS_DRAFT, true);
        intent.putExtra(VIDEO_PATH, videoUrl);
        intent.putExtra(COVER_PATH, coverUrl);
        intent.putExtra(INPUT_CONTENT, content);
        intent.putExtra(TOPIC_TITLE, topicTitle);
        intent.putExtra(TOPIC_ID, topicId);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra(DRAFT_ID, draftId);
        intent.putExtra(KEY_IS_IMAGE, isImage);
        activity.startActivityForResult(intent, 17);
    }

    /**
     * 初始化数据.如果初始化界面需要一些参数,请在{@link #initView(Bundle)}之前初始化
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // The navigation bar colour call exists only from Lollipop onwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        // Intent data is read before initView because initView branches on mIsFromDraft and
        // topicTag, and binding has to run before it so that the views exist.
        getIntentData();
        ButterKnife.bind(this);
        initView();
        // Both progress fragments are built up front so that later show calls and download
        // callbacks can use them without null checks.
        initWorkLoadingProgress();
        initWorkLoadingProgress2();
        // Fetches hot topics for the tag strip.
        reqData();

    }

    /**
     * Fills either the draft fields (remote URLs, caption, topic, ids) or the fresh-recording
     * fields (local paths, duration, optional topic) through an if/else, so only one set is read;
     * mIsImage is read in both branches.
     */
    private void getIntentData() {
        mIsFromDraft = getIntent().getBooleanExtra(PUBLISH_IS_DRAFT, false);
        mVideoFrom = getIntent().getIntExtra("type", 4);
        if (mIsFromDraft) {
            mVideoUrl = getIntent().getStringExtra(VIDEO_PATH);
            mCoverUrl = getIntent().getStringExtra(COVER_PATH);
            mContent = getIntent().getStringExtra(INPUT_CONTENT);
            mTopicTitle = getIntent().getStringExtra(TOPIC_TITLE);
            // The -1 default makes checkArgs reject the buttons until a topic is chosen.
            mTopicId = getIntent().getIntExtra(TOPIC_ID, -1);
            mVideoId = getIntent().getStringExtra(VIDEO_ID);
            mDraftId = getIntent().getIntExtra(DRAFT_ID, -1);
            mIsImage = getIntent().getIntExtra(KEY_IS_IMAGE, 0);
        } else {
            mVideoPath = getIntent().getStringExtra(VIDEO_PATH);
            mCoverPath = getIntent().getStringExtra(COVER_PATH);
            mIsImage = getIntent().getIntExtra(KEY_IS_IMAGE, 0);
            mDuration = getIntent().getLongExtra(KEY_DURATION, 0L);
            Log.d(TAG, "mDuration=" + mDuration);
            topicTag = getIntent().getParcelableExtra("extra_stringinfo");
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_tcpublish_video;
    }

    /**
     * Preset topic from launch; it is only read on the fresh path.
     */
    private TopicTag topicTag;

    /**
     * Sets the button widths, loads the cover and wires every click handler; it depends on
     * getIntentData and ButterKnife.bind having already run.
     */
    private void initView() {
        //默认大家非常关注的问题，加入话题
        if (topicTag != null) {
            // Copying the id makes checkArgs pass straight away without the chooser.
            mTopicId = topicTag.id;
            mTopicTitleText.setText(topicTag.title);
            mChooseTopicContainer.setVisibility(View.GONE);
            mVideoTopic.setVisibility(View.VISIBLE);
        }
        mBack.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            onBackPressed();
        });
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.image_default_src_color);
        // Both bottom buttons share the screen width minus 48dp of margins. On a 1080px screen at
        // 3x density that is (1080 - 144) / 2 = 468px each.
        int width = (PixelUtil.getScreenWidth(this) - PixelUtil.dp2px(48)) / 2;
        ViewGroup.LayoutParams slp = mSaveToDraft.getLayoutParams();
        slp.width = width;
        mSaveToDraft.setLayoutParams(slp);

        ViewGroup.LayoutParams plp = mPublish.getLayoutParams();
        plp.width = width;
        mPublish.setLayoutParams(plp);

        // Draft: the cover comes from its URL, and the caption and topic are prefilled with the
        // chooser hidden.
        if (mIsFromDraft) {      //从草稿过来
            if (!isFinishing()) {
                Glide.with(this).load(mCoverUrl).apply(options).into(mVideoCover);
            }
            mInput.setText(mContent);
            mChooseTopicContainer.setVisibility(View.GONE);
            mVideoTopic.setVisibility(View.VISIBLE);
            mTopicTitleText.setText(mTopicTitle);
        } else {
            // Fresh recording: the cover is read from the local file path.
            if (!isFinishing()) {
                Glide.with(this).load(new File(mCoverPath)).apply(options).into(mVideoCover);
            }
        }
        // Flips mIsSaveLocal and its highlight colour and icon.
        mSaveLocalIcon.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (mIsSaveLocal) {
                mIsSaveLocal = false;
                mSaveLocalText.setTextColor(Color.WHITE);
                mSaveLocalIcon.setImageResource(R.mipmap.icon_save_video_not_select);
            } else {
                mIsSaveLocal = true;
                mSaveLocalText.setTextColor(0xffffaf00);
                mSaveLocalIcon.setImageResource(R.mipmap.icon_save_video);
            }
        });
        // The label only forwards to the icon, so both share one toggle.
        mSaveLocalText.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            mSaveLocalIcon.performClick();
        });

        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims anything past the limit in place. The replace call fires this watcher
                // again, but that second pass sees a length within the cap and changes nothing.
                if (s.length() > TCConstants.MAX_CONTENT_LENGTH) {
                    s.replace(TCConstants.MAX_CONTENT_LENGTH, s.length(), "");
                    Toast.makeText(TCPublishVideoActivity.this, "您对视频的想法最多只允许输入" + TCConstants.MAX_CONTENT_LENGTH + "个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Draft entry: with a cover URL the draft is saved again at once. Without one (a new frame
        // was picked), the frame is written to disk and uploaded, and the UPLOAD_COVER reply saves
        // a draft because mIsPublish is false.
        mSaveToDraft.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (!checkArgs()) {
                return;
            }
            if (mIsFromDraft) {
                if (TextUtils.isEmpty(mCoverUrl)) {
                    mIsPublish = false;
                    saveBitmap();
                    mIsWaitCoverUpload = true;
                    uploadImage();
                } else {
                    publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, true);
                }
                return;
            }
            // Fresh entry: the first press starts the cover upload (if there is no URL yet) and
            // the signature request for the video. Later presses act only once the video upload
            // has finished, and presses while it runs fall through both branches.
            mIsPublish = false;
            if (!mIsStartUpload) {
                // saveBitmap is needed only when the chooser cleared mCoverPath; otherwise the
                // original cover file is compressed.
                if (TextUtils.isEmpty(mCoverUrl)) {
                    if (TextUtils.isEmpty(mCoverPath)) {
                        saveBitmap();
                    }
                    uploadImage();
                }
                getUploadSig();
            } else if (mIsUploadComplete) {
                if (TextUtils.isEmpty(mCoverUrl)) {
                    if (TextUtils.isEmpty(mCoverPath)) {
                        saveBitmap();
                    }
                    uploadImage();
                } else {
                    // !mIsPublish is true here, so this call saves a draft.
                    publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, !mIsPublish);
                }
            }
        });
        // Mirrors the draft handler with mIsPublish set to true, so the deferred calls from upload
        // callbacks publish rather than save a draft.
        mPublish.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (!checkArgs()) {
                return;
            }
            if (mIsFromDraft) {
                if (TextUtils.isEmpty(mCoverUrl)) {
                    mIsPublish = true;
                    saveBitmap();
                    mIsWaitCoverUpload = true;
                    uploadImage();
                } else {
                    publishVideo(mInput.getEditableText().toString(),
                            mVideoUrl,
                            mTopicId,
                            false);
                }
                return;
            }
            mIsPublish = true;
            if (!mIsStartUpload) {
                if (TextUtils.isEmpty(mCoverUrl)) {
                    if (TextUtils.isEmpty(mCoverPath)) {
                        saveBitmap();
                    }
                    uploadImage();
                }
                getUploadSig();
            } else if (mIsUploadComplete) {
                if (TextUtils.isEmpty(mCoverUrl)) {
                    if (TextUtils.isEmpty(mCoverPath)) {
                        saveBitmap();
                    }
                    uploadImage();
                } else {
                    publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, !mIsPublish);
                }
            }
        });
        // The chosen topic comes back through onActivityResult under REQUEST_CODE.
        mChooseTopicContainer.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            ChooseTopicActivity.launchForResult(this, REQUEST_CODE);
        });
        // Tapping the selected topic clears it; mTopicId 0 makes checkArgs block both buttons
        // until another topic is chosen.
        mVideoTopic.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            mTopicTitle = "";
            mTopicId = 0;
            mChooseTopicContainer.setVisibility(View.VISIBLE);
            mVideoTopic.setVisibility(View.GONE);
        });
        // Opens the cover chooser. A draft without a local file downloads its video first and then
        // extracts frames; a fresh video extracts frames only while mBitmapList is empty and
        // reuses the chooser after that.
        mVideoContainer.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (mIsFromDraft) {
                if (!TextUtils.isEmpty(mVideoPath)) {
                    showFragment();
                } else {
                    downloadVideo(() -> getCoverList(mVideoPath));
                }
            } else {
                if (mBitmapList.isEmpty()) {
                    getCoverList(mVideoPath);
                } else {
                    showFragment();
                }
            }
        });

    }

    /**
     * Asks for hot topics with hot=1; the reply reaches handleMessage under GET_HOT_TOPIC and
     * fills the tag strip.
     */
    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("hot", 1);
        mPresenter.getMoreTopicVideo(Message.obtain(this, GET_HOT_TOPIC), commonParam);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Marks the upload as started before the request goes out, so repeated presses are ignored;
     * uid is added only for a valid login.
     */
    private void getUploadSig() {
        mIsStartUpload = true;
        CommonParam commonParam = new CommonParam();
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoginValid()) {
            commonParam.put("uid", loginManager.getUser().id);
        }
        Message msg = Message.obtain(this);
        msg.arg1 = GET_UPLOAD_SIG;
        mPresenter.getUploadSig(msg, commonParam);
    }

    /**
     * 压缩图片输出目录
     *
     * @return
     */
    private String getPath() {
        // Output directory for compressed covers, created if it is missing.
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }


    /**
     * Compresses mCoverPath with Luban into getPath(); ignoreBy and the filter pick which files
     * skip compression, and the filter excludes empty paths and GIFs. The result file is posted to
     * the presenter as a multipart form tagged UPLOAD_COVER.
     */
    private void uploadImage() {

        Luban.with(this)
                .load(mCoverPath)
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path)
                                || path.toLowerCase().endsWith(".gif"));
                    }
                }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                // The output name is the MD5 of the source path written in base 32, so the same
                // source always maps to the same compressed name; an empty string is returned only
                // if MD5 is unavailable.
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, md.digest());
                    return bi.toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                Log.e("sendposter", file.getAbsolutePath());
                // Form fields are pic_name, Filedata carrying the compressed file, and the login
                // session id.
                MultipartBody.Part pv_name = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part pVsession = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part picClient = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(pv_name);
                parts.add(picClient);
                parts.add(pVsession);

                Message msg = Message.obtain(TCPublishVideoActivity.this);
                msg.arg1 = UPLOAD_COVER;
                mPresenter.uploadImage(msg, parts);

            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Builds the publish or draft request: fileId goes in as video, mVideoId as fileid, mCoverUrl
     * as cover and tagId as tag. Drafts send their did, fresh videos send their duration in
     * seconds, and address is added only when set. Tracking info is prepared only for real
     * publishes, and arg1 routes the reply to PUBLISH_VIDEO or SAVE_DRAFT.
     */
    private void publishVideo(String content, String fileId, int tagId, boolean isDraft) {
        showLoading("正在提交");
        CommonParam commonParam = new CommonParam();
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.isLoginValid()) {
            commonParam.put("uid", loginManager.getUser().id);
        }
        commonParam.put("content", content);
        commonParam.put("video", fileId);
        commonParam.put("tag", String.valueOf(tagId));
        commonParam.put("cover", mCoverUrl);
        commonParam.put("fileid", mVideoId);
        commonParam.put("draft", String.valueOf(isDraft ? 1 : 0));
        if (mIsFromDraft) {
            commonParam.put("did", mDraftId);
        } else {
            // Integer division drops the remainder: 15800 ms is sent as 15.
            commonParam.put("time", mDuration / 1000);
        }
        if (!TextUtils.isEmpty(address)) {
            commonParam.put("address", address);
        }
        commonParam.put("by_img",mIsImage);
        Message msg = Message.obtain(this);
        if (isDraft) {
            msg.arg1 = SAVE_DRAFT;
        } else {
            msg.arg1 = PUBLISH_VIDEO;
        }
        if (!isDraft) {
            setTrackVideoInfo(content);
        }
        mPresenter.publishVideo(msg, commonParam);
    }

    /**
     * Builds the upload overlay once and resets it to zero progress.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance("视频上传中");
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        mWorkLoadingProgress.setProgress(0);
    }

    /**
     * Adds the upload overlay with a stop button that cancels the uploader, sets mIsCanceled so
     * that a late completion is dropped, and resets mIsStartUpload so that the next press starts
     * again from the signature.
     */
    private void showLoadingProgress() {
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.setCanCancel(true);
        mWorkLoadingProgress.setOnClickStopListener((View v) -> {
            Tracker.onClick(v);
            if (mVideoPublish != null) {
                mVideoPublish.canclePublish();
                mIsCanceled = true;
                mIsStartUpload = false;
                Toast.makeText(TCPublishVideoActivity.this, "上传已取消", Toast.LENGTH_SHORT).show();
                dismisLoadingProgress();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mWorkLoadingProgress).commit();
        mFragmentContainer.setVisibility(View.VISIBLE);
        mWorkLoadingProgress.setDismissed(false);
    }

    /**
     * Removes the overlay only while it is added; commitAllowingStateLoss lets an upload callback
     * remove it even after the activity state was saved.
     */
    private void dismisLoadingProgress() {

        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()) {
            mWorkLoadingProgress.setDismissed(true);
            getSupportFragmentManager().beginTransaction().remove(mWorkLoadingProgress).commitAllowingStateLoss();
            mFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Download overlay, built once with cancelling turned off.
     */
    private void initWorkLoadingProgress2() {
        if (mWorkLoadingProgress2 == null) {
            mWorkLoadingProgress2 = VideoWorkProgressFragment.newInstance("正在下载");
            mWorkLoadingProgress2.setOnClickStopListener(null);
            mWorkLoadingProgress2.setCanCancel(false);
        }
        mWorkLoadingProgress2.setProgress(0);
    }

    /**
     * Adds the download overlay at zero progress.
     */
    private void showLoadingProgress2() {
        mWorkLoadingProgress2.setProgress(0);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mWorkLoadingProgress2).commit();
        mFragmentContainer.setVisibility(View.VISIBLE);
        mWorkLoadingProgress2.setDismissed(false);
    }

    /**
     * Same guard and state-loss tolerant removal as dismisLoadingProgress.
     */
    private void dismisLoadingProgress2() {
        if (mWorkLoadingProgress2 != null && mWorkLoadingProgress2.isAdded()) {
            mWorkLoadingProgress2.setDismissed(true);
            getSupportFragmentManager().beginTransaction().remove(mWorkLoadingProgress2).commitAllowingStateLoss();
            mFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onResume: removes any overlay that is marked dismissed but still attached.
     */
    private void checkLoadingProgress() {
        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded() && mWorkLoadingProgress.isDismissed()) {
            dismisLoadingProgress();
        }
        if (mWorkLoadingProgress2 != null && mWorkLoadingProgress2.isAdded() && mWorkLoadingProgress2.isDismissed()) {
            dismisLoadingProgress2();
        }
    }

    /**
     * isClick blocks repeat taps and is cleared in every branch. With both location permissions, a
     * known city opens the place search around its coordinates; otherwise a new locate starts and
     * onSuccessEvent opens the search later. Without the permissions, the list from
     * checkMorePermissions is requested and a grant runs the same branch.
     */
    @OnClick(2131361876)
    public void addAddress() {
        if (isClick) {
            return;
        }
        isClick = true;
        if (checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // A zero latitude or longitude counts as no fix yet.
            if (city != null && city.lat != 0 && city.lng != 0) {
                PoiAroundSearchActivity.launchForResult(TCPublishVideoActivity.this, city.lat, city.lng,city.location.getCity());
                isClick = false;
            } else {
                LocateManager.getInstance().startLocateNow();
                isClick = false;
            }
        } else {
            List<String> checkPermissions = checkMorePermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {
                    if (city != null && city.lat != 0 && city.lng != 0) {
                        PoiAroundSearchActivity.launchForResult(TCPublishVideoActivity.this, city.lat, city.lng,city.location.getCity());
                        isClick = false;
                    } else {
                        LocateManager.getInstance().startLocateNow();
                        isClick = false;
                    }
                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {
                    isClick = false;
                    shortToast("无法获取定位权限，请到手机系统的“设置-权限管理”中开启定位权限。");
                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                    isClick = false;
                    shortToast("无法获取定位权限，请到手机系统的“设置-权限管理”中开启定位权限。");
                }
            }, rxPermissions, rxErrorHandler, checkPermissions.toArray(new String[checkPermissions.size()]));
        }
    }

    /**
     * Last known location, set by onSuccessEvent.
     */
    private City city;
    private boolean isClick;

    /**
     * Refreshes city from LocateManager and then opens the place search around it.
     */
    @Subscriber(tag = "1")
    public void onSuccessEvent(String successTag) {
        city = LocateManager.getInstance().getCity();
        PoiAroundSearchActivity.launchForResult(TCPublishVideoActivity.this, city.lat, city.lng,city.location.getCity());
    }

    //位置搜索的结果
    private String address;
    @BindView(R.id.address_container)
    View address_container;
    @BindView(R.id.addressTv)
    TextView addressTv;

    /**
     * Null data means the child screen closed without a choice, so nothing changes. Code 100
     * carries the place search result under the "title" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE) {
            mTopicTitle = data.getStringExtra("topic_title");
            mTopicId = data.getIntExtra("topic_id", 0);
            if (!TextUtils.isEmpty(mTopicTitle)) {
                mChooseTopicContainer.setVisibility(View.GONE);
                mVideoTopic.setVisibility(View.VISIBLE);
                mTopicTitleText.setText(mTopicTitle);
            }
        } else if (requestCode == 100) {
            address = data.getStringExtra("title");
            // An empty choice, or the "no location" entry, clears the address so that publishVideo
            // leaves the field out.
            if (TextUtils.isEmpty(address) || "不显示位置".equals(address)) {
                address = "";
                address_container.setVisibility(View.GONE);
            } else {
                address_container.setVisibility(View.VISIBLE);
                addressTv.setText(address);
            }
        }
    }

    /**
     * An empty address means publishVideo sends no address field.
     */
    @OnClick(R.id.address_del)
    public void deleteAddress() {
        address = "";
        address_container.setVisibility(View.GONE);
        addressTv.setText("");
    }

    /**
     * Launch type, passed on to tracking.
     */
    private int mVideoFrom;
    /**
     * The topic is the only required field; an empty caption is accepted.
     */
    private boolean checkArgs() {
        if (mTopicId <= 0) {
            Toast.makeText(this, "请选择一个话题", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Starts a new uploader with the signature and the local video and cover paths. On success it
     * stores the URL and id and publishes at once if the cover URL exists; otherwise it sets
     * mIsWaitCoverUpload so that the cover reply publishes. On failure mIsStartUpload is reset so
     * that the next press retries from the signature.
     */
    private void uploadVideo() {
        mIsCanceled = false;
        mVideoPublish = new TXUGCPublish(getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                runOnUiThread(() -> {
                    // The fraction is scaled to a percentage: 3,000,000 of 12,000,000 bytes gives
                    // 25.
                    mWorkLoadingProgress.setProgress((int) (uploadBytes * 1.0f / totalBytes * 100.0f));
                });
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // A result that arrives after cancel is dropped, so the flags set by the stop
                // button stay as they are.
                if (mIsCanceled) {
                    return;
                }
                dismisLoadingProgress();
                if (result.retCode == 0) {
                    mVideoUrl = result.videoURL;
                    mVideoId = result.videoId;
                    mIsUploadComplete = true;
                    if (!TextUtils.isEmpty(mCoverUrl)) {
                        publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, !mIsPublish);
                    } else {
                        mIsWaitCoverUpload = true;
                    }
                } else {
                    mIsStartUpload = false;
                    // Exception names inside the message set lost network apart from other
                    // failures.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        // 当前上传失败的原因是没有网络
                        Toast.makeText(TCPublishVideoActivity.this, "网络连接断开，视频上传失败" + result.descMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TCPublishVideoActivity.this, "发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mCosSignature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        mVideoPublish.publishVideo(param);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears any overlay left attached while the screen was in the background.
        checkLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops location updates and cancels any upload still running.
        LocateManager.getInstance().destroy();
        if (mVideoPublish != null) {
            mVideoPublish.canclePublish();
        }
    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public VideoPresenter obtainPresenter() {
        return new VideoPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Subscriber(tag = "1")
    public void onFailedEvent(String failedTag) {

    }

    /**
     * what 1001 marks a success reply and arg1 names the request it answers; any other what is
     * treated as a failure.
     */
    @Override
    public void handleMessage(Message message) {
        if (1001 == message.what) {
            if (message.arg1 == GET_UPLOAD_SIG) {
                // The overlay is shown before the upload starts so that the first progress
                // callback has a view to update.
                showLoadingProgress();
                UploadSig sig = (UploadSig) message.obj;
                mCosSignature = sig.sign;
                uploadVideo();
            } else if (message.arg1 == UPLOAD_COVER) {
                // Publishes if the video side is already waiting, or if the video upload has
                // finished; otherwise the URL is kept until onPublishComplete uses it.
                UploadResult result = (UploadResult) message.obj;
                mCoverUrl = result.getUrl();
                if (mIsWaitCoverUpload) {
                    mIsWaitCoverUpload = false;
                    publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, !mIsPublish);
                } else if (mIsUploadComplete) {
                    publishVideo(mInput.getEditableText().toString(), mVideoUrl, mTopicId, !mIsPublish);
                }
            } else if (message.arg1 == PUBLISH_VIDEO) {
                ResponseBase result = (ResponseBase) message.obj;
                hideLoading();
                if (result.error_code == 0) {
                    if (!TextUtils.isEmpty(result.error_msg)) {
                        shortToast(result.error_msg);
                    } else if (!TextUtils.isEmpty(result.msg)) {
                        shortToast(result.msg);
                    } else {
                        shortToast("发布成功");
                    }
                    // Sends the info built by setTrackVideoInfo when the request was made.
                    ShortVideoTracker.trackVideoSubmit(mTmpSubmitInfo);
                    // A draft screen reports the publish back to its caller through the result
                    // data.
                    if (mIsFromDraft) {
                        Intent data = new Intent();
                        data.putExtra("1", 1);
                        setResult(Activity.RESULT_CANCELED, data);
                    }
                    // Save-local: a local file is announced to the media scanner so that it shows
                    // up in the gallery, and a draft without one is downloaded first. Otherwise
                    // any local file is deleted before the screen closes.
                    if (mIsSaveLocal) {
                        if (TextUtils.isEmpty(mCoverPath)) {

                        }
                        if (!TextUtils.isEmpty(mVideoPath)) {
                            Intent intend = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intend.setData(Uri.fromFile(new File(mVideoPath)));
                            sendBroadcast(intend);
                            delayStartVideoPage();
                        } else {
                            downloadVideo(() -> {
                                Intent intend = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intend.setData(Uri.fromFile(new File(mVideoPath)));
                                sendBroadcast(intend);
                                startVideoPage();
                            });
                        }
                    } else {
                        if (!TextUtils.isEmpty(mVideoPath)) {
                            File file = new File(mVideoPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        if (TextUtils.isEmpty(mCoverPath)) {

                        }
                        delayStartVideoPage();
                    }
                } else {
                    // A server-side error still closes the screen after the delay.
                    Toast.makeText(TCPublishVideoActivity.this, result.error_msg, Toast.LENGTH_SHORT).show();
                    delayStartVideoPage();
                }
            } else if (message.arg1 == SAVE_DRAFT) {
                // Same shape as the publish reply, except that a failure returns without closing
                // so the user can retry, and finishing posts no PublisedVideoEvent.
                ResponseBase result = (ResponseBase) message.obj;
                hideLoading();
                if (result.error_code == 0) {
                    if (!TextUtils.isEmpty(result.error_msg)) {
                        shortToast(result.error_msg);
                    } else if (!TextUtils.isEmpty(result.msg)) {
                        shortToast(result.msg);
                    } else {
                        shortToast("已保存至个人主页草稿，快去发布吧！");
                    }
                } else {
                    Toast.makeText(TCPublishVideoActivity.this, result.error_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mIsSaveLocal) {
                    if (TextUtils.isEmpty(mCoverPath)) {

                    }
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        Intent intend = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intend.setData(Uri.fromFile(new File(mVideoPath)));
                        sendBroadcast(intend);
                        delayFinish();
                    } else {
                        downloadVideo(() -> {
                            Intent intend = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intend.setData(Uri.fromFile(new File(mVideoPath)));
                            sendBroadcast(intend);
                            finish();
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(mVideoPath)) {
                        File file = new File(mVideoPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    delayFinish();
                }
            } else if (message.arg1 == GET_HOT_TOPIC) {
                Log.e("tag","------------mess update");
                updateView((List<VideoTopic>) message.obj);
            }
        } else {
            // A signature failure only re-enables the buttons; publish and draft failures show the
            // server text or a default message.
            if (message.arg1 == GET_UPLOAD_SIG) {
                mIsStartUpload = false;
            } else if (message.arg1 == PUBLISH_VIDEO) {
                hideLoading();
                String error = (String) message.obj;
                if (!TextUtils.isEmpty(error)) {
                    shortToast(error);
                } else {
                    shortToast("发布失败");
                }
            } else if (message.arg1 == SAVE_DRAFT) {
                hideLoading();
                String error = (String) message.obj;
                if (!TextUtils.isEmpty(error)) {
                    shortToast(error);
                } else {
                    shortToast("保存草稿失败");
                }
            }
        }
    }

    /**
     * Rebuilds the hot topic strip, hiding it for a null or empty list. An entry with id 0 becomes
     * a "• • •" tag that opens ChooseTopicActivity without waiting for a result, and every other
     * entry selects its own topic when tapped.
     */
    private void updateView(List<VideoTopic> videoTopicList) {
        if (videoTopicList == null || videoTopicList.isEmpty()) {
            mTagContainer.setVisibility(View.GONE);
            return;
        }
        mTagContainer.removeAllViews();
        mTagContainer.setVisibility(View.VISIBLE);
         for (int i = 0; i < videoTopicList.size(); i++) {
              VideoTopic topic = videoTopicList.get(i);
            if (topic.id == 0) {
                ViewGroup tagView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tagflow_video_tag_choose, mTagContainer, false);
                // Only the id-0 tag loses its right margin, and only when it is the last entry.
                if (i == videoTopicList.size() - 1) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tagView.getLayoutParams();
                    lp.rightMargin = 0;
                    tagView.setLayoutParams(lp);
                }
                TextView tagTv = tagView.findViewById(R.id.tagTv);
                tagTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tagTv.setText("• • •");
                tagView.setOnClickListener((View v) -> {
                    Tracker.onClick(v);
                    startActivity(new Intent(TCPublishVideoActivity.this, ChooseTopicActivity.class));
                });
                mTagContainer.addView(tagView);
            } else {
                ViewGroup tagView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tagflow_video_tag_choose, mTagContainer, false);
                TextView tagTv = tagView.findViewById(R.id.tagTv);
                tagTv.setText(topic.title);
                mTagContainer.addView(tagView);
                tagView.setOnClickListener((View v) -> {
                    Tracker.onClick(v);
                    mTopicTitle = topic.title;
                    mTopicId = topic.id;
                    if (!TextUtils.isEmpty(mTopicTitle)) {
                        mChooseTopicContainer.setVisibility(View.GONE);
                        mVideoTopic.setVisibility(View.VISIBLE);
                        mTopicTitleText.setText(mTopicTitle);
                    }
                });
            }
        }
       mTagContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Immediate finish with the published event, used after a download has completed.
     */
    private void startVideoPage() {
        finish();
        EventBusManager.getInstance().post(new PublisedVideoEvent());
    }

    /**
     * Finishes after 1000 ms on the main looper, without posting an event.
     */
    private void delayFinish() {
        mHandler.postDelayed(() -> {
            finish();
        }, 1000);
    }

    /**
     * Closes after 1000 ms and then posts PublisedVideoEvent.
     */
    private void delayStartVideoPage() {
        mHandler.postDelayed(() -> {
            finish();
            EventBusManager.getInstance().post(new PublisedVideoEvent());
        }, 1000);

    }

    /**
     * Back first closes the cover chooser, is ignored during an unfinished upload, and otherwise
     * asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (mCoverFragment != null && mCoverFragment.isAdded()) {
            hideFragment();
            return;
        }
        if (mIsStartUpload && !mIsUploadComplete) {
            return;
        }
        createBackConfirmDialog().show();
    }

    /**
     * Exit confirmation; confirming deletes the local video file, if there is one, before the
     * screen finishes.
     */
    private Dialog createBackConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_back_record_video);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView titleText = (TextView) dialog.findViewById(R.id.title_text);
        TextView tipsText = (TextView) dialog.findViewById(R.id.tips_text);
        titleText.setText("");
        titleText.setVisibility(View.GONE);
        tipsText.setText("确定退出发布？退出后将放弃所有修改");
        View confirmText = dialog.findViewById(R.id.confirm_text);
        View cancelText = dialog.findViewById(R.id.cancel_text);
        confirmText.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mCoverPath)) {
            }
            if (!TextUtils.isEmpty(mVideoPath)) {
                File file = new File(mVideoPath);
                if (file.exists()) {
                    file.delete();
                }
            }

            dialog.dismiss();
            finish();
        });
        cancelText.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Fetches mVideoUrl into FileUtil.DIR_VIDEO behind the download overlay; on success it stores
     * the path in mVideoPath and runs the callback on the UI thread. If a file with the URL's name
     * already exists under dirFile, the callback runs at once.
     */
    private void downloadVideo(final Runnable runnable) {
        if (mVideoInfoReader == null) {
            mVideoInfoReader = TXVideoInfoReader.getInstance();
        }
        File dirFile = new File(FileUtil.EXTERNAL_STORAGE, FileUtil.EXTERNAL_STORAGE + FileUtil.DIR_VIDEO);
        String name = DownloadUtil.getNameFromUrl(mVideoUrl);
        File videoPath = new File(dirFile, name);
        if (videoPath.exists()) {
            runnable.run();
            return;
        }
        showLoadingProgress2();
        DownloadUtil.get().download(mVideoUrl, FileUtil.DIR_VIDEO, new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismisLoadingProgress2();
                        Toast.makeText(TCPublishVideoActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        mVideoPath = path;
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                TXCLog.i(TAG, "downloadVideo, progress = " + progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress arrives off the UI thread and is posted back before it touches
                        // the view.
                        mWorkLoadingProgress2.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismisLoadingProgress2();
                        shortToast(R.string.tc_vod_player_activity_download_video_download_failed);
                    }
                });
            }
        });
    }

    /**
     * Takes one thumbnail per two seconds of video, clamped to between 2 and 20: 45 s gives 22,
     * clamped to 20, and 3 s gives 1, raised to 2. The size is halved until either side is at most
     * 600, so 1920x1080 becomes 960x540. Each bitmap is appended on the UI thread and pushed to
     * the chooser.
     */
    private void getCoverList(String videoPath) {
        //获取封面图片
        if (mTXVideoEditer == null) {
            mTXVideoEditer = new TXVideoEditer(this);
        }
        mTXVideoEditer.setVideoPath(videoPath);
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath);
        int num = (int) (info.duration / 1000 / 2);
        if (num < 2){
            num = 2;
        }
        if (num > 20) {
            num = 20;
        }
        int width = info.width;
        int height = info.height;
        while (width > 600 && height > 600) {
            width /= 2;
            height /= 2;
        }
        mTXVideoEditer.getThumbnail(num, width, height, false, (int index, long timeStamp, Bitmap bitmap) -> {
            runOnUiThread(() -> {
                Log.d("video_cover", "thumbnail_time_position=" + timeStamp);
                mBitmapList.add(bitmap);
                if (mCoverFragment != null) {
                    mCoverFragment.setBitmaps(mBitmapList);
                }
            });
        });
        // Picking a frame sets mCover and clears both the cover URL and the path, so the next
        // button press writes this frame to disk and uploads it.
        mCoverFragment = new TCChooseCoverFragment();
        mCoverFragment.setListener((Bitmap bitmap) -> {
            if(TextUtils.isEmpty(mCoverPath)){
            }
            mCover = bitmap;
            mCoverUrl = "";
            mCoverPath = "";
            mVideoCover.setImageBitmap(bitmap);
            hideFragment();
        });
        if (mBitmapList != null && mBitmapList.size() > 0) {
            mCoverFragment.setBitmaps(mBitmapList);
        }
        showFragment();
    }

    /**
     * replace keeps only the chooser inside the shared container.
     */
    private void showFragment() {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mCoverFragment).commit();
        mFragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the chooser and hides the shared container.
     */
    private void hideFragment() {
        getSupportFragmentManager().beginTransaction().remove(mCoverFragment).commit();
        mFragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Writes mCover as a quality-100 JPEG named thumbnail_<millis>.jpg under the thumbnail cache
     * directory and points mCoverPath at it, which uploadImage then reads.
     */
    public void saveBitmap() {
        Bitmap bm = TCPublishVideoActivity.this.mCover;
        String savePath = TCConstants.SD_CACHE + File.separator + "thumbnail" + File.separator;
        File filePic = null;
        File pathPic = new File(savePath);
        //判断缓存目录是否存在
        if (!pathPic.exists()) {
            pathPic.mkdirs();
        }
        //文件命名
        String coverName = "thumbnail_" + System.currentTimeMillis() + ".jpg";
        try {
            filePic = new File(pathPic, coverName);
            FileOutputStream fos = null;
            fos = new FileOutputStream(filePic);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCoverPath = filePic.getAbsolutePath();
    }

    /**
     * Built in publishVideo for real publishes and read by the tracker when the PUBLISH_VIDEO
     * reply succeeds.
     */
    private TrackVideoInfo mTmpSubmitInfo;

    /**
     * Records the caption, topic, poster and launch type; the duration is stored in seconds as a
     * float (15800 ms becomes 15.8), and a missing user gives empty poster fields.
     */
    private void setTrackVideoInfo(String content) {
        mTmpSubmitInfo = new TrackVideoInfo();
        mTmpSubmitInfo.setContent(content);
        mTmpSubmitInfo.setTagName(mTopicTitle + "");
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            mTmpSubmitInfo.setPosterId(user.id);
            mTmpSubmitInfo.setPosterName(user.nickname);
        }else{
            mTmpSubmitInfo.setPosterName("");
            mTmpSubmitInfo.setPosterId("");
        }
        mTmpSubmitInfo.setDuration(mDuration / 1000f);
        mTmpSubmitInfo.setPublishTime(TimeUtil.getCurrentAllTime());
        mTmpSubmitInfo.setVideoFrom(mVideoFrom);
    }


    /**
     * Strip of hot topic tags filled by updateView.
     */
    @BindView(R.id.tag_container)
    LinearLayout mTagContainer;

}
