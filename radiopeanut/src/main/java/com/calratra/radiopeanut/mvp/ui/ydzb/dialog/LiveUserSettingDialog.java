/*
 * Bottom action sheet of per-user live options with three action rows. The switch_flash row
 * reports 1, the switch_beauty row reports 2, and the hdzb_switch_mic row reports 3, all through
 * OnClickSexListener; cancel only dismisses. initData attaches the listener and decides which rows
 * are visible. The setType variants rewrite the labels to match the caller's current screen and
 * media state.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.dialog.CommonDialog;

import me.jessyan.art.utils.PixelUtil;

public class LiveUserSettingDialog extends CommonDialog {
    public static LiveUserSettingDialog create(Context context) {
        return new LiveUserSettingDialog(context, R.style.dialog_nearby_ng);
    }

    protected LiveUserSettingDialog(Context context, boolean cancelOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelOnTouchOutside, cancelListener);
    }

    private long mPostId;
    Context mActivity;
    TextView switchBtn;
    TextView title;
    View lookRecord;
    private int nowState;
    private OnClickSexListener onClickSexListener;
    private LiveUserSettingDialog(Context context, int defStyle) {
        super(context, defStyle);
        mActivity = context;
        View view = getLayoutInflater().inflate(R.layout.dialog_liveuser_setting, null);
        // The title field and the row that reports code 2 are the same view, so setType relabels
        // that clickable row.
        title = view.findViewById(R.id.switch_beauty);
        switchBtn = view.findViewById(R.id.hdzb_switch_mic);
        lookRecord = view.findViewById(R.id.switch_flash);
        lookRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener != null) {
                    onClickSexListener.onClick(1);
                }
            }
        });
        view.findViewById(R.id.switch_beauty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener != null) {
                    onClickSexListener.onClick(2);
                }
            }
        });
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSexListener != null) {
                    onClickSexListener.onClick(3);
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });


        setContent(view, 0);
    }

    /**
     * Pins the sheet to the bottom at full screen width, and a tap outside cancels it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    /**
     * A control value of 2 shows the switch row. Any other value hides it, and -1 also hides the
     * record row. For example, control 0 hides only the switch row and leaves the record row as it
     * was. Nothing here makes the record row visible again, so once -1 hides it, it stays hidden
     * for this instance.
     */
    public void initData(OnClickSexListener onClickSexListener, int control) {
        this.onClickSexListener = onClickSexListener;
        if (control == 2) {
            switchBtn.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.GONE);
            if (control == -1) {// 不显示录回播按钮
                lookRecord.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Always hides the switch row and leaves the record row's visibility unchanged.
     */
    public void initData(OnClickSexListener onClickSexListener) {
        this.onClickSexListener = onClickSexListener;
        switchBtn.setVisibility(View.GONE);
    }

    /**
     * A type of 0 labels the row "清屏" (clear screen); any other value labels it "恢复" (restore).
     */
    public void setType(int type){
        if (type==0){
            title.setText("清屏");
        }else{
            title.setText("恢复");
        }
    }
    /**
     * Here true means the screen is already cleared, so the row offers "恢复" (restore), and false
     * offers "清屏". A flag of true labels the switch row "切换视频" (switch to video); false labels it
     * "切换音频" (switch to audio).
     */
    public void setType(boolean type,boolean flag){
        if (type){
            title.setText("恢复");
        }else{
            title.setText("清屏");
        }
        if (flag){
            switchBtn.setText("切换视频");
        }else{
            switchBtn.setText("切换音频");
        }
    }

    /**
     * The int is an action code: 1 for the record row, 2 for the clear/restore row and 3 for the
     * switch row.
     */
    public interface OnClickSexListener {
        void onClick(int sex);
    }

}
