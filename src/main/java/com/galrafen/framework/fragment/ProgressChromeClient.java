/*
 * Mirrors the web page's loading progress on the content fragment's progress bar, hiding the bar
 * when loading completes.
 */
package com.galrafen.framework.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Custom ChromeClient
 */
final class ProgressChromeClient extends WebChromeClient {
	private ArticleContentFragment fragment;

	ProgressChromeClient(ArticleContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onProgressChanged(WebView view, int newProgress) {
		// Only exactly 100 hides the bar; any other value, such as 40, shows it set to that
		// progress.
		if (newProgress == 100) {
			fragment.progressBar.setVisibility(View.GONE);
		} else {
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
}
