/*
 * Stand-in for the app's backend (see ParkServer): accounts and tokens, the user's plates and
 * their bindings, and plate privacy protection.
 */
package backend;

import static backend.ParkServer.REFRESH;
import static backend.ParkServer.SELF;
import static backend.ParkServer.USER;
import static backend.ParkServer.code;
import static backend.ParkServer.norm;
import static backend.ParkServer.now;
import static backend.ParkServer.obj;
import static backend.ParkServer.ok;
import static backend.ParkServer.pick;
import static backend.ParkServer.put;

import backend.ParkServer.Req;
import backend.ParkServer.User;

import org.json.JSONArray;
import org.json.JSONObject;

final class Accounts {
    private Accounts() {
    }

    static void routes(ParkServer s) {
        s.route("anonymous/identityauth", SELF, Accounts::identityAuth);
        s.route("anonymous/register", SELF, Accounts::anonymousRegister);
        s.route("register/sendsms", USER, Accounts::registerSms);
        s.route("register/profile", SELF, Accounts::register);
        s.route("user/login", SELF, Accounts::login);
        s.route("user/logout", USER, r -> {
            r.user.token = null;
            return ok();
        });
        s.route("user/retrieve", SELF, Accounts::resetSms);
        s.route("user/setpassword", SELF, Accounts::resetPassword);
        s.route("user/changepassword", USER, r -> {
            if (!r.str("OldPassword").equals(r.user.password)) {
                return code(7);
            }
            r.user.password = r.str("NewPassword");
            return ok();
        });
        s.route("user/updatepaypwdauth", USER, r -> {
            r.server.sendSms("paypwd", r.str("MobilePhone"));
            return ok();
        });
        s.route("accesstoken/update", REFRESH, r -> withoutId(r.server.issue(r.user)));

        s.route("user/getCarNo", USER, Accounts::plates);
        s.route("user/addCarNo", USER, r -> {
            String plate = norm(r.str("CarNo"));
            if (r.user.plates.contains(plate)) {
                return code(1009);
            }
            if (plate.isEmpty()) {
                return code(1);
            }
            r.user.plates.add(plate);
            return ok();
        });
        s.route("user/removeCarNo", USER, r -> {
            String plate = norm(r.str("CarNo"));
            r.user.plates.remove(plate);
            r.server.binds.remove(plate, r.user.id);
            return ok();
        });
        s.route("user/addBindCarNo", USER, r -> {
            String plate = norm(r.str("CarNo"));
            Long owner = r.server.binds.get(plate);
            if (owner != null && owner != r.user.id) {
                return code(1010);
            }
            if (!r.user.plates.contains(plate)) {
                r.user.plates.add(plate);
            }
            r.server.binds.put(plate, r.user.id);
            return ok();
        });
        s.route("user/removeBindCarNo", USER, r -> {
            r.server.binds.remove(norm(r.str("CarNo")), r.user.id);
            return ok();
        });

        s.route("privacy/status", USER, Accounts::privacyStatus);
        s.route("privacy/apply", USER, Accounts::applyPrivacy);
        s.route("privacy/cancel", USER, r -> {
            JSONObject p = r.server.privacy.get(norm(r.str("CarNo")));
            if (p == null || p.optInt("ApplyStatus") != 1 || p.optLong("UserId") != r.user.id) {
                return code(1);
            }
            put(p, "ApplyStatus", 2);
            put(p, "LastResult", 1);
            return ok();
        });
    }

    static JSONObject identityAuth(Req r) {
        if (!r.signedBy(ParkServer.ANONYMOUS_KEY)) {
            return code(2);
        }
        String tempId = ParkServer.token(), rand = ParkServer.token();
        r.server.challenges.put(tempId, rand);
        return ok("TempId", tempId, "Randnumber", rand);
    }

    static JSONObject anonymousRegister(Req r) {
        String rand = r.server.challenges.remove(r.str("TempId"));
        if (rand == null) {
            return code(1);
        }
        if (!r.signedBy(rand)) {
            return code(2);
        }
        return r.server.issue(r.server.newUser(null, null));
    }

    static JSONObject registerSms(Req r) {
        String phone = r.str("MobilePhone");
        if (!phone.matches("1\\d{10}")) {
            return code(100);
        }
        if (r.server.userByPhone(phone) != null) {
            return code(8);
        }
        return ok("TempToken", r.server.sendSms("register", phone));
    }

