/*
 * Robolectric tests of the map search screen, run with the phone qualifiers, each on a freshly
 * started app with the map opened at the location fix. The tests drive the map through its
 * simulate methods for camera moves, marker clicks, taps and long presses, then wait for the
 * screen's asynchronous work to settle. marker finds the marker carrying a given park. moveTo
 * moves the camera and waits until the markers' park ids are exactly the expected set. The tests
 * cover marker syncing, the park panel, address pins and favourites, the bar's buttons, the
 * city-switch dialog and sharing a park's detail.
 */
package com.solravia.parkingpay.seach;

import static com.solravia.parkingpay.seach.SeachScreens.LAT;
import static com.solravia.parkingpay.seach.SeachScreens.LON;
import static com.solravia.parkingpay.seach.SeachScreens.follow;
import static com.solravia.parkingpay.seach.SeachScreens.parkIds;
import static com.solravia.parkingpay.seach.SeachScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.nav.RouteActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SeachScreens.PHONE)
public class MapSeachActivityTest {
    /** Near 市民中心停车场 (101); and between 会展中心 (102) and 福华三路 (103). */
    static final LatLng CIVIC = new LatLng(22.5425, 114.059), EXPO = new LatLng(22.5345, 114.0545);

    MapSeachActivity map;

    @Before
    public void open() {
        SeachScreens.startApp();
        map = SeachScreens.openMap();
    }

    Marker marker(int parkId) {
        for (Marker m : map.aMap.getMarkers()) {
            // Only markers carrying a Carpark count, so the address pin and any other marker are
            // skipped.
            if (m.getObject() instanceof Carpark && ((Carpark) m.getObject()).parkId == parkId) {
                return m;
            }
        }
        throw new AssertionError("no marker of park " + parkId);
    }

    void moveTo(LatLng target, float zoom, Integer... expected) {
        map.aMap.simulateCameraMove(target, zoom);
        // The expected ids go into a TreeSet, so order is ignored; with none given, this waits for
        // no park markers at all.
        AppTestSupport.waitFor(() -> parkIds(map.aMap.getMarkers()).equals(new TreeSet<Integer>(Arrays.asList(expected))));
    }

