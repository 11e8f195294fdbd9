/*
 * Shows a searchable, paged list of topics and either opens a topic's detail page or, in select
 * mode, returns the tapped topic to the caller. Extras are read when the layout id is requested.
 * The search box stores a keyword and triggers a refresh. loadData asks InteractivePresent for one
 * page, and the presenter answers through handleMessage, which fills mItems and reports the load
 * result to the base class. Page-view tracking is paired across onResume and onPause. The bottom
 * container is revealed once playback is active or a MetaChangedEvent arrives.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

public class TopicListActivity extends BaseStateRefreshingLoadingActivity<TopicEntity, InteractivePresent> {

    /**
     * Wraps the bundle under "extra_type", the key getContentViewId reads back. Nothing here sets
     * "value_1", so callers that want select mode must add that boolean themselves.
     */
    public static Intent getIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TopicListActivity.class);
        if (bundle != null)
            intent.putExtra("extra_type", bundle);//添加参数
        return intent;
    }

    /**
     * Source description of the referring page, sent with every page-view event in onResume.
     */
    private String mReferPage = "";

    @BindView(R.id.tv_search)
    EditText tvSearch;
    @BindView(R.id.fragment)
    View container;
    private String keyWord;
    private boolean selectMode;
    /**
     * Tracking parameters for this page, used as the source of outgoing topic clicks and handed on
     * to TopicDetailActivity.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(17);

    @Override
    public int getContentViewId() {
        // Reads the intent extras here so that mReferPage and selectMode are already set when the
        // base class asks for the layout.
        mReferPage = AliQtTracker.getSourceDesc(PageTrackParams.getParams(getIntent().getBundleExtra("extra_type")).getSource());
        selectMode = getIntent().getBooleanExtra("value_1", false);
        return R.layout.activity_topic_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the same page name that onPause closes, so each visible period is tracked as a
        // start and end pair.
        AliQtTracker.onPageStart("hs_all_topic_page");
        AliQtTracker.trackAllTopicPage(mReferPage, "帖子话题");
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_all_topic_page");
        super.onPause();
    }

    @Override
    public String getTitleText() {
        return "全部话题";
    }

    @Override
    public void initHeaderView(Bundle savedInstanceState) {
        super.initHeaderView(savedInstanceState);

        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    // A null event means the IME action itself fired. A hardware key fires on both
                    // down and up, so only ACTION_UP is accepted and the search runs once per
                    // press.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // The keyword is kept in a field so every later loadData call, including
                        // paging, sends the same search term until the next search.
                        keyWord = CommonUtil.getEditText(tvSearch);
                        AppUtil.hideSoftInput(tvSearch);
                        autoRefresh();
                    }
                    return true;
            }
            return false;
        });
    }

    @Override
    protected MultiItemTypeAdapter<TopicEntity> getAdapter() {
        return new BaseItemAdapter<TopicEntity>(this, R.layout.item_topic_list, mItems) {
            @Override
            protected void convert(CommonHolder holder, TopicEntity item, int position) {
                // Position in mItems, not the adapter position; for example, an item at index 2
                // gets BOLD_ITALIC and one at index 5 gets plain BOLD.
                int realShowPosition = getRealPosition(item);

                holder.setTextNotHide(R.id.tv_title, item.getTitle());
                // An index of 0 shows the img_top image and hides the number; any other index
                // shows the number.
                holder.setVisible(R.id.img_top, item.getIndex() == 0);
                holder.setText(R.id.viewsTv, item.views);
                TextView index = holder.getView(R.id.tv_index);
                index.setVisibility(item.getIndex() == 0 ? View.GONE : View.VISIBLE);
                // The number is turned into a String because setText with a bare int would be read
                // as a resource id.
                index.setText(item.getIndex() + "");
                index.setTypeface(index.getTypeface(), realShowPosition < 4 ? Typeface.BOLD_ITALIC : Typeface.BOLD);
                ImageView imgTag = holder.getView(R.id.img_tag);
                // Tags "1" to "3" pick an icon; every other tag hides the image so a recycled row
                // keeps no stale icon.
                switch (item.getTag()) {
                    case "1"://热门
                        initTagView(imgTag, true, R.mipmap.icon_topic_hot);
                        break;
                    case "2"://简介
                        initTagView(imgTag, true, R.mipmap.icon_topic_intro);
                        break;
                    case "3"://新帖
                        initTagView(imgTag, true, R.mipmap.icon_topic_new);
                        break;
                    default:
                        initTagView(imgTag, false, 0);
                }
            }
        };
    }

    /**
     * The image resource is set only when shown; a hidden view keeps its old image but is GONE.
     */
    private void initTagView(ImageView view, boolean visible, int res) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible)
            view.setImageResource(res);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, TopicEntity obj, int postion) {
        super.onItemClick(view, viewHolder, obj, postion);
        // super runs first, then the click is dropped whenever beFastItemClick() returns true.
        if (beFastItemClick()) return;

        // In select mode the chosen entity is returned under "value_1" with RESULT_OK and the
        // screen closes; otherwise the click is tracked with its position and the detail page
        // opens.
        if (selectMode) {
            Intent intent = new Intent();
            intent.putExtra("value_1", obj);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            InteractiveTracker.trackTopicClick(mPageParams.getSource(), obj, postion);
            TopicDetailActivity.launch(this, obj.getId(), mPageParams.toBundle());
        }
    }

    private int getRealPosition(TopicEntity obj) {
        // Uses indexOf, so lookup is linear in list size and returns -1 for an item not in mItems.
        return mItems.indexOf(obj);
    }

    @Override
    protected void loadData(int currPage) {
        // Passes this activity as the message target, so the presenter's reply comes back through
        // handleMessage.
        getPresenter().getTopicList(Message.obtain(TopicListActivity.this), keyWord, currPage);

        if (PlayManager.isPlaying()) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // The null check covers events that arrive while the view field is unbound; the container
        // is only ever shown, never hidden.
        if (container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否需要EventBus
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 通过此方法可以使 Presenter 拥有 View 和 Model 的能力, View | Model -> Presenter
     */
    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void handleMessage(Message message) {
        // Only what == 1001 carries a topic list; every other code is reported to loadingComplete
        // as a failed load.
        switch (message.what) {
            case 1001:
                List<TopicEntity> list = (List<TopicEntity>) message.obj;
                // Page 1 replaces the list and later pages append. For example, page 1 with 20
                // items clears and then adds 20, and page 2 adds its items after them.
                if (mCurrPage == 1) {
                    mItems.clear();
                }
                if (CommonUtil.isNotEmpty(list)) {
                    mItems.addAll(list);
                }
                // CommonUtil.isPageMore(list) decides whether the base class may request another
                // page.
                loadingComplete(true, CommonUtil.isPageMore(list));
                break;
            default:
                loadingComplete(false);
        }
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }

    @Override
    protected void setDivider() {
        // The divider is inset 16dp on its sides, converted to pixels for the current screen
        // density.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider_e)
                .sizeResId(R.dimen.dp_1)
                .margin(PixelUtil.dp2px(16.0F))
                .build());
    }
}
