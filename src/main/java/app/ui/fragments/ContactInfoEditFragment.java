/*
 * Edits one Address through nine text fields, copying values into the fields when the view is
 * built and back out on request. newInstance packs the address and the hideWork flag into the
 * arguments. onCreate reads them, or reads the saved state after recreation. onCreateView binds
 * the fields, attaches phone formatting and the email watcher, and then fills the fields. Callers
 * read the edits through getAddress, which writes every field back into the same Address object.
 * The host activity hears of each email change through EmailListener.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.core.R;

import com.dsi.v2.bll.clients.Address;
import com.google.android.material.textfield.TextInputLayout;

public class ContactInfoEditFragment extends PhotoCaptureFragment {

  /**
   * When true, populateFields hides the work phone row. updateAddress still reads that field back.
   */
  public boolean hideWork;

  public View rootView;
  // Call this fragment with an address.
  public Address address;

  public EditText emailEdit;
  public EditText mobileEdit;
  public EditText homePhoneEdit;
  public EditText workPhoneEdit;
  public EditText address1Edit;
  public EditText address2Edit;
  public EditText cityEdit;
  public EditText stateEdit;
  public EditText postalEdit;
  public TextInputLayout workPhoneLayout;

  /**
   * Taken from the activity in onAttach. The email watcher calls it only while the fragment is
   * added.
   */
  public EmailListener listener;

  /**
   * Without an argument bundle, onCreate leaves address null and hideWork false.
   */
  public static ContactInfoEditFragment newInstance(Address address, boolean hideWork) {
    ContactInfoEditFragment fragment = new ContactInfoEditFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("address", address);
    bundle.putBoolean("hide_work", hideWork);
    fragment.setArguments(bundle);
    return fragment;
  }

  public Address getAddress() {
    // Copies the views into address first, so the views must exist and address must be non-null.
    // The returned object is the same one the fragment holds.
    updateAddress();
    return address;
  }

  public void addEmailWatcher() {
    emailEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void afterTextChanged(Editable s) {
        // Notify the host activity.
        if (listener != null && ContactInfoEditFragment.this.isAdded()) {
          // The text is trimmed before it is reported, so " a " is sent as "a".
          listener.onEmailChanged(emailEdit.getText().toString().trim());
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }
    });
  }

  /**
   * Must run after findViews because it writes into the bound views. onCreateView calls it only
   * when address is non-null.
   */
  public void populateFields() {
    // Email.
    emailEdit.setText(address.getEmail());

    // Phone Numbers.
    mobileEdit.setText(address.getMobilePhone());
    homePhoneEdit.setText(address.getHomePhone());
    workPhoneEdit.setText(address.getWorkPhone());

    // Address.
    address1Edit.setText(address.getAddress1());
    address2Edit.setText(address.getAddress2());
    cityEdit.setText(address.getCity());
    stateEdit.setText(address.getState());
    postalEdit.setText(address.getPostalCode());

    if (hideWork) {
      workPhoneLayout.setVisibility(View.GONE);
    }
  }

  public void addPhoneFormatting() {

    // Each phone field gets its own watcher instance. The watchers are added before
    // populateFields, so loaded numbers also pass through the formatter.
    mobileEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    homePhoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    workPhoneEdit.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
  }

  /**
   * Writes every field untrimmed, including the work phone when its row is hidden. An emptied
   * field becomes an empty string, not null.
   */
  public void updateAddress() {
    // Email.
    address.setEmail(emailEdit.getText().toString());

    // Phone numbers.
    address.setMobilePhone(mobileEdit.getText().toString());
    address.setHomePhone(homePhoneEdit.getText().toString());
    address.setWorkPhone(workPhoneEdit.getText().toString());

    // Address.
    address.setAddress1(address1Edit.getText().toString());
    address.setAddress2(address2Edit.getText().toString());
    address.setCity(cityEdit.getText().toString());
    address.setState(stateEdit.getText().toString());
    address.setPostalCode(postalEdit.getText().toString());
  }

  // =============== Fragment Lifecycle ==================================================================================== //

  /**
   * Load elements
   */
  public void findViews() {

    // Needs rootView from onCreateView, and any id missing from the layout leaves its field null.
    emailEdit = rootView.findViewById(R.id.ContactInformationEmailEditText);
    mobileEdit = rootView.findViewById(R.id.ContactInformationMobileEditText);
    homePhoneEdit = rootView.findViewById(R.id.ContactInformationHomePhoneEditText);
    workPhoneEdit = rootView.findViewById(R.id.ContactInformationWorkPhoneEditText);
    address1Edit = rootView.findViewById(R.id.ContactInformationAddress1EditText);
    address2Edit = rootView.findViewById(R.id.ContactInformationAddress2EditText);
    cityEdit = rootView.findViewById(R.id.ContactInformationCityEditText);
    stateEdit = rootView.findViewById(R.id.ContactInformationStateEditText);
    postalEdit = rootView.findViewById(R.id.ContactInformationPostalCodeEditText);

    workPhoneLayout = rootView.findViewById(R.id.ContactInformationWorkPhoneLayout);
  }

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    HostActivity hostActivity = (HostActivity) activity;
    // Throws ClassCastException unless the activity implements EmailListener.
    listener = (EmailListener) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments apply only on first creation. After recreation, the saved address and hideWork
    // take precedence.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        address = getArguments().getParcelable("address");
        hideWork = getArguments().getBoolean("hide_work", false);
      }
    } else {
      address = savedInstanceState.getParcelable("address");
      hideWork = savedInstanceState.getBoolean("hide_work");
    }

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.contact_information, container, false);
    findViews();
    addPhoneFormatting();
    // The watcher is attached before populateFields, so filling in the email reports it to the
    // listener each time the view is created.
    addEmailWatcher();

    if (address != null) {
      populateFields();
    }

    return rootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Saves the address object as updateAddress last wrote it. Text typed since then is not
    // included.
    if (address != null) {
      outState.putParcelable("address", address);
    }

    outState.putBoolean("hide_work", hideWork);
  }

  // =============== Activity Interface ==================================================================================== //

  public interface EmailListener {

    void onEmailChanged(String newEmail);

  }

}
