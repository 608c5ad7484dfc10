/*
 * Provides shared plumbing for screens that capture or pick photos, documents and barcodes, and
 * hands each result to a subclass through empty hook methods such as onPhotoReady,
 * onDocumentPicked and onBarcodeRead. Each launcher first checks the write-storage permission,
 * using its own request code as the action id; when the user is asked, onRequestPermissionsResult
 * sends that same code back through runPermittedAction to retry the launch. Launches use result
 * codes 88 (photo), 89 (photo or PDF) and 90 (barcode), and onActivityResult reads photoUri or
 * cameraOutputUri, which are set just before launch, or else the URI returned in the data. A Realm
 * handle opened in onCreate and onStart and closed in onDestroyView backs the employee, account,
 * access and photo-URL lookups.
 */
package app.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.core.modules.data.api.ApiClient;
import app.mobile.client.data.images.BitmapLoader;
import app.more.ui.main.more.MoreViewModel;
import app.prefs.App;
import app.prefs.AppDefaults;
import app.prefs.AppUtils;
import app.mobile.client.data.prefs.DriveUtils;
import app.prefs.RequestCodes;
import app.data.realm.AppQueries;
import app.mobile.client.ui.dialogs.DatePickerDialogFragment;
import app.mobile.client.ui.dialogs.DateRangeDialogFragment;
import app.core.modules.ui.dialogs.DialogUtils;
import app.mobile.client.ui.dialogs.LoadingDialog;
import app.mobile.client.ui.info.InfoDialogFragment;

