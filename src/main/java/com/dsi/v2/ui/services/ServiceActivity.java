/*
 * Hosts editing of one service passed as the "service" extra, starting with the edit fragment and
 * stacking the color code, employee exception and price level screens over it under fixed tags.
 * When a stacked screen saves, the activity pops it and pushes the updated service into the edit
 * fragment; dialog listeners forward changes to the exceptions or price levels screen if it is
 * attached. Saving and deleting open command dialogs, and their completion callbacks return a
 * result to the caller and finish. The tags used when showing fragments are the ones onCreate uses
 * to find the fragments again after recreation.
 */
package com.dsi.v2.ui.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.main.ResourceIds;
import app.main.ResourceLayouts;
import app.ui.fragments.HostActivity;
import app.main.core.ui.dialogs.ConfirmDialogFragment;
import app.main.core.ui.dialogs.ConfirmDialogs;
import app.main.core.ui.services.EditPriceLevelDialogFragment;
import app.main.core.ui.services.EditServiceExceptionDialogFragment;
import app.main.core.ui.services.PriceLevelsFragment;
import app.main.core.ui.services.ServiceEditFragment;
import app.main.core.ui.services.ServiceExceptionsFragment;
import app.main.core.ui.colors.ColorCodeFragment;
import app.main.core.ui.services.dialogs.EditServiceCommandDialog;
import app.main.core.ui.services.dialogs.DeleteServiceCommandDialog;
import app.main.core.ui.services.dialogs.ServiceCommandDialog;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.services.DsiService;
import com.dsi.v2.bll.services.LevelPriceList;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.ui.services.commands.DeleteServiceCommand;
import com.dsi.v2.ui.services.commands.ServiceCommand;

import app.data.realm.AppQueries;

