/*
 * Holds one routed message as a protocol buffer: sixteen single-valued fields, each paired with a
 * has-flag, plus a repeated via list, numbered 1 to 17. Every parseFrom and parseDelimitedFrom
 * overload gets a fresh builder from newBuilder(), merges the input into it and returns what
 * buildParsed() produces, so the builder fills the package-private fields and flags. Serialization
 * reads those flags back: writeTo emits only the set fields, in field-number order, after
 * getSerializedSize has computed and cached the total length. The static initializer builds the
 * shared empty instance returned by getDefaultInstance.
 */
package com.norrarel;

public final class MessageRouting$Message extends
        com.google.protobuf.GeneratedMessage {
    // Use newBuilder() to construct.
    MessageRouting$Message() {
        // The enum is the only field without an inline default, so it is set here. hasMessageType
        // stays false, so getMessageType reports BINARY while the field is left out of the output.
        messageType_ = MessageRouting$MessageType.BINARY;
    }

    /**
     * Leaves messageType_ null. Only the static initializer uses this constructor, and it calls
     * initFields afterwards to set the default.
     */
    private MessageRouting$Message(boolean noInit) {
    }

    /**
     * Shared empty instance with every has-flag false, so isInitialized returns false for it.
     */
    private static final MessageRouting$Message defaultInstance;

    public static MessageRouting$Message getDefaultInstance() {
        return defaultInstance;
    }

    public MessageRouting$Message getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_Message_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_Message_fieldAccessorTable;
    }

    private void initFields() {
        messageType_ = MessageRouting$MessageType.BINARY;
    }

    /**
     * Only uid, to, from, content and date are required. Presence is judged by flag, so a uid
     * explicitly set to an empty string still counts as present.
     */
    public boolean isInitialized() {
        if (!hasUid) return false;
        if (!hasTo) return false;
        if (!hasFrom) return false;
        if (!hasContent) return false;
        if (!hasDate) return false;
        return true;
    }

    public static MessageRouting$Message parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // This class only forwards the input. All decoding and field assignment happen in the
        // builder before buildParsed returns the message.
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static MessageRouting$Message parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static MessageRouting$Message parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static MessageRouting$Message parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry).buildParsed();
    }

    public static MessageRouting$Message parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static MessageRouting$Message parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static MessageRouting$Message parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        MessageRouting$Message$Builder builder = newBuilder();
        // A false result from mergeDelimitedFrom yields null instead of a message, so callers
        // reading a sequence of delimited messages must check for null.
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static MessageRouting$Message parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        MessageRouting$Message$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static MessageRouting$Message parseFrom(com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static MessageRouting$Message parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static MessageRouting$Message$Builder newBuilder() {
        return MessageRouting$Message$Builder.create();
    }

    public MessageRouting$Message$Builder newBuilderForType() {
        return newBuilder();
    }

    public static MessageRouting$Message$Builder newBuilder(MessageRouting$Message prototype) {
        // Starts from an empty builder and merges the prototype in. toBuilder routes through here
        // with this message as the prototype.
        return newBuilder().mergeFrom(prototype);
    }

    public MessageRouting$Message$Builder toBuilder() {
        return newBuilder(this);
    }

    static {
        // Order matters here: the instance is built with the no-init constructor, MessageRouting
        // is forced to initialize, and only then does initFields set messageType_ to BINARY on the
        // default.
        defaultInstance = new MessageRouting$Message(true);
        MessageRouting.internalForceInit();
        defaultInstance.initFields();
    }

    /**
     * writeTo and getSerializedSize pass literal tags rather than these constants, so a number
     * changed here must also be changed in both methods.
     */
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * Each has-flag is set by code in this package together with its value. When the flag is
     * false, the getter returns the inline default: "" for strings, EMPTY for bytes, 0 for
     * numbers.
     */
    boolean hasUid;
    String uid_ = "";

    public boolean hasUid() {
        return hasUid;
    }

    public String getUid() {
        return uid_;
    }

    public static final int TO_FIELD_NUMBER = 2;
    boolean hasTo;
    String to_ = "";

    public boolean hasTo() {
        return hasTo;
    }

    public String getTo() {
        return to_;
    }

    public static final int FROM_FIELD_NUMBER = 3;
    boolean hasFrom;
    String from_ = "";

    public boolean hasFrom() {
        return hasFrom;
    }

    public String getFrom() {
        return from_;
    }

    public static final int CONTENT_FIELD_NUMBER = 4;
    boolean hasContent;
    com.google.protobuf.ByteString content_ = com.google.protobuf.ByteString.EMPTY;

    public boolean hasContent() {
        return hasContent;
    }

    public com.google.protobuf.ByteString getContent() {
        return content_;
    }

    public static final int DATE_FIELD_NUMBER = 5;
    boolean hasDate;
    /**
     * Written as int64, so the full long range is kept on the wire.
     */
    long date_ = 0L;

    public boolean hasDate() {
        return hasDate;
    }

    public long getDate() {
        return date_;
    }

    public static final int REPLY_FOR_FIELD_NUMBER = 6;
    boolean hasReplyFor;
    String replyFor_ = "";

    public boolean hasReplyFor() {
        return hasReplyFor;
    }

    public String getReplyFor() {
        return replyFor_;
    }

    public static final int VIA_FIELD_NUMBER = 7;
    /**
     * The repeated field has no has-flag: an empty list means absent. The default is the immutable
     * Collections.emptyList, never null.
     */
    java.util.List<String> via_ = java.util.Collections.emptyList();

    public java.util.List<String> getViaList() {
        return via_;
    }

    public int getViaCount() {
        return via_.size();
    }

    /**
     * Throws IndexOutOfBoundsException from the list for any index outside 0 to getViaCount() - 1.
     */
    public String getVia(int index) {
        return via_.get(index);
    }

    public static final int EXPIRE_FIELD_NUMBER = 8;
    boolean hasExpire;
    int expire_ = 0;

    public boolean hasExpire() {
        return hasExpire;
    }

    public int getExpire() {
        return expire_;
    }

    public static final int MESSAGETYPE_FIELD_NUMBER = 9;
    boolean hasMessageType;
    MessageRouting$MessageType messageType_;

    public boolean hasMessageType() {
        return hasMessageType;
    }

    public MessageRouting$MessageType getMessageType() {
        return messageType_;
    }

    public static final int PARENTID_FIELD_NUMBER = 10;
    boolean hasParentId;
    String parentId_ = "";

    public boolean hasParentId() {
        return hasParentId;
    }

    public String getParentId() {
        return parentId_;
    }

    public static final int ACK_FIELD_NUMBER = 11;
    boolean hasAck;
    String ack_ = "";

    public boolean hasAck() {
        return hasAck;
    }

    public String getAck() {
        return ack_;
    }

    public static final int MESSAGE_CATEGORY_FIELD_NUMBER = 12;
    boolean hasMessageCategory;
    /**
     * Stored as a plain int32, not as MessageRouting$MessageCategory, so any number is accepted
     * and no range check applies in this class.
     */
    int messageCategory_ = 0;

    public boolean hasMessageCategory() {
        return hasMessageCategory;
    }

    public int getMessageCategory() {
        return messageCategory_;
    }

    public static final int SENDER_FIELD_NUMBER = 13;
    boolean hasSender;
    String sender_ = "";

    public boolean hasSender() {
        return hasSender;
    }

    public String getSender() {
        return sender_;
    }

    public static final int RECEIVER_FIELD_NUMBER = 14;
    boolean hasReceiver;
    String receiver_ = "";

    public boolean hasReceiver() {
        return hasReceiver;
    }

    public String getReceiver() {
        return receiver_;
    }

    public static final int IM_TYPE_FIELD_NUMBER = 15;
    boolean hasImType;
    int imType_ = 0;

    public boolean hasImType() {
        return hasImType;
    }

    public int getImType() {
        return imType_;
    }

    public static final int BLOCK_STATUS_FIELD_NUMBER = 16;
    boolean hasBlockStatus;
    int blockStatus_ = 0;

    public boolean hasBlockStatus() {
        return hasBlockStatus;
    }

    public int getBlockStatus() {
        return blockStatus_;
    }

    public static final int EXTRA_FIELD_NUMBER = 17;
    boolean hasExtra;
    String extra_ = "";

    public boolean hasExtra() {
        return hasExtra;
    }

    public String getExtra() {
        return extra_;
    }

    /**
     * -1 marks a size not yet computed; a real size is never negative.
     */
    private int memoizedSerializedSize = -1;

    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Called only for its side effect of filling memoizedSerializedSize before any bytes are
        // written; the return value is ignored.
        getSerializedSize();
        if (hasUid()) {
            output.writeString(1, getUid());
        }
        if (hasTo()) {
            output.writeString(2, getTo());
        }
        if (hasFrom()) {
            output.writeString(3, getFrom());
        }
        if (hasContent()) {
            output.writeBytes(4, getContent());
        }
        if (hasDate()) {
            output.writeInt64(5, getDate());
        }
        if (hasReplyFor()) {
            output.writeString(6, getReplyFor());
        }
        // Each via entry is written as its own tag-7 string, in list order. An empty list writes
        // nothing.
        for (String element : getViaList()) {
            output.writeString(7, element);
        }
        if (hasExpire()) {
            output.writeInt32(8, getExpire());
        }
        if (hasMessageType()) {
            // The enum goes out as its wire number from getNumber, not as its ordinal.
            output.writeEnum(9, getMessageType().getNumber());
        }
        if (hasParentId()) {
            output.writeString(10, getParentId());
        }
        if (hasAck()) {
            output.writeString(11, getAck());
        }
        if (hasMessageCategory()) {
            output.writeInt32(12, getMessageCategory());
        }
        if (hasSender()) {
            output.writeString(13, getSender());
        }
        if (hasReceiver()) {
            output.writeString(14, getReceiver());
        }
        if (hasImType()) {
            output.writeInt32(15, getImType());
        }
        if (hasBlockStatus()) {
            output.writeInt32(16, getBlockStatus());
        }
        if (hasExtra()) {
            output.writeString(17, getExtra());
        }
        // Unknown fields kept from parsing are appended after all known fields.
        getUnknownFields().writeTo(output);
    }

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Once computed, the cached size is returned on every later call without reading the
        // fields again.
        if (size != -1) return size;

        size = 0;
        if (hasUid()) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes. A uid of
            // "abc" adds 1 + 1 + 3 = 5.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getUid());
        }
        if (hasTo()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getTo());
        }
        if (hasFrom()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(3, getFrom());
        }
        if (hasContent()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(4, getContent());
        }
        if (hasDate()) {
            // The varint length grows with the value. Even a date of 0 costs 1 tag byte plus 1
            // value byte when hasDate is set.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(5, getDate());
        }
        if (hasReplyFor()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getReplyFor());
        }
        {
            // Field 7's tag, (7 << 3) | 2 = 58, fits in one varint byte, hence the 1 per element
            // below. For example, via ["ab"] adds computeStringSizeNoTag = 1 + 2 = 3, plus 1,
            // giving 4.
            int dataSize = 0;
            for (String element : getViaList()) {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeStringSizeNoTag(element);
            }
            size += dataSize;
            size += 1 * getViaList().size();
        }
        if (hasExpire()) {
            // int32 values are sign-extended, so a negative number such as expire = -1 costs 10
            // value bytes plus the tag.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(8, getExpire());
        }
        if (hasMessageType()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(9, getMessageType().getNumber());
        }
        if (hasParentId()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(10, getParentId());
        }
        if (hasAck()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(11, getAck());
        }
        if (hasMessageCategory()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(12, getMessageCategory());
        }
        if (hasSender()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(13, getSender());
        }
        if (hasReceiver()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(14, getReceiver());
        }
        if (hasImType()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(15, getImType());
        }
        if (hasBlockStatus()) {
            // Tags from field 16 onward need two varint bytes: (16 << 3) | 0 = 128 is above 127.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(16, getBlockStatus());
        }
        if (hasExtra()) {
            // Tag (17 << 3) | 2 = 138 takes two bytes, so an extra of "" still adds 2 + 1 = 3.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(17, getExtra());
        }
        // The total is cached only after unknown fields are counted, so the memo matches
        // everything writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }
}
