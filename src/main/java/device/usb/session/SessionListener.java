/*
 * Receives USB attach, detach, release and incoming-data events; DeviceSession.UsbListener
 * implements it.
 */
package device.usb.session;

public interface SessionListener{
    void onAttached();
    void onDetached();
    void onRelease();
    void onData(byte[] data);
}
