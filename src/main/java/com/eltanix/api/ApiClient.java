/*
 * Sends the app's HTTP calls to its server endpoints and returns each raw response body as a
 * string for the caller to parse. Every endpoint URL is a static constant built once, when the
 * class loads, from AppConfig base URLs. Each instance method packs its arguments into name/value
 * pairs, a multipart entity or a JSON string and hands them to one shared HttpRequester, whose
 * cookies carry over from call to call. Many methods take positional String arrays, so callers
 * must fill each index exactly as the method reads it. A few static helpers build page URLs
 * without any network access, and one reads chat history from the local store instead of the
 * server.
 */
package com.eltanix.api;

import android.content.Context;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.bp.network.AppUtil;
import com.eltanix.entitypojo.Answer;
import com.eltanix.model.ChatEntity;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.task.SearchCondition;
import com.eltanix.util.ChatMessageDao;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.Encrypter;
import com.eltanix.util.RecordDao;
import com.eltanix.util.SingleChoiceDialogs;
import com.eltanix.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpException;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private and final, so only code in com.eltanix.api can create or use it, and it cannot
 * be subclassed.
 */
final class ApiClient {

	/**
	 * The one HttpRequester behind every instance method. Calls made through the same ApiClient
	 * share its cookies, which only the constructor and resetRequester replace or clear.
	 */
	private HttpRequester requester;
	/**
	 * These concatenations run once, during static initialisation. If AppConfig.apiBaseUrl were
	 * changed later at run time, the URLs here would keep the earlier value.
	 */
	private static final String loginUrl = AppConfig.apiBaseUrl
			+ "index.php?act=logon";
	private static final String alipayLoginUrl = AppConfig.apiBaseUrl
			+ "index.php?act=alipayLogin";
	private static final String weiboLoginUrl = AppConfig.apiBaseUrl
			+ "index.php?act=weibologon";
	private static final String qqLoginUrl = AppConfig.apiBaseUrl
			+ "index.php?act=QQlogon";
	private static final String recommendUser50Url = AppConfig.apiBaseUrl
			+ "search.php?act=recommendUser50";
	private static final String topRecommendUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getTopRecommend";
	private static final String recommendUserUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getRecommendUser";
	private static final String changeEmailUrl = AppConfig.apiBaseUrl
			+ "index.php?act=ChangeEmail";
	private static final String productUrl = AppConfig.apiBaseUrl
			+ "eventChange.php?act=getProductUrl";
	private static final String oneCityUrl = AppConfig.apiBaseUrl
			+ "search.php?act=oneCity";
	private static final String msgListUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=msgList";
	private static final String chatListUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=getchatList";
	private static final String blackListUrl = AppConfig.apiBaseUrl
			+ "index.php?act=blackList";
	private static final String checkRelationUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=checkRelation";
	private static final String multiDelMsgUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=MutiDelMsg";
	private static final String sendMsgUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=sendMsg";
	private static final String allSayHiUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=AllSayHi";
	private static final String inviteFriendsUrl = AppConfig.apiBaseUrl
			+ "act.php?act=inviteFriends";
	private static final String redBeanNumUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getRedBeanNum";
	private static final String newMailUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getNewMail";
	private static final String msgCountUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=getMsgCount";
	private static final String readMsgUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=readMsg";
	private static final String checkMatchUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=checkMatch";
	private static final String complaintUrl = AppConfig.apiBaseUrl
			+ "index.php?act=complaint";
	private static final String checkVersionUrl = AppConfig.apiBaseUrl
			+ "index.php?act=checkVersion";
	private static final String checkEmailUrl = AppConfig.apiBaseUrl
			+ "index.php?act=checkEmail";
	private static final String regUrl = AppConfig.apiBaseUrl
			+ "index.php?act=reg";
	private static final String signInUrl = AppConfig.apiBaseUrl
			+ "index.php?act=qd";
	private static final String modifyUserInfoUrl = AppConfig.apiBaseUrl
			+ "index.php?act=modifyuserinfo";
	private static final String updateUserExtendUrl = AppConfig.apiBaseUrl
			+ "index.php?act=updateUserExtend";
	private static final String stampsUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getStamps";
	private static final String setStampUrl = AppConfig.apiBaseUrl
			+ "index.php?act=setStamp";
	private static final String cancelStampUrl = AppConfig.apiBaseUrl
			+ "index.php?act=cancelStamp";
	private static final String loveTestUrl = AppConfig.apiBaseUrl
			+ "index.php?act=lovetest";
	private static final String myFocusUrl = AppConfig.apiBaseUrl
			+ "index.php?act=myfocus";
	private static final String viewMeUrl = AppConfig.apiBaseUrl
			+ "index.php?act=viewme";
	private static final String viewMeListUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getViewMeList";
	private static final String photoListUrl = AppConfig.apiBaseUrl
			+ "photo.php?act=getPhotoList";
	private static final String delPhotoUrl = AppConfig.apiBaseUrl
			+ "photo.php?act=delPhoto";
	private static final String profileUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getprofile";
	private static final String collectListUrl = AppConfig.apiBaseUrl
			+ "index.php?act=collectList";
	private static final String topUsersUrl = AppConfig.apiBaseUrl
			+ "search.php?act=getTop";
	private static final String searchUserUrl = AppConfig.apiBaseUrl
			+ "search.php?act=searchUser";
	private static final String updatePassUrl = AppConfig.apiBaseUrl
			+ "index.php?act=updatePass";
	private static final String feedbackUrl = AppConfig.apiBaseUrl
			+ "index.php?act=feedback";

	private static final String onLineAlertUrl = AppConfig.apiBaseUrl
			+ "index.php?act=onLineAlert";
	private static final String getOnLineAlertUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getOnLineAlert";
	private static final String checkBlockUrl = AppConfig.apiBaseUrl
			+ "index.php?act=checkBlock";
	private static final String freeOpenServiceUrl = AppConfig.apiBaseUrl
			+ "index.php?act=freeOpenService";
	private static final String menuIconUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getMenuIcon";
	/**
	 * Unlike the apiBaseUrl constants, this one calls AppConfig.userApiBaseUrl() at class load and
	 * ends in "?", so the query pairs that getRequest adds follow directly after it.
	 */
	private static final String sendSmsParamsUrl = AppConfig.userApiBaseUrl() + "/user/send?";
    private static final String checkAuthMobileUrl = AppConfig.userApiBaseUrl() + "/user/checkauthmobile?";
	private static final String authedMobileUrl = AppConfig.apiBaseUrl
			+ "auth.php?act=getAuthedMobile";
	private static final String checkLimitedFieldUrl = AppConfig.apiBaseUrl
			+ "index.php?act=checkLimitedField";

	private static final String oneCitySsUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getOneCity";
	private static final String ssListUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getSs";
	private static final String ssReviewUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getReview";
	private static final String sendSsUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=sendSs";
	private static final String uploadSsPicUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=uploadPic";
	private static final String dingSsUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=ding";
	private static final String sendSsBlockingUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=sendSsBlocking";
	private static final String delSsUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=delSs";
	private static final String delAllSsUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=delAllSs";
	private static final String dingUserUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getDingUser";

	private static final String rblvUrl = AppConfig.apiBaseUrl
			+ "index.php?act=getRBLV";

	private static final String presentHdUrl = AppConfig.apiBaseUrl
			+ "charge.php?act=presentHd";

	private static final String commentListUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getCommentList";

	private static final String messageBroadcastUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=getMessageBroadcast";

	private static final String alipayChargeUrl = AppConfig.apiBaseUrl
			+ "charge.php?act=alipayCharge";
	private static final String cmccChargeUrl = AppConfig.apiBaseUrl
			+ "charge.php?act=cmccCharge";

	private static final String ssNoticeUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getSsNotice";

	private static final String locationSearchUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=locationSearchList";
	private static final String menuDescriptionUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getMenuDescription";

	private static final String appChargeUrl = AppConfig.appBaseUrl
			+ "appcharge.php";
	private static final String appActiveUrl = AppConfig.appBaseUrl
			+ "appActive.php";

	private static final String orderListUrl = AppConfig.apiBaseUrl
			+ "charge.php?act=OrderListByApp";
	private static final String delOrderUrl = AppConfig.apiBaseUrl
			+ "charge.php?act=DelOrderByApp";

	private static final String addViewMeUrl = AppConfig.apiBaseUrl
			+ "index.php?act=addViewMe";

	private static final String advertisementUrl = AppConfig.apiBaseUrl
			+ "ss.php?act=getAdvertisement2";

	private static final String appFaqUrl = AppConfig.appBaseUrl
			+ "appFaq.php";
	private static final String appYhUrl = AppConfig.appBaseUrl
			+ "appYH.php";
	private static final String appGiftUrl = AppConfig.appBaseUrl
			+ "appGift.php";
	private static final String appActiveResultUrl = AppConfig.appBaseUrl
			+ "service.php?action=appActiveResult";

