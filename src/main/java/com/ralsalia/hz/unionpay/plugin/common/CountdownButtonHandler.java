/*
 * Response handler that ties a button to a countdown. Each successful response starts a new
 * CountdownButton on the button before the base handling runs. resetButton stops the current
 * countdown and restores the button.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;

public final class CountdownButtonHandler extends ResponseHandler {
	private Button button;
	private CountdownButton countdown;
	private String buttonText;

	public CountdownButtonHandler(Context paramContext, View paramView,
			Button paramButton, String paramString) {
		super(paramContext, paramView);
		this.button = paramButton;
		this.buttonText = paramString;
	}

	/**
	 * Can be called before any success: countdown is still null, so only the restore step runs.
	 * The text and black colour come back only while the button is disabled.
	 */
	public final void resetButton() {
		if ((this.countdown != null) && (this.countdown.getTimer() != null)) {
			this.countdown.getTimer().cancel();
		}
		if (!this.button.isEnabled()) {
			this.button.setEnabled(true);
			this.button.setText(this.buttonText);
			this.button.setTextColor(Color.BLACK);
		}
	}

	@Override
	public final void onSuccess(BaseResponse paramBaseResponse) {
		this.countdown = new CountdownButton(this.button, this.buttonText);
		this.countdown.start();
		super.onSuccess(paramBaseResponse);
	}

	@Override
	public final void onMessage(String paramString) {
		super.onMessage(paramString);
	}

	@Override
	public final void handleError(String paramString) {
		super.handleError(paramString);
	}
}
