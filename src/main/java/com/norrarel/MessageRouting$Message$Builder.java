/*
 * Assembles a MessageRouting$Message by writing directly into one private message instance, field
 * by field through setters, by copying the set fields of another message, or by decoding protobuf
 * wire data. Each optional field pairs a value with a has-flag that setters raise and clear
 * methods lower. The repeated via list starts as a shared empty list and is swapped for a fresh
 * ArrayList before the first append. buildPartial hands the instance out, freezes the via list and
 * drops the builder's reference, so one builder yields one message. build and buildParsed check
 * required fields first and throw different exception types when that check fails.
 */
package com.norrarel;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends the protobuf base builder, parameterised on itself, so inherited chaining methods return
 * this concrete builder type.
 */
public final class MessageRouting$Message$Builder extends GeneratedMessage.Builder<MessageRouting$Message$Builder> {
    /**
     * The message under construction. Every getter, setter and clear method reads or writes it
     * directly, and it becomes null once buildPartial has returned it.
     */
    private MessageRouting$Message result;

    /**
     * Leaves result null, so builders must come from create(), which supplies the empty message
     * the other methods rely on.
     */
    private MessageRouting$Message$Builder() {
    }

    /**
     * Used on the parsing path. When required fields are missing, it rethrows the usual
     * uninitialized-message error as InvalidProtocolBufferException, so code parsing bytes gets a
     * single checked exception type for both malformed and incomplete input.
     */
    final MessageRouting$Message buildParsed() throws InvalidProtocolBufferException {
        if (isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
    }

    static MessageRouting$Message$Builder create() {
        MessageRouting$Message$Builder builder = new MessageRouting$Message$Builder();
        builder.result = new MessageRouting$Message();
        return builder;
    }

    public MessageRouting$Message$Builder addAllVia(Iterable<? extends String> values) {
        // An empty via_ may be the shared immutable empty list (see clearVia and buildPartial), so
        // it is swapped for a private ArrayList before anything is appended. A non-empty list is
        // already private and is appended to in place.
        if (this.result.via_.isEmpty()) {
            this.result.via_ = new ArrayList();
        }
        GeneratedMessage.Builder.addAll(values, this.result.via_);
        return this;
    }

    public MessageRouting$Message$Builder addVia(String value) {
        // Null is rejected before the list is touched, so a failed call leaves via unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.result.via_.isEmpty()) {
            this.result.via_ = new ArrayList();
        }
        this.result.via_.add(value);
        return this;
    }

    public MessageRouting$Message build() {
        // A null result means build already ran. That case is passed to buildPartial so it raises
        // its IllegalStateException instead of failing inside isInitialized. Otherwise an
        // incomplete message throws an unchecked UninitializedMessageException.
        if (this.result == null || isInitialized()) {
            return buildPartial();
        }
        throw newUninitializedMessageException(this.result);
    }

