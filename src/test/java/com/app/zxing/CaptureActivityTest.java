/*
 * Feeds camera preview frames straight into the scanner screen and checks it finishes with the
 * decoded text only once a frame holds a readable code.
 */
package com.app.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** A camera preview frame (NV21) whose brightness plane shows the QR code. */
    private static byte[] frame(String text, int size) throws Exception {
        // The matrix is size by size pixels, with true marking a dark module.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a full-size luminance plane followed by half as many bytes of colour, so 320 by
        // 320 gives 153600 bytes; only the luminance plane is filled.
        byte[] nv21 = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become brightness 0 and light ones 255.
                nv21[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return nv21;
    }

    @Test
    public void aFrameHoldingACodeReturnsItsText() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        android.hardware.Camera camera = android.hardware.Camera.open();
        camera.getParameters().setPreviewSize(320, 320);
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        // Parameters are fetched, changed and set back so the camera reports a 320 by 320 preview,
        // matching the frames.
        parameters.setPreviewSize(320, 320);
        camera.setParameters(parameters);

        capture.onPreviewFrame(new byte[320 * 320 * 3 / 2], camera);   // nothing to read yet
        assertEquals(false, capture.isFinishing());

        capture.onPreviewFrame(frame("https://menu.example/dish/42", 320), camera);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("https://menu.example/dish/42", shadowOf(capture).getResultIntent().getStringExtra("codedContent"));
    }
}
