/*
 * Shows a live broadcast's brief as HTML in one TextView, with the text passed in through the
 * fragment's arguments. Inline images come from a local file named after the image URL. When that
 * file is missing, Glide downloads the image, the file is copied into place, and the HTML is
 * parsed again so the getter now finds the local file.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IPresenter;

/**
 * 直播-简介
 */
public class ZhiBriefFragment extends BaseFragment {

    @BindView(R.id.text)
    TextView text;
    /**
     * Read from the arguments in initVariables, and parsed again each time a missing image
     * finishes downloading.
     */
    String briefText;

    /**
     * The text is stored under "extra_id", which initVariables reads back, so the two keys must
     * stay the same.
     */
    public static ZhiBriefFragment newInstance(String briefText) {
        Bundle args = new Bundle();
        args.putString("extra_id", briefText);
        ZhiBriefFragment fragment = new ZhiBriefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_zhibo_brief, container, false);
        return rootView;
    }

    @Override
    public void initData() {
        // A null or empty brief skips parsing and leaves the TextView as the layout set it.
        if (!TextUtils.isEmpty(briefText)) {
            Spanned spanned = Html.fromHtml(briefText, imgGetter, null);
            text.setText(spanned);
        }
    }

    @Override
    public void initVariables(Bundle state) {
        super.initVariables(state);
        // Reads the key that newInstance writes.
        briefText = state.getString("extra_id");
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public IPresenter obtainPresenter() {
        // No presenter is made, because this fragment loads nothing from the network except
        // images.
        return null;
    }



    /**
     * Html.fromHtml calls this once for each img tag in the brief, passing the tag's src as
     * source.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // An img tag without a source gets no drawable and causes no download.
            if (TextUtils.isEmpty(source)){
                return null;
            }
            // The cache file name is "downimg_" plus the name DownloadUtil takes from the URL, so
            // two URLs that give the same name share one file.
            File fileNew = new File(FileUtil.getPathByType(8) + File.separator + "downimg_" + DownloadUtil.getNameFromUrl(source));
            if (fileNew.exists()) {
                drawable = Drawable.createFromPath(fileNew.getAbsolutePath());
                // A cached file that is not a whole image gives no drawable, and no picture is shown.
                if (drawable != null)
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            } else {
                // On this first pass the getter returns null at once; the drawable only appears on
                // the later parse that the listener starts.
                Glide.with(getActivity()).download(source).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling;
                        // nothing is copied and no parse follows.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                        // Makes sure a "cache" folder under EXTERNAL_STORAGE exists before the
                        // copy is written.
                        File dir = new File(FileUtil.EXTERNAL_STORAGE);
                        File downImg = new File(dir, "cache");
                        if (!downImg.exists()) {
                            downImg.mkdirs();
                        }
                        copyFile(resource, fileNew);
                        // Parsing again re-enters this getter, and this time the copied file
                        // exists, so the image is drawn instead of downloaded again. submit()
                        // calls this listener on Glide's worker thread, so the text is set on
                        // the main thread.
                        text.post(() -> text.setText(Html.fromHtml(briefText, imgGetter, null)));
                        return false;
                    }
                }).submit();

            }
            // Holds a sized drawable only when the cached file existed and could be decoded;
            // otherwise it is null.
            return drawable;
        }

    };



    /**
     * 方法描述：复制单个文件
     *
     * @param oldFile 原文件
     * @param newFile 复制后的文件
     */
    public void copyFile(File oldFile, File newFile) {
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldFile); //读入原文件

            fs = new FileOutputStream(newFile);
            // Copies in 1024-byte chunks; read returns -1 at the end of the file, which ends the
            // loop.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) > 0) {
                fs.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // A failed copy is printed and not rethrown, so the caller cannot tell whether the
            // target file is complete.
            e.printStackTrace();
        } finally {
            try {
                // Each stream is closed only if it was opened, so a failure to open the input does
                // not cause a second error here.
                if (inStream != null) inStream.close();
                if (fs != null) fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
