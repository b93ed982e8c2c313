/*
 * Checks the favourites screen against the test server. The test adds two favourites through
 * ParkApi, a park by id and an address with coordinates, waiting for each reply, then opens the
 * screen on its address tab. It then works through the tabs in turn: tapping the address row opens
 * the map centred on those coordinates, tapping the park row opens park details with the park's
 * id, and a long press, once confirmed, removes the park. The steps share the favorites and list
 * fields and the server's state, so their order matters.
 */
package com.solravia.parkingpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.seach.MapSeachActivity;
import com.solravia.parkingpay.seach.ParkDetailActivity;
import com.solravia.parkingpay.seach.SeachScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {
    FavoriteListActivity favorites;
    ListView list;

    /**
     * Builds the row view straight from the adapter, so the text can be read without the ListView
     * being laid out.
     */
    String name(int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.item_favorite_name)).getText().toString();
    }

    @Test
    public void loadsBothTabsOpensARowAndCancelsOnALongPress() {
        SeachScreens.startApp();
        AppTestSupport.login("13800000004", "secret4");
        AppTestSupport.Reply park = new AppTestSupport.Reply(), address = new AppTestSupport.Reply();
        ParkApi.addFavorite("1", "102", null, null, null, park);
        park.await();
        // Each add awaits its reply before the next step, so both favourites exist on the server
        // before the screen asks for them.
        ParkApi.addFavorite("2", null, "福田区", "深圳市福田区福中一路2001号", new LatLng(22.5468, 114.0585), address);
        address.await();

        favorites = AppTestSupport.launch(FavoriteListActivity.class, null);
        list = (ListView) favorites.findViewById(R.id.favorite_list);
        // The screen loads its rows asynchronously, and the address tab shows only the one address
        // favourite.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("福田区", name(0));
        shadowOf(list).performItemClick(0);
        MapSeachActivity map = (MapSeachActivity) SeachScreens.follow(favorites);
        shadowOf(Looper.getMainLooper()).idle();
        // The camera target must match the saved latitude to within 1e-9.
        assertEquals(22.5468, ((MapView) map.findViewById(R.id.mapview)).getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals("深圳市福田区福中一路2001号",
                ((TextView) map.findViewById(R.id.bottom_seach_nav_address)).getText().toString());

        favorites.findViewById(R.id.view_favorite_park).performClick();
        assertEquals("会展中心地下停车场", name(0));
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The park id given to addFavorite as the string "102" comes back as the int extra ParkId.
        assertEquals(102, detail.getIntExtra("ParkId", 0));

        // Calls the listener directly, as a long press on row 0 would.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("会展中心地下停车场", ((TextView) confirm.findViewById(R.id.dialog_prompt_title)).getText().toString());
        confirm.findViewById(R.id.dialog_prompt_sure).performClick();
        // The empty view appears only once the removal's reply has arrived and the list has
        // emptied.
        AppTestSupport.waitFor(() -> favorites.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("取消收藏", SeachScreens.toast());
        assertEquals(0, list.getAdapter().getCount());
        // Removing the park leaves the address tab's single row in place.
        favorites.findViewById(R.id.view_favorite_address).performClick();
        assertEquals(1, list.getAdapter().getCount());
    }
}
