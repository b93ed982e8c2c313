/*
 * Checks the store-order history screen against the test server. Orders are placed through
 * ParkApi.generateStoreBill before the screen is launched, and the tests then read the screen's
 * adapter, its pull-to-refresh list and its rows. Loading is asynchronous, so each step waits on
 * the adapter count. Paying a row starts PaytermsActivity for a result, and delivering that result
 * makes the screen reload the row's pay state.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.row;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.pay.PaytermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StoreRecordTest {

    /** Orders the goods, to be paid by WeChat: the order stays unconfirmed. */
    static void order(String goodsId) {
        // Reply collects the API callback; await blocks until the reply arrives, and status 0 is
        // the success these tests require before launching the screen.
        AppTestSupport.Reply reply = new AppTestSupport.Reply();
        ParkApi.generateStoreBill(goodsId, 1, reply, null);
        assertEquals(0, reply.await().status);
    }

    static ListView list(StoreRecordActivity store) {
        // recordList is a pull-to-refresh wrapper, and the rows live in the ListView it wraps.
        return store.recordList.getRefreshableView();
    }

    @Test
    public void listsTheOrdersAndPaysAnUnpaidOne() {
        Center.signIn();
        order("201");
        StoreRecordActivity store = AppTestSupport.launch(StoreRecordActivity.class, null);
        AppTestSupport.waitFor(() -> store.adapter.getCount() == 1);
        View first = row(list(store), 0);
        assertEquals("福田洁车坊", text(first, R.id.item_storerecord_title));
        assertEquals("未确认", text(first, R.id.item_storerecord_paystate));
        assertEquals("￥25.00", text(first, R.id.item_storerecord_price));
        // Only the prefix of the order time is checked, because the server stamps the order with
        // the current time.
        assertTrue(text(first, R.id.item_storerecord_paytime).startsWith("下单时间：20"));

        first.findViewById(R.id.item_storerecord_pay).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(PaytermsActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The pay screen receives the goods id and the price in yuan, matching the row's price
        // without the currency sign.
        assertEquals("201", pay.intent.getStringExtra("GoodsId"));
        assertEquals("25.00", pay.intent.getStringExtra("price"));
        // The server is told that the user's last prepay id was paid before the result comes back,
        // so the reload finds the order paid rather than unconfirmed.
        AppTestSupport.server.markWxPaid(AppTestSupport.server.lastPrepayId(Center.PHONE));
        shadowOf(store).receiveResult(pay.intent, Activity.RESULT_OK, null);
        AppTestSupport.waitFor(() -> text(row(list(store), 0), R.id.item_storerecord_paystate).equals("已付款"));
        // The refresh after paying replaces the row in place rather than appending a copy.
        assertEquals(1, store.adapter.getCount());
    }

    @Test
    public void pullsUpForMoreAndRefusesGoodsOffTheShelf() {
        Center.signIn();
        // Eleven orders exceed one page: the first load stops at ten, and pulling up fetches the
        // eleventh.
        for (int i = 0; i < 11; i++) {
            order("202");
        }
        StoreRecordActivity store = AppTestSupport.launch(StoreRecordActivity.class, null);
        AppTestSupport.waitFor(() -> store.adapter.getCount() == 10);
        store.recordList.pullUpToRefresh();
        AppTestSupport.waitFor(() -> store.adapter.getCount() == 11);

        // Setting serviceStatus to 1 on the backing record marks the goods as off the shelf, so
        // the pay button shows a refusal toast instead of starting payment.
        store.records.get(0).serviceStatus = 1;
        row(list(store), 0).findViewById(R.id.item_storerecord_pay).performClick();
        assertEquals("对不起，此产品已下架", Center.toast());
    }

    @Test
    public void showsTheEmptyViewWithNoOrders() {
        Center.signIn();
        StoreRecordActivity store = AppTestSupport.launch(StoreRecordActivity.class, null);
        // With no orders, the empty view is shown and the list is hidden.
        AppTestSupport.waitFor(() -> store.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, store.recordList.getVisibility());
    }
}