import com.dsi.v2.bll.employees.Employee;
import com.dsi.v2.bll.photos.Photo;
import com.dsi.v2.bll.tickets.DsiDateTime;
import com.dsi.v2.ui.actiondialogs.ActionDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoCaptureFragment extends Fragment {

    //region Variables

    public HostActivity host;
    /**
     * Cached account, filled in onCreate; getAccount refetches it when it is null or no longer
     * valid, and reloadAccount refetches it every time.
     */
    public MoreViewModel session;
    /**
     * Loaded in onCreate and, if still null, lazily again by getEmployee.
     */
    public Employee employee;
    /**
     * Reassigned in onCreate, onStart and on every getRealm call, and closed in onDestroyView, so
     * it holds whichever instance was opened last.
     */
    public io.realm.Realm realm;
    /**
     * A non-null value means a loading dialog is treated as showing; showLoadingDialog creates one
     * only while this is null, and dismissProgressDialog clears it.
     */
    public LoadingDialog progressDialog;
    /**
     * onResume refreshes this dialog's controller whenever refreshPending is true, so it must be
     * set before that flag is raised.
     */
    public ActionDialog actionDialog;
    /**
     * Boxed flag read and reset in onResume.
     */
    public Boolean refreshPending = Boolean.FALSE;

    /**
     * Output target for camera captures under codes 88 and 89. It is written to the saved-instance
     * bundle so that a result arriving after the fragment is recreated still finds its file.
     */
    public Uri photoUri;
    /**
     * Output target for barcode captures, decoded on code 90. Unlike photoUri, it is not written
     * to the saved-instance bundle.
     */
    public Uri cameraOutputUri;

    /**
     * Assigned in onAttach by casting the host context, and used only while the fragment is added.
     */
    public PhotoCaptureListener callback;

    //endregion

    //region Interfaces

    public interface PhotoCaptureListener {
        /**
         * Reached through notifyPhotoSaved.
         */
        void onDocumentAttached(String documentId, String path);
        /**
         * Reached through requestAddPhoto.
         */
        void onAddPhotoRequested();
    }

    //endregion

    //region Events

    public void onScanRequested() {
        // override in subclass to handle
    }

    /**
     * Called only after the image at the URI has decoded into a bitmap; the bitmap itself is
     * thrown away and only the URI is passed on.
     */
    public void onPhotoReady(Uri photoUri) {
        // override in subclass to handle
    }

    /**
     * Called from a date-range dialog result; either date is null when its extra was missing.
     */
    public void onDateRangeSelected(DsiDateTime startDate, DsiDateTime endDate) {

    }

    /**
     * Receives the raw value of the first barcode found in the captured image.
     */
    public void onBarcodeRead(String value) {

    }

    /**
     * Gets false for a picked PDF that is not a Drive URI, and true for a picked or captured image
     * that decoded.
     */
    public void onDocumentPicked(Uri uri, boolean isPhoto) {

    }

    /**
     * Called from setUserVisibleHint only when the fragment is already visible and the hint is
     * true.
     */
    public void onVisible() {
        // override in subclass to handle
    }

    //endregion

    //region Properties

    public io.realm.Realm getRealm() {
        // The field is reassigned on every call rather than cached, so it always holds the latest
        // value from getDefaultInstance.
        realm = io.realm.Realm.getDefaultInstance();

        // A null or closed instance triggers Realm initialisation with the activity context and a
        // second fetch.
        if (realm == null || realm.isClosed()) {
            io.realm.Realm.init(getActivity());
            realm = io.realm.Realm.getDefaultInstance();
        }

        return realm;
    }

    /**
     * Returns the cached employee or looks it up. If the lookup also fails, handleMissingSession
     * is called and null is still returned, so callers must handle null.
     */
    public Employee getEmployee() {
        if (employee == null) {
            employee = AppQueries.getEmployee(getRealm());
        }

        if (employee == null) {
            AppDefaults.handleMissingSession();
        }

        return employee;
    }

    public MoreViewModel getAccount() {
        // Refetched when missing or when session.isValid() is false.
        if (session == null || !session.isValid()) {
            session = AppQueries.getAccount(getRealm());
        }

        // handleMissingSession runs, but null is still returned to the caller.
        if (session == null) {
            AppDefaults.handleMissingSession();
        }

        return session;
    }

    /**
     * Default feature id used by isPhotoAccessBlocked; subclasses return their own.
     */
    public int getFeatureId() {
        return 0; // override in subclass
    }

    /**
     * Returns the host activity, so this is null while the fragment is detached.
     */
    @Override public Context getContext() {
        return getActivity();
    }

    //endregion

    //region Service Validation

    public boolean checkFeatureAccess(int featureId, boolean showMessage) {
        // Delegates to ApiClient; showMessage decides whether a denial is reported to the user.
        return ApiClient.hasFeatureAccess(featureId, getRealm(), getActivity(), showMessage);
    }

    public boolean hasResourceAccess(int resourceId) {
        // The string resource holds an access code that is parsed as an int. A value that parses
        // to 0 gives false without querying the database.
        int resourceAccessCode = AppUtils.parseInt(getResources().getString(resourceId));

        if (resourceAccessCode != 0) {
            return AppQueries.hasAccess(resourceAccessCode, getRealm());
        } else {
            return false;
        }
    }

    //endregion

    //region Fragment Lifecycle

    @Override public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException unless the host implements HostActivity and
        // PhotoCaptureListener.
        host = (HostActivity) context;
        callback = (PhotoCaptureListener)context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the fragment add items to the options menu.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("current_photo_uri")) {
                try {
                    // Restores the pending camera target after recreation; a parse failure is
                    // swallowed and leaves photoUri null.
                    photoUri = Uri.parse(savedInstanceState.getString("current_photo_uri"));
                } catch (Exception ex) {

                }
            }
        }

        // load references
        realm = io.realm.Realm.getDefaultInstance();
        // getRealm fetches the default instance again and overwrites the realm field, so the
        // employee lookup below uses that same instance.
        session = AppQueries.getAccount(getRealm());
        employee = AppQueries.getEmployee(realm);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        try {
            // Closes the current handle; a RuntimeException from close is ignored.
            if (realm != null) { realm.close(); }
        } catch (RuntimeException e) {

        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // Only these codes are handled and all others are ignored. Each request asks for a single
        // permission, so only the first grant result is checked, and every denial shows the same
        // message.
        if (requestCode == 211 || requestCode == 210 || requestCode == 212 ||
                requestCode == 213 || requestCode == 217 || requestCode == 219 || requestCode == 220)
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                runPermittedAction(requestCode);
            } else {
                showMessage("Write file permission denied. This feature is not available without this permission.");
            }
    }

    public void runPermittedAction(int requestCode) {
        // Each code sends control back to the launcher that requested it: 211 capture, 212
        // gallery, 210 chooser with camera, 217 image or file chooser, 219 the scan hook, 220
        // barcode camera.
        if (requestCode == 211) {
            launchCameraCapture();
        } else if (requestCode == 212) {
            launchGalleryPick();
        } else if (requestCode == 210) {
            launchChooserWithCamera();
        } else if (requestCode == 217) {
            launchImageChooser();
        } else if (requestCode == 219) {
            onScanRequested();
        } else if (requestCode == 220) {
            launchCamera();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap = null;

        // Code 88 comes from launchCameraCapture, launchGalleryPick and launchChooserWithCamera.
        if (requestCode == 88) {
            if (resultCode == Activity.RESULT_OK) {
                // no returned data (or an explicit capture action) means the camera wrote to photoUri
                boolean isCamera;
                if (data != null && data.getData() != null) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                } else {
                    isCamera = true;
                }

                // Example: a gallery pick returns a content URI with no action, so isCamera is
                // false and the data URI is used. A camera that returns null data sets isCamera to
                // true and photoUri is used, falling back to the data URI only when photoUri is
                // null.
                Uri selectedUri = photoUri;
                if (!isCamera || selectedUri == null) {
                    selectedUri = data == null ? null : data.getData();
                }

                Bitmap selectedBitmap = null;
                if (selectedUri != null) {
                    try {
                        // Loaded only to confirm the URI decodes; an IOException leaves the bitmap
                        // null, and then no hook is called.
                        selectedBitmap = BitmapLoader.loadBitmap(getActivity(), selectedUri);
                    } catch (IOException e) {
                        selectedBitmap = null;
                    }
                }

                if (selectedBitmap != null) {
                    onPhotoReady(selectedUri);
                }
            }
        } else if (requestCode == 90 && resultCode == Activity.RESULT_OK) {
            // Decodes the file the camera wrote to cameraOutputUri; any returned data is ignored.
            decodeBarcode(cameraOutputUri);
        }

        // The extras are read before the result code is checked, and onDateRangeSelected runs only
        // for RESULT_RANGE.
        if (requestCode == RequestCodes.SEARCH_OPTIONS.getCode()) {
            String start = data.getStringExtra("start");
            String end = data.getStringExtra("end");
            DsiDateTime startDate = start != null ? new DsiDateTime(start) : null;
            DsiDateTime endDate = end != null ? new DsiDateTime(end) : null;

            if (resultCode == DateRangeDialogFragment.RESULT_RANGE) {
                onDateRangeSelected(startDate, endDate);
            }
        }

        // Code 89 comes only from launchImageChooser, whose chooser can return images or PDFs.
        if (requestCode == 89 && resultCode == Activity.RESULT_OK) {
            boolean isCamera;
            if (data != null && data.getData() != null) {
                String action = data.getAction();
                isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                isCamera = true;
            }

            Uri selectedUri = photoUri;
            if (!isCamera || selectedUri == null) {
                Uri dataUri = data != null ? data.getData() : null;
                // The content resolver's MIME type decides whether the pick is a PDF; a null URI
                // or unknown type falls through to the image path.
                String type = dataUri != null ? getActivity().getContentResolver().getType(dataUri) : null;

                // PDFs never reach the bitmap path because selectedUri is cleared afterwards. A
                // Drive URI shows an alert instead of calling the hook.
                if (type != null && type.equalsIgnoreCase("application/pdf")) {
                    if (DriveUtils.isGoogleDriveUri(dataUri)) {
                        DialogUtils.showAlertDialog(
                                "Accessing Google Drive documents is not currently supported. Open the Drive app and download the file locally to add it to this vaccination.",
                                "Google Drive Access ",
                                getActivity()
                        );
                    } else {
                        onDocumentPicked(dataUri, false);
                    }
                    selectedUri = null;
                } else if (data != null) {
                    selectedUri = data.getData();
                } else {
                    selectedUri = null;
                }
            }

            if (selectedUri != null) {
                try {
                    // A decoding failure is ignored and leaves bitmap null, so nothing is
                    // reported.
                    bitmap = BitmapLoader.loadBitmap(getActivity(), selectedUri);
                } catch (IOException e) {
                }

                if (bitmap != null) {
                    // Images are reported with isPhoto true only after they decode.
                    onDocumentPicked(selectedUri, true);
                }
            }
        }
    }

    @Override public void onResume() {
        super.onResume();

        if (refreshPending) {
            // The flag is cleared before the refresh, so an exception during the refresh does not
            // cause the refresh to run again on the next resume.
            refreshPending = Boolean.FALSE;
            actionDialog.getController().refresh();
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (photoUri != null) {
            outState.putString("current_photo_uri", photoUri.toString());
        }
    }

    @Override public void onStart() {
        super.onStart();

        // Reopens the handle on each start, paired with the close in onDestroyView.
        realm = io.realm.Realm.getDefaultInstance();
    }

    @Override public void onStop() {
        // Reports the activity stop to analytics before the framework stop runs.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(getActivity());

        super.onStop();
    }

    public boolean hasPermission(String specificPermission) {
        // Checks the permission against the host activity captured in onAttach.
        return ContextCompat.checkSelfPermission(host, specificPermission) == PackageManager.PERMISSION_GRANTED;
    }

    //endregion

    //region Views

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocusedView = getActivity().getCurrentFocus();
            if (currentFocusedView == null) {
                // With nothing focused, a throwaway view stands in so that the call below still
                // has a window token to pass.
                currentFocusedView = new View(getActivity());
            }
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void showSnackbar(String message) {
        // Skipped when the activity is gone, the message is null or empty, or the activity is
        // finishing.
        if (getActivity() != null && !AppUtils.isNullOrEmpty(message) && !getActivity().isFinishing()) {
            View contentView = getActivity().findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup)contentView;
            // The message is wrapped in a white font tag and parsed as HTML, so any markup inside
            // it is rendered; the bar is anchored to the first child of the content view.
            Snackbar.make(rootView.getChildAt(0), Html.fromHtml("<font color=\"#ffffff\">" + message + "</font>"), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        if (getActivity() != null && !AppUtils.isNullOrEmpty(message)) {
            // On API level 25 the message appears as a snackbar instead of a toast.
            if (android.os.Build.VERSION.SDK_INT == 25) {
                showSnackbar(message); // show snackbar instead of toast on API 25
            } else {
                try {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void showAddEmployeeHint() {
        // The alert text is built from the app name and domain name held in the App context.
        DialogUtils.showAlert(
                "If you'd like to add one or more employees to your account, you can do so on the website version of " + App.getInstance().context.getAppName() +
                        " at https://online." + App.getInstance().context.getDomainName() + ".com",
                "Add Employee",
                getActivity().getSupportFragmentManager()
        );
    }

    public void showAccountRequiredMessage(String accountTypeName) {
        if (getActivity() != null) {
            // Each getAccount call may refetch the account, so this branch and the message below
            // can read different instances.
            if (getAccount() == null || getAccount().getAccountType() == null) {
                DialogUtils.showAlert(
                        "You cannot " + accountTypeName + " for this employee because they do not have an active account.",
                        "Account Required",
                        getActivity().getSupportFragmentManager()
                );
            } else {
                DialogUtils.showAlert(
                        "You cannot " + accountTypeName + " for this employee because they do not have an active " +
                                getAccount().getAccountType().replace("Remote", "Remote Access") + " account.",
                        "Account Required",
                        getActivity().getSupportFragmentManager()
                );
            }
        }
    }

    //endregion

    //region Action Bar

    public void setActionBarTitle(String title, boolean showBack) {
        if (getActivity() != null) {
            ActionBar actionBar = ((HostActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Two leading spaces indent the title when no back arrow is shown.
                actionBar.setTitle((showBack ? "" : "  ") + title);
                actionBar.setSubtitle("");
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(showBack);
                actionBar.setDisplayShowHomeEnabled(showBack);
                setHasOptionsMenu(true);
                getActivity().invalidateOptionsMenu();
            }
        }
    }

    public void setTitleAndSubtitle(String title, String subtitle, boolean showBack) {
        if (getActivity() != null) {
            ActionBar actionBar = ((HostActivity) getActivity()).getSupportActionBar();
            // setActionBarTitle clears the subtitle, so the subtitle has to be set after it.
            setActionBarTitle(title, showBack);
            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        }
    }

    public void setCustomActionBarView(HostActivity activity, int layoutId) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setCustomView(layoutId);
            // setDisplayOptions replaces every display flag, leaving only the custom view and home
            // shown, so the title is hidden.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
            activity.invalidateOptionsMenu();

            View view = actionBar.getCustomView();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            view.setPadding(0, 0, 0, 0);
            // -1 is MATCH_PARENT, which stretches the custom view across the bar.
            layoutParams.width = -1;
            view.setLayoutParams(layoutParams);
        }
    }

    public void hideActionBar() {
        // The cast assumes the host is a HostActivity.
        ActionBar actionBar = ((HostActivity)getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    //endregion

    //region Fragments

    public void showDatePicker(int resultCode, DsiDateTime currentDate, boolean allowClear) {
        if (getActivity() != null && getFragmentManager() != null) {
            DatePickerDialogFragment fragment = new DatePickerDialogFragment();

            Bundle args = new Bundle();

            if (currentDate != null) {
                // The picker opens on the given date, or on a new DsiDateTime when none is given.
                args.putString("date", currentDate.toDateString());
            } else {
                args.putString("date", new DsiDateTime().toDateString());
            }

            args.putBoolean("with_clear", allowClear);

            fragment.setArguments(args);
            // The picker returns its choice to this fragment under the caller's resultCode.
            fragment.setTargetFragment(this, resultCode);
            fragment.show(getFragmentManager(), "datePicker");
        }
    }

    public void showSearchOptions(DsiDateTime startDate, DsiDateTime endDate, boolean allowClear) {
        DateRangeDialogFragment fragment = DateRangeDialogFragment.newInstance(startDate, endDate, allowClear);
        // The chosen range returns in onActivityResult under SEARCH_OPTIONS, which reads the
        // "start" and "end" extras.
        fragment.setTargetFragment(this, RequestCodes.SEARCH_OPTIONS.getCode());
        fragment.setStyle(DialogFragment.STYLE_NORMAL, AppDefaults.getTheme().getDialogStyle());
        fragment.show(getFragmentManager(), "SearchOptions");
    }

    public void showInfoDialog() {
        InfoDialogFragment.newInstance().show(getFragmentManager(), "dialog");
    }

    //endregion

    //region Permissions

    public boolean checkStoragePermission(int actionId) {
        // Returns true only when the permission is already granted. Otherwise it asks for it with
        // actionId as the request code and returns false, so the caller stops and
        // onRequestPermissionsResult resumes the action.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    actionId);
            return false;
        }

        return true;
    }

    //endregion

    //region Images

    public void notifyPhotoSaved(String photoId, String localPath) {
        // The callback is used only while the fragment is added.
        if (this.callback != null && isAdded()) {
            this.callback.onDocumentAttached(photoId, localPath);
        }
    }

    public void requestAddPhoto() {
        if (this.callback != null && isAdded()) {
            this.callback.onAddPhotoRequested();
        }
    }

    public void showLoadingDialog() {
        hideKeyboard();

        try {
            // The null check keeps repeated calls from stacking dialogs; a BadTokenException while
            // showing leaves progressDialog set.
            if (progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            // Skipping WindowManager$BadTokenException
        }
    }

    public void dismissProgressDialog() {
        if((progressDialog != null) && progressDialog.isShowing()){
            // An IllegalArgumentException from dismiss is ignored.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
        // Cleared also for a dialog that was cancelled or never showed, so the next call shows one.
        progressDialog = null;
    }

    public void launchImageChooser() {
        if (checkStoragePermission(217)) {
            try {
                // On IOException photoUri keeps its previous value, which the camera intents below
                // then use.
                photoUri = Photo.createImageUri();
            } catch (IOException io) {
                io.printStackTrace();
            }

            List<Intent> cameraIntents = getCameraIntents();

            Intent galleryIntent = createFileIntent();
            cameraIntents.add(galleryIntent);

            Intent chooserIntent = Intent.createChooser(createGalleryIntent(), "Select Source");
            // The chooser's main entry is the gallery pick; each camera activity and the
            // image-or-PDF file picker are added as extra entries.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

            // All sources return under code 89, which handles both images and PDFs.
            startActivityForResult(chooserIntent, 89);
        }
    }

    public void launchCameraCapture() {
        if (checkStoragePermission(211)) {
            try {
                // On IOException photoUri keeps its previous value; a null result means no launch.
                photoUri = Photo.createImageUri();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (photoUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without a camera app the method returns silently.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 88);
                }
            }
        }
    }

    public void launchGalleryPick() {
        if (checkStoragePermission(212)) {
            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_PICK);
            Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
            // Gallery picks return under the same code 88 as camera captures and are told apart by
            // their data URI.
            startActivityForResult(chooserIntent, 88);
        }
    }

    public void launchChooserWithCamera() {
        try {
            // A failure leaves photoUri unchanged, and the camera intents below carry whatever
            // value it holds.
            photoUri = Photo.createImageUri();
        } catch (IOException io) {
            io.printStackTrace();
        }

        List<Intent> cameraIntents = new ArrayList<Intent>();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        // Builds one explicit intent per camera activity, each writing to photoUri.
        for (ResolveInfo camRes: listCam) {
            String packageName = camRes.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(camRes.activityInfo.packageName, camRes.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }

        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, 88);
    }

    public final Intent createFileIntent() {
        Intent fileIntent;

        fileIntent = new Intent();
        fileIntent.setType("*/*");
        fileIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "application/pdf" });
        fileIntent.setAction(Intent.ACTION_GET_CONTENT);

        return fileIntent;
    }

    public final Intent createGalleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public final List<Intent> getCameraIntents() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        List<Intent> cameraIntents = new ArrayList<Intent>();

        for (ResolveInfo camRes: listCam) {
            String packageName = camRes.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(camRes.activityInfo.packageName, camRes.activityInfo.name));
            intent.setPackage(packageName);
            // Each intent copies photoUri when it is built, so photoUri must be set before this is
            // called.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            cameraIntents.add(intent);
        }

        return cameraIntents;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both checks must pass before onVisible runs.
        if (isVisible() && isVisibleToUser) {
            onVisible();
        }
    }

    //endregion

    //region Barcode

    public void launchCamera() {
        if (checkStoragePermission(220)) {
            try {
                // The URI always points at the same barcode.jpg file, so each scan overwrites the
                // previous one.
                cameraOutputUri = createBarcodeUri();
            } catch (IOException io) {
                io.printStackTrace();
            }

            if (cameraOutputUri != null) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                    startActivityForResult(intent, 90);
                }
            }
        }
    }

    public static Uri createBarcodeUri() throws IOException {
        String folderName = App.getInstance().context.getAppName() + " Scans";

        // The folder is under the public pictures directory, named after the app with " Scans"
        // appended; mkdirs creates it when missing.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                File.separator +
                folderName + File.separator);
        directory.mkdirs();
        File newFile = new File(directory, "barcode.jpg");

        // The authority, the package name plus ".provider", must match a FileProvider declared for
        // the app.
        return FileProvider.getUriForFile(App.getInstance(), App.getInstance().context.getPackageName() + ".provider", newFile);
    }

    public void decodeBarcode(Uri imageUri) {
        try {
            BarcodeScannerOptions.Builder optionsBuilder = new BarcodeScannerOptions.Builder();
            optionsBuilder.setBarcodeFormats(Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E);
            optionsBuilder.build();

            // InputImage.fromFilePath can throw, which the outer catch handles. The scan runs
            // asynchronously, and only the first barcode found is used.
            BarcodeScanning.getClient().process(InputImage.fromFilePath(host, imageUri))
                    .addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
                        @Override
                        public void onSuccess(List<Barcode> barcodes) {
                            // An empty list is reported the same way as a failed scan.
                            if (!barcodes.isEmpty()) {
                                onBarcodeRead(barcodes.get(0).getRawValue());
                            } else {
                                showMessage("Unable to read barcode");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            showMessage("Unable to read barcode");
                        }
                    });

        } catch (Exception ex) {
            // A picture that can't be read for the request gets the same message as a failed read.
            ex.printStackTrace();
            showMessage("Unable to read barcode");
        }
    }

    public @Nullable String getPhotoUrl(int featureCode) {
        String url = null;

        // With local photos the URL comes from AppDefaults, otherwise (or with no account) from the
        // database. Either way the result is null when no photo exists.
        if (getAccount() != null && getAccount().usesLocalPhotos(getActivity())) {
            // Gets the photo held by AppDefaults for this feature code; a null photo leaves the
            // URL null.
            Photo photo = AppDefaults.getPhoto(featureCode);

            if (photo != null) {
                url = photo.getUrl();
            }
        } else {
            url = AppQueries.getPhotoUrl(featureCode, getRealm());
        }

        return url;
    }

    //endregion

    //region Utilities

    public void hideUnauthorizedViews(View... views) {
        for (View view : views) {
            if (view.getTag() != null) {
                // A view's tag is parsed as its permission code; views without a tag are left
                // alone, and a view is never made visible here.
                int permission = AppUtils.parseInt(view.getTag().toString());
                boolean hasAccess = AppQueries.hasAccess(permission, getRealm());
                if (!hasAccess) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setVisibilityByDate(DsiDateTime date, View view) {
        if (date != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setVisibleIf(boolean value, View view) {
        if (value) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public void setVisibilityByText(String text, View view) {
        if (AppUtils.isNullOrEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLandscape() {
        try {
            // If the configuration cannot be read, this returns true, as isPortrait does, so the
            // two can agree.
            return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    public boolean isPortrait() {
        try {
            return (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Default false; subclasses may return true.
     */
    public boolean isReadOnly() { return false; }

    public boolean isPhotoAccessBlocked() {
        // Blocked when feature access is denied, or when the account is restricted and isReadOnly
        // is true. With the default isReadOnly of false, only the feature check can block.
        return (!ApiClient.hasFeatureAccess(getFeatureId(), getRealm(), getActivity(), false) || (getAccount().isRestricted() && this.isReadOnly()));
    }

    // reloads the current account from the database
    public void reloadAccount() {
        // Unlike getAccount, this refetches even when the cached account is still valid.
        session = AppQueries.getAccount(getRealm());
    }

    /**
     * Delegates to AppDefaults and uses no state held by this fragment.
     */
    public boolean isSessionExpired() {
        return AppDefaults.isSessionExpired();
    }

    //endregion
}
