package app.ui.fragments;

import androidx.appcompat.app.AppCompatActivity;

import com.dsi.v2.bll.appointments.Appointment;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientHistory;
import com.dsi.v2.bll.clients.ClientWithAppointmentSummary;
import com.dsi.v2.bll.clients.GetVisitHistoryResponse;
import com.dsi.v2.bll.clients.PrepaidService;
import com.dsi.v2.bll.creditcard.CardConnectDevice;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.dsi.v2.bll.creditcard.CardConnectTransactionResponse;
import com.dsi.v2.bll.creditcard.CardConnectTransactionStatusResponse;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.creditcard.CreditCardSettings;
import com.dsi.v2.bll.creditcard.NewCreditCardSettings;
import com.dsi.v2.bll.creditcard.ProcessTransactionResponse;
import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.employees.EmployeeAvatar;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.expense.Expense;
import com.dsi.v2.bll.expense.ExpenseCategory;
import com.dsi.v2.bll.expense.ExpenseListResponse;
import com.dsi.v2.bll.expense.ExpensePaymentMethod;
import com.dsi.v2.bll.forms.RequiredForm;
import com.dsi.v2.bll.giftcards.GiftCard;
import com.dsi.v2.bll.lists.DsiListItem;
import com.dsi.v2.bll.login.DaySmartAccountRequest;
import com.dsi.v2.bll.login.LoginCommand;
import com.dsi.v2.bll.loyaltypoints.LoyaltyPointSettings;
import com.dsi.v2.bll.marketing.MarketingCampaign;
import com.dsi.v2.bll.marketing.MarketingSentEmailList;
import com.dsi.v2.bll.memberships.MembershipForPurchase;
import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;
import com.dsi.v2.bll.notifications.PushNotificationSettings;
import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageCategoryList;
import com.dsi.v2.bll.packages.PackageDisplayList;
import com.dsi.v2.bll.payroll.ExportFileResponse;
import com.dsi.v2.bll.payroll.GetNextPayrollDatesResponse;
import com.dsi.v2.bll.payroll.PayrollDisplayList;
import com.dsi.v2.bll.payroll.PayrollReportResponse;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.pets.Vaccination;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.quickbooks.QuickbooksSettings;
import com.dsi.v2.bll.reports.DashboardWidgetList;
import com.dsi.v2.bll.reports.cashdrawer.CashDrawerBalanceReport;
import com.dsi.v2.bll.resources.ResourceAvailability;
import com.dsi.v2.bll.resources.ResourceCategory;
import com.dsi.v2.bll.resources.ResourceContainer;
import com.dsi.v2.bll.services.Service;
import com.dsi.v2.bll.services.ServiceCategory;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.settings.BusinessHours;
import com.dsi.v2.bll.settings.GiftCardSettings;
import com.dsi.v2.bll.settings.Settings;
import com.dsi.v2.bll.suppliers.SupplierSimple;
import com.dsi.v2.bll.texting.AmazonAuthenticationResponse;
import com.dsi.v2.bll.texting.SendTextMessageResponse;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.SuggestedTicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketSimple;
import com.dsi.v2.bll.timeblocks.TimeBlock;
import com.dsi.v2.bll.timeclock.TimeClockEntry;
import com.dsi.v2.bll.tips.Tip;
import com.dsi.v2.bll.vets.VetSimple;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;

import app.lookups.LookupResult;
import app.queries.QueryResult;
import app.results.LoadResult;
import app.services.ServiceResponse;
import app.ui.lists.ListEntry;
import app.updates.UpdateResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that implements every screen callback with an empty body.
 */
public class TicketHostActivity extends AppCompatActivity implements ScreenCallbacks {
    /**
     * Every ScreenCallbacks method in this class has an empty body, so any event sent to this
     * activity changes no state and shows nothing. A new method added to ScreenCallbacks needs an
     * override here, unless the interface supplies a default, because this class is not abstract.
     */
    @Override
    public void onTicketSaved() {

    }

    @Override
    public void showTimeBlock(TimeBlock timeBlock) {

    }

    @Override
    public void onTicketDeleted() {

    }

    @Override
    public void showTip(Tip tip) {

    }

    @Override
    public void showNewCreditCardSettings(NewCreditCardSettings settings) {

    }

    @Override
    public void showTicket(Ticket ticket) {

    }

