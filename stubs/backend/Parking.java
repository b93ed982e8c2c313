/*
 * Stand-in for the app's backend (see ParkServer): parks near a point and their details, the
 * parking sessions and their bills (fee from entry time and the park's rate), paying them,
 * the bill history, reverse car search and favourites.
 */
package backend;

import static backend.ParkServer.OPEN;
import static backend.ParkServer.USER;
import static backend.ParkServer.arr;
import static backend.ParkServer.code;
import static backend.ParkServer.coord;
import static backend.ParkServer.norm;
import static backend.ParkServer.now;
import static backend.ParkServer.obj;
import static backend.ParkServer.ok;
import static backend.ParkServer.page;
import static backend.ParkServer.pick;
import static backend.ParkServer.put;
import static backend.ParkServer.time;

import backend.ParkServer.Req;
import backend.ParkServer.Session;
import backend.ParkServer.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class Parking {
    private Parking() {
    }

    static final String[] PARK_KEYS = {"ParkId", "Name", "Address", "Tel", "WorkTime", "PriceDesc", "Mapx", "Mapy",
            "ClassId", "BusType", "MobilePay", "State", "ParkNum", "FreeNum"};

    static void routes(ParkServer s) {
        s.route("park/getparklist", OPEN, Parking::near);
        s.route("park/getparkdetails", OPEN, r -> {
            JSONObject p = live(r.server, r.server.park(r.num("ParkId")));
            return p == null ? code(4) : ok("Data", pick(p, "Name", "Address", "PriceDesc", "Mapx", "Mapy",
                    "MobilePay", "State", "ParkNum", "FreeNum", "ClassId"));
        });
        s.route("appointment/parkdetail", OPEN, r -> {
            JSONObject p = live(r.server, r.server.park(r.num("ParkId")));
            return p == null ? code(4) : ok("ParkName", p.get("Name"), "Address", p.get("Address"),
                    "Mapy", p.get("Mapy"), "Mapx", p.get("Mapx"), "EmptyNums", p.get("FreeNum"), "Price", p.get("Rate"));
        });
        s.route("bills/preparebill", USER, r -> prepare(r, r.server.session(norm(r.str("CarNo")), null, 0)));
        s.route("bills/prepareBillByCard", USER,
                r -> prepare(r, r.server.session(null, r.str("CardNo"), r.num("ParkId"))));
        s.route("bills/generatebill", USER, r -> pay(r, r.server.session(norm(r.str("CarNo")), null, 0)));
        s.route("bills/generateBillByCard", USER,
                r -> pay(r, r.server.session(null, r.str("CardNo"), r.num("ParkId"))));
        s.route("bills/historyorder", USER, Parking::history);
        s.route("reversesearchcar/search", USER, Parking::findCar);
        s.route("favorite/addfavorite", USER, Parking::addFavorite);
        s.route("favorite/cancelfavorite", USER, r -> {
            for (Iterator<JSONObject> it = r.user.favorites.iterator(); it.hasNext(); ) {
                if (it.next().optString("FavoriteId").equals(r.str("FavoriteId"))) {
                    it.remove();
                    return ok();
                }
            }
            return code(4);
        });
        s.route("favorite/getfavoritelist", USER, Parking::favorites);
    }

    /**
     * A copy of the park with its free spaces now: ParkNum less the seed's other cars ("Occupied")
     * and the sessions in it; State 1 plenty, 2 few (under a tenth), 3 full, 4 unknown.
     */
    static JSONObject live(ParkServer server, JSONObject park) throws Exception {
        if (park == null) {
            return null;
        }
        JSONObject p = new JSONObject(park.toString());
        int total = p.optInt("ParkNum", -1), free = total - p.optInt("Occupied");
        for (Session s : server.sessions) {
            free -= s.park == park && s.active(now()) ? 1 : 0;
        }
        free = total < 0 ? -1 : Math.max(0, free);
        p.put("FreeNum", free);
        p.put("State", total < 0 ? 4 : free == 0 ? 3 : free * 10 < total ? 2 : 1);
        return p;
    }

    /** Parks within Radius metres of (Mapy, Mapx). */
    static JSONObject near(Req r) throws Exception {
        double lat = coord(r.str("Mapy")), lng = coord(r.str("Mapx"));
        double radius = Double.parseDouble(r.str("Radius"));
        JSONArray items = new JSONArray();
        for (JSONObject p : r.server.parks) {
            if (metres(lat, lng, p.getDouble("Mapy"), p.getDouble("Mapx")) <= radius) {
                items.put(pick(live(r.server, p), PARK_KEYS));
            }
        }
        return ok("Data", obj("Count", items.length(), "Items", items));
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The current bill: ChargeType 0 to pay, 3 paid (until the exit grace ends the session); 1001 none. */
    static JSONObject prepare(Req r, Session s) {
        if (s == null) {
            return code(1001);
        }
        long now = now();
        boolean paid = s.paidAt > 0;
        return ok("ChargeType", paid ? 3 : 0, "ParkOutTime", paid ? time(s.paidAt + Session.GRACE) : "",
                "CarparkName", s.park.optString("Name"), "EnterTime", time(s.enter),
                "OrderAmount", paid ? s.paid : s.fee(now), "CouponCount", Money.usable(r.user),
                "ParkStopTime", (int) ((now - s.enter) / ParkServer.MINUTE));
    }

    /** PayType 4 pays from the balance (1204 when short), 1 opens a WeChat order; CouponId > 0 uses that voucher. */
    static JSONObject pay(Req r, final Session s) throws Exception {
        if (s == null) {
            return code(1001);
        }
        if (s.paidAt > 0) {
            return code(1004);
        }
        int payType = r.num("PayType"), couponId = r.in.optInt("CouponId", -1);
        final JSONObject v = couponId > 0 ? Money.voucher(r.user, couponId) : null;
        if (couponId > 0) {
            int status = v == null ? -1 : Money.status(v);
            if (status != 1) {
                return code(status == -1 ? 10003 : status == 2 ? 10004 : 10005);
            }
        }
        int fee = s.fee(now());
        final int discount = v == null ? 0 : Math.min(fee, v.getInt("amount")), due = fee - discount;
        final User u = r.user;
        if (payType == 1) {
            return r.server.prepay(u, () -> {
                if (s.paidAt == 0) {
                    settle(s, u, due, discount, v);
                }
            });
        }
        if (payType != 4) {
            return code(1);
        }
        if (u.balance < due) {
            return code(1204);
        }
        u.balance -= due;
        settle(s, u, due, discount, v);
        return ok();
    }

    static void settle(Session s, User u, int due, int discount, JSONObject voucher) {
        s.paidAt = now();
        s.paid = due;
        s.discount = discount;
        s.payer = u.id;
        if (voucher != null) {
            put(voucher, "Used", true);
        }
    }

    /** The user's paid parking bills, newest first, pages of PageDisNum by lastId; 4 when there are none. */
    static JSONObject history(Req r) throws Exception {
        String plate = norm(r.str("CarNo"));
        List<JSONObject> bills = new ArrayList<>();
        for (int i = r.server.sessions.size() - 1; i >= 0; i--) {
            Session s = r.server.sessions.get(i);
            if (s.payer == r.user.id && (plate.isEmpty() || plate.equals(s.carNo))) {
                bills.add(obj("ParkOrderId", "" + s.id, "ParkId", s.park.optString("ParkId"),
                        "CarparkName", s.park.optString("Name"), "CarNo", s.carNo != null ? s.carNo : s.cardNo,
                        "OrderAmount", s.paid, "EnterTime", time(s.enter), "StartTime", time(s.enter),
                        "EndTime", time(s.paidAt), "PayTime", time(s.paidAt), "DiscountCharge", s.discount));
            }
        }
        int lastId = r.num("lastId");
        List<JSONObject> rows = page(bills, "ParkOrderId", lastId, r.in.optInt("PageDisNum", 10));
        return rows.isEmpty() && lastId < 0 ? code(4) : ok("OrderList", arr(rows));
    }

    /** Where the plate's car stands (bay, photos); 10049 when it isn't parked. */
    static JSONObject findCar(Req r) {
        JSONArray data = new JSONArray();
        String plate = norm(r.str("CarNo"));
        for (Session s : r.server.sessions) {
            if (plate.equals(s.carNo) && s.active(now())) {
                data.put(obj("CarNo", s.carNo, "ParkName", s.park.optString("Name"),
                        "Location", s.park.optString("Mapy") + "," + s.park.optString("Mapx"),
                        "BerthCode", s.berth, "ParkTime", time(s.enter), "ImageUrl", r.server.link(s.image),
                        "PathUrl", r.server.link(s.path), "VideoUrl", r.server.link(s.video)));
            }
        }
        return data.length() == 0 ? code(10049) : ok("Data", data);
    }

    /** Type "1" a park (31 if already kept), "2" a point on the map. */
    static JSONObject addFavorite(Req r) throws Exception {
        String type = r.str("Type");
        JSONObject park = null;
        if (type.equals("1")) {
            park = r.server.park(r.num("ParkId"));
            if (park == null) {
                return code(4);
            }
        } else if (!type.equals("2")) {
            return code(1);
        }
        for (JSONObject f : r.user.favorites) {
            boolean same = type.equals("1") ? f.optString("ParkId").equals(r.str("ParkId"))
                    : f.optString("Address").equals(r.str("Address"))
                    && f.optDouble("Mapx") == coord(r.str("Mapx")) && f.optDouble("Mapy") == coord(r.str("Mapy"));
            if (f.optString("Type").equals(type) && same) {
                return code(31);
            }
        }
        long id = r.server.nextId();
        r.user.favorites.add(obj("FavoriteId", id, "Type", type, "ParkId", r.str("ParkId"),
                "RoadName", r.str("RoadName"), "Address", r.str("Address"),
                "Mapx", coord(r.str("Mapx")), "Mapy", coord(r.str("Mapy"))));
        return ok("FavoriteId", id);
    }

    static JSONObject favorites(Req r) throws Exception {
        JSONArray parks = new JSONArray(), points = new JSONArray();
        for (JSONObject f : r.user.favorites) {
            if (f.optString("Type").equals("1")) {
                JSONObject p = r.server.park(f.getInt("ParkId"));
                parks.put(obj("FavoriteId", f.get("FavoriteId"), "ParkId", p.get("ParkId"), "ClassId", p.get("ClassId"),
                        "ParkName", p.get("Name"), "ParkAddr", p.get("Address"), "Mapx", p.get("Mapx"), "Mapy", p.get("Mapy")));
            } else {
                points.put(pick(f, "FavoriteId", "RoadName", "Address", "Mapx", "Mapy"));
            }
        }
        return ok("Data", obj("ParkItems", parks, "PointItems", points));
    }
}
