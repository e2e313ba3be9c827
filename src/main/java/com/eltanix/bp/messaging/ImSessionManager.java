/*
 * Runs the client side of an IM session over the SocketManager instance, using protobuf messages
 * wrapped in MessageBean packets. Heartbeats and heartbeat-failure reports re-run device
 * registration or authentication while the user is not logged in. dispatchResponse routes each
 * server reply by command type: it stores device and bind data, sends the user login once the
 * device is accepted, and rebroadcasts outcomes through RegistrationService as eight-slot string
 * arrays whose slot 2 carries the text. Each other outgoing request (login, logout, bind, unbind,
 * IM messages and acks) takes a fresh number from the static messageSeq counter. Heartbeat packets
 * use the fixed numbers 1 and 0 instead.
 */
package com.eltanix.bp.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.eltanix.BaiheApplication;
import com.eltanix.AppConfig;
import com.eltanix.ScreenUtil;
import com.eltanix.bp.message.MessageBean;
import com.eltanix.bp.network.PreferenceUtil;
import com.eltanix.bp.receiver.ParametersSyncReceiver;
import com.eltanix.bp.service.PushService;
import com.eltanix.bp.service.RegistrationService;
import com.eltanix.bp.socket.SocketManager;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;
import com.norrarel.MessageRouting$DeviceAuth;
import com.norrarel.MessageRouting$DeviceAuthResponse;
import com.norrarel.MessageRouting$DeviceRegister;
import com.norrarel.MessageRouting$DeviceRegisterResponse;
import com.norrarel.MessageRouting$Heartbeat;
import com.norrarel.MessageRouting$HeartbeatInit;
import com.norrarel.MessageRouting$HeartbeatInit$HeartbeatException;
import com.norrarel.MessageRouting$IMMessage;
import com.norrarel.MessageRouting$IMMessageAck;
import com.norrarel.MessageRouting$IMMessageResponse;
import com.norrarel.MessageRouting$KeyboardMessage;
import com.norrarel.MessageRouting$Message;
import com.norrarel.MessageRouting$MessageCMD;
import com.norrarel.MessageRouting$NormalMessageAck;
import com.norrarel.MessageRouting$ServiceBind;
import com.norrarel.MessageRouting$ServiceBindResponse;
import com.norrarel.MessageRouting$ServiceUnBind;
import com.norrarel.MessageRouting$ServiceUnBindResponse;
import com.norrarel.MessageRouting$UserAck;
import com.norrarel.MessageRouting$UserLogin;
import com.norrarel.MessageRouting$UserLoginResponse;
import com.norrarel.MessageRouting$UserOut;
import com.norrarel.*;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 创建和聊天互动连接管理会话
 *
 */
public final class ImSessionManager {
    /**
     * Every send in this class goes through this connection. Only sendPacket also asks it to
     * reconnect when a send throws.
     */
    private SocketManager connection = SocketManager.getInstance();
    private SharedPreferences preferences = AppConfig.getPreferences();
    public static ConcurrentHashMap<String, String> pendingValues = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, MessageBean> pendingMessages = new ConcurrentHashMap<>();
    /**
     * Shared by all instances and post-incremented by each request-building method, so the first
     * such packet after class load carries 5, the next 6, and so on.
     */
    public static int messageSeq = 5;
    public static boolean initialized = false;
    
    static HeartbeatScheduler lock = new HeartbeatScheduler();
    /**
     * Sends a HEARTBEAT packet with sequence number 1, reporting the configured heartbeat interval
     * as lastDelay. A send failure propagates as IOException before the login check below is
     * reached.
     */
    public final void sendHeartbeat() throws IOException {
        MessageRouting$Heartbeat$Builder registrationRequest = MessageRouting$Heartbeat.newBuilder();
        registrationRequest.setLastDelay(PreferenceUtil.getHeartBeatInterval());
        MessageRouting$Heartbeat message = registrationRequest.build();
        MessageBean packet = new MessageBean(1, MessageRouting$MessageCMD.HEARTBEAT, message);
        this.connection.send(packet.encode());
        // While the user is not logged in, every heartbeat retries registration or authentication.
        // A successful reply to that in dispatchResponse then triggers the user login.
        if(!ScreenUtil.isLoggedIn()){
            registerOrAuthDevice();
        }
    }
    
