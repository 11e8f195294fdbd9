/*
 * Runs the first step of a profile-completion flow hosted by PerfectInfoActivity, collecting
 * gender, age, area and occupation. loadData asks IndexPresent for profile info, and handleMessage
 * stores it on the activity and fills a three-column grid of year items. Area comes back from
 * ProvinceActivity through onActivityResult, age from a TimePop picker and occupation from a text
 * field. Each change calls checkNextStatus, which copies the texts into job and age and enables
 * Next only when area, occupation and age are non-empty and one gender is selected. Next saves the
 * collected values on the activity and moves to step 1.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.fragment.BaseStateRefreshLoadingFragment;
import com.calratra.radiopeanut.mvp.modle.SelectorEntity;
import com.calratra.radiopeanut.mvp.modle.mine.PerfectInfoEntity;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.PerfectInfoActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.ProvinceActivity;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.TimePop;

import java.util.stream.Collectors;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class PerfectInfoFirstFragment extends BaseStateRefreshLoadingFragment<SelectorEntity, IndexPresent> {

    @BindView(R.id.fl_man)
    FrameLayout flMan;
    @BindView(R.id.fl_woman)
    FrameLayout flWoman;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.img_man_sec)
    View imgManSec;
    @BindView(R.id.img_woman_sec)
    View imgWomanSec;

    @BindView(R.id.professionTv)
    EditText professionTv;

    /**
     * Profile info from the last reply, also handed to the activity, where the tag step reads it.
     */
    private PerfectInfoEntity infoEntity;
    /**
     * The host is cast to PerfectInfoActivity, so hosting this fragment in any other activity
     * throws ClassCastException.
     */
    private PerfectInfoActivity mActivity;

    /**
     * Address parts returned by ProvinceActivity, saved when Next is tapped.
     */
    String area, province, city;

    @Override
    protected void initView() {
        mActivity = (PerfectInfoActivity) getActivity();
        // Pull gestures are disabled for this step.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        professionTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the occupation re-evaluates the Next button.
                checkNextStatus();
            }
        });
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // 1001 carries a PerfectInfoEntity; any other code completes loading with false.
        if (msg.what == 1001) {
            infoEntity = (PerfectInfoEntity) msg.obj;
            mActivity = (PerfectInfoActivity) getActivity();
            mActivity.setInfoEntity(infoEntity);
            if (CommonUtil.isNotEmpty(infoEntity.getYears())) {
                // Each year value is wrapped in a SelectorEntity through its constructor and
                // appended to the grid items.
                mItems.addAll(infoEntity.getYears().stream().map(SelectorEntity::new).collect(Collectors.toList()));
                loadingComplete(true, false);
            } else {
                loadingComplete(false);
            }
        } else {
            loadingComplete(false);
        }
    }

    @Override
    protected MultiItemTypeAdapter<SelectorEntity> getAdapter() {
        return new BaseItemAdapter<SelectorEntity>(mContext, R.layout.item_year, mItems) {
            @Override
            protected void convert(CommonHolder holder, SelectorEntity bean, int position) {
                // Each cell shows the item title and mirrors its selected flag on the title view.
                holder.setTextNotHide(R.id.tv_title, bean.titile);
                holder.setSelected(R.id.tv_title, bean.selected);
            }
        };
    }

    @Override
    protected void loadData(int page) {
        // The page argument is unused; every load asks for the same profile info, and the answer
        // arrives in handleMessage.
        getPresenter().getUserPerfectInfo(Message.obtain(this));
    }

    /**
     * Position last picked in TimePop, set in the picker callback.
     */
    private int pos = -1;

    @OnClick({R.id.fl_man, R.id.fl_woman, R.id.tv_next, R.id.tv_skip, R.id.areaTv, R.id.ageTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.areaTv:
                Intent intent = new Intent(getActivity(), ProvinceActivity.class);
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.fl_man:
                selectMan(true);
                break;
            case R.id.fl_woman:
                selectMan(false);
                break;
            case R.id.ageTv:
                // The picker is created once and reused, and its listener is replaced each time it
                // opens.
                if (timePop == null) {
                    timePop = new TimePop(getActivity());
                }
                timePop.setOnTimeChoose(new TimePop.onTimeChoose() {
                    @Override
                    public void onTImeChoose(String time, int position) {
                        ageTv.setText(time);
                        timePop.dismiss();
                        pos = position;
                        checkNextStatus();
                    }
                });
                // Preselects the position stored under "birth", or -1 when nothing is stored.
                int savedPos = SPUtils.getAnyByKey("birth", -1);
                timePop.setPosition(savedPos);
                timePop.showAtLocation(areaTv, Gravity.BOTTOM, 0, 0);
                // Dims the window to 0.6 while the picker shows; the dismiss listener restores it
                // to 1.
                bgAlpha(0.6f);
                timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                break;
            case R.id.tv_next:
                // Taps that beFastClick flags as too quick are ignored.
                if (beFastClick()) {
                    return;
                }
                // Gender is "m" only when the man frame is selected, otherwise "f"; the same age
                // text is saved under both "years" and "birth".
                mActivity.savaValues("gender", flMan.isSelected() ? "m" : "f");
                mActivity.savaValues("years", age);
                mActivity.savaValues("birth", age);
                mActivity.savaValues("province", province);
                mActivity.savaValues("city", city);
                mActivity.savaValues("area", area);
                mActivity.savaValues("occupation", job);
                mActivity.nextStep(1);
                break;
            case R.id.tv_skip:
                // Skip passes a null message to the activity's handleMessage.
                mActivity.handleMessage(null);
                break;
        }
    }

    TimePop timePop;

    /**
     * Sets the alpha on the host window's attributes; 1f is fully opaque.
     */
    protected void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so only successful results for request 100 that carry data are
        // used.
        if (resultCode == -1 && requestCode == 100 && data != null) {
            String address = data.getStringExtra("address");
            areaTv.setText(address);
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            area = data.getStringExtra("area");
            checkNextStatus();
        }
    }

    /**
     * Keeps the two gender choices exclusive: true selects man and shows its mark, false selects
     * woman and shows hers.
     */
    private void selectMan(boolean select) {
        flMan.setSelected(select);
        flWoman.setSelected(!select);
        imgManSec.setVisibility(select ? View.VISIBLE : View.GONE);
        imgWomanSec.setVisibility(select ? View.GONE : View.VISIBLE);
        checkNextStatus();
    }

    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.ageTv)
    TextView ageTv;
    String job;
    String age;

    /**
     * 检查是否启用下一步按钮
     */
    private void checkNextStatus() {
        // Also refreshes the job and age fields that Next saves, so they always hold the latest
        // text.
        job = professionTv.getText().toString().trim();
        age = ageTv.getText().toString().trim();
        // This local reads the displayed address text; the area field set from the picker result
        // is left unchanged.
        String area = areaTv.getText().toString().trim();
        // Example: area and age filled but occupation blank leaves Next disabled.
        tvNext.setEnabled(!TextUtils.isEmpty(area) && !TextUtils.isEmpty(job) && !TextUtils.isEmpty(age)
                && (flMan.isSelected() || flWoman.isSelected()));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, SelectorEntity selectorEntity, int position) {
        super.onItemClick(view, holder, selectorEntity, position);
        // Tapping the year that is already selected does nothing; otherwise every year is cleared
        // and only the tapped one is marked, so at most one stays selected.
        if (selectorEntity.selected) {
            return;
        }
        for (SelectorEntity yearsBean : mItems) {
            yearsBean.selected = false;
        }
        selectorEntity.selected = true;
        checkNextStatus();
        // The whole grid is redrawn because several items may have changed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 3);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_perfectinfo_first;
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }
}
