/*
 * Caps the length of an edit text with an InputFilter. It works out how much of the incoming text
 * still fits and shows a toast whenever it has to cut.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/** Input filter keeping a text to max characters; input past it is cut and the message is shown. */
public class MyLengthFliter implements InputFilter {

    private final int max;
    private final String message;
    private final Context context;

    public MyLengthFliter(int max, String message, Context context) {
        this.max = max;
        this.message = message;
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. With max 10, 8 characters
        // present and 5 typed, keep is 2, so only the first 2 are inserted.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