public class ServiceActivity extends HostActivity implements ServiceEditFragment.Callbacks,
    ServiceExceptionsFragment.Callbacks,
    PriceLevelsFragment.Callbacks,
    EditPriceLevelDialogFragment.Listener,
    EditServiceExceptionDialogFragment.Listener,
    ColorCodeFragment.Listener {

  public ServiceEditFragment editFragment;
  public ServiceExceptionsFragment exceptionsFragment;
  public PriceLevelsFragment priceLevelsFragment;
  public ColorCodeFragment colorCodeFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(ResourceLayouts.fragment_base);

    Service service = getIntent().getExtras().getParcelable("service");

    if (findViewById(ResourceIds.fragment_container) != null) {
      // On a fresh start the edit fragment is added; after recreation the framework restores the
      // fragments itself, so only the field references are looked up again, and any screen never
      // shown stays null.
      if (savedInstanceState == null) {
        editFragment = ServiceEditFragment.newInstance(service);
        getSupportFragmentManager().beginTransaction()
            .replace(ResourceIds.fragment_container, editFragment, "edit")
            .commit();
      } else {
        editFragment =
            (ServiceEditFragment) getSupportFragmentManager().findFragmentByTag("edit");
        exceptionsFragment =
            (ServiceExceptionsFragment)
                getSupportFragmentManager().findFragmentByTag("employee_exceptions");
        priceLevelsFragment =
            (PriceLevelsFragment) getSupportFragmentManager().findFragmentByTag("price_levels");
        colorCodeFragment =
            (ColorCodeFragment)
                getSupportFragmentManager().findFragmentByTag("select_color_code");
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Unsaved changes are checked only while the edit screen is visible; while a stacked screen
    // covers it, back follows the default handling.
    editFragment = (ServiceEditFragment)
            getSupportFragmentManager().findFragmentByTag("edit");
    if (editFragment != null && editFragment.isVisible()) {
      if (editFragment.hasUnsavedChanges()) {
        ConfirmDialogs.show("Discard Changes?", "Discard", "Cancel", this, discardListener);
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Confirming the discard finishes without setting a result, and cancelling does nothing, which
   * keeps the user on the edit screen.
   */
  public ConfirmDialogFragment.ConfirmListener discardListener =
      new ConfirmDialogFragment.ConfirmListener() {
    @Override
    public void onConfirm() {
      finish();
    }

    @Override
    public void onCancel() {

    }
  };

  @Override
  public void onServiceDeleted(ServiceSimple service) {
    // Unlike add and update, the deletion result carries no service extra.
    setResult(Activity.RESULT_OK, new Intent());
    finish();
  }

  @Override
  public void onServiceAdded(ServiceSimple service) {
    returnServiceResult(service);
  }

  @Override
  public void onServiceUpdated(ServiceSimple service) {
    returnServiceResult(service);
  }

  /**
   * Shared by add and update: the saved service goes back to the caller under "service" with
   * RESULT_OK before the activity closes.
   */
  public void returnServiceResult (ServiceSimple service) {
    Intent intent = new Intent();
    intent.putExtra("service", service);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void onColorCodeSaved(Service service) {
    // Popping first brings the edit fragment back on top before it receives the saved service; the
    // price level and exception callbacks use the same order.
    popFragment();
    if (editFragment != null && editFragment.isAdded()) {
      editFragment.updateService(service);
    }
  }

  @Override
  public void onPriceLevelsSaved(Service service) {
    popFragment();
    if (editFragment != null && editFragment.isAdded()) {
      editFragment.updateService(service);
    }
  }

  @Override
  public void onExceptionsSaved(Service service) {
    popFragment();
    if (editFragment != null && editFragment.isAdded()) {
      editFragment.updateService(service);
    }
  }

  @Override
  public void onSaveService(Service service) {
    // Existing services get the edit dialog and new ones the create dialog; both wrap the service
    // as a DsiService inside a ServiceCommand.
    if (service.isExisting()) {
      showDialogFragment(EditServiceCommandDialog.newInstance(new ServiceCommand(new DsiService(service))));
    } else {
      showDialogFragment(ServiceCommandDialog.newInstance(new ServiceCommand(new DsiService(service))));
    }
  }

  @Override
  public void onDeleteService(Service service) {
    // Deletion sends only the service id.
    showDialogFragment(DeleteServiceCommandDialog.newInstance(new DeleteServiceCommand(service.getServiceId())));
  }

  @Override
  public void onSelectColorCode(Service service) {
    // Color codes are queried from the activity's database on each call and handed to the new
    // fragment.
    colorCodeFragment = ColorCodeFragment.newInstance(service,
        AppQueries.getColorCodes(getDatabase()));

    // The tag matches the lookup in onCreate, so this fragment is found again after recreation.
    showFragment(colorCodeFragment, "select_color_code", true);
  }

  @Override
  public void onShowEmployeeExceptions(Service service) {
    exceptionsFragment = ServiceExceptionsFragment.newInstance(service);
    showFragment(exceptionsFragment, "employee_exceptions", true);
  }

  @Override
  public void onShowPriceLevels(Service service) {
    priceLevelsFragment = PriceLevelsFragment.newInstance(service);
    showFragment(priceLevelsFragment, "price_levels", true);
  }

  @Override
  public void onExceptionChanged(Service service) {
    // The dialog may report after the exceptions screen has been popped, so the update only goes
    // to an attached fragment.
    if (exceptionsFragment != null && exceptionsFragment.isAdded()) {
      exceptionsFragment.updateService(service);
    }
  }

  @Override
  public void onEditServiceException(EmployeeSimple employeeSimple, Service service) {
    // The dialog gets the selected employee and the service's whole exception list, and it is
    // shown under its own tag.
    EditServiceExceptionDialogFragment fragment =
        EditServiceExceptionDialogFragment.newInstance(employeeSimple, service.getExceptions());

    showDialogWithTag(fragment, "EditServiceExceptionDialogFragment");
  }

  @Override
  public void onPriceLevelChanged(Service service) {
    if (priceLevelsFragment != null && priceLevelsFragment.isAdded()) {
      priceLevelsFragment.updateService(service);
    }
  }

  @Override
  public void onEditPriceLevel(LevelPriceList levelPriceList, Service service) {
    // Shown under a tag distinct from the exception dialog's, and the priceLevelsFragment is
    // updated later through onPriceLevelChanged.
    EditPriceLevelDialogFragment fragment =
        EditPriceLevelDialogFragment.newInstance(levelPriceList, service);

   showDialogWithTag(fragment, "EditPriceLevelOnServiceDialogFragment");
  }
}
