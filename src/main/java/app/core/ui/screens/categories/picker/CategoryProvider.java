package app.core.ui.screens.categories.picker;

import androidx.fragment.app.Fragment;

/** The category screen that a loaded employee starts in: the default one, which shows nothing of its own. */
public final class CategoryProvider {

    private CategoryProvider() {
    }

    public static Fragment defaultCategory() {
        return new Fragment();
    }
}
