/*
 * Holds one device-registration record of thirteen optional fields. Ten are text (IMEI, Wi-Fi MAC,
 * phone model, OS name and version, client version, charset and others) and three are int32 screen
 * values. Each field pairs a value with a has-flag, and serialization emits only flagged fields,
 * in field-number order, followed by any unknown fields kept from parsing. Every static parseFrom
 * overload feeds its input into a fresh builder and finishes with buildParsed. The class exposes
 * only read access, and getSerializedSize caches its result for later writeTo calls.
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

public final class MessageRouting$DeviceRegister extends GeneratedMessage {
    /**
     * Each field-number constant matches the number passed to the matching writeString or
     * writeInt32 call. The has-flags and values are package-private, so code in this package can
     * set them while this class only reads them.
     */
    public static final int IMEI_FIELD_NUMBER = 1;
    boolean hasImei;
    String imei_;
    public static final int WIFI_MAC_FIELD_NUMBER = 2;
    boolean hasWifiMac;
    String wifiMac_;
    public static final int SCREEN_WIDTH_FIELD_NUMBER = 3;
    boolean hasScreenWidth;
    int screenWidth_;
    public static final int SCREEN_HEIGHT_FIELD_NUMBER = 4;
    boolean hasScreenHeight;
    int screenHeight_;
    public static final int SCREEN_COLOR_DEPTH_FIELD_NUMBER = 5;
    boolean hasScreenColorDepth;
    int screenColorDepth_;
    public static final int PHONE_MODEL_FIELD_NUMBER = 6;
    boolean hasPhoneModel;
    String phoneModel_;
    public static final int OS_NAME_FIELD_NUMBER = 7;
    boolean hasOsName;
    String osName_;
    public static final int OS_VERSION_FIELD_NUMBER = 8;
    boolean hasOsVersion;
    String osVersion_;
    public static final int CLIENT_VERSION_FIELD_NUMBER = 9;
    boolean hasClientVersion;
    String clientVersion_;
    public static final int CHARSET_FIELD_NUMBER = 10;
    boolean hasCharset;
    String charset_;
    public static final int ETC_FIELD_NUMBER = 11;
    boolean hasEtc;
    String etc_;
    public static final int APP_FIELD_NUMBER = 12;
    boolean hasApp;
    String app_;
    public static final int EXTRA_FIELD_NUMBER = 13;
    boolean hasExtra;
    String extra_;
    /**
     * The value -1 marks "not yet computed". A real encoded size is never negative, so it cannot
     * clash with a cached value.
     */
    private int memoizedSerializedSize;
    /**
     * A shared instance with every has-flag false, created once in the static initializer and
     * returned by both default-instance getters.
     */
    private static final MessageRouting$DeviceRegister defaultInstance;

    /**
     * Each getter returns its value even when the matching has-flag is false: "" for strings and 0
     * for ints, as set in the constructor. Callers must check the flag to tell an absent field
     * from one set explicitly to its default. For example, a screen width set to 0 is still
     * written as field 3 with value 0, while an unset one is skipped.
     */
    public final boolean hasImei() {
        return this.hasImei;
    }

    public final String getImei() {
        return this.imei_;
    }

    public final boolean hasWifiMac() {
        return this.hasWifiMac;
    }

    public final String getWifiMac() {
        return this.wifiMac_;
    }

    public final boolean hasScreenWidth() {
        return this.hasScreenWidth;
    }

    public final int getScreenWidth() {
        return this.screenWidth_;
    }

    public final boolean hasScreenHeight() {
        return this.hasScreenHeight;
    }

    public final int getScreenHeight() {
        return this.screenHeight_;
    }

    public final boolean hasScreenColorDepth() {
        return this.hasScreenColorDepth;
    }

    public final int getScreenColorDepth() {
        return this.screenColorDepth_;
    }

    public final boolean hasPhoneModel() {
        return this.hasPhoneModel;
    }

    public final String getPhoneModel() {
        return this.phoneModel_;
    }

    public final boolean hasOsName() {
        return this.hasOsName;
    }

    public final String getOsName() {
        return this.osName_;
    }

    public final boolean hasOsVersion() {
        return this.hasOsVersion;
    }

    public final String getOsVersion() {
        return this.osVersion_;
    }

    public final boolean hasClientVersion() {
        return this.hasClientVersion;
    }

    public final String getClientVersion() {
        return this.clientVersion_;
    }

    public final boolean hasCharset() {
        return this.hasCharset;
    }

    public final String getCharset() {
        return this.charset_;
    }

    public final boolean hasEtc() {
        return this.hasEtc;
    }

    public final String getEtc() {
        return this.etc_;
    }

    public final boolean hasApp() {
        return this.hasApp;
    }

    public final String getApp() {
        return this.app_;
    }

    public final boolean hasExtra() {
        return this.hasExtra;
    }

    public final String getExtra() {
        return this.extra_;
    }

    /**
     * Package-private so code in this package can create an empty message. The fields start at
     * their defaults with all has-flags false, and the size cache starts empty at -1.
     */
    MessageRouting$DeviceRegister() {
        this.imei_ = "";
        this.wifiMac_ = "";
        this.screenWidth_ = 0;
        this.screenHeight_ = 0;
        this.screenColorDepth_ = 0;
        this.phoneModel_ = "";
        this.osName_ = "";
        this.osVersion_ = "";
        this.clientVersion_ = "";
        this.charset_ = "";
        this.etc_ = "";
        this.app_ = "";
        this.extra_ = "";
        this.memoizedSerializedSize = -1;
    }

    /**
     * Called only from the static initializer to build the default instance. The boolean argument
     * is ignored and everything is delegated to the no-argument constructor.
     */
    private MessageRouting$DeviceRegister(boolean z) {
        this();
    }

    private void initFields() {}

    /**
     * Returns true unconditionally because no field of this message is required.
     */
    @Override
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fills the size cache before any bytes are written. The returned value is not needed
        // here.
        this.getSerializedSize();
        // Each field is written only when its has-flag is set, so a flagged empty string still
        // produces a tag and a zero length. For a string field 1, the output is tag byte 10, then
        // a varint length, then the UTF-8 bytes.
        if (this.hasImei()) {
            codedOutputStream.writeString(1, this.getImei());
        }
        if (this.hasWifiMac()) {
            codedOutputStream.writeString(2, this.getWifiMac());
        }
        if (this.hasScreenWidth()) {
            // Writes a varint. A negative int32 is sign-extended and so takes ten bytes.
            codedOutputStream.writeInt32(3, this.getScreenWidth());
        }
        if (this.hasScreenHeight()) {
            codedOutputStream.writeInt32(4, this.getScreenHeight());
        }
        if (this.hasScreenColorDepth()) {
            codedOutputStream.writeInt32(5, this.getScreenColorDepth());
        }
        if (this.hasPhoneModel()) {
            codedOutputStream.writeString(6, this.getPhoneModel());
        }
        if (this.hasOsName()) {
            codedOutputStream.writeString(7, this.getOsName());
        }
        if (this.hasOsVersion()) {
            codedOutputStream.writeString(8, this.getOsVersion());
        }
        if (this.hasClientVersion()) {
            codedOutputStream.writeString(9, this.getClientVersion());
        }
        if (this.hasCharset()) {
            codedOutputStream.writeString(10, this.getCharset());
        }
        if (this.hasEtc()) {
            codedOutputStream.writeString(11, this.getEtc());
        }
        if (this.hasApp()) {
            codedOutputStream.writeString(12, this.getApp());
        }
        if (this.hasExtra()) {
            codedOutputStream.writeString(13, this.getExtra());
        }
        // Unknown fields collected during parsing are written after the known ones, so a
        // parse-and-write round trip keeps them.
        this.getUnknownFields().writeTo(codedOutputStream);
    }

    @Override
    public final int getSerializedSize() {
        int computeStringSize;
        // The cache is read into a local, and only -1 triggers computation. For example, with only
        // imei "12345" set, the sum is 1 tag byte + 1 length byte + 5 content bytes = 7, plus 0
        // for unknown fields, and 7 is cached.
        if ((computeStringSize = this.memoizedSerializedSize) == -1) {
            computeStringSize = 0;
            if (this.hasImei()) {
                computeStringSize += CodedOutputStream.computeStringSize(1, this.getImei());
            }
            if (this.hasWifiMac()) {
                computeStringSize += CodedOutputStream.computeStringSize(2, this.getWifiMac());
            }
            if (this.hasScreenWidth()) {
                // The size is one tag byte plus the varint length of the value. A width of 720
                // needs 10 bits and therefore two varint bytes, giving 3 in total.
                computeStringSize += CodedOutputStream.computeInt32Size(3, this.getScreenWidth());
            }
            if (this.hasScreenHeight()) {
                computeStringSize += CodedOutputStream.computeInt32Size(4, this.getScreenHeight());
            }
            if (this.hasScreenColorDepth()) {
                computeStringSize += CodedOutputStream.computeInt32Size(5, this.getScreenColorDepth());
            }
            if (this.hasPhoneModel()) {
                computeStringSize += CodedOutputStream.computeStringSize(6, this.getPhoneModel());
            }
            if (this.hasOsName()) {
                computeStringSize += CodedOutputStream.computeStringSize(7, this.getOsName());
            }
            if (this.hasOsVersion()) {
                computeStringSize += CodedOutputStream.computeStringSize(8, this.getOsVersion());
            }
            if (this.hasClientVersion()) {
                computeStringSize += CodedOutputStream.computeStringSize(9, this.getClientVersion());
            }
            if (this.hasCharset()) {
                computeStringSize += CodedOutputStream.computeStringSize(10, this.getCharset());
            }
            if (this.hasEtc()) {
                computeStringSize += CodedOutputStream.computeStringSize(11, this.getEtc());
            }
            if (this.hasApp()) {
                computeStringSize += CodedOutputStream.computeStringSize(12, this.getApp());
            }
            if (this.hasExtra()) {
                computeStringSize += CodedOutputStream.computeStringSize(13, this.getExtra());
            }
            computeStringSize += this.getUnknownFields().getSerializedSize();
            // Later calls return this cached number without recomputing. Nothing in this class
            // resets it, so field values must not change after this point or writeTo and callers
            // will see a stale size.
            this.memoizedSerializedSize = computeStringSize;
        }
        return computeStringSize;
    }

    /**
     * Every parseFrom overload builds a new builder, merges the whole input into it and finishes
     * with buildParsed. Malformed bytes surface as InvalidProtocolBufferException, or as
     * IOException for the stream variants.
     */
    public static MessageRouting$DeviceRegister parseFrom(final ByteString byteString) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(byteString)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final ByteString byteString, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(byteString, extensionRegistryLite)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final byte[] array) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(array)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final byte[] array, final ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(array, extensionRegistryLite)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final InputStream inputStream) throws IOException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(inputStream)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(inputStream, extensionRegistryLite)).buildParsed();
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can share
     * one stream. It returns null when mergeDelimitedFrom reports false, so callers must check for
     * null.
     */
    public static MessageRouting$DeviceRegister parseDelimitedFrom(final InputStream inputStream) throws IOException {
        final MessageRouting$DeviceRegister$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(inputStream) ? builder.buildParsed() : null;
    }

    public static MessageRouting$DeviceRegister parseDelimitedFrom(final InputStream inputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        final MessageRouting$DeviceRegister$Builder builder = newBuilder();
        return builder.mergeDelimitedFrom(inputStream, extensionRegistryLite) ? builder.buildParsed() : null;
    }

    public static MessageRouting$DeviceRegister parseFrom(final CodedInputStream codedInputStream) throws IOException {
        return ((MessageRouting$DeviceRegister$Builder)newBuilder().mergeFrom(codedInputStream)).buildParsed();
    }

    public static MessageRouting$DeviceRegister parseFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return newBuilder().mergeFrom(codedInputStream, extensionRegistryLite).buildParsed();
    }

    @Override
    public final MessageRouting$DeviceRegister$Builder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public final MessageRouting$DeviceRegister$Builder toBuilder() {
        return newBuilder(this);
    }

    public static MessageRouting$DeviceRegister$Builder newBuilder() {
        return MessageRouting$DeviceRegister$Builder.create();
    }

    public static MessageRouting$DeviceRegister$Builder newBuilder(final MessageRouting$DeviceRegister deviceRegister) {
        return newBuilder().mergeFrom(deviceRegister);
    }

    /**
     * The descriptor and the accessor table are static fields of MessageRouting. Reflective and
     * descriptor-based access to this type depends on them.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegister_descriptor;
    }

    @Override
    protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return MessageRouting.internal_static_com_baihe_messagerouting_DeviceRegister_fieldAccessorTable;
    }

    public static MessageRouting$DeviceRegister getDefaultInstance() {
        return MessageRouting$DeviceRegister.defaultInstance;
    }

    @Override
    public final MessageRouting$DeviceRegister getDefaultInstanceForType() {
        return MessageRouting$DeviceRegister.defaultInstance;
    }

    static {
        // The default instance is assigned first, then internalForceInit forces MessageRouting's
        // static setup, which provides the descriptor fields read above.
        defaultInstance = new MessageRouting$DeviceRegister(true);
        MessageRouting.internalForceInit();
    }
}
