/*
 * Gives the app one shared object through which its server requests run. Most methods forward
 * their arguments to a single request method of the shared ApiClient, then either return the reply
 * body as it is or pass it to a parser chosen for that request and cast the result. A few methods
 * send nothing: they only build a URL or read stored chat messages through static ApiClient
 * methods. The login, account-binding and registration calls set the static
 * BaiheApplication.needSaveCookie flag before sending. release, which onLogout also calls, resets
 * the shared client's requester, so later calls from any screen use the reset client.
 */
package com.eltanix.api;

import android.content.Context;
import android.util.Log;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.Answer;
import com.eltanix.entitypojo.ChatTag;
import com.eltanix.entitypojo.MemberDetail;
import com.eltanix.entitypojo.VersionInfo;
import com.eltanix.exception.NetWorkException;
import com.eltanix.model.ApiResponse;
import com.eltanix.model.CommentEntity;
import com.eltanix.model.MobileInfo;
import com.eltanix.model.RecommendUser;
import com.eltanix.model.GlobalConfig;
import com.eltanix.model.StatusEntity;
import com.eltanix.parser2.AuthBindParser;
import com.eltanix.parser2.AvatarListParser;
import com.eltanix.parser2.BanderResultParser;
import com.eltanix.parser2.BannerListParser;
import com.eltanix.parser2.ChatSettingsParser;
import com.eltanix.parser2.CommentListParser2;
import com.eltanix.parser2.DefaultParser;
import com.eltanix.parser2.EmptyParser;
import com.eltanix.parser2.FallbackParser;
import com.eltanix.parser2.NearbyUserListParser;
import com.eltanix.parser2.PhotoListParser;
import com.eltanix.parser2.RedBeanParser;
import com.eltanix.parser2.ResultCodeParser2;
import com.eltanix.parser2.SilentParser;
import com.eltanix.parser2.UserPageParser;
import com.eltanix.task.SearchCondition;
import com.eltanix.parser2.BlackMessageParser;
import com.eltanix.parser2.BlankParser;
import com.eltanix.parser2.BooleanResultParser;
import com.eltanix.parser2.CommentListParser;
import com.eltanix.parser2.GsonParser;
import com.eltanix.parser2.HdUrlParser;
import com.eltanix.parser2.IntegerResultParser;
import com.eltanix.parser2.LocationListParser;
import com.eltanix.parser2.LoginParser;
import com.eltanix.parser2.LoveTypeParser;
import com.eltanix.parser2.MenuIconParser;
import com.eltanix.parser2.MessageHistoryParser;
import com.eltanix.parser2.MessageListBuilder;
import com.eltanix.parser2.MessagePageParser;
import com.eltanix.parser2.MsgReadParser;
import com.eltanix.parser2.PaymentResultParser;
import com.eltanix.parser2.PlainStringParser;
import com.eltanix.parser2.PostListParser;
import com.eltanix.parser2.ProfileParser;
import com.eltanix.parser2.RawStringParser;
import com.eltanix.parser2.RecommendParser;
import com.eltanix.parser2.ResultCodeParser;
import com.eltanix.parser2.SingleValueParser;
import com.eltanix.parser2.StampListParser;
import com.eltanix.parser2.StatusParser;
import com.eltanix.parser2.UpdateInfoParser;
import com.eltanix.parser2.UserStatusParser;
import com.eltanix.parser2.UserSummaryListParser;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpException;
import org.json.JSONException;

/**
 * Process-wide entry point that pairs one ApiClient call with the parser for its response. Typed
 * methods turn a null response into a sentinel (null, false, -1 or 1), while the String
 * pass-through methods hand the raw body to the caller unparsed.
 */
public final class HttpWorkFactory implements com.eltanix.session.LogoutListener {
    /**
     * Lazily created by getInstance and kept for the life of the process; nothing here clears it.
     */
    private static HttpWorkFactory instance;
    /**
     * Log tag, used only by changeEmail when it logs the raw reply.
     */
    private String tag = "HttpWorkFactory";
    /**
     * The one ApiClient behind every non-static call. Because the factory is a singleton, whatever
     * state this client keeps is shared by all callers, and release resets it for all of them.
     */
    private ApiClient worker = new ApiClient();

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private HttpWorkFactory() {
    }

    /**
     * Synchronized on the class so that two threads making their first call at the same moment
     * still create only one factory. Every later call also takes the class lock before it returns
     * the instance.
     */
    public static synchronized HttpWorkFactory getInstance() {
        if (instance == null) {
            instance = new HttpWorkFactory();
        }
        return instance;
    }

    /**
     * Sends checkEmailAccount. FallbackParser's result is cast to Integer and unboxed, so a parser
     * result that is null or not an Integer throws at runtime. A missing reply gives 1, the same
     * value a parsed 1 gives, so the caller cannot tell the two apart.
     */
    public final int getStatusCode(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.checkEmailAccount(params);
        return json != null ? ((Integer) new FallbackParser().parseResponse(json)).intValue() : 1;
    }

    /**
     * Returns the setOnlineAlert body unparsed. The null test in the ternary returns the same
     * value either way, so null in means null out; the same holds for each "json == null ? null :
     * json" below.
     */
    public final String submitData(String... params) throws HttpException {
        String json = worker.setOnlineAlert(params);
        return json == null ? null : json;
    }

