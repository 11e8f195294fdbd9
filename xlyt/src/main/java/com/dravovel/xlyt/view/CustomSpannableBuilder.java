/*
 * Wraps one SpannableStringBuilder around the given text and colors character ranges of it with a
 * color resource. Each call adds spans to that same builder and returns it, so ranges from several
 * calls accumulate. Clickable is a span that forwards taps to an optional listener and draws
 * linked text without an underline.
 */
package com.dravovel.xlyt.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

	@SuppressLint("NewApi")
	public class CustomSpannableBuilder {
 
		private SpannableStringBuilder mBuilder;
 
		private Context mContext;
 
		public CustomSpannableBuilder(Context context, String content) {
			mContext = context;
			mBuilder = new SpannableStringBuilder(content);
		}
 
		/**
		 * Colors characters from start up to but not including end; indexes outside the text make
		 * setSpan throw.
		 */
		public SpannableStringBuilder getSpannableString(int start, int end,
				int colorId, OnClickListener listener) {
			mBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(colorId)), start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return mBuilder;
		}
		
		/**
		 * Each entry's key is a start index and its value an end index, so {0=2, 5=8} colors
		 * characters 0-1 and 5-7.
		 */
		public SpannableStringBuilder getSpannableString(
				Map<Integer, Integer> map,int colorId) {
			Set<Entry<Integer, Integer>> set = map.entrySet();
			Iterator<Entry<Integer, Integer>> it = set.iterator();
			while(it.hasNext()){
				Entry<Integer, Integer> entry = it.next();
				mBuilder.setSpan(new ForegroundColorSpan(mContext.getResources()
						.getColor(colorId)), entry.getKey(), entry.getValue(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return mBuilder;
		}
 
		public class Clickable extends ClickableSpan implements OnClickListener {
			private final OnClickListener mListener;
 
			public Clickable(OnClickListener l) {
				mListener = l;
			}
 
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClick(v);
				}
			}
 
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Keeps the link color set by super but removes the underline that ClickableSpan
				// draws by default.
				ds.setUnderlineText(false);
			}
		}
	}
