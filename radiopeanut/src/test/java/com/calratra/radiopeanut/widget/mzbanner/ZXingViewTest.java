/*
 * Encodes a QR code into a camera-style preview frame and checks that ZXingView.processData reads
 * the encoded text back. It also checks that processData returns null for a frame that holds no
 * code.
 */
package com.calratra.radiopeanut.widget.mzbanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZXingViewTest {

    @Test
    public void aPreviewFrameWithACodeGivesItsText() throws Exception {
        int size = 240;
        BitMatrix matrix = new QRCodeWriter().encode("https://h5.station.example/activity?id=42", BarcodeFormat.QR_CODE, size, size);
        // The frame holds width*height luminance bytes plus half as many again for colour
        // (240*240*3/2 = 86400). Only the luminance part is filled; the colour bytes stay 0.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become luminance 0 and light ones become 255.
                frame[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        ZXingView view = new ZXingView(RuntimeEnvironment.getApplication(), null);
        assertEquals("https://h5.station.example/activity?id=42", view.processData(frame, size, size));
        // An all-zero frame is uniformly dark, so there is nothing to decode.
        assertNull("a blank frame holds no code", view.processData(new byte[size * size * 3 / 2], size, size));
    }
}
