/*
 * Connects to a reader on the task thread, doing every exchange inside createPostAction(); the
 * returned Runnable runs after cleanup and applies the result on the host. With a ReaderInfo from
 * the second constructor, probing is skipped and that reader is applied directly. Otherwise the
 * device model in deviceInfo picks the setup commands, the probe command and its timeout. When
 * useBaudRates is off, a tone probe is sent instead. A parsed reader sets the reader type and a
 * 2000 Hz tone, and exhausted attempts report a timeout to the handler.
 */
package app.task;

import com.cardreader.sdk.DeviceModel;
import com.cardreader.sdk.ReaderConfig;
import com.cardreader.sdk.ReaderUtil;
import com.cardreader.sdk.engine.DebugLog;
import com.cardreader.sdk.engine.ReaderHost;
import com.cardreader.sdk.engine.io.ReaderConnection;
import com.cardreader.sdk.engine.io.ToneFrequency;

public class ConnectTask extends BaseTask {

	/**
	 * Set only by the second constructor; when non-null createPostAction() skips all probing.
	 */
	public ReaderUtil.ReaderInfo reader;
	/**
	 * When false each attempt sends a 2400 Hz tone instead of a device-specific baud command.
	 */
	public final boolean useBaudRates;
	public ReaderConfig.DeviceProvider deviceInfo;
	
	public ConnectTask(TaskManager manager, ReaderHost host, boolean useBaudRates, ReaderConfig.DeviceProvider deviceInfo)
	{
		super(manager, host);
		this.useBaudRates = useBaudRates;
		this.deviceInfo = deviceInfo;
	}

	@Override
	public TaskManager.TaskKind getKind() {
		return TaskManager.TaskKind.Connect;
	}

    @Override
    public void cleanup()
    {
        if (connection != null)
        {
            connection.close();
        }
    }
	