    public MessageRouting$Message buildPartial() {
        if (this.result == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Only an allocated list is wrapped; the shared empty list is already immutable. Wrapping
        // the private list means holders of the built message cannot append to via.
        if (this.result.via_ != Collections.EMPTY_LIST) {
            this.result.via_ = Collections.unmodifiableList(this.result.via_);
        }
        MessageRouting$Message returnMe = this.result;
        // Dropping the reference ends this builder's ownership. Edits through it can no longer
        // reach the returned message, and later calls that dereference result fail.
        this.result = null;
        return returnMe;
    }

    public MessageRouting$Message$Builder clear() {
        if (this.result == null) {
            throw new IllegalStateException("Cannot call clear() after build().");
        }
        // Replacing the whole instance, rather than resetting flags, discards every field value,
        // flag and the via list in one step.
        this.result = new MessageRouting$Message();
        return this;
    }

    public MessageRouting$Message$Builder clearAck() {
        // Lowering the flag makes hasAck false and stops mergeFrom from copying the field. The
        // value is reset to the default instance's, so getAck returns the default rather than the
        // stale text.
        this.result.hasAck = false;
        this.result.ack_ = MessageRouting$Message.getDefaultInstance().getAck();
        return this;
    }

    public MessageRouting$Message$Builder clearBlockStatus() {
        this.result.hasBlockStatus = false;
        // Numeric fields are reset to a literal 0 with their flag lowered.
        this.result.blockStatus_ = 0;
        return this;
    }

    public MessageRouting$Message$Builder clearContent() {
        this.result.hasContent = false;
        this.result.content_ = MessageRouting$Message.getDefaultInstance().getContent();
        return this;
    }

    public MessageRouting$Message$Builder clearDate() {
        this.result.hasDate = false;
        this.result.date_ = 0;
        return this;
    }

    public MessageRouting$Message$Builder clearExpire() {
        this.result.hasExpire = false;
        this.result.expire_ = 0;
        return this;
    }

    public MessageRouting$Message$Builder clearExtra() {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$Message.getDefaultInstance().getExtra();
        return this;
    }

    public MessageRouting$Message$Builder clearFrom() {
        this.result.hasFrom = false;
        this.result.from_ = MessageRouting$Message.getDefaultInstance().getFrom();
        return this;
    }

    public MessageRouting$Message$Builder clearImType() {
        this.result.hasImType = false;
        this.result.imType_ = 0;
        return this;
    }

    public MessageRouting$Message$Builder clearMessageCategory() {
        this.result.hasMessageCategory = false;
        this.result.messageCategory_ = 0;
        return this;
    }

    public MessageRouting$Message$Builder clearMessageType() {
        this.result.hasMessageType = false;
        // Resets to BINARY, the value getMessageType reports when the field is unset.
        this.result.messageType_ = MessageRouting$MessageType.BINARY;
        return this;
    }

    public MessageRouting$Message$Builder clearParentId() {
        this.result.hasParentId = false;
        this.result.parentId_ = MessageRouting$Message.getDefaultInstance().getParentId();
        return this;
    }

    public MessageRouting$Message$Builder clearReceiver() {
        this.result.hasReceiver = false;
        this.result.receiver_ = MessageRouting$Message.getDefaultInstance().getReceiver();
        return this;
    }

    public MessageRouting$Message$Builder clearReplyFor() {
        this.result.hasReplyFor = false;
        this.result.replyFor_ = MessageRouting$Message.getDefaultInstance().getReplyFor();
        return this;
    }

    public MessageRouting$Message$Builder clearSender() {
        this.result.hasSender = false;
        this.result.sender_ = MessageRouting$Message.getDefaultInstance().getSender();
        return this;
    }

    public MessageRouting$Message$Builder clearTo() {
        this.result.hasTo = false;
        this.result.to_ = MessageRouting$Message.getDefaultInstance().getTo();
        return this;
    }

    public MessageRouting$Message$Builder clearUid() {
        this.result.hasUid = false;
        this.result.uid_ = MessageRouting$Message.getDefaultInstance().getUid();
        return this;
    }

    public MessageRouting$Message$Builder clearVia() {
        // A repeated field has no has-flag; emptiness stands in for absence. This puts back the
        // shared empty list, which the next addVia or addAllVia replaces with a new ArrayList.
        this.result.via_ = Collections.emptyList();
        return this;
    }

    public MessageRouting$Message$Builder clone() {
        // Copies by merging into a fresh builder, so every set field and a new copy of the via
        // elements are carried over. It cannot be used after this builder has built, because
        // result is then null.
        return create().mergeFrom(this.result);
    }

    /**
     * Getters read through to the message under construction, so an unset field yields the default
     * value stored there, not null.
     */
    public String getAck() {
        return this.result.getAck();
    }

    public int getBlockStatus() {
        return this.result.getBlockStatus();
    }

    public ByteString getContent() {
        return this.result.getContent();
    }

    public long getDate() {
        return this.result.getDate();
    }

    public MessageRouting$Message getDefaultInstanceForType() {
        return MessageRouting$Message.getDefaultInstance();
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return MessageRouting$Message.getDescriptor();
    }

    public int getExpire() {
        return this.result.getExpire();
    }

    public String getExtra() {
        return this.result.getExtra();
    }

    public String getFrom() {
        return this.result.getFrom();
    }

    public int getImType() {
        return this.result.getImType();
    }

    public int getMessageCategory() {
        return this.result.getMessageCategory();
    }

    public MessageRouting$MessageType getMessageType() {
        return this.result.getMessageType();
    }

    public String getParentId() {
        return this.result.getParentId();
    }

    public String getReceiver() {
        return this.result.getReceiver();
    }

    public String getReplyFor() {
        return this.result.getReplyFor();
    }

    public String getSender() {
        return this.result.getSender();
    }

    public String getTo() {
        return this.result.getTo();
    }

    public String getUid() {
        return this.result.getUid();
    }

    public String getVia(int index) {
        return this.result.getVia(index);
    }

    public int getViaCount() {
        return this.result.getViaCount();
    }

    public List<String> getViaList() {
        // Returns a read-only view over the live list, so it reflects later appends. The list
        // object is replaced when the first element is added, though, so a view taken while via is
        // empty will not see later elements.
        return Collections.unmodifiableList(this.result.via_);
    }

    public boolean hasAck() {
        return this.result.hasAck();
    }

    public boolean hasBlockStatus() {
        return this.result.hasBlockStatus();
    }

    public boolean hasContent() {
        return this.result.hasContent();
    }

    public boolean hasDate() {
        return this.result.hasDate();
    }

    public boolean hasExpire() {
        return this.result.hasExpire();
    }

    public boolean hasExtra() {
        return this.result.hasExtra();
    }

    public boolean hasFrom() {
        return this.result.hasFrom();
    }

    public boolean hasImType() {
        return this.result.hasImType();
    }

    public boolean hasMessageCategory() {
        return this.result.hasMessageCategory();
    }

    public boolean hasMessageType() {
        return this.result.hasMessageType();
    }

    public boolean hasParentId() {
        return this.result.hasParentId();
    }

    public boolean hasReceiver() {
        return this.result.hasReceiver();
    }

    public boolean hasReplyFor() {
        return this.result.hasReplyFor();
    }

    public boolean hasSender() {
        return this.result.hasSender();
    }

    public boolean hasTo() {
        return this.result.hasTo();
    }

    public boolean hasUid() {
        return this.result.hasUid();
    }

    protected MessageRouting$Message internalGetResult() {
        // Gives the generic builder base class access to the message being filled in.
        return this.result;
    }

    public final boolean isInitialized() {
        // Delegates the required-field check to the message itself. build and buildParsed call it,
        // and it is final so those checks cannot be bypassed by a subclass.
        return this.result.isInitialized();
    }

    public MessageRouting$Message$Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        // Starts from the unknown fields already recorded, so unrecognised data from earlier
        // merges is kept alongside anything skipped here.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type. For
            // example, 10 is field 1 with type 2 (length-delimited) and 40 is field 5 with type 0
            // (varint). Tag 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // The collected unknown fields are written back only on the way out, on both
                    // return paths.
                    setUnknownFields(unknownFields.build());
                    return this;
                case 10:
                    // A scalar field seen more than once is simply set again, so the last
                    // occurrence wins.
                    setUid(input.readString());
                    break;
                case 18:
                    setTo(input.readString());
                    break;
                case 26:
                    setFrom(input.readString());
                    break;
                case 34:
                    setContent(input.readBytes());
                    break;
                case 40:
                    setDate(input.readInt64());
                    break;
                case 50:
                    setReplyFor(input.readString());
                    break;
                case 58:
                    // Each occurrence of field 7 appends one element, so via keeps the order seen
                    // on the wire.
                    addVia(input.readString());
                    break;
                case 64:
                    setExpire(input.readInt32());
                    break;
                case 72:
                    int rawValue = input.readEnum();
                    // valueOf returns null for a number with no MessageType constant. That number
                    // is then kept as raw varint field 9 among the unknown fields instead of being
                    // lost, and the field stays unset.
                    MessageRouting$MessageType value = MessageRouting$MessageType.valueOf(rawValue);
                    if (value == null) {
                        unknownFields.mergeVarintField(9, rawValue);
                        break;
                    } else {
                        setMessageType(value);
                        break;
                    }
                case 82:
                    setParentId(input.readString());
                    break;
                case 90:
                    setAck(input.readString());
                    break;
                case 96:
                    setMessageCategory(input.readInt32());
                    break;
                case 106:
                    setSender(input.readString());
                    break;
                case 114:
                    setReceiver(input.readString());
                    break;
                case 120:
                    setImType(input.readInt32());
                    break;
                case 128:
                    // Field 16 is the first needing a two-byte tag: 16 << 3 with wire type 0 is
                    // 128.
                    setBlockStatus(input.readInt32());
                    break;
                case 138:
                    setExtra(input.readString());
                    break;
                default:
                    // parseUnknownField records or skips the field and returns true. False means
                    // an end-group tag, which ends this message.
                    if (parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        break;
                    }
                    setUnknownFields(unknownFields.build());
                    return this;
            }
        }
    }

    public MessageRouting$Message$Builder mergeFrom(Message other) {
        // Dispatches to the typed overload when possible; any other message type goes through the
        // base class's generic merge.
        if (other instanceof MessageRouting$Message) {
            return mergeFrom((MessageRouting$Message) other);
        }
        super.mergeFrom(other);
        return this;
    }

    public MessageRouting$Message$Builder mergeFrom(MessageRouting$Message other) {
        // Merging the default instance changes nothing, so it is skipped by an identity check.
        if (other != MessageRouting$Message.getDefaultInstance()) {
            if (other.hasUid()) {
                // Only fields set in other overwrite this builder; unset ones leave existing
                // values alone, so merging is a layered overlay.
                setUid(other.getUid());
            }
            if (other.hasTo()) {
                setTo(other.getTo());
            }
            if (other.hasFrom()) {
                setFrom(other.getFrom());
            }
            if (other.hasContent()) {
                setContent(other.getContent());
            }
            if (other.hasDate()) {
                setDate(other.getDate());
            }
            if (other.hasReplyFor()) {
                setReplyFor(other.getReplyFor());
            }
            // via is concatenated rather than replaced: merging a message whose via is [a] into a
            // builder holding [b] gives [b, a].
            if (!other.via_.isEmpty()) {
                if (this.result.via_.isEmpty()) {
                    this.result.via_ = new ArrayList();
                }
                this.result.via_.addAll(other.via_);
            }
            if (other.hasExpire()) {
                setExpire(other.getExpire());
            }
            if (other.hasMessageType()) {
                setMessageType(other.getMessageType());
            }
            if (other.hasParentId()) {
                setParentId(other.getParentId());
            }
            if (other.hasAck()) {
                setAck(other.getAck());
            }
            if (other.hasMessageCategory()) {
                setMessageCategory(other.getMessageCategory());
            }
            if (other.hasSender()) {
                setSender(other.getSender());
            }
            if (other.hasReceiver()) {
                setReceiver(other.getReceiver());
            }
            if (other.hasImType()) {
                setImType(other.getImType());
            }
            if (other.hasBlockStatus()) {
                setBlockStatus(other.getBlockStatus());
            }
            if (other.hasExtra()) {
                setExtra(other.getExtra());
            }
            // Unknown fields from other are merged last, after all known fields.
            mergeUnknownFields(other.getUnknownFields());
        }
        return this;
    }

    public MessageRouting$Message$Builder setAck(String value) {
        // Each object-typed setter refuses null before raising the flag, so a set field never
        // holds null.
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasAck = true;
        this.result.ack_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setBlockStatus(int value) {
        // Primitive setters need no null check. Any int is accepted, including 0, and it still
        // counts as set.
        this.result.hasBlockStatus = true;
        this.result.blockStatus_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setContent(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasContent = true;
        this.result.content_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setDate(long value) {
        // The flag is raised even for 0, so hasDate tells an explicit zero apart from an unset
        // date.
        this.result.hasDate = true;
        this.result.date_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setExpire(int value) {
        this.result.hasExpire = true;
        this.result.expire_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasExtra = true;
        this.result.extra_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setFrom(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasFrom = true;
        this.result.from_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setImType(int value) {
        this.result.hasImType = true;
        this.result.imType_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setMessageCategory(int value) {
        this.result.hasMessageCategory = true;
        this.result.messageCategory_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setMessageType(MessageRouting$MessageType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasMessageType = true;
        this.result.messageType_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setParentId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasParentId = true;
        this.result.parentId_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setReceiver(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasReceiver = true;
        this.result.receiver_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setReplyFor(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasReplyFor = true;
        this.result.replyFor_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setSender(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasSender = true;
        this.result.sender_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setTo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasTo = true;
        this.result.to_ = value;
        return this;
    }

    public MessageRouting$Message$Builder setUid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.hasUid = true;
        this.result.uid_ = value;
        return this;
    }

    /**
     * Replaces an existing element only. The index must be from 0 to getViaCount() - 1, and while
     * via is the shared empty list no index is valid.
     */
    public MessageRouting$Message$Builder setVia(int index, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.result.via_.set(index, value);
        return this;
    }
}
