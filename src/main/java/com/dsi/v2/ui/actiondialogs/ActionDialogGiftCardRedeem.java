package com.dsi.v2.ui.actiondialogs;

/**
 * Asks how much of the gift card to redeem ("amount").
 */
public class ActionDialogGiftCardRedeem extends ActionDialog {

    public ActionDialogGiftCardRedeem() {
        setFields("amount");
        setAnswers("redeem", "cancel");
    }
}
