package app.core.modules.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.core.modules.ui.Forms;

/**
 * Simple message dialogs.
 */
public final class DialogUtils
{
	/** The fragment tag the message dialog is shown under. */
	public static final String MESSAGE_TAG = "message";

	private DialogUtils()
	{
	}

	/**
	 * Shows a dialog with a title, a message and OK, under the tag "message". A background result
	 * can arrive after the screen's state was saved; the dialog is then still added (allowing state
	 * loss) instead of throwing.
	 */
	public static void showMessage(String message, String title, FragmentManager fragmentManager)
	{
		MessageDialog dialog = MessageDialog.newInstance(title, message);
		if (fragmentManager.isStateSaved())
		{
			fragmentManager.beginTransaction().add(dialog, MESSAGE_TAG).commitAllowingStateLoss();
		}
		else
		{
			dialog.show(fragmentManager, MESSAGE_TAG);
		}
	}

	/**
	 * A title, a message and OK.
	 * View tags: "title", "message" (TextView), "ok" (Button, closes the dialog).
	 */
	public static class MessageDialog extends DialogFragment
	{
		public static MessageDialog newInstance(String title, String message)
		{
			MessageDialog dialog = new MessageDialog();
			Bundle args = new Bundle();
			args.putString("title", title);
			args.putString("message", message);
			dialog.setArguments(args);
			return dialog;
		}

		public String getTitle()
		{
			return getArguments() != null ? getArguments().getString("title") : null;
		}

		public String getMessage()
		{
			return getArguments() != null ? getArguments().getString("message") : null;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			LinearLayout layout = Forms.column(requireContext());
			Forms.text(layout, "title", getTitle());
			Forms.text(layout, "message", getMessage());
			Forms.button(layout, "ok", "OK", v -> dismiss());
			return layout;
		}
	}

	/** showMessage under the name some screens call it by. */
	public static void showAlert(String message, String title, FragmentManager fragmentManager)
	{
		showMessage(message, title, fragmentManager);
	}

	/** showMessage on the activity's own fragment manager. */
	public static void showAlertDialog(String message, String title, FragmentActivity activity)
	{
		showMessage(message, title, activity.getSupportFragmentManager());
	}

	/** Tells the message where no screen can show a dialog (a service): a toast with the title. */
	public static void show(String title, String message, android.content.Context context)
	{
		android.widget.Toast.makeText(context, title + ": " + message, android.widget.Toast.LENGTH_LONG).show();
	}
}
