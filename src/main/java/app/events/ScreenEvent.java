package app.events;

/**
 * What a screen shows through ScreenCallbacks; no screen reads anything from it yet.
 */
public class ScreenEvent {
}
