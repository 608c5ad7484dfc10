package com.dsi.v2.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ResourceLayouts;
import app.core.modules.data.api.ApiClient;
import app.core.modules.ui.Forms;
import app.core.modules.ui.login.requests.LogoutRequest;
import app.data.realm.AppQueries;
import app.main.core.ui.employees.EmployeeListFragment;
import app.main.core.ui.services.ServiceListFragment;
import app.main.R;
import app.main.core.ui.settings.commands.SettingsCommands;
import app.more.ResourceIds;
import app.more.databinding.MoreFeaturesBinding;
import app.more.databinding.MoreListBinding;
import app.more.databinding.MoreSettingsBinding;
import app.main.core.screens.clients.ClientSelectionFragment;
import app.main.core.screens.clients.ClientsFragment;
import app.more.ui.main.more.MoreViewModel;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.sync.ui.SyncFragment;
import app.ui.fragments.HostActivity;

import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.tickets.EditTicketActivity;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;
import shared.app.modules.screens.clients.loaders.ClientRequest;
import com.dsi.v2.ui.reports.ReportActivity;
import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.clients.ClientsListActivity;

/**
 * The main screen that the app opens after sign-in. It runs the first sync and shows the clients
 * (on a tablet the client search list, on a phone a "clients" button to the clients screen) and the More
 * screen: the list of the app's parts with the app's and account's details and Log out, then the
 * features and settings entries (the optional ones only when the account's features are enabled). The More views sit in the fragment
 * container as a child view, so fragments can still be added there.
 */
public class MainActivity extends HostActivity implements SyncFragment.SyncView, ClientSelectionFragment.Listener {

