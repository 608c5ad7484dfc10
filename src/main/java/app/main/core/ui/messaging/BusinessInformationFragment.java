/*
 * Collects the business details that messaging setup needs, using the
 * InitiateCloudMessagingResponse in "parcel". It shows name and phone fields plus time-zone and
 * country buttons. Those buttons ask the activity to show a picker over the response's lists.
 * setSelectedTimeZone and setSelectedCountry then take a position in those same lists, write the
 * choice into the account and relabel the button. Save copies name and phone into the account and
 * gives the whole response to saveCloudMessagingAccount.
 */
package app.main.core.ui.messaging;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.messaging.CloudMessagingSettings;
import com.dsi.v2.bll.messaging.InitiateCloudMessagingResponse;

import java.util.List;

/** The business information that messaging needs: name, phone, time zone and country. */
public class BusinessInformationFragment extends PhotoCaptureFragment {

    /**
     * The host activity implements this interface; onCreateView casts the activity to it.
     */
    public interface Listener {
        void showTimeZonePicker(List<String> values);
        void showCountryPicker(List<String> values);
        void saveCloudMessagingAccount(InitiateCloudMessagingResponse response);
        void dismissMessagingSetup();
    }

    public static BusinessInformationFragment newInstance(InitiateCloudMessagingResponse value) {
        return Forms.withArgument(new BusinessInformationFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        // There is no null check, so the caller must pass a response whose getAccount() returns an
        // account.
        InitiateCloudMessagingResponse value = requireArguments().getParcelable("parcel");
        // The response is kept in a field so the picker setters can reach it after onCreateView.
        response = value;
        CloudMessagingSettings account = value.getAccount();
        EditText name = Forms.field(layout, "business_name", "Business name", InputType.TYPE_CLASS_TEXT, account.businessName);
        EditText phone = Forms.field(layout, "phone", "Phone", InputType.TYPE_CLASS_PHONE, account.phone);
        // The picker receives the full getTimeZones list, so a position it returns indexes that
        // same list in setSelectedTimeZone.
        timeZone = Forms.button(layout, "time_zone", label(account.timeZone, "Time zone"), v -> listener.showTimeZonePicker(value.getTimeZones()));
        country = Forms.button(layout, "country", label(account.country, "Country"), v -> listener.showCountryPicker(value.getCountries()));
        Forms.button(layout, "save", "Save", v -> {
            // Name and phone are stored exactly as typed, without trimming.
            account.businessName = name.getText().toString();
            account.phone = phone.getText().toString();
            listener.saveCloudMessagingAccount(value);
        });
        // Cancel does not copy the typed name or phone. A time zone or country already picked has
        // still been written into the account.
        Forms.button(layout, "cancel", "Cancel", v -> listener.dismissMessagingSetup());
        return layout;
    }

    /**
     * These three fields are set in onCreateView, so the setters below need it to have run first.
     */
    private InitiateCloudMessagingResponse response;
    private Button timeZone;
    private Button country;

    /**
     * Returns the placeholder when the value is null or empty. For example, label("", "Country")
     * gives "Country" and label("UTC", "Time zone") gives "UTC".
     */
    private static String label(String value, String empty) {
        return value == null || value.isEmpty() ? empty : value;
    }

    /** Takes the time zone at the position of the list that the picker showed. */
    public void setSelectedTimeZone(int position) {
        // The position must lie within getTimeZones; the chosen entry becomes both the account's
        // time zone and the button text.
        response.getAccount().timeZone = response.getTimeZones().get(position);
        timeZone.setText(response.getAccount().timeZone);
    }

    /**
     * Works like setSelectedTimeZone, but for the country list.
     */
    public void setSelectedCountry(int position) {
        response.getAccount().country = response.getCountries().get(position);
        country.setText(response.getAccount().country);
    }
}
