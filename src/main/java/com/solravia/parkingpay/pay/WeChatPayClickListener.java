/*
 * WeChat-payment click on PaytermsActivity: it picks a store bill, a card bill or a plate bill
 * from carNum, goodsId and cardNum, which must be non-null since equals is called on them, with
 * empty meaning absent.
 */
package com.solravia.parkingpay.pay;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;

class WeChatPayClickListener implements View.OnClickListener {
    final PaytermsActivity activity;

    WeChatPayClickListener(PaytermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A store bill is made only when there is no car number and a goods id exists. Otherwise a
        // parking bill is made with the coupon. Option 1 answers to weChatBillCallback.
        if ((activity.carNum.equals("")) && (!activity.goodsId.equals(""))) {
            ParkApi.generateStoreBill(activity.goodsId, 1,
                    activity.weChatBillCallback, activity.context);
        } else if (!activity.cardNum.equals("")) {
            // A card number takes precedence over carNum and adds parkId.
            ParkApi.generateBillByCard(activity.cardNum, activity.parkId, 1, activity.couponId,
                    activity.weChatBillCallback, activity.context);
        } else {
            // Also reached when carNum and goodsId are both empty.
            ParkApi.generateBill(activity.carNum, 1, activity.couponId,
                    activity.weChatBillCallback, activity.context);
        }
    }
}
