/*
 * Startup screen of the payment plugin. It clears the shared AppState and loads the Base64 config
 * file, copying it from assets on first use. It then checks trading hours and the network type,
 * and sends a PluginInit request built from order data taken from AppState or the "xml" intent
 * extra. checkOrder sends a CheckOrder request the same way. Each request runs through a
 * TransactionController kept in a field, so the back key can cancel its exchange thread before
 * exiting.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.request.OrderSignRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.PayResultRequest;
import com.ralsalia.hz.unionpay.plugin.data.request.PluginInitRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.CheckOrderResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.LoadingView;
import com.ralsalia.hz.unionpay.plugin.utils.Base64;
import com.ralsalia.hz.unionpay.plugin.utils.DataExchangeThread;
import com.ralsalia.hz.unionpay.plugin.utils.NetworkUtil;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadingActivity
  extends BaseActivity {
  /**
   * Both stay null until initPlugin or checkOrder creates them, which is why onKeyDown null-checks
   * them before cancelling.
   */
  private TransactionController initTask;
  private TransactionController orderTask;  
 

  /**
   * Reads config.cig from app-private storage, and on the first run copies it there from the
   * bundled asset certificate/config.cig. The bytes are Base64-decoded and handed to the
   * ConfigParser singleton, which later supplies the config version and no-trade time.
   */
  protected final void loadConfig(View v) {
    FileInputStream fis = null;
    try {
      fis = openFileInput("config.cig");
    } catch (FileNotFoundException e) { 
    	   try {
			FileOutputStream fos = openFileOutput("config.cig", MODE_PRIVATE);
			InputStream is = getResources().getAssets().open("certificate/config.cig");
			byte buffer[] = new byte[is.available()];
			is.read(buffer);
			fos.write(buffer);
			fos.close();
    	   } catch (FileNotFoundException e1) {
    	   showAlert(v, "配置文件读取失败，请重试。");
    	   exit();
    	   } catch (IOException e1){
    	   showAlert(v, "配置文件读取失败，请重试。");
    	   exit();
    	   }
     }

    // fis is still null only when the first open failed, so this reopens the copy just written
    // from assets.
    if (fis == null) {
      try {
		fis = openFileInput("config.cig");
	} catch (FileNotFoundException e) {
	        showAlert(v, "配置文件读取失败，请重试。");
	        exit();
	}
    }

    byte buffer[];
    try {
      buffer = new byte[fis.available()];
      fis.read(buffer);
      ConfigParser.getInstance().parse(Base64.decode(buffer, 0));
      fis.close();
    } catch (IOException e) {
      showAlert(v, "配置文件读取失败，请重试。");
      // Removing the private copy makes the next loadConfig copy a fresh one from assets instead
      // of re-reading a file that failed.
      deleteFile("config.cig");
      exit();
    }
  }

  /**
   * The order fields come from the given OrderInfo. Terminal and plugin fields are added only when
   * AppState already holds them, so without them the request goes out without those values.
   */
  public final void checkOrder(OrderInfo orderInfo, View v) {
    OrderSignRequest orderSignRequest = new OrderSignRequest();
    orderSignRequest.setApplication("CheckOrder.Req");
    orderSignRequest.setMisc("");
    orderSignRequest.setMsgExt("");
    orderSignRequest.setVersion(PluginProperties.getProperty("VERSION"));
    orderSignRequest.setMerchantId(orderInfo.getMerchantId());
    orderSignRequest.setMerchantOrderId(orderInfo.getMerchantOrderId());
    orderSignRequest.setMerchantOrderTime(orderInfo.getMerchantOrderTime());
    orderSignRequest.setSign(orderInfo.getMerchantSign());

    if (AppState.getInstance().getTerminalInfo() != null) {
      TerminalInfo info = AppState.getInstance().getTerminalInfo();
      orderSignRequest.setTerminalModel(info.getTerminalModel());
      orderSignRequest.setTerminalOs(info.getTerminalOs());
      orderSignRequest.setTerminalPhysicalNo(info.getTerminalPhysicalNo());
    }

    if (AppState.getInstance().getPluginInfo() != null) {
      PluginConfig config = AppState.getInstance().getPluginInfo();
      orderSignRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
      orderSignRequest.setPluginSerialNo(config.getPluginSerialNo());
    }

    // Replaces any earlier orderTask, so the back key can cancel only the most recent order check.
    this.orderTask = new TransactionController(this);
    ResponseHandler responseHandler = new LoadingResponseHandler(this, this, v);
    responseHandler.setTitle("订单验证中，请稍候…");
    responseHandler.setErrorPrefix("订单验证失败");
    responseHandler.setActive(false);
    this.orderTask.setResponseHandler(responseHandler);
    this.orderTask.setRequestData(orderSignRequest);
    this.orderTask.setOrderResponse(new CheckOrderResponse());
    this.orderTask.startTransaction();
  }

  /**
   * Prefers the OrderInfo already in AppState. Otherwise it parses the intent's "xml" extra as a
   * PayResultRequest, and sets the merchant activity only when "ActivityName" is non-empty.
   */
  public final void initPlugin(View v) {
    OrderInfo orderInfo = AppState.getInstance().getOrderInfo();
    if (orderInfo == null) {
      Bundle bundle = getIntent().getExtras();
      String responseXml = bundle.getString("xml");
      PayResultRequest actualInfo = new PayResultRequest();
      actualInfo = (PayResultRequest)actualInfo.convertXmlStringToObject(responseXml, actualInfo);
      orderInfo = new OrderInfo();
      orderInfo.setMerchantId(actualInfo.getMerchantId());
      orderInfo.setMerchantOrderId(actualInfo.getMerchantOrderId());
      orderInfo.setMerchantOrderTime(actualInfo.getMerchantOrderTime());
      orderInfo.setMerchantSign(actualInfo.getSign());
      if (!TextUtils.isEmpty(bundle.getString("ActivityName"))) {
        orderInfo.setMerchantActivity(bundle.getString("ActivityName"));
      }
    }
    // Stores the order, whether reused or newly parsed, in AppState for code that reads it later.
    AppState.getInstance().setOrderInfo(orderInfo);

    TerminalInfo terminalInfo = new TerminalInfo();
    terminalInfo.collectInfo(this);
    PluginInitRequest initRequest = new PluginInitRequest();
    initRequest.setApplication("PluginInit.Req");
    initRequest.setVersion(PluginProperties.getProperty("VERSION"));
    initRequest.setTerminalModel(terminalInfo.getTerminalModel());
    initRequest.setTerminalOs(terminalInfo.getTerminalOs());
    initRequest.setTerminalPhysicalNo(terminalInfo.getTerminalPhysicalNo());
    initRequest.setPluginSerialNo("");
    initRequest.setPluginVersion(PluginProperties.getProperty("PLUGIN_VERSION"));
    // Relies on loadConfig having already filled ConfigParser, which onCreate ensures by calling
    // it first.
    initRequest.setConfigVersion(ConfigParser.getInstance().getConfigVersion());
    initRequest.setMerchantId(orderInfo.getMerchantId());
    initRequest.setMsgExt("");
    initRequest.setMisc("");

    this.initTask = new TransactionController(this);
    // The PluginConfig response goes to ConfigUpdateHandler rather than the LoadingResponseHandler
    // used for order checks.
    ConfigUpdateHandler initHandler = new ConfigUpdateHandler(this, this, v);
    initHandler.setActive(false);
    this.initTask.setResponseHandler(initHandler);
    this.initTask.setRequestData(initRequest);
    this.initTask.setOrderResponse(new PluginConfig());
    this.initTask.startTransaction();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Clears payment and order state left from an earlier session. Without this, initPlugin would
    // reuse a stale OrderInfo instead of reading the new intent.
    AppState.getInstance().setPaymentInfo(null);
    AppState.getInstance().setOrderInfo(null);
    AppState.getInstance().clean();

    LoadingView v = new LoadingView(this);
    setContentView(v);

    // Has to run before the no-trade-time check and initPlugin, since both read ConfigParser.
    loadConfig(v);


    ConfigParser.getInstance().getNoTradeTime();

    // Trading is not allowed at the current time: show a notice and skip plugin init.
    boolean blSession = true;
    // During the no-trade window a notice offering exit is shown, and blSession=false stops plugin
    // init below.
    if (Validator.isServerTimeout()) {
      AlertDialogFactory topFactory =
        new AlertDialogFactory(this,
                               1,
                               "提示",
                               "当前时间不可交易(" +
                               Validator.getNoTradeTime() + ")",
                               new ExitDialogListener2(this));
      AlertDialog topDialog = topFactory.create();

      if (topDialog != null) {
        topDialog.show();
      }
      blSession = false;
    }

    // No network available: show a message.
    int iCurrentCMMode = NetworkUtil.getNetworkType(this);

    // 0 means no network. cmwap only shows the APN dialog, and plugin initialization starts on
    // any other network.
    if (iCurrentCMMode == 0) {
      showAlert(v, "无可用网络");
    } else {
      // For example, on cmwap only the APN settings dialog appears and init is skipped. On any
      // other non-zero network type, init starts if trading is allowed.
      if (NetworkUtil.MOBILE_CMWAP == iCurrentCMMode) {
        AlertDialogFactory factory =
          new AlertDialogFactory(this,
                                 1,
                                 "系统提示",
                                 "当前移动网络接入点为cmwap，客户端网络将不可用，请将接入点修改为cmnet",
                                 new ApnSettingsDialogListener(this));
        AlertDialog dialog = factory.create();
        dialog.show();
      }
      if ((NetworkUtil.MOBILE_CMWAP != iCurrentCMMode) && (blSession)) {
        initPlugin(v);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // 4 is KeyEvent.KEYCODE_BACK. Pending order and init exchanges are cancelled before exit, and
    // the key is still passed to the superclass.
    if (keyCode == 4) {
      if (this.orderTask != null && this.orderTask.getTransactionTask() != null)
        this.orderTask.getTransactionTask().getExchangeThread().cancel(true);
      if (this.initTask != null) {
        if (this.initTask.getTransactionTask() != null) {
          // Unlike the order path, the init path checks the exchange thread for null before
          // cancelling it.
          DataExchangeThread thread = this.initTask.getTransactionTask().getExchangeThread();
          if (thread != null)
            thread.cancel(true);
        }
      }
      exit();
    }
    return super.onKeyDown(keyCode, event);
  }
}
