/*
 * Refreshes the car wash product list after the product request returns.
 */
package com.solravia.parkingpay.server;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.ServiceProduct;

import org.json.JSONObject;

/**
 * 洗车 - 商品列表变化回调
 */
class WashCarLoadCallback extends ParkApi.ApiCallback {
    final WashCarActivity activity;

    WashCarLoadCallback(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        if (status == 0) {
            // Takes the shared list from ServiceProduct.getAll() and redraws the list. The null
            // check covers a response that arrives before the adapter exists.
            activity.goods = ServiceProduct.getAll();
            if (activity.goodsAdapter != null) {
                activity.goodsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        // A status of 0 passed to onFailure is ignored; every other status is reported.
        if (status != 0) {
            reportFailure(errMsg, status);
        }
    }
}
