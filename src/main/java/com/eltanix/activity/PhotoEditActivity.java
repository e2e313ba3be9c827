/*
 * Shows a full-size preview of the bitmap held in AppConfig's edit slot in a single ImageView.
 */
package com.eltanix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;

// 预览图片
public class PhotoEditActivity extends BaseActivity
{
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_edit);
		// Whatever bitmap AppConfig holds when this screen is created is the one shown.
		Bitmap bitMap =  AppConfig.getInstance().getEditBitmap();
		imageView = (ImageView)findViewById(R.id.activity_phpto_edit_bigpic);
		imageView.setImageBitmap(bitMap);
	}

}
