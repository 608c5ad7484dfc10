/*
 * Base for retained fragments that hold a default Realm instance from onCreate to onDestroyView.
 * It also turns service responses into the session-invalid flag and two overridable hooks.
 * createResponseHandler sets the flag from each response and shows any error other than the
 * session one. It then calls onRequestSuccess or onRequestError.
 */
package app.ui.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.prefs.AppDefaults;
import app.mobile.core.data.api.ServiceResponse;
import app.mobile.core.ui.callbacks.ResponseHandler;
import app.sync.ui.CallbackProvider;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

public abstract class BaseRealmFragment extends Fragment implements CallbackProvider {

  public Realm realm;

  /**
   * @return the database session instance
   */
  public Realm getRealm() {

    // Replaces the field with a new default instance. If that instance comes back closed, it calls
    // Realm.init with the activity and fetches again, so this needs the fragment attached for
    // getActivity.
    realm = Realm.getDefaultInstance();
    if (realm == null || realm.isClosed()) {
      Realm.init(getActivity());
      realm = Realm.getDefaultInstance();
    }

    return realm;
  }

  public abstract void initState();

  public abstract void loadState();

  // =============== Fragment Lifecycle ==================================================================================== //

  @Override
  public void onAttach(Context activity) {
    super.onAttach(activity);

    // These casts throw ClassCastException unless the activity implements both HostActivity and
    // ScreenCallbacks.
    HostActivity hostActivity = (HostActivity) activity;

    ScreenCallbacks screenCallbacks = (ScreenCallbacks) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRetainInstance(true);
    // initState and loadState run before realm is assigned below, so on first creation the field
    // is still null inside them.
    initState();
    loadState();

    realm = Realm.getDefaultInstance();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (realm != null) {
      realm.close();
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  // =============== Callback ==================================================================================== //

  @Override
  public ResponseHandler createResponseHandler() {
    return new ResponseHandler(this) {

      @Override
      public void onSuccess(ServiceResponse result) {

        // A response that reaches onSuccess can still carry an error. Code 10 only marks the
        // session invalid. Other errors are shown, and any exception while showing them is
        // recorded with Crashlytics.
        if (result.getError() != null && result.getError().getCode() == 10) {
          AppDefaults.setSessionInvalid(true);
        } else {
          AppDefaults.setSessionInvalid(false);

          try {
            if (result.getError() != null) {
              result.getError().show();
            }
          } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.printStackTrace();
          }
        }

        // Runs for every response that reaches onSuccess, including those with error code 10.
        onRequestSuccess(result);
      }

      @Override
      public void onError(ServiceResponse result) {
        onRequestError(result);
        // The hook runs before the flag is cleared, so it still sees the flag's previous value.
        AppDefaults.setSessionInvalid(false);
      }
    };
  }

  public void onRequestError(ServiceResponse serviceResponse) {

  }

  public void onRequestSuccess(ServiceResponse serviceResponse) {

  }
}
