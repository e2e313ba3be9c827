/*
 * Handles the plugin configuration response. When the received version differs from the one
 * ConfigParser holds, it writes the new configuration to config.cig and has the activity reload
 * the configuration and reinitialise the plugin. Otherwise it initialises AppState from the
 * response, clears the ListHolder list and checks any pending order. Errors go to the base class.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ConfigUpdateHandler extends PaymentResponseHandler {
  private LoadingActivity activity;
  private Context context2;
  private View view;

  public ConfigUpdateHandler(LoadingActivity paramLoadingActivity, Context paramContext, View paramView) {
    super(paramLoadingActivity, paramContext, paramView);

    this.activity = paramLoadingActivity;
    this.context2 = paramContext;
    this.view = paramView;
  }

  @Override
  public final void onSuccess(BaseResponse paramBaseResponse) {
    PluginConfig localPluginConfig = (PluginConfig)paramBaseResponse;
    if (!localPluginConfig.getConfigVersion().equals(ConfigParser.getInstance().getConfigVersion())) {
      try {
        // Mode 0 is Context.MODE_PRIVATE, so each write replaces the earlier contents of
        // config.cig.
        FileOutputStream localFileOutputStream = this.context2.openFileOutput("config.cig", 0);
        localFileOutputStream.write(localPluginConfig.getConfigFile().getBytes());
        localFileOutputStream.close();
      } catch (FileNotFoundException localFileNotFoundException) {
        // Each loop body runs once: it requests garbage collection, finishes the activity and
        // returns, so the reload below is skipped.
        while (true) {
          System.gc();
          this.activity.finish();
          return;
        }
      } catch (IOException localIOException) {
        while (true) {
          System.gc();
          this.activity.finish();
          return;
        }
      }
      // Runs only after the file has been written and closed.
      this.activity.loadConfig(this.view);
      this.activity.initPlugin(this.view);
    } else {
      // Uses the inherited context field, not context2.
      AppState.getInstance().init(this.context, localPluginConfig);
      ListHolder.getInstance().setList(null);
      OrderInfo localOrderInfo = AppState.getInstance().getOrderInfo();
      if (localOrderInfo != null) {
        this.activity.checkOrder(localOrderInfo, this.view);
      }
    }
  }

  @Override
  public final void handleError(String paramString) {
    super.handleError(paramString);
  }
}
