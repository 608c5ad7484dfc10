package com.dsi.v2.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.R;
import app.core.modules.data.api.ApiClient;
import app.main.core.logic.devices.DeviceStatus;
import app.main.core.logic.drawer.DrawerItem;
import app.prefs.App;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.prefs.RequestCodes;
import app.data.realm.AppQueries;
import app.main.core.logic.requests.ContactRequest;
import app.main.core.logic.requests.SetupRefreshRequest;
import app.main.core.logic.texting.TextingService;
import app.main.core.ui.about.AboutFragment;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;
import app.main.core.ui.booking.DecisionEngine;
import app.main.core.ui.cashdrawer.CashDrawerDialog;
import app.main.core.ui.cashdrawer.commands.CashDrawerCommand;
import app.main.core.ui.clients.AddClientDialog;
import app.main.core.ui.clients.Campaign;
import app.main.core.ui.clients.CampaignData;
import app.main.core.ui.clients.contacts.EventTracker;
import app.main.core.ui.clients.history.DrawerContentFragment;
import app.main.core.ui.clients.history.PurchaseHistoryFragment;
import app.main.core.ui.clients.history.UpcomingFragment;
import app.main.core.ui.creditcard.CardConnectDeviceDialog;
import app.main.core.ui.creditcard.CardConnectPromoFragment;
import app.main.core.ui.creditcard.ManagesDevicesFragment;
import app.main.core.ui.creditcard.commands.CardReaderCommands;
import app.main.core.ui.creditcard.commands.PaymentCommands;
import app.main.core.ui.dialogs.CreditCardDialogs;
import app.main.core.ui.dialogs.DialogHost;
import app.core.modules.ui.dialogs.DialogUtils;
import app.main.core.ui.dialogs.OlbPromoFragment;
import app.main.core.ui.dialogs.PromptDialogs;
import app.main.core.ui.dialogs.TimeZoneDialog;
import app.main.core.ui.dialogs.YesNoDialog;
import app.main.core.ui.employees.EmployeeLevelsFragment;
import app.main.core.ui.employees.EmployeeListFragment;
import app.main.core.ui.employees.SelectEmployeeListFragment;
import app.main.core.ui.employees.TimeClockEntryFragment;
import app.main.core.ui.expenses.ExpenseEditFragment;
import app.main.core.ui.expenses.ExpensePayeeListFragment;
import app.main.core.ui.giftcards.GiftCardEditFragment;
import app.main.core.ui.loyalty.LoyaltyPointsFragment;
import app.main.core.ui.marketing.MarketingCampaignsFragment;
import app.main.core.ui.marketing.SentEmailFragment;
import app.main.core.ui.marketing.commands.MarketingCommands;
import app.main.core.ui.messaging.BusinessInformationFragment;
import app.main.core.ui.messaging.MessagingSettingsFragment;
import app.main.core.ui.messaging.commands.CloudMessagingCommands;
import app.main.core.ui.packages.PackageFragment;
import app.main.core.ui.packages.PackageQuantityDialog;
import app.main.core.ui.payroll.CommissionDetailsFragment;
import app.main.core.ui.payroll.PayrollListFragment;
import app.main.core.ui.payroll.PayrollRowListFragment;
import app.main.core.ui.payroll.PayrollRowsDetailFragment;
import app.main.core.ui.payroll.PayrollViewFragment;
import app.main.core.ui.payroll.RunPayrollDialog;
import app.main.core.ui.payroll.commands.PayrollCommands;
import app.main.core.ui.quickbooks.QuickbooksPromoFragment;
import app.main.core.ui.quickbooks.QuickbooksSettingsFragment;
import app.main.core.ui.quickbooks.commands.QuickbooksImportCommand;
import app.main.core.ui.reports.cashdrawer.CashDrawerReportFragment;
import app.main.core.ui.resources.ResourceEditFragment;
import app.main.core.ui.services.ServiceListFragment;
import app.main.core.ui.services.commands.ServiceCommands;
import app.main.core.ui.settings.SalesTaxSettingsFragment;
import app.main.core.ui.settings.SyncSettingsFragment;
import app.main.core.ui.settings.commands.BusinessHoursCommands;
import app.main.core.ui.setup.BusinessHoursFragment;
import app.main.core.ui.setup.ReputationPromoFragment;
import app.main.core.ui.setup.SetupChecklistFragment;
import app.main.core.ui.setup.SetupListener;
import app.main.core.ui.setup.TextMarketingPromoFragment;
import app.main.core.ui.setup.TextMessagingPromoFragment;
import app.main.core.ui.setup.commands.SalesContactCommands;
import app.main.core.ui.suppliers.SuppliersFragment;
import app.main.core.ui.suppliers.commands.SupplierCommands;
import app.main.core.ui.texting.TextConversationFragment;
import app.main.core.ui.texting.TextSearchFragment;
import app.main.core.ui.timeclock.EmployeeSelectionFragment;
import app.main.core.ui.timeclock.TimeClockItem;
import app.main.core.ui.timeclock.TimeClockSelector;
import app.main.core.ui.timeclock.commands.TicketCommands;

import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.clients.MergedClient;
import com.dsi.v2.bll.creditcard.CardConnectDevice;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.creditcard.NewCreditCardSettings;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.expense.Expense;
import com.dsi.v2.bll.giftcards.GiftCard;
import com.dsi.v2.bll.loyaltypoints.LoyaltyPointSettings;
import com.dsi.v2.bll.marketing.MarketingCampaign;
import com.dsi.v2.bll.marketing.MarketingSentEmailList;
import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;
import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageItem;
import com.dsi.v2.bll.payroll.CommissionDetails;
import com.dsi.v2.bll.payroll.ExportFileResponse;
import com.dsi.v2.bll.payroll.GetNextPayrollDatesResponse;
import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReportResponse;
import com.dsi.v2.bll.payroll.PayrollReportRowList;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.quickbooks.QuickbooksSettings;
import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;
import com.dsi.v2.bll.resources.ResourceContainer;
import com.dsi.v2.bll.services.EmployeeLevel;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.settings.Settings;
import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.texting.TextMessage;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.timeclock.TimeClockEntry;
import com.dsi.v2.ui.application.DsiDrawerLayout;
import com.dsi.v2.ui.application.commands.BaseIdCommand;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.clients.importing.ContactImportActivity;
import com.dsi.v2.ui.clients.importing.ContactUploadService;
import com.dsi.v2.ui.messaging.MessagingSetupActivity;
import com.dsi.v2.ui.messaging.commands.SaveCloudMessagingAccountCommand;
import com.dsi.v2.ui.options.commands.UpdateBusinessHoursCommand;
import com.dsi.v2.ui.services.ServiceActivity;
import com.dsi.v2.ui.services.commands.GetServiceCommand;
import com.dsi.v2.ui.setup.commands.RequestSalesContactCommand;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one screen chosen by the "fragment_tag" intent extra in R.id.fragment_container. The
 * current top screen is kept under the fragment tag "fragment_tag", so most callbacks below look
 * it up by that tag, cast it, and act only when the lookup is non-null. Results go back to the
 * caller through setResult followed by finish.
 */
