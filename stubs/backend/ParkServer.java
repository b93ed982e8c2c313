/*
 * Stand-in for the app's backend (ParkApi.baseUrl), which can't be had here: a small working
 * server on the JDK's com.sun.net.httpserver, its state in memory. Each path the app posts to is
 * served from that state (routes in Accounts, Money, Parking and Services); what no request
 * creates comes from the seed file (system property "parkserver.seed", else
 * stubs/backend/seed.json) and from the test calls at the end of this class.
 * Run alone: main(port), or the README's command.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ParkServer implements HttpHandler {
    // the app's build-time placeholders (ParkApi.Signer, ParkApi.signaturePrefix); they stay placeholders
    static final String SALT = "YOUR_SIGN_SALT";
    static final String ANONYMOUS_KEY = "YOUR_ANONYMOUS_SIGN_KEY";
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final int TOKEN_SECONDS = 7200;
    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    /** Route levels: OPEN serves unsigned calls too; USER needs a valid token; SELF checks its own signature. */
    static final int OPEN = 0, USER = 1, SELF = 2, REFRESH = 3;

    interface Handler {
        JSONObject handle(Req r) throws Exception;
    }

    /** One request: its JSON body and, once its signature is checked, its user. */
    static final class Req {
        final ParkServer server;
        final JSONObject in;
        User user;

        Req(ParkServer server, JSONObject in) {
            this.server = server;
            this.in = in;
        }

        String str(String key) {
            return in.optString(key, "");
        }

        int num(String key) throws JSONException {
            return in.getInt(key);
        }

        boolean signedBy(String secret) {
            return secret != null && sign(in, secret).equals(str("Signature"));
        }
    }

    static final class User {
        final long id;
        String phone, password, token, deviceToken, mobileCode, staff, lastPrepay;
        long expiresAt;
        int balance;
        boolean registerVoucherGiven;
        final List<String> plates = new ArrayList<>(), complaints = new ArrayList<>();
        // newest first
        final List<JSONObject> ledger = new ArrayList<>(), withdrawals = new ArrayList<>(),
                invoices = new ArrayList<>(), storeOrders = new ArrayList<>(), vouchers = new ArrayList<>();
        final List<JSONObject> favorites = new ArrayList<>();

        User(long id) {
            this.id = id;
        }
    }

    /** A car's stay in a park, from entry until 15 minutes after it is paid (the exit grace). */
    static final class Session {
        static final long GRACE = 15 * MINUTE;
        long id, enter, paidAt, payer;
        JSONObject park;
        String carNo, cardNo, berth, image, path, video;
        int paid, discount, freeMinutes, freeCents;
        boolean invoiced;

        boolean active(long now) {
            return paidAt == 0 || now - paidAt < GRACE;
        }

        /** The park's rate per started hour (of whole minutes) beyond its free minutes, less merchant vouchers. */
        int fee(long now) {
            long minutes = Math.max(0, (now - enter) / MINUTE - freeMinutes);
            long hours = minutes <= park.optInt("FreeMinutes") ? 0 : (minutes + 59) / 60;
            return (int) Math.max(0, hours * park.optInt("Rate") - freeCents);
        }
    }

    private final HttpServer http;
    private final File seedFile;
    private final Map<String, Object[]> routes = new HashMap<>();
    private long seq = 1;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, String> challenges = new HashMap<>();      // TempId -> Randnumber
    final Map<String, String[]> sms = new HashMap<>();           // purpose:phone -> code, temp token, time
    final Map<String, String> lastSms = new HashMap<>();         // phone -> code
    final Map<String, Long> binds = new HashMap<>();             // plate -> user
    final Map<String, JSONObject> privacy = new HashMap<>();     // plate -> ApplyStatus, LastResult, RejectReason
    final Map<String, Runnable> prepaid = new HashMap<>();       // WeChat prepay id -> what paying does
    final Map<Integer, Set<Long>> likes = new HashMap<>();
    final List<Session> sessions = new ArrayList<>();
    List<JSONObject> parks, goods, coupons, cities, violations;
    JSONObject registerVoucher;

    public ParkServer(int port) throws IOException {
        seedFile = new File(System.getProperty("parkserver.seed", "stubs/backend/seed.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        Accounts.routes(this);
        Money.routes(this);
        Parking.routes(this);
        Services.routes(this);
        reset();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("parkserver.port", "10001"));
        ParkServer server = new ParkServer(port);
        server.start();
        System.out.println("ParkServer (backend stand-in) at " + server.url());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void route(String path, int level, Handler handler) {
        routes.put(path, new Object[]{level, handler});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Object[] route = routes.get(path);
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        if (path.startsWith("img/")) {
            // every picture a reply names is the one placeholder beside the seed
            out = Files.readAllBytes(new File(seedFile.getParentFile(), "photo.png").toPath());
            type = "image/png";
        } else if (route == null) {
            out = "{\"RetCode\":1}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        } else {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            synchronized (this) {
                out = answer(route, body).toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close"); // no kept-alive connection for a client to find closed
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject answer(Object[] route, String body) {
        try {
            Req r = new Req(this, new JSONObject(body));
            int level = (Integer) route[0];
            if (level == USER || level == REFRESH || level == OPEN && r.in.has("Signature")) {
                User u = users.get(Long.parseLong(r.in.optString("Id", "0")));
                if (u == null || !r.signedBy(u.token)) {
                    return code(2);
                }
                if (level != REFRESH && now() > u.expiresAt) {
                    return code(22);
                }
                r.user = u;
            }
            return ((Handler) route[1]).handle(r);
        } catch (Exception e) {
            // a body that isn't JSON, a missing or malformed key
            return code(1);
        }
    }

    // ---------------------------------------------------------------- helpers shared by the routes

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    static JSONObject code(int retCode) {
        return obj("RetCode", retCode);
    }

    static JSONObject ok(Object... kv) {
        JSONObject o = obj(kv);
        put(o, "RetCode", 0);
        return o;
    }

    static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A copy of the given keys only: replies carry exactly the keys the app reads. */
    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            put(o, k, src.opt(k));
        }
        return o;
    }

    static JSONArray arr(List<JSONObject> items, String... keys) {
        JSONArray a = new JSONArray();
        for (JSONObject o : items) {
            a.put(keys.length == 0 ? o : pick(o, keys));
        }
        return a;
    }

    /** One page of a newest-first list: items whose id is below lastId (all when lastId < 0). */
    static List<JSONObject> page(List<JSONObject> items, String idKey, int lastId, int size) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items) {
            if ((lastId < 0 || o.optInt(idKey) < lastId) && out.size() < size) {
                out.add(o);
            }
        }
        return out;
    }

    static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = seed.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) {
            out.add(a.optJSONObject(i));
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(ms);
    }

    static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("time " + text + " is not yyyy-MM-dd HH:mm:ss");
        }
    }

    static String yuan(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    /** Plates as the app builds them may hold spaces; lookups use the bare upper-case form. */
    static String norm(String plate) {
        return plate.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    /** A coordinate as ParkApi formats it ("%1.6f": the default locale may give a comma). */
    static double coord(String text) {
        return text.isEmpty() ? 0 : Double.parseDouble(text.replace(',', '.'));
    }

    static String token() {
        return Long.toHexString(new Random().nextLong()) + Long.toHexString(System.nanoTime());
    }

    /** ParkApi.Signer's signature: values of the keys but Signature in key order, HMAC-SHA256 with secret + salt. */
    static String sign(JSONObject in, String secret) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = in.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("Signature");
        Collections.sort(keys);
        StringBuilder base = new StringBuilder();
        for (String k : keys) {
            if (!(in.opt(k) instanceof JSONArray)) {
                base.append(in.optString(k));
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec((secret + SALT).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(base.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- state shared by the routes

    long nextId() {
        return seq++;
    }

    /** A picture's address on this server (seed files name them relative, e.g. "img/berth.png"). */
    String link(String path) {
        return path.startsWith("http") ? path : url() + "/" + path;
    }

    User newUser(String phone, String passwordMd5) {
        User u = new User(nextId());
        u.phone = phone;
        u.password = passwordMd5;
        users.put(u.id, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** A new token for the user; the old one no longer verifies. */
    JSONObject issue(User u) {
        u.token = token();
        u.expiresAt = now() + TOKEN_SECONDS * 1000L;
        return ok("Id", u.id, "AccessToken", u.token, "ExpireTime", TOKEN_SECONDS);
    }

    /** "Sends" a code by SMS (the log shows it) and returns the temp token that signs its use. */
    String sendSms(String purpose, String phone) {
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        String temp = token();
        sms.put(purpose + ":" + phone, new String[]{code, temp, "" + now()});
        lastSms.put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): " + code);
        return temp;
    }

    Session addSession(String plate, String cardNo, int parkId, long enter) {
        JSONObject park = park(parkId);
        if (park == null) {
            throw new IllegalArgumentException("no park " + parkId);
        }
        Session s = new Session();
        s.id = nextId();
        s.park = park;
        s.carNo = plate == null ? null : norm(plate);
        s.cardNo = cardNo;
        s.enter = enter;
        s.berth = park.optString("BerthPrefix", "B") + "-" + (100 + s.id % 900);
        s.image = "img/car" + s.id + ".png";
        s.path = "img/path" + parkId + ".png";
        s.video = "img/video" + s.id + ".mp4";
        sessions.add(s);
        return s;
    }

    /** The newest active session of a plate, or of a card in a park. */
    Session session(String plate, String cardNo, int parkId) {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            Session s = sessions.get(i);
            boolean match = plate != null ? plate.equals(s.carNo)
                    : cardNo.equals(s.cardNo) && s.park.optInt("ParkId") == parkId;
            if (match && s.active(now())) {
                return s;
            }
        }
        return null;
    }

    JSONObject park(int parkId) {
        for (JSONObject p : parks) {
            if (p.optInt("ParkId") == parkId) {
                return p;
            }
        }
        return null;
    }

    JSONObject grant(User u, int type, int cents, int validDays) {
        long end = now() + validDays * DAY;
        JSONObject v = obj("Id", nextId(), "VoucherType", type, "amount", cents,
                "EffectiveTime", time(Math.min(now() - DAY, end - 30 * DAY)), "OutOfServiceTime", time(end), "Used", false);
        u.vouchers.add(0, v);
        return v;
    }

    /** A WeChat order: billing answers unpaid until a test's markWxPaid runs onPaid. */
    JSONObject prepay(User u, Runnable onPaid) {
        // Unlike WeChat Pay, where the unified-order call returns the prepay id, this stub makes
        // the id up locally from a random token, so a real WeChat client would not know it.
        String id = "wx" + token();
        prepaid.put(id, onPaid);
        u.lastPrepay = id;
        JSONObject reply = ok("appid", WX_APP_ID, "partnerid", "YOUR_WECHAT_PARTNER_ID", "prepayid", id,
                "package", "Sign=WXPay", "noncestr", token(), "timestamp", "" + now() / 1000);
        // Unlike WeChat Pay's APP signature (MD5 or HMAC-SHA256 over the sorted key=value pairs
        // joined by &, with key= and the API key appended), this stub signs the bare values with
        // ParkApi's scheme and a fixed key, so WeChat would not accept this sign.
        put(reply, "sign", sign(reply, "YOUR_WECHAT_API_KEY"));
        return reply;
    }

    // ---------------------------------------------------------------- test calls

    /** Back to the seed: every account, session, order and record made since is gone. */
    public synchronized void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{users, challenges, sms, lastSms, binds, privacy, prepaid, likes}) {
            m.clear();
        }
        sessions.clear();
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
            parks = list(seed, "parks");
            goods = list(seed, "goods");
            cities = list(seed, "violationCities");
            violations = list(seed, "violations");
            registerVoucher = seed.optJSONObject("registerVoucher");
            for (JSONObject j : list(seed, "users")) {
                User u = newUser(j.getString("MobilePhone"), md5(j.getString("Password")));
                u.balance = j.optInt("Balance");
                for (JSONObject p : list(j, "Plates")) {
                    u.plates.add(norm(p.getString("CarNo")));
                    if (p.optInt("Bind") == 1) {
                        binds.put(norm(p.getString("CarNo")), u.id);
                    }
                }
                for (JSONObject v : list(j, "Vouchers")) {
                    grant(u, v.optInt("VoucherType"), v.getInt("amount"), v.getInt("ValidDays"));
                }
            }
            for (JSONObject j : list(seed, "sessions")) {
                Session s = addSession(j.has("CarNo") ? j.getString("CarNo") : null, j.optString("CardNo", null),
                        j.getInt("ParkId"), now() - j.getInt("EnterMinutesAgo") * MINUTE);
                s.berth = j.optString("BerthCode", s.berth);
            }
            coupons = new ArrayList<>();
            for (JSONObject j : list(seed, "merchantCoupons")) {
                JSONObject c = new JSONObject(j.toString());
                put(c, "UserId", -1);
                put(c, "IsUsed", 0);
                long end = now() + j.getInt("ValidDays") * DAY;
                put(c, "CreateTime", time(Math.min(now() - DAY, end - 30 * DAY)));
                put(c, "InvalidTime", time(end));
                coupons.add(c);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("backend seed " + seedFile.getAbsolutePath() + ": " + e, e);
        }
    }

    /** The last code "sent" by SMS to the phone (register, reset or pay password), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Registers a user as register/profile would (or sets the password of one already there); returns its Id. */
    public synchronized long addUser(String phone, String password) {
        User u = userByPhone(phone);
        if (u == null) {
            u = newUser(phone, null);
        }
        u.password = md5(password);
        return u.id;
    }

    public synchronized void setBalance(String phone, int cents) {
        userByPhone(phone).balance = cents;
    }

    public synchronized int balance(String phone) {
        return userByPhone(phone).balance;
    }

    /** A platform parking voucher (VoucherType 1) worth cents, valid for validDays (negative: expired); returns its Id. */
    public synchronized long grantVoucher(String phone, int cents, int validDays) {
        return grant(userByPhone(phone), 1, cents, validDays).optLong("Id");
    }

    /** A car parked in a park since entryTime (yyyy-MM-dd HH:mm:ss); returns the session's ParkOrderId. */
    public synchronized long addParkingSession(String plate, int parkId, String entryTime) {
        return addSession(plate, null, parkId, parseTime(entryTime)).id;
    }

    /** The same for a car that entered with a park card. */
    public synchronized long addCardSession(String cardNo, int parkId, String entryTime) {
        return addSession(null, cardNo, parkId, parseTime(entryTime)).id;
    }

    /** The prepay id of the user's last WeChat order (bill, store bill or recharge), or null. */
    public synchronized String lastPrepayId(String phone) {
        return userByPhone(phone).lastPrepay;
    }

    /** WeChat confirms the order paid: the bill is settled, the goods paid or the balance credited. */
    public synchronized boolean markWxPaid(String prepayId) {
        Runnable onPaid = prepaid.remove(prepayId);
        if (onPaid != null) {
            onPaid.run();
        }
        return onPaid != null;
    }

    /** The user's token expires now: signed calls get 22 until accesstoken/update. */
    public synchronized void expireToken(String phone) {
        userByPhone(phone).expiresAt = now() - 1;
    }

    /** The back office reviews a pending privacy application (ApplyStatus 3). */
    public synchronized void reviewPrivacy(String plate, boolean approve, String reason) {
        JSONObject p = privacy.get(norm(plate));
        if (p == null || p.optInt("ApplyStatus") != 3) {
            throw new IllegalStateException("no pending privacy application for " + plate);
        }
        put(p, "ApplyStatus", approve ? 1 : 4);
        put(p, "LastResult", approve ? 1 : 2);
        put(p, "RejectReason", approve ? "" : reason);
    }

    public synchronized int adLikes(int advId) {
        Set<Long> set = likes.get(advId);
        return set == null ? 0 : set.size();
    }

    public synchronized List<String> complaints(String phone) {
        return new ArrayList<>(userByPhone(phone).complaints);
    }
}
