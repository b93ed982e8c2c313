/*
 * Tests for the plate screens: the plate list with its bind switches, delete mode and add footer,
 * and the create-plate screen with its province and letter pickers. Switch clicks update the app's
 * in-memory CarBinding list and the server asynchronously. serverPlates reads the server's side
 * through ParkApi, so every UI action can be checked against what was stored. Center.signIn clears
 * the in-memory lists first, so each test loads its plates fresh.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.center.Center.row;
import static com.solravia.parkingpay.AppTestSupport.text;
import static com.solravia.parkingpay.center.Center.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    /**
     * Returns only after the first load has filled the list, so the signed-in user must own at
     * least one plate.
     */
    CarManagerActivity open() {
        CarManagerActivity cars = AppTestSupport.launch(CarManagerActivity.class, null);
        AppTestSupport.waitFor(() -> cars.cars.size() > 0);
        return cars;
    }

    /**
     * Each call builds a fresh row from the adapter, so the switch reflects the current data
     * rather than a recycled view.
     */
    static CompoundButton bindSwitch(CarManagerActivity cars, int position) {
        return (CompoundButton) row(cars.carListView, position).findViewById(R.id.caritem_bind);
    }

    /** The user's plates on the server, "plate=bind" each. */
    static String serverPlates() {
        // Blocks until the plate list arrives. A missing "Datas" array yields an empty string. For
        // example, two plates with only the first bound give "粤B12345=1 粤B88888=0" once the
        // trailing space is trimmed.
        AppTestSupport.Reply reply = new AppTestSupport.Reply();
        ParkApi.getCarNoList(reply, null);
        StringBuilder out = new StringBuilder();
        JSONArray datas = reply.await().data.optJSONArray("Datas");
        for (int i = 0; datas != null && i < datas.length(); i++) {
            out.append(datas.optJSONObject(i).optString("CarNo")).append('=').append(datas.optJSONObject(i).optInt("Bind")).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void listsBindsUnbindsDeletesAndAddsPlates() {
        Center.signIn();
        CarManagerActivity cars = open();
        assertEquals("粤B12345", text(row(cars.carListView, 0), R.id.caritem_carnum));
        assertTrue(bindSwitch(cars, 0).isChecked());
        assertFalse(bindSwitch(cars, 1).isChecked());

        bindSwitch(cars, 1).performClick();
        // The switch updates CarBinding asynchronously, so each flip is awaited before the next
        // click and before the server is compared.
        AppTestSupport.waitFor(() -> CarBinding.getAll().get(1).bind == 1);
        bindSwitch(cars, 0).performClick();
        AppTestSupport.waitFor(() -> CarBinding.getAll().get(0).bind == 0);
        assertEquals("粤B12345=0 粤B88888=1", serverPlates());

        // common_text toggles edit mode. Its label changes, and each row shows its delete button
        // in place of the bind controls.
        click(cars, R.id.common_text);
        assertEquals("完成", text(cars, R.id.common_text));
        View first = row(cars.carListView, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.caritem_del).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.caritem_bindview).getVisibility());
        first.findViewById(R.id.caritem_del).performClick();
        // Delete removes the row from the local list at once, but the server catches up later,
        // hence the wait on serverPlates.
        assertEquals(1, cars.cars.size());
        AppTestSupport.waitFor(() -> serverPlates().equals("粤B88888=1"));

        // The add footer sits at the adapter position just past the last plate, which is position
        // == cars.size().
        View footer = cars.carListView.getAdapter().getView(cars.cars.size(), null, cars.carListView);
        footer.findViewById(R.id.manager_addcar).performClick();
        ShadowActivity.IntentForResult add = shadowOf(cars).getNextStartedActivityForResult();
        assertEquals(CreatePlateActivity.class.getName(), add.intent.getComponent().getClassName());
        // Stands in for CreatePlateActivity returning a plate in "carnum". The new plate appears
        // after the one remaining row.
        shadowOf(cars).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("carnum", "粤C12345"));
        assertEquals("粤C12345", text(row(cars.carListView, 1), R.id.caritem_carnum));
    }

    @Test
    public void aPlateBoundByAnotherUserIsRefusedAndItsSwitchTurnsBackOff() {
        // The second seed user adds the plate the first user has bound. Binding it is refused by
        // the server, and the switch flips back off.
        Center.signIn("13800000002", "654321");
        AppTestSupport.Reply added = new AppTestSupport.Reply();
        ParkApi.addCarNo("粤B12345", added);
        added.await();
        CarManagerActivity cars = open();
        CompoundButton bind = bindSwitch(cars, 0);
        bind.performClick();
        Center.waitToast("该车牌已被其他用户绑定!");
        assertFalse(bind.isChecked());
    }

    /**
     * Clicks a picker button and launches PlateComponentActivity from the recorded intent. It lets
     * the main looper run 20 ms so that posted work settles, then taps the first entry and returns
     * the picker's result to the create screen.
     */
    PlateComponentActivity pick(CreatePlateActivity create, int button) {
        click(create, button);
        ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
        PlateComponentActivity picker = AppTestSupport.launch(PlateComponentActivity.class, request.intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        row(picker.listView, 0).findViewById(R.id.itemLabel3).performClick();
        shadowOf(create).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void addsAPlatePickedFromTheProvinceAndLetterLists() {
        Center.signIn();
        CreatePlateActivity create = AppTestSupport.launch(CreatePlateActivity.class, null);
        assertTrue(pick(create, R.id.provinceBtn).isFinishing());
        assertEquals("粤", text(create, R.id.provinceBtn));
        pick(create, R.id.abcBtn);
        assertEquals("C", text(create, R.id.abcBtn));
        // The lower-case number is upper-cased and joined after the picked province and letter,
        // giving "粤CD8866", which the server stores unbound (=0).
        type(create, R.id.numberField, "d8866");
        click(create, R.id.common_text);
        AppTestSupport.waitFor(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("粤CD8866", shadowOf(create).getResultIntent().getStringExtra("carnum"));
        assertTrue(serverPlates().contains("粤CD8866=0"));
    }

    @Test
    public void aShortOrAlreadyAddedPlateIsRefused() {
        Center.signIn();
        CreatePlateActivity create = AppTestSupport.launch(CreatePlateActivity.class, null);
        // Four characters are refused locally, so the toast can be read at once. Five pass
        // locally, but the server reports that the plate was already added, and the screen stays
        // open.
        type(create, R.id.numberField, "1234");
        click(create, R.id.common_text);
        assertEquals("请输入正确的车牌号", Center.toast());
        type(create, R.id.numberField, "12345");
        click(create, R.id.common_text);
        Center.waitToast("已添加过该车牌");
        assertFalse(create.isFinishing());
    }
}
