/*
 * Lets the user rotate and crop the image at the intent's URI, then saves the crop as a JPEG and
 * returns its path. A BitmapLoadTask is started with the URI, the rotation buttons replace
 * sourceBitmap with a turned copy, and the CropImageView reports image bounds and the crop frame
 * through a CropListener into the crop fields. Confirm crops on a background thread, saves the
 * file and posts message 20 with its path, or 21 on any exception; the handler then returns the
 * path with RESULT_OK, or shows an error toast.
 */
package com.eltanix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.customview.CropImageView;
import com.eltanix.customview.CropListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义裁剪图片的Activity
 */

public class CropActivity extends BaseActivity {

	private Button leftRotationButton, rightRotationButton, confirmButton;
	DisplayMetrics displayMetrics;
	CropImageView cropImageView;
	Bitmap sourceBitmap;
	Intent intent;
	/**
	 * Default crop size, used until the view first reports a crop frame.
	 */
	int cropWidth = 245, cropHeight = 245;
	/**
	 * Last bounds from onImageBoundsChanged; only left and top take part in the crop.
	 */
	int cropLeft, cropTop, cropRight, cropBottom;
	int cropStartX, cropStartY;

	public static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String cropImageDir = externalStorageDir + "/baihe/pic";

	/**
	 * Rotates the bitmap around its centre; the source bitmap is recycled
	 * when a new one is created. On OutOfMemoryError the source is returned.
	 */
	public static Bitmap rotateBitmap(Bitmap srcBitmap, int rotateAngle) {
		// Angle 0 or a null bitmap returns the input as is; callers must keep the returned
		// reference, as the old bitmap may be recycled.
		if (rotateAngle != 0 && srcBitmap != null) {
			Matrix matrix = new Matrix();
			// Positive angles turn clockwise on screen, so 90 is a right turn and 270 a left turn.
			matrix.setRotate(rotateAngle, srcBitmap.getWidth() / 2.0F,
					srcBitmap.getHeight() / 2.0F);
			try {
				Bitmap rotateBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
						srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
						true);
				// createBitmap can return the source object itself; recycling it then would
				// destroy the result.
				if (srcBitmap != rotateBitmap) {
					srcBitmap.recycle();
					srcBitmap = rotateBitmap;
				}
			} catch (OutOfMemoryError e) {
			}
		}
		return srcBitmap;
	}

	/**
	 * 保存用于裁剪的Bitmap至文件中
	 * 
	 * @throws IOException
	 */
	public static String saveBitmap(String bmpName, Bitmap data)
			throws IOException {
		String imgFileName = null;

		// Example: bmpName "cropBitmap" gives cropImageDir/cropBitmap.jpg.
		imgFileName = cropImageDir + "/" + bmpName + ".jpg";
		// 创建要写入的文件对象
		File imgFile = new File(imgFileName);
		// 创建文件 (its folder first: nothing else makes baihe/pic)
		imgFile.getParentFile().mkdirs();
		// Returns false when the file exists; the stream below then overwrites it.
		imgFile.createNewFile();

		// 写入数据

		FileOutputStream oFS = null;
		try {
			oFS = new FileOutputStream(imgFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		data.compress(Bitmap.CompressFormat.JPEG, 100, // 压缩质量为100
				oFS);
		try {
			oFS.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			oFS.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return imgFile.getPath();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		// Runs from setContentView, so these views are bound before onCreate attaches listeners to
		// them.
		leftRotationButton = (Button) findViewById(R.id.left_rotation);
		rightRotationButton = (Button) findViewById(R.id.right_rotation);
		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		confirmButton = (Button) findViewById(R.id.confirm);

		View leftButton = findViewById(R.id.topbarleftBtn);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contorl);

		intent = getIntent();
		Uri uri = intent.getData();

		displayMetrics = new DisplayMetrics();
		// 获取屏幕宽度和高度
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// rotateBitmap and the confirm thread both accept a null sourceBitmap.
		BitmapLoadTask bLTask = new BitmapLoadTask(this);
		bLTask.execute(uri);

		leftRotationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceBitmap = rotateBitmap(sourceBitmap, 270);
				cropImageView.setImageBitmap(sourceBitmap);
			}
		});
		rightRotationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceBitmap = rotateBitmap(sourceBitmap, 90);
				cropImageView.setImageBitmap(sourceBitmap);
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread() {
					public void run() {
						if (sourceBitmap != null && cropImageView != null) {
							try {
								// Offsets are the frame start minus the image's top-left, used
								// directly as bitmap pixels with no scaling; image left 20 and
								// frame start 60 give x 40, with 245 pixels taken by default. A
								// rectangle outside the bitmap throws and becomes message 21.
								Bitmap bitmap = Bitmap.createBitmap(
										sourceBitmap, cropStartX - cropLeft,
										cropStartY - cropTop, cropWidth,
										cropHeight, null, false);
								if (bitmap != null) {
									// sourceBitmap now refers to the crop, which is recycled
									// below, so the handler's isRecycled check skips it.
									sourceBitmap = bitmap;
									String path = saveBitmap("cropBitmap",
											bitmap);
									Message message = new Message();
									message.what = 20;
									message.obj = path;
									if (bitmap != null && !bitmap.isRecycled()) {
										bitmap.recycle();
									}
									// Sent through the handler so setting the result and finishing
									// run on the main thread.
									handler.sendMessage(message);
								}
							} catch (Exception e) {
								e.printStackTrace();
								Message message = new Message();
								message.what = 21;
								handler.sendMessage(message);
							}
						}
					}
				}.start();
			}
		});
		cropImageView.init();
		cropImageView.setupCropFrame();
		cropImageView.setCropListener(new CropListener() {
			@Override
			public void onImageBoundsChanged(int stride_x, int stride_y, int dx, int dy) {
				cropLeft = stride_x;
				cropTop = stride_y;
				cropRight = dx;
				cropBottom = dy;
			}

			@Override
			public void onCropRectChanged(int stride_x, int stride_y, int dx, int dy) {
				cropStartX = stride_x;
				cropStartY = stride_y;
				// Edges become sizes: a frame from x 50 to 295 gives width 245.
				cropWidth = dx - stride_x;
				cropHeight = dy - stride_y;
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 20 && cropImageView != null) {
				// The bundle added next is empty, so "path" is the only extra set here.
				intent.putExtra("path", (String) msg.obj);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				// -1 is Activity.RESULT_OK.
				CropActivity.this.setResult(-1, intent);
				CropActivity.this.finish();
				if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
					sourceBitmap.recycle();
					sourceBitmap = null;
					System.gc();
				}
				cropImageView.release();
			} else if (msg.what == 21) {
				Toast.makeText(CropActivity.this, R.string.crop_image_select_err,
						Toast.LENGTH_SHORT).show();
			}
		}
	};

}
