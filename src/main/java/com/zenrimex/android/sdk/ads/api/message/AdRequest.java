/*
 * Holds an ad request protocol buffer message with a URL string, six nested message fields, an
 * enabled flag and a protocol type enum, and converts it to and from the protobuf wire format. A
 * Builder owns a private mutable AdRequest. Its setters and mergeFields fill it from code or from
 * a CodedInputStream, and mergeFrom combines another request into it. buildPartial then hands the
 * instance out and drops the builder's reference, so a builder yields one message only. Each field
 * has a has-flag, and writeTo and getSerializedSize emit only flagged fields, in field-number
 * order 1 to 9, with the computed size cached on the message.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Message object whose fields are written only by its nested Builder; apart from the cached
 * serialized size, nothing in this class changes a message once its builder has handed it out.
 */
public final class AdRequest extends GeneratedMessageLite {
    private AdRequest() {
        initFields();
    }

    /**
     * Package-private constructor used by Builder.create; the char argument only selects this
     * overload, which runs initFields through the private no-argument constructor.
     */
    AdRequest(final char c) {
        this();
    }

    /**
     * Leaves the nested fields and protocolType_ null; the static block below calls initFields on
     * the instance it makes, so the default instance ends up with the same defaults as a builder's
     * fresh message.
     */
    private AdRequest(final byte b) {
    }

    /**
     * Shared empty request; Builder.mergeFrom treats an identical reference as nothing to merge
     * and returns at once.
     */
    private static final AdRequest defaultInstance;

    static {
        (defaultInstance = new AdRequest((byte)0)).initFields();
    }

    public static AdRequest getDefaultInstance() {
        return AdRequest.defaultInstance;
    }

    /**
     * Each has-flag records whether the field was set, apart from its value. A field set to its
     * default value, such as an empty URL, is still serialized, and an unset field is skipped even
     * though its getter returns a default.
     */
    private boolean hasUrl;
    private String url_ = "";
    public final boolean hasUrl() {
        return this.hasUrl;
    }

    public final String getUrl() {
        return this.url_;
    }

    private boolean hasDevice;
    private AdEventSettings device_;
    public final boolean hasDevice() {
        return this.hasDevice;
    }

    /**
     * While hasDevice is false this returns AdEventSettings' default instance rather than null,
     * because initFields assigns it; the other nested getters behave the same way.
     */
    public final AdEventSettings getDevice() {
        return this.device_;
    }

    private boolean hasApp;
    private AdEvent app_;
    public final boolean hasApp() {
        return this.hasApp;
    }

    public final AdEvent getApp() {
        return this.app_;
    }

    private boolean hasUser;
    private User user_;
    public final boolean hasUser() {
        return this.hasUser;
    }

    public final User getUser() {
        return this.user_;
    }

    private boolean hasPlacement;
    private Placement placement_;
    public final boolean hasPlacement() {
        return this.hasPlacement;
    }

    public final Placement getPlacement() {
        return this.placement_;
    }

    private boolean hasSdkInfo;
    private SdkInfo sdkInfo_;
    public final boolean hasSdkInfo() {
        return this.hasSdkInfo;
    }

    public final SdkInfo getSdkInfo() {
        return this.sdkInfo_;
    }

    private boolean hasCreative;
    private AdConfig creative_;
    public final boolean hasCreative() {
        return this.hasCreative;
    }

    public final AdConfig getCreative() {
        return this.creative_;
    }

