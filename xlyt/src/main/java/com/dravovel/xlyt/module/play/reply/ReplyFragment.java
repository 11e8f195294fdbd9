/*
 * Builds a reply composer that lets the user combine text, up to three images and one voice clip,
 * then uploads the media and submits the reply. The voice clip is recorded by holding down a
 * button. Pressing it starts RecordTask on a worker thread, which writes to yuntingtemp/1.mp3,
 * while runnable counts seconds on the main thread; on release the clip is kept, or dropped when
 * it is too short or the finger slid upward. The handler is where the threads meet: the recorder
 * thread posts volume readings to it, and the image thread posts an upload request that runs
 * sendFileToServer and then publishToServer. The rest of the class treats the recording file's
 * presence on disk as "a clip exists", while the tag of replyRecord together with mediaState holds
 * the record and playback state.
 */
package com.dravovel.xlyt.module.play.reply;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.czt.mp3recorder.MP3Recorder;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.qa.QAApi;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.Api.qa.model.ReplyResultBean;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.components.imageselect.CameraCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.qa.QAQuestionActivity;
import com.dravovel.xlyt.module.qa.event.QAEvent;
import com.dravovel.xlyt.module.qa.event.ReplyHideEvent;
import com.dravovel.xlyt.util.AudioUtil;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.FileUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks in onClick by comparing the clicked View with each bound field. A new
 * clickable view needs both setOnClickListener(this) in initView and its own branch in onClick.
 */
public class ReplyFragment extends AppFragment implements View.OnClickListener {

    @Bind(R.id.reply_record_length)
    TextView replyRecordLength;
    @Bind(R.id.tip_left_txt)
    TextView tipLeftTxt;
    @Bind(R.id.tip_right_txt)
    TextView tipRightTxt;
    @Bind(R.id.reply_record)
    ImageView replyRecord;
    @Bind(R.id.audio_txt)
    TextView audioTxt;
    @Bind(R.id.reply_record_delete)
    ImageView replyRecordDelete;
    @Bind(R.id.reply_layout_record)
    RelativeLayout replyLayoutRecord;
    @Bind(R.id.reply_image_preview)
    RecyclerView replyImagePreview;   //横向滑动
    @Bind(R.id.reply_image_camera)
    TextView replyImageCamera;
    @Bind(R.id.reply_image_gallery)
    TextView replyImageGallery;
    @Bind(R.id.reply_image_above)
    LinearLayout replyImageAbove;
    @Bind(R.id.reply_layout_image)
    RelativeLayout replyLayoutImage;
    @Bind(R.id.vp_contains)
    ViewPager vpContains;
    @Bind(R.id.iv_image)
    LinearLayout ivImage;
    @Bind(R.id.ll_facechoose)
    RelativeLayout emojiLayout;
    @Bind(R.id.reply_layout_buttom)
    RelativeLayout replyLayoutButtom;
    @Bind(R.id.reply_layout_divideline1)
    View replyLayoutDivideline1;
    @Bind(R.id.reply_emoji_image)
    ImageView replyEmojiImage;
    @Bind(R.id.reply_choose_record)
    ImageView replyChooseRecord;
    @Bind(R.id.reply_record_count)
    TextView replyRecordCount;
    @Bind(R.id.reply_choose_image)
    ImageView replyChooseImage;
    @Bind(R.id.reply_photo_count)
    TextView replyPhotoCount;
    @Bind(R.id.reply_record_or_image)
    LinearLayout replyRecordOrImage;
    @Bind(R.id.reply_edittext)   //评论内容
    EditText replyEdittext;
    @Bind(R.id.reply_text_remains)
    TextView replyTextRemains;
    @Bind(R.id.reply_layout_edittext)
    LinearLayout replyLayoutEdittext;
    @Bind(R.id.reply_publish)
    TextView replyPublish;
    @Bind(R.id.speak_img)
    ImageView speakImg;
    @Bind(R.id.record_volume_img)
    ImageView recordVolumeImg;
    @Bind(R.id.volume_img_layout)
    LinearLayout volumeImgLayout;
    @Bind(R.id.record_cancel_img)
    ImageView recordCancelImg;
    @Bind(R.id.record_cancel_txt)
    TextView recordCancelTxt;
    @Bind(R.id.volume_up_cancel_txt)
    TextView volumeUpCancelTxt;
    @Bind(R.id.record_volume_layout)
    RelativeLayout recordVolumeLayout;
    @Bind(R.id.cancel_layout)
    LinearLayout cancelLayout;

