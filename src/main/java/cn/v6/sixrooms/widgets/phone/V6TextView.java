/*
 * The text of a chat line. A gift line carries a GiftIconSpan placeholder where the gift's picture
 * goes; setUrl names the picture, and the image loader's target (getImageAware) puts the loaded
 * bitmap in place of that placeholder, at the height of a text line.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class V6TextView extends TextView {
	private String url;

	/** The place of a gift's picture in a chat line. */
	public static class GiftIconSpan extends ImageSpan {
		public GiftIconSpan(Context context, int resId) {
			super(context, resId);
		}

		GiftIconSpan(Drawable drawable) {
			super(drawable);
		}
	}

	public V6TextView(Context context) {
		super(context);
	}

	public V6TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The gift picture this line shows in place of its GiftIconSpan. */
	public void setUrl(String url) {
		this.url = url;
	}

	/** The image loader's target for the gift picture of this line. */
	public ImageAware getImageAware() {
		return new ViewAware(this) {
			@Override
			protected void setImageDrawableInto(Drawable drawable, View view) {
				showGift(drawable);
			}

			@Override
			protected void setImageBitmapInto(Bitmap bitmap, View view) {
				showGift(new BitmapDrawable(getResources(), bitmap));
			}
		};
	}

	void showGift(Drawable drawable) {
		CharSequence text = getText();
		if (drawable == null || !(text instanceof Spanned)) {
			return;
		}
		GiftIconSpan[] spans = ((Spanned) text).getSpans(0, text.length(), GiftIconSpan.class);
		if (spans.length == 0) {
			return;
		}
		int size = getLineHeight();
		drawable.setBounds(0, 0, size * Math.max(1, drawable.getIntrinsicWidth()) / Math.max(1, drawable.getIntrinsicHeight()), size);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		for (GiftIconSpan span : spans) {
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			builder.removeSpan(span);
			builder.setSpan(new GiftIconSpan(drawable), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(builder);
	}
}
