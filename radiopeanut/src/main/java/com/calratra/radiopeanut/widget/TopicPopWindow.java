/*
 * Shows a popup, two-thirds of the screen high, that lists topics in a two-column grid, with a
 * search box, pull-to-refresh, load-more and a submit button for the chosen topic. The window
 * loads no data itself: search, refresh, load-more and submit each call the TopicItemListener, and
 * the host answers by calling setData to replace the list or addData to append a page. The window
 * and TopicAdapter share one list, so the window changes that list in place and then notifies the
 * adapter. The adapter holds the chosen position; setData resets it to -1, and submit refuses to
 * publish while it is negative.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.mvp.ui.adapter.TopicAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

/**
 * Implementing OnLoadMoreListener lets the refresh layout's load-more gesture arrive at
 * onLoadMore, which asks the listener for the next page.
 */
public class TopicPopWindow extends PopupWindow implements OnLoadMoreListener {
    private View mPopView;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView commentRv;
    private TextView commentNumTv;
    private EditText tvSearch;
    private View closeImg, emtptyView;
    private Context context;

    /**
     * The same instance is handed to TopicAdapter in init, so it is cleared and appended rather
     * than reassigned; a new list here would leave the adapter drawing the old one.
     */
    private List<Object> topicEntities;
    private TopicAdapter topicAdapter;
    private TopicItemListener listener;
    private String keyWord;

    public TopicPopWindow(Context context) {
        super();
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        // Inflated without a parent, so the root's layout params are not used; the popup's width
        // and height are set below instead.
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_bottom_topic,
                null);
        emtptyView = mPopView.findViewById(R.id.emptyView);
        emtptyView.setBackgroundColor(Color.WHITE);

        commentRv = (RecyclerView) mPopView.findViewById(R.id.commentRv);
        closeImg = mPopView.findViewById(R.id.closeImg);
        commentNumTv = (TextView) mPopView.findViewById(R.id.commentNumTv);
        smartRefreshLayout = (SmartRefreshLayout) mPopView.findViewById(R.id.refresh_layout);
        tvSearch = mPopView.findViewById(R.id.searchTv);
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    keyWord = CommonUtil.getEditText(tvSearch);
                    AppUtil.hideSoftInput(tvSearch);
                    if (listener != null)
                        listener.search(keyWord);
                }
                return true;
            }
            return false;
        });
        mPopView.findViewById(R.id.submitTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // A negative position means no grid item has been tapped since the last setData,
                // so a prompt to pick a topic is shown and the listener is not called.
                if (topicAdapter.getPos() < 0) {
                    ArtUtils.makeText(context, "请选择话题");
                    return;
                }
                if (listener != null)
                    listener.publishTopic(topicAdapter.getChooseItem());
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Hides the keyboard, then runs the listener's search with whatever is in the box;
                // the popup stays open.
                AppUtil.hideSoftInput(tvSearch);
                keyWord = CommonUtil.getEditText(tvSearch);
                if (listener != null)
                    listener.search(keyWord);
            }
        });

        // UNSPECIFIED covers a hardware Enter key and keyboards with no explicit action. The event
        // is null for soft-keyboard actions, and the ACTION_UP check skips the key-down half of a
        // hardware press, so one press searches once. Returning true consumes the action; any
        // other action returns false and gets default handling.
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    keyWord = CommonUtil.getEditText(tvSearch);
                    if (listener != null)
                        listener.search(keyWord);
                }
                return true;
            }
            return false;
        });

        commentRv.setLayoutManager(new GridLayoutManager(context, 2));

        topicEntities = new ArrayList<>();
        topicAdapter = new TopicAdapter(context, topicEntities);
        topicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Only records the tap in the adapter; submit later reads it through
                // getChooseItem.
                topicAdapter.setChoosePos(position);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (listener != null)
                    listener.refresh();
            }
        });
        commentRv.setAdapter(topicAdapter);

        this.setContentView(mPopView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        this.setFocusable(true);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Multiplying before dividing keeps integer precision, e.g. a 2400 px screen gives 2400 *
        // 2 / 3 = 1600 px.
        this.setHeight(PixelUtil.getScreenHeight(context) * 2 / 3);
        // A ColorDrawable made with no color is fully transparent, so only the inflated layout is
        // visible.
        this.setBackgroundDrawable(new ColorDrawable());

        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        // Returning true for ACTION_OUTSIDE consumes outside touches before the popup's default
        // handling, so tapping outside does not dismiss it even though outside touches are
        // enabled; all other events pass through.
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Closes both the refresh and load-more indicators after notifying the adapter. Load-more
     * stays enabled only when both flags are true; for example, addData with an empty page passes
     * (true, false) and switches it off.
     */
    protected void loadComplete(boolean hasMore, boolean isAddMore) {
        topicAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadMore(hasMore && isAddMore);
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * On null or empty input, only the empty view is shown; the old items, selection and load-more
     * state are left as they were.
     */
    public void setData(List<TopicEntity> topicEntities) {
        smartRefreshLayout.finishRefresh();
        if (topicEntities!=null && topicEntities.size()>0) {
            emtptyView.setVisibility(View.GONE);
            this.topicEntities.clear();
            this.topicEntities.addAll(topicEntities);
            topicAdapter.setChoosePos(-1);
            loadComplete(true, true);
        } else {
            emtptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty or null page disables load-more and marks the footer as having no more data; a
     * non-empty page is appended and keeps load-more on.
     */
    public void addData(List<TopicEntity> topicEntities) {
        if (topicEntities!=null && topicEntities.size()>0)
            this.topicEntities.addAll(topicEntities);
        if (topicEntities!=null && topicEntities.size()>0) {
            loadComplete(true, true);
        }else {
            loadComplete(true, false);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public void setTopicItemListener(TopicItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (listener != null)
            listener.loadMore();
    }

    /**
     * Callbacks to the host. Each call site checks for a null listener, so nothing happens until
     * setTopicItemListener is called.
     */
    public interface TopicItemListener {
        void publishTopic(TopicEntity topicEntity);
        void search(String keyword);
        void addTopic();
        void loadMore();
        void refresh();
    }
}
