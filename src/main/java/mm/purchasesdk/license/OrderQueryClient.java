package mm.purchasesdk.license;

import android.content.Context;

import com.ccit.mmwlan.a_2;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.auth.LicenseVerifier;
import mm.purchasesdk.copyright.CopyrightValidator;
import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.protocol.CopyrightRequest;
import mm.purchasesdk.protocol.CopyrightResponse;
import mm.purchasesdk.protocol.OrderRequest;
import mm.purchasesdk.protocol.RequestContext;
import mm.purchasesdk.protocol.ReturnCodeResult;
import mm.purchasesdk.protocol.SmsRequest;
import mm.purchasesdk.util.HostResolver;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.SignatureChecker;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds no per-instance state, since every helper is static. Results come back through return
 * values, through ResultCode and through the response objects passed in, so a caller should read
 * ResultCode after a null or false return.
 */
public class OrderQueryClient implements LicenseProvider {
  private static final String TAG = OrderQueryClient.class.getSimpleName();

  /**
   * 此方法完成鉴权查询的基本功能
   * 
   * @param query
   *          查询请求消息包对象
   * @param url
   *          请求URL地址
   * @param correlator
   *          查询响应消息包对象
   * @throws CopyrightException
   */
  private static String postSignedQuery(BaseRequest query, String url,
      BaseResponse correlator) throws CopyrightException {
    // Stays null for the whole method: every early return yields null, and only a body that parsed
    // successfully is returned instead.
    String responseString = null;
    HttpPost httpMethod = null;
    HttpClient httpClient = HostResolver.createHttpClient(SdkConfig
        .getContext());
    // With no client, result 110 is set and the method throws before any signing or network work.
    if (null != httpClient) {
      httpMethod = new HttpPost(url);
    } else {
      ResultCode.setResultCode(110);
      throw new CopyrightException(110);
    }
    LogWriter.info(TAG, "url=" + url);

    // The query is signed again at the start of each attempt. A non-200 status or an exception
    // from execute moves on to the next attempt. Signing, build or parse failures return at once
    // and are not retried.
    for (int i = 0; i < 3; i++) {
      // make SID signature in query package
      if (SdkConfig.isNetworkAvailable()) {
        try {
          com.ccit.mmwlan.d.d sidResponse = com.ccit.mmwlan.c.b.a(
              SdkConfig.getAppId(), null);
          if (0 != sidResponse.b()) {
            // On a nonzero b(), com.ccit.mmwlan.c.b.d() is called before the method gives up with
            // result 118 and null.
            com.ccit.mmwlan.c.b.d();
            LogWriter.error(TAG, "mobile failed to make sidSignature.code="
                + sidResponse.b());
            ResultCode.setResultCode(118);
            return responseString;
          }
          query.setSignature(sidResponse);
        } catch (Exception e) {
          LogWriter.error(TAG, "mobile failed to make sidSignature.code=118");
          ResultCode.setResultCode(118);
          return responseString;
        }
      } else {
        //in PAD
        com.ccit.mmwlan.d.d sidResponse = a_2.a(SdkConfig.getAppId(), null, null, null);
        if (0 != sidResponse.b()) {
          // 生成签名失败，则结束流程
          //如果sid调用失败，则不能继续，结束流程，提示用户
          try {
            // Any exception from a_2.d() is only printed, so the 118 result and null return still
            // follow.
            a_2.d();
          } catch (Exception e) {
            e.printStackTrace();
          }

          LogWriter.error(TAG, "pad failed to make sidSignature.code="
              + sidResponse.b());
          ResultCode.setResultCode(118);
          return responseString;
        }
        query.setSignature(sidResponse);
      }

      // POST query package to internet
      String QueryRequest = null;
      try {
        // buildRequest runs after setSignature, so each attempt's body carries that attempt's
        // signature. A null or throwing build ends with null and leaves ResultCode unchanged.
        QueryRequest = query.buildRequest();
        if (null == QueryRequest) {
          LogWriter.error(TAG, "failed to make query request.code=");
          return responseString;
        }
        LogWriter.info(TAG, "request : code = " + QueryRequest);
      } catch (Exception e) {
        LogWriter.writeError(TAG, "failed to make query request.exception.code=", e);
        return responseString;
      }

      StringEntity requesEntity = null;
      try {
        requesEntity = new StringEntity(QueryRequest);
      } catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
        return responseString;
      }
      LogWriter.info(TAG, "request : code = " + QueryRequest);
      // The same HttpPost is reused across attempts, and setEntity replaces the body from the
      // previous attempt.
      httpMethod.setEntity(requesEntity);
      try {
        long send = System.currentTimeMillis();
        HttpResponse httpresponse = httpClient.execute(httpMethod);
        long receive = System.currentTimeMillis();
        LogWriter.info(TAG, "Req/Resp Time: " + (receive - send));

        int statusCode = httpresponse.getStatusLine().getStatusCode();

        // Only a 200 response is read. The raw body is returned so that callers can verify its
        // signature. A body that correlator cannot parse sets 119 and returns null at once.
        if (HttpStatus.SC_OK == statusCode) {
          String receiveBody = EntityUtils.toString(httpresponse.getEntity(), "utf-8");
          LogWriter.info(TAG, receiveBody);

          boolean isSuccess = correlator.parseResponse(receiveBody);
          if (isSuccess) {
            return receiveBody;
          }
          ResultCode.setResultCode(119);
          return responseString;
        }
      } catch (Exception e) {
        LogWriter.writeError(TAG, "network failed", e);
      }
    }
    // Reached only when all three attempts either threw or got a non-200 status; the thrown
    // exception carries 115.
    LogWriter.error(TAG, "http response network timeout");
    throw new CopyrightException(115);
  }

  /**
   * 此方法处理非鉴权请求，如版权信息查询请求
   */
  private static boolean postAuthRequest(String authMethod, String host_url,
      BaseResponse correlator) throws CopyrightException {
    HttpPost httpMethod = null;
    HttpClient httpClient = HostResolver.createHttpClient(SdkConfig
        .getContext());
    if (null != httpClient) {
      httpMethod = new HttpPost(host_url);
    } else {
      ResultCode.setResultCode(115);
      throw new CopyrightException(115);
    }
    StringEntity requesEntity = null;
    try {
      requesEntity = new StringEntity(authMethod);
    } catch (UnsupportedEncodingException e) {
      // An encoding failure of the body is reported as 300, both in ResultCode and in the
      // exception.
      ResultCode.setResultCode(300);
      e.printStackTrace();
      throw new CopyrightException(300);
    }
    httpMethod.setEntity(requesEntity);
    LogWriter.info(TAG, authMethod);
    for (int i = 0; i < 3; i++) {
      try {
        long send = System.currentTimeMillis();
        HttpResponse httpresponse = httpClient.execute(httpMethod);
        long receive = System.currentTimeMillis();
        LogWriter.info(TAG, "Req/Resp Time: " + (receive - send));
        int statusCode = httpresponse.getStatusLine().getStatusCode();
        // A non-200 status goes to the next attempt; three such statuses reach the final 115
        // throw.
        if (HttpStatus.SC_OK != statusCode) {
          continue;
        }
        String receiveBody = EntityUtils.toString(httpresponse.getEntity(), "utf-8");
        LogWriter.info(TAG, receiveBody);
        boolean isSuccess = correlator.parseResponse(receiveBody);
        if (false == isSuccess) {
          ResultCode.setResultCode(232);
          throw new CopyrightException(232);
        }
        ResultCode.setResultCode(0);
        return isSuccess;
      } catch (Exception e) {
        ResultCode.setResultCode(115);
        throw new CopyrightException(115);
      }
    }
    ResultCode.setResultCode(115);
    LogWriter.error(TAG, "http response network timeout");
    throw new CopyrightException(115);
  }
  
  /**
   * Posts the SMS request and returns text chosen by the ReturnCode element. "0", "11" and "12"
   * return fixed user-facing messages (SMS being sent; request invalid, apply again; backend busy,
   * try later). "1" and "13" give an empty string, and any other code is returned as it stands.
   * Null comes back when posting fails or parsing throws.
   */
  public static String getSmsResultMessage(BaseRequest smsRequest, BaseResponse smsResponse) {
		
		String result = null; 
		ReturnCodeResult res = null;
		XmlPullParserFactory factory = null;
		XmlPullParser parser = null;
		String resxml = postSmsRequest(smsRequest, smsResponse);
		
		if(resxml != null) {
			try {
				byte[] xml = resxml.getBytes();
				factory = XmlPullParserFactory.newInstance();
				parser = factory.newPullParser();
				parser.setInput(new ByteArrayInputStream(xml), "utf-8");
				// Right after setInput the event is START_DOCUMENT, so res is created before any
				// START_TAG is seen. If ReturnCode appears more than once, the last one wins.
				int eventType = parser.getEventType();
				while(eventType != XmlPullParser.END_DOCUMENT ){
					switch(eventType){
						case XmlPullParser.START_DOCUMENT:
							res = new ReturnCodeResult(); 
							break;
						case XmlPullParser.START_TAG:		
							if("ReturnCode".equals(parser.getName())){
								res.setReturnCode(parser.nextText());
							}
							break;
					}
					eventType = parser.next();
				} 
						
				LogWriter.writeLog(0, TAG, "SMS response: code = " + resxml);
				result = res.getReturnCode();
				
				// Example: a reply holding ReturnCode 12 returns the busy message, while
				// ReturnCode 7 falls through every branch and "7" itself is returned.
				if("0".equals(result)){
					return "短信正在下发,请稍后。。。";
				}
				else if ("1".equals(result))
				{
					result = "";
				} 
				else if ("11".equals(result)){
					return "本次申请无效，请重新申请";
				} 
				else if ("12".equals(result)){
					return "后台服务繁忙，请稍后再试";
				} 
				else if ("13".equals(result)){
					result = "";
				}
							
			} 
			catch (Exception e) {
				LogWriter.writeError(TAG, "parse failed", e);	
				// A parse failure leaves result null and marks smsResponse with an empty return
				// code.
				smsResponse.setReturnCode("");
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the raw body of the first 200 response within three attempts, or null. Each failure
	 * path also sets smsResponse's return code to the empty string, which the SMS caller treats as
	 * the failure marker.
	 */
	private static String postSmsRequest(BaseRequest smsRequest, BaseResponse smsResponse) {

		Context context = SdkConfig.getContext();
		HttpClient httpClient = HostResolver.createHttpClient(context);	
		
		if (null == httpClient) {
			smsResponse.setReturnCode("");
			return null;
		}
        // Posts to the same trust URL that getOrderId uses for its signed order query.
        HttpPost httpMethod = new HttpPost(SdkConfig.buildTrustUrl(context));
        String QueryRequest = null;
        try {
        	// The body comes from toString, not buildRequest. smsRequest must be a SmsRequest; any
        	// other type throws a ClassCastException, which is caught here and gives null.
        	QueryRequest = ((SmsRequest)smsRequest).toString();
        	LogWriter.writeLog(0, TAG, "Query request : code = " + QueryRequest);
		} catch (Exception e) {
			LogWriter.writeError(TAG,"failed to make query request", e);
			smsResponse.setReturnCode("");
			return null;
		}
		
		StringEntity requesEntity = null;
		try {
			requesEntity = new StringEntity(QueryRequest);
		} catch (UnsupportedEncodingException e1) {			
			e1.printStackTrace();
			smsResponse.setReturnCode("");
			return null;
		}
		
		LogWriter.writeLog(0, TAG, QueryRequest);		
		httpMethod.setEntity(requesEntity);
		
		boolean flag = false;
		String response = null;
		// Both non-200 statuses and exceptions lead to another attempt; the loop breaks on the
		// first 200 and sets flag.
		for(int i=0; i<3; ++i) {
			try {
				long start  = System.currentTimeMillis();
				HttpResponse httpResponse = httpClient.execute(httpMethod);
				long end = System.currentTimeMillis();
				LogWriter.writeLog(0, TAG, "SMSRequest Req/Resp Time: " + (end - start));
				
				int retCode = httpResponse.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK == retCode) {
					response = EntityUtils.toString(httpResponse.getEntity(), "utf-8");
					LogWriter.writeLog(0, TAG, "response:" + response);
					flag = true;
					break;
				} 

			} catch (Exception e) {
				smsResponse.setReturnCode("");
				LogWriter.writeError(TAG, "sms network failed." + "code=" + smsResponse.getReturnCode(), e);
			}
		}
		
		if(!flag) {			
			smsResponse.setReturnCode("");
			LogWriter.writeLog(1, TAG, "SMS http response status code is "+ smsResponse.getReturnCode());		
			return null;
		}
		
		// EntityUtils.toString can yield null when the response has no entity. The empty
		// return-code marker is then set and null is returned.
		if (null == response) {
			LogWriter.writeLog(1, TAG, "cannot read authorization response");
			smsResponse.setReturnCode("");
		}
		
		return response;
	}


  @Override
  public final String getCopyright() throws CopyrightException {
    String copyright = null;
    CopyrightRequest request = new CopyrightRequest();
    CopyrightResponse response = new CopyrightResponse();
    String requestString = request.buildRequest();
    postAuthRequest(requestString, SdkConfig.getCopyrightUrl(), response);
    if (1 == Integer.valueOf(response.code)) {
      copyright = response.copyright;
    } else {
      LogWriter.error(TAG, "get copyright failed: " + response.message);
    }

    return copyright;
  }

  /**
   * rc must be a RequestContext, because it is both the parser given to postSignedQuery and the
   * source of the order id, product name and order tag copied into SdkConfig. The starting
   * resultCode of 101 survives only for server code 0 when verify returns 104 or
   * SdkConfig.isOnline() skips verification.
   */
  @Override
  public final String getOrderId(BaseResponse rc) throws CopyrightException {
    String orderId = null;
    int resultCode = 101;
    OrderRequest orderRequest = new OrderRequest();
    RequestContext requestContext = (RequestContext) rc;
    String auth = postSignedQuery(orderRequest, SdkConfig
        .buildTrustUrl(SdkConfig.getContext()), requestContext);

    if (auth != null) {
      LogWriter.info(TAG, "queryOrderId retcode=" + requestContext.getReturnCode());
      int retCode = Integer.valueOf(requestContext.getReturnCode());
      boolean checkflag = true;
      /*
       * true表示单双卡信息没有被篡改，否则不接受服务，流程结束
       */
      if (0 == retCode || 100 == retCode) {
        checkflag = SignatureChecker.checkSignature(auth);
      }
      if (false == checkflag) {
        ResultCode.setResultCode(121);
        return orderId;
      }
      // Server codes map to local ones: 1→500, 2→501, 5→502, 11→503, 12→504, 13→505, 14→506,
      // 15→507, 16→508, 17→509, 18→511, 19→512. Any unlisted code becomes 0.
      switch (retCode) {
      case 0:
        String licenseXml = LicenseVerifier.parseAuthFile(auth);
        if (null == licenseXml || 0 == licenseXml.length()) {
          ResultCode.setResultCode(241);
          LogWriter.error(TAG, "auth file is null,code=241");
          resultCode = 241;
        } else {
          if (!SdkConfig.isOnline()) {
            int result = 0;
            result =
                LicenseVerifier.verify(licenseXml,
                    CopyrightValidator.getCopyright().contentSignature.certificate,
                    requestContext.getOrderId());
            ResultCode.setResultCode(result);
            if (104 != result) {
              resultCode = result;
            }
          }
        }
        break;
      case 100:
        resultCode = 261;
        break;
      case 1:
        resultCode = 500;
        break;
      case 2:
        resultCode = 501;
        break;
      case 5:
        resultCode = 502;
        break;
      case 18:
        resultCode = 511;
        break;
      case 19:
        resultCode = 512;
        break;
      case 13:
        resultCode = 505;
        break;
      case 15:
        resultCode = 507;
        break;
      case 17:
        resultCode = 509;
        break;
      case 12:
        resultCode = 504;
        break;
      case 16:
        resultCode = 508;
        break;
      case 11:
        resultCode = 503;
        break;
      case 14:
        // Calls d() on the same library that the network check would pick for signing. Exceptions
        // are only printed, so 506 is still set.
        try {
          if (SdkConfig.isNetworkAvailable()) {
            com.ccit.mmwlan.c.b.d();
          } else {
            a_2.d();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        resultCode = 506;
        break;
      default:
        resultCode = 0;
      }
      // Each path that reaches here overwrites ResultCode. SdkConfig receives the order data even
      // when resultCode is an error, such as 500 for server code 1.
      ResultCode.setResultCode(resultCode);
      SdkConfig.setProductCode(requestContext.getOrderId());
      SdkConfig.setProductName(requestContext.getProductName());
      SdkConfig.setOrderTag(requestContext.getOrderTag());
      orderId = requestContext.getOrderId();
    } else {
      // postSignedQuery returned null, so ResultCode holds whatever it set (for example 118 or
      // 119), and null is returned.
      LogWriter.error(TAG, "get getOrderId failed: "
          + requestContext.getReturnCode());
    }
    return orderId;
  }

  /**
   * Posts to the trusted3 URL and returns true only when the server code is 0 and
   * LicenseVerifier.verify returns 104. A null or empty body returns false with ResultCode left as
   * postSignedQuery set it.
   */
  @Override
  public final boolean verifyLicense(BaseRequest authRequest,
      BaseResponse authResponse) throws CopyrightException {
    boolean gotAuth = false;
    String auth =
        postSignedQuery(authRequest, SdkConfig
            .buildTrusted3Url(SdkConfig.getContext()), authResponse);
    if (null != auth && 0 < auth.length()) {
      int retCode = Integer.valueOf(authResponse.getReturnCode());
      boolean checkflag = true;
      /*
       * true表示单双卡信息没有被篡改，否则不接受服务，流程结束
       */
      if (0 == retCode || 2 == retCode || 6 == retCode || 100 == retCode) {
        checkflag = SignatureChecker.checkSignature(auth);
      }
      if (false == checkflag) {
        gotAuth = false;
        ResultCode.setResultCode(121);
        return gotAuth;
      }
      LogWriter.info(TAG, "checkAuth return code =" + retCode);
      switch (retCode) {
      case 0:
        String licenseXml = null;
        licenseXml = LicenseVerifier.parseAuthFile(auth);
        if (null == licenseXml || 0 == licenseXml.length()) {
          ResultCode.setResultCode(241);
          LogWriter.error(TAG, "auth file is null,code=241");
          gotAuth = false;
        } else {
          int result = 0;
          result =
              LicenseVerifier.verify(licenseXml,
                  CopyrightValidator.getCopyright().contentSignature.certificate,
                  authResponse.getOrderId());
          // verify's result is stored as is, so a rejected license leaves its own code in
          // ResultCode rather than a mapped one.
          ResultCode.setResultCode(result);
          if (104 == result) {
        	  gotAuth = true;
          } else {
        	  gotAuth = false;
          }
        }
        break;
      case 1:
        ResultCode.setResultCode(246);
        gotAuth = false;
        break;
      case 2:
        ResultCode.setResultCode(244);
        gotAuth = false;
        break;
      case 3:
        ResultCode.setResultCode(245);
        gotAuth = false;
        break;
      case 4:
        ResultCode.setResultCode(269);
        gotAuth = false;
        break;
      case 5:
        ResultCode.setResultCode(247);
        gotAuth = false;
        break;
      case 6:
        ResultCode.setResultCode(265);
        gotAuth = false;
        break;
      case 37:
        ResultCode.setResultCode(266);
        gotAuth = false;
        break;
      case 100:
        ResultCode.setResultCode(261);
        gotAuth = false;
        break;
      case 101:
        ResultCode.setResultCode(264);
        gotAuth = false;
        break;
      case 18:
        ResultCode.setResultCode(259);
        gotAuth = false;
        break;
      case 19:
        ResultCode.setResultCode(260);
        gotAuth = false;
        break;
      case 13:
        ResultCode.setResultCode(250);
        gotAuth = false;
        break;
      case 15:
        ResultCode.setResultCode(255);
        gotAuth = false;
        break;
      case 16:
        ResultCode.setResultCode(256);
        gotAuth = false;
        break;
      case 17:
        ResultCode.setResultCode(257);
        gotAuth = false;
        break;
      case 12:
        ResultCode.setResultCode(249);
        gotAuth = false;
        break;
      case 11:
        ResultCode.setResultCode(248);
        gotAuth = false;
        break;
      // As in getOrderId, d() is called on the library chosen by network availability, and the
      // code 254 is set even if d() throws.
      case 14:
        try {
          if (SdkConfig.isNetworkAvailable()) {
            com.ccit.mmwlan.c.b.d();
          } else {
            a_2.d();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        ResultCode.setResultCode(254);
        gotAuth = false;
        break;
      case 202:
        ResultCode.setResultCode(274);
        gotAuth = false;
        break;
      case 401:
        ResultCode.setResultCode(272);
        gotAuth = false;
        break;
      case 2008:
        ResultCode.setResultCode(271);
        gotAuth = false;
        break;          
      case 201:
        ResultCode.setResultCode(270);
        gotAuth = false;
        break;
      case 39:
        ResultCode.setResultCode(251);
        gotAuth = false;
        break;
      case 40:
        ResultCode.setResultCode(252);
        gotAuth = false;
        break;
      case 41:
        ResultCode.setResultCode(253);
        gotAuth = false;
        break;
      case 99:
        ResultCode.setResultCode(268);
        gotAuth = false;
        break;
      // Any server code without a case, for example 7, sets 262 and logs the raw code.
      default:
        ResultCode.setResultCode(262);
        gotAuth = false;
        LogWriter.error(TAG, "unknown error." + "code="
            + retCode);
      }
    } else {
      gotAuth = false;
    }
    return gotAuth;
  }

  /**
   * Posts to the same trusted3 URL as verifyLicense but returns the raw body without a signature
   * check or code mapping. Null means signing, building or parsing failed.
   */
  @Override
  public final String fetchLicense(BaseRequest dayRequest,  
      BaseResponse correlator) throws CopyrightException {
    return OrderQueryClient.postSignedQuery(dayRequest, SdkConfig
        .buildTrusted3Url(SdkConfig.getContext()), correlator);
  }

}
