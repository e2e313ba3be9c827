/*
 * Generic reply envelope: status numbers, message, a T list and keyed S extras.
 */
package com.eltanix.model;

import java.util.HashMap;
import java.util.List;

public final class ApiResponse<T, S> {

	public int code;

	public String stime;

	public int ret;

	public String message;

	public List<T> result;

	public HashMap<String, S> other;

}