	@Override
	public Runnable createPostAction()
	{
		if (reader != null)
		{
			DebugLog.log(taskName, "connected " + reader.name);
			// With more than one channel the output level is set to 1 here, before cleanup()
			// closes the connection.
			if (readerSettings.getChannels() > 1)
				connection.setOutputLevel(1);
			
			final ReaderUtil.ReaderInfo info = reader;
			return new Runnable()
			{
				@Override
				public void run()
				{
					if (info.readerType != null)
					{
						host.setReaderType(info.readerType);
					}
					ReaderUtil.active = false;
	        		host.setTone(ToneFrequency.T_2000Hz);
	        		ReaderUtil.timer = ReaderUtil.createTimer();
				}
			};
		}
		else
		{
			ReaderUtil.timer = ReaderUtil.createTimer();

			// An unknown device is switched to DEVICE_UNIMAG and the reader is reset, so the probe
			// loop below takes the DEVICE_UNIMAG branch.
			if(deviceInfo.getDevice() == DeviceModel.DEVICE_UNKNOWN)
			{
				deviceInfo.setDevice(DeviceModel.DEVICE_UNIMAG);
				connection.resetReader();
			}

			// These two models get two setup exchanges of 1.5 s each before probing; the replies
			// are only cleared, so a missing reply does not stop the connect.
			if((deviceInfo.getDevice() == DeviceModel.DEVICE_VP3300_AJ)
					|| (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIPAY_I_V))
			{
				String firstSetupCmd = "5669564F7465636832000501000092EF";
				firstSetupCmd = ReaderUtil.hexToCommand(firstSetupCmd);
				byte[] changeCmd = ReaderUtil.encode(firstSetupCmd);
				ReaderConnection.ReadResult firstSetupReply = host.exchange(changeCmd, 1.5, this, this);
				if(firstSetupReply != null)
				{
					if(firstSetupReply.data != null)
						firstSetupReply.data.clear();
				}

				String secondSetupCmd = "5669564F7465636832002C01000100380D";
				secondSetupCmd = ReaderUtil.hexToCommand(secondSetupCmd);
				changeCmd = ReaderUtil.encode(secondSetupCmd);
				ReaderConnection.ReadResult secondSetupReply = host.exchange(changeCmd, 1.5, this, this);
				ReaderConfig.toneOn = false;
				if(secondSetupReply != null)
				{
					if(secondSetupReply.data != null)
						secondSetupReply.data.clear();
				}
			}
			
			ReaderUtil.ReaderInfo residentDevice = null;
			// up to six handshake attempts, 0.4 s apart
			for (int x = 1; x <= 6; x++)
			{
				ReaderConnection.ReadResult result;
				
				// On the sixth attempt, for models other than the two above, the wave direction is
				// toggled between 0 and 1 and applied, so the last probe uses the opposite
				// direction.
				if (x == 6)
				{
					if((deviceInfo.getDevice() != DeviceModel.DEVICE_VP3300_AJ)
							&& (deviceInfo.getDevice() != DeviceModel.DEVICE_UNIPAY_I_V))
					{
						// last attempt: flip the output wave direction
					    DebugLog.log(taskName, "Connect Task: changing output wave direction");
					    readerSettings.setWaveDirection(readerSettings.getWaveDirection() == 0x01 ? (short)0 : (short)1);
					    connection.applySettings(readerSettings);
					}
				}

				if (useBaudRates)
				{
					int level, baudRate;

					baudRate = readerSettings.getBaudRate();
					level = (int) readerSettings.getLevel();

					DebugLog.log(taskName, "set baud rate and channel level. baudrate = " + baudRate + " , level = " + level);

					
					if (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIMAG)
					{
						DebugLog.log(taskName, "Try to connect for UNIMAG with " + readerSettings.getBaudRate() + " baud rate");
						byte[] cmd = ReaderUtil.buildBaudCommand(readerSettings);
						result = host.exchangeTimed(cmd, 1.5, this, this);
					}
					else if (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIJACK)
					{
						DebugLog.log(taskName, "Try to connect for UNIJACK with " + readerSettings.getBaudRate() + " baud rate");
						result = host.exchangeTimed(ReaderUtil.buildJackCommand(readerSettings), 1.0, this, this);
					}
					else if((deviceInfo.getDevice() == DeviceModel.DEVICE_VP3300_AJ)
							|| (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIPAY_I_V))
					{
						DebugLog.log(taskName, "Try to connect for VP3300 AJ with " + readerSettings.getBaudRate() + " baud rate");
						result = host.exchangeTimed(ReaderUtil.buildPayCommand(readerSettings, readerSettings.getBaudRate()), 1.5, this, this);
						// For these two models success is an exact, case-insensitive match of the
						// first reply against a fixed hex string; a match returns a Runnable that
						// only clears the tone, with no ReaderInfo parsed.
						if((result != null)
								&& (result.data != null)
								&& (result.data.size() > 0)
								&& (result.data.get(0) != null)
								&& (ReaderUtil.toHexString(result.data.get(0)).equalsIgnoreCase("5669564F74656368320030000000480E")))
						{
							DebugLog.log(taskName, "connected");
							return new Runnable()
							{
								@Override
								public void run()
								{
									host.setTone(null);
								}
							};
						}
					}
					else
					{
						DebugLog.log(taskName, "Try to connect for UNIPAY with " + readerSettings.getBaudRate() + " baud rate");
						result = host.exchangeTimed(ReaderUtil.buildPayCommand(readerSettings, readerSettings.getBaudRate()), 3.0, this, this);
					}
					// A cancel ends the task with no post action, while a reply that parses to
					// INVALID keeps the loop going.
					if (result.isCancelled()) {
	    				return null;
	    			}
					if (result.hasData()) {
						residentDevice = ReaderUtil.ReaderInfo.parse(result.data);
						if (residentDevice != ReaderUtil.ReaderInfo.INVALID) {
	    					break;
	    				}
					}
				}
				else
				{
					DebugLog.log(taskName, "tone");
					session.setTone(ToneFrequency.T_2400Hz);
					connection.startTone();
					// A null payload sends nothing: the exchange only listens up to 2.0 s after
					// the tone started above, and the tone is cleared afterwards whatever came
					// back.
					result = host.exchange(null, 2.0, this, this);
					session.setTone(null);
					if (result.isCancelled()) {
	    				return null;
	    			}
					if (result.hasData()) {
						residentDevice = ReaderUtil.ReaderInfo.parse(result.data);
						if (residentDevice != ReaderUtil.ReaderInfo.INVALID) {
	    					break;
	    				}
					}
				}
				
				// waitFor() returns true when the 0.4 s pause ends early, as after cancel(), and
				// the task then ends with no post action.
				if (waitFor(0.4)) {
    				return null;
    			}
			}

			// Covers a cancel after the loop ended by break, which skips the pause check.
			if (isCancelled()) {
				return null;
			}
			
			// For the two excluded models even a reply that parses as a valid reader falls to the
			// timeout branch, so they succeed only through the exact match inside the loop.
			if (residentDevice != null && residentDevice != ReaderUtil.ReaderInfo.INVALID && (deviceInfo.getDevice() != DeviceModel.DEVICE_VP3300_AJ) && (deviceInfo.getDevice() != DeviceModel.DEVICE_UNIPAY_I_V))
			{
				DebugLog.log(taskName, "connected " + residentDevice.name);
				if (readerSettings.getChannels() > 1)
					connection.setOutputLevel(1);
				
				final ReaderUtil.ReaderInfo info = residentDevice;
				return new Runnable()
				{
					@Override
					public void run()
					{
						if (info.readerType != null)
						{
							host.setReaderType(info.readerType);
						}
						ReaderUtil.active = false;
		        		host.setTone(ToneFrequency.T_2000Hz);
		        		ReaderUtil.timer = ReaderUtil.createTimer();
					}
				};
			}
			else
			{
				DebugLog.log(taskName, "timed out");
				return new Runnable()
        		{
        			@Override
        			public void run()
        			{
            			ReaderUtil.timer = ReaderUtil.createTimer();
            			// The timer is recreated before the handler is told about the failed
            			// handshake.
            			readerHandler.timeout(23);
        			}
        		};
			}
		}
	}

	/**
	 * For an already known reader: useBaudRates and deviceInfo are not read, because
	 * createPostAction() takes the reader branch.
	 */
	public ConnectTask(TaskManager manager, ReaderHost host, ReaderUtil.ReaderInfo reader)
	{
		super(manager, host);
		useBaudRates = false;
		deviceInfo = null;
		this.reader = reader;
	}
}
