/*
 * Hosts the ticket screens. At creation it picks one fragment (add, edit, request, checkout, close
 * or read-only) from the "ticket_type" extra, the ticket's status and the edit and close checks,
 * and then serves as the callback target for the dialogs, fragments and background tasks those
 * screens raise. The working ticket lives in the ticket field, and most callbacks pass a new
 * ticket through applyTicket. That method pushes the ticket into the current fragment, reacts to a
 * change of client and refreshes required forms when needed. A headless TicketFragment tagged
 * "ticket_data" carries the ticket across recreation: it is seeded in onCreate and written back in
 * onDestroy. Card payments move from CreditCardPaymentFragment through a progress dialog, whose
 * presence gates status polling, to a signature screen whose result comes back as a TICKET_ITEM
 * result.
 */
package com.dsi.v2.ui.tickets;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import pos.app.R;
import pos.app.core.logic.cancel.CancelType;
import app.prefs.AppDefaults;
import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.RequestCodes;
import pos.app.core.logic.forms.Clipboard;
import pos.app.core.logic.forms.FormsResponse;
import app.data.realm.AppQueries;
import pos.app.core.logic.sessions.PaymentSession;
import app.ui.fragments.HostActivity;
import app.ui.fragments.MessageNotifier;
import app.ui.fragments.TicketFragment;
import pos.app.core.ui.clients.ActionDialogs;
import pos.app.core.ui.clients.ClientListDialog;
import pos.app.core.ui.clients.ItemDialogs;
import pos.app.core.ui.clients.QuickAddDialog;
import pos.app.core.ui.clients.tasks.ClientCommandFragment;
import pos.app.core.ui.clients.tasks.ClientPurchasedServicesFragment;
import pos.app.core.ui.creditcard.CardConnectProgressDialog;
import pos.app.core.ui.creditcard.DecisionEngine;
import pos.app.core.ui.creditcard.tasks.AuthorizeCardConnectDialog;
import pos.app.core.ui.creditcard.tasks.CardConnectCancelDialog;
import pos.app.core.ui.creditcard.tasks.CardConnectStatusPoller;
import pos.app.core.ui.creditcard.tasks.CreditCardTransactionFragment;
import pos.app.core.ui.creditcard.tasks.DeleteCardOnFileDialog;
import pos.app.core.ui.dialogs.ConfirmationDialogs;
import pos.app.core.ui.dialogs.DeleteItemDialog;
import app.core.modules.ui.dialogs.DialogUtils;
import pos.app.core.ui.dialogs.PaymentDialogs;
import pos.app.core.ui.dialogs.RecurringOptionsDialog;
import pos.app.core.ui.dialogs.VoidTicketDialog;
import pos.app.core.ui.forms.OnlineFormsDialog;
import pos.app.core.ui.forms.tasks.RequiredFormsTask;
import pos.app.core.ui.giftcards.AddGiftCardDialog;
import pos.app.core.ui.giftcards.tasks.GiftCardTask;
import pos.app.core.ui.loyalty.LoyaltyPointsDialog;
import pos.app.core.ui.pets.tasks.PetAddTask;
import pos.app.core.ui.photos.tasks.PhotoAddTask;
import pos.app.core.ui.photos.tasks.PhotoListTask;
import pos.app.core.ui.products.tasks.PurchasedProductListTask;
import pos.app.core.ui.tickets.AddTicketFragment;
import pos.app.core.ui.tickets.CheckoutTicketFragment;
import pos.app.core.ui.tickets.ClearableTicketFragment;
import pos.app.core.ui.tickets.CloseTicketFragment;
import pos.app.core.ui.tickets.DeleteItemYesNoCancelDialog;
import pos.app.core.ui.tickets.EditTicketFragment;
import pos.app.core.ui.tickets.EmailReceiptDialog;
import pos.app.core.ui.tickets.GiftCardDialog;
import pos.app.core.ui.tickets.ReadOnlyTicketFragment;
import pos.app.core.ui.tickets.RebookTicketDialog;
import pos.app.core.ui.tickets.RequestTicketFragment;
import pos.app.core.ui.tickets.TicketDialogCallbacks;
import pos.app.core.ui.tickets.TicketListeners;
import pos.app.core.ui.tickets.dialogs.ScheduleDialogs;
import pos.app.core.ui.tickets.dialogs.SuggestedItemsDialog;
import pos.app.core.ui.tickets.items.ItemPriceDialog;
import pos.app.core.ui.tickets.payment.CreditCardPaymentFragment;
import pos.app.core.ui.tickets.payment.CreditCardSettingsDialog;
import pos.app.core.ui.tickets.tasks.EditMembershipTask;
import pos.app.core.ui.tickets.tasks.GetTicketTask;
import pos.app.core.ui.tickets.tasks.PurchaseGiftCardTask;
import pos.app.core.ui.tickets.tasks.RedeemGiftCardTask;
import pos.app.core.ui.tickets.tasks.TicketCancelTask;
import pos.app.core.ui.tickets.tasks.TicketCommandTask;
import pos.app.core.ui.tickets.tasks.TicketPaymentTask;
import pos.app.core.ui.tickets.tasks.UpdateDateScheduledTask;
import pos.app.core.ui.tickets.tasks.UpdateStartTimeTask;
import pos.app.core.ui.tickets.tasks.UpdateTicketClientTask;

import com.dsi.v2.bll.appointments.ClientsAppointmentSummary;
import com.dsi.v2.bll.clients.Client;
import com.dsi.v2.bll.clients.ClientSimple;
import com.dsi.v2.bll.clients.ClientWithAppointmentSummary;
import com.dsi.v2.bll.clients.GetVisitHistoryResponse;
import com.dsi.v2.bll.creditcard.CardConnectAuthorizationObject;
import com.dsi.v2.bll.creditcard.CardConnectProfile;
import com.dsi.v2.bll.creditcard.CardConnectTransactionResponse;
import com.dsi.v2.bll.creditcard.CardConnectTransactionStatusResponse;
import com.dsi.v2.bll.creditcard.CreditCardDevice;
import com.dsi.v2.bll.creditcard.CreditCardSettings;
import com.dsi.v2.bll.creditcard.ProcessTransactionResponse;
import com.dsi.v2.bll.employees.EmployeeSimple;
import com.dsi.v2.bll.forms.RequiredForm;
import com.dsi.v2.bll.giftcards.GiftCard;
import com.dsi.v2.bll.memberships.ClientMembership;
import com.dsi.v2.bll.pets.Pet;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.texting.Conversation;
import com.dsi.v2.bll.texting.TextConversationBundle;
import com.dsi.v2.bll.tickets.DsiDateList;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.bll.tickets.RebookTicketDialogBundle;
import com.dsi.v2.bll.tickets.SendReceiptBundle;
import com.dsi.v2.bll.tickets.SuggestedTicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.bll.tickets.TicketPayment;
import com.dsi.v2.bll.timeblocks.TimeBlock;
import com.dsi.v2.bll.tips.Tip;
import com.dsi.v2.bll.application.IntentFactory;
import com.dsi.v2.ui.actiondialogs.ActionDialogMembershipPurchased;
import com.dsi.v2.ui.clients.ClientActivity;
import com.dsi.v2.ui.clients.commands.ClientCommand;
import com.dsi.v2.ui.clients.commands.GetClientProductPurchaseHistoryCommand;
import com.dsi.v2.ui.clients.commands.GetClientPurchasedServiceListCommand;
import com.dsi.v2.ui.creditcard.CreditCardSignatureActivity;
import com.dsi.v2.ui.creditcard.commands.AuthorizeCardConnectTransactionCommand;
import com.dsi.v2.ui.creditcard.commands.CancelCardConnectRemoteDeviceTransactionCommand;
import com.dsi.v2.ui.creditcard.commands.DeleteCardOnFileCommand;
import com.dsi.v2.ui.creditcard.commands.GetCardConnectTransactionStatusCommand;
import com.dsi.v2.ui.creditcard.commands.InitializeCreditCardTransactionCommand;
import com.dsi.v2.ui.forms.commands.GetRequiredFormsCommand;
import com.dsi.v2.ui.pets.PetActivity;
import com.dsi.v2.ui.pets.commands.GetPetForAddingCommand;
import com.dsi.v2.ui.photos.PhotoActivity;
import com.dsi.v2.ui.photos.PhotoGallery;
import com.dsi.v2.ui.photos.commands.GetPhotoForAddingCommand;
import com.dsi.v2.ui.photos.commands.GetPhotoListCommand;
import com.dsi.v2.ui.tickets.commands.EditClientMembershipCommand;
import com.dsi.v2.ui.tickets.commands.GetTicketCommand;
import com.dsi.v2.ui.tickets.commands.PurchaseGiftCardOnTicketCommand;
import com.dsi.v2.ui.tickets.commands.RedeemGiftCardOnTicketCommand;
import com.dsi.v2.ui.tickets.commands.TicketCancelCommand;
import com.dsi.v2.ui.tickets.commands.TicketCommand;
import com.dsi.v2.ui.tickets.commands.TicketPaymentCommand;
import com.dsi.v2.ui.tickets.commands.UpdateDateScheduledCommand;
import com.dsi.v2.ui.tickets.commands.UpdateTicketClientCommand;
import com.dsi.v2.ui.tickets.commands.UpdateTicketStartTimeCommand;
import com.dsi.v2.ui.tickets.TicketTipListActivity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements every listed callback interface so the dialogs and fragments it shows can reach it
 * through their host. Each public fragment field stays null until this activity creates that
 * fragment, or finds it by tag after recreation, so methods test these fields before using them.
 */
