/*
 * Checks the message inbox, which reads messages stored on the device by MessageDbHelper rather
 * than fetching them from the server. Each message is inserted as JSON together with a receive
 * time. The screen lists only recent messages, newest first, and renders each one by its "class"
 * field. An ad row opens the ordering screen for its service.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.row;
import static com.solravia.parkingpay.AppTestSupport.started;
import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.server.ServerOrderActivity;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.util.MessageDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserMessageTest {

    /**
     * Formats the moment that lies the given number of hours before now; for example, 2 gives the
     * time two hours ago, in the same pattern as the stored times.
     */
    static String ago(long hours) {
        return AppUtils.formatDate(System.currentTimeMillis() - hours * 3600_000L, "yyyy-MM-dd HH:mm:ss");
    }

    /** Stores a message as AliYunMessageReceiver does, received hoursAgo. */
    static void store(String json, long hoursAgo) {
        MessageDbHelper db = new MessageDbHelper(RuntimeEnvironment.getApplication());
        // Replacing the "NOW" placeholder makes the message's dateNow equal its stored receive
        // time; closing the helper leaves the screen to open the database itself.
        db.insertMessage(json.replace("NOW", ago(hoursAgo)), ago(hoursAgo));
        db.close();
    }

    @Test
    public void listsThisWeeksMessagesNewestFirstAndAnAdOpensItsOrder() {
        store("{'class':1,'data':{'id':201,'name':'精致洗车','Content':'外观精洗','ServType':1,'ServPicUrl':'p.png',"
                + "'AdvSlogans':'五座轿车精洗一次','AdvPicUrl':'a.png','address':'福华三路88号','SellPrice':2500,"
                + "'ServiceStatus':0,'ContactPhone':'0755-83000201','dateNow':'NOW'}}", 2);
        store("{'class':2,'data':{'parkName':'市民中心停车场','carNo':'粤B12345','inTime':'NOW','dateNow':'NOW'}}", 1);
        // 24 * 8 = 192 hours makes this message eight days old, so it is left out and only two of
        // the three messages are listed.
        store("{'class':4,'data':{'balance':300,'dateNow':'NOW'}}", 24 * 8);
        UserMessageActivity messages = AppTestSupport.launch(UserMessageActivity.class, null);
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: the park-entry message from one hour ago comes before the ad from two
        // hours ago.
        View parkIn = row(list, 0);
        assertEquals("车辆入场通知", text(parkIn, R.id.item_message_title));
        assertEquals("粤B12345", text(parkIn, R.id.item_message_carno));
        View ad = row(list, 1);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.item_message_adview).getVisibility());
        assertEquals("五座轿车精洗一次", text(ad, R.id.item_message_admsg));

        // Clicking the ad row at position 1 starts ServerOrderActivity with the ad's service id
        // 201 and the "pay" type.
        list.performItemClick(ad, 1, 1);
        android.content.Intent order = started(messages, ServerOrderActivity.class);
        assertEquals(201, order.getIntExtra("id", 0));
        assertEquals("pay", order.getStringExtra("type"));
    }

    @Test
    public void manyMessagesSharingTheirTimesListNewestFirst() {
        // i % 3 cycles through 0, 1 and 2, so the 32 messages share three send minutes, and many
        // rows tie on each time.
        for (int i = 0; i < 32; i++) { // three send times in turn
            store("{'class':4,'data':{'balance':300,'dateNow':'2024-05-01 10:0" + i % 3 + ":00'}}", 1);
        }
        UserMessageActivity messages = AppTestSupport.launch(UserMessageActivity.class, null);
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        assertEquals(32, list.getAdapter().getCount());
        // The first listed row has the latest minute and the last row the earliest, so the order
        // follows dateNow even among ties.
        assertEquals("2024-05-01 10:02:00", ((ParkingEntry) list.getAdapter().getItem(0)).dateNow);
        assertEquals("2024-05-01 10:00:00", ((ParkingEntry) list.getAdapter().getItem(31)).dateNow);
    }

    @Test
    public void showsTheEmptyViewWithNoMessages() {
        UserMessageActivity messages = AppTestSupport.launch(UserMessageActivity.class, null);
        // An empty inbox shows the empty view and hides the list.
        assertEquals(View.VISIBLE, messages.findViewById(R.id.message_empty).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.message_list).getVisibility());
    }
}
