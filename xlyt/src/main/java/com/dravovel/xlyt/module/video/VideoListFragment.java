/*
 * Shows the video list for one type, id and plateId triple, loaded through VideoApi into a
 * VideoListAdapter, and coordinates playback over EventBus. initView reads the factory arguments,
 * derives the adapter's marker type and starts the first load. A successful load is appended to
 * the adapter's list, and both load callbacks announce the result as a type 2 VideoRefreshEvent. A
 * type 0 refresh event clears the list and reloads it. A type 0 play event on a type 16 list moves
 * the marker to the next entry, wrapping to the first. The fragment subscribes in
 * onActivityCreated and unsubscribes in onDestroyView.
 */
package com.dravovel.xlyt.module.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.video.VideoApi;
import com.dravovel.xlyt.Api.video.bean.VideoListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.events.VideoPlayEvent;
import com.dravovel.xlyt.events.VideoRefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoListFragment extends AppFragment implements View.OnClickListener {


    @Bind(R.id.show_detail_img)
    ImageView showDetailImg;
    @Bind(R.id.video_detail_txt)
    TextView videoDetailTxt;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.title_txt)
    TextView titleTxt;
    @Bind(R.id.empty_view)
    TextView emptyView;
    private VideoListAdapter adapter;

    private int type;
    private int id;
    private int plateId;


    private View view;

    /**
     * Passed to the adapter when it is built; later loads add to the adapter's list through
     * getList instead of replacing it.
     */
    private List<VideoListBean.VideosBean> dataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_list, null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering only after onCreateView has created the adapter keeps events from reaching
        // the handlers while adapter is still null.
        EventBus.getDefault().register(this);
    }

    @Subscribe
        public void onEvent(VideoRefreshEvent event) {
            // The activity check drops events that arrive while the fragment is detached. Only
            // type 0 leads to a clear and a full reload with the saved arguments.
            if (getActivity() != null)
                if (event.getType() == 0) {
                    adapter.getList().clear();
                    adapter.notifyDataSetChanged();
                    getVideoList(type, id, plateId);
                }
        }

    @Subscribe
    public void onEvent(VideoPlayEvent event) {
        YLog.e("收到了视频完成事件");
        if (getActivity() != null) {
            if (event.getType() == 0 && type == 16 && !adapter.getList().isEmpty()) {
                // Example: with 3 entries and the marker on index 2, nextPos is 3, which equals
                // the size, so it wraps to 0. A marker that isn't found gives -1 + 1 = 0.
                int nextPos = adapter.getCurrentPos() + 1;
                if (nextPos == adapter.getList().size()) nextPos = 0;
                VideoRefreshEvent new_event = new VideoRefreshEvent();
                new_event.setType(3);
                new_event.setVideoType(16);
                // The list is non-empty here, so index 0 always exists.
                new_event.setBean(adapter.getList().get(nextPos));
                EventBus.getDefault().post(new_event);
                // The marker takes both the chosen entry's id and its type before the redraw, so
                // the status label follows the switch.
                adapter.setPlayInfo(adapter.getList().get(nextPos).getId(), adapter.getList().get(nextPos).getType());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * initView reads these three keys back, so arguments must be set through this method before
     * the view is created.
     */
    public static final VideoListFragment getInstance(int type, int id, int plateId) {
        VideoListFragment f = new VideoListFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("type", type);
        bundle.putInt("id", id);
        bundle.putInt("plateId", plateId);
        f.setArguments(bundle);
        return f;
    }

    private void initView() {
        showDetailImg.setOnClickListener(this);
        titleTxt.setOnClickListener(this);
        type = getArguments().getInt("type");
        id = getArguments().getInt("id");
        plateId = getArguments().getInt("plateId");

        // Example: type 11 gives marker type 0, type 16 gives 16, and any other type gives 1;
        // these are the entry types the adapter compares against.
        int baseType = (type == 11 ? 0 : 1);
        int playType = (type == 16 ? 16 : baseType);
        adapter = new VideoListAdapter(getActivity(), dataList, id, playType);
        listView.setAdapter(adapter);
        getVideoList(type, id, plateId);
    }

    public void getVideoList(final int type, int id, int plateId) {
        VideoApi videoApi = new VideoApi();
        // Both callbacks post a type 2 VideoRefreshEvent tagged with the list type; only
        // onResultOk also fills the adapter and attaches the result.
        videoApi.getVideoList(getActivity(), String.valueOf(type), String.valueOf(id), String.valueOf(plateId), new CallBack<VideoListBean>(getActivity()) {
            @Override
            public void onNull() {
                super.onNull();
                if (listView != null)
                    listView.setEmptyView(emptyView);
                VideoRefreshEvent event = new VideoRefreshEvent();
                event.setVideoType(type);
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResultOk(VideoListBean result) {
                super.onResultOk(result);
                if (getActivity() != null && listView != null) {
                    listView.setEmptyView(emptyView);
                    // This appends rather than replaces, so a fresh list needs a clear first, as
                    // the type 0 refresh handler does.
                    adapter.getList().addAll(result.getVideoList());
                    // For type 16 lists the marker id comes from the response's expandId, while
                    // the marker type stays as initView set it.
                    if (type == 16) adapter.setPlayId(result.getVideoInfo().getExpandId());
                    adapter.notifyDataSetChanged();
                    VideoRefreshEvent event = new VideoRefreshEvent();
                    event.setVideoType(type);
                    event.setType(2);
                    if (result != null) event.setVideoListBean(result);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the registration in onActivityCreated; once this runs, no event reaches the
        // handlers that would touch the unbound views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each tap on the detail image flips the description text between visible and gone.
     */
    private void changeDetailState() {
        if (videoDetailTxt.getVisibility() == View.VISIBLE) {
            videoDetailTxt.setVisibility(View.GONE);
        } else {
            videoDetailTxt.setVisibility(View.VISIBLE);
        }
    }

    public List<VideoListBean.VideosBean> getPlaybackVideos() {
        return adapter.getList();
    }

    /**
     * A title tap casts the host activity to VideoPlayActivity, so this fragment must be hosted by
     * that activity.
     */
    @Override
    public void onClick(View v) {
        if (v == showDetailImg) {
            changeDetailState();
        } else if (v == titleTxt) {
            ((VideoPlayActivity) getActivity()).hideVideoList();
        }
    }
}
