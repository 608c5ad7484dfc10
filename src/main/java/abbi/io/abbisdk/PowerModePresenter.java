/*
 * Runs an in-app preview session for one promotion. It fetches the campaign and an optional
 * translation map, starts the promotion or walkthrough through PromotionController, and moves the
 * UI between view states with changeState. Walkthrough session callbacks update a step-miss
 * counter, a highlight overlay drawn over the current target, and the tooltip. Menu and dialog
 * handlers let the user refresh, jump to a step, change language, edit steps, simulate or leave
 * the preview. The fields promotion, campaign, currentStepIndex, tooltip and highlightOverlay are
 * shared by all these paths, most UI work is posted to the main looper, and refreshCampaign is
 * where language loads, step jumps and menu refreshes all end up.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;
import abbi.io.abbisdk.powermode.ui.testcampaigns.WMPromotionsActivity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * One object receives walkthrough session callbacks, event-bus messages and tooltip actions, and
 * reacts to each by swapping view states through the inherited changeState. The dialogs go through
 * the inherited showDialog and dismissDialogs.
 */
public class PowerModePresenter extends BasePresenter implements WalkthroughSession.WalkthroughListener, EventBus.EventListener, SwtTooltipView.TooltipListener {

    /**
     * Created only for SWT promotions: in the step-index constructor, in onResume and in
     * showPromotionInternal. Before most state changes the code checks whether it is shown, so a
     * visible tooltip takes priority over the step prompt state.
     */
    @Nullable
    public TooltipView tooltip;
    /**
     * Holds the labels the preview menu was last built with. The menu click handler turns the
     * tapped index back into a label through this array, so it has to stay the same array that was
     * passed to setItems.
     */
    @Nullable
    public String[] menuItems;
    /**
     * Display name of the chosen language. The language dialog compares it with each key to colour
     * the current entry, and onStart seeds it from the campaign's default language.
     */
    @Nullable
    public String selectedLanguage;
    /**
     * Value looked up in languages for the chosen name. It is passed to fetchJson as the address
     * of a translation map, and onStart seeds it from the campaign's language map URL.
     */
    @Nullable
    public String selectedLanguageCode;
    /**
     * Counts onStepEvent calls since the last highlight or showPromotionInternal. The not-found
     * dialog fires exactly when it reaches 20, and onPause copies it into the saved step state.
     */
    public int stepsSinceReset;
    /**
     * Read from ActivityTracker in onStart. While it is null, the multi-language menu entries stay
     * hidden and both edit checks return false.
     */
    @Nullable
    public Campaign campaign;
    /**
     * Maps each language display name to its translation map address. It is replaced on every
     * successful languages fetch, and the dialog's click handler reads it.
     */
    @Nullable
    public HashMap<String, String> languages;
    /**
     * Only one overlay is tracked at a time. onHighlightStep clears the previous one before
     * assigning a new one, and clearOverlay removes the view and resets this field to null.
     */
    @Nullable
    public HighlightOverlay highlightOverlay = null;
    /**
     * Zero-based step index, or null when no step has been chosen. It is set by onStepIndexChanged
     * and the Go to Step picker, and onRefresh resets it when the controller has moved to another
     * promotion. The menu shows it one-based, e.g. 2 appears as "(step 3)".
     */
    @Nullable
    public Integer currentStepIndex = null;
    /**
     * Chosen in the AutoSteps dialog. showPromotionInternal copies it onto every highlightable
     * step before the promotion starts.
     */
    public boolean autoPause =  false;

    /**
     * The promotion being previewed. refreshCampaign replaces it with the freshly fetched object
     * that has the same id, and many dialogs cast it to Walkthrough.
     */
    @Nullable
    public WMPromotionObject promotion = null;
    /**
     * The same singleton that other methods reach through PromotionController.getInstance(). Its
     * current promotion can differ from the promotion field, and the edit checks read the two
     * separately.
     */
    public PromotionController promotionManager = PromotionController.getInstance();
    /**
     * Starts with no promotion and loads nothing. fetchCampaigns swaps to a presenter built this
     * way once the campaign list screen has been launched.
     */
    public PowerModePresenter(@NonNull SyncContext syncContext) {
        super(syncContext);
    }

    /**
     * Shows the loading state and immediately refetches the campaign with restart enabled. Because
     * of that, a campaign with auto steps first asks for the AutoSteps mode before the promotion
     * is shown.
     */
    public PowerModePresenter(@NonNull SyncContext syncContext, Walkthrough promotion) {
        super(syncContext);
        this.promotion = promotion;
        changeState(ViewStates.loading());
        refreshCampaign(true);
    }

    /**
     * Resumes a walkthrough at a given step. It applies catalog content to the walkthrough before
     * starting it at indexToStart, so the walkthrough starts with content already applied.
     */
    public PowerModePresenter(@NonNull SyncContext syncContext, @NonNull Walkthrough _promotion, int indexToStart) {
        this(syncContext);
        promotion = _promotion;
        // The SWT tooltip needs an Activity context. With no current activity the tooltip stays
        // null until onResume or showPromotionInternal creates it.
        Activity context = ActivityTracker.getInstance().getCurrentActivity();
        if(_promotion.isSWT() && promotion != null && context != null)
            tooltip = new SwtTooltipView(context, promotion, this, canEditPublishedWalkthrough());
        updatePromotionCatalog(_promotion);
        setPreviewStep(_promotion, indexToStart);
    }

    /**
     * Subscribes to the worker and shows the step state only when a session exists. The campaign
     * and language defaults are read every time, so a campaign change made elsewhere shows up on
     * the next start.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(getSession() != null){
            syncContext.getWorker().subscribe(this);

            Activity context = ActivityTracker.getInstance().getCurrentActivity();
            // The campaign list activity manages its own screen, so the step state is not forced
            // over it.
            if (promotion != null && !(context instanceof WMPromotionsActivity)) {
                changeState(ViewStates.stepState(null));
            }
        }
        campaign = ActivityTracker.getInstance().getCampaign();
        if (campaign != null){
            selectedLanguage = campaign.getDefaultLanguage();
            selectedLanguageCode = campaign.getLanguageMapUrl();
        }
    }

    /**
     * Fetches the selected translation map only for a multi-language campaign with a language
     * code, and stores the response in TranslationStore. Each branch, and both fetch callbacks,
     * end by calling refreshCampaign(true), so translations are in place before the campaign is
     * rebuilt, and a failed fetch still refreshes.
     */
    private void loadMultiLanguageMap(){
        try {
            if (campaign != null && campaign.hasMultiLanguage() && !TextUtils.isEmpty(selectedLanguageCode)) {
                SdkApiClient.getInstance().fetchJson(selectedLanguageCode, new ResponseCallback() {
                    @Override
                    public void onError(@Nullable JSONObject error, @Nullable Error httpError) {
                        Logger.error("Fetching multi language map - httpCallCompletedWithError");
                        refreshCampaign(true);

                    }

                    @Override
                    public void onSuccess(@Nullable JSONObject response, Map<String, List<String>> responseHeaders) {
                        Logger.debug("Fetching multi language map - httpCallCompletedWithOk");
                        if (response != null)
                            TranslationStore.getInstance().store(response);
                        refreshCampaign(true);
                    }
                });
            } else {
                refreshCampaign(true);
            }
        }catch (Exception e){
            Logger.error("failed to get language anf refresh campaign");
            refreshCampaign(true);
        }
    }
    @Override
    public void onStepChanged(Walkthrough walkthrough) {
    }