    @Test
    public void opensOnTheFixAndSyncsParkMarkersAsTheCameraStops() {
        assertEquals(LAT, map.aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(18f, map.aMap.getCameraPosition().zoom, 0);
        moveTo(EXPO, 16, 102, 103);
        Marker kept = marker(102);
        moveTo(new LatLng(22.538, 114.057), 16, 101, 102, 103);
        // assertSame shows that a park still in view keeps its marker object across the move
        // instead of getting a new one.
        assertSame(kept, marker(102));
        moveTo(EXPO, 17, 102, 103);
        assertSame(kept, marker(102));
        // Zooming from 16 to 17 at EXPO drops 101 again, leaving the two parks' markers.
        assertEquals(2, map.parkMarkers.size());
        // At zoom 15 no park is shown, and both the screen's marker map and the Carpark list are
        // emptied.
        moveTo(EXPO, 15);
        assertTrue(map.parkMarkers.isEmpty());
        assertTrue(Carpark.getAll().isEmpty());
    }

    @Test
    public void aParkMarkerFillsThePanelWhichOpensDetailAndRoute() {
        // The click is consumed and fills the panel with the park's name, free/total spaces,
        // distance and phone icon; alpha 255 marks it as not yet favourited.
        assertTrue(map.aMap.simulateMarkerClick(marker(101)));
        assertEquals(View.VISIBLE, map.detailPanel.getVisibility());
        assertEquals("市民中心停车场", text(R.id.bottom_seach_park_word));
        assertEquals("179/300", text(R.id.bottom_seach_park_space));
        assertEquals("131m", text(R.id.park_distance));
        assertEquals(View.VISIBLE, map.findViewById(R.id.ic_iphone).getVisibility());
        assertEquals(255, map.favoriteIcon.getImageAlpha());

        map.findViewById(R.id.bottom_top_park).performClick();
        assertEquals(101, shadowOf(map).getNextStartedActivity().getIntExtra("ParkId", 0));
        map.findViewById(R.id.view_nav).performClick();
        Intent route = shadowOf(map).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The route ends at the park's position, the same point as CIVIC.
        assertEquals(22.5425, route.getDoubleExtra("endlatitude", 0), 1e-9);
        assertEquals(114.059, route.getDoubleExtra("endlongitude", 0), 1e-9);

        // A plain tap on the map, even at the park's point, hides the panel.
        map.aMap.simulateClick(CIVIC);
        assertEquals(View.GONE, map.detailPanel.getVisibility());
    }

    @Test
    public void aLongPressPinsTheAddressWhichTheStarFavouritesAndCancels() {
        AppTestSupport.login("13800000001", "secret1");
        LatLng library = new LatLng(22.5468, 114.0585);
        map.aMap.simulateLongClick(library);
        assertEquals(library, map.pointMarker.getPosition());
        // Idling the main looper delivers the reverse-geocoded address to the pinned point's
        // panel.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("深圳市福田区福中一路2001号", text(R.id.bottom_seach_nav_address));
        assertEquals(View.GONE, map.parkPanel.getVisibility());

        map.favoriteButton.performClick();
        // The button is disabled while the request runs; waiting for it to re-enable means the
        // answer is in.
        AppTestSupport.waitFor(() -> map.favoriteButton.isEnabled());
        assertEquals("添加收藏", toast());
        // Alpha 125 marks a favourited item, and the local list holds the entry with type 2.
        assertEquals(125, map.favoriteIcon.getImageAlpha());
        assertEquals("2", BaseActivity.favoriteItems.get(0).get("type"));

        map.favoriteButton.performClick();
        AppTestSupport.waitFor(() -> map.favoriteButton.isEnabled());
        assertEquals("取消收藏", toast());
        assertEquals(255, map.favoriteIcon.getImageAlpha());
        assertTrue(BaseActivity.favoriteItems.isEmpty());

        // A park favourited already on the server, but not on this device.
        map.aMap.simulateMarkerClick(marker(101));
        map.favoriteButton.performClick();
        AppTestSupport.waitFor(() -> map.favoriteButton.isEnabled());
        assertEquals("添加收藏", toast());
        // Clearing only the local list makes the next press try to add again, which the server
        // refuses as already favourited.
        BaseActivity.favoriteItems.clear();
        map.favoriteButton.performClick();
        AppTestSupport.waitFor(() -> map.favoriteButton.isEnabled());
        assertEquals("已收藏过该停车场", toast());
    }

    @Test
    public void theBarOpensSearchAndListAndTheButtonsMoveTheCamera() {
        map.findViewById(R.id.map_tx_seach).performClick();
        assertEquals(SeachActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        map.findViewById(R.id.ic_seach_map_function).performClick();
        assertEquals(ParkListActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        map.findViewById(R.id.ic_seachmap_zoomadd).performClick();
        // Zoom steps by one from 18: up to 19, then down twice to 17.
        assertEquals(19f, map.aMap.getCameraPosition().zoom, 0);
        map.findViewById(R.id.ic_seachmap_zoomdec).performClick();
        map.findViewById(R.id.ic_seachmap_zoomdec).performClick();
        assertEquals(17f, map.aMap.getCameraPosition().zoom, 0);
        // Moves away first, so that the location button's return to the fix longitude can be seen.
        map.aMap.simulateCameraMove(EXPO, 17);
        map.findViewById(R.id.ic_seachmap_location).performClick();
        assertEquals(LON, map.aMap.getCameraPosition().target.longitude, 1e-9);
        map.findViewById(R.id.ic_seach_map_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void anotherLocatedCityOffersTheSwitch() {
        // The session's city matches the located one, so no switch dialog opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        UserSession.getInstance().city = "北京";
        UserSession.getInstance().location = new LatLonPoint(39.929986, 116.395645);
        MapSeachActivity other = AppTestSupport.launch(MapSeachActivity.class, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Declining keeps 北京 in the session and the camera on its location.
        dialog.findViewById(R.id.dialog_change_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(39.929986, other.aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals("北京", UserSession.getInstance().city);

        AppTestSupport.launch(MapSeachActivity.class, null);
        // Accepting makes the geocoder's city, 深圳, the session's city.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_change_yes).performClick();
        assertEquals(GeocodeHelper.getInstance().getCity(), UserSession.getInstance().city);
        assertEquals("深圳", UserSession.getInstance().city);
    }

    @Test
    public void aParksDetailSharesTheMapScreenshot() {
        map.aMap.simulateMarkerClick(marker(101));
        map.findViewById(R.id.bottom_top_park).performClick();
        ParkDetailActivity detail = (ParkDetailActivity) follow(map);
        // The detail screen loads the park; its name being set marks the load as done.
        AppTestSupport.waitFor(() -> "市民中心停车场".equals(detail.parkName));
        detail.findViewById(R.id.park_detail_share).performClick();
        // Idling runs the main-thread work queued by the share click before the share dialog is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        detail.shareDialog.findViewById(R.id.btn_share_weixin).performClick();
        assertFalse(detail.shareDialog.isShowing());
        // Only the latest post is checked: sent to WeChat, titled with the park's name and
        // carrying a bitmap image.
        List<UMSocialService.Post> posts = detail.socialService.getPosts();
        UMSocialService.Post post = posts.get(posts.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, post.platform);
        assertEquals("市民中心停车场", post.content.getTitle());
        assertNotNull(post.content.getShareImage().getBitmap());
    }

    String text(int id) {
        return ((TextView) map.findViewById(id)).getText().toString();
    }
}
