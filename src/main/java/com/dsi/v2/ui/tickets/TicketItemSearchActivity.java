/*
 * Hosts one item-picking screen for a ticket, chosen in onCreate from the "ticket_item_type" extra
 * and the optional "ticket" extra and kept in the fragment field. The hosted fragment calls back
 * through the listener interfaces. A picked product, service, client purchase or membership
 * becomes a TicketItem tagged with the ticket's employee and client, and an add-item command is
 * run for it. When onItemAdded reports the add, the updated ticket goes back to the caller as a
 * RESULT_OK result and the activity finishes. A local broadcast receiver, registered in onCreate
 * and removed in onDestroy, copies a card profile id onto the active ticket.
 */
package com.dsi.v2.ui.tickets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.ResourceIds;
import app.core.ResourceLayouts;
import app.core.ui.screens.products.EventTracker;
import app.core.ui.screens.products.ProductCatalogFragment;
import app.core.ui.screens.products.ProductSearchFragment;
import app.core.ui.screens.products.ProductSearchHost;
import app.core.ui.screens.dialogs.DialogBuilder;
import app.core.modules.ui.dialogs.DialogUtils;
import app.core.ui.screens.services.ItemSearchSource;
import app.core.ui.screens.services.ItemSelection;
import app.core.ui.screens.services.PromotionFilter;
import app.core.ui.screens.services.ServiceSearchFragment;
import app.core.ui.screens.services.TicketLineFragment;
import app.core.ui.screens.tickets.commands.TicketItemCommands;
import app.core.ui.screens.loyalty.TicketPurchaseFragment;
import app.core.ui.screens.loyalty.redeem.CommandBuilder;
import app.core.ui.screens.memberships.MembershipSelectionFragment;
import app.core.ui.screens.packages.PackageListCallback;
import app.core.ui.screens.packages.PackageSearchFragment;
import app.main.core.ui.dialogs.ConfirmDialogFragment;
import app.main.core.ui.dialogs.ConfirmDialogs;

import app.prefs.AppDefaults;
import app.prefs.RequestCodes;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;
import pos.app.core.ui.giftcards.GiftCardListFragment;

import com.dsi.v2.bll.clients.ClientPurchasedService;
import com.dsi.v2.bll.loyaltypoints.LoyaltyPointsReward;
import com.dsi.v2.bll.memberships.MembershipForPurchase;
import com.dsi.v2.bll.packages.DsiPackage;
import com.dsi.v2.bll.packages.DsiPackageContainer;
import com.dsi.v2.bll.packages.PackageDisplayList;
import com.dsi.v2.bll.packages.PackageSimple;
import com.dsi.v2.bll.products.ClientPurchasedProduct;
import com.dsi.v2.bll.products.Product;
import com.dsi.v2.bll.products.ProductSimple;
import com.dsi.v2.bll.services.ServiceSimple;
import com.dsi.v2.bll.ticketitems.TicketItem;
import com.dsi.v2.bll.tickets.Ticket;
import com.dsi.v2.ui.home.FragmentContainerActivity;
import com.dsi.v2.ui.loyaltypoints.commands.RedeemLoyaltyPointsRewardCommand;
import com.dsi.v2.ui.products.ProductActivity;
import com.dsi.v2.ui.tickets.commands.AddItemToTicketCommand;

import java.util.ArrayList;

/**
 * Callbacks that forward to the hosted fragment check its type first, so a call meant for a
 * different kind of screen does nothing.
 */
