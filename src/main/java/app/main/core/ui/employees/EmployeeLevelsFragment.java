/*
 * Keeps the loaded levels in a list and shows one button per level. A single name field and
 * editedId serve both adding and renaming: picking a level sets editedId and fills the field, and
 * Save sends editedId with the trimmed name. onLevelSaved and onLevelUpdated fold the saved result
 * into the list and redraw. Every redraw also writes the list through AppQueries.
 */
package app.main.core.ui.employees;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.core.modules.ui.Forms;
import app.data.realm.AppQueries;
import app.main.core.ui.employees.commands.EmployeeLevelCommands;
import app.ui.fragments.HostActivity;
import app.ui.fragments.PhotoCaptureFragment;

import com.dsi.v2.bll.services.EmployeeLevel;

import java.util.ArrayList;
import java.util.List;

/** The employee price levels: each one's button picks it for renaming; save adds or renames. */
public class EmployeeLevelsFragment extends PhotoCaptureFragment {

    private final List<EmployeeLevel> levels = new ArrayList<>();
    private LinearLayout rows;
    private EditText name;
    /**
     * The id of the level being renamed, or 0 when Save should add a new one;
     * EmployeeLevelCommands.save treats id 0 as new.
     */
    private int editedId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = Forms.column(requireContext());
        Forms.text(layout, "title", "Employee levels");
        rows = Forms.column(requireContext());
        layout.addView(rows);
        name = Forms.field(layout, "name", "Level name", InputType.TYPE_CLASS_TEXT);
        Forms.button(layout, "save", "Save", v -> ((HostActivity) requireActivity()).runCommand(
                EmployeeLevelCommands.save(new EmployeeLevel(editedId, name.getText().toString().trim()))));
        ((HostActivity) requireActivity()).runCommand(EmployeeLevelCommands.load(loaded -> {
            // Cleared first so that a repeated load replaces the list rather than appending to it.
            levels.clear();
            levels.addAll(loaded);
            showLevels();
        }));
        return layout;
    }

    private void showLevels() {
        rows.removeAllViews();
        for (EmployeeLevel level : levels)
            Forms.button(rows, "level:" + level.getName(), level.getName(), v -> {
                editedId = level.getId();
                name.setText(level.getName());
            });
        // Each redraw returns to adding mode with an empty field, so after a save the next Save
        // adds a level instead of renaming the same one again.
        editedId = 0;
        name.setText("");
        // Runs on every redraw, including the one right after load, with the whole in-memory list.
        AppQueries.saveEmployeeLevels(levels, ((HostActivity) requireActivity()).getDatabase());
    }

    public boolean canClose() {
        return true;
    }

    public void onLevelSaved(EmployeeLevel level) {
        // Appended without any id check, so a level already in the list would show twice.
        levels.add(level);
        showLevels();
    }

    public void onLevelUpdated(EmployeeLevel level) {
        // Replaces every entry with the same id. If none matches, the list stays as it was and is
        // only redrawn.
        for (int i = 0; i < levels.size(); i++)
            if (levels.get(i).getId() == level.getId())
                levels.set(i, level);
        showLevels();
    }
}
