/*
 * Builds a small popup with a copy button above a view and shows it at once, then returns the
 * window already visible. Tapping the button puts the given text on the clipboard and closes the
 * popup. On dismissal the view is deselected and its colours are reset according to the two flags.
 */
package com.dravovel.xlyt.module.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.R;

public class CopyPopupWindow {


    public PopupWindow createVotePopupWindow(final Context context, final View parent, final String content, final boolean isInteractive, final boolean bSecondCommnet) {
        View copyPopupView = View.inflate(context, R.layout.copy_popupwindow, null);
        // The size is 158 by 96 pixels, and the show offsets below are derived from these two
        // numbers.
        final PopupWindow window = new PopupWindow(copyPopupView, 158, 96);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable is what lets touches outside the window dismiss it on older
        // platform releases.
        window.setBackgroundDrawable(new BitmapDrawable());
        // In the show call that follows, 79 is half of 158, so the popup is centred on the parent.
        // Shifting it up by the parent height plus 96 puts its bottom edge on the parent's top.
        // For example, a 300 by 60 view gives offsets of 71 and -156.
        window.update();
        //第一个参数是原点（控件）的实例；第二个是相对于参数一代表的实例的左下角为原点的偏移值点的横坐标；第三个参数同理是纵坐标
        window.showAsDropDown(parent, parent.getWidth() / 2 - 79, -parent.getHeight() - 96);
        copyPopupView.findViewById(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                YToast.shortToast(context, "复制成功");
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                parent.setSelected(false);//控制控件的状态
                // The second-comment case only clears the background and returns, leaving the
                // alpha and text colour untouched.
                if (bSecondCommnet) {
                    parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                    return;
                }
                // Both remaining branches cast parent to TextView, so callers must pass a TextView
                // unless bSecondCommnet is true.
                if (isInteractive) {
                    parent.setAlpha((float) 0.7);
                    parent.setBackgroundColor(context.getResources().getColor(R.color.bg_chat_room));
                    ((TextView) parent).setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    parent.setAlpha((float) 1);
                    parent.setBackgroundColor(context.getResources().getColor(R.color.bg_lightwhite));
                    ((TextView) parent).setTextColor(context.getResources().getColor(R.color.font_brown));
                }
            }
        });
        return window;
    }
}
