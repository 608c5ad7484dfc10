/*
 * Coordinates reader tasks. It checks preconditions, starts at most one background task at a time
 * and records it in volatile fields that other threads read. Connects run on a new thread through
 * startTask(). Commands run on the caller's thread through a CommandTask that is never recorded as
 * current. A finished task clears the state through resetTask(), which posts to the Android main
 * looper. stopTask() instead cancels the task, joins its thread and clears the state directly.
 */
package app.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cardreader.sdk.CommandRequest;
import com.cardreader.sdk.DeviceModel;
import com.cardreader.sdk.ReaderConfig;
import com.cardreader.sdk.ReaderHandler;
import com.cardreader.sdk.ReaderUtil;
import com.cardreader.sdk.engine.DebugLog;
import com.cardreader.sdk.engine.ReaderHost;
import com.cardreader.sdk.engine.io.ReaderConnection;

/**
 * Manages reader tasks and provides underlying communication with reader
 */
public class TaskManager
{
    /**
     * Non-null while a started task runs; the SDK_BUSY precondition checks it so only one task
     * starts at a time.
     */
    public volatile BaseTask currentTask;
    public volatile TaskType currentType;
    public volatile Thread taskThread;
    public ReaderHost host;
    /**
     * Passed to ConnectTask as useBaudRates; startConnect() sets it to false only for
     * DEVICE_UNIMAG_PRO.
     */
    public boolean reconnect = true;
    public double defaultTimeout;
    public CommandTask commandTask;
    public final ReaderHandler readerCallbacks;
    public ReaderConfig.DeviceProvider deviceInfo;

    public TaskManager(ReaderHandler callbacks, Context ctx, ReaderConfig.DeviceProvider deviceInfo)
    {
        readerCallbacks = callbacks;
        host = null; 
        currentTask = null; 
        taskThread = null;
        this.deviceInfo = deviceInfo;
        currentType = TaskType.NONE_TASK;
        defaultTimeout = 32.0; 
        reconnect = true;
    }
    
    public static enum ResultCode
    {
        SUCCESS, NO_READER, SDK_BUSY, NO_CONFIG, NOT_CONNECTED, NOT_SUPPORTED, NO_RESPONSE, BLE_CMD_OVERFLOW;
    }
    
    public static enum TaskKind
    {
        Connect, Swipe, Command, FwUpdate, RemoteKeyInjection, AutoConfig, EMVL2;

    }    
    
    public static enum TaskType
    {
        NONE_TASK, TASK_MSR, TASK_PIN, TASK_EMVL2, TASK_CONNECT, TASK_COMMAND, TASK_AUTO_CONFIG, TASK_POWER, TASK_FW_UPDATE, TASK_RKI
    }    

    /**
     * Maps the current task type to a status code
     */
    public int toStatusCode()
    {
        // All housekeeping types share code 19, while MSR, PIN and EMVL2 each have their own code;
        // NONE_TASK and any unlisted type give 0.
        switch (currentType)
        {
        case NONE_TASK:
            return 0;
        case TASK_COMMAND:
        case TASK_CONNECT:
        case TASK_AUTO_CONFIG:
        case TASK_FW_UPDATE:
        case TASK_POWER:
        case TASK_RKI:
            return 19;
        case TASK_MSR:
            return 5;
        case TASK_PIN:
            return 6;
        case TASK_EMVL2:
            return 7;
        default:
            return 0;
        }
    }

    /**
     * Obtains current task type
     */
    public TaskType getCurrentType()
    {
        return currentType;
    }

    /**
     * Sets the reconnect flag
     */
    public void setReconnect(boolean reconnect)
    {
        this.reconnect = reconnect;
    }

    /**
     * Sets reader host
     */
    public void setHost(ReaderHost host)
    {
        this.host = host;
    }
    
