/*
 * A camera preview view that passes single preview frames to a subclass decoder while spotting is
 * on. startCamera opens the camera, and startPreview attaches it once the surface also exists,
 * whichever of the two comes last. Each frame is requested with a one-shot callback and handed to
 * a shared background thread, which runs processData and a brightness estimate. The outcome is
 * posted back to the main thread, which either reports the code and stops spotting or asks for
 * another frame.
 */
package com.calratra.radiopeanut.widget.mzbanner;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview that looks for a code in the frames while spotting: the first code read is
 * handed to the delegate and spotting stops; a camera that cannot be opened is reported to the
 * delegate, and so is the scene turning dark or light.
 */
@SuppressWarnings("deprecation")
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * One thread shared by every instance, so frames are decoded one at a time, in the order they
     * arrive.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    /**
     * Posts decode results back to the main thread, where the camera and the delegate are used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBoxView;
    private Camera camera;
    private Delegate delegate;
    /**
     * True from startSpot until a code is found or stopCamera runs. Frames and decode results that
     * arrive while it is false are ignored.
     */
    private boolean spotting;
    /**
     * Set by the surface callbacks. startPreview waits for it because the preview needs a display
     * surface.
     */
    private boolean surfaceReady;
    /**
     * The last brightness reported, null until the first decoded frame, so the first frame always
     * gets reported.
     */
    private Boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * Opens the default camera once; a call made while a camera is open just returns. Camera.open
     * can throw or return null, and both are reported as an open error.
     */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // A fixed 90-degree rotation of the preview on screen; the frame bytes given to
            // processData are not rotated.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            // If startSpot ran before the camera was ready, the frame request is made here.
            if (spotting) {
                camera.setOneShotPreviewCallback(this);
            }
        } catch (Exception e) {
            if (delegate != null) {
                delegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /**
     * Clears spotting first, so a decode result still in progress is dropped in onDecoded.
     */
    public void stopCamera() {
        spotting = false;
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        spotting = true;
        if (camera != null) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
        startSpot();
    }

    /**
     * After this, results and errors go nowhere until a new delegate is set.
     */
    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // A frame that arrives late, after stopCamera or after a found code, is ignored and does
        // not request another one.
        if (!spotting || camera == null) {
            return;
        }
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Only one frame is ever in progress, because the next frame is requested only after
        // onDecoded runs.
        DECODER.execute(() -> {
            final String result = processData(data, width, height);
            // An average under 60 on the 0-255 luma scale counts as dark.
            final boolean isDark = averageLuma(data, width, height) < 60;
            handler.post(() -> onDecoded(result, isDark));
        });
    }

    private void onDecoded(String result, boolean isDark) {
        // Reports only changes: for example, dark, dark, light calls the delegate twice.
        if (delegate != null && (dark == null || dark != isDark)) {
            dark = isDark;
            delegate.onCameraAmbientBrightnessChanged(isDark);
        }
        if (!spotting || camera == null) {
            return;
        }
        // A found code stops spotting without requesting another frame, so one code is reported
        // per startSpot. A miss asks for the next frame.
        if (!TextUtils.isEmpty(result)) {
            spotting = false;
            if (delegate != null) {
                delegate.onScanQRCodeSuccess(result);
            }
        } else {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Averages every 64th byte of the first width*height bytes, the luma plane of an NV21 frame; a
     * 640x480 frame gives 4800 samples. The check on data.length stops the loop at the end of a
     * short buffer.
     */
    private static int averageLuma(byte[] data, int width, int height) {
        long sum = 0;
        int n = 0;
        for (int i = 0; i < width * height && i < data.length; i += 64) {
            sum += data[i] & 0xff;
            n++;
        }
        return n == 0 ? 0 : (int) (sum / n);
    }

    /** The text of a code found in one preview frame (NV21), or null. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera open; surfaceCreated restarts the preview on the
        // same camera.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
