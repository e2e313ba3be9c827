/*
 * Lets the user adjust a picked photo before handing it back to the caller. The intent's Uri is
 * turned into a file path: for a content Uri through the MediaStore DATA column, otherwise from
 * the Uri's own path. The image is compressed into temp.jpg under AppConfig.imageDir and shown.
 * The rotate buttons and the filter gallery then change the shown image. The static currentBitmap
 * is what the top-right button saves as the "temp" JPEG before the activity returns RESULT_OK, or
 * -2 when there is no usable bitmap.
 */
package com.eltanix.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.imagefilter.ImageFilter;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.FileUtils;

import java.io.IOException;

public class ImageFilterActivity extends BaseActivity {

	ImageView imageView;
	ProgressBar progressBar;
	Bitmap bitmap;
	/**
	 * Static so the done handler reads the latest edit; every rotation assigns it together with
	 * bitmap so the two stay the same image.
	 */
	static Bitmap currentBitmap;
	private Button rotateRightButton;
	private Button rotateLeftButton;
	private Button topbarrightBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_imagefilter);

		// Any failure during setup is only printed, so the screen stays open with whatever views
		// were wired before the exception.
		try {
			
			topbarrightBtn = (Button) findViewById(R.id.topbarrightBtn);
			topbarrightBtn.setText("完成");
			topbarrightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// A null or recycled bitmap cannot be written, so the caller gets result
						// code -2 instead of RESULT_OK.
						if (currentBitmap != null && !currentBitmap.isRecycled()) {
							CommonUtils.saveJpegImage("temp", currentBitmap);
							ImageFilterActivity.this.setResult(RESULT_OK);
						} else {
							ImageFilterActivity.this.setResult(-2);
						}
						// Only reached if the save did not throw; on IOException no result is set
						// and the activity stays open.
						ImageFilterActivity.this.finish();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			final Button leftbarBtn = (Button) findViewById(R.id.topbarleftBtn);
			leftbarBtn.setBackgroundResource(R.drawable.switch_go_back);
			leftbarBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ImageFilterActivity.this.finish();
				}
			});
			imageView = (ImageView) this.findViewById(R.id.imgfilter);
			progressBar = (ProgressBar) this.findViewById(R.id.runtime);
			final Uri uri = this.getIntent().getData();
			String path = null;
			if (uri.toString().contains("content")) {
				Cursor cursor = null;
				try {
					ContentResolver cr = this.getContentResolver();
					cursor = cr.query(uri, new String[] { MediaColumns.DATA },
							null, null, null);
					if (null != cursor) {
						// Only the first row is read; with an empty cursor getString fails, the
						// exception is printed below and path stays null.
						cursor.moveToFirst();
						int idx = cursor.getColumnIndex(ImageColumns.DATA);
						path = cursor.getString(idx);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Closing in finally releases the cursor even when reading the path throws.
					try {
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}

				}
			} else {
				path = uri.getPath();
			}
			try {
				// If compression throws, bitmap keeps its earlier value, null on a fresh instance,
				// and the image view shows nothing.
				bitmap = FileUtils.compressBitmap(path,
						AppConfig.imageDir + "/temp.jpg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageView.setImageBitmap(bitmap);
			currentBitmap = bitmap;
			final Gallery galleryEffect = (Gallery) this
					.findViewById(R.id.galleryFilter);
			final ImageFilterAdapter adapterEffect = new ImageFilterAdapter(
					this, this);
			galleryEffect.setAdapter(new ImageFilterAdapter(this, this));
			// The gallery opens with the third item selected and animates for 3000 ms.
			galleryEffect.setSelection(2);
			galleryEffect.setAnimationDuration(3000);
			galleryEffect.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					// Each tap starts a new FilterImageTask for the filter at the tapped position,
					// so several taps start several tasks.
					ImageFilter filterItem = (ImageFilter) adapterEffect
							.getItem(position);
					new FilterImageTask(ImageFilterActivity.this,
							ImageFilterActivity.this, filterItem).execute();
				}
			});
			rotateRightButton = (Button) findViewById(R.id.btn_imagefilter_trunright);
			rotateRightButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view){
					// Rotations build on the current bitmap, so two right taps give 180 degrees
					// and a right then a left tap gives the start orientation.
					bitmap = CommonUtils.rotateBitmap(bitmap, 90);
					currentBitmap = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			});
			rotateLeftButton = (Button) findViewById(R.id.btn_imagefilter_trunleft);
			rotateLeftButton.setOnClickListener(new OnClickListener() {
				public void onClick(View view){
					bitmap = CommonUtils.rotateBitmap(bitmap, -90);
					currentBitmap = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
