/*
 * Lists the routing commands as a protocol-buffer enum in which each constant carries two numbers:
 * index, its position among the descriptor's values, and value, the number sent on the wire. Up to
 * NORMARL_PUSH_MESSAGE_ACK the two coincide, from 0 to 14. The remaining constants use wire
 * numbers 800 to 807, 810 and 901 to 903, so from there on index and value differ. valueOf(int)
 * and internalValueMap translate wire numbers into constants, while getValueDescriptor and
 * valueOf(descriptor) work through index.
 */
package com.norrarel;

public enum MessageRouting$MessageCMD
        implements com.google.protobuf.ProtocolMessageEnum {
    HEARTBEAT_INIT(0, 0),
    HEARTBEAT(1, 1),
    DEVICE_REGISTER(2, 2),
    DEVICE_AUTH(3, 3),
    SERVICE_BIND(4, 4),
    SERVICE_UNBIND(5, 5),
    USER_LOGIN(6, 6),
    USER_OUT(7, 7),
    IM_MESSAGE_ACK(8, 8),
    USER_ACK(9, 9),
    IM_MESSAGE_FROM(10, 10),
    KEYBOARD_EVENT(11, 11),
    /**
     * <code>SESSION_START = 12;</code>
     */
    SESSION_START(12, 12),
    /**
     * <code>SESSION_END = 13;</code>
     */
    SESSION_END(13, 13),
    NORMARL_PUSH_MESSAGE_ACK(14, 14),
    /**
     * Index 15 but wire number 800. From here on the index keeps counting by one while the value
     * jumps, so the two constructor arguments must not be swapped.
     */
    HEARTBEAT_INIT_RESPONSE(15, 800),
    HEARTBEAT_RESPONSE(16, 801),
    DEVICE_REGISTER_RESPONSE(17, 802),
    DEVICE_AUTH_RESPONSE(18, 803),
    SERVICE_BIND_RESPONSE(19, 804),
    SERVICE_UNBIND_RESPONSE(20, 805),
    USER_LOGIN_RESPONSE(21, 806),
    USER_OUT_RESPONSE(22, 807),
    /**
     * Wire number 810 follows 807; 808 and 809 have no constant.
     */
    IM_MESSAGE_RESPONSE(23, 810),
    /**
     * A separate group from 901 to 903; 900 has no constant.
     */
    KEYBOARD_MESSAGE(24, 901),
    IM_MESSAGE_TO(25, 902),
    /**
     * <code>NORMAL_PUSH = 903;</code>
     */
    NORMAL_PUSH(26, 903),
    ;


    public final int getNumber() {
        return value;
    }

    /**
     * Switches on the wire number, not on the index: valueOf(801) gives HEARTBEAT_RESPONSE.
     * Numbers without a constant, such as 808 or -1, return null rather than throwing.
     */
    public static MessageRouting$MessageCMD valueOf(int value) {
        switch (value) {
            case 0:
                return HEARTBEAT_INIT;
            case 1:
                return HEARTBEAT;
            case 2:
                return DEVICE_REGISTER;
            case 3:
                return DEVICE_AUTH;
            case 4:
                return SERVICE_BIND;
            case 5:
                return SERVICE_UNBIND;
            case 6:
                return USER_LOGIN;
            case 7:
                return USER_OUT;
            case 8:
                return IM_MESSAGE_ACK;
            case 9:
                return USER_ACK;
            case 10:
                return IM_MESSAGE_FROM;
            case 11:
                return KEYBOARD_EVENT;
            case 12:
                return SESSION_START;
            case 13:
                return SESSION_END;
            case 14:
                return NORMARL_PUSH_MESSAGE_ACK;
            case 800:
                return HEARTBEAT_INIT_RESPONSE;
            case 801:
                return HEARTBEAT_RESPONSE;
            case 802:
                return DEVICE_REGISTER_RESPONSE;
            case 803:
                return DEVICE_AUTH_RESPONSE;
            case 804:
                return SERVICE_BIND_RESPONSE;
            case 805:
                return SERVICE_UNBIND_RESPONSE;
            case 806:
                return USER_LOGIN_RESPONSE;
            case 807:
                return USER_OUT_RESPONSE;
            case 810:
                return IM_MESSAGE_RESPONSE;
            case 901:
                return KEYBOARD_MESSAGE;
            case 902:
                return IM_MESSAGE_TO;
            case 903:
                return NORMAL_PUSH;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Delegates to valueOf(int), so it also yields null for unknown numbers.
     */
    private static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>
            internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCMD>() {
                public MessageRouting$MessageCMD findValueByNumber(int number) {
                    return MessageRouting$MessageCMD.valueOf(number);
                }
            };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        // Looks up by index, so the descriptor's value order must match the index arguments.
        return getDescriptor().getValues().get(index);
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // This is enum type 0 of MessageRouting's file descriptor, and MessageCategory is type 1,
        // so reordering the enums there would misalign these lookups.
        return MessageRouting.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Indexed by descriptor position. It must list every constant in the same order as the index
     * arguments.
     */
    private static final MessageRouting$MessageCMD[] VALUES = {HEARTBEAT_INIT, HEARTBEAT, DEVICE_REGISTER, DEVICE_AUTH, SERVICE_BIND, SERVICE_UNBIND, USER_LOGIN, USER_OUT, IM_MESSAGE_ACK, USER_ACK, IM_MESSAGE_FROM, KEYBOARD_EVENT, SESSION_START, SESSION_END, NORMARL_PUSH_MESSAGE_ACK, HEARTBEAT_INIT_RESPONSE, HEARTBEAT_RESPONSE, DEVICE_REGISTER_RESPONSE, DEVICE_AUTH_RESPONSE, SERVICE_BIND_RESPONSE, SERVICE_UNBIND_RESPONSE, USER_LOGIN_RESPONSE, USER_OUT_RESPONSE, IM_MESSAGE_RESPONSE, KEYBOARD_MESSAGE, IM_MESSAGE_TO, NORMAL_PUSH,};

    public static MessageRouting$MessageCMD valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // Only descriptors of this enum type reach this line; any other descriptor throws above.
        return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private MessageRouting$MessageCMD(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Touching the file descriptor when the enum class loads makes MessageRouting's static
        // setup run first.
        MessageRouting.getDescriptor();
    }
}
