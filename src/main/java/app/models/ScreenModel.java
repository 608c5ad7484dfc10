package app.models;

/**
 * What a screen shows through ScreenCallbacks; no screen reads anything from it yet.
 */
public class ScreenModel {
}
