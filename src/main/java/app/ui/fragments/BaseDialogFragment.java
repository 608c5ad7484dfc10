/*
 * Base for retained fragments that run an ActionDialogTask and pass each resulting action dialog
 * to the host activity. onAttach takes the activity as both HostActivity and DialogListener. Each
 * show method forwards to that listener only while the listener is set and the fragment is added,
 * so calls that arrive after onDetach are dropped. showDialogQueue starts a copy of the subclass's
 * task and stores it in runningTask, which onPause and onStart check to dismiss or refresh the
 * host. The callback from createCallback sets the session-invalid flag from each response before
 * calling the overridable hooks.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.prefs.AppDefaults;
import app.results.ActionDialogResult;
import app.mobile.core.data.api.ServiceResponse;
import app.core.main.ui.callbacks.DialogServiceCallback;
import app.sync.ui.ActionDialogTask;
import app.sync.ui.DialogCallbackProvider;

import com.dsi.v2.ui.actiondialogs.ActionDialog;
import com.dsi.v2.ui.actiondialogs.ActionDialogChoice;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRange;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRangeAndEmployee;
import com.dsi.v2.ui.actiondialogs.ActionDialogError;
import com.dsi.v2.ui.actiondialogs.ActionDialogGiftCardRedeem;
import com.dsi.v2.ui.actiondialogs.ActionDialogInformation;
import com.dsi.v2.ui.actiondialogs.ActionDialogMembershipPurchased;
import com.dsi.v2.ui.actiondialogs.ActionDialogOkCancel;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrepaidAvailable;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrompt;
import com.dsi.v2.ui.actiondialogs.ActionDialogSalesTotalsAndTax;
import com.dsi.v2.ui.actiondialogs.ActionDialogYesNoCancel;

import io.realm.Realm;

import java.util.ArrayList;

public abstract class BaseDialogFragment extends Fragment implements ActionDialogCallbacks, DialogCallbackProvider {

  /**
   * Set in onAttach and cleared in onDetach. getRealmInstance passes it to Realm.init, so that
   * path needs the fragment attached.
   */
  public HostActivity hostActivity;
  public DialogListener listener;
  /**
   * Assigned in onCreate and closed in onDestroyView. getRealmInstance overwrites it with a new
   * default instance on each call.
   */
  public Realm realm;
  /** The copy that showDialogQueue ran last; onPause and onStart look at its status. */
  public ActionDialogTask runningTask;

  /**
   * showDialogQueue copies the returned task before running it, so this result serves as a
   * template and is not executed by this class.
   */
  public abstract ActionDialogTask createTask();

  /**
   * initViews and loadData run from onCreate before realm is assigned. On first creation they see
   * a null realm field unless they call getRealmInstance.
   */
  public abstract void initViews();

  public abstract void loadData();

  /**
   * Runs in place of the base error handling when a response carries error code 10 and shouldRetry
   * returns true.
   */
  public void onRetry() {
  }

  // =================================================================================================================== //
  // Callbacks

  public void onFinished(ServiceResponse result) {
  }

  /**
   * Runs after the session flag is cleared and after the base callback's own onSuccess.
   */
  public void onSuccess(ServiceResponse result) {
  }

  /**
   * Returns false by default, so error code 10 goes to the base error handling unless a subclass
   * overrides this.
   */
  public boolean shouldRetry() {
    return false;
  }

  @Override
  public DialogServiceCallback createCallback() {

    // The fragment is passed to the base callback. Each override below updates the shared session
    // flag in AppDefaults before delegating.
    return new DialogServiceCallback(this) {

      @Override
      public void onSuccess(ServiceResponse result) {
        AppDefaults.setSessionInvalid(false);
        super.onSuccess(result);
        BaseDialogFragment.this.onSuccess(result);
      }

      @Override
      public void onError(ServiceResponse result) {
        // Error code 10 is the only case that marks the session invalid, and every other error
        // clears the flag. getError is dereferenced without a null check, so this path expects a
        // response that carries an error.
        if (result.getError().getCode() == 10) {
          AppDefaults.setSessionInvalid(true);

          // When shouldRetry is true, onRetry replaces super.onError, so the base callback's error
          // handling is skipped for this response.
          if (BaseDialogFragment.this.shouldRetry()) {
            BaseDialogFragment.this.onRetry();
          } else {
            super.onError(result);
          }
        } else {
          AppDefaults.setSessionInvalid(false);
          super.onError(result);
        }

        // onFinished runs after every error, retried or not. This callback does not call it on
        // success or on task failure.
        BaseDialogFragment.this.onFinished(result);
      }

      @Override
      public void onTaskFailed(ServiceResponse result) {
        // A failed task clears the flag and goes only to the fragment's hook, without calling
        // super.onTaskFailed.
        AppDefaults.setSessionInvalid(false);
        BaseDialogFragment.this.onTaskFailed(result);
      }

    };
  }

  // =============== Action Dialog Listener ==================================================================================== //

  @Override
  public void showChoice(final ActionDialogChoice actionDialogChoice) {
    // This guard is shared by every forwarding method. The listener is null after onDetach and
    // isAdded is false while detached, so late dialog requests are dropped silently.
    if (listener != null && isAdded()) {
      listener.showChoice(actionDialogChoice);
    }
  }

  @Override
  public void showCustomDialog(final ActionDialogResult actionDialogResult) {
    if (listener != null && isAdded()) {
      listener.showCustomDialog(actionDialogResult);
    }
  }

  @Override
  public void showDateRange(final ActionDialogDateRange actionDialogDateRange) {
    if (listener != null && isAdded()) {
      listener.showDateRange(actionDialogDateRange);
    }
  }

  @Override
  public void showDateRangeAndEmployee(final ActionDialogDateRangeAndEmployee actionDialogDateRangeAndEmployee) {
    if (listener != null && isAdded()) {
      listener.showDateRangeAndEmployee(actionDialogDateRangeAndEmployee);
    }
  }

  @Override
  public void showError(ActionDialogError actionDialogError) {
    if (listener != null && isAdded()) {
      listener.showError(actionDialogError);
    }
  }

  @Override
  public void showGiftCardRedeem(ActionDialogGiftCardRedeem actionDialogGiftCardRedeem) {
    if (listener != null && isAdded()) {
      listener.showGiftCardRedeem(actionDialogGiftCardRedeem);
    }
  }

  @Override
  public void showInformation(ActionDialogInformation actionDialogInformation) {
    if (listener != null && isAdded()) {
      listener.showInformation(actionDialogInformation);
    }
  }

  @Override
  public void showMembershipPurchased(ActionDialogMembershipPurchased actionDialogMembershipPurchased) {
    if (listener != null && isAdded()) {
      listener.showMembershipPurchased(actionDialogMembershipPurchased);
    }
  }

  @Override
  public void showOkCancel(ActionDialogOkCancel actionDialogOkCancel) {
    if (listener != null && isAdded()) {
      // The OK/Cancel dialog goes to listener.onOkCancel, whose name differs from the show method
      // that forwards it.
      listener.onOkCancel(actionDialogOkCancel);
    }
  }

  @Override
  public void showPrompt(final ActionDialogPrompt actionDialogPrompt) {
    if (listener != null && isAdded()) {
      listener.showPrompt(actionDialogPrompt);
    }
  }

  @Override
  public void onActionDialogsFinished() {
  }

  @Override
  public void showPrepaidAvailable(final ActionDialogPrepaidAvailable actionDialogPrepaidAvailable) {
    if (listener != null && isAdded()) {
      listener.showPrepaidAvailable(actionDialogPrepaidAvailable);
    }
  }

  @Override
  public void showSalesTotalsAndTax(ActionDialogSalesTotalsAndTax actionDialogSalesTotalsAndTax) {
    if (listener != null && isAdded()) {
      listener.showSalesTotalsAndTax(actionDialogSalesTotalsAndTax);
    }
  }

  @Override
  public void showYesNoCancel(ActionDialogYesNoCancel actionDialogYesNoCancel) {

    if (listener != null && isAdded()) {
      listener.showYesNoCancel(actionDialogYesNoCancel);
    }
  }

  /**
   * showDialogQueue and onStart call this so the host can refresh while a task runs.
   */
  public void refreshData() {
    if (listener != null && isAdded()) {
      listener.refreshData();
    }
  }

  public Realm getRealmInstance() {

    // Each call replaces the realm field with a new default instance. If that instance is closed,
    // Realm.init runs with the host activity and the instance is fetched again.
    realm = Realm.getDefaultInstance();

    if (realm == null || realm.isClosed()) {
      Realm.init(hostActivity);
      realm = Realm.getDefaultInstance();
    }

    return realm;
  }

  public void onTaskFailed(ServiceResponse result) {
  }

  @Override
  public void showDialogQueue(ArrayList<ActionDialog> actionDialogQueue) {
    // A new copy is made for each queue because an AsyncTask can execute only once. runningTask
    // keeps only the newest copy, so an earlier task that is still running stops being tracked.
    ActionDialogTask task = createTask().copy();
    runningTask = task;
    task.setDialogs(actionDialogQueue);
    task.execute();
    // refreshData runs right after execute, when the task has only just started.
    refreshData();
  }

  // =================================================================================================================== //
  // Fragment Lifecycle

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);
    // Both casts throw ClassCastException unless the activity implements both HostActivity and
    // DialogListener.
    this.hostActivity = (HostActivity) activity;
    this.listener = (DialogListener) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps runningTask and the other fields across activity recreation.
    // onAttach then rebinds hostActivity and listener to the new activity.
    setRetainInstance(true);
    initViews();
    loadData();
    // On a retained instance, onCreate is not rerun after recreation, so an instance closed in
    // onDestroyView is not reopened here. getRealmInstance supplies a new one.
    realm = Realm.getDefaultInstance();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Any exception from close is ignored, so view teardown always continues.
    try {
      if (realm != null) {
        realm.close();
      }
    } catch (Exception ex) {
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // With these cleared, every forwarding method and dismiss do nothing until the next onAttach.
    listener = null;
    hostActivity = null;
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pausing while the task is still RUNNING makes the host dismiss. A task that is PENDING or
    // FINISHED leaves the host alone.
    if (runningTask != null && runningTask.getStatus() == AsyncTask.Status.RUNNING) {
      dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();

    // On returning to the foreground with the task still running, the host is asked to refresh
    // again.
    if (runningTask != null && runningTask.getStatus() == AsyncTask.Status.RUNNING) {
      refreshData();
    }
  }

  @Override
  public void dismiss() {
    if (listener != null && isAdded()) {
      listener.dismiss();
    }
  }

  // =================================================================================================================== //

  public interface DialogListener {
    void dismiss();

    void refreshData();

    void showChoice(ActionDialogChoice actionDialogChoice);

    void showCustomDialog(ActionDialogResult actionDialogResult);

    void showDateRange(ActionDialogDateRange actionDialogDateRange);

    void showDateRangeAndEmployee(ActionDialogDateRangeAndEmployee actionDialogDateRangeAndEmployee);

    void showError(ActionDialogError actionDialogError);

    void showGiftCardRedeem(ActionDialogGiftCardRedeem actionDialogGiftCardRedeem);

    void showInformation(ActionDialogInformation actionDialogInformation);

    void showMembershipPurchased(ActionDialogMembershipPurchased actionDialogMembershipPurchased);

    void showPrepaidAvailable(ActionDialogPrepaidAvailable actionDialogPrepaidAvailable);

    void showSalesTotalsAndTax(ActionDialogSalesTotalsAndTax actionDialogSalesTotalsAndTax);

    void showYesNoCancel(ActionDialogYesNoCancel actionDialogYesNoCancel);

    void onOkCancel(ActionDialogOkCancel actionDialogOkCancel);

    void showPrompt(ActionDialogPrompt actionDialogPrompt);
  }

}
