/*
 * Collects a comment or a reply in a bottom-anchored input dialog. The constructor inflates the
 * view, limits the text to 150 characters, and sends on the Enter or Send key as well as on the
 * submit button. Callers get an instance from create, set a CommentClickListener, call an initData
 * overload to choose the target ids and reply hint, then call show, which focuses the field and
 * raises the keyboard after 50 ms. sendComment trims the text, strips a leading reply name, gives
 * the result to the listener after 100 ms, then clears the field and closes the dialog. Empty
 * input shows a toast and leaves the dialog open. dismiss always hides the keyboard before
 * closing.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.util.AppUtil;

import me.jessyan.art.utils.PixelUtil;

public class CommentDialog extends CommonDialog {
    BaseActivity mActivity;
    private CommentClickListener listener;
    TextView mCommentSubmit;
    EditText mCommentEditText;
    long mCId;
    /**
     * Starts at -1 and is replaced on every initData call, then handed to the listener with each
     * sent comment.
     */
    long mReplyId = -1;
    private String mReplyToUserNameText;
    int commentType = 0;
    int create_id;

    /**
     * 评论接口
     */
    public interface CommentClickListener {
        void sendComment(String text, long replyId);

    }

    private CommentDialog(BaseActivity context, int theme) {
        super(context, theme);
        this.mActivity = context;
        View viewNearby = getLayoutInflater().inflate(R.layout.dialog_comment, null);
        mCommentSubmit = (TextView) viewNearby.findViewById(R.id.comment_submit);
        mCommentEditText = (EditText) viewNearby.findViewById(R.id.comment_edit);

        mCommentEditText.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;
            private int cou = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
                cou = before + count;
                // This overwrites the previous line, so cou ends up as the full text length after
                // each edit.
                cou = mCommentEditText.getText().toString().length();

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // For example, pasting text up to 160 characters shows the toast, moves the cursor
                // to the end (selectionEnd 160), and 50 ms later deletes the range 150 to min(160,
                // length), leaving 150.
                if (cou > 150) {
                    Toast.makeText(mActivity, "评论超过字数限制了", Toast.LENGTH_SHORT).show();
                    mCommentEditText.setSelection(editable.length());
                    //删除超出长度的文字
                    selectionEnd = mCommentEditText.getSelectionEnd();//这个值就是输入框中光标的位置
                    // The trim runs later, outside this watcher callback, and checks the length
                    // again because the text may have changed in the meantime.
                    mCommentEditText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (editable.length() > 150) {
                                editable.delete(150, Math.min(selectionEnd, editable.length()));
                            }
                        }
                    }, 50);

                }
            }
        });
        mCommentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL comes from a hardware Enter key as separate down and up events; acting
                // only on ACTION_UP, or on a null event from the Send action, sends once per
                // press, while returning true consumes both events.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND) {
                    //按回车键
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        sendComment();
                    }
                    return true;
                }
                return false;
            }
        });
        setContent(viewNearby, 0);
        // This must come after inflation because it uses mCommentSubmit.
        initCommentView();
    }

    public static CommentDialog create(BaseActivity context) {
        CommentDialog loadingDialog = new CommentDialog(context, R.style.dialog_bottom);
        return loadingDialog;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the themed constructor, this one inflates nothing, so the view fields stay null.
     */
    private CommentDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

    }


    @Override
    public void show() {
        super.show();
        // Focus and the keyboard request are posted 50 ms later so they run after show has
        // returned.
        mCommentEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCommentEditText.setFocusable(true);
                mCommentEditText.setFocusableInTouchMode(true);
                mCommentEditText.requestFocus();

                InputMethodManager imm
                        = (InputMethodManager) mCommentEditText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mCommentEditText, 0);
            }
        }, 50);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field is still attached, before the window goes away.
        AppUtil.hideSoftInput(mCommentEditText);
        super.dismiss();
    }

    /**
     * Uses comment type 0 and no reply name, so the text field is cleared.
     */
    public void initData(long cId, long replyId, int create_id) {
        initData(cId, replyId, 0, create_id);
    }

    /**
     * 每次被调用 设置清除 上次设置的
     * 获取cid 评论id 显示
     */
    public void initData(long cId, long replyId, int commentType, int create_id) {
        mCId = cId;
        mReplyId = replyId;
        // The reply name is reset so that a name from an earlier call does not carry over into
        // this one.
        mReplyToUserNameText = null;
        this.commentType = commentType;
        this.create_id = create_id;
        updateEditText();
    }

    public void initData(long cId, long replyId, String replyToUserNameText, int create_id) {
        initData(cId, replyId, replyToUserNameText, 0, create_id);
    }

    public void initData(long cId, long replyId, String replyToUserNameText, int commentType, int create_id) {
        mCId = cId;
        mReplyId = replyId;
        mReplyToUserNameText = null;
        this.commentType = commentType;
        this.create_id = create_id;

        // Only a non-empty name is kept; otherwise updateEditText clears the field instead of
        // setting a reply hint.
        if (!TextUtils.isEmpty(replyToUserNameText)) {
            mReplyToUserNameText = replyToUserNameText;
        }

        updateEditText();
    }

    private void updateEditText() {
        // With a reply target, only the hint changes and any typed text stays; without one, the
        // text is emptied.
        if (!TextUtils.isEmpty(mReplyToUserNameText)) {
            mCommentEditText.setHint("回复：" + mReplyToUserNameText);
        } else {
            mCommentEditText.setText("");
        }
    }

    private void clearEditText() {
        if (mCommentEditText != null) {
            mCommentEditText.setText("");
        }
    }

    private void initCommentView() {
        mCommentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                sendComment();
            }
        });
    }

    private void sendComment() {
        Editable text = mCommentEditText.getText();
        if (text == null) {
            return;
        }
        String commentTxt = text.toString().trim();
        if (!TextUtils.isEmpty(commentTxt)) {
            // For example, with reply name "Tom", the text "Tom hi" becomes " hi" and is not
            // trimmed again; text that is just "Tom" becomes empty and goes to the toast path
            // below.
            if (!TextUtils.isEmpty(mReplyToUserNameText) && commentTxt.startsWith(mReplyToUserNameText)) {
                commentTxt = commentTxt.substring(mReplyToUserNameText.length());
            }
            if (!TextUtils.isEmpty(commentTxt)) {
                String finalCommentTxt = commentTxt;
                // The listener is called 100 ms later on a Handler for the current thread, and
                // mReplyId is read at that moment rather than now.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.sendComment(finalCommentTxt, mReplyId);
                    }
                },100);

            } else {
                commentTxt = null;
            }
        }

        // Covers blank input and input that was only the reply name; the dialog stays open so the
        // user can type again.
        if (TextUtils.isEmpty(commentTxt)) {
            mActivity.shortToast("请输入评论内容");
            return;
        }

        // The field is cleared before dismiss, and dismiss also hides the keyboard.
        clearEditText();
        CommentDialog.this.dismiss();


    }

}
