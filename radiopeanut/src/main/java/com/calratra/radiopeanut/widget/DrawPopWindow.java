/*
 * A popup that lists the draw tasks and turns its single button into a prompt for the next
 * unfinished one. setData scans the tasks in order, stores the type of the first one with status 0
 * and labels the button for it: like, comment, tip or share. When the last task is done and none
 * before it had status 0, it labels the button to enter the draw and stores -1. Tapping the button
 * dismisses the popup and, when logged in, passes the stored type to DrawListener.onDraw;
 * otherwise the login screen opens.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.DrawTaskAdapter;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

/**
 * type 1 ：点赞，2：评论 3：打赏 4.分享                              status 0代表还未完成 1代表已完成
 */
public class DrawPopWindow extends PopupWindow {

    private Context context;
    private DrawListener listener;
    private View mPopView;
    private RecyclerView commentRv;
    private DrawTaskAdapter adapter;
    private TextView showCommentTv;
    private View closeImg;
    /**
     * Type of the next task to do, or -1 once the tasks are done; this is what the listener
     * receives on the button tap.
     */
    private int type;
    /**
     * Set true only when setData reaches the all-done case; reset at the start of each setData
     * call.
     */
    private boolean canDraw;

    public DrawPopWindow(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        adapter = new DrawTaskAdapter();

        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_draw, null);
        commentRv = mPopView.findViewById(R.id.commentRv);
        showCommentTv = mPopView.findViewById(R.id.showCommentTv);
        showCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                // Dismissal comes before the login check, so the popup closes on either path.
                if (LoginManager.getInstance().isLoginValid()) {
                    if (listener != null) {
                        listener.onDraw(type);
                    }
                } else {
                    LoginActivity.launch(context);
                }
            }
        });
        commentRv.setLayoutManager(new LinearLayoutManager(context));
        commentRv.setAdapter(adapter);

        this.setContentView(mPopView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setFocusable(true);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        int height = PixelUtil.getScreenHeight(context) * 2 / 3;
        // The height follows the content of the task list rather than a fixed fraction of the
        // screen.
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true); //设置外部可触
        this.setTouchable(true);
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {

                    // Consume the event

                    return true;

                }
                return false;

            }
        });
    }

    public void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /**
     * data must not be null, because its size is read. An empty list leaves the button text and
     * type from the previous call, with canDraw false. Example: statuses 1, 0, 0 with types 1, 2,
     * 3 stop at the second task, giving type 2 and the comment prompt.
     */
    public void setData(List<DrawTask> data) {
        canDraw = false;
        if (adapter != null)
            adapter.setNewData(data);
        for (int i = 0; i < data.size(); i++) {
            // The first unfinished task wins, and the return skips the rest; any type other than
            // 1, 2 or 3 gets the share label.
            if (data.get(i).status == 0) {
                type = data.get(i).type;
                if (data.get(i).type == 1) {
                    showCommentTv.setText("去参与点赞");
                } else if (data.get(i).type == 2) {
                    showCommentTv.setText("去参与评论");
                } else if (data.get(i).type == 3) {

                    showCommentTv.setText("去参与打赏");
                } else {
                    showCommentTv.setText("去参与分享");
                }
                Log.e("tag", "-------------type " + type);
                return;
            } else if (i == data.size() - 1 && data.get(i).status == 1) {//所有的都完成了
                if (data.get(i).status == 1) {
                    showCommentTv.setText("参与抽奖");
                    canDraw = true;
                    type = -1;
                } else {
                    type = data.get(i).type;

                    if (data.get(i).type == 1) {
                        showCommentTv.setText("去参与点赞");
                    } else if (data.get(i).type == 2) {
                        showCommentTv.setText("去参与评论");
                    } else if (data.get(i).type == 3) {
                        showCommentTv.setText("去参与打赏");
                    } else {
                        showCommentTv.setText("去参与分享");
                    }
                }
            }
        }
    }


    /**
     * onDraw receives the stored type of the next task, or -1 to enter the draw.
     */
    public interface DrawListener {
        void onDraw(int type);
    }
}
