/*
 * Shows one article, passed in under the "experience" argument, as a page of the reading pager. If
 * the article has no HTML file, its title and text go into plain TextViews. Otherwise the file is
 * loaded from the assets www folder into a JavaScript-enabled web view, and ProgressChromeClient
 * drives the progress bar. Colors switch to the night palette when the activity's static nightMode
 * equals "1".
 */
package com.galrafen.mclp.subject.supplement.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.widget.CustomWebView;

@SuppressLint("SetJavaScriptEnabled")
public final class ArticleFragment extends Fragment {

    /**
     * Package-private so ProgressChromeClient can update it. It is only assigned on the web-view
     * branch, which is also the only branch that installs that client.
     */
    ProgressBar progressBar;
    private CustomWebView webView;
    private ContentItem article;

    public static ArticleFragment newInstance(ContentItem article) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putSerializable("experience", article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            article = (ContentItem) bundle.getSerializable("experience");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	
        View view;
        String backgroundColor = "#FFF7EC";
		String textColor = "#374F5D";
		if(SupplementReadActivity.nightMode != null && "1".equals(SupplementReadActivity.nightMode)) {
			backgroundColor = "#060B05";
			textColor = "#70756F";
		}

        String html = article.getHtml();

        // A null or empty HTML name selects the plain-text layout; any other value is treated as a
        // file name under the assets www folder.
        if (html == null || "".equals(html)) {
            view = inflater.inflate(R.layout.target_contentview, null);
        	view.setBackgroundColor(Color.parseColor(backgroundColor));
		    TextView title = (TextView) view.findViewById(R.id.title);
		    TextView content = (TextView) view.findViewById(R.id.content);
		    title.setText(article.getTitle());
		    content.setText(article.getContent());
		    content.setTextColor(Color.parseColor(textColor));
        } else {
            view = inflater.inflate(R.layout.content_web_layout, null);

            progressBar = (ProgressBar) view.findViewById(R.id.webProgressBar);
            webView = (CustomWebView) view.findViewById(R.id.webView);
            webView.setBackgroundColor(Color.parseColor(backgroundColor));
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            String url = "file:///android_asset/www/" + article.getHtml();
            webView.loadUrl(url);
            webView.setWebChromeClient(new ProgressChromeClient(this));
		}
		return view;
	}

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // webView stays null when the plain-text layout was used, so only the web branch has a
        // view to destroy.
        if (webView != null) {
        	webView.destroy();
        }
    }
}
