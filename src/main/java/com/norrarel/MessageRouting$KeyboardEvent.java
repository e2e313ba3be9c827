/*
 * Holds a protocol buffer message of three string fields numbered 1 to 3, each with its own
 * presence flag, and isInitialized requires fields 1 and 2. Its builder fills a fresh instance
 * through the package-private fields and then hands that instance over. Every parse overload here
 * goes through that builder and its buildParsed check. getSerializedSize caches the encoded
 * length, and writeTo emits the set fields in field-number order, followed by any unknown fields
 * kept from parsing.
 */
package com.norrarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

public final class MessageRouting$KeyboardEvent extends GeneratedMessage
{
  public static final int EXTRA_FIELD_NUMBER = 3;
  public static final int RECEIVER_FIELD_NUMBER = 2;
  public static final int SENDER_FIELD_NUMBER = 1;
  /**
   * Shared instance with nothing set; the builder uses it as the source of field defaults and as
   * the marker that mergeFrom skips.
   */
  private static final MessageRouting$KeyboardEvent defaultInstance = new MessageRouting$KeyboardEvent(true);
  /**
   * Presence flags that decide what is counted, written and checked, whatever the string values
   * hold; the builder sets and clears them.
   */
  boolean hasExtra;
  boolean hasReceiver;
  boolean hasSender;
  String sender_;
  String receiver_;
  String extra_;
  /**
   * -1 marks a size not yet computed; it is never reset afterwards, so the fields must not change
   * once the size has been read.
   */
  private int memoizedSerializedSize;

  static
  {
    // Runs MessageRouting's static setup first, since the descriptor and the accessor table come
    // from its static fields.
    MessageRouting.internalForceInit();
  }

  MessageRouting$KeyboardEvent()
  {
    this.sender_ = "";
    this.receiver_ = "";
    this.extra_ = "";
    this.memoizedSerializedSize = -1;
  }

  /**
   * Builds the shared default instance; the argument is ignored.
   */
  private MessageRouting$KeyboardEvent(boolean noInit)
  {
    this.sender_ = "";
    this.receiver_ = "";
    this.extra_ = "";
    this.memoizedSerializedSize = -1;
  }

  public static MessageRouting$KeyboardEvent getDefaultInstance()
  {
    return defaultInstance;
  }

  public static final Descriptors.Descriptor getDescriptor()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_KeyboardEvent_descriptor;
  }

  private void initFields()
  {
  }

  public static MessageRouting$KeyboardEvent$Builder newBuilder()
  {
    return MessageRouting$KeyboardEvent$Builder.create();
  }

  public static MessageRouting$KeyboardEvent$Builder newBuilder(MessageRouting$KeyboardEvent event)
  {
    return newBuilder().mergeFrom(event);
  }

  /**
   * Yields null rather than throwing when the stream holds no further message; a message lacking
   * field 1 or 2 still throws.
   */
  public static MessageRouting$KeyboardEvent parseDelimitedFrom(InputStream stream)
          throws IOException
  {
    MessageRouting$KeyboardEvent$Builder builder = newBuilder();
    return builder.mergeDelimitedFrom(stream) ? builder.buildParsed() : null;
  }

  public static MessageRouting$KeyboardEvent parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry)
          throws IOException
  {
    MessageRouting$KeyboardEvent$Builder builder = newBuilder();
    return builder.mergeDelimitedFrom(stream, registry) ? builder.buildParsed() : null;
  }

  /**
   * All parseFrom overloads share one path: merge the input into a new builder, then call
   * buildParsed.
   */
  public static MessageRouting$KeyboardEvent parseFrom(ByteString data)
          throws InvalidProtocolBufferException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(ByteString data, ExtensionRegistryLite registry)
          throws InvalidProtocolBufferException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(CodedInputStream stream)
          throws IOException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(CodedInputStream stream, ExtensionRegistryLite registry)
          throws IOException
  {
    return newBuilder().mergeFrom(stream, registry).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(InputStream stream)
          throws IOException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(stream)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(InputStream stream, ExtensionRegistryLite registry)
          throws IOException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(stream, registry)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(data)).buildParsed();
  }

  public static MessageRouting$KeyboardEvent parseFrom(byte[] data, ExtensionRegistryLite registry)
          throws InvalidProtocolBufferException
  {
    return ((MessageRouting$KeyboardEvent$Builder)newBuilder().mergeFrom(data, registry)).buildParsed();
  }

  @Override
  public final MessageRouting$KeyboardEvent getDefaultInstanceForType()
  {
    return defaultInstance;
  }

  public final String getExtra()
  {
    return this.extra_;
  }

  public final String getReceiver()
  {
    return this.receiver_;
  }

  public final String getSender()
  {
    return this.sender_;
  }

  @Override
  public final int getSerializedSize()
  {
    // Example: sender "ab" and receiver "xyz" with no extra give (1 + 1 + 2) + (1 + 1 + 3) = 9
    // bytes, plus any unknown fields.
    int size = this.memoizedSerializedSize;
    if (size != -1)
      return size;
    size = 0;
    if (hasSender())
      size += CodedOutputStream.computeStringSize(1, getSender());
    if (hasReceiver())
      size += CodedOutputStream.computeStringSize(2, getReceiver());
    if (hasExtra())
      size += CodedOutputStream.computeStringSize(3, getExtra());
    size += getUnknownFields().getSerializedSize();
    this.memoizedSerializedSize = size;
    return size;
  }

  public final boolean hasExtra()
  {
    return this.hasExtra;
  }

  public final boolean hasReceiver()
  {
    return this.hasReceiver;
  }

  public final boolean hasSender()
  {
    return this.hasSender;
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
  {
    return MessageRouting.internal_static_com_baihe_messagerouting_KeyboardEvent_fieldAccessorTable;
  }

  /**
   * Field 3 is not checked, so a message without extra still passes.
   */
  @Override
  public final boolean isInitialized()
  {
    // sender and receiver are required fields
    return this.hasSender && this.hasReceiver;
  }

  @Override
  public final MessageRouting$KeyboardEvent$Builder newBuilderForType()
  {
    return newBuilder();
  }

  /**
   * Starts a new builder from this message, copying only the fields whose flags are set, plus
   * unknown fields.
   */
  @Override
  public final MessageRouting$KeyboardEvent$Builder toBuilder()
  {
    return newBuilder(this);
  }

  @Override
  public final void writeTo(CodedOutputStream output)
          throws IOException
  {
    // Fills the size cache before writing; the value itself is not used here.
    getSerializedSize();
    // Write order follows the field numbers and skips unset fields, so an empty string that was
    // explicitly set is still written.
    if (hasSender())
      output.writeString(1, getSender());
    if (hasReceiver())
      output.writeString(2, getReceiver());
    if (hasExtra())
      output.writeString(3, getExtra());
    getUnknownFields().writeTo(output);
  }
}
