package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

public final class MessageRouting {
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_DeviceAuth_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_DeviceAuth_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_DeviceAuthResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_DeviceAuthResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_DeviceRegister_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_DeviceRegister_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_DeviceRegisterResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_DeviceRegisterResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_Heartbeat_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_Heartbeat_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_HeartbeatInit_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_HeartbeatInit_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_HeartbeatInitResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_HeartbeatInitResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_HeartbeatResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_HeartbeatResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_IMMessage_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_IMMessage_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_IMMessageAck_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_IMMessageAck_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_IMMessageResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_IMMessageResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_KeyboardEvent_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_KeyboardEvent_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_KeyboardMessage_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_KeyboardMessage_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_Message_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_Message_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_NormalMessageAck_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_NormalMessageAck_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_ServiceBind_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_ServiceBind_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_ServiceBindResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_ServiceBindResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_ServiceUnBind_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_ServiceUnBind_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_ServiceUnBindResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_ServiceUnBindResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_SessionEnd_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_SessionEnd_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_SessionStart_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_SessionStart_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_UserAck_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_UserAck_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_UserLogin_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_UserLogin_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_UserLoginResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_UserLoginResponse_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_UserOut_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_UserOut_fieldAccessorTable;
    static Descriptors.Descriptor internal_static_com_baihe_messagerouting_UserOutResponse_descriptor;
    static GeneratedMessage.FieldAccessorTable internal_static_com_baihe_messagerouting_UserOutResponse_fieldAccessorTable;
    static Descriptors.FileDescriptor descriptor;

