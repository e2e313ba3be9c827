/*
 * Comparator for sorting LogService's log files. It reads the service's current file name, its
 * date extraction and its date format.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import java.io.File;
import java.text.ParseException;
import java.util.Comparator;

final class LogFileComparator implements Comparator {

  private LogService service;
  
  LogFileComparator(LogService arg1) {
	  this.service = arg1;
  }

  // The current log file sorts first, the others by the date in their names.
  private int compare(File f1, File f2) {
	  if(service.currentLogFileName.equals(f1.getName())) {
		  return -1;
	  }
	  
	  if(service.currentLogFileName.equals(f2.getName())) {
		  return 1;
	  }
	  
	  String t1 = this.service.extractDate(f1.getName());
	  String t2 = this.service.extractDate(f2.getName());

	  try {
		  // Equal dates give 1, because before is false for them.
		  return service.logDateFormat.parse(t1).before(service.logDateFormat.parse(t2)) ? -1 : 1;
	  } catch (ParseException e) {
		  // An unparsable date in either name makes the pair compare equal.
		  return 0;
	  }
  }

  @Override
  public final int compare(Object o1, Object o2) {
    // Any element that is not a File throws ClassCastException.
    return compare((File)o1, (File)o2);
  }
}