    private boolean hasEnabled;
    private boolean enabled_ = false;
    public final boolean hasEnabled() {
        return this.hasEnabled;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    private boolean hasProtocolType;
    /**
     * initFields sets this to HTTP_PROTOCOL_TYPE, so getProtocolType returns HTTP even when
     * hasProtocolType is false and the field is left out of the output.
     */
    private ProtocolType protocolType_;
    public final boolean hasProtocolType() {
        return this.hasProtocolType;
    }

    public final ProtocolType getProtocolType() {
        return this.protocolType_;
    }

    /**
     * Points each nested message at its type's shared default instance so getters never return
     * null for an unset field; the has-flags stay false.
     */
    private void initFields() {
        this.device_ = AdEventSettings.getDefaultInstance();
        this.app_ = AdEvent.getDefaultInstance();
        this.user_ = User.getDefaultInstance();
        this.placement_ = Placement.getDefaultInstance();
        this.sdkInfo_ = SdkInfo.getDefaultInstance();
        this.creative_ = AdConfig.getDefaultInstance();
        this.protocolType_ = ProtocolType.HTTP_PROTOCOL_TYPE;
    }

    /**
     * Reports that no field is required, so buildChecked's initialization test always passes.
     */
    public static boolean alwaysInitialized() {
        return true;
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches this message's size first; computeMessageSize also caches each
        // nested message's size, which writeMessage needs for the length prefix.
        getSerializedSize();
        // Fields go out in ascending field number, each only when its has-flag is set; a message
        // with no flags set writes zero bytes.
        if (this.hasUrl) {
            codedOutputStream.writeString(1, this.url_);
        }
        if (this.hasDevice) {
            codedOutputStream.writeMessage(2, this.device_);
        }
        if (this.hasApp) {
            codedOutputStream.writeMessage(3, this.app_);
        }
        if (this.hasUser) {
            codedOutputStream.writeMessage(4, this.user_);
        }
        if (this.hasPlacement) {
            codedOutputStream.writeMessage(5, this.placement_);
        }
        if (this.hasSdkInfo) {
            codedOutputStream.writeMessage(6, this.sdkInfo_);
        }
        if (this.hasCreative) {
            codedOutputStream.writeMessage(7, this.creative_);
        }
        if (this.hasEnabled) {
            codedOutputStream.writeBool(8, this.enabled_);
        }
        if (this.hasProtocolType) {
            // The enum is written as its number from getNumber, for example 2 for
            // HTTPS_PROTOCOL_TYPE.
            codedOutputStream.writeEnum(9, this.protocolType_.getNumber());
        }
    }

    /**
     * -1 marks the size as not yet computed, since a real size is never negative. The cache is
     * never cleared, so it stays correct only as long as the message is not changed after it
     * leaves its builder.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // For example, url "abc", enabled true and HTTPS give 5 bytes (tag, length, three
        // characters), plus 2 for the bool, plus 2 for the enum, so 9 in total. The first term
        // uses plain assignment because size is still 0 there.
        int size = 0;
        if (this.hasUrl) {
            size = CodedOutputStream.computeStringSize(1, this.url_);
        }
        if (this.hasDevice) {
            size += CodedOutputStream.computeMessageSize(2, this.device_);
        }
        if (this.hasApp) {
            size += CodedOutputStream.computeMessageSize(3, this.app_);
        }
        if (this.hasUser) {
            size += CodedOutputStream.computeMessageSize(4, this.user_);
        }
        if (this.hasPlacement) {
            size += CodedOutputStream.computeMessageSize(5, this.placement_);
        }
        if (this.hasSdkInfo) {
            size += CodedOutputStream.computeMessageSize(6, this.sdkInfo_);
        }
        if (this.hasCreative) {
            size += CodedOutputStream.computeMessageSize(7, this.creative_);
        }
        if (this.hasEnabled) {
            size += CodedOutputStream.computeBoolSize(8, this.enabled_);
        }
        if (this.hasProtocolType) {
            size += CodedOutputStream.computeEnumSize(9, this.protocolType_.getNumber());
        }
        return this.memoizedSerializedSize = size;
    }

    /**
     * Each call returns a new builder holding a fresh message with initFields defaults.
     */
    public static Builder newBuilder() {
        return Builder.create();
    }

    public static final class Builder extends GeneratedMessageLite.Builder
    {
        private Builder() {}

        /**
         * Entry point the protobuf runtime uses when this builder reads from a stream, for example
         * from readMessage on an enclosing message; the work is done in mergeFields.
         */
        @Override
        public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return mergeFields(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final GeneratedMessageLite.Builder clone() {
            // Copies by merging this builder's message into a new builder, so only flagged fields
            // carry over and nested messages are shared by reference rather than copied.
            return create().mergeFrom(this.message);
        }

        private static Builder create() {
            Builder builder = new Builder();
            builder.message = new AdRequest('\0');
            return builder;
        }

        /**
         * Scalar and string fields flagged in the argument overwrite this message's values. A
         * nested message is combined with the current value through its own builder when this
         * message already holds a non-default one; otherwise the argument's instance is taken by
         * reference. Fields unset in the argument are left as they are.
         */
        private Builder mergeFrom(final AdRequest adRequest) {
            if (adRequest == AdRequest.getDefaultInstance()) {
                return this;
            }
            if (adRequest.hasUrl()) {
                setUrl(adRequest.getUrl());
            }
            if (adRequest.hasDevice()) {
                final AdEventSettings device = adRequest.getDevice();
                // The reference check against the default instance avoids building a combined copy
                // when there is nothing real to combine with.
                if (this.message.hasDevice() && this.message.device_ != AdEventSettings.getDefaultInstance()) {
                    this.message.device_ = AdEventSettings.newBuilder(this.message.device_).mergeFrom(device).buildPartial();
                }
                else {
                    this.message.device_ = device;
                }
                this.message.hasDevice = true;
            }
            if (adRequest.hasApp()) {
                final AdEvent app = adRequest.getApp();
                if (this.message.hasApp() && this.message.app_ != AdEvent.getDefaultInstance()) {
                    this.message.app_ = AdEvent.newBuilder(this.message.app_).mergeFrom(app).buildPartial();
                }
                else {
                    this.message.app_ = app;
                }
                this.message.hasApp = true;
            }
            if (adRequest.hasUser()) {
                final User user = adRequest.getUser();
                if (this.message.hasUser() && this.message.user_ != User.getDefaultInstance()) {
                    this.message.user_ = User.newBuilder(this.message.user_).mergeFrom(user).buildPartial();
                }
                else {
                    this.message.user_ = user;
                }
                this.message.hasUser = true;
            }
            if (adRequest.hasPlacement()) {
                final Placement placement = adRequest.getPlacement();
                if (this.message.hasPlacement() && this.message.placement_ != Placement.getDefaultInstance()) {
                    this.message.placement_ = Placement.newBuilder(this.message.placement_).mergeFrom(placement).buildPartial();
                }
                else {
                    this.message.placement_ = placement;
                }
                this.message.hasPlacement = true;
            }
            if (adRequest.hasSdkInfo()) {
                final SdkInfo sdkInfo = adRequest.getSdkInfo();
                if (this.message.hasSdkInfo() && this.message.sdkInfo_ != SdkInfo.getDefaultInstance()) {
                    this.message.sdkInfo_ = SdkInfo.newBuilder(this.message.sdkInfo_).mergeFrom(sdkInfo).buildPartial();
                }
                else {
                    this.message.sdkInfo_ = sdkInfo;
                }
                this.message.hasSdkInfo = true;
            }
            if (adRequest.hasCreative()) {
                final AdConfig creative = adRequest.getCreative();
                if (this.message.hasCreative() && this.message.creative_ != AdConfig.getDefaultInstance()) {
                    this.message.creative_ = AdConfig.newBuilder(this.message.creative_).mergeFrom(creative).buildPartial();
                }
                else {
                    this.message.creative_ = creative;
                }
                this.message.hasCreative = true;
            }
            if (adRequest.hasEnabled()) {
                setEnabled(adRequest.getEnabled());
            }
            if (adRequest.hasProtocolType()) {
                setProtocolType(adRequest.getProtocolType());
            }
            return this;
        }

        /**
         * Builds the message and checks initialization.
         */
        public final AdRequest buildChecked() {
            // alwaysInitialized returns true, so the exception is not reached; the result comes
            // from buildPartial, which throws IllegalStateException if this builder was already
            // built.
            if ((this.message == null) || AdRequest.alwaysInitialized()) {
                return this.buildPartial();
            }
            throw new UninitializedMessageException();
        }

        /**
         * Hands the builder's message to the caller and clears the reference, so later setters on
         * this builder throw NullPointerException and a second build throws IllegalStateException.
         */
        private AdRequest buildPartial() {
            if (this.message == null) {
                throw new IllegalStateException("build() has already been called on this Builder.");
            }
            final AdRequest message = this.message;
            this.message = null;
            return message;
        }

        /**
         * Merge the fields from the codedInputStream to the message.
         */
        private Builder mergeFields(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            // Each tag is the field number shifted left three bits, ORed with the wire type. So 10
            // is field 1 length-delimited, 18 is field 2, and so on up to 58 for field 7, while 64
            // and 72 are fields 8 and 9 as varints.
            int tag;
            while (true) {
                tag = codedInputStream.readTag();
                switch (tag) {
                // Tag 0 means the input is exhausted; break only leaves the switch, and the return
                // after it ends the loop.
                case 0: {
                    break;
                }
                default: {
                    // Unknown fields are read past and dropped; skipField returns false on an
                    // end-group tag, which ends this message.
                    if (!codedInputStream.skipField(tag)) {
                        return this;
                    }
                    continue;
                }
                case 10: {
                    this.setUrl(codedInputStream.readString());
                    continue;
                }
                case 18: {
                    // If the same nested field appears more than once on the wire, the new bytes
                    // are merged into the value read so far instead of replacing it, as the
                    // protobuf format requires for singular message fields.
                    final AdEventSettings.AdEventSettingsBuilder builder = AdEventSettings.newBuilder();
                    if (this.message.hasDevice()) {
                        builder.mergeFrom(this.message.getDevice());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final AdEventSettings device = builder.buildPartial();
                    if (device == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasDevice = true;
                    this.message.device_ = device;
                    continue;
                }
                case 26: {
                    final AdEvent.Builder builder = AdEvent.newBuilder();
                    if (this.message.hasApp()) {
                        builder.mergeFrom(this.message.getApp());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final AdEvent app = builder.buildPartial();
                    if (app == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasApp = true;
                    this.message.app_ = app;
                    continue;
                }
                case 34: {
                    final User.UserBuilder builder = User.newBuilder();
                    if (this.message.hasUser()) {
                        builder.mergeFrom(this.message.getUser());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final User user = builder.buildPartial();
                    if (user == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasUser = true;
                    this.message.user_ = user;
                    continue;
                }
                case 42: {
                    final Placement.PlacementBuilder builder = Placement.newBuilder();
                    if (this.message.hasPlacement()) {
                        builder.mergeFrom(this.message.getPlacement());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final Placement placement = builder.buildPartial();
                    if (placement == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasPlacement = true;
                    this.message.placement_ = placement;
                    continue;
                }
                case 50: {
                    final SdkInfo.SdkInfoBuilder builder = SdkInfo.newBuilder();
                    if (this.message.hasSdkInfo()) {
                        builder.mergeFrom(this.message.getSdkInfo());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final SdkInfo sdkInfo = builder.buildPartial();
                    if (sdkInfo == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasSdkInfo = true;
                    this.message.sdkInfo_ = sdkInfo;
                    continue;
                }
                case 58: {
                    final AdConfig.Builder builder = AdConfig.newBuilder();
                    if (this.message.hasCreative()) {
                        builder.mergeFrom(this.message.getCreative());
                    }
                    codedInputStream.readMessage(builder, extensionRegistryLite);
                    final AdConfig creative = builder.buildPartial();
                    if (creative == null) {
                        throw new NullPointerException();
                    }
                    this.message.hasCreative = true;
                    this.message.creative_ = creative;
                    continue;
                }
                case 64: {
                    this.setEnabled(codedInputStream.readBool());
                    continue;
                }
                case 72: {
                    // Unknown protocol type numbers are skipped.
                    final ProtocolType protocolType = ProtocolType.forNumber(codedInputStream.readEnum());
                    if (protocolType != null) {
                        this.setProtocolType(protocolType);
                    }
                    continue;
                }
                }
                return this;
            }
        }

        /**
         * Unlike mergeFrom, these public nested setters replace any current value outright with
         * the message built from the given builder.
         */
        public final Builder setDevice(final AdEventSettings.AdEventSettingsBuilder adEventSettingsBuilder) {
            this.message.hasDevice = true;
            this.message.device_ = adEventSettingsBuilder.build();
            return this;
        }

        /**
         * Private, like setUrl and setProtocolType, so these three fields can only be filled
         * through mergeFrom and mergeFields.
         */
        private Builder setEnabled(final boolean value) {
            this.message.hasEnabled = true;
            this.message.enabled_ = value;
            return this;
        }

        public final Builder setApp(final AdEvent.Builder adEventBuilder) {
            this.message.hasApp = true;
            this.message.app_ = adEventBuilder.build();
            return this;
        }

        public final Builder setCreative(final AdConfig.Builder adConfigBuilder) {
            this.message.hasCreative = true;
            this.message.creative_ = adConfigBuilder.build();
            return this;
        }

        private Builder setUrl(final String value) {
            // Null is rejected before the has-flag is touched, so a failed call leaves the message
            // unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            this.message.hasUrl = true;
            this.message.url_ = value;
            return this;
        }

        public final Builder setUser(final User.UserBuilder userBuilder) {
            this.message.hasUser = true;
            this.message.user_ = userBuilder.build();
            return this;
        }

        private Builder setProtocolType(final ProtocolType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.message.hasProtocolType = true;
            this.message.protocolType_ = value;
            return this;
        }

        public final Builder setSdkInfo(final SdkInfo.SdkInfoBuilder sdkInfoBuilder) {
            this.message.hasSdkInfo = true;
            this.message.sdkInfo_ = sdkInfoBuilder.build();
            return this;
        }

        public final Builder setPlacement(final Placement.PlacementBuilder placementBuilder) {
            this.message.hasPlacement = true;
            this.message.placement_ = placementBuilder.build();
            return this;
        }

        private AdRequest message;
    }

    /**
     * Wire values for field 9: getNumber gives the number written, and forNumber maps a number
     * read back to a constant.
     */
    public enum ProtocolType implements Internal.EnumLite
    {
        UNKNOWN_PROTOCOL_TYPE(0, 0),
        HTTP_PROTOCOL_TYPE(1, 1),
        HTTPS_PROTOCOL_TYPE(2, 2);

        private final int value;

        /**
         * Only the second argument is kept as the wire number; the first one is unused.
         */
        ProtocolType(final int ignored, final int value) {
            this.value = value;
        }

        /**
         * Returns null for any number other than 0, 1 or 2, for example 3 or -1; mergeFields then
         * leaves the field as it was.
         */
        public static ProtocolType forNumber(final int n) {
            switch (n) {
            default: {
                return null;
            }
            case 0: {
                return ProtocolType.UNKNOWN_PROTOCOL_TYPE;
            }
            case 1: {
                return ProtocolType.HTTP_PROTOCOL_TYPE;
            }
            case 2: {
                return ProtocolType.HTTPS_PROTOCOL_TYPE;
            }
            }
        }

        static {
            new Internal.EnumLiteMap<ProtocolType>() {};
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }
}
