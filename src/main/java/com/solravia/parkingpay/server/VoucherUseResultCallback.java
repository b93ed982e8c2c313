/*
 * Turns the voucher use response into a result page that slides in from the bottom. On success it
 * also closes the voucher page.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;

import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONObject;

class VoucherUseResultCallback extends ParkApi.ApiCallback {
    final VoucherUseActivity activity;

    VoucherUseResultCallback(VoucherUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        if (status == 0 && resultJSONObject != null) {
            // The finish mode is set before finish() below, so this close uses FINISH_NONE.
            // RESULT_OK tells the caller the voucher was used.
            activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
            Intent intent = new Intent(activity.context,
                    VouchResultActivity.class);
            intent.putExtra("result", "success");
            activity.setResult(VoucherUseActivity.RESULT_OK);
            activity.startActivityFromBottom(intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        // The result page is opened only for the listed codes and not for status 0. On failure
        // this page stays open underneath.
        Intent intent = new Intent(activity.context,
                VouchResultActivity.class);
        switch (status) {
            case 0:
                break;
            // The codes map to these messages: 10004 and 10006 mean used, 10005 means expired,
            // 10003 and 10048 mean invalid, 10049 means no parking record for the plate, and 10100
            // means busy. The \n in the texts sets the line breaks.
            case 10004:
            case 10006:
                intent.putExtra("result", "fail");
                intent.putExtra("txt", "停车券失效");
                intent.putExtra("remind", "温馨提示："
                        + "此停车券已使用，如非本\n人使用，请到发券商户客服处处理。");
                activity.startActivityFromBottom(intent);
                break;
            case 10005:
                intent.putExtra("result", "fail");
                intent.putExtra("txt", "停车券失效");
                intent.putExtra("remind", "温馨提示："
                        + "此停车券已过有效期，请\n到发券商户客服处处理。");
                activity.startActivityFromBottom(intent);
                break;
            case 10003:
            case 10048:
                intent.putExtra("result", "fail");
                intent.putExtra("txt", "抵用券非法");
                intent.putExtra("remind", "温馨提示："
                        + "此停车券非法，请到发券商户客服处处理。");
                activity.startActivityFromBottom(intent);
                break;
            case 10049:
                intent.putExtra("result", "fail");
                intent.putExtra("txt", "无此车牌停车记录");
                intent.putExtra("remind", "温馨提示："
                        + "请确认您的车牌是否输入正\n确，若无法找到车牌请到发券商户客服\n处处理。");
                activity.startActivityFromBottom(intent);
                break;
            case 10100:
                intent.putExtra("result", "fail");
                intent.putExtra("txt", "系统繁忙");
                intent.putExtra("remind", "温馨提示："
                        + "系统繁忙，请您稍后再试。");
                activity.startActivityFromBottom(intent);
                break;
            default:
                reportFailure(errMsg, status);
                break;
        }
    }
}