public class FragmentContainerActivity extends HostActivity
												implements BusinessInformationFragment.Listener,
														   TimeZoneDialog.Listener,
			                                               EventTracker.Listener,
																SyncSettingsFragment.Listener,
																CreditCardDialogs.Listener,
																CardConnectPromoFragment.Listener,
																PackageQuantityDialog.Listener,
																PackageFragment.Listener,
																BusinessHoursFragment.Listener,
																EmployeeListFragment.Listener,
																PayrollViewFragment.Listener,
																PayrollRowListFragment.Listener,
																ExpenseEditFragment.Listener,
																SuppliersFragment.Listener,
																SelectEmployeeListFragment.Listener,
																SetupChecklistFragment.Listener,
																ServiceListFragment.Listener,
																YesNoDialog.Listener,
																SetupListener,
																TimeClockSelector.Listener,
																DrawerContentFragment.Listener,
																PromptDialogs.Listener,
		                                                        TextConversationFragment.Listener,
															    TextSearchFragment.Listener,
		                                                        TextingService.Listener,
		DialogHost.Listener
{

	public String fragmentTag;
	public DsiDrawerLayout drawerLayout;
	public PurchaseHistoryFragment purchaseHistoryFragment;
	public Campaign prepaidsFragment;
	public SetupChecklistFragment setupChecklistFragment;
	public UpcomingFragment upcomingFragment;
	public ReputationPromoFragment reputationPromoFragment;
	public CampaignData mergedClientFragment;
	public PayrollListFragment payrollListFragment;
	public PayrollViewFragment payrollViewFragment;
	public TextConversationFragment textConversationsFragment;
	public TextMessagingPromoFragment textMessagingPromoFragment;
	public MarketingCampaignsFragment marketingCampaignsFragment;
	public SentEmailFragment sentEmailFragment;
	public CardConnectPromoFragment cardConnectPromoFragment;
	public EmployeeSelectionFragment employeeSelectionFragment;
	/**
	 * One TimeZoneDialog serves both pickers. This flag records which list was shown, so a
	 * selected position goes to the time zone or to the country.
	 */
	public boolean isSelectingTimeZone;

	@Override
	public void openDrawer()
	{
		// The drawer is unlocked while open so it can be swiped shut. onDrawerClosed locks it
		// closed again, so it only opens through this method.
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerLayout.openDrawer(Gravity.END);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction tx = fm.beginTransaction();
		// purchaseHistoryFragment must be set here, because its drawer state seeds the content.
		// The content uses the tag "tag", not "fragment_tag", so lookups of the main screen are
		// not affected. commitAllowingStateLoss lets this run even after state is saved.
		tx.replace(R.id.detail_fragment_container, DrawerContentFragment.newInstance(purchaseHistoryFragment.getDrawerState()), "tag");
		tx.commitAllowingStateLoss();

		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
		{
			@Override
			public void onDrawerSlide(@NonNull View drawerView, float slideOffset)
			{

			}

			@Override
			public void onDrawerOpened(@NonNull View drawerView)
			{

			}

			@Override
			public void onDrawerClosed(@NonNull View drawerView)
			{
				// The drawer content is removed on close, so the next openDrawer builds it fresh
				// from the current drawer state.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				drawerLayout.removeDrawerListener(this);
				Fragment f = getSupportFragmentManager().findFragmentByTag("tag");
				if (f != null)
					getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
			}

			@Override
			public void onDrawerStateChanged(int newState)
			{

			}
		});
	}

	/**
	 * The pet may be null. The caller reads "ticket_client" and "ticket_pet".
	 */
	public void returnTicketClientAndPet(Client client, Pet pet)
	{
		Intent intent = new Intent();
		intent.putExtra("ticket_client", client);
		intent.putExtra("ticket_pet", pet);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onEmployeeSelected(EmployeeSimple employee)
	{
		// The current fragment is closed first. The lookup then finds whatever screen holds
		// "fragment_tag" after that, and the employee is set on it as the expense editor.
		closeCurrentFragment();
		ExpenseEditFragment fragment = (ExpenseEditFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment != null) {
			fragment.setEmployee(employee);
		}
	}

	@Override
	public void closeDrawer()
	{
		((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.END);
	}

	@Override
	public void onDrawerItemChosen(DrawerItem drawerItem)
	{
		closeDrawer();
		if (purchaseHistoryFragment != null && purchaseHistoryFragment.isAdded())
			purchaseHistoryFragment.onDrawerItemSelected(drawerItem);
	}

	@Override
	public void onEmployeeLevelSaved(EmployeeLevel level)
	{
		EmployeeLevelsFragment f = (EmployeeLevelsFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (f != null)
			f.onLevelSaved(level);
	}

	@Override
	public void onBackPressed()
	{
		// Only the screen held under "fragment_tag" decides what Back does. Editors that report
		// canClose are closed through closeFragmentOnBack; otherwise normal back handling runs.
		PhotoCaptureFragment fragment = (PhotoCaptureFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment instanceof EmployeeLevelsFragment)
		{
			if (((EmployeeLevelsFragment)fragment).canClose())
				closeFragmentOnBack();
			else
				super.onBackPressed();
		}
		else if (fragment instanceof ExpenseEditFragment && fragment.isVisible())
		{
			if (((ExpenseEditFragment)fragment).canClose())
				closeFragmentOnBack();
			else
				super.onBackPressed();
		}
		else if (fragment instanceof GiftCardEditFragment && fragment.isVisible())
		{
			if (((GiftCardEditFragment)fragment).canClose())
				closeFragmentOnBack();
			else
				super.onBackPressed();
		}
		else if (fragment instanceof SetupChecklistFragment)
		{
			// Get the top fragment
			PhotoCaptureFragment topFragment =
					(PhotoCaptureFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
			// Under the checklist, Back depends on the fragment currently in the container. With
			// the checklist itself on top, the activity finishes. With the payroll view on top, it
			// is popped and the payroll list reloads. With an empty container, Back does nothing.
			if (topFragment != null)
			{
				if (topFragment instanceof SetupChecklistFragment)
				{
					finishWithEmptyResult();
				}
				else if (topFragment instanceof PayrollViewFragment)
				{
					super.onBackPressed();
					payrollListFragment.refresh();
				}
				else
					super.onBackPressed();
			}
		}
		else if (fragment instanceof TextConversationFragment)
		{
			// The texting selection is cleared before the conversation screen is popped, so the
			// service no longer points at it.
			TextingService.getInstance().clearSelection();
			super.onBackPressed();
		}
		else
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_base);

		PhotoCaptureFragment fragment = null;

		// A null savedInstanceState means a first launch: the screen is built from the extras. The
		// "fragment_tag" extra must be present, because calling equalsIgnoreCase on a missing
		// value throws NullPointerException. Most screens read their payload from the "parcel"
		// extra, and its type depends on the tag.
		if (savedInstanceState == null)
		{
			fragmentTag = getIntent().getStringExtra("fragment_tag");
			if (fragmentTag.equalsIgnoreCase("sales_tax_settings"))
			{
				Settings settings =
						getIntent().getParcelableExtra("parcel");
				fragment = SalesTaxSettingsFragment.newInstance(settings);
			}
			else if (fragmentTag.equalsIgnoreCase("business_info"))
			{
				InitiateCloudMessagingResponse businessInfoResponse =
						getIntent().getParcelableExtra("parcel");
				fragment = BusinessInformationFragment.newInstance(businessInfoResponse);
			}
			else if (fragmentTag.equalsIgnoreCase("sync_settings"))
				fragment = new SyncSettingsFragment();
			else if (fragmentTag.equalsIgnoreCase("loyalty_points"))
			{
				LoyaltyPointSettings settings = getIntent().getParcelableExtra("parcel");
				fragment = LoyaltyPointsFragment.newInstance(settings);
			}
			else if (fragmentTag.equalsIgnoreCase("messaging_settings"))
			{
				CloudMessagingSettings settings = getIntent().getParcelableExtra("parcel");
				fragment = MessagingSettingsFragment.newInstance(settings);
			}
			else if (fragmentTag.equalsIgnoreCase("card_connect_promo"))
			{
				NewCreditCardSettings settings = getIntent().getParcelableExtra("parcel");
				fragment = CardConnectPromoFragment.newInstance(settings, true);
			}
			else if (fragmentTag.equalsIgnoreCase("import_contacts"))
			{
				EventTracker eventTrackerFragment = new EventTracker();
				// This screen is added directly with the same container and tag that showFragment
				// uses.
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, eventTrackerFragment, "fragment_tag").commit();
			}
			else if (fragmentTag.equalsIgnoreCase("prepaids"))
			{
				// Screens whose field is needed later call showFragment themselves and leave the
				// local fragment null, so the final showFragment does not add a second copy.
				prepaidsFragment = Campaign.newInstance(getIntent().getParcelableArrayListExtra("parcel"));
				showFragment(prepaidsFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("upcoming"))
			{
				// A missing "parcel" extra gives an id of 0.
				int id = getIntent().getIntExtra("parcel", 0);
				upcomingFragment = UpcomingFragment.newInstance(id);
				showFragment(upcomingFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("purchase_history"))
			{
				Ticket ticket = getIntent().getParcelableExtra("parcel");
				// A null ticket throws here. The client id comes from the ticket's items.
				purchaseHistoryFragment = PurchaseHistoryFragment.newInstance(ticket.getTicketItems().getClientId(), ticket.getId());
				showFragment(purchaseHistoryFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("add_edit_package"))
			{
				DsiPackageContainer packageContainer = getIntent().getParcelableExtra("parcel");
				fragment = PackageFragment.newInstance(packageContainer);
			}
			else if (fragmentTag.equalsIgnoreCase("add_edit_resource"))
			{
				ResourceContainer resourceContainer = getIntent().getParcelableExtra("parcel");
				fragment = ResourceEditFragment.newInstance(resourceContainer);
			}
			else if (fragmentTag.equalsIgnoreCase("business_hours"))
			{
				BusinessHours businessHours = getIntent().getParcelableExtra("parcel");
				fragment = BusinessHoursFragment.newInstance(businessHours);
			}
			else if (fragmentTag.equalsIgnoreCase("time_clock_entry"))
			{
				TimeClockEntry entry = getIntent().getParcelableExtra("parcel");
				fragment = TimeClockEntryFragment.newInstance(entry, new DsiDateTime());
			}
			else if (fragmentTag.equalsIgnoreCase("manages_devices"))
				fragment = new ManagesDevicesFragment();
			else if (fragmentTag.equalsIgnoreCase("about"))
				fragment = new AboutFragment();
			else if (fragmentTag.equalsIgnoreCase("employee_levels"))
				fragment = new EmployeeLevelsFragment();
			else if (fragmentTag.equalsIgnoreCase("cash_drawer_balance_report"))
			{
				CashDrawerBalanceReport report = getIntent().getParcelableExtra("parcel");
				fragment = CashDrawerReportFragment.newInstance(report);
			}
			else if (fragmentTag.equalsIgnoreCase("payroll_list"))
			{
				PayrollReportResponse payrollReportResponse = getIntent().getParcelableExtra("parcel");
				payrollViewFragment = PayrollViewFragment.newInstance(payrollReportResponse.getReport(), payrollReportResponse.getPeriod());
				showFragment(payrollViewFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("edit_expense"))
			{
				Expense expense = getIntent().getParcelableExtra("parcel");
				fragment = ExpenseEditFragment.newInstance(expense);
			}
			else if (fragmentTag.equalsIgnoreCase("sent_email"))
			{
				AppDefaults.getInstance().setLastSyncMessage("");
				MarketingSentEmailList emailList = getIntent().getParcelableExtra("parcel");
				sentEmailFragment = SentEmailFragment.newInstance(emailList);
				showFragment(sentEmailFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("edit_gift_card"))
			{
				GiftCard giftCard = getIntent().getParcelableExtra("parcel");
				fragment = GiftCardEditFragment.newInstance(giftCard);
			}
			else if (fragmentTag.equalsIgnoreCase("quickbooks_settings"))
			{
				QuickbooksSettings settings = getIntent().getParcelableExtra("parcel");
				fragment = QuickbooksSettingsFragment.newInstance(settings);
			}
			else if (fragmentTag.equalsIgnoreCase("quickbooks_promo"))
			{
				fragment = new QuickbooksPromoFragment();
			}
			else if (fragmentTag.equalsIgnoreCase("setup_checklist"))
			{
				setupChecklistFragment = new SetupChecklistFragment();
				showFragment(setupChecklistFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("text_conversations"))
			{
				TextConversationBundle textConversationBundle = getIntent().getParcelableExtra("parcel");
				textConversationsFragment = TextConversationFragment.newInstance(textConversationBundle);
				// Registering with TextingService routes its conversation and message callbacks to
				// this activity. This happens only for the two texting screens.
				TextingService.getInstance().register(this);
				showFragment(textConversationsFragment);

			}
			else if (fragmentTag.equalsIgnoreCase("new_text_search"))
			{
				TextingService.getInstance().register(this);
				fragment = new TextSearchFragment();

			}
			else if (fragmentTag.equalsIgnoreCase("reputation_management_promo"))
			{
				reputationPromoFragment = new ReputationPromoFragment();
				showFragment(reputationPromoFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("text_messaging_promo"))
			{
				textMessagingPromoFragment = new TextMessagingPromoFragment();
				showFragment(textMessagingPromoFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("merging_clients_tag"))
			{
				MergedClient mergedTempClient = getIntent().getParcelableExtra("parcel");
				mergedClientFragment = CampaignData.newInstance(mergedTempClient);
				showFragment(mergedClientFragment);
			}
			else if (fragmentTag.equalsIgnoreCase("text_marketing_promo"))
			{
				fragment = new TextMarketingPromoFragment();
			}


			// An unrecognised tag leaves fragment null, and the container stays empty.
			if (fragment != null)
				showFragment(fragment);
		}
		else
		{
			// Restore the fragment references after the activity was recreated
			PhotoCaptureFragment f = (PhotoCaptureFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
			if (f instanceof SetupChecklistFragment)
				setupChecklistFragment = (SetupChecklistFragment)f;
			else if (f instanceof UpcomingFragment)
				upcomingFragment = (UpcomingFragment)f;
			else if (f instanceof PurchaseHistoryFragment)
				purchaseHistoryFragment = (PurchaseHistoryFragment)f;
			else if (f instanceof Campaign)
				prepaidsFragment = (Campaign) f;
			else if (f instanceof ReputationPromoFragment)
				reputationPromoFragment = (ReputationPromoFragment)f;
			else if (f instanceof TextConversationFragment)
				textConversationsFragment = (TextConversationFragment)f;
			else if (f instanceof CampaignData)
				mergedClientFragment = (CampaignData)f;

			// These screens are added through replaceFragment under their own tags, so they are
			// found by those tags rather than by "fragment_tag".
			marketingCampaignsFragment = (MarketingCampaignsFragment) getSupportFragmentManager().findFragmentByTag("marketing_campaigns");
			sentEmailFragment = (SentEmailFragment) getSupportFragmentManager().findFragmentByTag("sent_email");
			cardConnectPromoFragment = (CardConnectPromoFragment) getSupportFragmentManager().findFragmentByTag("card_connect_promo");
			payrollListFragment = (PayrollListFragment) getSupportFragmentManager().findFragmentByTag("payroll_list");
			// The payroll view is stored under "view_payroll", the tag used by
			// onPayrollRunCompleted and showPayrollReport.
			payrollViewFragment = (PayrollViewFragment)getSupportFragmentManager().findFragmentByTag("view_payroll");
		}
	}

	@Override
	public void refreshVisibleFragmentState()
	{
		super.refreshVisibleFragmentState();
		PhotoCaptureFragment fragment = (PhotoCaptureFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment instanceof SyncSettingsFragment)
		{
			SyncSettingsFragment frag = (SyncSettingsFragment) fragment;
			if (frag != null && frag.isVisible())
			{
				frag.refreshDisplay();
				frag.refreshSyncStatus();
			}
		}
	}

	@Override
	public void onSyncStateChanged()
	{
		super.onSyncStateChanged();
		PhotoCaptureFragment fragment = (PhotoCaptureFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment instanceof SyncSettingsFragment)
		{
			SyncSettingsFragment frag = (SyncSettingsFragment) fragment;
			if (frag != null && frag.isVisible())
			{
				frag.refreshSyncStatus();
				frag.refreshDisplay();
			}
		}
	}

	public void showFragment(PhotoCaptureFragment fragment)
	{
		// Adds the first screen with no back stack entry. commit is asynchronous, so
		// "fragment_tag" lookups find it only after the transaction runs.
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "fragment_tag").commit();
	}

	@Override
	public void onTextDialogClosed()
	{
		finishWithEmptyResult();
	}

	@Override
	public void startContactImport()
	{
		// Only one contact upload runs at a time; a second request just shows a message. Under the
		// checklist the activity stays open behind the import screen. Otherwise this activity
		// finishes once the import starts.
		if (!isServiceRunning(ContactUploadService.class)) {
			startService(new Intent(Intent.ACTION_SYNC, null, this, ContactUploadService.class));

			Intent intent = new Intent(this, ContactImportActivity.class);

			if (setupChecklistFragment != null) {
				closeCurrentFragment();
				startActivity(intent);
			}
			else {
				startActivity(intent);
				finish();
			}
		}
		else {
			showMessage("Import operation already in progress");
		}
	}

	/**
	 * The result is RESULT_OK even on cancel paths such as onSettingsCancelled. Callers can tell
	 * these cases apart only by the missing extras.
	 */
	public void finishWithEmptyResult()
	{
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void onConversationsLoaded(ArrayList<Conversation> conversations)
	{
		// Texting events are dropped when no conversation screen has been created.
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.refreshConversations();
	}

	@Override
	public void onConversationOpened(Conversation conversation)
	{
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.showConversation(conversation);
	}

	@Override
	public void onConversationMarked(Conversation conversation)
	{
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.conversationMarked(conversation);
	}

	@Override
	public void onConversationArchived(Conversation conversation)
	{
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.archiveConversation(conversation);
	}

	@Override
	public void onTextMessageReceived(TextMessage textMessage)
	{
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.onMessageReceived(textMessage);
	}

	@Override
	public void onTextMessageSent(SendTextMessageResponse response)
	{
		TextConversationFragment f = getActiveTextConversations();
		if (f != null)
			f.onTextSent(response);
	}

	@Override
	public void onDirectConversationOpened(Conversation conversation)
	{
		if (textConversationsFragment != null)
			textConversationsFragment.openDirectConversation(conversation);
	}

	@Override
	public void onConversationViewed(Conversation conversation)
	{
		TextingService.getInstance().markAsRead(conversation);
	}

	@Override
	public void onConversationSelected(Conversation conversation)
	{
		// The load result goes to the conversation screen if there is one. A failed load is
		// ignored.
		TextingService.getInstance().loadConversation(conversation, false, new TextingService.ConversationCallback()
		{
			@Override
			public void onConversationLoaded(TextConversationBundle bundle)
			{
				TextConversationFragment f = getActiveTextConversations();
				if (f != null)
					f.showConversationBundle(bundle);
			}

			@Override
			public void onLoadFailed()
			{

			}
		});
	}

	@Override
	public void onClientAddedFromText(Client client)
	{
		dismissDialog("AddClientFromTextDialog");
		prepareTextMessaging();
		if (textConversationsFragment != null && textConversationsFragment.isAdded())
			textConversationsFragment.attachClient(client);
	}

	@Override
	public void openClientConversation(ClientSimple clientSimple)
	{
		prepareTextMessaging();
		TextConversationBundle bundle;
		// An existing conversation between the client and the logged-in employee is reused.
		// Without one, the bundle is built from the client so a new conversation can start.
		Conversation conversation = AppQueries.findConversationForClient(clientSimple.getClientId(), getLoggedInEmployee());
		if (conversation == null)
			bundle = new TextConversationBundle(clientSimple, true);
		else
			bundle = new TextConversationBundle(conversation, true);
		textConversationsFragment = TextConversationFragment.newInstance(bundle);
		replaceFragment(textConversationsFragment, "TextMessageConversationFragment", false);
	}

	@Override
	public void startMessagePolling() {
		TextingService.getInstance().refresh(true);
	}

	@Override
	public void onDirectTimeSlotChanged(DsiDateTime date, int minutes)
	{
	}

	public final TextConversationFragment getActiveTextConversations() {
		return textConversationsFragment;
	}

	@Override
	public void onAppointmentCancelRequested()
	{
		dismissDialog("CancelAppointmentDialog");
		// The cancel is forwarded only when the purchase history screen is showing.
		if (purchaseHistoryFragment != null && purchaseHistoryFragment.isAdded() && purchaseHistoryFragment.isVisible())
			purchaseHistoryFragment.cancelAppointment();
	}

	@Override
	public void openTicketReadOnly(Ticket ticket, String taxByTax)
	{
		if (purchaseHistoryFragment != null && purchaseHistoryFragment.isAdded())
		{
			Intent i = new Intent(this, EditTicketActivity.class);
			i.putExtra("ticket_type", "read_only");
			i.putExtra("ticket", ticket);
			startActivityForResult(i, RequestCodes.READ_ONLY_TICKET.value());
		}
	}

	@Override
	public void showServiceList() {
		replaceFragment(new ServiceListFragment(), "service_list", true);
	}

	public void openServiceEditor(Service service)
	{
		// A null service means the load failed, and only a message is shown.
		if (service != null)
		{
			Intent serviceIntent = new Intent(this, ServiceActivity.class);
			// REORDER_TO_FRONT brings an existing ServiceActivity in the task forward instead of
			// stacking another one.
			serviceIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			serviceIntent.putExtra("service", service);
			startActivityForResult(serviceIntent, RequestCodes.SERVICE.value());
		}
		else
			showMessage("Error loading service.");
	}

	@Override
	public void onServiceLoaded(Service service)
	{
		openServiceEditor(service);
	}

	@Override
	public void refreshServiceList() {
		ServiceListFragment f = (ServiceListFragment) getSupportFragmentManager().findFragmentByTag("service_list");
		if (f != null)
			f.refresh();
	}

	@Override
	public void requestServiceDetail(ServiceSimple serviceSimple)
	{
		runCommand(ServiceCommands.create(new GetServiceCommand(serviceSimple.getServiceId())));
	}

	@Override
	public void cancelTicketCommand(int ticketStatusFlag, String message, int ticketID)
	{
		TicketCancelCommand command = new TicketCancelCommand(ticketStatusFlag, message, ticketID);
		runCommand(TicketCommands.create(command));
	}

	@Override
	public void onSetupCompleted()
	{
		// A non-null setupChecklistFragment means this activity was opened as the setup checklist.
		// Sub-screens then close back to the checklist, while a screen launched on its own
		// finishes the whole activity. closeDetail, onSettingsSaved, onDialogDismissed and
		// onSetupBack follow the same rule.
		if (setupChecklistFragment != null) {
			closeCurrentFragment();
			if (payrollListFragment != null)
				payrollListFragment.refresh();
		}
		else
			finishWithEmptyResult();
	}

	@Override
	public void onSetupRefreshRequested(SetupRefreshRequest request)
	{
		if (setupChecklistFragment != null && setupChecklistFragment.isAdded())
			setupChecklistFragment.refresh();
	}

	@Override
	public void onSetupProgressFailed()
	{
		showMessage("Updating setup progress failed");
		if (setupChecklistFragment != null && setupChecklistFragment.isAdded())
			setupChecklistFragment.markFailed();
	}

	@Override
	public void onExitActivity()
	{
		finish();
	}

	@Override
	public void showMessagingSetup(InitiateCloudMessagingResponse initiateCloudMessagingResponse) {
		// With business info present, the business information form is pushed inside this
		// activity. Otherwise the separate setup activity runs for a MESSAGING_SETUP result.
		if (getSettings().hasBusinessInfo())
		{
			replaceFragment(BusinessInformationFragment.newInstance(initiateCloudMessagingResponse),
							"fragment_tag", true);
		}
		else
		{
			Intent messagingSetupIntent = new Intent(FragmentContainerActivity.this, MessagingSetupActivity.class);
			messagingSetupIntent.putExtra("initiate_cloud_messaging", initiateCloudMessagingResponse);
			startActivityForResult(messagingSetupIntent, RequestCodes.MESSAGING_SETUP.value());
		}

	}

	@Override
	public void onCardConnectDeviceEdited() {
		dismissDialog("EditCardConnectDeviceDialogFragment");
		ManagesDevicesFragment fragment = (ManagesDevicesFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment != null)
			fragment.refreshDevices();
	}

	@Override
	public void showTimeZonePicker(List<String> values)
	{
		isSelectingTimeZone = true;

		FragmentManager fm = getSupportFragmentManager();
		TimeZoneDialog dialog = TimeZoneDialog.newInstance(values, "Select Time Zone");
		dialog.show(fm, "dialog");
	}

	@Override
	public void showCountryPicker(List<String> values)
	{
		isSelectingTimeZone = false;

		FragmentManager fm = getSupportFragmentManager();
		TimeZoneDialog dialog = TimeZoneDialog.newInstance(values, "Select Country");
		dialog.show(fm, "dialog");
	}

	@Override
	public void selectTimeZoneOrCountry(int position)
	{
		BusinessInformationFragment biFrag = (BusinessInformationFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		// position indexes the list passed to the picker that was last shown.
		if (biFrag != null)
		{
			if (isSelectingTimeZone)
			{
				if (biFrag != null && biFrag.isAdded())
					biFrag.setSelectedTimeZone(position);
			}
			else
			{
				if (biFrag != null && biFrag.isAdded())
					biFrag.setSelectedCountry(position);
			}
		}
	}

	@Override
	public void onSyncComplete()
	{
		// NO ACTION
	}

	@Override
	public void onCreditCardSettingsChosen(NewCreditCardSettings settings)
	{
		// An OpenEdge account only gets the message. A configured processor type 1 that is not
		// flagged as OpenEdge also gets the message, but its settings dialog still opens.
		if (settings.isOpenEdgeAccount() || (settings.getProcessorType() == 1 && settings.isConfigured()))
		{
			showMessage("OpenEdge credit card processing is no longer supported");
			if (!settings.isOpenEdgeAccount())
				showCreditCardSettings(settings);
		}
		else if (settings.isConfigured())
			showCreditCardSettings(settings);
		else
		{
			// An unconfigured processor shows the promo, unless a CardConnect sign-up was recent.
			// In that case only the in-progress notice is shown.
			if (AppPreferences.isCardConnectSignUpRecent(this))
			{
				String title = "Application in Progress";
				String body = "Your CardConnect application is currently in progress";
				DialogUtils.showMessage(body, title, getSupportFragmentManager());
			}
			else
			{
				cardConnectPromoFragment = CardConnectPromoFragment.newInstance(settings, true);
				replaceFragment(cardConnectPromoFragment, "card_connect_promo", true);
			}
		}
	}

	@Override
	public void showCreditCardSettings(NewCreditCardSettings settings)
	{
		CreditCardDialogs dialog = CreditCardDialogs.newInstance(settings);
		showDialog(dialog, "CCSettings");
	}

	@Override
	public void onCreditCardSettingsSaved(NewCreditCardSettings settings)
	{
		dismissDialog("CCSettings");

		// A standalone launch returns the saved settings to the caller under
		// "new_credit_card_settings". Under the checklist, the promo screen is closed if it was
		// opened, and the checklist's onResume is run again so it shows the new state.
		if (setupChecklistFragment == null) {
			Intent returnIntent = new Intent();
			returnIntent.putExtra("new_credit_card_settings", settings);

			setResult(RESULT_OK, returnIntent);
			finish();
		}
		else {
			if (cardConnectPromoFragment != null)
				closeCurrentFragment();

			setupChecklistFragment.onResume();
		}
	}

	@Override
	public void startPaymentFlow()
	{
		// Permission 18 gates the whole flow. An open ticket with payments enabled goes straight
		// to checkout. Otherwise the payment command runs.
		if (ApiClient.checkPermission(18, getLoggedInEmployee(), this, true)) {
			if (getCurrentTicket() != null && getSettings().isPaymentEnabled())
				startCheckout();
			else
				runCommand(PaymentCommands.create());
		}
	}

	@Override
	public void showCardReaderPromo()
	{
		runCommand(CardReaderCommands.create());
	}

	@Override
	public void showCardConnectDeviceEditor(CardConnectDevice device)
	{
		CardConnectDeviceDialog dialog = CardConnectDeviceDialog.newInstance(device);
		showDialog(dialog, "EditCardConnectDeviceDialogFragment");
	}

	@Override
	public void updateCardConnectDevices(ArrayList<CardConnectDevice> devices)
	{
		ManagesDevicesFragment fragment = (ManagesDevicesFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment != null)
			fragment.setDevices(devices);
	}

	@Override
	public void reportCardDeviceStatus(CreditCardDevice response)
	{
		// CONNECTED_IN_USE counts as connected, with its own message.
		if (response.getStatus() == DeviceStatus.CONNECTED || response.getStatus() == DeviceStatus.CONNECTED_IN_USE)
		{
			if (response.getStatus() == DeviceStatus.CONNECTED_IN_USE)
				showMessage("Device is connected and currently in use");
			else
				showMessage("Device is connected");
		}
		else
			showMessage("Device is not connected");
	}

	@Override
	public void onPackageQuantityChanged(DsiPackageContainer container)
	{
		dismissDialog("package_quantity");
		updatePackageQuantity(container);
	}

	public final void updatePackageQuantity(DsiPackageContainer container)
	{
		PackageFragment packageFragment = (PackageFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (packageFragment != null)
		{
			// The package is recalculated before the editor receives it, and only when a
			// PackageFragment holds "fragment_tag".
			container.getPackage().recalculate();
			packageFragment.updateQuantity(container);
		}
	}

	@Override
	public void onPackageAdded(DsiPackageContainer container)
	{
		dismissDialog("package_quantity");
		updatePackageQuantity(container);
	}

	@Override
	public void onPackageSaved(DsiPackageContainer container)
	{
		updatePackageQuantity(container);
	}

	@Override
	public void addPackageItem(DsiPackageContainer container, PackageItem item)
	{
		PackageQuantityDialog dialog = PackageQuantityDialog.newInstance(item, container);
		showDialog(dialog, "package_quantity");
	}

	@Override
	public void returnPackageResult(DsiPackageContainer container)
	{
		Intent returnIntent = new Intent();
		// Only the package is returned, not its container.
		returnIntent.putExtra("package", container.getPackage());

		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void updateBusinessHours(BusinessHours businessHours)
	{
		UpdateBusinessHoursCommand command = new UpdateBusinessHoursCommand(businessHours);
		runCommand(BusinessHoursCommands.create(command));
	}

	@Override
	public void showBusinessHours(BusinessHours businessHours)
	{
		replaceFragment(BusinessHoursFragment.newInstance(businessHours), "business_hours", true);
	}

	@Override
	public void showRunPayrollDialog(GetNextPayrollDatesResponse response)
	{
		RunPayrollDialog dialog = RunPayrollDialog.newInstance(new DsiDateTime(response.getStartDate()),
				new DsiDateTime(response.getEndDate()), !response.isFirstPayroll());
		showDialog(dialog, "RunPayrollDialogFragment");
	}

	@Override
	public void showPayrollList()
	{
		payrollListFragment = new PayrollListFragment();
		replaceFragment(payrollListFragment, "payroll_list", true);
	}

	@Override
	public void onPayrollListLoaded(PayrollDisplayList list)
	{
		if (payrollListFragment != null && payrollListFragment.isAdded())
			payrollListFragment.setPayrolls(list);
	}

	@Override
	public void showPayrollRowList(PayrollReportRowList response)
	{
		PayrollRowListFragment fragment = PayrollRowListFragment.newInstance(response);
		// This replaces the screen under "fragment_tag" and adds it to the back stack, so Back
		// returns to the previous screen. Until then, "fragment_tag" lookups find the row list.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "fragment_tag")
				.addToBackStack(null).commit();
	}

	@Override
	public void showPayrollRowsDetail(PayrollReportRowList response)
	{
		PayrollRowsDetailFragment fragment = PayrollRowsDetailFragment.newInstance(response);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "fragment_tag")
				.addToBackStack(null).commit();
	}

	@Override
	public void onPayrollRunCompleted(PayrollReportResponse response)
	{
		dismissDialog("RunPayrollDialogFragment");
		// If the payroll list is not visible, the new report is fetched by id through a command.
		// Otherwise the list is updated in place and the view screen is opened 150 ms later
		// through a main-thread Handler, after the dismissal and list update above.
		if (payrollListFragment == null || !payrollListFragment.isVisible())
			runCommand(PayrollCommands.create(new BaseIdCommand(String.valueOf(response.getReport().getId())), response.getPeriod()));
		else
		{
			response.setNewlyRun(true);
			PayrollListFragment f = payrollListFragment;
			if (f != null)
				f.setReport(response.getReport());

			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					payrollViewFragment = PayrollViewFragment.newInstance(response.getReport(), response.getPeriod());
					replaceFragment(payrollViewFragment, "view_payroll", true);
				}
			}, 150);
		}

	}

	@Override
	public void showPayrollReport(PayrollReportResponse response)
	{
		// A visible payroll view is updated in place. Otherwise a new view is pushed under
		// "view_payroll".
		if (payrollViewFragment != null && payrollViewFragment.isVisible())
			payrollViewFragment.updateReport(response.getReport());
		else {
			payrollViewFragment = PayrollViewFragment.newInstance(response.getReport(), response.getPeriod());
			replaceFragment(payrollViewFragment, "view_payroll", true);
		}
	}

	@Override
	public void showCommissionDetails(CommissionDetails commissionDetails)
	{
		CommissionDetailsFragment fragment = CommissionDetailsFragment.newInstance(commissionDetails);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "fragment_tag")
				.addToBackStack(null).commit();
	}

	@Override
	public void onSettingsCancelled()
	{
		finishWithEmptyResult();
	}

	@Override
	public void closeDetail()
	{
		if (setupChecklistFragment != null)
			closeCurrentFragment();
		else
			finish();
	}

	@Override
	public void onSettingsSaved(Settings settings)
	{
		if (setupChecklistFragment != null)
			closeCurrentFragment();
		else
			finish();
	}

	@Override
	public void closeAfterAction()
	{
		finishWithEmptyResult();
	}

	@Override
	public void onRequestClosed()
	{
		finishWithEmptyResult();
	}

	@Override
	public void onDataRefreshedOrClosed()
	{
		finishWithEmptyResult();
	}

	@Override
	public void onPromoDismissed()
	{
		finishWithEmptyResult();
	}

	@Override
	public void onResourceSaved(ResourceContainer container)
	{
		finishWithEmptyResult();
	}

	@Override
	public void onPayrollExported(ExportFileResponse response)
	{
		if (payrollViewFragment != null)
			payrollViewFragment.onExported(response);
	}

	@Override
	public void onLoyaltyPointsClosed(LoyaltyPointSettings settings)
	{
		finish();
	}

	@Override
	public void updateTimeClockList(ArrayList<TimeClockItem> timeClockItems)
	{
		// Time clock items go to the upcoming screen when it is added, and otherwise to purchase
		// history.
		if (upcomingFragment != null && upcomingFragment.isAdded())
			upcomingFragment.setTimeClockItems(timeClockItems);
		else if (purchaseHistoryFragment != null && purchaseHistoryFragment.isAdded())
			purchaseHistoryFragment.setTimeClockItems(timeClockItems);
	}

	@Override
	public void refreshSelectedEmployees(ArrayList<TimeClockItem> timeClockItems)
	{
		// Selected employees are pushed only to a visible selection screen.
		if (employeeSelectionFragment != null && employeeSelectionFragment.isVisible())
			employeeSelectionFragment.setSelectedEmployees(timeClockItems);
	}

	@Override
	public void applyTimeClockSelection(ArrayList<TimeClockItem> timeClockItems)
	{
		if (purchaseHistoryFragment != null && purchaseHistoryFragment.isAdded())
			purchaseHistoryFragment.applySelection(timeClockItems);
	}

	@Override
	public void onClockedOut(TimeClockEntry entry)
	{
		// The clock-out time is shown as a message, and then the activity finishes.
		String message = entry.getEmployeeName() + " has been clocked out at " + entry.getClockOut().toTimeString() + ".";
		showMessage(message);
		finish();
	}

	@Override
	public void showTeamContactConfirmation()
	{
		String message = "A member of our team will contact you as soon as possible.";
		String title = "Talk to you Soon!";
		DialogUtils.showMessage(message, title, getSupportFragmentManager());
	}

	@Override
	public void offerSalesContact(ContactRequest request)
	{
		showDialog(YesNoDialog.newInstance("Great!",
				"Would you like a member of our team to contact you and answer any questions you may have?",
				"Contact Me", "Cancel", request.getValue()), "yesno");
	}

	@Override
	public void onBookingClosed()
	{
		finishBooking();
	}

	@Override
	public void updateMergedClient(String firstName, int clientId)
	{
		if (mergedClientFragment != null)
			mergedClientFragment.applyMerge(firstName, clientId);
	}

	@Override
	public void onSupplierSaved(SupplierSimple supplier)
	{
		closeCurrentFragment();
		// As with employees, the supplier is applied to the screen left under "fragment_tag" after
		// the current one closes.
		ExpenseEditFragment fragment = (ExpenseEditFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment != null)
			fragment.setSupplier(supplier);
	}

	@Override
	public void onSupplierDeleted(SupplierSimple supplier)
	{
		runCommand(SupplierCommands.create());
	}

	@Override
	public void onSupplierCreated(SupplierSimple supplier)
	{
		runCommand(SupplierCommands.create());
		dismissDialog("EditSupplierDialogFragment");
	}

	@Override
	public void onSupplierEdited(SupplierSimple supplier)
	{
		runCommand(SupplierCommands.create());
		dismissDialog("EditSupplierDialogFragment");
	}

	@Override
	public void onSupplierChanged(SupplierSimple supplier)
	{
		// Supplier changes go to the supplier list when present, and otherwise to the expense
		// payee list. Only one of the two is updated.
		SuppliersFragment suppliersFragment = (SuppliersFragment) getSupportFragmentManager().findFragmentByTag("SuppliersList");
		if (suppliersFragment != null)
			suppliersFragment.updateSupplier(supplier);
		else
		{
			ExpensePayeeListFragment expensePayeeListFragment = (ExpensePayeeListFragment) getSupportFragmentManager().findFragmentByTag("ExpensePayeeListFragment");
			if (expensePayeeListFragment != null)
				expensePayeeListFragment.updateSupplier(supplier);
		}
	}

	@Override
	public void onSupplierAdded(SupplierSimple supplier)
	{
		SuppliersFragment suppliersFragment = (SuppliersFragment) getSupportFragmentManager().findFragmentByTag("SuppliersList");
		if (suppliersFragment != null)
			suppliersFragment.addSupplier(supplier);
		else
		{
			ExpensePayeeListFragment expensePayeeListFragment = (ExpensePayeeListFragment) getSupportFragmentManager().findFragmentByTag("ExpensePayeeListFragment");
			if (expensePayeeListFragment != null)
				expensePayeeListFragment.addSupplier(supplier);
		}
	}

	@Override
	public void openContactImport()
	{
		// With contact import enabled, the full import activity opens. Otherwise the in-app
		// EventTracker screen is pushed under "import_contacts".
		if (AppPreferences.isContactImportEnabled(this))
		{
			Intent intent = new Intent(this, ContactImportActivity.class);
			startActivity(intent);
		}
		else
			replaceFragment(new EventTracker(), "import_contacts", true);
	}

	@Override
	public void showMessagingEnabledOrPromo()
	{
		if (isMessagingEnabled())
			DialogUtils.showMessage("Messaging is set up and can be found on the Messages tab", "Messaging Enabled", getSupportFragmentManager());
		else
		{
			replaceFragment(textMessagingPromoFragment = new TextMessagingPromoFragment(),
					"TextMessagingPromoFragment", true);
		}
	}

	@Override
	public void showOnlineBookingInfo()
	{
		if (!getSettings().isOnlineBookingEnabled())
		{
			OlbPromoFragment olbPromoFragment = new OlbPromoFragment();
			showDialog(olbPromoFragment, "OLBPromo");
		}
		else
		{
			String domain = App.getInstance().settings.getDomain();
			DialogUtils.showMessage("You can edit your online booking website at https://online." + domain + ".com on a laptop or desktop computer.", "Online Booking", getSupportFragmentManager());
		}
	}

	@Override
	public void showAddClientFromText(Client client)
	{
		AddClientDialog dialog = AddClientDialog.newInstance(client);
		showDialog(dialog, "AddClientFromTextDialog");
	}

	public void finishWithTicketId(int ticketId)
	{
		// Permission 52 is checked for the logged-in employee. If the check fails, no result is
		// set and the activity stays open.
		if (ApiClient.checkPermission(52, getLoggedInEmployee(), this, true))
		{
			Intent returnIntent = new Intent();
			returnIntent.putExtra("ticket_id", ticketId);

			setResult(RESULT_OK, returnIntent);
			finish();
		}
	}

	@Override
	public void onQuickbooksImportDone()
	{
		PhotoCaptureFragment f = (PhotoCaptureFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (f instanceof QuickbooksSettingsFragment)
			((QuickbooksSettingsFragment) f).onImportDone();

		dismissDialog("quickbooks_import_tag");
	}

	@Override
	public void refreshSupplierOrPayeeLists() {
		SuppliersFragment suppliersFragment = (SuppliersFragment) getSupportFragmentManager().findFragmentByTag("SuppliersList");
		if (suppliersFragment != null)
			suppliersFragment.refreshList();
		else
		{
			ExpensePayeeListFragment expensePayeeListFragment = (ExpensePayeeListFragment) getSupportFragmentManager().findFragmentByTag("ExpensePayeeListFragment");
			if (expensePayeeListFragment != null)
				expensePayeeListFragment.refreshList();
		}
	}

	@Override
	public void refreshEmployeeList()
	{
		SelectEmployeeListFragment f = (SelectEmployeeListFragment) getSupportFragmentManager().findFragmentByTag("SelectEmployeeList");
		if (f != null)
			f.refresh();
	}

	@Override
	public void showMarketingCampaignFragment()
	{
		marketingCampaignsFragment = new MarketingCampaignsFragment();
		replaceFragment(marketingCampaignsFragment, "marketing_campaigns", true);
	}

	@Override
	public void showMarketingCampaigns(List<MarketingCampaign> response)
	{
		MarketingCampaignsFragment marketingCampaignsFragment = (MarketingCampaignsFragment) getSupportFragmentManager().findFragmentByTag("marketing_campaigns");
		if (marketingCampaignsFragment != null)
			marketingCampaignsFragment.showCampaigns(response);
	}

	@Override
	public void loadMarketingCampaigns()
	{
		runCommand(MarketingCommands.create());
	}

	@Override
	public void showLoadingSentEmails()
	{
		showProgress("Loading more sent emails...");
	}

	@Override
	public void showSentEmail(MarketingSentEmailList response)
	{
		// An open sent-email screen is updated in place. One is created only when the campaigns
		// screen is present, and otherwise the response is dropped.
		if (sentEmailFragment != null && sentEmailFragment.isAdded())
			sentEmailFragment.updateEmails(response);
		else if (marketingCampaignsFragment != null && marketingCampaignsFragment.isAdded())
		{
			sentEmailFragment = SentEmailFragment.newInstance(response);
			replaceFragment(sentEmailFragment, "sent_email", true);
		}
	}

	@Override
	public void onGiftCardSaved(GiftCard giftCard)
	{
		finishWithEmptyResult();
	}

	@Override
	public void onActionCancelled()
	{
		Intent returnIntent = new Intent();
		// Cancelling also reports RESULT_OK with an empty intent.
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public void showSalesTaxSettings(Settings settings) {
		replaceFragment(SalesTaxSettingsFragment.newInstance(settings), "sales_tax_settings", true);
	}

	@Override
	public void showMessagingSettings(CloudMessagingSettings settings)
	{
		replaceFragment(MessagingSettingsFragment.newInstance(settings), "messaging_settings", true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// QuickBooks connect page opened by openQuickBooksConnect
		if (requestCode == 100 && resultCode == RESULT_OK)
		{
			QuickbooksImportCommand command = new QuickbooksImportCommand();
			runCommand(command);
		}

		if (requestCode == RequestCodes.SERVICE.value()) {
			if (resultCode == RESULT_OK) {
				ServiceListFragment f = (ServiceListFragment) getSupportFragmentManager().findFragmentByTag("service_list");
				if (f != null)
					f.refresh();
			}
		}
		else if (requestCode == RequestCodes.CLIENT.value())
		{
			if (resultCode == RESULT_OK)
			{
				// With RESULT_OK, data is expected to be non-null. The extras are checked in a
				// fixed order: a ticket id wins over a ticket client, and only when neither is
				// present is the "client" extra attached to the open text conversation.
				if (data.hasExtra("ticket_id"))
				{
					int ticketId = data.getIntExtra("ticket_id", -1);
					finishWithTicketId(ticketId);
				}
				else if (data.hasExtra("ticket_client"))
				{
					Client ticketClient = data.getParcelableExtra("ticket_client");
					Pet ticketPet = null;
					if (data.hasExtra("ticket_pet"))
						ticketPet = data.getParcelableExtra("ticket_pet");

					// The chosen client and pet are stored on DecisionEngine.CLIPBOARD before
					// being passed up, so the booking flow has them even apart from the returned
					// intent.
					DecisionEngine m = DecisionEngine.CLIPBOARD;
					m.setBookingParameters(ticketClient, ticketPet);
					returnTicketClientAndPet(ticketClient, ticketPet);
				}
				else {
					Client client = data.getParcelableExtra("client");
					TextConversationFragment f = textConversationsFragment;
					if (f != null && f.isAdded())
						f.attachClient(client);
				}
			}
		}
	}

	@Override
	public void onDialogDismissed()
	{
		if (setupChecklistFragment != null)
			closeCurrentFragment();
		else
			finish();
	}

	@Override
	public void onTimeSlotSelected(DsiDateTime dateTime, int minute)
	{

	}

	@Override
	public void onSelectionCleared()
	{

	}

	@Override
	public void onAppointmentUpdated()
	{

	}

	@Override
	public void onEmployeeLevelUpdated(EmployeeLevel newEmployeeLevel)
	{
		EmployeeLevelsFragment f = (EmployeeLevelsFragment)getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (f != null)
			f.onLevelUpdated(newEmployeeLevel);
	}

	@Override
	public void openClientFromMessage(Client client, boolean newClient)
	{
		Intent intent = new Intent(this, ClientActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("client", client);
		intent.putExtra("from_message", true);
		startActivityForResult(intent, RequestCodes.CLIENT.value());
		// The keyboard is dismissed after the client screen is started.
		dismissKeyboard();
	}

	@Override
	public void requestSalesContact(int feature)
	{
		RequestSalesContactCommand command = new RequestSalesContactCommand(feature);
		runCommand(SalesContactCommands.create(command));

		// Any open dialogs, including the yes/no prompt, are closed once the contact request has
		// been queued.
		dismissDialogFragments(getSupportFragmentManager());
	}

	@Override
	public void onSalesContactDeclined(int feature)
	{
		dismissDialogFragments(getSupportFragmentManager());
	}

	@Override
	public void onSetupBack()
	{
		if (setupChecklistFragment != null)
			closeCurrentFragment();
		else
			finishWithEmptyResult();
	}

	@Override
	public void showQuickbooksSettings(QuickbooksSettings qbSettings)
	{
		PhotoCaptureFragment fragment = (PhotoCaptureFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		// From the checklist, a connected account opens the settings screen and an unconnected one
		// opens the promo. From any other screen, the settings replace the current screen without
		// a back stack entry.
		if (fragment instanceof SetupChecklistFragment)
		{
			if (qbSettings.isConnected())
				replaceFragment(QuickbooksSettingsFragment.newInstance(qbSettings), "fragment_tag", true);
			else
				replaceFragment(new QuickbooksPromoFragment(), "fragment_tag", true);
		}
		else
		{
			fragment = QuickbooksSettingsFragment.newInstance(qbSettings);
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, "fragment_tag").commit();
		}
	}

	@Override
	public void openQuickBooksConnect(String source)
	{
		// If encoding fails, redirectUrl is sent empty. UTF-8 is a standard charset, so URLEncoder
		// accepts the name.
		String encodedUrl = "";
		try
		{
			encodedUrl = URLEncoder.encode(source, "utf-8");
		}
		catch (Exception ex)
		{
		}

		// Request code 100 routes the result to the QuickBooks import in onActivityResult.
		openWebUrl(ApiClient.getBaseUrl() + "/Account/QuickBooksConnect?sessionKey=" + ApiClient.getSessionKey() +
				"&redirectUrl=" + encodedUrl, "", 100);
	}

	@Override
	public void dismissMessagingSetup()
	{
		closeMessagingSetup();
	}

	@Override
	public void onFinishRequestedFromSetup()
	{
		finish();
	}

	@Override
	public void saveCloudMessagingAccount(InitiateCloudMessagingResponse initiateCloudMessagingResponse)
	{
		SaveCloudMessagingAccountCommand command = new SaveCloudMessagingAccountCommand(initiateCloudMessagingResponse.getAccount());

		runCommand(CloudMessagingCommands.create(command));
	}

	@Override
	public void requestCashDrawerBalance()
	{
		runCommand(new CashDrawerCommand());
	}

	@Override
	public void onCashDrawerBalanceLoaded(CashDrawerBalanceReport report)
	{
		((CashDrawerDialog) getSupportFragmentManager().findFragmentByTag("cash_drawer_balance_dialog")).dismiss();
		CashDrawerReportFragment f = (CashDrawerReportFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (f != null)
			f.setReport(report);
	}

	@Override
	public void refreshTextSearch()
	{
		PhotoCaptureFragment fragment = (PhotoCaptureFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
		if (fragment instanceof TextSearchFragment)
			((TextSearchFragment) fragment).refreshResults();
	}

	@Override
	public void onPositionChanged(int newPosition, int count)
	{

	}

	@Override
	public void onListRefreshed()
	{

	}

	@Override
	public void showExpensePayeeList()
	{
		ExpensePayeeListFragment expensePayeeListFragment = new ExpensePayeeListFragment();
		replaceFragment(expensePayeeListFragment, "ExpensePayeeListFragment", true);
	}

	@Override
	public void onFinishRequested() {
		finish();
	}
}
