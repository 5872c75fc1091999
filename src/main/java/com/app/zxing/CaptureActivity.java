/*
 * Scans barcodes and QR codes from the camera preview and returns the first decoded text to the
 * caller as an activity result. onCreate puts a SurfaceView on screen, and onResume opens the
 * camera. surfaceCreated attaches the camera to the surface; it runs either from the holder
 * callback or directly from onResume when the surface already exists. Each preview frame goes
 * through onPreviewFrame into decode, and the first hit ends the activity. onPause and
 * surfaceDestroyed both call releaseCamera, which does nothing on the second call.
 */
package com.app.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫一扫：打开相机预览，逐帧用 zxing 识别条码/二维码，识别到后以 "codedContent" 返回结果（请求码 101）。
 */
@SuppressWarnings("deprecation")
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code that start passes. The caller's onActivityResult compares against it to pick
     * out the scan result.
     */
    public static final int REQUEST_CODE_SCAN = 101;
    public static final String CODED_CONTENT = "codedContent";

    /**
     * One reader serves every frame. decode resets it after each attempt, so no state from one
     * frame carries into the next.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Set once a code is found, so frames that still arrive before finish takes effect cannot set
     * the result a second time.
     */
    private boolean mDone;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE_SCAN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // If opening fails, the activity finishes but execution goes on with mCamera null.
            // surfaceCreated then returns early.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
        // After a pause the surface may still exist, so its creation callback will not fire again.
        // Calling surfaceCreated here restarts the preview on the newly opened camera.
        if (mHolder != null) {
            surfaceCreated(mHolder);
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        // The surface can be created before onResume has opened the camera. The holder is kept so
        // onResume can finish the setup.
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (java.io.IOException e) {
            finish();
            return;
        }
        // The callback is registered before startPreview, so the first frames already reach
        // onPreviewFrame.
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        releaseCamera();
    }

    /** 识别一帧 NV21 预览图，识别到时返回结果并关闭界面 */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDone || data == null) {
            return;
        }
        // The preview size is read from the camera for each frame so decode knows the layout of
        // the buffer.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            mDone = true;
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, text));
            finish();
        }
    }

    /** 识别亮度平面中的条码，没有时返回 null */
    String decode(byte[] yuv, int width, int height) {
        // In NV21 the first width*height bytes are the luminance plane, which is all zxing reads
        // here. The crop covers the whole frame and the image is not mirrored.
        LuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Removing the callback before stopping means no frame is delivered for a released
            // camera. Nulling the field makes the second call, from onPause or surfaceDestroyed, a
            // no-op.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
