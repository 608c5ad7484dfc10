/*
 * Shows an about dialog: onCreateDialog reads the installed version name from the package manager
 * and the build number through AppUtils, takes the title from the app's label, and builds an
 * AlertDialog whose OK button, having a null listener, only closes it.
 */
package app.mobile.client.ui.info;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.prefs.App;
import app.prefs.AppUtils;

/**
 * About the app: its name, version and build number, with OK.
 */
public class InfoDialogFragment extends DialogFragment {

    public static InfoDialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package falls back to an empty version, giving "Version  (build 42)" with
            // two spaces.
            version = "";
        }
        return new AlertDialog.Builder(context)
                .setTitle(App.getInstance().context.getAppName())
                .setMessage("Version " + version + " (build " + AppUtils.getBuildNumberText(context) + ")")
                .setPositiveButton("OK", null)
                .create();
    }
}
