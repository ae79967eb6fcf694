/*
 * Shows either a web page or a piece of HTML, passed as the intent's data string, in a WebView
 * with JavaScript, zoom and a single-column layout. open() builds the intent. onCreate chooses
 * loadUrl or loadData by whether the string is an http or https URL. Helper objects built with
 * this activity are set as the WebView's clients, as the back button's listener and as a progress
 * runnable. The back key steps through the WebView history before leaving.
 */
package com.lanlera.fifaalarmclock.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.util.WebViewHelper;

public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.activity_webview);
		url = getIntent ().getDataString ();
		initToolbar();
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Network URLs load directly. Any other string, such as HTML text, is rendered as UTF-8
		// HTML.
		if(URLUtil.isNetworkUrl(url)){
			webView.loadUrl(url);
		}else{
			webView.loadData(url, "text/html", "utf-8");
		}

		webView.setWebViewClient(new WebViewUrlClient(this));
		webView.setWebChromeClient(new WebViewChromeClient(this));
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(false);
		webView.getSettings().setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		WebViewHelper.configure(webView);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	TextView backButton;

	ProgressBar progressBar;

	int progress;

	Runnable progressTask = new ProgressUpdater(this);

	private String url;

	public static void open(Context context, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// A context that is not an activity has no task to launch into, so NEW_TASK is required
		// there, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	private void initToolbar() {
		// Looked up after setContentView in onCreate. The progress bar is kept in a
		// package-visible field.
		backButton = (TextView) findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));

		progressBar = (ProgressBar) findViewById(R.id.progress);
	}

}
