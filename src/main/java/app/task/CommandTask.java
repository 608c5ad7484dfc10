package app.task;

import com.cardreader.sdk.CommandRequest;
import com.cardreader.sdk.ReaderUtil;
import com.cardreader.sdk.engine.DebugLog;
import com.cardreader.sdk.engine.ReaderHost;
import com.cardreader.sdk.engine.io.ReaderConnection;

/**
 * Runs the payload synchronously on the caller's thread through deliverResponse; it is never
 * started on its own thread, so run and createPostAction go unused.
 */
public class CommandTask extends BaseTask {
	
	public final byte[] payload;

	public CommandTask(TaskManager manager, ReaderHost host, byte[] payload) {
        super(manager, host);
        this.payload = payload;
    }
    
	@Override
	public void onEvent() {
		DebugLog.log(taskName, "command detected");
	}

	@Override
	public TaskManager.TaskKind getKind() {
		return TaskManager.TaskKind.Command;
	}
	
	/**
	 * Runs the command on the calling thread and stores the reader's response
	 * in the request, if one is given.
	 */
	public boolean deliverResponse(CommandRequest req)
	{
		prepare();
		if (req != null) {
			// Passing 0 selects the longer timeout, base plus 2 seconds.
			req.response = getResponse(0);
		} else {
			// Without a request, the response is read and discarded, and only the base timeout
			// applies.
			getResponse(1);
		}
		cleanup();
		DebugLog.log(taskName, " to do task_signalStoppedStatus.");
		// This task never becomes currentTask, so the manager's state is reset only if it is its
		// own; a posted reset would otherwise clear a task started after this one.
		if (manager.currentTask == this) {
			manager.resetTask();
		}
		DebugLog.log(taskName, "task_signalStoppedStatus ok.");

		return true;
	}

	@Override
	public Runnable createPostAction() {
		return null;
	}

	/**
	 * Sends the payload and returns the first response, a one-byte array on timeout
	 * or when no data came back, and null when cancelled or without a data list.
	 */
	public byte[] getResponse(int timeoutMode) {
		ReaderConnection.ReadResult res;

		// Any value other than 1 takes the longer wait.
		if (timeoutMode == 1) {
			res = host.exchange(payload, ReaderUtil.baseTimeout, this, this);	
		} else {
			res = host.exchange(payload, ReaderUtil.baseTimeout + 2.0, this, this);
		}

		if (res.isCancelled()) {
			return null;
		}

		if (res.isTimeout()) {
			return new byte[1];
		}

		if (res.data == null) {
			return null;
		}
		
		try
		{
			final byte[] result = res.hasData() ? res.data.get(0) : new byte[1];
			DebugLog.log("**getResponse**", ReaderUtil.toHexString(result));
			return result;
		}
		catch(IndexOutOfBoundsException e)
		{
			return new byte[1];
		}
	}
}
