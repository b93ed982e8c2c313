/*
 * Tests reverse car search against the app's test server. A parking session is seeded for a plate,
 * and the search screen is reached either from the car services tile or opened directly for typing
 * a plate. The result screen is then checked for its rows, the selection, the route image and the
 * car photo. A plate with no session shows the empty message instead of the list. Results load
 * asynchronously, so each check first waits on the activity's fields.
 */
package com.solravia.parkingpay.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.CarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Reverse car search: a plate chosen or typed, where its car stands, the route and the photo. */
@RunWith(RobolectricTestRunner.class)
public class SeachCarTest {

    /** The car services tile: the user's plates are fetched, then the list mode opens. */
    static SeachCarActivity openWithPlates() {
        // Opening the tile fetches the user's plates before the list screen starts.
        CarServerActivity services = AppTestSupport.launch(CarServerActivity.class, null);
        services.findViewById(R.id.carserver_img_seachcar).performClick();
        return Screens.next(services, SeachCarActivity.class);
    }

    @Test
    public void chosenPlateShowsWhereTheCarIsWithRouteAndPhoto() {
        Screens.signIn();
        // An entry time 600,000 ms (ten minutes) before now, formatted as the server expects.
        String enter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 600_000));
        AppTestSupport.server.addParkingSession("粤B12345", 102, enter);
        SeachCarActivity plates = openWithPlates();
        // The search starts from a click on the row view itself, not from an item click on the
        // list.
        Screens.row((ListView) plates.findViewById(R.id.seachcar_carlist), 0).performClick();

        SeachCarResultActivity result = Screens.next(plates, SeachCarResultActivity.class);
        AppTestSupport.waitFor(() -> result.results != null);
        ListView list = (ListView) result.findViewById(R.id.seachcar_result_list);
        // Two results come back, and row 1 is the session seeded at park 102.
        assertEquals(2, list.getAdapter().getCount());
        View second = Screens.row(list, 1);
        assertEquals("会展中心地下停车场", ((TextView) second.findViewById(R.id.item_seachcar_result_location)).getText().toString());
        assertEquals("车牌号码：", ((TextView) second.findViewById(R.id.item_seachcar_result_carno)).getText().toString());
        second.findViewById(R.id.item_seachcar_result_info).performClick();
        // Tapping a row's info selects it; the rows are rebuilt to read back the check state, and
        // only row 1 stays checked.
        assertTrue(((CheckBox) Screens.row(list, 1).findViewById(R.id.item_seachcar_result_check)).isChecked());
        assertEquals(false, ((CheckBox) Screens.row(list, 0).findViewById(R.id.item_seachcar_result_check)).isChecked());

        result.findViewById(R.id.seachcar_result_nav).performClick();
        Intent path = AppTestSupport.started(result, SeachCarPathActivity.class);
        // The route screen receives the selected row's path URL as "selpath".
        assertEquals(result.results.get(1).pathUrl, path.getStringExtra("selpath"));
        SeachCarPathActivity route = AppTestSupport.launch(SeachCarPathActivity.class, path);
        // Waits until the route image has loaded from that URL.
        AppTestSupport.waitFor(() -> route.pathImage.getDrawable() != null);

        Screens.row(list, 1).findViewById(R.id.item_seachcar_result_photo).performClick();
        CarDetailActivity photo = Screens.next(result, CarDetailActivity.class);
        // The photo screen receives the selected row's image URL in its detail field.
        assertEquals(result.results.get(1).imageUrl, photo.detail);
        AppTestSupport.waitFor(() -> photo.photoView.getDrawable() != null);
    }

    @Test
    public void typedPlateIsAddedThenSearched() {
        // signIn clears the binding list, so the plate typed below becomes the binding at index 0.
        Screens.signIn("13800000002", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachCarActivity.class).putExtra("addcar", true);
        SeachCarActivity search = AppTestSupport.launch(SeachCarActivity.class, intent);
        search.findViewById(R.id.seachcar_sure).performClick();
        // Empty input is rejected with a toast.
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.numberField)).setText("54321");
        // Only the digits were typed; the screen adds the prefix, giving 粤B54321.
        search.findViewById(R.id.seachcar_sure).performClick();
        SeachCarResultActivity result = Screens.next(search, SeachCarResultActivity.class);
        assertEquals("粤B54321", result.carNum);
        // The typed plate is also saved as a binding before the search runs.
        assertEquals("粤B54321", CarBinding.getAll().get(0).carNo);
        AppTestSupport.waitFor(() -> result.results != null);
        assertEquals("华强北商业区停车场", result.results.get(0).parkName);
    }

    @Test
    public void aCarNotParkedGetsItsMessage() {
        Screens.signIn();
        SeachCarActivity plates = openWithPlates();
        // Row 1 is the seed user's second plate, which has no parking session.
        Screens.row((ListView) plates.findViewById(R.id.seachcar_carlist), 1).performClick();
        SeachCarResultActivity result = Screens.next(plates, SeachCarResultActivity.class);
        // The empty view appears once the search reply arrives with no record.
        AppTestSupport.waitFor(() -> result.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("抱歉，没有找到粤B88888的停车记录！\n请确认车牌是否正确或稍后再试",
                ((TextView) result.findViewById(R.id.seachcar_result_empty_remind)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.seachcar_result_list).getVisibility());
        // The plate stays set on the screen even though nothing was found.
        assertNotNull(result.carNum);
    }
}