    static JSONObject register(Req r) {
        int check = checkCode(r, "register");
        if (check != 0) {
            return code(check);
        }
        String phone = r.str("MobilePhone");
        if (!r.str("Password").matches("[0-9a-f]{32}")) {
            return code(7);
        }
        if (r.server.userByPhone(phone) != null) {
            return code(8);
        }
        r.server.sms.remove("register:" + phone);
        User u = r.server.newUser(phone, r.str("Password"));
        u.deviceToken = r.str("DeviceToken");
        u.mobileCode = r.str("MobileCode");
        return r.server.issue(u);
    }

    static JSONObject login(Req r) {
        String phone = r.str("MobilePhone");
        if (!r.signedBy(phone)) {
            return code(2);
        }
        User u = r.server.userByPhone(phone);
        if (u == null) {
            return code(20);
        }
        if (!r.str("Password").equals(u.password)) {
            return code(9);
        }
        u.deviceToken = r.str("DeviceToken");
        return r.server.issue(u);
    }

    static JSONObject resetSms(Req r) {
        String phone = r.str("MobilePhone");
        if (!r.signedBy(phone)) {
            return code(2);
        }
        if (r.server.userByPhone(phone) == null) {
            return code(20);
        }
        return ok("TempToken", r.server.sendSms("reset", phone));
    }

    static JSONObject resetPassword(Req r) {
        int check = checkCode(r, "reset");
        if (check != 0) {
            return code(check);
        }
        User u = r.server.userByPhone(r.str("MobilePhone"));
        if (u == null) {
            return code(20);
        }
        r.server.sms.remove("reset:" + u.phone);
        u.password = r.str("Password");
        return withoutId(r.server.issue(u));
    }

    /** 1 no code asked for, 2 not signed with its temp token, 5 older than 10 minutes, 3 wrong code. */
    private static int checkCode(Req r, String purpose) {
        String[] sent = r.server.sms.get(purpose + ":" + r.str("MobilePhone"));
        if (sent == null) {
            return 1;
        }
        if (!r.signedBy(sent[1])) {
            return 2;
        }
        if (now() - Long.parseLong(sent[2]) > 10 * ParkServer.MINUTE) {
            return 5;
        }
        return sent[0].equals(r.str("AuthCode")) ? 0 : 3;
    }

    /** user/setpassword and accesstoken/update answer the token alone (ParkApi.saveAccessToken). */
    private static JSONObject withoutId(JSONObject issued) {
        issued.remove("Id");
        return issued;
    }

    static JSONObject plates(Req r) {
        if (r.user.plates.isEmpty()) {
            return code(4);
        }
        JSONArray datas = new JSONArray();
        for (String plate : r.user.plates) {
            Long owner = r.server.binds.get(plate);
            datas.put(obj("CarNo", plate, "Bind", owner != null && owner == r.user.id ? 1 : 0));
        }
        return ok("Datas", datas);
    }

    /** ApplyStatus 1 protected, 2 not applied, 3 pending, 4 rejected, 5 reminder: the plate isn't bound to the user. */
    static JSONObject privacyStatus(Req r) {
        String plate = norm(r.str("CarNo"));
        Long owner = r.server.binds.get(plate);
        if (owner == null || owner != r.user.id) {
            return ok("ApplyStatus", 5, "LastResult", 0, "RejectReason", "");
        }
        JSONObject p = r.server.privacy.get(plate);
        JSONObject reply = p == null ? obj("ApplyStatus", 2, "LastResult", 0, "RejectReason", "")
                : pick(p, "ApplyStatus", "LastResult", "RejectReason");
        put(reply, "RetCode", 0);
        return reply;
    }

    /** A photo of the car's papers starts a review; after an approved one, reapplying needs none. */
    static JSONObject applyPrivacy(Req r) {
        String plate = norm(r.str("CarNo"));
        Long owner = r.server.binds.get(plate);
        JSONObject p = r.server.privacy.get(plate);
        boolean approvedBefore = p != null && p.optInt("LastResult") == 1 && p.optLong("UserId") == r.user.id;
        if (owner == null || owner != r.user.id || !r.in.has("Image") && !approvedBefore) {
            return code(1);
        }
        if (p == null || p.optLong("UserId") != r.user.id) {
            p = obj("LastResult", 0, "UserId", r.user.id);
            r.server.privacy.put(plate, p);
        }
        put(p, "ApplyStatus", 3);
        put(p, "RejectReason", "");
        if (r.in.has("Image")) {
            put(p, "Image", r.str("Image"));
        }
        return ok();
    }
}
