/*
 * Fills in static descriptor fields on MessageRouting when the library hands over a built file
 * descriptor. The root file descriptor is stored first, then each of 26 message types gets its
 * Descriptor and a FieldAccessorTable that binds it to a message class and a builder class. Each
 * type is found by its position in getMessageTypes, so the indexes 0 to 25 must follow the order
 * in which the types are declared in the descriptor. Each string array gives the camel-case field
 * names that the table turns into accessor names, such as getId and setId on DeviceAuth and its
 * builder, so the names must match the field order and the accessors that exist.
 */
package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Implements the protobuf callback that receives the finished file descriptor; every assignment
 * here happens inside that one call.
 */
final class MessageRoutingDescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
        @Override
        public final ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                // Stored before any lookup, since every line below reads the message types through
                // MessageRouting.getDescriptor() rather than through root.
                MessageRouting.descriptor = root;
                // Index 0 of the message types, which are listed in declaration order. Inserting
                // or reordering a type in the descriptor would shift every index below and bind
                // classes to the wrong descriptors.
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInit_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(0);
                // The table pairs the i-th name with the i-th field of the descriptor, so the
                // array needs one entry per field in field order; HeartbeatInit has five.
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInit_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInit_descriptor, new String[]{"LastException", "LastTimeout", "Cause", "KeyboardTime", "Extra"}, MessageRouting$HeartbeatInit.class, MessageRouting$HeartbeatInit$Builder.class);
                // Index 1. The table is built from the descriptor assigned on this line, so each
                // descriptor must be set before its table.
                MessageRouting.internal_static_com_baihe_messagerouting_Heartbeat_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(1);
                MessageRouting.internal_static_com_baihe_messagerouting_Heartbeat_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_Heartbeat_descriptor, new String[]{"LastDelay", "Extra"}, MessageRouting$Heartbeat.class, MessageRouting$Heartbeat$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegister_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(2);
                // Thirteen names, one per DeviceRegister field, in the same order as the fields.
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegister_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegister_descriptor, new String[]{"Imei", "WifiMac", "ScreenWidth", "ScreenHeight", "ScreenColorDepth", "PhoneModel", "OsName", "OsVersion", "ClientVersion", "Charset", "Etc", "App", "Extra"}, MessageRouting$DeviceRegister.class, MessageRouting$DeviceRegister$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuth_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(3);
                // Id, SecureKey and Extra become getId, setId, hasId, clearId and the matching
                // SecureKey and Extra methods, which the DeviceAuth builder defines. The table
                // looks these methods up by reflection, so renaming any of them breaks this entry.
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuth_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuth_descriptor, new String[]{"Id", "SecureKey", "Extra"}, MessageRouting$DeviceAuth.class, MessageRouting$DeviceAuth$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceBind_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(4);
                // ServiceBind and ServiceUnBind below use the same name list but get separate
                // tables, because each table is bound to its own descriptor and classes.
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceBind_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_ServiceBind_descriptor, new String[]{"ApplicationId", "ClientId", "Extra"}, MessageRouting$ServiceBind.class, MessageRouting$ServiceBind$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBind_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(5);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBind_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBind_descriptor, new String[]{"ApplicationId", "ClientId", "Extra"}, MessageRouting$ServiceUnBind.class, MessageRouting$ServiceUnBind$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_UserLogin_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(6);
                // Seven names for UserLogin; the array length has to match its field count.
                MessageRouting.internal_static_com_baihe_messagerouting_UserLogin_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_UserLogin_descriptor, new String[]{"UserId", "DeviceId", "ClientId", "Token", "Channel", "Version", "Extra"}, MessageRouting$UserLogin.class, MessageRouting$UserLogin$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_UserOut_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(7);
                MessageRouting.internal_static_com_baihe_messagerouting_UserOut_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_UserOut_descriptor, new String[]{"UserId", "Extra"}, MessageRouting$UserOut.class, MessageRouting$UserOut$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessageAck_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(8);
                // IMMessageAck and UserAck below each list four names, ending with Extra like the
                // other entries.
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessageAck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_IMMessageAck_descriptor, new String[]{"MsgId", "Status", "Channel", "Extra"}, MessageRouting$IMMessageAck.class, MessageRouting$IMMessageAck$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_UserAck_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(9);
                MessageRouting.internal_static_com_baihe_messagerouting_UserAck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_UserAck_descriptor, new String[]{"Sender", "Receiver", "Channel", "Extra"}, MessageRouting$UserAck.class, MessageRouting$UserAck$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessage_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(10);
                // Nine names, with AppId after Extra. Each array follows its own message's field
                // order rather than a pattern shared with other messages.
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_IMMessage_descriptor, new String[]{"Mid", "Sender", "Receiver", "MsgBody", "BlockStatus", "Date", "ImType", "Extra", "AppId"}, MessageRouting$IMMessage.class, MessageRouting$IMMessage$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_KeyboardEvent_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(11);
                // KeyboardEvent, SessionStart and SessionEnd each carry Sender, Receiver and
                // Extra, each with its own descriptor and class pair.
                MessageRouting.internal_static_com_baihe_messagerouting_KeyboardEvent_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_KeyboardEvent_descriptor, new String[]{"Sender", "Receiver", "Extra"}, MessageRouting$KeyboardEvent.class, MessageRouting$KeyboardEvent$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_SessionStart_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(12);
                MessageRouting.internal_static_com_baihe_messagerouting_SessionStart_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_SessionStart_descriptor, new String[]{"Sender", "Receiver", "Extra"}, MessageRouting$SessionStart.class, MessageRouting$SessionStart$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_SessionEnd_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(13);
                MessageRouting.internal_static_com_baihe_messagerouting_SessionEnd_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_SessionEnd_descriptor, new String[]{"Sender", "Receiver", "Extra"}, MessageRouting$SessionEnd.class, MessageRouting$SessionEnd$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_NormalMessageAck_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(14);
                MessageRouting.internal_static_com_baihe_messagerouting_NormalMessageAck_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_NormalMessageAck_descriptor, new String[]{"MsgId", "Extra"}, MessageRouting$NormalMessageAck.class, MessageRouting$NormalMessageAck$Builder.class);
                // Indexes 15 and 16 share the name list NextHeartbeat and Extra but stay separate
                // types with their own classes.
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInitResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(15);
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInitResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatInitResponse_descriptor, new String[]{"NextHeartbeat", "Extra"}, MessageRouting$HeartbeatInitResponse.class, MessageRouting$HeartbeatInitResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(16);
                MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_HeartbeatResponse_descriptor, new String[]{"NextHeartbeat", "Extra"}, MessageRouting$HeartbeatResponse.class, MessageRouting$HeartbeatResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegisterResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(17);
                // Four names for DeviceRegisterResponse, in its field order.
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegisterResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegisterResponse_descriptor, new String[]{"DeviceId", "DeviceKey", "Status", "Extra"}, MessageRouting$DeviceRegisterResponse.class, MessageRouting$DeviceRegisterResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuthResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(18);
                MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuthResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_DeviceAuthResponse_descriptor, new String[]{"Status", "Extra"}, MessageRouting$DeviceAuthResponse.class, MessageRouting$DeviceAuthResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceBindResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(19);
                // The same four-name pattern as above, but starting with AppId rather than
                // ApplicationId as in ServiceBind; names must match each message's own accessors.
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceBindResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_ServiceBindResponse_descriptor, new String[]{"AppId", "ClientId", "Status", "Extra"}, MessageRouting$ServiceBindResponse.class, MessageRouting$ServiceBindResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBindResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(20);
                MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBindResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_ServiceUnBindResponse_descriptor, new String[]{"Status", "Extra"}, MessageRouting$ServiceUnBindResponse.class, MessageRouting$ServiceUnBindResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_UserLoginResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(21);
                MessageRouting.internal_static_com_baihe_messagerouting_UserLoginResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_UserLoginResponse_descriptor, new String[]{"Status", "Extra"}, MessageRouting$UserLoginResponse.class, MessageRouting$UserLoginResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_UserOutResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(22);
                // This entry takes its message and builder classes from UserOutResponse and its
                // nested Builder, and that pair must expose the accessors for Status and Extra.
                MessageRouting.internal_static_com_baihe_messagerouting_UserOutResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_UserOutResponse_descriptor, new String[]{"Status", "Extra"}, UserOutResponse.class, UserOutResponse.Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessageResponse_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(23);
                // Index 23 lists Mid before Status and Extra, in IMMessageResponse's field order.
                MessageRouting.internal_static_com_baihe_messagerouting_IMMessageResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_IMMessageResponse_descriptor, new String[]{"Mid", "Status", "Extra"}, MessageRouting$IMMessageResponse.class, MessageRouting$IMMessageResponse$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_KeyboardMessage_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(24);
                MessageRouting.internal_static_com_baihe_messagerouting_KeyboardMessage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_KeyboardMessage_descriptor, new String[]{"Sender", "Extra"}, MessageRouting$KeyboardMessage.class, MessageRouting$KeyboardMessage$Builder.class);
                MessageRouting.internal_static_com_baihe_messagerouting_Message_descriptor = (Descriptors.Descriptor) MessageRouting.getDescriptor().getMessageTypes().get(25);
                // Index 25, the last type assigned; its 17 names must line up with the 17 fields
                // of Message in order.
                MessageRouting.internal_static_com_baihe_messagerouting_Message_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(MessageRouting.internal_static_com_baihe_messagerouting_Message_descriptor, new String[]{"Uid", "To", "From", "Content", "Date", "ReplyFor", "Via", "Expire", "MessageType", "ParentId", "Ack", "MessageCategory", "Sender", "Receiver", "ImType", "BlockStatus", "Extra"}, MessageRouting$Message.class, MessageRouting$Message$Builder.class);
                // Returns null, so no extension registry is handed back for extensions to be
                // registered.
                return null;
        }
}
