/*
 * Each of the three callbacks has an empty body, so an instance added as a listener does nothing
 * until a subclass overrides one of them.
 */
package com.solvitor.sdk.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher with empty callbacks, so a caller overrides only the ones it needs.
 */
public class YTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
