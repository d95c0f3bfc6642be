/*
 * Reflects WebView loading progress in the owning fragment's ProgressBar.
 */
package com.galrafen.framework.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
	private ContentFragment fragment;
	
	ProgressWebChromeClient(ContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
        // At 100 the page is done and the bar is hidden. Any other value, for example 40, shows
        // the bar at 40. The fragment's progressBar must be set, which only the HTML branch does.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
        	fragment.progressBar.setVisibility(View.VISIBLE);
        	fragment.progressBar.setProgress(newProgress);
        }
		super.onProgressChanged(view, newProgress);
	}
}
