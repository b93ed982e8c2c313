/*
 * Opens every activity the manifest declares under the app's package and records each one that
 * throws or shows an empty content view. Before the loop, extras(name) fills the map with the
 * intent each screen's callers would send; a screen with no entry gets a bare intent. A login
 * comes first so that screens needing a session can load. The failures are collected and reported
 * together in one assertion at the end, so one broken screen does not hide the others.
 */
package com.solravia.parkingpay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity of the manifest opens with its layout (or, handing a result on, finishes), given
 * the extras its callers pass.
 */
@RunWith(RobolectricTestRunner.class)
public class AllScreensTest {
    /**
     * Keyed by the class name after the package prefix, such as "pay.PaySuccessActivity". The
     * stored intent becomes the launch intent once the loop sets its class.
     */
    private final Map<String, Intent> extras = new HashMap<>();

    /** The extras of the screen (its name after the package); screens not named get none. */
    private Intent extras(String screen) {
        // A second call for the same screen replaces the first intent, so a screen's extras must
        // be chained off a single call.
        Intent intent = new Intent();
        extras.put(screen, intent);
        return intent;
    }

    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        String plate = "粤B12345";
        extras("center.AddetailActivity").putExtra("adurl", "http://127.0.0.1:9/ad.html")
                .putExtra("adtitle", "精品洗车").putExtra("AdvType", 1).putExtra("AdvId", 1);
        extras("center.CarServerWebActivity").putExtra("title", "汽车之家").putExtra("url", "https://m.autohome.com.cn/");
        extras("center.ModifyResultActivity").putExtra("title", "修改登录密码");
        extras("center.PlateComponentActivity").putExtra("type", 0);
        extras("center.PrivateCarActivity").putExtra("carno", plate);
        extras("center.VoucherActivity").putExtra("type", 1).putExtra("CouponId", 0);
        extras("nav.RouteActivity").putExtra("endlatitude", 22.5425).putExtra("endlongitude", 114.059);
        extras("pay.CurrentOrderActivity").putExtra("carnum", plate);
        extras("pay.PaySuccessActivity").putExtra("type", 0);
        extras("pay.PaytermsActivity").putExtra("carnum", plate).putExtra("price", "12.50");
        extras("seach.ParkDetailActivity").putExtra("ParkId", 101);
        ArrayList<PoiItem> places = new ArrayList<>();
        places.add(new PoiItem(new LatLonPoint(22.5425, 114.059), "市民中心", "福田区福中三路", "深圳市", "福田区"));
        extras("seach.SeachResultAcitity").putExtra("poiItems", places).putExtra("keyword", "市民中心");
        extras("server.CitySelectActivity").putStringArrayListExtra("province", new ArrayList<>(Arrays.asList("广东", "北京")));
        extras("server.CarDetailActivity").putExtra("detail", "http://127.0.0.1:9/car.png");
        extras("server.CheckListActivity").putExtra("carno", plate).putExtra("city", "深圳");
        extras("server.CheckPlateActivity").putExtra("from", "check");
        extras("server.ParkAppDetailActivity").putExtra("ParkId", 101);
        extras("server.ParkAppOrderDetailActivity").putExtra("state", 1);
        extras("server.SeachCarPathActivity").putExtra("selpath", plate);
        extras("server.SeachCarResultActivity").putExtra("carnum", plate);
        extras("server.ServerOrderActivity").putExtra("id", 7).putExtra("ServType", 2).putExtra("SellPrice", 25.0)
                .putExtra("ServPicUrl", "http://127.0.0.1:9/s.png").putExtra("AdvSlogans", "洗车只要25元")
                .putExtra("Content", "内外清洗").putExtra("ContactPhone", "0755-12345678")
                .putExtra("address", "福田区福华路").putExtra("type", "pay");
        extras("server.VouchResultActivity").putExtra("result", "fail").putExtra("txt", "停车券失效")
                .putExtra("remind", "温馨提示");
        extras("server.VoucherUseActivity").putExtra("Id", 1).putExtra("VoucherAmount", 500)
                .putExtra("VoucherTime", 60).putExtra("VoucherType", 1).putExtra("CreateTime", "2024-05-01 10:00:00")
                .putExtra("TenantName", "市民中心");
        // Extras in the form handleIntent reads as a response, with a non-zero error code, so
        // onResp runs and the activity finishes. A finishing screen passes without the layout
        // check.
        extras("wxapi.WXPayEntryActivity").putExtra("wxapi_resp_type", 5).putExtra("wxapi_resp_err_code", -2)
                .putExtra("wxapi_resp_err_str", "cancelled");

        // Done once before the loop, so every screen opens under the same signed-in session.
        AppTestSupport.login("13800138000", "secret1");
        Context app = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        // GET_ACTIVITIES fills the activities array from the merged manifest that Robolectric
        // loaded.
        for (ActivityInfo screen : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (!screen.name.startsWith(app.getPackageName() + ".")) {
                continue; // the test runner's own
            }
            // Drops the package and its dot. For example,
            // "com.solravia.parkingpay.pay.PaySuccessActivity" becomes the key
            // "pay.PaySuccessActivity".
            Intent given = extras.get(screen.name.substring(app.getPackageName().length() + 1));
            // setClassName changes the map's intent in place and returns it, so the given extras
            // travel with the explicit component.
            Intent intent = (given == null ? new Intent() : given).setClassName(app, screen.name);
            try {
                @SuppressWarnings("unchecked")
                Activity opened = AppTestSupport.launch((Class<Activity>) Class.forName(screen.name), intent);
                // Runs work the screen posted while starting, so a layout set late is in place
                // before the check.
                shadowOf(getMainLooper()).idle();
                // An empty android.R.id.content means no layout was ever set. A screen that
                // finished itself while starting is exempt.
                if (!opened.isFinishing() && ((ViewGroup) opened.findViewById(android.R.id.content)).getChildCount() == 0) {
                    failed.add(screen.name + ": no layout");
                }
            } catch (Throwable e) {
                failed.add(screen.name + ": " + e);
            }
        }
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
