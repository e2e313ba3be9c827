/*
 * Loads an image in the background for the crop screen and hands it to the crop view. onPreExecute
 * shows a modal progress dialog, doInBackground turns the URI into a file path and decodes a
 * bitmap scaled by the activity's display metrics, and onPostExecute dismisses the dialog. When
 * decoding produced a bitmap, onPostExecute also stores it on the activity and refreshes the crop
 * view. The dialog field is shared by these callbacks and relies on AsyncTask running onPreExecute
 * first.
 */
package com.eltanix.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.eltanix.util.FileUtils;

final class BitmapLoadTask extends AsyncTask {
	final CropActivity activity;

    private ProgressDialog progressDialog;

	BitmapLoadTask(CropActivity activity)
	{
		super();
		this.activity = activity;
	}

	private Bitmap loadBitmap(Uri... uris) {
    	Uri imageUri = uris[0];
    	String filePath = null;
        Cursor cursor = null;
        if (imageUri.toString().contains("content")) {
        	// Resolve the file path behind a content URI
            try{
                cursor = activity.getContentResolver().query(imageUri, new String[]{ MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (cursor != null) {
                	cursor.moveToFirst();
                	filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (cursor != null)
                        cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        } else {
        	filePath = imageUri.getPath();
        }
        
    	Bitmap bitmap = null;
        try {
            // A decoding exception is caught and leaves bitmap null, which onPostExecute treats as
            // nothing to show.
            bitmap = FileUtils.decodeScaledBitmap(filePath, activity.displayMetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadBitmap((Uri) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        final Bitmap bitmap=(Bitmap)result;
        super.onPostExecute(bitmap);
        
		if (null != progressDialog.getWindow() && progressDialog.isShowing()) {                
			progressDialog.dismiss();
		}
        
        if (bitmap != null) {
        	activity.sourceBitmap = bitmap;
    		activity.cropImageView.setBitmap(bitmap);
            activity.cropImageView.refresh();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("Loading image...");
        // The later call wins, so the dialog ends up not cancellable.
        progressDialog.setCancelable(false);
        progressDialog.show();    
    }
}