    @Override
    public void onAccountRequestSent(DaySmartAccountRequest request) {

    }

    @Override
    public void showVet(VetSimple vet) {

    }

    @Override
    public void showClient(Client client) {

    }

    @Override
    public void showService(ServiceSimple service) {

    }

    @Override
    public void showEmployee(Employee employee) {

    }

    @Override
    public void showVetList(ArrayList<VetSimple> vetList) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showTicketDetails(Ticket ticket) {

    }

    @Override
    public void onTicketLoaded(Ticket ticket) {

    }

    @Override
    public void showMarketingCampaigns(List<MarketingCampaign> marketingCampaignList) {

    }

    @Override
    public void onTicketVoided() {

    }

    @Override
    public void onTicketClosed() {

    }

    @Override
    public void showListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void onTicketReopened() {

    }

    @Override
    public void onNewCreditCardSettingsSaved(NewCreditCardSettings settings) {

    }

    @Override
    public void onClientSaved() {

    }

    @Override
    public void onVetLoaded(VetSimple vet) {

    }

    @Override
    public void onClientDeleted() {

    }

    @Override
    public void onPhotoLoaded(Photo photo) {

    }

    @Override
    public void showPackageCategories(ArrayList<PackageCategoryList> packageCategories) {

    }

    @Override
    public void showServiceSimple(ServiceSimple serviceSimple) {

    }

    @Override
    public void onClientMerged() {

    }

    @Override
    public void onTicketNoteSaved(Ticket ticket, String note) {

    }

    @Override
    public void onEmployeeSaved() {

    }

    @Override
    public void showMembershipsForPurchase(ArrayList<MembershipForPurchase> memberships) {

    }

    @Override
    public void showSettings(Settings settings) {

    }

    @Override
    public void onEmployeeDeleted() {

    }

    @Override
    public void onServiceSaved() {

    }

    @Override
    public void onPetLoaded(Client client, Pet pet) {

    }

    @Override
    public void showVaccination(Vaccination vaccination) {

    }

    @Override
    public void onTicketCreated(Ticket ticket) {

    }

    @Override
    public void onServiceDeleted() {

    }

    @Override
    public void onEmployeeAvatarLoaded(EmployeeAvatar avatar, EmployeeSimple employee) {

    }

    @Override
    public void showPushNotificationSettings(PushNotificationSettings settings) {

    }

    @Override
    public void onProductSaved() {

    }

    @Override
    public void onProductDeleted() {

    }

    @Override
    public void onPackageSaved() {

    }

    @Override
    public void showLoyaltyPointSettings(LoyaltyPointSettings settings) {

    }

    @Override
    public void showCreditCardDevice(CreditCardDevice device) {

    }

    @Override
    public void onPackageDeleted() {

    }

    @Override
    public void onLoginRequested(LoginCommand command) {

    }

    @Override
    public void onGiftCardSaved() {

    }

    @Override
    public void onGiftCardDeleted() {

    }

    @Override
    public void onTicketUpdated(Ticket ticket) {

    }

    @Override
    public void onPhotoSaved() {

    }

    @Override
    public void onTicketCheckedOut(Ticket ticket) {

    }

    @Override
    public void onAccountRequestLoaded(DaySmartAccountRequest request) {

    }

    @Override
    public void showDashboard(DashboardWidgetList dashboardWidgetList) {

    }

    @Override
    public void showPayrollReport(PayrollReportResponse response) {

    }

    @Override
    public void showLoadResult(LoadResult result) {

    }

    @Override
    public void onTicketPaid(Ticket ticket) {

    }

    @Override
    public void showClientDetails(Client client) {

    }

    @Override
    public void onPhotoDeleted() {

    }

    @Override
    public void onPetSaved() {

    }

    @Override
    public void onPetDeleted() {

    }

    @Override
    public void onClientLoaded(Client client) {

    }

    @Override
    public void onVetSaved() {

    }

    @Override
    public void onVetDeleted() {

    }

    @Override
    public void onCountChanged(int count) {

    }

    @Override
    public void showBusinessHours(BusinessHours hours) {

    }

    @Override
    public void showSupplier(SupplierSimple supplier) {

    }

    @Override
    public void showExpenses(ExpenseListResponse response) {

    }

    @Override
    public void onVaccinationSaved() {

    }