public class TicketItemSearchActivity extends HostActivity implements
		ItemSelection.Listener,
		TicketPurchaseFragment.Listener,
		MembershipSelectionFragment.Listener,
		DialogBuilder.Listener,
		PromotionFilter.Listener,
		ItemSearchSource.Listener,
		EventTracker.Listener,
		ProductSearchHost.Listener {

	/**
	 * Set by onMembershipSelected and read by onMembershipPurchaseConfirmed; it is null until a
	 * membership has been picked.
	 */
	public MembershipForPurchase membershipForPurchase;

	/**
	 * The single hosted screen; every fragment assigned here must be a PhotoCaptureFragment
	 * subtype, because the field has that type.
	 */
	public PhotoCaptureFragment fragment;
	/**
	 * Read from the "ticket" extra in onCreate; when the extra is absent it stays null, and
	 * onCreate then picks the catalog or search screens instead of the ticket screens.
	 */
	public Ticket ticket;
	/**
	 * Mode code from the "ticket_item_type" extra, compared against RequestCodes values; it stays
	 * 0 when the extra is missing.
	 */
	public int ticketItemType;
	/**
	 * Product held while the return dialog is open, so that addItemWithAdjustment can build the
	 * ticket item from it afterwards.
	 */
	public ProductSimple selectedProduct;
	/**
	 * Listens for the local "client_card_connect_profile_id" broadcast and stores the extra of the
	 * same name on activeTicket, which is the ticket passed with the last membership selection.
	 */
	public BroadcastReceiver profileReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Ticket ticket = TicketItemSearchActivity.getActiveTicket(TicketItemSearchActivity.this);
			String profileId = intent.getStringExtra("client_card_connect_profile_id");
			ticket.setCardConnectProfileId(profileId);
		}
	};

	/**
	 * Ticket passed with the last membership selection; kept apart from the ticket field, which
	 * comes from the intent.
	 */
	public Ticket activeTicket;

	@Override
	public void finishWithTicket(Ticket ticket) {
		Intent intent =  new Intent();
		intent.putExtra("ticket", ticket);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onProductSelected(ProductSimple product) {
		AppDefaults.getTracker().track("");
		if(ticket != null) {
			if(isReturnMode()) {
				selectedProduct = product;
				// Ask whether the returned product goes back into inventory
				showDialog(DialogBuilder.createYesNoCancelDialog("Return Product", "Will this product be added back back into inventory?"), "YesNoCancelDialog");
			} else {
				TicketItem ticketItem = new TicketItem(product, ticket.getEmployee());
				// The client id comes from the ticket's client for the current user.
				ticketItem.setClientId(ticket.getClientFor(getCurrentUser()).getId());
				addItemToTicket(ticketItem);
			}
		}
	}

	@Override
	public void onMembershipsLoaded(ArrayList<MembershipForPurchase> memberships) {
		try{
			if(fragment != null && fragment instanceof MembershipSelectionFragment) {
				((MembershipSelectionFragment) fragment).setMemberships(memberships);
			}
		}catch (NullPointerException e){
			finish();
		}
	}

	@Override
	public void onLoyaltyRewardSelected(LoyaltyPointsReward reward) {
		// Reads the ticket from the intent extras rather than the field. For example, with 150
		// points a reward costing 100 is redeemed, and one costing 200 shows the message.
		Ticket ticket = getIntent().getExtras().getParcelable("ticket");
		if(ticket != null) {
			// An equal balance counts as enough.
			if(ticket.getLoyaltyPoints() >= reward.getPointsCost()) {
				executeCommand(CommandBuilder.create(new RedeemLoyaltyPointsRewardCommand(ticket, reward, ticket.getClientFor(getCurrentUser()).getId())));
			} else {
				DialogUtils.showMessage("This client does not have enough points to redeem this reward.", "Insufficient Loyalty Points", getSupportFragmentManager());
			}
		}
	}

	/**
	 * Keeps the ticket and membership so onMembershipPurchaseConfirmed and the profile receiver
	 * can use them later, and asks before the membership goes on the ticket.
	 */
	@Override
	public void onMembershipSelected(MembershipForPurchase membership, Ticket ticket) {
		if(ticket != null) {
			// Both values are stored before the dialog is shown, because the confirm callback
			// reads them later.
			activeTicket = ticket;
			membershipForPurchase = membership;
			ConfirmDialogs.show("Purchase the " + membership.name + " membership?", "Purchase", "Cancel", this, new ConfirmDialogFragment.ConfirmListener() {
				@Override
				public void onConfirm() {
					onMembershipPurchaseConfirmed();
				}

				@Override
				public void onCancel() {
				}
			});
		}
	}

	@Override
	public String getLoyaltyPointsText() {
		Ticket ticket = getIntent().getExtras().getParcelable("ticket");
		if(ticket != null) {
			return ticket.getLoyaltyPoints() + " Loyalty Points Available";
		} else {
			return null;
		}
	}

	/**
	 * Runs the add with the ticket's current status and no adjustment code; the ticket field must
	 * be set.
	 */
	public final void addItemToTicket(TicketItem ticketItem) {
		executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(ticket, ticketItem, ticket.getStatus())));
	}

	@Override
	public void resetPromotions() {
		if(fragment != null && fragment instanceof PromotionFilter) {
			((PromotionFilter) fragment).clearFilter();
		}
	}

	@Override
	public void onClientServiceSelected(ClientPurchasedService clientService) {
		TicketItem ticketItem = new TicketItem(clientService, ticket.getEmployee());
		ticketItem.setClientId(ticket.getClientFor(getCurrentUser()).getId());
		addItemByType(ticketItem);
	}

	/**
	 * Special mode passes the adjustment code "V"; every other mode adds without one.
	 */
	public final void addItemByType(TicketItem ticketItem) {
		if(ticketItemType == RequestCodes.SPECIAL_ITEM_TYPE.getCode()) {
			executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(ticket, ticketItem, ticket.getStatus(), "V")));
		} else {
			executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(ticket, ticketItem, ticket.getStatus())));
		}
	}

	/**
	 * Builds the item from selectedProduct, so it must follow a return-mode selection. true gives
	 * "R" (from onAddReturnItem) and false gives "D" (from onAddDiscountItem).
	 */
	public void addItemWithAdjustment(boolean isReturn) {
		if(ticket != null) {
			TicketItem item = new TicketItem(selectedProduct, ticket.getEmployee());
			item.setClientId(ticket.getClientFor(getCurrentUser()).getId());
			String adjType = isReturn ? "R" : "D";
			executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(ticket, item, ticket.getStatus(), adjType)));
		}
	}

	@Override
	public void returnTicket(Ticket ticket) {
		Intent intent = new Intent();
		intent.putExtra("ticket", ticket);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void refreshProductViews() {
		if(fragment != null && fragment instanceof ProductSearchFragment) {
			((ProductSearchFragment) fragment).refresh();
		}
		if(fragment != null && fragment instanceof ProductCatalogFragment) {
			((ProductCatalogFragment) fragment).refreshCatalog();
		}
	}

	@Override
	public void onMembershipPurchaseConfirmed() {
		TicketItem ticketItem = new TicketItem(membershipForPurchase, activeTicket.getEmployee());
		ticketItem.setClientId(activeTicket.getClientFor(getCurrentUser()).getId());
		executeCommand(TicketItemCommands.createAddItem(new AddItemToTicketCommand(activeTicket, ticketItem, activeTicket.getStatus())));
	}

	@Override
	public void clearProductSearch() {
		if(fragment != null && fragment instanceof ProductSearchFragment) {
			((ProductSearchFragment) fragment).clearProducts();
		}
	}

	@Override
	public void refreshServiceList() {
		if(fragment != null && fragment instanceof TicketLineFragment) {
			((TicketLineFragment) fragment).clearLines();
		}
		if(fragment != null && fragment instanceof ServiceSearchFragment) {
			((ServiceSearchFragment) fragment).reloadServices();
		}
	}

	@Override
	public void onClientProductSelected(ClientPurchasedProduct product) {
		if(isReturnMode()) {
			selectedProduct = new ProductSimple(product);
			// Ask whether the returned product goes back into inventory
			showDialog(DialogBuilder.createYesNoCancelDialog("Return Product", "Will this product be added back back into inventory?"), "YesNoCancelDialog");
		} else {
			TicketItem ticketItem = new TicketItem(product, ticket.getEmployee());
			ticketItem.setClientId(ticket.getClientFor(getCurrentUser()).getId());
			addItemToTicket(ticketItem);
		}
	}

	@Override
	public boolean isReturnMode() {
		return ticketItemType == RequestCodes.RETURN_ITEM_TYPE.getCode();
	}

	@Override
	public void requestServiceDetail(ServiceSimple service) {
		AppDefaults.getServiceTracker().track("");
		if(ticket != null) {
			TicketItem ticketItem = new TicketItem(service, ticket.getEmployee());
			ticketItem.setClientId(ticket.getClientFor(getCurrentUser()).getId());
			addItemByType(ticketItem);
		}
	}

	@Override
	public void openPackageEditor(DsiPackageContainer packageContainer) {
		Intent intent = new Intent(this, FragmentContainerActivity.class);
		intent.putExtra("fragment_tag", "add_edit_package");
		intent.putExtra("parcel", packageContainer);
		startActivityForResult(intent, RequestCodes.PACKAGE_REQUEST.getCode());
	}

	@Override
	public boolean isSpecialMode() {
		return ticketItemType == RequestCodes.SPECIAL_ITEM_TYPE.getCode();
	}

	@Override
	public void refreshViews() {
		try {
			if(fragment != null && fragment instanceof PromotionFilter) {
				((PromotionFilter) fragment).refresh();
			}
			if(fragment != null && fragment instanceof EventTracker) {
				((EventTracker) fragment).refresh();
			}
		} catch(NullPointerException e){
			finish();
		}
	}

	@Override
	public void onAddDiscountItem() {
		addItemWithAdjustment(false);
	}

	@Override
	public void reloadViews() {
		try {
			if (fragment != null && fragment instanceof TicketLineFragment) {
				((TicketLineFragment) fragment).reload();
			}
			if (fragment != null && fragment instanceof ProductSearchFragment) {
				((ProductSearchFragment) fragment).reload();
			}
		} catch (NullPointerException npe) {
			finish();
		}
	}

	@Override
	public void onAddReturnItem() {
		addItemWithAdjustment(true);
	}

	/**
	 * Handles results from the product, service and package editors. The attached fragment is
	 * fetched from the container.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs RESULT_OK and a hosted fragment; data is then read without a null
		// check.
		if(requestCode == RequestCodes.PRODUCT_REQUEST.getCode() && resultCode == RESULT_OK && fragment != null) {
			Product product = data.getParcelableExtra("product");
			if(fragment instanceof ProductCatalogFragment) {
				// The container's fragment is looked up again and cast, instead of the field being
				// used.
				ProductCatalogFragment productFragment = (ProductCatalogFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
				if(product != null) {
					productFragment.addProduct(new ProductSimple(product));
				}
			} else if(fragment instanceof ProductSearchFragment && product != null) {
				// Feeds the new product through the same path as a tapped one, return-mode dialog
				// included.
				onProductSelected(new ProductSimple(product));
			}
		}
		if(requestCode == RequestCodes.SERVICE_REQUEST.getCode() && resultCode == RESULT_OK && fragment != null) {
			AppDefaults.getServiceTracker().track("");
			ServiceSimple serviceSimple = data.getParcelableExtra("service");
			if(fragment instanceof ServiceSearchFragment) {
				ServiceSearchFragment serviceFragment = (ServiceSearchFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
				if(serviceFragment != null && serviceSimple != null) {
					serviceFragment.setService(serviceSimple);
				}
			} else if(fragment instanceof TicketLineFragment && serviceSimple != null) {
				// On a ticket-line screen the edited service is added to the ticket straight away.
				requestServiceDetail(serviceSimple);
			}
		}
		if(requestCode == RequestCodes.PACKAGE_REQUEST.getCode() && resultCode == RESULT_OK && fragment != null && fragment instanceof PackageSearchFragment) {
			PackageSearchFragment packageSearchFragment = (PackageSearchFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
			DsiPackage dsiPackage = data.getParcelableExtra("package");
			if(dsiPackage != null && packageSearchFragment != null) {
				packageSearchFragment.addPackage(new PackageSimple(dsiPackage));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceLayouts.fragment_base);
		// getExtras() returns null when the intent has no extras, so callers must always send at
		// least one.
		if(getIntent().getExtras().containsKey("ticket_item_type")) {
			ticketItemType = getIntent().getExtras().getInt("ticket_item_type");
		}
		if(getIntent().getExtras().containsKey("ticket")) {
			ticket = getIntent().getExtras().getParcelable("ticket");
		}
		// Request codes double as mode codes. For example, PRODUCT_REQUEST with a ticket hosts
		// ProductSearchFragment, and without one hosts ProductCatalogFragment; return and special
		// modes need a ticket.
		if(ticketItemType == RequestCodes.SERVICE_REQUEST.getCode()) {
			if(ticket != null) {
				fragment = TicketLineFragment.newInstance(ticket);
			} else {
				fragment = new ServiceSearchFragment();
			}
		} else if(ticketItemType == RequestCodes.PRODUCT_REQUEST.getCode()) {
			if(ticket != null) {
				fragment = ProductSearchFragment.newInstance(ticket);
			} else {
				fragment = new ProductCatalogFragment();
			}
		} else if(ticketItemType == RequestCodes.PURCHASE_ITEM_TYPE.getCode()) {
			fragment = new TicketPurchaseFragment();
		} else if(ticketItemType == RequestCodes.MEMBERSHIP_ITEM_TYPE.getCode()) {
			fragment = new MembershipSelectionFragment();
		} else if(ticketItemType == RequestCodes.PACKAGE_REQUEST.getCode()) {
			fragment = new PackageSearchFragment();
		} else if(ticketItemType == RequestCodes.RETURN_ITEM_TYPE.getCode()) {
			if(ticket != null) {
				fragment = ProductSearchFragment.newInstance(ticket);
			}
		} else if(ticketItemType == RequestCodes.SPECIAL_ITEM_TYPE.getCode()) {
			if(ticket != null) {
				fragment = TicketLineFragment.newInstance(ticket);
			}
		} else if(ticketItemType == RequestCodes.GIFT_CARD_REDEEM.getCode()) {
			fragment = new GiftCardListFragment();
		}
		if(fragment != null) {
			// On recreation the container already holds the restored fragment, and adding again
			// would stack a second one; the field then takes the restored one.
			if(getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) == null) {
				getSupportFragmentManager().beginTransaction().add(ResourceIds.fragment_container, fragment).commit();
			} else {
				// The restored fragment replaces the newly built one, so the field points at the
				// fragment actually on screen.
				fragment = (PhotoCaptureFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
			}
		} else {
			// The receiver below is still registered after this call, and onDestroy removes it.
			finish();
		}
		LocalBroadcastManager.getInstance(this).registerReceiver(profileReceiver, new IntentFilter("client_card_connect_profile_id"));
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(profileReceiver);
		super.onDestroy();
	}

	@Override
	public void onPackagesLoaded(PackageDisplayList packages) {
		try {
			if (fragment != null && fragment instanceof PackageListCallback) {
				((PackageListCallback) fragment).showPackages(packages);
			}
		} catch (NullPointerException e){
			finish();
		}
	}

	@Override
	public void openProductEditor(Product product) {
		Intent intent = new Intent(this, ProductActivity.class);
		intent.putExtra("product", product);
		startActivityForResult(intent, RequestCodes.PRODUCT_REQUEST.getCode());
	}

	@Override
	public void onDismissed() {

	}

	// Ticket chosen together with a membership, read by the profile receiver
	public static Ticket getActiveTicket(TicketItemSearchActivity activity) {
		return activity.activeTicket;
	}

	@Override
	public void onItemAdded(Ticket ticket, TicketItem item) {
		finishWithTicket(ticket);
	}
}
