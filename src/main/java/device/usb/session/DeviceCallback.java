/*
 * Declares the events a USB reader session reports to its client: connection changes, device type,
 * status, timeouts and received bytes.
 */
package device.usb.session;

import device.reader.sdk.DeviceType;

public interface DeviceCallback{
    void onConnected();
    void onDeviceType(DeviceType type);
    void onStatus(int code);
    void onTimeout();
    void onResponse(byte[] data);
    void onDisconnected();
    void onRawData(byte[] data);
    void onDataReceived(byte[] data);
}
