package mm.purchasesdk.sms;

import android.os.Message;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.protocol.ReturnCodeResult;
import mm.purchasesdk.protocol.SmsRequest;

public final class SmsSendTask implements Runnable {
	
	private Message message;
	private SmsRequest request;
	
	public SmsSendTask(Message msg, SmsRequest smsReq) {
		this.message = msg;
		this.request = smsReq;
	}
	
	@Override
	public final void run() {
		ReturnCodeResult smsResp = new ReturnCodeResult();
		OrderQueryClient client = new OrderQueryClient();
		String result = null;
		try {
			result = client.getSmsResultMessage(request, smsResp);
		} catch (CopyrightException e) {
			e.printStackTrace();
		}
		message.obj = result;
		message.sendToTarget();
	}
}
