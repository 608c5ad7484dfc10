package app.main.core.logic.devices;

/** A card terminal's connection state. */
public enum DeviceStatus {
    NOT_CONNECTED, CONNECTED, CONNECTED_IN_USE
}
