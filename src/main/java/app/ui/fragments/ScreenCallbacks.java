/*
 * Declares every view operation a screen exposes to the code driving it. These operations show,
 * update, clear, hide, delete, save and refresh domain objects such as tickets, clients, vets,
 * suppliers, products, gift cards, payroll and card-processing data, and toggle loading, empty,
 * network and refresh states. Every method returns void, so the driver pushes data in and gets
 * nothing back from the call. Each method is abstract, so any implementing screen must supply a
 * body for all of them, and a method added here must be added to every implementer.
 */
package app.ui.fragments;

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

public interface ScreenCallbacks {
    void clearScreen();

    void showTimeBlock(TimeBlock parameter);

    void hideProgress();

    void showTip(Tip parameter);

    void showNewCreditCardSettings(NewCreditCardSettings parameter);

    void showTicket(Ticket parameter);

    void showDaySmartAccountRequest(DaySmartAccountRequest parameter);

    void showVet(VetSimple parameter);

    void showClient(Client parameter);

    void showServiceSimple(ServiceSimple parameter);

    void showEmployee(Employee parameter);

    void showVetList(ArrayList<VetSimple> parameter);

    /**
     * Takes plain text, while showStatus, showTitle and showSubtitle also take a String; the
     * interface does not say how they differ, so each implementer decides.
     */
    void showMessage(String parameter);

    void showTicketSummary(Ticket parameter);

    void showTicketDetails(Ticket parameter);

    void showMarketingCampaigns(List<MarketingCampaign> parameter);

    void showEmptyState();

    void hideEmptyState();

    void showListItems(ArrayList<DsiListItem> parameter);

    void refreshList();

    void updateCreditCardSettings(NewCreditCardSettings parameter);

    void navigateBack();

    void updateVet(VetSimple parameter);

    /**
     * showLoading, hideLoading and setLoadingVisible all exist with no link between them here, so
     * an implementer must keep the loading state consistent across all three.
     */
    void showLoading();

    void showPhoto(Photo parameter);

    void showPackageCategories(ArrayList<PackageCategoryList> parameter);

    void updateServiceSimple(ServiceSimple parameter);

    void clearSelection();

    /**
     * Carries the ticket and a message in one call, so both arrive together instead of through
     * separate showTicket and showMessage calls.
     */
    void showTicketWithMessage(Ticket ticket, String message);

    void hideLoading();

    void showMembershipsForPurchase(ArrayList<MembershipForPurchase> parameter);

    void showSettings(Settings parameter);

    /**
     * showNoNetwork and hideNoNetwork are separate calls, so nothing here hides the no-network
     * state unless the caller calls hideNoNetwork.
     */
    void showNoNetwork();

    void hideNoNetwork();

    /**
     * Passes the pet together with its client, so the implementer has both without a separate
     * lookup.
     */
    void showClientPet(Client client, Pet pet);

    void showVaccination(Vaccination parameter);

    void printTicket(Ticket parameter);

    void refreshTickets();

    /**
     * Takes the avatar and the employee as separate arguments; an implementer must not assume one
     * can be reached from the other.
     */
    void showEmployeeAvatar(EmployeeAvatar avatar, EmployeeSimple employee);

    void showPushNotificationSettings(PushNotificationSettings parameter);

    void onRetry();

    void clearCache();

    /**
     * showEmpty, showEmptyState, showEmptyMessage, showEmptyTickets, showTipsEmpty and
     * showPhotosEmpty are distinct abstract methods, so each needs its own body even where two do
     * the same thing.
     */
    void showEmpty();

    void showLoyaltySettings(LoyaltyPointSettings parameter);

    void showCreditCardDevice(CreditCardDevice parameter);

    /**
     * hideDevices and hideDevicesList are separate methods with nothing tying them together, so
     * each implementer decides how they differ.
     */
    void hideDevices();

    void showLogin(LoginCommand parameter);

    void showConfirm();

    void hideConfirm();

    void showTicketEditor(Ticket parameter);

    void resetForm();

    void showTicketPreview(Ticket parameter);

    void submitDaySmartAccountRequest(DaySmartAccountRequest parameter);

    void showDashboard(DashboardWidgetList parameter);

    void showPayrollReport(PayrollReportResponse parameter);

    void showScreenModel(app.models.ScreenModel parameter);

    void showTicketHistory(Ticket parameter);

    void showClientNotes(Client parameter);

    void hideClientNotes();

    void showSearch();

    void hideSearch();

    void showClientProfile(Client parameter);

    void showRefresh();

    void hideRefresh();

    /**
     * Takes a bare int with no range or sign rule stated here, so an implementer should handle
     * zero and negative values.
     */
    void showCount(int parameter);

    void showBusinessHours(BusinessHours parameter);

