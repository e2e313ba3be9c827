/*
 * Holds one DeviceRegister message in `result` and fills it in place, either from the per-field
 * setters, from another message through mergeFrom, or by reading protocol buffer wire data from a
 * CodedInputStream. Every accessor and setter reads or writes the has-flags and value fields of
 * that single instance directly. buildPartial hands the instance out and sets `result` to null, so
 * each builder yields at most one message. build and buildParsed first check isInitialized and
 * then defer to buildPartial. All thirteen fields follow the same has/get/set/clear pattern.
 */
package com.norrarel;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet;
import java.io.IOException;

public final class MessageRouting$DeviceRegister$Builder extends
        GeneratedMessage.Builder<MessageRouting$DeviceRegister$Builder> {
  /**
   * Private, so instances come only from create(), which also supplies the message to fill.
   */
  private MessageRouting$DeviceRegister$Builder() {}

    /**
     * The message being filled; it becomes null once buildPartial has run, and every getter,
     * setter and clear method dereferences it from then on.
     */
    private MessageRouting$DeviceRegister result;

    // Create a new builder.
  static MessageRouting$DeviceRegister$Builder create() {
            MessageRouting$DeviceRegister$Builder builder = new MessageRouting$DeviceRegister$Builder();
    // The constructor leaves `result` null, so this step is what makes a new builder usable.
    builder.result = new MessageRouting$DeviceRegister();
    return builder;
  }

  @Override
  protected final MessageRouting$DeviceRegister internalGetResult() {
    return result;
  }
  
  @Override
  public final MessageRouting$DeviceRegister$Builder clear() {
    if (result == null) {
      throw new IllegalStateException(
        "Cannot call clear() after build().");
    }
    // A new instance discards every set field and all unknown fields at once. Calling clear after
    // a build throws instead of reviving the builder.
    result = new MessageRouting$DeviceRegister();
    return this;
  }
  
  @Override
  public final MessageRouting$DeviceRegister$Builder clone() {
    // The copy is made by merging into a fresh builder, so only fields marked present, plus
    // unknown fields, carry over.
    return create().mergeFrom(result);
  }
  
  @Override
  public final Descriptors.Descriptor
      getDescriptorForType() {
    return MessageRouting$DeviceRegister.getDescriptor();
  }
  
  @Override
  public final MessageRouting$DeviceRegister getDefaultInstanceForType() {
    return MessageRouting$DeviceRegister.getDefaultInstance();
  }
  
  @Override
  public final boolean isInitialized() {
    return result.isInitialized();
  }
  
  @Override
  public final MessageRouting$DeviceRegister build() {
    // Skipping the check when `result` is null lets a second build() reach buildPartial's
    // IllegalStateException instead of failing inside isInitialized.
    if (result != null && !isInitialized()) {
            throw newUninitializedMessageException(result);
    }
    return buildPartial();
  }
  
    final MessageRouting$DeviceRegister buildParsed()
            throws InvalidProtocolBufferException {
    // The missing-field error is rethrown as InvalidProtocolBufferException, so code that parses
    // sees the same checked exception as for malformed input.
    if (!isInitialized()) {
            throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return buildPartial();
  }

  @Override
  public final MessageRouting$DeviceRegister buildPartial() {
    if (result == null) {
            throw new IllegalStateException(
        "build() has already been called on this Builder.");
    }
    // The instance is returned without copying. Setting `result` to null afterwards keeps later
    // calls on this builder from changing a message that has already been handed out.
    MessageRouting$DeviceRegister returnMe = result;
    result = null;
    return returnMe;
  }

  @Override
  public final MessageRouting$DeviceRegister$Builder mergeFrom(Message other) {
    // A message of this same type takes the typed field-by-field path. Any other Message goes
    // through the superclass's generic merge.
    if (other instanceof MessageRouting$DeviceRegister) {
      return mergeFrom((MessageRouting$DeviceRegister)other);
    } else {
            super.mergeFrom(other);
      return this;
    }
  }
  
  public final MessageRouting$DeviceRegister$Builder mergeFrom(MessageRouting$DeviceRegister other) {
            // This identity check makes merging the default instance a no-op.
            if (other == MessageRouting$DeviceRegister.getDefaultInstance()) return this;
      // Only fields the other message marks as present are copied, and each copy overwrites the
      // value here. For example, if screenWidth is 480 here and 720 in `other`, the result is 720;
      // if `other` leaves it unset, 480 stays.
      if (other.hasImei()) {
        setImei(other.getImei());
      }
      if (other.hasWifiMac()) {
        setWifiMac(other.getWifiMac());
      }
      if (other.hasScreenWidth()) {
        setScreenWidth(other.getScreenWidth());
      }
      if (other.hasScreenHeight()) {
        setScreenHeight(other.getScreenHeight());
      }
      if (other.hasScreenColorDepth()) {
        setScreenColorDepth(other.getScreenColorDepth());
      }
      if (other.hasPhoneModel()) {
        setPhoneModel(other.getPhoneModel());
      }
      if (other.hasOsName()) {
        setOsName(other.getOsName());
      }
      if (other.hasOsVersion()) {
        setOsVersion(other.getOsVersion());
      }
      if (other.hasClientVersion()) {
        setClientVersion(other.getClientVersion());
      }
      if (other.hasCharset()) {
        setCharset(other.getCharset());
      }
      if (other.hasEtc()) {
        setEtc(other.getEtc());
      }
      if (other.hasApp()) {
        setApp(other.getApp());
      }
      if (other.hasExtra()) {
        setExtra(other.getExtra());
      }
      // Unknown fields from both messages are kept together, so data this type cannot read still
      // survives a merge.
      this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }

  @Override
  public final MessageRouting$DeviceRegister$Builder mergeFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // The collected unknown fields start from the ones already held, so parsing adds to them
    // rather than replacing them.
    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder(
        this.getUnknownFields());
    while (true) {
      // Each tag packs the field number and wire type as (number << 3) | type. For example, 24 is
      // field 3 with varint type 0, and 106 is field 13 with length-delimited type 2.
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of input, which ends the message normally.
        case 0:
          this.setUnknownFields(unknownFields.build());
          return this;
        default: {
          // Tags that match no case, including a known field number sent with a different wire
          // type, are stored as unknown fields. A false return marks an end-group tag, which also
          // ends this message.
          if (!parseUnknownField(input, unknownFields,
                                 extensionRegistry, tag)) {
            this.setUnknownFields(unknownFields.build());
            return this;
          }
          break;
        }
        case 10: {
          // If a field appears more than once in the input, each read overwrites the last, so the
          // final occurrence wins.
          setImei(input.readString());
          break;
        }
        case 18: {
          setWifiMac(input.readString());
          break;
        }
        case 24: {
          setScreenWidth(input.readInt32());
          break;
        }
        case 32: {
          setScreenHeight(input.readInt32());
          break;
        }
        case 40: {
          setScreenColorDepth(input.readInt32());
          break;
        }
        case 50: {
          setPhoneModel(input.readString());
          break;
        }
        case 58: {
          setOsName(input.readString());
          break;
        }
        case 66: {
          setOsVersion(input.readString());
          break;
        }
        case 74: {
          setClientVersion(input.readString());
          break;
        }
        case 82: {
          setCharset(input.readString());
          break;
        }
        case 90: {
          setEtc(input.readString());
          break;
        }
        case 98: {
          setApp(input.readString());
          break;
        }
        case 106: {
          setExtra(input.readString());
          break;
        }
      }
    }
  }
  
  
  // string imei = 1;
  public final boolean hasImei() {
      return result.hasImei();
    }
  public final String getImei() {
      return result.getImei();
    }
  public final MessageRouting$DeviceRegister$Builder setImei(String value) {
    // The null check comes before any write, so a rejected call leaves both the flag and the value
    // unchanged.
    if (value == null) { throw new NullPointerException(); }
    // Presence is tracked apart from the value, so setting an empty string still marks the field
    // present and it is copied by mergeFrom.
    result.hasImei = true;
    result.imei_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearImei() {
    result.hasImei = false;
    // Clearing restores the default instance's value and drops presence, so a later mergeFrom from
    // this message skips the field.
    result.imei_ = MessageRouting$DeviceRegister.getDefaultInstance().getImei();
    return this;
  }
  
  // string wifi_mac = 2;
  public final boolean hasWifiMac() {
      return result.hasWifiMac();
    }
  public final String getWifiMac() {
      return result.getWifiMac();
    }
  public final MessageRouting$DeviceRegister$Builder setWifiMac(String value) {
    // As with imei, a null is rejected before the flag or value is touched.
    if (value == null) { throw new NullPointerException(); }
    result.hasWifiMac = true;
    result.wifiMac_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearWifiMac() {
    result.hasWifiMac = false;
    result.wifiMac_ = MessageRouting$DeviceRegister.getDefaultInstance().getWifiMac();
    return this;
  }
  
  // int32 screen_width = 3;
  public final boolean hasScreenWidth() {
      return result.hasScreenWidth();
    }
  public final int getScreenWidth() {
      return result.getScreenWidth();
    }
  /**
   * The value is stored as given, with no range check, so zero or negative widths are accepted and
   * marked present.
   */
  public final MessageRouting$DeviceRegister$Builder setScreenWidth(int value) {
    result.hasScreenWidth = true;
    result.screenWidth_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearScreenWidth() {
    result.hasScreenWidth = false;
    // Numeric fields reset to the literal 0 instead of reading the default instance, as the string
    // fields do.
    result.screenWidth_ = 0;
    return this;
  }
  
  // int32 screen_height = 4;
  public final boolean hasScreenHeight() {
      return result.hasScreenHeight();
    }
  public final int getScreenHeight() {
      return result.getScreenHeight();
    }
  public final MessageRouting$DeviceRegister$Builder setScreenHeight(int value) {
    // As with width, any int is accepted, and explicitly setting 0 still differs from clearing
    // because the has-flag stays true.
    result.hasScreenHeight = true;
    result.screenHeight_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearScreenHeight() {
    result.hasScreenHeight = false;
    result.screenHeight_ = 0;
    return this;
  }
  
  // int32 screen_color_depth = 5;
  public final boolean hasScreenColorDepth() {
      return result.hasScreenColorDepth();
    }
  public final int getScreenColorDepth() {
      return result.getScreenColorDepth();
    }
  public final MessageRouting$DeviceRegister$Builder setScreenColorDepth(int value) {
    // Marks the depth present even for 0, so hasScreenColorDepth reports it and merges copy it.
    result.hasScreenColorDepth = true;
    result.screenColorDepth_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearScreenColorDepth() {
    result.hasScreenColorDepth = false;
    result.screenColorDepth_ = 0;
    return this;
  }
  
  // string phone_model = 6;
  public final boolean hasPhoneModel() {
      return result.hasPhoneModel();
    }
  public final String getPhoneModel() {
      return result.getPhoneModel();
    }
  public final MessageRouting$DeviceRegister$Builder setPhoneModel(String value) {
    // Rejecting null keeps getPhoneModel from ever returning null while the flag is set.
    if (value == null) { throw new NullPointerException(); }
    result.hasPhoneModel = true;
    result.phoneModel_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearPhoneModel() {
    result.hasPhoneModel = false;
    result.phoneModel_ = MessageRouting$DeviceRegister.getDefaultInstance().getPhoneModel();
    return this;
  }
  
  // string os_name = 7;
  public final boolean hasOsName() {
      return result.hasOsName();
    }
  public final String getOsName() {
      return result.getOsName();
    }
  public final MessageRouting$DeviceRegister$Builder setOsName(String value) {
    // The flag and value are written together so the two cannot disagree after a successful call.
    if (value == null) { throw new NullPointerException(); }
    result.hasOsName = true;
    result.osName_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearOsName() {
    result.hasOsName = false;
    result.osName_ = MessageRouting$DeviceRegister.getDefaultInstance().getOsName();
    return this;
  }
  
  // string os_version = 8;
  public final boolean hasOsVersion() {
      return result.hasOsVersion();
    }
  public final String getOsVersion() {
      return result.getOsVersion();
    }
  public final MessageRouting$DeviceRegister$Builder setOsVersion(String value) {
    // Same null guard as the other string setters, applied before any state changes.
    if (value == null) { throw new NullPointerException(); }
    result.hasOsVersion = true;
    result.osVersion_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearOsVersion() {
    result.hasOsVersion = false;
    result.osVersion_ = MessageRouting$DeviceRegister.getDefaultInstance().getOsVersion();
    return this;
  }
  
  // string client_version = 9;
  public final boolean hasClientVersion() {
      return result.hasClientVersion();
    }
  public final String getClientVersion() {
      return result.getClientVersion();
    }
  public final MessageRouting$DeviceRegister$Builder setClientVersion(String value) {
    // The client version is stored as given, with no format check.
    if (value == null) { throw new NullPointerException(); }
    result.hasClientVersion = true;
    result.clientVersion_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearClientVersion() {
    result.hasClientVersion = false;
    result.clientVersion_ = MessageRouting$DeviceRegister.getDefaultInstance().getClientVersion();
    return this;
  }
  
  // string charset = 10;
  public final boolean hasCharset() {
      return result.hasCharset();
    }
  public final String getCharset() {
      return result.getCharset();
    }
  public final MessageRouting$DeviceRegister$Builder setCharset(String value) {
    // The charset name is kept as plain text; nothing here checks that it names a real charset.
    if (value == null) { throw new NullPointerException(); }
    result.hasCharset = true;
    result.charset_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearCharset() {
    result.hasCharset = false;
    result.charset_ = MessageRouting$DeviceRegister.getDefaultInstance().getCharset();
    return this;
  }
  
  // string etc = 11;
  public final boolean hasEtc() {
      return result.hasEtc();
    }
  public final String getEtc() {
      return result.getEtc();
    }
  public final MessageRouting$DeviceRegister$Builder setEtc(String value) {
    // Reached from both the typed merge and the parser case for tag 90.
    if (value == null) { throw new NullPointerException(); }
    result.hasEtc = true;
    result.etc_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearEtc() {
    result.hasEtc = false;
    result.etc_ = MessageRouting$DeviceRegister.getDefaultInstance().getEtc();
    return this;
  }
  
  // string app = 12;
  public final boolean hasApp() {
      return result.hasApp();
    }
  public final String getApp() {
      return result.getApp();
    }
  public final MessageRouting$DeviceRegister$Builder setApp(String value) {
    // Reached from both the typed merge and the parser case for tag 98.
    if (value == null) { throw new NullPointerException(); }
    result.hasApp = true;
    result.app_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearApp() {
    result.hasApp = false;
    result.app_ = MessageRouting$DeviceRegister.getDefaultInstance().getApp();
    return this;
  }
  
  // string extra = 13;
  public final boolean hasExtra() {
      return result.hasExtra();
    }
  public final String getExtra() {
      return result.getExtra();
    }
  public final MessageRouting$DeviceRegister$Builder setExtra(String value) {
    // The parser case for tag 106 routes through this setter, so decoded values pass the same null
    // guard.
    if (value == null) { throw new NullPointerException(); }
    result.hasExtra = true;
    result.extra_ = value;
    return this;
  }
  public final MessageRouting$DeviceRegister$Builder clearExtra() {
    // Like the other string clears, this takes the reset value from the default instance rather
    // than a literal.
    result.hasExtra = false;
    result.extra_ = MessageRouting$DeviceRegister.getDefaultInstance().getExtra();
    return this;
  }
}
