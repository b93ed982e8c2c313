/*
 * Opens the order page for a tapped car wash product, copying its fields into the intent as
 * extras.
 */
package com.solravia.parkingpay.server;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WashCarItemClickListener implements AdapterView.OnItemClickListener {
    final WashCarActivity activity;

    WashCarItemClickListener(WashCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 第0项为列表头，商品下标需减一
        if (position > 0) {
            Intent i = new Intent(activity.context,
                    ServerOrderActivity.class);
            i.putExtra("ServPicUrl", activity.goods.get(position - 1).servPicUrl);
            i.putExtra("AdvSlogans", activity.goods.get(position - 1).advSlogans);
            i.putExtra("Content", activity.goods.get(position - 1).content);
            i.putExtra("ContactPhone", activity.goods.get(position - 1).contactPhone);
            i.putExtra("SellPrice", activity.goods.get(position - 1).sellPrice);
            i.putExtra("address", activity.goods.get(position - 1).address);
            i.putExtra("id", activity.goods.get(position - 1).id);
            i.putExtra("ServType", activity.goods.get(position - 1).servType);
            // "type" is always "pay" from this list.
            i.putExtra("type", "pay");
            activity.startActivityAnimated(i);
        }
    }
}
