package com.dsi.v2.ui.actiondialogs;

/**
 * Says what went wrong; "ok" closes it.
 */
public class ActionDialogError extends ActionDialog {
}
