/*
 * Builds a row of single-character EditText boxes, all created in the constructor. Each box has a
 * watcher that moves focus to the next box once a character is typed, and then checks whether
 * every box is filled. When all are filled, the code is put together left to right and passed to
 * the listener. clear empties the boxes and puts focus back on the first one.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Row of four one-character boxes for a picture code: typing moves to the next box and the
 * listener gets the whole code once every box is filled.
 */
public class VerificationCodeInput extends LinearLayout {

    /**
     * Sets both how many boxes are built and how long the code passed to onComplete is.
     */
    private static final int BOXES = 4;
    private Listener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < BOXES; i++) {
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            // The length filter of 1 keeps every box to one character, so the joined code is
            // exactly BOXES long.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Text that empties a box, as clear does, neither moves focus nor checks for
                    // completion.
                    if (s.length() == 0) {
                        return;
                    }
                    // The index is looked up at the time of the change because the loop variable
                    // cannot be used inside the watcher.
                    int index = indexOfChild(box);
                    // The last box has no next box, so typing there only runs the completion
                    // check.
                    if (index < BOXES - 1) {
                        getChildAt(index + 1).requestFocus();
                    }
                    checkComplete();
                }
            });
            // Zero width with weight 1 makes the boxes share the row width equally.
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void checkComplete() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < BOXES; i++) {
            CharSequence c = ((EditText) getChildAt(i)).getText();
            // Stops at the first empty box, so onComplete fires only when all four boxes are
            // filled.
            if (c.length() == 0) {
                return;
            }
            code.append(c);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void clear() {
        // Each emptied box triggers the watcher, which returns early because the text is empty.
        for (int i = BOXES - 1; i >= 0; i--) {
            ((EditText) getChildAt(i)).setText("");
        }
        getChildAt(0).requestFocus();
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete(String content);
    }
}
