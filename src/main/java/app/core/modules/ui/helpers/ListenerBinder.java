package app.core.modules.ui.helpers;

import app.core.modules.ui.helpers.pets.PetPickerListener;

/**
 * Holds the pet picker's listener while pets are enabled; the pet list hands the picked pet to it.
 */
public final class ListenerBinder {

    private static PetPickerListener bound;

    private ListenerBinder() {
    }

    public static void bind(PetPickerListener listener, boolean enabled) {
        bound = enabled ? listener : null;
    }

    public static PetPickerListener getBound() {
        return bound;
    }
}
