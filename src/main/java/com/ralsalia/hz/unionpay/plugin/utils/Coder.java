/*
 * Base for coders: an output byte buffer and how many bytes are used.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

abstract class Coder
{
  public byte[] buffer;
  public int count;
}
