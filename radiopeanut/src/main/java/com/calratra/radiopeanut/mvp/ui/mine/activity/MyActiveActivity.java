/*
 * Shows the user's activity entries in a paged, refreshable list and lets them clear the whole
 * list. loadData asks PersonPresenter for a page, passing a Message aimed at this screen, and each
 * reply comes back to handleMessage. There, success (what 1001) either replaces or extends mItems,
 * which the adapter shares, and also sets whether the clear-all button is shown. The clear-all tap
 * sends a delete request through the same presenter, and its reply takes the same path as a page
 * load. Tapping a row opens that entry's page in ActivityWebActivity.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingLoadingActivity;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ActivityWebActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.ActiveAdapter;
import com.calratra.radiopeanut.util.CommonUtil;

import java.util.List;
import java.util.Optional;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * @describe 我的活动
 */
public class MyActiveActivity extends BaseStateRefreshingLoadingActivity<ActiveEntity, PersonPresenter> {
    /**
     * Visible only while the latest successful reply held at least one item; hidden from the start
     * by initHeader.
     */
    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;

    @Override
    protected void initHeader() {
        super.initHeader();

        // Hidden until a reply brings items, so there is nothing to clear on an empty screen.
        setClearEnable(false);
    }

    @Override
    protected void loadData(int page) {
        // The page number comes from the base class; Message.obtain(this) makes the reply arrive
        // in handleMessage below.
        getPresenter().getMyActivityList(Message.obtain(MyActiveActivity.this), page);
    }

    @Override
    protected MultiItemTypeAdapter<ActiveEntity> getAdapter() {
        // The adapter is built on mItems itself, so the adds and clears in handleMessage are what
        // the list shows.
        return new ActiveAdapter(MyActiveActivity.this, mItems);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Replies whose arg1 is not 1 are dropped here, and the loading state is not ended for
        // them.
        if (msg.arg1 == 1) {
            if (msg.what == 1001) {
                List<ActiveEntity> list = (List<ActiveEntity>) msg.obj;

                // Page 1 is a refresh or a clear, so old rows go first; later pages append, e.g.
                // 10 rows on page 1 plus 10 on page 2 gives 20.
                if (mCurrPage == 1) {
                    mItems.clear();
                }

                if (CommonUtil.isNotEmpty(list))
                    mItems.addAll(list);

                // The clear-all reply has no list: it counts as an empty first page.
                setClearEnable(CommonUtil.isNotEmpty(list));

                // Whether another page is offered is left to CommonUtil.isPageMore on this reply's
                // list.
                loadingComplete(true, CommonUtil.isPageMore(list));
            } else {
                // Any other what is treated as a failure whose obj is the text to show.
                shortToast((String) msg.obj);
                loadingComplete(false);
            }
        }
    }

    public void setClearEnable(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the header.
        tvClearAll.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setDivider() {
        // Adds 0.5dp lines in the divider colour between rows, inset by the 20dp dimension.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(this)
                .colorResId(R.color.black_divider)
                .sizeResId(R.dimen.dp_0_5)
                .margin(R.dimen.dp_20)
                .build());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, ActiveEntity entity, int position) {
        super.onItemClick(view, holder, entity, position);
        // Repeated quick taps are ignored so one tap opens one page.
        if (beFastClick())
            return;

        // The first argument is the entity's activity id turned into text, while the page address
        // is built from getId(); these are two separate fields.
        ActivityWebActivity.launch(MyActiveActivity.this, entity.getActivity_id() + "",
                "https://api.radio-app.example/app/activity-sign/actDetails?id=" + entity.getId());
    }

    @OnClick(R.id.tv_clear_all)
    public void onViewClicked() {
        if (beFastClick())
            return;

        // The loading view stays up until handleMessage calls loadingComplete for the delete
        // reply.
        showLoading();
        // Clearing empties every page, so the reply is handled as a first page.
        mCurrPage = FIRST_PAGE;

        CommonParam param = new CommonParam();
        // Falls back to "0" when no user is logged in or the user's id is null, because
        // Optional.map yields empty for a null result.
        param.put("uid", Optional.ofNullable(LoginManager.getInstance().getUser()).map(m -> m.id).orElse("0"));
        // The type value tells the shared delete call which list to empty.
        param.put("type", TypeEnum.DeleteType.ACTIVE.getValue());
        getPresenter().delAllList(Message.obtain(this), param);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_active;
    }

    @Override
    public String getTitleText() {
        return "我的活动";
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    @Override
    protected boolean needImmersionBar() {
        return true;
    }
}
