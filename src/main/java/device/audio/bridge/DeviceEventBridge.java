/*
 * Adapts BBDeviceController listener callbacks to the f_2 controller given at construction. Most
 * callbacks do one of two things. Some forward their arguments unchanged to a controller method of
 * the same name. Others first convert the library's enum through ResultConverter and pass the
 * result to one of the overloaded aaa000 methods. The rest have empty bodies, so those events stop
 * here. The only callback with its own logic is onBTConnected, which routes a connected Bluetooth
 * device to aaa000 or aaa001 by its reported type.
 */
package device.audio.bridge;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bbpos.bbdevice.BBDeviceController;
import com.bbpos.bbdevice.BBDeviceController.AccountSelectionResult;
import com.bbpos.bbdevice.BBDeviceController.AudioAutoConfigError;
import com.bbpos.bbdevice.BBDeviceController.BatteryStatus;
import com.bbpos.bbdevice.BBDeviceController.CheckCardMode;
import com.bbpos.bbdevice.BBDeviceController.CheckCardResult;
import com.bbpos.bbdevice.BBDeviceController.ContactlessStatus;
import com.bbpos.bbdevice.BBDeviceController.ContactlessStatusTone;
import com.bbpos.bbdevice.BBDeviceController.DisplayPromptResult;
import com.bbpos.bbdevice.BBDeviceController.Error;
import com.bbpos.bbdevice.BBDeviceController.NfcDetectCardResult;
import com.bbpos.bbdevice.BBDeviceController.PhoneEntryResult;
import com.bbpos.bbdevice.BBDeviceController.PinEntryResult;
import com.bbpos.bbdevice.BBDeviceController.PinEntrySource;
import com.bbpos.bbdevice.BBDeviceController.PrintResult;
import com.bbpos.bbdevice.BBDeviceController.SessionError;
import com.bbpos.bbdevice.BBDeviceController.TerminalSettingStatus;
import com.bbpos.bbdevice.BBDeviceController.TransactionResult;
import com.bbpos.bbdevice.BBDeviceController.VASResult;
import com.bbpos.bbdevice.CAPK;
import com.bbpos.bbdevice001.f_2;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Implementing the listener interface requires every callback to be present, which is why many
 * bodies are empty.
 */
public class DeviceEventBridge implements BBDeviceController.BBDeviceControllerListener {

	/**
	 * Must be non-null, since every forwarding method dereferences it without a check.
	 */
	public f_2 controller;

	public DeviceEventBridge(f_2 controller) {
		this.controller = controller;
	}

