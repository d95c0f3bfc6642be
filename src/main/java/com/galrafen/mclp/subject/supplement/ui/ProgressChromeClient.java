/*
 * Reports web page loading progress through the fragment's progress bar, hiding it once progress
 * reaches 100 and otherwise showing it with the current value.
 */
package com.galrafen.mclp.subject.supplement.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView加载进度
 * 
 */
final class ProgressChromeClient extends WebChromeClient {

    private ArticleFragment fragment;

    ProgressChromeClient(ArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {

        // This reads fragment.progressBar, which ArticleFragment assigns before it installs this
        // client.
        if (newProgress == 100) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }
}
