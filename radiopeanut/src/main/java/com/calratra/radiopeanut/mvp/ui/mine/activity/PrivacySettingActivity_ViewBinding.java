/*
 * Butter Knife binding for PrivacySettingActivity: it looks up the switch and the five buttons by
 * id and assigns them to the activity's fields. unbind later sets those fields back to null. The
 * single-argument constructor uses the window's decor view as the search root.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain all six ids.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PrivacySettingActivity_ViewBinding implements Unbinder {
    private PrivacySettingActivity target;

    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target) {
        // The decor view is the root of the whole window, so any id inside the content layout can
        // be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
        this.target = target;

        target.recommendSw = Utils.findRequiredViewAsType(source, R.id.recommendSw, "field 'recommendSw'", Switch.class);
        target.btnGoPhoneSetting = Utils.findRequiredViewAsType(source, R.id.btnGoPhoneSetting, "field 'btnGoPhoneSetting'", Button.class);
        target.btnGoLocationSetting = Utils.findRequiredViewAsType(source, R.id.btnGoLocationSetting, "field 'btnGoLocationSetting'", Button.class);
        target.btnGoStorageSetting = Utils.findRequiredViewAsType(source, R.id.btnGoStorageSetting, "field 'btnGoStorageSetting'", Button.class);
        target.btnGoCameraSetting = Utils.findRequiredViewAsType(source, R.id.btnGoCameraSetting, "field 'btnGoCameraSetting'", Button.class);
        target.btnGoMicSetting = Utils.findRequiredViewAsType(source, R.id.btnGoMicSetting, "field 'btnGoMicSetting'", Button.class);
    }

    @Override
    public void unbind() {
        PrivacySettingActivity target = this.target;
        // Because target is cleared first, a second call to unbind throws instead of clearing
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recommendSw = null;
        target.btnGoPhoneSetting = null;
        target.btnGoLocationSetting = null;
        target.btnGoStorageSetting = null;
        target.btnGoCameraSetting = null;
        target.btnGoMicSetting = null;
    }
}