    MoreListBinding moreList;
    MoreFeaturesBinding moreFeatures;
    MoreSettingsBinding moreSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.fragment_base);
        showMoreScreen();
        // Right after sign-in the local database is filled from the back end.
        if (savedInstanceState == null && getIntent().getBooleanExtra("justLoggedIn", false)) {
            getSupportFragmentManager().beginTransaction().add(SyncFragment.newInstance(), "sync").commit();
            // The account's settings (whether texting is set up) are read once signed in.
            runCommand(SettingsCommands.load("sales_tax_settings", value -> { }));
        }
        // A notification's ticket (extras ticket_id and notification_option) opens on the ticket
        // screen: a request's notice opens it as a request.
        int ticketId = getIntent().getIntExtra("ticket_id", 0);
        if (savedInstanceState == null && ticketId != 0) {
            String ticketType = getIntent().getIntExtra("notification_option", 0) == 0 ? "edit" : "request";
            runCommand(new ClientRequest("get_ticket", new GetTicketCommand(ticketId), (host, answer) -> host.openTicket(answer.ticket, ticketType)));
        }
    }

    // The sync's progress. The More screen shows no progress, so only its end matters: the sync
    // fragment is removed when the sync completes or fails.

    /** The hosted clients list (tablets) then shows the clients that the sync brought. */
    @Override
    public void onSyncComplete() {
        removeSync();
        Fragment clients = getSupportFragmentManager().findFragmentByTag("clients");
        if (clients != null) {
            ((ClientsFragment) clients).reloadClients();
        }
    }

    @Override
    public void onSyncReset() {
        removeSync();
    }

    @Override
    public void onClientsLoaded() {
    }

    @Override
    public void onServicesLoaded() {
    }

    @Override
    public void onProductsLoaded() {
    }

    @Override
    public void onPetsLoaded() {
    }

    private void removeSync() {
        Fragment sync = getSupportFragmentManager().findFragmentByTag("sync");
        if (sync != null) {
            getSupportFragmentManager().beginTransaction().remove(sync).commitAllowingStateLoss();
        }
    }

    /** Inflates and binds the three More layouts, one below another, and fills in the details. */
    private void showMoreScreen() {
        ViewGroup container = findViewById(app.core.ResourceIds.fragment_container);
        ScrollView scroll = new ScrollView(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The clients: on a tablet the search list itself, beside the scrolling column and as tall as
        // the screen (in the column it got no height), on a phone a button that opens the clients screen.
        if (AppDefaults.isTabletLayout()) {
            LinearLayout split = new LinearLayout(this);
            FrameLayout clients = new FrameLayout(this);
            clients.setId(R.id.clients_container);
            split.addView(clients, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            split.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            container.addView(split, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (getSupportFragmentManager().findFragmentByTag("clients") == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.clients_container, new ClientsFragment(), "clients").commit();
            }
        } else {
            container.addView(scroll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Forms.button(column, "clients", "Clients", v -> startActivity(new Intent(this, ClientsListActivity.class)));
        }

        // A new ticket: booked (add), or sold at once on the standalone checkout.
        Forms.button(column, "new_ticket", "New ticket", v -> openTicket(newTicket(), "add"));
        Forms.button(column, "checkout", "Checkout", v -> startActivity(new Intent(this, EditTicketActivity.class)
                .putExtra("ticket", newTicket()).putExtra("ticket_type", "checkout_ticket").putExtra("is_standalone", true)));
        Forms.button(column, "payroll", "Payroll", v -> startActivity(new Intent(this, FragmentContainerActivity.class)
                .putExtra("fragment_tag", "payroll_list").putExtra("parcel", new com.dsi.v2.bll.payroll.PayrollReportResponse())));
        Forms.button(column, "time_clock", "Time clock", v -> openScreen("time_clock_entry", timeClockEntry()));
        Forms.button(column, "expenses", "Expenses", v -> openScreen("edit_expense", new com.dsi.v2.bll.expense.Expense()));

        LayoutInflater inflater = getLayoutInflater();
        moreList = new MoreListBinding(null, inflater.inflate(R.layout.more_list, column, false));
        moreFeatures = new MoreFeaturesBinding(null, inflater.inflate(R.layout.more_features, column, false));
        moreSettings = new MoreSettingsBinding(null, inflater.inflate(R.layout.more_settings, column, false));
        column.addView(moreList.getRoot());
        column.addView(moreFeatures.getRoot());
        column.addView(moreSettings.getRoot());

        // Null until the sign-in has stored the account; the bindings then hide the optional parts.
        MoreViewModel account = AppQueries.getAccount(getDatabase());
        moreList.setViewModel(account);
        moreFeatures.setViewModel(account);
        moreSettings.setViewModel(account);
        moreList.executePendingBindings();
        moreFeatures.executePendingBindings();
        moreSettings.executePendingBindings();

        View list = moreList.getRoot();
        setText(list, ResourceIds.MoreVersionTextView, getVersionName());
        setText(list, ResourceIds.MoreBuildTextView, AppUtils.getBuildNumberText(this));
        setText(list, ResourceIds.MoreAccountTypeTextView, account == null || account.getAccountType() == null ? "" : account.getAccountType());
        setText(list, ResourceIds.MoreServerTextView, ApiClient.getBaseUrl());
        setText(list, ResourceIds.MoreCustomerIdtextView, account == null ? "" : String.valueOf(account.getCustomerId()));
        list.findViewById(ResourceIds.MoreLogOutButton).setOnClickListener(v -> startRequest(new LogoutRequest()));
        list.findViewById(ResourceIds.EmployeesLayout).setOnClickListener(v -> showFragment(new EmployeeListFragment(), "employee_list", true));
        list.findViewById(ResourceIds.ServicesLayout).setOnClickListener(v -> showFragment(new ServiceListFragment(), "service_list", true));
        list.findViewById(ResourceIds.MoreReportsLayout).setOnClickListener(v -> startActivity(new Intent(this, ReportActivity.class)
                .putExtra(ReportActivity.screenTypeExtra, ReportActivity.reportListScreen)));
        // The settings, setup and promo entries open their screens in FragmentContainerActivity.
        View features = moreFeatures.getRoot();
        View settings = moreSettings.getRoot();
        for (View root : new View[] {list, features}) {
            openOnClick(root, ResourceIds.SetupLayout, "setup_checklist");
            openOnClick(root, ResourceIds.TextMarketingPromoLayout, "text_marketing_promo");
            openOnClick(root, ResourceIds.ReputationManagementLayout, "reputation_management_promo");
            openOnClick(root, ResourceIds.CreditCardLayout, "card_connect_promo");
            openOnClick(root, ResourceIds.MarketingCampaignsLayout, "sent_email");
        }
        openOnClick(list, ResourceIds.AccountingLayout, "quickbooks_settings");
        openOnClick(list, ResourceIds.MoreSupportLayout, "about");
        openOnClick(list, ResourceIds.GiftCardsLayout, "edit_gift_card");
        openOnClick(list, ResourceIds.PackagesLayout, "add_edit_package");
        openOnClick(list, ResourceIds.ResourcesLayout, "add_edit_resource");
        openOnClick(features, ResourceIds.SyncSettingsLayout, "sync_settings");
        openOnClick(features, ResourceIds.UpdateBusinessInfoLayout, "business_info");
        openOnClick(features, ResourceIds.EnableMessagingLayout, "business_info");
        openOnClick(features, ResourceIds.TaxSettingsLayout, "sales_tax_settings");
        openOnClick(features, ResourceIds.LoyaltyPointsLayout, "loyalty_points");
        openOnClick(features, ResourceIds.QuickbooksLayout, "quickbooks_settings");
        openOnClick(settings, ResourceIds.MoreSettingsCreditCardLayout, "card_connect_promo");
        openOnClick(settings, ResourceIds.MoreSettingsTaxSettingsLayout, "sales_tax_settings");
        openOnClick(settings, ResourceIds.MoreSettingsEmployeePriceLevelsLayout, "employee_levels");
        openOnClick(features, ResourceIds.MoreCashDrawerBalanceReportLayout, "cash_drawer_balance_report");
        openOnClick(list, ResourceIds.CashDrawerLayout, "cash_drawer_balance_report");
        openOnClick(settings, ResourceIds.MoreSettingsLoyaltyPointsLayout, "loyalty_points");
        openOnClick(settings, ResourceIds.MoreSettingsQuickBooksLayout, "quickbooks_settings");
        openOnClick(settings, ResourceIds.MoreSettingsSyncSettingsLayout, "sync_settings");
        openOnClick(settings, ResourceIds.MoreSettingsMessagingLayout, "messaging_settings");
        // Texting and the contact import: with texting set up, Text marketing finds a client to text.
        for (View root : new View[] {list, features})
            root.findViewById(ResourceIds.TextMarketingLayout).setOnClickListener(v -> SettingsCommands.open(this, isTextingEnabled() ? "new_text_search" : "text_marketing_promo"));
        openOnClick(features, ResourceIds.ImportClientsLayout, "import_contacts");
        openOnClick(settings, ResourceIds.MoreSettingsImportClientsLayout, "import_contacts");
        openOnClick(features, ResourceIds.PriceLevelsLayout, "employee_levels");
    }

    private void openOnClick(View root, int id, String tag) {
        root.findViewById(id).setOnClickListener(v -> SettingsCommands.open(this, tag));
    }

    // The hosted clients list (tablets)

    @Override
    public void openClientActivity(Client client) {
        startActivity(new IntentFactory(ClientActivity.class, client));
    }

    @Override
    public void onAddClient() {
        if (ApiClient.checkAccess(102, getDatabase(), this, true)) {
            openClientActivity(new Client());
        }
    }

    /** A ticket for now, with the signed-in employee. */
    private Ticket newTicket() {
        Ticket ticket = new Ticket(new DsiDateTime(), false, getLocationId());
        ticket.setEmployee(new EmployeeSimple(getEmployeeId()));
        return ticket;
    }

    /** The time clock entry of the signed-in employee. */
    private com.dsi.v2.bll.timeclock.TimeClockEntry timeClockEntry() {
        com.dsi.v2.bll.timeclock.TimeClockEntry entry = new com.dsi.v2.bll.timeclock.TimeClockEntry();
        entry.employeeName = getCurrentEmployee().getFullName();
        return entry;
    }

    private static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The installed version's name, empty when it can't be read. */
    private String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
