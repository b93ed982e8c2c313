/*
 * Stand-in for the app's backend (see ParkServer): the balance (cents), WeChat recharges,
 * withdrawals and their records, platform parking vouchers and invoices.
 */
package backend;

import static backend.ParkServer.SELF;
import static backend.ParkServer.USER;
import static backend.ParkServer.arr;
import static backend.ParkServer.code;
import static backend.ParkServer.now;
import static backend.ParkServer.obj;
import static backend.ParkServer.ok;
import static backend.ParkServer.page;
import static backend.ParkServer.parseTime;
import static backend.ParkServer.pick;
import static backend.ParkServer.put;
import static backend.ParkServer.time;
import static backend.ParkServer.yuan;

import backend.ParkServer.Req;
import backend.ParkServer.Session;
import backend.ParkServer.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class Money {
    private Money() {
    }

    static void routes(ParkServer s) {
        s.route("balance/value", USER, r -> ok("amount", r.user.balance));
        s.route("balance/recharge", USER, r -> r.num("PayType") == 1 ? recharge(r, r.num("Amount")) : code(1));
        s.route("wxrecharge/recharge", USER, r -> recharge(r, r.num("TotalAmount")));
        s.route("balance/transfer", USER, Money::withdraw);
        s.route("balance/transferList", USER, Money::withdrawals);
        s.route("balance/detailList", USER, r -> r.user.ledger.isEmpty() ? code(4)
                : ok("Datas", arr(r.user.ledger)));
        s.route("user_coupon/query", USER, Money::vouchers);
        s.route("zbtcoupon/registercpn", SELF, Money::registerVoucher);
        s.route("apply_invoice/preview", USER, r -> {
            int cents = invoiceable(r, false);
            return cents == 0 ? code(4) : ok("invoiceMoney", yuan(cents));
        });
        s.route("apply_invoice/doApply", USER, Money::applyInvoice);
        s.route("apply_invoice/historyList", USER, r -> r.user.invoices.isEmpty() ? code(4)
                : ok("data", arr(r.user.invoices, "invoice_money", "audit_status", "create_time",
                "is_shipping", "shipping_name", "shipping_no")));
    }

    /** A WeChat recharge order; the balance grows only when WeChat confirms it paid. */
    static JSONObject recharge(Req r, final int cents) {
        if (cents <= 0) {
            return code(1);
        }
        final User u = r.user;
        // Unlike WeChat Pay, no order is placed with WeChat and no payment notice ever arrives;
        // the credit below runs only when ParkServer.markWxPaid is called with this order's prepay
        // id.
        return r.server.prepay(u, () -> {
            u.balance += cents;
            u.ledger.add(0, obj("amount", cents, "createDate", time(now()), "type", 1));
        });
    }

    static JSONObject withdraw(Req r) throws Exception {
        int cents = r.num("Amount");
        if (cents <= 0) {
            return code(1);
        }
        if (cents > r.user.balance) {
            return code(1204);
        }
        r.user.balance -= cents;
        String now = time(now());
        r.user.ledger.add(0, obj("amount", cents, "createDate", now, "type", 2));
        // the keys of both readers of the list: AmountRecord and Withdrawal
        r.user.withdrawals.add(0, obj("Id", r.server.nextId(), "amount", cents, "createDate", now, "type", 2,
                "audit_status", 0, "transfer_status", 0, "create_date", now));
        return ok();
    }

    /** Pages of 10 by LastId; LastId -1 with no rows says there are none, 4 ends a later page. */
    static JSONObject withdrawals(Req r) throws Exception {
        int lastId = r.num("LastId");
        List<JSONObject> rows = page(r.user.withdrawals, "Id", lastId, 10);
        if (rows.isEmpty()) {
            return lastId < 0 ? ok("LastId", -1, "Datas", arr(rows)) : code(4);
        }
        return ok("LastId", rows.get(rows.size() - 1).getInt("Id"), "Datas", arr(rows, "amount", "createDate",
                "type", "audit_status", "transfer_status", "create_date"));
    }

    /** VoucherStatus: 1 usable, 0 expired, 2 used. */
    static int status(JSONObject v) {
        return v.optBoolean("Used") ? 2 : parseTime(v.optString("OutOfServiceTime")) < now() ? 0 : 1;
    }

    static JSONObject voucher(User u, int id) {
        for (JSONObject v : u.vouchers) {
            if (v.optInt("Id") == id) {
                return v;
            }
        }
        return null;
    }

    static int usable(User u) {
        int n = 0;
        for (JSONObject v : u.vouchers) {
            n += status(v) == 1 ? 1 : 0;
        }
        return n;
    }

    /** Always 0 with the list, even empty: the current-order screen waits for this answer. */
    static JSONObject vouchers(Req r) {
        JSONArray datas = new JSONArray();
        for (JSONObject v : r.user.vouchers) {
            JSONObject o = pick(v, "Id", "VoucherType", "amount", "EffectiveTime", "OutOfServiceTime");
            put(o, "VoucherStatus", status(v));
            datas.put(o);
        }
        return ok("Datas", datas);
    }

    /** Signed by hand with the user's token and its UserId (ParkApi.registerCoupon): the seed's welcome voucher, once. */
    static JSONObject registerVoucher(Req r) {
        User u = r.server.users.get(Long.parseLong(r.str("UserId")));
        if (u == null || !r.signedBy(u.token)) {
            return code(2);
        }
        JSONObject v = r.server.registerVoucher;
        if (u.registerVoucherGiven || v == null) {
            return code(1);
        }
        u.registerVoucherGiven = true;
        r.server.grant(u, v.optInt("VoucherType"), v.optInt("amount"), v.optInt("ValidDays"));
        return ok();
    }

    /** What the user paid for parking and hasn't asked an invoice for yet (cents). */
    static int invoiceable(Req r, boolean take) {
        int cents = 0;
        for (Session s : r.server.sessions) {
            if (s.payer == r.user.id && s.paidAt > 0 && !s.invoiced) {
                cents += s.paid;
                s.invoiced = take;
            }
        }
        return cents;
    }

    static JSONObject applyInvoice(Req r) {
        if (invoiceable(r, false) == 0) {
            return code(4);
        }
        r.user.invoices.add(0, obj("invoice_money", yuan(invoiceable(r, true)), "audit_status", "0",
                "create_time", time(now()), "is_shipping", "0", "shipping_name", "", "shipping_no", "",
                "consignee", r.str("consignee"), "mobilePhone", r.str("mobilePhone"), "address", r.str("address")));
        return ok();
    }
}
