/*
 * Opens a serial device at 115200 baud, hands its input and output streams to the f_2 controller,
 * and closes it on request. It tracks connected or idle in state. connect, disconnect and setState
 * are synchronized on the instance, so they cannot interleave.
 */
package device.audio.bridge;

import android.content.Context;

import com.bbpos.bbdevice001.SerialPort;
import com.bbpos.bbdevice001.f_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPortConnection {

	public int state;
	public OutputStream outputStream;
	public InputStream inputStream;
	public SerialPort serialPort;
	public f_2 controller;

	static {
		"0123456789ABCDEF".toCharArray();
	}
	
	public SerialPortConnection(Context context, f_2 controller) {
		this.controller = controller;
	}

	public synchronized void connect() {
		trace("connect");
		// Does nothing if a port is already open, so a second connect without a disconnect keeps
		// the first port.
		if (serialPort == null) {

			try {
				// The device path depends on the value f_2.bbb003() returns. Open failures are
				// only printed, which leaves serialPort null.
				if (f_2.bbb003() == f_2.an.WisePOS2) {
					serialPort = new SerialPort(new File("/dev/ttyMT2"), 115200, 0);
				} else {
					serialPort = new SerialPort(new File("/dev/ttyMT1"), 115200, 0);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On failure the method returns before changing state or notifying the controller.
			if (serialPort == null) {
				return;
			}
			outputStream = serialPort.getOutputStream();
			inputStream = serialPort.getInputStream();
			setState(STATE_CONNECTED);
			controller.aaa000(inputStream, outputStream);
		}
	}

	public final synchronized void setState(int state) {
		this.state = state;
	}

	private static final int STATE_NONE = 0; // we're doing nothing
	private static final int STATE_CONNECTED = 3; // serial port is open

	public synchronized void disconnect() {
		// state starts at 0, so a disconnect before any successful connect returns without calling
		// the controller.
		if (state == STATE_NONE) {
			return;
		}

		if (serialPort != null) {
			serialPort.close();
			serialPort = null;
		}

		setState(STATE_NONE);
		controller.onSerialDisconnected();
	}

	public final void trace(String message) {
	}
}
