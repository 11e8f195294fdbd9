/*
 * Configures the Album library once, then opens either a multi-select image gallery or a camera
 * capture. Each result is passed on to a caller-supplied callback. init has to run before
 * openGallery or openCamera, since both start Album screens that rely on the configuration set
 * there.
 */
package com.dravovel.xlyt.components.imageselect;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.dravovel.xlyt.R;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.Locale;

public class ImageSelectUtil {
    /**
     * 初始化
     * @param context
     */
    public static void init(Context context) {
        // Registers ImageSelectLoader as the library's loader and uses the device's default locale
        // for the picker screens.
        Album.initialize(AlbumConfig.newBuilder(context)
                .setAlbumLoader(new ImageSelectLoader())
                .setLocale(Locale.getDefault())
                .build()
        );
    }

    /**
     * 打开多选图片选择界面
     * @param context
     * @param count
     * @param callBack
     */
    public static void openGallery(Context context, int count, final ImageSelectCallBack callBack) {
        // The picker shows three columns with a camera entry and allows at most count images. Its
        // title bar, status bar, navigation bar and check marks use the app's primary color.
        Album.image(context)
                .multipleChoice()
                .camera(true)
                .columnCount(3)
                .selectCount(count)
                .widget(
                        Widget.newDarkBuilder(context)
                                .title("选择图片")
                                .statusBarColor(context.getResources().getColor(R.color.colorPrimary))
                                .toolBarColor(context.getResources().getColor(R.color.colorPrimary))
                                .mediaItemCheckSelector(Color.WHITE, context.getResources().getColor(R.color.colorPrimary))
                                .navigationBarColor(context.getResources().getColor(R.color.colorPrimary))
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    // Only a confirmed selection is forwarded; no cancel action is registered, so
                    // callBack is not called when the user backs out.
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        callBack.onResultOK(result);
                    }
                })
                .start();
    }

    /**
     * 打开相机
     * @param context
     * @param callBack
     */
    public static void openCamera(Context context, final CameraCallBack callBack) {
        // Takes a single photo and forwards the returned path; as with the gallery, no cancel
        // action is set.
        Album.camera(context).image()
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        callBack.onCameraOK(result);
                    }
        })
                .start();
    }
}
