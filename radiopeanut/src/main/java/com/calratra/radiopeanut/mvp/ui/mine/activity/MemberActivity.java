/*
 * Shows the member center: the user's avatar, name and VIP state, a horizontal list of VIP
 * packages, an agreement line with clickable titles, and HTML content with inline images. initData
 * sets up the list and asks the presenter for VIP info. The reply arrives in handleMessage with
 * what 1001; it fills the views and keeps the HTML in briefText for later re-rendering. Tapping a
 * package records its position, and the buy button opens a PayDialog only while the agreement box
 * is ticked. An event tagged "26" either reloads the info or closes the page, depending on the
 * extra_type the page was started with.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.mine.VipInfo;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.VipAdapter;
import com.calratra.radiopeanut.util.DownloadUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.PayDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class MemberActivity extends BaseActivity<PersonPresenter> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Tracking params for page id 29, attached to this activity in initData.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(29);

    /**
     * Last HTML content from the server, kept so the image getter can render it again once a
     * downloaded picture is on disk.
     */
    private String briefText;
    @Override
    protected void onResume() {
        // Page start here is paired with page end for the same name in onPause.
        AliQtTracker.onPageStart("hs_member_center_page");
        super.onResume();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_member;
    }
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_gender)
    ImageView userGender;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.loading)
    View loading;
    /**
     * Position of the last tapped package; event() reads the package at this index, so it stays 0
     * (the first package) until a tap.
     */
    int vipPosition;
    /**
     * extra_type from the launching intent: 0 (also the default) reloads VIP info after a
     * purchase, and any other value closes the page.
     */
    private int type;
    // Serves inline images from the local cache; missing ones are downloaded and the text is re-rendered
    Html.ImageGetter imgGetter = new Html.ImageGetter() {

        @SuppressLint("CheckResult")
        @Override

        public Drawable getDrawable(String s) {
            // An empty src yields no drawable, so Html leaves the image out.
            if (TextUtils.isEmpty(s)) {
                return null;
            }

            Drawable drawable = null;
            // The cache path is the type-8 folder plus "downimg_" and the name DownloadUtil takes
            // from the URL, so the same URL maps to the same file on later calls.
            final File imageFile = new File(FileUtil.getPathByType(8) + File.separator + "downimg_" + DownloadUtil.getNameFromUrl(s));
            if(imageFile.exists()){
                drawable =  Drawable.createFromPath(imageFile.getAbsolutePath());
                // Bounds must be set or the drawable has zero size and shows nothing inside the
                // text.
                // A cached file that is not a whole image gives no drawable, and no picture is shown.
                if (drawable != null)
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }else {
                // When the image is not cached, null is returned at once so the text shows without
                // the picture, and a background download starts.
                Glide.with(MemberActivity.this)
                        .download(s)
                        .listener(new RequestListener<File>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<File> target, boolean b) {
                                // Returning false lets Glide treat the failure in its usual way;
                                // the text stays without that image.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(File file, Object o, Target<File> target, DataSource dataSource, boolean b) {
                                // Creates a "cache" folder under the external storage root if it
                                // is missing, before the copy into the cache file.
                                File file1 = new File(FileUtil.EXTERNAL_STORAGE);
                                File cacheFile = new File(file1, "cache");
                                if (!cacheFile.exists())
                                    cacheFile.mkdirs();
                                long ms = System.currentTimeMillis();
                                copyFile(file, imageFile);
                                // Re-parsing calls getDrawable again, which now finds the copied
                                // file and returns it from disk. submit() calls this listener on
                                // Glide's worker thread, so the text is set on the main thread.
                                text.post(() -> text.setText( Html.fromHtml(briefText, imgGetter, null)));
                                // Returning false lets Glide go on to deliver the file as usual.
                                return false;
                            }
                        }).submit();

            }
            // Either the drawable read from the cache or null while a download is pending.
            return drawable;
        }
    };

    /**
     * Copies fileA into fileB in 1 KB chunks, replacing whatever fileB held. Exceptions are
     * printed and not thrown, so callers get no signal if the copy fails.
     */
    public void copyFile(File fileA, File fileB) {
        FileInputStream inputStream = null;
        FileOutputStream putStream = null;
        try {
            inputStream = new FileInputStream(fileA);
            putStream = new FileOutputStream(fileB);
            byte[] buffer = new byte[1024];
            int len;
            // Writes only the len bytes just read, so the last, shorter chunk adds no stale bytes
            // from the buffer.
            while ((len = inputStream.read(buffer)) > 0) {
                putStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (putStream != null) putStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Whether the agreement box is ticked; it starts false, so buying is blocked until the user
     * taps chooseImg.
     */
    private boolean choose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    VipAdapter vipAdapter;
    @BindView(R.id.tv_login)
    TextView textView;
    @BindView(R.id.chooseImg)
    ImageView chooseImg;
    @BindView(R.id.aggrementTv)
    TextView aggrementTv;
    ImageManager imageManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        this.type = getIntent().getIntExtra("extra_type", 0);
        imageManager = new ImageManager(this);
        // The reply to this request is handled in handleMessage.
        mPresenter.getVipInfo(Message.obtain(this), new CommonParam());
        vipAdapter = new VipAdapter();
        vipAdapter.setOnItemClickListener(this);
        // Packages are laid out in one row that scrolls sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(vipAdapter);
        chooseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Flips choose and swaps the icon to match the new state.
                if (choose) {
                    chooseImg.setImageResource(R.mipmap.icon_vip_unchoose);
                    choose = false;
                } else {
                    choose = true;
                    chooseImg.setImageResource(R.mipmap.icon_choose);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("hs_member_center_page");
        super.onPause();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        // 1001 is the success reply; any other what only hides the loading view and leaves the
        // page unfilled.
        if(msg.what == 1001){
            loading.setVisibility(View.GONE);
            VipInfo vipInfo = (VipInfo) msg.obj;
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(vipInfo.msg);
            if (vipInfo.agreement != null && vipInfo.agreement.size() > 0) {
                for (VipInfo.Agreement agreement : vipInfo.agreement) {
                    builder.append(agreement.agreement_title);
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Taps are ignored while Constants.APP_AGREEMENT is null, even though
                            // the page opened is the agreement's own URL.
                            if (Constants.APP_AGREEMENT == null)
                                return;
                            ShopWebActivity.launch(MemberActivity.this, agreement.agreement_url, agreement.agreement_title, false);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Titles are drawn orange (ARGB 0xFFF79200) with no underline.
                            ds.setColor(0xfff79200);
                            ds.setUnderlineText(false);
                        }
                    };
                    builder.setSpan(clickableSpan, builder.length() - agreement.agreement_title.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            aggrementTv.setText(builder);
            // Without LinkMovementMethod, ClickableSpans inside a TextView do not receive taps.
            aggrementTv.setMovementMethod(LinkMovementMethod.getInstance());
            imageManager.showCircleImage(vipInfo.image,userAvatar);
            userName.setText(vipInfo.name);
            // is_vip 0 shows the not-opened label, and any other value shows the expiry text. Only
            // the value 1 relabels the button for renewal.
            if(vipInfo.is_vip == 0)
                tvGrade.setText("未开通");
            else
                tvGrade.setText("VIP：" + vipInfo.last_time_vip);
            if(vipInfo.is_vip == 1)
                textView.setText("立即续费");
            vipAdapter.setNewData(vipInfo.vip_package);
            // Stored before rendering so that a later finished download can render the same
            // content again.
            briefText = vipInfo.content;
            // Empty content leaves the text view as it was.
            if(!TextUtils.isEmpty(vipInfo.content))
                text.setText(Html.fromHtml(vipInfo.content, imgGetter, null));
        }else
            loading.setVisibility(View.GONE);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.tv_login)
    public void onClick() {
        if(!choose){
            shortToast("请同意协议");
            return;
        }
        // If no package is chosen, the tap does nothing.
        VipInfo.VipItem vipItem = vipAdapter.getChoose();
        if(vipItem!=null){
            PayDialog payDialog = new PayDialog(this, vipItem.id, vipItem.android_price,false);
            payDialog.setVipType(vipItem.title);
            // Tracking labels the dialog reports with the payment.
            payDialog.setTrackPramas("会员","无","个人中心","无");
            payDialog.show();
        }

    }
    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Marks the tapped package in the adapter so that getChoose() returns it when the buy
        // button is tapped.
        vipAdapter.setChoosePos(position);
        vipPosition = position;
    }

    @Subscriber(tag = "26")
    public void event(String res) {
        // Posts tag "45" to other subscribers before handling the purchase here.
        EventBusManager.getInstance().post("45", "45");
        VipInfo.VipItem vipItem = vipAdapter.getData().get(vipPosition);
        // The price is parsed from its string form, so a value that is not a number throws
        // NumberFormatException.
        AliQtTracker.trackVipOpenSuccess(vipItem.subtitle,Double.parseDouble(vipItem.android_price.toString()));
        if (type != 0)
            finish();
        else
            mPresenter.getVipInfo(Message.obtain(this), new CommonParam());
    }
}
