/*
 * Covers the screens that show web content. The insurance screen's rows open CarServerWebActivity
 * with a title and an https url, or start a phone dial. The web screen answers location prompts
 * and handles back navigation. The ad detail screen shows either an image or a loaded page,
 * depending on the ad url. The web views run under Robolectric's shadow, so loads, history and
 * client callbacks are inspected or triggered by hand.
 */
package com.solravia.parkingpay.center;

import static com.solravia.parkingpay.center.Center.click;
import static com.solravia.parkingpay.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void eachInsurerOpensItsPageAndItsPhoneRowTheDialler() {
        CarInsuranceActivity insurance = AppTestSupport.launch(CarInsuranceActivity.class, null);
        // The four arrays are parallel: index i pairs an insurer's page row with its phone row,
        // its page title and its dial uri.
        int[] pages = {R.id.view_pingan, R.id.view_taiping, R.id.view_picc};
        int[] phones = {R.id.pingan_tel, R.id.taiping_tel, R.id.picc_tel};
        String[] titles = {"平安车险", "太平洋车险", "人保车险"};
        String[] numbers = {"tel:95511", "tel:95500", "tel:95518"};
        for (int i = 0; i < 3; i++) {
            click(insurance, pages[i]);
            assertEquals(titles[i], started(insurance, CarServerWebActivity.class).getStringExtra("title"));
            click(insurance, phones[i]);
            // ACTION_DIAL only opens the dialler with the number filled in; taking the intent off
            // the started queue leaves the next loop pass to see its own.
            Intent dial = shadowOf(insurance).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(numbers[i], dial.getDataString());
        }
    }

    @Test
    public void insurerPagesLoadOverHttpsAndOnlyTheOpenedSiteGetsLocation() {
        CarInsuranceActivity insurance = AppTestSupport.launch(CarInsuranceActivity.class, null);
        // Keeps the intent of the last insurer opened, which is used to launch the web screen
        // below.
        Intent web = null;
        for (int id : new int[] {R.id.view_pingan, R.id.view_taiping, R.id.view_picc}) {
            click(insurance, id);
            web = started(insurance, CarServerWebActivity.class);
            assertTrue(web.getStringExtra("url").startsWith("https://"));
        }
        WebView page = (WebView) AppTestSupport.launch(CarServerWebActivity.class, web).findViewById(R.id.car_webview);
        // Each entry starts opposite to its expected answer, so the asserts fail unless the
        // callback actually overwrote it.
        boolean[] granted = {false, true};
        // The first origin is the site of the last insurer opened and is granted; the second,
        // unrelated origin is refused.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://www.epicc.com.cn",
                (origin, allow, retain) -> granted[0] = allow);
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.autohome.com.cn",
                (origin, allow, retain) -> granted[1] = allow);
        assertTrue(granted[0]);
        assertFalse(granted[1]);
    }

    @Test
    public void theWebPageGoesBackThroughItsHistoryBeforeClosing() {
        CarInsuranceActivity insurance = AppTestSupport.launch(CarInsuranceActivity.class, null);
        click(insurance, R.id.view_pingan);
        CarServerWebActivity web = AppTestSupport.launch(CarServerWebActivity.class, started(insurance, CarServerWebActivity.class));
        WebView page = (WebView) web.findViewById(R.id.car_webview);
        assertEquals("https://u.pingan.com/", shadowOf(page).getLastLoadedUrl());
        // The shadow WebView keeps no history on its own, so each loaded url is pushed by hand to
        // give the back press something to go back to.
        shadowOf(page).pushEntryToHistory("https://u.pingan.com/");
        // a link on the page stays in this WebView, which keeps it in its history
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://u.pingan.com/car");
        assertEquals("https://u.pingan.com/car", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("https://u.pingan.com/car");

        // With two history entries, the first back press goes back within the page and leaves the
        // screen open; the second finishes the screen.
        AppTestSupport.back(web);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        AppTestSupport.back(web);
        assertTrue(web.isFinishing());
    }

    Intent ad(String url) {
        // AdvId 7 is the id whose like count the server is asked for below.
        return new Intent(AppTestSupport.launch(Activity.class, null), AddetailActivity.class)
                .putExtra("adurl", url).putExtra("adtitle", "洗车优惠").putExtra("AdvId", 7).putExtra("AdvType", 1);
    }

    @Test
    public void anAdShowsItsImageAndALikeIsSent() {
        Center.signIn();
        // This url names an image, so the picture view is shown and the url section stays hidden.
        AddetailActivity detail = AppTestSupport.launch(AddetailActivity.class, ad("http://ad.example/wash.png"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.addtetail_picview).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.addetail_urlview).getVisibility());
        // Liking replaces the button with text at once, while the like reaches the server
        // asynchronously, hence the wait on adLikes(7).
        click(detail, R.id.addetail_like);
        assertEquals(View.GONE, detail.findViewById(R.id.addetail_like).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.addetail_text).getVisibility());
        AppTestSupport.waitFor(() -> AppTestSupport.server.adLikes(7) == 1);
    }

    @Test
    public void anAdPageOpensInTheWebView() {
        // A url that is not an image hides the picture view and is loaded into the ad's WebView.
        AddetailActivity detail = AppTestSupport.launch(AddetailActivity.class, ad("http://ad.example/wash"));
        assertEquals(View.GONE, detail.findViewById(R.id.addtetail_picview).getVisibility());
        WebView page = (WebView) detail.findViewById(R.id.ad_webview);
        assertEquals("http://ad.example/wash", shadowOf(page).getLastLoadedUrl());
        assertTrue(detail.findViewById(R.id.addetail_urlview).getVisibility() == View.VISIBLE);
    }
}
