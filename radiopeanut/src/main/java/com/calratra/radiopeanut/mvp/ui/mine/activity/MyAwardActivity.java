/*
 * Shows the details of one prize. The prize id comes from the intent extra value_1, which defaults
 * to 0 when absent. onRefresh asks PersonPresenter for the detail, and handleMessage stores the
 * reply in award. If the reply holds an award, the views are filled and loadingComplete(0) is
 * called; a null award gives state 1, and a failed reply gives state 3. Tapping the "more" row
 * opens the award's url in ShopWebActivity when that url is present.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.activity.BaseStateRefreshingActivity;
import com.calratra.radiopeanut.mvp.modle.mine.MyAward;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MyAwardActivity extends BaseStateRefreshingActivity<PersonPresenter> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.img_more)
    View imgMore;

    /**
     * Read from the intent as the layout id is requested.
     */
    private int id;
    /**
     * The last reply's award, which may be null; the click handler reads its url and act_name.
     */
    private MyAward award;

    @Override
    public int getContentViewId() {
        id = getIntent().getIntExtra("value_1", 0);
        return R.layout.activity_my_award;
    }

    @Override
    protected void onRefresh() {
        getPresenter().getAwardDetail(Message.obtain(this), id);
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == 1001) {
            MyAward entity = (MyAward) msg.obj;
            award = entity;
            // Even a null reply replaces award, so a later tap sees no url.
            if (null == entity) {
                loadingComplete(1);
            } else {
                initUi(entity);
                loadingComplete(0);
            }
        } else {
            // Any reply other than 1001 leaves award unchanged and views as they were.
            loadingComplete(3);
        }
    }

    private void initUi(MyAward entity) {
        tvTitle.setText(entity.prize);
        // Fills the %s placeholder with end_time; a null field shows as "null".
        tvTime.setText(String.format("请于：%s前领取", entity.end_time));
        tvDescription.setText(entity.receive_way);
        tvSource.setText(String.format("来自于：%s", entity.act_name));
        // The arrow appears only when there is a url to open, matching the click rule below.
        imgMore.setVisibility(TextUtils.isEmpty(entity.url) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.ll_more)
    public void onViewClicked() {
        if (beFastClick())
            return;

        // award is null until a load succeeds, so a tap before that does nothing.
        if (award == null || TextUtils.isEmpty(award.url)) return;

        // The web page is titled with the activity name from the same award.
        ShopWebActivity.launch(MyAwardActivity.this, award.url, award.act_name, false);
    }

    @Override
    public String getTitleText() {
        return "我的奖品";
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
