/*
 * Hosts the employee screens. A view fragment tagged "view" is added when the activity is created,
 * and an edit fragment tagged "edit" is pushed on top through callChild when an edit is requested.
 * Most fragment callbacks look the edit fragment up by tag again and act only while it is visible.
 * Loading, saving and Merchant ID tests are each wrapped in a command object and handed to
 * executeTask. The phone actions share the phoneNumber and employee fields, which onPhoneClicked
 * sets before a later dialog choice reads them.
 */
package com.dsi.v2.ui.employees;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.core.modules.data.api.ApiClient;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.ui.fragments.ContactInfoEditFragment;
import app.ui.fragments.ContactInfoFragment;
import app.ui.fragments.HostActivity;
import app.core.ui.screens.categories.picker.CategoryProvider;
import app.core.ui.screens.dialogs.ChoiceDialog;
import app.core.modules.ui.dialogs.DialogUtils;
import app.core.ui.screens.dialogs.EmailActions;
import app.core.ui.screens.dialogs.PhoneActions;
import app.core.ui.screens.dialogs.PhoneDialer;
import app.core.ui.screens.employees.CardConnectSettings;
import app.core.ui.screens.employees.EmployeeEditFragment;
import app.core.ui.screens.employees.EmployeeViewFragment;
import app.core.ui.screens.employees.tasks.EditEmployeeRunner;
import app.core.ui.screens.employees.tasks.GetEmployeeRunner;
import app.core.ui.screens.payments.cardconnect.CardConnectRunner;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.ui.creditcard.commands.TestCardConnectSettingsCommand;
import com.dsi.v2.ui.employees.commands.EditEmployeeCommand;
import com.dsi.v2.ui.employees.commands.GetEmployeeCommand;

