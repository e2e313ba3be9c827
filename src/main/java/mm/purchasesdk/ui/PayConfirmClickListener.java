package mm.purchasesdk.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.fingerprint.FingerprintHelper;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

/**
 * "确认支付": pays by phone bill (protocol "1"). The captcha answer and the password must be
 * given where the order asks for them; the order, the answers, the SMS code (RandomPwd) and
 * the device fingerprint go to the task thread (message 2, step 1) for billing. The Alipay
 * page payment goes through ConfirmClickListener instead.
 */
final class PayConfirmClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	PayConfirmClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		if (dialog.order.isNeedInput() && dialog.getCaptchaAnswer().trim().length() == 0) {
			Toast.makeText(SdkConfig.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (dialog.order.isNeedPassword() && dialog.getPassword().length() == 0) {
			Toast.makeText(SdkConfig.getContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
			return;
		}
		String fingerprint = "";
		if (FingerprintHelper.supported) {
			fingerprint = FingerprintHelper.getFingerprint();
			if (FingerprintHelper.getErrorCode() == -6) {
				Toast.makeText(SdkConfig.getContext(), "指纹正在获取中,请稍后再试",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (FingerprintHelper.getErrorCode() != 0) {
				dialog.dismiss();
				LogWriter.error("PurchaseDialog", "failed to create fingerprint, error code="
						+ FingerprintHelper.getErrorCode());
				dialog.callback.notifyQueryFinish(400, null);
				return;
			}
		}
		SdkConfig.setProtocolVersion("1");
		PurchaseManager.getInstance().showLoadingDialog();
		Bundle bundle = new Bundle();
		bundle.putString("dyMark", fingerprint);
		bundle.putString("CheckAnswer", dialog.getCaptchaAnswer().trim());
		bundle.putString("CheckId", dialog.order.getCheckId());
		bundle.putString("Password", dialog.getPassword());
		bundle.putString("RandomPwd", dialog.getCode());
		bundle.putString("SessionId", dialog.order.getSessionId());
		bundle.putInt("OrderCount", dialog.order.getOrderCount());
		bundle.putBoolean("multiSubs", dialog.order.isMultiSubs());
		bundle.putBoolean("NeedPasswd", dialog.order.isNeedPassword());
		bundle.putBoolean("NeedInput", dialog.order.isNeedInput());
		Message message = dialog.callbackHandler.obtainMessage(2, 1, 0, dialog.callback);
		message.setData(bundle);
		message.sendToTarget();
	}
}
