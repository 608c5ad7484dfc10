/*
 * Wraps one ReaderConnection for a USB card reader. The constructor picks the USB product id from
 * the configured model and gives the connection an inner UsbListener, which reports attach,
 * detach, data and release back into the session. The volatile connected flag is set on attach or
 * connectDevice and cleared on detach or disconnect, and it gates command sending and listen/swipe
 * enabling. When ReaderUtil reports wakeup enabled, each send stops the background WakeupThread
 * first and restarts it afterward, which keeps its zero-byte writes out of the command exchange.
 */
package device.usb.session;

import android.content.Context;

import device.reader.sdk.ReaderConfig;
import device.reader.sdk.DeviceModel;
import device.reader.sdk.CommandRequest;
import device.reader.sdk.DeviceSettings;
import device.reader.sdk.ReaderUtil;
import device.reader.sdk.log.DebugLog;

public class DeviceSession {

	/**
	 * The same callback is handed to ReaderConnection, so events reach the client both from this
	 * session and from the connection itself.
	 */
	public final DeviceCallback callback;
	/**
	 * Every branch of the constructor's switch assigns this, so it is non-null once construction
	 * finishes.
	 */
	public ReaderConnection connection = null;
	/**
	 * Shared config object whose model is rewritten in place by onAttached and connectDevice.
	 */
	public ReaderConfig.DeviceConfig deviceConfig;

	/**
	 * Volatile so that a value written from a listener callback is seen by callers of sendCommand
	 * or isConnected on other threads.
	 */
	public volatile boolean connected;
	public DeviceSettings settings;

	/**
	 * Loop flag polled by WakeupThread; it is cleared by stop() and by the thread's own finally
	 * block.
	 */
	public volatile boolean wakeupRunning = false;
	/**
	 * Holds the thread last started by startWakeup; stop() joins it and resets it to null.
	 */
	public WakeupThread wakeupThread = null;

	
	/**
	 * BTID is used as the product id in two cases: always for DEVICE_NEO2_USB, and for
	 * DEVICE_KIOSK_III when primaryVariant is false and BTID is nonzero. For example, KIOSK_III
	 * with BTID 0 gives 14096, and with BTID 5 gives 5.
	 */
	public DeviceSession(DeviceCallback callback, Context context, ReaderConfig.DeviceConfig deviceConfig, DeviceSettings settings, int BTID) {
		
		this.settings = settings;

		this.callback = callback;
		this.connected = false;
        
        this.deviceConfig = deviceConfig;

        // vendor id 2765 for every model, product id chosen by model
        switch(deviceConfig.getDeviceModel()){
            case DEVICE_MINISMART_II:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 13328, this.settings);
                break;

            case DEVICE_VP3300_AJ_USB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 13600, this.settings);
                break;

