package app.core.modules.logic.access;

import android.app.Activity;

import app.core.modules.data.api.ApiClient;

/**
 * Whether the signed-in employee holds an access code; a refusal is said when asked to.
 */
public final class PermissionChecker {

    private PermissionChecker() {
    }

    public static boolean checkPermission(int code, io.realm.Realm realm, Activity context, boolean showMessage) {
        return ApiClient.checkAccess(code, realm, context, showMessage);
    }
}
