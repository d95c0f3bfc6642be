/*
 * Exercises the subject screens reached from the main grid under Robolectric. It covers which
 * category each subject opens on, the navigation drawer's category, favourites and search-all
 * items, and title search with the reader that follows it. It also covers read-time stamps and
 * favourite toggling as stored by the DAOs, and the day and night menus that rebuild the screen.
 * Helpers read lists through their adapters. shown picks the list inside whichever fragment of
 * R.id.mainContent is visible, and pick, menu and search act as a user would, then call settle so
 * the results are applied before any assertion.
 */
package com.galrafen.mclp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrafen.framework.util.AppUtil;
import com.galrafen.framework.AppTest;
import com.galrafen.framework.db.ContentDao;
import com.galrafen.framework.model.ContentItem;
import com.galrafen.framework.ui.ReadContentActivity;
import com.galrafen.framework.ui.SystemFrameActivity;
import com.galrafen.mclp.subject.dili.ui.GeographyActivity;
import com.galrafen.mclp.subject.huaxue.ui.ChemistryActivity;
import com.galrafen.mclp.subject.lishi.ui.HistoryActivity;
import com.galrafen.mclp.subject.shengwu.ui.BiologyActivity;
import com.galrafen.mclp.subject.shuxue.article.ArticleDao;
import com.galrafen.mclp.subject.shuxue.ui.MathActivity;
import com.galrafen.mclp.subject.wuli.ui.PhysicalActivity;
import com.galrafen.mclp.subject.yingyu.ui.EnglishActivity;
import com.galrafen.mclp.subject.yuwen.ui.ChineseActivity;
import com.galrafen.mclp.subject.zhengzhi.ui.PoliticsActivity;
import com.rainsponsor.android.gkbz.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubjectTest extends AppTest {

    /**
     * Tile 0 of the grid is mathematics, so clicking it and following the started screen yields a
     * MathActivity.
     */
    private MathActivity openMath() {
        installed();
        SystemFrameActivity main = start(SystemFrameActivity.class);
        GridView grid = main.findViewById(R.id.mainPanelGrid);
        // Clicks with a null view, passing the position and the id both as 0.
        grid.performItemClick(null, 0, 0);
        return (MathActivity) follow(main);
    }

    /** The list view with this id in the fragment now shown in R.id.mainContent. */
    private static ListView shown(Activity activity, int listId) {
        // Fragments are told apart by visibility: the first visible child of mainContent is taken.
        // If no child is visible this throws AssertionError, and if the visible one lacks the id
        // the result is null.
        ViewGroup content = activity.findViewById(R.id.mainContent);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i).findViewById(listId);
            }
        }
        throw new AssertionError("no fragment shown");
    }

    /**
     * Reads the title view of each adapter row, built fresh with a null convertView, so rows off
     * screen are included.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    /** Opens the drawer, picks the item and lets the drawer finish closing, as a user's tap does. */
    private static void pick(MathActivity math, int itemId) {
        // The drawer is opened and closed without animation, so settle alone is enough for the
        // picked item's fragment to be in place.
        DrawerLayout drawer = math.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) math.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        settle();
    }

    private static void menu(Activity activity, int toolbarId, int itemId) {
        ((Toolbar) activity.findViewById(toolbarId)).getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    private static void search(MathActivity math, String query) {
        // The search box is the action view of the ab_search toolbar item; setQuery with submit
        // true fires a submit, not just a text change.
        SearchView searchView = (SearchView) ((Toolbar) math.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.ab_search).getActionView();
        searchView.setQuery(query, true);
        settle();
    }

    private ReadContentActivity read(MathActivity math, int position) {
        ListView list = shown(math, R.id.content_list);
        // The row's own view is passed, with its position used as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return (ReadContentActivity) follow(math);
    }

    private static String subtitle(Activity reader) {
        return ((Toolbar) reader.findViewById(R.id.readToolbar)).getSubtitle().toString();
    }

    private List<ContentItem> mathCategory1() {
        // Category 1 with a null query gives every row of that category in table order, so index 1
        // is its second article.
        return new ArticleDao(app).searchArticles(1, null);
    }

    private static int night(Activity activity) {
        // Only the night bits of uiMode are kept, so the result can be compared with
        // UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO.
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void eachSubjectTileShowsItsFirstCategoryAndAMotto() {
        installed();
        SystemFrameActivity main = start(SystemFrameActivity.class);
        GridView grid = main.findViewById(R.id.mainPanelGrid);
        // Only the first nine of the twelve grid tiles are subjects that open a category list.
        String[] subjects = {"数学", "语文", "英语", "物理", "化学", "生物", "地理", "历史", "政治"};
        List<String> expected = new ArrayList<String>();
        List<String> shown = new ArrayList<String>();
        for (int p = 0; p < subjects.length; p++) {
            grid.performItemClick(null, p, p);
            Activity subject = follow(main);
            String name = subjects[p];
            expected.add(Arrays.asList(name + " 第1类 第1篇", name + " 第1类 第2篇", name + " 第1类 第3篇").toString());
            shown.add(titles(shown(subject, R.id.content_list)).toString());
            assertEquals(name, ((TextView) subject.findViewById(R.id.subject_toolbar_title)).getText().toString());
            // the main screen showed motto 1; each subject screen shows the next one
            assertEquals("格言" + (p + 2) + "：这是第" + (p + 2) + "条占位格言。",
                    ((TextView) subject.findViewById(R.id.dailyMottoView)).getText().toString());
        }
        // The lines are joined and compared once, so a failure shows every subject's list side by
        // side.
        assertEquals(String.join("\n", expected), String.join("\n", shown));
    }

    @Test
    public void eachSubjectOpensOnTheCategoryItIsStartedWith() {
        installed();
        SystemFrameActivity main = start(SystemFrameActivity.class);
        // Each subject screen is started through its own static starter, start or launch, always
        // with category 3.
        Runnable[] starts = {() -> MathActivity.start(main, 3, "数学"), () -> ChineseActivity.start(main, 3, "语文"),
                () -> EnglishActivity.launch(main, 3, "英语"), () -> PhysicalActivity.start(main, 3, "物理"),
                () -> ChemistryActivity.start(main, 3, "化学"), () -> BiologyActivity.launch(main, 3, "生物"),
                () -> GeographyActivity.start(main, 3, "地理"), () -> HistoryActivity.start(main, 3, "历史"),
                () -> PoliticsActivity.start(main, 3, "政治")};
        String[] subjects = {"数学", "语文", "英语", "物理", "化学", "生物", "地理", "历史", "政治"};
        List<String> expected = new ArrayList<String>();
        List<String> shown = new ArrayList<String>();
        for (int p = 0; p < subjects.length; p++) {
            starts[p].run();
            expected.add(subjects[p] + " 第3类 第1篇");
            // Only the first title is compared: category 3 must be the one on show, not the
            // default first category.
            shown.add(titles(shown(follow(main), R.id.content_list)).get(0));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void drawerShowsCategoryFavouritesAndSearchAll() {
        MathActivity math = openMath();
        // This drawer item switches the list to category 3.
        pick(math, R.id.nav_menu_03_scene);
        assertEquals(Arrays.asList("数学 第3类 第1篇", "数学 第3类 第2篇", "数学 第3类 第3篇"),
                titles(shown(math, R.id.content_list)));

        pick(math, R.id.nav_menu_00_favorite);
        ListView favourites = shown(math, R.id.favorite_experience_list);
        // With no favourites the list is hidden, and its sibling empty view is shown instead.
        assertEquals(View.GONE, favourites.getVisibility());
        assertEquals(View.VISIBLE, ((View) favourites.getParent()).findViewById(R.id.empty).getVisibility());

        pick(math, R.id.nav_menu_00_search);
        List<String> all = titles(shown(math, R.id.content_list));
        // Search-all with no query lists all 9 categories of 3 articles each, 27 rows from
        // category 1's first to category 9's third.
        assertEquals(27, all.size());
        assertEquals("数学 第1类 第1篇", all.get(0));
        assertEquals("数学 第9类 第3篇", all.get(26));
    }

    @Test
    public void searchFiltersTheListAndTheReaderFollowsIt() {
        MathActivity math = openMath();
        search(math, "第2篇");
        // The query keeps only the second article of category 1, the category math opens on.
        assertEquals(Arrays.asList("数学 第1类 第2篇"), titles(shown(math, R.id.content_list)));

        ReadContentActivity reader = read(math, 0);
        // The reader pages through the filtered result, so one match gives "1 / 1".
        assertEquals("1 / 1", subtitle(reader));
        // Opening the match stamps the row it came from, the second row of category 1.
        assertTrue(mathCategory1().get(1).getLastReadTime() > 0);

        // back from the reader, the list keeps the search that its clicks send on
        revisit(math);
        assertEquals(Arrays.asList("数学 第1类 第2篇"), titles(shown(math, R.id.content_list)));
    }

    @Test
    public void readerOfASearchThatFindsNothingShowsNoPage() {
        installed();
        // The reader is started directly with a category, a title query and a DAO class name, with
        // no list in front of it.
        ReadContentActivity reader = start(ReadContentActivity.class, new android.content.Intent(app, ReadContentActivity.class)
                .putExtra("my_category", 1).putExtra("titleQueryParam", "无此标题").putExtra("daoClassName", ArticleDao.class.getName()));
        // A query with no match leaves the pager with zero pages and the toolbar without a
        // subtitle.
        assertEquals(0, ((ViewPager) reader.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(null, ((Toolbar) reader.findViewById(R.id.readToolbar)).getSubtitle());
    }

    @Test
    public void readerShowsPositionAndStampsEachPageRead() {
        // Position 1 of three rows opens as page "2 / 3", and only that row gets a read time.
        ReadContentActivity reader = read(openMath(), 1);
        assertEquals("2 / 3", subtitle(reader));
        List<ContentItem> rows = mathCategory1();
        assertEquals(0, rows.get(0).getLastReadTime());
        assertTrue(rows.get(1).getLastReadTime() > 0);
        assertEquals(0, rows.get(2).getLastReadTime());

        ((ViewPager) reader.findViewById(R.id.pager)).setCurrentItem(2);
        settle();
        assertEquals("3 / 3", subtitle(reader));
        assertTrue(mathCategory1().get(2).getLastReadTime() > 0);
    }

    @Test
    public void favouriteMenuTogglesAndTheFavouritesListShowsIt() {
        MathActivity math = openMath();
        ReadContentActivity reader = read(math, 1);
        // Each press flips the stored flag and toasts the new state; a third press leaves the
        // article favourited for the list check.
        menu(reader, R.id.readToolbar, R.id.mi_favorite);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(mathCategory1().get(1).isFavorite());
        menu(reader, R.id.readToolbar, R.id.mi_favorite);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(mathCategory1().get(1).isFavorite());

        menu(reader, R.id.readToolbar, R.id.mi_favorite);
        pick(math, R.id.nav_menu_00_favorite);
        assertEquals(Arrays.asList("数学 第1类 第2篇"), titles(shown(math, R.id.favorite_experience_list)));
    }

    /** Picks the menu item and returns the screen the system rebuilt for it. */
    private Activity recreatedBy(Activity activity, int itemId) {
        // A dynamic proxy records every activity passed to onActivityCreated while the menu item
        // runs. The other callbacks do nothing, and equals compares identity, so the same proxy
        // matches when it is unregistered.
        final List<Activity> created = new ArrayList<Activity>();
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onActivityCreated")) {
                        created.add((Activity) args[0]);
                    }
                    return method.getName().equals("equals") ? (Object) (proxy == args[0]) : null;
                });
        app.registerActivityLifecycleCallbacks(callbacks);
        menu(activity, R.id.toolbar, itemId);
        app.unregisterActivityLifecycleCallbacks(callbacks);
        // The old screen must be destroyed, and the last screen created is the rebuilt one that is
        // returned.
        assertTrue(activity.isDestroyed());
        return created.get(created.size() - 1);
    }

    @Test
    public void nightAndDayMenusSetTheModeAndStoreIt() {
        Activity night = recreatedBy(openMath(), R.id.action_night_settings);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, night(night));
        // The stored mode is "1" for night and "0" for day.
        assertEquals("1", AppUtil.getPref(app, "dayOrNight", null));
        Activity day = recreatedBy(night, R.id.action_day_settings);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, night(day));
        assertEquals("0", AppUtil.getPref(app, "dayOrNight", null));
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyView() {
        MathActivity math = openMath();
        search(math, "无此标题");
        // A search with no match hides the list and shows the activity's empty view.
        assertEquals(View.GONE, shown(math, R.id.content_list).getVisibility());
        assertEquals(View.VISIBLE, math.findViewById(R.id.mainContentFragmentEmpty).getVisibility());
    }

    /** The search branches and the favourite toggle of a DAO over a table of 3 rows a category. */
    private static void checkDao(ContentDao dao, String subject, int categories) {
        // Category -1 searches every category, and "第2篇" matches one row in each, so 5 categories
        // give 5 rows, the last being category 5's second article.
        List<ContentItem> everyWhere = dao.searchArticles(-1, "第2篇");
        assertEquals(categories, everyWhere.size());
        assertEquals(subject + " 第" + categories + "类 第2篇", everyWhere.get(categories - 1).getTitle());
        assertEquals(Arrays.asList(subject + " 第3类 第2篇"), titles(dao.searchArticles(3, "第2篇")));
        // An empty and a null query both leave category 3 unfiltered, returning all three rows.
        for (String none : new String[] {"", null}) {
            assertEquals(Arrays.asList(subject + " 第3类 第1篇", subject + " 第3类 第2篇", subject + " 第3类 第3篇"),
                    titles(dao.searchArticles(3, none)));
        }

        // With 3 rows per category, ids 1 to 3 are category 1, so id 4 is category 2's first
        // article. Toggling it returns true when set and false when cleared.
        assertTrue(dao.toggleFavorite(4));
        assertEquals(Arrays.asList(subject + " 第2类 第1篇"), titles(dao.getFavorites()));
        assertFalse(dao.toggleFavorite(4));
        // An id with no row still returns true, and the favourites stay empty.
        assertTrue(dao.toggleFavorite(999));
        assertEquals(0, dao.getFavorites().size());
    }

    private static List<String> titles(List<ContentItem> items) {
        List<String> titles = new ArrayList<String>();
        for (ContentItem item : items) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void daosSearchByCategoryAndTitleAndToggleFavourites() {
        installed();
        // The same checks run over the geography DAO with 5 categories and the composition table
        // of ContentDao with 6.
        checkDao(new com.galrafen.mclp.subject.dili.data.ArticleDao(app), "地理", 5);
        checkDao(new ContentDao(app), "作文", 6);
    }
}