    /**
     * Returns the checkBlock body unparsed. Deciding whether the member is blocked is left to the
     * caller.
     */
    public final String isBlack(String... params) throws HttpException {
        String json = worker.checkBlock(params);
        String message = "check block json:" + json;
        CommonUtils.placeholderA();
        return json == null ? null : json;
    }

    /**
     * Returns the freeOpenService body as it is, which may be null.
     */
    public final String getAwardRedBeansResult(String... params) throws HttpException {
        String json = worker.freeOpenService(params);
        String message = "get award json:" + json;
        CommonUtils.placeholderA();
        return json;
    }

    /**
     * Only params[0] is sent to addViewMe. Extra elements are ignored, and an empty array throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    public final String sendRequest(String... params) throws HttpException {
        String json = worker.addViewMe(params[0]);
        return json == null ? null : json;
    }

    /**
     * The profile completion's mobile (ModifyActivity's request 159) to act=ChangeEmail, which
     * gives it to the logged-in member when no one else has it.
     * Returns -1 when there is no response. A body whose code is not numeric makes
     * Integer.parseInt throw NumberFormatException, which is not in the throws list.
     */
    public final int getResultCode(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.changeEmail(params);
        return json != null ? Integer.parseInt((String) new ResultCodeParser2().parse(json)) : -1;
    }

    /**
     * Sends checkMobileCaptcha and reads the code the same way getResultCode does: the parser's
     * String goes through Integer.parseInt, and -1 means there was no reply.
     */
    public final int checkCode(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.checkMobileCaptcha(params);
        return json != null ? Integer.parseInt((String) new ResultCodeParser2().parse(json)) : -1;
    }

    /**
     * Sends wannaPhoto and returns SingleValueParser's value. getItem below does exactly the same,
     * so the two can be used in place of each other.
     */
    public final Object getResult(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.wannaPhoto(params);
        return json != null ? new SingleValueParser().parseResponse(json) : null;
    }

