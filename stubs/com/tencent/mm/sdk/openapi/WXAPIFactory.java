// Stand-in for the WeChat SDK (no registry serves it). WeChat Pay is a billing service, so it
// answers unpaid: sendReq(PayReq) starts the app's <package>.wxapi.WXPayEntryActivity (explicit
// intent, FLAG_ACTIVITY_NEW_TASK) with a cancelled payment result (errCode ERR_USER_CANCEL), which
// handleIntent turns into handler.onResp. Only a test's own call to answerNextPayAsPaid() makes
// the next payment answer paid (ERR_OK), once. lastPayReq() gives the last PayReq sent.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class WXAPIFactory {
    static final String EXTRA_TYPE = "wxapi_resp_type";
    static final String EXTRA_ERR_CODE = "wxapi_resp_err_code";
    static final String EXTRA_ERR_STR = "wxapi_resp_err_str";
    static final String EXTRA_TRANSACTION = "wxapi_resp_transaction";

    private static boolean nextPayPaid;
    private static PayReq lastPayReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** Test-only: the next payment request answers paid; later ones answer unpaid again. */
    public static synchronized void answerNextPayAsPaid() {
        nextPayPaid = true;
    }

    /** Test-only: forgets a paid answer and a payment request that an earlier test left. */
    public static synchronized void reset() {
        nextPayPaid = false;
        lastPayReq = null;
    }

    /** Test-only: the last payment request the app sent, or null. */
    public static synchronized PayReq lastPayReq() {
        return lastPayReq;
    }

    private static synchronized boolean takePaidAnswer(PayReq req) {
        lastPayReq = req;
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        return paid;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true here, without contacting anything, whereas the WeChat SDK registers the
            // app id with the installed WeChat app.
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true here, whereas the WeChat SDK reports whether WeChat is actually
            // installed on the device.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Every request other than a payment, such as a share, gets false here, whereas the
            // WeChat SDK hands it to WeChat.
            if (!(req instanceof PayReq)) {
                return false;
            }
            boolean paid = takePaidAnswer((PayReq) req);
            final Intent intent = new Intent()
                    .setComponent(new ComponentName(context.getPackageName(),
                            context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                    .putExtra(EXTRA_ERR_STR, paid ? null : "cancelled")
                    .putExtra(EXTRA_TRANSACTION, req.transaction);
            // The answer comes back later, as from the WeChat app.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