    /**
     * Thresholds, traced: for an active, visible, non-passive step, calls 1 to 19 show the prompt
     * with true when no tooltip is shown. Call 20 shows the prompt with false and opens the
     * not-found dialog. From call 21 on nothing happens until a highlight or showPromotionInternal
     * resets the counter. Passive or hidden steps only ever get the prompt with true.
     */
    @Override
    public void onStepEvent(Walkthrough walkthrough, @NonNull WalkStep step) {
        // The counter is increased before the isActive check, so events that arrive while the
        // presenter is inactive still count toward the limit of 20.
        stepsSinceReset++;
        if (!isActive()) return;

        if (!step.isPassive() && !step.isHidden()) {
            // Type 6 is a step whose element is still pending capture
            if(step.getType() == 6) {
                // The dialog is delayed 500 ms on the main looper. The method then returns, so
                // pending-capture steps never reach the not-found threshold branch even though
                // they still advance the counter.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPendingCaptureDialog();
                    }
                }, 500);
                return;
            }
            // After 20 attempts the step is reported as not found
            if (stepsSinceReset < 20) {
                if (tooltip == null || !tooltip.isShown()) {
                    changeState(ViewStates.stepPrompt(true));
                }
            } else if (stepsSinceReset == 20) {
                if (tooltip == null || !tooltip.isShown()) {
                    changeState(ViewStates.stepPrompt(false));
                }
                showStepNotFoundDialog();
            }
        } else {
            // Passive and hidden steps are never reported as not found, however many events arrive
            // for them.
            if (tooltip == null || !tooltip.isShown()) {
                changeState(ViewStates.stepPrompt(true));
            }
        }
    }

    /**
     * Resets the miss counter and computes the target's bounds, either from recorded element
     * bounds or from the view's visible rectangle on screen. It then replaces the overlay and adds
     * the new one to a root or content container on the main looper. Touches inside the highlight
     * pass through, remove the overlay and reset the controller's steps.
     */
    @Override
    public void onHighlightStep(final Walkthrough walkthrough, WalkStep step, @NonNull WalkStep nextStep, @Nullable StepTarget target) {
        final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // The reset comes before the early returns, so any highlight callback restarts the miss
        // count, even one with no target or no activity.
        stepsSinceReset = 0;
        if(target == null || activity == null)
            return;
        try {
            if(!nextStep.isHighlightable() || !nextStep.isVisible())
                return;

            // If no bounds can be resolved the rect stays all zero and an overlay is still built,
            // with a highlight of no area.
            final Rect rect = new Rect();
            if (target.isElementBased()) {
                ElementSource source = target.getSource();
                if(source != null){
                    ElementInfo  elementInfo = source.getElementInfo();
                    if(elementInfo != null){
                        ElementPosition position = elementInfo.getPosition();
                        if(position != null)
                            position.getBounds().round(rect);
                    }
                }
            } else if (target.getView() != null) {
                target.getView().getGlobalVisibleRect(rect);
            }
            // An overlay left from the previous step is removed before the field is replaced.
            clearOverlay();
            final ViewGroup parent;
            final boolean useRootView = ViewUtils.shouldUseRootView();
            // In root-view mode the overlay is attached to the root and sized to the resolved
            // target view. The rect is shifted by that view's window position, e.g. a left edge of
            // 300 with the view at window x 100 becomes 200.
            if(useRootView && target.getView()!=null){
                parent = (ViewGroup) ViewUtils.getRootView();
                final View parentView = ViewUtils.resolveTargetView(target.getView());
                int[] location = new int[2];
                parentView.getLocationInWindow(location);
                // Translate the highlighted rect into the target view's window coordinates
                rect.left   -= location[0];
                rect.right  -= location[0];
                rect.top    -= location[1];
                rect.bottom -= location[1];
                highlightOverlay = new HighlightOverlay(activity, rect, parentView.getWidth(), parentView.getHeight(), null, true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(parentView.getWidth(), parentView.getHeight());
                highlightOverlay.setLayoutParams(params);
            }
            else{
                // The content-view path keeps the rect in its original screen-based coordinates.
                // An overlay is built only when a content view exists.
                parent = (ViewGroup) ViewUtils.getContentView(activity);
                if(parent != null)
                    highlightOverlay = new HighlightOverlay(activity, rect, parent.getWidth(), parent.getHeight(), null, true);
            }
            // highlightOverlay is read when the posted runnable runs, not when it is posted, and a
            // failed addView is only logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (parent != null) {
                            parent.addView(highlightOverlay);
                        }
                    }catch (Exception e){
                        Logger.error("failed to add view " + e.getMessage());
                    }
                }
            });

            if(highlightOverlay != null)
                highlightOverlay.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View view, @NonNull MotionEvent event) {
                        // The raw screen position is tested against the rect. In root-view mode
                        // the position local to the overlay is also accepted, because there the
                        // rect was shifted into the parent's coordinates. Returning false lets the
                        // touch reach the highlighted element, while touches outside it are
                        // consumed.
                        if(rect.contains((int)event.getRawX(), (int)event.getRawY())
                                || (useRootView && rect.contains((int)event.getX(), (int)event.getY())) ){
                            clearOverlay();
                            PromotionController.getInstance().resetSteps();
                            return false;
                        }
                        else
                            return true; // event handled
                    }
                });

        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * Only a promotion whose status is 0 is acted on. TextUtils.isEmpty treats null and "" alike,
     * so a missing action finishes the promotion instead of being dispatched.
     */
    @Override
    public void onPostAction(@NonNull Walkthrough promotion, @Nullable String action) {
        try{
            if(promotion.getStatus() == 0){
                if(!TextUtils.isEmpty(action)){
                    PromotionController.getInstance().handlePostAction(action, promotion);
                }else{
                    PromotionController.getInstance().finishPromotion(promotion);
                }
            }
        }catch (Exception e){
            Logger.error("Failed to handle post actions: " + e.getLocalizedMessage());
        }
    }

    /**
     * The requested index is ignored. The current step of the controller's promotion is used
     * through the same edit flow as the menu.
     */
    @Override
    public void onStepRequested(Integer stepIndex) {
        handleCurrentStep();
    }

    /**
     * Removes the overlay and, when the key-value store has a JSON object under TRANSLATION_DATA,
     * stores it again into TranslationStore.
     */
    @Override
    public void onStop() {
        super.onStop();
        clearOverlay();
        JSONObject translationData = KeyValueStore.getInstance().getJson("TRANSLATION_DATA");
        if(translationData != null){
            TranslationStore.getInstance().store(translationData);
        }
    }

    @Override
    public void onStepFinished(Walkthrough walkthrough, boolean askBeforeClosing) {

    }

    /**
     * Passes the current step's target id to an SWT tooltip and shows the prompt at once when no
     * tooltip is visible. It then posts the final state choice, which checks the tooltip again
     * because the tooltip may have been shown in the meantime.
     */
    @Override
    public void onStepCompleted(@NonNull Walkthrough walkthrough) {
        final StepState state = new StepState(walkthrough, false, isNonSwtWalkthroughStep(walkthrough), false);
        if(tooltip != null && tooltip instanceof SwtTooltipView){
            WalkStep step = walkthrough.getCurrentStep();
            if(step != null)
                ((SwtTooltipView)tooltip).setStepTarget(step.getTargetId());
        }
        if(tooltip == null || !tooltip.isShown()){
            changeState(ViewStates.stepPrompt(false));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                changeState(tooltip != null && tooltip.isShown() ? ViewStates.tooltipVisible() : ViewStates.stepState(state));
            }
        });

    }

    /**
     * Records the new index before reloading the language map. The reload ends in
     * refreshCampaign(true), so the refresh sees this index.
     */
    @Override
    public void onStepIndexChanged(Integer stepIndex) {
        currentStepIndex = stepIndex;
        loadMultiLanguageMap();
    }

    @Override
    public void onPromotionChanged() {
        changeState(tooltip != null && tooltip.isShown() ? ViewStates.tooltipVisible() : ViewStates.stepState(null));
    }

    /**
     * When the controller's current promotion has a different id from this one, the stored step
     * index is dropped, so the refresh does not restart at a step of another promotion.
     */
    @Override
    public void onRefresh() {
        WMPromotionObject curPromotion = PromotionController.getInstance().getCurrentPromotion();
        if(promotion != null && curPromotion != null && promotion.getPromotionId() != curPromotion.getPromotionId()){
            currentStepIndex = null;
        }
        loadMultiLanguageMap();
    }

    @Override
    public void onClose() {
        stopPreview();
    }

    /**
     * A visible tooltip uses up the back press by dismissing itself. Otherwise the parent class
     * decides.
     */
    @Override
    public boolean onBackPressed() {
        if(tooltip != null && tooltip.isShown()){
            tooltip.dismiss(true);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Re-applies the tooltip-or-step state before opening the language picker.
     */
    @Override
    public void onUserMenu() {
        onPromotionChanged();
        showLanguageDialog();
    }

    @Override
    public void onBack() {
        backToCampaigns();
    }

    /**
     * Does nothing on the campaign list screen or without an activity. A showing SWT promotion
     * creates its tooltip lazily, using the config's canEdit rather than
     * canEditPublishedWalkthrough, and shows it. Every other resume opens the preview menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if(activity instanceof WMPromotionsActivity || activity == null) return;
        if(promotion != null && promotion.getCls() == PromotionTrigger.CampaignClass.SWT && isShowing()){
            changeState(ViewStates.tooltipVisible());
            if(tooltip == null){
                boolean canEdit = syncContext.getConfig().canEdit();
                tooltip = new SwtTooltipView(activity, promotion, this, canEdit);
            }
            tooltip.show();
        }else {
            showPreviewMenu();
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // This local promotion hides the field. The analytics and the saved state describe the
        // controller's current promotion, which may not be the one being previewed.
        WMPromotionObject promotion = PromotionController.getInstance().getCurrentPromotion();
        if(promotion == null) return;
        if (promotion.isWalkthrough()) {
            Walkthrough walkthrough = (Walkthrough)promotion;
            try {
                JSONObject data = new JSONObject();
                data.put("action", "wt_step_info");
                data.put("promotion_id", promotion.getPromotionId());
                data.put("promotion_revision_id", promotion.getPromotionRevisionId());
                if(walkthrough.getCurrentStep() != null)
                    data.put("step_type", walkthrough.getCurrentStep().getType());
                data.put("step_idx", walkthrough.getCurrentStepIndex());
                data.put("origin", "preview");
                AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, data);
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }

            // The miss counter is copied into the saved state, so the count survives the pause.
            final StepState state = new StepState(walkthrough, true, isNonSwtWalkthroughStep(walkthrough), false);
            state.setStepsSinceReset(stepsSinceReset);
            changeState(ViewStates.stepState(state));
        }
    }

    /**
     * Each case handles its own failures, and the outer catch logs anything else. The foreground
     * and state-1 checks return early, skipping the remaining cases.
     */
    @Override
    public void onBusEvent(@NonNull String key, @NonNull Bundle data) {
        super.onBusEvent(key, data);
        try {
            switch (key) {
                // The state value picks the flow: 1 previews a single chosen promotion, 2 starts
                // simulation with the chosen promotions and goals. Any other value does nothing.
                case "walkme.sdk.BUS_KEY_PROMOTION_CHOSEN": {
                    final long [] promotions = data.getLongArray("promotions");
                    final long[] goals = data.getLongArray("goals");
                    final int state = data.getInt("state");
                    if (state == 1) {
                        // Preview needs exactly one chosen id and a loaded promotion list,
                        // otherwise the event is ignored without leaving the current state.
                        if (promotions == null || promotions.length != 1 || PreviewPromotionManager.getInstance().getPromotions() == null) {
                            return;
                        }
                        changeState(ViewStates.loading());
                        // After 500 ms the chosen id is looked up and becomes the promotion field.
                        // A campaign with auto steps goes through the AutoSteps dialog without a
                        // Cancel button; any other campaign is shown with the menu flag off.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                promotion = PreviewPromotionManager.getInstance().getPromotion(promotions[0]);

                                try{
                                    JSONObject data = new JSONObject();
                                    data.put("action", "preview_selected");
                                    if (promotion != null) {
                                        data.put("promotion_id", promotion.getPromotionId());
                                        data.put("promotion_type", promotion.getCls() != null ? promotion.getCls().getTypeName() : "");
                                        data.put("promotion_revision_id", promotion.getPromotionRevisionId());
                                    }
                                    AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, data);
                                }catch (Exception e){
                                    Logger.error(e.getMessage());
                                }

                                if (promotion != null) {
                                    if (promotion.isCampaignHasAutoSteps()) {
                                        showAutoStepsDialog(false);
                                    } else {
                                        showPromotionInternal(promotion, false);
                                    }
                                }
                            }
                        }, 500);
                    } else if (state == 2) {
                        // new Handler() with no argument posts to the looper of the thread
                        // delivering the event, unlike the main-looper handlers elsewhere in this
                        // class.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ArrayList<WMPromotionObject> availablePromotions = PreviewPromotionManager.getInstance().getPromotions();
                                    JSONObject obj = new JSONObject();
                                    obj.put("action", "start_simulate");
                                    obj.put("num_of_available_promotions", availablePromotions != null ? availablePromotions.size() : 0);
                                    if (promotions != null) {
                                        obj.put("num_of_promotions", promotions.length);
                                    }
                                    if (goals != null) {
                                        obj.put("num_of_goals", goals.length);
                                    }
                                    List<AvailableGoal> availableGoals = PreviewPromotionManager.getInstance().getAvailableGoals();
                                    if (availableGoals != null) {
                                        obj.put("num_of_available_goals", availableGoals.size());
                                    }
                                    AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                                } catch (Exception e) {
                                    Logger.error(e.getMessage());
                                }
                                // Ids are joined with a trailing comma each: [12, 34] becomes
                                // "12,34," and a null or empty array becomes "". The same format
                                // is used for goals below.
                                StringBuilder promotionIds = new StringBuilder();
                                if (promotions != null) {
                                    for (long id : promotions) {
                                        promotionIds.append(id);
                                        promotionIds.append(",");
                                    }
                                }
                                savePromotionsState(promotionIds.toString());
                                StringBuilder goalIds = new StringBuilder();
                                if (goals != null) {
                                    for (long id : goals) {
                                        goalIds.append(id);
                                        goalIds.append(",");
                                    }
                                }
                                saveGoalIds(goalIds.toString());
                                showSimulateDialog();
                            }
                        }, 500);
                    }
                    break;
                }
                // Only an SWT preview with a tooltip redraws it on configuration change. Other
                // promotion types ignore the event.
                case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                    try {
                        if (tooltip != null && promotion != null && promotion.getCls() == PromotionTrigger.CampaignClass.SWT) {
                            tooltip.refreshTooltip();
                        }
                    } catch (Exception e){
                        Logger.error(e.getMessage());
                    }
                    break;
                case "walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE":
                    try {
                        // State 1 is reported as leaving the preview screen and any other value as
                        // leaving the simulate screen. The preview is then exited in either case.
                        int state = data.getInt("state");
                        JSONObject data_obj = new JSONObject();
                        data_obj.put("action", state == 1 ? "preview_screen_exit" : "simulate_screen_exit");
                        AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, data_obj);
                    } catch (Exception e){
                        Logger.error(e.getMessage());
                    }
                    try {
                        changeState(new ExitPreviewAction(syncContext));
                    } catch (Exception ex){
                        Logger.error(ex.getMessage());
                    }
                    break;
                case "walkme.sdk.IS_APP_FOREGROUND":
                    // The flag defaults to true when missing, so the tooltip is hidden only when
                    // the bundle explicitly says the app is in the background.
                    if (data.getBoolean("walkme.sdk.IS_APP_FOREGROUND", true)) {
                        return;
                    }
                    if (tooltip != null && tooltip.isShown()) {
                        tooltip.hide();
                    }
                    break;
                case "walkme.sdk.KEY_SHOUTOUT_STARTED":
                    // An id of 0, which is also what a missing key yields, is ignored. This local
                    // promotion hides the field and is looked up in PreviewPromotionManager.
                    long promotionId = data.getLong("walkme.sdk.PROMOTION_ID");
                    if (promotionId != 0L) {
                        WMPromotionObject promotion = PreviewPromotionManager.getInstance().getPromotion(promotionId);
                        if (promotion != null && promotion.isWalkthrough()) {
                            if (tooltip != null
                                    && tooltip instanceof  SwtTooltipView
                                    && promotion instanceof  Walkthrough){
                                WalkStep currentStep = ((Walkthrough) promotion).getCurrentStep();
                                if(currentStep != null)
                                    ((SwtTooltipView)tooltip).setStepTarget(currentStep.getTargetId());
                            }
                            // Registering as a listener lets later step callbacks for the started
                            // walkthrough reach this presenter.
                            PromotionController.getInstance().addListener(this);
                            final StepState state = new StepState((Walkthrough)promotion, false, isNonSwtWalkthroughStep((Walkthrough)promotion), true);
                            changeState(tooltip != null && tooltip.isShown() ? ViewStates.tooltipVisible() : ViewStates.stepState(state));

                        } else {
                            changeState(tooltip != null && tooltip.isShown() ? ViewStates.tooltipVisible() : ViewStates.stepState(null));
                        }
                        // Runs for any found promotion, walkthrough or not, whose events data is
                        // locked, but only when an SWT tooltip exists.
                        if(promotion != null && promotion.getPromotionEventsData().isLocked() && tooltip != null  && tooltip instanceof SwtTooltipView){
                            ((SwtTooltipView)tooltip).setConnectedPromotion(promotion);
                        }
                    }
                    break;
            }
        } catch (Exception e){
            Logger.error(e.getMessage());
        }
    }


    /**
     * Logs the refresh, dismisses dialogs and removes the overlay, then fetches campaigns filtered
     * by the current promotion id, or all campaigns when there is none. Success and ordinary
     * errors both go on to show the promotion on the main looper. restartCampaign only decides
     * whether a campaign with auto steps asks for the AutoSteps mode again.
     */
    private void refreshCampaign(final boolean restartCampaign) {
        try {
            JSONObject objData = new JSONObject();
            objData.put("action", "refresh_campaign");
            if (promotion != null) {
                objData.put("promotion_id", promotion.getPromotionId());
                objData.put("promotion_type", promotion.getCls() != null ? promotion.getCls().getTypeName() : "");
                objData.put("promotion_revision_id", promotion.getPromotionRevisionId());
            }
            AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, objData);
        } catch (Exception e){
            Logger.error(e.getMessage());
        }

        // Dialogs and the overlay are removed before the fetch so that nothing from the old step
        // remains while loading is shown.
        dismissDialogs();
        clearOverlay();
        ApiClient apiClient = new ApiClient();
        showLoading();
        apiClient.fetchCampaigns(promotion != null ? String.valueOf(promotion.getPromotionId()) : null, syncContext.getConfig().getAppId(), syncContext.getConfig().getApiKey(), new ApiClient.CampaignsCallback() {
            @Override
            public void onCampaigns(@NonNull ArrayList<WMPromotionObject> campaigns) {
                hideLoading();
                // Only the fetched entry whose id matches replaces the field and the manager's
                // copy. When none matches, the old promotion object is shown again.
                for (WMPromotionObject campaign : campaigns) {
                    if(promotion != null && campaign.getPromotionId() == promotion.getPromotionId()){
                        PreviewPromotionManager.getInstance().updatePromotion(campaign);
                        promotion = campaign;
                        break;
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(promotion != null) {
                            if(promotion.isCampaignHasAutoSteps() && restartCampaign) {
                                showAutoStepsDialog(true);
                            } else {
                                showPromotionInternal(promotion, true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(@Nullable Error error) {
                hideLoading();
                // The error message is parsed as an HTTP status. On 403 the method returns after
                // hiding the loading indicator, with no toast and without showing the promotion.
                if(error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == 403)
                    return;
                Activity context = ActivityTracker.getInstance().getCurrentActivity();
                if (context != null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AbbiSdkCore.resolveApplication(), "Failed to refresh campaign", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // After the toast the existing promotion is still shown, so a failed refresh does
                // not leave the preview empty.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(promotion != null) {
                            if (promotion.isCampaignHasAutoSteps() && restartCampaign) {
                                showAutoStepsDialog(true);
                            } else {
                                showPromotionInternal(promotion, true);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Switches to the campaigns state first. fetchCampaigns then opens the list screen and swaps
     * in a fresh presenter.
     */
    private void backToCampaigns() {
        this.dismissDialogs();
        changeState(ViewStates.campaigns());
        fetchCampaigns();
    }

    /**
     * Logs the stop with the promotion's details when there is one, then closes dialogs and exits
     * the preview through ExitPreviewAction.
     */
    private void stopPreview() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "stop_preview");

            if (promotion != null) {
                obj.put("promotion_id", promotion.getPromotionId());
                obj.put("promotion_type", promotion.getCls() != null ? promotion.getCls().getTypeName() : "");
                obj.put("promotion_revision_id", promotion.getPromotionRevisionId());
            }

            AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
        } catch (Exception e){
            Logger.error(e.getMessage());
        }
        Logger.debug("Stop preview");
        this.dismissDialogs();
        changeState(new ExitPreviewAction(syncContext));
    }

    /**
     * Offers a one-based step picker for walkthroughs only. Ok stores the zero-based index and
     * refreshes without restart. For example, picking 3 stores 2, skips the AutoSteps prompt,
     * starts the walkthrough at index 2, and the menu then shows "(step 3)".
     */
    private void showStartingStepDialog() {
        try {
            if (!(promotion instanceof Walkthrough)) return;
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            final NumberPicker picker = new NumberPicker(activity);
            // The bounds are set with setMaxValue and then setMinValue. A walkthrough with 5 steps
            // offers 1 to 5, and with wrapping off the wheel stops at both ends.
            picker.setMaxValue(((Walkthrough) promotion).getStepCount());
            picker.setMinValue(1);
            picker.setWrapSelectorWheel(false);
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            styleNumberPicker(picker);

            FrameLayout layout = new FrameLayout(activity);
            layout.addView(picker, new FrameLayout.LayoutParams(PayloadCodec.parseDimension("width", "200px", 1), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, PowerModeStyle.DIALOG_THEME);
            builder.setView(layout);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    try {
                        currentStepIndex = Integer.valueOf(picker.getValue() - 1);
                        refreshCampaign(false);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            showDialog(builder, "Go to Step", null);
        } catch (Exception ex) {
            Logger.error("failed to createStartingStepDialog " + ex.getMessage());
        }

    }
    /**
     * Fetches the language list and, on the main looper, builds a dialog from its keys with the
     * current language coloured. Picking a language stores its name and code, fetches that
     * translation map, and refreshes without restart only after the fetch succeeds. A failed
     * translation fetch is only logged.
     */
    private void showLanguageDialog(){
        try {
        Activity context = ActivityTracker.getInstance().getCurrentActivity();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);
        new ApiClient().fetchLanguages(syncContext.getConfig().getAppId(), syncContext.getConfig().getApiKey(), new ApiClient.LanguagesCallback() {
            @Override
            public void onLanguages(final HashMap<String, String> langs) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        languages = langs;

                        // Items follow the HashMap's key order, which is not stable. The click
                        // handler reads the name back from items[which] rather than from an index
                        // into the map, so the lookup matches what was tapped.
                        final SpannableString[] items = new SpannableString[languages.size()];
                        int idx = 0;
                        for(String key : languages.keySet()){
                            items[idx] = new SpannableString(key);
                            if(key.equals(selectedLanguage)){
                                items[idx].setSpan(new ForegroundColorSpan(Color.parseColor(PowerModeStyle.HIGHLIGHT_COLOR)),0, items[idx].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            idx++;
                        }
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                try {
                                    if (languages != null) {
                                        // A name missing from the map leaves the code null, so no
                                        // fetch is made, although the displayed name has already
                                        // changed.
                                        selectedLanguageCode = languages.get(items[which].toString());
                                        selectedLanguage = items[which].toString();
                                        // fetch the language
                                        if(selectedLanguageCode != null){
                                            SdkApiClient.getInstance().fetchJson(selectedLanguageCode, new ResponseCallback() {
                                                @Override
                                                public void onError(@Nullable JSONObject error, @Nullable Error httpError) {
                                                    Logger.error("Fetching multi language map - httpCallCompletedWithError");

                                                }

                                                @Override
                                                public void onSuccess(@Nullable JSONObject response, Map<String, List<String>> responseHeaders) {
                                                    Logger.debug("Fetching multi language map - httpCallCompletedWithOk");
                                                    if (response != null)
                                                        TranslationStore.getInstance().store(response);
                                                    refreshCampaign(false);
                                                }
                                            });
                                        }
                                    }
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    Logger.error(e.getMessage());
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@NonNull DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        showDialog(builder, "Change Language", null);
                    }
                });
            }

            @Override
            public void onError(@Nullable Error error) {
                // A 403 is silent. Any other failure shows a message dialog.
                if(error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == 403)
                    return;
                showMessageDialog("Failed to get languages");
            }
        });

        } catch (Exception e){
            Logger.error("");
        }

    }


    /**
     * On API 26 and later, registers a high-importance channel. Its id has to match the one the
     * simulate notification builder uses.
     */
    private void createNotificationChannel(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Notification channels exist only on API 26+
            return;
        }
        CharSequence name = "WMSimulate";
        String description = "walkMe start simulate mode";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("WalkMeSDK", name, importance);
        channel.setDescription(description);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);
    }
    /**
     * Restarts the app so that a simulation takes effect. It builds a launch intent for the app's
     * own package; on API 29 and later it posts a high-priority notification that the user taps to
     * relaunch, and on older versions an alarm fires it 100 ms later. It then finishes the
     * activity and exits the process. Without a package manager or launch intent it returns
     * without restarting.
     */
    private void resetAppForSimulate(@Nullable Activity activity) {
        if(activity == null) return;
        try{
            PackageManager packageManager = activity.getPackageManager();
            if(packageManager == null) return;
            Intent mStartActivity = packageManager.getLaunchIntentForPackage(activity.getPackageName());

            if(mStartActivity == null) return;
            // FLAG_CLEAR_TOP is added to the launch intent so the relaunch returns to the launcher
            // activity.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int requestCode = 223344;
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code,
            // so only the latest launch intent is used.
            PendingIntent mPendingIntent = PendingIntent.getActivity(activity, requestCode, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                this.createNotificationChannel(activity);
                Application appContext = AbbiSdkCore.resolveApplication();
                NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "WalkMeSDK")
                        .setSmallIcon(appContext != null ? appContext.getApplicationInfo().icon : 0)
                        .setContentTitle("Start Simulate")
                        .setContentText("Tap to open the app in Simulate mode")
                        .setContentIntent(mPendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(activity);
                // The notification id is a random value from 0 to 999, so repeated simulate
                // requests usually add new notifications rather than replacing one.
                notificationManager.notify((int) (Math.random() * 1000), builder.build());
            } else {
                AlarmManager mgr = ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
                if (mgr != null)
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            }
            // The relaunch is already scheduled or posted at this point, and the process then ends
            // at once, so nothing after the exit runs.
            activity.finish();
            Runtime.getRuntime().exit(0);
        }catch (Exception ex){
            Logger.error("Error reset app for simulate: " + ex.getMessage());
        }
    }

    /**
     * Index 0 turns auto pause off and index 1 turns it on, then the promotion is shown. Cancel is
     * offered only when viewMenu is true, which is the refresh path. The selection path has no
     * Cancel, so a choice has to be made there.
     */
    private void showAutoStepsDialog(final boolean viewMenu) {
        try {
            Activity context = ActivityTracker.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);
            String[] items = new String[]{"AutoSteps mode: Play automatically", "AutoSteps mode: Auto pause"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            autoPause = false;
                            break;
                        case 1:
                            autoPause = true;
                    }
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("action", autoPause ? "preview_auto_step_pause" : "preview_auto_step_dont_pause");
                        if (promotion != null)
                            obj.put("promotion_id", promotion.getPromotionId());
                        AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    dialog.dismiss();
                    if (promotion != null)
                        showPromotionInternal(promotion, viewMenu);
                }
            });
            if (viewMenu) {
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
            showDialog(builder, "Choose AutoSteps preview mode", "");

        } catch (Exception ex){
            Logger.error(ex.getMessage());
        }

    }
    /**
     * "Got it" records the acknowledgement in the config, so handleCurrentStep skips this dialog
     * from then on, and goes on to the step actions.
     */
    private void showEditCautionDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);

        builder.setTitle("Edit with Caution!");
        builder.setMessage("To avoid conflicts, review this Walk-Thru in the console as you edit.");

        builder.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                try {
                    PowerModePresenter.this.syncContext.getConfig().setCautionAcknowledged(true);
                    dialog.dismiss();
                    PowerModePresenter.this.showStepActionsDialog(context);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        });

        // Showing is posted to the main looper because the callers can run from dialog callbacks
        // or elsewhere.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PowerModePresenter.this.showDialog(builder);
            }
        });
    }
    /**
     * OK goes straight to the step actions without checking the caution acknowledgement. Cancel
     * only dismisses.
     */
    private void showPublishedWarning(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);

        builder.setTitle("This Walk-Thru is published.");
        builder.setMessage("Any edits you make to it will be available to end users as soon as you save them here.");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                    PowerModePresenter.this.showStepActionsDialog(context);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        });

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PowerModePresenter.this.showDialog(builder);
            }
        });
    }

    /**
     * Logs the menu opening, then builds the menu from two checks. Edit and Go to Step appear only
     * when canEditWalkthrough is true, and Change Language only for a multi-language campaign. For
     * example, with neither and a stored index of 2 the items are "Refresh Campaign (step 3)",
     * "Preview Another Campaign", "Stop Preview". The message line is describePromotion's summary.
     */
    private void showPreviewMenu() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "open_preview_menu");
            if (promotion != null) {
                obj.put("promotion_type", promotion.getCls() != null ? promotion.getCls().getTypeName() : "");
                if(promotion.isWalkthrough()) obj.put("wt_edit_available", canEditWalkthrough());
            }
            AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
        } catch (Exception e){
            Logger.error(e.getMessage());
        }
        try {
            final Activity context = ActivityTracker.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);
            if(campaign != null && campaign.hasMultiLanguage()){
                menuItems = new String[] {"Edit Walk-Thru",
                        "Refresh Campaign" + (currentStepIndex != null ?  " (step " + (currentStepIndex + 1) + ")" : ""),
                        "Go to Step",
                        "Change Language",
                        "Preview Another Campaign",
                        "Stop Preview"};
            }
            else{
                menuItems = new String[] {"Edit Walk-Thru",
                        "Refresh Campaign" + (currentStepIndex != null ?  " (step " + (currentStepIndex + 1) + ")" : ""),
                        "Go to Step",
                        "Preview Another Campaign",
                        "Stop Preview"};
            }
            // The editable list built above is replaced here when editing is not allowed, so both
            // arrays must keep the same label spellings the click switch matches.
            if(!canEditWalkthrough()) {
                if (campaign != null && campaign.hasMultiLanguage()) {
                    menuItems = new String[]{"Refresh Campaign" + (currentStepIndex != null ? " (step " + (currentStepIndex + 1) + ")" : ""),
                            "Change Language",
                            "Preview Another Campaign",
                            "Stop Preview"};
                } else {
                    menuItems = new String[]{"Refresh Campaign" + (currentStepIndex != null ? " (step " + (currentStepIndex + 1) + ")" : ""),
                            "Preview Another Campaign",
                            "Stop Preview"};
                }
            }
            builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    try {
                        if (menuItems != null) {
                            // The switch compares exact labels. The refresh label carries a step
                            // suffix and is handled by the prefix test after the switch.
                            switch (menuItems[which]) {
                                case "Go to Step":
                                    showStartingStepDialog();
                                    break;
                                case "Preview Another Campaign":
                                    Logger.debug("showSelectAdminActionDialog - Back to Campaigns");
                                    backToCampaigns();
                                    break;
                                case "Stop Preview":
                                    stopPreview();
                                    break;
                                case "Change Language":
                                    Logger.debug("Change Language");
                                    showLanguageDialog();
                                    break;
                                // Edit is the last case, so it needs no break. After logging it
                                // enters the same gated edit flow as onStepRequested.
                                case "Edit Walk-Thru":

                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("action", "edit_wt");
                                        if (promotion != null && promotion.isWalkthrough()) {
                                            Walkthrough wt = (Walkthrough) promotion;
                                            obj.put("promotion_id", wt.getPromotionId());
                                            obj.put("promotion_revision_id", wt.getPromotionRevisionId());
                                            obj.put("step_idx", wt.getCurrentStepIndex());
                                            obj.put("origin", "preview_menu");
                                        }
                                        AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                                    } catch (Exception e) {
                                        Logger.error(e.getMessage());
                                    }

                                    handleCurrentStep();
                            }
                            // The refresh item may carry a step suffix, so it is matched by prefix
                            if (menuItems[which].startsWith("Refresh Campaign")) {
                                Logger.debug("showSelectAdminActionDialog - Refresh campaign");
                                loadMultiLanguageMap();
                            }
                        }

                        dialog.dismiss();
                    } catch (Exception ex){
                        Logger.error(ex.getMessage());
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Without a promotion the dialog message is empty.
            String promotionDescription = promotion != null ? describePromotion(promotion) : "";
            showDialog(builder, "Preview", promotionDescription);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * True only when the given walkthrough is not SWT and the promotion field is absent or not
     * SWT. For example, a non-SWT walkthrough while an SWT promotion is being previewed gives
     * false.
     */
    private boolean isNonSwtWalkthroughStep(@Nullable Walkthrough walkthrough) {
        return walkthrough != null
                && walkthrough.getCls() != PromotionTrigger.CampaignClass.SWT
                && (promotion == null || promotion.getCls() != PromotionTrigger.CampaignClass.SWT);
    }

    /**
     * "Simulate as new user" stores a fresh random identity, then restarts after 150 ms. "Simulate
     * my past activity" restarts at once with the existing identity. Cancel removes the stored
     * promotion and goal ids, calls clear() on the store, and exits the preview.
     */
    private void showSimulateDialog() {
        try {
            Activity context = ActivityTracker.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);

            String[] items = new String[]{"Simulate as new user", "Simulate my past activity"};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("action", "simulate_as_new_user");
                                AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                            } catch (Exception e) {
                                Logger.error(e.getMessage());
                            }
                            Logger.debug("Simulate as new user");
                            // The identity is "simulate_" followed by a random UUID string, so
                            // each new-user simulation starts as a different user.
                            String newUser = "simulate_" + UUID.randomUUID().toString();
                            PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID", newUser);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resetAppForSimulate(ActivityTracker.getInstance().getCurrentActivity());
                                }
                            }, 150);

                            break;
                        case 1:
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("action", "simulate_past_activity");
                                AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                            } catch (Exception e) {
                                Logger.error(e.getMessage());
                            }
                            Logger.debug("Simulate my past activity");
                            resetAppForSimulate(ActivityTracker.getInstance().getCurrentActivity());
                            break;
                    }
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("action", "cancel_simulate");
                        AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS");
                    PreferenceStore.getInstance().remove("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS");
                    // clear() runs after the two targeted removals.
                    PreferenceStore.getInstance().clear();
                    dialog.dismiss();
                    changeState(new ExitPreviewAction(syncContext));
                }
            });
            showDialog(builder, "Simulate", "Notice: The mode will be on until you select \"Stop Simulate\" from the menu.");
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Uses reflection to replace the picker's private mSelectionDivider with the highlight colour.
     * The same assignment is repeated once per child view, and each failure is logged without
     * stopping the picker from being shown.
     */
    private void styleNumberPicker(@NonNull NumberPicker np) {
        int count = np.getChildCount();
        for (int i = 0; i < count; i++){
            try{
                Field selectorWheelPaintField = np.getClass().getDeclaredField("mSelectionDivider");
                selectorWheelPaintField.setAccessible(true);
                selectorWheelPaintField.set(np, new ColorDrawable(Color.parseColor(PowerModeStyle.HIGHLIGHT_COLOR)));
                np.invalidate();
            }
            catch(Exception e){
                Logger.error("Error while trying to access mSelectionDivider via Reflection. error: %s", new Object[]{e.getMessage()});
            }
        }
    }

    /**
     * Stores the comma-terminated promotion id list built in the simulate flow.
     */
    private void savePromotionsState(String promotionDetails) {
        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS", promotionDetails);
    }

    /**
     * Stores the comma-terminated goal id list in the same format.
     */
    private void saveGoalIds(String goals) {
        PreferenceStore.getInstance().putString("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS", goals);
    }

    /**
     * A title-only dialog with one OK button that dismisses it.
     */
    private void showMessageDialog(String message) {
        Activity context = ActivityTracker.getInstance().getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);

        builder.setTitle(message);

        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        showDialog(builder);
    }

    /**
     * Fetches all campaigns. On success it stores them, opens the campaign list activity with
     * state 1 and the edit permission, and swaps this presenter for a fresh one. Goals are fetched
     * in parallel into PreviewPromotionManager, and goal errors are ignored.
     */
    private void fetchCampaigns() {
        if (syncContext == null) return;
        final ApiClient apiClient = new ApiClient();
        apiClient.fetchCampaigns(null, syncContext.getConfig().getAppId(), syncContext.getConfig().getApiKey(), new ApiClient.CampaignsCallback() {
            @Override
            public void onCampaigns(final ArrayList<WMPromotionObject> campaigns) {
                PreviewPromotionManager.getInstance().setPromotions(campaigns);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = ActivityTracker.getInstance().getCurrentActivity();
                        boolean canEdit = syncContext.getConfig().canEdit();
                        // The intent is built even when there is no current activity, but it is
                        // started only when one exists. The presenter swap happens in either case.
                        Intent intent = new Intent(context, WMPromotionsActivity.class);
                        intent.putExtra("activity_state", 1);
                        intent.putExtra("is_allow_to_edit", canEdit);
                        if(context != null)
                            context.startActivity(intent);

                        changeState(new PowerModePresenter(syncContext));
                    }
                });
            }

            @Override
            public void onError(@Nullable Error error) {
                if(error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == 403)
                    return;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        PowerModePresenter.this.showMessageDialog("Failed to get campaigns");
                    }
                });
            }
        });
        // This call does not wait for the campaign fetch.
        apiClient.fetchGoals(this.syncContext.getConfig().getAppId(), this.syncContext.getConfig().getApiKey(), new ApiClient.GoalsCallback() {
            @Override
            public void onGoals(ArrayList<Goal> goals) {
                PreviewPromotionManager.getInstance().setGoals(goals);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Builds the quoted name and, for walkthroughs, a one-based position. A walkthrough named Tour
     * at index 1 of 5 steps gives "\"Tour\" (2/5) ", with a trailing space. If a getter throws,
     * the text built so far is returned, possibly just the opening quote.
     */
    @NonNull
    private String describePromotion(@NonNull WMPromotionObject promotion) {
        StringBuilder promotionDescription = new StringBuilder();
        promotionDescription.append("\"");

        try {
            promotionDescription.append(promotion.getName()).append("\"");
            if (promotion.isWalkthrough()) {
                Walkthrough wt = (Walkthrough) promotion;
                promotionDescription.append(" (").append(wt.getCurrentStepIndex() + 1).append("/").append(wt.getStepCount()).append(") ");
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return promotionDescription.toString();
    }


    /**
     * The walkthrough is started at indexToStart, which is zero-based like the other start calls
     * here.
     */
    private void setPreviewStep(Walkthrough _promotion, int indexToStart) {
        PromotionController.getInstance().startWalkthrough(_promotion, Integer.valueOf(indexToStart));
    }

    /**
     * Creates the SWT tooltip, resets the miss counter, applies catalog content, copies autoPause
     * onto the steps, and then starts the promotion. A walkthrough that does not start is
     * restarted from a fallback index. The resulting walkthrough state carries the menu flag, and
     * the tooltip state wins when a tooltip is shown.
     */
    private void showPromotionInternal(@NonNull final WMPromotionObject promotion, final boolean viewWalkthroughMenu) {
        Activity context = ActivityTracker.getInstance().getCurrentActivity();
        if(context != null) {
            // The SWT check reads the field, while the tooltip is built from the argument. Every
            // caller in this class passes the field itself, so both refer to the same promotion.
            if(this.promotion != null && this.promotion.getCls() == PromotionTrigger.CampaignClass.SWT) {
                try {
                    tooltip = new SwtTooltipView(context, promotion, this, canEditPublishedWalkthrough());
                    if(currentStepIndex != null)
                        ((SwtTooltipView)tooltip).setStepTarget(currentStepIndex);
                }catch (Exception e){
                    Logger.error(e.getMessage());
                }
            }
        }

        stepsSinceReset = 0;
        updatePromotionCatalog(promotion);
        // The steps updated here are the field's. Since callers pass the field, these are the
        // steps of the walkthrough about to start.
        if(promotion instanceof Walkthrough) {
            Walkthrough walkthrough = (Walkthrough)this.promotion;
            if(walkthrough != null){
                for (WalkStep step : walkthrough.getSteps()) {
                    if(step.isHighlightable())
                        step.setAutoPause(autoPause);
                }
            }

        }
        boolean walkthroughStarted;
        // An SWT walkthrough, or any walkthrough with a chosen step, starts through
        // startWalkthrough with currentStepIndex, which may be null for SWT. Everything else goes
        // through startPromotion with the promotion's event filter.
        if(((promotion instanceof Walkthrough) && promotion.isSWT()) || ((promotion instanceof  Walkthrough) && currentStepIndex != null)
        )
            walkthroughStarted = PromotionController.getInstance().startWalkthrough((Walkthrough)promotion, currentStepIndex);
        else
            walkthroughStarted = PromotionController.getInstance().startPromotion(promotion, promotion.getPromotionEventsData().getEventFilter());

        StepState state = null;
        if (promotion.isWalkthrough() && promotion instanceof Walkthrough) {
            Walkthrough walkthrough = (Walkthrough) promotion;
            // If the first start reports failure, SWT walkthroughs retry from their own start step
            // and others from step 0. The retry's result is not checked.
            if(!walkthroughStarted) {
                if (walkthrough.isSWT()) {
                    PromotionController.getInstance().startWalkthrough(walkthrough, walkthrough.getStartStepIndex());
                } else {
                    PromotionController.getInstance().startWalkthrough(walkthrough, 0);
                }
            }
            // Only walkthroughs produce a step state and register as a listener. Other promotions
            // fall through with a null state.
            state = new StepState(walkthrough, false, isNonSwtWalkthroughStep(walkthrough), viewWalkthroughMenu);
            PromotionController.getInstance().addListener(this);
        }
        changeState(tooltip != null && tooltip.isShown() ? ViewStates.tooltipVisible() : ViewStates.stepState(state));
    }

    /**
     * Applies stored content, and then settings, to this one promotion id. Without a catalog the
     * call does nothing.
     */
    private void updatePromotionCatalog(@NonNull WMPromotionObject promotion) {
        Set<Long> ids = new HashSet<>();
        ids.add(promotion.getPromotionId());
        PromotionCatalog catalog = PromotionRepository.getInstance().getCatalog();
        // The content JSON comes from the key-value store under PROMOTION_CONTENT and may be null.
        // It is passed to the catalog as it is.
        JSONObject content = KeyValueStore.getInstance().getJson("PROMOTION_CONTENT");
        if (catalog != null) {
            catalog.applyPromotionContent(promotion, ids, content);
            catalog.applyPromotionSettings(promotion, ids, content);
        }
    }

    /**
     * The field is copied into a local, then the view is removed and the field reset to null, so a
     * second call does nothing.
     */
    private void clearOverlay() {
        HighlightOverlay overlay = highlightOverlay;
        if (overlay != null) {
            ViewUtils.removeView(overlay);
            highlightOverlay = null;
        }
    }

    /**
     * Checks the promotion field and returns false instead of throwing when any getter fails.
     */
    private boolean isPromotionWalkthroughActive(){
        try{
            return (promotion != null) && promotion.isWalkthrough() && promotion.isActive();
        }
        catch (Exception e){
            Logger.error(e.getLocalizedMessage());
            return false;
        }

    }
    /**
     * Checks the controller's current promotion rather than the field. handleCurrentStep and the
     * not-found dialog use this one.
     */
    private boolean isCurrentWalkthroughActive(){
        try{
            WMPromotionObject promotion = promotionManager.getCurrentPromotion();
            return (promotion != null) && promotion.isWalkthrough() && promotion.isActive();
        }
        catch (Exception e){
            Logger.error(e.getLocalizedMessage());
            return false;
        }

    }
    /**
     * Editing is allowed only when the config permits it, the controller's current walkthrough is
     * unlocked, and a campaign is loaded. In addition, the campaign must not be editable with the
     * walkthrough active, and the editor mode must not be CONTENT_EDITOR with the walkthrough
     * active. Example: canEdit, unlocked, campaign not editable, another mode: the final clause is
     * !(false && …), so the result is true. The same case with an editable campaign and an active
     * walkthrough gives false. A failed cast or getter returns false.
     */
    private boolean canEditWalkthrough() {
        try{
            WMPromotionObject promotion = promotionManager.getCurrentPromotion();
            return syncContext.getConfig().canEdit()
                    && (promotion != null)
                    && promotion.isWalkthrough()
                    && !((Walkthrough)promotion).getPromotionEventsData().isLocked()
                    && (campaign != null)
                    && !((campaign.isEditable() || syncContext.getConfig().getEditorMode().equals(SyncConfig.EditorMode.CONTENT_EDITOR)) && isCurrentWalkthroughActive());
        }
        catch (Exception e){
            Logger.error(e.getLocalizedMessage());
            return false;
        }


    }
    /**
     * Applies the same rule as canEditWalkthrough to the promotion field instead of the
     * controller's current promotion. Both checks return false while campaign is null.
     */
    private boolean canEditPublishedWalkthrough() {
        try{
            return syncContext.getConfig().canEdit()
                    && (promotion != null)
                    && promotion.isWalkthrough()
                    && !promotion.getPromotionEventsData().isLocked()
                    && (campaign != null)
                    && !((campaign.isEditable() || syncContext.getConfig().getEditorMode().equals(SyncConfig.EditorMode.CONTENT_EDITOR)) && isPromotionWalkthroughActive());
        }
        catch (Exception e){
            Logger.error(e.getLocalizedMessage());
            return false;
        }


    }

    /**
     * Gates editing in a fixed order. An active walkthrough gets the published warning first,
     * whose OK skips the caution check. An unacknowledged config gets the caution dialog.
     * Otherwise, or when syncContext is null, the step actions open directly.
     */
    private void handleCurrentStep() {
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity == null) return;
        if (syncContext != null) {
            if (isCurrentWalkthroughActive()) {
                showPublishedWarning(activity);
                return;
            }
            if (!syncContext.getConfig().isCautionAcknowledged()) {
                showEditCautionDialog(activity);
                return;
            }
        }
        showStepActionsDialog(activity);
    }

    /**
     * SWT walkthroughs go straight to recapturing the current step. Otherwise a menu offers
     * recapture only when the current step is a WT step. Choices map to a target index and
     * increment: recapture gives stepIndex and 1, before gives stepIndex and 2, after gives
     * stepIndex+1 and 3. For example, at step 4, "Add step after" builds a StepAction from 4 to 5
     * with 3.
     */
    private  void showStepActionsDialog(Context context){
        if (promotionManager.getCurrentPromotion() == null) return;

        final int stepIndex = ((Walkthrough) promotionManager.getCurrentPromotion()).getCurrentStepIndex();
        if(promotionManager.getCurrentPromotion().isSWT()) {
            recaptureStep(stepIndex);
        }
        else
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);

            String[] items = new String[] {"Recapture step", "Add step before", "Add step after"};
            // copyOfRange(items, 1, 3) keeps "Add step before" and "Add step after", dropping
            // recapture.
            String[] wmitems = promotionManager.getCurrentPromotion().isCurrentStepWT() ? items : Arrays.copyOfRange(items,1,3);
            builder.setItems(wmitems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    try {
                        int newStepIndex = stepIndex;
                        int incrementValue = 2;
                        WMPromotionObject p = promotionManager.getCurrentPromotion();
                        if(p != null){
                            // When recapture is hidden, the tapped index is shifted up by one so
                            // the cases still line up. Tapping the first of two items, "Add step
                            // before", becomes case 1.
                            which = p.isCurrentStepWT() ? which : which+1;
                            switch (which) {
                                case 0:
                                    Logger.debug("Recapture step");
                                    incrementValue = 1;
                                    break;
                                case 1:
                                    Logger.debug("Add step before");
                                    break;
                                case 2:
                                    Logger.debug("Add step after");
                                    newStepIndex++;
                                    incrementValue = 3;
                                    break;
                                default:
                                    incrementValue = 0;
                            }
                        } else {
                            incrementValue = 0;
                        }
                        dialog.dismiss();
                        // The StepAction is built from the promotion field cast to Walkthrough,
                        // while the step index came from the controller's current promotion.
                        if (promotion != null)
                        {
                            // If the current promotion has become SWT by the time of the click,
                            // the choice is overridden with a plain recapture of the original
                            // index.
                            if(promotionManager.getCurrentPromotion() != null && promotionManager.getCurrentPromotion().isSWT())
                                changeState(new StepAction(syncContext, (Walkthrough)promotion, stepIndex, stepIndex, 1, null));
                            else
                                changeState(new StepAction(syncContext, (Walkthrough)promotion, stepIndex, newStepIndex, incrementValue, null));
                            dismissDialogs();
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PowerModePresenter.this.showDialog(builder, "Edit", promotion != null ? describePromotion(promotion) : "");
                }
            });
        }

    }
    /**
     * Builds the same StepAction as the "Recapture step" option, with the same index as source and
     * target and increment 1. It does nothing without a promotion.
     */
    private void recaptureStep(final int stepIndex){
        if (promotion != null) {
            dismissDialogs();
            changeState(new StepAction(syncContext, (Walkthrough)promotion, stepIndex, stepIndex, 1, null));
        }
    }

    /**
     * Reports the controller's current walkthrough step as not found. The title shows the
     * one-based index, and the message shows the screen and element text when element info exists.
     * The event is logged, and an edit button is added only when editing is allowed. "ok, got it"
     * has an empty handler and relies on AlertDialog closing the dialog on any button.
     */
    private void showStepNotFoundDialog(){
        final Context context = ActivityTracker.getInstance().getCurrentActivity();
        if (context == null || !(promotionManager.getCurrentPromotion() instanceof Walkthrough)) return;


        AlertDialog.Builder builder = new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);
        builder.setTitle("Can't Find Step - " + (((Walkthrough) promotionManager.getCurrentPromotion()).getCurrentStepIndex() + 1));
        WalkStep step = (((Walkthrough) promotionManager.getCurrentPromotion()).getCurrentStep());
        if(step != null && step.getElementInfo() != null)
            builder.setMessage("Screen: " + step.getScreenId() + "\nText: " + step.getElementInfo().getText());

        try {
            JSONObject obj = new JSONObject();
            obj.put("action", "step_cant_be_found");
            if (promotion != null) {
                obj.put("promotion_id", promotion.getPromotionId());
                obj.put("promotion_type", promotion.getCls() != null ? promotion.getCls().getTypeName() : "");
                obj.put("promotion_revision_id",promotion.getPromotionRevisionId());
                obj.put("wt_edit_available", canEditWalkthrough());
            }
            AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
        } catch (Exception e){
            Logger.error(e.getMessage());
        }

        if(canEditWalkthrough()) {
            builder.setPositiveButton("Edit Walk-thru", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        JSONObject obj = new JSONObject();
                        obj.put("action", "edit_wt");
                        if (promotion != null && promotion.isWalkthrough()) {
                            Walkthrough wt = (Walkthrough) promotion;
                            obj.put("promotion_id", wt.getPromotionId());
                            obj.put("promotion_revision_id", wt.getPromotionRevisionId());
                            obj.put("step_idx", wt.getCurrentStepIndex());
                            obj.put("origin", "cant_find_step_dialog");
                        }
                        AnalyticsTracker.getInstance().trackAction("pm_action", syncContext, obj);
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                    // The final else pairs with the syncContext null check, since the inner if
                    // chain is already complete. Without a sync context the step actions open with
                    // no warning or caution dialog.
                    if (PowerModePresenter.this.syncContext != null)
                        if (PowerModePresenter.this.isCurrentWalkthroughActive())
                            PowerModePresenter.this.showPublishedWarning(context);
                        else if (!PowerModePresenter.this.syncContext.getConfig().isCautionAcknowledged()) {
                            PowerModePresenter.this.showEditCautionDialog(context);
                        } else {
                            PowerModePresenter.this.showStepActionsDialog(context);
                        }
                    else
                        PowerModePresenter.this.showStepActionsDialog(context);
                }
            });
        }
        builder.setNegativeButton("ok, got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        showDialog(builder);
    }

    /**
     * Shown for a current walkthrough whose step is still awaiting capture. The message includes
     * the step text. The Capture button appears only when editing is allowed and starts a
     * StepAction from and to the current index with increment 1, the same as a recapture.
     */
    private void showPendingCaptureDialog(){
        final Activity context = ActivityTracker.getInstance().getCurrentActivity();
        if (context == null) return;
        if(promotionManager.getCurrentPromotion() instanceof Walkthrough){
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context, PowerModeStyle.DIALOG_THEME);
            builder.setTitle("This Step is Pending Capture");
            WalkStep step = (((Walkthrough) promotionManager.getCurrentPromotion()).getCurrentStep());
            if(step !=null)
                builder.setMessage("Capture an element for the step with text <<" + step.getStepText() +">>");
            if(canEditWalkthrough()) {
                final int stepIndex = ((Walkthrough) promotionManager.getCurrentPromotion()).getCurrentStepIndex();
                if (syncContext.getConfig().canEdit()) {
                    builder.setPositiveButton("Capture", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (promotion != null) {
                                changeState(new StepAction(syncContext, (Walkthrough) promotion, stepIndex, stepIndex, 1, null));
                                dismissDialogs();
                            }
                        }
                    });
                }
            }
            // Cancel has an empty handler, and the dialog closes because AlertDialog dismisses on
            // any button.
            builder.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });

            showDialog(builder);
        }
    }

}