    public final Object getItem(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.wannaPhoto(params);
        return json != null ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends getSeeMeList. UserPageParser also parses the replies of getViewMeList and
     * getReportResult, so all three return the same kind of page.
     */
    public final Object getInfo(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.getSeeMeList(params);
        return json != null ? new UserPageParser().parseResponse(json) : null;
    }

    /**
     * Sends the same request as getRecommend with the same parser, but tests only for null. An
     * empty body therefore still reaches RecommendParser here, while getRecommend returns null for
     * it.
     */
    public final Object getRecommendList(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.getRecommendUser50(params);
        return json != null ? (List) new RecommendParser().parseResponse(json) : null;
    }

    /**
     * Sends getMeritTagList and parses the reply with StampListParser; null when there is no
     * reply.
     */
    public final Object getResultObject(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.getMeritTagList(params);
        return json != null ? new StampListParser().parseResponse(json) : null;
    }

    /**
     * Sends the same changeEmail request as getResultCode but reads the reply with
     * ResultCodeParser, whose Integer result is unboxed directly. No reply gives 1 here, while
     * getResultCode gives -1. The raw reply is logged under tag.
     */
    public final int changeEmail(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.changeEmail(params);
        Log.d(tag, "result is " + json);
        return json != null ? ((Integer) new ResultCodeParser().parse(json)).intValue() : 1;
    }

    /**
     * Returns uploadMainPhoto's reply unparsed. IOException from reading or sending the file
     * reaches the caller.
     */
    public final String uploadData(String[] params) throws IOException, HttpException {
        return worker.uploadMainPhoto(params);
    }

    /**
     * Guarded by StringUtils.isEmpty instead of a null test, so any body that method counts as
     * empty also gives null without reaching the parser. Later methods that use this guard behave
     * the same way.
     */
    public final Object sendAction(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.sendAllSayHi(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends the Answer object to submitLoveTest. LoveTypeParser's result is cast to String, so a
     * non-String result throws ClassCastException even though the declared return type is Object.
     */
    public final Object submitLoveTest(Answer items) throws NetWorkException, HttpException, JSONException {
        String json = worker.submitLoveTest(items);
        CommonUtils.placeholderA();
        return json != null ? (String) new LoveTypeParser().parseResponse(json) : null;
    }

    /**
     * Sends mobile, code and refCode to sendSmsCode and returns GsonParser.parse's result; null
     * when there is no reply.
     */
    public final Object sendSmsCode(String mobile, String code, String refCode)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.sendSmsCode(mobile, code, refCode);
        return json != null ? new GsonParser().parse(json) : null;
    }

    /**
     * Sends the nine account and device values to login and parses the reply with LoginParser.
     */
    public final Object userLogin(String account, String password,
                                  String token, String device_id, String os, String udid, String latitude,
                                  String refcode, String idfa) throws NetWorkException, HttpException,
            JSONException {
        // Set before the request so the flag is already true while login runs. qqLogin, weiboLogin
        // and userRegister set it the same way, and nothing in this class sets it back.
        BaiheApplication.needSaveCookie = true;
        String json = worker.login(account, password, token, device_id,
                os, udid, latitude, refcode, idfa);
        return json != null ? new LoginParser().parseResponse(json) : null;
    }

    /**
     * Passes the Context and both strings to reportEventResult and returns its reply unparsed.
     */
    public final String reportEvent(Context context, String param1, String param2) throws HttpException {
        return worker.reportEventResult(context, param1, param2);
    }

    /**
     * Returns getBeanEvent's reply unparsed.
     */
    public final String getBeanEvent(String param, int value) throws HttpException {
        return worker.getBeanEvent(param, value);
    }

    /**
     * Returns verifyAlipaySign's reply unparsed.
     */
    public final String verifyAlipaySign(String mobile, String code) throws HttpException {
        String json = worker.verifyAlipaySign(mobile, code);
        return json == null ? null : json;
    }

    /**
     * Returns loginWithAlipay's reply unparsed. Unlike userLogin, qqLogin and weiboLogin, this
     * method does not set needSaveCookie.
     */
    public final String loginWithAlipay(String param1, String param2, String param3, String param4,
                                        String param5, String param6) throws HttpException {
        return worker.loginWithAlipay(param1, param2, param3, param4, param5, param6);
    }

    /**
     * Sends the text, image list, coordinates and icon flag to publishSs. RawStringParser's result
     * is cast to String.
     */
    public final String publishStatus(String content, String images,
                                      String coords, boolean hasIcon) throws NetWorkException, HttpException,
            JSONException {
        String result = worker.publishSs(content, images, coords, hasIcon);
        return result != null ? (String) new RawStringParser().parseResponse(result) : null;
    }

    /**
     * Sends getRecommendUsers and casts RecommendParser's result to a list without a check.
     * getRecommend4NewJson sends the same request and returns the body unparsed.
     */
    public final List<RecommendUser> getRecommend4New(String recommendKey)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getRecommendUsers(recommendKey);
        String message = "返回的推荐json字符串====baiheRecommend4New====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? (List<RecommendUser>) new RecommendParser().parseResponse(json) : null;
    }

    /**
     * Sends getRecommendUser50 with the caller's array. Null or empty bodies give null.
     */
    public final List<RecommendUser> getRecommend(String[] params) throws NetWorkException, HttpException,
            JSONException {
        String json = worker.getRecommendUser50(params);
        String message = "返回的推荐json字符串====baiheRecommend====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? (List<RecommendUser>) new RecommendParser().parseResponse(json) : null;
    }

    /**
     * listMark picks the parser for the nearbyLocationSearch reply: 1 uses LocationListParser, 2
     * uses PostListParser. Any other value still sends the request but returns null; for example,
     * listMark 3 discards the reply. A null reply also gives null.
     */
    public final List<StatusEntity> getMapStatusList(String[] params,
                                                     int listMark) throws NetWorkException, HttpException,
            JSONException {
        for (int i = 0; i < params.length; i++) {
            String message = "======说说地图，请求参数=======" + params[i];
            CommonUtils.placeholderA();
        }
        String gMsg = worker.nearbyLocationSearch(params);
        String message = "======说说地图请求返回结果=======" + gMsg;
        CommonUtils.placeholderA();
        if (gMsg != null) {
            if (listMark == 1) {
                return (List<StatusEntity>) new LocationListParser().parseResponse(gMsg);
            }
            if (listMark == 2) {
                return (List<StatusEntity>) new PostListParser().parseResponse(gMsg);
            }
        }
        return null;
    }

    /**
     * Calls updateUserStatus only when hasSetted is true. The reply, if any, is discarded.
     */
    public final void upDateUserstatus(boolean hasSetted)
            throws HttpException {
        if (hasSetted) {
            worker.updateUserStatus();
        }
    }

    /**
     * Sends the QQ binding request. AuthBindParser's result is cast to Object[]; weiboLogin reads
     * its reply the same way.
     */
    public final Object[] qqLogin(String account, String password, String mode,
                                  String clientId) throws NetWorkException,
            HttpException, JSONException {
        BaiheApplication.needSaveCookie = true;
        String json = worker.bindQqAccount(account, password, mode, clientId);
        return json != null ? (Object[]) new AuthBindParser().parseResponse(json) : null;
    }

    /**
     * Same as qqLogin, plus weiboId, sent through bindWeiboAccount.
     */
    public final Object[] weiboLogin(String account, String password,
                                     String mode, String clientId, String weiboId)
            throws NetWorkException, HttpException, JSONException {
        BaiheApplication.needSaveCookie = true;
        String json = worker.bindWeiboAccount(account, password, mode,
                clientId, weiboId);
        return json != null ? (Object[]) new AuthBindParser().parseResponse(json) : null;
    }

    /**
     * Sends getProfile and parses the reply with ProfileParser's no-argument constructor.
     * getProfileInfo sends the same request but builds the parser with (byte) 0.
     */
    public final Object getProfile(String userId) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.getProfile(userId);
        String message = "---:" + json;
        CommonUtils.placeholderA();
        return json != null ? new ProfileParser().parseResponse(json) : null;
    }

