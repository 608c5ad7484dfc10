package app.core.modules.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shown when the account is not active.
 * View tags: "message" (TextView), "try_again", "cancel", "contact_us" (Button).
 */
public class CreateAccountNotActiveFragment extends Fragment
{
	public static final String CONTACT_URL = "https://www.company.example/contact";

	public interface Listener
	{
		void onRetryLogin();

		void onCancel();

		/** Opens a web page (also used by SubscriptionExpiredFragment). */
		void onOpenUrl(String url);
	}

	public static CreateAccountNotActiveFragment newInstance()
	{
		return new CreateAccountNotActiveFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);

		TextView message = new TextView(requireContext());
		message.setTag("message");
		message.setText("This account is not active.");
		layout.addView(message);

		Button retry = new Button(requireContext());
		retry.setTag("try_again");
		retry.setText("Try again");
		retry.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onRetryLogin();
			}
		});
		layout.addView(retry);

		Button cancel = new Button(requireContext());
		cancel.setTag("cancel");
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onCancel();
			}
		});
		layout.addView(cancel);

		Button contact = new Button(requireContext());
		contact.setTag("contact_us");
		contact.setText("Contact us");
		contact.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((Listener) requireActivity()).onOpenUrl(CONTACT_URL);
			}
		});
		layout.addView(contact);

		return layout;
	}
}