	private static final String checkSendUrl = AppConfig.apiBaseUrl
			+ "chat.php?act=checkSend";

	private static final String imChatListUrl = AppConfig.apiBaseUrl
			+ "chat.php?act=getUserIMChatList";

	private static final String baseUrl = "" + AppConfig.apiBaseUrl;

	private static final String wannaPhotoUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=wannaPhoto";

	/**
	 * Points at the same msg.php action as msgCountUrl, so getUnreadMsgCount and getMsgCount send
	 * the same request.
	 */
	private static final String unreadMsgCountUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=getMsgCount";

	private static final String imFriendsListUrl = AppConfig.apiBaseUrl
			+ "chat.php?act=getIMFriendsList";

	private static final String mutiDelFocusUrl = AppConfig.apiBaseUrl
			+ "index.php?act=mutiDelFocus";
	private static final String deleteImUsersUrl = AppConfig.apiBaseUrl
			+ "chat.php?act=deleteIMUsers";

	private static final String paymentUrl = AppConfig.apiBaseUrl
			+ "eventChange.php?act=payment";
	private static final String bannerUrl = AppConfig.apiBaseUrl
			+ "eventChange.php?act=banner";

	private static final String sendRedBeanUrl = AppConfig.apiBaseUrl
			+ "msg.php?act=sendRedBean";

	private static final String mobileBannerUrl = AppConfig.apiBaseUrl
			+ "eventChange.php?act=mobileBanner";
	private static final String beanEventUrl = AppConfig.apiBaseUrl
			+ "beanChange.php?act=beanEvent";
	private static final String sendBeanUrl = AppConfig.apiBaseUrl
			+ "beanChange.php?act=sendBean";

    /**
     * The three user-API paths are fixed from userApiBaseUrl() at class load, just like
     * sendSmsParamsUrl and checkAuthMobileUrl above.
     */
    private static final String findPassUrl = AppConfig.userApiBaseUrl() + "/user/findpass";
    private static final String sendCodeUrl = AppConfig.userApiBaseUrl() + "/user/send";
    private static final String textConfigUrl = AppConfig.userApiBaseUrl() + "/text/config";

	/**
	 * Each ApiClient starts with its own new requester, so two clients never share cookies.
	 */
	public ApiClient() {
		this.requester = new HttpRequester();
	}

	/**
	 * Clears the requester's cookies without replacing it. Requests made after this go out without
	 * the cookies gathered so far, until a response sets new ones.
	 */
	public void resetRequester() {
		this.requester.clearCookies();
	}

	/**
	 * Indices 0 to 15 of registerInfo are required and are read in a fixed order. The device id is
	 * not taken from the array but from CommonUtils.getImei on the application context. Index 16
	 * is optional and selects the extra third-party fields.
	 */
	public String normalRegister(String[] registerInfo) throws HttpException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobile", registerInfo[0]));// 手机号
		params.add(new BasicNameValuePair("password", registerInfo[1]));// 密码
		params.add(new BasicNameValuePair("nickname", registerInfo[2]));// 用户名
		params.add(new BasicNameValuePair("marriage", registerInfo[3]));// 婚姻状况
		params.add(new BasicNameValuePair("degree", registerInfo[4]));// 教育程度
		params.add(new BasicNameValuePair("incoming", registerInfo[5]));// 收入
		params.add(new BasicNameValuePair("gender", registerInfo[6]));//性别
		params.add(new BasicNameValuePair("birthday", registerInfo[7]));// 出生日期
		params.add(new BasicNameValuePair("height", registerInfo[8]));// 身高
		params.add(new BasicNameValuePair("city", registerInfo[9]));//城市id
		params.add(new BasicNameValuePair("desc", registerInfo[10]));//交友说明
		params.add(new BasicNameValuePair("longitude", registerInfo[11]));//经度
		params.add(new BasicNameValuePair("latitude", registerInfo[12]));//纬度
		params.add(new BasicNameValuePair("housing", registerInfo[13]));//住房情况
		params.add(new BasicNameValuePair("realname", registerInfo[14]));//真实姓名
		params.add(new BasicNameValuePair("device", CommonUtils.getImei(BaiheApplication.getInstance().getApplicationContext())));//设备号
		params.add(new BasicNameValuePair("descTag", registerInfo[15]));//个人标签

		// Only arrays longer than 16 take this path, and each branch then reads further indices.
		// "QQ" reads 17 and 19, "weibo" reads 17, 18 and 19, and "alipay" reads 17 and 18. A
		// 17-element array with [16]="QQ" therefore throws ArrayIndexOutOfBoundsException. An
		// unknown type adds nothing, so the request goes out as a plain registration.
		if(registerInfo.length > 16){
			if(registerInfo[16] != null && registerInfo[16].equals("QQ")){
				params.add(new BasicNameValuePair("extra", registerInfo[16]));
				params.add(new BasicNameValuePair("oauth_token", registerInfo[17]));
				params.add(new BasicNameValuePair("openid", registerInfo[19]));
			}else if(registerInfo[16] != null && registerInfo[16].equals("weibo")){
				params.add(new BasicNameValuePair("extra", registerInfo[16]));
				params.add(new BasicNameValuePair("oauth_token", registerInfo[17]));
				params.add(new BasicNameValuePair("oauth_secret", registerInfo[18]));
				params.add(new BasicNameValuePair("user_id", registerInfo[19]));
			}else if(registerInfo[16] != null && registerInfo[16].equals("alipay")){
				params.add(new BasicNameValuePair("extra", registerInfo[16]));
				params.add(new BasicNameValuePair("alipay_user_id", registerInfo[17]));
				params.add(new BasicNameValuePair("refresh_token", registerInfo[18]));
			}
		}

