/*
 * One shared listener that turns each share outcome (success, error or cancel) into a toast with
 * the matching string resource; the response and error details are not read.
 */
package com.calratra.radiopeanut.manager.provider;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import me.jessyan.art.utils.ArtUtils;

/**
 * The one listener of QQ shares: the share calls and the screens' onActivityResult
 * (Tencent.onActivityResultData) hand it the result, and it tells the user how the share ended.
 */
public class QQUiListener implements IUiListener {

    /**
     * Created eagerly and holds no state, so the same instance can be handed to every share.
     */
    private static final QQUiListener INSTANCE = new QQUiListener();

    private QQUiListener() {
    }

    public static QQUiListener getStance() {
        return INSTANCE;
    }

    private static void toast(int res) {
        BaseApp app = BaseApp.getInstance();
        // Shows no toast when the application instance is absent.
        if (app != null) {
            ArtUtils.makeText(app, app.getString(res));
        }
    }

    @Override
    public void onComplete(Object response) {
        toast(R.string.share_success);
    }

    @Override
    public void onError(UiError error) {
        toast(R.string.share_failed);
    }

    @Override
    public void onCancel() {
        toast(R.string.share_cancel);
    }
}
