/*
 * Converts between an int and four big-endian bytes in both directions, and builds a version tag
 * from the package manager's version name.
 */
package com.eltanix.bp.network;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.eltanix.BaiheApplication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AppUtil {

    public static int readInt(InputStream input) throws IOException {
    	byte[] bytes = new byte[4];
        // Blocks until all four bytes have been read; the end of the stream before then throws.
        new DataInputStream(input).readFully(bytes, 0, 4);
        if (bytes.length != 4) {
            throw new IllegalArgumentException("The byte arrays length must be 4 !");
        }
        // Assembles the bytes most significant first, so bytes 0x00 0x00 0x01 0x02 give 258.
        int i = 0;
        i +=  (bytes[0] & 0xFF) << 24;
        i +=  (bytes[1] & 0xFF) << 16;
        i +=  (bytes[2] & 0xFF) << 8;
        i +=  (bytes[3] & 0xFF) << 0;
        return i;
    }

    /**
     * 获取应用版本
     */
    public static String getAppVersionTag() {
        PackageManager manager = BaiheApplication.getInstance().getPackageManager();
        // The tag is "android" followed by the version name, so version 2.3 gives "android2.3". If
        // the package lookup fails, it stays plain "android".
        String versionName = "android";
        try {
            PackageInfo info = manager.getPackageInfo(BaiheApplication.getInstance().getPackageName(), 0);
            versionName += info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Does the inverse of readInt with the most significant byte first, so 258 becomes {0, 0, 1,
     * 2} and -1 becomes four 0xFF bytes.
     */
    public static byte[] intToBytes(int challenge) {
        byte[] result = new byte[4];
        result[0] = (byte) ((challenge >> 24) & 0xFF);
        result[1] = (byte) ((challenge >> 16) & 0xFF);
        result[2] = (byte) ((challenge >> 8) & 0xFF);
        result[3] = (byte) ((challenge) & 0xFF);
        return result;
    }

}
