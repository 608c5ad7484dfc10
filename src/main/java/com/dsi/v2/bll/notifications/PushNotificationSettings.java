package com.dsi.v2.bll.notifications;

/**
 * A type that only ScreenCallbacks names; no screen reads anything from it yet.
 */
public class PushNotificationSettings {
}
