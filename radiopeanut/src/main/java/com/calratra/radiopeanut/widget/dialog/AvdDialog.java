/*
 * Shows a full-screen ad popup for one SplashAD. The constructor inflates the layout and sizes the
 * image from the screen width, onCreate stretches the window over the whole screen, and initData
 * loads the picture and installs the click handlers. Callers get an instance from create and must
 * call initData before the image shows anything or reacts to taps. A tap on the image closes the
 * dialog and opens either a card or a web page; a tap on the back view only closes it.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;

import me.jessyan.art.utils.PixelUtil;

public class AvdDialog extends CommonDialog {
    ImageView tip;
    View back;
    private ImageManager imageManager;

    public static AvdDialog create(Context context) {
        AvdDialog dialog = new AvdDialog(context, R.style.dialog_award_ng);
        return dialog;
    }

    protected AvdDialog(Context context, boolean cancel, DialogInterface.OnCancelListener listener) {
        super(context, cancel, listener);
    }

    private AvdDialog(Context context, int theme) {
        super(context, theme);
        imageManager = new ImageManager(context);
        View viewNotification = getLayoutInflater().inflate(R.layout.dialog_avd, null);
        back = viewNotification.findViewById(R.id.rl_back);
        tip = viewNotification.findViewById(R.id.tip);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        // The image is the screen width less 120dp, with height kept at a 255:340 ratio; for
        // example, a 1080px screen at 3x density gives 1080 - 360 = 720 wide and 720 * 340 / 255 =
        // 960 high.
        params.width = PixelUtil.getScreenWidth(getContext()) - PixelUtil.dp2px(120);
        params.height = params.width * 340 / 255;//根据比例计算
        tip.setLayoutParams(params);
        setContent(viewNotification, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        params.height = PixelUtil.getScreenHeight(getContext());
        getWindow().setAttributes(params);
        // Taps outside the image do not close the popup, so the back view and the image are the
        // ways to leave it by touch.
        setCanceledOnTouchOutside(false);
    }

    public void initData(SplashAD ad) {
        initView(ad);
    }

    private void initView(final SplashAD splashAD) {
        // Only the first entry of the image list is displayed.
        imageManager.ShowImage(splashAD.image.get(0), tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismissal comes first, so the popup closes even when neither target below is
                // opened.
                dismiss();
                // The card route wins when status is 1 and cid is positive, and it also logs a
                // banner click; otherwise a non-empty url opens in the web activity, e.g. status 1
                // with cid 0 and a url set goes to the web page.
                if (splashAD != null && splashAD.status == 1 && splashAD.cid > 0) {
                    BytedanceTracker.trackPopupClickBanner(splashAD.url, splashAD.title, "0");
                    CardManager.launchCardClick(splashAD.modelid, splashAD.cid, splashAD.url, splashAD.title, getContext());
                } else if (splashAD != null && !TextUtils.isEmpty(splashAD.url)) {
                    ShopWebActivity.launch(getContext(), splashAD.url, splashAD.title, false);
                }
            }
        });
        back.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
    }
}