public class EditTicketActivity extends HostActivity implements ScheduleDialogs.Callback,
		SuggestedItemsDialog.Callback, ActionDialogs.Callback, RecurringOptionsDialog.Callback,
		QuickAddDialog.Callback, EditTicketFragment.Callback, ClientListDialog.Callback, LoyaltyPointsDialog.Callback,
		DeleteItemYesNoCancelDialog.Callback, ItemPriceDialog.Callback, AddGiftCardDialog.Callback,
		TicketListeners.Callback, GiftCardDialog.Callback, CreditCardSettingsDialog.Callback,
		ConfirmationDialogs.Callback, VoidTicketDialog.Callback,
		TicketDialogCallbacks.Callback, EmailReceiptDialog.Callback, CardConnectProgressDialog.Callback,
		RebookTicketDialog.Callback, PaymentDialogs.Callback, ItemDialogs.Callback, PaymentSession.Callback,
		CreditCardPaymentFragment.Callback, DecisionEngine.DecisionContext, DeleteItemDialog.Callback,
        OnlineFormsDialog.Callback{

	/**
	 * Tag of the retained data fragment. getTicketFromDataFragment looks it up by the literal
	 * "ticket_data", so the two strings must stay equal.
	 */
	private static final String TICKET_DATA_FRAGMENT_TAG = "ticket_data";
	/**
	 * Title of the confirmation dialog that confirmDeleteSavedCard shows before a saved card is
	 * deleted.
	 */
	private static final String cardDeleteRequestCaption = "Delete Saved Card?";

	/**
	 * Read from the "time_block" extra only on first creation and handed to AddTicketFragment; it
	 * is not restored from saved state.
	 */
	public TimeBlock timeBlock;
	/**
	 * The working ticket shared by all callbacks. It is replaced by applyTicket and by several
	 * direct assignments, and onDestroy hands it to the data fragment so the recreated activity
	 * reads it back.
	 */
	public Ticket ticket;
	/**
	 * Screen mode taken from the "ticket_type" extra. onCreate may rewrite it to "request", and
	 * getCurrentFragment looks only for "add".
	 */
	public String ticketType;

	public EditTicketFragment editFragment;
	public ReadOnlyTicketFragment readOnlyFragment;
	public CloseTicketFragment closeFragment;
	public CheckoutTicketFragment checkoutFragment;
	public RequestTicketFragment requestFragment;
	public AddTicketFragment addFragment;
	public TicketFragment ticketDataFragment;
	public CreditCardPaymentFragment creditCardPaymentFragment;
	/**
	 * Last processed card transaction. pollCardConnectStatus reads its transaction id, and it is
	 * saved under "mCurrentResponse" so polling can continue after recreation.
	 */
	public ProcessTransactionResponse processTransactionResponse;

	/**
	 * Image given to addPhotoToTicket, kept until openPhotoDetail copies its string form onto the
	 * photo it opens.
	 */
	public Uri pendingPhotoUri;

	/**
	 * Restored from "checkout_ticket_has_changed" and passed to a CheckoutTicketFragment created
	 * in onCreate; onSaveInstanceState writes that key only in standalone mode.
	 */
	public boolean checkoutTicketChanged;

	/**
	 * Standalone checkout mode. Many callbacks return at once when it is false, and getTheme adds
	 * the light style when it is true.
	 */
	public boolean standalone;

	/**
	 * Registered on MessageNotifier instances through registerTicketObserver. It casts the
	 * notified data to String and passes it to the working ticket, and ignores notifications while
	 * no ticket is set.
	 */
	public Observer ticketObserver = new Observer() {
		@Override
		public void update(Observable observable, Object data) {
			if (ticket != null) {
				ticket.updateMessage((String) data);
			}
		}
	};

	/**
	 * These three callbacks send the incoming ticket through applyTicket, so fragment update,
	 * client-change handling and forms refresh all happen in one place.
	 */
	@Override
	public void applyUpdatedTicket(Ticket ticket) {
		applyTicket(ticket);
	}

	@Override
	public void onTicketReceived(Ticket ticket) {
		applyTicket(ticket);
	}

	@Override
	public void onTicketSynced(Ticket ticket) {
		applyTicket(ticket);
	}

	@Override
	public void onTicketUpdated() {
		// Recalculates in place and then applies the same object the field already holds.
		// applyTicket therefore compares the ticket's client id with itself, which always matches,
		// so the loyalty prompt and client data reload are skipped.
		ticket.recalculate();
		applyTicket(ticket);
	}

	@Override
	public void onQuickAddTicket(Ticket ticket) {
		// Closes the quick add dialog by the tag openClientPicker gave it.
		dismissDialog("quick_add");
		// Assigning the field before applyTicket makes applyTicket compare the ticket with itself,
		// so the client-change branch is skipped; the fragment is reloaded afterwards instead.
		this.ticket = ticket;
		applyTicket(ticket);
		reloadCurrentFragment();
	}

	@Override
	public void setTicket(Ticket ticket) {
		// Stores the ticket without pushing it into any fragment, then runs TicketCommandTask on
		// that same instance.
		this.ticket = ticket;
		executeCommand(TicketCommandTask.newInstance(new TicketCommand(this.ticket)));
	}

	@Override
	public void onPaymentMethodSelected(Ticket ticket) {
		// Both payment entry dialogs are closed by tag before the ticket they produced is applied.
		dismissDialog("SelectPaymentMethodDialogFragment");
		dismissDialog("TicketPaymentTenderEntryDialogFragment");
		applyTicket(ticket);
	}

	@Override
	public void closeWithResult() {
		finishAndReturnOk();
	}

	/**
	 * Sets RESULT_OK with an empty intent, so the caller gets no "ticket" extra. closeWithResult,
	 * onSaveCompleted and onTimeBlockSelected all end here.
	 */
	public void finishAndReturnOk() {
		Intent i = new Intent();
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code is handled in its own block. TICKET_ITEM results come from the item
		// search, tip and card signature screens, and each of them carries a "ticket" extra.
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RequestCodes.TICKET_ITEM.getCode() && resultCode == RESULT_OK) {
			Ticket result = data.getParcelableExtra("ticket");

			// The checkout fragment receives the result first; applyTicket below then pushes the
			// same ticket into the current fragment.
			if (null != checkoutFragment) {
				updateCheckoutTicket(result);
			}

			// The comparison uses the old working ticket and so must run before applyTicket
			// replaces it. For example, old client 12 and returned client 30 give true, so a
			// clearable fragment is emptied and then reloaded.
			boolean clientChanged = ticket.getClientId() != result.getClientId();
			applyTicket(result);
			if (clientChanged) {
				if (getCurrentFragment() != null && getCurrentFragment() instanceof ClearableTicketFragment) {
					getCurrentFragment().clearTicket();
				}
				reloadCurrentFragment();
			}
		}

		if (requestCode == RequestCodes.CLIENT.getCode() &&
				resultCode == RESULT_OK) {
			// CLIENT results come from the ClientActivity and PetActivity launches. A returned
			// client reloads its purchase data, stores its pets in AppDefaults and becomes the
			// ticket's client.
			Client result = data.getParcelableExtra("client");
			if (result != null) {
				loadClientData(result.getId());
				AppDefaults.setPets(result.getPets());
				// When a pet came back too, the client update command also carries that pet's id.
				if (data.hasExtra(RequestCodes.PET.getKey())) {
					Pet pet = data.getParcelableExtra("pet");
					executeCommand(UpdateTicketClientTask.newInstance(new UpdateTicketClientCommand(ticket,
							result.getId(),
							pet.getId())));
				} else {
					executeCommand(UpdateTicketClientTask.newInstance(new UpdateTicketClientCommand(ticket, result.getId())));
				}
			}
		}

		// Results for this code replace the working ticket through applyTicket, with no separate
		// checkout handling.
		if (requestCode == RequestCodes.TICKET.getCode() && resultCode == RESULT_OK) {
			if (data != null) {
				applyTicket(data.getParcelableExtra("ticket"));
			}
		}

		// Result of openProductSearch. The chosen card's number is redeemed against the amount due
		// in this location's ticket summary, and nothing happens while no ticket is loaded.
		if (requestCode == RequestCodes.GIFT_CARD_REDEEM.getCode() && resultCode == RESULT_OK && data != null) {
			if (data.hasExtra("gift_card")) {

				GiftCard result = data.getParcelableExtra("gift_card");
				GiftCard gcd = result.copy();

				if (ticket != null) {
					executeCommand(RedeemGiftCardTask.newInstance(
							new RedeemGiftCardOnTicketCommand(ticket,
									ticket.getSummary(getLocationId()).getAmountDue(),
									gcd.getNumber())));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Order matters: unsaved changes on a visible checkout prompt first, then a visible card
		// payment screen is hidden instead of leaving, and only otherwise does the activity
		// finish.
		if (ticket != null && ticket.hasChanges() && checkoutFragment != null && checkoutFragment.isVisible()) {
			promptSaveChanges();
		} else if (creditCardPaymentFragment != null && creditCardPaymentFragment.isVisible()) {
			hideCardPayment();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// standalone is resolved before super.onCreate so that getTheme, which reads it, already
		// has the value if it is called during that call. The intent extra takes precedence over
		// saved state.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("is_standalone")) {
			standalone = getIntent().getBooleanExtra("is_standalone", false);
		} else if (savedInstanceState != null) {
			standalone = savedInstanceState.getBoolean("is_standalone");
		}

		super.onCreate(savedInstanceState);

		// ticketType always comes from the intent, which is the same after recreation, so the mode
		// survives without being saved.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("ticket_type")) {
				ticketType = getIntent().getStringExtra("ticket_type");
			}
		}

		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("is_standalone")) {
				standalone = getIntent().getBooleanExtra("is_standalone", false);
			}
		}

		setContentView(R.layout.fragment_base);

		// First creation picks the screen. Type "add" gets AddTicketFragment. Type "request" or a
		// "pending" status gets the request screen. "edit" or "checkout_ticket" also need canEdit.
		// A "closed" ticket that canClose and is not "read_only" gets the close screen, and
		// anything else is read-only. For example, "edit" with canEdit false on a closed, closable
		// ticket lands on the close screen.
		if (savedInstanceState == null) {

			// The non-add paths, except an explicit "request" type, call getStatus on this ticket,
			// so those launches must supply a "ticket" extra.
			ticket = getIntent().getParcelableExtra("ticket");

			timeBlock = getIntent().getParcelableExtra("time_block");

			if (AppUtils.isEmpty(ticketType) || !ticketType.equalsIgnoreCase("add")) {
				if ((ticketType != null && ticketType.equalsIgnoreCase("request")) ||
						(!AppUtils.isEmpty(ticket.getStatus()) && ticket.getStatus().equalsIgnoreCase("pending"))) {
					ticketType = "request";
					requestFragment = RequestTicketFragment.newInstance(ticket);
					getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, requestFragment, "request").commit();
				} else {
					if (!AppUtils.isEmpty(ticketType) && ticketType.equalsIgnoreCase("edit") &&
							ticket.canEdit(getLocationId(), this)) {
						editFragment = EditTicketFragment.newInstance(ticket);
						getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, editFragment, "edit")
								.commit();
						loadClientData(ticket.getClientId());
					} else if (!AppUtils.isEmpty(ticketType) &&
							ticketType.equalsIgnoreCase("checkout_ticket") &&
							ticket.canEdit(getLocationId(), this)) {
						checkoutFragment = CheckoutTicketFragment.newInstance(ticket, standalone, checkoutTicketChanged);
						getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, checkoutFragment,
								"checkout_ticket").commit();
						// The loyalty redemption dialog opens with checkout only when the ticket
						// has points and loyalty is enabled for this location.
						if (ticket.getLoyaltyPoints() > 0 && ticket.isLoyaltyEnabled(getLocationId()) && ticket.getLoyaltyPoints() > 0) {
							LoyaltyPointsDialog fragment = LoyaltyPointsDialog.newInstance(ticket);
							showDialog(fragment, "redeem_loyalty_points");
						}

						// Starts the loading of the client's purchases and refreshes forms for the
						// checkout just shown.
						loadClientData(ticket.getClientId());
					} else if (ticket.getStatus().equalsIgnoreCase("closed") &&
							ticket.canClose(getLocationId(), this) && !"read_only".equalsIgnoreCase(ticketType)) {
						closeFragment = CloseTicketFragment.newInstance(ticket);
						getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, closeFragment, "close")
								.commit();
						// The close screen only refreshes required forms and loads no client
						// purchase data.
						refreshRequiredForms();
					} else {
						readOnlyFragment = ReadOnlyTicketFragment.newInstance(ticket);
						getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
								readOnlyFragment,
								"read_only").commit();
					}
				}
			} else {
				addFragment = AddTicketFragment.newInstance(ticket, timeBlock);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, addFragment, "add").commit();
			}
		} else {
			// After recreation the fragment manager has restored the fragments, so they are found
			// again by the tags used at creation. The read-only, close and request fields are not
			// looked up and stay null.
			addFragment = (AddTicketFragment) getSupportFragmentManager().findFragmentByTag("add");
			editFragment = (EditTicketFragment) getSupportFragmentManager().findFragmentByTag("edit");
			checkoutFragment = (CheckoutTicketFragment) getSupportFragmentManager().findFragmentByTag
					("checkout_ticket");

			creditCardPaymentFragment = (CreditCardPaymentFragment) getSupportFragmentManager()
					.findFragmentByTag("credit_card_payment");

			processTransactionResponse = savedInstanceState.getParcelable("mCurrentResponse");

			if (savedInstanceState.containsKey("checkout_ticket_has_changed")) {
				checkoutTicketChanged = savedInstanceState.getBoolean("checkout_ticket_has_changed");
			}
		}

		// Logic for retained objects
		ticketDataFragment = (TicketFragment) getSupportFragmentManager().findFragmentByTag(TICKET_DATA_FRAGMENT_TAG);

		// A data fragment that is already present means recreation, and its ticket replaces the
		// intent's. Otherwise a new one is added and seeded with the ticket read above, which may
		// be null.
		if (ticketDataFragment != null) {
			ticket = ticketDataFragment.getTicket();
		} else {
			ticketDataFragment = new TicketFragment();
			getSupportFragmentManager().beginTransaction().add(ticketDataFragment, TICKET_DATA_FRAGMENT_TAG)
					.commit();
			ticketDataFragment.setTicket(ticket);
		}


		if (standalone) {
			setTheme(R.style.PrimaryLightTheme);
		}
	}

	@Override
	public Ticket getTicketFromDataFragment() {
		// Looks the data fragment up by tag when the field is not set yet, and returns null when
		// none exists.
		if (ticketDataFragment == null) {
			ticketDataFragment = (TicketFragment) getSupportFragmentManager().findFragmentByTag("ticket_data");
		}

		if (ticketDataFragment != null) {
			return ticketDataFragment.getTicket();
		}

		return null;
	}

	public final void loadClientData(int clientId) {
		// Client id 0 means no client, so only forms are refreshed. Otherwise, if the permission
		// check passes, two background tasks load that client's purchased services and product
		// history; forms are refreshed in every case.
		if (clientId != 0 && checkPermission(103, false)) {
			startTaskFragment(ClientPurchasedServicesFragment.newInstance(new GetClientPurchasedServiceListCommand(clientId)), "BackgroundGetClientPurchasedServicesTaskFragment");
			startTaskFragment(PurchasedProductListTask.newInstance(new GetClientProductPurchaseHistoryCommand(clientId)), "BackgroundGetPurchasedProductListTaskFragment");
		}
		refreshRequiredForms();
	}

	@Override
	public void onDestroy() {
		// Hands the latest working ticket to the data fragment, which the next onCreate reads
		// back.
		super.onDestroy();
		if (ticketDataFragment != null) {
			ticketDataFragment.setTicket(ticket);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the card response, the mode flag and, in standalone mode only, whether the
		// attached checkout has unsaved changes; onCreate restores all three.
		if (processTransactionResponse != null) {
			outState.putParcelable("mCurrentResponse", processTransactionResponse);
		}
		outState.putBoolean("is_standalone", standalone);
		if (standalone) {
			if (checkoutFragment != null && checkoutFragment.isAdded()) {
				outState.putBoolean("checkout_ticket_has_changed", checkoutFragment.hasChanged());
			}
		}
	}

	@Override
	public void onTicketFinished(Ticket updatedTicket) {
		// Returns the finished ticket as the "ticket" extra. When the add screen made it and the
		// clipboard form should be sent after scheduling, that form is given the new ticket id
		// first.
		Intent intent = new Intent();
		if (updatedTicket != null) {
			intent.putExtra("ticket", updatedTicket);
			if (addFragment != null && Clipboard.CLIPBOARD.shouldSendAfterScheduling()) {
				Clipboard.CLIPBOARD.getForm().setTicketId(updatedTicket.getTicketId());
			}
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCheckoutRequested(Ticket ticket) {
		// Uses the working ticket, not the argument. With one, the receipt and rebook chain
		// decides how to finish; without one, changes are discarded and the activity finishes
		// without setting a result.
		if (this.ticket != null) {
			finishOrShowReceiptDialog(false);
		} else {
			discardChanges();
			finish();
		}
	}

	@Override
	public void onListEmpty() {

	}

	@Override
	public void onClientChosen(Client client, boolean searchingForClient) {
		// A search assigns the client to the ticket. Otherwise the client's profile opens with the
		// current ticket id, and its result returns as a CLIENT result.
		if (searchingForClient) {
			selectClientForTicket(client);
		} else {
			Intent intent = new Intent(this, ClientActivity.class);
			intent.putExtra("client", client);
			intent.putExtra("from_ticket", true);
			if (ticket != null) intent.putExtra("current_ticket_id", ticket.getTicketId());
			startActivityForResult(intent, RequestCodes.CLIENT.getCode());
		}
	}

	@Override
	public void startNewTicket() {

		// Only in standalone mode. The clipboard is reset even without a checkout fragment; with
		// one, a fresh ticket for this employee and location is applied and the checkout's ticket,
		// changed flag and forms are reset.
		if (!standalone) return;
		
		Clipboard.CLIPBOARD.reset();
		if (checkoutFragment != null) {
			ticket = new Ticket(new DsiDateTime(5), true, getLocationId());
			ticket.setEmployee(new EmployeeSimple(getEmployeeId()));

			applyTicket(ticket);

			checkoutFragment.resetTicket();
			checkoutFragment.setChanged(false);
			checkoutFragment.clearRequiredForms();
		}
	}

	public void finishWithResult(Ticket ticket) {
		// Finishes with RESULT_OK and adds the "ticket" extra only for a non-null ticket.
		Intent intent = new Intent();
		if (ticket != null) {
			intent.putExtra("ticket", ticket);
		}
		setResult(RESULT_OK, intent);
		finish();
	}

	public void applyTicket(Ticket ticket) {
		// The fragment is updated first. The checkout screen gets replaceTicket when isSameTicket
		// matches and updateTicket otherwise; every other screen gets updateTicket.
		if (getCurrentFragment() != null) {
			if (getCurrentFragment() instanceof CheckoutTicketFragment) {
				if (Ticket.isSameTicket(this.ticket, ticket)) {
					((CheckoutTicketFragment) getCurrentFragment()).replaceTicket(ticket);
				} else {
					getCurrentFragment().updateTicket(ticket);
				}
			} else {
				getCurrentFragment().updateTicket(ticket);
			}
		}
		boolean refreshForms = false;

		// Client comparison against the old field value, so this runs before the assignment below.
		// An incoming client id 0 counts as unchanged. For example, old client 12 and new client
		// 30 show the loyalty dialog when it can be redeemed and load client 30's data. With no
		// previous ticket, this block is skipped.
		if (this.ticket != null) {
			if (this.ticket.getClientId() == ticket.getClientId() || ticket.getClientId() == 0) {
				if (this.ticket.hasFormRelevantChanges(ticket)) {
					refreshForms = true;
				}
			} else {
				if (ticket.canRedeemLoyalty(getLocationId())) {
					LoyaltyPointsDialog fragment = LoyaltyPointsDialog.newInstance(ticket);
					showDialog(fragment, "redeem_loyalty_points");
				}
				loadClientData(ticket.getClientId());

			}
		}

		this.ticket = ticket;
		// Forms are refreshed after the assignment so refreshRequiredForms reads the new ticket.
		if (refreshForms) {
			refreshRequiredForms();
		}
	}


	@Override
	public void setTicketFromFragment(Ticket ticket) {
		// Assigning first makes applyTicket see the same ticket, so the client-change branch is
		// skipped.
		this.ticket = ticket;
		applyTicket(ticket);
	}

	@Override
	public void refreshAddFragment() {
		// Refreshes only while the add screen is visible.
		if (addFragment != null && addFragment.isVisible()) {
			addFragment.refresh();
		}
	}

	@Override
	public void onRecurringDatesSaved(DsiDateList list) {
		if (getCurrentFragment() != null) getCurrentFragment().refreshRecurringDates();
	}

	@Override
	public void onScheduleDatesChanged(DsiDateList list) {
		if (getCurrentFragment() != null) getCurrentFragment().setRecurringDates(list);
	}

	@Override
	public void onTimeBlockSelected(TimeBlock timeBlock) {
		finishAndReturnOk();
	}

	@Override
	public void refreshFragmentItems() {
		if (getCurrentFragment() != null) getCurrentFragment().refreshItems();
	}

	@Override
	public void refreshFragmentTicket(Ticket ticket) {
		if (getCurrentFragment() != null) getCurrentFragment().updateTicket(ticket);
	}

	@Override
	public void refreshCurrentFragmentItems() {
		if (getCurrentFragment() != null) getCurrentFragment().refreshItemList();
	}

	/**
	 * In add mode the editable fragment is nested inside AddTicketFragment. Otherwise it is the
	 * EditTicketFragment that occupies fragment_container (none while the card payment screen is
	 * there). The checkout of a new ticket replaces AddTicketFragment, which a recreation then no longer finds.
	 */
	public final EditTicketFragment getCurrentFragment() {
		if ("add".equalsIgnoreCase(ticketType) && addFragment != null && addFragment.isAdded()) {
			return addFragment.getTicketFragment();
		} else {
            androidx.fragment.app.Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            return current instanceof EditTicketFragment ? (EditTicketFragment) current : null;
		}
	}

	public void reloadCurrentFragment() {
		// Reloads the fragment that getCurrentFragment resolves, which is the nested one in add
		// mode.
		if (getCurrentFragment() != null) getCurrentFragment().reload();
	}

	@Override
	public void refreshCheckoutTicket(Ticket ticket) {
		// Only in standalone mode with the checkout attached. Unlike refreshCheckoutFragment, it
		// goes through applyTicket and so also replaces the working ticket.
		if (!standalone) return;
		if (checkoutFragment == null || !checkoutFragment.isAdded()) return;
		applyTicket(ticket);
	}

	@Override
	public void refreshCheckoutFragment(Ticket ticket) {
		// Updates only the checkout fragment and leaves the working ticket unchanged.
		if (checkoutFragment != null) {
			checkoutFragment.updateTicket(ticket);
		}
	}

	@Override
	public void openItemSearch(Serializable itemType) {
		// Gift card items run GiftCardTask instead of a search. The comparison needs an Integer: a
		// Long holding the same code does not match, because Integer.equals returns false for
		// other types. Anything else opens item search, whose result returns as TICKET_ITEM.
		if (Integer.valueOf(RequestCodes.GIFT_CARD.getCode()).equals(itemType)) {
			executeCommand(GiftCardTask.newInstance());
		} else {
			Intent intent = new Intent(EditTicketActivity.this, TicketItemSearchActivity.class);
			intent.putExtra("ticket", ticket);
			intent.putExtra("ticket_item_type", itemType);
			startActivityForResult(intent, RequestCodes.TICKET_ITEM.getCode());
		}
	}

	@Override
	public void onItemTypeChosen(Serializable itemType, Ticket ticket) {
		openItemSearch(itemType);
	}

	@Override
	public void onEmployeeSelected(EmployeeSimple employee) {
		// Expects the add screen, since addFragment is read without a null test.
		if (addFragment.getEmployeePicker() != null) {
			addFragment.getEmployeePicker().setEmployee(employee);
		}
	}

	@Override
	public void openNewClient() {
		// The new-client command runs only after the permission check passes.
		if (checkPermission(102, true)) {
			executeCommand(ClientCommandFragment.newInstance(new ClientCommand()));
		}
	}

	@Override
	public void openClientPicker() {
		// List mode shows the full client list. Otherwise the quick add dialog gets the ticket
		// under "ticket", and its result arrives in onQuickAddTicket.
		if (AppUtils.isClientListMode()) {
			if (checkPermission(200, true)) {
				ClientListDialog dialog = new ClientListDialog();
				showDialog(dialog, "client_list");
			}
		} else {
			if (checkPermission(102, true)) {
				QuickAddDialog dialog = new QuickAddDialog();
				Bundle bundle = new Bundle();
				bundle.putParcelable("ticket", ticket);
				dialog.setArguments(bundle);
				showDialog(dialog, "quick_add");
			}
		}
	}

	public void openProductSearch() {
		// Opens item search in gift card redeem mode; the chosen card comes back in the
		// GIFT_CARD_REDEEM branch of onActivityResult.
		Intent intent = new Intent(EditTicketActivity.this, TicketItemSearchActivity.class);
		intent.putExtra("ticket", ticket);
		intent.putExtra("ticket_item_type", RequestCodes.GIFT_CARD_REDEEM.getCode());
		startActivityForResult(intent, RequestCodes.GIFT_CARD_REDEEM.getCode());
	}

	@Override
	public void voidTicket() {
		// Offered only on a visible standalone checkout, and passes the ticket's void reference
		// and id to the dialog.
		if (!standalone) return;
		if (checkoutFragment != null && checkoutFragment.isVisible()) {
			showDialog(VoidTicketDialog.newInstance(CancelType.CANCEL_TYPE_VOID, ticket.getVoidReference(), ticket.getTicketId()), "");
		}
	}

	@Override
	public void cancelTicket(int cancelType, String password, int cancelMethod) {
		// Runs the cancel task with the given type, password and method.
		TicketCancelCommand command = new TicketCancelCommand(cancelType,
				password, cancelMethod);
		executeCommand(TicketCancelTask.newInstance(command));
	}

	@Override
	public void onPaymentRecorded(TicketPayment payment) {
		// Payment type 2 only sets the amount and tender type on the local ticket and shows them
		// in checkout. Any other type is sent through TicketPaymentTask, and all dialogs are
		// closed.
		if (payment.getPaymentType() == 2) {
			ticket.setPaymentAmount(payment.getAmount());
			ticket.setTenderType(payment.getTenderType());
			if (checkoutFragment != null) {
				checkoutFragment.updateTicket(ticket);
			}
		} else {
			executeCommand(TicketPaymentTask.newInstance(new TicketPaymentCommand(payment, ticket)));
			dismissAllDialogs();
		}
	}

	@Override
	public void onRebookCheck(Ticket result) {
		// Acts only with a checkout fragment. It offers rebooking when shouldShow allows it, and
		// otherwise discards changes and finishes without a ticket extra.
		if (checkoutFragment != null) {
			if (RebookTicketDialog.shouldShow(result, checkPermission(33, false))) {
				RebookTicketDialog fragment = RebookTicketDialog.newInstance(new
						RebookTicketDialogBundle(result, standalone));
				showDialog(fragment, "RebookTicketDialogFragment");
			} else {
				discardChanges();
				finishWithResult(null);
			}
		}
	}

	@Override
	public void onTicketCancelled() {
		// Marks the current fragment cancelled, if there is one.
		if (getCurrentFragment() != null) {
			getCurrentFragment().markCancelled();
		}
	}

	/**
	 * These four dialog callbacks are empty, so those events change nothing on this screen.
	 */
	@Override
	public void onDialogSelected(Object selection) {

	}

	@Override
	public void onDialogDismissed() {

	}

	@Override
	public void onDialogCancelled() {

	}

	@Override
	public void onDialogNeutral() {

	}

	public void finishOrShowReceiptDialog(boolean isResend) {

		if (AppPreferences.shouldShowReceiptPrompt()) {
			SendReceiptBundle bundle = new SendReceiptBundle(ticket, isResend, getSettings().getReceiptSettings());
			EmailReceiptDialog fragment = EmailReceiptDialog.newInstance(bundle);
			showDialog(fragment, "EmailReceiptDialogFragment");
		} else if (RebookTicketDialog.shouldShow(ticket, checkPermission(33, false))) {
			RebookTicketDialog fragment = RebookTicketDialog.newInstance(new RebookTicketDialogBundle(ticket, standalone));
			showDialog(fragment, "RebookTicketDialogFragment");
		} else {
			discardChanges();
			finishWithResult(ticket);
		}
	}

	@Override
	public void onSaveCompleted() {
		finishAndReturnOk();
	}

	@Override
	public void finishWithTicket(Ticket ticket) {
		finishWithResult(ticket);
	}

	@Override
	public void closeActivity() {
		finish();
	}



	@Override
	public void onCheckoutDone() {
		// Discards pending changes before finishing without a ticket extra.
		discardChanges();
		// RESULT_FIRST_USER lets the caller tell a completed checkout apart from RESULT_OK.
		setResult(RESULT_FIRST_USER, new Intent());
		finish();
	}

	@Override
	public void onMembershipPurchaseConfirmed(Ticket ticket) {
		// Closes the membership dialog by tag and then every other dialog before the confirmed
		// ticket is applied.
		dismissDialog("ActionDialogMembershipPurchasedDialog");
		dismissAllDialogs();
		applyTicket(ticket);
	}

	@Override
	public void onMembershipPurchased(Ticket ticket, ClientMembership membership) {
		// Stores the ticket without pushing it into any fragment. onMembershipPurchaseConfirmed,
		// which dismisses this dialog's tag, applies it.
		this.ticket = ticket;
		ActionDialogMembershipPurchased purchased = new ActionDialogMembershipPurchased();
		purchased.setMembershipId(membership.getId());
		purchased.setTicketNumber(this.ticket.getTicketNumber());
		purchased.setClientId(ticket.getClientId());
		showActionDialog(purchased);
	}


	@Override
	public void onEmailSent() {
		// On a visible checkout it goes on to the rebook dialog or, failing that, discards changes
		// and finishes without setting a result. Elsewhere it only confirms the send.
		dismissDialog("EmailReceiptDialogFragment");

		if (checkoutFragment != null && checkoutFragment.isVisible()) {
			if (RebookTicketDialog.shouldShow(ticket, checkPermission(33, false))) {
				if (checkoutFragment != null && checkoutFragment.isVisible()) {
					RebookTicketDialog fragment = RebookTicketDialog.newInstance(new RebookTicketDialogBundle(ticket, standalone));
					showDialog(fragment, "RebookTicketDialogFragment");
					return;
				}
			}
			discardChanges();
			finish();
		} else {
			showMessage("E-mail successfully sent");
		}
	}

	@Override
	public void onStartTimeChanged(DsiDateTime startDateTime) {
		// A saved ticket is changed through UpdateStartTimeTask. An unsaved one gets the same
		// value as its start time and scheduled date, and is applied locally.
		if (ticket.isSaved()) {
			executeCommand(UpdateStartTimeTask.newInstance(new UpdateTicketStartTimeCommand(ticket, startDateTime)));
		} else {
			ticket.setStartTime(startDateTime);
			ticket.setDateScheduled(startDateTime);
			applyTicket(ticket);
		}
	}

	@Override
	public void onTicketRefreshed(Ticket ticket) {
		applyTicket(ticket);
	}



	@Override
	public void redeemGiftCard(String cardInfo) {
		// Redeems against ticket.getAmountDue(), while the GIFT_CARD_REDEEM result path uses the
		// location summary's amount due.
		executeCommand(RedeemGiftCardTask.newInstance(
				new RedeemGiftCardOnTicketCommand(ticket,
						ticket.getAmountDue(),
						cardInfo)));
	}

	@Override
	public void showGiftCardNotFound(String cardInfo) {
		showMessage("A gift card with ID #" + cardInfo + " could not be found");
	}

	@Override
	public void showRecurringOptions(Ticket ticket, DsiDateList dateList) {
		// The field becomes a copy each time. A dialog is created only when none with this tag
		// exists, so repeated calls do not stack dialogs.
		this.ticket = ticket.copy();

		RecurringOptionsDialog fragment = (RecurringOptionsDialog)
				getSupportFragmentManager().findFragmentByTag("RecurringAppointmentOptionsFragment");
		if (fragment == null) {
			fragment = RecurringOptionsDialog.newInstance(this.ticket, dateList);
			showDialog(fragment, "RecurringAppointmentOptionsFragment");
		}
	}

    @Override
    public void onPetSelectedForClient(Object selection) {
        // Picks the first pet with an empty inactive date and copies it with the client's id. For
        // pets [inactive A, active B, active C], B is chosen. With no active pet nothing opens,
        // and the result returns as a CLIENT result.
        Client client = (Client) selection;
        Pet realPet = null;

        for (Pet petsItem : client.getPets()) {
            if (AppUtils.isEmpty(petsItem.getInactiveDate())) {
                realPet = petsItem.copy();
                realPet.setClientId(client.getId());
                break;
            }
        }

        IntentFactory factory = new IntentFactory(PetActivity.class, client);

        if (realPet != null) {
            factory.putExtra("pet", realPet);
            factory.putExtra("client", client);
            startActivityForResult(factory, RequestCodes.CLIENT.getCode());
        }
    }

	@Override
	public void onCreditCardSubmitted() {
		// Submits only when the card payment screen exists.
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.submit();
		}
	}

	@Override
	public void onCardPaymentStarted(Ticket ticket, CreditCardSettings creditCardSettings,
									 BigDecimal tipAmount) {
		// The field keeps a copy while the fragment gets the original ticket, and payment starts
		// only while that screen is visible.
		this.ticket = ticket.copy();

		dismissDialog("CardConnectTransactionProgressDialog");

		if (creditCardPaymentFragment != null && creditCardPaymentFragment.isVisible()) {
			creditCardPaymentFragment.startPayment(ticket);
		}
	}

	@Override
	public void onTransactionStatus(CardConnectTransactionStatusResponse response) {
		// Approved: closes the progress dialog and opens the signature screen with the selected
		// device id and tip from the payment screen. Error or timeout: shows a message and closes
		// the dialog. Any other status polls again, and polling stops once the dialog is gone.
		if (response.isApproved()) {
			dismissDialog("CardConnectTransactionProgressDialog");

			CardConnectTransactionResponse transactionResponse = new CardConnectTransactionResponse(response, ticket, creditCardPaymentFragment.getSelectedDevice().getId(), creditCardPaymentFragment.getTipAmount());
			openCardSignature(transactionResponse);
		} else if (response.hasError()) {
			showMessage(response.getMessage());
			dismissDialog("CardConnectTransactionProgressDialog");
		} else if (response.isTimedOut()) {
			showMessage("Transaction timed out");
			dismissDialog("CardConnectTransactionProgressDialog");
		} else {
			refreshCardConnectStatus();
		}
	}

	@Override
	public void setVisitHistory(GetVisitHistoryResponse getVisitHistoryResponse) {
		// Visit history is shown only on a visible add screen.
		if (addFragment != null && addFragment.isVisible()) {
			addFragment.setVisitHistory(getVisitHistoryResponse);
		}
	}

	@Override
	public void setSuggestedItems(ArrayList<SuggestedTicketItem> items) {
		// Requires only that the checkout is attached, not that it is visible.
		if (checkoutFragment != null && checkoutFragment.isAdded()) {
			checkoutFragment.setSuggestedItems(items);
		}
	}

	@Override
	public void clearSuggestedItems() {
		// Clears by passing an empty list rather than null, and only in standalone mode.
		if (!standalone) return;
		if (checkoutFragment != null && checkoutFragment.isAdded()) {
			checkoutFragment.setSuggestedItems(new ArrayList<SuggestedTicketItem>());
		}
	}

	@Override
	public void setSavedCards(ArrayList<CardConnectProfile> cardConnectProfiles) {
		// Saved cards go to the payment screen when it exists.
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.setSavedCards(cardConnectProfiles);
		}
	}

	@Override
	public void onStandaloneVisible() {
		// Starts a fresh ticket only on a visible standalone checkout; onReturnToStandalone uses
		// the same guard.
		if (!standalone) return;
		if (checkoutFragment == null || !checkoutFragment.isVisible()) return;
		startNewTicket();
	}

	@Override
	public void setClientAppointments(ArrayList<ClientWithAppointmentSummary> clientWithAppointmentSummaries) {
		// Appointments are shown only on an attached, visible checkout.
		if (checkoutFragment == null || !checkoutFragment.isAdded() || !checkoutFragment.isVisible()) return;
		checkoutFragment.setClientAppointments(clientWithAppointmentSummaries);
	}

	@Override
	public void openAppointment(ClientsAppointmentSummary clientsAppointmentSummary) {
		// Fetches the appointment's ticket by its id through GetTicketTask.
		executeCommand(GetTicketTask.newInstance(new GetTicketCommand(clientsAppointmentSummary.getTicketId())));
	}

	@Override
	public void editMembership(ClientMembership membershipToEdit) {
		// Edits the membership in the context of the working ticket.
		executeCommand(EditMembershipTask.newInstance(new EditClientMembershipCommand(ticket, membershipToEdit)));
	}

	@Override
	public void purchaseGiftCard(Ticket ticket, GiftCard newGiftCard) {
		executeCommand(PurchaseGiftCardTask.newInstance(new PurchaseGiftCardOnTicketCommand(ticket, newGiftCard)));
	}

	@Override
	public void onTicketSaved(Ticket updatedTicket, String caption) {
		// The caption is ignored. Forms are refreshed explicitly even when applyTicket already did
		// so.
		applyTicket(updatedTicket);
		refreshRequiredForms();
	}

	@Override
	public void onGiftCardAdded(final Ticket updatedTicket) {
		// Closes the add gift card dialog by the tag showAddGiftCard used.
		dismissDialog("AddGiftCardDialog");
		applyTicket(updatedTicket);
	}

	@Override
	public void showMessageError() {
		showMessage("Error retrieving messages");
	}

	public void refreshRequiredForms() {
		// Runs only when online forms are enabled for this location and a ticket is set. A
		// standalone ticket with no items, or a null item list, returns before needsRequiredForms
		// is checked.
		if (AppQueries.isFeatureEnabled(AppUtils.getFeatureKey(getResources().getString(R.string.OnlineForms)), getLocationId()) && ticket != null) {
			if (standalone && (ticket.getItemList() == null || ticket.getItemList().isEmpty())) {
				return;
			}
			if (ticket.needsRequiredForms()) {
				GetRequiredFormsCommand command = new GetRequiredFormsCommand(ticket);
				startTaskFragment(RequiredFormsTask.newInstance(command), "GetRequiredFormsTaskFragment");
			} else {
				// When no forms are needed, the clipboard is reset and the fragment's forms are
				// cleared, but only while a current fragment exists; otherwise the clipboard is
				// kept.
				if (getCurrentFragment() != null) {
					Clipboard.CLIPBOARD.reset();
					getCurrentFragment().clearRequiredForms();
				}
			}
		}
	}

	@Override
	public void onFormSelected(RequiredForm selectedForm) {
		// The selected form is stored on the shared clipboard, where openOnlineForms and
		// onTicketFinished read it later.
		Clipboard.CLIPBOARD.setForm(selectedForm);
		if (getCurrentFragment() != null) {
			getCurrentFragment().showRequiredForm(selectedForm);
		}
	}

	@Override
	public void deleteCardOnFile(Object cardProfile) {
		// Objects that are not card profiles are ignored; the delete runs for the ticket's client.
		if (cardProfile instanceof CardConnectProfile) {
			final CardConnectProfile profile = (CardConnectProfile) cardProfile;
			executeCommand(DeleteCardOnFileDialog.newInstance(new DeleteCardOnFileCommand(ticket.getClientId(), profile)));
		}
	}

	@Override
	public void setCreditCardDevice(CreditCardDevice creditCardDevice) {
		// This and onCreditCardDeviceSelected both hand the device to the payment screen.
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.setDevice(creditCardDevice);
		}
	}

	@Override
	public void onCreditCardDeviceSelected(CreditCardDevice creditCardDevice) {
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.setDevice(creditCardDevice);
		}
	}

	@Override
	public void cancelCardConnectTransaction(String statusToken) {
		// Closing the progress dialog first also stops pollCardConnectStatus from starting further
		// polls.
		dismissDialog("CardConnectTransactionProgressDialog");
		executeCommand(CardConnectCancelDialog.newInstance(new CancelCardConnectRemoteDeviceTransactionCommand(statusToken, ticket.getMerchantId())));
	}

	@Override
	public void showClientDetails(Ticket ticket, Client client) {
		// The ticket argument is unused; only the client is opened.
		EditTicketActivity.this.executeCommand(ClientCommandFragment.newInstance(new ClientCommand(client)));
	}

	@Override
	public void showGetGiftCardDialog() {
		// Shows the gift card lookup dialog under its own tag.
		showDialog(GiftCardDialog.newInstance(), "GetGiftCardDialogFragment");
	}

	@Override
	public void showAddGiftCard(GiftCard giftCard) {
		showDialog(AddGiftCardDialog.newInstance(giftCard, ticket), "AddGiftCardDialog");
	}

	@Override
	public void openTextConversation(TextConversationBundle textConversationBundle) {
		// Opens the conversations screen with the given bundle.
		showFragmentWithBundle("text_conversations", textConversationBundle);
	}

	@Override
	public void openClientProfile(Client client) {
		Intent intent = new Intent(this, ClientActivity.class);
		// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing ClientActivity instance to the front
		// instead of starting another one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("from_ticket", true);
		intent.putExtra("client", client);
		startActivityForResult(intent, RequestCodes.CLIENT.getCode());
	}

	@Override
	public void openConversation(String number, Client client) {
		// An existing conversation for this number at this location opens through the
		// PaymentSession singleton; otherwise the conversations screen opens for the client.
		Conversation conversation = AppQueries.findConversation(number, getLocationId());
		if (conversation != null) {
			PaymentSession session = PaymentSession.getInstance();
			session.openConversation(conversation, false, this);
		} else {
			showFragmentWithBundle("text_conversations", new TextConversationBundle(new ClientSimple(client), false));
		}
	}

	@Override
	public Resources.Theme getTheme() {
		// In standalone mode the light style is applied with force true on every call, so its
		// attributes override the base theme.
		Resources.Theme theme = super.getTheme();
		if (standalone) {
			theme.applyStyle(R.style.PrimaryLightTheme, true);
		}
		return theme;
	}

	@Override
	public void addPhotoToTicket(Ticket ticket, Uri imageUri) {

		// The URI is kept even when the add task does not start, which happens when the ticket or
		// URI is null.
		pendingPhotoUri = imageUri;

		if (ticket != null && imageUri != null) {
			PhotoAddTask photoAddTask = PhotoAddTask.newInstance(new GetPhotoForAddingCommand(ticket, true));
			executeCommand(photoAddTask);
		}
	}

	@Override
	public void openOnlineForms() {
        // Builds the client entry from the ticket, adding an email only when a contact exists, and
        // the clipboard form's ids. The dialog is then shown after any existing one under the same
        // tag is dismissed.
        ClientSimple clientSimple = new ClientSimple();
        clientSimple.clientId = ticket.getClientId();
        clientSimple.setName(ticket.getClientName());
        if (ticket.getClient() != null && ticket.getClient().getContact() != null) {
            clientSimple.setEmail(ticket.getClient().getContact().getEmail());
        }
        clientSimple.setFormIds(Clipboard.CLIPBOARD.getForm().getFormIds());
        Clipboard.CLIPBOARD.setClient(clientSimple);
		dismissDialog("OnlineFormsDialog");
		OnlineFormsDialog fragment = new OnlineFormsDialog();
		showDialog(fragment, "OnlineFormsDialog");
	}

	@Override
	public void onRequiredFormsSent(FormsResponse formsResponse) {
		// Records a copy of the sent form ids on the clipboard form, then asks the current
		// fragment to refresh its forms.
		clearFragments(getSupportFragmentManager());
		showMessage("The required forms have been sent to the client.");
		Clipboard.CLIPBOARD.getForm().setSentFormIds(new ArrayList<>(formsResponse.getData().getFormIds()));
		if (getCurrentFragment() != null) {
			getCurrentFragment().refreshRequiredForms();
		}
	}
	@Override
	public void refreshCardConnectStatus() {
		// Called by onTransactionStatus while a transaction is still pending.
		pollCardConnectStatus();
	}


	@Override
	public void openPhotoGallery(ArrayList<Photo> photos) {
		// Opens the gallery with the photos and ticket under PHOTO_GALLERY.
		Intent intent = new Intent(this, PhotoGallery.class);
		intent.putExtra("photos_list", photos);
		intent.putExtra("ticket", ticket);
		startActivityForResult(intent, RequestCodes.PHOTO_GALLERY.getCode());
	}

	@Override
	public void openPhotos(Ticket ticket) {
		// Photos need a client id. A walk-in ticket gets an alert, and a ticket with no client at
		// all gets a prompt.
		if (ticket.getClientId() != 0) {
			executeCommand(PhotoListTask.newInstance(new GetPhotoListCommand(ticket.getClientId())));
		} else {
			if (!AppUtils.isEmpty(ticket.getWalkInName())) {
				String message = "Photos are not available for the Walk In client.";
				String caption = "Feature Not Available";
				DialogUtils.showAlert(message, caption, getSupportFragmentManager());
			} else {
				showMessage("Please select a client");
			}
		}
	}

	@Override
	public void onReturnToStandalone() {
		// Same guard as onStandaloneVisible.
		if (!standalone) return;
		if (checkoutFragment == null || !checkoutFragment.isVisible()) return;
		startNewTicket();
	}

	@Override
	public void openPetEditor(Client client, Pet selectedPet) {
		// Opens the pet editor; its result returns through the CLIENT branch.
		Intent intent = new Intent(this, PetActivity.class);
		intent.putExtra("from_ticket", true);
		intent.putExtra("pet", selectedPet);
		intent.putExtra("client", client);
		startActivityForResult(intent, RequestCodes.CLIENT.getCode());
	}

	@Override
	public void onTicketRefreshRequested() {
		// Refreshes only the fragment's forms, not the ticket.
		if (getCurrentFragment() != null) {
			getCurrentFragment().refreshRequiredForms();
		}
	}

	@Override
	public void openPetCreator(ClientSimple client) {
		// A null client is ignored.
		if (client != null) {
			executeCommand(PetAddTask.newInstance(new GetPetForAddingCommand(client.getId(), true)));
		}
	}

	@Override
	public void updateDateScheduled(DsiDateTime selectedDate) {
		// Sends the new scheduled date for the working ticket through UpdateDateScheduledTask.
		executeCommand(UpdateDateScheduledTask.newInstance(new UpdateDateScheduledCommand(ticket, selectedDate)));
	}

	@Override
	public void registerTicketObserver(MessageNotifier notifier) {
		// Messages from this notifier then reach ticketObserver and the working ticket.
		notifier.addObserver(ticketObserver);
	}

	@Override
	public void onAddProductRequested() {
		// Product additions open the gift card redeem search.
		openProductSearch();
	}

	@Override
	public void openPhotoViewer(Photo photo) {
		// Views a photo without attaching the ticket.
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("photo", photo);
		startActivityForResult(intent, RequestCodes.PHOTO.getCode());
	}

	@Override
	public void openPhotoDetail(Photo photo) {
		// Attaches the image held by addPhotoToTicket before opening the photo with the ticket.
		if (pendingPhotoUri != null) photo.setUri(pendingPhotoUri.toString());
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("photo", photo);
		intent.putExtra("ticket", ticket);
		startActivityForResult(intent, RequestCodes.PHOTO.getCode());
	}

	@Override
	public void sendReceiptEmail(SendReceiptBundle bundle) {
		// Only the bundle's email address is used.
		sendReceiptTo(bundle.getEmail());
	}

	@Override
	public void startCreditCardTransaction(InitializeCreditCardTransactionCommand command) {
		// Runs the transaction setup command as a task fragment.
		executeCommand(CreditCardTransactionFragment.newInstance(command));
	}

	public void pollCardConnectStatus() {
		// Polls only while the progress dialog is attached, and reads the transaction id from the
		// last processTransactionResponse, so onTransactionProcessed must have run first.
		CardConnectProgressDialog fragment = (CardConnectProgressDialog) getSupportFragmentManager().findFragmentByTag("CardConnectTransactionProgressDialog");

		if (fragment != null && fragment.isAdded()) {
			startTaskFragment(CardConnectStatusPoller.newInstance(new GetCardConnectTransactionStatusCommand(processTransactionResponse.getTransactionId())), "GetCardConnectTransactionStatusTaskFragment");
		}
	}


	@Override
	public void authorizeCardConnect(CardConnectAuthorizationObject authorizationObject) {
		// Keeps the tender entry and ticket from the authorization; openCardSignature later passes
		// both on.
		tenderEntry = authorizationObject.getPayment().getTenderEntry();
		ticket = authorizationObject.getTicket();

		dismissDialog("CardConnectTransactionProgressDialog");

		executeCommand(AuthorizeCardConnectDialog.newInstance(new AuthorizeCardConnectTransactionCommand
				(authorizationObject)));
	}

	@Override
	public void authorizeCard(CardConnectAuthorizationObject authorizationObject) {
		// Expects the card payment screen to have been started, since the field is used without a
		// null test.
		creditCardPaymentFragment.authorize(authorizationObject);
	}

	@Override
	public void onTransactionProcessed(ProcessTransactionResponse response) {
		// Stored before the fragment is told, so polling and saved state have the response even
		// when the payment screen is gone.
		processTransactionResponse = response;
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.onTransactionProcessed();
		}

	}


	@Override
	public void openCardSignature(CardConnectTransactionResponse transaction) {
		// On a visible checkout, the tender entry goes to the payments fragment and the ticket
		// into the current fragment. The card screen is then hidden, and the signature result
		// returns as a TICKET_ITEM result.
		if (checkoutFragment != null && checkoutFragment.isVisible()) {
			checkoutFragment.getPaymentsFragment().setTenderEntry(tenderEntry);
			getCurrentFragment().updateTicket(ticket);
		}
		hideCardPayment();

		Intent intent = new Intent(EditTicketActivity.this, CreditCardSignatureActivity.class);
		intent.putExtra("ticket", ticket);
		intent.putExtra("card_connect_transaction", transaction);
		intent.putExtra("tender_entry", tenderEntry);

		startActivityForResult(intent, RequestCodes.TICKET_ITEM.getCode());
	}

	@Override
	public void startCheckout() {
		// Builds a non-standalone, unchanged checkout for the working ticket, then refreshes its
		// forms.
		checkoutFragment = CheckoutTicketFragment.newInstance(ticket, false, false);
		replaceFragment(checkoutFragment, "checkout_ticket", false);
		refreshRequiredForms();
	}

    @Override
    public void startCreditCardPayment(Ticket ticket) {
        // The field is kept so that the back, device, card and submit callbacks can reach this
        // screen.
        this.creditCardPaymentFragment = CreditCardPaymentFragment.newInstance(ticket);

        replaceFragment(creditCardPaymentFragment, "credit_card_payment", true);
    }

	/**
	 * Set in authorizeCardConnect and read in openCardSignature; it stays at the default 0 until
	 * an authorization happens.
	 */
	public int tenderEntry;

	/**
	 * onDeleteSavedCard and onDeleteProfileRequested both end here. The message names the card's
	 * last four digits.
	 */
	public final void confirmDeleteSavedCard(CardConnectProfile cardProfile) {
		String message;

			message = "This will permanently delete the card ending in " + cardProfile.getLastFour()
					+ ".";


		showDialog(DeleteItemDialog.newInstance(cardProfile,
						cardDeleteRequestCaption,
						message),
				"DeleteItemYesNoCancelDialogFragment");
	}

	@Override
	public void onDeleteSavedCard(CardConnectProfile profile) {
		confirmDeleteSavedCard(profile);
	}

	@Override
	public void onDeleteProfileRequested(final CardConnectProfile profile) {
		confirmDeleteSavedCard(profile);
	}

	// Passes a ticket coming back from another screen on to the checkout fragment.
	public final void updateCheckoutTicket(Ticket ticket) {
		// Nothing happens without a checkout fragment or when canUpdateTicket rejects the ticket.
		if (checkoutFragment != null && canUpdateTicket(ticket)) {
			checkoutFragment.refreshTicket(ticket);
		}
	}

	@Override
	public void cancelCreditCardPayment() {
		// Cancels only when the payment screen exists.
		if (creditCardPaymentFragment != null) {
			creditCardPaymentFragment.cancelPayment();
		}
	}

	/** The working ticket (its receipt is the one e-mailed). */
	@Override
	public Ticket getCurrentTicket() {
		return ticket;
	}

	@Override
	public void openTipScreen(Tip preTip) {
		// Sends the pre-tip under "tip_list". The TICKET_ITEM code routes the returned ticket
		// through the first branch of onActivityResult.
		Intent intent = new Intent(this, TicketTipListActivity.class);
		intent.putExtra("ticket", ticket);
		intent.putExtra("tip_list", preTip);
		startActivityForResult(intent, RequestCodes.TICKET_ITEM.getCode());
	}
}
