package com.dsi.v2.ui.actiondialogs;

/**
 * Asks for a range of days and the employee it is for.
 */
public class ActionDialogDateRangeAndEmployee extends ActionDialog {

    public ActionDialogDateRangeAndEmployee() {
        setFields("start", "end", "employee");
        setAnswers("ok", "cancel");
    }
}
