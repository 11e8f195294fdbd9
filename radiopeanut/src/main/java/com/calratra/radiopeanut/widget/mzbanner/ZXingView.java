/*
 * A QRCodeView whose processData runs one ZXing decode over the whole luminance plane of a frame,
 * on the shared decoder thread. A miss or a bad frame gives null, and QRCodeView then asks for
 * another frame.
 */
package com.calratra.radiopeanut.widget.mzbanner;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** {@link QRCodeView} that reads the codes with ZXing. */
public class ZXingView extends QRCodeView {

    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The hints are set once here; decodeWithState reuses them on every call.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            // Crops to the full frame with no mirroring; the source reads only the first
            // width*height bytes, as luminance.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // No code was found, or the frame did not fit the given size.
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether or not a code was found.
            reader.reset();
        }
    }
}
