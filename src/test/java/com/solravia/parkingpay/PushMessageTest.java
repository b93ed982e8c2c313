/*
 * Tests that a push broadcast carrying a JSON envelope is stored by AliYunMessageReceiver, both in
 * the preferences and in the MessageDbHelper table, and becomes a page of MainActivity's message
 * pager. Each test builds contents with message() and delivers them through push(), which also
 * drains the main looper, so the receiver has finished before anything is asserted. A home screen
 * opened before the pushes gets them live through the receiver's static listener. One opened
 * afterwards loads the stored list instead. PollTimerTask is run by hand to turn the pager, so
 * page changes happen only when a test asks for them.
 */
package com.solravia.parkingpay;

import static com.solravia.parkingpay.AppTestSupport.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.solravia.parkingpay.server.ServerOrderActivity;
import com.solravia.parkingpay.service.AliYunMessageReceiver;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.util.MessageDbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Push messages: stored by AliYunMessageReceiver and shown in the home screen's pager. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Class 1 is an ad. Its id 7, SellPrice 25.0 and ContactPhone come back as extras of the order
     * intent in tappingAnAdOpensItsServiceOrder.
     */
    static final String AD = message(1, "\"id\":7,\"name\":\"精品洗车\",\"Content\":\"内外清洗\",\"ServType\":2,"
            + "\"ServPicUrl\":\"http://127.0.0.1:9/s.png\",\"AdvSlogans\":\"洗车只要25元\","
            + "\"AdvPicUrl\":\"http://127.0.0.1:9/a.png\",\"address\":\"福田区福华路\",\"SellPrice\":25.0,"
            + "\"ServiceStatus\":1,\"ContactPhone\":\"0755-12345678\"");
    static final String PARK_IN = message(2, "\"parkName\":\"市民中心停车场\",\"carNo\":\"粤B12345\",\"inTime\":\"2024-05-01 09:00:00\"");
    /**
     * Class 3 is a fee deduction. orderFee and balance are divided by 100 and shown with two
     * decimals, so 1250 gives "12.50元" and 3000 gives "30.00元".
     */
    static final String FEE = message(3, "\"parkName\":\"市民中心停车场\",\"carNo\":\"粤B12345\",\"parkTime\":\"1小时20分钟\","
            + "\"orderFee\":1250,\"balance\":3000");
    /**
     * Class 4 is a low balance; 500 is shown as "5.00元" by the same division by 100.
     */
    static final String LOW = message(4, "\"balance\":500");
    static final String VOUCHER = message(5, "\"amount\":500,\"VoucherType\":1,\"EffectiveTime\":\"2024-05-01\","
            + "\"OutOfServiceTime\":\"2024-06-01\"");

    /**
     * Wraps the data fields as {"class":cls,"data":{...}} and appends a dateNow whose minute digit
     * is cls. With cls 3 the minute is 03, so each class has its own send time.
     */
    static String message(int cls, String data) {
        return "{\"class\":" + cls + ",\"data\":{" + data + ",\"dateNow\":\"2024-05-01 10:0" + cls + ":00\"}}";
    }

    /**
     * Sends the SDK's receive action with the content as its extra. The idle() call then runs the
     * receiver and everything it posted to the main thread before push returns.
     */
    static void push(String content) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE)
                .putExtra(MessageReceiver.EXTRA_CONTENT, content));
        shadowOf(getMainLooper()).idle();
    }

    static MainActivity home() {
        return AppTestSupport.launch(MainActivity.class, null);
    }

    /**
     * The receiver keeps its listener in a static field, so a home screen from an earlier test
     * would otherwise still be told about this test's pushes.
     */
    @Before
    public void noHomeScreenYet() {
        AliYunMessageReceiver.setListener(null);
    }

    @Test
    public void pushedMessageIsStoredAndShownOnTheHomeScreen() {
        MainActivity home = home();
        push(FEE);
        // The stored list keeps the raw JSON under "content", and FEE is its only entry here.
        List<Map<String, Object>> saved = AliYunMessageReceiver.loadMessages();
        assertEquals(FEE, saved.get(0).get("content"));
        // The database row must hold the same text in column 1. The last row is the one this push
        // wrote.
        Cursor rows = new MessageDbHelper(home).queryAll();
        assertTrue(rows.moveToLast());
        assertEquals(FEE, rows.getString(1));
        rows.close();

        assertEquals(View.VISIBLE, home.findViewById(R.id.main_adpages).getVisibility());
        // One pushed message gives exactly one page.
        assertEquals(1, home.adAdapter.getCount());
        View page = home.messages.get(0).view;
        assertTrue(text(page, R.id.message_title).endsWith("您的账户自动扣费成功"));
        assertEquals("粤B12345", text(page, R.id.message_carno));
        assertEquals("市民中心停车场", text(page, R.id.message_parkname));
        assertEquals("1小时20分钟", text(page, R.id.message_parktime));
        assertEquals("12.50元", text(page, R.id.message_price));
        assertEquals("30.00元", text(page, R.id.message_balance));
    }

    @Test
    public void eachClassShowsItsOwnPage() {
        MainActivity home = home();
        for (String content : new String[]{AD, PARK_IN, LOW, VOUCHER}) {
            push(content);
        }
        // Live pushes add pages in arrival order, so the indexes follow the loop: ad, park-in, low
        // balance, voucher.
        View ad = home.messages.get(0).view, parkIn = home.messages.get(1).view;
        View low = home.messages.get(2).view, voucher = home.messages.get(3).view;
        assertEquals("精品洗车", text(ad, R.id.adview_title));
        assertEquals("洗车只要25元", text(ad, R.id.adview_content));
        assertEquals("您的车已进入停车场", text(parkIn, R.id.message_title));
        assertEquals("入场时间： ", text(parkIn, R.id.message_parktime_txt));
        assertEquals("2024-05-01 09:00:00", text(parkIn, R.id.message_parktime));
        // Each class hides the rows it has no data for: the park-in page has no price, the
        // low-balance page has no plate, and the voucher page has no content text.
        assertEquals(View.GONE, parkIn.findViewById(R.id.message_price_view).getVisibility());
        assertTrue(text(low, R.id.message_title).endsWith("您当前的余额已不足"));
        assertEquals("5.00元", text(low, R.id.message_balance));
        assertEquals(View.GONE, low.findViewById(R.id.message_carnoview).getVisibility());
        assertEquals("恭喜你获得一张停车抵用券，请您查收！", text(voucher, R.id.adview_title));
        assertEquals(View.GONE, voucher.findViewById(R.id.adview_content).getVisibility());
    }

    @Test
    public void storedMessagesUnderADayOldShowWhenTheHomeScreenOpens() throws Exception {
        push(PARK_IN);
        push(LOW);
        // Edits the receiver's store directly: preferences file "SP", key "push_messages",
        // serialized with AppUtils.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SP", 0);
        List<Map<String, Object>> saved = AppUtils.deserializeList(prefs.getString("push_messages", null));
        // Ages the first stored message, PARK_IN, to 25 hours. The home screen opened next skips
        // it and keeps only LOW, which is class 4.
        saved.get(0).put("time", System.currentTimeMillis() - 25 * 3600 * 1000L);
        prefs.edit().putString("push_messages", AppUtils.serializeList(saved)).commit();
        MainActivity home = home();
        assertEquals(1, home.messages.size());
        assertEquals(4, home.messages.get(0).messageClass);
    }

    @Test
    public void manyStoredMessagesSharingTheirTimesShowNewestFirst() {
        for (int i = 0; i < 32; i++) { // three send times in turn
            // i % 3 spreads the 32 messages over minutes 00, 01 and 02. The home screen must keep
            // every one of them and sort by dateNow with the newest first.
            push("{\"class\":4,\"data\":{\"balance\":500,\"dateNow\":\"2024-05-01 10:0" + i % 3 + ":00\"}}");
        }
        MainActivity home = home();
        assertEquals(32, home.messages.size());
        // Minute 02 comes first and minute 00 last, whatever the order in which the messages
        // arrived.
        assertEquals("2024-05-01 10:02:00", home.messages.get(0).dateNow);
        assertEquals("2024-05-01 10:00:00", home.messages.get(31).dateNow);
    }

    @Test
    public void pagerTurnsOnEachTick() {
        push(PARK_IN);
        push(LOW);
        MainActivity home = home();
        // After the first tick currentPage is already 1, but the pager still shows item 0. Each
        // later run of PollTimerTask plus a looper drain moves it one page, and with two pages it
        // wraps from 1 back to 0.
        AppTestSupport.waitFor(() -> home.currentPage == 1); // the timer's first tick, at once
        assertEquals(0, home.adPager.getCurrentItem());
        new PollTimerTask(home).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, home.adPager.getCurrentItem());
        new PollTimerTask(home).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, home.adPager.getCurrentItem());
    }

    @Test
    public void deleteDropsTheFirstMessageAndTheLastHidesThePager() throws Exception {
        MainActivity home = home();
        push(PARK_IN);
        push(LOW);
        // Gives the posted UI work a second to run. While messages are showing, the weather view
        // is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.weatherView.getVisibility());
        // Delete drops the page at index 0, PARK_IN, and LOW moves up to index 0.
        home.findViewById(R.id.main_del).performClick();
        assertEquals(1, home.messages.size());
        assertEquals(4, home.messages.get(0).messageClass);
        home.findViewById(R.id.main_del).performClick();
        // After the last delete the pager is hidden and the weather view comes back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, home.messages.size());
        assertEquals(View.GONE, home.adPager.getVisibility());
        assertEquals(View.VISIBLE, home.weatherView.getVisibility());

        // Later messages show again, and the pager still turns.
        push(PARK_IN);
        // This is real time, not looper time, given to the restarted timer.
        Thread.sleep(100); // the new timer's first tick
        shadowOf(getMainLooper()).idle();
        push(FEE);
        assertEquals(View.VISIBLE, home.adPager.getVisibility());
        // Two ticks run before a single drain, and the pager then stands on item 1.
        new PollTimerTask(home).run();
        new PollTimerTask(home).run();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, home.adPager.getCurrentItem());
    }

    @Test
    public void tappingAnAdOpensItsServiceOrder() {
        MainActivity home = home();
        push(AD);
        push(PARK_IN);
        // The park-in page at index 1 opens nothing. Only the ad page starts ServerOrderActivity,
        // carrying the ad's id, SellPrice and ContactPhone, with type "pay".
        home.messages.get(1).view.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        home.messages.get(0).view.performClick();
        Intent order = shadowOf(home).getNextStartedActivity();
        assertEquals(ServerOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getIntExtra("id", 0));
        assertEquals(25.0, order.getDoubleExtra("SellPrice", 0), 0);
        assertEquals("0755-12345678", order.getStringExtra("ContactPhone"));
        assertEquals("pay", order.getStringExtra("type"));
    }
}
