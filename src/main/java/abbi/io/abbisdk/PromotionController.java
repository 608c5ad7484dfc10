/*
 * Singleton that decides which campaign to put on screen and owns the views and walkthrough
 * session that display it. requestDecision posts decide() to the campaign engine's worker.
 * decide() first refreshes the launcher. It then resumes a parked walkthrough or shows a campaign
 * queued by schedule(), and otherwise tries static and then dynamic campaigns, each gated by
 * per-session limits. Bus events are handled on that same worker. View callbacks
 * (onPromotionAction) and walkthrough callbacks (onMoveFromStepToStep, onWalkthroughClosed and
 * others) report analytics and clear or advance the shared fields promotionView, launcherView,
 * walkthroughSession and currentPromotion. Every path that dismisses a view also nulls its field,
 * because decide() treats a non-null field as "something is showing".
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.info.WMCampaignInfo;
import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PromotionController implements WalkthroughSession.WalkthroughListener, EventBus.EventListener, PromotionView.PromotionViewListener {

    /**
     * Monitor used only by getInstance to create the single instance once.
     */
    private static final Object lock = new Object();
    /**
     * Volatile, so a thread that reads a non-null reference outside the lock sees a fully
     * constructed controller.
     */
    private static volatile PromotionController instance;


    /**
     * The campaign view currently showing, which may be a walkthrough step; non-null blocks
     * decide() from presenting another campaign.
     */
    @Nullable private PromotionView promotionView;
    /**
     * Kept apart from promotionView so a launcher can stay on screen while other campaigns come
     * and go; reset() does not touch it.
     */
    @Nullable private PromotionView launcherView;
    @Nullable private WalkthroughSession walkthroughSession;
    /**
     * Walkthrough that startWalkthrough refused because a campaign view was showing; decide()
     * resumes it once promotionView is null.
     */
    @Nullable private Walkthrough pendingWalkthrough;
    @Nullable private WMPromotionObject currentPromotion;
    @Nullable private ABBI.WMCampaignInfoListener campaignInfoListener;

    /**
     * Request stored by schedule() and consumed by decide(); zero means nothing is pending.
     */
    private long pendingPromotionId;
    @Nullable private PromotionEventsData.ShowReason pendingReason;
    /**
     * Copied onto the campaign's event data as its source id when the pending request is checked;
     * pendingTag becomes the source name.
     */
    private long pendingExtra;
    @Nullable private String pendingTag;
    /**
     * Step to start the pending walkthrough at; null or negative starts the walkthrough with no
     * explicit step.
     */
    @Nullable private Integer pendingStep = null;

    /**
     * Id of the launcher last shown by refreshState, re-checked against the filter while the
     * launcher stays up.
     */
    private long lastPromotionId;
    /**
     * True until campaign data exists; decide() does nothing while it is set, and the DATA_FETCHED
     * event clears it.
     */
    private AtomicBoolean dataPending = new AtomicBoolean(false);
    /**
     * Set by a configuration change and consumed at the next decide(), which then asks the
     * repository to apply its pending reset.
     */
    private boolean needsReset = false;

    /**
     * Set just before a static campaign is shown, so the next static pass waits until an action, a
     * screen change or reset() clears it.
     */
    private boolean drawingPromotion = false;

    /**
     * Double-checked locking: the first unlocked read avoids locking on every call, and the second
     * read inside the lock stops two threads from both creating an instance.
     */
    @NonNull
    public static PromotionController getInstance() {
        PromotionController result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    result = new PromotionController();
                    instance = result;
                }
            }
        }
        return result;
    }


    /**
     * Subscribes to the bus before anything else, so events raised after construction reach
     * onBroadcastEvent.
     */
    public PromotionController() {
        subscribeEvents();

        // If the repository already holds a list, data counts as fetched and decide() may run at
        // once; otherwise decide() waits for DATA_FETCHED.
        dataPending.set(PromotionRepository.getInstance().getPromotionList() == null);
    }



    /**
     * Queues a campaign for the next decide() pass instead of showing it now. A later call
     * overwrites any earlier pending request, and the current view and walkthrough are torn down
     * via reset().
     */
    public void schedule(long promotionId, PromotionEventsData.ShowReason reason, long pendingExtra, String pendingTag, @Nullable Integer pendingStep) {
        pendingPromotionId = promotionId;
        pendingReason = reason;
        this.pendingExtra = pendingExtra;
        this.pendingTag = pendingTag;
        this.pendingStep = pendingStep;

        // The cancel click for an API trigger must be reported before reset(), because reset()
        // nulls currentPromotion and the report would then be skipped.
        if (reason == PromotionEventsData.ShowReason.TRIGGER_API) {
            if (currentPromotion != null && !currentPromotion.isWalkthrough()) {
                AnalyticsReporter.reportCtaClick(currentPromotion, -1L, "abbi://cancel");
            }
        }

        reset();
    }

    public void setCampaignInfoListener(ABBI.WMCampaignInfoListener campaignInfoListener) {
        this.campaignInfoListener = campaignInfoListener;
    }

    /**
     * Only reaches an existing session; when no walkthrough is running the listener is dropped,
     * and a session created later gets this controller as its listener.
     */
    public void setWalkthroughListener(WalkthroughSession.WalkthroughListener listener) {
        if (walkthroughSession != null) {
            walkthroughSession.setListener(listener);
        }
    }


    /**
     * Returns true only when it creates a new session. If a campaign view is showing, the
     * walkthrough is parked in pendingWalkthrough for decide() and the call returns false. It also
     * returns false when a session already exists or starting throws.
     */
    public boolean startWalkthrough(Walkthrough walkthrough, @Nullable Integer step) {
        try {
            if (promotionView != null) {
                // reset() dismisses the showing view and clears any session, so the parked
                // walkthrough can start cleanly on the next decide() pass.
                reset();
                pendingWalkthrough = walkthrough;
                return false;
            }

            if (walkthroughSession == null) {
                walkthroughSession = new WalkthroughSession(this);
                // A null step lets the session pick its own starting point; a non-null step starts
                // at that step.
                if (step == null) {
                    walkthroughSession.start(walkthrough);
                } else {
                    walkthroughSession.start(walkthrough, step);
                }
                // Stored so getCurrentPromotion reports the walkthrough while its steps play.
                currentPromotion = walkthrough;
                return true;
            }
        } catch (Exception e) {
            Logger.error(" failed to start at step : " + step + " with error: " + e.getMessage());
        }
        return false;
    }

    public void clearPendingWalkthrough() {
        pendingWalkthrough = null;
    }

    /**
     * Advances the session to its next step instead of stopping it.
     */
    public void pauseWalkthrough() {
        if (walkthroughSession != null) {
            walkthroughSession.next();
        }
    }


    @Nullable
    public WMPromotionObject getCurrentPromotion() {
        return currentPromotion;
    }

    public boolean isPromotionShowing() {
        return promotionView != null;
    }

    public boolean isLauncherShowing() {
        return launcherView != null;
    }

    /**
     * Entry point for putting one campaign on screen. Walkthroughs are handed to the session and
     * return its answer. Launchers and other campaigns are recorded in the repository, announced
     * to the listener and drawn, and the call returns true.
     */
    public boolean showPromotion(@NonNull WMPromotionObject promotion, PromotionEventsData.ShowReason reason) {
        // The show reason is written first because later steps read it, such as
        // isBelowSessionLimit and refreshState's preview launcher.
        promotion.getPromotionEventsData().setShowReason(reason);

        if (promotion.isWalkthrough()) {
            Walkthrough walkthrough = (Walkthrough) promotion;

            boolean isWalkthroughStarted = resumeWalkthrough(walkthrough);

            if (!isWalkthroughStarted) {
                // Forced walkthroughs fall back to a fresh start at step 0 when resuming did not
                // start them.
                if (promotion.getPromotionEventsData().isForced()) {
                    isWalkthroughStarted = startWalkthrough(walkthrough, 0);
                }
            }

            return isWalkthroughStarted;
        }

        // Launchers are recorded as the shown launcher and never become currentPromotion, so an
        // ordinary campaign and a launcher can be tracked at the same time.
        if (promotion.isLauncher()) {
            PromotionRepository.getInstance().setShownLauncher(promotion);
        } else {
            PromotionRepository.getInstance().setShownPromotion(promotion);
            currentPromotion = promotion;
        }

        // While syncing (the preview mode used by canShowPendingPromotion), the host's campaign
        // listener is not told about presentations.
        if (!SyncManager.getInstance().isSyncing()) {
            notifyPresented(promotion);
        }

        presentPromotion(promotion);
        return true;
    }

    /**
     * All decision work runs on the campaign engine's worker, the same worker that
     * onBroadcastEvent uses to change shared state.
     */
    public void requestDecision() {
        CampaignEngine.getInstance().getWorker().post(new Runnable() {
            @Override
            public void run() {
                decide(CampaignEngine.getInstance().getDecisionContext());
            }
        });
    }

    public void initialize() {
    }

    /**
     * Tears down the ordinary campaign view and any walkthrough session but leaves launcherView
     * up. It also clears drawingPromotion so the static pass can draw again.
     */
    public void reset() {
        if (promotionView != null) {
            promotionView.dismiss();
            promotionView = null;
        }

        currentPromotion = null;
        drawingPromotion = false;
        if (walkthroughSession != null) {
            walkthroughSession.stop();
            walkthroughSession = null;
        }
    }






    /**
     * Builds the presented-campaign info with no CTA fields. The user and event attribute maps are
     * copied into new HashMaps, so the listener gets a snapshot rather than the live session maps.
     */
    private void notifyPresented(@NonNull WMPromotionObject promotion) {
        if (campaignInfoListener != null) {
            JSONObject events = SessionManager.getInstance().getSessionInfo();
            WMCampaignInfo campaignInfo = new WMCampaignInfo(events, null, null
                    , String.valueOf(promotion.getPromotionId()), new HashMap<>(SessionManager.getInstance().getAttributes().getUserAttributes())
                    , new HashMap<>(SessionManager.getInstance().getAttributes().getEventAttributes()));
            campaignInfoListener.onCampaignPresented(campaignInfo);
        }
    }

    /**
     * Nothing is sent unless both session info and a last CTA exist; a campaign closed with no CTA
     * recorded produces no dismissal callback.
     */
    private void notifyDismissed(@NonNull WMPromotionObject promotion) {
        if (campaignInfoListener != null) {
            JSONObject events = SessionManager.getInstance().getSessionInfo();
            if (events != null && promotion.getLastCta() != null) {
                WMCampaignInfo campaignInfo = new WMCampaignInfo(events, promotion.getLastCta()
                        , String.valueOf(promotion.getLastCtaId()), String.valueOf(promotion.getPromotionId())
                        , new HashMap<>(SessionManager.getInstance().getAttributes().getUserAttributes()), new HashMap<>(SessionManager.getInstance().getAttributes().getEventAttributes()));
                campaignInfoListener.onCampaignDismissed(campaignInfo);
            }
        }
    }

    /**
     * Records the current wall-clock time in milliseconds under the campaign id, overwriting any
     * earlier timestamp for that id.
     */
    private void markPromoSeen(@NonNull WMPromotionObject promotion) {
        long timeStampCurrent = System.currentTimeMillis();
        PreferenceStore.getInstance().put("ABBI_SDK_PROMOS_SEEN_TIMESTAMP"
                , String.valueOf(promotion.getPromotionId()), Long.valueOf(timeStampCurrent));
    }

    private void handleCloseAction(@NonNull String ctaId, @NonNull WMPromotionObject promotion) {
        try {
            if (launcherView != null) {
                if (ctaId.equals("abbi://close")) {
                    PromotionList mList = PromotionRepository.getInstance().getPromotionList();
                    if (mList != null) {
                        mList.markClosed(promotion.getPromotionId());
                    }
                    PromotionRepository.getInstance().onLauncherClosed();
                    dismissLauncher();
                }
            }
        } catch (Exception e) {
            Logger.error("Can't check If Need To Dismiss Launcher, error is: " + e.getMessage());
        }
    }

    /**
     * Draws a campaign and records it as seen. A new launcher replaces the old launcher; any other
     * campaign replaces promotionView. After showing, it posts the shout-out-started bus event
     * with the campaign id and records impression and seen time.
     */
    private void presentPromotion(@NonNull WMPromotionObject promotion) {
        PromotionView view;
        if (promotion.isLauncher()) {
            dismissLauncher();
            launcherView = new PromotionView(promotion, this);
            view = launcherView;
        } else {
            if (promotionView != null) {
                promotionView.dismiss();
                promotionView = null;
            }
            promotionView = new PromotionView(promotion, this);
            view = promotionView;
        }
        view.show();

        PromotionList mList = PromotionRepository.getInstance().getPromotionList();
        if (mList != null) {
            // Forced campaigns are not marked seen, so showing them does not use up their normal
            // display.
            if (!promotion.getPromotionEventsData().isForced()) {
                mList.markSeen(promotion.getPromotionId());
            }
        }

        Bundle shoutoutInfo = new Bundle();
        shoutoutInfo.putLong("walkme.sdk.PROMOTION_ID", promotion.getPromotionId());
        EventBus.getInstance().post("walkme.sdk.KEY_SHOUTOUT_STARTED", shoutoutInfo);

        // Walkthrough impressions are reported from onWalkthroughShown instead, once per
        // walkthrough.
        if (!promotion.isWalkthrough()) {
            trackImpression(promotion);
        }

        markPromoSeen(promotion);
    }


    private void dismissLauncher() {
        if (launcherView != null) {
            launcherView.dismiss();
            launcherView = null;
        }
    }

    /**
     * Plays a walkthrough step anchored to a live view. The highlight needs both a current
     * activity and a view, but the element info is set and the step presented even without them.
     */
    private void playStepWithElement(@NonNull final Walkthrough walkthrough, @NonNull final StepTarget target) {
        try {
            View targetView = target.getView();
            ElementInfo elementInfo = target.getMatch().getElementInfo();

            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity != null) {
                if (targetView != null) {
                    walkthrough.setHighlight(new ElementHighlight(activity, targetView));
                }
            }
            walkthrough.setElementInfo(elementInfo);

            presentPromotion(walkthrough);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Checks whether the scheduled campaign exists and is still within its session limit. While
     * syncing, the preview manager's copy replaces the repository's copy. A missing campaign or
     * null reason returns false and leaves the request pending for a later pass.
     */
    private boolean canShowPendingPromotion() {
        try {
            if (pendingPromotionId != 0) {
                WMPromotionObject promotion = PromotionRepository.getInstance().getPromotion(pendingPromotionId);

                if (SyncManager.getInstance().isSyncing()) {
                    promotion = PreviewPromotionManager.getInstance().getPromotion(pendingPromotionId);
                }

                if (promotion != null && pendingReason != null) {
                    // The source id and name come from schedule() and are written onto the
                    // campaign before the limit check and before decide() shows it.
                    promotion.getPromotionEventsData().setSourceId(pendingExtra);
                    promotion.getPromotionEventsData().setSourceName(pendingTag);
                    return isBelowSessionLimit(promotion, CampaignEngine.getInstance().getDecisionContext());
                }
            }
        } catch (Exception e) {
            Logger.error("Error: " + e.getMessage());
            // An exception drops the pending request entirely, so a failing campaign is not
            // retried on every pass.
            pendingPromotionId = 0;
            drawingPromotion = false;
            pendingStep = null;
        }

        return false;
    }

    /**
     * Plays a step whose target is known by its recorded element position. The highlight uses that
     * position's rect together with the target view. When element info is null, the step is
     * presented with no element info or highlight.
     */
    private void playStepWithElementInfo(@NonNull Walkthrough walkthrough, @NonNull final StepTarget target) {
        try {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();

            ElementInfo elementInfo = target.getMatch().getElementInfo();
            if (elementInfo != null) {
                walkthrough.setElementInfo(elementInfo);

                ElementPosition elementPosition = elementInfo.getPosition();
                if (elementPosition != null && activity != null) {
                    if (target.getView() != null) {
                        walkthrough.setHighlight(new ElementHighlight(activity, target.getView(), elementPosition.getRect()));
                    }
                }
            }

            presentPromotion(walkthrough);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

    /**
     * Walks the static list in order and shows the first campaign that passes its limit and the
     * filter. Failing campaigns are skipped with continue, but a showing view, a visible keyboard
     * or an unfinished draw stops the whole pass.
     */
    private boolean tryPresentStatic() {
        try {
            PromotionList mList = PromotionRepository.getInstance().getPromotionList();
            if (mList == null) {
                return false;
            }

            List<WMPromotionObject> promotions = mList.getStaticPromotions();
            if (promotions.isEmpty()) {
                return false;
            }

            for (int i = 0; i < promotions.size(); i++) {
                final WMPromotionObject promotion = promotions.get(i);

                if (!isBelowSessionLimit(promotion, CampaignEngine.getInstance().getDecisionContext())) {
                    Logger.debug("tryPresentingStaticCampaigns() skip mPromotion. isLessThenMaxPromotionsAllowedInSession()='false'. pass conditions but exceeded position decide limit.");
                    continue;
                } else if (!PromotionFilter.getInstance().isAllowed(promotion.getPromotionId())) {
                    Logger.verbose("tryPresentingStaticCampaigns() stopped. unsuccessful result.");
                    continue;
                }

                // Despite its name, this flag holds only whether the keyboard is visible.
                boolean isInProcessOfDrawPromotion = ActivityTracker.getInstance().isKeyboardVisible();
                if (promotionView != null || isInProcessOfDrawPromotion || drawingPromotion) {
                    Logger.verbose("decide() stopped. %s is set to true.", "ABPromotionFragment.isRunning() || mIsKeyboardVisible = " + isInProcessOfDrawPromotion + " || mIsInProcessOfDrawingPromotion = " + drawingPromotion);
                    return false;
                }


                if (!promotion.isWalkthrough()) {
                    // Set before showing so a pass arriving before the user acts does not draw a
                    // second static campaign; onPromotionAction clears it.
                    drawingPromotion = true;
                    showPromotion(promotion, PromotionEventsData.ShowReason.STATIC);
                    return true;
                }

                final Walkthrough walkthrough = (Walkthrough) promotion;
                // A walkthrough is tried only when it has steps and at least one step target can
                // be found on screen now; otherwise the loop moves on to the next static campaign.
                if (walkthrough.getStepCount() > 0) {
                    boolean oneTarget = WalkthroughSession.findStepTarget(walkthrough, false) != null;
                    if (oneTarget) {
                        if (resumeWalkthrough(walkthrough)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("tryPresentingStaticCampaigns() error: " + e.getMessage());
        }

        return false;
    }

    /**
     * Starts the walkthrough at pendingStep when one was requested, first tagging that step's
     * event data as a selected step. SWT walkthroughs look the step up by id and others by index.
     * The result is always true, whatever startWalkthrough returns.
     */
    private boolean resumeWalkthrough(@NonNull Walkthrough walkthrough) {
        Integer startStep;
        if (pendingStep != null && pendingStep >= 0) {
            if (walkthrough.isSWT()) {
                WMPromotionObject step = walkthrough.getStepById(pendingStep);
                if (step != null) {
                    step.getPromotionEventsData().setStepEvent(PromotionEventsData.StepEvent.SELECTED_STEP);
                }
            } else {
                WMPromotionObject step = walkthrough.getStep(pendingStep.intValue());
                if (step != null) {
                    step.getPromotionEventsData().setStepEvent(PromotionEventsData.StepEvent.SELECTED_STEP);
                }
            }
            startStep = pendingStep;
        } else {
            startStep = null;
        }

        startWalkthrough(walkthrough, startStep);
        return true;
    }


    /**
     * Shows the repository's single dynamic campaign when every gate passes, in order: session
     * limit, idle time, a single view root, the filter, enough time in app (or an engine bypass)
     * and a hidden keyboard. Any failure returns false without changing state.
     */
    private boolean tryPresentDynamic(@NonNull CampaignEngine.DecisionContext decisionContext) {
        try {
            WMPromotionObject promotion = PromotionRepository.getInstance().getDynamicPromotion();
            if (promotion == null) {
                return false;
            }

            if (!isBelowSessionLimit(promotion, decisionContext)) {
                Logger.debug("tryPresentingDynamicCampaigns() stopped. isLessThenMaxPromotionsAllowedInSession()='false'. pass conditions but exceeded position decide limit.");
                return false;
            }


            boolean hadNoActivityAtAll = isIdleEnough(decisionContext.getLifecycleTimestamp(), decisionContext.getLastInteractionTime());
            if (!hadNoActivityAtAll) {
                Logger.debug("tryPresentingDynamicCampaigns() stopped. hadNoActivityAtAll=%s.", hadNoActivityAtAll);
                return false;
            }

            int viewRootCount = ActivityTracker.getInstance().getViewRootCount();
            // More than one view root (for example a dialog over the activity) blocks a dynamic
            // campaign.
            if (viewRootCount > 1) {
                Logger.debug("tryPresentingDynamicCampaigns() stopped. viewRootCount=%s. max allowed is %s", viewRootCount, 1);
                return false;
            }


            if (!PromotionFilter.getInstance().isAllowed(promotion.getPromotionId())) {
                Logger.debug("tryPresentingDynamicCampaigns() stopped. unsuccessful result.");
                return false;
            }


            boolean shouldSampleHappyMoments = (SessionManager.getInstance().getTimeInApp() > CampaignEngine.minSessionTime) || CampaignEngine.getInstance().shouldBypassAlgo();
            if (!shouldSampleHappyMoments) {
                Logger.verbose("startSampling() stopped before sampling. didUserSpentEnoughTimeInApp='false' && mShouldBypassAlgo='false'.");
                return false;
            }

            boolean mIsInProcessOfDrawPromotion = ActivityTracker.getInstance().isKeyboardVisible();
            if (!mIsInProcessOfDrawPromotion) {
                showPromotion(promotion, PromotionEventsData.ShowReason.HAPPY_MOMENT);
                return true;
            }
        } catch (Exception e) {
            Logger.error("tryPresentingDynamicCampaigns() error: " + e.getMessage());
        }

        return false;
    }

    // Both timestamps must be set and at least 1.5 time units in the past.
    private boolean isIdleEnough(long lifeCycObtainTimestamp, long lastInteraction) {
        // Example: now 10, last interaction 9, lifecycle 5 gives 1 < 1.5, so not idle; at now 11
        // both gaps reach at least 1.5 and it returns true.
        long now = ViewUtils.now();
        return 0L != lastInteraction && 0L != lifeCycObtainTimestamp &&
                (now - lastInteraction) >= 1.5 && (now - lifeCycObtainTimestamp) >= 1.5;
    }

    /**
     * Returns false once either this session's decide count for the trigger kind reaches its
     * limit, or the campaign's impression count exceeds its campaign limit. A missing app
     * definition returns false, while an exception leaves the result true. Example: static with
     * default limits 3 and 3, decide count 2 and impressions 3 pass (2 < 3, 3 is not > 3); decide
     * count 3 blocks.
     */
    private boolean isBelowSessionLimit(@NonNull WMPromotionObject promotion, @NonNull CampaignEngine.DecisionContext decisionContext) {
        final PromotionTrigger.TriggerKind trigger = promotion.getTrigger();
        final PromotionEventsData.ShowReason startTrigger = promotion.getPromotionEventsData().getShowReason();
        long decideScreenCount = 0L;
        boolean iLessThenMaxPromotionsAllowedInSession = true;

        try {
            if (trigger == PromotionTrigger.TriggerKind.STATIC) {
                decideScreenCount = decisionContext.getStaticDecideCount();
            } else if (trigger == PromotionTrigger.TriggerKind.HAPPY_MOMENT) {
                decideScreenCount = decisionContext.getHappyMomentDecideCount();
            }

            // A campaign with no entry in the impression map counts as zero impressions.
            Integer sessionCountAtomic = decisionContext.getImpressionCounts().containsKey(promotion.getPromotionId())
                    ? (Integer) decisionContext.getImpressionCounts().get(promotion.getPromotionId()) : null;
            int decideImpCount = sessionCountAtomic != null ? sessionCountAtomic : 0;

            AppDefinition app = ActivityTracker.getInstance().getAppDefinition();
            if (app == null) {
                return false;
            }

            JSONObject jsonObject = app.getJson();

            long showTriggerLimit = 1L;
            // API-triggered campaigns get a much larger impression allowance
            // (max_session_api_imps, default 100000); every other reason starts at 1.
            long showCampaignTriggerLimit = startTrigger == PromotionEventsData.ShowReason.TRIGGER_API
                    ? jsonObject.optInt("max_session_api_imps", 100000) : 1L;

            // Static campaigns use the static limit for both the decide count and the impression count.
            if (trigger == PromotionTrigger.TriggerKind.STATIC) {
                showTriggerLimit = jsonObject.optInt("max_session_static_imps", 3);
                showCampaignTriggerLimit = showTriggerLimit;
            } else if (trigger == PromotionTrigger.TriggerKind.HAPPY_MOMENT) {
                // Happy-moment campaigns change only the decide-count limit, so their impression
                // limit stays 1, or the API value when triggered by the API.
                showTriggerLimit = jsonObject.optInt("max_session_happy_moment_imps", 1);
            }

            if (decideScreenCount >= showTriggerLimit || decideImpCount > showCampaignTriggerLimit) {
                iLessThenMaxPromotionsAllowedInSession = false;
            }
        } catch (Exception e) {
            Logger.error("error for mPromotion type: %s. error: %s", promotion.getCls(), e.getMessage());
        }

        return iLessThenMaxPromotionsAllowedInSession;
    }

    /**
     * Walkthroughs and launchers report one impression per object, guarded by their sent flag;
     * every other campaign reports on each presentation. Failures are swallowed so analytics
     * cannot stop presentation.
     */
    private void trackImpression(@NonNull WMPromotionObject promotion) {
        try {
            if (promotion.isWalkthrough() || promotion.isLauncher()) {
                if (promotion.wasImpressionSent()) {
                    return;
                }

                promotion.setImpressionSent();
            }

            AnalyticsReporter.reportImpression(promotion);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the input state of a step's widgets, or of every step's widgets for a walkthrough, so
     * the next display starts blank.
     */
    private void prepareWidgets(WMPromotionObject promotion) {
        try {
            if (promotion instanceof WalkStep) {
                cleanWidgets(((WalkStep) promotion).getWidgets());
            } else if (promotion instanceof Walkthrough) {
                Walkthrough walkthrough = (Walkthrough) promotion;
                List<WalkStep> steps = walkthrough.getSteps();
                for (WalkStep walkStep : steps) {
                    cleanWidgets(walkStep.getWidgets());
                }
            }
        } catch (Exception e) {
            Logger.error("failed to getPromotion widgets " + e.getMessage());
        }
    }

    /**
     * Resets sliders to 0 and inputs to an empty string, then recurses into widgets whose type is
     * "group". An exception stops the rest of the current list but is only logged.
     */
    private void cleanWidgets(@Nullable List<Widget> widgets) {
        if (widgets == null) {
            return;
        }

        try {
            for (Widget widget : widgets) {
                if (widget instanceof SliderWidget) {
                    SliderWidget sliderWidget = (SliderWidget) widget;
                    sliderWidget.setValue(0);
                }

                if (widget instanceof InputWidget) {
                    InputWidget inputWidget = (InputWidget) widget;
                    inputWidget.setValue("");
                }

                if (widget.getType().equals("group")) {
                    GroupWidget groupWidget = (GroupWidget) widget;
                    cleanWidgets(groupWidget.getWidgets());
                }
            }
        } catch (Exception e) {
            Logger.error("failed to clean Widget State " + e.getMessage());
        }
    }




    /**
     * Handles a user action on a campaign view. The drawing flag and widget state are cleared
     * first, then CtaRouter decides which callback below runs. Each callback reports analytics and
     * dismisses the view, then dismisses, advances or resets the walkthrough.
     */
    @Override
    public void onPromotionAction(@NonNull WMPromotionObject promotion, String clickedCtaId, long ctaDialogId) {
        drawingPromotion = false;
        prepareWidgets(promotion);

        CtaRouter.route(ctaDialogId, clickedCtaId, promotion, new CtaRouter.CtaCallback() {
            @Override
            public void onDismiss() {
                // onDismiss acts only on walkthroughs; for other campaigns the router's own
                // handling applies.
                if (promotion.isWalkthrough()) {
                    try {
                        if (walkthroughSession != null) {
                            // Step action code 0 is reported with the session's current and
                            // previous steps; a failure here must not stop the view from closing.
                            AnalyticsReporter.reportStepAction((Walkthrough) promotion, walkthroughSession.getCurrentStep(), walkthroughSession.getPreviousStep(), 0);
                        }
                    } catch (Exception e) {
                    }

                    if (promotionView != null) {
                        promotionView.dismiss();
                        promotionView = null;
                    }

                    if (walkthroughSession != null) {
                        // Dismisses the session and keeps the reference, unlike reset(), which
                        // stops the session and nulls it.
                        walkthroughSession.dismiss();
                    }
                }
            }

            @Override
            public void onAction(@NonNull String ctaId) {
                try {
                    if (promotion.isWalkthrough()) {
                        if (walkthroughSession != null) {
                            AnalyticsReporter.reportStepAction((Walkthrough) promotion, walkthroughSession.getCurrentStep(), walkthroughSession.getPreviousStep(), 0);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("Failed to send Step Clk " + e.getMessage());
                }
                AnalyticsReporter.reportCtaClick(promotion, ctaDialogId, ctaId);

                if (promotionView != null) {
                    promotionView.dismiss();
                    promotionView = null;
                }

                if (campaignInfoListener != null) {
                    // Only shout-outs, native surveys and launchers report dismissal through the
                    // campaign listener here; walkthroughs report through onWalkthroughAction.
                    if (promotion.isShoutout() || promotion.isNativeSurvey() || promotion.isLauncher()) {
                        notifyDismissed(promotion);
                    }
                }
            }

            @Override
            public void onClose() {
                // Closing a walkthrough step reports 1 if the step was completed and 0 otherwise,
                // then moves the session on to its next step instead of ending it.
                if (promotion.isWalkthrough()) {
                    try {
                        if (walkthroughSession != null) {
                            Walkthrough walkthrough = (Walkthrough) promotion;
                            WalkStep currentStep = walkthroughSession.getCurrentStep();
                            if (currentStep != null) {
                                int stepCompleted = currentStep.getPromotionEventsData().isStepCompleted() ? 1 : 0;
                                AnalyticsReporter.reportStepAction(walkthrough, currentStep, walkthroughSession.getPreviousStep(), stepCompleted);
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (promotionView != null) {
                        promotionView.dismiss();
                        promotionView = null;
                    }

                    if (walkthroughSession != null) {
                        walkthroughSession.next();
                    }
                }
            }

            @Override
            public void onNextAction(@NonNull String ctaId) {
                try {
                    if (promotion.isWalkthrough()) {
                        if (walkthroughSession != null) {
                            AnalyticsReporter.reportStepAction((Walkthrough) promotion, walkthroughSession.getCurrentStep(), walkthroughSession.getPreviousStep(), 0);
                        }
                    }
                } catch (Exception e) {
                    Logger.error("Failed to send Step Clk " + e.getMessage());
                }

                // Launcher close CTAs are handled before reset(), because reset() leaves
                // launcherView alone and handleCloseAction is what dismisses it.
                if (launcherView != null) {
                    handleCloseAction(ctaId, promotion);
                }

                // reset() runs before the click is reported; reportCtaClick receives the promotion
                // argument, not currentPromotion, so the cleared field does not affect it.
                reset();
                AnalyticsReporter.reportCtaClick(promotion, ctaDialogId, ctaId);

                PromotionList mList = PromotionRepository.getInstance().getPromotionList();
                if (mList != null && !promotion.getPromotionEventsData().isForced()
                        && (ctaId.equals("abbi://never") || ctaId.equals("abbi://maybe"))) {
                    mList.markSeen(promotion.getPromotionId());
                }

                if (campaignInfoListener != null) {
                    if (promotion.isShoutout() || promotion.isNativeSurvey() || promotion.isLauncher()) {
                        notifyDismissed(promotion);
                    }
                }
            }
        });
    }




    /**
     * Called by the session when a walkthrough appears; the impression is sent at most once per
     * walkthrough object, and the listener is told except while syncing.
     */
    @Override
    public void onWalkthroughShown(@NonNull Walkthrough walkthrough) {
        trackImpression(walkthrough);

        if (!SyncManager.getInstance().isSyncing()) {
            notifyPresented(walkthrough);
        }
    }

    @Override
    public void onStepStarted(Walkthrough walkthrough, WalkStep step) {

    }

    @Override
    public void onTryPlayingStep(Walkthrough walkthrough) {
        Logger.info("WT onTryPlayingStep");
    }

    /**
     * Chooses how to play the next step. Automated steps are tapped after the step's delay,
     * element-rect targets are drawn after a 300 ms main-thread delay, and view targets are drawn
     * at once. With no target, only a type 2 step is still presented.
     */
    @Override
    public void onMoveFromStepToStep(@NonNull Walkthrough walkthrough, WalkStep fromStep, @NonNull final WalkStep toStep, @Nullable final StepTarget target) {
        if (target != null) {
            if (toStep.isAutomated()) {
                toStep.getPromotionEventsData().setStepEvent(PromotionEventsData.StepEvent.AUTOMATE_STEP);
                playStepAfterDelay(walkthrough, toStep, target);
            } else if (target.usesElementRect()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playStepWithElementInfo(walkthrough, target);
                    }
                }, 300);
            } else if (target.getView() != null) {
                playStepWithElement(walkthrough, target);
            } else {
                Logger.error("onMoveFromStepToStepWithElement(): failed to play step !!!");
            }

            // Play count and the move report run for every non-null target, including the branch
            // that only logs a failure.
            int currentCount = toStep.getPromotionEventsData().getPlayCount() + 1;
            toStep.getPromotionEventsData().setPlayCount(currentCount);
            AnalyticsReporter.reportStepMove(walkthrough, toStep, fromStep);
        } else if (toStep.getType() == 2) {
            AnalyticsReporter.reportStepMove(walkthrough, toStep, fromStep);
            presentPromotion(walkthrough);
        }
    }

    /**
     * Performs an automated tap on the target's center after step.getDelay() on the main thread,
     * optionally showing a tap animation first. Afterwards it reports step action code 5 and
     * advances the session; disabled steps do nothing.
     */
    private void playStepAfterDelay(@NonNull final Walkthrough walkthrough, @NonNull final WalkStep step,
                                    @NonNull final StepTarget target) {
        if (!step.isPlayDisabled()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        float centerX = 0;
                        float centerY = 0;
                        if (target.usesElementRect()) {
                            ElementInfo info = target.getMatch().getElementInfo();
                            if (info != null) {
                                ElementPosition elementPosition = info.getPosition();
                                if (elementPosition != null) {
                                    RectF elementRect = elementPosition.getRect();
                                    if (elementRect != null) {
                                        centerX = elementRect.centerX();
                                        centerY = elementRect.centerY();
                                    }
                                }
                            }
                        } else {
                            // With no attached view the rect stays empty, so the tap lands at its
                            // center, 0,0.
                            Rect boundsRect = new Rect();
                            View attachedTo = target.getView();
                            if (attachedTo != null) {
                                attachedTo.getGlobalVisibleRect(boundsRect);
                            }
                            centerX = boundsRect.centerX();
                            centerY = boundsRect.centerY();
                        }

                        // Web elements are tapped through the overlay container and all other
                        // elements through the activity's root view.
                        boolean isAutomate = step.getSelector() != null && step.getSelector().getElement() != null
                                && step.getSelector().getElement().isWeb();

                        final View view = isAutomate ? ViewUtils.getOverlayContainer() :
                                ViewUtils.getRootView(ActivityTracker.getInstance().getCurrentActivity());
                        if (view != null) {
                            if (step.showsTapAnimation()) {
                                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                if (activity != null) {
                                    final PromotionOverlayView overlay = new PromotionOverlayView(activity,
                                            (int) centerX, (int) centerY);
                                    if (isAutomate && target.getView() != null) {
                                        ViewGroup parent = (ViewGroup) ViewUtils.getOverlayContainer();

                                        // The overlay sits inside the container sized to the web
                                        // host view, so the center is shifted into that view's
                                        // window-relative frame. Example: center (500, 800) with
                                        // the host at (0, 200) gives (500, 600).
                                        View webView = ViewUtils.getHostView(target.getView());
                                        final int[] webLoc = new int[2];
                                        webView.getLocationInWindow(webLoc);

                                        centerX = centerX - (float) webLoc[0];
                                        centerY = centerY - (float) webLoc[1];

                                        overlay.setCenter((int) centerX, (int) centerY);

                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(webView.getWidth()
                                                , webView.getHeight());
                                        overlay.setLayoutParams(params);

                                        if (parent != null) {
                                            parent.addView(overlay);
                                        }
                                    } else {
                                        ViewUtils.addOverlay(activity, overlay, true);
                                    }
                                    overlay.startAnimation();

                                    // The tap after the animation uses these coordinates, which
                                    // for web targets have already been shifted into the host
                                    // view's frame.
                                    final float finalCenterX = centerX;
                                    final float finalCenterY = centerY;
                                    // After 600 ms of animation the step is marked seen unless
                                    // forced, the overlay is removed, the tap is sent and the
                                    // session advances.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromotionList mList = PromotionRepository.getInstance().getPromotionList();
                                            if (mList != null && !walkthrough.getPromotionEventsData().isForced()) {
                                                mList.markSeen(walkthrough.getPromotionId());
                                            }
                                            ViewUtils.removeOverlay(overlay);
                                            ScrollHelper.tapAt(view, finalCenterX, finalCenterY);
                                            if (walkthroughSession != null) {
                                                AnalyticsReporter.reportStepAction(walkthrough, step, walkthroughSession.getPreviousStep(), 5);
                                                walkthroughSession.next();
                                            }
                                        }
                                    }, 600);
                                }
                            } else {
                                // Without an animation the tap and advance happen immediately
                                // within the delayed run.
                                ScrollHelper.tapAt(view, centerX, centerY);
                                if (walkthroughSession != null) {
                                    AnalyticsReporter.reportStepAction(walkthrough, step, walkthroughSession.getPreviousStep(), 5);
                                    walkthroughSession.next();
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }
            }, step.getDelay());
        }
    }

    @Override
    public void onWalkthroughAction(@NonNull Walkthrough walkthrough, @Nullable String ctaId) {
        try {
            if (!SyncManager.getInstance().isSyncing()) {
                notifyDismissed(walkthrough);

                if (!TextUtils.isEmpty(ctaId)) {
                    routeCta(ctaId, walkthrough);
                } else {
                    runPostActions(walkthrough);
                }
            }
        } catch (Exception e) {
            Logger.error("Failed to handle post actions: " + e.getLocalizedMessage());
        }

        AnalyticsReporter.reportWalkthroughResult(walkthrough, "abbi://ok");
    }

    @Override
    public void onWalkthroughClosed(@NonNull Walkthrough walkthrough, boolean userInitiated) {
        if (!SyncManager.getInstance().isSyncing()) {
            reset();
        }

        if (userInitiated) {
            AnalyticsReporter.reportWalkthroughResult(walkthrough, "DISMISS_602");
        }
    }

    /**
     * After 500 ms on the UI handler, routes the value of each post action whose type is
     * "post_action" and action type is "SAFE_START". It then drops the session reference if it
     * belongs to this walkthrough. Each action is cast to PostAction, so any other element type
     * ends the loop through the catch.
     */
    public void runPostActions(@Nullable final WMPromotionObject promotion) {
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (promotion != null) {
                        for (int i = 0; i < promotion.getActions().size(); ++i) {
                            PostAction postAction = (PostAction) promotion.getActions().get(i);
                            if (postAction.getType() != null) {
                                if (postAction.getType().equals("post_action")) {
                                    final long promotionId = promotion.getPromotionId();
                                    final String actionType = postAction.getActionType();
                                    if (actionType != null && actionType.equals("SAFE_START")) {
                                        String ctaText = postAction.getValue();
                                        Logger.info("Campaign %s has post action CTA %s", promotionId, ctaText);
                                        if (ctaText != null) {
                                            routeCta(ctaText, promotion);
                                        }
                                    }
                                }
                            }
                        }

                        if (walkthroughSession != null) {
                            if (promotion.isWalkthrough()) {
                                // The session is only dereferenced here, not stopped; a routed CTA
                                // may already have called reset(), which nulls it first.
                                if (promotion.getPromotionId() == walkthroughSession.getPromotionId()) {
                                    walkthroughSession = null;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        }, 500);
    }




    /**
     * Bus events are handled on the same engine worker as decide(), so they change shared fields
     * between decision passes rather than during the bus callback.
     */
    @Override
    public void onBroadcastEvent(@NonNull final String key, Bundle bundle) {
        CampaignEngine.getInstance().getWorker().post(new Runnable() {
            @Override
            public void run() {
                Logger.verbose("onBroadcastEvent() run() = called with key: %s", key);
                switch (key) {
                    case "walkme.sdk.PROMOTION_CALL_DISMISS":
                        if (promotionView != null) {
                            promotionView.dismiss();
                            promotionView = null;
                        }
                        break;

                    case "walkme.sdk.WALKTHROUGH_CALL_DISMISS":
                        Logger.verbose("onBroadcastEvent() called with event: Events.BUS_KEY_WALKTHROUGH_CALL_DISMISS");
                        reset();
                        break;

                    case "walkme.sdk.SCREEN_CHANGED":
                        Logger.verbose("onBroadcastEvent() called with event: Events.BUS_KEY_SCREEN_CHANGED");
                        if (promotionView != null) {
                            // The field is checked again after onScreenChanged before dismissing,
                            // and is nulled either way; the drawing flag is cleared so the next
                            // screen can show a static campaign.
                            promotionView.onScreenChanged();
                            if (promotionView != null) {
                                promotionView.dismiss();
                            }
                            promotionView = null;
                            drawingPromotion = false;
                        }
                        dismissLauncher();
                        break;

                    case "walkme.sdk.DATA_FETCHED":
                        dataPending.set(false);
                        break;

                    case "walkme.sdk.BUS_KEY_SAFE_START_URL_EXECUTED":
                        Logger.verbose("onBroadcastEvent() called with event: Events.BUS_KEY_SAFE_START_URL_EXECUTED");
                        break;

                    case "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED":
                        Logger.verbose("onBroadcastEvent() called with event: Events.BUS_KEY_CONFIGURATION_CHANGE");
                        // The reset itself is deferred to the next decide(); views are removed
                        // now. A running walkthrough is suspended, not stopped, while the
                        // repository handles the change only when no walkthrough is running.
                        needsReset = true;

                        if (promotionView != null) {
                            promotionView.dismiss();
                            promotionView = null;
                        }
                        dismissLauncher();

                        if (walkthroughSession != null) {
                            walkthroughSession.suspend();
                        } else {
                            PromotionRepository.getInstance().handleConfigurationChanged();
                        }
                        break;

                    case "walkme.sdk.DESTROY_ALL_CAMPAIGNS":
                        try {
                            // Blocks the worker for 100 ms before tearing everything down, which
                            // delays any queued decision by the same amount.
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                        }

                        if (promotionView != null) {
                            promotionView.dismiss();
                            promotionView = null;
                        }

                        PromotionCleanup.getInstance().clearAll();
                        dismissLauncher();
                        break;

                    case "walkme.sdk.PROMOTION_DESTROYED":
                        break;

                    default:
                        Logger.verbose("onBroadcastEvent() called with event: Events.DEFAULT");
                }
            }
        });
    }

    /**
     * The shout-out-started key posted by presentPromotion is not in this list, so the controller
     * does not receive its own announcements.
     */
    private void subscribeEvents() {
        String[] events = {
                "walkme.sdk.WALKTHROUGH_CALL_DISMISS",
                "walkme.sdk.DATA_FETCHED",
                "walkme.sdk.BUS_KEY_SAFE_START_URL_EXECUTED",
                "walkme.sdk.BUS_KEY_CONFIGURATION_CHANGED",
                "walkme.sdk.SCREEN_CHANGED",
                "walkme.sdk.DESTROY_ALL_CAMPAIGNS",
                "walkme.sdk.PROMOTION_DESTROYED",
                "walkme.sdk.PROMOTION_CALL_DISMISS"
        };
        EventBus.getInstance().subscribe(this, events);
    }




    /**
     * Step indices come from the walkthrough's own step list; they stay null without a walkthrough
     * or session, and List.indexOf yields -1 for a step that is not in the list.
     */
    public void reportStepEvent(@NonNull final WMPromotionObject promotion, final int fromIndex, final int toIndex, final int eventId) {
        Integer currentStepIdx = null;
        Integer previousStepIdx = null;

        if (promotion.isWalkthrough()) {
            Walkthrough walkthrough = (Walkthrough) promotion;

            if (walkthroughSession != null) {
                currentStepIdx = walkthrough.getSteps().indexOf(walkthroughSession.getCurrentStep());
                previousStepIdx = walkthrough.getSteps().indexOf(walkthroughSession.getPreviousStep());
            }
        }

        AnalyticsReporter.reportStepEvent(promotion, currentStepIdx, previousStepIdx, fromIndex, toIndex, eventId);
    }

    public void reportStepEventWithSteps(@NonNull WMPromotionObject promotion, final int fromIndex, final int toIndex, final int eventId) {
        Integer currentStepIdx = null;
        Integer previousStepIdx = null;

        if (promotion.isWalkthrough()) {
            Walkthrough walkthrough = (Walkthrough) promotion;

            if (walkthroughSession != null) {
                currentStepIdx = walkthrough.getSteps().indexOf(walkthroughSession.getCurrentStep());
                previousStepIdx = walkthrough.getSteps().indexOf(walkthroughSession.getPreviousStep());
            }
        }

        AnalyticsReporter.reportStepEventWithSteps(promotion, currentStepIdx, previousStepIdx, fromIndex, toIndex, eventId);
    }

    /**
     * Only campaign links and SWT links are handled, each after reset() so the linked campaign
     * opens over a clean state; any other action is ignored. Campaign links also need a campaign
     * class to open.
     */
    public void routeCta(@NonNull String action, @NonNull WMPromotionObject promotion) {
        if (CtaRouter.isCampaignLink(action)) {
            reset();
            PromotionTrigger.CampaignClass cls = promotion.getCls();
            if (cls != null) {
                CtaRouter.openCampaign(action, PromotionEventsData.ShowReason.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(), cls.getValue());
            }
        } else if (CtaRouter.isSwtLink(action)) {
            reset();
            CtaRouter.openSwt(action, PromotionEventsData.ShowReason.CONNECT_TO_CAMPAIGN, promotion.getPromotionId(), PromotionTrigger.CampaignClass.SWT.getValue());
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * Dismisses the campaign view and suspends the walkthrough while keeping the session, so
     * decide() still sees a walkthrough running and presents nothing else.
     */
    @Override
    public void onSuspend() {
        if (promotionView != null) {
            promotionView.dismiss();
            promotionView = null;
        }

        if (walkthroughSession != null) {
            walkthroughSession.suspend();
        }
    }


    private boolean hasPendingPromotion() {
        return pendingPromotionId != 0;
    }

    /**
     * One decision pass, in fixed priority order: launcher refresh, parked walkthrough, running
     * walkthrough, scheduled campaign, deferred reset, static campaigns, then the dynamic
     * campaign. Each earlier branch that acts returns before the later ones run.
     */
    @WorkerThread
    private void decide(@NonNull CampaignEngine.DecisionContext decisionContext) {
        if (dataPending.get()) {
            Logger.debug("decide() stopped. data wasn't fetched yet.");
            return;
        }

        refreshState();

        // Returns even when resuming did not clear the parked walkthrough, so no other campaign is
        // considered on this pass.
        if (pendingWalkthrough != null && promotionView == null) {
            if (resumeWalkthrough(pendingWalkthrough)) {
                pendingWalkthrough = null;
            }

            return;
        }

        if (isWalkthroughRunning()) {
            Logger.debug("decide() stopped. walkthrough running.");
            return;
        }

        // The pending campaign is presented and the request cleared only when its limit check
        // passes; otherwise it stays for the next pass.
        if (promotionView == null && hasPendingPromotion() && canShowPendingPromotion()) {
            // The campaign is fetched again from the same source canShowPendingPromotion used,
            // based on the syncing state.
            WMPromotionObject promotion = SyncManager.getInstance().isSyncing()
                    ? PreviewPromotionManager.getInstance().getPromotion(pendingPromotionId)
                    : PromotionRepository.getInstance().getPromotion(pendingPromotionId);
            showPromotion(promotion, pendingReason);
            pendingPromotionId = 0;
            pendingStep = null;
            return;
        }

        // Applied only after the walkthrough and pending checks, so a pass that returns early
        // keeps the reset for later.
        if (needsReset) {
            PromotionRepository.getInstance().applyPendingReset();
            needsReset = false;
        }

        if (promotionView == null && !tryPresentStatic()) {
            if (tryPresentDynamic(decisionContext)) {
                Logger.debug("Dynamic mPromotion shown");
            }
        }
    }

    /**
     * Keeps the launcher in step with the list. With none showing, it shows the preview launcher
     * while previewing, or else the first launcher the filter allows. With one showing, it removes
     * the launcher once the filter rejects the last shown id. Errors are swallowed.
     */
    private void refreshState() {
        try {
            PromotionList mList = PromotionRepository.getInstance().getPromotionList();
            if (mList != null) {
                List<WMPromotionObject> promotions = mList.getLaunchers();
                // No launchers and no sync means nothing to do; during sync it goes on, because
                // the preview launcher comes from the repository, not the list.
                if (promotions.isEmpty() && !SyncManager.getInstance().isSyncing()) {
                    return;
                }

                if (launcherView == null) {
                    if (isPreviewingLauncher()) {
                        WMPromotionObject launcher = PromotionRepository.getInstance().getPreviewLauncher();
                        if (launcher != null) {
                            showPromotion(launcher, launcher.getPromotionEventsData().getShowReason());
                        }
                        return;
                    }

                    for (int i = 0; i < promotions.size(); i++) {
                        WMPromotionObject promotion = promotions.get(i);

                        if (PromotionFilter.getInstance().isAllowed(promotion.getPromotionId())) {
                            lastPromotionId = promotion.getPromotionId();
                            showPromotion(promotion, PromotionEventsData.ShowReason.STATIC);
                            return;
                        }
                    }
                } else {
                    // Preview launchers are exempt from the filter; a rejected launcher is flagged
                    // dismissed in the repository before its view is removed.
                    if (!isPreviewingLauncher() && !PromotionFilter.getInstance().isAllowed(lastPromotionId)) {
                        PromotionRepository.getInstance().setLauncherDismissed(true);
                        dismissLauncher();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A preview launcher counts only while a sync is in progress.
     */
    private boolean isPreviewingLauncher() {
        return PromotionRepository.getInstance().getPreviewLauncher() != null && SyncManager.getInstance().isSyncing();
    }

    private boolean isWalkthroughRunning() {
        return walkthroughSession != null;
    }
}
