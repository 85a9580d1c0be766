/*
 * A protocol buffer lite message holding two optional int32 fields, width as field 1 and height as
 * field 2, each paired with a has flag. DimensionsBuilder fills a fresh instance either from
 * another Dimensions or from wire format and hands it over once through build. writeTo emits only
 * flagged fields, and getSerializedSize caches its total. AdContent nests this message as field 13
 * and merges it field by field.
 */
package com.zenrimex.android.sdk.ads.api.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final class Dimensions extends GeneratedMessageLite {
	
	/**
	 * No has flag is ever set on this instance, so it serializes to zero bytes, and merging it
	 * into a builder is skipped.
	 */
	private static final Dimensions defaultInstance = new Dimensions((byte) 0);

	private boolean hasWidth;
    private int width_ = 0;
    
    private boolean hasHeight;
    private int height_ = 0;
    
    /**
     * A value of -1 means not yet computed. It is never reset, which relies on built instances no
     * longer changing.
     */
    private int memoizedSerializedSize = -1;

    private Dimensions() {
	}

    // Used for the default instance
    private Dimensions(byte noInit) {
    }
    
	public static Dimensions getDefaultInstance() {
		return defaultInstance;
	}

	public final boolean hasWidth() {
		return hasWidth;
	}
	
	public final int getWidth() {
		return width_;
	}
	
	public final boolean hasHeight() {
		return hasHeight;
	}
	
	public final int getHeight() {
		return height_;
	}
	
    @Override
    public final void writeTo(final CodedOutputStream output) throws IOException {
        // Fills the size cache; the returned value is not needed here.
        getSerializedSize();
        if (hasWidth)
            output.writeInt32(1, width_);
        if (hasHeight)
            output.writeInt32(2, height_);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each set field costs one tag byte plus its varint. For example, width 300 takes 1+2=3
        // bytes, while any negative int32 takes 1+10=11 bytes because it is sign-extended to 64
        // bits.
        if (hasWidth)
            size += CodedOutputStream.computeInt32Size(1, width_);
        if (hasHeight)
            size += CodedOutputStream.computeInt32Size(2, height_);
        memoizedSerializedSize = size;
        return size;
    }
    
    public static DimensionsBuilder newBuilder() {
        return DimensionsBuilder.create();
    }
    
    public static DimensionsBuilder newBuilder(Dimensions prototype) {
        return DimensionsBuilder.create().mergeFrom(prototype);
    }
    
	public static final class DimensionsBuilder extends GeneratedMessageLite.Builder {
        
		// Construct using Dimensions.newBuilder()
        private DimensionsBuilder() {}
    
        /**
         * Set to null by build, after which any mergeFrom, clone or parse on this builder throws
         * NullPointerException.
         */
        private Dimensions result;
    
        private static DimensionsBuilder create() {
            DimensionsBuilder builder = new DimensionsBuilder();
            builder.result = new Dimensions();
            return builder;
        }
    
        @Override
        public final GeneratedMessageLite.Builder clone() {
            return create().mergeFrom(result);
        }
    
        public final Dimensions build() {
            if (result == null) {
                throw new IllegalStateException(
                  "build() has already been called on this Builder.");
            }
            final Dimensions returnMe = result;
            result = null;
            return returnMe;
        }
    
        public final DimensionsBuilder mergeFrom(Dimensions other) {
            // Only fields set in other overwrite this builder's values; an unset width or height
            // keeps its current value.
            if (other == Dimensions.getDefaultInstance()) 
            	return this;
            
            if (other.hasWidth()) {
                setWidth(other.getWidth());
            }
            if (other.hasHeight()) {
                setHeight(other.getHeight());
            }
            return this;
        }
    
	    @Override
	    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException{
	        return mergeFromStream(input, extensionRegistry);
		}
		
	    private DimensionsBuilder mergeFromStream(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
            // Tags 8 and 16 are fields 1 and 2 as varints, and anything else is skipped. When
            // called through AdContent's readMessage, the length limit makes readTag return 0 at
            // the end of the nested bytes.
            while (true) {
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                    	setWidth(input.readInt32());
                        break;
                    }
                    case 16: {
                    	setHeight(input.readInt32());
                        break;
                    }
                }
            }
        }
	    
	    /**
	     * Any int is accepted, including zero and negatives; setting the has flag makes even 0 get
	     * written.
	     */
	    private DimensionsBuilder setWidth(final int value) {
            result.hasWidth = true;
            result.width_ = value;
            return this;
        }
	    
	    private DimensionsBuilder setHeight(final int value) {
            result.hasHeight = true;
            result.height_ = value;
            return this;
        }
	}

}
