/*
 * Shows a paged comment list for one correlated item through a DynamicCommentAdapter. onCreateView
 * binds views, reads type, anchorId and correlateId from the arguments, picks the user id, builds
 * the adapter and loads the first page. EventBus registration happens in onActivityCreated and is
 * undone in onDestroyView. The paging cursor fId, lastId and lastReplyTime advances with each
 * non-empty page. A DynamicCommentEvent of type 3 resets the cursor and reloads, while type 4
 * loads the next page.
 */
package com.dravovel.xlyt.module.comment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.DynamicCommentEvent;
import com.dravovel.xlyt.view.AtMostListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicCommentFragment extends AppFragment {

    @Bind(R.id.listView)
    AtMostListView listView;
    private Context context;
    private View view;
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private DynamicCommentAdapter adapter;
    /**
     * 0 means the first page, whose response clears the list before adding; otherwise it holds the
     * curcount returned with the last non-empty page.
     */
    private int fId = 0;
    private String userId, anchorId, lastId = "0", lastReplyTime = "", correlateId;
    private String type = "11";

    /**
     * initView reads these values back from getArguments(), so the fragment needs them set before
     * its view is created.
     */
    public static final DynamicCommentFragment getInstance(String type, String anchorId, String correlateId) {
        DynamicCommentFragment fragment = new DynamicCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("anchorId", anchorId);
        bundle.putString("correlateId", correlateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView relies on context, which onAttach sets before onCreateView runs.
        view = inflater.inflate(R.layout.fragment_dynamic_comment, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    private void initView() {
        type = getArguments().getString("type");
        anchorId = getArguments().getString("anchorId");
        correlateId = getArguments().getString("correlateId");
        // When the logged-in user's anchorperson id equals this fragment's anchorId, anchorId
        // becomes userId; otherwise the user's own id is used.
        if (StringUtils.isNotEmpty(UserInfo.getUser().getAnchorpersonId())) {
            if (UserInfo.getUser().getAnchorpersonId().equals(anchorId)) {
                userId = anchorId;
            } else {
                userId = UserInfo.getUser().getId();
            }

        } else {
            userId = UserInfo.getUser().getId();
        }
        adapter = new DynamicCommentAdapter(context, dataList, userId, type);
        listView.setAdapter(adapter);
    }

    private void initData() {
        new CommentApi().getCommentList(context, correlateId, String.valueOf(fId),
                lastId, lastReplyTime,
                type, userId, new CallBack<CommentBean>(context) {
                    @Override
                    public void onResultOk(final CommentBean result) {
                        super.onResultOk(result);
                        // Example: the first load returns 10 rows with curcount 10, so the list is
                        // replaced, fId becomes 10, and lastId and lastReplyTime come from the
                        // tenth row. A later type-4 load returning nothing leaves the cursor as is
                        // and shows the no-more-data toast.
                        if (fId == 0) {
                            adapter.getList().clear();
                        }
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            adapter.getList().addAll(result.getCon());
                            fId = result.getCurcount();
                            lastId = result.getCon().get(result.getCon().size() - 1).getId();
                            lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                            adapter.notifyDataSetChanged();
                        }
                        if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {//如果不是第一页，不能加载到更多数据，弹Toast提示
                            YToast.shortToast(context, context.getString(R.string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                    }

                    @Override
                    public void onResultError(CommentBean result) {
                        super.onResultError(result);
                        YToast.shortToast(context, result.getDes());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls listView, and unregistering stops events once the view is gone; this
        // pairs with the registration in onActivityCreated.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(DynamicCommentEvent event) {
        // This local holds the event's code and shadows the fragment's type field.
        int type = event.getType();
        if (type == 3) {//网络数据刷新
            fId = 0;
            lastId = "0";
            lastReplyTime = "";
            initData();
        }
        if (type == 4) {
            initData();
        }
    }
}