    @Override
    public void showGiftCard(GiftCard giftCard) {

    }

    @Override
    public void onVetCreated(VetSimple vet) {

    }

    @Override
    public void onVaccinationDeleted() {

    }

    @Override
    public void onCloudMessagingInitiated(InitiateCloudMessagingResponse response) {

    }

    @Override
    public void showSuggestedTicketItems(ArrayList<SuggestedTicketItem> suggestedItems) {

    }

    /**
     * Transaction results are discarded, so a processed card transaction leaves no trace in this
     * activity.
     */
    @Override
    public void onTransactionProcessed(ProcessTransactionResponse response) {

    }

    @Override
    public void onClientCreated(Client client) {

    }

    @Override
    public void onToggleChanged(boolean enabled) {

    }

    @Override
    public void onClientUpdated(Client client) {

    }

    @Override
    public void showTicketList(ArrayList<TicketSimple> ticketList) {

    }

    @Override
    public void showExpense(Expense expense) {

    }

    @Override
    public void onSupplierLoaded(SupplierSimple supplier) {

    }

    @Override
    public void onTicketRefunded(Ticket ticket) {

    }

    @Override
    public void showUpdateResult(UpdateResult result) {

    }

    @Override
    public void onSupplierSaved() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Error text sent here is dropped, so a caller that relies on this host to tell the user about
     * a failure shows nothing.
     */
    @Override
    public void showError(String message) {

    }

    @Override
    public void onTicketSent(Ticket ticket, String destination) {

    }

    @Override
    public void showResources(ResourceContainer container) {

    }

    @Override
    public void showNextPayrollDates(GetNextPayrollDatesResponse response) {

    }

    @Override
    public void onSupplierDeleted() {

    }

    @Override
    public void onExpenseSaved() {

    }

    @Override
    public void onSupplierCreated(SupplierSimple supplier) {

    }

    @Override
    public void showPhotos(ArrayList<Photo> photos) {

    }

    @Override
    public void showProduct(Product product) {

    }

    @Override
    public void onExpenseDeleted() {

    }

    @Override
    public void showServices(ArrayList<ServiceSimple> services) {

    }

    @Override
    public void onPayrollSaved() {

    }

    @Override
    public void onPhotoAdded(Photo photo) {

    }

    @Override
    public void onPayrollClosed() {

    }

    @Override
    public void onTipSaved() {

    }

    @Override
    public void showSentEmails(MarketingSentEmailList sentEmails) {

    }

    @Override
    public void showCardConnectProfiles(ArrayList<CardConnectProfile> profiles) {

    }

    @Override
    public void showGiftCards(ArrayList<GiftCard> giftCardList) {

    }

    @Override
    public void onTipDeleted() {

    }

    @Override
    public void showPackages(DsiPackageContainer dsiPackageContainer) {

    }

    @Override
    public void showQuickbooksSettings(QuickbooksSettings settings) {

    }

    @Override
    public void onTimeBlockSaved() {

    }

    @Override
    public void onExportFileReady(ExportFileResponse response) {

    }

    @Override
    public void onEmployeeLoaded(Employee employee) {

    }

    @Override
    public void onTimeBlockDeleted() {

    }

    @Override
    public void onClockedIn() {

    }

    @Override
    public void onClockedOut() {

    }

    @Override
    public void onSettingsLoaded(Settings settings) {

    }

    @Override
    public void onSettingsSaved() {

    }

    @Override
    public void onTicketSplit(Ticket ticket) {

    }

    @Override
    public void showCategoryListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void showGiftCardSettings(GiftCardSettings settings) {

    }

    @Override
    public void showExpensePaymentMethods(ArrayList<ExpensePaymentMethod> paymentMethods) {

    }

    @Override
    public void onLoginSucceeded() {

    }

    /**
     * Card payment requests are dropped here. No card flow starts, and the ticket, settings and
     * amount are not read.
     */
    @Override
    public void onCardPaymentRequested(Ticket ticket, CreditCardSettings settings, BigDecimal amount) {

    }

    @Override
    public void showPayrollList(PayrollDisplayList list) {

    }

    @Override
    public void showLookupResult(LookupResult result) {

    }

    @Override
    public void showRequiredForm(RequiredForm form) {

    }

