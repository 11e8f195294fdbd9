/*
 * Launches the viewer activity by its class name, with the pictures and the tapped index as
 * extras.
 */
package com.dravovel.xlyt.components.preview;

import android.content.Context;
import android.content.Intent;

import com.dravovel.xlyt.Api.ImgListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture viewer (BigImageActivity) on a list of pictures at the one tapped.
 */
public class PreviewImageUtil {

    private static final String VIEWER = "com.dravovel.xlyt.components.bigimage.BigImageActivity";

    public static void startActivity(Context context, List<ImgListBean> list, int position) {
        Intent intent = new Intent().setClassName(context, VIEWER);
        // Copied into an ArrayList, a Serializable type, so any List the caller passes can go into
        // the intent.
        intent.putExtra("list", new ArrayList<>(list));
        intent.putExtra("position", position);
        // Outside an activity, Android refuses to start one without FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
