/*
 * Exercises the main screen on the installed asset database. It covers the first category's list
 * and its title search, and the drawer switching to another category, the favourites and the
 * encouragement page. It also covers the forced update dialog. Helpers find the visible fragment,
 * read list titles by building each adapter row, and pick drawer items without animation.
 */
package com.galrafen.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.galrafen.framework.AppTest;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.fragment.ArticleContentFragment;
import com.galrafen.framework.fragment.FavoriteListFragment;
import com.galrafen.framework.util.DownloadService;
import com.galrafen.mclp.ui.EncourageActivity;
import com.rainsponsor.android.gkbz.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** The fragment the user sees in the content area. */
    private static Fragment shown(MainActivity main) {
        // The first visible fragment in the manager's order wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The titles of the list on the page shown. */
    private static List<String> titles(MainActivity main) {
        android.view.View page = shown(main).getView();
        // The favourites page has its own list id; every other page is read through content_list.
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) page.findViewById(
                shown(main) instanceof FavoriteListFragment ? R.id.favorite_experience_list : R.id.content_list);
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            // Each row is built with a null convertView, so the title comes from a freshly
            // inflated view, not from the screen.
            titles[i] = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
        }
        return Arrays.asList(titles);
    }

    /** Opens the drawer, picks the item and lets the drawer finish closing. */
    private static void pick(MainActivity main, int item) {
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // false skips the animation, so opening and closing take effect at once instead of waiting
        // for frames.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        // settle lets the picked page's background load finish before any titles are read.
        settle();
    }

    @Test
    public void opensOnTheFirstCategoryAndSearchesItByTitle() {
        installed();
        MainActivity main = start(MainActivity.class);
        // The motto and the titles below come from the copied asset database.
        assertEquals("格言1：这是第1条占位格言。", MainScreenTest.text(main, R.id.dailyMottoView));
        assertEquals(Arrays.asList("作文 第1类 第1篇", "作文 第1类 第2篇", "作文 第1类 第3篇"), titles(main));

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.ab_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("第2篇", true);
        // Submitting the query starts a background search, and settle waits for it.
        settle();
        // The filtered list must still be there after the pause and resume that returning from
        // another screen causes.
        revisit(main);
        assertEquals(Arrays.asList("作文 第1类 第2篇"), titles(main));
    }

    @Test
    public void drawerShowsAnotherCategoryTheFavouritesAndTheEncouragement() {
        installed();
        // an encouragement row opened before sets no id for the page here
        start(EncourageActivity.class, new Intent(app, EncourageActivity.class).putExtra("id", 2L));
        // Marks row 5 as a favourite through the DAO; the favourites page later expects exactly 作文
        // 第2类 第2篇.
        new ContentDao(app).toggleFavorite(5);
        MainActivity main = start(MainActivity.class);

        pick(main, R.id.nav_menu_03_scene);
        // The toolbar subtitle names the picked category.
        assertEquals("分类三", ((Toolbar) main.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(Arrays.asList("作文 第3类 第1篇", "作文 第3类 第2篇", "作文 第3类 第3篇"), titles(main));

        pick(main, R.id.nav_menu_00_favorite);
        assertTrue(shown(main) instanceof FavoriteListFragment);
        assertEquals(Arrays.asList("作文 第2类 第2篇"), titles(main));

        pick(main, R.id.nav_menu_00_encourage);
        assertTrue(shown(main) instanceof ArticleContentFragment);
        // Reads the HTML from the last loadDataWithBaseURL call the shadow recorded, not from
        // rendered content.
        String page = shadowOf((android.webkit.WebView) shown(main).getView().findViewById(R.id.encourageWebView))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<h2 class=\"cp_htitle\">励志0</h2>"));
        assertTrue(page, page.contains("这是第0篇励志短文的占位内容。坚持每天复习一点点。"));
    }

    @Test
    public void forcedUpdateDownloadsOrQuitsLikeTheMainScreen() {
        installed();
        // Version 2 is above the installed 1 and force_upgrade is 1, so the update dialog appears
        // on start; the key lastest_version_addr holds a file URI.
        settings("latest_version_code", "2", "force_upgrade", "1", "lastest_version_addr", "file:///update/update.apk");
        MainActivity main = start(MainActivity.class);
        // The UpdateTest helpers press a button on the latest material dialog.
        UpdateTest.click(DialogAction.POSITIVE);
        Intent service = shadowOf(main).getNextStartedService();
        // A null service compares as null, so the assertion fails with a message instead of a
        // NullPointerException.
        assertEquals(DownloadService.class.getName(), service == null ? null : service.getComponent().getClassName());
        assertEquals("正在下载更新包，请稍后...", UpdateTest.dialog().getContentView().getText().toString());
        assertFalse(main.isFinishing());

        // A second screen shows its own dialog; refusing it shows the notice toast and finishes
        // that screen only.
        MainActivity refused = start(MainActivity.class);
        UpdateTest.click(DialogAction.NEGATIVE);
        assertEquals("新版本有关键升级，需要您更新后才能继续使用!", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
    }
}
