/*
 * Resolves a wire number to a MessageRouting$MessageType by delegating to that enum's valueOf(int)
 * lookup.
 */
package com.norrarel;

final class MessageTypeEnumLiteMap implements
        com.google.protobuf.Internal.EnumLiteMap<MessageRouting$MessageType> {
    public MessageRouting$MessageType findValueByNumber(int number) {
        return MessageRouting$MessageType.valueOf(number);
    }
}
