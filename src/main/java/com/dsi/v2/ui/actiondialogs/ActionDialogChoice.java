package com.dsi.v2.ui.actiondialogs;

/**
 * Asks the user to pick one of its options; the answer is the option picked.
 */
public class ActionDialogChoice extends ActionDialog {

    public void setOptions(String... options) {
        setAnswers(options);
    }
}
