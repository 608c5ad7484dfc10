/*
 * Runs reader tasks through one lifecycle. The constructor takes the handler, connection and
 * settings from the host and opens a session. run() then calls prepare(), builds the subclass post
 * action, cleans up, posts a manager reset and runs that action last. cancel() sets the shared
 * volatile flag and notifies the lock, so a pending waitFor() returns at once.
 */
package app.task;

import com.cardreader.sdk.ReaderHandler;
import com.cardreader.sdk.ReaderSettings;
import com.cardreader.sdk.engine.DebugLog;
import com.cardreader.sdk.engine.ReaderHost;
import com.cardreader.sdk.engine.io.ReaderConnection;
import com.cardreader.sdk.engine.io.ReaderSession;

import java.util.List;

public abstract class BaseTask implements Runnable, ReaderConnection.DataListener, ReaderConnection.EventListener
{
    public final TaskManager manager;
    public final ReaderSession session;
    public final ReaderHost host;
    public final String taskName;
    public ReaderHandler readerHandler = null;
    public ReaderConnection connection = null;
    public ReaderSettings readerSettings = null;
    
    /**
     * Written by cancel() on the caller's thread and read on the task thread, hence volatile.
     */
    public volatile boolean cancelled = false;
    public final Object lock = new Object();

    public BaseTask(TaskManager manager, ReaderHost host)
    {
        this.host = host;
        if (host != null)
        {
            readerHandler = host.getHandler();
            connection = this.host.getConnection();
            readerSettings = this.host.getSettings();
        }

        if (connection != null)
            session = connection.openSession();
        else
            session = null;
            
        this.manager = manager;
        // For example the Connect kind gives the log tag "ConnectTask".
        taskName = getKind().name() + "Task";
    }

    public abstract TaskManager.TaskKind getKind();

    public abstract Runnable createPostAction();

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    public void cancel()
    {
        cancelled = true;
        if (connection != null)
        {
            connection.cancelOperation();
        }
        synchronized (lock)
        {
            lock.notify();
        }
    }

    /**
     * Waits for the given time or until cancelled.
     *
     * @return true if the wait ended early
     */
    public boolean waitFor(double delaySeconds)
    {
        long delayMilliseconds = (long) (delaySeconds * 1000);
        long stamp = System.currentTimeMillis();
        try
        {
            synchronized (lock)
            {
                // A cancel that came before the wait has already sent its notify.
                if (!cancelled)
                    lock.wait(delayMilliseconds);
            }
        }
        catch (InterruptedException e)
        {
        }
        // An early end is judged by elapsed time, not by the flag: with 0.4 s the result is true
        // whenever fewer than 400 ms passed, as after a notify or an interrupt.
        return System.currentTimeMillis() - stamp < delayMilliseconds;
    }

    @Override
    public boolean onDataReceived(List<byte[]> reads)
    {
        return true;
    }

    @Override
    public void onEvent()
    {
    }
    
    public void cleanup()
    {
        if (connection != null)
        {
            connection.close();
        }        
        DebugLog.log(taskName, "taskCleanup ok.");
    }
    
    public boolean prepare()
    {
        releaseSession();
        return true;
    }
    
    public void releaseSession()
    {
        if (session != null)
        {
            session.release();
            session.setTone(null);
        }
    }

    @Override
    public void run()
    {
        DebugLog.log(taskName, "started");
        if (!prepare())
        {
            return;
        }
        // ConnectTask does all its exchanges inside createPostAction(), so this must come before
        // cleanup() closes the connection.
        Runnable onEnd = createPostAction();
        cleanup();
        manager.resetTask();
        DebugLog.log(taskName, "stopped");
        if (onEnd != null)
        {
            // Runs on the task thread after the reset has only been posted to the main looper, so
            // the manager may still list this task while the action runs.
            onEnd.run();
        }
    }
}
