/*
 * Tests the traffic violation query. CheckActivity picks a plate and a city by starting
 * CheckPlateActivity and CitySelectActivity, then starts CheckListActivity. For each picker the
 * started intent is peeked before Screens.next opens it, so Screens.returnResult can hand the
 * picker's result back for that request. Saved preferences can fill in the plate, city and numbers
 * ahead of time. The last two tests fill ViolationRecord's static list directly to check that the
 * list sorts newest first and keeps equal times in order.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.ViolationRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Violations: a plate and a city chosen from the server's lists, the query, its records. */
@RunWith(RobolectricTestRunner.class)
public class CheckTest {

    static CheckActivity openCheck() {
        CheckActivity check = AppTestSupport.launch(CheckActivity.class, null);
        // Ends on either outcome: the city list has loaded, or the account has no plate bound and
        // says so.
        AppTestSupport.waitFor(() -> check.cityLoaded || check.carNoText.getText().toString().equals("您尚未绑定车牌"));
        return check;
    }

    @Test
    public void chosenPlateAndCityShowTheirViolationsNewestFirst() {
        Screens.signIn();
        CheckActivity check = openCheck();
        assertEquals("请选择查询车牌", text(check, R.id.check_carno));

        check.findViewById(R.id.check_carno_arrowview).performClick();
        // Peeked, not taken, so the request intent is still there for returnResult after next
        // opens the picker.
        Intent platePick = shadowOf(check).peekNextStartedActivity();
        CheckPlateActivity plates = Screens.next(check, CheckPlateActivity.class);
        assertEquals("选择要查询的车牌", text(plates, R.id.common_tiltle));
        Screens.clickItem((ListView) plates.findViewById(R.id.check_carlist), 0);
        Screens.returnResult(check, platePick, plates);
        assertEquals("粤B12345", text(check, R.id.check_carno));

        check.findViewById(R.id.check_city_arrowview).performClick();
        Intent cityPick = shadowOf(check).peekNextStartedActivity();
        CitySelectActivity cities = Screens.next(check, CitySelectActivity.class);
        Screens.clickItem((ListView) cities.findViewById(R.id.citysel_provincelist), 0);
        // Picking province row 0 fills the city list with that province's cities.
        assertEquals("[深圳, 广州]", cities.cities.toString());
        Screens.clickItem((ListView) cities.findViewById(R.id.citysel_citylist), 0);
        Screens.returnResult(check, cityPick, cities);
        assertEquals("深圳", text(check, R.id.check_city));
        // Picking this city shows the engine-number fields and hides the name field, so engine and
        // class numbers are filled in before querying.
        assertEquals(View.VISIBLE, check.findViewById(R.id.check_city_enginview).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.check_city_nameview).getVisibility());

        ((EditText) check.findViewById(R.id.check_enginnum)).setText("123456");
        ((EditText) check.findViewById(R.id.check_classnum)).setText("654321");
        check.findViewById(R.id.check_btn).performClick();
        CheckListActivity list = Screens.next(check, CheckListActivity.class);
        assertEquals("粤B12345", text(list, R.id.check_header_carno));
        assertEquals("城市：深圳", text(list, R.id.check_header_city));
        assertEquals(View.GONE, list.findViewById(R.id.check_header_empty).getVisibility());
        // Summary for two records: 350 in fines and 3 points.
        assertEquals("2条违章记录共计350元，扣3分", text(list, R.id.check_content));
        // Records start at list position 1 in these tests; row 1 is the newest.
        View first = Screens.row((ListView) list.findViewById(R.id.check_list), 1);
        assertEquals("2016-03-12 08:41:00", ((TextView) first.findViewById(R.id.item_check_time)).getText().toString());
    }

    @Test
    public void noPlateOrNoCityIsRefusedBeforeAnyRequest() {
        // This account has no plate bound, so the first query is refused before any request.
        Screens.signIn("13800000002", "654321");
        CheckActivity check = openCheck();
        check.findViewById(R.id.check_btn).performClick();
        assertEquals("请选择需要查询的车牌号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());

        // A plate kept from an earlier visit, but this account has none bound: no city is chosen.
        ParkingApplication.getPreferences().edit().putString("selcarno", "粤B12345").commit();
        // Reopened so the new screen reads the saved plate; the city is still unchosen.
        check = openCheck();
        assertEquals("请选择查询城市", text(check, R.id.check_city));
        check.findViewById(R.id.check_btn).performClick();
        assertEquals("请选择需要查询的城市", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void aPlateWithoutRecordsGetsTheEmptyMessage() {
        Screens.signIn();
        // With plate, city and both numbers saved, the button queries straight away.
        ParkingApplication.getPreferences().edit().putString("selcarno", "粤B88888").putString("selcity", "深圳")
                .putString("enginnum", "123456").putString("classnum", "654321").commit();
        CheckActivity check = openCheck();
        check.findViewById(R.id.check_btn).performClick();
        CheckListActivity list = Screens.next(check, CheckListActivity.class);
        assertEquals("恭喜您，该车辆暂无违章记录", text(list, R.id.check_header_empty));
        assertEquals(View.VISIBLE, list.findViewById(R.id.check_header_empty).getVisibility());
        // With no records the bottom summary is hidden; change car finishes the list and returns
        // to the form.
        assertEquals(View.GONE, list.findViewById(R.id.check_bottomview).getVisibility());
        list.findViewById(R.id.check_header_changecar).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void recordsAreSortedByTimeNewestFirst() {
        // Cleared first so records from earlier tests do not mix in; the list screen reads this
        // static list.
        ViolationRecord.clearAll();
        for (String time : new String[]{"2016-01-05 10:00:00", "2016-03-01 09:00:00", "2016-02-10 18:30:00"}) {
            ViolationRecord r = new ViolationRecord();
            r.time = time;
            r.money = 100;
            r.score = 1;
            ViolationRecord.getAll().add(r);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CheckListActivity.class);
        intent.putExtra("carno", "粤B12345").putExtra("city", "深圳");
        CheckListActivity list = AppTestSupport.launch(CheckListActivity.class, intent);
        ListView rows = (ListView) list.findViewById(R.id.check_list);
        // Newest first: 03-01, then 02-10, then 01-05.
        String[] expected = {"2016-03-01 09:00:00", "2016-02-10 18:30:00", "2016-01-05 10:00:00"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ((TextView) Screens.row(rows, i + 1).findViewById(R.id.item_check_time)).getText().toString());
        }
        // Three records at 100 each give ￥300.
        assertEquals("￥300", text(list, R.id.check_totalprice));
        assertFalse(list.isFinishing());
    }

    @Test
    public void recordsOfTheSameTimeKeepTheirOrder() {
        ViolationRecord.clearAll();
        for (String address : new String[]{"深南大道", "福华三路"}) {
            ViolationRecord r = new ViolationRecord();
            r.time = "2016-03-01 09:00:00";
            r.address = address;
            ViolationRecord.getAll().add(r);
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CheckListActivity.class);
        // No city extra here; only the plate is passed.
        CheckListActivity list = AppTestSupport.launch(CheckListActivity.class, intent.putExtra("carno", "粤B12345"));
        ListView rows = (ListView) list.findViewById(R.id.check_list);
        // Both records have the same time, so they keep the order they were added in.
        assertEquals("深南大道", text(Screens.row(rows, 1), R.id.item_check_address));
        assertEquals("福华三路", text(Screens.row(rows, 2), R.id.item_check_address));
    }
}