    /**
     * Checks the given conditions in order and returns the first that fails, or SUCCESS when none
     * does; passing SUCCESS throws IllegalArgumentException. NO_CONFIG and NOT_CONNECTED call
     * methods on host, so callers list NO_READER before them. For example NO_READER, SDK_BUSY with
     * an attached reader and a running task returns SDK_BUSY.
     */
    public final ResultCode checkPreconditions(ResultCode... expectedResults)
    {
    	
    	for (ResultCode result : expectedResults)
    	{
	        switch (result)
	        {
            case SUCCESS:
                throw new IllegalArgumentException();
	        case NO_READER:
	            if (host == null || !host.isAttached())
	            {
	                DebugLog.warn("SDK::TaskManager", "Task not started: Reader not attached");
	                return result;
	            }
	            break;
	        case SDK_BUSY:
	            if (currentTask != null)
	            {
	                DebugLog.warn("SDK::TaskManager", "Task not started: SDK busy");
	                return result;
	            }
	            break;
	        case NO_CONFIG:
	            if (host.getSettings() == null)
	            {
	                DebugLog.warn("SDK::TaskManager", "Task not started: SDK config not loaded");
	                return result;
	            }
	            break;
	        case NOT_CONNECTED:
	            if (!host.isConnected())
	            {
	                DebugLog.warn("SDK::TaskManager", "Task not started: SDK connection state is disconnected");
	                return result;
	            }
	            break;
	        case NOT_SUPPORTED:
	            if (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIPAY_USB)
	            {
	                DebugLog.warn("SDK::TaskManager", "Task not started: SDK connection state is disconnected");
	                return result;
	            }
	            break;
	        default:
	            break;
	        }
    	}
        return ResultCode.SUCCESS;
    }
    
    public final void startTask(BaseTask task, TaskType type)
    {
        currentTask = task;
        currentType = type;
        // The thread is named after the task kind, such as UMTask_Connect, and the fields are set
        // before start() so they are in place when the task runs.
        taskThread = new Thread(task);
        taskThread.setName("UMTask_" + currentTask.getKind().toString());
        taskThread.start();
    }
    
