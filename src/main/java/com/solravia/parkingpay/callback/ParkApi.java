/*
 * Sends JSON requests to the parking backend over one shared asynchronous HTTP client, signing
 * most bodies with HMAC-SHA256 and handing replies back through ApiCallback. Each public request
 * method builds a JSONObject of parameters, may show a LoadingDialog parked in a static field, and
 * calls postSigned, postToPath or postChecked; all of these end in postJson, which wraps the body
 * and gives a JsonResponseHandler to the client. The handler takes over the parked dialog when it
 * is built, closes it on any reply, reads RetCode or Status, and chooses between success, clearing
 * the session, refreshing the token or failure. Shared static state covers the dialog slot, the
 * token listener, one reused Toast, the app context, the two auth codes and the tokenRefreshing
 * flag, so setContext has to run before the first toast is shown.
 */
package com.solravia.parkingpay.callback;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.widget.LoadingDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态类，用于调用后台API
 */
public class ParkApi {

    /**
     * 用于从ParkApi中取得异步回调结果
     */
    public static abstract class ApiCallback {
        /**
         * 成功回调
         * @param data 完整的JSON应答
         * @param stt
         */
        public abstract void onSuccess(JSONObject data, int stt);

        /**
         * 失败回调
         * @param err 请求的错误信息，可能为null
         * @param stt 状态码
         */
        public abstract void onFailure(String err, int stt);

        /**
         * 可由继承类调用，打印日志，并在必要之时弹出Toast
         */
        protected final void reportFailure(String err, int stt) {
            // Falls back to a fixed message when err is null. Status 1 is the code this class
            // itself reports for local failures (a null body in postJson, or a missing auth code
            // in registerProfile and setPassword), so only those cases pop a toast here; server
            // codes and HTTP statuses are only logged.
            Log.e(logTag, err == null ? "onFailure" : err);
            if (stt == 1) {
                ParkApi.showToast("操作失败");
            }
        }
    }

    public abstract static class BoolCallback {
        public abstract void onResult(boolean ok);
    }

    /**
     * 通知监听者token已过期
     */
    public interface TokenExpiredListener {
        /**
         * Called by JsonResponseHandler only after a RetCode/Status of 2 without a Randnumber
         * field, at which point the session has already been cleared and a toast shown; the
         * failing request's callback still receives onFailure afterwards.
         */
        public void onTokenExpired();
    }

    /**
     * 用于请求的签名类
     */
    static class Signer {

        /**
         * 返回以十进制表示的当前时间戳，单位为秒
         */
        static String currentTimestamp() {
            // Date.getTime is in milliseconds and integer division truncates to whole seconds,
            // e.g. 1700000000987 ms becomes "1700000000"; the empty-string concatenation turns the
            // long into decimal text, which is the form it takes in the signing base.
            return "" + (new Date().getTime() / 1000);
        }

