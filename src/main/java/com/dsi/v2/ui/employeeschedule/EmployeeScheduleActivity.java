/*
 * Hosts a single schedule edit fragment tagged "edit" for the entry and business hours passed as
 * the intent extras "employee_schedule" and "business_hours". Save and delete requests from the
 * fragment become command objects run through executeTask, and the list callbacks push the updated
 * list back into the fragment. Done and Close both return the entry under RequestCodes.resultKey
 * with RESULT_OK, then finish.
 */
package com.dsi.v2.ui.employeeschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;
import app.core.ui.screens.dialogs.HoursDialog;
import app.core.ui.screens.schedule.EmployeeScheduleEditFragment;
import app.core.ui.screens.schedule.tasks.DeleteScheduleRunner;
import app.core.ui.screens.schedule.tasks.SaveScheduleRunner;

import com.dsi.v2.bll.employeeschedule.EmployeeScheduleEntry;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.employeeschedule.commands.DeleteEmployeeScheduleCommand;
import com.dsi.v2.ui.employeeschedule.commands.SaveEmployeeScheduleCommand;

public class EmployeeScheduleActivity extends HostActivity implements
        SaveScheduleRunner.Listener, DeleteScheduleRunner.Listener,
        EmployeeScheduleEditFragment.Listener, HoursDialog.Listener {

    public EmployeeScheduleEditFragment editFragment;
    /**
     * Assigned only in onCreate; Done and Close both return this same reference.
     */
    public EmployeeScheduleEntry entry;
    public BusinessHours businessHours;

    @Override
    public void onSaveRequested(EmployeeScheduleEntry entry, DsiDateList list) {

        SaveEmployeeScheduleCommand command =
                new SaveEmployeeScheduleCommand(entry, list);

        executeTask(SaveScheduleRunner.create(command));
    }

    @Override
    public void onDeleteRequested(int entryId, DsiDateTime date) {

        DeleteEmployeeScheduleCommand command =
                new DeleteEmployeeScheduleCommand(entryId, date);

        executeTask(DeleteScheduleRunner.create(command));
    }

    @Override
    public void onTicketSelected(Ticket ticket) {

    }

    @Override
    public void onDoneClicked() {

        setResult(Activity.RESULT_OK, new Intent().putExtra(
                RequestCodes.resultKey.get(), entry));

        finish();
    }

    @Override
    public void onListUpdated(DsiDateList list) {

        // Uses the field as stored, which stays null when the layout has no fragment container.
        if (editFragment != null) {
            editFragment.setList(list);
            editFragment.updateView();
        }
    }

    @Override
    public void onListRefreshed(DsiDateList list) {

        // Finds the fragment by container id rather than by tag, taking whatever fragment
        // currently sits in the container.
        EmployeeScheduleEditFragment fragment =
                (EmployeeScheduleEditFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);

        if (fragment != null) {
            fragment.refreshView();
        }
    }

    @Override
    public void onBackPressed() {

        editFragment = (EmployeeScheduleEditFragment)getSupportFragmentManager()
                .findFragmentByTag("edit");

        if (editFragment != null && editFragment.isVisible()) {
            // hasChanges is asked only after commitChanges has run, so the discard dialog depends
            // on the state after that commit.
            editFragment.commitChanges();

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
    public void onCloseClicked() {

        setResult(Activity.RESULT_OK, new Intent().putExtra(
                RequestCodes.resultKey.get(), entry));

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceLayouts.fragment_base);

        entry = getIntent().getParcelableExtra("employee_schedule");

        businessHours = getIntent().getParcelableExtra("business_hours");

        if (findViewById(ResourceIds.fragment_container) != null) {
            // A fresh start creates the fragment from the extras. After recreation the restored
            // fragment is found by tag, so a second copy is never added.
            if (savedInstanceState == null) {
                editFragment = EmployeeScheduleEditFragment.newInstance(
                        entry, businessHours);

                getSupportFragmentManager().beginTransaction()
                        .add(ResourceIds.fragment_container, editFragment, "edit")
                        .commit();

            } else {
                editFragment = (EmployeeScheduleEditFragment)getSupportFragmentManager()
                        .findFragmentByTag("edit");
            }
        }
    }
}
