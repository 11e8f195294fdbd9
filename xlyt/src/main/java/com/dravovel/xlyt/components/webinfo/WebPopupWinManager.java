/*
 * Builds each menu in code as a vertical column of text rows inside a popup dropped below the
 * anchor, with labels and ClickTypes paired by index. The popup is returned so the caller can
 * close it.
 */
package com.dravovel.xlyt.components.webinfo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "more" menus under a page's top-right button: a web page's (refresh, back to the home page) and the wallet
 * balance's (records, payment password, withdraw, account). A tap closes the menu and hands its entry on.
 */
public class WebPopupWinManager {

    public interface OnItemClickListener {
        void onClick(ClickType type);
    }

    public static PopupWindow showWindow(Context context, View anchor, OnItemClickListener listener) {
        return show(context, anchor, listener, new String[]{"刷新", "返回首页"}, new ClickType[]{ClickType.REFRESH, ClickType.HOME});
    }

    public static PopupWindow showBalanceMenu(Context context, View anchor, OnItemClickListener listener) {
        return show(context, anchor, listener, new String[]{"提现记录", "支付密码", "申请退款", "提现账户"},
                new ClickType[]{ClickType.BALANCE_RECOD, ClickType.BALANCE_PWD, ClickType.BALANCE_REQ_BACK, ClickType.BALANCE_ACCOUNT});
    }

    /**
     * names drives the loop, so types must be at least as long; a shorter types array throws
     * ArrayIndexOutOfBoundsException.
     */
    private static PopupWindow show(Context context, View anchor, final OnItemClickListener listener, String[] names, final ClickType[] types) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xFFFFFFFF);
        // Focusable (last argument true), so the popup receives the back key.
        final PopupWindow window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 12 dp converted to pixels and truncated: density 3 gives 36, and density 2.625 gives 31.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < names.length; i++) {
            // Copied per row so each click listener keeps its own entry.
            final ClickType type = types[i];
            TextView item = new TextView(context);
            item.setText(names[i]);
            item.setTextColor(0xFF333333);
            item.setPadding(pad, pad, pad * 2, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the menu is gone even when the
                    // listener opens another screen; with a null listener the tap just closes it.
                    window.dismiss();
                    if (listener != null) listener.onClick(type);
                }
            });
            menu.addView(item);
        }
        // A background drawable, here transparent, lets outside touches dismiss the popup on older
        // Android versions.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
        return window;
    }
}
