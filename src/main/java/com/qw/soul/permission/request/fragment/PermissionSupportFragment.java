/*
 * Lets the host activity ask for runtime permissions and check special permissions, and reports
 * the outcomes to stored callbacks. requestPermission sends a system request with code 1024 and
 * keeps the callback. onRequestPermissionsResult builds one PermissionResult per permission and
 * delivers them while the activity is alive. onActivityResult handles code 2048 by re-checking
 * specialPermission and calling onGranted or onDenied.
 */
package com.qw.soul.permission.request.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import unnamed.PermissionCallback;
import unnamed.PermissionRequester;
import unnamed.PermissionResult;
import unnamed.PermissionUtils;
import unnamed.SpecialPermission;
import unnamed.SpecialPermissionCallback;
import unnamed.SpecialPermissionChecker;

/**
 * Retained support fragment that requests runtime permissions and checks special permissions
 * on behalf of its host activity.
 */
public class PermissionSupportFragment extends Fragment implements PermissionRequester {
    private static final String TAG = PermissionSupportFragment.class.getSimpleName();
    private PermissionCallback permissionCallback;
    private SpecialPermissionCallback specialPermissionCallback;
    private SpecialPermission specialPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stored callbacks across configuration changes while a
        // request is pending.
        setRetainInstance(true);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermission(String[] permissions, PermissionCallback callback) {
        // The result arrives later through onRequestPermissionsResult, so storing the callback
        // just after the call still happens before delivery.
        requestPermissions(permissions, 1024);
        this.permissionCallback = callback;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The array is sized to the permissions. For any request code other than 1024 its entries
        // stay null, and it is still passed to the callback.
        PermissionResult[] permissionResults = new PermissionResult[permissions.length];
        switch (requestCode) {
            case 1024:
                for (int i = 0; i < permissions.length; i++) {
                    permissionResults[i] = new PermissionResult(permissions[i], grantResults[i],
                            shouldShowRequestPermissionRationale(permissions[i]));
                }
                break;
        }
        // Results are dropped when there is no callback or the activity is no longer alive.
        if (permissionCallback != null && PermissionUtils.isActivityAlive(getActivity()))
            permissionCallback.onResult(permissionResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentActivity activity = getActivity();
        if (specialPermissionCallback != null && PermissionUtils.isActivityAlive(activity)) {
            if (requestCode == 2048) {
                // The outcome is decided by checking the permission again, not by resultCode or
                // data.
                boolean granted = new SpecialPermissionChecker(activity, specialPermission).check();
                if (granted) {
                    specialPermissionCallback.onGranted(specialPermission);
                } else {
                    specialPermissionCallback.onDenied(specialPermission);
                }
            }
        }
    }
}
