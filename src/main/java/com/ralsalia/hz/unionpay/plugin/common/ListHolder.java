/*
 * Lazily created shared holder for one list of PanBankInfo. setList keeps the reference it is
 * given, so later changes the caller makes to that list are seen through getList.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;

import java.util.List;

public final class ListHolder
{
  private static ListHolder instance;
  private List<PanBankInfo> list;

  public static synchronized ListHolder getInstance()
  {
    if (instance == null) {
      instance = new ListHolder();
    }
    return instance;
  }

  public final void setList(List<PanBankInfo> paramList) {
    this.list = paramList;
  }

  public final List<PanBankInfo> getList() {
    return this.list;
  }
}
