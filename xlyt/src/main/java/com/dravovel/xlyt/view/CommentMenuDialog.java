/*
 * Shows a small copy and delete menu for a comment using the dialog_comment_menu layout. The
 * constructor records which options to show, and initSetting hides the rest and wires each option
 * to the matching listener method, closing the dialog afterwards. The static copy helper does not
 * depend on the dialog and puts text on the system clipboard.
 */
package com.dravovel.xlyt.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solvitor.sdk.util.YToast;
import com.solvitor.sdk.view.YDialog;
import com.dravovel.xlyt.R;

public class CommentMenuDialog extends YDialog {
    private OptionSelectListener mListener;
    private Context context;
    private boolean showCopy;      //是否显示复制
    private boolean showDelete;    //是否显示删除
    public interface OptionSelectListener{
        void onDelete();
        void onCopy();
    }

    public CommentMenuDialog(Context context, boolean showCopy, boolean showDelete, OptionSelectListener listener) {
        super(context, R.layout.dialog_comment_menu);
        this.context = context;
        this.mListener = listener;
        this.showCopy = showCopy;
        this.showDelete = showDelete;
    }

    @Override
    public void initSetting(Window window) {
        setCanceledOnTouchOutside(true);
        TextView copyTxt = (TextView) window.findViewById(R.id.copy_txt);
        TextView deleteTxt = (TextView) window.findViewById(R.id.delete_txt);

        // Hidden options use GONE rather than INVISIBLE, so they leave no empty gap in the menu.
        if(!showCopy){
            copyTxt.setVisibility(View.GONE);
        }
        if(!showDelete){
            deleteTxt.setVisibility(View.GONE);
        }

        copyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the dialog closes and must be non-null, or a tap
                // throws.
                mListener.onCopy();
                cancel();
            }
        });

        deleteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete follows the same order: the callback runs first, then the dialog is
                // cancelled.
                mListener.onDelete();
                cancel();
            }
        });
    }

    /**
     * 实现文本复制功能
     *
     * @param content
     */
    public static void copy(Context context,String content) {
        // 得到剪贴板管理器
        if(!TextUtils.isEmpty(content)){
            // Reached only for non-empty content; null or empty text leaves the clipboard
            // untouched and shows no toast.
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
            YToast.shortToast(context, "复制成功");
        }
    }
}
