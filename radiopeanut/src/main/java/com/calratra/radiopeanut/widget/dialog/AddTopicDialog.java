/*
 * Bottom dialog for entering a topic title and body, then handing both to a registered listener.
 * The constructor inflates the layout and attaches a watcher that trims the title to 150
 * characters. It also wires the submit button to sendTopic, which trims both fields and stops with
 * a toast if either is empty. show focuses the title and opens the keyboard 50 ms later, and
 * dismiss hides the keyboard before closing. Submitting does not close the dialog itself.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.util.AppUtil;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

public class AddTopicDialog extends CommonDialog {

    TextView mCommentSubmit;

    EditText titleEt;

    EditText contentEt;

    BaseActivity mActivity;

    public static AddTopicDialog create(BaseActivity activity) {
        return new AddTopicDialog(activity, R.style.dialog_bottom);
    }

    /**
     * Leaves every view field and the listener unset, so only instances from create have working
     * fields.
     */
    private AddTopicDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private AddTopicDialog(BaseActivity activity, int themeResId) {
        super(activity, themeResId);
        this.mActivity = activity;
        View view = getLayoutInflater().inflate(R.layout.dialog_addtopic, null);
        titleEt = view.findViewById(R.id.titleEt);
        contentEt = view.findViewById(R.id.contentEt);
        mCommentSubmit = view.findViewById(R.id.submitTv);
        titleEt.addTextChangedListener(new TextWatcher() {
            // Ends up holding the whole title length after each edit, which afterTextChanged
            // compares with 150.
            private int cou = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = before + count;
                cou = titleEt.getText().toString().length();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // For example, pasting text that makes the title 160 characters long shows the
                // toast, moves the cursor to the end, and 50 ms later deletes indexes 150 to 160,
                // leaving 150 characters. That deletion triggers this watcher again, but the
                // length is no longer over 150.
                if (cou > 150) {
                    Toast.makeText(mActivity, "标题超过字数限制了", Toast.LENGTH_SHORT).show();
                    titleEt.setSelection(s.length());
                    final int selectionEnd = titleEt.getSelectionEnd();
                    // cut the title back to 150 characters after a short delay
                    titleEt.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Deletes from index 150 up to the current end of the text.
                            if (s.length() > 150) {
                                s.delete(150, s.length());
                            }
                        }
                    }, 50);
                }
            }
        });
        mCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                sendTopic();
            }
        });
        setContent(view, 0);
    }

    /**
     * May be left unset; sendTopic then validates input but delivers nothing.
     */
    public void setListener(addTopicClickListener listener) {
        this.listener = listener;
    }

    private addTopicClickListener listener;
    public interface addTopicClickListener {
        void addTopic(String title, String content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom at full screen width; tapping outside closes it.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // The focus and keyboard request run 50 ms after super.show(), queued on the title field.
        titleEt.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleEt.setFocusable(true);
                titleEt.setFocusableInTouchMode(true);
                titleEt.requestFocus();
                InputMethodManager imm = (InputMethodManager) titleEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(titleEt, 0);
            }
        }, 50);
    }

    @Override
    public void dismiss() {
        // Hides the keyboard through contentEt before the dialog window goes away.
        AppUtil.hideSoftInput(contentEt);
        super.dismiss();
    }

    private void sendTopic() {
        // Trimming makes a title or body of only whitespace count as empty.
        final String title = titleEt.getText().toString().trim();
        final String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ArtUtils.makeText(getContext(), "请输入话题标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ArtUtils.makeText(getContext(), "请输入话题内容");
            return;
        }

        // Both values are already non-empty here, and the listener decides whether to dismiss the
        // dialog.
        if (listener != null) {
            listener.addTopic(title, content);
        }
    }

}
