/*
 * Screen for creating a vote with a title, two to four option rows, up to three images and, unless
 * opened for a live video, a validity period. The option rows are inflated into llVoteOptions and
 * counted in count. sortVoteName rebuilds the option hints and voteOptNames from those views.
 * checkOption updates the clear and delete icons and the add button. When there are no images,
 * publishing sends the text straight away. Otherwise images are compressed on a worker thread, the
 * handler is signalled, the files are uploaded, and then createVote is called with the returned
 * image list. finish deletes the temporary image directory.
 */
package com.dravovel.xlyt.module.play.topic;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.topic.TopicApi;
import com.dravovel.xlyt.Api.topic.bean.SendVoteBean;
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

/**
 * 新建投票
 */
public class CreateVoteActivity extends AppActivity implements View.OnClickListener {

    //最多选择3张图片
    private static final int MAX_NUM = 3;

    private EditText etVoteTitle;
    private TextView tvVoteRemains;
    private AtMostGridView gridView;

    private LinearLayout llVoteOptions;
    private RelativeLayout rlAddVote;   //新增投票选项按钮布局
    private LinearLayout llAddVote;    //新增投票选项按钮
    private TextView tvMostOption;     //选项已达上限提示

    private PhotoAdapter photoAdapter;

    /**
     * Number of option rows now in llVoteOptions. addVoteOption increments it and the delete icon
     * decrements it, which keeps it between 2 and 4.
     */
    private int count;  //投票选项计数

    /**
     * The same list instance is given to PhotoAdapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<AlbumFile> curImages = new ArrayList<>();  //选中的图片
    /**
     * Trimmed, non-empty option texts in row order, rebuilt from scratch on each sortVoteName
     * call.
     */
    private List<String> voteOptNames = new ArrayList<>();  //选项名称列表
    private String programId;
    private String liveVideoId;
    private String channelId;
    private String columnId;

    /**
     * Temporary directory for compressed JPEGs; finish deletes it.
     */
    private final String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/yuntingtemp";
    /**
     * Written by the compression thread and read by uploadImages once the handler runs.
     */
    private List<YFile> fileList = new ArrayList<>();
    private LinearLayout periodsLayout;
    private EditText periodEdt;
    /**
     * Set by the period watcher; while true, publishVote returns without sending anything.
     */
    private boolean periodsOutOfRange = false;