    public void resetTask()
    {
        // The clearing runs later on the main thread, so the state stays set until the main looper
        // handles this message, even for a caller already on that thread.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                currentTask = null;
                currentType = TaskType.NONE_TASK;
                taskThread = null;
            }
        });
    }
    
    /**
     * Sends a command to the reader on the calling thread.
     * Leading 0x55 bytes are left out of the logged command only.
     */
    public ResultCode sendCommand(byte[] cmd)
    {
        // The stripped copy is used only for logging, and the task gets the original cmd. For
        // example 55 55 01 02 is logged as 01 02, while an array of only 0x55 bytes is logged
        // unchanged.
        byte[] actCmd = cmd;
    	ResultCode result = checkPreconditions(ResultCode.NO_READER, ResultCode.SDK_BUSY, ResultCode.NO_CONFIG);
        if (result != ResultCode.SUCCESS)
        {
            return result;
        }
        
    	if(actCmd != null)
    	{
    		int i = 0;
    		while((i < actCmd.length) && (actCmd[i] == 0x55))
    			i++;

    		if((actCmd.length - i) > 0)
    		{
	    		byte[] newCmd = new byte[actCmd.length - i];
	    		System.arraycopy(actCmd, i, newCmd, 0, newCmd.length);
	    		actCmd = newCmd;
    		}
    	}
    	
    	DebugLog.log("**sendCommand**", ((actCmd != null) && (cmd != null) ? ReaderUtil.formatHex(actCmd) : "null"));
        // deliverResponse() blocks the caller until the exchange and cleanup finish; startTask()
        // is not used, so SDK_BUSY does not see this task.
        commandTask = new CommandTask(this, host, cmd);
    	commandTask.deliverResponse(null);
        return ResultCode.SUCCESS;
    	
    }
    
	/**
	 * Like sendCommand(), but the first reply is stored in request.response and passed to the data
	 * monitor; request must be non-null because its response is read after delivery.
	 */
	public ResultCode sendCommandWithResponse(byte[] cmd, CommandRequest request)
	{
	    byte[] actCmd = cmd;
		ResultCode result = checkPreconditions(ResultCode.NO_READER, ResultCode.SDK_BUSY, ResultCode.NO_CONFIG);
        if (result != ResultCode.SUCCESS)
        {
            return result;
        }
        
    	if(actCmd != null)
    	{
    		int i = 0;
    		while((i < actCmd.length) && (actCmd[i] == 0x55))
    			i++;

    		if((actCmd.length - i) > 0)
    		{
	    		byte[] newCmd = new byte[actCmd.length - i];
	    		System.arraycopy(actCmd, i, newCmd, 0, newCmd.length);
	    		actCmd = newCmd;
    		}
    	}

    	DebugLog.log("**sendCommand**", ((actCmd != null) && (cmd != null) ? ReaderUtil.formatHex(actCmd) : "null"));
	
		commandTask = new CommandTask(this, host, cmd);
		commandTask.deliverResponse(request);
		
		DebugLog.log("**getResponse**", "okay");
		
		readerCallbacks.dataInOutMonitor(request.response, true);
	    return ResultCode.SUCCESS;				
	}        
       
    
    /**
     * Starts a connection operation
     */
    public ResultCode startConnect()
    {
        ResultCode result = checkPreconditions(ResultCode.NO_READER, ResultCode.SDK_BUSY, ResultCode.NO_CONFIG);
        if (result != ResultCode.SUCCESS)
        {
            return result;
        }

        ReaderConnection connection = host.getConnection();
        if (host.isConnected())
        {
        	host.connect();
        }

        if ((connection != null) && (!connection.isBusy()))
        {
			connection.startOp();
			connection.finishOp();			
			DebugLog.log("SDK::TaskManager", "TaskManager -> task_start_connect");
        }
                
        reconnect = true;
        if (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIMAG_PRO)
        	reconnect = false;
        // Here the handler hears of the connect after the thread starts, while
        // startReaderConnect() tells it before.
        startTask(new ConnectTask(this, host, reconnect, deviceInfo), TaskType.TASK_CONNECT);
        readerCallbacks.msgToConnectDevice();
        return ResultCode.SUCCESS;
    }

    /**
     * A null readerInfo falls back to the full handshake of startConnect(); otherwise the task
     * applies the given reader without probing, and the reconnect value set below is not passed to
     * it.
     */
    public ResultCode startReaderConnect(ReaderUtil.ReaderInfo readerInfo)
    {
    	if (readerInfo == null)
    	{
    		return startConnect();
    	}
    	
        ResultCode result = checkPreconditions(ResultCode.NO_READER, ResultCode.SDK_BUSY, ResultCode.NO_CONFIG);
        if (result != ResultCode.SUCCESS)
        {
            return result;
        }

        ReaderConnection connection = host.getConnection();
        if (host.isConnected())
        {
        	host.connect();
        }

        if ((connection != null) && (!connection.isBusy()))
        {
			connection.startOp();
			connection.finishOp();			
			DebugLog.log("SDK::TaskManager", "TaskManager -> task_start_connect");
        }
                
        reconnect = true;
        if (deviceInfo.getDevice() == DeviceModel.DEVICE_UNIMAG_PRO)
        	reconnect = false;
        
        readerCallbacks.msgToConnectDevice();
        startTask(new ConnectTask(this, host, readerInfo), TaskType.TASK_CONNECT);
        return ResultCode.SUCCESS;	
    }
    
    public void stopTask()
    {
        DebugLog.log("===task_stop=====", "====  1 ====");
        // With no task running, only the global busy flag is cleared.
        if (currentTask == null)
        {
            ReaderConfig.busy = false;
            return;
        }
        
        DebugLog.log("===task_stop=====", "====  2 ====");
        if (currentTask != null)
        {
            currentTask.cancel();
        }
        
        DebugLog.log("===task_stop=====", "====  3 ====");
        if (taskThread != null)
        {
            // join() is retried after each interrupt until the thread ends, so this blocks until
            // the task has also run its post action.
            while (taskThread != null && taskThread.isAlive())
            {
                try
                {
                    taskThread.join();
                }
                catch (InterruptedException e)
                {
                }
            }
        }
        DebugLog.log("===task_stop=====", "====  4 ====");
        // Cleared here directly, since the reset posted by the task runs only later on the main
        // looper.
        currentTask = null;
        currentType = TaskType.NONE_TASK;
        taskThread = null;
    }
}
