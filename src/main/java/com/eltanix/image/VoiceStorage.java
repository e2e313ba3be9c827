/*
 * Static helpers for external-storage folders and for decoding a stream at reduced size.
 * decodeSampledStream reads the image bounds, picks a sample size with calculateInSampleSize,
 * rewinds the stream and decodes again. The path methods build folder names under the card root,
 * and init creates those folders. Several public methods are extra names that return another
 * method's value.
 */
package com.eltanix.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 磁盘缓存图片,语音文件管理类
 */
public final class VoiceStorage {

	/**
	 * Starts from the shorter side divided by its requested size, then raises the factor until the
	 * sampled pixel count is at most twice the requested area. For example, 2000×1000 requested at
	 * 400×300 gives round(1000/300) = 3, and 2,000,000 / 9 ≈ 222,222 is within 240,000, so the
	 * result is 3. An image already within bounds gives 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		 
        int inSampleSize = 1;  
        if (height > reqHeight || width > reqWidth) {  
            if (width > height) {  
			inSampleSize = Math.round((float)height/(float)reqHeight);
        }  
            else  
			{
                inSampleSize = Math.round((float)width/(float)reqWidth);  
            }  
            final float totalPixels = width * height;  
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;  
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {  
                inSampleSize++;  
            }  
        }  
        return inSampleSize;  
    }  

	/**
	 * 取固定宽、高的图片
	 */
	 public synchronized static Bitmap decodeSampledStream(InputStream inputStream,int reqWidth, int reqHeight) {
		 final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        try {
				// The mark limit is set past the available bytes so that reset can return to the
				// start after the bounds pass. If the stream cannot mark, reset throws and the
				// error is swallowed.
				inputStream.mark(inputStream.available() + 1);
				inputStream.reset();
				BitmapFactory.decodeStream(inputStream, null, options);
				inputStream.reset();
			} catch (IOException e) {
			}
	        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    options.inJustDecodeBounds = false;
		return BitmapFactory.decodeStream(inputStream, null, options);
	}
	 
	public static void deleteFile(String Path) {
		File file = new File(Path);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static boolean isSdCardMounted(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	private static String getSdCardRoot(){
		// Without a mounted card the root part is empty, and the paths built below begin directly
		// with their fixed suffix.
		return isSdCardMounted() ? Environment.getExternalStorageDirectory().toString() : "";
	}

	public static String getPhotoCachePath(){
		return getSdCardRoot() +  "/baihe/cache/photo";
	}

	public static String getVoiceCachePath(){
		return getSdCardRoot() +  "/baihe/voice";
	}

	// The callers name the same places in other words: these join their names to the ones above.

	public static boolean isSdCardAvailable() {
		return isSdCardMounted();
	}

	public static boolean isAvailable() {
		return isSdCardMounted();
	}

	public static String getVoiceDir() {
		return getVoiceCachePath();
	}

	public static String getVoiceDirPath() {
		return getVoiceCachePath();
	}

	/**
	 * Returns the voice folder path, not the card root itself.
	 */
	public static String getStorageRoot() {
		return getVoiceCachePath();
	}

	/**
	 * Also the voice folder path, not the card root.
	 */
	public static String getSdCardPath() {
		return getVoiceCachePath();
	}

	public static String getCacheDirPath() {
		return getPhotoCachePath();
	}

	/** Makes the photo cache and voice folders on the card, when one is mounted. */
	public static void init() {
		// Creates nothing without a mounted card. mkdirs also creates any missing parent folders.
		if (isSdCardMounted()) {
			new File(getPhotoCachePath()).mkdirs();
			new File(getVoiceCachePath()).mkdirs();
		}
	}
}
