/*
 * Turns a received frame's label, command number and body bytes into a MessageBean by looking up a
 * protobuf prototype for the command. One lazily created instance holds a HashMap from each
 * MessageRouting$MessageCMD to the default instance of the message class carried under that
 * command, filled once in the private constructor. parse asks that prototype for a fresh builder,
 * merges the bytes into it and builds the message. Callers go through getInstance, so the registry
 * is complete before any parse runs.
 */
package com.eltanix.bp.message;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.norrarel.MessageRouting$DeviceAuth;
import com.norrarel.MessageRouting$DeviceAuthResponse;
import com.norrarel.MessageRouting$DeviceRegister;
import com.norrarel.MessageRouting$DeviceRegisterResponse;
import com.norrarel.MessageRouting$Heartbeat;
import com.norrarel.MessageRouting$HeartbeatInit;
import com.norrarel.MessageRouting$HeartbeatInitResponse;
import com.norrarel.MessageRouting$HeartbeatResponse;
import com.norrarel.MessageRouting$IMMessage;
import com.norrarel.MessageRouting$IMMessageAck;
import com.norrarel.MessageRouting$IMMessageResponse;
import com.norrarel.MessageRouting$KeyboardEvent;
import com.norrarel.MessageRouting$KeyboardMessage;
import com.norrarel.MessageRouting$Message;
import com.norrarel.MessageRouting$MessageCMD;
import com.norrarel.MessageRouting$NormalMessageAck;
import com.norrarel.MessageRouting$ServiceBind;
import com.norrarel.MessageRouting$ServiceBindResponse;
import com.norrarel.MessageRouting$ServiceUnBind;
import com.norrarel.MessageRouting$ServiceUnBindResponse;
import com.norrarel.MessageRouting$SessionEnd;
import com.norrarel.MessageRouting$SessionStart;
import com.norrarel.MessageRouting$UserAck;
import com.norrarel.MessageRouting$UserLogin;
import com.norrarel.MessageRouting$UserLoginResponse;
import com.norrarel.MessageRouting$UserOut;
import com.norrarel.UserOutResponse;

import java.util.HashMap;
import java.util.Map;

public final class MessageFactory {
	/**
	 * Stays null until the first getInstance call.
	 */
	private static MessageFactory instance = null;

    /**
     * 消息的注册表
     */
    private Map<MessageRouting$MessageCMD, MessageLite> registry = null;

