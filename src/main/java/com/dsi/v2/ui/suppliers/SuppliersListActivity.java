/*
 * Hosts a supplier list fragment and acts as its listener. Add, edit and change events reload the
 * list, and add and edit also close the edit dialog. Edit, delete and refresh requests are handed
 * back to the fragment. Choosing a supplier ends the activity with that supplier's list name as
 * its result. Every relay except selection first checks that the fragment is attached, so events
 * that arrive while it is detached are dropped.
 */
package com.dsi.v2.ui.suppliers;

import android.content.Intent;
import android.os.Bundle;

import app.main.R;
import app.ui.fragments.HostActivity;
import app.prefs.RequestCodes;
import app.main.ui.screens.suppliers.SupplierListFragment;

import com.dsi.v2.bll.suppliers.SupplierSimple;

public class SuppliersListActivity extends HostActivity implements SupplierListFragment.Listener {

    public SupplierListFragment listFragment;

    public SuppliersListActivity(){
        super();

        // Created eagerly so that the field is never null before onCreate. On restore, onCreate
        // swaps it for the instance the FragmentManager recreated, because this one is never
        // added.
        this.listFragment = new SupplierListFragment();
    }

    @Override
    public void onSupplierEdited(SupplierSimple supplier) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.reloadSuppliers();
            dismissDialog("EditSupplierDialogFragment");
        }
    }

    @Override
    public void onSupplierChanged(SupplierSimple supplier) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.reloadSuppliers();
        }
    }

    @Override
    public void onEditSupplier(SupplierSimple supplier) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.editSupplier(supplier);
        }
    }

    @Override
    public void onSupplierSelected(SupplierSimple supplier) {
        finishWithResult(supplier.getListName());
    }

    @Override
    public void onSupplierAdded(SupplierSimple supplier) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.reloadSuppliers();
            dismissDialog("EditSupplierDialogFragment");
        }
    }

    @Override
    public void onDeleteSupplier(SupplierSimple supplier) {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.deleteSupplier(supplier);
        }
    }

    @Override
    public void onRefreshRequested() {
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.refreshList();
        }
    }

    public void finishWithResult(String supplierListName) {
          final Intent intent = new Intent();
          // The caller reads the name back under the SUPPLIER request key. RESULT_OK marks a real
          // selection, unlike leaving with back, which reports RESULT_CANCELED.
          intent.putExtra(RequestCodes.SUPPLIER.getKey(), supplierListName);
          setResult(RESULT_OK, intent );
          finish();
      }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);

        // Only a fresh start adds the fragment. After recreation the framework has already
        // restored it into the container, and adding it again would stack a second copy on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, listFragment)
                    .commit();
        } else {
            listFragment = (SupplierListFragment)
                    getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }

    }


}
