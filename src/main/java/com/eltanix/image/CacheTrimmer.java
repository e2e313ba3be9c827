/*
 * Keeps the image cache folder in check. trim measures the folder's total size and, at 60 MB or
 * more, deletes the older half of its top-level entries. cleanSmallFiles deletes every file of at
 * most 100 bytes at any depth. Both work only on the folder given at construction, and the private
 * helpers recurse into subfolders.
 */
package com.eltanix.image;

import android.content.Context;

import java.io.File;
import java.util.Arrays;

/**
 * 图片磁盘缓存管理类<br>
 *
 */
public final class CacheTrimmer {
	
	private Context context = null;  
    private File cacheDir = null;

    public CacheTrimmer(Context context,File cacheDir) {
    	this.context = context;
        this.cacheDir = cacheDir;
    }
    
    /**
     * Empties a folder depth-first before deleting it, because File.delete cannot remove a folder
     * that still has entries.
     */
    private void deleteRecursive(File cur) {
        if (cur.isDirectory()) {
            File[] files = cur.listFiles();
            for (File file : files) {
                deleteRecursive(file);
            }
            cur.delete();
        } else {
            cur.delete();
        }
    }
	
	/**
	 * 计算存储目录下的文件大小， 文件夹则递归计算文件夹下的文件大小
	 * 
	 * @return size
	 */
	private static long directorySize(final File directory) {
		// Sums file lengths at every depth. Folders add nothing themselves, so an empty tree gives
		// 0, and a plain file gives its own length.
		long length = 0;
		if (directory.isDirectory()) {
			File[] files = directory.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					length += directorySize(files[i]);
				} else {
					length += files[i].length();
				}
			}
		} else {
			length = directory.length();
		}
		return length;
	}
	
	/**
	 * 遍历所有文件，删除不大于100字节的文件，如果为文件夹则对文件夹进行递归
	 */
	private void deleteSmallFilesIn(File cur) {
		File[] files = cur.listFiles();
		for (File file : files) {
			if (file.isDirectory()) {
				deleteSmallFilesIn(file);
			} else {
				// The limit is inclusive: a 100-byte file is deleted and a 101-byte file stays.
				// Folders are emptied of small files but never removed here.
				if (file.length() <= 100) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 如果缓存所占空间大于允许最大容量值,则清除一半内容
	 */
	public final void trim() {
		try {
			long length = directorySize(cacheDir); // 获取sd卡图片缓存大小
			// 60 * 1024 * 1024 = 62,914,560 bytes, and a cache of exactly that size is trimmed
			// too.
			if (length >= 60 * 1024 * 1024) {
				File[] files = cacheDir.listFiles();
				if(files != null && files.length > 0){
					Arrays.sort(files, new FileModifiedComparator());
					// The list is sorted oldest first, so the first half are the least recently
					// modified. Integer division means 7 entries give 3 deletions and a single
					// entry gives none. A subfolder counts as one entry however large it is.
					int TotalToDelete = files.length / 2;
					for (int i = 0; i < TotalToDelete; i++) {
						deleteRecursive(files[i]);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清理小文件
	 */
	public final void cleanSmallFiles() {
		// Only direct children are listed here, and subfolders go to deleteSmallFilesIn. A null
		// list, when the folder is missing or unreadable, means nothing is deleted.
		String[] children = cacheDir.list();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				File file = new File(cacheDir, children[i]);
				if (file.isDirectory()) {
					deleteSmallFilesIn(file);
				} else {
					if (file.length() <= 100) {
						file.delete();
					}
				}
			}
		}
	}
	
}
