/*
 * Stand-in for the app's backend (see ParkServer): the store (goods, bills, orders), violation
 * queries, merchant parking coupons, complaints and ad likes.
 */
package backend;

import static backend.ParkServer.OPEN;
import static backend.ParkServer.USER;
import static backend.ParkServer.arr;
import static backend.ParkServer.code;
import static backend.ParkServer.norm;
import static backend.ParkServer.now;
import static backend.ParkServer.obj;
import static backend.ParkServer.ok;
import static backend.ParkServer.page;
import static backend.ParkServer.parseTime;
import static backend.ParkServer.pick;
import static backend.ParkServer.put;
import static backend.ParkServer.time;

import backend.ParkServer.Req;
import backend.ParkServer.Session;
import backend.ParkServer.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;

final class Services {
    private Services() {
    }

    static final String[] GOODS_KEYS = {"id", "name", "Content", "ServType", "ServPicUrl", "AdvSlogans", "AdvPicUrl",
            "address", "SellPrice", "ServiceStatus", "ContactPhone", "TenantName"};
    static final String[] VIOLATION_KEYS = {"id", "cityId", "cityName", "address", "behavior", "time", "score", "money",
            "status", "paymentStatus", "canSubmit", "againstCode", "againstRule", "collectOffice"};

    static void routes(ParkServer s) {
        s.route("store/goods_list", OPEN, r -> {
            JSONArray datas = new JSONArray();
            for (JSONObject g : r.server.goods) {
                datas.put(goods(r, g));
            }
            return ok("Datas", datas);
        });
        s.route("store/goods_detail", OPEN, r -> {
            JSONObject g = find(r.server.goods, "id", r.num("GoodsId"));
            return g == null ? code(4) : ok("Datas", goods(r, g));
        });
        s.route("store/generate_bill", USER, Services::buy);
        s.route("store/history_orders", USER, Services::orders);

        s.route("weizhang/citylist", OPEN, r -> ok("Data", arr(r.server.cities)));
        s.route("weizhang/wzquery", USER, r -> {
            if (find(r.server.cities, "id", r.num("CityId")) == null) {
                return code(1);
            }
            JSONArray data = new JSONArray();
            for (JSONObject v : r.server.violations) {
                if (v.optInt("cityId") == r.num("CityId") && norm(v.optString("CarNo")).equals(norm(r.str("CarNo")))) {
                    data.put(pick(v, VIOLATION_KEYS));
                }
            }
            return ok("Data", data);
        });

        s.route("selfcpn/authqrcode", USER, Services::authQrCode);
        s.route("selfcpn/cpnlist", USER, r -> {
            JSONArray data = new JSONArray();
            for (JSONObject c : r.server.coupons) {
                if (c.optLong("UserId") == r.user.id) {
                    JSONObject o = pick(c, "Id", "UserId", "TenantName", "VoucherType", "VoucherAmount", "VoucherTime",
                            "CreateTime", "InvalidTime", "IsUsed");
                    put(o, "ValidStatus", expired(c) ? 1 : 0);
                    data.put(o);
                }
            }
            return data.length() == 0 ? code(10009) : ok("Data", data);
        });
        s.route("selfcpn/sendcpn", USER, Services::sendCoupon);
        s.route("selfcpn/setstaff", USER, r -> {
            r.user.staff = r.str("Qid") + " " + r.str("SecureCode");
            return ok();
        });

        s.route("user/complain", USER, r -> {
            if (r.str("content").trim().isEmpty()) {
                return code(1);
            }
            r.user.complaints.add(r.str("content"));
            return ok();
        });
        s.route("adv/like", USER, r -> {
            int advId = r.num("AdvId");
            r.server.likes.putIfAbsent(advId, new HashSet<>());
            if (r.str("Like").equals("1")) {
                r.server.likes.get(advId).add(r.user.id);
            } else {
                r.server.likes.get(advId).remove(r.user.id);
            }
            return ok();
        });
    }

    static JSONObject find(List<JSONObject> items, String idKey, int id) {
        for (JSONObject o : items) {
            if (o.optInt(idKey) == id) {
                return o;
            }
        }
        return null;
    }

    static JSONObject goods(Req r, JSONObject g) {
        JSONObject o = pick(g, GOODS_KEYS);
        put(o, "ServPicUrl", r.server.link(g.optString("ServPicUrl")));
        put(o, "AdvPicUrl", r.server.link(g.optString("AdvPicUrl")));
        return o;
    }

