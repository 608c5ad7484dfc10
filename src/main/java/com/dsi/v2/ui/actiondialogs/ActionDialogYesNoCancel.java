package com.dsi.v2.ui.actiondialogs;

/**
 * Asks yes, no or cancel.
 */
public class ActionDialogYesNoCancel extends ActionDialog {

    public ActionDialogYesNoCancel() {
        setAnswers("yes", "no", "cancel");
    }
}
