package com.dsi.v2.ui.actiondialogs;

/**
 * Asks for a line of text ("text").
 */
public class ActionDialogPrompt extends ActionDialog {

    public ActionDialogPrompt() {
        setFields("text");
        setAnswers("ok", "cancel");
    }
}
