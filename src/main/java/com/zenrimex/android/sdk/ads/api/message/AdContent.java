/*
 * A protocol buffer lite message that carries one ad's content: two enums, four repeated lists,
 * several optional strings, ints and bytes, and a nested Dimensions message. Instances are filled
 * only through AdContentBuilder, either by copying the set fields of another AdContent or by
 * parsing wire-format tags from a CodedInputStream. build then hands over the filled instance
 * once. Each optional field pairs a has flag with a value, and writeTo and getSerializedSize emit
 * only flagged fields plus every list element. getSerializedSize caches its total in
 * memoizedSerializedSize, and writeTo calls it before writing.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdContent extends GeneratedMessageLite {
	
	/**
	 * Created with the no-init constructor, so its enum and Dimensions fields stay null until the
	 * static block runs initFields. None of its has flags are ever set, so it serializes to zero
	 * bytes.
	 */
	private static final AdContent defaultInstance = new AdContent((byte) 0);

	/**
	 * The has flags are kept apart from the values so an explicitly set default, such as count 0
	 * or an empty title, is still written and reported by hasX.
	 */
	private boolean hasType;
    private Type type_;
    
    private boolean hasInteraction;
    private Interaction interaction_;
    
    /**
     * Repeated fields start as the shared immutable empty list. The builder swaps in an ArrayList
     * before the first add, and build compares against Collections.EMPTY_LIST by identity to spot
     * lists that were never touched.
     */
    private List<String> tags_ = Collections.emptyList();
    private boolean hasTitle;
    private String title_ = "";

    private boolean hasData;
    private ByteString data_ = ByteString.EMPTY;
    
    private List<ByteString> chunks_ = Collections.emptyList();
    private List<String> names_ = Collections.emptyList();
    private List<String> values_ = Collections.emptyList();
    
    private boolean hasCaption;
    private String caption_ = "";
    
    private boolean hasCount;
    private int count_ = 0;
    
    private boolean hasPriority;
    private int priority_ = 0;
    
    private boolean hasRank;
    private int rank_ = 0;
    
    private boolean hasDuration;
    private int duration_ = 0;
    
    private boolean hasDimensions;
    private Dimensions dimensions_;
    
    private boolean hasUrl;
    private String url_ = "";

    private boolean hasAlt;
    private String alt_ = "";
    
    private boolean hasLabel;
    private String label_ = "";
    
    /**
     * A value of -1 means the size has not been computed yet; otherwise it is the total from the
     * first getSerializedSize call.
     */
    private int memoizedSerializedSize = -1;

    /**
     * Used only by the builder; initFields gives the enum and Dimensions fields non-null defaults
     * so their getters never return null on a fresh instance.
     */
    private AdContent() {
		initFields();
	}

    // Used for the default instance; its fields are initialized in the static block
    private AdContent(byte noInit) {
    }
    
    static {
        // Static initializers run in textual order, so defaultInstance is already assigned here
        // and gets the same non-null defaults as builder-made instances.
        defaultInstance.initFields();
    }

	public static AdContent getDefaultInstance() {
		return defaultInstance;
	}
	
	public final boolean hasType() {
		return hasType;
	}
	
	public final Type getType() {
		return type_;
	}
	
	public final boolean hasInteraction() {
		return hasInteraction;
	}
	
	public final Interaction getInteraction() {
		return interaction_;
	}
	
	/**
	 * Returns the stored list itself; after build it is either the shared empty list or an
	 * unmodifiable wrapper, so callers cannot add to it.
	 */
	public final List<String> getTagsList() {
		return tags_;
	}
	
	public final boolean hasTitle() {
		return hasTitle;
	}
	
	public final String getTitle() {
		return title_;
	}
	
	public final boolean hasData() {
		return hasData;
	}
	
	public final ByteString getData() {
		return data_;
	}
	
	/**
	 * The index must lie in 0 to size minus 1, or List.get throws IndexOutOfBoundsException; the
	 * same holds for getNames and getValues.
	 */
	public final ByteString getChunks(int index) {
		return chunks_.get(index);
	}
	
	public final String getNames(int index) {
		return names_.get(index);
	}
	
	public final int getValuesCount() {
		return values_.size();
	}
	
	public final String getValues(int index) {
		return values_.get(index);
	}
	
	public final boolean hasCaption() {
		return hasCaption;
	}
	
	public final String getCaption() {
		return caption_;
	}
	
	public final boolean hasCount() {
		return hasCount;
	}
	
	public final int getCount() {
		return count_;
	}
	
	public final boolean hasLabel() {
		return hasLabel;
	}
	
	public final String getLabel() {
		return label_;
	}
	
	public final boolean hasPriority() {
		return hasPriority;
	}
	
	public final int getPriority() {
		return priority_;
	}
	
	public final boolean hasDimensions() {
		return hasDimensions;
	}
	
	public final Dimensions getDimensions() {
		return dimensions_;
	}
	
	public final boolean hasRank() {
		return hasRank;
	}
	
	public final int getRank() {
		return rank_;
	}
	
	public final boolean hasDuration() {
		return hasDuration;
	}
	
	public final int getDuration() {
		return duration_;
	}
	
	public final boolean hasUrl() {
		return hasUrl;
	}
	
	public final String getUrl() {
		return url_;
	}
	
	public final boolean hasAlt() {
		return hasAlt;
	}
	
	public final String getAlt() {
		return alt_;
	}
	
	/**
	 * Sets only the three reference-typed fields whose defaults are not constants; the strings,
	 * ints and lists are initialized at their declarations.
	 */
	private void initFields() {
        type_ = Type.NO_TYPE;
        interaction_ = Interaction.NO_INTERACTION;
        dimensions_ = Dimensions.getDefaultInstance();
	}
	
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // The returned size is discarded; the call only fills the memoized total before any bytes
        // are written.
        getSerializedSize();
        // Fields go out in field-number order 1 to 17, each only when its has flag is set; label
        // (field 11) therefore comes between count and priority.
        if (hasType)
            output.writeEnum(1, type_.getNumber());
        if (hasInteraction)
            output.writeEnum(2, interaction_.getNumber());
        
        // Each list element is written as its own tag-3 string rather than packed, and an empty
        // list writes nothing.
        for (final String element : tags_)
            output.writeString(3, element);
        if (hasTitle)
        	 output.writeString(4, title_);
        if (hasData)
	         output.writeBytes(5, data_);
        for (final ByteString element : chunks_)
        	output.writeBytes(6, element);
        for (final String element : names_)
        	output.writeString(7, element);
        for (final String element : values_)
        	output.writeString(8, element);
        if (hasCaption)
        	output.writeString(9, caption_);
        if (hasCount)
        	output.writeInt32(10, count_);
        if (hasLabel)
        	output.writeString(11, label_);
        if (hasPriority)
        	output.writeInt32(12, priority_);
        // writeMessage writes tag 13, then the nested length, then the Dimensions bytes.
        if (hasDimensions)
        	output.writeMessage(13, dimensions_);
        if (hasRank)
        	output.writeInt32(14, rank_);
        if (hasDuration)
        	output.writeInt32(15, duration_);
        if (hasUrl)
        	output.writeString(16, url_);
        if (hasAlt)
        	output.writeString(17, alt_);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (hasType)
            size += CodedOutputStream.computeEnumSize(1, type_.getNumber());
        if (hasInteraction)
            size += CodedOutputStream.computeEnumSize(2, interaction_.getNumber());

        // For a repeated field, the size is the sum of each element's length-prefixed size plus
        // one tag byte per element. Tag 26, from (3 << 3) | 2, fits in one varint byte. For
        // example, tags "ab" and "c" give (1+2)+(1+1)=5 data bytes plus 2 tag bytes, 7 in all.
        int dataSize = 0;
        for (final String element : tags_)
            dataSize += CodedOutputStream.computeStringSizeNoTag(element);
        size += dataSize;
        size += 1 * getTagsList().size();
        
        if (hasTitle)
        	size += CodedOutputStream.computeStringSize(4, title_);
        if (hasData)
	        size += CodedOutputStream.computeBytesSize(5, data_);
	    // The same scheme is used for chunks: tag 50, from (6 << 3) | 2, is also one byte per
	    // element.
	    dataSize = 0;
	    for (final ByteString element : chunks_)
	        dataSize += CodedOutputStream.computeBytesSizeNoTag(element);
	    size += dataSize;
	    size += 1 * chunks_.size();
	    
	    // Names use tag 58 and values use tag 66; both are below 128, so the constant 1 per
	    // element stays correct.
	    dataSize = 0;
	    for (final String element : names_)
	    	dataSize += CodedOutputStream.computeStringSizeNoTag(element);
	    size += dataSize;
	    size += 1 * names_.size();
	    
	    dataSize = 0;
	    for (final String element : values_)
	    	dataSize += CodedOutputStream.computeStringSizeNoTag(element);
	    size += dataSize;
	    size += 1 * values_.size();
	    
	    if (hasCaption)
	    	size += CodedOutputStream.computeStringSize(9, caption_);
	    if (hasCount)
	    	size += CodedOutputStream.computeInt32Size(10, count_);
	    if (hasLabel)
	    	size += CodedOutputStream.computeStringSize(11, label_);
	    if (hasPriority)
	    	size += CodedOutputStream.computeInt32Size(12, priority_);
	    if (hasDimensions)
	    	size += CodedOutputStream.computeMessageSize(13, dimensions_);
	    if (hasRank)
	    	size += CodedOutputStream.computeInt32Size(14, rank_);
	    if (hasDuration)
	    	size += CodedOutputStream.computeInt32Size(15, duration_);
	    // Fields 16 and 17 have tags 130 and 138, which need two varint bytes, but
	    // computeStringSize already counts the tag, so no per-field constant is needed here.
	    if (hasUrl)
	    	size += CodedOutputStream.computeStringSize(16, url_);
	    if (hasAlt)
	    	size += CodedOutputStream.computeStringSize(17, alt_);
	    
        // The cache is never reset, so it is only valid once the instance has stopped changing,
        // which build ensures by detaching the instance from the builder.
        memoizedSerializedSize = size;
        return size;
    }
    
    public static AdContentBuilder newBuilder() {
        return AdContentBuilder.create();
    }
    
    /**
     * Copies every set field of prototype into a fresh builder; list elements are appended into
     * new ArrayLists, while strings, ByteStrings and Dimensions are shared by reference.
     */
    public static AdContentBuilder newBuilder(AdContent prototype) {
        return AdContentBuilder.create().mergeFrom(prototype);
    }
    
	public static final class AdContentBuilder extends GeneratedMessageLite.Builder {
        
		// Construct using AdContent.newBuilder()
        private AdContentBuilder() {}
    
        /**
         * The instance being filled. build sets it to null, so the builder is single-use and any
         * later mergeFrom, clone or parse throws NullPointerException.
         */
        private AdContent result;
    
        private static AdContentBuilder create() {
            AdContentBuilder builder = new AdContentBuilder();
            builder.result = new AdContent();
            return builder;
        }
    
        @Override
		public final GeneratedMessageLite.Builder clone() {
            // The copy goes through mergeFrom, so the clone gets its own lists but shares element
            // and Dimensions references with this builder.
            return create().mergeFrom(result);
        }
    
        public final AdContent build() {
            if (result == null) {
                throw new IllegalStateException(
                  "build() has already been called on this Builder.");
            }
            // Only lists that were replaced with an ArrayList are wrapped; an untouched list is
            // still the shared empty list from Collections.emptyList, which is the same object as
            // EMPTY_LIST.
            if (result.tags_ != Collections.EMPTY_LIST) {
            	result.tags_ =
                  Collections.unmodifiableList(result.tags_);
              }
            if (result.chunks_ != Collections.EMPTY_LIST) {
            	result.chunks_ =
                  Collections.unmodifiableList(result.chunks_);
              }
            if (result.names_ != Collections.EMPTY_LIST) {
            	result.names_ =
                  Collections.unmodifiableList(result.names_);
              }
            if (result.values_ != Collections.EMPTY_LIST) {
            	result.values_ =
                  Collections.unmodifiableList(result.values_);
              }
            // result is cleared before returning so that no later call on this builder can change
            // the message that was just handed out.
            final AdContent returnMe = result;
            result = null;
            return returnMe;
        }
    
        public final AdContentBuilder mergeFrom(final AdContent other) {
            // This shortcut applies only to the default instance by identity; any other empty
            // instance passes every check below and likewise changes nothing.
            if (other == AdContent.getDefaultInstance()) 
            	return this;
            
            // Singular fields that are set in other overwrite this builder's value, and unset ones
            // leave it alone, so for singular fields the later merge wins.
            if (other.hasType()) {
                setType(other.getType());
            }
            if (other.hasInteraction()) {
                setInteraction(other.getInteraction());
            }
            // Repeated fields are appended, not replaced. The list is swapped for an ArrayList
            // when empty because it may still be the immutable shared empty list, which would
            // reject addAll.
            if (!other.tags_.isEmpty()) {
                if (result.tags_.isEmpty())
                	result.tags_ = new ArrayList<String>();
                result.tags_.addAll(other.tags_);
            }
            if (other.hasTitle()) {
                setTitle(other.getTitle());
            }
            if (other.hasData()) {
                setData(other.getData());
            }
            if (!other.chunks_.isEmpty()) {
                if (result.chunks_.isEmpty())
                	result.chunks_ = new ArrayList<ByteString>();
                result.chunks_.addAll(other.chunks_);
            }
            if (!other.names_.isEmpty()) {
                if (result.names_.isEmpty())
                	result.names_ = new ArrayList<String>();
                result.names_.addAll(other.names_);
            }
            if (!other.values_.isEmpty()) {
                if (result.values_.isEmpty())
                	result.values_ = new ArrayList<String>();
                result.values_.addAll(other.values_);
            }
            if (other.hasCaption()) {
                setCaption(other.getCaption());
            }
            if (other.hasCount()) {
                setCount(other.getCount());
            }
            if (other.hasLabel()) {
                setLabel(other.getLabel());
            }
            if (other.hasPriority()) {
                setPriority(other.getPriority());
            }
            if (other.hasDimensions()) {
                final Dimensions dimensions = other.getDimensions();
                // When the builder already holds non-default Dimensions, the two are merged field
                // by field. For example, width 10 here and height 20 in other give width 10 and
                // height 20. Otherwise other's instance is taken by reference.
                if(result.hasDimensions() && result.dimensions_ != Dimensions.getDefaultInstance())
                	result.dimensions_ = Dimensions.newBuilder(result.dimensions_).mergeFrom(dimensions).build();
                else
                	result.dimensions_ = dimensions;
                result.hasDimensions = true;
            }
            if (other.hasRank()) {
                setRank(other.getRank());
            }
            if (other.hasDuration()) {
                setDuration(other.getDuration());
            }
            if (other.hasUrl()) {
                setUrl(other.getUrl());
            }
            if (other.hasAlt()) {
                setAlt(other.getAlt());
            }
            return this;
        }
    
	    @Override
	    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
	        // Parsing is delegated to mergeFromStream; fields read from input are layered over
	        // whatever this builder already holds.
	        return mergeFromStream(input, extensionRegistry);
		}
		
	    private AdContentBuilder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            // Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint and 26 is
            // field 3 length-delimited. The loop ends when readTag returns 0 at the end of input
            // or when skipField returns false. Unknown fields are skipped and not kept.
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A switch matches by value whatever the textual position, so listing default
                    // before the numbered cases does not stop them from being reached.
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                    	// A number outside 0 to 4 makes forNumber return null, and the value is
                    	// dropped, leaving type unchanged. For example, a wire value of 7 is read
                    	// and ignored.
                    	final Type enumValue = Type.forNumber(input.readEnum());
                        if (enumValue != null) {
                        	setType(enumValue);
                        }
                        break;
                    }
                    case 16: {
                    	final Interaction enumValue = Interaction.forNumber(input.readEnum());
                        if (enumValue != null) {
                        	setInteraction(enumValue);
                        }
                        break;
                    }
                    case 26: {
                    	// Each occurrence on the wire appends one element, so duplicates are kept
                    	// in the order read.
                    	final String val_ = input.readString();
                        if (val_ == null) throw new NullPointerException();
                        if (result.tags_.isEmpty()){
                            result.tags_ = new ArrayList<String>();
                        }
                        result.tags_.add(val_);
                        break;
                    }
                    case 34: {
                    	setTitle(input.readString());
                        break;
                    }
                    case 42: {
                    	setData(input.readBytes());
                        break;
                    }
                	case 50: {
                		final ByteString val_ = input.readBytes();
                		if (val_ == null) throw new NullPointerException();
                		if (result.chunks_.isEmpty())
                			result.chunks_ = new ArrayList<ByteString>();
                		result.chunks_.add(val_);
                		break;
                	}
                	case 58: {
                		final String val_ = input.readString();
                		if (val_ == null) throw new NullPointerException();
                		if (result.names_.isEmpty())
                			result.names_ = new ArrayList<String>();
                		result.names_.add(val_);
                		break;
                	}
                	case 66: {
                		final String val_ = input.readString();
                		if (val_ == null) throw new NullPointerException();
                		if (result.values_.isEmpty())
                			result.values_ = new ArrayList<String>();
                		result.values_.add(val_);
                		break;
                	}
                	case 74: {
                		setCaption(input.readString());
                		break;
                	}
                	case 80: {
                		setCount(input.readInt32());
                		break;
                	}
                	case 90: {
                		setLabel(input.readString());
                		break;
                	}
                	case 96: {
                		setPriority(input.readInt32());
                		break;
                	}
                	case 106: {
                		// Seeding the builder with the current Dimensions makes a repeated field
                		// 13 merge into the earlier value instead of replacing it. readMessage
                		// reads the length prefix and limits parsing to those bytes.
                		final Dimensions.DimensionsBuilder builder = Dimensions.newBuilder();
                		if(result.hasDimensions())
                			builder.mergeFrom(result.getDimensions());
                		input.readMessage(builder, extensionRegistry);
                		final Dimensions dimensions = builder.build();
                		if(dimensions == null) throw new NullPointerException();
                		result.hasDimensions = true;
                		result.dimensions_ = dimensions;
                		break;
                	}
                	case 112: {
                		setRank(input.readInt32());
                		break;
                	}
                	case 120: {
                		setDuration(input.readInt32());
                		break;
                	}
                	// Field 16 uses tag 130, from (16 << 3) | 2, which is a two-byte varint and is
                	// handled by readTag like any other tag.
                	case 130: {
                		setUrl(input.readString());
                		break;
                	}
                	case 138: {
                		setAlt(input.readString());
                		break;
                	}
                }
            }
        }
	    
	    /**
	     * The setters are private, so fields change only through mergeFrom and parsing.
	     * Object-typed setters throw NullPointerException on null, while the int setters accept
	     * any value, including negatives.
	     */
	    private AdContentBuilder setType(final Type value) {
            if (value == null) throw new NullPointerException();
            result.hasType = true;
            result.type_ = value;
            return this;
        }
	    
	    private AdContentBuilder setInteraction(final Interaction value) {
            if (value == null) throw new NullPointerException();
            result.hasInteraction = true;
            result.interaction_ = value;
            return this;
        }
	    
	    private AdContentBuilder setTitle(final String value) {
            if (value == null) throw new NullPointerException();
            result.hasTitle = true;
            result.title_ = value;
            return this;
        }

	    private AdContentBuilder setData(final ByteString value) {
            if (value == null) throw new NullPointerException();
            result.hasData = true;
            result.data_ = value;
            return this;
        }
	    
	    private AdContentBuilder setCaption(final String value) {
            if (value == null) throw new NullPointerException();
            result.hasCaption = true;
            result.caption_ = value;
            return this;
        }
	    
	    private AdContentBuilder setCount(final int value) {
            result.hasCount = true;
            result.count_ = value;
            return this;
        }
	    
	    private AdContentBuilder setLabel(final String value) {
            if (value == null) throw new NullPointerException();
            result.hasLabel = true;
            result.label_ = value;
            return this;
        }
	    
	    private AdContentBuilder setPriority(final int value) {
            result.hasPriority = true;
            result.priority_ = value;
            return this;
        }
	    
	    private AdContentBuilder setRank(final int value) {
            result.hasRank = true;
            result.rank_ = value;
            return this;
        }

	    private AdContentBuilder setDuration(final int value) {
            result.hasDuration = true;
            result.duration_ = value;
            return this;
        }
	    
	    private AdContentBuilder setUrl(final String value) {
            if (value == null) throw new NullPointerException();
            result.hasUrl = true;
            result.url_ = value;
            return this;
        }
	    
	    private AdContentBuilder setAlt(final String value) {
            if (value == null) throw new NullPointerException();
            result.hasAlt = true;
            result.alt_ = value;
            return this;
        }
	}
	
    /**
     * Only the second constructor argument is kept as the wire number; the first is ignored.
     * forNumber maps 0 to 4 back to constants.
     */
    public enum Type implements Internal.EnumLite {
    	
        NO_TYPE(0, 0),
        TEXT(1, 1),
        IMAGE(2, 2),
        TEXT_ICON(3, 3),
        VIDEO(4, 4);
    	
    	private final int value;
    	
    	static {
    		new Internal.EnumLiteMap<Type>() {};
    	}
    	
    	private Type(int index, int value) {
    		this.value = value;
		}
    	
		public final int getNumber() {
            return value;
        }

		/**
		 * Returns null for any number without a constant, and the parser relies on that to drop
		 * unknown type values.
		 */
		public static Type forNumber(final int value) {
            Type enumValue = null;
            switch (value) {
                case 0: enumValue = NO_TYPE; break;
                case 1: enumValue = TEXT; break;
                case 2: enumValue = IMAGE; break;
                case 3: enumValue = TEXT_ICON; break;
                case 4: enumValue = VIDEO; break;
            }
            return enumValue;
        }
            
	}
	
    /**
     * The same shape as Type: the wire number is the second constructor argument, and forNumber
     * accepts 0 to 2.
     */
    public enum Interaction implements Internal.EnumLite {
    	
        NO_INTERACTION(0, 0),
        SURFING(1, 1),
        DOWNLOAD(2, 2);
    	
    	private final int value;
    	
    	static {
    		new Internal.EnumLiteMap<Interaction>() {};
    	}
    	
    	private Interaction(int index, int value) {
    		this.value = value;
		}
    	
		public final int getNumber() {
            return value;
        }

		/**
		 * Returns null for numbers other than 0, 1 and 2, so a parsed unknown interaction is
		 * ignored.
		 */
		public static Interaction forNumber(final int value) {
            Interaction enumValue = null;
            switch (value) {
                case 0: enumValue = NO_INTERACTION; break;
                case 1: enumValue = SURFING; break;
                case 2: enumValue = DOWNLOAD; break;
            }
            return enumValue;
        }
            
	}

}
