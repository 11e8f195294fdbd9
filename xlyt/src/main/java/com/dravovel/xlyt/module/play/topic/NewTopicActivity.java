/*
 * Collects a topic title, body, optional period count and up to three photos, then publishes them
 * as a new topic. Publishing is a chain: publishTopic shows a wait dialog; with photos,
 * compressImages writes compressed copies on a worker thread and signals the handler, uploadImages
 * sends them, and uploadText creates the topic with the returned image list; without photos it
 * goes straight to uploadText. curImages feeds the photo grid and compression, fileList carries
 * the compressed files to the upload, and periodsOutOfRange gates publishing. Every end of the
 * chain dismisses the wait dialog.
 */
package com.dravovel.xlyt.module.play.topic;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.topic.TopicApi;
import com.dravovel.xlyt.Api.topic.bean.SendTopicBean;
import com.dravovel.xlyt.Api.upload.MediaUploadApi;
import com.dravovel.xlyt.Api.upload.MediaUploadBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.brokenews.PhotoAdapter;
import com.dravovel.xlyt.components.imageselect.CameraCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectCallBack;
import com.dravovel.xlyt.components.imageselect.ImageSelectUtil;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.TopicPublishEvent;
import com.dravovel.xlyt.util.BitmapUtil;
import com.dravovel.xlyt.util.DialogUtils;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.DialogShow;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewTopicActivity extends AppActivity implements View.OnClickListener{

    EditText new_topic_tittle, new_topic_content;
    TextView new_topic_tittleremain, new_topic_remains;


    private static final int MAX_NUM = 3;
    private AtMostGridView gridView;
    private List<AlbumFile> curImages = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    /**
     * Scratch directory on external storage for the compressed copies; finish deletes it, so the
     * files live only as long as this screen.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    private List<YFile> fileList = new ArrayList<>();
    private String programId;
    private String channelId;
    private String columnId;
    private String liveVideoId;

    private EditText periodsEdt;
    private LinearLayout periodsLayout;
    private boolean periodsOutOfRange = false;

    /**
     * Built during activity construction, so the Handler binds to the main thread's looper; the
     * worker thread in compressImages posts message 0 here so the upload starts back on the main
     * thread after all files are written.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    @Override
    protected void LoadFram() {
        setContentView(R.layout.new_topic_activity);

        new_topic_tittleremain = (TextView) findViewById(R.id.new_topic_tittleremain);
        new_topic_remains = (TextView) findViewById(R.id.new_topic_remains);
        new_topic_tittle = (EditText) findViewById(R.id.new_topic_tittle);
        periodsLayout = (LinearLayout) findViewById(R.id.periods_layout);
        periodsEdt = (EditText) findViewById(R.id.periods_edt);
        periodsEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Values above 360 are flagged red and block publishing. Input that Double cannot
                // parse, such as "." alone, is not flagged.
                if (!TextUtils.isEmpty(s) && parsePeriods(s.toString()) > 360) {
                    periodsEdt.setTextColor(getResources().getColor(R.color.red));
                    periodsOutOfRange = true;
                } else {
                    periodsEdt.setTextColor(getResources().getColor(R.color.font_brown));
                    periodsOutOfRange = false;
                }
            }
        });

        StringUtils.showRemainsLength(new_topic_tittle, new_topic_tittleremain, 12, 1);

        new_topic_content = (EditText) findViewById(R.id.new_topic_content);
        StringUtils.showRemainsLength(new_topic_content, new_topic_remains, 500, 1);

        programId = getIntent().getStringExtra("programId");
        channelId = getIntent().getStringExtra("channelId");  //频道id
        columnId = getIntent().getStringExtra("columnId");    //栏目id
        liveVideoId = getIntent().getStringExtra("liveVideoId"); //直播id

        // A live-video topic hides the period field, but uploadText still sends whatever text the
        // field holds.
        if (!TextUtils.isEmpty(liveVideoId)) {
            periodsLayout.setVisibility(View.GONE);
        }

        gridView = (AtMostGridView) findViewById(R.id.grid_view);

        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);

        gridView.setAdapter(photoAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the slot just past the last image opens the picker; taps on image
                // cells do nothing here.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(NewTopicActivity.this, new DialogShow.ISelectPhotoCallback() {
                        @Override
                        public void clickGallery() {
                            // The gallery limit is what remains of MAX_NUM, e.g. with one image
                            // already chosen the gallery allows up to 2 more.
                            ImageSelectUtil.openGallery(NewTopicActivity.this, MAX_NUM - curImages.size(), new ImageSelectCallBack() {
                                @Override
                                public void onResultOK(ArrayList<AlbumFile> result) {
                                    curImages.addAll(result);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void clickCamera() {
                            ImageSelectUtil.openCamera(NewTopicActivity.this, new CameraCallBack() {
                                @Override
                                public void onCameraOK(String path) {
                                    AlbumFile tempImage = new AlbumFile();
                                    tempImage.setPath(path);
                                    curImages.add(tempImage);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void InitView() {
        initHeader("发表话题");
        // The right header text acts as the publish button and routes to onClick through this
        // listener.
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("发布");
        rightTxt.setOnClickListener(this);
        titleLine.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                if (TextUtils.isEmpty(new_topic_tittle.getText().toString().trim())) {
                    Toast.makeText(this, "话题不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(new_topic_content.getText().toString().trim())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // An out-of-range period count blocks publishing with no toast; the red text
                    // set by the watcher is the only cue.
                    if (!periodsOutOfRange) {
                        publishTopic();
                    }
                }
                break;
        }
    }


    /**
     * Clears fileList first so only this run's files are uploaded.
     */
    private void compressImages() {
        fileList.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each image is compressed and saved as its index plus "_temp.jpg", e.g.
                // 0_temp.jpg and 1_temp.jpg, so a retry overwrites the same names.
                for (int i = 0; i < curImages.size(); i++) {
                    //压缩图片
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "_temp.jpg");
                    // An image whose save returns null is skipped, so fileList can hold fewer
                    // entries than curImages.
                    if (file != null) {
                        // Each file is attached under the form field name "imageSrc".
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);

                    }
                }


                // Sent after the loop, so uploadImages starts only once every image has been
                // processed.
                handler.sendEmptyMessage(0);

            }
        }).start();
    }


    /**
     * Each call sends every entry in fileList. compressImages clears it before each publish, so a
     * retry sends only the current entries.
     */
    private void uploadImages() {

        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                // The image list string the server returns is passed on as the image argument of
                // createTopic.
                super.onResultOk(result);

                //上传文本
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                // Upload failure stops the chain here; the dialog is dismissed and the screen
                // stays open so the user can publish again.
                YToast.shortToast(NewTopicActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Receives "" when there are no photos, or the server's image list after an upload.
     */
    private void uploadText(String image) {
        String s1;
        // The fallback label is sent only when the title field has no characters at all.
        if (new_topic_tittle.getText().length() > 0) {
            s1 = new_topic_tittle.getText().toString();
        } else {
            s1 = "主播话题";
        }
        // The period count is sent as the raw field text, not the parsed value, so it may be
        // empty.
        new TopicApi().createTopic(this, UserInfo.getUser().getAnchorpersonId(), UserInfo.getUser().getNickName(),
                channelId, columnId, new_topic_content.getText().toString(), "", image, programId, liveVideoId,
                s1, "0", periodsEdt.getText().toString(), new CallBack<SendTopicBean>(this) {
                    @Override
                    public void onResultOk(SendTopicBean result) {
                        super.onResultOk(result);
                        // Type 0 marks a successful publish for EventBus subscribers; onNull posts
                        // type 1.
                        TopicPublishEvent event = new TopicPublishEvent();
                        event.setType(0);
                        EventBus.getDefault().post(event);
                        Toast.makeText(NewTopicActivity.this, "话题发布成功！", Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                        // Our finish override also deletes the scratch directory and hides the
                        // keyboard.
                        finish();
                    }

                    @Override
                    public void onResultError(SendTopicBean result) {
                        super.onResultError(result);
                        // Shows the server's description of the error; the dialog is dismissed and
                        // the screen stays open.
                        Toast.makeText(NewTopicActivity.this, result.getDes(), Toast.LENGTH_SHORT).show();
                        DialogUtils.dismissDialog();
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        TopicPublishEvent event = new TopicPublishEvent();
                        event.setType(1);
                        EventBus.getDefault().post(event);

                        // Cleared so a later publish starts without these entries.
                        fileList.clear();
                        DialogUtils.dismissDialog();
                    }
                });
    }

    /**
     * Returns 0 when Double cannot parse the text, e.g. "1e" gives 0, so the caller's over-360
     * check does not trigger.
     */
    private static double parsePeriods(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void publishTopic() {
        // Shown before either path; each success, error or null callback later dismisses it.
        DialogUtils.showWaitDialog(this, "正在发布...");
        if (curImages.size() == 0) {
            uploadText("");
        } else {
            compressImages();

        }
    }


    @Override
    public void finish() {
        // The scratch directory is deleted after super.finish returns, on the same thread.
        super.finish();
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }
}
