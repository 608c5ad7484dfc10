/*
 * Shows an opening and a closing time field for each of seven days, filled from a BusinessHours
 * passed in the arguments under "parcel". Save builds a new BusinessHours from all fourteen fields
 * and hands it to the activity's updateBusinessHours, so saving happens outside this fragment.
 * Close calls closeDetail. The activity must implement Listener.
 */
package app.main.core.ui.setup;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.settings.BusinessHours;

import java.util.ArrayList;

/** The business hours: opening and closing time of each day. */
public class BusinessHoursFragment extends PhotoCaptureFragment {

    public interface Listener {
        void updateBusinessHours(BusinessHours businessHours);
        void closeDetail();
    }

    public static BusinessHoursFragment newInstance(BusinessHours value) {
        return Forms.withArgument(new BusinessHoursFragment(), "parcel", value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Listener listener = (Listener) requireActivity();
        BusinessHours value = requireArguments().getParcelable("parcel");
        ArrayList<EditText[]> fields = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Days missing from the stored hours get two empty fields, and stored days past the
            // seventh are not shown.
            String[] day = i < value.getDays().size() ? value.getDays().get(i) : new String[] {"", ""};
            // Each array holds the opening field at index 0 and the closing field at index 1, and
            // their tags carry the day index, such as "open0" and "close0".
            fields.add(new EditText[] {
                    Forms.field(layout, "open" + i, DAYS[i] + " opens", InputType.TYPE_CLASS_DATETIME, day[0]),
                    Forms.field(layout, "close" + i, DAYS[i] + " closes", InputType.TYPE_CLASS_DATETIME, day[1])});
        }
        Forms.button(layout, "save", "Save", v -> {
            // All seven days are added in order, blanks included, so the saved hours always have
            // seven entries.
            BusinessHours hours = new BusinessHours();
            for (EditText[] day : fields)
                hours.addDay(day[0].getText().toString(), day[1].getText().toString());
            listener.updateBusinessHours(hours);
        });
        Forms.button(layout, "close", "Close", v -> listener.closeDetail());
        return layout;
    }

    /**
     * Index 0 is Sunday, and the same index orders the stored days.
     */
    private static final String[] DAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
}
