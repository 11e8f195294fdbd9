/*
 * Downloads one image at its original size through Glide on whatever thread runs it, then reports
 * the result to the callback given at construction.
 */
package com.dravovel.xlyt.components.preview.download;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageDownLoadService implements Runnable {
    private String imgUrl;  //图片地址
    private ImageDownLoadCallBack callBack;
    private Context context;

    public ImageDownLoadService(Context context, String imgUrl, ImageDownLoadCallBack callBack){
        this.imgUrl = imgUrl;
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    public void run() {
        File file = null;
        boolean downLoadSuccess = false;
        try {
            // get() blocks the calling thread until Glide finishes, so run belongs on a worker
            // thread, and the callback also fires on that thread.
            file = Glide.with(context).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            if (file!=null){
                downLoadSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The finally block makes each run report exactly once: success only when a non-null
            // file came back, and failure for a null result or any exception.
            if (downLoadSuccess){
                callBack.onDownLoadSuccess(file);
            }else {
                callBack.onDownLoadFailed();
            }
        }

    }
}
