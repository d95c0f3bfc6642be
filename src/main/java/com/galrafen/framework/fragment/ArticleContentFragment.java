/*
 * Shows a single article in a web view. The factories put the category and title into the
 * arguments, and one of them also adds an article id. onCreate reads that id, loadData fetches the
 * article through ContentDao, and onResume builds an HTML page from it and loads it. createView
 * picks the page background from the "dayOrNight" preference and enables JavaScript. A
 * ProgressChromeClient drives the progress bar field while the page loads.
 */
package com.galrafen.framework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.widget.CustomWebView;

/**
 * 内容页面
 */
public final class ArticleContentFragment extends BaseFragment {

	private CustomWebView webView;
	/**
	 * Preference value read in createView; "1" selects the night background.
	 */
	private String nightMode;

	/**
	 * Package-visible so ProgressChromeClient can show, hide and advance it.
	 */
	ProgressBar progressBar;

	/**
	 * Set by loadData; onResume reads it, which relies on onActivityCreated having run before the
	 * fragment resumes.
	 */
	private ContentItem article;
	/**
	 * Read from the arguments Bundle in onCreate; 0 when newInstance made the fragment.
	 */
	private int articleId;


	/**
	 * Puts no article id into the arguments, so loadData asks the DAO for id 0.
	 */
	public static ArticleContentFragment newInstance(int category, String title) {
		ArticleContentFragment fragment = new ArticleContentFragment();
		Bundle args = new Bundle();
		args.putInt("my_category", category);
		args.putString("my_title", title);
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Only this factory puts an article id in the arguments.
	 */
	public static ArticleContentFragment newInstanceWithId(int category, String title, int articleId) {
		ArticleContentFragment fragment = new ArticleContentFragment();
		Bundle args = new Bundle();
		args.putInt("my_category", category);
		args.putString("my_title", title);
		args.putInt("articleId", articleId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View createView() {
		// Uses the inflater saved by BaseFragment.onCreateView; with no parent given, the layout
		// root's layout parameters are not applied.
		View view = inflater.inflate(R.layout.encourage_web_layout, null);
		webView = (CustomWebView) view.findViewById(R.id.encourageWebView);
		progressBar = (ProgressBar) view.findViewById(R.id.encourageWebProgressBar);
		// Day colour by default; only an exact "1" switches to the dark colour, so a missing or
		// "0" value keeps this one.
		String backgroundColor = "#FFF7EC";
		nightMode = AppUtil.getPref(getActivity(), "dayOrNight", null);
		if (nightMode != null && "1".equals(nightMode)) {
			backgroundColor = "#060B05";
		}
		// 设置背景颜色
		webView.setBackgroundColor(Color.parseColor(backgroundColor));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		// 排版布局
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		return view;
	}

	@Override
	public final void setNightMode(int mode) {
		// Only 0 stores "0"; any other mode, such as 2 or -1, stores "1". The web view is not
		// recoloured here; the next createView reads the new value.
		if (mode == 0) {
			AppUtil.putPref(getActivity(), "dayOrNight", "0");
		} else {
			AppUtil.putPref(getActivity(), "dayOrNight", "1");
		}
	}

	@Override
	public final void setTitleQuery(String titleQuery) {
	}

	@Override
	public final void loadData() {
		// Runs on the thread that called loadData, which is the main thread when it comes through
		// onActivityCreated.
		ContentDao dao = new ContentDao(getActivity());
		article = dao.getEncourage(articleId);
	}

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Category and title are read but not kept; only the id is stored, and it is 0 when
			// the key is absent.
			bundle.getInt("my_category");
			bundle.getString("my_title");
			articleId = bundle.getInt("articleId");
		}
	}

	@Override public final void onResume() {
		super.onResume();
		// The page is rebuilt and reloaded on every resume.
		// The article and its content must be non-null here, since trim is called on the content.
		// Title and content go into the markup as they are.
		String content = "<body>\n" +
							  "    <div class=\"composition\">\n" +
							  "        <div class=\"cp_main\">\n" +
							  "            <div class=\"cp_rating\"></div>\n" +
							  "            <h2 class=\"cp_htitle\">" + article.getTitle() + "</h2>\n" +
							  "            <div class=\"cp_content\">\n" +
							  "                " + article.getContent().trim() +
							  "            </div>\n" +
							  "        </div>\n" +
							  "    </div>\n" +
							  "</body>";
		String header = "<!DOCTYPE html><html><head>\n" +
							"    <meta charset=\"UTF-8\">\n" +
							"    <title>Content</title>\n" +
							"    <style>\n" +
							"        body {\n" +
							"            font: 14px Arial,SimSun;\n" +
							"            background: #f5f5f5;\n" +
							"        }\n" +
							"        * {\n" +
							"            margin: 0;\n" +
							"            padding: 0;\n" +
							"        }\n" +
							"        div {\n" +
							"            display: block;\n" +
							"        }\n" +
							"\n" +
							"        h2 {\n" +
							"            display: block;\n" +
							"            font-size: 1.5em;\n" +
							"            font-weight: bold;\n" +
							"        }\n" +
							"\n" +
							"        .composition{\n" +
							"            font-size: 14px;\n" +
							"        }\n" +
							"\n" +
							"        .composition .cp_main {\n" +
							"            position: relative;\n" +
							"            line-height: 40px;\n" +
							"            background: url(file:///android_asset/images/4.png) repeat-y;\n" +
							"            padding: 0px 3px 0px 6px;\n" +
							"        }\n" +
							"\n" +
							"        .composition .cp_main .cp_htitle {\n" +
							"            font-size: 20px;\n" +
							"            color: #374F5D;\n" +
							"            font-family: \"微软雅黑\";\n" +
							"            text-align: center;\n" +
							"        }\n" +
							"\n" +
							"        .composition .cp_content {\n" +
							"            color: #374F5D;\n" +
							"            font-size: 16px;\n" +
							"            letter-spacing: 1px;\n" +
							"            text-indent: 0em;\n" +
							"            font-weight : 586;\n" +
							"        }\n" +
							"        .composition .wave {\n" +
							"            background: url(file:///android_asset/images/5.png) repeat-x left bottom;\n" +
							"            padding-bottom: 10px;\n" +
							"        }\n" +
							"    </style>\n" +
							"</head>";
		String last = "</html>";
		String encoding = "UTF-8";
		// The whole document is passed as one string; the null base URL and null history URL leave
		// the asset images to their absolute file URLs.
		webView.loadDataWithBaseURL(null, header + content + last, "text/html", encoding, null);
		// A fresh client is installed on each resume; it hides the progress bar once progress
		// reaches 100.
		webView.setWebChromeClient(new ProgressChromeClient(this));
	}
}
