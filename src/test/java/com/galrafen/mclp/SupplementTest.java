/*
 * Tests the supplementary sections of the main screen under Robolectric, in which grid tile p
 * opens category p + 1. They cover the college-introduction section, whose reader loads an HTML
 * asset into a WebView, the experience-sharing list with its prompt and word count, and an
 * encouragement row whose article page must name only assets that exist. They also cover an empty
 * search and the SupplementDao, which picks the table by category number. Reading a row is checked
 * through the read time later found in that category's table.
 */
package com.galrafen.mclp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrafen.framework.AppTest;
import com.galrafen.framework.base.BaseFragment;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.ui.SystemFrameActivity;
import com.galrafen.mclp.subject.supplement.data.SupplementDao;
import com.galrafen.mclp.subject.supplement.ui.SupplementReadActivity;
import com.galrafen.mclp.ui.EncourageActivity;
import com.galrafen.mclp.ui.SupplementActivity;
import com.rainsponsor.android.gkbz.R;

import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class SupplementTest extends AppTest {

    private SystemFrameActivity main() {
        installed();
        return start(SystemFrameActivity.class);
    }

    /** Clicks row position of the list and opens the screen it asks for. */
    private Activity click(Activity from, AdapterView<?> list, int position) {
        // The row view built for that position is passed, with its position used as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return follow(from);
    }

    /**
     * Tiles are 0-based and categories 1-based, so tile 11 opens category 12 and tile 9 opens
     * category 10.
     */
    private SupplementActivity section(int tile) {
        SystemFrameActivity main = main();
        return (SupplementActivity) click(main, (AdapterView<?>) main.findViewById(R.id.mainPanelGrid), tile);
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.content_list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String subtitle(Activity reader) {
        return ((Toolbar) reader.findViewById(R.id.readToolbar)).getSubtitle().toString();
    }

    private List<ContentItem> table(int category) {
        // A null query returns every row of the category in table order.
        return new SupplementDao(app).searchArticles(category, null);
    }

    @Test
    public void collegeSectionListsTitlesAndItsHtmlPageLoadsTheAsset() {
        SupplementActivity section = section(11);
        ListView list = list(section);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(row, R.id.titlePrompt));
        assertEquals("高校介绍 第12类 第2篇", text(row, R.id.title));
        // A row not read yet shows an empty read time.
        assertEquals("", text(row, R.id.last_read_time));

        Activity reader = click(section, list, 1);
        assertTrue(reader instanceof SupplementReadActivity);
        assertEquals("2 / 3", subtitle(reader));
        // Only the opened second row is stamped; the first stays 0.
        assertEquals(0, table(12).get(0).getLastReadTime());
        assertTrue(table(12).get(1).getLastReadTime() > 0);
        // The page comes from the row's html column, loaded from the www folder of the assets.
        assertEquals("file:///android_asset/www/gxjs_2.html",
                shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void experienceSectionShowsPromptAndWordCountAndReadsTheFirstRow() {
        SupplementActivity section = section(9);
        ListView list = list(section);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, R.id.titleNum));
        assertEquals("经验分享 第10类 第1篇", text(row, R.id.title));
        assertEquals("经验分享 第10类 第1篇的内容摘要", text(row, R.id.titleContent));
        assertEquals("44字", text(row, R.id.wordCount));

        Activity reader = click(section, list, 0);
        assertEquals("1 / 3", subtitle(reader));
        assertTrue(table(10).get(0).getLastReadTime() > 0);
        assertEquals(0, table(10).get(1).getLastReadTime());
    }

    @Test
    public void encouragementRowOpensItsArticle() throws IOException {
        SystemFrameActivity main = main();
        // Position 1 of the encouragement list opens encouragement 2.
        Activity page = click(main, (AdapterView<?>) main.findViewById(R.id.main_content_list), 1);
        assertTrue(page instanceof EncourageActivity);
        String html = shadowOf((WebView) page.findViewById(R.id.encourageWebView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h2 class=\"cp_htitle\">励志2</h2>"));
        assertTrue(html, html.contains("这是第2篇励志短文的占位内容。坚持每天复习一点点。"));
        Matcher asset = Pattern.compile("file:///android_asset/([^)\"]+)").matcher(html);
        int named = 0;
        for (; asset.find(); named++) {
            page.getAssets().open(asset.group(1)).close();
        }
        assertEquals(2, named);
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        SupplementActivity section = section(10);
        ((BaseFragment) section.getSupportFragmentManager().findFragmentById(R.id.mainContent)).setTitleQuery("无此标题");
        settle();
        revisit(section);
        assertEquals(View.GONE, list(section).getVisibility());
        assertEquals(View.VISIBLE, section.findViewById(R.id.mainContentFragmentEmpty).getVisibility());
    }

    @Test
    public void daoPicksTheTableByCategory() {
        installed();
        SupplementDao dao = new SupplementDao(app);
        List<ContentItem> volunteer = dao.searchArticles(11, null);
        assertEquals("志愿填报 第11类 第3篇", volunteer.get(2).getTitle());
        assertEquals("志愿填报 第11类 第3篇的内容摘要", volunteer.get(2).getPrompt());
        List<ContentItem> college = dao.searchArticles(12, "第2篇");
        assertEquals(1, college.size());
        assertEquals("gxjs_2.html", college.get(0).getHtml());

        // Stamping with 2 and 11 changes only the second row of category 11; the same row of
        // tables 10 and 12 stays 0.
        dao.updateLastReadTime(2, 11);
        assertTrue(table(11).get(1).getLastReadTime() > 0);
        assertEquals(0, table(10).get(1).getLastReadTime());
        assertEquals(0, table(12).get(1).getLastReadTime());
    }
}
