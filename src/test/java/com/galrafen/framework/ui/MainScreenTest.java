/*
 * Drives the main screen under Robolectric and checks what a first start shows: the toolbar title,
 * the daily motto, the twelve subject tiles and three encouragement rows. It also checks the
 * MOTTO_INDEX and ENCOURAGE_INDEX preferences each start leaves behind, including how they
 * continue from a seeded value of 100. A separate test covers the rule that back must be pressed
 * twice within two seconds to finish. The helpers text and rows read the views into plain strings,
 * so the assertions compare whole lists.
 */
package com.galrafen.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galrafen.framework.util.AppUtil;
import com.galrafen.framework.AppTest;
import com.rainsponsor.android.gkbz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    /**
     * Casts the found view to TextView, so the id must name a text view in the screen's current
     * layout, or the call throws.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Each row of the list as it is drawn: the texts of the views ids, joined by a space. */
    private static List<String> rows(Activity screen, int listId, int... ids) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
        List<String> rows = new ArrayList<String>();
        // Each row is built fresh by passing a null convertView, so every adapter position is
        // read, including rows that are scrolled out of view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                // A space goes only between texts, so the ids titleNum, title and wordCount with
                // texts "1", "励志1" and "25字" give "1 励志1 25字".
                line.append(line.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(line.toString());
        }
        return rows;
    }

    private List<String> encouragements(Activity screen) {
        return rows(screen, R.id.main_content_list, R.id.titleNum, R.id.title, R.id.wordCount);
    }

    @Test
    public void firstStartShowsTitleMottoTwelveSubjectsAndThreeEncouragements() {
        installed();
        SystemFrameActivity main = start(SystemFrameActivity.class);

        assertEquals("高考必备知识大全", text(main, R.id.main_toolbar_title));
        assertEquals("格言1：这是第1条占位格言。", text(main, R.id.dailyMottoView));
        // Motto 1 was shown, so the stored index already points at the next one, 2.
        assertEquals(2, AppUtil.getPref(app, "MOTTO_INDEX", 0));
        assertEquals(Arrays.asList("数学", "语文", "英语", "物理", "化学", "生物", "地理", "历史", "政治", "经验分享", "志愿填报", "高校介绍"),
                rows(main, R.id.mainPanelGrid, R.id.categoryTitle));
        assertEquals(Arrays.asList("1 励志1 25字", "2 励志2 25字", "3 励志3 25字"), encouragements(main));
        // Encouragements 1 to 3 were shown, so the stored index becomes 4.
        assertEquals(4, AppUtil.getPref(app, "ENCOURAGE_INDEX", 0));
    }

    @Test
    public void mottoAndEncouragementIndexesWrapAfterOneHundred() {
        installed();
        // Both indexes are seeded at 100 before the screen starts, so this start reads them
        // instead of the first-start defaults.
        AppUtil.putPref(app, "MOTTO_INDEX", 100);
        AppUtil.putPref(app, "ENCOURAGE_INDEX", 100);
        SystemFrameActivity main = start(SystemFrameActivity.class);

        assertEquals("格言100：这是第100条占位格言。", text(main, R.id.dailyMottoView));
        // After motto 100 the stored index goes back to 1 instead of moving on to 101.
        assertEquals(1, AppUtil.getPref(app, "MOTTO_INDEX", 0));
        // The three encouragements start at the seeded 100 and run on to 101 and 102, and the
        // stored index afterwards is 3.
        assertEquals(Arrays.asList("1 励志100 27字", "2 励志101 27字", "3 励志102 27字"), encouragements(main));
        assertEquals(3, AppUtil.getPref(app, "ENCOURAGE_INDEX", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        installed();
        SystemFrameActivity main = start(SystemFrameActivity.class);

        // The first press only shows the hint toast and leaves the screen open.
        main.onBackPressed();
        assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        Thread.sleep(2100); // the screen reads the real System.currentTimeMillis(), which Robolectric leaves alone
        // More than two seconds have passed, so this press counts as a new first press: a second
        // toast, and still no finish.
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press follows the previous one at once, inside the window, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
