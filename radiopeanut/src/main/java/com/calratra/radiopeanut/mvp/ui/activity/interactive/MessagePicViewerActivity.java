/*
 * Shows a letter's images as a full-screen gallery that pages sideways, and lets the user save the
 * image on screen to storage. Intent extras supply the ids, and loadData asks InteractivePresent
 * for the image list. handleMessage fills mItems, jumps to the entry flagged as current and
 * updates the "n/total" counter. A snap helper and a scroll listener keep currentPos in step with
 * the visible page. The save button reads currentPos to pick which image Glide fetches on a worker
 * thread and FileUtil writes out.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.github.chrisbanes.photoview.PhotoView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.view.emptyprovider.FadeViewAnimProvider;
import com.calratra.radiopeanut.mvp.modle.interaction.MsgDetailEntity;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.PixelUtil;

public class MessagePicViewerActivity extends BaseStateRefreshingLoadingActivity<MsgDetailEntity, InteractivePresent> {

    private String uid;
    private long letterId;
    private long flushId;
    /**
     * Index of the page on screen. onPageChange and handleMessage write it and the save click
     * reads it; it is 0 until data arrives.
     */
    private int currentPos;

    @BindView(R.id.tv_position_num)
    TextView tvPositionNum;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    public int getContentViewId() {

        // This method fills uid, letterId and flushId from the extras as a side effect of
        // supplying the layout id.
        Intent intent = getIntent();
        uid = intent.getStringExtra("value_1");
        // A missing long extra defaults to 0, which initHeaderView treats as invalid.
        letterId = intent.getLongExtra("value_2",0);
        flushId = intent.getLongExtra("value_3",0);
        return R.layout.activity_message_pic_viewer;
    }

    @Override
    public void initHeaderView(@Nullable Bundle savedInstanceState) {
        super.initHeaderView(savedInstanceState);
        // A missing letter or flush id closes the screen; finish() does not return early, so the
        // rest of the setup below still runs.
        if (letterId == 0 || flushId ==0){
            finish();
        }
        // Kept for convert, which stretches each page to at least the screen height.
        screenHeight = PixelUtil.getScreenHeight(MessagePicViewerActivity.this);
        tvTitle.setVisibility(View.GONE);
        vBack.setVisibility(View.GONE);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);
        // The snap helper settles the horizontal list on one item per swipe, so when scrolling
        // goes idle the first visible position is the page being shown.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager){
                        onPageChange(((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
                    }
                }
            }
        });
    }

    /**
     * Builds the counter text and styles the current number. Example: pos 1 with 5 items gives
     * "2/5", tempIndex is 1, so only "2" gets the 18dp size and main colour; for "12/12" the index
     * is 2 and both digits are styled.
     */
    private void onPageChange(int pos) {
        currentPos = pos;
        // currentPos is recorded even when the counter view is gone, so a later save click still
        // uses the right index.
        if (null == tvPositionNum)return;
        String format = String.format("%s/%s", pos + 1, mItems.size());
        int tempIndex = format.indexOf('/');
        SpannableString spannableString = new SpannableString(format);
        spannableString.setSpan(new AbsoluteSizeSpan(18,true),0,tempIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_main_color)),0,tempIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        tvPositionNum.setText(spannableString);
    }


    @Override
    protected void loadData(int i) {

        // Message.obtain(this) addresses the result to this activity, where handleMessage receives
        // it; the paging argument is unused because refresh and load-more are turned off.
        getPresenter().letterLookImage(Message.obtain(this),uid,letterId,flushId);
    }

    @Override
    protected MultiItemTypeAdapter<MsgDetailEntity> getAdapter() {
        return new BaseItemAdapter<MsgDetailEntity>(MessagePicViewerActivity.this, R.layout.item_letter_pic, mItems) {
            @Override
            protected void convert(CommonHolder holder, MsgDetailEntity o, int pos) {
                // Each page gets at least the screen height so the picture area fills the viewer.
                holder.getView(R.id.sv_root).setMinimumHeight(screenHeight);
                PhotoView image = (PhotoView) holder.getView(R.id.img_content);
                ProgressBar progress = (ProgressBar) holder.getView(R.id.load_progress);
                // Tapping the picture closes the viewer.
                image.setOnViewTapListener((view, v, v1) -> finish());
                // The full-size image is loaded without the memory cache and without
                // transformations, leaving zoom and scaling to PhotoView; black shows while it
                // loads.
                Glide.with(MessagePicViewerActivity.this)
                        .load(o.getMax_image())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .skipMemoryCache(true)
                                .placeholder(R.color.black)
                                .dontTransform()
                                .error(R.drawable.shape_default_image_bg)

                        )
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target1, boolean isFirstResource) {
                                // Both callbacks return false, so Glide still applies its own
                                // error or loaded drawable; the callbacks only hide the spinner
                                // and set the fallback image.
                                image.setImageResource(R.drawable.shape_default_image_bg);
                                progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target1, DataSource dataSource, boolean isFirstResource) {
                                progress.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(image);
            }
        };
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Screen height in pixels, set in initHeaderView and read each time a page is bound.
     */
    private int screenHeight;

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            // What code 1001 carries the image list; any other message ends loading as failed.
            case 1001:
                List<MsgDetailEntity> data = (List<MsgDetailEntity>) message.obj;
                mItems.clear();
                // On empty or null data mItems stays cleared and currentPos keeps its previous
                // value.
                if (CommonUtil.isNotEmpty(data)){
                    // Finds the first entry flagged as current. If none is flagged, pos ends at
                    // data.size() and the min clamps it to the last item: with three entries and
                    // no flag, pos is 3 and currentPos becomes 2.
                    int pos = 0;
                    //定位当前的选项
                    for (MsgDetailEntity letterEntity : data) {
                        if (letterEntity.isIs_current()) {
                            break;
                        }
                        pos++;
                    }
                    currentPos = Math.min(pos, data.size() - 1);
                    mItems.addAll(data);
                }
                // The list is filled before scrolling, so scrollToPosition and the counter see the
                // new size.
                loadingComplete(true, false);
                mRecyclerView.scrollToPosition(currentPos);
                onPageChange(currentPos);
                break;
                default:
                    loadingComplete(false);
                    break;
        }
    }

    @Override
    public String getTitleText() {
        // The title view is hidden in initHeaderView, so this text is not shown.
        return "私信大图查看";
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    protected void initStateLayout() {
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        // Tapping the error or empty state closes the viewer rather than retrying; Tracker.onClick
        // reports the tap to the applog tracker first.
        stateLayout.setErrorAndEmptyAction(v -> {
            Tracker.onClick(v);
            finish();
        });
        // The progress view stays up until handleMessage calls loadingComplete.
        stateLayout.showProgressView(getString(R.string.loading));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the list page sideways, and the scroll listener reads
        // positions only from a LinearLayoutManager.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }


    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Repeated fast taps are ignored.
        if (beFastClick())return;

        // Rejects an index past the list, for example when no data arrived, and an entry with no
        // image address.
        if (currentPos >= mItems.size() || TextUtils.isEmpty(mItems.get(currentPos).getMax_image())) {
            shortToast("保存失败");
        } else {
            // The index is copied now, so a swipe during the permission prompt does not change
            // which image is saved.
            int position = currentPos;
            // If storage permission is already held the save starts at once; otherwise it starts
            // only after the request is granted, and a refusal does nothing.
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                save(position);
            } else {
                PermissionUtil.readExternalStorage(new PermissionUtil.RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        save(position);
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {

                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                    }
                }, rxPermissions, rxErrorHandler);
            }
        }
    }

    /**
     * Disables the save button until this save finishes, so the button cannot start a second
     * download meanwhile.
     */
    private void save(int position) {
        tvSave.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FutureTarget.get() blocks until Glide has the bitmap, which is why this runs off
                // the main thread; the application context keeps the request from being tied to
                // the activity.
                FutureTarget<Bitmap> submit = Glide.with(BaseApplication.getInstance()).asBitmap().load(mItems.get(position).getMax_image()).submit();
                try {
                    // A non-empty path from FileUtil.saveImage means success; an empty one shows
                    // the failure toast.
                    String imagePath = FileUtil.saveImage(submit.get(), mItems.get(position).getMax_image());
                    // Toasts and the button are views, so this goes back to the UI thread; tvSave
                    // is null-checked because unbind clears it when the activity's views are
                    // released.
                    runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(imagePath)) {
                            shortToast("保存成功");

                        } else {
                            shortToast("保存失败");

                        }
                        if (null != tvSave)
                            tvSave.setEnabled(true);
                    });
                } catch (InterruptedException | ExecutionException e) {
                    // A failed or interrupted download also shows the failure toast and re-enables
                    // the button.
                    runOnUiThread(() -> {
                        shortToast("保存失败");
                        if (null != tvSave)
                            tvSave.setEnabled(true);
                    });
                }
            }
        }).start();

    }
}
