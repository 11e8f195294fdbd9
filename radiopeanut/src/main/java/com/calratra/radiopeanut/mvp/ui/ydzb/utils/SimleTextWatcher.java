/*
 * Empty TextWatcher base: every callback does nothing, so a subclass, often anonymous, overrides
 * only the one it needs.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose methods do nothing, so a caller overrides only the one it needs.
 */
public class SimleTextWatcher implements TextWatcher {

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
