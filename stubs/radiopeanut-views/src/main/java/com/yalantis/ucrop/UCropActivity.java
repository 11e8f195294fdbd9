// Stand-in for the uCrop fork's crop screen. There is no cropping UI: it crops the middle of the
// source image to the requested aspect ratio, scales it down to the largest result size, writes
// it as a JPEG to the destination and returns RESULT_OK with the destination; RESULT_ERROR when
// the source cannot be read or the destination written. (The app must declare this activity.)
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String title = in.getStringExtra(UCrop.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        Uri source = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap = read(source);
            bitmap = cropToRatio(bitmap, in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0));
            bitmap = fit(bitmap, in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            write(bitmap, destination);
            // Only the output URI is returned, as an extra and as the data; uCrop's result also
            // carries the crop's aspect ratio, its width and height, and its offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination).setData(destination));
        } catch (IOException | RuntimeException e) {
            // The error goes in as the exception's text. uCrop puts the Throwable itself in this
            // extra, and UCrop.getError reads it back as one.
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e.toString()));
        }
        finish();
    }

    private Bitmap read(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("no source image");
        }
        InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath())
                : getContentResolver().openInputStream(source);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            return bitmap;
        } finally {
            BitmapLoadUtils.close(in);
        }
    }

    private static Bitmap cropToRatio(Bitmap bitmap, float ratioX, float ratioY) {
        if (ratioX <= 0 || ratioY <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio = ratioX / ratioY;
        int cropW = w;
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        cropW = Math.max(1, cropW);
        cropH = Math.max(1, cropH);
        if (cropW == w && cropH == h) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private static Bitmap fit(Bitmap bitmap, int maxW, int maxH) {
        if (maxW <= 0 || maxH <= 0 || bitmap.getWidth() <= maxW && bitmap.getHeight() <= maxH) {
            return bitmap;
        }
        float scale = Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private void write(Bitmap bitmap, Uri destination) throws IOException {
        if (destination == null) {
            throw new IOException("no destination");
        }
        OutputStream out = "file".equals(destination.getScheme()) ? new FileOutputStream(destination.getPath())
                : getContentResolver().openOutputStream(destination);
        if (out == null) {
            throw new IOException("cannot write " + destination);
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            BitmapLoadUtils.close(out);
        }
    }
}
