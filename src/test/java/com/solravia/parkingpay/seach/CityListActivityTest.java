/*
 * Robolectric tests of the city list screen. Every city is listed in pinyin order and the search
 * box filters the list. Picking a city by row, hot-city button or located-city button sets the
 * session's city and location and finishes the screen. show remembers the screen and its list
 * view. shown collects only the adapter's CityItem entries, skipping any other kind of row, and
 * position finds the row of a named city or fails the test.
 */
package com.solravia.parkingpay.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.MainActivity;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.widget.CityItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {
    CityListActivity cities;
    ListView list;

    @Before
    public void start() {
        SeachScreens.startApp();
    }

    void show(CityListActivity screen) {
        cities = screen;
        list = (ListView) cities.findViewById(R.id.city_list);
    }

    List<CityItem> shown() {
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof CityItem) {
                items.add((CityItem) list.getAdapter().getItem(i));
            }
        }
        return items;
    }

    int position(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CityItem && ((CityItem) item).getName().equals(name)) {
                return i;
            }
        }
        // Fails the test with the city's name when no row shows it.
        throw new AssertionError(name);
    }

    @Test
    public void listsEveryCityInIndexOrderAndThePickShowsOnTheHomeScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.main_cityname).performClick();
        // The home screen's city name opens the list; follow returns the screen that the click
        // started.
        show((CityListActivity) SeachScreens.follow(home.get()));
        assertEquals("深圳", ((Button) cities.findViewById(R.id.city_seach_location)).getText().toString());
        List<CityItem> all = shown();
        assertEquals(46, all.size());
        // Compares neighbouring pairs case-insensitively: no pinyin may sort after the next one.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(all.get(i - 1).getPinyin().compareToIgnoreCase(all.get(i).getPinyin()) <= 0);
        }

        ((EditText) cities.findViewById(R.id.citylist_ed_seach)).setText("gui");
        // Filtering is waited for because the list updates after the text changes; gui matches by
        // pinyin, 州 by the characters of the name.
        AppTestSupport.waitFor(() -> shown().size() == 2);
        assertEquals("桂林", shown().get(0).getName());
        ((EditText) cities.findViewById(R.id.citylist_ed_seach)).setText("州");
        AppTestSupport.waitFor(() -> shown().size() == 10);

        list.performItemClick(null, position("杭州"), 0);
        assertEquals("杭州", UserSession.getInstance().city);
        assertEquals(30.259244, UserSession.getInstance().location.getLatitude(), 1e-9);
        assertTrue(cities.isFinishing());
        // Pausing and resuming the home screen is what brings the picked city onto it.
        home.pause().resume();
        assertEquals("杭州", ((TextView) home.get().findViewById(R.id.main_cityname)).getText().toString());
    }

    @Test
    public void theHeaderPicksAHotOrTheLocatedCity() {
        show(AppTestSupport.launch(CityListActivity.class, null));
        cities.findViewById(R.id.hot_city_chengdu).performClick();
        assertEquals("成都", UserSession.getInstance().city);
        assertEquals(104.067923, UserSession.getInstance().location.getLongitude(), 1e-9);
        assertTrue(cities.isFinishing());

        // The located-city button picks the city the geocoder found, here 深圳.
        AppTestSupport.launch(CityListActivity.class, null).findViewById(R.id.city_seach_location).performClick();
        assertEquals("深圳", UserSession.getInstance().city);

        // With no located city, the button shows that location is still running and cannot be
        // pressed.
        GeocodeHelper.getInstance().setCity(null);
        Button located = (Button) AppTestSupport.launch(CityListActivity.class, null).findViewById(R.id.city_seach_location);
        assertEquals("定位中", located.getText().toString());
        assertFalse(located.isEnabled());
    }
}