    /**
     * 私有的构造方法
     */
    private MessageFactory() {
        // The field starts null, so this block runs on every construction, and getInstance
        // constructs only once.
        if (registry == null) {
            registry = new HashMap<MessageRouting$MessageCMD, MessageLite>();
            // Each entry pairs a command with the default instance of its message class; parse
            // uses that instance only to obtain builders, never to hold data.
            register(MessageRouting$MessageCMD.HEARTBEAT_INIT, MessageRouting$HeartbeatInit.getDefaultInstance());
            register(MessageRouting$MessageCMD.HEARTBEAT, MessageRouting$Heartbeat.getDefaultInstance());
            register(MessageRouting$MessageCMD.DEVICE_REGISTER, MessageRouting$DeviceRegister.getDefaultInstance());
            register(MessageRouting$MessageCMD.DEVICE_AUTH, MessageRouting$DeviceAuth.getDefaultInstance());
            register(MessageRouting$MessageCMD.SERVICE_BIND, MessageRouting$ServiceBind.getDefaultInstance());
            register(MessageRouting$MessageCMD.SERVICE_UNBIND, MessageRouting$ServiceUnBind.getDefaultInstance());
            register(MessageRouting$MessageCMD.USER_LOGIN, MessageRouting$UserLogin.getDefaultInstance());
            register(MessageRouting$MessageCMD.USER_OUT, MessageRouting$UserOut.getDefaultInstance());
            register(MessageRouting$MessageCMD.IM_MESSAGE_ACK, MessageRouting$IMMessageAck.getDefaultInstance());
            register(MessageRouting$MessageCMD.USER_ACK, MessageRouting$UserAck.getDefaultInstance());
            register(MessageRouting$MessageCMD.IM_MESSAGE_FROM, MessageRouting$IMMessage.getDefaultInstance());
            register(MessageRouting$MessageCMD.KEYBOARD_EVENT, MessageRouting$KeyboardEvent.getDefaultInstance());
            register(MessageRouting$MessageCMD.SESSION_START,MessageRouting$SessionStart.getDefaultInstance());
            register(MessageRouting$MessageCMD.SESSION_END,MessageRouting$SessionEnd.getDefaultInstance());
            register(MessageRouting$MessageCMD.NORMARL_PUSH_MESSAGE_ACK, MessageRouting$NormalMessageAck.getDefaultInstance());
            
            // The response commands and KEYBOARD_MESSAGE each get their own class here;
            // USER_OUT_RESPONSE maps to UserOutResponse, which is imported from outside
            // MessageRouting.
            register(MessageRouting$MessageCMD.HEARTBEAT_INIT_RESPONSE, MessageRouting$HeartbeatInitResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.HEARTBEAT_RESPONSE, MessageRouting$HeartbeatResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.DEVICE_REGISTER_RESPONSE, MessageRouting$DeviceRegisterResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.DEVICE_AUTH_RESPONSE, MessageRouting$DeviceAuthResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.SERVICE_BIND_RESPONSE, MessageRouting$ServiceBindResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.SERVICE_UNBIND_RESPONSE, MessageRouting$ServiceUnBindResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.USER_LOGIN_RESPONSE, MessageRouting$UserLoginResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.USER_OUT_RESPONSE, UserOutResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.IM_MESSAGE_RESPONSE, MessageRouting$IMMessageResponse.getDefaultInstance());
            register(MessageRouting$MessageCMD.KEYBOARD_MESSAGE, MessageRouting$KeyboardMessage.getDefaultInstance());
            
            // IM_MESSAGE_TO and IM_MESSAGE_FROM share the MessageRouting$IMMessage prototype, so both parse the
            // same body type.
            register(MessageRouting$MessageCMD.IM_MESSAGE_TO, MessageRouting$IMMessage.getDefaultInstance());
            // NORMAL_PUSH bodies parse as the general MessageRouting$Message type.
            register(MessageRouting$MessageCMD.NORMAL_PUSH, MessageRouting$Message.getDefaultInstance());
        }
    }

    /**
     * 工厂方法，获取一个实例
     */
    public static MessageFactory getInstance() {
        // The first call builds the instance and its registry; later calls return the same object.
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }

    /**
     * 注册表注册
     */
    private void register(MessageRouting$MessageCMD type, MessageLite protoType) {
        // HashMap.put replaces any earlier prototype for the same command, so a duplicate
        // registration keeps the last one.
        registry.put(type, protoType);
    }

    /**
     * 生成消息
     *
     * @param type 消息类型
     * @param body 消息实体字节流
     * @return 消息实体
     */
    public MessageBean parse(int label, int type, byte[] body) throws InvalidProtocolBufferException {
        MessageLite.Builder builder = null;
        // An int with no matching MessageRouting$MessageCMD gives null, and a command not registered above makes
        // the lookup below return null; both throw NullPointerException instead of a protobuf
        // exception.
        MessageRouting$MessageCMD mt = MessageRouting$MessageCMD.valueOf(type);
        
        // newBuilderForType returns an empty builder of the prototype's class, so the shared
        // default instance is never changed by parsing.
        builder = registry.get(mt).newBuilderForType();
		// mergeFrom throws InvalidProtocolBufferException on malformed bytes, which parse passes
		// on to its caller; an empty array yields a message with every field unset, and build
		// throws an unchecked exception if required fields are still missing.
		MessageLite messageLite = builder.mergeFrom(body).build();

        // MessageBean takes msgLength from the built message's serialized size, not from
        // body.length.
        MessageBean message = new MessageBean(label, mt, messageLite);
        return message;
    }
}
