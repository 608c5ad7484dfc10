/*
 * Shows an Address read-only and lets the host act on its email and phone rows. The address comes
 * from the arguments or saved state in onCreate, or later from setAddress. populateFields copies
 * it into text views and hides the contact or address blocks, or single rows, that have nothing to
 * show. Taps on the email row and the three phone rows go through onClick to the Listener that
 * onAttach takes from the activity. The mobile number is flagged as able to receive texts.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.R;

import com.dsi.v2.bll.clients.Address;

public class ContactInfoFragment extends PhotoCaptureFragment implements View.OnClickListener {

  /**
   * Implemented by the host activity. canReceiveText is true only for the mobile number.
   */
  public interface Listener {
    void onEmailClicked(String email);

    void onPhoneClicked(String phone, boolean canReceiveText);
  }

  /**
   * Inflated in onCreateView. findViews and setAddress read views from it, so both need the view
   * to exist.
   */
  public View rootView;
  // Call this fragment with an address.
  public Address address;

  public TextView emailText;
  public TextView mobilePhoneText;
  public TextView homePhoneText;
  public TextView workPhoneText;
  public TextView address1Text;
  public TextView address2Text;
  public TextView cityText;
  public TextView stateText;
  public TextView postalText;

  public LinearLayout emailLayout;
  public LinearLayout mobilePhoneLayout;
  public LinearLayout homePhoneLayout;
  public LinearLayout workPhoneLayout;
  public LinearLayout streetAddressLayout;
  public LinearLayout address2Layout;
  public LinearLayout cityLayout;
  public LinearLayout stateLayout;
  public LinearLayout postalLayout;
  public LinearLayout contactLayout;
  public LinearLayout addressLayout;

  /**
   * Taken from the activity in onAttach and not cleared in this class. Calls go through only while
   * isAdded is true.
   */
  public Listener listener;

  public static ContactInfoFragment newInstance(Address address) {
    ContactInfoFragment fragment = new ContactInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("address", address);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The second argument becomes canReceiveText: onClick passes true for mobile and false for home
   * and work.
   */
  public void notifyAction(String text, boolean mobile) {
    if (listener != null && isAdded()) {
      listener.onPhoneClicked(text, mobile);
    }
  }

  public void addPhoneFormatting() {
    // These watchers are added before populateFields, so the phone numbers it sets are formatted
    // for display.
    mobilePhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    homePhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    workPhoneText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
  }

  public void populateFields() {
    // Email.
    emailText.setText(address.getEmail());
    // Phone numbers.
    mobilePhoneText.setText(address.getMobilePhone());
    homePhoneText.setText(address.getHomePhone());
    workPhoneText.setText(address.getWorkPhone());
    // Address.
    address1Text.setText(address.getAddress1());
    address2Text.setText(address.getAddress2());
    cityText.setText(address.getCity());
    stateText.setText(address.getState());
    postalText.setText(address.getPostalCode());

    // The whole contact block hides when the address reports no contact info. Otherwise each row's
    // visibility is set from its own value.
    if (address.isContactInfoEmpty()) {
      contactLayout.setVisibility(View.GONE);
    } else {
      contactLayout.setVisibility(View.VISIBLE);
      setVisibilityByText(address.getEmail(), emailLayout);
      setVisibilityByText(address.getMobilePhone(), mobilePhoneLayout);
      setVisibilityByText(address.getHomePhone(), homePhoneLayout);
      setVisibilityByText(address.getWorkPhone(), workPhoneLayout);
    }

    // The address block gets the same two-level handling on its own, so it can show while the
    // contact block is hidden, or the reverse.
    if (address.isAddressEmpty()) {
      addressLayout.setVisibility(View.GONE);
    } else {
      addressLayout.setVisibility(View.VISIBLE);
      setVisibilityByText(address.getAddress1(), streetAddressLayout);
      setVisibilityByText(address.getAddress2(), address2Layout);
      setVisibilityByText(address.getCity(), cityLayout);
      setVisibilityByText(address.getState(), stateLayout);
      setVisibilityByText(address.getPostalCode(), postalLayout);
    }
  }

  /**
   * Only these four rows get the click listener, and onClick compares the clicked view against
   * these same fields.
   */
  public void bindClickListeners() {
    emailLayout.setOnClickListener(this);
    mobilePhoneLayout.setOnClickListener(this);
    homePhoneLayout.setOnClickListener(this);
    workPhoneLayout.setOnClickListener(this);
  }

  /**
   * Each call looks the views up again from rootView, so repeated calls rebind the same views.
   */
  public void findViews() {
    emailText = rootView.findViewById(R.id.ViewContactInformationEmailText);
    mobilePhoneText = rootView.findViewById(R.id.ViewContactInformationMobilePhoneText);
    homePhoneText = rootView.findViewById(R.id.ViewContactInformationHomePhoneText);
    workPhoneText = rootView.findViewById(R.id.ViewContactInformationWorkPhoneText);
    address1Text = rootView.findViewById(R.id.ViewContactInformationStreetAddressText);
    address2Text = rootView.findViewById(R.id.ViewContactInformationAddress2Text);
    cityText = rootView.findViewById(R.id.ViewContactInformationCityText);
    stateText = rootView.findViewById(R.id.ViewContactInformationStateText);
    postalText = rootView.findViewById(R.id.ViewContactInformationPostalText);

    contactLayout = rootView.findViewById(R.id.ViewContactInformationContactView);
    addressLayout = rootView.findViewById(R.id.ViewContactInformationAddressLayout);

    emailLayout = rootView.findViewById(R.id.ViewContactInformationEmailLayout);
    homePhoneLayout = rootView.findViewById(R.id.ViewContactInformationHomePhoneLayout);
    workPhoneLayout = rootView.findViewById(R.id.ViewContactInformationWorkPhoneLayout);
    mobilePhoneLayout = rootView.findViewById(R.id.ViewContactInformationMobilePhoneLayout);
    streetAddressLayout = rootView.findViewById(R.id.ViewContactInformationStreetAddressView);
    address2Layout = rootView.findViewById(R.id.ViewContactInformationAddress2Layout);
    cityLayout = rootView.findViewById(R.id.ViewContactInformationCityLayout);
    stateLayout = rootView.findViewById(R.id.ViewContactInformationStateView);
    postalLayout = rootView.findViewById(R.id.ViewContactInformationPostalView);
  }

  public void setAddress(Address address) {
    // findViews runs first so the fields point into rootView. A null address skips populateFields
    // and leaves the shown text as it was.
    findViews();
    this.address = address;

    if (address != null) {
      populateFields();
    }
  }

  // =============== Fragment Lifecycle =============== //

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    HostActivity hostActivity = (HostActivity) activity;
    // Throws ClassCastException unless the activity implements Listener.
    listener = (Listener) activity;
  }

  /**
   * Only the email row and the three phone rows have this click listener. Address rows never reach
   * this method. With no address there is nothing to open.
   */
  @Override
  public void onClick(View view) {
    if (address == null) {
      return;
    }

    // The checks are separate ifs, but the four rows are distinct views, so at most one branch
    // runs per click.
    if (view == emailLayout) {

      if (listener != null && isAdded()) {
        listener.onEmailClicked(address.getEmail());
      }
    }

    if (view == workPhoneLayout) {
      // For example, a tap on the mobile row sends the mobile number with canReceiveText true,
      // while work and home send false.
      notifyAction(address.getWorkPhone(), false);
    }

    if (view == mobilePhoneLayout) {
      notifyAction(address.getMobilePhone(), true);
    }

    if (view == homePhoneLayout) {
      notifyAction(address.getHomePhone(), false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Saved state takes priority over the arguments, so an address set later through setAddress
    // survives recreation instead of reverting to the address in the arguments.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        address = getArguments().getParcelable("address");
      }
    } else {
      address = savedInstanceState.getParcelable("address");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.view_contact_info, container, false);
    findViews();
    bindClickListeners();
    addPhoneFormatting();

    if (address != null) {
      populateFields();
    }
    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // A null address is not saved. After recreation, onCreate then restores null and onCreateView
    // leaves the views as inflated.
    if (address != null) {
      outState.putParcelable("address", address);
    }
  }

}