    /**
     * Registers the device when no device id is stored; otherwise it authenticates with the stored
     * id and key. Both requests go out through sendPacket, so a failed send is only printed and
     * followed by a reconnect attempt, and the caller is not told.
     */
    private void registerOrAuthDevice() {
        String deviceId = PreferenceUtil.getDeviceId();
        String deviceIdLog = "设备ID=====" + deviceId;
        CommonUtils.placeholderA();
        if (StringUtils.isEmpty(deviceId)) {
            CommonUtils.placeholderA();
            TelephonyManager telephonyManager = (TelephonyManager) BaiheApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei;
            try {
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                // Android 10 and later give the device id to system apps only.
                imei = null;
            }
            // Screen size comes from preferences and is sent as 0 when it was never stored.
            int screenWidth = preferences.getInt("screenWidth", 0);
            int screenHeight = preferences.getInt("screenHeight", 0);
            String osName = Build.VERSION.RELEASE;
            String model = Build.MODEL;
            int screenColorDepth = 0;
            String deviceInfoLog = "设备信息：===" + imei + "," + screenWidth + "," + screenHeight + "," + osName + "," + model;
            // 注册
            CommonUtils.placeholderA();
            // A null IMEI is sent as an empty string because protobuf builders reject null. Colour
            // depth is always 0, osVersion carries the release string, and the client-version
            // field carries the device model.
            MessageRouting$DeviceRegister deviceRegister = MessageRouting$DeviceRegister.newBuilder().setImei(imei == null ? "" : imei).setScreenWidth(screenWidth).setScreenHeight(screenHeight)
                    .setOsName("Android").setScreenColorDepth(screenColorDepth).setOsVersion(osName).setClientVersion(model).setCharset("UTF-8")
                    .setEtc("").build();
            MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.DEVICE_REGISTER, deviceRegister);
            sendPacket(packet);
        } else {
            
            // The id is read a second time and authentication is sent only if it is still
            // non-empty; otherwise this call sends nothing.
            String deviceId2 = PreferenceUtil.getDeviceId();
            if (!StringUtils.isEmpty(deviceId2)) {
                String deviceKey = PreferenceUtil.getDeviceKey();
                String authLog = "设备是否鉴权=根据这个参数传个服务器操作==" + PreferenceUtil.isDeviceAuth();
                CommonUtils.placeholderA();
                String deviceLog = "====deviceId,deviceKey======" + deviceId2 + "," + deviceKey;
                CommonUtils.placeholderA();
                MessageRouting$DeviceAuth deviceAuth = null;
                // The extra field reports the stored authentication flag to the server: "0" when
                // isDeviceAuth is false and "1" when it is true.
                if (!PreferenceUtil.isDeviceAuth()) {// 需要鉴权
                    deviceAuth = MessageRouting$DeviceAuth.newBuilder().setId(deviceId2).setSecureKey(deviceKey)
                            .setExtra("0")
                            .build();
                } else {
                    deviceAuth = MessageRouting$DeviceAuth.newBuilder().setId(deviceId2).setSecureKey(deviceKey)
                            .setExtra("1")
                            .build();
                }
                
                MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.DEVICE_AUTH, deviceAuth);
                sendPacket(packet);
            }
        }
    }
    
    /**
     * Never throws. On any send failure it prints the stack trace and calls reconnect(true), and
     * any exception from the reconnect is ignored.
     */
    private void sendPacket(MessageBean packet) {
        try {
            connection.send(packet.encode());
        } catch (Exception e) {
            // 发送报文出错
            e.printStackTrace();
            try {
                connection.reconnect(true);
            } catch (Exception reconnectException) {}
        }
    }
    
    /**
     * Handles one decoded server packet, casting its body to the protobuf type that matches the
     * command; a null response is ignored. Outcomes are broadcast with an action name per kind,
     * such as "userLogin" or "immMsgResponse". Unknown types fall through to the default branch
     * without any other effect.
     */
    public final void dispatchResponse(MessageBean response) {
        if (response == null)
            return;
        switch (response.type) {
            case DEVICE_REGISTER_RESPONSE:
                MessageRouting$DeviceRegisterResponse deviceRegister = (MessageRouting$DeviceRegisterResponse) response.body;
                boolean deviceRegistrationStatus = deviceRegister.getStatus();
                // A failed registration only reaches the else branch. A success with an empty
                // device id is also dropped silently.
                if (deviceRegistrationStatus) {
                    String deviceId = deviceRegister.getDeviceId();
                    String deviceKey = deviceRegister.getDeviceKey();
                    if (!StringUtils.isEmpty(deviceId)) {
                        // Id and key are handed to RegistrationService before the login is sent.
                        // sendUserLogin itself sends nothing while PreferenceUtil.getDeviceId() is
                        // empty or the current uid is empty.
                        RegistrationService.setDeviceId(deviceId);
                        RegistrationService.setDeviceKey(deviceKey);
                        RegistrationService.broadcastRegistrationResult(deviceId);
                        sendUserLogin(BaiheApplication.getCurrentUser().getUid());
                        ParametersSyncReceiver.broadcastParameters();
                    }
                } else {
                    CommonUtils.placeholderA();
                }
                break;
            case DEVICE_AUTH_RESPONSE:
                MessageRouting$DeviceAuthResponse deviceAuthResult = (MessageRouting$DeviceAuthResponse) response.body;
                if (deviceAuthResult.getStatus()) {
                    // commit() writes synchronously, so the device_auth flag is stored before the
                    // login request is built and sent.
                    BaiheApplication.appContext.getSharedPreferences("global", 0).edit().putBoolean("device_auth", true).commit();
                    sendUserLogin(BaiheApplication.getCurrentUser().getUid());
                } else {
                    CommonUtils.placeholderA();
                }
                break;
            case SERVICE_BIND_RESPONSE:
                MessageRouting$ServiceBindResponse serviceBindResult = (MessageRouting$ServiceBindResponse) response.body;
                if (serviceBindResult.getStatus()) {
                    // The server's client id becomes clientId and the locally stored client id
                    // becomes cause. The bind branch of handleBindResult ignores cause and
                    // persists ids only when both appId and clientId are non-empty.
                    handleBindResult(serviceBindResult.getAppId(), serviceBindResult.getClientId(), PreferenceUtil.getClientId(), false);
                } else {
                    // A refused bind is broadcast with the error flag set to true and the text
                    // "bind error"; nothing is stored.
                    RegistrationService.broadcastBindResult("com.eltanix", serviceBindResult.getClientId(), true,
                            "bind error");
                }
                break;
            case SERVICE_UNBIND_RESPONSE:
                MessageRouting$ServiceUnBindResponse serviceUnbindResult = (MessageRouting$ServiceUnBindResponse) response.body;
                if (serviceUnbindResult.getStatus()) {
                    // For unbind, the app id is the one stored under "app_id" in the "global"
                    // preferences, and the stored client id serves as both clientId and cause. The
                    // app is therefore removed only when a client id is stored.
                    handleBindResult(BaiheApplication.appContext.getSharedPreferences("global", 0).getString("app_id", null),
                            PreferenceUtil.getClientId(), PreferenceUtil.getClientId(), true);
                } else {
                    RegistrationService.broadcastBindResult("com.eltanix", PreferenceUtil.getClientId(), true,
                            "unbind error");
                }
                break;
            case USER_LOGIN_RESPONSE:// 登录响应
                CommonUtils.placeholderA();
                MessageRouting$UserLoginResponse userLoginResult = (MessageRouting$UserLoginResponse) response.body;
                // Only slot 2 of the eight-slot array is filled, with a success or failure text;
                // the other slots stay null.
                String[] loginParams = new String[8];
                if (userLoginResult.getStatus()) {
                    // Setting the flag stops sendHeartbeat from re-running registration and makes
                    // later login requests send extras that begin with "1".
                    ScreenUtil.setLoggedIn(true);
                    loginParams[2] = "IM登录成功!";
                } else {
                    loginParams[2] = "IM登录失败!";
                }
                RegistrationService.broadcastMessage("", loginParams, "userLogin");
                break;
            case USER_OUT_RESPONSE:// 退出登录响应
                CommonUtils.placeholderA();
                UserOutResponse userOut = (UserOutResponse) response.body;
                String[] logoutParams = new String[8];
                if (userOut.getStatus()) {
                    // Clearing the flag makes the next heartbeat start device registration or
                    // authentication again.
                    ScreenUtil.setLoggedIn(false);
                    logoutParams[2] = "退出IM登录成功！！";
                } else {
                    logoutParams[2] = "退出IM登录失败！！";
                }
                RegistrationService.broadcastMessage("", logoutParams, "userLoginOut");
                // The push service is stopped after any logout response, whether or not the logout
                // succeeded.
                PushService.stopService("loginout account stop service on ",false);
                break;
            case IM_MESSAGE_RESPONSE:
                CommonUtils.placeholderA();
                MessageRouting$IMMessageResponse imMsgResponse = (MessageRouting$IMMessageResponse) response.body;
                String[] responseParams = new String[8];
                // Only the first comma-separated field of extra is forwarded, in slot 7. For
                // example, "12,34" gives "12"; an empty extra leaves slot 7 null.
                String extra = imMsgResponse.getExtra();
                if (!StringUtils.isEmpty(extra)) {
                    String[] splitNumbers = extra.split(",");
                    if (splitNumbers.length > 0) {
                        responseParams[7] = splitNumbers[0];
                    }
                }
                String mid = imMsgResponse.getMid();
                // Slot 6 carries the message id and slot 2 the status as "ok" or "no", so
                // receivers can tell which sent message the reply concerns.
                responseParams[6] = mid;
                if (imMsgResponse.getStatus()) {
                    responseParams[2] = "ok";
                } else {
                    responseParams[2] = "no";
                }
                RegistrationService.broadcastMessage("", responseParams, "immMsgResponse");
                break;
            case KEYBOARD_MESSAGE://这是键盘信息返回的
                CommonUtils.placeholderA();
                MessageRouting$KeyboardMessage message = (MessageRouting$KeyboardMessage)response.body;
                // A typing notice carries only the sender id, which is turned into a display text
                // in slot 2.
                String reason = "ID:" + message.getSender() + ",正在输入。。。";
                String[] keyboardParams = new String[8];
                keyboardParams[2] = reason;
                RegistrationService.broadcastMessage("", keyboardParams, "KeyboardMessageResponse");
                break;
            case NORMAL_PUSH:
                MessageRouting$Message normalMessage = (MessageRouting$Message)response.body;
                String logs = "通用push推送返回==========" + "getAck=" + normalMessage.getAck() +  
                              ",getDate=" + normalMessage.getDate() + ",getExpire=" + normalMessage.getExpire() + ",getExtra=" + normalMessage.getExtra() + 
                              ",getFrom=" + normalMessage.getFrom() + ",getMessageCategory=" + normalMessage.getMessageCategory() + 
                              ",getParentId=" + normalMessage.getParentId() + ",getReceiver=" + normalMessage.getReceiver() +
                              ",getReplyFor=" + normalMessage.getReplyFor() + ",getSender=" + normalMessage.getSender() +
                              ",getTo=" + normalMessage.getTo() + ",getUid=" + normalMessage.getUid() + 
                              ",content=" + new String(normalMessage.getContent().toByteArray()).toString();
                CommonUtils.placeholderA();
                // The content bytes are decoded with the platform default charset, which is UTF-8
                // on Android.
                String content = new String(normalMessage.getContent().toByteArray());
                String[] pushParams = new String[8];
                // Both branches broadcast and then acknowledge using the push's uid and receiver.
                // They differ only in slot 2, which gets a fixed empty-content text instead of the
                // content.
                if (StringUtils.isEmpty(new String(normalMessage.getContent().toByteArray()))) {
                    pushParams[2] = "空内容";
                    RegistrationService.broadcastMessage("", pushParams, "NormalMessageResponse");
                    sendNormalMessageAck(normalMessage.getUid(), normalMessage.getReceiver());
                } else {
                    pushParams[2] = content;
                    RegistrationService.broadcastMessage("", pushParams, "NormalMessageResponse");
                    sendNormalMessageAck(normalMessage.getUid(), normalMessage.getReceiver());
                }
                break;
            default:
                CommonUtils.placeholderA();
                break;
        }
    }

    /**
     * Reports a heartbeat failure with sequence number 0, giving the exception kind, the
     * configured interval as lastTimeout and an optional cause, and then re-runs device
     * registration or authentication. A null exception makes the method return before anything is
     * sent. A send IOException propagates and skips the registration step.
     */
    public final void sendHeartbeatInit(MessageRouting$HeartbeatInit$HeartbeatException exception, String cause) throws IOException {
        if (exception == null){
            return;
        }
        MessageRouting$HeartbeatInit$Builder heartBeatInit = MessageRouting$HeartbeatInit.newBuilder();
        heartBeatInit.setLastException(exception);
        heartBeatInit.setLastTimeout(PreferenceUtil.getHeartBeatInterval());
        // Cause is set only when non-empty; otherwise the protobuf field is left unset.
        if (!StringUtils.isEmpty(cause)) {
            heartBeatInit.setCause(cause);
        }
        MessageRouting$HeartbeatInit message = heartBeatInit.build();
        MessageBean packet = new MessageBean(0, MessageRouting$MessageCMD.HEARTBEAT_INIT, message);
        this.connection.send(packet.encode());
        registerOrAuthDevice();
    }
    
    /**
     * Shared completion step for bind and unbind replies. Ids are saved only when both appId and
     * clientId are non-empty. After a bind, success is broadcast if clientId is non-empty. After
     * an unbind, serviceType stays null on success, becomes "500" when cause is set but clientId
     * is empty, and "404" when cause is empty. Every outcome is broadcast with the error flag
     * true, and the push service is stopped. Every path ends with a parameter sync broadcast.
     */
    private static void handleBindResult(String appId, String clientId, String cause, boolean isUnbindFinished) {
        String serviceType = null ;
        if(!StringUtils.isEmpty(clientId) && !StringUtils.isEmpty(appId)){
            // Each putString opens its own editor and commits synchronously, so the two ids are
            // written in two separate commits.
            BaiheApplication.appContext.getSharedPreferences("global", 0).edit().putString("client_id", clientId).commit();
            BaiheApplication.appContext.getSharedPreferences("global", 0).edit().putString("app_id", appId).commit();
        }
        if (!isUnbindFinished) {
            if (!StringUtils.isEmpty(clientId)) {
                RegistrationService.broadcastBindResult("com.eltanix", clientId, false, "");
            }
        } else {
            // UnBindFinished
            if (!StringUtils.isEmpty(cause)) {
                if (!StringUtils.isEmpty(clientId)) {
                    // The app is removed only when both cause and clientId are non-empty, in which
                    // case serviceType stays null.
                    RegistrationService.removeApp(appId);
                } else {
                    // 请求异常
                    serviceType = "500";
                }
            } else {
                // 参数异常
                serviceType = "404";
            }
            RegistrationService.broadcastBindResult("com.eltanix", clientId, true, serviceType);
            // The service is stopped after every unbind reply handled here, whatever serviceType
            // turned out to be.
            PushService.stopService("There is no one bind , Stop Servcie!",false);
        }
        ParametersSyncReceiver.broadcastParameters();
    }

    /**
     * Builds and sends USER_LOGIN only when both the uid and the stored device id are non-empty;
     * otherwise it does nothing. Channel, version and token (taken from the cookie) are set only
     * when non-empty. A send IOException is printed and dropped, with no reconnect, unlike
     * sendPacket.
     */
    private void sendUserLogin(String uid) {
        if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(PreferenceUtil.getDeviceId())) {
            CommonUtils.placeholderA();
            MessageRouting$UserLogin$Builder userLoginBuilder = MessageRouting$UserLogin.newBuilder();
            userLoginBuilder.setUserId(uid);
            userLoginBuilder.setDeviceId(PreferenceUtil.getDeviceId());
            userLoginBuilder.setClientId("YOUR_CLIENT_ID");
            if (!StringUtils.isEmpty(AppConfig.getInstance().getChannel())) {
                userLoginBuilder.setChannel(AppConfig.getInstance().getChannel());
            }
            if (!StringUtils.isEmpty(AppConfig.getInstance().getVersion())) {
                userLoginBuilder.setVersion(AppConfig.getInstance().getVersion());
            }
            if (!StringUtils.isEmpty(AppConfig.cookie)) {
                userLoginBuilder.setToken(AppConfig.cookie);
            }
            // The extra field is "1" or "0" for the logged-in flag, followed by "," and the app
            // type when that type is non-zero. For example, logged in with app type 3 gives "1,3",
            // and not logged in with type 0 gives "0".
            int appCode = CommonUtils.getAppType();
            if (ScreenUtil.isLoggedIn()) {// 已经登录成功
                if(appCode != 0){
                    userLoginBuilder.setExtra("1," + appCode);
                    String extraLog = "login extra===1," + appCode;
                    CommonUtils.placeholderA();
                }else{
                    userLoginBuilder.setExtra("1");
                }
            } else {// 未登录成功
                if(appCode != 0){
                    userLoginBuilder.setExtra("0," + appCode);
                    String extraLog = "login extra===0," + appCode;
                    CommonUtils.placeholderA();
                }else{
                    userLoginBuilder.setExtra("0");
                }
            }
            // 登录IM系统
            String loginLog = "IM登录传的值====uid:" + uid + ",DeviceId=" + PreferenceUtil.getDeviceId() + ",versionCode=" + AppConfig.getInstance().getChannel() 
                    + ",versionName=" + AppConfig.getInstance().getVersion() + ",coookie=" + AppConfig.cookie
                    + ",是否已经登录成功=" + ScreenUtil.isLoggedIn();
            CommonUtils.placeholderA();
            MessageRouting$UserLogin userLogin = userLoginBuilder.build();
            MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.USER_LOGIN, userLogin);
            try {
                connection.send(packet.encode());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acknowledges a generic push by its uid, with ",android" appended to the given extra; for
     * example, receiver "u9" gives extra "u9,android". An empty uid sends and broadcasts nothing.
     * When uid is non-empty, the local broadcast goes out even if the send failed.
     */
    private void sendNormalMessageAck(String uid, String extra) {
        if (!StringUtils.isEmpty(uid)) {
            CommonUtils.placeholderA();
            MessageRouting$NormalMessageAck normalMessageAck = MessageRouting$NormalMessageAck.newBuilder().setMsgId(uid).setExtra(extra + ",android").build();
            try {
                MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.NORMARL_PUSH_MESSAGE_ACK, normalMessageAck);
                connection.send(packet.encode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            CommonUtils.placeholderA();
            String reason = "开始ack 通用msg推送,ack的内容：mid==" + uid + ",extra==" + extra + ",android";
            String[] ackParams = new String[8];
            ackParams[2] = reason;
            RegistrationService.broadcastMessage("", ackParams, "handleSendNormalMessageAck");
            CommonUtils.placeholderA();
        }
    }

    /**
     * Sends an IM acknowledgement only for a non-empty id with status 1 or 2; any other status
     * returns silently. The broadcast text describes 1 as outside and 2 as inside the chat screen.
     * Extra is joined with from, so "x" and "y" give "x,y,android".
     */
    public final void sendIMMessageAck(String mid, int status, String extra, String from) {
        if (!StringUtils.isEmpty(mid) && (status == 1 || status == 2)) {
            MessageRouting$IMMessageAck normalMessageAck = MessageRouting$IMMessageAck.newBuilder().setMsgId(mid).setStatus(status).setChannel("android").setExtra(extra + "," + from + ",android").build();
            MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.IM_MESSAGE_ACK, normalMessageAck);
            try {
                connection.send(packet.encode());
            } catch (IOException e) {
                e.printStackTrace();
            }
            CommonUtils.placeholderA();
            String reason = "单条消息 Ack完毕!!status:1是在外面， 2是在聊天界面里边=" + status;
            String[] ackParams = new String[8];
            ackParams[2] = reason;
            RegistrationService.broadcastMessage("", ackParams, "iMMsgAck");
        }
    }
    
    /**
     * Sends a logout request for a non-empty uid. The logged-in flag is cleared only when a
     * successful USER_OUT_RESPONSE later reaches dispatchResponse.
     */
    public final void sendUserOut(String uid){
        if (!StringUtils.isEmpty(uid)) {
            MessageRouting$UserOut$Builder userLoginBuilder = MessageRouting$UserOut.newBuilder();
            userLoginBuilder.setUserId(uid);
            MessageRouting$UserOut userOut = userLoginBuilder.build();
            MessageBean userOutPacket = new MessageBean(messageSeq++, MessageRouting$MessageCMD.USER_OUT, userOut);
            try {
                connection.send(userOutPacket.encode());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Requests a bind for a non-empty app id, adding the client id only when it is non-empty; the
     * reply is handled as SERVICE_BIND_RESPONSE.
     */
    public final void sendServiceBind(String appId, String clientId){
        if (!StringUtils.isEmpty(appId)) {
            MessageRouting$ServiceBind$Builder serviceBindBuilder = MessageRouting$ServiceBind.newBuilder();
            serviceBindBuilder.setApplicationId(appId);
            if (!StringUtils.isEmpty(clientId)) {
                serviceBindBuilder.setClientId(clientId);
            }
            MessageRouting$ServiceBind messageOne = serviceBindBuilder.build();
            MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.SERVICE_BIND, messageOne);
            sendPacket(packet);
        }
    }
    
    public final void sendServiceUnbind(String appId, String clientId){
        if (!StringUtils.isEmpty(appId)) {
            MessageRouting$ServiceUnBind$Builder serviceUnbindOneBuilder = MessageRouting$ServiceUnBind.newBuilder();
            serviceUnbindOneBuilder.setApplicationId(appId);
            if (!StringUtils.isEmpty(clientId)) {
                serviceUnbindOneBuilder.setClientId(clientId);
            }
            MessageRouting$ServiceUnBind serviceUnbindOne = serviceUnbindOneBuilder.build();
            MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.SERVICE_UNBIND, serviceUnbindOne);
            // When the device is not marked authenticated, nothing is sent, though a sequence
            // number has already been consumed above.
            if (PreferenceUtil.isDeviceAuth()) {
                sendPacket(packet);
            }
        }
    }

    /**
     * Sends a chat message only when uuid, imType, content, sender, receiver and extra0 are all
     * non-empty; extra1 to extra4 may be empty. imType is parsed with Integer.valueOf, so a
     * non-numeric value throws NumberFormatException out of this method.
     */
    public final void sendIMMessage(String uuid, String sender, String receiver, String content, int status, String imType, String extra0,
            String extra1, String extra2, String extra3, String extra4) {
        String sendLog = "发消息uuid==" + uuid;
        CommonUtils.placeholderA();
        if (StringUtils.isEmpty(uuid) || StringUtils.isEmpty(imType) || StringUtils.isEmpty(content) || 
                StringUtils.isEmpty(sender) || StringUtils.isEmpty(receiver) || StringUtils.isEmpty(extra0)) {
            return;
        }
        // Date is the send time in milliseconds. In the extra field, "android" sits in fourth
        // place: a, b, c, d, e gives "a,b,c,android,d,e".
        MessageRouting$IMMessage imMessage = MessageRouting$IMMessage.newBuilder()
                    .setMid(uuid)
                    .setDate(System.currentTimeMillis())
                    .setImType(Integer.valueOf(imType))
                    .setSender(sender) 
                    .setReceiver(receiver)
                    .setBlockStatus(status)
                    .setMsgBody(content)
                    .setExtra(extra0 + "," + extra1 + "," + extra2 + "," + "android" + "," + extra3 +","+ extra4)
                    .setAppId("YOUR_CLIENT_ID").build();
        MessageBean packet = new MessageBean(messageSeq++, MessageRouting$MessageCMD.IM_MESSAGE_FROM, imMessage);
        try {
            connection.send(packet.encode());
            CommonUtils.placeholderA();
        } catch (IOException e) {
            e.printStackTrace();
            String errorLog = "===发送IM报错" + e.getMessage();
            CommonUtils.placeholderA();
        }
    }
    
    /**
     * Sends USER_ACK with extra "android" when both sender and receiver are non-empty. The local
     * broadcast with a fixed text in slot 2 follows even if the send failed.
     */
    public final void sendUserAck(String sender, String receiver) {
        if (!StringUtils.isEmpty(sender) && !StringUtils.isEmpty(receiver)) {
            MessageRouting$UserAck$Builder userAckBuilder = MessageRouting$UserAck.newBuilder();
            userAckBuilder.setSender(sender);
            userAckBuilder.setReceiver(receiver);
            userAckBuilder.setExtra("android");
            MessageRouting$UserAck userAck = userAckBuilder.build();
            MessageBean userAckPacket = new MessageBean(messageSeq++, MessageRouting$MessageCMD.USER_ACK, userAck);
            try {
                connection.send(userAckPacket.encode());
            } catch (IOException e) {
                e.printStackTrace();
            }
            CommonUtils.placeholderA();
            String[] ackParams = new String[8];
            ackParams[2] = "Ack所有消息。。。";
            RegistrationService.broadcastMessage("", ackParams, "userAck");
        }
    }
}
