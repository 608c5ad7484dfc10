package com.dsi.v2.ui.application;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the web page named by the intent extra "url". Done sets RESULT_OK and finishes.
 * View tags: "web_view" (WebView), "done" (Button). Needs an AppCompat theme in the manifest.
 */
public class WebViewActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button done = new Button(this);
		done.setTag("done");
		done.setText("Done");
		done.setOnClickListener(v -> {
			setResult(RESULT_OK);
			finish();
		});
		layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
														   LinearLayout.LayoutParams.WRAP_CONTENT));

		WebView webView = new WebView(this);
		webView.setTag("web_view");
		// Links stay inside this WebView instead of opening a browser.
		webView.setWebViewClient(new WebViewClient());
		layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		setContentView(layout);

		String url = getIntent() != null ? getIntent().getStringExtra("url") : null;
		if (url != null)
		{
			webView.loadUrl(url);
		}
	}
}
