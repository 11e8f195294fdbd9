/*
 * Shows a bottom, full-width menu for a news post with report, read, text size and share options.
 * Callers build it through create, optionally with a type that hides options, then call initData
 * with the post id and listener; onCreate attaches the click handlers. Report is handled here by
 * opening the report or login screen. The other three options are passed to the listener as codes,
 * and then the dialog dismisses.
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

public class NewsSettingDialog extends CommonDialog {

    private long mPostId;


    private NewsSettingDialog(Context mActivity, int typ) {
        super(mActivity, typ);
        this.mActivity = mActivity;
        View view = getLayoutInflater().inflate(R.layout.dialog_news_setting, null);
        reportView=view.findViewById(R.id.reportView);
        readView=view.findViewById(R.id.readView);
        setTextSizeView=view.findViewById(R.id.setTextSizeView);
        shareView=view.findViewById(R.id.share);
        view.findViewById(R.id.cancle).setOnClickListener(v -> {
            Tracker.onClick(v);
            NewsSettingDialog.this.dismiss();
        });
        setContent(view, 0);
    }

    /**
     * The type is applied right after construction, which works because the option views are
     * already looked up in the constructor.
     */
    public static NewsSettingDialog create(Context activity,int type) {
        NewsSettingDialog newsSettingDialog=new NewsSettingDialog(activity, R.style.dialog_nearby_ng);
        newsSettingDialog.setType(type) ;
        return newsSettingDialog;
    }
    private int type;
    /**
     * Leaves type at 0, so every option stays visible.
     */
    public static NewsSettingDialog create(Context activity) {
        return new NewsSettingDialog(activity, R.style.dialog_nearby_ng);
    }

    /**
     * Only type 1 changes anything: it hides read, text size and report, leaving share and cancel.
     * Other values leave visibility as it is, so a later call cannot bring hidden options back.
     */
    public void setType(int type) {
        this.type = type;
        if (type==1){
            readView.setVisibility(View.GONE);
            setTextSizeView.setVisibility(View.GONE);
            reportView.setVisibility(View.GONE);
        }
    }

    protected NewsSettingDialog(Context context, boolean b, DialogInterface.OnCancelListener listener) {
        super(context, b, listener);
    }


    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        initView();
    }


    /**
     *
     * @param postId  新闻 id
     */
    public void initData(long postId, OnClickSettingFontListener onClickSettingFontListener) {
        // Call this before a report tap; otherwise the report carries post id 0. The listener may
        // be null.
        mPostId = postId;
        this.onClickSettingFontListener = onClickSettingFontListener;
    }
    View reportView, readView, setTextSizeView,shareView;
    private void initView() {

        reportView.  setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismisses first. If the login is valid, it then opens the report screen with the
                // post id as a string; otherwise it opens the login screen from the constructor's
                // context.
                NewsSettingDialog.this.dismiss();
                if (LoginManager.getInstance().isLoginValid())
                ReportActivity.launch(getContext(), 2,""+mPostId,1);
                else
                    LoginActivity.launch(mActivity);
            }
        });
        // Listener codes are text size 1, read 2 and share 3. Each handler calls the listener
        // before dismissing.
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingFontListener != null) {
                    onClickSettingFontListener.onClick(3);
                }
                NewsSettingDialog.this.dismiss();
            }
        });
        setTextSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingFontListener != null) {
                    onClickSettingFontListener.onClick(1);

                }
                NewsSettingDialog.this.dismiss();
            }
        });
        readView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (onClickSettingFontListener != null) {
                    onClickSettingFontListener.onClick(2);
                }
                NewsSettingDialog.this.dismiss();

            }
        });
    }

    Context mActivity;

    public interface OnClickSettingFontListener {
        void onClick(int type);
    }

    private OnClickSettingFontListener onClickSettingFontListener;

}
