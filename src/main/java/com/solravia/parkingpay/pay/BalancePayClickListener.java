/*
 * Balance-payment click on PaytermsActivity: it picks a store bill, a card bill or a plate bill
 * from carNum, goodsId and cardNum, which must be non-null since equals is called on them, with
 * empty meaning absent.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class BalancePayClickListener implements View.OnClickListener {
    final PaytermsActivity activity;

    BalancePayClickListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A store bill is made only when there is no car number and a goods id exists. Otherwise a
        // parking bill is made with the coupon. Option 4 answers to balancePayCallback.
        if ((activity.carNum.equals("")) && (!activity.goodsId.equals(""))) {
            ParkApi.generateStoreBill(activity.goodsId, 4,
                    activity.balancePayCallback, activity.context);
        } else if (!activity.cardNum.equals("")) {
            // A card number takes precedence over carNum and adds parkId.
            ParkApi.generateBillByCard(activity.cardNum, activity.parkId, 4, activity.couponId,
                    activity.balancePayCallback, activity.context);
        } else {
            // Also reached when carNum and goodsId are both empty.
            ParkApi.generateBill(activity.carNum, 4, activity.couponId,
                    activity.balancePayCallback, activity.context);
        }
    }
}
