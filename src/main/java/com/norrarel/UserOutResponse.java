/*
 * A Protocol Buffers message holding a required boolean status (field 1) and an optional string
 * extra (field 2), with presence kept in separate has-flags. Parsing goes through a Builder:
 * parseFrom creates one, mergeFrom reads wire tags into its result instance, and buildParsed
 * rejects input lacking status. The Builder writes straight into the fields of one message object
 * and hands that object out on build, after which the builder holds null. Serialization writes
 * only fields whose flags are set, plus any unknown fields kept from parsing.
 */
package com.norrarel;

import com.google.protobuf.GeneratedMessage;

public final class UserOutResponse extends GeneratedMessage {

  public static final int STATUS_FIELD_NUMBER = 1;
  /**
   * Set only through the Builder, this flag tells an explicit false apart from an unset status,
   * because getStatus returns false in both cases.
   */
  boolean hasStatus;
  boolean status_ = false;

  public boolean hasStatus() {
    return hasStatus;
  }

  public boolean getStatus() {
    return status_;
  }

  public static final int EXTRA_FIELD_NUMBER = 2;
  boolean hasExtra;
  /**
   * Defaults to the empty string; hasExtra, not the value, tells whether field 2 was present.
   */
  java.lang.String extra_ = "";

  public boolean hasExtra() {
    return hasExtra;
  }

  public java.lang.String getExtra() {
    return extra_;
  }

  UserOutResponse() {
  }

  /**
   * A shared empty instance built through the no-init constructor; the typed mergeFrom compares
   * against it by reference to skip merging.
   */
  private static final UserOutResponse defaultInstance = new UserOutResponse(true);

  private UserOutResponse(boolean noInit) {
  }

  public static UserOutResponse getDefaultInstance() {
    return defaultInstance;
  }

