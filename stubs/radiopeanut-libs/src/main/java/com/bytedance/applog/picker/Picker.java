// Stand-in for the Bytedance AppLog circle-select Picker (com.bytedance.applog.picker.Picker): nothing to pick here.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {
    public Picker(Application application, InitConfig config) {
    }
}
