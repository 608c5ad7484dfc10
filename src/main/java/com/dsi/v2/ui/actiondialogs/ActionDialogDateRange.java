package com.dsi.v2.ui.actiondialogs;

/**
 * Asks for a range of days: "start" and "end" (as the date range dialog writes them).
 */
public class ActionDialogDateRange extends ActionDialog {

    public ActionDialogDateRange() {
        setFields("start", "end");
        setAnswers("ok", "cancel");
    }
}
