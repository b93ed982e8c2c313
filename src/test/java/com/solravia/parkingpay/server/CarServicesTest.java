/*
 * Tests the car services screen and the purchase of its goods against the test server in
 * AppTestSupport. openServices launches the screen and waits for its goods. tap clicks a tile and
 * returns the intent it started for the expected class, so extras can be checked. Order tests
 * follow a list row into ServerOrderActivity with Screens.next, pay through PaytermsActivity or
 * directly, and check the result views and the account balance.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.center.CarInsuranceActivity;
import com.solravia.parkingpay.center.CarServerWebActivity;
import com.solravia.parkingpay.pay.PaytermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Car services: the goods from the server and the tiles, car wash, a service order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class CarServicesTest {

    static CarServerActivity openServices() {
        CarServerActivity services = AppTestSupport.launch(CarServerActivity.class, null);
        // goods stays null until the server reply is handled.
        AppTestSupport.waitFor(() -> services.goods != null);
        return services;
    }

    static Intent tap(Activity screen, int id, Class<?> opens) {
        screen.findViewById(id).performClick();
        return AppTestSupport.started(screen, opens);
    }

    @Test
    public void goodsAreListedAndEachTileOpensItsScreen() {
        Screens.signIn();
        CarServerActivity services = openServices();
        ListView list = (ListView) services.findViewById(R.id.carserver_goodslist);
        assertEquals(4, services.goods.size());
        assertEquals("福田洁车坊", ((TextView) Screens.row(list, 1).findViewById(R.id.item_goods_address)).getText().toString());

        tap(services, R.id.carserver_img_washcar, WashCarActivity.class);
        tap(services, R.id.carserver_img_checkcar, CheckActivity.class);
        tap(services, R.id.carserver_img_vouch, MchVoucherActivity.class);
        tap(services, R.id.carserver_img_insurence, CarInsuranceActivity.class);
        assertEquals("https://m.autohome.com.cn/",
                tap(services, R.id.carserver_img_carhome, CarServerWebActivity.class).getStringExtra("url"));
        // The default account has plates, so the car search tile starts its screen without the
        // addcar extra.
        assertFalse(tap(services, R.id.carserver_img_seachcar, SeachCarActivity.class).hasExtra("addcar"));

        Screens.clickItem(list, 1);
        Intent order = AppTestSupport.started(services, ServerOrderActivity.class);
        assertEquals("pay", order.getStringExtra("type"));
        assertEquals(201, order.getIntExtra("id", 0));
        // SellPrice is 2500 in the extra while the order page shows ￥25.00, so the extra is in
        // hundredths.
        assertEquals(2500.0, order.getDoubleExtra("SellPrice", 0), 0);
    }

    @Test
    public void carSearchTileWithoutPlatesOpensPlateEntry() {
        // This account has no plates bound, so the same tile asks for plate entry.
        Screens.signIn("13800000002", "654321");
        CarServerActivity services = openServices();
        assertTrue(tap(services, R.id.carserver_img_seachcar, SeachCarActivity.class).getBooleanExtra("addcar", false));
        assertTrue(services.searchCarImage.isEnabled());
    }

    @Test
    public void washRowOpensItsServiceOrder() {
        Screens.signIn();
        WashCarActivity wash = AppTestSupport.launch(WashCarActivity.class, null);
        AppTestSupport.waitFor(() -> wash.goods != null);
        // Row 2 of the wash list opens an order whose page shows that goods' ad title, phone and
        // price.
        Screens.clickItem((ListView) wash.findViewById(R.id.washcar_goodslist), 2);
        ServerOrderActivity order = Screens.next(wash, ServerOrderActivity.class);
        assertEquals("汽车空调管路清洗与滤芯更换。", text(order, R.id.serverorder_adtitle));
        assertEquals("电话：0755-83000202", text(order, R.id.serverorder_adtel));
        assertEquals("￥99.00", text(order, R.id.serverorder_price));
    }

    @Test
    public void orderBoughtWithTheBalanceShowsThePayResult() {
        Screens.signIn();
        CarServerActivity services = openServices();
        Screens.clickItem((ListView) services.findViewById(R.id.carserver_goodslist), 1);
        ServerOrderActivity order = Screens.next(services, ServerOrderActivity.class);
        assertEquals("地址：深圳市福田区福华三路88号", text(order, R.id.serverorder_address));
        assertEquals("￥25.00", text(order, R.id.serverorder_price));

        order.buyButton.performClick();
        Intent terms = AppTestSupport.started(order, PaytermsActivity.class);
        // The terms screen gets the goods id and price as strings.
        assertEquals("201", terms.getStringExtra("GoodsId"));
        assertEquals("25.0", terms.getStringExtra("price"));
        PaytermsActivity pay = AppTestSupport.launch(PaytermsActivity.class, terms);
        // The balance option appears only after the terms screen has loaded it.
        AppTestSupport.waitFor(() -> pay.findViewById(R.id.payterms_view_balance).getVisibility() == View.VISIBLE);
        pay.findViewById(R.id.payterms_view_balance).performClick();
        ServerOrderActivity result = Screens.next(pay, ServerOrderActivity.class);
        assertEquals(View.VISIBLE, result.payResultView.getVisibility());
        assertEquals(View.INVISIBLE, result.payView.getVisibility());
        // The balance goes from 5000 to 2500 after paying SellPrice 2500; the free goods test
        // below leaves it at 5000.
        assertEquals(2500, AppTestSupport.server.balance(Screens.PHONE));
    }

    @Test
    public void freeGoodsArePaidAtOnceAndInfoGoodsCannotBeBought() {
        Screens.signIn();
        CarServerActivity services = openServices();
        ListView list = (ListView) services.findViewById(R.id.carserver_goodslist);
        Screens.clickItem(list, 3);
        ServerOrderActivity free = Screens.next(services, ServerOrderActivity.class);
        free.buyButton.performClick();
        // Free goods skip the terms screen: buying shows the result at once and the balance stays
        // 5000.
        AppTestSupport.waitFor(() -> free.payResultView.getVisibility() == View.VISIBLE);
        assertEquals(5000, AppTestSupport.server.balance(Screens.PHONE));

        Screens.clickItem(list, 4);
        ServerOrderActivity info = Screens.next(services, ServerOrderActivity.class);
        // Row 4 holds info-only goods, whose order page hides the buy button.
        assertEquals(View.GONE, info.buyButton.getVisibility());
    }
}
