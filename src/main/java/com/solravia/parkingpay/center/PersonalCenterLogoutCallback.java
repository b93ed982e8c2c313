/*
 * On a successful logout reply it clears the shared UserSession, then has PersonalCenterActivity
 * call requireLogin and showLoggedOutState; nonzero failure codes go to reportFailure.
 */
package com.solravia.parkingpay.center;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserSession;

class PersonalCenterLogoutCallback extends ApiCallback {
    final PersonalCenterActivity activity;

    PersonalCenterLogoutCallback(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            // The returned instance is discarded, and clearSession is then called statically.
            UserSession.getInstance();
            UserSession.clearSession();
            activity.requireLogin();
            activity.showLoggedOutState();
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        if (code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