    static boolean expired(JSONObject coupon) {
        return parseTime(coupon.optString("InvalidTime")) < now();
    }

    /** PayType 4 pays from the balance (1204 when short); 1 leaves the order unconfirmed until WeChat confirms it. */
    static JSONObject buy(Req r) throws Exception {
        JSONObject g = find(r.server.goods, "id", r.num("GoodsId"));
        int payType = r.num("PayType");
        if (g == null) {
            return code(4);
        }
        if (g.optInt("ServiceStatus") != 0 || g.optInt("ServType") == 2 || payType != 1 && payType != 4) {
            return code(1);
        }
        final User u = r.user;
        int price = g.getInt("SellPrice");
        if (payType == 4 && u.balance < price) {
            return code(1204);
        }
        final JSONObject order = obj("StoreOrderId", "" + r.server.nextId(), "Name", g.get("name"),
                "Description", g.get("Content"), "", "", "Amount", price, "PayTime", time(now()), "OrderStatus", 0,
                "GoodsId", g.get("id"), "TenantName", g.get("TenantName"));
        u.storeOrders.add(0, order);
        if (payType == 1) {
            return r.server.prepay(u, () -> {
                put(order, "OrderStatus", 1);
                put(order, "PayTime", time(now()));
            });
        }
        u.balance -= price;
        order.put("OrderStatus", 1);
        return ok();
    }

    /** Pages of PageDisNum by lastId, with the next lastId; 4 when the user has no orders. */
    static JSONObject orders(Req r) throws Exception {
        int lastId = r.num("lastId");
        List<JSONObject> rows = page(r.user.storeOrders, "StoreOrderId", lastId, r.in.optInt("PageDisNum", 10));
        if (rows.isEmpty() && lastId < 0) {
            return code(4);
        }
        JSONArray list = new JSONArray();
        for (JSONObject o : rows) {
            JSONObject row = new JSONObject(o.toString());
            // the goods' state now: off the shelf (1, 2) blocks buying again
            row.put("ServiceStatus", find(r.server.goods, "id", o.getInt("GoodsId")).optInt("ServiceStatus"));
            list.put(row);
        }
        int next = rows.isEmpty() ? lastId : rows.get(rows.size() - 1).getInt("StoreOrderId");
        return ok("OrderList", list, "lastId", next);
    }

    /** A merchant coupon's QR code (Qid, SecureCode) becomes the user's. */
    static JSONObject authQrCode(Req r) {
        JSONObject c = null;
        for (JSONObject x : r.server.coupons) {
            c = x.optString("Qid").equals(r.str("Qid")) ? x : c;
        }
        if (c == null) {
            return code(10003);
        }
        if (!c.optString("SecureCode").equals(r.str("SecureCode"))) {
            return code(10011);
        }
        long owner = c.optLong("UserId");
        if (c.optInt("IsUsed") == 1) {
            return code(10004);
        }
        if (expired(c)) {
            return code(10005);
        }
        if (owner != -1 && owner != r.user.id) {
            return code(10006);
        }
        put(c, "UserId", r.user.id);
        return ok("Data", pick(c, "Id", "VoucherType", "TenantName", "CreateTime", "VoucherAmount", "VoucherTime"));
    }

    /** The user's coupon (Qid = its Id) takes time (VoucherType 0) or money (1) off the plate's unpaid parking. */
    static JSONObject sendCoupon(Req r) throws Exception {
        JSONObject c;
        try {
            c = find(r.server.coupons, "Id", Integer.parseInt(r.str("Qid")));
        } catch (NumberFormatException e) {
            return code(10048);
        }
        if (c == null) {
            return code(10003);
        }
        if (c.optLong("UserId") != r.user.id) {
            return code(10048);
        }
        if (c.optInt("IsUsed") == 1) {
            return code(10006);
        }
        if (expired(c)) {
            return code(10005);
        }
        Session s = r.server.session(norm(r.str("CarNo")), null, 0);
        if (s == null || s.paidAt > 0) {
            return code(10049);
        }
        if (c.getInt("VoucherType") == 0) {
            s.freeMinutes += c.getInt("VoucherTime");
        } else {
            s.freeCents += c.getInt("VoucherAmount");
        }
        c.put("IsUsed", 1);
        return ok();
    }
}
