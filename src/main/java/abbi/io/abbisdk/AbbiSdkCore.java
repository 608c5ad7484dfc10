/*
 * Serves as the static entry point of the SDK. Most public calls are queued on TaskRunner, checked
 * against the shared stopped flag, and handed on to singletons such as SessionManager,
 * ActivityTracker and CampaignEngine. A start builds the one instance, which subscribes to the
 * data-fetched event, and then requests offline data. That response, or the cached APP_DEF, goes
 * through processResponse, which either registers lifecycle tracking and stores the app definition
 * or unregisters tracking. Triggers that arrive before promotions load are parked in the pending
 * fields and replayed when data is fetched.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AbbiSdkCore implements EventBus.EventListener {
	/**
	 * Monitor for the double-checked lazy fill of application; within this class only
	 * resolveApplication locks on it.
	 */
	public static final Object lock = new Object();
	@Nullable
	public static volatile Application application;
	@Nullable
	public static String pendingCampaignKey;
	@Nullable
	public static String pendingDeepLink;
	/**
	 * Written synchronously by startWithOptions and stop, and from the queued start task; most
	 * entry points return or skip their work while it is true.
	 */
	public static boolean stopped = false;
	@Nullable
	public static AbbiSdkCore instance = null;

	/**
	 * Overwrites the static application, logs version info, initializes SdkSettings with key and
	 * secret, and subscribes to the data-fetched event so parked triggers can be replayed. In this
	 * class only startWithApplication's task constructs it.
	 */
	public AbbiSdkCore(String key, String secret, @NonNull Application app) {
		application = app;
		Log.i(ABBI.class.getName(), "ABBI_SDK | Started with SDK (v" +
			SessionManager.getInstance().getSdkVersion() + ") with app " +
			SessionManager.getInstance().getAppName() + " (v" +
			SessionManager.getInstance().getAppVersion() +
			") with app key " +
			key);
		SdkSettings.initialize(key, secret);
		EventBus.getInstance().register(this, "walkme.sdk.DATA_FETCHED");
	}

	/**
	 * Returns its argument so a caller can assign and use it in one expression; null clears it,
	 * which lets startWithApplication build a fresh one.
	 */
	public static AbbiSdkCore setInstance(AbbiSdkCore value) {
		instance = value;
		return value;
	}

	@Nullable
	public static Application resolveApplication() {
		Application result = application;
		if (result == null) {
			try {
				synchronized (AbbiSdkCore.lock) {
					result = application;
					if (result == null) {
						application = result = getCurrentApplicationReflective();
					}
				}
			} catch (Exception e) {
				Logger.info("Failed get APP from Reflection..");
			}
		}
		return result;
	}

	/**
	 * Does nothing while stopped. 1111 selects STAGING and 0 selects QA, 1739 turns on Logger
	 * output, 8888 starts the activity tracker, 1578 enables debug mode and 9999 enables happy
	 * moments; any other value is silently ignored. For example, a debug header makes
	 * processResponse apply 9999 and then 1739.
	 */
	public static void applyDebugFlag(int type) {
		if (AbbiSdkCore.stopped) {
			return;
		}
		switch (type) {
			case 1111:
			case 0:
				ServerConfig.setEnvironment(type == 1111 ? "STAGING" : "QA");
				break;
			case 1739:
				Logger.enabled = true;
				Logger.info("ABBI_SDK | Logs enabled");
				break;
			case 8888:
				ActivityTracker.getInstance().start();
				break;
			case 1578:
				SdkSettings.setDebugMode(true);
				break;
			case 9999:
				Logger.info("ABBI_SDK | Happy moment flag enabled");
				CampaignEngine.getInstance().enableHappyMoment();
				break;
		}
	}

	/**
	 * The stopped check runs when the task executes, not when this is called, so the listener is
	 * dropped if a stop happened in between.
	 */
	public static void setCampaignInfoListener(
		final ABBI.WMCampaignInfoListener callback
	) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (!AbbiSdkCore.isStopped()) {
						Logger.info("ABBI_SDK | Campaign info delegate was set");
						PromotionController.getInstance().setInfoListener(callback);
					}
				}
			}
		);
	}

	/**
	 * Applies each non-null option in order inside one task, then starts with the Application if
	 * one is given, otherwise with the Activity; with neither, nothing starts. A self-hosted URL
	 * takes precedence over a proxy gateway URL, and self-signed certificates are accepted only
	 * together with a self-hosted URL.
	 */
	public static void startWithOptions(@NonNull final WMStartOptions options) {
		// Cleared synchronously so the queued settings below, which are ignored while stopped, are
		// not dropped after a previous stop. A stopped instance is dropped first, so the start
		// task still rebuilds it.
		if (AbbiSdkCore.stopped) {
			AbbiSdkCore.setInstance(null);
		}
		AbbiSdkCore.stopped = false;
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (options.getApplicationType() != null) {
						AbbiSdkCore.applyDebugFlag(options.getApplicationType().getValue());
					}
					if (options.getCampaignInfoListener() != null) {
						AbbiSdkCore.setCampaignInfoListener(options.getCampaignInfoListener());
					}
					if (options.getEventFilters() != null) {
						AbbiSdkCore.setEventFilters(options.getEventFilters());
					}
					if (options.getSelfHostedURL() != null) {
						if (options.shouldAcceptSelfSignedCertificate()) {
							CertificateTrust.acceptSelfSigned();
						}
						ServerConfig.setSelfHostedUrl(options.getSelfHostedURL());
					} else if (options.getProxyGatewayURL() != null) {
						ServerConfig.setProxyGatewayUrl(options.getProxyGatewayURL());
					}

					if (options.getAutomationEnabled() != null) {
						SdkSettings.setAutomationEnabled(options.getAutomationEnabled());
					}
					if (options.isPowerModeEnabled() != null) {
						ActivityTracker.getInstance().setPowerModeEnabled(
							options.isPowerModeEnabled()
						);
					}
					if (options.getSessionTimeout() != null) {
						SdkSettings.setSessionTimeout(options.getSessionTimeout());
					}
					if (options.getApp() != null) {
						AbbiSdkCore.startWithApplication(
							options.getAppKey(),
							options.getAppSecret(),
							options.getApp()
						);
					} else if (options.getActivity() != null) {
						AbbiSdkCore.startWithActivity(
							options.getAppKey(),
							options.getAppSecret(),
							options.getActivity()
						);
					}
				}
			}
		);
	}

	/**
	 * Alias of storeAppDefinition, used by both fetch callbacks in processResponse.
	 */
	public static void saveAppDefinition(
		Campaign campaign,
		boolean cached,
		JSONObject response
	) {
		AbbiSdkCore.storeAppDefinition(campaign, cached, response);
	}

	/**
	 * Plain cast, so ctx must itself be an Application; any other Context throws
	 * ClassCastException. This locks the class monitor, not lock.
	 */
	public static synchronized void setApplicationFromContext(Context ctx) {
		application = (Application) ctx;
	}

	/**
	 * Returns at once when stopped; otherwise queues the trigger with no deep link.
	 */
	public static void triggerCampaign(String key) {
		if (AbbiSdkCore.stopped) {
			return;
		}

		AbbiSdkCore.triggerCampaignInternal(key, null);
	}

	/**
	 * Has no stopped check, so attributes set while stopped still reach the session map; a null
	 * value is stored as is and logged as "null".
	 */
	public static void setUserAttribute(final String key, @Nullable final Object value) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					String strValue = value != null ? value.toString() : "null";
					Logger.info(
						"ABBI_SDK | User attribute was set\nKey = " + key + "\nValue = " + strValue
					);
					SessionManager.getInstance().getAttributes().put(key, value);
				}
			}
		);
	}

	public static void triggerCampaignWithLink(String key, String link) {
		if (AbbiSdkCore.stopped) {
			return;
		}
		AbbiSdkCore.triggerCampaignInternal(key, link);
	}

	/**
	 * Attaches the activity to the tracker synchronously, before the start task is queued.
	 */
	public static void startWithActivity(
		@NonNull String key,
		@NonNull String secret,
		@NonNull Activity activity
	) {
		ActivityTracker.getInstance().attach(activity);
		AbbiSdkCore.startWithApplication(key, secret, activity.getApplication());
	}

	/**
	 * On API 21 and above, managed app restrictions are read first: wmSDKDisabled aborts the
	 * start, and a non-empty wmSDKOrg becomes both a user attribute and the session organization.
	 * Errors there are only logged and the start goes on. After that, a live instance that is not
	 * stopped makes the call a no-op, an empty key or secret aborts, and otherwise a new instance
	 * is built and offline data is requested.
	 */
	public static void startWithApplication(
		@NonNull final String key,
		@NonNull final String secret,
		@NonNull final Application app
	) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						try {
							RestrictionsManager restrictionsManager = (RestrictionsManager) app.getApplicationContext().getSystemService(Context.RESTRICTIONS_SERVICE);
							Bundle restrictions = restrictionsManager.getApplicationRestrictions();
							// Returning here skips every later step, so this call creates no
							// instance.
							if (restrictions.getBoolean("wmSDKDisabled", false)) {
								return;
							}
							String orgName = restrictions.getString("wmSDKOrg", null);
							if (!TextUtils.isEmpty(orgName)) {
								AbbiSdkCore.setUserAttribute("wmSDKOrg", orgName);
								SessionManager.getInstance().setOrganization(orgName);
							}
						} catch (Exception e) {
							Logger.error(e.getMessage());
						}
					}

					// An existing instance that is stopped does not block the start; it is
					// replaced below.
					if (AbbiSdkCore.getInstance() != null && !AbbiSdkCore.isStopped()) {
						return;
					}

					if (key.isEmpty() || secret.isEmpty()) {
						Log.d(
							ABBI.class.getName(),
							"ABBI_SDK | Error | Can't start SDK with empty app key or secret"
						);
						return;
					}

					AbbiSdkCore.setInstance(new AbbiSdkCore(key, secret, app));
					AbbiSdkCore.loadOfflineData();
					// Cleared last, after the instance exists and offline loading has been
					// requested.
					AbbiSdkCore.setStopped(false);
				}
			}
		);
	}

	/**
	 * Sets the self-hosted URL synchronously, before the queued start task runs.
	 */
	public static void startWithApplicationUrl(
		@NonNull String key,
		@NonNull String secret,
		@NonNull String domainUrl,
		@NonNull Application app
	) {
		ServerConfig.setSelfHostedUrl(domainUrl);

		AbbiSdkCore.startWithApplication(key, secret, app);
	}

	/**
	 * Skipped if stopped when the task runs. A null or empty name is rejected with an error log,
	 * and a null params map is replaced by an empty HashMap before GoalSender gets it.
	 */
	public static void sendGoal(
		@Nullable final String name,
		@Nullable final Map params,
		final String key
	) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (AbbiSdkCore.isStopped()) {
						return;
					}
					if (name == null || name.isEmpty()) {
						Log.e(ABBI.class.getName(), "ABBI_SDK | Error | Can't send" + " empty goal");
						Logger.info("ABBI_SDK | Error | Can't send empty goal");
						return;
					}
					Logger.info("ABBI_SDK | Send goal with name: " + name);
					GoalSender.getInstance().send(name,
						params != null ? params : new HashMap(), key);
				}
			}
		);
	}

	/**
	 * Filters are applied only if the SDK is not stopped when the task runs.
	 */
	public static void setEventFilters(final List<String> list) {
		TaskRunner.execute(
			new Runnable() {
				public void run() {
					if (!AbbiSdkCore.isStopped()) {
						Logger.info("ABBI_SDK | setEventsFilter : " + list);
						ActivityTracker.getInstance().setEventFilters(list);
					}
				}
			}
		);
	}

	/**
	 * Merges into the existing session attributes rather than replacing them; a null map is logged
	 * and ignored. No stopped check.
	 */
	public static void setUserAttributes(@Nullable final Map<String, Object> value) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					Logger.info(
						"ABBI_SDK | User attributes were set\nAttributes = " +
							(value != null ? value.toString() : "null")
					);
					if (value != null) SessionManager.getInstance()
						.getAttributes()
						.putAll(value);
				}
			}
		);
	}

	/**
	 * Routes a fetched response into processResponse; requestOfflineData calls it with
	 * isOfflineMode false.
	 */
	public static void handleResponse(
		JSONObject response,
		Map<String, List<String>> headers,
		boolean isOfflineMode
	) {
		AbbiSdkCore.processResponse(response, headers, isOfflineMode);
	}

	/**
	 * Refuses when stopped, when not started, or when sync is active without an error. With delay
	 * true it also refuses within 60 seconds of session start: at 45 seconds it returns, while
	 * delay false, as setLanguage passes, skips that wait.
	 */
	public static void restart(final boolean delay) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					try {
						if (AbbiSdkCore.isStopped()) {
							return;
						}
						if (AbbiSdkCore.getInstance() == null) {
							Log.d(
								ABBI.class.getName(),
								"ABBI_SDK | Error | Can't restart because SDK is not enabled yet"
							);
							return;
						}

						int restartInterval = 60;

						if (
							SessionManager.getInstance().getSecondsSinceStart() < restartInterval &&
								delay
						) {
							Log.d(
								ABBI.class.getName(),
								"ABBI_SDK | Error | " +
									"Restart SDK is possible only after 60 seconds from app start"
							);
							return;
						}

						if (SyncManager.getInstance().isActive() && !SyncManager
							.getInstance()
							.hasError()) {
							Log.d(
								ABBI.class.getName(),
								"ABBI_SDK | Error | Can't restart SDK when power mode is on"
							);
							return;
						}

						Log.i(ABBI.class.getName(), "ABBI_SDK | Restarting SDK");

						// Teardown comes before rebuild: campaigns are paused, the tracker is
						// reset and restarted, session, API client and goal sender are reset,
						// promotions are cleared, sync is stopped, lifecycle is reset, offline
						// data is requested again, and only then is the engine reset. An exception
						// aborts the remaining steps and is only logged.
						CampaignEngine.getInstance().pause();

						ActivityTracker.getInstance().reset();
						ActivityTracker.getInstance().start();

						SessionManager.clearSession();
						SdkApiClient.reset();
						GoalSender.reset();

						PromotionRepository.getInstance().clear();

						SyncManager.getInstance().stop();
						// Background sync restarts only when the setting enables it.
						if (SdkSettings.isBackgroundSyncEnabled()) {
							BackgroundSync.getInstance().start();
						}

						CampaignLifecycle.reset();
						AbbiSdkCore.loadOfflineData();

						CampaignEngine.getInstance().reset();
					} catch (Exception e) {
						Logger.error("failed to restart abbi " + e.getMessage());
					}
				}
			}
		);
	}

	@Nullable
	public static Application getApplication() {
		return AbbiSdkCore.application;
	}

	/**
	 * Pushes the campaign and its cached flag into the tracker, and persists the whole response
	 * under APP_DEF, which readCachedAppDefinition reads back when an offline fetch fails without
	 * a response.
	 */
	public static void storeAppDefinition(
		Campaign campaign,
		boolean cached,
		@NonNull JSONObject response
	) {
		ActivityTracker.getInstance().updateCampaign(campaign, cached);
		KeyValueStore.getInstance().put("APP_DEF", response.toString());
	}

	/**
	 * No stopped check; the ID reaches the session whenever the task runs.
	 */
	public static void setUserId(@NonNull final String userId) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					Logger.info("ABBI_SDK | User ID was set to: " + userId);
					SessionManager.getInstance().setUserId(userId);
				}
			}
		);
	}

	/**
	 * Writes into the attribute map's backing map through getMap(), not through the attributes put
	 * that setUserAttribute uses, and logs nothing.
	 */
	public static void setPrivateUserAttribute(final String key, @Nullable final Object value) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					SessionManager.getInstance().getAttributes().getMap().put(key, value);
				}
			}
		);
	}

	/**
	 * If promotions are not loaded yet, key and link are parked for onEvent, overwriting any
	 * earlier pending pair. Otherwise it returns on an empty key, on active sync without an error,
	 * on an unknown key, or on an empty promotion list. Only the first promotion for the key is
	 * used. With a link it is shown through a safestart deep link; without one it is shown
	 * directly.
	 */
	public static void triggerCampaignInternal(
		final String key,
		@Nullable final String link
	) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					Logger.info("ABBI_SDK | Triggered campaign with key: " + key);
					try {
						if (!PromotionRepository.getInstance().isLoaded()) {
							Logger.warn("Downloading Promotions, Can't show promotion yet");
							AbbiSdkCore.setPendingCampaignKey(key);
							AbbiSdkCore.setPendingDeepLink(link);
							return;
						}
						PromotionCatalog catalog = PromotionRepository
							.getInstance()
							.getCatalog();
						if (
							TextUtils.isEmpty(key) ||
								SyncManager.getInstance().isActive() && !SyncManager
									.getInstance()
									.hasError()
						) {
							Logger.error("ABBI_SDK | Error | Can't show campaign with empty trigger");
							return;
						}

						if (catalog == null || !catalog.getCampaigns().containsKey(key)) {
							Logger.error(
								"ABBI_SDK | Error | Can't show campaign with key " +
									key +
									" because key does not exist"
							);
							return;
						}
						List promotions = (List) catalog.getCampaigns().get(key);
						if (promotions == null || promotions.isEmpty()) {
							return;
						}
						if (!TextUtils.isEmpty(link)) {
							Logger.info(
								"Campaign %s triggered with key %s with deep link %s",
								((WMPromotionObject) promotions.get(0)).getPromotionId(),
								key,
								link
							);
							// The encoded JSON carries promotion_id and url, which SafeStartLink
							// decodes back from the text after "safestart/".
							DeepLinkHandler.handle(
								"abbi://safestart/" +
									PayloadCodec.encode(
										new JSONObject()
											.put("promotion_id", ((WMPromotionObject) promotions.get(0)).getPromotionId())
											.put("url", link)
											.toString()
									),
								PromotionEventsData.TriggerSource.TRIGGER_API,
								0L,
								""
							);
						} else {
							Logger.info(
								"Campaign %s triggered with key %s",
								((WMPromotionObject) promotions.get(0)).getPromotionId(),
								key
							);
							PromotionController.getInstance().show(
								((WMPromotionObject) promotions.get(0)).getPromotionId(),
								PromotionEventsData.TriggerSource.TRIGGER_API,
								0L,
								"",
								null
							);
						}
					} catch (Exception e) {
						Logger.info(
							"ABBI_SDK | Error | Failed to launch trigger API campaign with key " +
								key
						);
					}
				}
			}
		);
	}

	/**
	 * Iterates synchronously, but each entry becomes its own queued task; an exception during
	 * iteration skips the remaining keys and is only logged.
	 */
	public static void setPrivateUserAttributes(@NonNull Map<String, Object> attributes) {
		try {
			for (String key : attributes.keySet()) {
				AbbiSdkCore.setPrivateUserAttribute(key, attributes.get(key));
			}
		} catch (Exception e) {
			Logger.error("Failed to setPrivateUserAttributes  , err " +
				e.getLocalizedMessage());
		}
	}

	/**
	 * The response first becomes the session campaign. Resources and headers each have their own
	 * try, so a failure in one does not block the rest. An enabled campaign registers lifecycle
	 * tracking and stores the app definition, either at once (when attributes are empty or the
	 * tracker already collects "users") or after a fetch ends in success or error. A disabled
	 * campaign unregisters the tracker.
	 */
	public static void processResponse(
		@NonNull final JSONObject data,
		@Nullable Map<String, List<String>> headers,
		final boolean isOfflineMode
	) {
		try {
			// create campaign into session.
			final Campaign campaign = new Campaign(data);
			SessionManager.getInstance().setCampaign(campaign);

			try {
				Application application = resolveApplication();
				if (application != null) {
					PrefsReader.applyResources(
						application,
						data.getJSONObject("__ctx__").optJSONObject("resources")
					);
				}
			} catch (JSONException e) {
				Logger.error(e);
				Logger.error("Failed to parse resources: %s", e.getMessage());
			}

			try {
				// Only whether the debug header is present matters; its value is never used.
				String debugHeaderValue = HeaderReader.get(headers, "x-abbi-debug");
				String uclsHeaderValue = HeaderReader.get(headers, "x-abbi-ucls");
				if (uclsHeaderValue != null) {
					SessionManager.getInstance().setUcls(uclsHeaderValue);
				}
				if (debugHeaderValue != null) {
					applyDebugFlag(9999);
					applyDebugFlag(1739);
				}

				// The cast expects a Boolean or null; any other type throws and is caught below.
				Boolean debugFromPm = (Boolean) EventTracker
					.getInstance()
					.getValue("WalkMeUser", "debug_from_pm");

				if (debugFromPm != null && debugFromPm) {
					applyDebugFlag(1739);
				}
			} catch (Exception e) {
				Logger.error(e);
				Logger.error("Failed to parse resources: %s", e.getMessage());
			}

			if (campaign.isEnabled()) {
				Application application = AbbiSdkCore.resolveApplication();
				if (application != null) {
					ActivityTracker.getInstance().registerLifecycle(application);
				}

				Logger.info("SDK is enabled. Start gathering data..");

				if (
					SessionManager.getInstance().getAttributes().isEmpty() ||
						ActivityTracker
							.getInstance()
							.getCollectedKeys()
							.contains("users")
				) {
					storeAppDefinition(campaign, isOfflineMode, data);
				} else {
					// Both callbacks save the original data and ignore the fetched response, so
					// the definition is stored once the fetch finishes either way.
					SdkApiClient
						.getInstance()
						.fetch(
							new ResponseCallback() {
								@Override
								public void onSuccess(
									@Nullable JSONObject response,
									Map<String, List<String>> headers
								) {
									saveAppDefinition(campaign, isOfflineMode, data);
								}

								@Override
								public void onError(
									@Nullable JSONObject response,
									@Nullable Error error
								) {
									saveAppDefinition(campaign, isOfflineMode, data);
								}
							}
						);
				}
			}
			// if campaign is disabled  stop the engine
			else {

				// Unregister activity tracker
				ActivityTracker.getInstance().unregister();
				if (AbbiSdkCore.application != null) {
					AbbiSdkCore.application.unregisterActivityLifecycleCallbacks(ActivityTracker.getInstance());
				}

				// getJSONObject throws when __ctx__ is missing; that lands in the outer catch
				// after the tracker has already been unregistered.
				JSONObject ctx = data.getJSONObject("__ctx__");
				if (ctx != null) {
					Log.i(
						ABBI.class.getName(),
						"ABBI_SDK | Error | Can't get data because SDK is disabled"
					);
					Logger.error("ABBI_SDK | Error | Can't get data because SDK is disabled");
				}
			}
		} catch (Exception e) {
			Logger.error("Failed. error: %s", e.getMessage());
		}
	}

	/**
	 * Returns its argument for use inline.
	 */
	public static boolean setStopped(boolean value) {
		AbbiSdkCore.stopped = value;
		return value;
	}

	/**
	 * Runs synchronously, not on the task runner. Refuses when never started, within 60 seconds of
	 * session start, or whenever sync is active, even with an error, unlike restart. The instance
	 * is kept, and a later start replaces it because it is stopped.
	 */
	public static void stop() {
		if (AbbiSdkCore.instance == null) {
			Log.d(
				ABBI.class.getName(),
				"ABBI_SDK | Error | Can't stop because SDK is not enabled yet"
			);
			return;
		}

		int stopInterval = 60;

		if (SessionManager.getInstance().getSecondsSinceStart() < stopInterval) {
			Log.d(
				ABBI.class.getName(),
				"ABBI_SDK | Error | stop SDK is possible only after 60 seconds from app start"
			);
			return;
		}

		try {
			if (SyncManager.getInstance().isActive()) {
				Log.d(ABBI.class.getName(), "ABBI_SDK | Error | Can't stop SDK when power mode is on");
				return;
			}

			Log.i(ABBI.class.getName(), "ABBI_SDK | Stopping SDK");

			SdkApiClient.getInstance().stop();

			EventBus.getInstance().post("walkme.sdk.DESTROY_ALL_CAMPAIGNS", null);

			SessionManager.clearState();
			SyncManager.getInstance().stop();
			CampaignLifecycle.destroy();
			CampaignEngine.getInstance().reset();

			ActivityTracker.getInstance().unregister();
			if (AbbiSdkCore.application != null) {
				AbbiSdkCore.application.unregisterActivityLifecycleCallbacks(
					ActivityTracker.getInstance()
				);
			}

			// Set only after every teardown step has succeeded; an exception earlier leaves
			// stopped false and logging on.
			AbbiSdkCore.stopped = true;
			Logger.enabled = false;
		} catch (Exception e) {
			Logger.error("ABBI_SDK | Failed to stop SDK " + e.getMessage());
		}
	}

	/**
	 * Ignored if stopped when the task runs.
	 */
	public static void setScreenId(final String screenId) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (!AbbiSdkCore.isStopped()) {
						Logger.info("ABBI_SDK | setScreenID : " + screenId);
						SdkApiClient.getInstance().setScreenId(screenId);
					}
				}
			}
		);
	}

	/**
	 * Clears only the backing map exposed by getMap(), with no stopped check; failures are logged.
	 */
	public static void clearPrivateAttributes() {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					try {
						SessionManager.getInstance().getAttributes().getMap().clear();
					} catch (Exception e) {
						Logger.error(
							"Can't clearPrivateAttributes, err " + e.getLocalizedMessage()
						);
					}
				}
			}
		);
	}

	/**
	 * Sets the language, then queues restart(false), which skips the 60-second wait but still
	 * refuses while sync is active without an error.
	 */
	public static void setLanguage(final String language) {
		TaskRunner.execute(
			new Runnable() {
				@Override
				public void run() {
					if (!AbbiSdkCore.isStopped()) {
						Logger.info("ABBI_SDK | setLanguage : " + language);
						SessionManager.getInstance().setLanguage(language);
						AbbiSdkCore.restart(false);
					}
				}
			}
		);
	}

	public static String setPendingCampaignKey(String value) {
		pendingCampaignKey = value;
		return value;
	}

	/**
	 * Posts the stop-campaign event synchronously unless stopped.
	 */
	public static void dismissCampaign() {
		if (AbbiSdkCore.stopped) {
			return;
		}
		Logger.info("ABBI_SDK | dismissCampaign");
		EventBus.getInstance().post("walkme.sdk.BUS_KEY_STOP_CAMPAIGN", null);
	}

	public static AbbiSdkCore getInstance() {
		return AbbiSdkCore.instance;
	}

	public static String setPendingDeepLink(String value) {
		pendingDeepLink = value;
		return value;
	}

	public static boolean isStopped() {
		return AbbiSdkCore.stopped;
	}

	/**
	 * Forwards to requestOfflineData; both start and restart use it.
	 */
	public static void loadOfflineData() {
		AbbiSdkCore.requestOfflineData();
	}

	/**
	 * Forwards to readCachedAppDefinition, reached from the offline fetch error path.
	 */
	public static void loadCachedAppDefinition() {
		AbbiSdkCore.readCachedAppDefinition();
	}

	/**
	 * Calls the static ActivityThread.currentApplication() through reflection; any lookup or
	 * invoke failure propagates to resolveApplication, which logs it.
	 */
	@NonNull
	public static Application getCurrentApplicationReflective()
		throws Exception {
		Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
		Method currentApplication = activityThreadClass.getMethod(
			"currentApplication"
		);
		return (Application) currentApplication.invoke(null, (Object[]) null);
	}

	/**
	 * On success the response goes to handleResponse with isOfflineMode false. On error the cached
	 * APP_DEF is used only when no response body came back, so an error with a body leads to
	 * nothing being processed.
	 */
	public static void requestOfflineData() {
		try {
			SdkApiClient
				.getInstance()
				.fetchOffline(
					new ResponseCallback() {
						@Override
						public void onSuccess(
							@NonNull JSONObject response,
							@NonNull Map<String, List<String>> headers
						) {
							AbbiSdkCore.handleResponse(response, headers, false);
						}

						@Override
						public void onError(
							@Nullable JSONObject response,
							@Nullable Error error
						) {
							Logger.error("Offline mode, loading app data from file");
							if (response == null) {
								AbbiSdkCore.loadCachedAppDefinition();
							}
						}
					}
				);
		} catch (Exception e) {
			Logger.error("Failed. error: %s", e.getMessage());
		}
	}

	/**
	 * A read failure is logged and treated as no data; otherwise the stored definition is
	 * processed with no headers and isOfflineMode true.
	 */
	public static void readCachedAppDefinition() {
		// load the stored app definition and continue with the regular flow
		JSONObject data = null;
		try {
			data = KeyValueStore.getInstance().get("APP_DEF");
		} catch (Exception e) {
			Logger.error(e.getLocalizedMessage());
			data = null;
		}
		if (data != null) {
			processResponse(data, null, true);
		}
	}

	/**
	 * Replays at most one parked trigger per data-fetched event. The queued task captures key and
	 * link as arguments, so the pending fields can be cleared right after; if promotions are still
	 * not loaded, that task parks them again.
	 */
	@Override
	public void onEvent(@NonNull String name, Bundle bundle) {
		try {
			if (name.equals("walkme.sdk.DATA_FETCHED")) {
				if (pendingCampaignKey != null) {
					triggerCampaignInternal(pendingCampaignKey, pendingDeepLink);
					pendingCampaignKey = null;
					pendingDeepLink = null;
				}
			}
		} catch (Exception e) {
			Logger.error("error handle broadcast Event " + e);
		}
	}
}
