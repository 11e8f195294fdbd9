/*
 * Deletes leftover files from three app folders: chat SDK logs dated before two days ago under the
 * external files directory, temporary share images under Constants.PATH_IMG, and TXVideo mp4 files
 * under txrtmp. run calls the three cleaners one after another. They share no state, and each
 * returns early on its own when its folder is missing or empty, so the others still run. Log age
 * is judged by comparing file names as strings against names built from the date two days back.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.utils;

import android.text.TextUtils;

import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseApp;

import java.io.File;
import java.util.Calendar;

/**
 *  清除程序运行过程中产生的残留文件的任务
 */
public class ClearResidualFilesRunnable implements Runnable{
    @Override
    public void run() {
        clearImsdkLog();
        clearSharePoster();
        clearResidualVideoFiles();
    }

    // 清除/Android/data/package/files/tencent/imsdklogs/com/calratra/radiopeanut/目录下的旧的聊天日志
    private void clearImsdkLog() {
        final String sdcard_path = BaseApp.getInstance().getExternalFilesDir(null) +
                "/tencent/imsdklogs/com/calratra/radiopeanut";
        final File sdcard_dir = new File(sdcard_path);
        // 判断是否存在imsdklogs目录
        if (!sdcard_dir.exists())
            return;
        // 列出目录下的所有文件
        File[] files = sdcard_dir.listFiles();
        // listFiles gives null when the path cannot be listed, so null and empty both end this
        // step.
        if (files == null || files.length == 0)
            return;
        // 计算两天前的日期
        Calendar calendar = Calendar.getInstance();
        // Adding -2 to DAY_OF_YEAR rolls back across month and year ends, so the result is still a
        // valid date.
        calendar.add(Calendar.DAY_OF_YEAR, -2);
        // Calendar.MONTH is zero-based, hence the +1; padding makes the stamp eight digits for a
        // four-digit year, e.g. month index 2 becomes 3, then 03.
        final String date = calendar.get(Calendar.YEAR) +
                add0IfSmallThan10(calendar.get(Calendar.MONTH) + 1) +
                add0IfSmallThan10(calendar.get(Calendar.DATE));
        // 计算本软件两天之前聊天日志session文件的名字
        final String old_log_session_name = "imsdk_session_" + date + ".log";
        // With equal prefixes the fixed-width stamps decide the order: an earlier stamp sorts
        // lower, so compareTo is positive and the file is deleted, while the file for exactly two
        // days ago compares equal and is kept, as are newer ones.
        for (File file : files) {
            if (file == null || !file.exists() || file.isDirectory())
                continue;
            // 获取imsdklogs目录下的文件的文件名
            String file_name = file.getName();
            if (TextUtils.isEmpty(file_name))
                continue;
            // 如果文件为两天之前的聊天日志session文件，则删除。
            if (file_name.startsWith("imsdk_session_") && file_name.endsWith(".log") &&
                    old_log_session_name.compareTo(file_name) > 0)
                file.delete();
        }

        // 再次遍历文件列表
        // 计算本软件两天之前聊天日志文件的名字
        final String old_log_file_name = "imsdk_" + date + ".log";
        // The same array is walked again, so files deleted in the first pass are still listed, and
        // the exists check skips them.
        for (File file : files) {
            if (file == null || !file.exists() || file.isDirectory())
                continue;
            // 获取imsdklogs目录下的文件的文件名
            String file_name = file.getName();
            if (TextUtils.isEmpty(file_name))
                continue;
            // 跳过session文件
            if (file_name.startsWith("imsdk_session_"))
                continue;
            // 如果文件为两天之前的聊天日志文件，则删除。
            if (file_name.startsWith("imsdk_") && file_name.endsWith(".log") &&
                    old_log_file_name.compareTo(file_name) > 0)
                file.delete();
        }
    }

    // 删除分享时生成的临时二维码图片
    private void clearSharePoster() {
        final String sdcard_path = Constants.PATH_IMG;
        final File sdcard_dir = new File(sdcard_path);
        // 判断是否存在目录
        if (!sdcard_dir.exists() || !sdcard_dir.isDirectory())
            return;
        // 列出目录下的所有文件
        File[] files = sdcard_dir.listFiles();
        if (files == null || files.length == 0)
            return;

        for (File file : files) {
            if (file == null || file.isDirectory())
                continue;
            // 获取文件名
            String file_name = file.getName();
            if (TextUtils.isEmpty(file_name))
                continue;
            // Matching files are deleted regardless of age; anything else in this folder is left
            // alone.
            if (file_name.contains("fenxiangerweima") && file_name.endsWith(".temp"))
                file.delete();
        }
    }

    // 删除txrtmp目录下残留的视频临时文件
    private void clearResidualVideoFiles() {
        final String sdcard_path = BaseApp.getInstance().getExternalFilesDir(null).getAbsolutePath() +
                File.separator + "txrtmp" + File.separator;
        final File sdcard_dir = new File(sdcard_path);
        // 判断是否存在目录
        if (!sdcard_dir.exists() || !sdcard_dir.isDirectory())
            return;
        // 列出目录下的所有文件
        File[] files = sdcard_dir.listFiles();
        if (files == null || files.length == 0)
            return;

        for (File file : files) {
            if (file == null || file.isDirectory())
                continue;
            // 获取文件名
            String file_name = file.getName();
            if (TextUtils.isEmpty(file_name))
                continue;
            // Every match at the top level is deleted regardless of age; subfolders are skipped,
            // not searched.
            if (file_name.startsWith("TXVideo") && file_name.endsWith(".mp4"))
                file.delete();
        }
    }

    // 当日期小于10的时候，在数字（日期）前面加0,使日期字符串长度一致，便于按字符串比较
    private String add0IfSmallThan10(int num) {
        if (num<10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }
}
