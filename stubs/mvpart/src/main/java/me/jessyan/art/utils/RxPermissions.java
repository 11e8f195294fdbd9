// Stand-in for the RxPermissions that MVPArt ships (me.jessyan.art.utils), written from program A's callers: asks the
// system for runtime permissions through a headless fragment and emits one Permission per name.
package me.jessyan.art.utils;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private final FragmentManager mFragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        mActivity = activity;
        mFragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        mActivity = fragment.requireActivity();
        mFragmentManager = fragment.getChildFragmentManager();
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** One Permission for each name, in order: granted ones at once, the rest once the user has answered. */
    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> results = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        PermissionsFragment fragment = null;
        for (String p : permissions) {
            // Unlike the RxPermissions library, this stub never checks whether a permission is
            // revoked by policy; the library emits such a permission at once as refused, without
            // showing a rationale, and never asks the system for it.
            if (isGranted(p)) {
                results.add(Observable.just(new Permission(p, true, false)));
                continue;
            }
            if (fragment == null) fragment = fragment();
            PublishSubject<Permission> subject = fragment.mPending.get(p);
            if (subject == null) {
                subject = PublishSubject.create();
                fragment.mPending.put(p, subject);
                ask.add(p);
            }
            results.add(subject);
        }
        if (!ask.isEmpty()) fragment.ask(ask.toArray(new String[0]));
        return Observable.concat(results);
    }

    private PermissionsFragment fragment() {
        Fragment f = mFragmentManager.findFragmentByTag(TAG);
        if (f instanceof PermissionsFragment) return (PermissionsFragment) f;
        PermissionsFragment added = new PermissionsFragment();
        mFragmentManager.beginTransaction().add(added, TAG).commitNow();
        return added;
    }

    /** A permission name with the user's answer. */
    public static class Permission {
        public final String name;
        public final boolean granted;
        public final boolean shouldShowRequestPermissionRationale;

        public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    /** Headless fragment that receives the system's answer. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        final Map<String, PublishSubject<Permission>> mPending = new HashMap<>();

        void ask(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) return;
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = mPending.remove(permissions[i]);
                if (subject == null) continue;
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted,
                        shouldShowRequestPermissionRationale(permissions[i])));
                subject.onComplete();
            }
        }
    }
}
