/*
 * Keyboard helpers that each fetch InputMethodManager from the given Context. hide needs an
 * Activity with a focused view for the window token and does nothing otherwise. formatMoneyEdt
 * attaches a TextWatcher that rewrites the whole text after each edit whenever a rule changes it.
 */
package com.dravovel.xlyt.util;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard, and keeps a money field to two decimals.
 */
public class InputMethodUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the keyboard of the screen's focused view; the callers hand the screen over as a Context. */
    public static void hide(Context context) {
        // A non-Activity Context yields no focused view, so the keyboard is left as it is.
        View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
        if (focus != null) {
            manager(context).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Focuses the field and shows the keyboard for it. */
    public static void show(Context context, EditText editText) {
        editText.requestFocus();
        // Focus comes first because showSoftInput acts on the view that holds focus.
        manager(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void toggle(Context context) {
        // Flips the keyboard between shown and hidden, whatever view has focus.
        manager(context).toggleSoftInput(0, 0);
    }

    /** Lets the field take an amount only: at most two decimals, no leading zeros, "." becomes "0.". */
    public static void formatMoneyEdt(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String fixed = text;
                // For example, ".5" becomes "0.5".
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                int dot = fixed.indexOf('.');
                // Drops digits after the second decimal, since dot+3 is the end index after two
                // decimals. For example, "12.345" becomes "12.34".
                if (dot >= 0 && fixed.length() - dot - 1 > 2) {
                    fixed = fixed.substring(0, dot + 3);
                }
                // Removes one leading zero per pass unless a dot follows it: "05" becomes "5" and
                // "0.5" stays. "005" becomes "05", and the replace below re-enters this watcher,
                // which then makes it "5".
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                // Replacing only on a change ends the recursion: the replace re-enters
                // afterTextChanged, which then finds nothing to fix.
                if (!fixed.equals(text)) {
                    s.replace(0, s.length(), fixed);
                }
            }
        });
    }
}
