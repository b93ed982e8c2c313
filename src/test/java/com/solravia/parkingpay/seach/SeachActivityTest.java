/*
 * Tests the keyword search screen opened from the map's search field and the result map it leads
 * to. typeAndShowTip sets the text, drains the main looper and builds one tip row from the
 * adapter. Calling onEditorAction(3), the search IME action, runs a search on the typed text.
 * follow then opens whichever result screen the search started. The last test signs in and
 * searches directly, then checks the result map's camera, park markers, info panel, favourite
 * toggle and back button.
 */
package com.solravia.parkingpay.seach;

import static com.solravia.parkingpay.seach.SeachScreens.follow;
import static com.solravia.parkingpay.seach.SeachScreens.parkIds;
import static com.solravia.parkingpay.seach.SeachScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.Carpark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SeachScreens.PHONE)
public class SeachActivityTest {
    /**
     * Rebuilt in open() for each test, from the map's search field.
     */
    SeachActivity search;
    ListView tips;

    @Before
    public void open() {
        SeachScreens.startApp();
        MapSeachActivity map = SeachScreens.openMap();
        map.findViewById(R.id.map_tx_seach).performClick();
        search = (SeachActivity) follow(map);
        tips = (ListView) search.findViewById(R.id.seach_list);
    }

    View typeAndShowTip(String text, int row) {
        search.searchEdit.setText(text);
        // Work queued by the text change is handled before the row is read; a null convertView
        // makes the adapter build a fresh row.
        shadowOf(Looper.getMainLooper()).idle();
        return tips.getAdapter().getView(row, null, tips);
    }

    @Test
    public void typingShowsTipsAndASearchOpensTheResults() {
        View row = typeAndShowTip("图书", 0);
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.item_seach_address)).getText();
        assertEquals("深圳图书馆", name.toString());
        // The highlight covers the typed keyword: in "深圳图书馆" the keyword "图书" starts at index 2,
        // and the span end is exclusive at 4.
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(2, name.getSpanStart(span));
        assertEquals(4, name.getSpanEnd(span));
        assertEquals("416m", ((TextView) row.findViewById(R.id.item_seach_distance)).getText().toString());

        search.searchEdit.onEditorAction(3);
        // The search reply is asynchronous. peek leaves the intent in place so follow can still
        // take it.
        AppTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        SeachResultAcitity result = (SeachResultAcitity) follow(search);
        assertEquals("图书", ((TextView) result.actionView).getText().toString());
        // The result screen gets the found POIs as a serializable list extra.
        List<PoiItem> pois = (List<PoiItem>) result.getIntent().getExtras().getSerializable("poiItems");
        assertEquals("深圳图书馆", pois.get(0).getTitle());
    }

    @Test
    public void aTipSearchesItsNameAndMisses() {
        // Clicking tip row 1 searches that tip's name and starts the result screen.
        typeAndShowTip("深圳", 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SeachResultAcitity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        search.searchEdit.setText("火星基地");
        search.searchEdit.onEditorAction(3);
        // A search with no hits shows a toast instead of opening a screen.
        assertEquals("对不起！没有搜索到相关数据", toast());
        search.searchEdit.setText("  ");
        // Whitespace-only text leaves no tips (footers are not counted), and searching it asks for
        // a keyword.
        assertEquals(0, tips.getAdapter().getCount() - tips.getFooterViewsCount());
        search.searchEdit.onEditorAction(3);
        assertEquals("请输入关键字", toast());
    }

    /** A recycled row gets its own distance, none for a tip at the fix (slip 6a.4). */
    @Test
    public void aRecycledRowDropsTheOldDistance() {
        // Row 1 has a distance, so reusing it for row 0, the tip at the fix, must clear that text
        // to empty rather than keep the old value.
        View row = typeAndShowTip("深圳", 1);
        assertTrue(((TextView) row.findViewById(R.id.item_seach_distance)).getText().length() > 0);
        View recycled = tips.getAdapter().getView(0, row, tips);
        assertEquals("深圳市民中心", ((TextView) recycled.findViewById(R.id.item_seach_address)).getText().toString());
        assertEquals("", ((TextView) recycled.findViewById(R.id.item_seach_distance)).getText().toString());
    }

    @Test
    public void theResultCentresOnThePlaceLoadsParksAndTogglesAFavourite() {
        AppTestSupport.login("13800000002", "secret2");
        search.searchEdit.setText("会展");
        // Calls search directly; setText first keeps the field in step with the searched word.
        search.search("会展");
        AppTestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        SeachResultAcitity result = (SeachResultAcitity) follow(search);
        // The result camera centres on the found place at zoom 17.
        assertEquals(22.5339, result.aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, result.aMap.getCameraPosition().zoom, 0);
        AppTestSupport.waitFor(() -> parkIds(result.aMap.getMarkers()).equals(new TreeSet<Integer>(Arrays.asList(102, 103))));
        assertEquals("深圳市福田区福华三路111号", result.addressText.getText().toString());
        // Besides the two park markers the map holds one more marker.
        assertEquals(3, result.aMap.getMarkers().size());

        Marker park = result.parkMarkers.get(0);
        assertEquals(102, ((Carpark) park.getObject()).parkId);
        // A marker click fills the bottom panel with that park's name and space.
        result.aMap.simulateMarkerClick(park);
        assertEquals("会展中心地下停车场", ((TextView) result.findViewById(R.id.bottom_result_word)).getText().toString());
        assertEquals("9/800", ((TextView) result.findViewById(R.id.bottom_result_space)).getText().toString());
        result.favoriteButton.performClick();
        AppTestSupport.waitFor(() -> result.favoriteButton.isEnabled());
        assertEquals("添加收藏", toast());
        assertEquals(125, result.favoriteIcon.getImageAlpha());
        result.favoriteButton.performClick();
        AppTestSupport.waitFor(() -> result.favoriteButton.isEnabled());
        assertEquals("取消收藏", toast());
        assertEquals(255, result.favoriteIcon.getImageAlpha());

        // A click on the map itself, even at the park's position, hides the info panel.
        result.aMap.simulateClick(park.getPosition());
        assertEquals(View.GONE, result.infoPanel.getVisibility());
        result.findViewById(R.id.ic_seach_result_back).performClick();
        assertTrue(result.isFinishing());
    }
}
