/*
 * Bottom-sheet dialog that lists users for mic linking, either as invite candidates or as incoming
 * requests. The constructors only store the list, the mode, the callbacks and an optional list of
 * already-linked users. onCreate inflates and binds the views, stretches the window to screen
 * width at the bottom, and then calls initView. initView hands the data, the mode and the
 * callbacks to LinkMemberListAdapter, which also receives the dialog itself.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LinkMemberListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;

import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class LinkMemberDialog extends Dialog {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.close_icon)
    View mClose;
    @BindView(R.id.dialog_title)
    TextView mTitleText;

    private LinkMemberListAdapter mAdapter;
    private List<TCSimpleUserInfo> mTCSimpleUserInfos;
    private LinkMicOprate mOprate;
    private boolean mIsInvite;

    /**
     * Set only by the five-argument constructor. When it is null, the adapter is never given any
     * linked users.
     */
    private List<TCSimpleUserInfo> hadLink;

    public LinkMemberDialog(Context context, List<TCSimpleUserInfo> list, boolean isInvite, LinkMicOprate oprate) {
        super(context);
        mTCSimpleUserInfos = list;
        mOprate = oprate;
        mIsInvite = isInvite;
    }

    public LinkMemberDialog(Context context, List<TCSimpleUserInfo> list, boolean isInvite, LinkMicOprate oprate,List<TCSimpleUserInfo> linked) {
        super(context);
        mTCSimpleUserInfos = list;
        mOprate = oprate;
        mIsInvite = isInvite;
        hadLink = linked;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hdzb_link_member);
        // Must follow setContentView, because the binding looks up the three @BindView fields in
        // the window's decor view.
        ButterKnife.bind(this);
        // A tap outside does not close the sheet; only the close icon dismisses it.
        setCanceledOnTouchOutside(false);

        // Anchors the sheet to the bottom at full screen width, with no dimming behind it and a
        // transparent window background so that only the layout's own drawing shows.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initView();
    }

    private void initView() {
        mClose.setOnClickListener(view -> {
            Tracker.onClick(view);
            dismiss();
        });
        mAdapter = new LinkMemberListAdapter(this, mIsInvite, mOprate);
        mListView.setAdapter(mAdapter);
        // The linked users are passed to the adapter before the main list.
        if (hadLink!=null){
            mAdapter.setLinkedData(hadLink);
        }
        mAdapter.setInfos(mTCSimpleUserInfos);

        // When isInvite is true the title reads as an invitation to link mics; when false it reads
        // as a list of link requests.
        if (mIsInvite) {
            mTitleText.setText("邀请连麦");
        } else {
            mTitleText.setText("连麦请求");
        }
    }

    /**
     * These callbacks are passed straight to the adapter; this dialog never calls link or unlink
     * itself.
     */
    public interface LinkMicOprate {
        void link(TCSimpleUserInfo userInfo);

        void unlink(TCSimpleUserInfo userInfo);
    }
}
