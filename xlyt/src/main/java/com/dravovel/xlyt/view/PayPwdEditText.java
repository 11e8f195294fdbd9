/*
 * A hidden EditText holds the real digits, while a row of TextViews only shows how many have been
 * typed; a TextWatcher keeps the two in step. initStyle must run first, because until then there
 * is no EditText, and showInputKeyboard and clearText return without effect. Calling initStyle
 * again rebuilds the row from scratch, but an OnTextFinishListener set earlier is kept.
 */
package com.dravovel.xlyt.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wallet password field: a row of boxes, one dot per digit typed. When all boxes are full the
 * OnTextFinishListener gets the password.
 */
public class PayPwdEditText extends LinearLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private EditText editText;
    /**
     * Starts as an empty array, not null; initStyle sizes it to the number of digits.
     */
    private TextView[] boxes = new TextView[0];
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the field: the box background, the number of digits, the gap between boxes (px),
     * the colours (resource ids) of the gap and of the dots, and the dots' size (sp).
     */
    public void initStyle(int bgDrawable, int pwdLength, int splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        // Clears any earlier build, including the old EditText and its watcher.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // The row's own colour shows only through the gaps between the boxes, so it draws the
        // split lines.
        setBackgroundColor(getResources().getColor(splitLineColor));
        editText = new EditText(getContext());
        // Number input with the password variation brings up a digit keyboard and keeps the typed
        // text masked.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops input at pwdLength, so the text never has more characters than there
        // are boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // A 1x1, fully transparent field still takes focus and keyboard input while staying out of
        // sight. It sits first in the row.
        editText.setLayoutParams(new LayoutParams(1, 1));
        editText.setAlpha(0);
        addView(editText);
        boxes = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            TextView box = new TextView(getContext());
            box.setBackgroundResource(bgDrawable);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(getResources().getColor(pwdColor));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Width 0 with weight 1 shares the rest of the row equally among the boxes.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            if (i > 0) {
                // Only the boxes after the first get a gap on their left, so n boxes leave n-1
                // lines: six boxes, five gaps.
                params.leftMargin = splitLineWidth;
            }
            addView(box, params);
            boxes[i] = box;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < boxes.length; i++) {
                    // Dots fill from the left: with six boxes and three digits typed, boxes 0-2
                    // show a dot and 3-5 are blanked. The same pass clears dots after a deletion.
                    boxes[i].setText(i < s.length() ? "●" : "");
                }
                // Fires whenever the length reaches full, including text set from code. Deleting a
                // digit and typing it again fires the listener again.
                if (s.length() == boxes.length && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        // The boxes are not clickable themselves, so a tap on them reaches this row and opens the
        // keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showInputKeyboard();
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    public void showInputKeyboard() {
        if (editText == null) {
            return;
        }
        // Focus must come before showSoftInput, which opens the keyboard only for the focused
        // view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clearText() {
        if (editText != null) {
            // Emptying the text runs the watcher, which blanks every box.
            editText.setText("");
        }
    }
}
