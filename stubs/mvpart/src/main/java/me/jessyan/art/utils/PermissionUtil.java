// Stand-in for MVPArt's PermissionUtil (me.jessyan.art.utils), written from program A's callers: asks for the runtime
// permissions not yet granted and reports success, refusal, or refusal with "don't ask again".
package me.jessyan.art.utils;

import android.Manifest;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.art.utils.rxerrorhandler.handler.ErrorHandleSubscriber;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void requestPermission(final RequestPermission request, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        if (permissions == null || permissions.length == 0) return;
        List<String> needed = new ArrayList<>();
        for (String p : permissions) {
            if (!rxPermissions.isGranted(p)) needed.add(p);
        }
        if (needed.isEmpty()) {
            request.onRequestPermissionSuccess();
            return;
        }
        rxPermissions.requestEach(needed.toArray(new String[0]))
                .buffer(needed.size())
                .subscribe(new ErrorHandleSubscriber<List<RxPermissions.Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<RxPermissions.Permission> answers) {
                        List<String> refused = new ArrayList<>();
                        List<String> neverAgain = new ArrayList<>();
                        for (RxPermissions.Permission p : answers) {
                            if (p.granted) continue;
                            if (p.shouldShowRequestPermissionRationale) refused.add(p.name);
                            else neverAgain.add(p.name);
                        }
                        if (!neverAgain.isEmpty()) {
                            request.onRequestPermissionFailureWithAskNeverAgain(neverAgain);
                        } else if (!refused.isEmpty()) {
                            request.onRequestPermissionFailure(refused);
                        } else {
                            request.onRequestPermissionSuccess();
                        }
                    }
                });
    }

    public static void readExternalStorage(RequestPermission request, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        requestPermission(request, rxPermissions, errorHandler, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
