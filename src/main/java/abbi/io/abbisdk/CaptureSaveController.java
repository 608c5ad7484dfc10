/*
 * Runs the save step after a capture. It shows a naming dialog picked by an integer mode, builds
 * the engagement JSON, sends it to the segmentations endpoint, then uploads screenshots and
 * navigates on. The dialog titles show the modes as 0 element, 1 walk-thru, 2 screen, 3 element
 * recapture, 4 screen recapture and 6 smart walk-thru. Mode 5 is set by the second constructor,
 * which skips the dialog and saves walkthrough edits. uploadCapture stores the payload, skipSave
 * flag, screenshots and base URL in fields, and the success, failure and retry paths read them
 * back later. Server callbacks post to the main looper before touching dialogs, loader state or
 * navigation.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaptureSaveController extends BasePresenter implements ApiClient.ApiCallback{

    /**
     * Capture mode. reportPmAction and uploadCapture read this field, not a parameter, so it must
     * be set before either one runs.
     */
    public int mode;
    /**
     * True for the walkthrough-edit save. On success it shows the updated state instead of success
     * and takes the preview path instead of returning to the menu.
     */
    public boolean skipSave;
    public @Nullable ElementInfo element;
    public @Nullable String baseUrl;
    public @Nullable Walkthrough walkThrough;
    /**
     * The last payload sent, kept so the retry button can resend it unchanged.
     */
    public @Nullable JSONObject json;
    /**
     * Keys depend on the path: "1" for an element, step index strings for a smart walk-thru, step
     * ids for edits, and element ids for recapture.
     */
    public @Nullable HashMap<String, byte[]> screenshots = new HashMap<>();
    public @NonNull ServerConfig config = new ServerConfig();

    public CaptureSaveController(@NonNull SdkContext context,
                                 @Nullable final Object clientCtx,
                                 @Nullable String capturedPath,
                                 final int mode,
                                 @Nullable final ElementInfo element,
                                 @Nullable final HashMap<String, byte[]> capturedScreenshots){
        super(context);
        // Assigned before showSaveDialog because that method checks this.mode to decide whether to
        // attach the input view.
        this.mode = mode;
        this.element = element;
        showSaveDialog(clientCtx, capturedPath, mode, element, capturedScreenshots);
    }

    public CaptureSaveController(@NonNull SdkContext context,
                                 String filePath,
                                 long walkThroughId,
                                 @NonNull Walkthrough walkthrough,
                                 HashMap<String, byte[]> capturedScreenshots){
        super(context);
        walkThrough = walkthrough;
        // Fixed to 5 so uploadCapture routes the payload to updateWalkthrough. filePath arrives
        // here as the walkthrough name.
        mode = 5;
        saveWalkThruEdits(walkThrough, filePath, walkThroughId, capturedScreenshots);
    }

    @Override
    public void onCancelled(){
        super.onCancelled();
    }

    @Override
    public void onSaveComplete(){
        super.onSaveComplete();
        if (!skipSave){
            setLoaderState(LoaderStates.hidden());
        }
    }

    @Override
    public void onSaveError(@Nullable final Error e){
        // A "403" message ends handling with no dialog.
        if (e != null && e.getMessage() != null && Integer.parseInt(e.getMessage()) == 403){
            return;
        }
        // "101" gets the forbidden dialog and any other error gets the retry dialog. Both are
        // posted to the main looper so the dialog is built on the UI thread whichever thread
        // delivers this callback.
        if (e != null && e.getMessage() != null && e.getMessage().equals("101")){
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    showForbiddenDialog();
                }
            };
            mainHandler.post(myRunnable);
        } else {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    showFailureDialog();
                }
            };
            mainHandler.post(myRunnable);
        }
    }

    @Override
    public void onSaveSuccess(@Nullable final JSONObject response){
        // A null response is ignored, so neither the loader change nor the delayed follow-up is
        // scheduled.
        if (response == null){ return; }

        final ApiClient client = new ApiClient();

        // Show success state
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The presenter may already be gone by the time this runs, and then the loader is
                // left alone.
                if (!isActive()){
                    return;
                }
                if (skipSave){
                    setLoaderState(LoaderStates.updated());
                } else {
                    setLoaderState(LoaderStates.success());
                }
            }
        };
        mainHandler.post(myRunnable);

        // Follow-up runs 1000 ms later, after the success or updated state has been shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    if (!skipSave) {
                        if (screenshots != null && !screenshots.isEmpty()) {
                            // Smart walk-thru: data[0] is parsed as a promotion, and each step's
                            // screenshot is taken by its 1-based position. For example, the second
                            // step uploads screenshots "2" to
                            // baseUrl/promotion/<promotionId>/step/<stepId>.
                            if (mode == 6){ //SMART WALKTHROUGH TYPE
                                WMPromotionObject promotionObject = ApiClient.parsePromotion((JSONObject) response.optJSONArray("data").get(0));

                                if (promotionObject != null  && promotionObject.isSWT()){
                                    Walkthrough wt = (Walkthrough)promotionObject;
                                    int index = 1;
                                    for (WalkStep step: wt.getSteps()) {
                                        String imageEndpoint = baseUrl + "/promotion/" + promotionObject.getPromotionId() + "/step/" + step.getStepId().toString();
                                        client.uploadScreenshot(imageEndpoint, screenshots.get(Integer.toString(index)), step.getStepId().toString(), sdkContext.getConfig().getAppKey(), sdkContext.getConfig().getAccessToken());
                                        index++;
                                    }
                                }
                            }
                            else if (mode == 0){ //ELEMENT TYPE
                                // Element: the new record's _id from data[0] becomes the element
                                // id, and screenshot "1" goes to baseUrl/element/<id>.
                                JSONObject data = (JSONObject) response.optJSONArray("data").get(0);
                                long templateId = data.optLong("_id");
                                String elementId = Long.toString(templateId);
                                if (screenshots != null && !screenshots.isEmpty()) {
                                    String elementEndpoint = baseUrl + "/element/" + elementId;
                                    client.uploadScreenshot(elementEndpoint, screenshots.get("1"), elementId, sdkContext.getConfig().getAppKey(), sdkContext.getConfig().getAccessToken());
                                }
                            }
                        }
                        // Reached only when skipSave is false. It returns to the menu even when
                        // there were no screenshots or the mode was neither 0 nor 6.
                        navigateTo(new MenuPresenter(sdkContext));
                        return;
                    }

                    // Walkthrough preview
                    if (response != null){
                        WMPromotionObject promotionObject = ApiClient.parsePromotion((JSONObject) response.optJSONArray("data").get(0));
                        if (promotionObject instanceof Walkthrough){
                            if (screenshots != null && !screenshots.isEmpty()) {
                                // In the edit path the screenshot keys are step ids, so each key
                                // goes straight into the step URL.
                                for (String key: screenshots.keySet()) {
                                    String imageEndpoint = baseUrl + "/promotion/" + promotionObject.getPromotionId() + "/step/" + key;
                                    client.uploadScreenshot(imageEndpoint, screenshots.get(key), key, sdkContext.getConfig().getAppKey(), sdkContext.getConfig().getAccessToken());
                                }
                            }

                            // The parsed walkthrough is registered for preview and replaces
                            // walkThrough, so the preview opens at its current step.
                            PreviewPromotionManager.getInstance().setPromotion(promotionObject);
                            walkThrough = (Walkthrough) promotionObject;

                            navigateTo(new WalkthroughPreviewPresenter(sdkContext, walkThrough, walkThrough.getCurrentStep()));
                        }
                    }else if (walkThrough != null){
                        walkThrough.resetSteps();
                        navigateTo(new WalkthroughPreviewPresenter(sdkContext,walkThrough, walkThrough.getCurrentStep()));
                    }
                } catch (Exception e){
                    // A missing data array or a cast failure ends here and is only logged, with no
                    // navigation.
                    Logger.log(e.getMessage());
                }

            }
        }, 1000);
    }

    /**
     * Returns null for any mode outside 0 to 6. In that case showSaveDialog shows nothing.
     */
    private @Nullable CaptureDialog createDialogForMode(int mode){
        switch (mode) {
            case 0:
                return new CaptureDialog("Element Captured", "Edit the element name");
            case 2:
                return new CaptureDialog("Enter your screen name");
            case 4:
                return new CaptureDialog("Screen ReCaptured", "Enter your screen name");
            case 3:
                return new CaptureDialog("Element Recaptured", "Are you sure you want to save the changes to element?");
            case 1:
            case 5:
                return new CaptureDialog("Walk-Thru Recorded");
            case 6:
                return new CaptureDialog("Smart Walk-Thru Recorded");
            default: return null;
        }
    }

    private @Nullable
    InputViews.Input createSaveInput(int mode, @NonNull String text) {
        // Without a current activity no input can be built, and the dialog is then never shown.
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null){ return null; }

        switch (mode) {
            case 0:
            case 3:
                // Element modes prefill the field with the captured path. Screen and walk-thru
                // modes start empty, so Add stays disabled until the user types.
                return InputViews.create(activity, "Element name", text);
            case 2:
            case 4:
                return InputViews.create(activity, "Screen Name", null);
            case 1:
            case 6:
            case 5:
                return InputViews.create(activity, "Walk-Thru name", null);
            default: return null;
        }
    }

    private @NonNull
    JSONObject buildSaveJson(final boolean isCancelled, final String str,
                             @Nullable String path, final int mode,
                             @Nullable final Object clientCtx, final @Nullable ElementInfo element){
        // Starts from the shared engagement JSON and adds fields by mode. Any JSON exception is
        // logged and the partly filled object is still returned.
        JSONObject engagementJSON = CampaignData.getInstance().createEngagementJson();
        String category = "";

        try{
            switch (mode){
                case 0:
                case 3:
                    category = "element";
                    if (element != null) {
                        if (element.getViewInfo() != null) {
                            engagementJSON.put("is_hybrid", element.getViewInfo().isHybrid());
                        }
                        if (element.getId() != null) {
                            // The element id string is parsed as a long.
                            engagementJSON.put("_id", Long.valueOf(element.getId()));
                        }
                    }
                    break;
                case 2:
                case 4:
                    category = "view";
                    if (clientCtx != null) {
                        // The client context's string form is parsed as a long _id. A non-numeric
                        // value throws before name, value and category are set.
                        engagementJSON.put("_id", Long.valueOf(String.valueOf(clientCtx)));
                    }
                    // For screen modes the value is always the tracked current screen name,
                    // whatever path was passed in.
                    path = ScreenTracker.getInstance().getCurrentScreenName();
                    break;
                case 1:
                case 6:
                case 5:
                    category = "walkthrough";
                    break;
            }

            engagementJSON.put("name", str);
            engagementJSON.put("value", path);
            engagementJSON.put("category", category);

            // Set Engagement details
            if (mode == 1 || mode == 6){
                engagementJSON.put("type", 3);
                engagementJSON.put("convertToSWT", mode == 6);
            } else {
                engagementJSON.put("type", 1);
            }

            // client_ctx is left out of cancelled saves. saveWalkThruEdits passes true here.
            if (clientCtx != null && !isCancelled){
                engagementJSON.put("client_ctx", clientCtx);
            }

        } catch (Exception e) {
            Logger.log("ReportCaptureResults() json exception. message: %s",e.getMessage());
        }
        return engagementJSON;
    }

    private void saveWalkThruEdits(Walkthrough editedWalkthrough,
                                   String name, long promotionId,
                                   HashMap<String, byte[]> screenshots){
        // The walkthrough JSON is stored twice: as the encoded value through buildSaveJson, which
        // treats it as mode 1, and as Base64 UTF-8 content with no line wraps.
        JSONObject wtJson = editedWalkthrough.toJson();
        String text = TextEncoder.encode(wtJson.toString());
        JSONObject json = buildSaveJson(true, name, text, 1, null, null);
        if (json == null){ return; }
        try{
            json.put("_id", promotionId);
            json.put("context", editedWalkthrough.getContext());
            json.put("content", Base64.encodeToString(wtJson.toString().getBytes("UTF-8"), Base64.NO_WRAP));

            // Sent with skipSave true, so on success the flow goes to preview instead of the menu.
            uploadCapture(json, true, screenshots);
        } catch (Exception e){
            Logger.log("Save WT edits exception. message: %s",e.getMessage());
        }
    }

    private void showSaveDialog(@Nullable final Object clientCtx,
                                @Nullable String capturedPath,
                                final int mode,
                                @Nullable final ElementInfo element,
                                @Nullable final HashMap<String, byte[]> capturedScreenshots){
        final CaptureDialog dialog = createDialogForMode(mode);

        // A null path becomes empty, and a longer path is cut to 50 characters. For example, a
        // 60-character path keeps its first 50.
        if (capturedPath == null){
            capturedPath = "";
        } else if (capturedPath.length() > 50){
            capturedPath = capturedPath.substring(0,50);
        }
        final InputViews.Input input = createSaveInput(mode, capturedPath);

        if (dialog != null){
            // Element recapture shows only the confirmation message with no text field. The input
            // still exists and still decides whether the dialog is shown at all.
            if (input != null && this.mode != 3){
                dialog.setView(input.getView());
            }

            dialog.addButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The name comes from the field. The value sent is the encoded client context,
                    // not the captured path.
                    String str = (input != null) ? input.getEditText().getText().toString() : null;
                    String path = (input != null && clientCtx != null) ? TextEncoder.encode(clientCtx.toString()) : null;
                    JSONObject json = null;
                    if (input != null)
                        json = buildSaveJson(false, str, path, mode, clientCtx, element);
                    dialog.dismiss();
                    reportPmAction(clientCtx, true);
                    // The PM action is reported first. If no JSON was built, uploadCapture returns
                    // immediately.
                    uploadCapture(json, false, capturedScreenshots);
                }
            });
            dialog.addButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    try {
                        JSONObject json = new JSONObject();
                        json.put("action", "cancel_pm_menu");
                        json.put("origin", "save");
                        EventReporter.getInstance().report("pm_action", sdkContext, json);
                    } catch (Exception e){
                        Logger.log(e.getMessage());
                    }

                    // A cancelled element recapture returns to that element's screen. Every other
                    // cancel returns to the menu.
                    if (sdkContext != null){
                        reportPmAction(clientCtx, false);
                        if (mode == 3 && element != null && element.getId() != null) {
                            navigateTo(new ElementPresenter(sdkContext, element.getId()));
                        } else {
                            navigateTo(new MenuPresenter(sdkContext));
                        }
                    }
                }
            });
        }

        if (input != null){
            // Keeps the Add action enabled only while the name field has text.
            input.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (dialog != null) {
                        if (TextUtils.isEmpty(editable)) {
                            dialog.disableAction();
                        } else {
                            dialog.enableAction();
                        }
                    }
                }
            });
        }

        if (dialog != null && input != null){
            // Sets the initial enabled state from the prefilled text. The dialog is shown only
            // when both a dialog and an input exist.
            dialog.setActionDisabled(input.getEditText().getText().toString().isEmpty());
            if (dialog.getBuilder() != null) {
                showDialog(dialog.getBuilder());
            }
        }
    }

    /**
     * Maps the current mode to a pm_action name. Recapture modes report the same action for save
     * and cancel. Mode 5 and unknown modes report nothing.
     */
    private void reportPmAction(@Nullable Object clientCtx, boolean isSave) {
        try {
            JSONObject json = new JSONObject();
            switch (mode) {
                case 0:
                    json.put("action", isSave ? "save_element" : "cancel_capture_element");
                    break;
                case 1:
                case 6:
                    json.put("action", isSave ? "save_wt" : "cancel_capture_wt");
                    // The step count is added only when the client context is a JSON array.
                    if (clientCtx instanceof JSONArray) {
                        json.put("num_of_steps", ((JSONArray)clientCtx).length());
                    }
                    break;
                case 2:
                    json.put("action", isSave ? "save_screen" : "cancel_capture_screen");
                    break;
                case 4:
                    json.put("action", "recapture_screen");
                    break;
                case 3:
                    json.put("action", "recapture_element");
                    break;
                default:
                    return;
            }
            EventReporter.getInstance().report("pm_action", sdkContext, json);
        } catch (Exception e){
            Logger.log(e.getMessage());
        }
    }
    private void uploadCapture(@Nullable JSONObject json, boolean skipSave,
                               @Nullable HashMap<String, byte[]> screenshots){
        // Stores everything the success and retry paths need before the request starts. The base
        // URL has the form <configBase>private/screenshot/account/<accountId>/apps/<appId>.
        if (sdkContext == null || json == null){ return; }
        // Start Loading View
        setLoaderState(LoaderStates.loading());

        this.json = json;
        this.skipSave = skipSave;
        this.screenshots = screenshots;
        this.baseUrl = this.config.getBaseUrl() + "private/screenshot/account/" + sdkContext.getConfig().getAccountId() + "/apps/" + sdkContext.getConfig().getAppId();

        ApiClient client = new ApiClient();
        String endpoint = sdkContext.getConfig().getSegmentationsUrl();
        // With no segmentations URL, no request is sent.
        if (endpoint == null){
            return;
        }

        switch (mode) {
            case 4:
            case 3:
                try{
                    String eId = json.optString("_id");
                    // Recapture turns the collection URL into the item URL, so
                    // ".../segmentations?x" with _id 42 becomes ".../segmentations/42?x". The
                    // force flag is then set on the payload.
                    endpoint = endpoint.replace("segmentations?", "segmentations/"+ eId +"?");
                    json.put("force", true);
                } catch (Exception e){}
                // Recapture modes use update with their own callback. Errors are handled as in
                // onSaveError.
                client.update(endpoint, json, new ApiClient.ApiCallback() {
                    @Override
                    public void onSaveError(@Nullable Error e) {
                        if (e != null && e.getMessage() != null && Integer.parseInt(e.getMessage()) == 403){
                            return;
                        }
                        if (e != null && e.getMessage() != null && e.getMessage().equals("101")){
                            final Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    showForbiddenDialog();
                                }
                            };
                            mainHandler.post(myRunnable);
                        } else {
                            final Handler mainHandler = new Handler(Looper.getMainLooper());
                            Runnable myRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    showFailureDialog();
                                }
                            };
                            mainHandler.post(myRunnable);
                        }
                    }

                    @Override
                    public void onSaveSuccess(@Nullable JSONObject response) {
                        // Element recapture uploads each screenshot to baseUrl/element/<key> and
                        // shows success. After 1000 ms it reopens the element. Screen recapture
                        // falls through to the shared onSaveSuccess.
                        if (mode == 3) {
                            // Mode for recapture element
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (screenshots != null && !screenshots.isEmpty()) {
                                        for (String key : screenshots.keySet()) {
                                            if (sdkContext != null && sdkContext.getConfig() != null) {
                                                String imageEndpoint = baseUrl + "/element/" + key;
                                                client.uploadScreenshot(imageEndpoint,
                                                        screenshots.get(key),
                                                        key,
                                                        sdkContext.getConfig().getAppKey(),
                                                        sdkContext.getConfig().getAccessToken());
                                            }
                                        }
                                    }
                                    setLoaderState(LoaderStates.success());
                                }
                            });

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (element != null) {
                                        navigateTo(new ElementPresenter(sdkContext, element));
                                    }
                                }
                            }, 1000);
                        } else {
                            CaptureSaveController.this.onSaveSuccess(response);
                        }
                    }
                });
                break;
            case 6:
            case 1:
            case 2:
            case 0:
                // New captures are created and report back through this object's callbacks.
                client.create(endpoint, json, this);
                break;
            case 5:
                // Walkthrough edits use the dedicated update call.
                client.updateWalkthrough(endpoint, json, this);
                break;
            default: break;
        }
    }

    private void showFailureDialog(){
        // Hides the loader before offering retry or cancel on the current activity.
        setLoaderState(LoaderStates.hidden());

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTracker.getInstance().getCurrentActivity(), Styles.DIALOG_THEME);
        builder.setTitle("Failed to save changes");
        builder.setMessage("Check your internet connection and try again");
        builder.setPositiveButton("retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
                // Retry resends the stored payload, skipSave flag and screenshots from the failed
                // attempt.
                uploadCapture(json, skipSave, screenshots);
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("action","cancel_pm_menu");
                    json.put("origin","save_failed");
                    // A cancel here is reported with origin "save_failed", and the user is
                    // returned to the menu.
                    EventReporter.getInstance().report("pm_action", sdkContext, json);
                } catch (Exception e){
                    Logger.log(e.getMessage());
                }

                try {
                    navigateTo(new MenuPresenter(sdkContext));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        });
        showDialog(builder);
    }

    private void showForbiddenDialog(){
        // Shown for error "101". The only option returns to the menu.
        setLoaderState(LoaderStates.hidden());
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityTracker.getInstance().getCurrentActivity(), Styles.DIALOG_THEME);
        builder.setTitle("Failed to save changes");
        builder.setMessage("Your account settings don't allow making changes to an element used in an active Segment. \n\nRemove the element from all active segments to edit it.");

        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                try {
                    navigateTo(new MenuPresenter(sdkContext));
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger.log(e.getMessage());
                }
            }
        });
        showDialog(builder);
    }
}
