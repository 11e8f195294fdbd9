/*
 * Checks an EditText's input and shows a short toast naming the field when the check fails.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

public class CheckUtil {

    /**
     * 检查编辑框是否为空和长度是否够
     *
     * @param context
     * @param edt
     * @param errorStr
     * @param minLen
     * @return
     */
    public static boolean checkEdt(Context context, EditText edt, String errorStr, int minLen) {
        boolean checkState = false;
        String str = edt.getText().toString();

        // Emptiness is tested on the trimmed text, but length on the untrimmed text, so with
        // minLen 6 the input "ab" followed by four spaces passes. Blank input always gets the
        // empty message.
        if (TextUtils.isEmpty(str.trim())) {
            YToast.shortToast(context, errorStr + "不能为空");
        } else if (str.length() < minLen) {
            YToast.shortToast(context, errorStr + "不能少于" + minLen + "位");
        } else {
            checkState = true;
        }
        return checkState;
    }
}
