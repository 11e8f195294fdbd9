/*
 * Collects the first page of an application: a name, a short description, an introduction and one
 * picture. It checks that each is filled in, then starts the next activity with them as extras,
 * choosing that activity by the type given to launch(). The picture arrives in onActivityResult
 * from the image chooser, which opens when the photo view is tapped. Moving on does not finish
 * this activity; it closes only on an event bus message tagged "35" or "9".
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.widget.TitleBar;

import java.util.ArrayList;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.Message;

import org.simple.eventbus.Subscriber;

/**
 * 入驻 - 第一步: the media account's name, slogan, introduction and cover picture. They are handed
 * on as extra_title, extra_type, extra_stringinfo and extra_image to the second step, which is
 * ApplyPersonActivity for type 2 and ApplyCompanyActivity for type 1 (see ApplySubActivity); that
 * step uploads and sends everything.
 */
public class ApplyFirstStepActivity extends BaseActivity<IPresenter> {
    /**
     * Key under which launch() stores the type and initData() reads it back.
     */
    private static final String EXTRA_TYPE = "apply_type";
    /**
     * Request code matched in onActivityResult to recognise the chooser's reply.
     */
    private static final int CHOOSE_PIC = 100;

    private EditText nameEt, desEt, introEt;
    private ImageView photo;
    /**
     * Path of the chosen picture; it stays null until a pick succeeds, and while it is null next()
     * refuses to continue.
     */
    private String imagePath;
    private int type;

    public static void launch(Activity context, int type) {
        Intent intent = new Intent(context, ApplyFirstStepActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_apply_first_step;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra counts as 2, so the screen falls back to the personal title and route;
        // any value other than 2, not just 1, takes the company title and route.
        type = getIntent().getIntExtra(EXTRA_TYPE, 2);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(type == 2 ? "个人入驻" : "单位入驻");
        nameEt = findViewById(R.id.nameEt);
        desEt = findViewById(R.id.desEt);
        introEt = findViewById(R.id.introEt);
        photo = findViewById(R.id.photo);
        // The chooser's reply comes back to onActivityResult under CHOOSE_PIC.
        photo.setOnClickListener(v -> ChooseImageOrTakePhotoActivity.launchForResult(this, null, CHOOSE_PIC, 1));
        findViewById(R.id.nextStep).setOnClickListener(this::next);
    }

    private void next(View view) {
        // Values are trimmed, so text made only of spaces counts as empty: a name of "   " becomes
        // "" and stops at the first check.
        String name = nameEt.getText().toString().trim();
        String des = desEt.getText().toString().trim();
        String intro = introEt.getText().toString().trim();
        // Checks run in field order and stop at the first gap, so a tap shows at most one toast.
        if (TextUtils.isEmpty(name)) {
            shortToast("请输入名称");
            return;
        }
        if (TextUtils.isEmpty(des)) {
            shortToast("请输入简介");
            return;
        }
        if (TextUtils.isEmpty(intro)) {
            shortToast("请输入介绍");
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            shortToast("请选择头像");
            return;
        }
        // This activity is not finished here, so going back from the second step returns to the
        // filled-in form.
        Intent intent = new Intent(this, type == 2 ? ApplyPersonActivity.class : ApplyCompanyActivity.class);
        intent.putExtra("extra_title", name);
        // extra_type carries des, the description text; the type value itself is not among the
        // four extras.
        intent.putExtra("extra_type", des);
        intent.putExtra("extra_stringinfo", intro);
        intent.putExtra("extra_image", imagePath);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, and any earlier picture is kept.
        if (requestCode == CHOOSE_PIC && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Only the first returned path is used; a missing or empty list leaves imagePath
            // unchanged.
            if (images != null && images.size() > 0) {
                imagePath = images.get(0);
                new ImageManager(this).ShowImage(imagePath, photo);
            }
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void handleMessage(Message message) {
    }

    /** Posted once the second step's application went through; the whole flow closes. */
    @Subscriber(tag = "35")
    public void onSubFinish(String tag) {
        finish();
    }

    @Subscriber(tag = "9")
    public void onLogoutEvent(String logoutStr) {
        finish();
    }
}
