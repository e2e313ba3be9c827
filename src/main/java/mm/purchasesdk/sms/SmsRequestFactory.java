package mm.purchasesdk.sms;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.protocol.SmsRequest;
import mm.purchasesdk.util.LogWriter;

public final class SmsRequestFactory {

	private String requestParam;
	private Handler handler;
	private final String logTag = "SMSReqFactory";
	
	public SmsRequestFactory(String requestParam) {
		this.requestParam = requestParam;
		
		// new thread to run a looper
		HandlerThread ht = new HandlerThread("mm-requestSMS");
		ht.start();
		this.handler = new SmsResultHandler(this, ht.getLooper());
	}
	
	public final void sendRequest() {
		
		SmsRequest request = new SmsRequest();
		request.setRequestParam(requestParam);
		LogWriter.writeLog(0, logTag, "smsrequest-->" + request.toString());
		Message msg = handler.obtainMessage(300);
		msg.obj = request;
		SmsSendTask sendTask = new SmsSendTask(msg, request);
		handler.post(sendTask);
	}

}
