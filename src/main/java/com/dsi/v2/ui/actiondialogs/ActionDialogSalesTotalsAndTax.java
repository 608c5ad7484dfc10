package com.dsi.v2.ui.actiondialogs;

/**
 * Shows the sales totals and the tax on them (its message); "ok" closes it.
 */
public class ActionDialogSalesTotalsAndTax extends ActionDialog {
}
