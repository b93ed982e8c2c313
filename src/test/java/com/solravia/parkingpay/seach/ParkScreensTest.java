/*
 * Tests the map screen's nearby park list and a park's detail screen under Robolectric. open()
 * runs SeachScreens.startApp and openMap before each test. listAround may move the camera and then
 * waits until the markers' park ids match the expected set. It then taps the list button and
 * follows the started intent into ParkListActivity. Rows are built straight from the list adapter
 * and checked field by field, and row clicks are judged by the intent they start. The detail test
 * follows a row into ParkDetailActivity and covers its asynchronous load, favourite toggle, route
 * intent and four share buttons.
 */
package com.solravia.parkingpay.seach;

import static com.solravia.parkingpay.AppTestSupport.text;
import static com.solravia.parkingpay.seach.SeachScreens.follow;
import static com.solravia.parkingpay.seach.SeachScreens.parkIds;
import static com.solravia.parkingpay.seach.SeachScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.nav.RouteActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** The nearby park list and a park's detail, opened from the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SeachScreens.PHONE)
public class ParkScreensTest {
    /**
     * Set in open(), so every test begins on a map that already holds park 101 around the fix.
     */
    MapSeachActivity map;

    @Before
    public void open() {
        SeachScreens.startApp();
        map = SeachScreens.openMap();
    }

    /** The list of the parks around the target, or without one around the fix. */
    ParkListActivity listAround(LatLng target, Integer... parks) {
        // With a null target the camera stays where openMap left it, and the list is taken from
        // the parks already loaded around the fix.
        if (target != null) {
            map.aMap.simulateCameraMove(target, 16);
            // Markers arrive asynchronously, so the list button is only tapped once the park ids
            // equal the expected set. Both sides are sets, so order and duplicates do not matter:
            // 102, 103 matches any marker order.
            AppTestSupport.waitFor(() -> parkIds(map.aMap.getMarkers()).equals(new TreeSet<Integer>(Arrays.asList(parks))));
        }
        map.findViewById(R.id.ic_seach_map_function).performClick();
        return (ParkListActivity) follow(map);
    }

    static int icon(View row, int id) {
        // Reads which drawable resource the ImageView was given, through Robolectric's drawable
        // shadow, so a park state can be compared with an R.drawable id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theListShowsTheParksAroundAndARowOpensItsDetail() {
        ParkListActivity list = listAround(MapSeachActivityTest.EXPO, 102, 103);
        ListView rows = (ListView) list.findViewById(R.id.park_list);
        // The adapter count includes footer views, so two parks give 2 plus the footer count.
        assertEquals(2 + rows.getFooterViewsCount(), rows.getAdapter().getCount());
        View hall = rows.getAdapter().getView(0, null, rows);
        assertEquals("会展中心地下停车场", text(hall, R.id.item_park_word));
        assertEquals("车位：800/9", text(hall, R.id.item_park_space));
        assertEquals("距离：1.0km", text(hall, R.id.item_park_distance));
        assertEquals(R.drawable.icon_park_yellow, icon(hall, R.id.item_park_state));
        // Passing the first row as convertView checks that a recycled row is rebound to the second
        // park's name and icon instead of keeping the first park's.
        View road = rows.getAdapter().getView(1, hall, rows);
        assertEquals("福华三路路边停车", text(road, R.id.item_park_word));
        assertEquals(R.drawable.icon_roadpark_red, icon(road, R.id.item_park_state));

        // Clicks go by adapter position: position 1 is the second park, id 103, and position 2
        // lies past both parks and starts nothing.
        shadowOf(rows).performItemClick(1);
        assertEquals(103, shadowOf(list).getNextStartedActivity().getIntExtra("ParkId", 0));
        shadowOf(rows).performItemClick(2);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aParkWithoutCountsOrMobilePay() {
        // Only park 104 lies around this point; its row has empty space text, a hidden mobile-pay
        // icon and the blue state icon.
        ParkListActivity list = listAround(new LatLng(22.5555, 114.06), 104);
        ListView rows = (ListView) list.findViewById(R.id.park_list);
        View park = rows.getAdapter().getView(0, null, rows);
        assertEquals("", text(park, R.id.item_park_space));
        assertEquals(View.GONE, park.findViewById(R.id.ic_item_iphone).getVisibility());
        assertEquals(R.drawable.icon_park_blue, icon(park, R.id.item_park_state));
    }

    @Test
    public void theDetailLoadsCollectsNavigatesAndShares() {
        // The favourite toggle further down runs against this signed-in account.
        AppTestSupport.login("13800000003", "secret3");
        // No camera move, so row 0 is a park from those loaded around the fix.
        ParkListActivity list = listAround(null);
        shadowOf((ListView) list.findViewById(R.id.park_list)).performItemClick(0);
        ParkDetailActivity detail = (ParkDetailActivity) follow(list);
        View page = detail.getWindow().getDecorView();
        // The detail is filled in after a request, so its fields are read only once the park name
        // is no longer empty.
        AppTestSupport.waitFor(() -> text(page, R.id.park_detail_parkname).length() > 0);
        assertEquals("市民中心停车场", text(page, R.id.park_detail_parkname));
        assertEquals("深圳市福田区福中三路市民中心B区", text(page, R.id.park_detail_address));
        assertEquals("收费标准：", text(page, R.id.park_detail_stander));
        assertEquals("首15分钟免费，之后10元/小时", text(page, R.id.park_detail_pricedesc));
        assertEquals("车位：179/300", text(page, R.id.park_detail_space));
        assertEquals(R.drawable.icon_park_green, icon(page, R.id.park_detail_state));
        assertEquals(View.VISIBLE, page.findViewById(R.id.park_detail_iphone).getVisibility());
        // Star alpha shows the favourite state: 255 before collecting, 125 after adding, and 255
        // again after removing. Two clicks therefore return to the start.
        assertEquals(255, detail.starView.getImageAlpha());

        detail.collectView.performClick();
        // The collect view stays disabled while its request runs; waiting for it to be enabled
        // again means the reply and its toast have been handled.
        AppTestSupport.waitFor(() -> detail.collectView.isEnabled());
        assertEquals("添加收藏", toast());
        assertEquals(125, detail.starView.getImageAlpha());
        detail.collectView.performClick();
        AppTestSupport.waitFor(() -> detail.collectView.isEnabled());
        assertEquals("取消收藏", toast());
        assertEquals(255, detail.starView.getImageAlpha());

        page.findViewById(R.id.park_detail_view_nav).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        // The route intent carries the park's end latitude, compared within 1e-9.
        assertEquals(22.5425, route.getDoubleExtra("endlatitude", 0), 1e-9);

        int[] buttons = {R.id.btn_share_weixin, R.id.btn_share_weixin_circle, R.id.btn_share_sina, R.id.btn_share_qq};
        // The social service keeps every post it has sent, so only the posts after this count are
        // checked.
        int before = detail.socialService.getPosts().size();
        for (int button : buttons) {
            page.findViewById(R.id.park_detail_share).performClick();
            // Each share click opens the dialog again; idling the main looper lets it show before
            // its button is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            detail.shareDialog.findViewById(button).performClick();
        }
        List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
        List<UMSocialService.Post> posts = detail.socialService.getPosts();
        // The platforms must come out in the order the buttons were pressed, and each post must
        // carry a share image.
        for (UMSocialService.Post post : posts.subList(before, posts.size())) {
            platforms.add(post.platform);
            assertNotNull(post.content.getShareImage());
        }
        assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ), platforms);
    }
}
