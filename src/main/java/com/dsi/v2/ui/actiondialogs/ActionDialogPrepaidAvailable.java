package com.dsi.v2.ui.actiondialogs;

/**
 * Says that the client has a prepaid service for this item and asks whether to use it.
 */
public class ActionDialogPrepaidAvailable extends ActionDialog {

    public ActionDialogPrepaidAvailable() {
        setAnswers("use", "skip");
    }
}
