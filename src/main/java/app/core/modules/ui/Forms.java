package app.core.modules.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the views of the screens that lay themselves out in code: a vertical column with 16dp
 * padding, and the texts, fields and buttons that go into it. The methods that take a layout add
 * their view at its end and return it.
 */
public final class Forms
{
	private Forms()
	{
	}

	/** A vertical LinearLayout with 16dp padding on every side. */
	public static LinearLayout column(Context context)
	{
		LinearLayout layout = new Column(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return padded(layout);
	}

	/** The columns that column makes, so that a screen's whole view is known as one (see scroll). */
	private static class Column extends LinearLayout
	{
		Column(Context context)
		{
			super(context);
		}
	}

	/**
	 * Puts a screen's whole view, when it is a column in its container, into a ScrollView in its
	 * place, so that its lower controls can be reached; the ScrollView leaves the container with it.
	 */
	public static void scroll(View view)
	{
		if (view instanceof Column && view.getParent() instanceof ViewGroup && !(view.getParent() instanceof ScrollView))
		{
			ViewGroup container = (ViewGroup) view.getParent();
			int index = container.indexOfChild(view);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			container.removeView(view);
			ScrollView scroll = new ScrollView(view.getContext())
			{
				@Override
				public void onViewRemoved(View child)
				{
					super.onViewRemoved(child);
					container.removeView(this);
				}
			};
			scroll.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(scroll, index, params);
		}
	}

	/** The whole view of a placeholder screen: a TextView tagged "title", with 16dp padding. */
	public static TextView placeholder(Context context, String text)
	{
		TextView title = new TextView(context);
		title.setTag("title");
		title.setText(text);
		return padded(title);
	}

	/** Adds a TextView without a tag. */
	public static TextView text(LinearLayout layout, CharSequence text)
	{
		return text(layout, null, text);
	}

	/** Adds a TextView with the tag. */
	public static TextView text(LinearLayout layout, String tag, CharSequence text)
	{
		TextView view = new TextView(layout.getContext());
		view.setTag(tag);
		view.setText(text);
		layout.addView(view);
		return view;
	}

	/** Adds an EditText with the tag, hint and input type, left empty. */
	public static EditText field(LinearLayout layout, String tag, String hint, int inputType)
	{
		EditText field = newField(layout, tag, hint, inputType);
		layout.addView(field);
		return field;
	}

	/** Adds an EditText with the tag, hint and input type, showing value ("" when null). */
	public static EditText field(LinearLayout layout, String tag, String hint, int inputType, String value)
	{
		EditText field = newField(layout, tag, hint, inputType);
		field.setText(value == null ? "" : value);
		layout.addView(field);
		return field;
	}

	/** The number in the field; 0 when it is empty or not a number. */
	public static double number(EditText field)
	{
		try
		{
			return Double.parseDouble(field.getText().toString().trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/** Adds a Button with the tag and label that calls listener when tapped. */
	public static Button button(LinearLayout layout, String tag, String label, View.OnClickListener listener)
	{
		Button button = new Button(layout.getContext());
		button.setTag(tag);
		button.setText(label);
		button.setOnClickListener(listener);
		layout.addView(button);
		return button;
	}

	private static EditText newField(LinearLayout layout, String tag, String hint, int inputType)
	{
		EditText field = new EditText(layout.getContext());
		field.setTag(tag);
		field.setHint(hint);
		field.setInputType(inputType);
		return field;
	}

	private static <V extends View> V padded(V view)
	{
		int pad = (int) (16 * view.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}

	/** Hands the value to the fragment as its one argument, under the key that its view reads. */
	public static <F extends androidx.fragment.app.Fragment> F withArgument(F fragment, String key, android.os.Parcelable value)
	{
		android.os.Bundle args = new android.os.Bundle();
		args.putParcelable(key, value);
		fragment.setArguments(args);
		return fragment;
	}

	/** Builds the fragment's view again, when it has one (detach and attach as two transactions, so they are not folded away). */
	public static void redraw(androidx.fragment.app.Fragment fragment)
	{
		if (fragment.getView() != null)
		{
			fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
			fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
		}
	}
}
