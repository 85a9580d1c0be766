/*
 * Holds an ad response message with a title, a timestamp, a repeated list of AdResponseInfo items,
 * a priority and a text message, and reads it from or writes it to the protobuf wire format.
 * parseFrom is the way in from a stream. It creates a Builder, lets mergeFields fill the builder's
 * private AdResponse tag by tag, checks that the input ended cleanly, and hands the message over
 * through buildParsed and buildPartial. The item list starts as the shared immutable empty list,
 * is replaced by an ArrayList when the first item is added, and is wrapped read-only when the
 * message is built.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdResponse extends GeneratedMessageLite
{
    /**
     * Sets again the values the field initializers already give; every has-flag stays false.
     */
    private AdResponse() {
        this.title_ = "";
        this.timestamp_ = 0L;
        this.items_ = Collections.emptyList();
        this.priority_ = 0;
        this.message_ = "";
        this.memoizedSerializedSize = -1;
    }

    AdResponse(final char c) {
        this();
    }

    /**
     * Used only for the shared default instance, which therefore has no items and no flags set.
     */
    private AdResponse(final byte b) {
        this.title_ = "";
        this.timestamp_ = 0L;
        this.items_ = Collections.emptyList();
        this.priority_ = 0;
        this.message_ = "";
        this.memoizedSerializedSize = -1;
    }

    private static final AdResponse defaultInstance = new AdResponse((byte)0);

    public static AdResponse getDefaultInstance() {
        return AdResponse.defaultInstance;
    }

    private boolean hasTitle;
    private String title_ = "";
    public final boolean hasTitle() {
        return this.hasTitle;
    }

    public final String getTitle() {
        return this.title_;
    }

    private boolean hasTimestamp;
    private long timestamp_ = 0L;
    public final boolean hasTimestamp() {
        return this.hasTimestamp;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Repeated field 3 has no has-flag; an empty list simply means nothing is written for it.
     */
    private List<AdResponseInfo> items_ = Collections.emptyList();
    public final int getItemCount() {
        return this.items_.size();
    }

    /**
     * An index outside 0 to getItemCount() - 1 throws from List.get.
     */
    public final AdResponseInfo getItems(final int index) {
        return this.items_.get(index);
    }

    private boolean hasPriority;
    private int priority_ = 0;
    public final boolean hasPriority() {
        return this.hasPriority;
    }

    public final int getPriority() {
        return this.priority_;
    }

    private boolean hasMessage;
    private String message_ = "";
    public final boolean hasMessage() {
        return this.hasMessage;
    }

    public final String getMessage() {
        return this.message_;
    }

    public static boolean alwaysInitialized() {
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        getSerializedSize();
        if (this.hasTitle) {
            codedOutputStream.writeString(1, this.title_);
        }
        if (this.hasTimestamp) {
            codedOutputStream.writeInt64(2, this.timestamp_);
        }
        // Each item is written as its own field 3 entry, in list order, between timestamp and
        // priority.
        Iterator<AdResponseInfo> iterator = this.items_.iterator();
        while (iterator.hasNext()) {
            codedOutputStream.writeMessage(3, iterator.next());
        }
        if (this.hasPriority) {
            codedOutputStream.writeInt32(4, this.priority_);
        }
        if (this.hasMessage) {
            codedOutputStream.writeString(5, this.message_);
        }
    }

    /**
     * -1 means not yet computed; once set, the value is never recomputed.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // For example, timestamp 1000 plus one item of serialized size 4 gives 1 tag byte + 2
        // varint bytes, then 1 + 1 length byte + 4 for the item, so 9 bytes.
        int size = 0;
        if (this.hasTitle) {
            size = CodedOutputStream.computeStringSize(1, this.title_);
        }
        if (this.hasTimestamp) {
            size += CodedOutputStream.computeInt64Size(2, this.timestamp_);
        }
        Iterator<AdResponseInfo> iterator = this.items_.iterator();
        while (iterator.hasNext()) {
            size += CodedOutputStream.computeMessageSize(3, iterator.next());
        }
        if (this.hasPriority) {
            size += CodedOutputStream.computeInt32Size(4, this.priority_);
        }
        if (this.hasMessage) {
            size += CodedOutputStream.computeStringSize(5, this.message_);
        }
        return this.memoizedSerializedSize = size;
    }

    /**
     * Reads up to the end of input, skipping unknown fields. checkLastTagWas(0) throws
     * InvalidProtocolBufferException when reading stopped on an end-group tag instead of at the
     * end of the stream.
     */
    public static AdResponse parseFrom(final InputStream inputStream) throws IOException {
        Builder builder = Builder.create();
        CodedInputStream codedInputStream = CodedInputStream.newInstance(inputStream);
        builder.mergeFrom(codedInputStream, ExtensionRegistryLite.getEmptyRegistry());
        codedInputStream.checkLastTagWas(0);
        return builder.buildParsed();
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder() {}

        @Override
        public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return mergeFields(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final GeneratedMessageLite.Builder clone() {
            return create().mergeFrom(this.message);
        }

        private static Builder create() {
            Builder builder = new Builder();
            builder.message = new AdResponse('\0');
            return builder;
        }

        /**
         * Scalar and string fields present in the argument overwrite this message's values; items
         * are appended after the existing ones, never replaced.
         */
        private Builder mergeFrom(final AdResponse adResponse) {
            if (adResponse == AdResponse.getDefaultInstance()) {
                return this;
            }
            if (adResponse.hasTitle()) {
                this.setTitle(adResponse.getTitle());
            }
            if (adResponse.hasTimestamp()) {
                this.setTimestamp(adResponse.getTimestamp());
            }
            if (!adResponse.items_.isEmpty()) {
                // The list may still be the shared empty list, which cannot be added to, so a
                // fresh ArrayList replaces it first.
                if (this.message.items_.isEmpty()) {
                    this.message.items_ = new ArrayList<AdResponseInfo>();
                }
                this.message.items_.addAll(adResponse.items_);
            }
            if (adResponse.hasPriority()) {
                this.setPriority(adResponse.getPriority());
            }
            if (adResponse.hasMessage()) {
                this.setMessage(adResponse.getMessage());
            }
            return this;
        }

        /**
         * Merge the fields from the codedInputStream to the message.
         */
        private Builder mergeFields(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            while (true) {
                final int tag = codedInputStream.readTag();
                // Tags: 10 title, 16 timestamp as varint, 26 one item, 32 priority as varint, 42
                // message text.
                switch (tag) {
                    case 0: {
                        break;
                    }
                    default: {
                        if (!codedInputStream.skipField(tag)) {
                            return this;
                        }
                        continue;
                    }
                    case 10: {
                        this.setTitle(codedInputStream.readString());
                        continue;
                    }
                    case 16: {
                        this.setTimestamp(codedInputStream.readInt64());
                        continue;
                    }
                    case 26: {
                        // Each item is read into its own fresh builder, so repeated tag 26 entries
                        // become separate list items instead of merging.
                        final AdResponseInfo.Builder builder = AdResponseInfo.newBuilder();
                        codedInputStream.readMessage(builder, extensionRegistryLite);
                        final AdResponseInfo item = builder.buildPartial();
                        if (item == null) {
                            throw new NullPointerException();
                        }
                        if (this.message.items_.isEmpty()) {
                            this.message.items_ = new ArrayList<AdResponseInfo>();
                        }
                        this.message.items_.add(item);
                        continue;
                    }
                    case 32: {
                        this.setPriority(codedInputStream.readInt32());
                        continue;
                    }
                    case 42: {
                        this.setMessage(codedInputStream.readString());
                        continue;
                    }
                }
                return this;
            }
        }

        /**
         * Builds the message and checks initialization.
         */
        private AdResponse buildParsed() throws InvalidProtocolBufferException {
            // alwaysInitialized returns true, so this never throws and always continues to
            // buildPartial.
            if (!AdResponse.alwaysInitialized()) {
                throw new InvalidProtocolBufferException(new UninitializedMessageException().getMessage());
            }
            return this.buildPartial();
        }

        private Builder setTitle(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.message.hasTitle = true;
            this.message.title_ = value;
            return this;
        }

        private Builder setTimestamp(final long value) {
            this.message.hasTimestamp = true;
            this.message.timestamp_ = value;
            return this;
        }

        private Builder setPriority(final int value) {
            this.message.hasPriority = true;
            this.message.priority_ = value;
            return this;
        }

        private Builder setMessage(final String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.message.hasMessage = true;
            this.message.message_ = value;
            return this;
        }

        private AdResponse buildPartial() {
            if (this.message == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            final AdResponse message = this.message;
            // Collections.emptyList returns the same instance as Collections.EMPTY_LIST, so this
            // test tells an untouched list from an ArrayList made by this builder; only the latter
            // needs wrapping to make the built message's list read-only.
            if (this.message.items_ != Collections.EMPTY_LIST) {
                this.message.items_ = Collections.unmodifiableList(this.message.items_);
            }
            // Clearing the reference stops this builder from adding to the list after the message
            // is handed out; a second build throws IllegalStateException.
            this.message = null;
            return message;
        }

        private AdResponse message;
    }
}
