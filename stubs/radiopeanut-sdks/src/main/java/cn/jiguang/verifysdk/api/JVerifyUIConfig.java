// Stand-in for JVerification's authorization page look. The page is never shown here (one-tap
// login is not available), so the builder only keeps what it is given.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class JVerifyUIConfig {
    private final List<View> customViews;
    private final List<PrivacyBean> privacyBeans;

    private JVerifyUIConfig(Builder builder) {
        customViews = new ArrayList<>(builder.customViews);
        privacyBeans = builder.privacyBeans == null ? new ArrayList<>() : new ArrayList<>(builder.privacyBeans);
    }

    public static class Builder {
        private final List<View> customViews = new ArrayList<>();
        private final List<JVerifyUIClickCallback> customCallbacks = new ArrayList<>();
        private List<PrivacyBean> privacyBeans;
        private String logBtnText;

        /**
         * Every setter from here to enableHintToast drops its argument, unlike the real builder,
         * which applies each one to the authorization page; only the login button text, the
         * privacy list and the custom views are kept.
         */
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setAuthBGImgPath(String path) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setLogBtnText(String text) { logBtnText = text; return this; }
        public Builder setPrivacyWithBookTitleMark(boolean mark) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> beans) { privacyBeans = beans; return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setStatusBarTransparent(boolean transparent) { return this; }
        public Builder setLoadingView(View view, Animation animation) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyOffsetX(int offset) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean hidden) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setPrivacyText(String begin, String end) { return this; }
        public Builder setAppPrivacyNavTitle2(String title) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setStatusBarColorWithNav(boolean withNav) { return this; }
        public Builder setStatusBarDarkMode(boolean dark) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean center) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setNumberSize(Number size) { return this; }
        public Builder setPrivacyStatusBarHidden(boolean hidden) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder enableHintToast(boolean enable, Toast toast) { return this; }

        /**
         * finishFlag is ignored and the callback is only stored; in the real SDK the callback runs
         * when the view is clicked, and finishFlag closes the page.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            customViews.add(view);
            customCallbacks.add(callback);
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig(this);
        }
    }
}
