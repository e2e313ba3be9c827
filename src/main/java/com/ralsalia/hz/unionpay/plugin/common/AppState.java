/*
 * Holds one process-wide payment session. PaymentResponseHandler passes the server's PluginConfig
 * to init, which collects terminal data, checks the config and stores the session id.
 * LoadingResponseHandler later stores the merchant check reply and copies its fields into the
 * order. getInstance creates the single instance lazily under a lock, but the fields are read and
 * written without locking. clean drops the session id, callback, stub, order, payment result and
 * extra, while pluginInfo, merchantInfo and terminalInfo keep their values until the next init or
 * setter call.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.text.TextUtils;

import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.PayResult;
import com.ralsalia.hz.unionpay.plugin.data.response.CheckOrderResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.errors.PluginStateException;

public final class AppState
{
  private String sessionId;
  private PluginConfig pluginInfo;
  private CheckOrderResponse merchantInfo;
  private TerminalInfo terminalInfo;
  private PluginStub pluginStub;
  private UserInfo callback;
  private OrderInfo orderInfo;
  private PayResult paymentInfo;
  private String extra;
  private static AppState instance;

  private AppState()
  {
  }

  /**
   * Synchronized so that two threads calling this for the first time cannot each create an
   * instance.
   */
  public static synchronized AppState getInstance()
  {
    if (instance == null) {
      instance = new AppState();
    }
    return instance;
  }

  /**
   * TextUtils.isEmpty treats null and zero-length alike, so this is false before init and after
   * clean.
   */
  public final boolean hasSessionId() {
    return !TextUtils.isEmpty(this.sessionId);
  }

  public final boolean hasCallback() {
    return this.callback != null;
  }

  public final TerminalInfo getTerminalInfo() {
    return this.terminalInfo;
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  public final UserInfo getCallback() {
    return this.callback;
  }

  public final OrderInfo getOrderInfo() {
    return this.orderInfo;
  }

  public final PluginConfig getPluginInfo() {
    return this.pluginInfo;
  }

  public final CheckOrderResponse getMerchantInfo() {
    return this.merchantInfo;
  }

  public final PayResult getPaymentInfo() {
    return this.paymentInfo;
  }

  public final String getExtra() {
    return this.extra;
  }

  /**
   * Terminal info and the stub are replaced before each check, so they change even when the config
   * is rejected. A null config, an empty config version, version or session id throws
   * PluginStateException, and the session id, plugin info and callback keep their earlier values.
   * On success any callback left from an earlier session is dropped.
   */
  public final void init(Context paramContext, PluginConfig paramPluginConfig)
  {
    this.terminalInfo = new TerminalInfo();
    this.terminalInfo.collectInfo(paramContext);
    if ((paramPluginConfig == null) || (TextUtils.isEmpty(paramPluginConfig.getConfigVersion())) || (TextUtils.isEmpty(paramPluginConfig.getVersion())))
    {
      throw new PluginStateException("插件初始化异常：支付前置返回插件信息不完整");
    }
    this.pluginStub = new PluginStub();
    // The plugin values are read here but not stored
    paramPluginConfig.getPluginSerialNo();
    paramPluginConfig.getConfigVersion();
    paramPluginConfig.getVersion();
    paramPluginConfig.getMerchantId();
    if (TextUtils.isEmpty(paramPluginConfig.getSessionID())) {
      throw new PluginStateException("会话标识不能为空");
    }
    this.sessionId = paramPluginConfig.getSessionID();
    this.pluginInfo = paramPluginConfig;
    this.callback = null;
  }

  public final void setCallback(UserInfo paramUserInfo) {
    this.callback = paramUserInfo;
  }

  public final void setOrderInfo(OrderInfo paramOrderInfo) {
    this.orderInfo = paramOrderInfo;
  }

  public final void setPaymentInfo(PayResult paramPayResult) {
    this.paymentInfo = paramPayResult;
  }

  public final void setMerchantInfo(CheckOrderResponse paramCheckOrderResponse) {
    this.merchantInfo = paramCheckOrderResponse;
  }

  public final void clean() {
    this.sessionId = null;
    this.callback = null;
    this.pluginStub = null;
    this.orderInfo = null;
    this.paymentInfo = null;
    this.extra = null;
  }

  public final void setExtra(String paramString) {
    this.extra = paramString;
  }
}