  public UserOutResponse getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return com.norrarel.MessageRouting.internal_static_com_baihe_messagerouting_UserOutResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return com.norrarel.MessageRouting.internal_static_com_baihe_messagerouting_UserOutResponse_fieldAccessorTable;
  }

  private void initFields() {
  }

  @Override
  public boolean isInitialized() {
    // Status is the only field treated as required, so a message without it fails both build and
    // buildParsed.
    if (!hasStatus) return false;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Computes and caches the total size before any bytes are written.
    getSerializedSize();
    if (hasStatus()) {
      output.writeBool(1, getStatus());
    }
    if (hasExtra()) {
      output.writeString(2, getExtra());
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * Minus one marks the size as not yet computed; after the first call the cached value is
   * returned without re-reading the fields.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (hasStatus()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, getStatus());
    }
    if (hasExtra()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getExtra());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }

  public static com.norrarel.UserOutResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // buildParsed turns a missing status into an InvalidProtocolBufferException rather than the
    // uninitialized-message error that build throws.
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite er)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, er)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite er)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return ((Builder) newBuilder().mergeFrom(data, er)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite er)
      throws java.io.IOException {
    return ((Builder) newBuilder().mergeFrom(input, er)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
  }
  public static com.norrarel.UserOutResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite er)
      throws java.io.IOException {
    return newBuilder().mergeFrom(input, er)
             .buildParsed();
  }
  public static com.norrarel.UserOutResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    Builder builder = newBuilder();
    // mergeDelimitedFrom reports false when no message could be read, so a clean end of stream
    // yields null instead of an exception.
    if (builder.mergeDelimitedFrom(input)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }
  public static com.norrarel.UserOutResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite er)
      throws java.io.IOException {
    Builder builder = newBuilder();
    if (builder.mergeDelimitedFrom(input, er)) {
      return builder.buildParsed();
    } else {
      return null;
    }
  }

  public static Builder newBuilder() { return Builder.create(); }
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder(com.norrarel.UserOutResponse prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  public Builder toBuilder() { return newBuilder(this); }

  public static final class Builder extends
      GeneratedMessage.Builder<Builder> {
    /**
     * The message under construction, changed in place by the setters; it is null once
     * buildPartial has handed it out.
     */
    private com.norrarel.UserOutResponse result;

    private Builder() {}

    static Builder create() {
      Builder builder = new Builder();
      builder.result = new com.norrarel.UserOutResponse();
      return builder;
    }

    @Override
    protected com.norrarel.UserOutResponse internalGetResult() {
      return result;
    }

    public Builder clear() {
      // A null result means build already ran, so clear refuses instead of silently starting over.
      if (result == null) {
        throw new IllegalStateException(
          "Cannot call clear() after build().");
      }
      result = new com.norrarel.UserOutResponse();
      return this;
    }

    public Builder clone() {
      // Copies only the set fields and unknown fields into a fresh builder, so the clone and this
      // builder no longer share a result.
      return create().mergeFrom(result);
    }

    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.norrarel.UserOutResponse.getDescriptor();
    }

    public com.norrarel.UserOutResponse getDefaultInstanceForType() {
      return com.norrarel.UserOutResponse.getDefaultInstance();
    }

    @Override
    public boolean isInitialized() {
      return result.isInitialized();
    }
    @Override
    public com.norrarel.UserOutResponse build() {
      // When result is already null the check is skipped, so that buildPartial can raise its own
      // already-built error.
      if (result != null && !isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return buildPartial();
    }

    com.norrarel.UserOutResponse buildParsed()
        throws com.google.protobuf.InvalidProtocolBufferException {
      if (!isInitialized()) {
        throw newUninitializedMessageException(
          result).asInvalidProtocolBufferException();
      }
      return buildPartial();
    }

    public com.norrarel.UserOutResponse buildPartial() {
      if (result == null) {
        throw new IllegalStateException(
          "build() has already been called on this Builder.");
      }
      com.norrarel.UserOutResponse returnMe = result;
      // Dropping the reference keeps later setters from changing the message just returned.
      result = null;
      return returnMe;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof com.norrarel.UserOutResponse) {
        return mergeFrom((com.norrarel.UserOutResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.norrarel.UserOutResponse other) {
      // This is an identity check only: an equal but distinct empty message still goes through the
      // field checks below, with the same outcome.
      if (other == com.norrarel.UserOutResponse.getDefaultInstance()) return this;
      // Only fields present in other overwrite this builder; unset ones leave the existing values
      // alone.
      if (other.hasStatus()) {
        setStatus(other.getStatus());
      }
      if (other.hasExtra()) {
        setExtra(other.getExtra());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      return this;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Starts from the unknown fields already held, so repeated merges add to them.
      com.google.protobuf.UnknownFieldSet.Builder unknownFields =
        com.google.protobuf.UnknownFieldSet.newBuilder(
          this.getUnknownFields());
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns tag 0 at the end of input, which ends the merge.
          case 0:
            this.setUnknownFields(unknownFields.build());
            return this;
          default: {
            // A false return means an end-group tag was reached, which also ends this message.
            if (!parseUnknownField(input, unknownFields,
                                   extensionRegistry, tag)) {
              this.setUnknownFields(unknownFields.build());
              return this;
            }
            break;
          }
          // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), a varint boolean; a repeated
          // occurrence overwrites the earlier value.
          case 8: {
            setStatus(input.readBool());
            break;
          }
          // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), a length-delimited string.
          case 18: {
            setExtra(input.readString());
            break;
          }
        }
      }
    }


    public boolean hasStatus() {
      return result.hasStatus();
    }
    public boolean getStatus() {
      return result.getStatus();
    }
    public Builder setStatus(boolean value) {
      // Setting false still marks status as present, and presence is what isInitialized checks.
      result.hasStatus = true;
      result.status_ = value;
      return this;
    }
    public Builder clearStatus() {
      result.hasStatus = false;
      result.status_ = false;
      return this;
    }

    public boolean hasExtra() {
      return result.hasExtra();
    }
    public java.lang.String getExtra() {
      return result.getExtra();
    }
    public Builder setExtra(String value) {
      // Null is rejected because hasExtra would otherwise be true with no value to write.
      if (value == null) {
        throw new NullPointerException();
      }
      result.hasExtra = true;
      result.extra_ = value;
      return this;
    }
    public Builder clearExtra() {
      result.hasExtra = false;
      // Resets to the default instance's value, the empty string.
      result.extra_ = getDefaultInstance().getExtra();
      return this;
    }
  }

  static {
    // Forces the static setup of MessageRouting, so that the descriptor and accessor table
    // returned above are ready before use.
    com.norrarel.MessageRouting.internalForceInit();
  }
}
