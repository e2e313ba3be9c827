/*
 * Maps the wire numbers 0 and 1 to the constants BINARY and JSON, and links each constant to its
 * protocol buffers enum descriptor, which is taken from MessageRouting's file descriptor. Numeric
 * lookups go through valueOf(int), which the EnumLiteMap reuses. Descriptor lookups go through
 * VALUES by descriptor index. The declaration order, each index argument and the VALUES array must
 * stay aligned with the descriptor's value list.
 */
package com.norrarel;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public enum MessageRouting$MessageType implements ProtocolMessageEnum {
  /**
   * The first argument is the position in the descriptor's value list and the second is the wire
   * number; here the two coincide.
   */
  BINARY(0, 0),
  JSON(1, 1),
  ;
  
  @Override
  public final int getNumber() { return value; }
  
  public static MessageRouting$MessageType valueOf(int value) {
    switch (value) {
      case 0: return BINARY;
      case 1: return JSON;
      // Unknown numbers give null instead of throwing, so callers that decode a wire value must
      // check for null.
      default: return null;
    }
  }
  
  public static Internal.EnumLiteMap<MessageRouting$MessageType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static Internal.EnumLiteMap<MessageRouting$MessageType>
      internalValueMap =
        new Internal.EnumLiteMap<MessageRouting$MessageType>() {
          public MessageRouting$MessageType findValueByNumber(int number) {
            return MessageRouting$MessageType.valueOf(number);
          }
        };
  
  @Override
  public final Descriptors.EnumValueDescriptor
      getValueDescriptor() {
    return getDescriptor().getValues().get(index);
  }
  @Override
  public final Descriptors.EnumDescriptor
      getDescriptorForType() {
    return getDescriptor();
  }
  public static final Descriptors.EnumDescriptor
      getDescriptor() {
    // Index 2 picks the third enum type declared in MessageRouting's file descriptor, so it must
    // match that file's enum order.
    return com.norrarel.MessageRouting.getDescriptor().getEnumTypes().get(2);
  }
  
  private static final MessageRouting$MessageType[] VALUES = {
    BINARY, JSON, 
  };
  
  public static MessageRouting$MessageType valueOf(
      Descriptors.EnumValueDescriptor desc) {
    if (desc.getType() != getDescriptor()) {
      throw new IllegalArgumentException(
        "EnumValueDescriptor is not for this type.");
    }
    // VALUES is indexed by the descriptor's position, so VALUES must list the constants in the
    // descriptor's order.
    return VALUES[desc.getIndex()];
  }
  
  private final int index;
  private final int value;
  
  private MessageRouting$MessageType(int index, int value) {
    this.index = index;
    this.value = value;
  }
  
  static {
    // Forces MessageRouting's descriptor to load whenever this enum class is initialized.
    MessageRouting.getDescriptor();
  }
}