    void showSupplier(SupplierSimple parameter);

    void showExpenses(ExpenseListResponse parameter);

    void clearExpenses();

    void showGiftCard(GiftCard parameter);

    void showVetDetails(VetSimple parameter);

    void showEmptyMessage();

    void showCloudMessaging(InitiateCloudMessagingResponse parameter);

    void showSuggestedItems(ArrayList<SuggestedTicketItem> parameter);

    void showTransactionResult(ProcessTransactionResponse parameter);

    void showClientSummary(Client parameter);

    /**
     * Exists beside showLoading and hideLoading; passing false is one more way to end the loading
     * state.
     */
    void setLoadingVisible(boolean parameter);

    void showClientDetails(Client parameter);

    void showTicketList(ArrayList<TicketSimple> parameter);

    void showExpense(Expense parameter);

    void updateSupplier(SupplierSimple parameter);

    void showTicketError(Ticket parameter);

    void showScreenEvent(app.events.ScreenEvent parameter);

    void clearTickets();

    void setEnabled(boolean parameter);

    void showStatus(String parameter);

    /**
     * Sends the status text with its ticket, unlike showStatus, which has no ticket attached.
     */
    void showTicketStatus(Ticket ticket, String status);

    void showResources(ResourceContainer parameter);

    void showPayrollDates(GetNextPayrollDatesResponse parameter);

    void hidePayrollDates();

    void showTipsEmpty();

    void deleteSupplier(SupplierSimple parameter);

    void showPhotos(ArrayList<Photo> parameter);

    void showProduct(Product parameter);

    void hideProduct();

    void showServices(ArrayList<ServiceSimple> parameter);

    void clearServices();

    void addPhoto(Photo parameter);

    void hidePhotos();

    void showPhotosEmpty();

    void showSentEmails(MarketingSentEmailList parameter);

    void showCardProfiles(ArrayList<CardConnectProfile> parameter);

    void showGiftCards(ArrayList<GiftCard> parameter);

    void clearGiftCards();

    void showPackages(DsiPackageContainer parameter);

    void showQuickbooksSettings(QuickbooksSettings parameter);

    void hideQuickbooks();

    void showExportFile(ExportFileResponse parameter);

    void updateEmployee(Employee parameter);

    void showEmployees();

    void hideEmployees();

    void onSync();

    void updateSettings(Settings parameter);

    void clearSettings();

    void updateTicket(Ticket parameter);

    void updateListItems(ArrayList<DsiListItem> parameter);

    void showGiftCardSettings(GiftCardSettings parameter);

    void showPaymentMethods(ArrayList<ExpensePaymentMethod> parameter);

    void clearPaymentMethods();

    /**
     * The amount is a BigDecimal, so it keeps exact decimal values with no floating-point
     * rounding. The card settings come in with the ticket, so the implementer charges with the
     * settings it is given.
     */
    void chargeTicket(Ticket ticket, CreditCardSettings settings, BigDecimal amount);

    void showPayrollList(PayrollDisplayList parameter);

    void showScreenMessage(app.messages.ScreenMessage parameter);

    void showRequiredForm(RequiredForm parameter);

    void showVisitHistory(GetVisitHistoryResponse parameter);

    void clearVisitHistory();

    void showAppointments(ArrayList<Appointment> parameter);

    void showTextResult(SendTextMessageResponse parameter);

    void showSupplierDetails(SupplierSimple parameter);

    void hideAppointments();

    void showClientAppointments(Client parameter);

    void showCardTransaction(CardConnectTransactionResponse parameter);

    void updatePhoto(Photo parameter);

    void showTicketReceipt(Ticket parameter);

    void hideReceipt();

    void showEmptyTickets();

    void showClientHistory(ClientHistory parameter);

    void updateTimeBlock(TimeBlock parameter);

    void showService(Service parameter);

    void hideService();

    void clearAll();

    void closeTicket(Ticket parameter);

    void showCardDevices(ArrayList<CardConnectDevice> parameter);

    /**
     * Accepts any Object, so the compiler checks nothing about the argument; an implementer must
     * test its runtime type before using it and decide what to do with types it does not expect.
     */
    void showObject(Object parameter);

    void showTimeClockEntry(TimeClockEntry parameter);

    void updateClient(Client parameter);

    void saveSettings(Settings parameter);

    void saveSupplier(SupplierSimple parameter);

    void saveTicket(Ticket parameter);

    /**
     * Gives the availability list together with a ticket item, so the implementer knows which item
     * the slots belong to.
     */
    void showResourceAvailability(ArrayList<ResourceAvailability> availability,
                                  TicketItem ticketItem);

    void hideResourceAvailability();

    void deleteClient(Client parameter);

    void deleteTicket(Ticket parameter);

    void clearClients();

    void refreshClients();