    @Override
    public void showVisitHistory(GetVisitHistoryResponse response) {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void showAppointments(ArrayList<Appointment> appointments) {

    }

    @Override
    public void onTextMessageResponse(SendTextMessageResponse response) {

    }

    @Override
    public void onSupplierUpdated(SupplierSimple supplier) {

    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onClientSelected(Client client) {

    }

    @Override
    public void onCardConnectTransaction(CardConnectTransactionResponse response) {

    }

    @Override
    public void onPhotoUpdated(Photo photo) {

    }

    @Override
    public void onTicketCopied(Ticket ticket) {

    }

    @Override
    public void onPasswordReset() {

    }

    @Override
    public void onCardTransactionCancelled() {

    }

    @Override
    public void showClientHistory(ClientHistory history) {

    }

    @Override
    public void onTimeBlockCreated(TimeBlock timeBlock) {

    }

    @Override
    public void showServiceDetails(Service service) {

    }

    @Override
    public void onCardDeviceConnected() {

    }

    @Override
    public void onCardDeviceDisconnected() {

    }

    @Override
    public void onTicketPrinted(Ticket ticket) {

    }

    @Override
    public void showCardConnectDevices(ArrayList<CardConnectDevice> devices) {

    }

    @Override
    public void onResult(Object result) {

    }

    @Override
    public void showTimeClockEntry(TimeClockEntry entry) {

    }

    @Override
    public void onClientNotesSaved(Client client) {

    }

    @Override
    public void onSettingsUpdated(Settings settings) {

    }

    @Override
    public void onSupplierSelected(SupplierSimple supplier) {

    }

    @Override
    public void onTicketEmailed(Ticket ticket) {

    }

    @Override
    public void showResourceAvailability(ArrayList<ResourceAvailability> availability, TicketItem ticketItem) {

    }

    @Override
    public void onCardTokenCleared() {

    }

    @Override
    public void onClientPetsLoaded(Client client) {

    }

    @Override
    public void onTicketItemAdded(Ticket ticket) {

    }

    @Override
    public void onCardProfileDeleted() {

    }

    @Override
    public void onCampaignSent() {

    }

    @Override
    public void onGiftCardLoaded(GiftCard giftCard) {

    }

    @Override
    public void onTextEntered(String text) {

    }

    @Override
    public void onTextMessageSent() {

    }

    @Override
    public void onLoginCommandFailed(LoginCommand command) {

    }

    @Override
    public void onCodeReceived(String code) {

    }

    @Override
    public void onResourceSaved() {

    }

    @Override
    public void onTicketItemRemoved(Ticket ticket) {

    }

    @Override
    public void onResourceDeleted() {

    }

    @Override
    public void onProductLoaded(Product product) {

    }

    @Override
    public void showEntries(ArrayList<ListEntry> entries) {

    }

    @Override
    public void onQuickbooksConnected() {

    }

    @Override
    public void onLoginCommandSucceeded(LoginCommand command) {

    }

    @Override
    public void showTips(ArrayList<Tip> tips, boolean editable) {

    }

    @Override
    public void onQuickbooksDisconnected() {

    }

    @Override
    public void onTicketItemUpdated(Ticket ticket) {

    }

    @Override
    public void onTicketDiscountApplied(Ticket ticket) {

    }

    @Override
    public void onPackageLoaded(DsiPackageContainer container) {

    }

    @Override
    public void onLoyaltyEnabled() {

    }

    @Override
    public void onTicketTaxUpdated(Ticket ticket) {

    }

    @Override
    public void onMembershipPurchased() {

    }

    @Override
    public void onCloudMessagingEnabled() {

    }

    @Override
    public void onPackageCreated(DsiPackageContainer container) {

    }

    @Override
    public void onEntriesLoaded(ArrayList<ListEntry> entries) {

    }

    @Override
    public void onCardConnectProfileSaved(CardConnectProfile profile, String message) {

    }

    @Override
    public void onVetUpdated(VetSimple vet) {

    }

    @Override
    public void onTicketTipAdded(Ticket ticket) {

    }

    @Override
    public void onCloudMessagingDisabled() {

    }

    @Override
    public void onNotificationsRegistered() {

    }

    @Override
    public void onFormSigned() {

    }

    @Override
    public void showResourceCategories(ArrayList<ResourceCategory> categories) {

    }

    @Override
    public void onReportSent() {

    }

    @Override
    public void onTimeBlockUpdated(TimeBlock timeBlock) {

    }

    @Override
    public void onAmazonAuthenticated(AmazonAuthenticationResponse response) {

    }

    @Override
    public void onAppointmentBooked() {

    }

    @Override
    public void onEntriesUpdated(ArrayList<ListEntry> entries) {

    }

    @Override
    public void onAppointmentCancelled() {

    }

    @Override
    public void showServiceResponse(ServiceResponse response) {

    }

    @Override
    public void onTicketCommand(GetTicketCommand command) {

    }

    @Override
    public void onAppointmentConfirmed() {

    }

    @Override
    public void showQueryResult(QueryResult result) {

    }

    @Override
    public void onReceiptPrinted() {

    }

    @Override
    public void onPackageUpdated(DsiPackageContainer container) {

    }

    @Override
    public void onReceiptEmailed() {

    }

    @Override
    public void onGiftCardRedeemed(GiftCard giftCard) {

    }

    @Override
    public void onVetSelected(VetSimple vet) {

    }

    @Override
    public void onTipUpdated(Tip tip) {

    }

    @Override
    public void onCashDrawerOpened() {

    }

    @Override
    public void onTicketPaymentAdded(Ticket ticket) {

    }

    @Override
    public void onTicketPaymentRemoved(Ticket ticket) {

    }

    @Override
    public void onCardConnectDeviceSelected(CardConnectDevice device) {

    }

    @Override
    public void onTimeClockEntrySaved(TimeClockEntry entry) {

    }

    @Override
    public void onCashDrawerClosed() {

    }

    @Override
    public void onBusinessHoursSaved() {

    }

    @Override
    public void onAccountCreated() {

    }

    @Override
    public void onSyncStarted() {

    }

    @Override
    public void onTicketCheckedIn(Ticket ticket) {

    }

    @Override
    public void showTransactionStatus(CardConnectTransactionStatusResponse response) {

    }

    @Override
    public void onProductCreated(Product product) {

    }

    @Override
    public void onClientFlagChanged(Client client, boolean enabled) {

    }

    @Override
    public void onPackageSelected(DsiPackageContainer container) {

    }

    @Override
    public void onClientCardsLoaded(Client client) {

    }

    @Override
    public void onSyncFinished() {

    }

    @Override
    public void onPayrollReportExported(PayrollReportResponse response) {

    }

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void showPackageDisplayList(PackageDisplayList list) {

    }

    @Override
    public void onCreditCardDeviceSaved(CreditCardDevice device) {

    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void showSelectionListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void showExpenseCategories(ArrayList<ExpenseCategory> categories) {

    }

    @Override
    public void onTicketCompleted(Ticket ticket) {

    }

    @Override
    public void onNoConnection() {

    }

    /**
     * An expired session leads to no logout or navigation from this host.
     */
    @Override
    public void onSessionExpired() {

    }

    @Override
    public void onProductUpdated(Product product) {

    }

    @Override
    public void onClientBalanceLoaded(Client client) {

    }

    @Override
    public void onResourcesUpdated(ResourceContainer container) {

    }

    @Override
    public void showCloudMessagingSettings(CloudMessagingSettings settings) {

    }

    @Override
    public void onLoyaltyPointSettingsSaved(LoyaltyPointSettings settings) {

    }

    @Override
    public void onPermissionDenied() {

    }

    @Override
    public void onServiceSelected(ServiceSimple service) {

    }

    @Override
    public void showPrepaidServices(ArrayList<PrepaidService> prepaidServices) {

    }

    @Override
    public void onNothingFound() {

    }

    @Override
    public void onProductSelected(Product product) {

    }

    @Override
    public void onTicketItemSelected(Ticket ticket, TicketItem ticketItem) {

    }

    @Override
    public void showClientsWithAppointments(ArrayList<ClientWithAppointmentSummary> clientWithAppointmentSummaryList) {

    }

    @Override
    public void showCashDrawerReport(CashDrawerBalanceReport report) {

    }

    @Override
    public void showServiceCategories(ArrayList<ServiceCategory> serviceCategoryList) {

    }

    @Override
    public void onPhotoSelected(Photo photo) {

    }

    @Override
    public void onRefreshRequested() {

    }

    @Override
    public void onCloseRequested() {

    }

    @Override
    public void onBackRequested() {

    }

    @Override
    public void onDataChanged() {

    }
}
