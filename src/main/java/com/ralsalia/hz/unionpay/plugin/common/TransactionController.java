/*
 * Binds a request to a ResponseHandler and sends it. setResponseHandler links the handler back to
 * this controller, setRequestData supplies the request, and startTransaction sends it through a
 * new ExchangeConfig. Both must be set before startTransaction. The server URL, session id and key
 * attribute are read from PluginProperties, AppState and ConfigParser at send time.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;

import com.ralsalia.hz.unionpay.plugin.data.request.BaseRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.utils.ExchangeConfig;

public final class TransactionController
{
  private Context context;
  private ResponseHandler responseHandler;
  private BaseRequest requestData;
  private BaseResponse orderResponse;
  private ExchangeConfig transactionTask;

  public TransactionController(Context paramContext)
  {
    this.context = paramContext;
  }

  public final ExchangeConfig getTransactionTask()
  {
    return this.transactionTask;
  }

  /**
   * The handler's title should be set before this call, since attachController builds the popup
   * with it.
   */
  public final void setResponseHandler(ResponseHandler paramResponseHandler) {
    this.responseHandler = paramResponseHandler;
    this.responseHandler.attachController(this);
  }
  public final void setRequestData(BaseRequest paramBaseRequest) {
    this.requestData = paramBaseRequest;
  }

  public final void setOrderResponse(BaseResponse paramBaseResponse) {
    this.orderResponse = paramBaseResponse;
  }
  public final void startTransaction() {
    // Each call creates a new ExchangeConfig and replaces the task returned by getTransactionTask.
    this.transactionTask = new ExchangeConfig(this.context);
    this.transactionTask.sendRequest(this.responseHandler, this.orderResponse, PluginProperties.getProperty("UPOMP_URL"), AppState.getInstance().getSessionId(), this.requestData.convertObjectToXmlString(this.requestData), ConfigParser.getInstance().getFrontPubKeyAttr());
  }

  public final BaseRequest getRequestData()
  {
    return this.requestData;
  }
}