            case DEVICE_BTPAY_USB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 10512, this.settings);
                break;

            case DEVICE_AUGUSTA:
                // The variant flags are tested in order (primary, secondary, tertiary) and the
                // first true one wins. If none is set, the product id is 14368.
                if(ReaderConfig.primaryVariant)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 14624, this.settings);
                else if(ReaderConfig.secondaryVariant)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 14384, this.settings);
                else if(ReaderConfig.tertiaryVariant)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 17424, this.settings);
                else
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 14368, this.settings);
                break;

            case DEVICE_UNIPAY_I_V_USB:
                // Only secondaryVariant matters here, so primaryVariant or tertiaryVariant alone
                // falls through to 12592.
                if(ReaderConfig.secondaryVariant)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 12608, this.settings);
                else
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 12592, this.settings);
                break;

            case DEVICE_KIOSK_III:
                // primaryVariant takes precedence over BTID, so a nonzero BTID is ignored when
                // primaryVariant is set.
                if(ReaderConfig.primaryVariant)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 10288, this.settings);
                else if(BTID == 0)
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 14096, this.settings);
                else
                    connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, BTID, this.settings);
                break;

            case DEVICE_PIP_READER:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 17984, this.settings);
                break;

            case DEVICE_VENDI:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 13584, this.settings);
                break;

            case DEVICE_VP3300_USB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 13616, this.settings);
                break;

            case DEVICE_VP3300_BT_USB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 13632, this.settings);
                break;

            case DEVICE_VP2000:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 17460, this.settings);
                break;

            // Unlike KIOSK_III there is no fallback, so a BTID of 0 is passed through as the
            // product id.
            case DEVICE_NEO2_USB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, BTID, this.settings);
                break;

            case DEVICE_VP8800:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 16912, this.settings);
                break;

            case DEVICE_SECUREMAG:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 8208, this.settings);
                break;

            case DEVICE_SECUREMAG_KB:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                        2765, 8240, this.settings);
                break;

            // Every model not named above, including DEVICE_UNIPAY and DEVICE_UNIPAY_USB, gets
            // product id 12560.
            default:
                connection = new ReaderConnection(context, callback, new UsbListener(),
                            2765, 12560, this.settings);
                break;
        }
		
	}


	/**
	 * Inner (non-static) class, so its callbacks read and write the enclosing session's
	 * connection, connected and deviceConfig fields directly.
	 */
	public class UsbListener implements SessionListener {

        /**
         * The null check lets a release request arrive safely even if the connection field has
         * been cleared.
         */
        @Override
        public void onRelease() {
            if(connection != null){
                connection.release();
            }
        }

        /**
         * Does nothing at all, not even the callback, unless the connection reports ready. It maps
         * four non-USB models (UNIPAY, VP3300_AJ, UNIPAY_I_V, BTPAY) to their USB counterparts.
         * The remaining branches set a model to itself, so those models and any unlisted ones keep
         * their current value.
         */
        @Override
		public void onAttached() {
            if (connection.isReady()) {
				connected = true;
                if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_UNIPAY)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_UNIPAY_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VP3300_AJ)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_AJ_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_UNIPAY_I_V)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_UNIPAY_I_V_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_BTPAY)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_BTPAY_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_MINISMART_II)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_MINISMART_II);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_AUGUSTA)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_AUGUSTA);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_KIOSK_III)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_KIOSK_III);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_PIP_READER)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_PIP_READER);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VP2000)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP2000);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VENDI)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VENDI);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VP3300_USB)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VP3300_BT_USB)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_BT_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_NEO2_USB)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_NEO2_USB);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_VP8800)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP8800);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_SECUREMAG)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_SECUREMAG);
                else if(deviceConfig.getDeviceModel() == DeviceModel.DEVICE_SECUREMAG_KB)
                    deviceConfig.setDeviceModel(DeviceModel.DEVICE_SECUREMAG_KB);

				// Fired after the model rewrite, so a client reading deviceConfig inside
				// onConnected sees the USB model name.
				callback.onConnected();
			}
		}

        /**
         * Logs the bytes as formatted text, then forwards them to onDataReceived. The onRawData
         * callback is not used on this path.
         */
        @Override
        public void onData(byte[] bytes) {
            DebugLog.log("SDK::USB", "Data: " + ReaderUtil.formatBytes(bytes));
            callback.onDataReceived(bytes);
        }

        /**
         * The flag is cleared before the callback runs, so isConnected() already returns false
         * inside onDisconnected. The connection is then released.
         */
        @Override
		public void onDetached() {
            connected = false;
            callback.onDisconnected();
            if(connection != null){
                connection.release();
            }
		}

	}

	public boolean isConnected() {
		return connected;
	}

    /**
     * Writes nothing itself. It empties the connection's buffer and logs whatever getWriteResult
     * reports.
     */
    public void pingDevice() {

        connection.clearBuffer();
        String respStr = " ret = " + connection.getWriteResult();
        DebugLog.log("**writeNothing:", respStr);
    }


    //**************** Thread to wakeup Pat-110 ********************//
    public class WakeupThread extends Thread{

        /**
         * Polls every 300 ms and writes a single zero byte once more than 4000 ms have passed
         * since the last write. With checks at 0, 300, ..., 3900 and 4200 ms, the first write
         * lands at about 4200 ms and later ones follow about every 4.2 s. The buffer is cleared
         * before each write.
         */
        @Override
        public void run()
        {
            long actual = 0;
            this.setName("Wakeup PAT-110 Thread Background");
            try
            {

                long prev = System.currentTimeMillis();

                while (wakeupRunning)
                {
                    while (wakeupRunning)
                    {
                        try {
                            actual = System.currentTimeMillis() - prev;
                            if (actual > 4000) {
                                prev = System.currentTimeMillis();

                                connection.clearBuffer();
                                byte[] zero  = {0};
                                connection.write(zero, 5);
                                DebugLog.log("**Wakeup: Zero Packet **" + actual, " Zero Packet  ");
                            } else {
                                Thread.sleep(300);
                            }
                            // Rechecked after each sleep or write, so a stop() call takes effect
                            // within about one 300 ms sleep.
                            if(!wakeupRunning) {
                                break;
                            }
                        } catch (InterruptedException e) {
                            return;
                        }
                    }

                    if (!wakeupRunning)
                    {
                        break;
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally
            {
                // Clearing the flag here means a later stop() treats the thread as already stopped
                // and returns without joining.
                wakeupRunning = false;
            }
        }
    }

    /**
     * Any running thread is stopped and joined first, so the new thread does not run alongside an
     * old one started through this method.
     */
    public void startWakeup(){
        if(wakeupRunning){
            stop();
        }
        wakeupRunning = true;
        wakeupThread = new WakeupThread();
        wakeupThread.start();
    }

    /**
     * Returns at once if the flag is already false, leaving wakeupThread untouched. Otherwise it
     * clears the flag, waits 200 ms, then blocks until the thread has died. The wait can include a
     * write that is in progress.
     */
    public void stop() {
        if (!wakeupRunning) return;

        wakeupRunning = false;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (wakeupThread != null)
        {
            // Interrupts of the caller are swallowed and the join is retried, so this loop exits
            // only once the thread is dead.
            while (wakeupThread.isAlive())
            {
                try {
                    wakeupThread.join();
                } catch (InterruptedException e) { }
            }

            // Cleared so that a later stop() skips the join.
            wakeupThread = null;

        }
    }


	/**
	 * Passes straight through to the connection without checking connected.
	 */
	public boolean execute(int what, long delay, CommandRequest next, boolean expectResult) {
		return connection.execute(what, delay, next, expectResult);
	}

	/**
	 * Opens the connection only if it is not already open. It marks the session connected and
	 * fires onConnected only when the connection is ready; otherwise it returns silently. The
	 * model is taken from ReaderUtil.getCurrentDevice() rather than deviceConfig. Unlike
	 * onAttached, any unlisted current device, including DEVICE_UNIPAY, ends up as
	 * DEVICE_UNIPAY_USB.
	 */
	public void connectDevice() {
		if (!connection.isOpen()) {
			connection.open();
		}
		if (connection.isReady()) {
			connected = true;
            if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VP3300_AJ_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_AJ_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_BTPAY_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_BTPAY_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_MINISMART_II)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_MINISMART_II);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_AUGUSTA)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_AUGUSTA);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_UNIPAY_I_V_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_UNIPAY_I_V_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VENDI)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VENDI);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_KIOSK_III)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_KIOSK_III);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_PIP_READER)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_PIP_READER);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VP2000)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP2000);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VP3300_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VP3300_BT_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP3300_BT_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_NEO2_USB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_NEO2_USB);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_VP8800)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_VP8800);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_SECUREMAG)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_SECUREMAG);
            else if(ReaderUtil.getCurrentDevice() == DeviceModel.DEVICE_SECUREMAG_KB)
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_SECUREMAG_KB);
            else
                this.deviceConfig.setDeviceModel(DeviceModel.DEVICE_UNIPAY_USB);

			callback.onConnected();
		}
	}

    /**
     * Returns null when not connected, without stopping the wakeup thread. The hex string is
     * parsed to bytes and sent through connection.sendCommand. The bytes are re-encoded for the
     * log, so the logged hex shows what was actually parsed.
     */
    public byte[] sendCommand(String cmdToSend, int commandTimeout) {
        if (!connected) {
            return null;
        }
        if(ReaderUtil.isWakeupEnabled())
            stop();
        // The receive buffer is left intact for the two SecureMag models and cleared for every
        // other model before the send.
        if(ReaderUtil.getCurrentDevice() != DeviceModel.DEVICE_SECUREMAG && ReaderUtil.getCurrentDevice() != DeviceModel.DEVICE_SECUREMAG_KB)
            connection.clearBuffer();
        byte[] sendCommandBytes = ReaderUtil.hexToBytes(cmdToSend);
        byte [] responseBytes;
        String cmd = ReaderUtil.bytesToHex(sendCommandBytes);
        DebugLog.log("**sendCommand**", cmd + " timeout: " + commandTimeout);
        responseBytes = connection.sendCommand(sendCommandBytes, commandTimeout);
        // The wakeup thread is restarted only after the response or timeout has returned, so it
        // resumes once the exchange is finished.
        if(ReaderUtil.isWakeupEnabled())
            startWakeup();
        return responseBytes;
    }

    /* sends the command through the connection's raw send path */
    public byte[] sendRawCommand(String cmdToSend, int commandTimeout) {
        // Same flow as sendCommand, except the buffer is always cleared regardless of model and
        // the bytes go through connection.sendRawCommand.
        if (!connected) {
            return null;
        }

        if(ReaderUtil.isWakeupEnabled())
            stop();

        connection.clearBuffer();

        byte[] sendCommandBytes;
        byte[] responseBytes;
        sendCommandBytes = ReaderUtil.hexToBytes(cmdToSend);
        String cmd = ReaderUtil.bytesToHex(sendCommandBytes);
        DebugLog.log("**sendCommand**", cmd + " timeout: " + commandTimeout);
        responseBytes = connection.sendRawCommand(sendCommandBytes, commandTimeout);

        if(ReaderUtil.isWakeupEnabled())
            startWakeup();
        return responseBytes;
    }


	/**
	 * When disconnected it returns false without touching the connection.
	 */
	public boolean enableListen() {
		DebugLog.log("SDK::USB", "To enable Listen...");
		if (!connected) {
			return false;
		} else {
			return connection.enableListen();
		}
	}

    /**
     * When disconnected it also forces ReaderConfig.swipeEnabled to false. When connected, the
     * result comes from the connection alone.
     */
    public boolean enableSwipe() {
        DebugLog.log("SDK::USB", "To enable Swipe...");
        if (!connected) {
            ReaderConfig.swipeEnabled = false;
            return false;
        } else {
            return connection.enableSwipe();
        }
    }
    /**
     * Has no connected check, so it reaches the connection even after a detach or disconnect.
     */
    public boolean disableListen() {
        DebugLog.log("SDK::USB", "To disable Listen...");
        return  connection.disableListen();
    }

	/**
	 * Closes only an open connection but clears the flag in every case. Unlike onDetached, it
	 * neither fires onDisconnected nor releases the connection.
	 */
	public void disconnect() {
		if (connection.isOpen()) {
			connection.close();
		}
		connected = false;
	}

}
