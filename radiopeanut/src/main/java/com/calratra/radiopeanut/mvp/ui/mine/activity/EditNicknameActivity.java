/*
 * Lets the user type a nickname and hands it back to the activity that started this screen,
 * instead of saving it here. launchForResult starts the screen with a request code the caller
 * chooses. The submit click checks the field, puts the text into a result Intent with RESULT_OK
 * and finishes. There is no presenter, so handleMessage stays empty and nothing is sent over the
 * network from this screen.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseSwipeBackActivity;
import com.calratra.radiopeanut.util.CommonUtil;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

/**
 * 修改昵称
 */
public class EditNicknameActivity extends BaseSwipeBackActivity {

    @BindView(R.id.nickname_edit)
    EditText nicknameEdit;

    /**
     * The request code comes back unchanged to the caller's onActivityResult, so the caller must
     * match on the same value it passes here.
     */
    public static void launchForResult(Activity context, int request) {
        context.startActivityForResult(new Intent(context, EditNicknameActivity.class), request);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    protected void initHeaderView(Bundle savedInstanceState) {

    }

    @Override
    public String getTitleText() {
        return "\u4fee\u6539\u6635\u79f0";
    }

    @Override
    public IPresenter obtainPresenter() {
        // A null presenter means this screen can only return local input; nothing here may call a
        // presenter.
        return null;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // When beFastClick reports true the tap is ignored; the click listener set in the binding
        // class is debounced as well.
        if (beFastClick()) return;

        // An empty field shows a toast and sets no result, so if the user then leaves with the
        // back button the caller gets RESULT_CANCELED.
        if (CommonUtil.textIsEmpty(nicknameEdit)) {
            shortToast("\u8bf7\u586b\u5199\u6635\u79f0");
            return;
        }

        Intent intent = new Intent();
        // Callers read the nickname back under the key "value_1", so renaming the key here breaks
        // them.
        intent.putExtra("value_1", CommonUtil.getEditText(nicknameEdit));
        this.setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }
}
