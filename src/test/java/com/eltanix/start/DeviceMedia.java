package com.eltanix.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the device's media provider (the host has none): Android hands a file:// output
 * that an app gives the camera to MediaStore.scanFile, which asks this provider ("scan_file") for
 * the file's content URI; the camera app then writes the picture through that URI into the file.
 * The start run and tests install it; the start's "camera:" step is the camera app.
 */
public final class DeviceMedia extends ContentProvider {

	/** The scanned files; a file's content URI ends in its place here, from 1. */
	private static final List<File> FILES = new ArrayList<File>();

	/** Installs the media provider on the device (each test's device starts without one). */
	public static void install() {
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if (!"scan_file".equals(method)) {
			return null;
		}
		File file = new File(arg);
		int at = FILES.indexOf(file);
		if (at < 0) {
			FILES.add(file);
			at = FILES.size() - 1;
		}
		Bundle out = new Bundle();
		out.putParcelable(android.content.Intent.EXTRA_STREAM,
				android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, at + 1));
		return out;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int id = (int) android.content.ContentUris.parseId(uri);
		if (id < 1 || id > FILES.size()) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(FILES.get(id - 1), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
