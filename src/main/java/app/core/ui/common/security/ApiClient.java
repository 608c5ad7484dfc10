package app.core.ui.common.security;

import android.app.Activity;
import android.widget.Toast;

import app.data.realm.AppQueries;

import com.dsi.v2.bll.employees.Employee;

import d.a.u;

/** Checks what the signed-in employee may do, by the access codes the sign-in stored. */
public final class ApiClient {

    private ApiClient() {
    }

    /** Whether the user holds the access code; when not, and showMessage is set, the activity says so. */
    public static boolean checkPermission(int code, Employee user, Activity activity, boolean showMessage) {
        u db = u.N0();
        boolean allowed = user != null && AppQueries.hasAccess(code, db);
        db.close();
        if (!allowed && showMessage) {
            Toast.makeText(activity, "You do not have permission to do this.", Toast.LENGTH_LONG).show();
        }
        return allowed;
    }
}