    /**
     * Images chosen for the reply, capped at three by the gallery and camera branches of onClick.
     * The preview adapter is built from this list, and processImages, getImageList and getIsEmpty
     * all read it.
     */
    private List<AlbumFile> curImages = new ArrayList<>();
    private Activity activity;
    /**
     * Created once in initView with the fixed file yuntingtemp/1.mp3. Every new recording reuses
     * that path, so only one clip can exist at a time.
     */
    private MP3Recorder audioRecord;
    //是否在录音  变true则开始录音 变false则录音结束
    private boolean isRecording = false;
    private boolean bSendToServer = false;
    /**
     * Set when a press on the record button paused the app's player, so that onDestroyView resumes
     * that player.
     */
    private boolean bPauseByRecord = false;
    //播放的状态 0 初始化  1播放中  2暂停
    private int mediaState = 0;
    //录音时长
    private int curRecordSecond = 0;
    /**
     * Filled on the processImages worker thread and read by sendFileToServer after message 2568
     * arrives; that message is what orders the writes before the read.
     */
    private List<YFile> yFileList = new ArrayList<YFile>();
    private View view;
    private RecyclerViewAdapter rcAdapter;
    // 录音缓冲区
    private int recBufSize;
    //音频媒体播放器
    private MediaPlayer mediaPlayer;
    /**
     * Touch Y at the accepted ACTION_DOWN. MOVE and UP compare it with y2; a difference above 200
     * means the finger slid upward far enough to cancel.
     */
    private float y1;
    private float y2 = 0;
    //是否取消录音
    private boolean recordCancel = false;
    //是否确认发送
    private boolean confirmSend = false;
    private File yuntingTemp;
    private boolean hasAudioPermission = false;//是否有录音权限
    //是否显示键盘
    private boolean isShowKeybord = false;
    private String questionId;
    /**
     * Minimum gap in milliseconds between two accepted presses on the record button. A press 1000
     * ms after the last accepted one is ignored; one 1600 ms after it starts recording.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1500;
    private long lastClickTime = 0;

    /**
     * Packs the question id, the reply type string and the confirm-send flag into the arguments.
     * publishToServer and onClick later compare the type with "0", "1" and "3", so callers pass it
     * as a decimal string.
     */
    public static ReplyFragment getInstance(String questionId, String type, boolean confirmSend) {
        Bundle args = new Bundle();
        ReplyFragment pageFragment = new ReplyFragment();
        args.putString("questionId", questionId);
        args.putString("type", type);
        args.putBoolean("send", confirmSend);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the root layout parameters from the XML are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.qa_reply, null);
        // Binding must come before initView, because initView immediately dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Runs before onCreateView, so activity is already set when initView hands it to the length
     * limiter, the adapter and the layout manager.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void initView() {
        // Bundle.getBoolean returns false when the "send" key is missing, so without it the
        // publish button only hides the composer.
        confirmSend = getArguments().getBoolean("send");
        //选择图片
        replyChooseImage.setOnClickListener(this);
        //选择录音
        replyChooseRecord.setOnClickListener(this);
        //选择表情
        replyEmojiImage.setOnClickListener(this);
        //播放
        audioTxt.setOnClickListener(this);
        //从相册选择
        replyImageGallery.setOnClickListener(this);
        //拍照
        replyImageCamera.setOnClickListener(this);
        //删除声音
        replyRecordDelete.setOnClickListener(this);
        //发布回复 询问 回顾内容
        replyPublish.setOnClickListener(this);
        //取消按钮
        cancelLayout.setOnClickListener(this);
        // Opens on the voice panel, with the record button in its idle look.
        onCommentTabSelected(1);
        updateRecordUI(0);

        StringUtils.limitEditLengthToastOnce(activity, replyEdittext, 2000, "最多输入2000字");
        // Starts in the "0" state. deleteAudioRecord is the only other place that sets the tag
        // back to "0", so a new recording is possible only after the previous clip is deleted.
        replyRecord.setTag("0");

        replyRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stays false unless the tag is "0". Returning true for every event in that state
                // makes sure MOVE and UP keep coming to this listener after DOWN.
                boolean booleanValue = false;
                YLog.i("replyRecord onTouch");
                //录音按钮标记 “0”--- 尚未录音   “1” --- 录音已完成   “2” --- 正在播放录音
                if (replyRecord.getTag().equals("0")) {
                    //手指抬起或者取消都要操作
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        //有权限的情况下才能操作
                        if (hasAudioPermission) {
                            // Stops the seconds counter first. Stopping audioRecord next also ends
                            // the loop in RecordTask.
                            isRecording = false;
                            //判断当前是否在录音中，是就关闭停止录音
                                if (audioRecord != null && audioRecord.isRecording()) {
                                    audioRecord.stop();
                                }
                                //录音小于1.5秒执行
                                if (curRecordSecond < 1.5) {
                                    recordCancel = true;
                                    replyEdittext.setEnabled(true);
                                    // Message 0 goes to the handler, which deletes the file, shows
                                    // the too-short toast and resets the button, because
                                    // recordCancel was set just above.
                                    handler.sendEmptyMessage(0);
                                } else {
                                    // Marks the clip as kept before the slide check. If the finger
                                    // ended more than 200 above where it went down,
                                    // deleteAudioRecord below undoes the tag and the icon.
                                    replyRecord.setTag("1");
                                    replyRecord.setImageResource(R.drawable.reply_record_play);
                                    replyRecordCount.setVisibility(View.VISIBLE);
                                    replyEdittext.setEnabled(true);
                                    y2 = event.getY();
                                    if (y1 - y2 > 200) {
                                        recordCancel = true;
                                        deleteAudioRecord();
                                        updateRecordUI(0);
                                    } else {
                                        // Shows the length label and the delete button. audioTxt
                                        // already holds the seconds that runnable wrote.
                                        updateRecordUI(2);
                                    }
                                }
                            }
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A press less than 1500 ms after the last accepted one starts nothing,
                        // but the listener still returns true below.
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        //如果点击过快则不会触发录音事件
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = currentTime;
                            // Permission is checked again on every accepted press. MOVE and UP
                            // then act only if that check passed.
                            hasAudioPermission = AudioUtil.isHasPermission(activity);
                            if (hasAudioPermission) {
                                y1 = event.getY();
                                isRecording = true;
                                // RecordTask blocks in its own thread for as long as audioRecord
                                // records, so this touch handler returns at once.
                                new Thread(new RecordTask()).start();
                                //每隔1秒执行一次runnable，录音满90秒强制停止计时
                                handler.post(runnable);
                                updateRecordUI(1);
                                replyEdittext.setEnabled(false);
                                //若云听正在播放则暂停
                                if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                                    MyPlayer.getInstance(activity).mPause();
                                    bPauseByRecord = true;
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (hasAudioPermission) {
                        y2 = event.getY();
                        YLog.i("y1===" + y1 + "       y2 === " + y2);
                        // A slide of more than 200 upward swaps the volume meter for the cancel
                        // image and text. Sliding back under that distance restores the meter, so
                        // the user can change their mind before release.
                        if (y1 - y2 > 200) {
                            volumeImgLayout.setVisibility(View.GONE);
                            recordCancelImg.setVisibility(View.VISIBLE);
                            recordCancelTxt.setVisibility(View.VISIBLE);
                            volumeUpCancelTxt.setVisibility(View.GONE);
                        } else {
                            volumeImgLayout.setVisibility(View.VISIBLE);
                            recordCancelImg.setVisibility(View.GONE);
                            recordCancelTxt.setVisibility(View.GONE);
                            volumeUpCancelTxt.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    booleanValue = true;
                }
                return booleanValue;
            }
        });

        replyImagePreview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        rcAdapter = new RecyclerViewAdapter(activity, curImages);
        replyImagePreview.setAdapter(rcAdapter);

        rcAdapter.setIdeleteImage(new RecyclerViewAdapter.IdeleteImage() {
            @Override
            public void deleteImage() {
                if (curImages.isEmpty()) {
                    replyPhotoCount.setVisibility(View.GONE);
                } else {
                    replyPhotoCount.setVisibility(View.VISIBLE);
                    replyPhotoCount.setText("" + curImages.size());
                }
            }
        });

        // Only the target path is fixed here. The directory itself is wiped and recreated a few
        // lines below, and RecordTask recreates it again if it is gone.
        audioRecord = new MP3Recorder(new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/", "1.mp3"));

        mediaPlayer = new MediaPlayer();
        yuntingTemp = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp");
        // Deleting the whole directory at view creation removes any clip or compressed image left
        // from an earlier view, so getIsEmpty and getVoice start with no voice file.
        FileUtils.deleteDir(yuntingTemp);
        yuntingTemp.mkdirs();
    }

    /**
     * Runs on the main thread from the handler's 2568 case. It uploads every YFile in one request
     * and passes the result to publishToServer, so the reply is posted only after the upload
     * succeeds. With an empty list it returns without uploading or publishing.
     */
    public void sendFileToServer(String chargeType) {
        if (yFileList == null || yFileList.size() == 0)
            return;
        new MediaUploadApi().multiMediaUpload(activity, yFileList, new CallBack<MediaUploadBean>(activity) {

            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                publishToServer(result, chargeType);
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(activity, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * When result is null, which is the no-media case, empty strings are sent for the image list
     * and the voice URL.
     */
    public void publishToServer(MediaUploadBean result, String chargeType) {
        String imgList = "";
        String voice = "";
        if (result != null) {
            imgList = result.getImgList();
            voice = result.getVoiceUrl();
        }
        String money = String.valueOf(QAQuestionActivity.totalCharge);
        // Type "0" takes the expert id from the static field of QAQuestionActivity; any other type
        // takes the signed-in user's expert id.
        String expertId = String.valueOf(0).equals(getArguments().getString("type")) ? QAQuestionActivity.expertId : UserInfo.getExpertId();
        String questionId = getArguments().getString("questionId");
        String type = getArguments().getString("type");
        String userId = UserInfo.getUser().getId();
        //类型为1或3时，userId赋值expertId
        if (String.valueOf(1).equals(getArguments().getString("type")) ||
                String.valueOf(3).equals(getArguments().getString("type"))) {
            userId = expertId;
        }
        // Reads the text from the edit box and curRecordSecond as the voice length at the time of
        // this call, not at the time sendComment started.
        new QAApi().sendQuestionAnswer(activity, chargeType, money, replyEdittext.getText().toString(), expertId, imgList, questionId,
                type, userId, voice, "", String.valueOf(curRecordSecond), new CallBack<ReplyResultBean>(activity) {

                    @Override
                    public void onNull() {
                        super.onNull();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onResultError(ReplyResultBean result) {
                        // On an error result the composer is hidden rather than detached, so the
                        // fragment and what the user entered remain for another try.
                        super.onResultError(result);
                        DialogUtils.dismissDialog();
                        YToast.shortToast(activity, result.getDes());
                        getActivity().getSupportFragmentManager().beginTransaction().hide(ReplyFragment.this).commit();
                    }

                    @Override
                    public void onResultOk(ReplyResultBean result) {
                        super.onResultOk(result);
                        DialogUtils.dismissDialog();
                        // Type "0" gets no success toast here, but the QAEvent below is posted for
                        // every type.
                        if (!type.equals(String.valueOf(0))) {
                            YToast.shortToast(activity, result.getDes());
                        }
                        // The event carries the new id and the order number twice: once directly
                        // and once inside an order bean, together with the charge type passed down
                        // from sendComment.
                        QAEvent event = new QAEvent();
                        event.setType(type);
                        event.setQuestionId(result.getId());
                        event.setChargeType(chargeType);//收费方式
                        event.setOrderNo(result.getAlipayOrderNo());//订单号
                        AlipayOrderBean bean = new AlipayOrderBean();
                        bean.setAlipayOrderNo(result.getAlipayOrderNo());
                        bean.setId(result.getId());
                        event.setAlipayOrderBean(bean);//支付信息
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Hides all three panels first so that exactly one is visible afterwards: 0 shows emoji, 1
     * shows voice, 2 shows images. Any other index leaves all three hidden and the keyboard
     * untouched.
     */
    private void onCommentTabSelected(int index) {
        replyLayoutRecord.setVisibility(View.GONE);
        replyLayoutImage.setVisibility(View.GONE);
        emojiLayout.setVisibility(View.GONE);
        switch (index) {
            case 0:
                emojiLayout.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
            case 1:
                replyLayoutRecord.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
            case 2:
                replyLayoutImage.setVisibility(View.VISIBLE);
                InputMethodUtils.hide(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Sets all four record controls to gone, then shows the set for one state. 0 (idle) shows only
     * the record button. 1 (recording) adds the volume overlay. 2 (clip kept) shows the length
     * label and the delete button in place of the record button. Other values leave all four
     * hidden.
     */
    private void updateRecordUI(int type) {
        audioTxt.setVisibility(View.GONE);
        replyRecord.setVisibility(View.GONE);
        replyRecordDelete.setVisibility(View.GONE);
        recordVolumeLayout.setVisibility(View.GONE);
        switch (type) {
            case 0:
                replyRecord.setVisibility(View.VISIBLE);
                break;
            case 1:
                recordVolumeLayout.setVisibility(View.VISIBLE);
                replyRecord.setVisibility(View.VISIBLE);
                break;
            case 2:
                recordVolumeLayout.setVisibility(View.GONE);
                audioTxt.setVisibility(View.VISIBLE);
                replyRecord.setVisibility(View.GONE);
                replyRecordDelete.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    //重置声音状态，删除声音录制文件
    private void deleteAudioRecord() {
        // Leaves visibility alone, so callers follow it with updateRecordUI(0). It only pauses
        // mediaPlayer and sets mediaState to 0, so the next play goes through reset and loads the
        // new file.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        replyRecordCount.setVisibility(View.GONE);
        // Deletes the same fixed path the recorder writes to, which is the path getIsEmpty,
        // getVoice and sendComment test for.
        new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3").delete();
        replyRecord.setTag("0");
        replyRecord.setImageResource(R.drawable.reply_record_image);
        curRecordSecond = 0;
        mediaState = 0;
        replyRecordLength.setText("长按开始录音");
    }

    //录音线程，录音期间定时把音量发给handler显示
    class RecordTask implements Runnable {
        /**
         * Starts at 0, so the first reading, after 100 ms, is always sent. After that a reading
         * goes out only when more than 200 ms have passed since the last one sent, which with the
         * 100 ms sleep is about every third pass.
         */
        private long curTime=0;

        @Override
        public void run() {
            // The directory may have been deleted after initView, so it is recreated before the
            // recorder opens its file.
            if (!yuntingTemp.exists()) {
                yuntingTemp.mkdirs();
            }
            try {
                audioRecord.start();
                // The loop lasts as long as the recorder reports that it is recording, so stopping
                // it from the touch listener or from onDestroyView ends this thread.
                while (audioRecord.isRecording()) {
                    Thread.sleep(100);
                    // 10·log10(v·v) equals 20·log10(v): a reading of 1000 gives 60, which the
                    // handler shows as amp2. A reading of 0 gives log10(0) = -Infinity; the int
                    // cast turns that into Integer.MIN_VALUE, which the handler shows as amp1.
                    int volume = (int) (10 * Math.log10(audioRecord.getRealVolume() * audioRecord.getRealVolume()));
                    YLog.i("volume:" + volume);
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - curTime > 200) {
                        curTime = nowTime;
                        Message message = new Message();
                        message.what = 10001;
                        message.arg1 = volume;
                        handler.sendMessage(message);
                    }

                }
            } catch (IOException e) {
                // Errors only print a trace; nothing is reported to the main thread.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built without a Looper argument, so it is tied to the thread that constructs the fragment.
     * RecordTask and processImages post to it so that their results touch views on that thread. It
     * does nothing while activity is null.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity != null) {
                switch (msg.what) {
                    // The code that processImages sends once the files are ready; obj carries the
                    // charge type.
                    case 2568:
                        //发布数据到服务器
                        sendFileToServer(msg.obj.toString());
                        break;
                    case 10001:
                        //发送分贝显示
                        if (msg.arg1 <= 50) {
                            recordVolumeImg.setImageResource(R.drawable.amp1);
                        } else if (msg.arg1 <= 60) {
                            recordVolumeImg.setImageResource(R.drawable.amp2);
                        } else if (msg.arg1 <= 70) {
                            recordVolumeImg.setImageResource(R.drawable.amp3);
                        } else if (msg.arg1 <= 80) {
                            recordVolumeImg.setImageResource(R.drawable.amp4);
                        } else if (msg.arg1 <= 90) {
                            recordVolumeImg.setImageResource(R.drawable.amp5);
                        } else if (msg.arg1 <= 100) {
                            recordVolumeImg.setImageResource(R.drawable.amp6);
                        } else {
                            recordVolumeImg.setImageResource(R.drawable.amp7);
                        }
                        break;
                    //录音太短
                    case 0:
                        if (curRecordSecond < 2) {
                            //如果录音不成功
                            if (recordCancel) {
                                deleteAudioRecord();
                                YToast.shortToast(activity, "录音时间过短，请重新录制");
                                updateRecordUI(0);
                            }
                        }
                        recordCancel = false;
                        break;
                }
            }
            return true;
        }
    });

    /**
     * 将本地获取的图片文件和录音文件保存转换为YFile,方便传到服务器
     *
     * @param voiceFile
     */
    public void processImages(final File voiceFile, final String chargeType) {
        // Compressing and saving run off the main thread, and the results reach the main thread
        // only through message 2568. Example: with three images where saving the second returns
        // null, the list holds 0_temp.jpg, then 2_temp.jpg, then the voice file if it exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                yFileList.clear();
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bitmap = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    File imageFile = BitmapUtil.saveBitmap2File(bitmap, yuntingTemp.getAbsolutePath(), i + "_temp.jpg");
                    if (imageFile != null) {
                        // Images are added under the key "imageSrc" and the clip under "voiceSrc".
                        YFile yFile = new YFile("imageSrc", imageFile.getName(), imageFile);
                        yFileList.add(yFile);
                    }
                }
                //将录音的文件添加进文件集合中去
                if (voiceFile.exists()) {
                    YFile yFile = new YFile("voiceSrc", voiceFile.getName(), voiceFile);
                    yFileList.add(yFile);
                }
                //通知主线程上传文件
                Message msg = new Message();
                msg.what = 2568;
                msg.obj = chargeType;
                handler.sendMessage(msg);
            }
        }).start();
    }

    public String getInputString() {
        return replyEdittext.getText().toString();
    }

    public String getVoice() {
        // Returns the clip's path only while the file exists, otherwise an empty string, so
        // callers can test for emptiness instead of checking the file.
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3").exists() ? Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3" : "";
    }

    public String getVoiceDuration() {
        // Returns the text of audioTxt, such as 12" as written by runnable, or an empty string
        // when no clip file exists.
        return new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3").exists() ? audioTxt.getText().toString() : "";
    }

    public List<ImgListBean> getImageList() {
        List<ImgListBean> imgList = new ArrayList<>();
        for (int i = 0; i < curImages.size(); i++) {
            ImgListBean bean = new ImgListBean("file://" + curImages.get(i).getPath(),
                    String.valueOf(i));
            YLog.i(bean.getUrl());
            imgList.add(bean);
        }
        return imgList;
    }

    @Override
    public void onClick(View v) {
        if (v == replyChooseImage) {
            onCommentTabSelected(2);
        } else if (v == replyChooseRecord) {
            onCommentTabSelected(1);
        } else if (v == replyEmojiImage) {
            onCommentTabSelected(0);
        } else if (v == audioTxt) {
            // Playback depends on both states. Tag "1" with mediaState 2 resumes a paused clip;
            // tag "1" with mediaState 0 loads the file and plays it from the start; tag "2"
            // pauses. Each start first stops the other voice player.
            if (replyRecord.getTag().equals("1")) {
                if (mediaState == 2) {
                    mediaPlayer.start();
                    PlayerService.getInstance().stopVoice();
                    replyRecord.setTag("2");
                } else if (mediaState == 0) {
                    try {
                        PlayerService.getInstance().stopVoice();
                        // Calling reset before setDataSource lets the same player load the file
                        // again after an earlier play or after a deleted clip.
                        mediaPlayer.reset();
                        //播放录音文件
                        mediaPlayer.setDataSource(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3");
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaState = 1;
                        replyRecord.setTag("2");
                        // When the clip finishes, the state returns to 0 and the tag to "1", so
                        // the next tap goes through reset and plays from the start.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mediaState = 0;
                                replyRecord.setTag("1");
                            }
                        });
                    } catch (Exception e) {
                        // If loading fails, the trace is printed and the tag and mediaState keep
                        // their previous values.
                        e.printStackTrace();
                    }
                }
            } else if (replyRecord.getTag().equals("2")) {
                mediaPlayer.pause();
                mediaState = 2;
                replyRecord.setTag("1");
            }
        } else if (v == replyImageGallery) {
            if (curImages.size() == 3) {
                Toast.makeText(activity, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
            } else {
                // The gallery is asked only for the remaining slots: with one image already chosen
                // it may return up to 2.
                ImageSelectUtil.openGallery(activity, 3 - curImages.size(), new ImageSelectCallBack() {
                    @Override
                    public void onResultOK(ArrayList<AlbumFile> result) {
                        curImages.addAll(result);
                        rcAdapter.notifyDataSetChanged();
                        replyPhotoCount.setVisibility(View.VISIBLE);
                        replyPhotoCount.setText("" + curImages.size());
                    }
                });
            }
        } else if (v == replyImageCamera) {
            // The camera adds one image per shot, so the cap of three is checked before opening
            // it.
            if (curImages.size() == 3) {
                Toast.makeText(activity, "最多只能选择3张图片", Toast.LENGTH_SHORT).show();
            } else {
                ImageSelectUtil.openCamera(activity, new CameraCallBack() {
                    @Override
                    public void onCameraOK(String path) {
                        AlbumFile tempImage = new AlbumFile();
                        tempImage.setPath(path);
                        curImages.add(tempImage);
                        rcAdapter.notifyDataSetChanged();
                        replyPhotoCount.setVisibility(View.VISIBLE);
                        replyPhotoCount.setText("" + curImages.size());
                    }
                });
            }
        } else if (v == replyRecordDelete) {
            deleteAudioRecord();
            updateRecordUI(0);
        } else if (v == replyPublish) {
            // With confirmSend set, the reply is submitted here with an empty charge type.
            // Otherwise the composer only pauses playback, reports through ReplyHideEvent whether
            // it holds content, and hides itself, keeping what the user entered.
            if (confirmSend) {
                sendComment("");
            } else {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaState = 2;
                    replyRecord.setTag("1");
                    mediaPlayer.pause();
                }
                InputMethodUtils.hide(activity);
                ReplyHideEvent event = new ReplyHideEvent();
                event.setContentEmpty(getIsEmpty());
                EventBus.getDefault().post(event);
                //隐去回复界面
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
            }
        } else if (v == cancelLayout) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaState = 2;
                replyRecord.setTag("1");
                mediaPlayer.pause();
            }
            // Type "0" hides the fragment and keeps its state. Other types detach it, which
            // destroys its view, so onDestroyView runs and deletes the temp files.
            if (getArguments().getString("type").equals(String.valueOf(0))) {
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).commit();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction().detach(this).commit();
            }
            // Hiding the keyboard is delayed by 500 ms through handler, so it runs after the hide
            // or detach transaction has been committed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodUtils.hide(activity);
                }
            }, 500);
        }
    }

    public boolean getIsEmpty() {
        // Counts as empty when the views are already unbound, or when the trimmed text is empty,
        // no image is chosen and no clip file exists. Text of only spaces together with a kept
        // clip is not empty.
        return replyEdittext == null || curImages == null || (TextUtils.isEmpty(replyEdittext.getText().toString().trim()) && curImages.size() == 0 &&
                !new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3").exists());
    }

    public void sendComment(String chargeType) {
        if (replyEdittext != null) {
            if (getIsEmpty()) {
                Toast.makeText(activity, "内容不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (!bSendToServer) {
                    File voiceFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp/" + 1 + ".mp3");
                    // Media takes the long path: compress, then upload, then publish. Text-only
                    // replies go straight to publishToServer with a null result. Both paths open
                    // the wait dialog that the callbacks later dismiss.
                    if (curImages.size() > 0 || voiceFile.exists()) {
                        DialogUtils.showWaitDialog(activity, "加载中..");
                        processImages(voiceFile, chargeType);
                    } else {
                        DialogUtils.showWaitDialog(activity, "加载中..");
                        publishToServer(null, chargeType);
                    }
                    // The tracker call runs as soon as sending starts, before the server has
                    // answered.
                    UploadUserAction.appTracker(ReplyFragment.this,replyEdittext.getText().toString(), TrackerPath.PAGE_NAME, TrackerPath.LEVEL_NAME, "-", "-", "提问");
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Unbinding first nulls the view fields, so any later getIsEmpty call reports empty. After
        // that the player is released, the recorder stopped, the temp directory deleted together
        // with the clip and the compressed images, and the app's player resumed if a recording had
        // paused it.
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        //关闭录音机
        if (audioRecord != null) {
            audioRecord.stop();
        }
        FileUtils.deleteDir(yuntingTemp);
        if (bPauseByRecord) {
            MyPlayer.getInstance(activity).play();
        }
    }

    //录音计时，每秒执行一次
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //录音未停止时，curRecordSecond增一并在1s后再次通过handler对象post此runnable
                if (isRecording) {
                    curRecordSecond++;
                    //只录音90秒，大于90秒停止录音
                    if (curRecordSecond < 90) {
                        audioTxt.setText(curRecordSecond + "\"");
                        handler.postDelayed(this, 1000);
                    } else {
                        // The first count happens at the press, so 90 is reached after about 89
                        // seconds. At that point the counter stops reposting, and the UI switches
                        // to the clip-kept state with the label fixed at 90".
                        audioTxt.setText("90\"");
                        isRecording = false;
                        updateRecordUI(2);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
