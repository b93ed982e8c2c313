/*
 * Exercises the services hub and the screens it leads to, against the test server. Paying for
 * parking produces bills, which feed the invoice total and the pay record pages. An invoice
 * request is filed and listed, and a complaint is stored and acknowledged. payParking seeds a
 * session at park 101 and pays it through ParkApi directly, blocking on the reply, so later
 * screens see a finished payment. Each flow waits on an activity field set by its async load
 * before asserting.
 */
package com.solravia.parkingpay.server;

import static com.solravia.parkingpay.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.InvoiceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The services hub and what it opens: pay records, invoices, complaints. */
@RunWith(RobolectricTestRunner.class)
public class ServicesHubTest {

    /** The user pays the parking of a car that entered two hours ago (20.00 yuan at park 101's rate). */
    static void payParking(String plate, Activity context) {
        // 7,000,000 ms is 1 h 56 min 40 s before now, which bills the 20.00 the tests expect.
        String enter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7_000_000));
        AppTestSupport.server.addParkingSession(plate, 101, enter);
        AppTestSupport.Reply paid = new AppTestSupport.Reply();
        // Status 0 in the awaited reply means success; any other status fails the test right here.
        ParkApi.generateBill(plate, 4, 0, paid, context);
        assertEquals(0, paid.await().status);
    }

    @Test
    public void hubOpensPayRecordsInvoicesAndComplaints() {
        MainServerActivity hub = AppTestSupport.launch(MainServerActivity.class, null);
        hub.findViewById(R.id.mainserver_payrecord).performClick();
        // Each tile must have started its screen; these activities are only checked, not launched.
        AppTestSupport.started(hub, PayRecordActivity.class);
        hub.findViewById(R.id.mainserver_invoice).performClick();
        AppTestSupport.started(hub, InvoiceActivity.class);
        hub.findViewById(R.id.mainserver_report).performClick();
        AppTestSupport.started(hub, ReportActivity.class);
        // The common back button finishes the hub.
        hub.findViewById(R.id.ic_common_back).performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void invoiceAskedForIsFiledAndListed() {
        Screens.signIn();
        MainServerActivity hub = AppTestSupport.launch(MainServerActivity.class, null);
        payParking("粤B70001", hub);
        hub.findViewById(R.id.mainserver_invoice).performClick();
        InvoiceActivity invoice = Screens.next(hub, InvoiceActivity.class);
        // The submit button turns on once the billable total has loaded; the one payment gives
        // 20.00.
        AppTestSupport.waitFor(() -> invoice.submitButton.isEnabled());
        assertEquals("20.00", text(invoice.getWindow().getDecorView(), R.id.invoice_price));

        invoice.submitButton.performClick();
        AskInvoiceActivity ask = Screens.next(invoice, AskInvoiceActivity.class);
        ((EditText) ask.findViewById(R.id.ask_invoice_name)).setText("张三");
        ((EditText) ask.findViewById(R.id.ask_invoice_num)).setText("13800000001");
        ask.findViewById(R.id.ask_invoice_sure).performClick();
        // Submitting without an address flags the address field and keeps the screen open.
        assertEquals("请填写邮寄地址!", ask.addressEdit.getError().toString());
        ((EditText) ask.findViewById(R.id.ask_invoice_address)).setText("深圳市福田区福中三路1号");
        ask.findViewById(R.id.ask_invoice_sure).performClick();
        // Success finishes the request screen and shows a confirmation toast.
        AppTestSupport.waitFor(ask::isFinishing);
        assertEquals("索取发票成功，将尽快为您寄出", ShadowToast.getTextOfLatestToast());

        invoice.findViewById(R.id.invoice_getrecord).performClick();
        InvoiceRecordActivity records = Screens.next(invoice, InvoiceRecordActivity.class);
        AppTestSupport.waitFor(() -> records.records != null);
        View row = Screens.row(records.listView, 0);
        assertEquals("20.00", text(row, R.id.item_invoice_price));
        // A newly filed invoice is listed as pending.
        assertEquals("待处理", text(row, R.id.item_invoice_textstate));
    }

    @Test
    public void anInvoiceRowShowsOnlyItsOwnState() {
        InvoiceRecordActivity records = AppTestSupport.launch(InvoiceRecordActivity.class, null);
        // The list is filled by hand, so the adapter can be driven without a server reply.
        records.records = new ArrayList<InvoiceRecord>();
        for (String status : new String[]{"0", "1"}) {
            InvoiceRecord r = new InvoiceRecord();
            r.invoiceMoney = "20.00";
            r.auditStatus = status;
            r.shippingNo = "0";
            records.records.add(r);
        }
        View row = records.adapter.getView(0, null, records.listView);
        assertEquals("待处理", text(row, R.id.item_invoice_textstate));
        // Row 0 is passed back as the recycled view for status 1, so this checks that the adapter
        // clears the pending text and icon instead of keeping them from the earlier row.
        row = records.adapter.getView(1, row, records.listView);
        assertEquals("", text(row, R.id.item_invoice_textstate));
        assertNull(((ImageView) row.findViewById(R.id.item_invoice_img_state)).getDrawable());
    }

    @Test
    public void payRecordsListBillsLoadMoreAndShowBalanceDetails() {
        Screens.signIn();
        // Gives the seed account enough balance for the withdrawal below.
        AppTestSupport.server.setBalance(Screens.PHONE, 100_000);
        Activity context = AppTestSupport.launch(Activity.class, null);
        for (int i = 0; i < 11; i++) {
            // Makes eleven plates, 粤B7000A through 粤B7000K, with one bill each; since they are
            // paid in that order, K is the newest.
            payParking("粤B7000" + (char) ('A' + i), context);
        }
        AppTestSupport.Reply withdrawn = new AppTestSupport.Reply();
        // A withdrawal of 10 creates a balance-detail entry.
        ParkApi.transfer("10", withdrawn, context);
        assertEquals(0, withdrawn.await().status);

        PayRecordActivity records = AppTestSupport.launch(PayRecordActivity.class, null);
        AppTestSupport.waitFor(() -> records.payRecords != null && records.balanceRecords != null);
        // The first page holds ten bills, newest first, which leaves A for the next page.
        assertEquals(10, records.payRecords.size());
        View newest = Screens.row(records.payListView.getRefreshableView(), 0);
        assertEquals("粤B7000K", text(newest, R.id.item_paylist_carnum));
        assertEquals("￥20.00", text(newest, R.id.item_paylist_price));

        PullToRefreshListView list = records.payListView;
        // Pulling up asks for the next page, and the eleventh and oldest bill, A, is appended at
        // the end.
        assertTrue(list.pullUpToRefresh());
        AppTestSupport.waitFor(() -> !list.isRefreshing());
        assertEquals(11, records.payRecords.size());
        assertEquals("粤B7000A", records.payRecords.get(10).carNo);

        records.findViewById(R.id.view_balancedetail).performClick();
        // The balance tab hides the bill list; its first row is the withdrawal, shown as a
        // negative amount.
        assertEquals(View.GONE, list.getVisibility());
        View withdrawal = Screens.row(records.balanceListView, 0);
        assertEquals("提现", text(withdrawal, R.id.item_balancedetail_texttype));
        assertEquals("-10.00", text(withdrawal, R.id.item_balancedetail_content));
        records.findViewById(R.id.view_payrecord).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pullUpAfterALoadWithNoOrdersAsksForTheFirstPage() {
        Screens.signIn();
        PayRecordActivity records = AppTestSupport.launch(PayRecordActivity.class, null);
        AppTestSupport.waitFor(() -> records.emptyView.getVisibility() == View.VISIBLE);
        // Simulates a success reply with no orders after the first load; the pull-up that follows
        // must ask for page one again, so the single new bill shows up.
        records.callback.onSuccess(null, 0); // as a reply of status 0 with an empty OrderList
        payParking("粤B70001", records);
        assertTrue(records.payListView.pullUpToRefresh());
        AppTestSupport.waitFor(() -> records.payRecords.size() == 1);
    }

    @Test
    public void complaintIsSentThenTheDialogClosesTheScreen() {
        Screens.signIn();
        ReportActivity report = AppTestSupport.launch(ReportActivity.class, null);
        Button submit = (Button) report.findViewById(R.id.report_submit);
        submit.performClick();
        // Empty content sets a field error, and no dialog is created.
        assertEquals("请输入投诉内容", report.contentEdit.getError().toString());
        assertNull(report.promptDialog);

        report.contentEdit.setText("福华三路路边车位收费员态度差");
        submit.performClick();
        AppTestSupport.waitFor(() -> report.promptDialog != null);
        // The server stores the complaint text under the account's phone.
        assertEquals("[福华三路路边车位收费员态度差]", AppTestSupport.server.complaints(Screens.PHONE).toString());
        assertEquals("您的投诉已提交成功，我们将尽快为您处理！",
                text(report.promptDialog.getWindow().getDecorView(), R.id.dialog_prompt_title));
        android.app.Dialog prompt = report.promptDialog;
        // Confirming the prompt closes it and finishes the screen.
        prompt.findViewById(R.id.dialog_prompt_sure).performClick();
        assertTrue(report.isFinishing());
        assertFalse(prompt.isShowing());
    }
}
