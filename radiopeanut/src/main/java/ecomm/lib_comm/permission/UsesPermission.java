/*
 * Sorts the permissions by whether the context already holds them, and notes which denied ones the
 * activity should explain. It asks for all the denied ones with REQUEST_CODE. It then calls
 * onComplete at once with the lists as they stood during construction, before the user answers.
 * All of this runs in the constructor, so a subclass's fields are not yet assigned when onTips,
 * onComplete, onTrue or onFalse run.
 */
package ecomm.lib_comm.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Checks a set of runtime permissions when it is constructed and reports them sorted into granted
 * and denied through onComplete. Permissions not yet granted are asked for from the activity at the
 * same time; the answer reaches the activity's onRequestPermissionsResult. Before asking, the hint from
 * onTips(0, denied, false) is shown when there is one. Unless onComplete is overridden, it passes the
 * outcome on: onTrue with the granted list when nothing is denied, else onFalse.
 */
public abstract class UsesPermission {

    /**
     * The request code the activity receives in onRequestPermissionsResult for this request.
     */
    public static final int REQUEST_CODE = 0x7e57;

    public UsesPermission(Activity activity, Context context, String[] permissions) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        ArrayList<String> rationale = new ArrayList<>();
        ArrayList<String> alwaysDenied = new ArrayList<>();
        ArrayList<String> ignore = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // Only permissions that are not granted are checked for a rationale.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    rationale.add(permission);
                }
            }
        }
        if (!denied.isEmpty()) {
            // Always called with count 0 and isFinal false. A non-empty hint is shown as a short
            // toast just before the system dialog.
            String tips = onTips(0, denied, false);
            if (!TextUtils.isEmpty(tips)) {
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
        // Runs whether or not a request was made; with nothing denied, every permission is
        // reported as granted.
        onComplete(granted, denied, rationale, alwaysDenied, ignore);
    }

    protected void onComplete(ArrayList<String> Granted,
                              ArrayList<String> Denied,
                              ArrayList<String> NeedShowRequestPermissionRationale,
                              ArrayList<String> AlwaysDenied,
                              ArrayList<String> Ignore) {
        // Example: asking for two permissions when one is already granted gives a Denied list of
        // size 1, so onFalse runs.
        if (Denied.isEmpty()) {
            onTrue(Granted);
        } else {
            onFalse(AlwaysDenied, Denied, Ignore);
        }
    }

    /** All the permissions are granted. */
    protected void onTrue(ArrayList<String> lowerPermissions) {
    }

    /** Some permission is refused: for good, for now, or not known to the system. */
    protected void onFalse(ArrayList<String> rejectFinalPermissions, ArrayList<String> rejectPermissions,
                           ArrayList<String> invalidPermissions) {
    }

    /** The hint to show before asking for the permissions, or null/empty for none. */
    protected String onTips(int viewTipsCount, ArrayList<String> permissions, boolean isFinal) {
        // The default of null shows no hint.
        return null;
    }
}
