/*
 * File and bitmap helpers: an instance roots directory and file names at external storage when it
 * is mounted and writable, otherwise at the app's internal files directory, and static methods
 * decode images with downsampling. createFile does not make parent directories, so createDirectory
 * has to run first; saveStream calls them in that order and then copies a stream into the file.
 * The sampled decoders share calculateInSampleSize, which runs between a bounds-only decode and
 * the full decode.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FileUtils {
	private String basePath;
	/**
	 * True only when basePath was set to the external storage directory.
	 */
	public boolean useExternalStorage = false;
	public boolean enabled = false;
	public String tag = "FileUtils";

	public FileUtils(Context context) {
		// When external storage is missing, or mounted but not writable, the internal files
		// directory is used.
		if ("mounted".equals(Environment.getExternalStorageState())) {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				basePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ File.separator;
				useExternalStorage = true;
			} else {
				basePath = context.getFilesDir() + File.separator;
			}
		} else {
			basePath = context.getFilesDir() + File.separator;
		}
	}

	/**
	 * Starts from the rounded ratio of height to reqHeight for landscape images, or width to
	 * reqWidth otherwise, then raises it until the decoded pixel count is at most twice the
	 * requested area; images within both limits get 1. Example: 4000x3000 at 1000x800 gives
	 * round(3000/800) = 4, and 12000000/16 = 750000 is under 1600000, so 4.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	public static Bitmap decodeSampledResource(Resources res, int resId,
			int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only fills outWidth and outHeight for calculateInSampleSize; the returned
		// bitmap is null and is overwritten by the second decode.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeResource(res, resId, options);
		return bitmap;
	}

	/**
	 * Same two-pass decode as decodeSampledResource but from a path; being static synchronized,
	 * concurrent calls decode one at a time.
	 */
	private static synchronized Bitmap decodeSampledFile(String filePath,
			int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(filePath, options);
		return bitmap;
	}

	/**
	 * Caps the height and then the width at dm.widthPixels with aspect ratio kept, then enlarges a
	 * small result to a height of widthPixels/3. On a 1080x1920 screen a 2000x3000 file decodes at
	 * sample size 2 to 1000x1500 and is scaled to 720x1080. Returns null when decoding fails or
	 * memory runs out.
	 */
	public static Bitmap decodeScaledBitmap(String filePath, DisplayMetrics dm) throws IOException {
		Bitmap rb = null;
		try {
			rb = decodeSampledFile(filePath, dm.widthPixels, dm.heightPixels);
			if (rb == null) {
				return null;
			}
			if (rb.getHeight() > dm.widthPixels) {
				int width = (int) (1.0f * rb.getWidth() / rb.getHeight() * dm.widthPixels);
				rb = Bitmap.createScaledBitmap(rb, width, dm.widthPixels, true);
			}
			if (rb.getWidth() > dm.widthPixels) {
				int height = (int) (1.0f * rb.getHeight() / rb.getWidth() * dm.widthPixels);
				rb = Bitmap.createScaledBitmap(rb, dm.widthPixels, height, true);
			}
			if (rb.getWidth() < dm.widthPixels / 3
					|| rb.getHeight() < dm.heightPixels / 3) {
				// Width keeps the aspect ratio and height is set to widthPixels/3, only when this
				// enlarges the image and its width stays within the screen.
				int width = (int) (1.0f * rb.getWidth() / rb.getHeight() * dm.widthPixels / 3.0f);
				if (rb.getHeight() < dm.widthPixels / 3 && width <= dm.widthPixels) {
					rb = Bitmap.createScaledBitmap(rb, width, dm.widthPixels / 3,
							true);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			rb = null;
		}
		return rb;
	}

	public static boolean isExternalStorageWritable() {
		boolean result = false;
		String state = Environment.getExternalStorageState();
		if ("mounted".equals(state)) {
			if (Environment.getExternalStorageDirectory().canWrite()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Reads the whole file into memory and decodes it as RGB_565, which takes 2 bytes per pixel;
	 * with inInputShareable the bitmap may keep a reference to the byte array. Returns null if the
	 * bytes cannot be decoded.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		FileInputStream fis = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int d;
		byte[] buffer = new byte[1024];
		while ((d = fis.read(buffer)) != -1) {
			out.write(buffer, 0, d);
		}
		byte[] nbuffer = out.toByteArray();
		fis.close();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		Bitmap dbr = BitmapFactory.decodeByteArray(nbuffer, 0, nbuffer.length,
				options);

		return dbr;
	}

	/**
	 * Decodes path downsampled by height toward a target of 200 px, or 180 px above 2 MB and 220
	 * px above 1 MB, and when savePath is given also writes that bitmap as JPEG at quality 100.
	 * The bytes read first only measure the file length; both decodes reread the path. Write
	 * errors are swallowed and the bitmap is returned anyway.
	 */
	public static Bitmap compressBitmap(String path, String savePath)
			throws IOException {
		FileInputStream fis = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int d;
		byte[] buffer = new byte[1024];
		while ((d = fis.read(buffer)) != -1) {
			out.write(buffer, 0, d);
		}
		byte[] nbuffer = out.toByteArray();
		out.flush();
		out.close();
		fis.close();

		File file = null;
		int size = 200;
		int length = nbuffer.length;
		if (length > 2 * 1024 * 1024) {
			size = 180;
		} else if (length > 1024 * 1024) {
			size = 220;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; 
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; 
		// Truncated ratio, e.g. a 1.5 MB file 3000 px tall gives 3000/220 = 13; images shorter
		// than the target give 0, which is raised to 1.
		int i = (int) (options.outHeight / (float) size);
		if (i <= 0)
			i = 1;
		options.inSampleSize = i;
		bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		if (savePath != null) {
			file = new File(savePath);

			try {
				FileOutputStream out2 = new FileOutputStream(file);
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out2)) {
					out2.flush();
					out2.close();
				}
			} catch (Exception e) {
			}
		}

		return bitmap;
	}

	/**
	 * The directory must already exist; an exception is printed and the File object is still
	 * returned.
	 */
	private File createFile(String fileName, String dirName) {
		File file = null;
		try {
			file = new File(basePath + dirName + File.separator + fileName);
			file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	public final File createDirectory(String dirName) {
		File dir = new File(basePath + dirName + File.separator);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * Returns the file after copying in 4096-byte chunks, or whatever File was made before an
	 * error (possibly null); in_s is not closed here.
	 */
	public final File saveStream(String dirName, String fileName,
			InputStream in_s) {
		byte[] data = new byte[4096];
		int count = -1;
		FileOutputStream out_s = null;
		File file = null;
		try {
			createDirectory(dirName);
			file = createFile(fileName, dirName);
			out_s = new FileOutputStream(file);
			while ((count = in_s.read(data)) != -1)
				out_s.write(data, 0, count);

			out_s.flush();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out_s.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return file;
	}

	public final boolean fileExists(String fileName, String dirName) {
		File file = new File(basePath + dirName + File.separator + fileName);
		return file.exists();
	}

	/**
	 * Lines are joined without separators; a missing or unreadable file gives the text read so
	 * far, possibly an empty string.
	 */
	public final String readFile(String filename, String dirName) {
		File file = new File(basePath + dirName + File.separator + filename);
		BufferedReader reader = null;
		StringBuffer sb = new StringBuffer();
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file)));
			String tmp;
			while ((tmp = reader.readLine()) != null) {
				sb.append(tmp);
			}
		} catch (Exception e) {
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
