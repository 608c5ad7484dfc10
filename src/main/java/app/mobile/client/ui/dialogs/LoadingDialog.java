/*
 * A dialog that cannot be cancelled, showing a progress spinner next to "Loading..." text in a
 * horizontal row, built entirely in code.
 */
package app.mobile.client.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with "Loading..." shown while a screen waits for work; the user can't dismiss it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Back presses and outside taps do not close it, so the code that shows it must also
        // dismiss it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before content is set; requesting a window
        // feature after setContentView throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 16dp of padding converted to pixels from the screen density, used around the row and
        // between spinner and text.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        layout.addView(new ProgressBar(getContext()));

        TextView text = new TextView(getContext());
        text.setText("Loading...");
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);

        setContentView(layout);
    }
}
