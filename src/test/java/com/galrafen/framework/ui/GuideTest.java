/*
 * Checks the guide pager: three pages each with an indicator, a start button shown only on the
 * last page, and a click that opens the main frame and finishes the guide.
 */
package com.galrafen.framework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galrafen.framework.AppTest;
import com.rainsponsor.android.gkbz.R;

import org.junit.Test;

public class GuideTest extends AppTest {

    /**
     * setCurrentItem without smooth scrolling selects the page at once, so the button's visibility
     * can be read right after.
     */
    private static int startButtonOn(GuideActivity guide, int page) {
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(page, false);
        return guide.findViewById(R.id.btn_start).getVisibility();
    }

    @Test
    public void guideShowsThreePagesAndItsLastOneStartsTheApp() {
        installed();
        GuideActivity guide = start(GuideActivity.class);
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_guide)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.guide_linear_layout)).getChildCount());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_start).getVisibility());

        // Moving back to page 1 and then to 2 again shows the visibility follows the current page
        // both ways, not just the first time.
        assertEquals(View.INVISIBLE, startButtonOn(guide, 1));
        assertEquals(View.VISIBLE, startButtonOn(guide, 2));
        assertEquals(View.INVISIBLE, startButtonOn(guide, 1));
        assertEquals(View.VISIBLE, startButtonOn(guide, 2));

        ((Button) guide.findViewById(R.id.btn_start)).performClick();
        assertTrue(follow(guide) instanceof SystemFrameActivity);
        assertTrue(guide.isFinishing());
    }
}