    static {
        // the assigner stores the built file descriptor and fills in the per-message fields
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0014MessageRouting.proto\u0012\u0018com.baihe.messagerouting\"\u00fd\u0001\n\rHeartbeatInit\u0012R\n\u000elast_exception\u0018\u0001 \u0002(\u000e2:.com.baihe.messagerouting.HeartbeatInit.HeartbeatException\u0012\u0014\n\flast_timeout\u0018\u0002 \u0002(\u0005\u0012\r\n\u0005cause\u0018\u0003 \u0001(\t\u0012\u0015\n\rkeyboard_time\u0018\u0004 \u0001(\u0005\u0012\r\n\u0005extra\u0018\u0005 \u0001(\t\"M\n\u0012HeartbeatException\u0012\b\n\u0004none\u0010\u0000\u0012\b\n\u0004call\u0010\u0001\u0012\t\n\u0005pause\u0010\u0002\u0012\t\n\u0005choke\u0010\u0003\u0012\r\n\texception\u0010\u0004\".\n\tHeartbeat\u0012\u0012\n\nlast_delay\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"\u0085\u0002\n\u000eDeviceRegister\u0012\f\n\u0004imei\u0018\u0001 \u0001(\t\u0012\u0010\n\bwifi_mac\u0018\u0002 \u0001(\t\u0012\u0014\n\fscreen_width\u0018\u0003 \u0001(\u0005\u0012\u0015\n\rscreen_height\u0018\u0004 \u0001(\u0005\u0012\u001a\n\u0012screen_color_depth\u0018\u0005 \u0001(\u0005\u0012\u0013\n\u000bphone_model\u0018\u0006 \u0001(\t\u0012\u000f\n\u0007os_name\u0018\u0007 \u0001(\t\u0012\u0012\n\nos_version\u0018\b \u0001(\t\u0012\u0016\n\u000eclient_version\u0018\t \u0001(\t\u0012\u000f\n\u0007charset\u0018\n \u0001(\t\u0012\u000b\n\u0003etc\u0018\u000b \u0001(\t\u0012\u000b\n\u0003app\u0018\f \u0001(\t\u0012\r\n\u0005extra\u0018\r \u0001(\t\";\n\nDeviceAuth\u0012\n\n\u0002id\u0018\u0001 \u0002(\t\u0012\u0012\n\nsecure_key\u0018\u0002 \u0001(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"G\n\u000bServiceBind\u0012\u0016\n\u000eapplication_id\u0018\u0001 \u0002(\t\u0012\u0011\n\tclient_id\u0018\u0002 \u0001(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"I\n\rServiceUnBind\u0012\u0016\n\u000eapplication_id\u0018\u0001 \u0002(\t\u0012\u0011\n\tclient_id\u0018\u0002 \u0001(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"\u0082\u0001\n\tUserLogin\u0012\u000f\n\u0007user_id\u0018\u0001 \u0002(\t\u0012\u0011\n\tdevice_id\u0018\u0002 \u0002(\t\u0012\u0011\n\tclient_id\u0018\u0003 \u0001(\t\u0012\r\n\u0005token\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007channel\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007version\u0018\u0006 \u0001(\t\u0012\r\n\u0005extra\u0018\u0007 \u0001(\t\")\n\u0007UserOut\u0012\u000f\n\u0007user_id\u0018\u0001 \u0002(\t\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"N\n\fIMMessageAck\u0012\u000e\n\u0006msg_id\u0018\u0001 \u0002(\t\u0012\u000e\n\u0006status\u0018\u0002 \u0002(\u0005\u0012\u000f\n\u0007channel\u0018\u0003 \u0001(\t\u0012\r\n\u0005extra\u0018\u0004 \u0001(\t\"K\n\u0007UserAck\u0012\u000e\n\u0006sender\u0018\u0001 \u0002(\t\u0012\u0010\n\breceiver\u0018\u0002 \u0002(\t\u0012\u000f\n\u0007channel\u0018\u0003 \u0001(\t\u0012\r\n\u0005extra\u0018\u0004 \u0001(\t\"\u009f\u0001\n\tIMMessage\u0012\u000b\n\u0003mid\u0018\u0001 \u0002(\t\u0012\u000e\n\u0006sender\u0018\u0002 \u0002(\t\u0012\u0010\n\breceiver\u0018\u0003 \u0002(\t\u0012\u0010\n\bmsg_body\u0018\u0004 \u0002(\t\u0012\u0014\n\fblock_status\u0018\u0005 \u0001(\u0005\u0012\f\n\u0004date\u0018\u0006 \u0001(\u0003\u0012\u000e\n\u0006imType\u0018\u0007 \u0001(\u0005\u0012\r\n\u0005extra\u0018\b \u0001(\t\u0012\u000e\n\u0006app_id\u0018\t \u0001(\t\"@\n\rKeyboardEvent\u0012\u000e\n\u0006sender\u0018\u0001 \u0002(\t\u0012\u0010\n\breceiver\u0018\u0002 \u0002(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"?\n\fSessionStart\u0012\u000e\n\u0006sender\u0018\u0001 \u0002(\t\u0012\u0010\n\breceiver\u0018\u0002 \u0002(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"=\n\nSessionEnd\u0012\u000e\n\u0006sender\u0018\u0001 \u0002(\t\u0012\u0010\n\breceiver\u0018\u0002 \u0002(\t\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"1\n\u0010NormalMessageAck\u0012\u000e\n\u0006msg_id\u0018\u0001 \u0002(\t\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\">\n\u0015HeartbeatInitResponse\u0012\u0016\n\u000enext_heartbeat\u0018\u0001 \u0002(\u0005\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\":\n\u0011HeartbeatResponse\u0012\u0016\n\u000enext_heartbeat\u0018\u0001 \u0002(\u0005\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"^\n\u0016DeviceRegisterResponse\u0012\u0011\n\tdevice_id\u0018\u0001 \u0002(\t\u0012\u0012\n\ndevice_key\u0018\u0002 \u0002(\t\u0012\u000e\n\u0006status\u0018\u0003 \u0002(\b\u0012\r\n\u0005extra\u0018\u0004 \u0001(\t\"3\n\u0012DeviceAuthResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0002(\b\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"W\n\u0013ServiceBindResponse\u0012\u000e\n\u0006app_id\u0018\u0001 \u0002(\t\u0012\u0011\n\tclient_id\u0018\u0002 \u0002(\t\u0012\u000e\n\u0006status\u0018\u0003 \u0002(\b\u0012\r\n\u0005extra\u0018\u0004 \u0001(\t\"6\n\u0015ServiceUnBindResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0002(\b\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"2\n\u0011UserLoginResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0002(\b\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"0\n\u000fUserOutResponse\u0012\u000e\n\u0006status\u0018\u0001 \u0002(\b\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"?\n\u0011IMMessageResponse\u0012\u000b\n\u0003mid\u0018\u0001 \u0002(\t\u0012\u000e\n\u0006status\u0018\u0002 \u0002(\b\u0012\r\n\u0005extra\u0018\u0003 \u0001(\t\"0\n\u000fKeyboardMessage\u0012\u000e\n\u0006sender\u0018\u0001 \u0002(\t\u0012\r\n\u0005extra\u0018\u0002 \u0001(\t\"\u00cc\u0002\n\u0007Message\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\t\u0012\n\n\u0002to\u0018\u0002 \u0002(\t\u0012\f\n\u0004from\u0018\u0003 \u0002(\t\u0012\u000f\n\u0007content\u0018\u0004 \u0002(\f\u0012\f\n\u0004date\u0018\u0005 \u0002(\u0003\u0012\u0011\n\treply_for\u0018\u0006 \u0001(\t\u0012\u000b\n\u0003via\u0018\u0007 \u0003(\t\u0012\u000e\n\u0006expire\u0018\b \u0001(\u0005\u0012:\n\u000bmessageType\u0018\t \u0001(\u000e2%.com.baihe.messagerouting.MessageType\u0012\u0010\n\bparentId\u0018\n \u0001(\t\u0012\u000b\n\u0003ack\u0018\u000b \u0001(\t\u0012\u0018\n\u0010message_category\u0018\f \u0001(\u0005\u0012\u000e\n\u0006sender\u0018\r \u0001(\t\u0012\u0010\n\breceiver\u0018\u000e \u0001(\t\u0012\u000f\n\u0007im_type\u0018\u000f \u0001(\u0005\u0012\u0014\n\fblock_status\u0018\u0010 \u0001(\u0005\u0012\r\n\u0005extra\u0018\u0011 \u0001(\t*\u00da\u0004\n\nMessageCMD\u0012\u0012\n\u000eHEARTBEAT_INIT\u0010\u0000\u0012\r\n\tHEARTBEAT\u0010\u0001\u0012\u0013\n\u000fDEVICE_REGISTER\u0010\u0002\u0012\u000f\n\u000bDEVICE_AUTH\u0010\u0003\u0012\u0010\n\fSERVICE_BIND\u0010\u0004\u0012\u0012\n\u000eSERVICE_UNBIND\u0010\u0005\u0012\u000e\n\nUSER_LOGIN\u0010\u0006\u0012\f\n\bUSER_OUT\u0010\u0007\u0012\u0012\n\u000eIM_MESSAGE_ACK\u0010\b\u0012\f\n\bUSER_ACK\u0010\t\u0012\u0013\n\u000fIM_MESSAGE_FROM\u0010\n\u0012\u0012\n\u000eKEYBOARD_EVENT\u0010\u000b\u0012\u0011\n\rSESSION_START\u0010\f\u0012\u000f\n\u000bSESSION_END\u0010\r\u0012\u001c\n\u0018NORMARL_PUSH_MESSAGE_ACK\u0010\u000e\u0012\u001c\n\u0017HEARTBEAT_INIT_RESPONSE\u0010\u00a0\u0006\u0012\u0017\n\u0012HEARTBEAT_RESPONSE\u0010\u00a1\u0006\u0012\u001d\n\u0018DEVICE_REGISTER_RESPONSE\u0010\u00a2\u0006\u0012\u0019\n\u0014DEVICE_AUTH_RESPONSE\u0010\u00a3\u0006\u0012\u001a\n\u0015SERVICE_BIND_RESPONSE\u0010\u00a4\u0006\u0012\u001c\n\u0017SERVICE_UNBIND_RESPONSE\u0010\u00a5\u0006\u0012\u0018\n\u0013USER_LOGIN_RESPONSE\u0010\u00a6\u0006\u0012\u0016\n\u0011USER_OUT_RESPONSE\u0010\u00a7\u0006\u0012\u0018\n\u0013IM_MESSAGE_RESPONSE\u0010\u00aa\u0006\u0012\u0015\n\u0010KEYBOARD_MESSAGE\u0010\u0085\u0007\u0012\u0012\n\rIM_MESSAGE_TO\u0010\u0086\u0007\u0012\u0010\n\u000bNORMAL_PUSH\u0010\u0087\u0007*T\n\u000fMessageCategory\u0012\u0011\n\rMC_IM_MESSAGE\u0010\u0000\u0012\u0015\n\u0011MC_SYSTEM_MESSAGE\u0010\u0001\u0012\u0017\n\u0013MC_KEYBOARD_MESSAGE\u0010\u0002*#\n\u000bMessageType\u0012\n\n\u0006BINARY\u0010\u0000\u0012\b\n\u0004JSON\u0010\u0001"}, new Descriptors.FileDescriptor[0], new MessageRoutingDescriptorAssigner());
    }

    private MessageRouting() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void internalForceInit() {
    }
}
