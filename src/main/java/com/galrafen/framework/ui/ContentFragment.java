/*
 * Shows one ContentItem as a page. Items that name an HTML file are loaded from the app's bundled
 * assets into a CustomWebView, and ProgressWebChromeClient drives the loading bar. Other items get
 * a plain title-and-text layout. The item arrives through the fragment arguments, so newInstance
 * must be used to create the fragment before onCreate reads it back.
 */
package com.galrafen.framework.ui;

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
public final class ContentFragment extends Fragment {
	/**
	 * Read back from the arguments in onCreate, and required by onCreateView.
	 */
	private ContentItem item;
	private CustomWebView webView;
	/**
	 * Package-private so ProgressWebChromeClient can update it; it is only assigned in the HTML
	 * branch.
	 */
	ProgressBar progressBar;
	public static ContentFragment newInstance(ContentItem item){
		ContentFragment fragment = new ContentFragment();
		 Bundle args = new Bundle();
		 // The key "experience" must match the one onCreate reads.
		 args.putSerializable("experience", item);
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
		Bundle arguments = getArguments();
        if (arguments != null) {
        	item = (ContentItem) arguments.getSerializable("experience");
        }
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Default background and text colours; the condition below swaps in the second pair.
		String bgcolor = "#FFF7EC", contentItemColor = "#374F5D";
		// The null check comes first, and only the exact string "1" switches palettes.
		if(ReadContentActivity.dayOrNight != null && "1".equals(ReadContentActivity.dayOrNight)) {
			bgcolor = "#060B05";
			contentItemColor = "#70756F";
		}
		String html = item.getHtml();
		// Null or an empty string selects the plain text layout instead of the web view.
		if(html != null && !"".equals(html)) {
			View view = inflater.inflate(R.layout.content_web_layout, null);
			progressBar = (ProgressBar) view.findViewById(R.id.webProgressBar);
			webView = (CustomWebView) view.findViewById(R.id.webView);
			webView.setBackgroundColor(Color.parseColor(bgcolor));
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);       //支持运行javascript  
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //排版适应屏幕  
			StringBuilder builder = new StringBuilder();
			// The HTML name is resolved relative to the www folder inside the APK assets.
			builder.append("file:///android_asset/www/");
			builder.append(item.getHtml());
			webView.loadUrl(builder.toString());
			webView.setWebChromeClient(new ProgressWebChromeClient(this));
			return view;
		} else {
			// Plain text layout; here webView stays null, which onDestroy allows for.
			View retView = inflater.inflate(R.layout.target_contentview, null);
			retView.setBackgroundColor(Color.parseColor(bgcolor));
			TextView title = (TextView) retView.findViewById(R.id.title);
			TextView contentView = (TextView) retView.findViewById(R.id.content);
			title.setText(item.getTitle());
			contentView.setText(item.getContent());
			contentView.setTextColor(Color.parseColor(contentItemColor));
			return retView;
		}
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// webView is only created in the HTML branch of onCreateView.
		if(webView != null) {
			webView.destroy();
		}
	}

}
