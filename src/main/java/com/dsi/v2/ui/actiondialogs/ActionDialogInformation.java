package com.dsi.v2.ui.actiondialogs;

/**
 * Tells the user something; "ok" closes it.
 */
public class ActionDialogInformation extends ActionDialog {
}
