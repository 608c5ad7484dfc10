/*
 * Provides a HostActivity that satisfies ScreenCallbacks without doing anything: each override
 * below has an empty body. Every call returns at once, reads none of its arguments, and changes no
 * view or state. Callers may invoke any callback in any order, any number of times, with null,
 * empty or out-of-range arguments. Nothing is shown, stored, sent, printed, charged or deleted,
 * and no follow-up callback is ever triggered from here.
 */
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

import app.mobile.core.data.api.ServiceResponse;
import app.ui.campaigns.CampaignData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that implements every screen callback with an empty body.
 */
public class TicketHostActivity extends HostActivity implements ScreenCallbacks {
    /**
     * Nothing is cleared, so calling it before any show method is harmless.
     */
    @Override
    public void clearScreen() {

    }

    /**
     * The time block is never read, so null is accepted without error.
     */
    @Override
    public void showTimeBlock(TimeBlock timeBlock) {

    }

    /**
     * No indicator is touched, so pairing this with showLoading or setLoadingVisible has no
     * visible effect.
     */
    @Override
    public void hideProgress() {

    }

    @Override
    public void showTip(Tip tip) {

    }

    /**
     * The settings object is not kept, so a later updateCreditCardSettings has nothing to update.
     */
    @Override
    public void showNewCreditCardSettings(NewCreditCardSettings settings) {

    }

    /**
     * The ticket is ignored, and the caller gets no sign that anything was displayed.
     */
    @Override
    public void showTicket(Ticket ticket) {

    }

    @Override
    public void showDaySmartAccountRequest(DaySmartAccountRequest request) {

    }

    @Override
    public void showVet(VetSimple vet) {

    }

    @Override
    public void showClient(Client client) {

    }

    @Override
    public void showServiceSimple(ServiceSimple service) {

    }

    @Override
    public void showEmployee(Employee employee) {

    }

    @Override
    public void showVetList(ArrayList<VetSimple> vetList) {

    }

    /**
     * The message is discarded, null or empty included; nothing reaches the user.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showTicketSummary(Ticket ticket) {

    }

    @Override
    public void showTicketDetails(Ticket ticket) {

    }

    @Override
    public void showMarketingCampaigns(List<MarketingCampaign> marketingCampaignList) {

    }

    /**
     * No flag records whether the empty state is showing, so repeated or unbalanced show and hide
     * calls equal no calls at all.
     */
    @Override
    public void showEmptyState() {

    }

    @Override
    public void hideEmptyState() {

    }

    /**
     * The list is neither copied nor kept, so the caller may keep changing it afterwards.
     */
    @Override
    public void showListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void refreshList() {

    }

    @Override
    public void updateCreditCardSettings(NewCreditCardSettings settings) {

    }

    /**
     * Neither finishes the activity nor pops any back stack; the current screen stays.
     */
    @Override
    public void navigateBack() {

    }

    @Override
    public void updateVet(VetSimple vet) {

    }

    /**
     * Paired with hideLoading below; both are empty, so their order does not matter.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showPhoto(Photo photo) {

    }

    @Override
    public void showPackageCategories(ArrayList<PackageCategoryList> packageCategories) {

    }

    @Override
    public void updateServiceSimple(ServiceSimple serviceSimple) {

    }

    @Override
    public void clearSelection() {

    }

    /**
     * Both the ticket and the note are ignored.
     */
    @Override
    public void showTicketWithMessage(Ticket ticket, String note) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMembershipsForPurchase(ArrayList<MembershipForPurchase> memberships) {

    }

    @Override
    public void showSettings(Settings settings) {

    }

    @Override
    public void showNoNetwork() {

    }

    @Override
    public void hideNoNetwork() {

    }

    @Override
    public void showClientPet(Client client, Pet pet) {

    }

    @Override
    public void showVaccination(Vaccination vaccination) {

    }

    /**
     * No print job starts from here, so no PrintAdapterWrapper is created and no finish listener
     * fires.
     */
    @Override
    public void printTicket(Ticket ticket) {

    }

    @Override
    public void refreshTickets() {

    }

