/*
 * Shared keys and default values for the video recording, editing, music and picture-selection
 * screens. String constants name extras passed between screens, such as paths, durations,
 * resolution and background music. Int constants are request codes and the record-type values
 * stored under VIDEO_RECORD_TYPE. The non-final static fields hold duration and text limits that
 * any class in the process can change at run time.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo;

import com.calratra.radiopeanut.util.FileUtil;

import java.io.File;

public class TCConstants {

    /** IS_CHOOSE_VIDEO : 是否选择视频*/
    public static final String IS_CHOOSE_VIDEO = "is_choose_video";

    /** IS_RECORD : 是否显示录视频的 Tab*/
    public static final String IS_RECORD = "is_record";


    /** INTENT_KEY_MULTI_CHOOSE : 是否视频多选*/
    public static final String INTENT_KEY_MULTI_CHOOSE = "multi_video";

    /** INTENT_KEY_MULTI_PIC_LIST : 选择图片或者视频之后，返回的图片或者视频路径*/
    public static final String INTENT_KEY_MULTI_PIC_LIST = "pic_list";


    /** REQUEST_CODE_PASTER : 水印贴图请求的 REQUEST_CODE*/
    public static final int REQUEST_CODE_PASTER = 1;

    /** REQUEST_CODE_WORD : 字幕请求的 REQUEST_CODE*/
    public static final int REQUEST_CODE_WORD = 2;


    /**
     * 发布视频类型：录制+编辑
     */
    public static final int VIDEO_RECORD_TYPE_PUBLISH      = 1;
    /**
     * 播放本地视频
     */
    public static final int VIDEO_RECORD_TYPE_PLAY         = 2;
    /**
     * 录制视频
     */
    public static final int VIDEO_RECORD_TYPE_UGC_RECORD   = 3;
    /**
     * 编辑视频
     */
    public static final int VIDEO_RECORD_TYPE_EDIT         = 4;
    /**
     * 跟拍
     */
    public static final int VIDEO_RECORD_TYPE_FOLLOW_SHOT  = 5;
    /**
     * 视频录制类型
     */
    public static final String VIDEO_RECORD_TYPE           = "type";
    /**
     * 视频录制结果
     */
    public static final String VIDEO_RECORD_RESULT         = "result";
    /**
     * 视频录制时长
     */
    public static final String VIDEO_RECORD_DURATION       = "duration";
    /**
     * 视频录制分辨率
     */
    public static final String VIDEO_RECORD_RESOLUTION     = "resolution";
    /**
     * 视频录制码率
     */
    public static final String RECORD_CONFIG_BITE_RATE     = "record_config_bite_rate";
    /**
     * 视频录制采样率
     */
    public static final String VIDEO_RECORD_AUDIO_SAMPLE_RATE_TYPE     = "audio_sample_rate";
    /**
     * 视频录制帧率
     */
    public static final String RECORD_CONFIG_FPS     = "record_config_fps";
    /**
     * 视频文件路径
     */
    public static final String VIDEO_RECORD_VIDEPATH       = "path";
    /**
     * 视频文件封面路径
     */
    public static final String VIDEO_RECORD_COVERPATH      = "coverpath";
    /**
     * 视频旋转角度
     */
    public static final String VIDEO_RECORD_ROTATION       = "rotation";

    /**
     * 视频描述信息
     */
    public static final String VIDEO_RECORD_DESCMSG       = "descmsg";

    /**
     * 视频不需要缓存
     */
    public static final String VIDEO_RECORD_NO_CACHE     = "nocache";

    /**
     * These string values carry a key_ prefix, unlike most keys above, so callers must use the
     * constants rather than retype the bare names.
     */
    public static final String VIDEO_EDITER_PATH      = "key_video_editer_path";
    public static final String VIDEO_EDITER_IMPORT    = "key_video_editer_import";

    public static final String ELK_ACTION_PICTURE_EDIT   = "pictureedit";

    /**
     * Both start at -1, which is below any real duration; as non-final static fields, a value
     * assigned anywhere is seen by every later reader in the process until it is assigned again.
     */
    public static int MAX_DURATION = -1;  //最大录制时长
    public static int MIN_DURATION = -1;        //最短可录制时长

    /**
     * The limits are multiplied by 1000, so they are in milliseconds: 15 * 1000 = 15000 ms is 15
     * s, and 3 * 1000 = 3000 ms is 3 s.
     */
    public static int DEFAULT_MAX_DURATION = 15 * 1000;  //最大录制时长
    public static int DEFAULT_MIN_DURATION = 3 * 1000;        //最短可录制时长

    /**
     * Built once when the class loads, by joining FileUtil.EXTERNAL_STORAGE, sun0769 and app with
     * the platform separator.
     */
    public static final String SD_CACHE       = FileUtil.EXTERNAL_STORAGE + File.separator + "sun0769" + File.separator + "app";

    /**
     * Nested under SD_CACHE, so the video cache is SD_CACHE followed by a separator and video.
     */
    public static final String SD_VIDEO_CACHE = SD_CACHE + File.separator + "video";

    //选音乐 请求码
    public static final int ACTIVITY_BGM_REQUEST_CODE = 1;
    public static final String BGM_NAME = "bgm_name";
    public static final String BGM_PATH = "bgm_path";
    public static final String BGM_POSITION = "bgm_position";

    /**
     * Aspect ratios written as width:height strings.
     */
    public static final String SCREEN_16_9 = "16:9";
    public static final String SCREEN_4_3 = "4:3";
    public static final String SCREEN_1_1 = "1:1";
    /**
     * Non-final, like the duration fields, so it can be changed at run time.
     */
    public static int MAX_CONTENT_LENGTH = 50; //描述最大文字长度
}
