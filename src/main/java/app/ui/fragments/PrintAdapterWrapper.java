/*
 * Passes every print callback through to another PrintDocumentAdapter and adds one step: after the
 * wrapped adapter's onFinish returns, it calls a PrintFinishListener. Layout and write results
 * flow from the wrapped adapter straight to the framework's callbacks. onStart is the only
 * override that also runs the base implementation.
 */
package app.ui.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

/**
 * Delegates to a wrapped print adapter and notifies a listener when printing finishes.
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class PrintAdapterWrapper extends PrintDocumentAdapter
{
    public final PrintDocumentAdapter wrappedAdapter;
    /**
     * Called on each onFinish without a null check, so it must be set by the time printing
     * finishes.
     */
    public PrintFinishListener finishListener;

    public PrintAdapterWrapper(final PrintDocumentAdapter wrappedAdapter,
                               final PrintFinishListener finishListener)
    {
        this.wrappedAdapter = wrappedAdapter;
        this.finishListener = finishListener;
    }

    @Override
    public void onFinish()
    {
        // The wrapped adapter cleans up first, so the listener runs only after that cleanup has
        // returned.
        wrappedAdapter.onFinish();
        finishListener.onPrintFinished();
    }

    @Override
    public void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes,
                         final CancellationSignal cancellationSignal,
                         final LayoutResultCallback callback, final Bundle metadata)
    {
        // The callback is forwarded as is, so the wrapped adapter alone reports layout completion,
        // failure or cancellation.
        wrappedAdapter.onLayout(oldAttributes, newAttributes, cancellationSignal, callback,
                metadata);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        wrappedAdapter.onStart();
    }

    @Override
    public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination,
                        final CancellationSignal cancellationSignal,
                        final WriteResultCallback callback)
    {
        // As with layout, page ranges and the destination pass through untouched, and the wrapped
        // adapter writes and reports the result itself.
        wrappedAdapter.onWrite(pageRanges, destination, cancellationSignal, callback);
    }

    public interface PrintFinishListener
    {
        /**
         * Runs once per onFinish, after the wrapped adapter's own onFinish.
         */
        void onPrintFinished();
    }
}