    @Override
    public void showEmployeeAvatar(EmployeeAvatar avatar, EmployeeSimple employee) {

    }

    @Override
    public void showPushNotificationSettings(PushNotificationSettings settings) {

    }

    /**
     * Nothing is retried, and a caller waiting on a retried request gets no further call from
     * here.
     */
    @Override
    public void onRetry() {

    }

    /**
     * No cache is cleared; later reads see whatever was there before.
     */
    @Override
    public void clearCache() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoyaltySettings(LoyaltyPointSettings settings) {

    }

    @Override
    public void showCreditCardDevice(CreditCardDevice device) {

    }

    @Override
    public void hideDevices() {

    }

    /**
     * The login command is not shown or run.
     */
    @Override
    public void showLogin(LoginCommand command) {

    }

    @Override
    public void showConfirm() {

    }

    @Override
    public void hideConfirm() {

    }

    @Override
    public void showTicketEditor(Ticket ticket) {

    }

    @Override
    public void resetForm() {

    }

    @Override
    public void showTicketPreview(Ticket ticket) {

    }

    /**
     * The request is not sent anywhere, and no response or error callback follows.
     */
    @Override
    public void submitDaySmartAccountRequest(DaySmartAccountRequest request) {

    }

    @Override
    public void showDashboard(DashboardWidgetList dashboardWidgetList) {

    }

    @Override
    public void showPayrollReport(PayrollReportResponse response) {

    }

    /**
     * The fully qualified parameter type is accepted and ignored like every other argument.
     */
    @Override
    public void showScreenModel(app.models.ScreenModel result) {

    }

    @Override
    public void showTicketHistory(Ticket ticket) {

    }

    @Override
    public void showClientNotes(Client client) {

    }

    @Override
    public void hideClientNotes() {

    }

    @Override
    public void showSearch() {

    }

    @Override
    public void hideSearch() {

    }

    @Override
    public void showClientProfile(Client client) {

    }

    @Override
    public void showRefresh() {

    }

    @Override
    public void hideRefresh() {

    }

