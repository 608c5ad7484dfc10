/*
 * Declares what a screen must offer to show, queue and close action dialogs: one show method per
 * ActionDialog subtype, a show method for an ActionDialogResult, and methods to dismiss or close
 * dialogs. Every method except getContext returns void, so a caller gets no answer back from the
 * call itself. getContext returns the Android Context the implementer runs in. Each method is
 * abstract, so any implementer must supply every one, and a method added here must be added to
 * each implementer.
 */
package app.ui.fragments;

import android.content.Context;

import com.dsi.v2.ui.actiondialogs.ActionDialog;
import com.dsi.v2.ui.actiondialogs.ActionDialogChoice;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRange;
import com.dsi.v2.ui.actiondialogs.ActionDialogDateRangeAndEmployee;
import com.dsi.v2.ui.actiondialogs.ActionDialogError;
import com.dsi.v2.ui.actiondialogs.ActionDialogGiftCardRedeem;
import com.dsi.v2.ui.actiondialogs.ActionDialogInformation;
import com.dsi.v2.ui.actiondialogs.ActionDialogMembershipPurchased;
import com.dsi.v2.ui.actiondialogs.ActionDialogOkCancel;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrepaidAvailable;
import com.dsi.v2.ui.actiondialogs.ActionDialogPrompt;
import com.dsi.v2.ui.actiondialogs.ActionDialogSalesTotalsAndTax;
import com.dsi.v2.ui.actiondialogs.ActionDialogYesNoCancel;

import app.results.ActionDialogResult;

import java.util.ArrayList;

public interface ActionDialogCallbacks {
    void showOkCancel(ActionDialogOkCancel parameter);

    void showYesNoCancel(ActionDialogYesNoCancel parameter);

    void showDateRange(ActionDialogDateRange parameter);

    void showChoice(ActionDialogChoice parameter);

    void showDateRangeAndEmployee(
            ActionDialogDateRangeAndEmployee parameter);

    void showPrompt(ActionDialogPrompt parameter);

    /**
     * Takes an ActionDialogResult instead of an ActionDialog subtype, unlike the other show
     * methods here.
     */
    void showCustomDialog(ActionDialogResult parameter);

    void dismissDialog();

    void closeDialogs();

    /**
     * The list is typed to the base ActionDialog, so one call can carry dialogs of different
     * subtypes together.
     */
    void showDialogQueue(ArrayList<ActionDialog> parameter);

    void showPrepaidAvailable(ActionDialogPrepaidAvailable parameter);

    void showSalesTotalsAndTax(ActionDialogSalesTotalsAndTax parameter);

    void showInformation(ActionDialogInformation parameter);

    void showMembershipPurchased(ActionDialogMembershipPurchased parameter);

    Context getContext();

    void showError(ActionDialogError parameter);

    void showGiftCardRedeem(ActionDialogGiftCardRedeem parameter);
}
