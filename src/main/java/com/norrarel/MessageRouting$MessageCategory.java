/*
 * Defines the three message categories as a protocol-buffer enum whose index and wire number
 * coincide, 0 to 2. Lookups by number go through valueOf(int) and the value map; lookups by
 * descriptor go through the VALUES array.
 */
package com.norrarel;

public enum MessageRouting$MessageCategory
        implements com.google.protobuf.ProtocolMessageEnum {
    MC_IM_MESSAGE(0, 0),
    MC_SYSTEM_MESSAGE(1, 1),
    MC_KEYBOARD_MESSAGE(2, 2),
    ;

    public final int getNumber() {
        return value;
    }

    /**
     * Any number other than 0, 1 or 2 returns null, so valueOf(3) gives null rather than an
     * exception.
     */
    public static MessageRouting$MessageCategory valueOf(int value) {
        switch (value) {
            case 0:
                return MC_IM_MESSAGE;
            case 1:
                return MC_SYSTEM_MESSAGE;
            case 2:
                return MC_KEYBOARD_MESSAGE;
            default:
                return null;
        }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCategory>
    internalGetValueMap() {
        return internalValueMap;
    }

    private static com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCategory>
            internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageCategory>() {
                public MessageRouting$MessageCategory findValueByNumber(int number) {
                    return MessageRouting$MessageCategory.valueOf(number);
                }
            };

    public final com.google.protobuf.Descriptors.EnumValueDescriptor
    getValueDescriptor() {
        return getDescriptor().getValues().get(index);
    }

    public final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptorForType() {
        return getDescriptor();
    }

    public static final com.google.protobuf.Descriptors.EnumDescriptor
    getDescriptor() {
        // Enum type 1 in MessageRouting's file descriptor, immediately after MessageCMD.
        return MessageRouting.getDescriptor().getEnumTypes().get(1);
    }

    private static final MessageRouting$MessageCategory[] VALUES = {MC_IM_MESSAGE, MC_SYSTEM_MESSAGE, MC_KEYBOARD_MESSAGE,};

    public static MessageRouting$MessageCategory valueOf(
            com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
            throw new IllegalArgumentException(
                    "EnumValueDescriptor is not for this type.");
        }
        // Relies on VALUES keeping descriptor order: a desc.getIndex() of 2 yields
        // MC_KEYBOARD_MESSAGE.
        return VALUES[desc.getIndex()];
    }

    private final int index;
    private final int value;

    private MessageRouting$MessageCategory(int index, int value) {
        this.index = index;
        this.value = value;
    }

    static {
        // Forces MessageRouting's descriptor setup when this enum class loads.
        MessageRouting.getDescriptor();
    }
}
