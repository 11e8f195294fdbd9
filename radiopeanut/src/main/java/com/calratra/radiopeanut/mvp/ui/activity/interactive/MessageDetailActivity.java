/*
 * Loads the whole conversation on entry, marks it read, and appends each letter sent from the box.
 * The replies come back through handleMessage and are told apart by arg1: 1 replaces the list with
 * the reply's letters, and 2 appends the single letter the reply carries. The adapter is bound to
 * the letters list itself, so each change to that list is followed by a notify call.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.adapter.MessageDetailAdapter;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * The private letters with one user (value_1 the user's id, value_2 the name shown as title):
 * the conversation, and a box to send a new letter. Opening it marks the letters read.
 */
public class MessageDetailActivity extends BaseActivity<InteractivePresent> {

    /**
     * The arg1 for the read-mark request. handleMessage branches only on 1 and 2, so the read
     * reply is ignored.
     */
    private static final int READ = 4;

    /**
     * Shared with the adapter, which reads it directly; change it only together with a notify
     * call.
     */
    private final List<MsgDetailEntity> letters = new ArrayList<>();
    private MessageDetailAdapter adapter;
    private RecyclerView recyclerView;
    private EditText contentEt;
    private String uid;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The same uid is used for loading, marking read, sending and the picture viewer.
        uid = getIntent().getStringExtra(CommonUtil.KEY_VALUE_1);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(getIntent().getStringExtra(CommonUtil.KEY_VALUE_2));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageDetailAdapter(this, letters);
        adapter.setOnItemClickListener((view, holder, item, position) -> {
            // Only taps on a letter's picture react; other item views do nothing here.
            if (view.getId() == R.id.img_content) {
                startActivity(new Intent(this, MessagePicViewerActivity.class).putExtra(CommonUtil.KEY_VALUE_1, uid));
            }
        });
        recyclerView.setAdapter(adapter);
        contentEt = findViewById(R.id.et_content);
        findViewById(R.id.tv_send).setOnClickListener(v -> send());
        stateLoading();
        mPresenter.letterDetail(Message.obtain(this), uid, 1, null, false);
        Message read = Message.obtain(this);
        read.arg1 = READ;
        mPresenter.userLetterRead(read, uid);
    }

    private void send() {
        // Trimmed first, so input made only of spaces counts as empty.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            shortToast("请输入内容");
            return;
        }
        mPresenter.letterAdd(Message.obtain(this), uid, content, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.arg1 == 1) {
            if (message.what != 1001) {
                stateError();
                return;
            }
            stateMain();
            // Clearing before adding makes a repeated load replace the conversation rather than
            // duplicate it.
            letters.clear();
            if (message.obj != null) letters.addAll((List<MsgDetailEntity>) message.obj);
            adapter.notifyDataSetChanged();
            scrollToEnd();
        } else if (message.arg1 == 2) {
            if (message.what == 1001 && message.obj != null) {
                letters.add((MsgDetailEntity) message.obj);
                adapter.notifyItemInserted(letters.size() - 1);
                // The box is cleared only on success, so after a failed send the text stays for
                // another try.
                contentEt.setText("");
                scrollToEnd();
            } else {
                shortToast("发送失败");
            }
        }
    }

    private void scrollToEnd() {
        // Guarded because letters.size() - 1 would be -1 on an empty list.
        if (!letters.isEmpty()) recyclerView.scrollToPosition(letters.size() - 1);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Presenter messages are not shown here; send failures are reported by the toast in
     * handleMessage instead.
     */
    @Override
    public void showMessage(@NonNull String message) {
    }
}
