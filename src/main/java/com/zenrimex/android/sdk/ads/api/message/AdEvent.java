/*
 * Holds one protobuf-lite event message with name, value and label strings plus a nested
 * AdEventSettings, and converts it to and from the protobuf wire format. A Builder owns a fresh
 * AdEvent from create and fills it through its setters or its two mergeFrom overloads. It hands
 * the message out once through build or buildPartial. Each field carries a has-flag, and
 * getSerializedSize and writeTo handle only flagged fields, in the same order. The computed size
 * is cached on the message, so the message must not be altered after it is first sized or written.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class AdEvent extends GeneratedMessageLite {

    // Constructors, Initializers

    private AdEvent() {
        // Starts settings at the AdEventSettings default so getSettings never returns null on a
        // builder-made message.
        settings = com.zenrimex.android.sdk.ads.api.message.AdEventSettings.getDefaultInstance();
    }
    // Leaves settings unset; only used for the default instance.
    private AdEvent(byte noInit) {
    }
    /**
     * Shared empty message: the static block fills in settings after the no-init constructor, and
     * mergeFrom compares against it by identity.
     */
    private static final AdEvent defaultInstance = new AdEvent((byte) 0);
    static
    {
        defaultInstance.settings = com.zenrimex.android.sdk.ads.api.message.AdEventSettings.getDefaultInstance();
    }

    public static AdEvent getDefaultInstance()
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
     * Reads as empty until set; hasName tells presence apart from an empty string.
     */
    private java.lang.String name = "";
    public final java.lang.String getName()
    {
        return name;
    }

    // value

    private boolean hasValue;
    public final boolean hasValue()
    {
        return hasValue;
    }
    private java.lang.String value = "";
    public final java.lang.String getValue()
    {
        return value;
    }

    // settings

    private boolean hasSettings;
    public final boolean hasSettings()
    {
        return hasSettings;
    }
    private com.zenrimex.android.sdk.ads.api.message.AdEventSettings settings;
    public final com.zenrimex.android.sdk.ads.api.message.AdEventSettings getSettings()
    {
        return settings;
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

    /**
     * No field is required, so this always returns true and build never throws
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
        // Fills the size cache first. Fields are then written in number order 1 to 4, the same
        // order getSerializedSize counts them.
        getSerializedSize();
        if (hasName())
        {
            output.writeString(1, getName());
        }
        if (hasValue())
        {
            output.writeString(2, getValue());
        }
        if (hasSettings())
        {
            output.writeMessage(3, getSettings());
        }
        if (hasLabel())
        {
            output.writeString(4, getLabel());
        }
    }

    /**
     * -1 means not yet computed; real sizes are never negative.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        // A cached size is returned as is, even if fields changed since it was stored.
        if (size != -1) return size;

        size = 0;
        if (hasName())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getName());
        }
        if (hasValue())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(2, getValue());
        }
        if (hasSettings())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getSettings());
        }
        if (hasLabel())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getLabel());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }
    /**
     * Copies every set field of prototype into a fresh builder via mergeFrom.
     */
    public static Builder newBuilder(com.zenrimex.android.sdk.ads.api.message.AdEvent prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder
            extends com.google.protobuf.GeneratedMessageLite.Builder {

        /**
         * The message being filled. buildPartial nulls it, so the builder cannot change a message
         * it has handed out.
         */
        private com.zenrimex.android.sdk.ads.api.message.AdEvent result;

        // Returns a fresh builder holding a copy of the fields set so far.
        @Override
        public final GeneratedMessageLite.Builder clone() {
            // The copy gets a new AdEvent but shares the settings instance by reference.
            return create().mergeFrom(result);
        }

        // Construct using com.zenrimex.android.sdk.ads.api.message.AdEvent.newBuilder()
        private Builder() {
        }

        private static Builder create() {
            Builder builder = new Builder();
            builder.result = new com.zenrimex.android.sdk.ads.api.message.AdEvent();
            return builder;
        }

        public com.zenrimex.android.sdk.ads.api.message.AdEvent build() {
            // isInitialized always returns true, so build acts as buildPartial. On a second call
            // result is null and buildPartial throws IllegalStateException.
            if (result != null && !com.zenrimex.android.sdk.ads.api.message.AdEvent.isInitialized()) {
                throw new com.google.protobuf.UninitializedMessageException();
            }
            return buildPartial();
        }

        public com.zenrimex.android.sdk.ads.api.message.AdEvent buildPartial() {
            if (result == null) {
                throw new IllegalStateException(
                        "build() has already been called on this Builder.");
            }
            com.zenrimex.android.sdk.ads.api.message.AdEvent returnMe = result;
            // Makes this builder single-use; later setters fail on the null result.
            result = null;
            return returnMe;
        }

        public Builder mergeFrom(com.zenrimex.android.sdk.ads.api.message.AdEvent other) {
            // Identity check: the default instance carries nothing to merge.
            if (other == com.zenrimex.android.sdk.ads.api.message.AdEvent.getDefaultInstance()) return this;
            if (other.hasName()) {
                setName(other.getName());
            }
            if (other.hasValue()) {
                setValue(other.getValue());
            }
            if (other.hasSettings()) {
                com.zenrimex.android.sdk.ads.api.message.AdEventSettings value = other.getSettings();
                // An existing non-default settings value is merged field by field with other's
                // through an AdEventSettings builder. Otherwise other's instance is taken by
                // reference.
                if (result.hasSettings() &&
                        result.settings != com.zenrimex.android.sdk.ads.api.message.AdEventSettings.getDefaultInstance()) {
                    result.settings =
                            com.zenrimex.android.sdk.ads.api.message.AdEventSettings.newBuilder(result.settings).mergeFrom(value).buildPartial();
                } else {
                    result.settings = value;
                }
                result.hasSettings = true;
            }
            if (other.hasLabel()) {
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
            // Loops over tags until end of input. Tags 10, 18, 26 and 34 are fields 1 to 4 with
            // wire type 2, since each tag is the field number times 8 plus 2.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A zero tag marks end of input.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and lost; a false from skipField, on an
                        // end-group tag, ends this message.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        setName(input.readString());
                        break;
                    }
                    case 18:
                    {
                        // As with the other strings, a repeated field keeps the last value read.
                        setValue(input.readString());
                        break;
                    }
                    case 26:
                    {
                        // Starting from the current settings lets a repeated field 3 merge into
                        // what was read before instead of replacing it.
                        com.zenrimex.android.sdk.ads.api.message.AdEventSettings.AdEventSettingsBuilder b = com.zenrimex.android.sdk.ads.api.message.AdEventSettings.newBuilder();
                        if (result.hasSettings()) {
                            b.mergeFrom(result.getSettings());
                        }
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdEventSettings value = b.buildPartial();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        result.hasSettings = true;
                        result.settings = value;
                        break;
                    }
                    case 34:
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

        // value
        private Builder setValue(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasValue = true;
            result.value = value;
            return this;
        }

        // settings
        public Builder setSettings(com.zenrimex.android.sdk.ads.api.message.AdEventSettings.AdEventSettingsBuilder builderForValue) {
            result.hasSettings = true;
            // Replaces settings with the message built from builderForValue, with no merge into an
            // existing value.
            result.settings = builderForValue.build();
            return this;
        }

        // label
        public Builder setLabel(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasLabel = true;
            result.label = value;
            return this;
        }
    }

}
