/*
 * Collects a comment or reply in a bottom dialog and hands it to a listener as a parameter map. A
 * caller sets the listener and activity, then calls show(cid, content, replyId, replyType). show
 * records the target, creates a fresh map, pre-fills the text and opens the keyboard. Tapping
 * submit, or the keyboard's send or Enter, runs sendComment, which validates the text, fills the
 * map, notifies the listener, clears the text and dismisses.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.fragment.BaseDialog;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;

import me.jessyan.art.utils.ArtUtils;

public class NewCommentDialog extends BaseDialog{

    private OnCommentListener listener;
    @BindView(R.id.comment_edit)
    EditText commentEdit;
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    public void setListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public NewCommentDialog(Context context) {
        super(context, R.style.dialog_bottom);
    }

    private long cid, replyId;
    private int type;

    @Override
    public void initView() {
        //点击外部区域,是否关闭提示框
        setCanceledOnTouchOutside(true);

        commentEdit.requestFocus();

        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Accepts Enter (IME_NULL) or the send action. With a hardware key the comment
                // goes out on key-up only, while a null event from the soft keyboard sends at
                // once. True is returned for both key-down and key-up, so the editor does nothing
                // else with them.
                if (id == EditorInfo.IME_NULL || id == EditorInfo.IME_ACTION_SEND) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        sendComment();
                    }
                    handled = true;
                }
                return handled;
            }
        });

    }

    @OnClick(R.id.comment_submit)
    public void onViewClicked() {
        // The click is ignored whenever the base beFastClick check returns true.
        if (beFastClick()) return;
        sendComment();
    }

    /**
     * Requires show() to have run, because paramMap is only created there. Empty text shows a
     * toast when an activity was set. With no listener, nothing is sent and the text stays in the
     * field.
     */
    private void sendComment() {
        if (CommonUtil.textIsEmpty(commentEdit)) {
            if (activity != null){
                ArtUtils.makeText(activity,"请输入内容");
            }
            return;
        }
        if (listener == null)
            return;
        paramMap.clear();
        paramMap.put("cid",String.valueOf(cid));
        paramMap.put("content",CommonUtil.getEditText(commentEdit));
        // replyId 0 leaves the replyId key out of the map. For example, cid 12 with replyId 0
        // sends only cid, content and type.
        if (replyId != 0)
            paramMap.put("replyId",String.valueOf(replyId));
        paramMap.put("type",String.valueOf(type));
        listener.onComment(paramMap);
        commentEdit.setText("");
        dismiss();
    }
    private String content;

    private CommonParam paramMap;
    /**
     * The dialog is shown before the fields are set. The edit text is pre-filled only when content
     * is non-empty and the field is bound.
     */
    public void show(long cid, String content, long replyId, TypeEnum.ReplyType replyType) {
        super.show();
        this.cid = cid;
        this.content = content;
        this.replyId = replyId;
        this.type = replyType.getValue();
        paramMap = new CommonParam();
        if (!TextUtils.isEmpty(content) && commentEdit != null)
            commentEdit.setText(content);
        AppUtil.openKeybord(commentEdit,activity);

    }
    private FragmentActivity activity;

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void dismiss()
    {
        // The keyboard is hidden on every dismiss, including the one that follows a send.
        AppUtil.hideSoftInput(commentEdit);
        super.dismiss();
    }

    public interface OnCommentListener {

        void onComment(CommonParam paramMap);
    }

}
