package app.main.ui.screens.dialogs.listeners;

import app.main.core.ui.dialogs.ConfirmDialogFragment;

/** The answer to "Discard Changes?": onConfirm discards, onCancel keeps editing. */
public interface DiscardListener extends ConfirmDialogFragment.ConfirmListener {
}
