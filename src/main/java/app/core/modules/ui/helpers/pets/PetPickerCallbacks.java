package app.core.modules.ui.helpers.pets;

/**
 * A screen that offers a pet picker.
 */
public interface PetPickerCallbacks {
    void registerPetCallbacks();
}