        /**
         * 构建签名串，格式组成方法为：将参数名称进行ASCII码从小到大排序
         * 然后将所有参数首尾相连，即：value + value ...
         * @param params
         * @return 若没有符合条件的参数，则返回空串 ""，若发生异常则返回null
         */
        static String buildSignBase(JSONObject params) {
            // base starts empty, so an object whose only values are arrays yields "" rather than
            // null.
            String base = "";
            // Key names are copied into a plain list so they can be sorted; a failure reading any
            // name aborts with null.
            JSONArray keys = params.names();
            ArrayList<String> arr = new ArrayList<>();
            for (int i = 0, count = keys.length(); i < count; ++i) {
                try {
                    arr.add(keys.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // String natural order compares UTF-16 code units, so uppercase names come before
            // lowercase ones: "CarNo" < "Cnonce" < "Id" < "MobilePhone" < "PageDisNum" < "lastId".
            // Server and client must build the base in the same order, so renaming a parameter can
            // move its value within the base.
            Collections.sort(arr);
            try {
                for (String key : arr) {
                    // 忽略所有数组参数
                    if (params.get(key) instanceof JSONArray) {
                        Log.i(logTag, "ignore param: " + key);
                        continue;
                    }
                    String value = params.getString(key);
                    if (value != null)
                        base += value;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any failure while reading values also yields null; hmacSha256 then fails on the
                // null data inside its catch-all and returns a null signature.
                return null;
            }
            return base;
        }

        /**
         * 对JSON对象进行签名，如果所给对象为null，则创建一个新的JSON对象
         * 注意：这个方法将会使用传进去的params对象来构造签名，并将签名字段
         * 以及所需的其他字段（Cnonce和Id）继续填入params中，因此在
         * 调用该方法之后，params的内容就已经发生了变化。
         * @param secret 加密密钥，例如 accessToken
         * @return 若secret为null，则返回null，这时你应当检查是否使用错误。
         *      否则，得到的签名就是params所引用的对象
         */
        static JSONObject signObject(JSONObject params, String secret) {
            // With no secret the caller's object is left untouched and null is returned;
            // postSigned passes that null on, and postJson then reports failure code 1 to the
            // callback.
            if (secret == null) {
                return null;
            }
            // A null params gets a fresh object, which is how requests with no parameters such as
            // logout still carry Cnonce, Id and Signature when the user is logged in.
            JSONObject result = params != null ? params : new JSONObject();
            try {
                // put replaces any earlier Cnonce, so signing the same object again refreshes the
                // timestamp.
                result.put("Cnonce", Signer.currentTimestamp());
                UserSession sn = UserSession.getInstance();
                // Id is added only for a logged-in user (positive userId), as a string, so it
                // takes part in the sorted signing base like any other parameter.
                if (sn.userId > 0)
                    result.put("Id", "" + sn.userId);
                // The same fixed suffix is appended to the secret in every signing path of this
                // class: accessToken here, and the phone number, auth codes or signaturePrefix
                // elsewhere.
                secret += "YOUR_SIGN_SALT";
                // The base is built after Cnonce and Id are inserted so both are covered, and
                // Signature is put only afterwards so it is never part of its own base.
                String signature = Signer.hmacSha256(Signer.buildSignBase(result), secret);
                result.put("Signature", signature);
            } catch (JSONException e) {
                // On a JSON error the partly filled object is still returned and sent.
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 以accessToken对JSON对象进行签名，具体规则同signObject
         * @param params
         * @return
         */
        static JSONObject signWithDefaultSecret(JSONObject params) {
            // The token is read at send time, so a request made before login or after the session
            // was cleared gets a null secret and fails through postJson with code 1.
            String secret = UserSession.getInstance().accessToken;
            return signObject(params, secret);
        }

        /**
         * Lowercase digits, so the hex form matches md5's Integer.toHexString output style.
         */
        private static final char[] HEX_DIGITS = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };
        /**
         * 快速转换字节流为十六进制串
         */
        private static String toHex(byte[] bytes)
        {
            // Each byte becomes exactly two characters, so the builder is sized at twice the input
            // length.
            StringBuilder ret = new StringBuilder(bytes.length * 2);
            for (int i = 0; i < bytes.length; ++i) {
                // Masking with 0xF0 before the unsigned shift keeps the sign bit of negative bytes
                // from leaking into the index: byte -1 (0xFF) gives index 15 for both nibbles,
                // i.e. "ff", and 0x0A gives "0a".
                ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
                ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
            }
            return ret.toString();
        }

        /**
         * 计算HMAC-SHA256散列值
         * @param data 原始数据
         * @param key 密钥
         * @return 加密后的散列值的HEX字符串，即64字节长字符串，如果发生异常，则返回null
         */
        static String hmacSha256(String data, String key) {
            String ret = null;
            try {
                // Both key and data are hashed as their UTF-8 bytes, so non-ASCII values such as
                // Chinese car plate text contribute several bytes each.
                byte[] byteKey = key.getBytes("UTF-8");
                byte[] byteData = data.getBytes("UTF-8");
                final String algorithm = "HmacSHA256";
                SecretKey hmacKey = new SecretKeySpec(byteKey, algorithm);
                // The algorithm name is taken back from the key spec, so key and Mac always agree
                // on HmacSHA256.
                Mac mac = Mac.getInstance(hmacKey.getAlgorithm());
                mac.init(hmacKey);
                // HMAC-SHA256 produces 32 bytes, which toHex turns into 64 characters.
                ret = toHex(mac.doFinal(byteData));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    /**
     * api paths
     */
    public static class ApiPaths {
        /**
         * Each path is relative: postToPath joins it to baseUrl with a slash, so PATH_PARK_LIST is
         * sent to baseUrl + "/park/getparklist". getUrl is the only request method here that takes
         * a full URL instead.
         */
        static final String PATH_GENERATE_BILL_BY_CARD = "bills/generateBillByCard";
        static final String PATH_GENERATE_BILL = "bills/generatebill";
        static final String PATH_GENERATE_STORE_BILL = "store/generate_bill";
        static final String PATH_BILL_HISTORY = "bills/historyorder";

        static final String PATH_INVOICE_PREVIEW = "apply_invoice/preview";
        static final String PATH_INVOICE_HISTORY = "apply_invoice/historyList";
        static final String PATH_INVOICE_APPLY = "apply_invoice/doApply";

        static final String PATH_COMPLAIN = "user/complain";
        static final String PATH_GET_CAR_NO = "user/getCarNo";
        static final String PATH_ADD_CAR_NO = "user/addCarNo";
        static final String PATH_REMOVE_CAR_NO = "user/removeCarNo";
        static final String PATH_ADD_BIND_CAR_NO = "user/addBindCarNo";
        static final String PATH_REMOVE_BIND_CAR_NO = "user/removeBindCarNo";

        static final String PATH_BALANCE = "balance/value";
        static final String PATH_BALANCE_RECHARGE = "balance/recharge";
        static final String PATH_BALANCE_TRANSFER = "balance/transfer";
        static final String PATH_BALANCE_TRANSFER_LIST = "balance/transferList";
        static final String PATH_BALANCE_DETAIL_LIST = "balance/detailList";

        static final String PATH_COUPON_QUERY = "user_coupon/query";
        static final String PATH_REGISTER_COUPON = "zbtcoupon/registercpn";

        static final String PATH_REVERSE_SEARCH_CAR = "reversesearchcar/search";
        static final String PATH_STORE_HISTORY_ORDERS = "store/history_orders";

        static final String PATH_GOODS_DETAIL = "store/goods_detail";
        static final String PATH_VIOLATION_CITY_LIST = "weizhang/citylist";
        static final String PATH_VIOLATION_QUERY = "weizhang/wzquery";

        static final String PATH_GOODS_LIST = "store/goods_list";

        static final String PATH_IDENTITY_AUTH = "anonymous/identityauth";

        static final String PATH_COUPON_AUTH_QRCODE = "selfcpn/authqrcode";
        static final String PATH_COUPON_SEND = "selfcpn/sendcpn";
        static final String PATH_COUPON_LIST = "selfcpn/cpnlist";
        static final String PATH_COUPON_SET_STAFF = "selfcpn/setstaff";



        static final String PATH_REGISTER = "anonymous/register";
        static final String PATH_REGISTER_SMS = "register/sendsms";
        static final String PATH_REGISTER_PROFILE = "register/profile";
        static final String PATH_LOGIN = "user/login";
        /**
         * The few public constants are the only paths reachable from outside this package; the
         * rest are used only by the request methods in this class.
         */
        public static final String PATH_PROFILE = "user/profile";
        public static final String PATH_UPDATE_PROFILE = "user/update";
        public static final String PATH_WEIXIN_LOGIN = "weixin/login";
        public static final String PATH_QQ_LOGIN = "qq/login";
        static final String PATH_GAODE_CREDENTIALS = "credentials/gaode";
        static final String PATH_RETRIEVE_PASSWORD = "user/retrieve";
        static final String PATH_SET_PASSWORD = "user/setpassword";
        static final String PATH_CHANGE_PASSWORD = "user/changepassword";

        static final String PATH_PAY_PASSWORD_AUTH = "user/updatepaypwdauth";
        static final String PATH_PAY_PASSWORD_UPDATE = "user/updatepaypwd";

        static final String PATH_ACCESS_TOKEN_UPDATE = "accesstoken/update";
        static final String PATH_ACCESS_TOKEN_SECOND_UPDATE = "accesstoken/secondupdate";

        static final String PATH_LOGOUT = "user/logout";
        static final String PATH_PARK_LIST = "park/getparklist";
        static final String PATH_PARK_DETAILS = "park/getparkdetails";

        static final String PATH_ADD_FAVORITE = "favorite/addfavorite";
        static final String PATH_CANCEL_FAVORITE = "favorite/cancelfavorite";
        static final String PATH_FAVORITE_LIST = "favorite/getfavoritelist";

        static final String PATH_WX_RECHARGE = "wxrecharge/recharge";

        static final String PATH_PREPARE_BILL = "bills/preparebill";
        static final String PATH_PREPARE_BILL_BY_CARD = "bills/prepareBillByCard";

        static final String PATH_PRIVACY_STATUS = "privacy/status";
        static final String PATH_PRIVACY_APPLY = "privacy/apply";
        static final String PATH_PRIVACY_CANCEL = "privacy/cancel";
        static final String PATH_AD_LIKE = "adv/like";
        static final String PATH_APPOINTMENT_PARK_DETAIL = "appointment/parkdetail";
    }

    /**
     * Read once when the class is initialised; because the field is final, setting the system
     * property afterwards has no effect, and the second argument is used when the property is
     * absent.
     */
    final static String baseUrl = System.getProperty("parkingpay.baseUrl", "http://api.service.example:10001");
    final static String logTag = ParkApi.class.getSimpleName();


    /**
     * 通过将 ParkApi.signaturePrefix 与签名后缀拼接，可临时获取accessToken
     * 这解除了一个鸡生蛋蛋生鸡的问题，使我们能在没有登录情况下得到最初的accessToken
     */
    static String signaturePrefix = "YOUR_ANONYMOUS_SIGN_KEY";

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null turns the expiry
     * notification off.
     */
    public static void setTokenListener(TokenExpiredListener listener) {
        ParkApi.tokenListener = listener;
    }


    /**
     * Hand-off slot for the dialog of the next request: a request method stores a freshly shown
     * dialog here, and the JsonResponseHandler built inside postJson takes it over and clears the
     * slot. Creating the dialog must therefore come before the post call in the same method.
     */
    private static LoadingDialog loadingDialog = null;
    /**
     * Notified only for RetCode/Status 2 without Randnumber.
     */
    static TokenExpiredListener tokenListener;
    /**
     * One client serves every request, so its retry settings and default header apply to all of
     * them.
     */
    private static final AsyncHttpClient httpClient;
    static {
        httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(3, 1000); // 最多重试3次，每次间隔1000毫秒
        // The body's Content-Type comes from this default header, because postJson passes null as
        // the content type when posting.
        httpClient.addHeader("Content-Type", "application/json; encoding=utf-8");
    }

    /**
     * Used both to build the shared Toast and as the context argument of every post.
     */
    private static Context appContext = null;
    /**
     * A single Toast is reused, so a new message replaces the one on screen instead of queueing
     * behind it.
     */
    private static Toast toast = null;

    /**
     * Secret for signing registerProfile; cleared by sendRegisterSms, and registerProfile fails
     * with code 1 while it is still null, so a value must be stored between those two calls.
     */
    static String registerAuthCode = null;
    /**
     * Secret for signing setPassword; cleared by retrievePassword and required to be non-null by
     * setPassword, in the same way as registerAuthCode.
     */
    static String resetAuthCode = null;
    /**
     * Guards refreshAccessToken against starting a second refresh; refreshAccessToken only sets
     * it, so it must be set back to false before another refresh can run.
     */
    static boolean tokenRefreshing = false;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * 显示Toast文本，从app context显示
     */
    public static void showToast(String msg) {
        // The first call creates the Toast from appContext; later calls only change its text, so
        // rapid messages overwrite each other.
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * The duration applies only when the Toast is first created; if it already exists, setText
     * keeps whatever duration it was created with.
     */
    public static void showToast(String msg, int duration) {
        if (toast == null) {
            toast = Toast.makeText(appContext, msg, duration);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    /**
     * get 指定url内容
     * @param url
     * @param cb
     */
    public static void getUrl(String url, ApiCallback cb) {
        // The url is used as given, with no baseUrl prefix and no signing, and the reply goes
        // through XmlResponseHandler rather than JsonResponseHandler.
        ParkApi.httpClient.get(url, new XmlResponseHandler(cb, url));
    }

    /**
     * post Json object to the specified url.
     * @param path
     * @param jobj
     * @param callback
     */
    protected static void postJson(String path,
                                JSONObject jobj, ApiCallback callback) {
        // A null body usually means signing failed. No handler will be built to take the parked
        // dialog, so it is dismissed here before failure code 1 is reported with an empty message.
        if (jobj == null) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
                loadingDialog=null;
            }
            callback.onFailure("", 1);
            return;
        }
        StringEntity entity = null;
        try {
            // The JSON text is sent as UTF-8; on this path the callback is not invoked.
            entity = new StringEntity(jobj.toString(), "utf8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
            return;
        }
        // The handler receives the full URL and the final (possibly signed) params so it can log
        // the request alongside its reply.
        ParkApi.httpClient.post(appContext, path, entity, null,
                new JsonResponseHandler(callback, path, jobj));
    }

    /**
     * post with token signature when logged in and not signed yet
     * @param path
     * @param jobj
     * @param callback
     */
    public static void postSigned(String path,
                                  JSONObject jobj, ApiCallback callback) {
        UserSession sn = UserSession.getInstance();
        // Three cases: a body that already has Signature (retrievePassword, setPassword) is sent
        // as is; when no user is logged in (userId <= 0) the body is sent unsigned, and a null
        // body then fails in postJson; otherwise it is signed with accessToken, which changes jobj
        // in place or creates a new object for null.
        JSONObject signedJobj = (jobj != null && jobj.has("Signature")) || sn.userId <= 0
                ? jobj
                : Signer.signWithDefaultSecret(jobj);
        postToPath(path, signedJobj, callback);
    }

    /**
     * post Json to the url consists of baseUrl and subPath.
     * @param subPath
     * @param jobj
     * @param callback
     */
    public static void postToPath(String subPath, JSONObject jobj, ApiCallback callback) {
        // No slash handling is done, so subPath must not start with one; "user/login" yields
        // baseUrl + "/user/login".
        String full = baseUrl + "/" + subPath;
        postJson(full, jobj, callback);
    }

    /**
     * post to path, the response is handled by LoginCallback before reaching the callback
     */
    public static void postChecked(final String path, final JSONObject params,
                                   final ApiCallback callback) {
        // Goes straight to postToPath, so no accessToken signature is added; callers sign the body
        // themselves, as registerProfile and login do.
        postToPath(path, params, new LoginCallback(params, callback));
    }

    /**
     * md5 加密
     * @param str
     * @return
     */
    public static String md5(String str) {
        // Hashes the UTF-8 bytes of str; a null str throws NullPointerException.
        byte[] digest;
        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both MD5 and UTF-8 are required by the Java platform, so these checked exceptions
            // are turned into unchecked ones rather than handled.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder strbuf = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            // Integer.toHexString drops leading zeros, so bytes below 0x10 get a "0" first: 0x05
            // becomes "05", keeping the result at 32 characters.
            if ((digest[i] & 0xFF) < 0x10) {
                strbuf.append("0");
            }
            strbuf.append(Integer.toHexString(digest[i] & 0xFF));
        }
        return strbuf.toString();
    }

    /**
     * 身份认证
     */
    public static void identityAuth(ApiCallback cb) {
        // Needs no login: the base is only the Cnonce timestamp, signed with signaturePrefix plus
        // the usual suffix, and the body is posted through postToPath so postSigned cannot add Id
        // or re-sign it.
        JSONObject params = new JSONObject();
        try {
            params.put("Cnonce", Signer.currentTimestamp());
            String secret = ParkApi.signaturePrefix + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns without calling cb if the body could not be built.
            return;
        }
        postToPath(ApiPaths.PATH_IDENTITY_AUTH, params, new RegisterCallback(cb));
    }

    /**
     * sends a sms to server to receive a verification code as sms content.
     */
    public static void sendRegisterSms(String phoneNumber, final ApiCallback cb) {
        // Cleared before the request so a code stored by an earlier attempt can never sign the
        // next registerProfile.
        registerAuthCode = null;
        JSONObject params = new JSONObject();
        try {
            params.put("MobilePhone", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Signed with accessToken only when a user is already logged in; otherwise the phone
        // number is sent unsigned.
        postSigned(ApiPaths.PATH_REGISTER_SMS, params, new TempTokenCallback(cb));
    }

    /**
     * 注册
     * @param phoneNumber 注册手机号码
     * @param password
     * @param verifyCode 验证码
     * @param deviceToken
     * @param cb
     */
    public static void registerProfile(String phoneNumber, String password,
                                       String verifyCode, String deviceToken,
                                       ApiCallback cb, Context context) {
        // The dialog is shown before the auth code is checked, so the early-failure branch below
        // has to dismiss it itself, since no handler will take it over.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        if (registerAuthCode == null) {
            Log.e(logTag, "未获取验证码");
            cb.onFailure("未获取验证码", 1);
            if(loadingDialog!=null){
                loadingDialog.dismiss();
                loadingDialog=null;
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("MobilePhone", phoneNumber);
            // Only the MD5 hex of the password is sent, and that hash is also what enters the
            // signing base.
            params.put("Password", md5(password));
            params.put("AuthCode", verifyCode);
            params.put("DeviceToken", deviceToken);
            params.put("MobileCode", AppUtils.getDeviceId());
            params.put("Cnonce", Signer.currentTimestamp());
            // Sorted base order is AuthCode, Cnonce, DeviceToken, MobileCode, MobilePhone,
            // Password ("MobileCode" sorts before "MobilePhone" because 'C' < 'P'), and the secret
            // is the stored registerAuthCode.
            String secret = registerAuthCode + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // postChecked posts directly, so this self-made signature is the only one on the body.
        postChecked(ApiPaths.PATH_REGISTER_PROFILE, params, cb);
    }

    /**
     * 登录
     * @param mobilePhone 登陆手机号码
     * @param password
     * @param deviceToken
     * @param callback
     */
    public static void login(String mobilePhone, String password,
                             String deviceToken, ApiCallback callback, Context context) {
        // Unlike registerProfile, a JSON error below does not return, so the request is still sent
        // with whatever fields were set.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("MobilePhone", mobilePhone);
            params.put("Password", md5(password));
            params.put("DeviceToken", deviceToken);
            params.put("Cnonce", Signer.currentTimestamp());
            // The secret is the phone number itself, which lets login be signed before any
            // accessToken exists.
            String secret = mobilePhone + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postChecked(ApiPaths.PATH_LOGIN, params, callback);
    }

    /**
     * 退出
     * @param callback
     */
    public static void logout(ApiCallback callback) {
        // The null body is replaced by Cnonce, Id and Signature when logged in; when logged out it
        // fails in postJson with code 1.
        postSigned(ApiPaths.PATH_LOGOUT, null, callback);
    }

    /**
     * 找回密码，获取手机验证码
     * @param phoneNumber
     * @param callback
     */
    public static void retrievePassword(String phoneNumber, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("MobilePhone", phoneNumber);
            params.put("Cnonce", Signer.currentTimestamp());
            // Signed with the phone number, so postSigned finds Signature already present and
            // sends the body unchanged.
            String secret = phoneNumber + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Cleared only after the body is built, just before sending, so a failed build leaves any
        // earlier code in place.
        resetAuthCode = null;
        postSigned(ApiPaths.PATH_RETRIEVE_PASSWORD, params, new SessionTokenCallback(callback));
    }

    /**
     * 重置密码
     * @param mobilePhone 手机号码
     * @param password 新密码
     * @param authCode
     * @param callback
     */
    public static void setPassword(String mobilePhone, String password,
                                   String authCode, ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        // As in registerProfile, the dialog is already showing and must be dismissed by hand on
        // this early return.
        if (resetAuthCode == null) {
            Log.e(logTag, "未获取验证码");
            callback.onFailure("未获取验证码", 1);
            if(loadingDialog!=null){
                loadingDialog.dismiss();
                loadingDialog=null;
            }
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("MobilePhone", mobilePhone);
            params.put("Password", md5(password));
            params.put("AuthCode", authCode);
            params.put("Cnonce", Signer.currentTimestamp());
            // Sorted base order is AuthCode, Cnonce, MobilePhone, Password, signed with the stored
            // resetAuthCode.
            String secret = resetAuthCode + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        postSigned(ApiPaths.PATH_SET_PASSWORD, params, callback);
    }

    /**
     * 更新token
     */
    public static void refreshAccessToken() {
        // A refresh already in flight makes this a no-op; JsonResponseHandler calls this for every
        // reply with code 22, so several failing requests trigger at most one refresh.
        if (ParkApi.tokenRefreshing)
            return;
        ParkApi.tokenRefreshing = true;
        // The null body is signed with accessToken; if nobody is logged in, RetryLoginCallback
        // receives failure code 1 from postJson.
        postSigned(ApiPaths.PATH_ACCESS_TOKEN_UPDATE, null, new RetryLoginCallback());
    }

    /**
     * token 保存
     * @param resp
     * @param statusCode
     */
    static void saveAccessToken(JSONObject resp, long statusCode) {
        try {
            // Both fields must be present; ExpireTime is read as an int and widened to long before
            // it reaches the session.
            String token = resp.getString("AccessToken");
            long expires = resp.getInt("ExpireTime");
            UserSession.getInstance().updateToken(token, expires);
            // Persisted right after updating, so the new token survives a restart.
            UserSession.getInstance().saveToPrefs();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(logTag, "无效响应");
            // A reply missing either field marks the session invalid instead of keeping the old
            // token.
            UserSession.markInvalid();
        }
    }

    /**
     * 修改密码
     * @param newPassword 新密码
     * @param oldPassword 原始密码
     * @param callback
     */
    public static void changePassword(String newPassword, String oldPassword,
                                      ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            // Both passwords are sent as MD5 hex, matching what login and registerProfile send.
            params.put("OldPassword", md5(oldPassword));
            params.put("NewPassword", md5(newPassword));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_CHANGE_PASSWORD, params, callback);
    }

    /**
     * get Park List by coordinate and radius
     * @param coord
     * @param radius
     * @param callback
     */
    public static void getParkList(LatLng coord, String radius,
                                   ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Locale.US keeps the decimal point a dot on any device locale, and six decimals are
            // always written: longitude 116.4 becomes "116.400000". Mapx is longitude and Mapy is
            // latitude.
            params.put("Mapx", String.format(Locale.US, "%1.6f", coord.longitude));
            params.put("Mapy", String.format(Locale.US, "%1.6f", coord.latitude));
            params.put("Radius", radius);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PARK_LIST, params, new ItemsCallback(callback));
    }

    /**
     * 添加收藏夹
     * @param type
     * @param parkId
     * @param roadName
     * @param address
     * @param coord
     * @param callback
     */
    public static void addFavorite(String type,
                                   String parkId, String roadName, String address,
                                   LatLng coord, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("Type", type);
            // Null arguments become empty strings so every key is always present and the signed
            // base has the same shape for park and road favourites.
            if (parkId != null) {
                params.put("ParkId", parkId);
            } else {
                params.put("ParkId", "");
            }
            if (roadName != null) {
                params.put("RoadName", roadName);
            } else {
                params.put("RoadName", "");
            }
            if (address != null) {
                params.put("Address", address);
            } else {
                params.put("Address", "");
            }
            // Without a coordinate both Mapx and Mapy are sent as empty strings.
            if (coord == null) {
                params.put("Mapx", "");
                params.put("Mapy", "");
            } else {
                params.put("Mapx", String.format(Locale.US, "%1.6f", coord.longitude));
                params.put("Mapy", String.format(Locale.US, "%1.6f", coord.latitude));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_ADD_FAVORITE, params, callback);
    }

    /**
     * 取消收藏夹
     * @param favoriteId 收藏夹ID
     * @param callback
     */
    public static void cancelFavorite(String favoriteId, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("FavoriteId", favoriteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_CANCEL_FAVORITE, params, callback);
    }

    /**
     * get park details
     * @param parkId
     * @param callback
     */
    public static void getParkDetails(String parkId, ApiCallback callback, Context context) {
        // Unlike most methods here, the dialog is created without checking context for null.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("ParkId", parkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PARK_DETAILS, params, callback);
    }

    /**
     * get favorite list
     * @param callback
     */
    public static void getFavoriteList(ApiCallback callback, Context context) {
        if(context!=null){
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        // Both cached favourite lists are emptied before the request, so they stay empty if it
        // fails.
        FavoritePark.clearAll();
        FavoriteRoad.clearAll();
        postSigned(ApiPaths.PATH_FAVORITE_LIST, null, new ParkAndPointCallback(callback));
    }

    /**
     * 微信充值
     * @param totalAmount
     * @param parkUserId
     * @param callback
     */
    public static void rechargeWx(String totalAmount, String parkUserId, ApiCallback callback) {
        // A null parkUserId sends nothing and never invokes callback.
        if (parkUserId != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("TotalAmount", totalAmount);
                param.put("ParkUserId", parkUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postSigned(ApiPaths.PATH_WX_RECHARGE, param, callback);
        }
    }

    /**
     * update pay password auth
     * @param parkUserId
     * @param mobilePhone
     */
    public static void updatePayPasswordAuth(String parkUserId, String mobilePhone) {
        // Takes no callback; the reply goes only to VerifyCodeCallback, and a null parkUserId
        // sends nothing.
        if (parkUserId != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("MobilePhone", mobilePhone);
                param.put("ParkUserId", parkUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            postSigned(ApiPaths.PATH_PAY_PASSWORD_AUTH, param, new VerifyCodeCallback());

        }
    }

    /**
     * 查看该车的待缴费订单，由服务器给出应缴费用
     * @param carNo
     * @param callback
     */
    public static void prepareBill(String carNo,
                                   ApiCallback callback, Context context) {
        // A null context skips the dialog, for calls made without a visible screen.
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PREPARE_BILL, params, new ForwardingCallback(callback));

    }

    /**
     * 查看该卡片的待缴费订单，由服务器给出应缴费用
     * @param cardNo 卡片号码
     * @param parkId 停车场Id
     * @param callback
     */
    public static void prepareBillByCard(String cardNo, String parkId,
                                         ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("CardNo", cardNo);
            params.put("ParkId", parkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PREPARE_BILL_BY_CARD, params, new ForwardingCallback(callback));
    }

    /**
     * 提交订单
     * @param carNo，车牌号码
     * @param payType，支付方式
     * @param couponId，卡券ID
     * @param callback
     */
    public static void generateBill(String carNo, int payType, int couponId,
                                    ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
            // Integer fields contribute their decimal text to the signing base, e.g. PayType 2
            // adds "2".
            params.put("PayType", payType);
            params.put("CouponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_GENERATE_BILL, params, callback);
    }

    /**
     * 提交卡片账单
     * @param cardNo，卡片号码
     * @param parkId，停车场ID
     * @param payType，支付方式
     * @param couponId，卡券ID
     * @param callback
     */
    public static void generateBillByCard(String cardNo, String parkId, int payType, int couponId, ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("CardNo", cardNo);
            params.put("ParkId", parkId);
            params.put("PayType", payType);
            params.put("CouponId", couponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_GENERATE_BILL_BY_CARD, params, callback);
    }

    /**
     * 获得历史单据
     * @param carNo 车牌号
     * @param lastId
     * @param callback
     */
    public static void getBillHistory(String carNo, int lastId,
                                      ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
            // Sorted base order when logged in is CarNo, Cnonce, Id, MobilePhone, PageDisNum,
            // lastId; the lowercase "lastId" sorts last, and the page size is fixed at 10.
            params.put("lastId", lastId);
            params.put("PageDisNum", 10);//每页显示的数目
            String mobileNo = UserSession.getInstance().mobile;
            params.put("MobilePhone", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_BILL_HISTORY, params, new OrderListCallback(callback));
    }

    /**
     * preview application for invoice
     * @param callback
     */
    public static void previewInvoice(ApiCallback callback) {
        // Sends only the Cnonce, Id and Signature that signing adds.
        postSigned(ApiPaths.PATH_INVOICE_PREVIEW, null, callback);
    }

    /**
     * 历史发票记录
     * @param callback
     */
    public static void getInvoiceHistory(ApiCallback callback, Context context) {
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.show();
        // The dialog is created unconditionally here, so context must refer to a screen.
        postSigned(ApiPaths.PATH_INVOICE_HISTORY, null, new DataListCallback(callback));
    }

    /**
     * 订单的发票申请
     * @param consignee 收货人姓名
     * @param mobilePhone 收货人手机
     * @param address 收货地址
     * @param callback
     */
    public static void applyInvoice(String consignee, String mobilePhone,
                                    String address, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            // Lowercase keys sort after the uppercase ones added by signing: Cnonce, Id, address,
            // consignee, mobilePhone.
            params.put("consignee", consignee);
            params.put("mobilePhone", mobilePhone);
            params.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_INVOICE_APPLY, params, callback);
    }

    /**
     * 投诉
     * @param content 投诉建议内容
     * @param callback
     */
    public static void complain(String content, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_COMPLAIN, params, callback);
    }

    // 车牌管理
    /**
     * add car No
     * @param carNo 车牌号
     * @param callback
     */
    public static void addCarNo(String carNo, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_ADD_CAR_NO, params, callback);
    }

    /**
     * remove car No
     * @param carNo
     */
    public static void removeCarNo(String carNo) {
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fire-and-forget: the caller gets no result, and replies go only to DefaultErrorCallback.
        postSigned(ApiPaths.PATH_REMOVE_CAR_NO, params, new DefaultErrorCallback());
    }

    /**
     * 查询车牌隐私保护状态
     * @param carNo 车牌号
     * @param callback
     */
    public static void queryPrivacyStatus(String carNo, ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PRIVACY_STATUS, params, callback);
    }

    /**
     * 申请车牌隐私保护
     * @param carNo 车牌号
     * @param imageBase64 行驶证照片，为null时不上传
     * @param callback
     */
    public static void applyPrivacy(String carNo, String imageBase64, ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
            // Without an image the Image key is left out entirely, so the signature covers only
            // CarNo and the fields signing adds.
            if (imageBase64 != null) {
                params.put("Image", imageBase64);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PRIVACY_APPLY, params, callback);
    }

    /**
     * 取消车牌隐私保护
     * @param carNo 车牌号
     * @param callback
     */
    public static void cancelPrivacy(String carNo, ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_PRIVACY_CANCEL, params, callback);
    }

    /**
     * get car No
     * @param callback
     */
    public static void getCarNoList(ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        // Sends only the fields added by signing.
        postSigned(ApiPaths.PATH_GET_CAR_NO, null, new DatasListCallback(callback));
    }

    /**
     * add bind car No
     * @param carNo
     * @param callback
     */
    public static void addBindCarNo(String carNo, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_ADD_BIND_CAR_NO, params, callback);
    }

    /**
     * remove bindCar No
     * @param carNo
     * @param callback
     */
    public static void removeBindCarNo(String carNo, ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_REMOVE_BIND_CAR_NO, params, callback);
    }

    // 余额

    /**
     * get user balance
     * @param callback
     */
    public static void getBalance(ApiCallback callback) {
        // No dialog and no parameters beyond the signing fields.
        postSigned(ApiPaths.PATH_BALANCE, null, callback);
    }

    /**
     * 余额转账
     * @param amount 转帐余额
     * @param callback
     */
    public static void transfer(String amount, ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();

        int amountFen;
        // Converts a yuan string to integer fen: "12.5" gives round(1250.0) = 1250, "12" gives 12
        // * 100 = 1200. Rounding guards against binary fractions such as 0.29 * 100 = 28.999…; a
        // non-numeric string throws NumberFormatException out of this method before anything is
        // sent.
        if(amount.contains(".")){
            amountFen = (int) Math.round(Double.parseDouble(amount)*100.0);
        }
        else{
            amountFen = Integer.parseInt(amount)*100;
        }
        try {
            params.put("Amount", amountFen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_BALANCE_TRANSFER, params, callback);
    }

    /**
     * recharge user wallet
     * @param amount 充值余额
     * @param payType
     * @param callback
     */
    public static void recharge(String amount, int payType,
                                ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        int amountFen;
        // Same yuan-to-fen conversion as transfer: "0.5" becomes 50 and "3" becomes 300.
        if(amount.contains(".")){
            amountFen = (int) Math.round(Double.parseDouble(amount)*100.0);
        }
        else{
            amountFen = Integer.parseInt(amount)*100;
        }
        try {
            params.put("Amount", amountFen);
            params.put("PayType", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_BALANCE_RECHARGE, params, callback);
    }

    /**
     * get transfer List
     * @param lastId
     * @param callback
     */
    public static void getTransferList(int lastId,
                                       ApiCallback callback, Context context) {

        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            // This endpoint pages with "LastId" (uppercase), unlike the lowercase "lastId" used by
            // the bill and store histories.
            params.put("LastId", lastId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_BALANCE_TRANSFER_LIST, params, new TaskListCallback(callback));
    }

    /**
     * 余额明细
     * @param callback
     */
    public static void getBalanceDetails(ApiCallback callback, Context context) {

        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        // Sends only the fields added by signing.
        postSigned(ApiPaths.PATH_BALANCE_DETAIL_LIST, null, new AccessListCallback(callback));
    }

    // 优惠券
    /**
     * get coupon list
     * @param callback get Coupon
     */
    public static void getCoupons(ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        // The reply is handed to FeeListCallback before reaching callback.
        postSigned(ApiPaths.PATH_COUPON_QUERY, null,new FeeListCallback(callback));
    }

    /**
     * 注册优惠券
     */
    public static void registerCoupon() {
        // Signed by hand with accessToken and posted through postToPath, so signObject never adds
        // Id; the user id travels as "UserId" instead, and the sorted base is ClientType, Cnonce,
        // UserId.
        JSONObject params = new JSONObject();
        try {
            params.put("ClientType", "1");
            params.put("UserId", "" + UserSession.getInstance().userId);
            params.put("Cnonce", Signer.currentTimestamp());
            String secret = UserSession.getInstance().accessToken + "YOUR_SIGN_SALT";
            String signature = Signer.hmacSha256(Signer.buildSignBase(params), secret);
            params.put("Signature", signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Takes no callback; replies go only to SilentErrorCallback.
        postToPath(ApiPaths.PATH_REGISTER_COUPON, params, new SilentErrorCallback());
    }

    // 其他

    /**
     * 车牌号反向搜车位
     * @param carNo
     * @param callback
     */
    public static void reverseSearchCar(String carNo, ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("CarNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is handed to DataArrayCallback before reaching callback.
        postSigned(ApiPaths.PATH_REVERSE_SEARCH_CAR, params, new DataArrayCallback(callback));
    }

    /**
     * 广告点赞
     * @param advId 广告ID
     * @param like
     */
    public static void likeAd(int advId, String like) {
        JSONObject params = new JSONObject();
        try {
            params.put("AdvId", advId);
            params.put("Like", like);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fire-and-forget like removeCarNo; the caller gets no result.
        postSigned(ApiPaths.PATH_AD_LIKE, params, new DefaultErrorCallback());
    }

    /**
     * 预约停车场详情
     * @param parkId 停车场Id
     * @param callback
     */
    public static void requestParkDetail(int parkId, ApiCallback callback, Context context) {
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        JSONObject params = new JSONObject();
        try {
            // ParkId is an int here, so its decimal text enters the signing base.
            params.put("ParkId", parkId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_APPOINTMENT_PARK_DETAIL, params, callback);
    }

    // *****************************************************************************
    // start SELF STORE
    // *****************************************************************************
    /**
     * 商店支付接口
     * @param goodsId 商品ID
     * @param payType 支付的方式
     * @param callback
     */
    public static void generateStoreBill(String goodsId, int payType,
                                         ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("GoodsId", goodsId);
            params.put("PayType", payType);
            // Id is put as a number, but when the user is logged in signObject overwrites it with
            // the string form ("" + userId), so the signed body carries the string.
            params.put("Id", UserSession.getInstance().userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_GENERATE_STORE_BILL, params, callback);
    }

    /**
     * 商店历史订单
     * @param lastOrder
     * @param clearFirst
     * @param context
     * @param callback
     */
    public static void getStoreHistoryOrders(int lastOrder, Boolean clearFirst, Context context, ApiCallback callback) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("PageDisNum", 10);
            params.put("lastId", lastOrder);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // clearFirst is passed through unchanged to OrderClearCallback along with callback.
        postSigned(ApiPaths.PATH_STORE_HISTORY_ORDERS, params,
                new OrderClearCallback(clearFirst, callback));
    }

    /**
     * Same pattern as the other store calls: optional dialog, one parameter, signed post.
     */
    public static void getGoodsDetail(String goodsId, ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("GoodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_GOODS_DETAIL, params, callback);
    }

    /**
     * 获取城市列表
     * @param callback
     * @param context
     */
    public static void getCityList(ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            // ClientType is always sent as the string "1" on these calls, so it appears as "1" in
            // the signing base.
            params.put("ClientType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_VIOLATION_CITY_LIST, params, callback);
    }

    /**
     * 违章查询
     * @param cityId 城市ID
     * @param carNo 车牌号
     * @param engineNo 引擎号
     * @param classNo 车辆识别号码
     * @param vehicleOwner 车主姓名
     * @param account 账户信息
     * @param password 账户密码
     * @param vehicleRegistNum 车辆注册编号
     * @param callback
     * @param context
     */
    public static void queryViolations(String cityId, String carNo,
                                       String engineNo, String classNo,
                                       String vehicleOwner, String account,
                                       String password, String vehicleRegistNum,
                                       ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("ClientType", "1");
            params.put("CityId", cityId);
            params.put("CarNo", carNo);
            // Each optional field is omitted when null rather than sent empty, so the signature
            // covers only the fields actually present.
            if (engineNo != null) {
                params.put("EngineNo", engineNo);
            }
            if (classNo != null) {
                params.put("ClassNo", classNo);
            }
            if (vehicleOwner != null) {
                params.put("VehicleOwner", vehicleOwner);
            }
            if (account != null) {
                params.put("Account", account);
            }
            if (password != null) {
                params.put("Password", password);
            }
            if (vehicleRegistNum != null) {
                params.put("VehicleRegistNum", vehicleRegistNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_VIOLATION_QUERY, params, new DataCallback(callback));
    }

    /**
     * An empty object rather than null is passed, so signing fills this same object.
     */
    public static void getGoodsList(ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        postSigned(ApiPaths.PATH_GOODS_LIST, params, new ListCallback(callback));
    }
    // *****************************************************************************
    // end SELF STORE
    // *****************************************************************************

    // *****************************************************************************
    // start STORE COUPON
    // *****************************************************************************
    public static void authQrCode(String qid, String secureCode, ApiCallback callback, Context context) {
        // Qid, SecureCode and ClientType are all strings in the signing base, and the reply
        // reaches callback directly.
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("Qid", qid);
            params.put("SecureCode", secureCode);
            params.put("ClientType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_COUPON_AUTH_QRCODE, params, callback);
    }

    /**
     * Posts Qid and CarNo with ClientType "1"; the reply reaches callback directly.
     */
    public static void sendCoupon(String qid, String carNo, ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("Qid", qid);
            params.put("CarNo", carNo);
            params.put("ClientType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_COUPON_SEND, params, callback);
    }

    /**
     * The reply is handed to GroupCallback before reaching callback.
     */
    public static void getCouponList(ApiCallback callback, Context context) {
        JSONObject params = new JSONObject();
        if(context!=null) {
            loadingDialog = LoadingDialog.create(context);
            loadingDialog.show();
        }
        try {
            params.put("ClientType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_COUPON_LIST, params, new GroupCallback(callback));
    }

    /**
     * Takes no callback; replies go only to QuietErrorCallback.
     */
    public static void setStaff(String qid, String secureCode) {
        JSONObject params = new JSONObject();
        try {
            params.put("Qid", qid);
            params.put("SecureCode", secureCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postSigned(ApiPaths.PATH_COUPON_SET_STAFF, params, new QuietErrorCallback());
    }
    // *****************************************************************************
    // end STORE COUPON
    // *****************************************************************************



    /**
     * 通用的http处理回调，其中包含了本次请求的加载对话框、全局的令牌管理、
     * 记录日志、预处理应答等功能。
     */
    static class JsonResponseHandler extends JsonHttpResponseHandler {
        /**
         * Kept only for logging; this is the body after signing, as passed to postJson.
         */
        JSONObject requestParams = null;
        String requestUrl = null;
        ApiCallback callback = null;
        /**
         * Per-request copy of the dialog, so concurrent requests each close only their own.
         */
        LoadingDialog loadingDialog = null;
        public JsonResponseHandler(ApiCallback callback,
                                   String url, JSONObject params) {
            this.callback = callback;
            this.requestUrl = url;
            this.requestParams = params;
            // the dialog shown for this request, if any, closes with its reply
            this.loadingDialog = ParkApi.loadingDialog;
            // Clearing the shared slot ensures a later request's handler cannot take the same
            // dialog and dismiss it early.
            ParkApi.loadingDialog = null;
        }
        /**
         * Logs the URL, only the parameter names and only the length of the response, so request
         * values and response content never reach the log.
         */
        private void logResponseText(String text) {
            Log.i(logTag, "==> " + requestUrl);
            if (requestParams != null) {
                // 只记录参数名，避免密码、验证码等敏感值进入日志
                Log.i(logTag, "params: \n" + requestParams.names());
            }
            if (text != null) {
                // 应答中可能含有AccessToken，只记录长度
                Log.i(logTag, "response length: " + text.length());
            }
        }
        private void logResponseJson(JSONObject response) {
            logResponseText(response == null ? null : response.toString());
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Every callback path dismisses the dialog first and nulls it so a second dismiss
            // cannot happen.
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // -1 stays when neither RetCode nor Status is present or readable, and such a reply
            // goes down the failure path.
            int retcode = -1;
            try {
                // 根据具体的后台JSON值，有时可能是status有时可能是retcode
                if (response.has("RetCode"))
                    retcode = response.getInt("RetCode");
                else if (response.has("Status"))
                    retcode = response.getInt("Status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logResponseJson(response);
            // Only code 0 counts as success, and callers receive it as stt 0.
            if (retcode == 0) {
                callback.onSuccess(response, 0);
            } else {
                if (retcode == 2) {
                    // A code-2 reply carrying Randnumber is passed to onSuccess with stt 2, so
                    // onSuccess implementations must check stt rather than assume 0.
                    if (response.has("Randnumber")) {
                        // 返回给请求方处理，不清除会话
                        callback.onSuccess(response, retcode);
                        return;
                    } else {
                        // Without Randnumber, code 2 ends the session: it is cleared, a toast is
                        // shown, the listener is told, and the request still falls through to
                        // onFailure with 2.
                        UserSession.clearSession();
                        ParkApi.showToast("您的账号已失效，请重新登录！");
                        if (ParkApi.tokenListener != null)
                            ParkApi.tokenListener.onTokenExpired();
                    }
                } else if (retcode == 22) {
                    // Code 22 starts a token refresh, but this request is not retried here; the
                    // caller still receives onFailure with 22.
                    ParkApi.refreshAccessToken();
                }
                if(retcode == 300 ) {
                    // Code 300 only adds a toast; the request still fails below.
                    ParkApi.showToast("系统繁忙，请稍后再试！");
                }
                // Every nonzero code except 2 with Randnumber ends here, with the whole reply as
                // text, including -1 for replies with no code field.
                callback.onFailure(response.toString(), retcode);
            }
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Log.e(logTag, "statusCode: " + statusCode);
            logResponseText(responseString);
            callback.onFailure(responseString, statusCode);
        }
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Log.e(logTag, "statusCode: " + statusCode);
            logResponseJson(errorResponse);
            String err = errorResponse != null ? errorResponse.toString() : null;
            // Only an IOException shows the network toast, with a long duration; the callback gets
            // the JSON error text or null either way.
            if(throwable instanceof IOException){
                showToast("网络错误，请确保网络通畅",Toast.LENGTH_LONG);
            }
            callback.onFailure(err, statusCode);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            Log.e(logTag, "statusCode: " + statusCode);
            logResponseText(errorResponse == null ? null : errorResponse.toString());
            String err = errorResponse != null ? errorResponse.toString() : null;
            callback.onFailure(err, statusCode);
        }
    }
}
