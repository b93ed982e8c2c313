/*
 * First step of a two-request registration: a status-0 response supplies TempId and Randnumber,
 * and a signed request holding that TempId is posted to the register path with the original
 * callback, which therefore receives the second request's result.
 */
package com.solravia.parkingpay.callback;

import android.util.Log;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterCallback extends ApiCallback {
    final ApiCallback callback;

    RegisterCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response, final int statusCode) {
        if (response != null) {
            // A non-zero status or null response ends here with no callback.
            if (statusCode == 0) {
                // sign the temporary id with the random number from the response
                try {
                    String tempId = response.getString("TempId");
                    String randomToken = response.getString("Randnumber");
                    JSONObject request = new JSONObject();

                    request.put("TempId", tempId);

                    JSONObject signedDataObject = ParkApi.Signer.signObject(request, randomToken);

                    ParkApi.postChecked(ParkApi.ApiPaths.PATH_REGISTER, signedDataObject, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(ParkApi.logTag, "无效响应");
                    // A missing TempId or Randnumber reports failure with the first response's
                    // text and status, and no second request is sent.
                    callback.onFailure(response.toString(), statusCode);
                }
            }
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
