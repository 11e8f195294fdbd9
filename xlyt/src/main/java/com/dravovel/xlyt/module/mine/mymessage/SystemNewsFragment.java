/*
 * Shows a paged list of messages in a pull-to-refresh list, loading page 0 when the view is
 * created. Pulling down sets the refresh flag and restarts at page 0, so the next result replaces
 * the list; pulling up keeps the flag clear, so results are appended. Each successful load ends
 * the pull animation, calls updateNewNum, and advances the page index only when items came back.
 * The user id comes from the logged-in user when there is one, and from Constants.MAC otherwise.
 */
package com.dravovel.xlyt.module.mine.mymessage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.MyMessageBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class SystemNewsFragment extends AppFragment {
    private Activity activity;
    private SystemNewsMsgAdapter noticeAdapter;
    private ListView listView;
    private LinearLayout tvEmpty;
    /**
     * Shared with the adapter by reference; it is changed only inside the success callback,
     * followed by notifyDataSetChanged.
     */
    private List<MyMessageBean.myMessageItem> noticeList = new ArrayList<>();
    /**
     * isRefresh is 1 while a pull-down reload is pending, so the next result clears the list, and
     * 0 for load-more; noticeMsgPageIndex is the page number sent with each request.
     */
    private int noticeMsgPageIndex = 0, isRefresh = 0;
    private PtrClassicFrameLayout ptrFrameLayout;
    private String userId = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message,null);
        initView(view);
        return view;
    }
    private void initView(View view){
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        noticeAdapter = new SystemNewsMsgAdapter(activity,noticeList);
        listView.setAdapter(noticeAdapter);
        tvEmpty= (LinearLayout) view.findViewById(R.id.empty_common_layout);
        listView.setEmptyView(tvEmpty);
        setFooter(listView);

        // Pull-down and pull-up are allowed only when listView itself can no longer scroll in that
        // direction.
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the page to 0 and raising the flag makes the next successful result
                // with a non-null list clear noticeList before adding the fresh first page.
                isRefresh = 1;
                noticeMsgPageIndex = 0;
                getNoticeMsg();
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isRefresh = 0;
                getNoticeMsg();
            }
        });
        getNoticeMsg();
    }
    private void getNoticeMsg() {
        // Worked out on every request, so logging in between loads changes the id used for the
        // next page.
        if(Constants.isLogin && Constants.userMode!=null){
            userId = Constants.userMode.getId();
        }else {
            userId = Constants.MAC;
        }
        MyMessageApi myMessageApi=new MyMessageApi();
        myMessageApi.getMyMessageList(activity, 0, userId, UserInfo.getAnchorId(), noticeMsgPageIndex, new CallBack<MyMessageBean>(activity) {
            @Override
            public void onResultOk(MyMessageBean result) {
                ptrFrameLayout.refreshComplete();
                new MyMessageApi().updateNewNum(activity,1,userId,UserInfo.getAnchorId(),null);
                if (result.getCon() != null) {
                    if (isRefresh == 1) {
                        noticeList.clear();
                    }
                    noticeList.addAll(result.getCon());
                }
                noticeAdapter.notifyDataSetChanged();
                // If page 2 is requested and an empty or null list comes back, the no-more-data
                // toast is shown; on page 0 no toast is shown for an empty result.
                if ((noticeMsgPageIndex != 0 && result.getCon() == null) || (noticeMsgPageIndex != 0 && result.getCon().size() == 0)) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
                // The page index moves forward whenever a page returns items, so the next load more
                // asks for the following page and an empty result shows the no-more-data toast.
                if (result.getCon() != null && result.getCon().size() > 0) {
                    noticeMsgPageIndex++;
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // Ends the pull animation when the callback reports a null result, so the frame
                // does not stay in its loading state.
                ptrFrameLayout.refreshComplete();
            }
        });
    }
}