    /**
     * The four ids come from intent extras. Any of them can be null, and each is passed as-is to
     * createVote.
     */
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_create_vote);
        programId = getIntent().getStringExtra("programId");
        channelId = getIntent().getStringExtra("channelId");
        columnId = getIntent().getStringExtra("columnId");
        liveVideoId = getIntent().getStringExtra("liveVideoId");
    }

    @Override
    protected void InitView() {
        initHeader("创建投票");
        rightTxt.setVisibility(View.VISIBLE);
        rightTxt.setText("发布");
        titleLine.setVisibility(View.GONE);
        etVoteTitle = (EditText) findViewById(R.id.et_vote_title);
        tvVoteRemains = (TextView) findViewById(R.id.tv_vote_remains);
        gridView = (AtMostGridView) findViewById(R.id.grid_view);
        llVoteOptions = (LinearLayout) findViewById(R.id.ll_vote_options);
        rlAddVote = (RelativeLayout) findViewById(R.id.rl_add_vote);
        llAddVote = (LinearLayout) findViewById(R.id.ll_add_vote);
        tvMostOption = (TextView) findViewById(R.id.tv_most_option);

        //投票有效期
        periodsLayout = findViewById(R.id.periods_layout);
        // For a live video the period section is hidden, but periodEdt is still read and sent on
        // publish.
        if (!TextUtils.isEmpty(liveVideoId)) {
            periodsLayout.setVisibility(View.GONE);
        }
        periodEdt = findViewById(R.id.periods_edt);
        periodEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // Values above 360 only mark the period red and block publishing; text that
                    // parseDouble cannot parse, such as a lone ".", is treated the same way.
                    double period;
                    try {
                        period = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        period = Double.MAX_VALUE;
                    }
                    if (period > 360) {
                        periodsOutOfRange = true;
                        periodEdt.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        periodsOutOfRange = false;
                        periodEdt.setTextColor(getResources().getColor(R.color.font_brown));
                    }
                } else {
                    periodsOutOfRange = false;
                    periodEdt.setTextColor(getResources().getColor(R.color.font_brown));
                }
            }
        });
        // Puts the cursor after the first character. This assumes the layout gives the field at
        // least one character of initial text, because setSelection throws past the text length.
        periodEdt.setSelection(1);
        // A vote starts with two option rows. With count at 2, checkOption then hides both delete
        // icons.
        addVoteOption();
        addVoteOption();
        checkOption(llVoteOptions);

        backImg.setOnClickListener(this);
        rightTxt.setOnClickListener(this);
        rlAddVote.setOnClickListener(this);

        photoAdapter = new PhotoAdapter(this, curImages, MAX_NUM);
        gridView.setAdapter(photoAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on the cell just past the last image (position == curImages.size())
                // opens the picker; taps on image cells are ignored here.
                if (position == curImages.size()) {
                    DialogShow.showSelectPhotoDialog(CreateVoteActivity.this, new DialogShow.ISelectPhotoCallback() {
                        @Override
                        public void clickGallery() {
                            // The gallery is limited to the free slots. For example, with one
                            // image already chosen, 3 - 1 = 2 more can be picked.
                            ImageSelectUtil.openGallery(CreateVoteActivity.this, MAX_NUM - curImages.size(), new ImageSelectCallBack() {
                                @Override
                                public void onResultOK(ArrayList<AlbumFile> result) {
                                    curImages.addAll(result);
                                    photoAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        public void clickCamera() {
                            ImageSelectUtil.openCamera(CreateVoteActivity.this, new CameraCallBack() {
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

        // Limits the title to 150 characters and shows the remaining count in tvVoteRemains.
        StringUtils.showRemainsLength(etVoteTitle, tvVoteRemains, 150, 1);

        Util.handleScroll(etVoteTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_vote:  //新增投票选项布局
                // Caps the options at 4. At 4, checkOption also swaps the add button for the limit
                // notice.
                if (count < 4) {
                    addVoteOption();
                    checkOption(llVoteOptions);
                }
                break;
            case R.id.back_img:
                showExitDialog();
                break;
            case R.id.right_txt:    //发布
                publishVote();
                break;
        }
    }

    /**
     * 发布投票
     */
    public void publishVote() {
        // The names are rebuilt first so the size check sees the current text. Any two filled rows
        // pass: rows one and three filled with row two empty still gives a size of 2.
        sortVoteName();
        if (TextUtils.isEmpty(etVoteTitle.getText().toString().trim())) {
            YToast.shortToast(this, "投票主题不能为空");
        } else if (voteOptNames.size() < 2) {
            YToast.shortToast(this, "选项一和选项二内容不能为空");
        } else if (periodsOutOfRange) {
            // Returns silently. The red period text set by the watcher is the only feedback.
            return;
        } else {
            // The wait dialog stays up until an upload callback dismisses it.
            DialogUtils.showWaitDialog(this, "加载中...");
            if (curImages.size() == 0) {
                uploadText("");
            } else {
                compressImages();
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImages() {
        // Cleared so that publishing again after a failure does not add the earlier files a second
        // time.
        fileList.clear();

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < curImages.size(); i++) {
                    Bitmap bm = BitmapUtil.compressBitmap(curImages.get(i).getPath());
                    // Files are named by index (0_temp.jpg, 1_temp.jpg, ...) and overwritten on
                    // the next attempt. A file that fails to save is skipped, so fileList can be
                    // shorter than curImages.
                    File file = BitmapUtil.saveBitmap2File(bm, filePath, i + "_temp.jpg");
                    if (file != null) {
                        YFile yFile = new YFile("imageSrc", file.getName(), file);
                        fileList.add(yFile);
                    }
                }
                // The upload has to start on the main thread. The handler was created during
                // activity construction, so it is bound to that thread's looper.
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * The message content is ignored; any message starts the upload.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            uploadImages();
            return false;
        }
    });

    /**
     * 上传图片
     */
    private void uploadImages() {
        // fileList is cleared before each compression, so a retry uploads only the current files.
        new MediaUploadApi().multiMediaUpload(this, fileList, new CallBack<MediaUploadBean>(this) {
            @Override
            public void onResultOk(MediaUploadBean result) {
                super.onResultOk(result);
                // The image list string returned by the upload goes straight into the vote request
                // as its image argument.
                uploadText(result.getImgList());
            }

            @Override
            public void onNull() {
                super.onNull();
                YToast.shortToast(CreateVoteActivity.this, "发布失败，请重试!");
                DialogUtils.dismissDialog();
            }
        });
    }

    /**
     * 发布文本
     */
    private void uploadText(String image) {
        // Options are joined by Util.list2String. The title is sent untrimmed even though
        // validation checks the trimmed text. The period text is sent exactly as typed.
        new TopicApi().createVote(this, UserInfo.getUser().getAnchorpersonId(), UserInfo.getUser().getNickName(), channelId, columnId, image, Util.list2String(voteOptNames), programId, liveVideoId, "", etVoteTitle.getText().toString(), "0", periodEdt.getText().toString(), new CallBack<SendVoteBean>(this) {
            @Override
            public void onResultOk(SendVoteBean result) {
                super.onResultOk(result);

                // Type 0 marks a successful publish for EventBus subscribers. finish then also
                // clears the temporary images.
                TopicPublishEvent event = new TopicPublishEvent();
                event.setType(0);
                EventBus.getDefault().post(event);
                YToast.shortToast(CreateVoteActivity.this, "投票发布成功");
                DialogUtils.dismissDialog();
                CreateVoteActivity.this.finish();
            }

            @Override
            public void onNull() {
                super.onNull();
                // Type 1 is posted for an empty result, and fileList is cleared so a retry starts
                // fresh.
                TopicPublishEvent event = new TopicPublishEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
                fileList.clear();
                DialogUtils.dismissDialog();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                YToast.shortToast(CreateVoteActivity.this, "投票发布失败");
            }

            @Override
            public void onResultError(SendVoteBean result) {
                super.onResultError(result);
                // Shows the server's description of the error.
                YToast.shortToast(CreateVoteActivity.this, result.getDes());
            }
        });
    }

    /**
     * 退出确认弹窗
     */
    private void showExitDialog() {
        // Rebuilds the names so the exit check reflects any text typed since the last change.
        sortVoteName();
        // Closes without asking only when nothing was entered. The title check is untrimmed, so a
        // title made only of spaces still triggers the dialog.
        if (voteOptNames.size() == 0 && TextUtils.isEmpty(etVoteTitle.getText().toString()) && curImages.size() == 0) {
            finish();
        } else {
            DialogShow.dialogShow(this, getString(R.string.confirm_exit_edit), null, getString(R.string.confirm_exit_edit_btn), getString(R.string.confirm_cancel_btn), new DialogShow.ICallBack() {
                @Override
                public void onOkClick() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 添加一个投票选项
     */
    private void addVoteOption() {
        // Each option row is inflated from vote_item. sortVoteName depends on that layout's view
        // structure.
        View optionItem = View.inflate(this, R.layout.vote_item, null);
        EditText editText = (EditText) optionItem.findViewById(R.id.et_vote_option_title);
        // The 32-character limit matches the hint text set in sortVoteName.
        StringUtils.limitEditLength(this, editText, 32, "");
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit rechecks all rows, so the clear icon appears or hides as the text
                // becomes non-empty or empty.
                checkOption(llVoteOptions);
            }
        });
        llVoteOptions.addView(optionItem);
        count++;
        // Runs after addView so the new row gets its numbered hint.
        sortVoteName();
    }

    /**
     * 设置投票选项提示并收集选项名称
     */
    private void sortVoteName() {
        voteOptNames.clear();

        for (int i = 0; i < llVoteOptions.getChildCount(); i++) {
            // Depends on vote_item's structure: root LinearLayout, first child RelativeLayout, and
            // the EditText as that child's third view. Changing the layout breaks these casts.
            EditText editText = (EditText) ((RelativeLayout) ((LinearLayout) llVoteOptions.getChildAt(i)).getChildAt(0)).getChildAt(2);
            // Hints follow the current position, so deleting row two moves the later rows down one
            // number.
            switch (i) {
                case 0:
                    editText.setHint("选项一 （最多32个字符）");
                    break;
                case 1:
                    editText.setHint("选项二 （最多32个字符）");
                    break;
                case 2:
                    editText.setHint("选项三 （最多32个字符）");
                    break;
                case 3:
                    editText.setHint("选项四 （最多32个字符）");
                    break;
            }
            if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                voteOptNames.add(editText.getText().toString().trim());
            }
        }
    }

    /**
     * 遍历判断投票选项
     */
    private void checkOption(ViewGroup v) {
        // Walks the tree recursively so every EditText is reached. EditText is not a ViewGroup, so
        // the else branch handles only leaf views.
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof ViewGroup) {
                checkOption((ViewGroup) v.getChildAt(i));
            } else if (v.getChildAt(i) instanceof EditText) {
                // The grandparent is the whole option row; the delete listener captures it for
                // removal.
                final LinearLayout llOpt = (LinearLayout) v.getChildAt(i).getParent().getParent();
                RelativeLayout rlOpt = (RelativeLayout) v.getChildAt(i).getParent();
                ImageView ivClean = (ImageView) rlOpt.findViewById(R.id.iv_clean);
                ImageView ivDelete = (ImageView) rlOpt.findViewById(R.id.iv_delete_option);
                final EditText editText = (EditText) rlOpt.findViewById(R.id.et_vote_option_title);
                //清除按钮
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    ivClean.setVisibility(View.VISIBLE);
                    ivClean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editText.setText("");
                        }
                    });
                } else {
                    ivClean.setVisibility(View.GONE);
                }
                //删除图标
                if (count > 2) {
                    ivDelete.setVisibility(View.VISIBLE);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // count is decremented before checkOption runs, so going from 3 rows
                            // to 2 hides every delete icon.
                            llVoteOptions.removeView(llOpt);
                            count--;
                            sortVoteName();
                            checkOption(llVoteOptions);
                        }
                    });
                    // At 4 rows the limit notice replaces the add button; at 3 the add button
                    // shows again. At 2 rows neither view is changed here.
                    if (count == 4) {
                        tvMostOption.setVisibility(View.VISIBLE);
                        llAddVote.setVisibility(View.GONE);
                    } else {
                        llAddVote.setVisibility(View.VISIBLE);
                        tvMostOption.setVisibility(View.GONE);
                    }
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        File yuntingTemp = new File(filePath);
        Util.deleteDir(yuntingTemp);
        InputMethodUtils.hide(this);
    }

    /**
     * 重写返回键返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back presses go through the same exit confirmation as the back image. Returning true
        // consumes the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            showExitDialog();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
