/*
 * Bottom dialog offering a report action and a cancel button. create can preset a type and id,
 * which the report click passes to ReportActivity. If login is not valid, LoginActivity opens
 * instead. The dialog is dismissed before either launch.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;

import me.jessyan.art.utils.PixelUtil;

public class ReportDialog extends CommonDialog {

    /**
     * Leaves type at 0 and userId at null unless setType is called afterwards.
     */
    public static ReportDialog create(Context context) {
        return new ReportDialog(context, R.style.dialog_nearby_ng);
    }

    public static ReportDialog create(Context context, int type, String id) {
        ReportDialog report = new ReportDialog(context, R.style.dialog_nearby_ng);
        report.setType(type, id);
        return report;
    }

    /**
     * Stored values are read when the report view is clicked, so they can be changed up to that
     * moment.
     */
    public void setType(int type, String userId) {
        this.type = type;
        this.userId = userId;
    }

    private int type;
    private String userId;
    View reportView;
    Context mActivity;

    /**
     * Does not inflate the layout, so reportView stays null with this constructor.
     */
    protected ReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private ReportDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = context;
        // The layout is inflated without a parent and given to CommonDialog through setContent.
        View view = getLayoutInflater().inflate(R.layout.dialog_report, null);
        this.reportView = view.findViewById(R.id.reportView);
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
        setContent(view, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);

        // Attaches the report listener once the window has been sized and positioned.
        initView();

    }

    private void initView() {
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissed before the login check, so the dialog closes whichever screen follows.
                dismiss();
                if (LoginManager.getInstance().isLoginValid()) {
                    // The dialog's own context starts ReportActivity, while LoginActivity below
                    // gets the context given at construction.
                    ReportActivity.launch(getContext(), type, userId);
                } else {
                    LoginActivity.launch(mActivity);
                }
            }
        });
    }

}
