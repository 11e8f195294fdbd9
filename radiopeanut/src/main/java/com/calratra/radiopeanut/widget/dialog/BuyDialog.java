/*
 * Shows a purchase prompt pinned to the bottom of the screen at full width. The constructor
 * inflates the layout and wires the membership button, and an initData overload binds the cover
 * image, title and confirm button. The confirm button closes the dialog, posts an event and opens
 * the purchase screen with the content fields plus url, title, money and id. The membership button
 * closes the dialog, opens the membership page or the login screen, and then notifies the
 * registered listener. initData must run before the confirm button responds to taps.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.SureBuyActivity;
import com.calratra.radiopeanut.mvp.ui.mine.activity.MemberActivity;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class BuyDialog extends CommonDialog {
    TextView sureTv;
    private ImageManager imageManager;
    ImageView showImg;
    TextView titleTv;
    private OnDialogClickListener listener;
    TextView cancleTv;

    public static BuyDialog create(Context context) {
        BuyDialog dialog = new BuyDialog(context, R.style.dialog_nearby_ng);
        return dialog;
    }

    private BuyDialog(final Context context, int theme) {
        super(context, theme);
        imageManager = new ImageManager(context);
        View viewNearby = getLayoutInflater().inflate(R.layout.dialog_buy, null);
        sureTv = (TextView) viewNearby.findViewById(R.id.sureTv);
        showImg = (ImageView) viewNearby.findViewById(R.id.showImg);
        titleTv = (TextView) viewNearby.findViewById(R.id.titleTv);
        cancleTv = (TextView) viewNearby.findViewById(R.id.cancleTv);
        setContent(viewNearby, 0);
        // cancleTv serves as the open-membership button; its label is set later by initData.
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                // A logged-in user goes to the membership page with extra_type 1; anyone else is
                // sent to log in first.
                if (LoginManager.getInstance().isLoginValid()) {
                    Intent intent = new Intent(context, MemberActivity.class);
                    intent.putExtra("extra_type", 1);
                    context.startActivity(intent);
                } else {
                    LoginActivity.launch(context);
                }
                // The listener hears onOpenVip after navigation in both login cases, and a null
                // listener is skipped.
                if (listener != null) {
                    listener.onOpenVip();
                }
            }
        });
    }


    public void initData(String url, String title, final String money, final long id) {
        // A null or empty url falls back to the bundled default VIP icon.
        if (!TextUtils.isEmpty(url)) {
            imageManager.ShowImage(url, showImg);
        } else {
            showImg.setImageResource(R.mipmap.icon_vip_default);
        }
        titleTv.setText(title);
        cancleTv.setText("开通会员免费听");
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                // The event goes onto the app event bus before the purchase screen starts.
                EventBusManager.getInstance().post("isok", "57");
                // The six content fields are read when the tap happens, so they carry whatever the
                // last ten-argument initData stored, or null if that overload never ran.
                SureBuyActivity.launch(getContext(), content_name, content_id, content_type, compere_name, compere_id, publish_time, url, title, money, id);

            }
        });


    }

    /**
     * Filled only by the ten-argument initData, and read by the confirm handlers of both
     * overloads.
     */
    String content_name, content_id, content_type, compere_name, compere_id, publish_time;

    /**
     * Stores the content metadata first, so the confirm handler can pass it on, then binds the
     * view like the four-argument overload.
     */
    public void initData(String content_name, String content_id, String content_type, String compere_name, String compere_id, String publish_time, String url, String title, final String money, final long id) {
        this.content_name = content_name;
        this.content_id = content_id;
        this.content_type = content_type;
        this.compere_name = compere_name;
        this.compere_id = compere_id;
        this.publish_time = publish_time;
        if (!TextUtils.isEmpty(url)) {
            imageManager.ShowImage(url, showImg);
        } else {
            showImg.setImageResource(R.mipmap.icon_vip_default);
        }
        titleTv.setText(title);
        cancleTv.setText("开通会员免费听");
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
                EventBusManager.getInstance().post("isok", "57");
                // url, title, money and id come from this call's parameters, while the content
                // fields come from the instance.
                SureBuyActivity.launch(getContext(), content_name, content_id, content_type, compere_name, compere_id, publish_time, url, title, money, id);
            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(getContext());
        // The height wraps the content and gravity pins the window to the bottom edge, so it
        // appears as a bottom sheet; an outside tap cancels it.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

    }

    /**
     * Replaces any earlier listener; the membership button is the caller shown here.
     */
    public void setOnDialogClick(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void onBuy();

        void onOpenVip();
    }
}
