/*
 * Holds one decoded bitmap, fits it into the view while keeping its aspect ratio, and overlays a
 * crop frame with the output's aspect ratio. imageRect and frameRect recompute both rectangles
 * from the current view and bitmap sizes. onDraw and getCropImage use the same two rectangles, so
 * the saved region matches what is framed on screen. setCropWidthHeight sets the output size and
 * frame ratio; call it before setCropImageFile so the output size also bounds decoding.
 */
package com.lanrolor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪视图：图片按比例放进视图居中显示，中间的裁剪框为输出宽高比例中能放下的最大矩形；
 * 取图时截取框内部分并缩放到输出尺寸。
 */
public class CropImageView extends View {
    private final Paint mFramePaint = new Paint();
    private final Paint mShadePaint = new Paint();
    /**
     * Null until a file is decoded; every method that reads it checks for null first.
     */
    private Bitmap mBitmap;
    private int mCropWidth;
    private int mCropHeight;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3);
        mFramePaint.setColor(Color.WHITE);
        mShadePaint.setColor(Color.argb(120, 0, 0, 0));
    }

    /** 读取图片文件，按 rotate 度旋转 */
    public void setCropImageFile(String path, int rotate) {
        recycle();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // The decode target is the longer screen side, or the output size if that is larger, so
        // the loaded image keeps enough pixels for the crop.
        int maxSide = Math.max(Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels), Math.max(mCropWidth, mCropHeight));
        int longSide = Math.max(opts.outWidth, opts.outHeight);
        int sample = 1;
        // On a 1080×1920 screen, a 4000×3000 photo samples by 2 to 2000×1500. Sampling by 4 would
        // give a 1000-pixel long side, below 1920.
        while (maxSide > 0 && longSide / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        // Multiples of 360, including 0 and -360, skip rotation.
        if (bitmap != null && rotate % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same object when nothing changes, so the source is
            // recycled only when a new bitmap was made.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        mBitmap = bitmap;
        invalidate();
    }

    public void setCropWidthHeight(int width, int height) {
        mCropWidth = width;
        mCropHeight = height;
        invalidate();
    }

    /** 旋转 90 度（参数保留，不使用） */
    public void doChange(int type) {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The result replaces mBitmap, so each call turns the image a further quarter turn
        // clockwise.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        invalidate();
    }

    /** 裁剪结果；没有图片时为 null */
    public Bitmap getCropImage() {
        if (mBitmap == null) {
            return null;
        }
        RectF image = imageRect();
        RectF frame = frameRect();
        // View-to-bitmap factor. One factor serves both axes because imageRect keeps the aspect
        // ratio.
        float scale = mBitmap.getWidth() / image.width();
        // Example: a 2000×1000 bitmap in a 1080×1920 view fills 1080×540 starting at y 690. A
        // square frame is then 540×540 starting at x 270, y 690. With a scale of about 1.85, it
        // maps to source x 500..1500 and y 0..1000.
        Rect src = new Rect(
                clamp((frame.left - image.left) * scale, mBitmap.getWidth()),
                clamp((frame.top - image.top) * scale, mBitmap.getHeight()),
                clamp((frame.right - image.left) * scale, mBitmap.getWidth()),
                clamp((frame.bottom - image.top) * scale, mBitmap.getHeight()));
        // A frame that collapses to nothing after clamping gives no image.
        if (src.width() <= 0 || src.height() <= 0) {
            return null;
        }
        // Without an output size, the crop keeps the source pixel size.
        int outW = mCropWidth > 0 ? mCropWidth : src.width();
        int outH = mCropHeight > 0 ? mCropHeight : src.height();
        Bitmap out = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(mBitmap, src, new Rect(0, 0, outW, outH), null);
        return out;
    }

    /** 把裁剪结果存为 JPEG */
    public boolean saveCropImage(String path, int quality) {
        Bitmap crop = getCropImage();
        if (crop == null || path == null) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                // Returns the result of compress; failing to open or close the file returns false.
                return crop.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    public void recycle() {
        mBitmap = null;
    }

    private static int clamp(float value, int max) {
        return (int) Math.max(0, Math.min(max, value));
    }

    private RectF imageRect() {
        // Takes the smaller factor so the whole bitmap fits in the view. Callers only reach this
        // with mBitmap non-null.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private RectF frameRect() {
        RectF image = imageRect();
        float ratio = mCropWidth > 0 && mCropHeight > 0 ? (float) mCropWidth / mCropHeight : 1f;
        // Largest rectangle of the output ratio that fits inside the image. For a 1080×540 image
        // and ratio 1, the frame is 540×540; without an output size, the ratio is 1.
        float w = Math.min(image.width(), image.height() * ratio);
        float h = w / ratio;
        return new RectF(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before layout getWidth is 0, which would make both rectangles empty.
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        RectF image = imageRect();
        canvas.drawBitmap(mBitmap, null, image, null);
        RectF frame = frameRect();
        // Shades the image above and below the frame.
        canvas.drawRect(image.left, image.top, image.right, frame.top, mShadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, mShadePaint);
        canvas.drawRect(frame, mFramePaint);
    }
}
