/*
 * Tests place search as opened from the map's search icon. Typed text lists places in pages, and a
 * picked place closes the search and moves the map camera there. Picks are kept as history on
 * later visits. setUp starts the map, openSearch pauses it while search is open, and backToMap
 * resumes it. mainPaused records that state, so tearDown destroys both screens without pausing the
 * map twice.
 */
package com.vallelor.discharge.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.PoiItem;
import com.vallelor.discharge.R;
import com.vallelor.discharge.ServerTest;
import com.vallelor.discharge.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Place search as reached from the map's search icon, over the place-search stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends ServerTest {

    private ActivityController<MainActivity> main;
    private ActivityController<SearchActivity> search;
    /**
     * Whether the map is paused right now, so tearDown pauses it only when it is running.
     */
    private boolean mainPaused;

    @Before
    public void setUp() throws Exception {
        // Location permissions are granted before the map starts, and the map then gets a second
        // for its start-up work.
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.settle(1000);
    }

    @After
    public void tearDown() {
        // search is null when the test never opened the search screen.
        if (search != null) {
            search.pause().stop().destroy();
        }
        (mainPaused ? main : main.pause()).stop().destroy();
    }

    /** The map's search icon, then the screen it asks for. */
    private SearchActivity openSearch() {
        main.get().findViewById(R.id.iv_right2).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The map is paused as it would be under a covering screen, and the flag records this for
        // tearDown and backToMap.
        main.pause();
        mainPaused = true;
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        return search.get();
    }

    /** The search screen closes (its event reaches the map meanwhile) and the map comes back. */
    private void backToMap() throws Exception {
        // Gives the event from the closing search screen time to reach the map before the map
        // resumes.
        TestHost.settle(200);
        main.resume();
        mainPaused = false;
    }

    private static void type(SearchActivity screen, String text) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        // Results arrive asynchronously; 200 ms lets them fill the list.
        TestHost.settle(200);
    }

    private static ListView list(SearchActivity screen) {
        return (ListView) screen.findViewById(R.id.lv_search);
    }

    /** Rows shown, the footer left out. */
    private static int rows(SearchActivity screen) {
        ListView list = list(screen);
        // getCount includes the footer: 16 with one footer gives 15 rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** The list's row views as laid out on a long screen; the last is the footer. */
    private static View shownRow(SearchActivity screen, int index) {
        ListView list = list(screen);
        // A 720 by 20000 pixel layout gives every row and the footer a child view, since
        // getChildAt only returns laid-out children; index -1 picks the last child, the footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.getChildAt(index < 0 ? list.getChildCount() - 1 : index);
    }

    private static void pick(SearchActivity screen, int row) {
        ListView list = list(screen);
        // Clicking by position with a null view runs the list's item listener just as tapping that
        // row would.
        list.performItemClick(null, row, list.getItemIdAtPosition(row));
    }

    @Test
    public void typedPlaceIsListedPagedPickedAndShownOnTheMap() throws Exception {
        SearchActivity screen = openSearch();
        type(screen, "地铁站");
        // The query lists 15 places, and tapping the footer adds five more, for 20.
        assertEquals(15, rows(screen));
        shownRow(screen, -1).performClick();
        TestHost.settle(200);
        assertEquals(20, rows(screen));

        // Row 2 is read before the pick so its position and title can be compared afterwards.
        PoiItem place = (PoiItem) list(screen).getItemAtPosition(2);
        pick(screen, 2);
        assertTrue(screen.isFinishing());
        backToMap();
        TestHost.settle(500);
        AMap map = ((MapView) main.get().findViewById(R.id.map)).getMap();
        // The map centres on the picked place's latitude at zoom 20.
        assertEquals(place.getLatLonPoint().getLatitude(), map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(20f, map.getCameraPosition().zoom, 0f);

        // The next visit lists it as history.
        search.pause().stop().destroy();
        screen = openSearch();
        assertEquals(1, rows(screen));
        assertEquals(place.getTitle(), ((PoiItem) list(screen).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void historyKeepsTenNewestAndItsRowsAreDeletedOneOrAllAndNoMatchShowsEmpty() throws Exception {
        SearchActivity screen = openSearch();
        // Each round picks a different result, i from 0 to 10, and the reopened screen lists it
        // first, newest at the top.
        for (int i = 0; i < 11; i++) {
            type(screen, "地铁站");
            PoiItem place = (PoiItem) list(screen).getItemAtPosition(i);
            pick(screen, i);
            search.pause().stop().destroy();
            backToMap();
            screen = openSearch();
            assertEquals(place.getTitle(), ((PoiItem) list(screen).getItemAtPosition(0)).getTitle());
        }
        // Eleven picks leave ten rows, because the oldest is dropped.
        assertEquals(10, rows(screen));

        // Deleting one row leaves 9; tapping the history footer then clears them all.
        shownRow(screen, 0).findViewById(R.id.iv_delete).performClick();
        assertEquals(9, rows(screen));
        shownRow(screen, -1).performClick();
        assertEquals(0, rows(screen));

        // Text with no match shows the empty layout and hides the list container.
        type(screen, "没有这个地方");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.load_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.load_more_list_view_container).getVisibility());
    }
}
