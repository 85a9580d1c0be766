/*
 * Holds a protobuf-lite response message and reads it from and writes it to the protobuf wire
 * format. The message has name, title, note and footer strings, a byte field, a nested AdContent
 * detail, and repeated lists of AdItem and AdContent. Its Builder is filled from a
 * CodedInputStream by mergeFrom through private setters, then handed out once by buildPartial,
 * which freezes the two lists. clone builds a second builder by copying each set field of the
 * current result. writeTo and getSerializedSize handle only flagged singular fields and every list
 * element, and the cached size assumes the message no longer changes.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class AdResponseInfo extends GeneratedMessageLite {

    // Constructors, Initializers

    private AdResponseInfo() {
        // Puts the AdContent default in detail so getDetail is non-null even when field 3 never
        // arrives.
        detail = com.zenrimex.android.sdk.ads.api.message.AdContent.getDefaultInstance();
    }
    // Leaves detail unset; only used for the default instance.
    private AdResponseInfo(byte noInit) {
    }
    /**
     * Shared empty message; the static block fills in detail, and clone compares against it by
     * identity.
     */
    private static final AdResponseInfo defaultInstance = new AdResponseInfo((byte) 0);
    static
    {
        defaultInstance.detail = com.zenrimex.android.sdk.ads.api.message.AdContent.getDefaultInstance();
    }

    public static AdResponseInfo getDefaultInstance()
    {
        return defaultInstance;
    }

    // name

    private boolean hasName;
    private java.lang.String name = "";
    public final boolean hasName()
    {
        return hasName;
    }
    public final java.lang.String getName()
    {
        return name;
    }

    // data

    private boolean hasData;
    /**
     * Starts as the empty ByteString; hasData, not the length, tells whether field 2 was present.
     */
    private ByteString data = ByteString.EMPTY;
    public final boolean hasData()
    {
        return hasData;
    }
    public final ByteString getData()
    {
        return data;
    }

    // detail

    private boolean hasDetail;
    private com.zenrimex.android.sdk.ads.api.message.AdContent detail;
    public final boolean hasDetail()
    {
        return hasDetail;
    }
    public final com.zenrimex.android.sdk.ads.api.message.AdContent getDetail()
    {
        return detail;
    }

    // title

    private boolean hasTitle;
    private java.lang.String title = "";
    public final boolean hasTitle()
    {
        return hasTitle;
    }
    public final java.lang.String getTitle()
    {
        return title;
    }

    // items

    private java.util.List<com.zenrimex.android.sdk.ads.api.message.AdItem> items =
            java.util.Collections.emptyList();

    // entries

    private java.util.List<com.zenrimex.android.sdk.ads.api.message.AdContent> entries =
            java.util.Collections.emptyList();

    // note

    private boolean hasNote;
    private java.lang.String note = "";
    public final boolean hasNote()
    {
        return hasNote;
    }
    public final java.lang.String getNote()
    {
        return note;
    }

    // footer

    private boolean hasFooter;
    private java.lang.String footer = "";
    public final boolean hasFooter()
    {
        return hasFooter;
    }
    public final java.lang.String getFooter()
    {
        return footer;
    }

    @Override
    public final void writeTo(
            com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException
    {
        // Computes and caches the size first. Output then follows field numbers 1 to 8, matching
        // the counting order in getSerializedSize.
        getSerializedSize();
        if (hasName())
        {
            output.writeString(1, getName());
        }
        if (hasData())
        {
            output.writeBytes(2, getData());
        }
        if (hasDetail())
        {
            output.writeMessage(3, getDetail());
        }
        if (hasTitle())
        {
            output.writeString(4, getTitle());
        }
        // Each list element is written as its own field 5 or field 6 entry, in list order; empty
        // lists write nothing.
        for (com.zenrimex.android.sdk.ads.api.message.AdItem element : items)
        {
            output.writeMessage(5, element);
        }
        for (com.zenrimex.android.sdk.ads.api.message.AdContent element : entries)
        {
            output.writeMessage(6, element);
        }
        if (hasNote())
        {
            output.writeString(7, getNote());
        }
        if (hasFooter())
        {
            output.writeString(8, getFooter());
        }
    }

    /**
     * -1 is the not-yet-computed marker; sizes are never negative.
     */
    private int memoizedSerializedSize = -1;
    @Override
    public final int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        // Returns the stored size without rechecking fields, so later changes to the message are
        // not counted.
        if (size != -1) return size;

        size = 0;
        if (hasName())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getName());
        }
        if (hasData())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeBytesSize(2, getData());
        }
        if (hasDetail())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(3, getDetail());
        }
        if (hasTitle())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getTitle());
        }
        // Each repeated message is counted with its own tag and length prefix, the same as a
        // singular message field.
        for (com.zenrimex.android.sdk.ads.api.message.AdItem element : items)
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(5, element);
        }
        for (com.zenrimex.android.sdk.ads.api.message.AdContent element : entries)
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(6, element);
        }
        if (hasNote())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(7, getNote());
        }
        if (hasFooter())
        {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(8, getFooter());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        return Builder.create();
    }

    public static final class Builder
            extends com.google.protobuf.GeneratedMessageLite.Builder {

        /**
         * The message being filled. create sets it and buildPartial nulls it.
         */
        private com.zenrimex.android.sdk.ads.api.message.AdResponseInfo result;

        // Returns a fresh builder holding a copy of the fields set so far.
        @Override
        public final GeneratedMessageLite.Builder clone() {
            // Fills a new builder from the current result field by field, the way a message merge
            // would.
            Builder copy = create();
            com.zenrimex.android.sdk.ads.api.message.AdResponseInfo other = result;
            // Identity check: a result that is the shared default has nothing to copy.
            if (other != com.zenrimex.android.sdk.ads.api.message.AdResponseInfo.getDefaultInstance()) {
                if (other.hasName()) {
                    copy.setName(other.getName());
                }
                if (other.hasData()) {
                    copy.setData(other.getData());
                }
                if (other.hasDetail()) {
                    com.zenrimex.android.sdk.ads.api.message.AdContent value = other.getDetail();
                    // A fresh copy has no detail yet, so this takes other's detail by reference
                    // rather than merging.
                    if (copy.result.hasDetail() &&
                            copy.result.detail != com.zenrimex.android.sdk.ads.api.message.AdContent.getDefaultInstance()) {
                        copy.result.detail =
                                com.zenrimex.android.sdk.ads.api.message.AdContent.newBuilder(copy.result.detail).mergeFrom(value).build();
                    } else {
                        copy.result.detail = value;
                    }
                    copy.result.hasDetail = true;
                }
                if (other.hasTitle()) {
                    copy.setTitle(other.getTitle());
                }
                // The copy gets its own ArrayList holding the same element instances. The
                // immutable empty starting list is replaced first so it can be added to.
                if (!other.items.isEmpty()) {
                    if (copy.result.items.isEmpty()) {
                        copy.result.items =
                                new java.util.ArrayList<com.zenrimex.android.sdk.ads.api.message.AdItem>();
                    }
                    copy.result.items.addAll(other.items);
                }
                if (!other.entries.isEmpty()) {
                    if (copy.result.entries.isEmpty()) {
                        copy.result.entries =
                                new java.util.ArrayList<com.zenrimex.android.sdk.ads.api.message.AdContent>();
                    }
                    copy.result.entries.addAll(other.entries);
                }
                if (other.hasNote()) {
                    copy.setNote(other.getNote());
                }
                if (other.hasFooter()) {
                    copy.setFooter(other.getFooter());
                }
            }
            return copy;
        }

        private Builder() {}

        private static Builder create() {
            Builder builder = new Builder();
            builder.result = new com.zenrimex.android.sdk.ads.api.message.AdResponseInfo();
            return builder;
        }

        public com.zenrimex.android.sdk.ads.api.message.AdResponseInfo buildPartial() {
            if (result == null) {
                throw new IllegalStateException(
                        "build() has already been called on this Builder.");
            }
            // Filled lists are wrapped read-only so the built message's lists cannot change; lists
            // still at their initial empty value are left alone.
            if (result.items != java.util.Collections.EMPTY_LIST) {
                result.items =
                        java.util.Collections.unmodifiableList(result.items);
            }
            if (result.entries != java.util.Collections.EMPTY_LIST) {
                result.entries =
                        java.util.Collections.unmodifiableList(result.entries);
            }
            com.zenrimex.android.sdk.ads.api.message.AdResponseInfo returnMe = result;
            // Single-use: after this, setters and mergeFrom on this builder fail on the null
            // result.
            result = null;
            return returnMe;
        }

        @Override
        public Builder mergeFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException
        {
            // Reads until end of input. Tags 10 to 66 in steps of 8 are fields 1 to 8, all with
            // wire type 2, because each tag is the field number times 8 plus the wire type.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Zero signals end of input.
                    case 0:
                        return this;
                    default: {
                        // Unknown fields are skipped and discarded. skipField returns false on an
                        // end-group tag, which ends the message.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.readString());
                        break;
                    }
                    case 18: {
                        // Later occurrences of a scalar field overwrite earlier ones; for example,
                        // two field 2 entries leave only the second byte string in data.
                        setData(input.readBytes());
                        break;
                    }
                    case 26: {
                        // Seeding with the current detail makes a second field 3 merge into the
                        // first rather than replace it.
                        com.zenrimex.android.sdk.ads.api.message.AdContent.AdContentBuilder b = com.zenrimex.android.sdk.ads.api.message.AdContent.newBuilder();
                        if (result.hasDetail()) {
                            b.mergeFrom(result.getDetail());
                        }
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdContent value = b.build();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        result.hasDetail = true;
                        result.detail = value;
                        break;
                    }
                    case 34: {
                        setTitle(input.readString());
                        break;
                    }
                    case 42: {
                        // Unlike detail, each field 5 entry is read into a new, unseeded AdItem
                        // and appended to items, so repeats add elements instead of merging.
                        com.zenrimex.android.sdk.ads.api.message.AdItem.AdItemBuilder b = com.zenrimex.android.sdk.ads.api.message.AdItem.newBuilder();
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdItem value = b.build();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        // items starts as the immutable empty list, so the first appended element
                        // swaps in an ArrayList.
                        if (result.items.isEmpty()) {
                            result.items =
                                    new java.util.ArrayList<com.zenrimex.android.sdk.ads.api.message.AdItem>();
                        }
                        result.items.add(value);
                        break;
                    }
                    case 50: {
                        // Each field 6 entry becomes a new AdContent appended to entries in the
                        // order read, so three entries on the wire give a three-element list.
                        com.zenrimex.android.sdk.ads.api.message.AdContent.AdContentBuilder b = com.zenrimex.android.sdk.ads.api.message.AdContent.newBuilder();
                        input.readMessage(b, extensionRegistry);
                        com.zenrimex.android.sdk.ads.api.message.AdContent value = b.build();
                        if (value == null) {
                            throw new NullPointerException();
                        }
                        if (result.entries.isEmpty()) {
                            result.entries =
                                    new java.util.ArrayList<com.zenrimex.android.sdk.ads.api.message.AdContent>();
                        }
                        result.entries.add(value);
                        break;
                    }
                    case 58: {
                        setNote(input.readString());
                        break;
                    }
                    case 66: {
                        setFooter(input.readString());
                        break;
                    }
                }
            }
        }


        // name
        private Builder setName(java.lang.String value) {
            // Each setter rejects null, so a has-flag never marks a null value. The setters are
            // private and called only from mergeFrom and clone.
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasName = true;
            result.name = value;
            return this;
        }

        // data
        private Builder setData(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasData = true;
            result.data = value;
            return this;
        }

        // title
        private Builder setTitle(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasTitle = true;
            result.title = value;
            return this;
        }

        // note
        private Builder setNote(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasNote = true;
            result.note = value;
            return this;
        }

        // footer
        private Builder setFooter(java.lang.String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            result.hasFooter = true;
            result.footer = value;
            return this;
        }
    }

}
