package com.ralsalia.hz.unionpay.plugin.common;

import java.util.List;

/**
 * Process-wide holder for one shared list; the list reference is stored as given.
 */
public final class ListHolder
{
  private static ListHolder instance;
  private List list;

  /**
   * Synchronized so concurrent first calls create a single instance.
   */
  public static synchronized ListHolder getInstance()
  {
    if (instance == null) {
      instance = new ListHolder();
    }
    return instance;
  }

  public final void setList(List paramList) {
    this.list = paramList;
  }

  public final List getList() {
    return this.list;
  }
}
