/*
 * A fragment that shows a full-screen, touch-blocking loading overlay: an overlay-colored
 * RelativeLayout with a large indeterminate spinner in its center. The view is built once in
 * onCreate and returned as is from onCreateView.
 */
package abbi.io.abbisdk;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingFragment extends Fragment {
    public RelativeLayout layout;
    public Context context;

    private void setupLoadingView() {

        Point deviceDimensions = ViewUtils.getScreenSize();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceDimensions.x, deviceDimensions.y);

        layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(layoutParams);

        layout.setBackgroundColor(Styles.OVERLAY_COLOR);

        // The screen-sized params set above are replaced here, so the overlay fills its parent.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        // Uses the context field, so the context must already be set when setupLoadingView runs.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);

        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(progressBar, layoutParams);

        // Being clickable makes the overlay consume taps, so views underneath do not get them
        // while loading.
        layout.setClickable(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the context to the host activity before the view is built.
        context = getActivity();
        setupLoadingView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the layout built in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        return layout;
    }
}
