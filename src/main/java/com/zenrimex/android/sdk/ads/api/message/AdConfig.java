/*
 * Holds one protobuf-lite message and converts it to and from the protobuf wire format. The
 * message has a name string, a nested AdTarget, a repeated list of byte tokens, a nested AdHeader
 * and a label string. Instances come from Builder: newBuilder creates a builder that owns a fresh
 * AdConfig, the setters and both mergeFrom overloads fill it, and build or buildPartial hands it
 * out once and leaves the builder unusable. Each singular field keeps a has-flag beside its value,
 * and writeTo and getSerializedSize handle only flagged fields plus every token. The size is
 * cached on first computation, so a message must not change after it is first sized or written.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class AdConfig extends GeneratedMessageLite {

    // Constructors, Initializers

    private AdConfig() {
        // Gives the nested message fields their default instances, so getConfig and getHeader
        // return a non-null message even when the field was never set.
        initFields();
    }
    // Leaves the message fields unset; only used for the default instance.
    private AdConfig(byte noInit) {
    }
    /**
     * Shared empty message, made with the no-init constructor and completed in the static block
     * below. mergeFrom compares against it by identity to skip the merge.
     */
    private static final AdConfig defaultInstance = new AdConfig((byte) 0);
    static
    {
        defaultInstance.initFields();
    }

    public static AdConfig getDefaultInstance()
    {
        return defaultInstance;
    }

    // name

    private boolean hasName;
    public final boolean hasName()
    {
        return hasName;
    }
    /**
     * Reads as empty until set; hasName, not an empty value, tells whether field 1 is present.
     */
    private java.lang.String name = "";
    public final java.lang.String getName()
    {
        return name;
    }

    // config

    private boolean hasConfig;
    public final boolean hasConfig()
    {
        return hasConfig;
    }
    private com.zenrimex.android.sdk.ads.api.message.AdTarget config;
    public final com.zenrimex.android.sdk.ads.api.message.AdTarget getConfig()
    {
        return config;
    }

    // tokens

    private java.util.List<ByteString> tokens =
            java.util.Collections.emptyList();

    // header

    private boolean hasHeader;
    public final boolean hasHeader()
    {
        return hasHeader;
    }
    private com.zenrimex.android.sdk.ads.api.message.AdHeader header;
    public final com.zenrimex.android.sdk.ads.api.message.AdHeader getHeader()
    {
        return header;
    }

    // label

    private boolean hasLabel;
    public final boolean hasLabel()
    {
        return hasLabel;
    }
    private java.lang.String label = "";
    public final java.lang.String getLabel()
    {
        return label;
    }

    private void initFields() {
        config = com.zenrimex.android.sdk.ads.api.message.AdTarget.getDefaultInstance();
        header = com.zenrimex.android.sdk.ads.api.message.AdHeader.getDefaultInstance();
    }
    /**
     * No field is required, so this always returns true, and build therefore never throws
     * UninitializedMessageException.
     */
    public static boolean isInitialized() {
        return true;
    }

    @Override
    public final void writeTo(
            com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException
    {
        // Computes and caches the total size before writing anything. The output order below,
        // fields 1 through 5, matches the order counted in getSerializedSize.
        getSerializedSize();
        if (hasName())
        {
            output.writeString(1, getName());
        }
        if (hasConfig())
        {
            output.writeMessage(2, getConfig());
        }
        // Every token is written as its own field 3 entry in list order. An empty list writes
        // nothing, and duplicates are written twice.
        for (ByteString element : tokens)
        {
            output.writeBytes(3, element);
        }
        if (hasHeader())
        {
            output.writeMessage(4, getHeader());
        }
        if (hasLabel())
        {
            output.writeString(5, getLabel());
        }
    }

    /**
     * -1 marks a size not computed yet; real sizes are zero or more, so the marker never collides
     * with a cached value.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        // Returns the cached value without rechecking fields, so changes made after the first call
        // are not reflected.
        if (size != -1) return size;

        size = 0;
        if (hasName())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getName());
        }
        if (hasConfig())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(2, getConfig());
        }
        {
            int dataSize = 0;
            for (ByteString element : tokens)
            {
                dataSize += com.google.protobuf.CodedOutputStream
                        .computeBytesSizeNoTag(element);
            }
            size += dataSize;
            // Each token costs one tag byte, because tag 26 (field 3, wire type 2) fits in a
            // single varint byte, plus its length prefix and bytes. For example, two 4-byte tokens
            // give 2*(1+4) + 2*1 = 12 bytes.
            size += 1 * tokens.size();
        }
        if (hasHeader())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(4, getHeader());
        }
        if (hasLabel())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, getLabel());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }
    /**
     * Starts a builder and copies every set field of prototype into it through mergeFrom.
     */
    public static Builder newBuilder(com.zenrimex.android.sdk.ads.api.message.AdConfig prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder
            extends com.google.protobuf.GeneratedMessageLite.Builder {

        /**
         * The message under construction. create sets it and buildPartial nulls it, after which
         * any setter or merge on this builder fails.
         */
        private com.zenrimex.android.sdk.ads.api.message.AdConfig result;

        // Returns a fresh builder holding a copy of the fields set so far.
        @Override
        public final GeneratedMessageLite.Builder clone() {
            // Goes through mergeFrom, so the copy gets its own tokens list but shares this
            // builder's AdTarget and AdHeader instances.
            return create().mergeFrom(result);
        }

        // Construct using com.zenrimex.android.sdk.ads.api.message.AdConfig.newBuilder()
        private Builder() {
        }

        private static Builder create() {
            Builder builder = new Builder();
            builder.result = new com.zenrimex.android.sdk.ads.api.message.AdConfig();
            return builder;
        }

        public com.zenrimex.android.sdk.ads.api.message.AdConfig build() {
            // Because isInitialized always returns true, build acts like buildPartial. On a second
            // call result is null, so this check is skipped and buildPartial throws
            // IllegalStateException.
            if (result != null && !com.zenrimex.android.sdk.ads.api.message.AdConfig.isInitialized()) {
                throw new com.google.protobuf.UninitializedMessageException();
            }
            return buildPartial();
        }

        public com.zenrimex.android.sdk.ads.api.message.AdConfig buildPartial() {
            if (result == null) {
                throw new IllegalStateException(
                        "build() has already been called on this Builder.");
            }
            // A tokens list that was filled is wrapped read-only so the built message cannot be
            // changed through it. A list never replaced is still the empty list it started as and
            // is left alone.
            if (result.tokens != java.util.Collections.EMPTY_LIST) {
                result.tokens =
                        java.util.Collections.unmodifiableList(result.tokens);
            }
            com.zenrimex.android.sdk.ads.api.message.AdConfig returnMe = result;
            // Dropping the reference makes the builder single-use, so later calls on it cannot
            // modify the returned message.
            result = null;
            return returnMe;
        }

        public Builder mergeFrom(com.zenrimex.android.sdk.ads.api.message.AdConfig other)
        {
            // Identity check: merging the shared default instance adds nothing, so the method
            // returns at once.
            if (other == com.zenrimex.android.sdk.ads.api.message.AdConfig.getDefaultInstance()) return this;
            // Scalar fields set in other overwrite this builder's values; fields unset in other
            // leave them untouched.
            if (other.hasName())
            {
                setName(other.getName());
            }
            if (other.hasConfig())
            {
                com.zenrimex.android.sdk.ads.api.message.AdTarget value = other.getConfig();
                // If a non-default config is already present, the two are merged field by field
                // through an AdTarget builder seeded with the current value. Otherwise other's
                // instance is taken by reference.
                if (result.hasConfig() &&
                        result.config != com.zenrimex.android.sdk.ads.api.message.AdTarget.getDefaultInstance()) {
                    result.config =
                            com.zenrimex.android.sdk.ads.api.message.AdTarget.newBuilder(result.config).mergeFrom(value).buildPartial();
                } else {
                    result.config = value;
                }
                result.hasConfig = true;
            }
            // Tokens are appended, not replaced. The immutable empty starting list is first
            // swapped for an ArrayList so it can be added to.
            if (!other.tokens.isEmpty()) {
                if (result.tokens.isEmpty()) {
                    result.tokens = new java.util.ArrayList<ByteString>();
                }
                result.tokens.addAll(other.tokens);
            }
            if (other.hasHeader())
            {
                com.zenrimex.android.sdk.ads.api.message.AdHeader value = other.getHeader();
                if (result.hasHeader() &&
                        result.header != com.zenrimex.android.sdk.ads.api.message.AdHeader.getDefaultInstance()) {
                    result.header =
                            com.zenrimex.android.sdk.ads.api.message.AdHeader.newBuilder(result.header).mergeFrom(value).build();
                } else {
                    result.header = value;
                }
                result.hasHeader = true;
            }
            if (other.hasLabel())
            {
                setLabel(other.getLabel());
            }
            return this;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException
        {
            // Reads tag after tag until end of input. Each tag is the field number times 8 plus
            // the wire type, so 10, 18, 26, 34 and 42 are fields 1 to 5 carried as
            // length-delimited data.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at end of input, which ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and dropped. skipField returns false on an
                        // end-group tag, which also ends this message.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        // A repeated string field keeps only the last value read.
                        setName(input.readString());
                        break;
                    }
                    case 18:
                    {
                        // Seeding the sub-builder with the current config makes a repeated field 2
                        // merge into the earlier value rather than replace it.
                        com.zenrimex.android.sdk.ads.api.message.AdTarget.AdTargetBuilder b = com.zenrimex.android.sdk.ads.api.message.AdTarget.newBuilder();
                        if (result.hasConfig()) {
                            b.mergeFrom(result.getConfig());
                        }
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdTarget value = b.buildPartial();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        result.hasConfig = true;
                        result.config = value;
                        break;
                    }
                    case 26: {
                        ByteString value = input.readBytes();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        // Each occurrence of field 3 appends one token in the order read; the
                        // empty starting list is replaced on the first one.
                        if (result.tokens.isEmpty()) {
                            result.tokens = new java.util.ArrayList<ByteString>();
                        }
                        result.tokens.add(value);
                        break;
                    }
                    case 34:
                    {
                        com.zenrimex.android.sdk.ads.api.message.AdHeader.AdHeaderBuilder b = com.zenrimex.android.sdk.ads.api.message.AdHeader.newBuilder();
                        if (result.hasHeader()) {
                            b.mergeFrom(result.getHeader());
                        }
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdHeader value = b.build();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        result.hasHeader = true;
                        result.header = value;
                        break;
                    }
                    case 42:
                    {
                        setLabel(input.readString());
                        break;
                    }
                }
            }
        }


        // name
        public Builder setName(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasName = true;
            result.name = value;
            return this;
        }

        // config
        public Builder setConfig(com.zenrimex.android.sdk.ads.api.message.AdTarget.AdTargetBuilder builderForValue) {
            result.hasConfig = true;
            // Stores the message built from builderForValue now, replacing any existing config
            // rather than merging with it.
            result.config = builderForValue.build();
            return this;
        }

        // label
        private Builder setLabel(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasLabel = true;
            result.label = value;
            return this;
        }
    }

}
