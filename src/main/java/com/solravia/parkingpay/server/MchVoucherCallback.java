/*
 * Updates the voucher screen from the voucher query. On status 0 it keeps only vouchers that are
 * both valid and unused, then shows either the list or the empty state together with tabView. A
 * failure shows that same empty state, shows a busy toast or goes to reportFailure, depending on
 * its status.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserVoucher;

import org.json.JSONObject;

class MchVoucherCallback extends ParkApi.ApiCallback {
    final MchVoucherActivity activity;

    MchVoucherCallback(MchVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int status) {
        if (status == 0) {
            // Clearing first keeps vouchers from an earlier load out of the filtered list.
            activity.vouchers.clear();
            activity.allVouchers = UserVoucher.getAll();
            for (UserVoucher e : activity.allVouchers) {
                // Example: of three vouchers, one with isUsed 1 and one with validStatus 1 are
                // dropped, which leaves one.
                if (e.validStatus == 0 && e.isUsed == 0) {
                    activity.vouchers.add(e);
                }
            }

            if (activity.vouchers.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.tabView.setVisibility(View.VISIBLE);
            } else {
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                activity.tabView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String msg, int status) {
        if (status != 0) {
            // Status 10009 is handled like an empty result rather than an error, and 10100 shows
            // the system-busy toast instead of the generic report.
            if (status == 10009) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
                activity.tabView.setVisibility(View.VISIBLE);
            } else if (status == 10100) {
                activity.showToast("系统繁忙");
            } else {
                reportFailure(msg, status);
            }
        }
    }
}