    /**
     * Passes the three strings to resetPassword and returns GsonParser.parse's result; null when
     * there is no reply.
     */
    public final Object userResetPwd(String sourceString,
                                     String replacedchar, String oldchar) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.resetPassword(sourceString, replacedchar, oldchar);
        return json != null ? new GsonParser().parse(json) : null;
    }

    /**
     * Sends requestAlipayOrder. It declares no NetWorkException, unlike the other parsing methods.
     * The reply goes to PaymentResultParser.parse.
     */
    public final Object createAlipayOrder(String param1, String param2, String param3, String param4)
            throws HttpException, JSONException {
        String result = worker.requestAlipayOrder(param1, param2, param3, param4);
        return result != null ? new PaymentResultParser().parse(result) : null;
    }

    /**
     * Returns submitAlipayPayment's reply unparsed.
     */
    public final String submitAlipayPayment(String param1, String param2, String param3,
                                            String param4, String param5) throws HttpException {
        String json = worker.submitAlipayPayment(param1, param2, param3, param4, param5);
        return json == null ? null : json;
    }

    /**
     * Calls the client's uploadPhotoVoice. The factory method named uploadPhotoVoice further down
     * calls uploadAudioVoice instead.
     */
    public final String uploadVoice(String param1, String param2, String param3,
                                    String param4, String param5, String param6) throws IOException,
            HttpException {
        String json = worker.uploadPhotoVoice(param1, param2, param3, param4, param5, param6);
        String message = "upload voice json:" + json;
        CommonUtils.placeholderA();
        return json == null ? null : json;
    }

    /**
     * Sends getMsgList and casts MessageHistoryParser's result to a HashMap without a check. Null
     * or empty bodies give null.
     */
    public final HashMap<String, Object> MessageHistory(String[] params) throws NetWorkException, HttpException,
            JSONException {
        String json = worker.getMsgList(params);
        String message = "返回的消息列表====baiheMessage====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? (HashMap<String, Object>) new MessageHistoryParser().parseResponse(json)
                : null;
    }

    /**
     * Sends getCommentList and writes the requested page string into each parsed entity, so each
     * comment records the page it came from.
     */
    public final List<CommentEntity> getCommentList(String page, String param2)
            throws NetWorkException, HttpException, JSONException {
        String gMsg = worker.getCommentList(page, param2);
        List<CommentEntity> result = null;
        if (gMsg != null) {
            result = (List<CommentEntity>) new CommentListParser().parseResponse(gMsg);
            // The loop needs CommentListParser to return a non-null list whenever the reply is
            // non-null. An empty list is returned with no entities changed.
            for (CommentEntity temp : result) {
                temp.setCurrentPage(page);
            }
        }
        return result;
    }

    /**
     * Resets the client's requester. Every later call through this singleton uses the reset
     * client.
     */
    public final void release() {
        worker.resetRequester();
    }

    /**
     * Same request as getProfile; only the ProfileParser constructor differs.
     */
    public final Object getProfileInfo(String userId) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.getProfile(userId);
        String message = "---:" + json;
        CommonUtils.placeholderA();
        return json != null ? new ProfileParser((byte) 0).parseResponse(json) : null;
    }

    /**
     * Sends chargeCmcc with the four values and returns SingleValueParser's value; null or empty
     * bodies give null.
     */
    public final Object chargeCmcc(String param1, String param2, String param3, String param4)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.chargeCmcc(param1, param2, param3, param4);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends presentHd and extracts a String with HdUrlParser. If there is no reply, null is
     * returned through the second return. presentBeans sends the same request but returns the raw
     * body.
     */
    public final String getServiceUrl() throws NetWorkException, HttpException, JSONException {
        String url = worker.presentHd();
        if (url != null)
            return (String) new HdUrlParser().parseResponse(url);
        return url;
    }

    /**
     * Returns reportLog's reply unparsed.
     */
    public final String reportLog(String param1, String param2) throws HttpException {
        String json = worker.reportLog(param1, param2);
        return json == null ? null : json;
    }

    /**
     * Sends addCollect with the three values and casts PlainStringParser's result to String.
     */
    public final String addComment(String ssId, String content, String param3) throws NetWorkException,
            HttpException, JSONException {
        String result = worker.addCollect(ssId, content, param3);
        return result != null ? (String) new PlainStringParser().parseResponse(result) : null;
    }

    /**
     * Returns chargeAlipay's reply unparsed.
     */
    public final String chargeAlipay(String param1, String param2, String param3,
                                     String param4, String param5) throws HttpException {
        String json = worker.chargeAlipay(param1, param2, param3, param4, param5);
        return json == null ? null : json;
    }

    /**
     * Sends getChatMessages with the caller's array and casts BlackMessageParser's result to a
     * HashMap without a check.
     */
    public final HashMap<String, Object> getBlackMessage(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getChatMessages(params);
        String message = "返回的消息对聊json字符串====baiheMessageTwo====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? (HashMap<String, Object>) new BlackMessageParser().parseResponse(json)
                : null;
    }

    /**
     * Sends getUserSummary, which takes no arguments, and parses the reply with
     * UserSummaryListParser.
     */
    public final Object getUserSummary() throws NetWorkException, HttpException, JSONException {
        String json = worker.getUserSummary();
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? new UserSummaryListParser().parseResponse(json) : null;
    }

    /**
     * Sends the strMsg array to sendMsg and returns SingleValueParser's value.
     */
    public final Object sendMsg(String[] strMsg) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.sendMsg(strMsg);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Only builds a URL with a static ApiClient method. No request is sent, so no exception is
     * declared.
     */
    public final String buildRequestUrl(String param1, String param2) {
        return ApiClient.getAppChargeUrl(param1, param2);
    }

    /**
     * Returns uploadAvatarFile's reply unparsed. IOException from the file upload reaches the
     * caller.
     */
    public final String uploadPhoto(String param1, String param2, String param3, String param4)
            throws IOException, HttpException {
        String json = worker.uploadAvatarFile(param1, param2, param3, param4);
        return json == null ? null : json;
    }

    /**
     * Returns submitAppActiveResult's reply unparsed.
     */
    public final String submitOrder(String param1, String param2, String param3, String param4,
                                    String param5) throws HttpException {
        return worker.submitAppActiveResult(param1, param2, param3, param4, param5);
    }

    /**
     * Sends getOneCitySs and tags each parsed post with the page number and a marker: hasLoc "1"
     * sets 2, any other value, null included, sets 0. getUserStatusList sets 1, so the marker
     * tells which kind of list a post came from.
     */
    public final List<StatusEntity> getOneCityStatus(String page, String str,
                                                     String hasLoc) throws NetWorkException, HttpException,
            JSONException {
        String gMsg = worker.getOneCitySs(page, str, hasLoc);
        List<StatusEntity> result = null;
        if (gMsg != null) {
            result = (List<StatusEntity>) new PostListParser()
                    .parseResponse(gMsg);
            for (StatusEntity temp : result) {
                // page is parsed once per entity. A non-numeric page throws NumberFormatException
                // only after the request, and only if the list has at least one entity; an empty
                // list returns without parsing it.
                temp.setCurrentPage(Integer.parseInt(page));
                if ("1".equals(hasLoc)) {
                    temp.setSelf(2);
                } else {
                    temp.setSelf(0);
                }
            }
        }
        return result;
    }

    /**
     * Sends checkRelation and parses the relation status with UserStatusParser; null or empty
     * bodies give null.
     */
    public final Object checkRelation(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.checkRelation(params);
        String message = "返回的profile 黑名单关系json字符串====profileHeiPanDuanMsg====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? new UserStatusParser().parseResponse(json) : null;
    }

    /**
     * Raw-body twin of getRecommend4New: same getRecommendUsers request, no parsing.
     */
    public final String getRecommend4NewJson(String recommendKey) throws HttpException {
        String json = worker.getRecommendUsers(recommendKey);
        return json == null ? null : json;
    }

    /**
     * Builds a URL with the static getAppActiveUrl; no request is sent.
     */
    public final String buildSignedUrl(String param1, String param2) {
        return ApiClient.getAppActiveUrl(param1, param2);
    }

    /**
     * Sends the file path and timing values through uploadAudioVoice and returns the reply
     * unparsed.
     */
    public final String uploadPhotoVoice(String absolutePath, String integer, String timeStart,
                                         String timeEnd, String isMainPhoto) throws IOException, HttpException {
        String json = worker.uploadAudioVoice(absolutePath, integer, timeStart, timeEnd, isMainPhoto);
        return json == null ? null : json;
    }

    /**
     * Sends getSsListByUser and marks every parsed post with page kn and marker 1. As in
     * getOneCityStatus, a non-numeric kn throws only when the list is not empty.
     */
    public final List<StatusEntity> getUserStatusList(String param1, String kn, String param3)
            throws NetWorkException, HttpException, JSONException {
        String gMsg = worker.getSsListByUser(param1, kn, param3);
        List<StatusEntity> result = null;
        if (gMsg != null) {
            result = (List<StatusEntity>) new PostListParser().parseResponse(gMsg);
            for (StatusEntity temp : result) {
                temp.setCurrentPage(Integer.parseInt(kn));
                temp.setSelf(1);
            }
        }
        return result;
    }

    /**
     * Sends getRedBeanNum and returns SingleValueParser's value.
     */
    public final Object getRedBeanNum() throws NetWorkException, HttpException,
            JSONException {
        String json = worker.getRedBeanNum();
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * The delete is sent first and params[0] is read afterwards, so an empty array throws
     * ArrayIndexOutOfBoundsException after the messages have already been deleted on the server.
     */
    public final Object deleteMsg(String[] params) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.deleteMessages(params);
        String requestLog = "批量删除====请求参数====" + params[0];
        CommonUtils.placeholderA();
        String resultLog = "返回的批量删除son字符串====baiheMessageDelAllMsg====" + json;
        CommonUtils.placeholderA();
        String mapRequestLog = "deletmap:批量删除====请求参数====" + params[0];
        CommonUtils.placeholderA();
        String mapResultLog = "deletmap:返回的批量删除son字符串====baiheMessageDelAllMsg====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends uploadSsPic for userId and casts RawStringParser's result to String.
     */
    public final String uploadStatusPic(String userId)
            throws NetWorkException, IOException, HttpException, JSONException {
        String result = worker.uploadSsPic(userId);
        return result != null ? (String) new RawStringParser().parseResponse(result) : null;
    }

    /**
     * Builds a URL with the static getAppYhUrl; no request is sent.
     */
    public final String buildQueryUrl(String param1, String param2) {
        return ApiClient.getAppYhUrl(param1, param2);
    }

    /**
     * Sends getSsReviews with post id, page and size, and casts CommentListParser2's result to a
     * MemberDetail list.
     */
    public final List<MemberDetail> getStatusReviews(String ssId,
                                                     String page, String size) throws NetWorkException,
            HttpException, JSONException {
        String gMsg = worker.getSsReviews(ssId, page, size);
        return gMsg != null ? (List<MemberDetail>) new CommentListParser2().parseResponse(gMsg) : null;
    }

    /**
     * Sends getMsgCount, which takes no arguments, and returns SingleValueParser's value.
     */
    public final Object MsgCount() throws NetWorkException, HttpException,
            JSONException {
        String json = worker.getMsgCount();
        String message = "返回获取所有新消息json字符串====baiheMessageGetAllNewMsgNum====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends updateBlackList with the caller's array and returns SingleValueParser's value.
     */
    public final Object updateBlackList(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.updateBlackList(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends dingSs for the post and casts RawStringParser's result to String.
     */
    public final String dingStatus(String ssId) throws NetWorkException,
            HttpException, JSONException {
        String gMsg = worker.dingSs(ssId);
        return gMsg != null ? (String) new RawStringParser().parseResponse(gMsg) : null;
    }

    /**
     * Sends updatePassword with both strings. BooleanResultParser's Boolean is unboxed, and no
     * reply gives false.
     */
    public final boolean changeNickName(String sourceString, String replacedchar)
            throws NetWorkException, HttpException, JSONException {
        String result = worker.updatePassword(sourceString, replacedchar);
        return result != null ? ((Boolean) new BooleanResultParser().parseResponse(result)).booleanValue() : false;
    }

    /**
     * Sends checkVersion and casts UpdateInfoParser's result to VersionInfo.
     */
    public final VersionInfo checkAppVersion()
            throws NetWorkException, HttpException, JSONException {
        String json = worker.checkVersion();
        String message = "返回版本json字符串====baiheCheckVersion====" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? (VersionInfo) new UpdateInfoParser().parseResponse(json) : null;
    }

    /** The stored messages with member param1: param2 per page, page param3 (as getMessageList). */
    public final Object getLocalMessageList(String param1, String param2, String param3) {
        // Static read with no network exceptions declared. The last two arguments are passed in
        // swapped order: param3 goes before param2.
        List temp = ApiClient.getChatMessages(param1, param3, param2);
        if (temp != null) {
            // Reverses the returned list in place, so the list object ApiClient gave back is
            // changed before conversion.
            Collections.reverse(temp);
        }
        String message = "IM 聊天记录 数据库返回的集合：" + temp;
        CommonUtils.placeholderA();
        // An empty list gives null, the same as no list, so the builder only ever receives at
        // least one message.
        return temp != null && temp.size() != 0 ? new MessageListBuilder().convert(temp) : null;
    }

    /**
     * Sends inviteFriends with the caller's array and returns SingleValueParser's value.
     */
    public final Object inviteFriends(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.inviteFriends(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends deleteSs for the post and casts RawStringParser's result to String.
     */
    public final String delStatus(String ssId) throws NetWorkException,
            HttpException, JSONException {
        String gMsg = worker.deleteSs(ssId);
        return gMsg != null ? (String) new RawStringParser().parseResponse(gMsg) : null;
    }

    /**
     * Despite its name, this calls downloadAudioVoice and returns that reply unparsed. Only
     * IOException is declared.
     */
    public final String uploadAvatarFile(String kn, String smparam)
            throws IOException {
        String bao = worker.downloadAudioVoice(kn, smparam);
        return bao == null ? null : bao;
    }

    /**
     * Sends getAuthedMobile and parses the reply with StatusParser.
     */
    public final Object getAccountStatus() throws NetWorkException, HttpException, JSONException {
        String json = worker.getAuthedMobile();
        String message = "json:" + json;
        CommonUtils.placeholderA();
        return json != null ? new StatusParser().parseResponse(json) : null;
    }

    /**
     * Sends getImChatList and parses the page with MessagePageParser; null or empty bodies give
     * null.
     */
    public final Object getMessageList(String param1, String param2, String param3)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getImChatList(param1, param2, param3);
        String message = "IM 聊天记录 返回的字符串：" + json;
        CommonUtils.placeholderA();
        return !StringUtils.isEmpty(json) ? new MessagePageParser().parseResponse(json) : null;
    }

    /**
     * Sends updateProfile with the caller's array and returns SingleValueParser's value.
     */
    public final Object updateProfile(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.updateProfile(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Returns downloadPhotoVoice's reply unparsed; only IOException is declared.
     */
    public final String downloadPhotoVoice(String pid, String uids) throws IOException {
        String json = worker.downloadPhotoVoice(pid, uids);
        return json == null ? null : json;
    }

    /**
     * Sends getDingUsers and casts AvatarListParser's result to a ChatTag list.
     */
    public final List<ChatTag> getStampNums(String userId)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getDingUsers(userId);
        return json != null ? (List<ChatTag>) new AvatarListParser().parseResponse(json) : null;
    }

    /**
     * Sends signIn and unboxes DefaultParser's Integer; no reply gives -1.
     */
    public final int signIn()
            throws NetWorkException, HttpException, JSONException {
        String json = worker.signIn();
        return json != null ? ((Integer) new DefaultParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Returns the raw getTopUsers body typed as Object, so callers must cast it to String
     * themselves.
     */
    public final Object getTopUsers(String userId)
            throws HttpException {
        String json = worker.getTopUsers(userId);
        return json == null ? null : json;
    }

    /**
     * Packs pageNo and pageSize into a two-element array for getAttentionList. getReportResult
     * sends the same request with the caller's array but parses the reply with UserPageParser.
     */
    public final Object getAttentionList(String pageNo, String pageSize) throws NetWorkException,
            HttpException, JSONException {
        String result = worker.getAttentionList(new String[] { pageNo, pageSize });
        return !StringUtils.isEmpty(result) ? new NearbyUserListParser().parseResponse(result) : null;
    }

    /**
     * Sends readMsg and parses the reply with MsgReadParser.
     */
    public final Object readMsg(String[] params) throws NetWorkException,
            HttpException, JSONException {
        String json = worker.readMsg(params);
        return !StringUtils.isEmpty(json) ? new MsgReadParser().parseResponse(json) : null;
    }

    /**
     * Sends the gift to userId with uuid and returns SingleValueParser's value.
     */
    public final Object sendRedBeanGift(String userId, String uuid)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.sendRedBean(userId, uuid);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Sends checkMatch with the caller's array and returns SingleValueParser's value.
     */
    public final Object checkMatch(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.checkMatch(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Returns checkLimitedField's reply unparsed.
     */
    public final String getDsn() throws HttpException {
        String dsn = worker.checkLimitedField();
        return dsn == null ? null : dsn;
    }

    /**
     * Returns deleteImUsers's reply unparsed.
     */
    public final String getAppRu(String sign) throws HttpException {
        String ru = worker.deleteImUsers(sign);
        return ru == null ? null : ru;
    }

    /**
     * Sends submitComplaint with the caller's array and returns SingleValueParser's value.
     */
    public final Object sendReport(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.submitComplaint(params);
        return !StringUtils.isEmpty(json) ? new SingleValueParser().parseResponse(json) : null;
    }

    /**
     * Returns getImFriendsList's reply unparsed.
     */
    public final String checkInstallAppSucess(String param1, String param2) throws HttpException {
        return worker.getImFriendsList(param1, param2);
    }

    /**
     * Sends submitFeedback. BooleanResultParser's Boolean is unboxed, and no reply gives false.
     */
    public final boolean checkStatus(String param) throws NetWorkException, HttpException, JSONException {
        String json = worker.submitFeedback(param);
        String message = "result:" + json;
        CommonUtils.placeholderA();
        return json != null ? ((Boolean) new BooleanResultParser().parseResponse(json)).booleanValue() : false;
    }

    /**
     * Sends deleteMyPhoto and unboxes EmptyParser's Integer; a null or empty body gives -1.
     */
    public final int getCount(String[] params) throws NetWorkException, HttpException, JSONException {
        String json = worker.deleteMyPhoto(params);
        return !StringUtils.isEmpty(json) ? ((Integer) new EmptyParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Sends checkSend and parses the reply with ChatSettingsParser.
     */
    public final Object getRecord(String param) throws NetWorkException, HttpException, JSONException {
        String json = worker.checkSend(param);
        return !StringUtils.isEmpty(json) ? new ChatSettingsParser().parseResponse(json) : null;
    }

    /**
     * Sends getMenuDescription and casts RawStringParser's result to String.
     */
    public final String getMenuDescription() throws NetWorkException, HttpException, JSONException {
        String result = worker.getMenuDescription();
        return result != null ? (String) new RawStringParser().parseResponse(result) : null;
    }

    /**
     * Packs pageNo into a one-element array for getViewMeList.
     */
    public final Object getViewMeList(String pageNo) throws NetWorkException, HttpException,
            JSONException {
        String result = worker.getViewMeList(new String[] { pageNo });
        return !StringUtils.isEmpty(result) ? new UserPageParser().parseResponse(result) : null;
    }

    /**
     * Gson reads the reply into ApiResponse<MobileInfo, String>. The anonymous TypeToken subclass
     * keeps the generic type that erasure would otherwise lose. Malformed JSON surfaces as Gson's
     * unchecked JsonSyntaxException, not as JSONException.
     */
    public final Object sendSmsWithParams(String... params)
            throws HttpException {
        String json = worker.sendSmsWithParams(params);
        String message = "phone authcode json:" + json;
        CommonUtils.placeholderA();
        return json != null ? (ApiResponse) new Gson().fromJson(json,
                new TypeToken<ApiResponse<MobileInfo, String>>() {
                }.getType()) : null;
    }

    /**
     * Returns getAppPv's reply unparsed.
     */
    public final String getPvLog() throws HttpException {
        return worker.getAppPv();
    }

    /**
     * Reads the reply into ApiResponse<MobileInfo, String> in the same way as sendSmsWithParams.
     */
    public final Object checkAuthMobile(String... params)
            throws HttpException {
        String json = worker.checkAuthMobile(params);
        return json != null ? (ApiResponse) new Gson().fromJson(json,
                new TypeToken<ApiResponse<MobileInfo, String>>() {
                }.getType()) : null;
    }

    /**
     * Returns getAlipayOrderStatus's reply unparsed.
     */
    public final String getAppLoveLimitUrl(String uid) throws HttpException {
        return worker.getAlipayOrderStatus(uid);
    }

    /**
     * Unlike the other parsing methods, this one has no null or empty check, so MenuIconParser
     * receives whatever getMenuIcon returned, null included.
     */
    public final Object interestLabels()
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getMenuIcon();
        return new MenuIconParser().parseResponse(json);
    }

    /**
     * Sets needSaveCookie before normalRegister, as the login methods do, and parses the reply
     * with LoginParser.
     */
    public final Object userRegister(String[] params) throws NetWorkException,
            HttpException, JSONException {
        BaiheApplication.needSaveCookie = true;
        String json = worker.normalRegister(params);
        return !StringUtils.isEmpty(json) ? new LoginParser().parseResponse(json) : null;
    }

    /**
     * Returns deleteFocusList's reply unparsed.
     */
    public final String getNewStatus(String sign) throws HttpException {
        return worker.deleteFocusList(sign);
    }

    /**
     * Sends updateBasicInfo and unboxes BlankParser's Integer; no reply gives -1. The other
     * profile-section save methods below follow the same pattern.
     */
    public final int updateBasicInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.updateBasicInfo(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    public final Object verifyMobile(String param) throws HttpException {
        String json = worker.getTextConfig(param);
        // Here the response type is ApiResponse<GlobalConfig, String>, not MobileInfo. Empty bodies
        // also return null.
        return !StringUtils.isEmpty(json) ? (ApiResponse) new Gson().fromJson(json,
                new TypeToken<ApiResponse<GlobalConfig, String>>() {
                }.getType()) : null;
    }

    /**
     * Returns getUnreadMsgCount's reply unparsed.
     */
    public final String getUnreadMsgCount() throws HttpException {
        return worker.getUnreadMsgCount();
    }

    /**
     * Sends saveAdvanceInfo and returns BlankParser's code, or -1 with no reply.
     */
    public final int updateAdvancInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.saveAdvanceInfo(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Sends getRblv and casts RedBeanParser's result to Object[]. getMobileBannerList is a
     * separate request with its own parser.
     */
    public final Object[] getMobileBanner() throws NetWorkException, HttpException, JSONException {
        String json = worker.getRblv();
        return json != null ? (Object[]) new RedBeanParser().parseResponse(json) : null;
    }

    /**
     * Sends saveMarriageInfo and returns BlankParser's code, or -1 with no reply.
     */
    public final int updateMarriageInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.saveMarriageInfo(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Returns getProductInfo's reply unparsed.
     */
    public final String getAppHqUrl() throws HttpException {
        return worker.getProductInfo();
    }

    /**
     * Sends saveDescInfo and returns BlankParser's code, or -1 with no reply.
     */
    public final int updateDescInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.saveDescInfo(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Returns the static FAQ URL; no request is sent.
     */
    public final String getAppFaqUrl() throws HttpException {
        return ApiClient.getFaqUrl();
    }

    /**
     * saveWorkInfo and saveContactInfo both send updateUserExtend with BlankParser, so only the
     * caller's params decide which fields are saved.
     */
    public final int saveWorkInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.updateUserExtend(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    public final int saveContactInfo(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.updateUserExtend(params);
        return json != null ? ((Integer) new BlankParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Sends getAttentionList with the caller's array and parses the reply with UserPageParser.
     * Only null is tested, so an empty body still reaches the parser.
     */
    public final Object getReportResult(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getAttentionList(params);
        return json != null ? new UserPageParser().parseResponse(json) : null;
    }

    /**
     * Sends useMeritTag and unboxes IntegerResultParser's Integer; no reply gives -1.
     * cancelMeritTag reads its reply the same way.
     */
    public final int useMeritTag(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.useMeritTag(params);
        String message = "use:" + json;
        CommonUtils.placeholderA();
        return json != null ? ((Integer) new IntegerResultParser().parseResponse(json)).intValue() : -1;
    }

    public final int cancelMeritTag(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.cancelMeritTag(params);
        String message = "cancel:" + json;
        CommonUtils.placeholderA();
        return json != null ? ((Integer) new IntegerResultParser().parseResponse(json)).intValue() : -1;
    }

    /**
     * Sends deleteAudio and unboxes SilentParser's Integer; no reply gives -1.
     */
    public final int getFlag(String[] params)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.deleteAudio(params);
        return json != null ? ((Integer) new SilentParser().parseResponse(json)).intValue() : -1;
    }

    /*
     * The calls below have no method of their own above; each pairs an ApiClient request that a
     * screen or task makes with its parser, in the same way.
     */

    public final Object getMyPhotoList() throws NetWorkException, HttpException, JSONException {
        // Sends getMyPhotoList and parses the reply with PhotoListParser.
        String json = worker.getMyPhotoList();
        return json != null ? new PhotoListParser().parseResponse(json) : null;
    }

    /**
     * Returns getOnlineAlertList's reply unparsed.
     */
    public final String getOnlineAlertList(String... params) throws HttpException {
        return worker.getOnlineAlertList(params);
    }

    /**
     * Sends sendSsBlocking and casts RawStringParser's result to String.
     */
    public final String sendSsBlocking() throws NetWorkException, HttpException, JSONException {
        String json = worker.sendSsBlocking();
        return json != null ? (String) new RawStringParser().parseResponse(json) : null;
    }

    /** Payment entries or banners of a kind (type "newbanner", "msgbanner", "searchbanner" or a code). */
    public final Object requestPayment(String type, String channel)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.requestPayment(type, channel);
        return json != null ? new BannerListParser().parseResponse(json) : null;
    }

    /**
     * Sends getMobileBanner for the channel and parses the reply with BanderResultParser.
     */
    public final Object getMobileBannerList(String channel)
            throws NetWorkException, HttpException, JSONException {
        String json = worker.getMobileBanner(channel);
        return json != null ? new BanderResultParser().parseResponse(json) : null;
    }

    /**
     * Passes the page and the SearchCondition object to searchUsers and returns the raw reply.
     */
    public final String searchUsers(String page, SearchCondition condition) throws HttpException {
        return worker.searchUsers(page, condition);
    }

    /**
     * Returns getOrderList's reply unparsed.
     */
    public final String getOrderList(String page, String pageSize, String type) throws HttpException {
        return worker.getOrderList(page, pageSize, type);
    }

    /** Told by CommonUtils.logout: drops the member's server session (the cookies). */
    public final void onLogout() {
        release();
    }

    /** The red beans given for inviting friends (charge.php?act=presentHd), the raw reply. */
    public final String presentBeans() throws HttpException {
        return worker.presentHd();
    }
}