    void updateGiftCard(GiftCard parameter);

    void showTitle(String parameter);

    void hideTitle();

    void submitLogin(LoginCommand parameter);

    void showSubtitle(String parameter);

    void hideSubtitle();

    void printTicketReceipt(Ticket parameter);

    void clearLogin();

    void saveProduct(Product parameter);

    void showCampaignData(ArrayList<CampaignData> parameter);

    void refreshProducts();

    void updateLogin(LoginCommand parameter);

    /**
     * The boolean arrives with the list on every call; the interface gives it no name beyond flag,
     * so its meaning rests with the implementer.
     */
    void showTips(ArrayList<Tip> tips, boolean flag);

    void hideTips();

    void deleteTicketItem(Ticket parameter);

    void reopenTicket(Ticket parameter);

    void updatePackages(DsiPackageContainer parameter);

    void hidePackages();

    void voidTicket(Ticket parameter);

    void clearTicketPreview();

    void hideTicketPreview();

    void deletePackages(DsiPackageContainer parameter);

    void updateCampaignData(ArrayList<CampaignData> parameter);

    /**
     * Sends a free-text value alongside the profile rather than inside it.
     */
    void updateCardProfile(CardConnectProfile profile, String text);

    void deleteVet(VetSimple parameter);

    void shareTicket(Ticket parameter);

    void clearShare();

    void hideShare();

    void refreshVets();

    void showResourceCategories(ArrayList<ResourceCategory> parameter);

    void hideResourceCategories();

    void deleteTimeBlock(TimeBlock parameter);

    void showAuthentication(AmazonAuthenticationResponse parameter);

    void clearAuthentication();

    void showNotes(ArrayList<CampaignData> parameter);

    void hideNotes();

    void showServiceResponse(ServiceResponse parameter);

    /**
     * Hands the implementer a ticket command to run, not a ticket; the command, not this
     * interface, says which ticket.
     */
    void runGetTicket(GetTicketCommand parameter);

    void hideTicketCommand();

    void showScreenCommand(app.commands.ScreenCommand parameter);

    void clearScreenCommand();

    void showPackageContainer(DsiPackageContainer parameter);

    void hidePackageContainer();

    void deleteGiftCard(GiftCard parameter);

    void printVet(VetSimple parameter);

    void deleteTip(Tip parameter);

    void clearTips();

    void showTicketNotes(Ticket parameter);

    void showTicketTotals(Ticket parameter);

    void deleteCardDevice(CardConnectDevice parameter);

    void updateTimeClockEntry(TimeClockEntry parameter);

    void clearTimeClock();

    void hideTimeClock();

    void hideTotals();

    void clearTotals();

    void refundTicket(Ticket parameter);

    void showTransactionStatus(CardConnectTransactionStatusResponse parameter);

    void deleteProduct(Product parameter);

    /**
     * Takes the flag value explicitly, so one method both sets and clears it.
     */
    void setClientFlag(Client client, boolean value);

    void deletePackageContainer(
            DsiPackageContainer parameter);

    void archiveClient(Client parameter);

    void clearArchive();

    void deletePayrollReport(PayrollReportResponse parameter);

    void hideArchive();

    void showPackageDisplay(PackageDisplayList parameter);

    void deleteCreditCardDevice(CreditCardDevice parameter);

    void clearDevices();

    void hideDevicesList();

    void deleteListItems(ArrayList<DsiListItem> parameter);

    void showExpenseCategories(ArrayList<ExpenseCategory> parameter);

    void deleteTicketDetail(Ticket parameter);

    void clearExpenseCategories();

    void hideExpenseCategories();

    void updateProduct(Product parameter);

    void updateClientStatus(Client parameter);

    void updateResources(ResourceContainer parameter);

    void updateCloudMessaging(CloudMessagingSettings parameter);

    void updateLoyalty(LoyaltyPointSettings parameter);

    void hideLoyalty();

    void deleteService(ServiceSimple parameter);

    void showPrepaidServices(ArrayList<PrepaidService> parameter);

    void clearPrepaid();

    void deleteProductDetail(Product parameter);

    /**
     * Passes the ticket with the item so the change can be applied inside that ticket.
     */
    void updateTicketItem(Ticket ticket, TicketItem ticketItem);

    void showClientsWithAppointments(
            ArrayList<ClientWithAppointmentSummary> parameter);

    void showCashDrawerReport(CashDrawerBalanceReport parameter);

    void showServiceCategories(ArrayList<ServiceCategory> parameter);

    void deletePhoto(Photo parameter);

    void hidePhotoList();

    void clearPhotoList();

    /**
     * Nothing here defines which elements hideAll or refreshAll cover, so each implementer decides
     * what falls under "all".
     */
    void hideAll();

    void refreshAll();
}
