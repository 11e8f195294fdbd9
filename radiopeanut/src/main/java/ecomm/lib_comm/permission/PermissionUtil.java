/*
 * Requests groups of Android runtime permissions for an Activity and reports back through one
 * success callback. Each static method gathers the permission names for one feature, turns them
 * into an array, and builds an anonymous UsesPermission subclass, passing the Activity as both of
 * its first two arguments. The subclass overrides onComplete, which receives the outcome sorted
 * into granted, denied, rationale, always-denied and ignored lists. It calls
 * OnPermissionListener.onPermissionOk only when the required names appear in the granted list. Any
 * other outcome ends silently, so the caller hears nothing on refusal.
 */
package ecomm.lib_comm.permission;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;

public class PermissionUtil {
    /**
     * Has only a success method, so a caller cannot tell a refusal from no answer at all.
     */
    public interface OnPermissionListener {
        void onPermissionOk();
    }

    /**
     * Asks for phone state access alone, and succeeds only if READ_PHONE_STATE is granted.
     */
    public static void openIMEI(Activity context, OnPermissionListener listener) {
        ArrayList<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, Manifest.permission.READ_PHONE_STATE
        );

        // The array sized from the list is filled in list order and becomes the set of permissions
        // handed to UsesPermission.
        String[] strPermission = permissions.toArray(new String[permissions.size()]);
        // The new instance is never stored or called again. Overriding onComplete is the only hook
        // into its result, and the listener is captured from the enclosing parameter.
        new UsesPermission(context, context, strPermission) {
            @Override
            protected void onComplete(ArrayList<String> Granted,
                                      ArrayList<String> Denied,
                                      ArrayList<String> NeedShowRequestPermissionRationale,
                                      ArrayList<String> AlwaysDenied,
                                      ArrayList<String> Ignore) {
                // A null listener would only fail here, after the permission has been granted.
                if (Granted.contains(Manifest.permission.READ_PHONE_STATE)) {
                    listener.onPermissionOk();
                }
            }
        };
    }

    /**
     * Asks for the camera together with both storage permissions.
     */
    public static void openCamera(Activity context, OnPermissionListener listener) {
        ArrayList<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        );

        String[] strPermission = permissions.toArray(new String[permissions.size()]);
        new UsesPermission(context, context, strPermission) {
            @Override
            protected void onComplete(ArrayList<String> Granted,
                                      ArrayList<String> Denied,
                                      ArrayList<String> NeedShowRequestPermissionRationale,
                                      ArrayList<String> AlwaysDenied,
                                      ArrayList<String> Ignore) {
                // Success needs CAMERA and WRITE_EXTERNAL_STORAGE only. For example, CAMERA and
                // WRITE granted with READ denied still calls the listener.
                if (Granted.contains(Manifest.permission.CAMERA) && Granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    listener.onPermissionOk();
                }
            }
        };
    }

    /**
     * Asks for coarse and fine location plus network and Wi-Fi state permissions.
     */
    public static void openLocate(Activity context, OnPermissionListener listener) {
        ArrayList<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        );

        String[] strPermission = permissions.toArray(new String[permissions.size()]);
        new UsesPermission(context, context, strPermission) {
            @Override
            protected void onComplete(ArrayList<String> Granted,
                                      ArrayList<String> Denied,
                                      ArrayList<String> NeedShowRequestPermissionRationale,
                                      ArrayList<String> AlwaysDenied,
                                      ArrayList<String> Ignore) {
                // Only coarse location is tested. If ACCESS_COARSE_LOCATION is granted and
                // ACCESS_FINE_LOCATION is denied, the listener still runs, and the other four
                // results are ignored.
                if (Granted.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    listener.onPermissionOk();
                }
            }
        };
    }

    /**
     * Asks for both storage permissions plus REQUEST_INSTALL_PACKAGES.
     */
    public static void updateApk(Activity context, OnPermissionListener listener) {
        ArrayList<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        String[] strPermission = permissions.toArray(new String[permissions.size()]);
        new UsesPermission(context, context, strPermission) {
            @Override
            protected void onComplete(ArrayList<String> Granted,
                                      ArrayList<String> Denied,
                                      ArrayList<String> NeedShowRequestPermissionRationale,
                                      ArrayList<String> AlwaysDenied,
                                      ArrayList<String> Ignore) {
                // READ_EXTERNAL_STORAGE alone decides success. The WRITE and install results never
                // block the callback.
                if (Granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    listener.onPermissionOk();
                }
            }
        };
    }

    /**
     * Same storage pair as updateApk, without the install permission.
     */
    public static void selectLocalFile(Activity context, OnPermissionListener listener) {
        ArrayList<String> permissions = new ArrayList<>();
        Collections.addAll(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        String[] strPermission = permissions.toArray(new String[permissions.size()]);
        new UsesPermission(context, context, strPermission) {
            @Override
            protected void onComplete(ArrayList<String> Granted,
                                      ArrayList<String> Denied,
                                      ArrayList<String> NeedShowRequestPermissionRationale,
                                      ArrayList<String> AlwaysDenied,
                                      ArrayList<String> Ignore) {
                // As in updateApk, a denied WRITE_EXTERNAL_STORAGE does not stop the listener when
                // READ is granted.
                if (Granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    listener.onPermissionOk();
                }
            }
        };
    }
}