	@Override
	public void onBTConnected(BluetoothDevice device) {
		// This context is used only to ask whether the device supports Bluetooth LE.
		Context app = controller.aaa097;

        // Both conditions short-circuit. On releases before API 18, neither the feature lookup nor
        // BluetoothDevice.getType (which needs API 18) is called, and every device goes to aaa000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && app.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {	// Minimum Android Version: 4.3
            // Only DEVICE_TYPE_LE is sent to aaa001; classic, dual-mode and unknown devices all
            // take aaa000. A type value outside these four constants calls neither.
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            	controller.aaa000(device);
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            	controller.aaa001(device);
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                controller.aaa000(device);
            } else if (device.getType() == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            	controller.aaa000(device);
            }
        } else {
        	controller.aaa000(device);
        }
	}

	/**
	 * Disconnect and scan events are ignored, so the controller hears nothing of them from this
	 * bridge.
	 */
	@Override
	public void onBTDisconnected() {
	}

	@Override
	public void onBTScanStopped() {

	}

	@Override
	public void onBTReturnScanResults(List<BluetoothDevice> devices) {
	}

	@Override
	public void onBTScanTimeout() {

	}

	/**
	 * USB, serial and barcode reader connection changes are likewise dropped.
	 */
	@Override
	public void onUsbConnected() {
	}

	@Override
	public void onUsbDisconnected() {
	}

    @Override
    public void onSerialConnected() {
    }

    @Override
    public void onSerialDisconnected() {
    }

	@Override
	public void onBarcodeReaderConnected() {
	}

	@Override
	public void onBarcodeReaderDisconnected() {
	}
	
	/**
	 * Audio jack and audio auto-configuration events have no handling here.
	 */
	@Override
	public void onAudioDevicePlugged() {
		
	}

	@Override
	public void onAudioDeviceUnplugged() {
		
	}

	@Override
	public void onAudioAutoConfigProgressUpdate(double progress) {
		
	}

	@Override
	public void onAudioAutoConfigCompleted(boolean isSuccess, String settings) {
		
	}

	@Override
	public void onAudioAutoConfigError(AudioAutoConfigError autoConfigError) {
		
	}

	@Override
	public void onNoAudioDeviceDetected() {
		
	}

	/**
	 * Events without parameters map one-to-one onto controller methods of the same name.
	 */
	@Override
	public void onDeviceReset() {
		controller.onDeviceReset();
	}

	/**
	 * The isHere flag is discarded.
	 */
	@Override
	public void onDeviceHere(boolean isHere) {
		
	}

	@Override
	public void onPowerButtonPressed() {
		controller.onPowerButtonPressed();
	}

	@Override
	public void onWaitingForCard(CheckCardMode checkCardMode) {
		// The library's CheckCardMode is translated by ResultConverter. Because aaa000 is
		// overloaded, the static type of the converted value selects which overload runs. Changing
		// a converter's return type can therefore reroute the call to a different overload.
		controller.aaa000(ResultConverter.toCheckCardMode(checkCardMode));
	}

	@Override
	public void onWaitingReprintOrPrintNext() {
		
	}

	@Override
	public void onPrintDataCancelled() {
		controller.onPrintDataCancelled();
	}

	@Override
	public void onPrintDataEnd() {
		controller.onPrintDataEnd();
	}

	@Override
	public void onRequestSetAmount() {
		controller.onRequestSetAmount();
	}

	@Override
	public void onRequestTerminalTime() {
		controller.onRequestTerminalTime();
	}

	@Override
	public void onRequestPinEntry(PinEntrySource pinEntrySource) {
		// Same conversion pattern: the PIN entry source is mapped, and the overload for its
		// converted type is chosen at compile time.
		controller.aaa000(ResultConverter.toPinEntrySource(pinEntrySource));
	}

	@Override
	public void onRequestOnlineProcess(String tlv) {
		// String and table payloads are handed over unchanged, with no copying or validation here.
		controller.onRequestOnlineProcess(tlv);
	}

	@Override
	public void onRequestPrintData(int index, boolean isContinue) {
		controller.onRequestPrintData(index, isContinue);
	}
	
	@Override
	public void onReturnCheckCardResult(CheckCardResult checkCardResult, Hashtable<String, String> decodeData) {
		// The decoded data table is passed beside the converted result as the second argument.
		controller.aaa000(ResultConverter.toCheckCardResult(checkCardResult), decodeData);
	}
	
	@Override
	public void onReturnAmountConfirmResult(boolean isSuccess) {
		controller.onReturnAmountConfirmResult(isSuccess);
	}

	@Override
	public void onReturnAmount(Hashtable<String, String> result) {
		controller.onReturnAmount(result);
	}

	@Override
	public void onReturnBatchData(String tlv) {
		controller.onReturnBatchData(tlv);
	}

	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult) {
		controller.aaa000(ResultConverter.toTransactionResult(transactionResult));
	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfoData) {
		controller.onReturnDeviceInfo(deviceInfoData);
	}

	@Override
	public void onReturnPrintResult(PrintResult printResult) {
		controller.aaa000(ResultConverter.toPrintResult(printResult));
	}

	@Override
	public void onReturnPinEntryResult(PinEntryResult pinEntryResult, Hashtable<String, String> data) {
		controller.aaa000(ResultConverter.toPinEntryResult(pinEntryResult), data);
	}

	@Override
	public void onReturnEmvCardDataResult(boolean isSuccess, String tlv) {
		controller.onReturnEmvCardDataResult(isSuccess, tlv);
	}

	@Override
	public void onReturnEmvCardNumber(boolean isSuccess, String cardNumber) {
		controller.onReturnEmvCardNumber(isSuccess, cardNumber);
	}

	@Override
	public void onReturnReversalData(String tlv) {
		controller.onReturnReversalData(tlv);
	}

	@Override
	public void onReturnPhoneNumber(PhoneEntryResult phoneSelection, String phoneNumber) {
		// The phone entry result is converted while the number string goes through as is.
		controller.aaa000(ResultConverter.toPhoneEntryResult(phoneSelection), phoneNumber);
	}

	/**
	 * Prompt, account selection and barcode callbacks have empty bodies, so the results they carry
	 * are lost.
	 */
	@Override
	public void onReturnDisplayPromptResult(DisplayPromptResult result) {}

	@Override
	public void onDeviceDisplayingPrompt() {}

	@Override
	public void onReturnAccountSelectionResult(AccountSelectionResult result, int index) {}

	@Override
	public void onReturnEnableAccountSelectionResult(boolean success) {}

	@Override
	public void onReturnDisableAccountSelectionResult(boolean success) {}

	@Override
	public void onReturnBarcode(String barcode) {}

	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		// Battery warnings reach the controller only as the converted status.
		controller.aaa000(ResultConverter.toBatteryStatus(batteryStatus));
	}

	@Override
	public void onError(Error errorState, String errorMessage) {
		// The error enum is converted, and the message text is passed unchanged.
		controller.aaa000(ResultConverter.toError(errorState), errorMessage);
	}

	/**
	 * onRequestStartEmv does nothing here, so this bridge sends no reply to that request.
	 */
	@Override
	public void onRequestStartEmv() {}

	/**
	 * DisplayText is written fully qualified because it has no import above.
	 */
	@Override
	public void onRequestDisplayText(com.bbpos.bbdevice.BBDeviceController.DisplayText displayText) {
		controller.aaa000(ResultConverter.toDisplayText(displayText));
	}

	/**
	 * LED, asterisk count, audio tone and keypad requests are dropped.
	 */
	@Override
	public void onRequestDisplayLEDIndicator(ContactlessStatus contactlessStatus) {}

	@Override
	public void onRequestDisplayAsterisk(int number) {}

	@Override
	public void onRequestClearDisplay() {
		controller.onRequestClearDisplay();
	}

	@Override
	public void onRequestFinalConfirm() {
		controller.onRequestFinalConfirm();
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> applicationLabelList) {
		// The application label list is passed as is, with a constant false as the second
		// argument. This picks the aaa000 overload that takes a list and a boolean.
		controller.aaa000(applicationLabelList, false);
	}

	@Override
	public void onRequestProduceAudioTone(ContactlessStatusTone contactlessStatusTone) {}

	@Override
	public void onRequestKeypadResponse() {}
	
	/**
	 * ICC power, APDU and LED-control results have no handling here, so their data is discarded.
	 */
	@Override
	public void onReturnPowerOnIccResult(boolean isSuccess, String atr, String atrLength, int iccCardType) {}

	@Override
	public void onReturnPowerOffIccResult(boolean isSuccess) {}

	@Override
	public void onReturnApduResult(boolean isSuccess, Hashtable<String, Object> apduResult) {}

	@Override
	public void onReturnControlLEDResult(boolean isSuccess, String data) {}
	
	@Override
	public void onReturnCancelCheckCardResult(boolean isSuccess) {
		controller.onReturnCancelCheckCardResult(isSuccess);
	}

	/**
	 * AID and CAPK results are ignored, as are the CAPK update and removal outcomes below.
	 */
	@Override
	public void onReturnReadAIDResult(Hashtable<String, Object> tlvData) {}
	
	@Override
	public void onEnterStandbyMode() {
		controller.onEnterStandbyMode();
	}


	@Override
	public void onReturnCAPKList(List<CAPK> list) {}
	
	@Override
	public void onReturnCAPKLocation(String location) {}

	@Override
	public void onReturnCAPKDetail(CAPK capk) {}
	
	@Override
	public void onPowerDown() {
		controller.onPowerDown();
	}
	
	/**
	 * VAS results and their encrypted data are discarded.
	 */
	@Override
	public void onReturnVasResult(VASResult result, Hashtable<String, Object> encryptedVasData) {
	}

	@Override
	public void onReturnUpdateCAPKResult(boolean isSuccess) {}
	
	@Override
    public void onReturnRemoveCAPKResult(boolean isSuccess) {}

	@Override
	public void onReturnEnableInputAmountResult(boolean isSuccess) {
		controller.onReturnEnableInputAmountResult(isSuccess);
	}

	@Override
	public void onReturnDisableInputAmountResult(boolean isSuccess) {
		controller.onReturnDisableInputAmountResult(isSuccess);
	}
	
	/**
	 * NFC detection and data exchange results are dropped.
	 */
	@Override
	public void onReturnNfcDetectCardResult(NfcDetectCardResult nfcDetectCardResult, Hashtable<String, Object> cardInfo) {}
	
	@Override
	public void onReturnNfcDataExchangeResult(boolean isSuccess,
			Hashtable<String, String> data) {
	}

	/**
	 * GPRS, Wi-Fi and terminal setting reads and updates are ignored, except the single terminal
	 * setting update result below.
	 */
	@Override
    public void onReturnReadGprsSettingsResult(boolean isSuccess, Hashtable<String, Object> gprsSettings){}
    
    @Override
    public void onReturnUpdateGprsSettingsResult(boolean isSuccess, Hashtable<String, TerminalSettingStatus> updateResultList){}
	
	@Override
    public void onReturnReadWiFiSettingsResult(boolean isSuccess, Hashtable<String, Object> wifiSettings){}

    @Override
    public void onReturnUpdateWiFiSettingsResult(boolean isSuccess, Hashtable<String, TerminalSettingStatus> updateResultList){}
    
    @Override
    public void onReturnReadTerminalSettingResult(Hashtable<String, Object> tlvData){}

    @Override
    public void onReturnUpdateAIDResult(Hashtable<String, TerminalSettingStatus> list) {}
    
    @Override
    public void onReturnUpdateTerminalSettingResult(TerminalSettingStatus terminalSettingStatus) {
        // The converted status goes to the aaa000 overload for its converted type.
        controller.aaa000(ResultConverter.toTerminalSettingStatus(terminalSettingStatus));
    }
    
    /**
     * Session setup and error events and EMV reports are not forwarded.
     */
    @Override
    public void onSessionInitialized() {}
    
    @Override
    public void onSessionError(SessionError errorState, String errorMessage) {}

    @Override
    public void onReturnEmvReportList(Hashtable<String, String> reportList) {}

    @Override
    public void onReturnEmvReport(String report) {}
    
    @Override
    public void onReturnEncryptPinResult(boolean isSuccess, Hashtable<String, String> encryptedPinData) {
    	// Encryption results pass through with their success flag and result table unchanged.
    	controller.onReturnEncryptPinResult(isSuccess, encryptedPinData);
	}

    @Override
    public void onReturnEncryptDataResult(boolean isSuccess, Hashtable<String, String> encryptedData) {
    	controller.onReturnEncryptDataResult(isSuccess, encryptedData);
    }

	/**
	 * Session key injection results are discarded.
	 */
	@Override
	public void onReturnInjectSessionKeyResult(boolean isSuccess, Hashtable<String, String> ksnData) {}
	
}
