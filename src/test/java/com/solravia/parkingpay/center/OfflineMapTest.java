/*
 * Tests the offline-map screen: the search field filters the city list, and tapping a city starts
 * a download whose progress advances on the main looper. The test moves time forward with idleFor
 * to observe progress, pausing, resuming and completion. download builds a fresh row each time, so
 * its text shows the current state. Tapping a finished city only toasts, and the list keeps that
 * city once.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {

    View download(OfflineMapActivity offline, int position) {
        return offline.downloadListAdapter.getView(position, null, offline.downloadList);
    }

    @Test
    public void searchesACityDownloadsItPausesAndSaysWhenItIsDownloaded() {
        OfflineMapActivity offline = AppTestSupport.launch(OfflineMapActivity.class, null);
        // Four cities show unfiltered. Typing narrows the results to one, through the field's text
        // watcher.
        assertEquals(4, offline.searchResults.size());
        Center.type(offline, R.id.offlinecity_seach, "深圳");
        assertEquals(1, offline.searchResults.size());
        View shenzhen = offline.cityListAdapter.getView(0, null, null);
        assertEquals("深圳市", text(shenzhen, R.id.offline_current_city));
        shenzhen.performClick();
        assertEquals(View.VISIBLE, offline.downloadList.getVisibility());

        // After 300 ms the download reaches 25%. While paused, 900 more ms leave it unchanged, and
        // after resuming, 1500 ms take it to downloaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("下载中 25%", text(download(offline, 0), R.id.download_text));
        download(offline, 0).findViewById(R.id.download_stop).performClick();
        assertEquals("已暂停 25%", text(download(offline, 0), R.id.download_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("已暂停 25%", text(download(offline, 0), R.id.download_text));

        download(offline, 0).findViewById(R.id.download_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("已下载", text(download(offline, 0), R.id.download_text));
        shenzhen.performClick();
        assertEquals("已下载该离线地图", Center.toast());
        assertEquals(1, offline.downloadedCities.size());

        // common_text restores the full four-city list.
        Center.click(offline, R.id.common_text);
        assertEquals(4, offline.searchResults.size());
    }
}
