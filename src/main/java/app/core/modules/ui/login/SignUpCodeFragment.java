package app.core.modules.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.modules.ui.Forms;

/**
 * Asks for the sign-up code that was e-mailed.
 * View tags: "code" (EditText), "continue", "send_new_code" (Button).
 * The code typed here is not handed on: onCreateAccount() takes no value.
 */
public class SignUpCodeFragment extends Fragment
{
	public interface Listener
	{
		void onRequestSignUpCode();
	}

	public static SignUpCodeFragment newInstance()
	{
		return new SignUpCodeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = Forms.column(requireContext());
		Forms.text(layout, "Enter the sign-up code we sent you");
		Forms.field(layout, "code", "Sign-up code", InputType.TYPE_CLASS_NUMBER);
		Forms.button(layout, "continue", "Continue", v -> ((LoginFragment.Listener) requireActivity()).onCreateAccount());
		Forms.button(layout, "send_new_code", "Send a new code", v -> ((Listener) requireActivity()).onRequestSignUpCode());
		return layout;
	}
}