		// The request is sent before the log strings are built, so those strings can include the
		// response body.
		String result = requester.postRequest(params, regUrl);
		params.toString();
		CommonUtils.placeholderA();
		String paramsLog = "normal register params:" + params.toString();
		CommonUtils.placeholderA();
		String resultLog = "normal register json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Posts the Weibo token, secret and user id together with the current position to the
	 * weibologon action and returns the server's reply unchanged.
	 */
	public String bindWeiboAccount(String oauth_token, String oauth_secret,
			String user_id, String longitude, String latitude)
			throws HttpException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("oauth_token", oauth_token));// 微博token
		params.add(new BasicNameValuePair("oauth_secret", oauth_secret));// secret
		params.add(new BasicNameValuePair("user_id", user_id));// 用户id
		params.add(new BasicNameValuePair("longitude", longitude));// 经度
		params.add(new BasicNameValuePair("latitude", latitude));// 纬度

		String result = requester.postRequest(params, weiboLoginUrl);

		String paramsLog = "Sina bind params:" + params.toString();
		CommonUtils.placeholderA();
		String resultLog = "Sina bind json:" + result;
		CommonUtils.placeholderA();

		return result;

	}

	/**
	 * A null or unrecognised accountType sends only the five basic fields, which makes this a
	 * plain username and password login. The same three trailing arguments are given different
	 * keys per type.
	 */
	public String login(String username, String password,
			String longitude, String latitude, String device,
			String accountType, String oauth_token, String oauth_secret,
			String user_id) throws HttpException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("username", username));// 用户名
		params.add(new BasicNameValuePair("password", password));// 密码
		params.add(new BasicNameValuePair("longitude", longitude));// 经度
		params.add(new BasicNameValuePair("latitude", latitude));// 纬度
		params.add(new BasicNameValuePair("device", device));// 设备号

		// Example: accountType "alipay" with oauth_token "T" and user_id "U" sends extra=alipay,
		// refresh_token=T, alipay_user_id=U. For "QQ" the user_id goes out as openid, and
		// oauth_secret is ignored.
		if (accountType != null) {
			if (accountType.equals("QQ")) {
				params.add(new BasicNameValuePair("extra", accountType));
				params.add(new BasicNameValuePair("oauth_token", oauth_token));
				params.add(new BasicNameValuePair("openid", user_id));
			} else if (accountType.equals("weibo")) {
				params.add(new BasicNameValuePair("extra", accountType));
				params.add(new BasicNameValuePair("oauth_token", oauth_token));
				params.add(new BasicNameValuePair("oauth_secret", oauth_secret));
				params.add(new BasicNameValuePair("user_id", user_id));
			} else if (accountType.equals("alipay")) {
				params.add(new BasicNameValuePair("extra", accountType));
				params.add(new BasicNameValuePair("refresh_token", oauth_token));
				params.add(new BasicNameValuePair("alipay_user_id", user_id));
			}
		}

		String result = requester.postRequest(params, loginUrl);

		String paramsLog = "account login params:" + params.toString();
		CommonUtils.placeholderA();
		String resultLog = "account login json:" + result;
		CommonUtils.placeholderA();

		return result;

	}

	/**
	 * Posts the QQ token and openid with the current position to the QQlogon action.
	 */
	public String bindQqAccount(String oauth_token, String openid,
			String longitude, String latitude) throws HttpException {

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("oauth_token", oauth_token));// token
		params.add(new BasicNameValuePair("openid", openid));// openid
		params.add(new BasicNameValuePair("longitude", longitude));// 经度
		params.add(new BasicNameValuePair("latitude", latitude));// 纬度

		String result = requester.postRequest(params, qqLoginUrl);

		String paramsLog = "QQ bind params:" + params.toString();
		CommonUtils.placeholderA();
		String resultLog = "QQ bind json:" + result;
		CommonUtils.placeholderA();

		return result;
	}

	/**
	 * Posts the Alipay user id, auth code and both version strings with the position to the
	 * alipayLogin action. It builds no log strings, unlike the other login paths.
	 */
	public String loginWithAlipay(String alipay_user_id, String auth_code,
			String alipay_version, String alipay_client_version,
			String longitude, String latitude) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("alipay_user_id", alipay_user_id));
		params.add(new BasicNameValuePair("auth_code", auth_code));
		params.add(new BasicNameValuePair("alipay_version", alipay_version));
		params.add(new BasicNameValuePair("alipay_client_version",
				alipay_client_version));
		params.add(new BasicNameValuePair("longitude", longitude));
		params.add(new BasicNameValuePair("latitude", latitude));

		String result = requester.postRequest(params, alipayLoginUrl);
		return result;
	}

	/**
	 * Reads indices 0 to 8 of params in order, so the array needs at least nine elements. Latitude
	 * and longitude come last, at indices 7 and 8.
	 */
	public String getRecommendUser50(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		String page = params[0];
		nvps.add(new BasicNameValuePair("page", page));

		String pagesize = params[1];
		nvps.add(new BasicNameValuePair("pagesize", pagesize));

		String Gender = params[2];
		nvps.add(new BasicNameValuePair("Gender", Gender));

		String iscredit = params[3];
		nvps.add(new BasicNameValuePair("iscredit", iscredit));

		String dstc = params[4];
		nvps.add(new BasicNameValuePair("dstc", dstc));

		String ismatch = params[5];
		nvps.add(new BasicNameValuePair("ismatch", ismatch));

		String isnew = params[6];
		nvps.add(new BasicNameValuePair("isnew", isnew));

		String lon = params[7];
		nvps.add(new BasicNameValuePair("longitude", lon));

		String lat = params[8];
		nvps.add(new BasicNameValuePair("latitude", lat));

		// The "type" value is not passed in by the caller. It is read from AppConfig each time, so
		// it follows whatever search type the app holds at that moment.
		AppConfig.getInstance();
		String type = AppConfig.getSearchType();
		nvps.add(new BasicNameValuePair("type", type));

		String responseText = requester.getRequest(nvps, recommendUser50Url);
		return responseText;
	}

	/**
	 * Sends a single page value as a GET to the getRecommendUser action.
	 */
	public String getRecommendUsers(String page) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("page", page));
		String result = requester.getRequest(nvps, recommendUserUrl);
		return result;
	}

	/** The top recommended members (the list without a page). */
	public String getUserSummary() throws HttpException {
		return requester.getRequest(new ArrayList<NameValuePair>(), topRecommendUrl);
	}

	/**
	 * Only params[0] is read and posted as "email". Any further elements are ignored.
	 */
	public String checkEmailAccount(String[] params) throws HttpException {

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("email", params[0]));
		String result = requester.postRequest(list, checkEmailUrl);
		String paramsLog = "normal CheckAccount params:" + list.toString();
		CommonUtils.placeholderA();
		String resultLog = "normal CheckAccount json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * params[0] is sent under the key "mobile" to the ChangeEmail action, using GET.
	 */
	public String changeEmail(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("mobile", params[0]));

		String result = requester.getRequest(list, changeEmailUrl);

		return result;
	}

	/**
	 * The channel is always the fixed value "android", so this call takes no arguments.
	 */
	public String getProductInfo() throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("channel", "android"));
		String result = requester.getRequest(list, productUrl);
		return result;
	}

	/**
	 * Posts page and pagesize from params[0] and params[1] to the myfocus action.
	 */
	public String getAttentionList(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("page", params[0]));
		list.add(new BasicNameValuePair("pagesize", params[1]));

		String result = requester.postRequest(list, myFocusUrl);
		String resultLog = "attention json--->" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Reads four positional values: current page, page size, box type and message type.
	 */
	public String getMsgList(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("currentpage", params[0]));// 当前页
		list.add(new BasicNameValuePair("pagesize", params[1]));// 每页显示数
		list.add(new BasicNameValuePair("boxtype", params[2]));
		list.add(new BasicNameValuePair("msgType", params[3]));// 消息类型
		String result = requester.getRequest(list, msgListUrl);
		return result;
	}

	/**
	 * Server-side chat history. Six positional values are sent, including the message id and key
	 * at indices 4 and 5. The static overload with the same name reads local storage instead.
	 */
	public String getChatMessages(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("page", params[0]));
		list.add(new BasicNameValuePair("pageSize", params[1]));
		list.add(new BasicNameValuePair("sourceId", params[2]));
		list.add(new BasicNameValuePair("destId", params[3]));
		list.add(new BasicNameValuePair("msgid", params[4]));
		list.add(new BasicNameValuePair("msgkey", params[5]));
		String result = requester.getRequest(list, chatListUrl);
		return result;
	}

	/**
	 * params[0] chooses the block action through "blackType", and indices 1 and 2 give the source
	 * and destination user ids.
	 */
	public String updateBlackList(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("blackType", params[0]));
		list.add(new BasicNameValuePair("sourceId", params[1]));
		list.add(new BasicNameValuePair("destId", params[2]));
		String result = requester.getRequest(list, blackListUrl);
		return result;
	}

	/**
	 * Sends only params[0], as "oppId".
	 */
	public String checkRelation(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("oppId", params[0]));
		String result = requester.getRequest(list, checkRelationUrl);
		return result;
	}

	/**
	 * params[0] must already be serialised text; it is sent as-is in "JSONParameter".
	 * deleteFocusList and deleteImUsers follow the same convention.
	 */
	public String deleteMessages(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("JSONParameter", params[0]));
		String result = requester.postRequest(list, multiDelMsgUrl);
		return result;
	}

	/**
	 * All seven positional values, message content included, go out through getRequest rather than
	 * postRequest.
	 */
	public String sendMsg(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("sourceId", params[0]));
		list.add(new BasicNameValuePair("destId", params[1]));
		list.add(new BasicNameValuePair("content", params[2]));
		list.add(new BasicNameValuePair("redBeanMsg", params[3]));
		list.add(new BasicNameValuePair("sendMsgType", params[4]));
		list.add(new BasicNameValuePair("pathid", params[5]));
		list.add(new BasicNameValuePair("title", params[6]));
		String result = requester.getRequest(list, sendMsgUrl);
		return result;
	}

	/**
	 * The caller passes the whole list already encoded as one string, and it is posted unchanged.
	 */
	public String deleteFocusList(String list) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("JSONParameter", list));

		String result = requester.postRequest(nvps, mutiDelFocusUrl);
		return result;
	}

	/**
	 * 邀请好友主接口
	 */
	public String inviteFriends(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("friendPhoneNo", params[0]));

		String result = requester.getRequest(nvps, inviteFriendsUrl);
		return result;
	}

	/**
	 * Sends no parameters. Which account's count comes back depends only on what the requester
	 * sends along with the request.
	 */
	public String getRedBeanNum() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String result = requester.getRequest(nvps, redBeanNumUrl);
		return result;
	}

	/**
	 * Sends the same msg.php action as getUnreadMsgCount, so the two return the same kind of
	 * result.
	 */
	public String getMsgCount() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String result = requester.getRequest(nvps, msgCountUrl);
		return result;
	}

	/**
	 * Four positional values. Index 3 carries the isCheckRealname flag exactly as the caller
	 * formats it.
	 */
	public String readMsg(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("optId", params[0]));// 登陆用户id
		list.add(new BasicNameValuePair("msgId", params[1]));// 消息id
		list.add(new BasicNameValuePair("boxType", params[2]));
		list.add(new BasicNameValuePair("isCheckRealname", params[3]));

		String result = requester.getRequest(list, readMsgUrl);

		return result;

	}

	/**
	 * Sends params[0] as "oppId", like checkRelation but to the checkMatch action.
	 */
	public String checkMatch(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("oppId", params[0]));
		String result = requester.getRequest(list, checkMatchUrl);
		return result;
	}

	/**
	 * Five positional values: complaint type, the reported user, the complaint id, and the reason
	 * name and detail.
	 */
	public String submitComplaint(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("typeId", params[0]));
		list.add(new BasicNameValuePair("appelleeId", params[1]));
		list.add(new BasicNameValuePair("complainId", params[2]));
		list.add(new BasicNameValuePair("reasonName", params[3]));
		list.add(new BasicNameValuePair("reasonDetail", params[4]));

		String result = requester.getRequest(list, complaintUrl);
		return result;
	}

	/**
	 * Sends an empty parameter list; whatever marks the client version must come from the
	 * requester itself.
	 */
	public String checkVersion() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String result = requester.getRequest(params, checkVersionUrl);
		return result;
	}

    /**
     * Posts the sender value to the text config path on the user API base.
     */
    public String getTextConfig(String sender) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sender", sender));
		String result = requester.postRequest(params, textConfigUrl);
		return result;
	}

	/**
	 * Varargs, but params[0] is always read, so calling it with no arguments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String checkBlock(String... params) throws HttpException {

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("type", params[0]));

		String result = requester.getRequest(list, checkBlockUrl);
		return result;

	}

	/**
	 * Posts an empty parameter list to the qd action; no user data is added here.
	 */
	public String signIn() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String responseText = requester.postRequest(params, signInUrl);
		String resultLog = "sign json:" + responseText;
		CommonUtils.placeholderA();
		return responseText;

	}

	/**
	 * The photo goes in the "file(1)" part and the crop origin is always 0,0. Index 1 gives the
	 * height and index 2 the width, so swapping them swaps the dimensions sent. The URL is built
	 * on each call from photosBaseUrl, not held as a constant.
	 */
	public String uploadMainPhoto(String[] params) throws IOException,
			HttpException {

		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file(1)", new FileBody(new File(params[0])));
		entity.addPart("picX", new StringBody("0"));
		entity.addPart("picY", new StringBody("0"));
		entity.addPart("picHeight", new StringBody(params[1]));
		entity.addPart("picWidth", new StringBody(params[2]));
		String uploadMainPhotoUrl = AppConfig.photosBaseUrl + "photograph/mainPhoto.do?method=uploadMainPhoto";
		String responseText = requester.postMultipart(entity,
				uploadMainPhotoUrl);
		return responseText;
	}

	/**
	 * Sends the file together with the user id, gender and nickname as text parts. fileType is
	 * always "4".
	 */
	public String uploadAvatarFile(String filepath, String userid,
			String gender, String nickname) throws IOException, HttpException {

		MultipartEntity entity = new MultipartEntity();
		entity.addPart("file(1)", new FileBody(new File(filepath)));
		entity.addPart("userID", new StringBody(userid));
		entity.addPart("gender", new StringBody(gender));
		entity.addPart("userName", new StringBody(nickname));
		entity.addPart("fileType", new StringBody("4"));

		String uploadAvatarFileUrl = AppConfig.photosBaseUrl + "photograph/uploadMobileFile.do";
		String responseText = requester
				.postMultipart(entity, uploadAvatarFileUrl);
		return responseText;
	}

	/**
	 * Always posts type "1".
	 */
	public String getMenuIcon() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("type", "1"));
		String result = requester.postRequest(params, menuIconUrl);
		return result;
	}

	/**
	 * Posts page and pagesize to the getCommentList action.
	 */
	public String getCommentList(String page, String pageSize)
			throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("pagesize", pageSize));
		String responseText = requester.postRequest(params, commentListUrl);
		return responseText;
	}

	/**
	 * 发送手机验证码
	 */
	public String sendMobileCode(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("channel", AppConfig.getInstance()
				.getChannel()));
		nvps.add(new BasicNameValuePair("version", AppConfig.getInstance()
				.getVersion()));
		nvps.add(new BasicNameValuePair("mobile", params[0]));
		nvps.add(new BasicNameValuePair("type", "0"));
		String responseText = requester.getLoggedRequest(nvps,
				AppConfig.usersBaseUrl + "user/send");
		return responseText;
	}

	/**
	 * Uses the same channel and version as sendMobileCode and sends params[0] as the mobile and
	 * params[1] as the captcha to "user/check".
	 */
	public String checkMobileCaptcha(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("channel", AppConfig.getInstance()
				.getChannel()));
		nvps.add(new BasicNameValuePair("version", AppConfig.getInstance()
				.getVersion()));
		nvps.add(new BasicNameValuePair("mobile", params[0]));
		nvps.add(new BasicNameValuePair("captcha", params[1]));
		String responseText = requester.getLoggedRequest(nvps,
				AppConfig.usersBaseUrl + "user/check");
		return responseText;
	}

	/**
	 * uinfedex[0] chooses the section and fixes how many further indices are read: "1" reads 1 to
	 * 7, "2" reads 1 to 6, and "3" reads 1 to 5. Any other value sends JSON holding only userid.
	 * The uid comes from BaiheApplication.getCurrentUser(), so a current user must be set.
	 */
	public String updateUserExtend(String[] uinfedex) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		String uid = BaiheApplication.getCurrentUser().getUid();
		json.put("userid", uid);

		if ("1".equals(uinfedex[0])) { // 基本信息
			json.put("parentssituation", uinfedex[1]);
			json.put("tophome", uinfedex[2]);
			json.put("lifestyle", uinfedex[3]);
			json.put("newsmoking", uinfedex[4]);
			json.put("newdrinking", uinfedex[5]);
			json.put("housework", uinfedex[6]);
			json.put("cuisine", uinfedex[7]);
		} else if ("2".equals(uinfedex[0])) {// 感情信息
			json.put("married", uinfedex[1]);// 是否离异
			json.put("parentslive", uinfedex[2]);// 父母婚姻观
			json.put("newwantchildren", uinfedex[3]);// 当父母的意愿
			json.put("datingmethods", uinfedex[4]);// 约会方式
			json.put("wedding", uinfedex[5]);// 结婚
			json.put("focus", uinfedex[6]);// 关注点
		} else if ("3".equals(uinfedex[0])) {
			json.put("interest", uinfedex[1]);// 兴趣爱好
			json.put("music", uinfedex[2]);// 音乐
			json.put("sports", uinfedex[3]);// 运动
			json.put("movie", uinfedex[4]);// 电影
			json.put("food", uinfedex[5]);// 食物
		}
		nvps.add(new BasicNameValuePair("type", uinfedex[0]));
		nvps.add(new BasicNameValuePair("json", json.toString()));
		String result = requester.postRequest(nvps, updateUserExtendUrl);
		String paramsLog = "UpdateUserExtend params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "UpdateUserExtend json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Posts the old and new password as given, with no hashing done here.
	 */
	public String updatePassword(String oldvalue, String newvalue)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("oldPwd", oldvalue));
		nvps.add(new BasicNameValuePair("newPwd", newvalue));
		String result = requester.postRequest(nvps, updatePassUrl);
		return result;
	}

	/**
	 * Only these four answers are sent, one per axis, read through their specific getters.
	 */
	public String submitLoveTest(Answer anwser) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("EI", anwser.getEi5Answer()));
		nvps.add(new BasicNameValuePair("JP", anwser.getJp1Answer()));
		nvps.add(new BasicNameValuePair("SN", anwser.getSn1Answer()));
		nvps.add(new BasicNameValuePair("TF", anwser.getTf3Answer()));
		String result = requester.postRequest(nvps, loveTestUrl);
		return result;
	}

	/**
	 * Page size is always 10, and the position is read from AppConfig at call time. condition.flag
	 * decides which filters are added: 1 adds the full set, 3 adds only uid, and any other value
	 * sends just the base fields.
	 */
	public String searchUsers(String page, SearchCondition condition)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("page", page));
		nvps.add(new BasicNameValuePair("pagesize", "10"));
		nvps.add(new BasicNameValuePair("longitude", ""
				+ AppConfig.getInstance().getLongitude()));
		nvps.add(new BasicNameValuePair("latitude", ""
				+ AppConfig.getInstance().getLatitude()));
		// The gender searched for is the opposite of the current user's. A current gender of 0
		// sends Gender=1, and any other value sends 0.
		int isSearchMale = 0;
		if (BaiheApplication.getCurrentUser().getGender() == 0) {
			isSearchMale = 1;
		} else {
			isSearchMale = 0;
		}
		nvps.add(new BasicNameValuePair("Gender", "" + isSearchMale));// 性别标识，
																		// 0：女；
																		// 1：男；
		switch (condition.flag) {
		case 1:
			condition.toString();
			CommonUtils.placeholderA();
			addIfPresent(nvps, condition.maxAge, "maxAge");
			addIfPresent(nvps, condition.minAge, "minAge");
			addIfPresent(nvps, condition.maxHeight, "maxHeight");
			addIfPresent(nvps, condition.minHeight, "minHeight");
			addIfPresent(nvps, condition.degree, "Degree");// 学历
			addIfPresent(nvps, condition.marriage, "Marriage");// 婚姻状况
			addIfPresent(nvps, condition.income, "Income");// 收入
			addIfPresent(nvps, condition.loveStyle, "LoveType");// 相亲类型
			addIfPresent(nvps, condition.animal, "AnimalSign");// 生肖
			addIfPresent(nvps, condition.constellation, "Astrology");// 星座
			addIfPresent(nvps, condition.bloodType, "BloodType");// 血型
			addIfPresent(nvps, condition.housing, "Housing");// 住房情况
			addIfPresent(nvps, condition.haveChildren, "HaveChildren");// 小孩状况
			addIfPresent(nvps, condition.religion, "Religion");// 宗教信仰
			addIfPresent(nvps, condition.approve, "IsCredited");// 有无头像
			addIfPresent(nvps, condition.province, "Province");// 地区搜索(省)
			addIfPresent(nvps, condition.city, "City");// 地区搜索（城市）
			// The home city wins unless it is null or "0", and then the province is used instead.
			// Example: hometownCity "0" and hometownProvince "11" send NativePlace=11. Either
			// value still passes through addIfPresent, so a blank province sends no NativePlace at
			// all.
			if (condition.hometownCity != null
					&& !condition.hometownCity.equals("0"))
				addIfPresent(nvps, condition.hometownCity, "NativePlace");// 籍贯
			else
				addIfPresent(nvps, condition.hometownProvince, "NativePlace");

			addIfPresent(nvps, condition.minWeight, "minWeight");
			addIfPresent(nvps, condition.maxWeight, "maxWeight");
			addIfPresent(nvps, condition.photo, "PhotoNum");
			addIfPresent(nvps, condition.lasttime, "LastLoginTime");
			addIfPresent(nvps, condition.distance, "dstc");
			addIfPresent(nvps, condition.industry, "NewOccupation");
			addIfPresent(nvps, condition.advSearch, "advSerch");
			break;

		case 3:
			addIfPresent(nvps, condition.uid, "uid");
			break;

		default:
			break;
		}

		String result = requester.getRequest(nvps, searchUserUrl);
		return result;
	}

	// 空值、"0" 和 "不限" 不作为搜索条件提交
	private static void addIfPresent(List<NameValuePair> nvps, String value, String key) {
	    // Because "0" is dropped along with blanks, a condition whose chosen value is "0" never
	    // reaches the request. For example, distance "0" sends no dstc key.
	    if (value != null && !value.equals("") && !value.equals("0") && !value.equals("不限")) {
	        nvps.add(new BasicNameValuePair(key, value));
	    }
	}

	/**
	 * Always sends method=register and pageSize 15. The gender key here is lower-case "gender",
	 * unlike the "Gender" used by searchUsers.
	 */
	public String getTopUsers(String page) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("method", "register"));// 获取推荐用户的方法
		nvps.add(new BasicNameValuePair("page", page));
		// If the current user's city is blank, the fixed value "8611" is sent instead, so the
		// request always carries a city.
		if (!StringUtils.isBlank(BaiheApplication.getCurrentUser().getCity())) {
			nvps.add(new BasicNameValuePair("city", BaiheApplication.getCurrentUser()
					.getCity()));
		} else {
			nvps.add(new BasicNameValuePair("city", "8611"));
		}

		nvps.add(new BasicNameValuePair("pageSize", "15"));
		// Same rule as in searchUsers: a current gender of 0 asks for 1, and anything else asks
		// for 0.
		int isSearchMale = 0;
		if (BaiheApplication.getCurrentUser().getGender() == 0) {
			isSearchMale = 1;
		} else {
			isSearchMale = 0;
		}
		nvps.add(new BasicNameValuePair("gender", "" + isSearchMale));// 性别标识，
		// 0：女；
		// 1：男；
		String result = requester.getRequest(nvps, topUsersUrl);
		return result;
	}

	/**
	 * Posts one uid to the getprofile action. The profile returned is the one named by the
	 * argument, not necessarily the current user's.
	 */
	public String getProfile(String uid) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", uid));
		String responseText = requester.postRequest(params, profileUrl);
		String paramsLog = "profile info params:" + params.toString();
		CommonUtils.placeholderA();
		String resultLog = "profile info json:" + responseText;
		CommonUtils.placeholderA();
		return responseText;
	}

	/**
	 * Posts with no parameters, so the list returned depends on the requester's own state.
	 */
	public String getMyPhotoList() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String responseText = requester.postRequest(params, photoListUrl);
		String resultLog = "my photo list json:" + responseText;
		CommonUtils.placeholderA();
		return responseText;
	}

	/**
	 * Posts the collect type and both user ids to the collectList action.
	 */
	public String addCollect(String collectType, String sourceId, String destId)
			throws HttpException {
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();

		JSONObject json = new JSONObject();
		params1.add(new BasicNameValuePair("collectType", collectType));
		params1.add(new BasicNameValuePair("sourceId", sourceId));
		params1.add(new BasicNameValuePair("destId", destId));

		String responseText = requester.postRequest(params1, collectListUrl);

		return responseText;
	}

	/**
	 * Posts the viewed user's id as "user_id" to the addViewMe action.
	 */
	public String addViewMe(String uid) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user_id", uid));
		String result = requester.postRequest(nvps, addViewMeUrl);
		return result;
	}

	/**
	 * Posts page and pagesize to the viewme action.
	 */
	public String getSeeMeList(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("page", params[0]));
		nvps.add(new BasicNameValuePair("pagesize", params[1]));

		String result = requester.postRequest(nvps, viewMeUrl);
		String resultLog = "see me json--->" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Sends params[0] as "lasttime". getViewMeListFromTime below builds exactly the same request.
	 */
	public String getViewMeList(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("lasttime", params[0]));

		String result = requester.postRequest(nvps, viewMeListUrl);
		return result;
	}

    /**
     * Identical to getViewMeList: same key, same URL, same method.
     */
    public String getViewMeListFromTime(String[] params) throws HttpException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("lasttime", params[0]));

        String result = requester.postRequest(nvps, viewMeListUrl);
        return result;
    }

	/**
	 * Reads 14 positional values, indices 0 to 13, into one userInfo JSON. Only index 9 is handled
	 * differently.
	 */
	public String saveAdvanceInfo(String[] uinfos) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		json.put("nativePlace", uinfos[0]);
		json.put("nationality", uinfos[1]);
		json.put("religion", uinfos[2]);
		json.put("bloodType", uinfos[3]);
		json.put("bodyType", uinfos[4]);
		json.put("weight", uinfos[5]);
		json.put("physicalLooking", uinfos[6]);

		json.put("institution", uinfos[7]);
		json.put("newProfessional", uinfos[8]);
		// Index 9 must be JSON array text such as ["1","3"], because it is parsed into a real
		// array. Text that is not a JSON array throws JSONException, while null leaves out
		// newLanguage entirely.
		if (uinfos[9] != null) {
			json.put("newLanguage", new JSONArray(uinfos[9]));
		}
		json.put("newNature", uinfos[10]);
		json.put("industry", uinfos[11]);
		json.put("newWorkStatus", uinfos[12]);
		json.put("newCar", uinfos[13]);

		nvps.add(new BasicNameValuePair("userInfo", json.toString()));

		String result = requester.postRequest(nvps, modifyUserInfoUrl);
		String paramsLog = "save advanceinfo params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "save advanceinfo json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Sends the current uid with indices 0 to 3 every time. Index 4, the occupation, is added only
	 * when it is not blank. The result is posted to the same modifyuserinfo action that the other
	 * profile savers use.
	 */
	public String updateBasicInfo(String[] uinfos) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		String uid = BaiheApplication.getCurrentUser().getUid();
		json.put("userid", uid);
		json.put("username", uinfos[0]);
		json.put("height", uinfos[1]);
		json.put("descTag", uinfos[2]);
		json.put("income", uinfos[3]);
		if (!StringUtils.isBlank(uinfos[4])) {
			json.put("newoccupation", uinfos[4]);
		}
		nvps.add(new BasicNameValuePair("userInfo", json.toString()));
		String result = requester.postRequest(nvps, modifyUserInfoUrl);

		String logBuffer = "修改个人基本资料接口:"
				+ modifyUserInfoUrl + "\n" + nvps.toString()
				+ "\n result:" + result;
		CommonUtils.placeholderA();
		return result;

	}

	/**
	 * Each of the ten indices is added only when it is not blank. An array of all blanks therefore
	 * posts userInfo as an empty JSON object, "{}". No uid is added here, unlike updateBasicInfo.
	 */
	public String updateProfile(String[] uinfos) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		if (!StringUtils.isBlank(uinfos[0])) {
			json.put("username", uinfos[0]);
		}
		if (!StringUtils.isBlank(uinfos[1])) {
			json.put("height", uinfos[1]);
		}
		if (!StringUtils.isBlank(uinfos[2])) {
			json.put("city", uinfos[2]);
		}
		if (!StringUtils.isBlank(uinfos[3])) {
			json.put("newDegree", uinfos[3]);//教育程度
		}
		if (!StringUtils.isBlank(uinfos[4])) {
			json.put("income", uinfos[4]); //收入
		}
		if (!StringUtils.isBlank(uinfos[5])) {
			json.put("housing", uinfos[5]); //住房情况
		}
		if (!StringUtils.isBlank(uinfos[6])) {
			json.put("birthday", uinfos[6]);//出生日期
		}
		if (!StringUtils.isBlank(uinfos[7])) {
			json.put("haveChildren", uinfos[7]);//有无子女
		}
		if (!StringUtils.isBlank(uinfos[8])) {
			json.put("newoccupation", uinfos[8]);//职业

		}
		if (!StringUtils.isBlank(uinfos[9])) {
			json.put("marrige", uinfos[9]); //婚姻状况
		}

		nvps.add(new BasicNameValuePair("userInfo", json.toString()));
		String result = requester.postRequest(nvps, modifyUserInfoUrl);
		String logBuffer = "修改个人基本资料接口:"
				+ modifyUserInfoUrl + "\n" + nvps.toString()
				+ "\n result:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Indices 0 to 4 are stored as plain strings. Indices 5 to 9 are passed to
	 * SingleChoiceDialogs.putJsonArray with their key, so their stored form is decided there.
	 */
	public String saveMarriageInfo(String[] uinfos) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		JSONObject json = new JSONObject();

		json.put("matchminAge", uinfos[0]);

		json.put("matchmaxAge", uinfos[1]);

		json.put("matchminHeight", uinfos[2]);

		json.put("matchmaxHeight", uinfos[3]);

		json.put("matchlocationId", uinfos[4]);
		SingleChoiceDialogs.putJsonArray(json, "matchdegree", uinfos[5]);
		SingleChoiceDialogs.putJsonArray(json, "matchincome", uinfos[6]);
		SingleChoiceDialogs.putJsonArray(json, "matchhousing", uinfos[7]);
		SingleChoiceDialogs.putJsonArray(json, "matchmarriage", uinfos[8]);
		SingleChoiceDialogs.putJsonArray(json, "matchhaveChildren", uinfos[9]);

		nvps.add(new BasicNameValuePair("userInfo", json.toString()));
		String result = requester.postRequest(nvps, modifyUserInfoUrl);
		String paramsLog = "save marriageinfo params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "save marriageinfo json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Posts a userInfo JSON holding only familyDescription from uinfos[0].
	 */
	public String saveDescInfo(String[] uinfos) throws HttpException,
			JSONException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject json = new JSONObject();
		json.put("familyDescription", uinfos[0]);
		nvps.add(new BasicNameValuePair("userInfo", json.toString()));
		String result = requester.postRequest(nvps, modifyUserInfoUrl);
		String paramsLog = "save descinfo params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "save descinfo json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Sends uinfos[0] as "model" to the getStamps action.
	 */
	public String getMeritTagList(String[] uinfos) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("model", uinfos[0]));
		String result = requester.getRequest(nvps, stampsUrl);
		String paramsLog = "MeritTagList params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "MeritTagList json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Sends uinfos[0] as "stamp_id" to setStamp. cancelMeritTag sends the same key to cancelStamp.
	 */
	public String useMeritTag(String[] uinfos) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("stamp_id", uinfos[0]));
		String result = requester.getRequest(nvps, setStampUrl);
		String paramsLog = "UseMeritTag params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "UseMeritTag json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	public String cancelMeritTag(String[] uinfos) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("stamp_id", uinfos[0]));
		String result = requester.getRequest(nvps, cancelStampUrl);
		String paramsLog = "UseMeritTag params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "UseMeritTag json:" + result;
		CommonUtils.placeholderA();
		return result;

	}

	/**
	 * Posts page, pagesize and type to the getOneCity action on ss.php.
	 */
	public String getOneCitySs(String page, String pageSize, String type)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("page", page));
		nvps.add(new BasicNameValuePair("pagesize", pageSize));
		nvps.add(new BasicNameValuePair("type", type));

		String result = requester.postRequest(nvps, oneCitySsUrl);
		return result;
	}

	/**
	 * The user id argument is sent under the key "uid".
	 */
	public String getSsListByUser(String user_id, String page, String pageSize)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uid", user_id));
		nvps.add(new BasicNameValuePair("page", page));
		nvps.add(new BasicNameValuePair("pagesize", pageSize));

		String result = requester.postRequest(nvps, ssListUrl);
		return result;
	}

	/**
	 * Posts one msgid to the delSs action.
	 */
	public String deleteSs(String msgid) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("msgid", msgid));

		String responseText = requester.postRequest(params, delSsUrl);
		return responseText;
	}

	/**
	 * Posts the msgid with page and pagesize to the getReview action.
	 */
	public String getSsReviews(String msgid, String page, String pagesize)
			throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("msgid", msgid));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("pagesize", pagesize));

		String responseText = requester.postRequest(params, ssReviewUrl);
		return responseText;
	}

	/**
	 * picUrl is added only when imageurl is not null. reMsgid is always added, even when it is
	 * null. The location fields are added only when isSendLocation is true and are read from
	 * AppConfig at the moment of the call.
	 */
	public String publishSs(String content, String imageurl,
			String reMsgidString, boolean isSendLocation) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("content", content));

		if (imageurl != null) {
			params.add(new BasicNameValuePair("picUrl", imageurl));
		}
		params.add(new BasicNameValuePair("reMsgid", reMsgidString));

		if (isSendLocation) {
			// The "" + ... concatenation turns the stored coordinates into text. A null street
			// would therefore be sent as the four letters "null", not left out.
			params.add(new BasicNameValuePair("latitude", ""
					+ AppConfig.getInstance().getLatitude()));

			params.add(new BasicNameValuePair("longitude", ""
					+ AppConfig.getInstance().getLongitude()));
			// the place is the street the geocoder found for the last fix (AppConfig's street)
			params.add(new BasicNameValuePair("location", ""
					+ AppConfig.getInstance().getStreet()));
		}

		String responseText = requester.postRequest(params, sendSsUrl);
		return responseText;
	}

	/**
	 * The part is always named "pic" and declared as image/jpeg, whatever the file actually holds.
	 */
	public String uploadSsPic(String filename) throws IOException,
			HttpException {

		MultipartEntity entity = new MultipartEntity();
		File file = new File(filename);
		FileBody body = new FileBody(file, "image/jpeg");
		entity.addPart("pic", body);

		String responseText = requester.postMultipart(entity, uploadSsPicUrl);
		return responseText;
	}

	/**
	 * Posts the msgid to the ding action. getDingUsers sends the same key to getDingUser.
	 */
	public String dingSs(String msg_id) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("msgid", msg_id));

		String responseText = requester.postRequest(params, dingSsUrl);
		return responseText;
	}

	public String getDingUsers(String msgid) throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("msgid", msgid));

		String responseText = requester.postRequest(params, dingUserUrl);
		return responseText;
	}

	/**
	 * Posts with no parameters to the getRBLV action.
	 */
	public String getRblv() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String responseText = requester.postRequest(params, rblvUrl);
		return responseText;
	}

	public String getAuthedMobile() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String responseText = requester.getRequest(nvps, authedMobileUrl);
		return responseText;
	}

	/**
	 * The appType is always "android".
	 */
	public String presentHd() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("appType", "android"));
		String responseText = requester.postRequest(nvps, presentHdUrl);
		return responseText;
	}

	/**
	 * The URL is built on each call from paymentBaseUrl. All five values are posted exactly as
	 * given.
	 */
	public String submitAlipayPayment(String userid, String servicecode,
			String paycount, String paytype, String payparams)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userid", userid));
		nvps.add(new BasicNameValuePair("servicecode", servicecode));
		nvps.add(new BasicNameValuePair("paycount", paycount));
		nvps.add(new BasicNameValuePair("paytype", paytype));
		nvps.add(new BasicNameValuePair("payparams", payparams));
		String url = AppConfig.paymentBaseUrl + "appAlipayAndroidAction.do";
		String result = requester.postRequest(nvps, url);
		return result;
	}

	/**
	 * cashierCode is optional and is sent only when it is not null. The request goes through
	 * getLoggedRequest, not getRequest.
	 */
	public String requestAlipayOrder(String outUser, String paycount,
			String serviceId, String cashierCode) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("out_user", outUser));
		nvps.add(new BasicNameValuePair("paycount", paycount));
		nvps.add(new BasicNameValuePair("serviceID", serviceId));
		if (cashierCode != null) {
			nvps.add(new BasicNameValuePair("cashierCode", cashierCode));
		}
		String url = AppConfig.paymentBaseUrl + "appReqAlipayAndroidPayAction.do";
		String result = requester.getLoggedRequest(nvps, url);
		return result;
	}

	/**
	 * Sends the content and its signature through getLoggedRequest to the payment check action.
	 */
	public String verifyAlipaySign(String content, String sign)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("content", content));
		nvps.add(new BasicNameValuePair("sign", sign));
		String url = AppConfig.paymentBaseUrl + "appAlipayAndroidCheckAction.do";
		String result = requester.getLoggedRequest(nvps, url);
		return result;
	}

	/**
	 * Asks for the status of one order by sending its id as "orderID".
	 */
	public String getAlipayOrderStatus(String orderId) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderID", orderId));
		String result = requester.getLoggedRequest(nvps,
				AppConfig.paymentBaseUrl + "alipay/orderstatus.jsp");
		return result;
	}

	/**
	 * Sends the four values as a GET to the cmccCharge action.
	 */
	public String chargeCmcc(String paycode, String orderid, String tradeid,
			String mac) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("paycode", paycode));
		nvps.add(new BasicNameValuePair("orderid", orderid));
		nvps.add(new BasicNameValuePair("tradeid", tradeid));
		nvps.add(new BasicNameValuePair("mac", mac));
		String responseText = requester.getRequest(nvps, cmccChargeUrl);
		return responseText;
	}

	/**
	 * Sends the five payment values as a GET to the alipayCharge action.
	 */
	public String chargeAlipay(String userid, String servicecode,
			String paycount, String token, String ordersource)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("userid", userid));
		nvps.add(new BasicNameValuePair("servicecode", servicecode));
		nvps.add(new BasicNameValuePair("paycount", paycount));
		nvps.add(new BasicNameValuePair("token", token));
		nvps.add(new BasicNameValuePair("ordersource", ordersource));
		String result = requester.getRequest(nvps, alipayChargeUrl);
		return result;
	}

	/**
	 * The URL already carries "?p=A", and v and q are added by getRawRequest, which is used only
	 * here.
	 */
	public String reportLog(String vString, String qString)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("v", vString));
		nvps.add(new BasicNameValuePair("q", qString));
		String result = requester.getRawRequest(nvps,
				AppConfig.logsBaseUrl + "?p=A");
		return result;
	}

	/**
	 * The box is given by two corners, indices 2 and 3 and then 4 and 5, with the zoom at index 6.
	 * The array needs at least seven elements.
	 */
	public String nearbyLocationSearch(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("page", params[0]));
		nvps.add(new BasicNameValuePair("pagesize", params[1]));
		nvps.add(new BasicNameValuePair("longitude1", params[2]));// left
		nvps.add(new BasicNameValuePair("latitude1", params[3]));// top
		nvps.add(new BasicNameValuePair("longitude2", params[4]));// right
		nvps.add(new BasicNameValuePair("latitude2", params[5]));// bottom
		nvps.add(new BasicNameValuePair("zoom", params[6]));// zoomlevel

		String responseText = requester.getRequest(nvps, locationSearchUrl);
		return responseText;
	}

	/**
	 * Always asks for menu "hd".
	 */
	public String getMenuDescription() throws HttpException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("menu", "hd"));

		String responseText = requester.getRequest(params, menuDescriptionUrl);

		return responseText;
	}

	/**
	 * Posts the feedback content to the feedback action.
	 */
	public String submitFeedback(String content) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("content", content));
		String result = requester.postRequest(nvps, feedbackUrl);
		return result;
	}

	/**
	 * Needs at least two arguments, type and user_id, or it throws ArrayIndexOutOfBoundsException.
	 * model is always "1".
	 */
	public String setOnlineAlert(String... params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type", params[0]));
		nvps.add(new BasicNameValuePair("user_id", params[1]));
		nvps.add(new BasicNameValuePair("model", "1"));
		String result = requester.getRequest(nvps, onLineAlertUrl);
		return result;
	}

	/**
	 * Only the page comes from the caller. pagesize is fixed at 10.
	 */
	public String getOnlineAlertList(String... params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("page", params[0]));
		nvps.add(new BasicNameValuePair("pagesize", "10"));

		String result = requester.getRequest(nvps, getOnLineAlertUrl);
		return result;
	}

	/**
	 * Needs at least one argument, which is sent as "type".
	 */
	public String freeOpenService(String... params) throws HttpException {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("type", params[0]));

		String result = requester.getRequest(nvps, freeOpenServiceUrl);
		return result;
	}

	/**
	 * Posts with no parameters to the checkLimitedField action.
	 */
	public String checkLimitedField() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String responseText = requester.postRequest(nvps,
				checkLimitedFieldUrl);
		return responseText;
	}

	/**
	 * Builds a URL only, with no request sent. Values are joined without encoding, so uid "123"
	 * and channel "abc" give appcharge.php?uid=123&channel=abc, and any '&' or space in them would
	 * change the query.
	 */
	public static String getAppChargeUrl(String uid, String channel) {
		String url = appChargeUrl + "?uid=" + uid + "&channel=" + channel;
		return url;
	}

	/**
	 * Same pattern as getAppChargeUrl, on appActive.php.
	 */
	public static String getAppActiveUrl(String uid, String channel) {
		String url = appActiveUrl + "?uid=" + uid + "&channel=" + channel;
		return url;
	}

	/**
	 * Same pattern as getAppChargeUrl, on appYH.php.
	 */
	public static String getAppYhUrl(String uid, String channel) {
		String url = appYhUrl + "?uid=" + uid + "&channel=" + channel;
		return url;
	}

	/**
	 * The invalid argument is sent under the key "type".
	 */
	public String getOrderList(String page, String pagesize, String invalid)throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("page", page));
		nvps.add(new BasicNameValuePair("pagesize", pagesize));
		nvps.add(new BasicNameValuePair("type", invalid));
		String result = requester.getRequest(nvps, orderListUrl);
		return result;
	}

	/**
	 * Sends one order id as a GET to DelOrderByApp.
	 */
	public String deleteOrder(String orderid) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderid", orderid));
		String result = requester.getRequest(nvps, delOrderUrl);
		return result;
	}

	/**
	 * Hands the local path, the remote path and the key to requester.downloadFile and returns what
	 * it returns.
	 */
	public String downloadPhotoVoice(String localpath, String key)
			throws IOException {
		String path = AppConfig.mediaBaseUrl + "Photo_Voice/get.php";
		String result = requester.downloadFile(localpath, path, key);
		return result;
	}

	/**
	 * Sends params[0] as "filename" to the delPhoto action.
	 */
	public String deleteMyPhoto(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("filename", params[0]));
		String result = requester.getRequest(nvps, delPhotoUrl);
		String paramsLog = "save DeleteMyPhoto params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "save DeleteMyPhoto json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * Static and local only, with no HTTP call. page and pageSize are parsed as integers, so "2"
	 * and "20" ask ChatMessageDao for page 2 with 20 rows, while a value like "" throws
	 * NumberFormatException.
	 */
	public static List<ChatMessageEntity> getChatMessages(String destId, String page, String pageSize) {
		return ChatMessageDao.queryMessages(destId, Integer.valueOf(page).intValue(),
				Integer.valueOf(pageSize).intValue());
	}

	/**
	 * Sends os=android through getLoggedRequest to the app_pv path on publicBaseUrl.
	 */
	public String getAppPv() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("os", "android"));
		String result = requester.getLoggedRequest(nvps,
				AppConfig.publicBaseUrl + "app_pv/get.php");
		return result;
	}

	/**
	 * Sends mobile, city_code and type through getLoggedRequest to the user API send path.
	 */
	public String sendSmsCode(String mobile, String cityCode, String type) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("mobile", mobile));
		nvps.add(new BasicNameValuePair("city_code", cityCode));
		nvps.add(new BasicNameValuePair("type", type));
		String result = requester.getLoggedRequest(nvps, sendCodeUrl);
		return result;
	}

	/**
	 * The three arguments are, in order, the mobile, the captcha and the new password. They are
	 * posted to the findpass path.
	 */
	public String resetPassword(String params0, String params1, String params2) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("mobile", params0));
		nvps.add(new BasicNameValuePair("captcha", params1));
		nvps.add(new BasicNameValuePair("new_pass", params2));
		String result = requester.postRequest(nvps, findPassUrl);
		return result;
	}

	/**
	 * Same as downloadPhotoVoice but against Audio_Voice/get.php.
	 */
	public String downloadAudioVoice(String localpath, String key)
			throws IOException {
		String path = AppConfig.mediaBaseUrl + "Audio_Voice/get.php";
		String result = requester.downloadFile(localpath, path, key);
		return result;
	}

	/**
	 * Here the "key" part carries timelength and "t" carries time. uploadPhotoVoice maps these
	 * differently, so the two must not be swapped.
	 */
	public String uploadAudioVoice(String uid, String touid, String path,
			String timelength, String time) throws IOException, HttpException {
		MultipartEntity entity = new MultipartEntity();
		File file = new File(path);
		FileBody body = new FileBody(file, "audio/x-speex");
		entity.addPart("speex", body);

		entity.addPart("uid", new StringBody(uid));
		entity.addPart("touid", new StringBody(touid));
		entity.addPart("key", new StringBody(timelength));
		entity.addPart("os", new StringBody(AppUtil.getAppVersionTag()));
		entity.addPart("t", new StringBody(time));
		String result = requester.postMultipart(entity,
				AppConfig.mediaBaseUrl + "Audio_Voice/post.php");

		return result;
	}

	public static String getFaqUrl() {
		return appFaqUrl;
	}

	/**
	 * Unlike uploadAudioVoice, timelength has its own part, "key" carries time, and "t" carries
	 * the extra t argument.
	 */
	public String uploadPhotoVoice(String uid, String photoid, String path,
			String timelength, String time, String t) throws IOException,
			HttpException {
		MultipartEntity entity = new MultipartEntity();

		File file = new File(path);
		FileBody body = new FileBody(file, "audio/x-speex");
		entity.addPart("speex", body);

		entity.addPart("uid", new StringBody(uid));
		entity.addPart("photoid", new StringBody(photoid));
		entity.addPart("timelength", new StringBody(timelength));
		entity.addPart("key", new StringBody(time));
		entity.addPart("os", new StringBody(AppUtil.getAppVersionTag()));
		entity.addPart("t", new StringBody(t));

		String result = requester.postMultipart(entity,
				AppConfig.mediaBaseUrl + "Photo_Voice/post.php");

		return result;
	}

	/**
	 * Posts uid, photoid and fkey from indices 0 to 2 to the media server's Photo_Voice/del.php,
	 * not to apiBaseUrl.
	 */
	public String deleteAudio(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uid", params[0]));
		nvps.add(new BasicNameValuePair("photoid", params[1]));
		nvps.add(new BasicNameValuePair("fkey", params[2]));
		String url = AppConfig.mediaBaseUrl + "Photo_Voice/del.php";
		String result = requester.postRequest(nvps, url);
		String paramsLog = "delete audio params:" + nvps.toString();
		CommonUtils.placeholderA();
		String resultLog = "delete audio json:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * The channel is always "android". The mac is passed in by the caller, unlike
	 * reportEventResult, which computes its own.
	 */
	public String submitAppActiveResult(String uid, String eventid, String type,
			String deviceid, String mac) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("uid", uid));
		nvps.add(new BasicNameValuePair("channel", "android"));
		nvps.add(new BasicNameValuePair("eventid", eventid));
		nvps.add(new BasicNameValuePair("type", type));
		nvps.add(new BasicNameValuePair("deviceid", deviceid));
		nvps.add(new BasicNameValuePair("mac", mac));

		String result = requester.getRequest(nvps, appActiveResultUrl);
		return result;
	}

	/**
	 * Always sends destId. If the local record for that user exists and holds non-blank check-send
	 * data, that data is added as "data". Otherwise only destId is posted.
	 */
	public String checkSend(String destId) throws HttpException {

		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("destId", destId));

		ChatEntity entity = RecordDao.queryById(destId);
		if (entity != null) {
			String data = entity.getCheckSendData();
			if (!StringUtils.isBlank(data)) {
				list.add(new BasicNameValuePair("data", data));
			}
		}

		String result = requester.postRequest(list, checkSendUrl);
		return result;
	}

	/**
	 * Note the argument order: page size comes before page here.
	 */
	public String getImChatList(String destId, String pageSize, String page)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("destId", destId));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));
		nvps.add(new BasicNameValuePair("page", page));

		String result = requester.postRequest(nvps, imChatListUrl);
		return result;
	}

	/**
	 * Sends info[0] as "oppId" to the wannaPhoto action.
	 */
	public String wannaPhoto(String[] info) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("oppId", info[0]));

		String result = requester.getRequest(nvps, wannaPhotoUrl);
		return result;
	}

	public String getUnreadMsgCount() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		String result = requester.getRequest(nvps, unreadMsgCountUrl);
		return result;
	}

	/**
	 * Sends page and pageSize as a GET to getIMFriendsList.
	 */
	public String getImFriendsList(String page, String pageSize)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("page", page));
		nvps.add(new BasicNameValuePair("pageSize", pageSize));

		String result = requester.getRequest(nvps, imFriendsListUrl);
		return result;
	}

	/**
	 * The user list must already be encoded as one string; it is posted as JSONParameter.
	 */
	public String deleteImUsers(String userlist) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("JSONParameter", userlist));

		String result = requester.postRequest(nvps, deleteImUsersUrl);
		return result;
	}

	/**
	 * Only the types newbanner, msgbanner and searchbanner go to the banner action. Every other
	 * type, null included, goes to the payment action. Example: "msgbanner" goes to bannerUrl and
	 * "other" goes to paymentUrl, and both send the same type and channel pairs.
	 */
	public String requestPayment(String type, String channel)
			throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("type", type));
		nvps.add(new BasicNameValuePair("channel", channel));

		String result = null;
		if (type != null
				&& ("newbanner".equals(type) || "msgbanner".equals(type) || "searchbanner"
						.equals(type))) {
			result = requester.getRequest(nvps, bannerUrl);
		} else {
			result = requester.getRequest(nvps, paymentUrl);
		}

		String resultLog = "payment:" + result;
		CommonUtils.placeholderA();
		return result;
	}

	/**
	 * The msgid argument is sent under the key "redBeanMsg".
	 */
	public String sendRedBean(String destId, String msgid) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("destId", destId));
		nvps.add(new BasicNameValuePair("redBeanMsg", msgid));

		String result = requester.postRequest(nvps, sendRedBeanUrl);
		return result;
	}

	/**
	 * Sends the channel as a GET to mobileBanner.
	 */
	public String getMobileBanner(String channel) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("channel", channel));
		String result = requester.getRequest(nvps, mobileBannerUrl);
		return result;
	}

	/**
	 * The int type is turned into text, so 3 is sent as "3". The channel is always "android".
	 */
	public String getBeanEvent(String deviceid, int type) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type", "" + type));
		nvps.add(new BasicNameValuePair("channel", "android"));
		nvps.add(new BasicNameValuePair("deviceid", deviceid));
		String result = requester.getRequest(nvps, beanEventUrl);
		return result;
	}

	/**
	 * The mac is computed here, not passed in, and the result string is sent as given. The device
	 * id comes from CommonUtils.getDeviceId2(context), not from getImei as in normalRegister.
	 */
	public String reportEventResult(Context context, String eventid,
			String result) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("channel", "android"));
		nvps.add(new BasicNameValuePair("eventid", eventid));

		BaiheApplication.getInstance();
		// 签名：盐 + uid + eventid + 渠道
		String mac = "MAC_SALT_PLACEHOLDER" + BaiheApplication.getCurrentUser().getUid()
				+ eventid + "android";
		// The concatenation is passed through Encrypter.encrypt. Changing the order or any part,
		// including the "android" suffix, changes the mac sent.
		mac = Encrypter.encrypt(mac);
		nvps.add(new BasicNameValuePair("mac", mac));
		nvps.add(new BasicNameValuePair("result", result));
		nvps.add(new BasicNameValuePair("deviceid", CommonUtils
				.getDeviceId2(context)));
		String responseText = requester.getRequest(nvps, sendBeanUrl);
		return responseText;
	}

	/**
	 * Sends the path id and the uid list exactly as the caller formatted them.
	 */
	public String sendAllSayHi(String[] params) throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("pathid", params[0]));
		nvps.add(new BasicNameValuePair("uidlist", params[1]));
		String result = requester.getRequest(nvps, allSayHiUrl);
		return result;
	}

	/**
	 * Always sends type "2" through getLoggedRequest to the status path on usersBaseUrl.
	 */
	public String updateUserStatus() throws HttpException {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		nvps.add(new BasicNameValuePair("type", "2"));

		String result = requester.getLoggedRequest(nvps,
				AppConfig.usersBaseUrl + "status/update_user_status");

		return result;

	}

	/**
	 * Sends no parameters through getLoggedRequest.
	 */
	public String getImBlockMsg() throws HttpException {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();

		String result = requester.getLoggedRequest(nvps,
				AppConfig.usersBaseUrl + "alertmsg/im_block_msg");

		return result;

	}
	
	/**
	 * Reads indices 0, 2 and 3, and leaves index 1 unread. The array still needs at least four
	 * elements.
	 */
	public String sendSmsWithParams(String[] params) throws HttpException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("mobile", params[0]));
		list.add(new BasicNameValuePair("city_code", params[2]));
		list.add(new BasicNameValuePair("type", params[3]));
		String result = requester.getRequest(list, sendSmsParamsUrl);
		return result;
	}
	
	/**
	 * Always posts sendType "review".
	 */
	public String sendSsBlocking() throws HttpException {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("sendType", "review"));
		String result = requester.postRequest(nvps, sendSsBlockingUrl);
		return result;
	}

    /**
     * Reads indices 0 and 2 and leaves index 1 unread, so the array needs at least three elements.
     * The pair is posted to the user API check path, which ends in "?".
     */
    public String checkAuthMobile(String[] params) throws HttpException {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("mobile", params[0]));
        nvps.add(new BasicNameValuePair("captcha", params[2]));
        String responseText = requester.postRequest(nvps, checkAuthMobileUrl);
        return responseText;
    }
}
