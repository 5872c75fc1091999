/*
 * Crops an image picked by the caller and hands the saved file's path back. start passes the
 * source path, save path and output size as extras and opens the page for a result. initView reads
 * the extras, wires the rotate, complete and cancel buttons, and loads the file into the
 * CropImageView through post. On complete the cropped bitmap is cached, written to the save path,
 * and returned under "cropImagePath" with result code -1. Cancel finishes without setting a
 * result.
 */
package com.lanrolor.base.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.lanrolor.base.R;
import com.lanrolor.base.app.BaseActivity;
import com.lanrolor.ui.CropImageView;
import com.lanrolor.utils.CameraUtils;
import com.lanrolor.utils.SysAlertDialog;

/**
 * 裁剪图片页面
 */
public class CropImageActivity extends BaseActivity implements OnClickListener {
	public static String TAG = "CropImageActivity";

	private CropImageView mCropImage;
	private Button m_btnRotate, m_btnCance, m_btnComplete;

	private String imgPath;
	private String savePath;
	private int outputX;
	private int outputY;

	/**
	 * Rotation passed to setCropImageFile when the image loads; nothing here changes it, so the
	 * image always loads with 0.
	 */
	private int m_iImageRotate = 0;

	public static void start(Activity activity, String imagePath, String savePath, int outputX, int outputY) {
		Intent mIntent = new Intent(activity, CropImageActivity.class);
		mIntent.putExtra("imagePath", imagePath);
		mIntent.putExtra("savePath", savePath);
		mIntent.putExtra("outputX",outputX);
		mIntent.putExtra("outputY",outputY);
		activity.startActivityForResult(mIntent, 114);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onClick(View v) {
		if (v == m_btnRotate) {
			mCropImage.doChange(0);
		} else if (v == m_btnComplete) {
			Bitmap bmp = mCropImage.getCropImage();
			// If getCropImage returns null, the click does nothing and the page stays open.
			if (bmp != null) {
				Intent mIntent = new Intent();
				String fileName = "img";
				CameraUtils.savePhotoCache(this, fileName, bmp); // 保存图片
				// The path extra is added only when saving succeeds, but the result code is -1
				// (RESULT_OK) either way, so the caller must check for the extra.
				if (mCropImage.saveCropImage(savePath, 100)) {
					mIntent.putExtra("cropImagePath", savePath);
				} else {
					SysAlertDialog.showAutoHideDialog(this, "", "保存图片失败！", Toast.LENGTH_SHORT);
				}
				setResult(-1, mIntent);
				finish();
			}
		} else if (v == m_btnCance) {
			mCropImage.recycle();
			finish();
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_crop_image;
	}

	@Override
	protected void initView(View rootView) {
		Intent intent = getIntent();
		imgPath = intent.getStringExtra("imagePath");
		savePath = intent.getStringExtra("savePath");
		// Missing size extras default to 0.
		outputX = intent.getIntExtra("outputX",0);
		outputY = intent.getIntExtra("outputY",0);

		// 截图按钮，设置半透明
		View view = findViewById(R.id.ll_crop_bottom);
		view.getBackground().setAlpha(200);
		m_btnRotate = (Button) findViewById(R.id.btn_rotate);
		m_btnRotate.setOnClickListener(this);
		m_btnComplete = (Button) findViewById(R.id.btn_complete);
		m_btnComplete.setOnClickListener(this);
		m_btnCance = (Button) findViewById(R.id.btn_cance);
		m_btnCance.setOnClickListener(this);

		// Without a source path the page closes at once; no result was set, so the caller receives
		// RESULT_CANCELED.
		if (TextUtils.isEmpty(imgPath)) {
			finish();
		} else {
			try {
				mCropImage = (CropImageView) findViewById(R.id.cropImg);
				// post runs the load later on the UI thread, after the view is attached, instead
				// of inside initView.
				mCropImage.post(new Runnable() {
					@Override
					public void run() {
						mCropImage.setCropImageFile(imgPath, m_iImageRotate);
						mCropImage.setCropWidthHeight(outputX,outputY);
					}
				});
			} finally {
				mCropImage.recycle();
			}
		}
	}

	@Override
	public String getSimpleName() {
		return TAG;
	}
}
