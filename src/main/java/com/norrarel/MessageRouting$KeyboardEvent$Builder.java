/*
 * Collects field values into one pending message object and hands that object to the caller on
 * build, after which the builder cannot build again. Values arrive through setters, by copying the
 * set fields of another message, or by reading wire-format tags from a CodedInputStream; the
 * inherited byte and stream mergeFrom overloads used by the message's parse methods lead to that
 * tag loop. build requires fields 1 and 2 to be present, buildParsed makes the same check but
 * throws the checked parse exception, and buildPartial skips the check.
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

public final class MessageRouting$KeyboardEvent$Builder extends GeneratedMessage.Builder<MessageRouting$KeyboardEvent$Builder>
{
    /**
     * The message being filled; create sets it, clear replaces it, and building sets it to null so
     * a second build fails.
     */
    private MessageRouting$KeyboardEvent result;

    private MessageRouting$KeyboardEvent$Builder()
    {}

    /**
     * Used by the parse methods: a missing field 1 or 2 becomes an InvalidProtocolBufferException,
     * which they declare, instead of the unchecked exception that build throws.
     */
    final MessageRouting$KeyboardEvent buildParsed()
            throws InvalidProtocolBufferException
    {
        if (!isInitialized())
            throw newUninitializedMessageException(this.result).asInvalidProtocolBufferException();
        return buildPartial();
    }

    /**
     * The only way to get a builder, since the constructor is private; it attaches an empty
     * message to fill.
     */
    static MessageRouting$KeyboardEvent$Builder create()
    {
        MessageRouting$KeyboardEvent$Builder builder = new MessageRouting$KeyboardEvent$Builder();
        builder.result = new MessageRouting$KeyboardEvent();
        return builder;
    }

    @Override
    public final MessageRouting$KeyboardEvent build()
    {
        // The null test lets a repeated build reach buildPartial's IllegalStateException instead
        // of calling isInitialized on a null result.
        if ((this.result != null) && (!isInitialized()))
            throw newUninitializedMessageException(this.result);
        return buildPartial();
    }

    @Override
    public final MessageRouting$KeyboardEvent buildPartial()
    {
        if (this.result == null)
            throw new IllegalStateException("build() has already been called on this Builder.");
        // The caller takes over the object; nulling the field means later setters on this builder
        // cannot change a message already handed out.
        MessageRouting$KeyboardEvent built = this.result;
        this.result = null;
        return built;
    }

    @Override
    public final MessageRouting$KeyboardEvent$Builder clear()
    {
        if (this.result == null)
            throw new IllegalStateException("Cannot call clear() after build().");
        // Replaces the whole pending message, which also drops any unknown fields gathered so far.
        this.result = new MessageRouting$KeyboardEvent();
        return this;
    }

    /**
     * Each clear method resets both the presence flag and the value to the default instance's
     * value, so the field is then neither counted nor written.
     */
    public final MessageRouting$KeyboardEvent$Builder clearExtra()
    {
        this.result.hasExtra = false;
        this.result.extra_ = MessageRouting$KeyboardEvent.getDefaultInstance().getExtra();
        return this;
    }

    public final MessageRouting$KeyboardEvent$Builder clearReceiver()
    {
        this.result.hasReceiver = false;
        this.result.receiver_ = MessageRouting$KeyboardEvent.getDefaultInstance().getReceiver();
        return this;
    }

    public final MessageRouting$KeyboardEvent$Builder clearSender()
    {
        this.result.hasSender = false;
        this.result.sender_ = MessageRouting$KeyboardEvent.getDefaultInstance().getSender();
        return this;
    }

    @Override
    public final MessageRouting$KeyboardEvent$Builder clone()
    {
        // Copies the set fields and unknown fields of the pending message into a fresh builder, so
        // afterwards the two builders change independently.
        return create().mergeFrom(this.result);
    }

    @Override
    public final MessageRouting$KeyboardEvent getDefaultInstanceForType()
    {
        return MessageRouting$KeyboardEvent.getDefaultInstance();
    }

    @Override
    public final Descriptors.Descriptor getDescriptorForType()
    {
        return MessageRouting$KeyboardEvent.getDescriptor();
    }

    public final String getExtra()
    {
        return this.result.getExtra();
    }

    public final String getReceiver()
    {
        return this.result.getReceiver();
    }

    public final String getSender()
    {
        return this.result.getSender();
    }

    public final boolean hasExtra()
    {
        return this.result.hasExtra();
    }

    public final boolean hasReceiver()
    {
        return this.result.hasReceiver();
    }

    public final boolean hasSender()
    {
        return this.result.hasSender();
    }

    @Override
    protected final MessageRouting$KeyboardEvent internalGetResult()
    {
        return this.result;
    }

    @Override
    public final boolean isInitialized()
    {
        return this.result.isInitialized();
    }

    @Override
    public final MessageRouting$KeyboardEvent$Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite registry)
            throws IOException
    {
        // Starts from the unknown fields already held, so merging more input adds to them instead
        // of replacing them.
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
            int tag = stream.readTag();
            // A tag is the field number shifted left by 3 and ORed with the wire type, which is 2
            // for strings: (1<<3)|2 = 10, (2<<3)|2 = 18, (3<<3)|2 = 26; if a field appears twice,
            // the last value wins.
            switch (tag)
            {
            case 0:
                // end of input
                setUnknownFields(unknownFields.build());
                return this;
            case 10:
                // field 1, length-delimited
                setSender(stream.readString());
                break;
            case 18:
                // field 2, length-delimited
                setReceiver(stream.readString());
                break;
            case 26:
                // field 3, length-delimited
                setExtra(stream.readString());
                break;
            // Any other tag, including a known field number sent with a different wire type, is
            // kept as an unknown field; parseUnknownField returns false on an end-group tag, which
            // also ends this message.
            default:
                if (!parseUnknownField(stream, unknownFields, registry, tag))
                {
                    setUnknownFields(unknownFields.build());
                    return this;
                }
                break;
            }
        }
    }

    public final MessageRouting$KeyboardEvent$Builder mergeFrom(MessageRouting$KeyboardEvent event)
    {
        // The default instance has no fields set, so merging it would change nothing, and this
        // identity check skips the work.
        if (event == MessageRouting$KeyboardEvent.getDefaultInstance())
            return this;
        // Only fields that are set in the source are copied, so an unset field there never clears
        // a value already held here.
        if (event.hasSender())
            setSender(event.getSender());
        if (event.hasReceiver())
            setReceiver(event.getReceiver());
        if (event.hasExtra())
            setExtra(event.getExtra());
        mergeUnknownFields(event.getUnknownFields());
        return this;
    }

    @Override
    public final MessageRouting$KeyboardEvent$Builder mergeFrom(Message message)
    {
        // Other message types fall back to the superclass merge, which goes field by field through
        // descriptors.
        if (message instanceof MessageRouting$KeyboardEvent)
            return mergeFrom((MessageRouting$KeyboardEvent)message);
        super.mergeFrom(message);
        return this;
    }

    public final MessageRouting$KeyboardEvent$Builder setExtra(String value)
    {
        // Null is refused before anything changes, so a failed call leaves the builder as it was;
        // any non-null value, even the default one, sets the presence flag and will be written.
        if (value == null)
            throw new NullPointerException();
        this.result.hasExtra = true;
        this.result.extra_ = value;
        return this;
    }

    public final MessageRouting$KeyboardEvent$Builder setReceiver(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasReceiver = true;
        this.result.receiver_ = value;
        return this;
    }

    public final MessageRouting$KeyboardEvent$Builder setSender(String value)
    {
        if (value == null)
            throw new NullPointerException();
        this.result.hasSender = true;
        this.result.sender_ = value;
        return this;
    }
}