public class EmployeeActivity  extends HostActivity implements
        ContactInfoEditFragment.EmailListener, EmployeeViewFragment.Listener,
        ChoiceDialog.Listener, EmployeeEditFragment.Listener,
        ContactInfoFragment.Listener, CardConnectSettings.Listener
    {

    /**
     * Callbacks overwrite these with fresh tag lookups, so between callbacks they hold the last
     * lookup and may be null or refer to a fragment that is no longer shown.
     */
    public EmployeeViewFragment viewFragment;
    public EmployeeEditFragment editFragment;

    /**
     * Read from the intent extra "employee" in onCreate and onPhoneClicked. editEmployee writes
     * that extra, so later reads see the employee most recently sent to editing.
     */
    public Employee employee;
    /**
     * Set only by onPhoneClicked. dialPhone, callEmployee and onActionSelected all read it, so
     * calling any of them before a phone click passes null.
     */
    public String phoneNumber;

    @Override
    public void onPhoneClicked(String phoneNumber, boolean showOptions) {

        this.phoneNumber = phoneNumber;
        // The extra is read again here, so the dialog labels use the employee that editEmployee
        // last stored on the intent, not the one loaded at creation.
        employee = getIntent().getParcelableExtra("employee");

        if (showOptions) {

            try {
                // The dialog is built inside a task posted to the main looper. This try covers
                // only the posting; anything thrown inside run happens later, on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        String textMessage;
                        String phoneCall;

                        FragmentManager fm;
                        ChoiceDialog dialog;
                        String[] options;

                        if (employee != null) {
                            textMessage =  "Send " +
                                    employee.getFirstName() + " a text message";
                            phoneCall =
                                    "Call " + employee.getFirstName();

                        } else {
                            textMessage =  "Send Text Message";
                            phoneCall =
                                    "Call";
                        }

                        // Order matters: index 0 is the text option and index 1 is the call
                        // option, matching the two branches in onActionSelected.
                        options = new String[] {
                                textMessage,
                                phoneCall
                        };

                        fm = getSupportFragmentManager();

                        dialog =
                                ChoiceDialog.newInstance(
                                        options,
                                        "What would you like to do?"
                                );

                        dialog.show(fm, "dialog");
                    }
                });

            } catch (Exception ex) {

            }

        } else {
            // Without the choice dialog, the click goes straight to the phone-options sheet.
            callEmployee();
        }
    }

    @Override
    public void onEmailChanged(String emailAddress) {

    }

    @Override
    public void onEmailClicked(String emailAddress) {

        EmailActions.send(emailAddress, this);
    }

    @Override
    public void onFullNameRequired() {
        DialogUtils.showMessage(
                "A first and last name are required to save this employee.",
                "Full Name Required", getSupportFragmentManager());
    }

    @Override
    public void onEditSaved() {

        editFragment = (EmployeeEditFragment)getSupportFragmentManager()
                .findFragmentByTag("edit");

        Employee employee;

        // An edit fragment that is absent or hidden leaves employee null, so the save callback
        // then does nothing.
        if (editFragment != null && editFragment.isVisible()) {
            employee = editFragment.getEmployee();

        } else {
            employee = null;
        }

        if (employee != null) {
            refreshView(employee);
        }
    }

    /**
     * Marks the result RESULT_OK so the caller sees a change, then pops the edit fragment
     * synchronously so the view fragment is current before showEmployee runs. If the pop throws
     * IllegalStateException, which FragmentManager does after state has been saved, the activity
     * finishes instead.
     */
    public void refreshView(Employee employee) {

        setResult(Activity.RESULT_OK, new Intent());

        try {
            getSupportFragmentManager().popBackStackImmediate();

            viewFragment = (EmployeeViewFragment)getSupportFragmentManager()
                    .findFragmentByTag("view");

            if (viewFragment != null && viewFragment.isAdded()) {
                viewFragment.showEmployee(employee);
            }

        } catch (IllegalStateException ex) {
            finish();
        }
    }

    @Override
    public void onEditCancelled() {

        editFragment = (EmployeeEditFragment)getSupportFragmentManager()
                .findFragmentByTag("edit");

        // With a visible edit fragment, its changes are cleared before navigating back. With no
        // visible edit fragment, the whole activity finishes.
        if (editFragment != null && editFragment.isVisible()) {
            editFragment.clearChanges();
            navigateBack();

        } else {
            finish();
        }
    }

    public void dialPhone() {
        PhoneDialer.dial(phoneNumber, this);
    }

    @Override
    public void loadEmployee(int employeeId) {

        // Ids of zero or below are ignored without starting a fetch or adding the category
        // fragment.
        if (employeeId <= 0) {
            return;
        }

        // The current user needs permission 13 to load an employee
        if (!ApiClient.checkPermission(
                13,
                getCurrentUser(), this, true))
        {
            return;
        }

        GetEmployeeCommand command = new GetEmployeeCommand(employeeId);
        // The fetch runs as a task; this method does not wait for or read its result.
        executeTask(GetEmployeeRunner.create(command));

        // Added on every successful load, after the fetch task is started; off the back stack, so
        // that Back leaves the screen and not this empty category.
        getSupportFragmentManager().beginTransaction()
                .add(ResourceIds.fragment_container, CategoryProvider.defaultCategory(), "employee_category")
                .commit();
    }

    @Override
    public void onEditRequested(Employee employee) {
        editEmployee(employee);
    }

    public void editEmployee(Employee employee) {

        // The employee is stored on the activity's own intent, so onPhoneClicked later reads this
        // employee.
        Intent data = getIntent();
        data.putExtra("employee", employee);

        viewFragment = (EmployeeViewFragment)getSupportFragmentManager()
                .findFragmentByTag("view");

        // The edit fragment is pushed only while the view fragment is visible. Any other time, the
        // request only updates the intent extra.
        if (viewFragment != null && viewFragment.isVisible()) {
            editFragment = EmployeeEditFragment.newInstance(employee);

            callChild(editFragment, "edit", true);
        }
    }

    public void callEmployee() {

        // Falls back to "Call Employee" when there is no employee or the full name is empty. For
        // example, a full name X gives the label "Call X".
        String text = "Call Employee";
        if (employee != null && !AppUtils.isEmpty(employee.getFullName())) {
            text = "Call " + employee.getFullName();
        }

        PhoneActions
                .showPhoneOptions(phoneNumber, text, this, getSupportFragmentManager());
    }

    @Override
    public void onActionSelected(int which) {

        // Index 0 sends a text and index 1 opens the phone options. Any other index is ignored.
        if (which == 0) {
            PhoneActions.sendText(phoneNumber, this);

        } else if (which == 1) {
            callEmployee();
        }
    }

    @Override
    public void onBackPressed() {

        editFragment = (EmployeeEditFragment)getSupportFragmentManager()
                .findFragmentByTag("edit");

        // The discard dialog appears only when a visible edit fragment reports changes. Every
        // other case uses the default back behaviour.
        if (editFragment != null && editFragment.isVisible()) {

            if (editFragment.hasChanges()) {
                showDiscardChangesDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveEmployee(Employee employee, boolean isInspection) {

        // True only when AppDefaults is enabled and its selection differs from isInspection. For
        // example, enabled with selected true and isInspection false gives true; selected true and
        // isInspection true gives false.
        boolean isSelect = AppDefaults.isEnabled() &&
                AppDefaults.getSelected() != isInspection;

        EditEmployeeCommand command =
                new EditEmployeeCommand(
                        employee, isSelect, isInspection
                );

        executeTask(EditEmployeeRunner.create(command));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceLayouts.fragment_base);

        employee = getIntent().getParcelableExtra("employee");

        // If the layout has no fragment container, no fragment is added or looked up.
        if (findViewById(ResourceIds.fragment_container) != null) {
            // On a fresh start the view fragment is created from the intent's employee. After
            // recreation the fragment manager has already restored both fragments, so they are
            // found by tag rather than added a second time.
            if (savedInstanceState == null) {
                viewFragment = EmployeeViewFragment.newInstance(employee);

                getSupportFragmentManager().beginTransaction()
                        .add(ResourceIds.fragment_container, viewFragment, "view")
                        .commit();

            } else {
                viewFragment = (EmployeeViewFragment)getSupportFragmentManager()
                        .findFragmentByTag("view");

                editFragment = (EmployeeEditFragment)getSupportFragmentManager()
                        .findFragmentByTag("edit");
            }
        }
    }

    @Override
    public void onMerchantIdEntered(String merchantId) {

        // An empty Merchant ID shows a message and skips the settings test.
        if (AppUtils.isEmpty(merchantId)) {
            DialogUtils.showMessage(
                    "Please enter a Merchant ID",
                    "Merchant ID Required", getSupportFragmentManager());

        } else {

            TestCardConnectSettingsCommand command =
                    new TestCardConnectSettingsCommand(merchantId);

            executeTask(CardConnectRunner.create(command));
        }
    }

    @Override
    public void onLevelSelected(EmployeeLevel level) {

        editFragment = (EmployeeEditFragment)getSupportFragmentManager()
                .findFragmentByTag("edit");

        if (editFragment != null && editFragment.isVisible()) {

            // The level id is written onto the edit fragment's own employee object, and updateView
            // then redraws it. When the edit fragment is not visible, the selection is dropped.
            editFragment.getEmployee().setLevelId(
                    level.getId()
            );

            editFragment.updateView();
        }
    }
}
