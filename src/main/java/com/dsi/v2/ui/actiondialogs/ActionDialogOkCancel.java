package com.dsi.v2.ui.actiondialogs;

/**
 * Asks OK or cancel.
 */
public class ActionDialogOkCancel extends ActionDialog {

    public ActionDialogOkCancel() {
        setAnswers("ok", "cancel");
    }
}
