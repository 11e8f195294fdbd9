/*
 * Lets the user view and edit a birth year, a region and an occupation. initData asks the
 * presenter for the current values with arg1 11, and handleMessage fills the fields. The year
 * comes from a TimePop picker, the region from ProvinceActivity through request code 100, and the
 * occupation is typed in. The confirm button checks that all three are filled and sends them with
 * arg1 12. On success the page shows the server's message and closes with RESULT_OK after 500 ms.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.MoreInfo;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.widget.TimePop;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class MoreInfoActivity1 extends BaseActivity<PersonPresenter> {
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_more_info1;
    }
    @BindView(R.id.ageTv)
    TextView ageTv;
    @Override
    public void initData(Bundle savedInstanceState) {
        // arg1 11 tags this request so handleMessage can tell the load reply apart from the save
        // reply, which uses 12.
        mPresenter.getMoreInfo(Message.obtain(this,11),new CommonParam());
    }

    @BindView(R.id.areaTv)
    TextView areaTv;
    @BindView(R.id.professionTv)
    EditText professionTv;
    /**
     * Parts of the region kept apart because areaTv shows only their joined text; the save request
     * sends these fields.
     */
    String province,city,area;
    private String age,job;
    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // Loading is hidden for every reply, including ones other than 1001, which get no further
        // feedback.
        hideLoading();
        if(msg.what == 1001){
            if(msg.arg1 == 11){
                MoreInfo moreInfo = (MoreInfo) msg.obj;
                if(moreInfo!=null){
                    ageTv.setText(moreInfo.birth);
                    // Parts are joined without separators, so province "A", city "B" and area "C"
                    // show as "ABC".
                    areaTv.setText(moreInfo.province +moreInfo.city +moreInfo.area);
                    professionTv.setText(moreInfo.occupation);
                    province = moreInfo.province;
                    area = moreInfo.area;
                    city = moreInfo.city;
                }
            }else if(msg.arg1 == 12){
                shortToast((String)msg.obj);
                professionTv.clearFocus();
                // The 500 ms delay lets the toast appear before the page closes and returns
                // RESULT_OK to its caller.
                professionTv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },500);
                AliQtTracker.trackMipSaveSuccess(true,"");
            }
        }
    }

    /**
     * Checks region, then year, then occupation, shows a toast for the first empty one and returns
     * false. It also stores the trimmed year and occupation in age and job for the save request.
     * When it reaches the last line, all three are non-empty, so it returns true.
     */
    private boolean checkNextStatus() {
        String address = areaTv.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            shortToast("请选择所在省份");
            return false;
        }
        age = ageTv.getText().toString().trim();
        if (TextUtils.isEmpty(age)) {
            shortToast("请选择出身年份");
            return false;
        }
        job = professionTv.getText().toString().trim();
        if (TextUtils.isEmpty(job)) {
            shortToast("请输入职业");
            return false;
        }
        return !TextUtils.isEmpty(address) && !TextUtils.isEmpty(job) && !TextUtils.isEmpty(age);
    }

    /**
     * Index picked in the time picker; -1 until the user picks a year.
     */
    private int pos = -1;
    TimePop timePop;

    @OnClick({R.id.ageTv, R.id.areaTv, R.id.sureTv})
    public void onViewClick(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.ageTv:
                // The picker is built on the first tap and reused on later taps.
                if (timePop == null) {
                    timePop = new TimePop(this);
                }
                timePop.setOnTimeChoose(new TimePop.onTimeChoose() {
                    @Override
                    public void onTImeChoose(String time, int position) {
                        ageTv.setText(time);
                        timePop.dismiss();
                        pos = position;
                    }
                });
                // Preselects the picker with the stored "birth" value, or -1 when nothing is
                // stored.
                int ageRecord = SPUtils.getAnyByKey("birth", -1);
                timePop.setPosition(ageRecord);
                timePop.showAtLocation(areaTv, Gravity.BOTTOM, 0, 0);
                // Dims the window to 60% while the picker is open; the dismiss listener restores
                // full opacity.
                bgAlpha(0.6f);
                timePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                    }
                });
                break;
            case R.id.areaTv:
                startActivityForResult(new Intent(this, ProvinceActivity.class), 100);
                break;
            case R.id.sureTv:
                //完成
                if (!checkNextStatus()) return;
                showLoading();
                // province, city and area come from the loaded data or the last ProvinceActivity
                // result; age and job were just set by checkNextStatus.
                CommonParam param = new CommonParam();
                param.put("birth", age);
                param.put("province", province);
                param.put("city",city);
                param.put("area",area);
                param.put("occupation", job);
                mPresenter.updateMoreInfo(Message.obtain(this, 12), param);
                break;
        }
    }


    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque).
     */
    protected void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = bgAlpha;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 with non-null data replaces the region; a
        // cancelled pick keeps the old values.
        if (resultCode == RESULT_OK && requestCode == 100) {
            if (data != null) {
                String address = data.getStringExtra("address");
                areaTv.setText(address);
                province = data.getStringExtra("province");
                city =  data.getStringExtra("city");
                area  =data.getStringExtra("area");
            }
        }
    }
}
