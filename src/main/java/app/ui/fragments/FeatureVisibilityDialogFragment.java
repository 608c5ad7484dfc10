/*
 * Provides a base dialog fragment with shared helpers for its subclasses. These cover Realm
 * access, cached lookups of the session employee and account settings, hiding unlicensed menu
 * items, date and date-range pickers, keyboard control and toasts. onCreate opens a Realm instance
 * and loads the employee, and onDestroyView closes the instance held in the database field. The
 * date-range dialog sends its result back through onActivityResult, which passes the parsed dates
 * to the onRangeSelected hook.
 */
package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.tickets.DsiDateTime;

import app.ResourceStrings;
import app.core.modules.data.api.ApiClient;
import app.prefs.App;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.prefs.RequestCodes;
import app.more.ui.main.more.MoreViewModel;
import app.data.realm.AppQueries;
import app.mobile.client.ui.dialogs.DateRangeDialogFragment;
import app.mobile.client.ui.dialogs.DatePickerDialogFragment;
import app.core.modules.ui.dialogs.DialogUtils;

public class FeatureVisibilityDialogFragment extends DialogFragment {
    public Employee employee;
    public MoreViewModel settings;
    public io.realm.Realm database;


    /**
     * Checks five features in turn. Each feature's tag resource string is parsed as an integer id
     * for the license check and also used as the view tag to look up its menu item. The string
     * must be numeric, or Integer.valueOf throws NumberFormatException. Items that are not in the
     * view tree are skipped.
     */
    public void hideUnlicensedFeatures(View rootView) {
        // Hides the menu items of features that are not enabled.
        if (!AppQueries.isLicensed(Integer.valueOf(getResources().getString(ResourceStrings.PackagesAndPrePaidsFeatureTag)),getDatabase())) {
            View menuItem = rootView.findViewWithTag(getResources().getString(ResourceStrings.PackagesAndPrePaidsFeatureTag));
            if (menuItem != null) {
                menuItem.setVisibility(View.GONE);
            }
        }
        if (!AppQueries.isLicensed(Integer.valueOf(getResources().getString(ResourceStrings.MembershipsFeatureTag)),getDatabase())) {
            View menuItem = rootView.findViewWithTag(getResources().getString(ResourceStrings.MembershipsFeatureTag));
            if (menuItem != null) {
                menuItem.setVisibility(View.GONE);
            }
        }
        if (!AppQueries.isLicensed(Integer.valueOf(getResources().getString(ResourceStrings.ProductsFeatureTag)),getDatabase())) {
            View menuItem = rootView.findViewWithTag(getResources().getString(ResourceStrings.ProductsFeatureTag));
            if (menuItem != null) {
                menuItem.setVisibility(View.GONE);
            }
        }
        if (!AppQueries.isLicensed(Integer.valueOf(getResources().getString(ResourceStrings.GiftCardsFeatureTag)),getDatabase())) {
            View menuItem = rootView.findViewWithTag(getResources().getString(ResourceStrings.GiftCardsFeatureTag));
            if (menuItem != null) {
                menuItem.setVisibility(View.GONE);
            }
        }
        if (!AppQueries.isLicensed(Integer.valueOf(getResources().getString(ResourceStrings.LoyaltyPointsFeatureTag)),getDatabase())) {
            View menuItem = rootView.findViewWithTag(getResources().getString(ResourceStrings.LoyaltyPointsFeatureTag));
            if (menuItem != null) {
                menuItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the account once and caches it in the field. If none is found, handleMissingSession is
     * called and the possibly null field is still returned, so callers must expect null.
     */
    public MoreViewModel getSettings() {
        if (settings == null) {
            settings = AppQueries.getAccount(getDatabase());
        }
        if (settings == null) {
            AppDefaults.handleMissingSession();
        }
        return settings;
    }

    public void showSearchOptions(DsiDateTime startDate, DsiDateTime endDate, boolean showAll) {
        DateRangeDialogFragment searchOptions = DateRangeDialogFragment.newInstance(startDate, endDate, showAll);
        // Setting this fragment as the target with the SEARCH_OPTIONS code routes the chosen range
        // back into onActivityResult below.
        searchOptions.setTargetFragment(this, RequestCodes.SEARCH_OPTIONS.getCode());
        searchOptions.setStyle(DialogFragment.STYLE_NORMAL, AppDefaults.getDialogTheme().getStyleRes());
        searchOptions.show(getFragmentManager(), "SearchOptions");
    }


    /**
     * Uses the same lazy caching and missing-session handling as getSettings, but for the
     * employee. onCreate normally fills the field first.
     */
    public Employee getEmployee() {
        if (employee == null) {
            employee = AppQueries.getEmployee(getDatabase());
        }
        if (employee == null) {
            AppDefaults.handleMissingSession();
        }
        return employee;
    }

    /**
     * Fetches the default instance on every call and overwrites the field. If that instance is
     * null or closed, it initialises Realm with the activity context and fetches again.
     */
    public io.realm.Realm getDatabase() {
        database = io.realm.Realm.getDefaultInstance();
        if (database == null || database.isClosed()) {
            io.realm.Realm.init(getActivity());
            database = io.realm.Realm.getDefaultInstance();
        }
        return database;
    }

    /**
     * Launches any app that can view the parsed URI. Android throws ActivityNotFoundException from
     * startActivity when none can handle it.
     */
    public void openUrl(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(intent);
    }

    public boolean isAllowed(int feature, boolean showMessage) {
        return ApiClient.hasFeatureAccess(feature, getDatabase(), getActivity(), showMessage);
    }

    /**
     * When nothing has focus, a new unattached View stands in so that a window token can still be
     * passed to the input manager.
     */
    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = getActivity().getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(getActivity());
            }
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so a hidden view also gives up its layout space.
     */
    public void setViewVisible(boolean visible, View view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The keyboard is hidden before the dialog closes. An IllegalStateException from either call
     * is printed instead of propagated.
     */
    @Override
    public void dismiss() {
        try {
            hideKeyboard();
            super.dismiss();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the date to the picker as a "date" string argument, using the current date when none
     * is given. Nothing happens while the fragment has no activity.
     */
    public void showDatePicker(int requestCode, DsiDateTime selectedDate) {
        if (getActivity() != null) {
            DatePickerDialogFragment newFragment = new DatePickerDialogFragment();
            Bundle bundle = new Bundle();
            if (selectedDate != null) {
                bundle.putString("date", selectedDate.toDateString());
            } else {
                bundle.putString("date", new DsiDateTime().toDateString());
            }
            newFragment.setArguments(bundle);
            newFragment.setTargetFragment(this, requestCode);
            newFragment.show(getFragmentManager(), "datePicker");
        }
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(String message) {
        // A detached fragment or an empty message means nothing is shown.
        if (getActivity() == null || AppUtils.isEmpty(message)) {
            return;
        }
        if (Build.VERSION.SDK_INT == 25) {
            // On API 25 a message dialog is shown instead of a toast.
            if (!getActivity().isFinishing()) {
                DialogUtils.showAlertDialog(message, "", getActivity());
            }
        } else {
            // Exceptions from creating or showing the toast are printed and swallowed.
            try {
                Toast toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing here. Subclasses override it to receive the range picked in the search-options
     * dialog.
     */
    public void onRangeSelected (final DsiDateTime startDate, final DsiDateTime endDate) {};

    /**
     * Only the SEARCH_OPTIONS request is handled. The "start" and "end" extras are parsed only
     * when present, so with a start but no end the hook receives (start, null). The hook runs only
     * for RESULT_RANGE; any other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DsiDateTime start = null;
        DsiDateTime end = null;
        if (requestCode == RequestCodes.SEARCH_OPTIONS.getCode()) {
            String startString = data.getStringExtra("start");
            String endString = data.getStringExtra("end");

            if (startString != null) {
                start = new DsiDateTime(startString);
            }
            if (endString != null) {
                end = new DsiDateTime(endString);
            }
            if (resultCode == DateRangeDialogFragment.RESULT_RANGE) {
                onRangeSelected(start, end);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app is initialised before the default Realm instance is fetched, and the employee is
        // then loaded from that instance.
        App.getInstance().init(getActivity());
        database = io.realm.Realm.getDefaultInstance();
        employee = AppQueries.getEmployee(database);
    }

    /**
     * Closes the instance in the database field once the dialog's view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (database != null) {
            database.close();
        }
    }


}
