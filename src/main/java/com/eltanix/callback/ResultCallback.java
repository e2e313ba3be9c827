/*
 * Single-method callback that hands a request's outcome over as an Object.
 */
package com.eltanix.callback;

/**
 * 请求结果回调接口
 */
public abstract interface ResultCallback
{
  public abstract void onResult(Object paramObject);
}
