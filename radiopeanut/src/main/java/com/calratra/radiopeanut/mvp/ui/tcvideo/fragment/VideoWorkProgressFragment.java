package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Progress panel shown while a video is generated or uploaded: a title, a percentage and a stop
 * button. It is shown as a dialog (show) or added into a container of the host screen.
 */
public class VideoWorkProgressFragment extends DialogFragment {
    private static final String KEY_TITLE = "title";

    private TextView mTitle;
    private TextView mPercent;
    private ProgressBar mProgressBar;
    private TextView mStop;
    private View.OnClickListener mStopListener;
    private int mProgress;
    private boolean mDismissed;
    private boolean mCanCancel = true;
    private String mTitleText;

    public static VideoWorkProgressFragment newInstance(String title) {
        return withTitle(new VideoWorkProgressFragment(), title);
    }

    protected static <T extends VideoWorkProgressFragment> T withTitle(T fragment, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xCC000000);
        root.setClickable(true);
        int pad = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        mTitle = text(root);
        mPercent = text(root);
        mProgressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        root.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mStop = text(root);
        mStop.setText("取消");
        mStop.setPadding(pad, pad, pad, pad);
        mStop.setOnClickListener(v -> {
            if (mStopListener != null) {
                mStopListener.onClick(v);
            }
        });
        if (mTitleText == null && getArguments() != null) {
            mTitleText = getArguments().getString(KEY_TITLE);
        }
        showState();
        return root;
    }

    private TextView text(LinearLayout root) {
        TextView view = new TextView(root.getContext());
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void showState() {
        if (mProgressBar == null) {
            return;
        }
        mTitle.setText(mTitleText);
        mPercent.setText(mProgress + "%");
        mProgressBar.setProgress(mProgress);
        mStop.setVisibility(mCanCancel ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        showState();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setTitle(String title) {
        mTitleText = title;
        showState();
    }

    public void setCanCancel(boolean canCancel) {
        mCanCancel = canCancel;
        showState();
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        mStopListener = listener;
    }

    public void setDismissed(boolean dismissed) {
        mDismissed = dismissed;
    }

    public boolean isDismissed() {
        return mDismissed;
    }

    @Override
    public void dismiss() {
        mDismissed = true;
        if (getShowsDialog()) {
            super.dismissAllowingStateLoss();
        } else if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