    /**
     * The count is ignored for every value, including zero and negative numbers.
     */
    @Override
    public void showCount(int count) {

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
    public void clearExpenses() {

    }

    @Override
    public void showGiftCard(GiftCard giftCard) {

    }

    @Override
    public void showVetDetails(VetSimple vet) {

    }

    @Override
    public void showEmptyMessage() {

    }

    @Override
    public void showCloudMessaging(InitiateCloudMessagingResponse response) {

    }

    @Override
    public void showSuggestedItems(ArrayList<SuggestedTicketItem> suggestedItems) {

    }

    @Override
    public void showTransactionResult(ProcessTransactionResponse response) {

    }

    @Override
    public void showClientSummary(Client client) {

    }

    /**
     * The flag is ignored; the loading state never changes.
     */
    @Override
    public void setLoadingVisible(boolean enabled) {

    }

    @Override
    public void showClientDetails(Client client) {

    }

    @Override
    public void showTicketList(ArrayList<TicketSimple> ticketList) {

    }

    @Override
    public void showExpense(Expense expense) {

    }

    @Override
    public void updateSupplier(SupplierSimple supplier) {

    }

    @Override
    public void showTicketError(Ticket ticket) {

    }

    @Override
    public void showScreenEvent(app.events.ScreenEvent result) {

    }

    @Override
    public void clearTickets() {

    }

    /**
     * The parameter is named visible but is never read; nothing is enabled or disabled.
     */
    @Override
    public void setEnabled(boolean visible) {

    }

    @Override
    public void showStatus(String message) {

    }

    @Override
    public void showTicketStatus(Ticket ticket, String destination) {

    }

    @Override
    public void showResources(ResourceContainer container) {

    }

    @Override
    public void showPayrollDates(GetNextPayrollDatesResponse response) {

    }

    @Override
    public void hidePayrollDates() {

    }

    @Override
    public void showTipsEmpty() {

    }

    /**
     * Nothing is deleted, so a caller that removes the supplier from its own list gets no matching
     * change here.
     */
    @Override
    public void deleteSupplier(SupplierSimple supplier) {

    }

    @Override
    public void showPhotos(ArrayList<Photo> photos) {

    }

    @Override
    public void showProduct(Product product) {

    }

    @Override
    public void hideProduct() {

    }

    @Override
    public void showServices(ArrayList<ServiceSimple> services) {

    }

    @Override
    public void clearServices() {

    }

    @Override
    public void addPhoto(Photo photo) {

    }

    @Override
    public void hidePhotos() {

    }

    @Override
    public void showPhotosEmpty() {

    }

    @Override
    public void showSentEmails(MarketingSentEmailList sentEmails) {

    }

    @Override
    public void showCardProfiles(ArrayList<CardConnectProfile> profiles) {

    }

    @Override
    public void showGiftCards(ArrayList<GiftCard> giftCardList) {

    }

    @Override
    public void clearGiftCards() {

    }

    @Override
    public void showPackages(DsiPackageContainer dsiPackageContainer) {

    }

    @Override
    public void showQuickbooksSettings(QuickbooksSettings settings) {

    }

    @Override
    public void hideQuickbooks() {

    }

    /**
     * The export response and any file it refers to are left untouched.
     */
    @Override
    public void showExportFile(ExportFileResponse response) {

    }

    @Override
    public void updateEmployee(Employee employee) {

    }

    @Override
    public void showEmployees() {

    }

    @Override
    public void hideEmployees() {

    }

    @Override
    public void onSync() {

    }

    @Override
    public void updateSettings(Settings settings) {

    }

    @Override
    public void clearSettings() {

    }

    @Override
    public void updateTicket(Ticket ticket) {

    }

    @Override
    public void updateListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void showGiftCardSettings(GiftCardSettings settings) {

    }

    @Override
    public void showPaymentMethods(ArrayList<ExpensePaymentMethod> paymentMethods) {

    }

    @Override
    public void clearPaymentMethods() {

    }

    /**
     * No charge is made. The ticket, settings and amount are ignored, so a zero, negative or null
     * amount raises nothing here.
     */
    @Override
    public void chargeTicket(Ticket ticket, CreditCardSettings settings, BigDecimal amount) {

    }

    @Override
    public void showPayrollList(PayrollDisplayList list) {

    }

    @Override
    public void showScreenMessage(app.messages.ScreenMessage result) {

    }

    @Override
    public void showRequiredForm(RequiredForm form) {

    }

    @Override
    public void showVisitHistory(GetVisitHistoryResponse response) {

    }

    @Override
    public void clearVisitHistory() {

    }

    @Override
    public void showAppointments(ArrayList<Appointment> appointments) {

    }

    @Override
    public void showTextResult(SendTextMessageResponse response) {

    }

    @Override
    public void showSupplierDetails(SupplierSimple supplier) {

    }

    @Override
    public void hideAppointments() {

    }

    @Override
    public void showClientAppointments(Client client) {

    }

    @Override
    public void showCardTransaction(CardConnectTransactionResponse response) {

    }

    @Override
    public void updatePhoto(Photo photo) {

    }

    @Override
    public void showTicketReceipt(Ticket ticket) {

    }

    @Override
    public void hideReceipt() {

    }

    @Override
    public void showEmptyTickets() {

    }

    @Override
    public void showClientHistory(ClientHistory history) {

    }

    @Override
    public void updateTimeBlock(TimeBlock timeBlock) {

    }

    @Override
    public void showService(Service service) {

    }

    @Override
    public void hideService() {

    }

    @Override
    public void clearAll() {

    }

    /**
     * The ticket is not closed; its state stays exactly as the caller passed it.
     */
    @Override
    public void closeTicket(Ticket ticket) {

    }

    @Override
    public void showCardDevices(ArrayList<CardConnectDevice> devices) {

    }

    /**
     * Accepts an argument of any type, null included; there is no cast or type check.
     */
    @Override
    public void showObject(Object result) {

    }

    @Override
    public void showTimeClockEntry(TimeClockEntry entry) {

    }

    @Override
    public void updateClient(Client client) {

    }

    @Override
    public void saveSettings(Settings settings) {

    }

    @Override
    public void saveSupplier(SupplierSimple supplier) {

    }

    /**
     * Nothing is persisted, so a later read of the ticket will not reflect this call.
     */
    @Override
    public void saveTicket(Ticket ticket) {

    }

    /**
     * Neither the availability list nor the ticket item is read, so either may be null.
     */
    @Override
    public void showResourceAvailability(ArrayList<ResourceAvailability> availability, TicketItem ticketItem) {

    }

    @Override
    public void hideResourceAvailability() {

    }

    @Override
    public void deleteClient(Client client) {

    }

    /**
     * No delete happens, and no confirmation or refresh callback follows.
     */
    @Override
    public void deleteTicket(Ticket ticket) {

    }

    @Override
    public void clearClients() {

    }

    @Override
    public void refreshClients() {

    }

    @Override
    public void updateGiftCard(GiftCard giftCard) {

    }

    @Override
    public void showTitle(String text) {

    }

    @Override
    public void hideTitle() {

    }

    /**
     * The credentials in the command are not submitted, and no success or failure result is
     * produced.
     */
    @Override
    public void submitLogin(LoginCommand command) {

    }

    @Override
    public void showSubtitle(String code) {

    }

    @Override
    public void hideSubtitle() {

    }

    /**
     * Like printTicket, nothing is printed, and no print callback runs.
     */
    @Override
    public void printTicketReceipt(Ticket ticket) {

    }

    @Override
    public void clearLogin() {

    }

    @Override
    public void saveProduct(Product product) {

    }

    @Override
    public void showCampaignData(ArrayList<CampaignData> entries) {

    }

    @Override
    public void refreshProducts() {

    }

    @Override
    public void updateLogin(LoginCommand command) {

    }

    @Override
    public void showTips(ArrayList<Tip> tips, boolean editable) {

    }

    @Override
    public void hideTips() {

    }

    @Override
    public void deleteTicketItem(Ticket ticket) {

    }

    @Override
    public void reopenTicket(Ticket ticket) {

    }

    @Override
    public void updatePackages(DsiPackageContainer container) {

    }

    @Override
    public void hidePackages() {

    }

    /**
     * The ticket is not voided; any amounts on it stay as they were.
     */
    @Override
    public void voidTicket(Ticket ticket) {

    }

    @Override
    public void clearTicketPreview() {

    }

    @Override
    public void hideTicketPreview() {

    }

    @Override
    public void deletePackages(DsiPackageContainer container) {

    }

    @Override
    public void updateCampaignData(ArrayList<CampaignData> entries) {

    }

    @Override
    public void updateCardProfile(CardConnectProfile profile, String message) {

    }

    @Override
    public void deleteVet(VetSimple vet) {

    }

    @Override
    public void shareTicket(Ticket ticket) {

    }

    @Override
    public void clearShare() {

    }

    @Override
    public void hideShare() {

    }

    @Override
    public void refreshVets() {

    }

    @Override
    public void showResourceCategories(ArrayList<ResourceCategory> categories) {

    }

    @Override
    public void hideResourceCategories() {

    }

    @Override
    public void deleteTimeBlock(TimeBlock timeBlock) {

    }

    /**
     * The authentication response is discarded; nothing is stored for later calls.
     */
    @Override
    public void showAuthentication(AmazonAuthenticationResponse response) {

    }

    @Override
    public void clearAuthentication() {

    }

    @Override
    public void showNotes(ArrayList<CampaignData> entries) {

    }

    @Override
    public void hideNotes() {

    }

    @Override
    public void showServiceResponse(ServiceResponse response) {

    }

    /**
     * The command is not executed, so nothing is fetched.
     */
    @Override
    public void runGetTicket(GetTicketCommand command) {

    }

    @Override
    public void hideTicketCommand() {

    }

    @Override
    public void showScreenCommand(app.commands.ScreenCommand result) {

    }

    @Override
    public void clearScreenCommand() {

    }

    @Override
    public void showPackageContainer(DsiPackageContainer container) {

    }

    @Override
    public void hidePackageContainer() {

    }

    @Override
    public void deleteGiftCard(GiftCard giftCard) {

    }

    @Override
    public void printVet(VetSimple vet) {

    }

    @Override
    public void deleteTip(Tip tip) {

    }

    @Override
    public void clearTips() {

    }

    @Override
    public void showTicketNotes(Ticket ticket) {

    }

    @Override
    public void showTicketTotals(Ticket ticket) {

    }

    @Override
    public void deleteCardDevice(CardConnectDevice device) {

    }

    @Override
    public void updateTimeClockEntry(TimeClockEntry entry) {

    }

    @Override
    public void clearTimeClock() {

    }

    @Override
    public void hideTimeClock() {

    }

    @Override
    public void hideTotals() {

    }

    @Override
    public void clearTotals() {

    }

    /**
     * No refund is issued, and the ticket and any payment on it are unchanged.
     */
    @Override
    public void refundTicket(Ticket ticket) {

    }

    @Override
    public void showTransactionStatus(CardConnectTransactionStatusResponse response) {

    }

    @Override
    public void deleteProduct(Product product) {

    }

    /**
     * The flag value is ignored for both true and false, and the client is not modified.
     */
    @Override
    public void setClientFlag(Client client, boolean enabled) {

    }

    @Override
    public void deletePackageContainer(DsiPackageContainer container) {

    }

    /**
     * The client is not archived; clearArchive and hideArchive below are also empty.
     */
    @Override
    public void archiveClient(Client client) {

    }

    @Override
    public void clearArchive() {

    }

    @Override
    public void deletePayrollReport(PayrollReportResponse response) {

    }

    @Override
    public void hideArchive() {

    }

    @Override
    public void showPackageDisplay(PackageDisplayList list) {

    }

    /**
     * No device is removed or disconnected.
     */
    @Override
    public void deleteCreditCardDevice(CreditCardDevice device) {

    }

    @Override
    public void clearDevices() {

    }

    @Override
    public void hideDevicesList() {

    }

    @Override
    public void deleteListItems(ArrayList<DsiListItem> listItems) {

    }

    @Override
    public void showExpenseCategories(ArrayList<ExpenseCategory> categories) {

    }

    @Override
    public void deleteTicketDetail(Ticket ticket) {

    }

    @Override
    public void clearExpenseCategories() {

    }

    @Override
    public void hideExpenseCategories() {

    }

    @Override
    public void updateProduct(Product product) {

    }

    @Override
    public void updateClientStatus(Client client) {

    }

    @Override
    public void updateResources(ResourceContainer container) {

    }

    @Override
    public void updateCloudMessaging(CloudMessagingSettings settings) {

    }

    @Override
    public void updateLoyalty(LoyaltyPointSettings settings) {

    }

    @Override
    public void hideLoyalty() {

    }

    @Override
    public void deleteService(ServiceSimple service) {

    }

    @Override
    public void showPrepaidServices(ArrayList<PrepaidService> prepaidServices) {

    }

    @Override
    public void clearPrepaid() {

    }

    @Override
    public void deleteProductDetail(Product product) {

    }

    /**
     * Neither the ticket nor the item is changed, and no totals are recalculated.
     */
    @Override
    public void updateTicketItem(Ticket ticket, TicketItem ticketItem) {

    }

    @Override
    public void showClientsWithAppointments(ArrayList<ClientWithAppointmentSummary> clientWithAppointmentSummaryList) {

    }

    /**
     * The report is ignored, null included.
     */
    @Override
    public void showCashDrawerReport(CashDrawerBalanceReport report) {

    }

    @Override
    public void showServiceCategories(ArrayList<ServiceCategory> serviceCategoryList) {

    }

    @Override
    public void deletePhoto(Photo photo) {

    }

    @Override
    public void hidePhotoList() {

    }

    @Override
    public void clearPhotoList() {

    }

    /**
     * Hides nothing; any view visible before the call stays visible.
     */
    @Override
    public void hideAll() {

    }

    /**
     * Refreshes nothing and issues no reload, so displayed data stays as it was.
     */
    @Override
    public void refreshAll() {

    }
}
