/*
 * Orders files by last-modified time, oldest first. CacheTrimmer sorts by it to choose which cache
 * entries to delete.
 */
package com.eltanix.image;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件修改时间升序排序
 */  
final class FileModifiedComparator implements Comparator {
	@Override
	public final int compare(Object arg0, Object arg1) {
		File f1 = (File) arg0;
		File f2 = (File) arg1;
		long diff = f1.lastModified() - f2.lastModified();
		if (diff < 0)
			return -1;
		else if (diff == 0)
			return 0;
		else
			return 1;
	}
}
