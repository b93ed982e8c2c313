/*
 * Loads the details of a service offer into ServerOrderActivity. On return code 0 it copies the
 * fields of the Datas object into the activity, shows the pay view, loads the picture with Picasso
 * and fills the text views. ServType 2 hides the buy button. A nonzero failure code goes to
 * reportFailure.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.util.FormatUtils;

class ServerOrderDetailCallback extends ParkApi.ApiCallback {

	final ServerOrderActivity activity;

	ServerOrderDetailCallback(final ServerOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {
		if (retCode == 0) {
			// Each getX call throws JSONException on a missing key or wrong type. One bad field
			// stops every later assignment and all the view updates, while fields read before it
			// stay set on the activity.
			try {
				final JSONObject jsonDatas = jsonObj.getJSONObject("Datas");
				activity.servPicUrl = jsonDatas.getString("ServPicUrl");
				activity.advSlogans = jsonDatas.getString("AdvSlogans");
				activity.contactPhone = jsonDatas.getString("ContactPhone");
				activity.sellPrice = jsonDatas.getDouble("SellPrice");
				activity.content = jsonDatas.getString("Content");
				activity.shopAddress = jsonDatas.getString("address");
				// Example: an id of 37 is stored as "37", the string form that the buy listener
				// passes on.
				activity.goodsId = "" + jsonDatas.getInt("id");
				activity.servType = jsonDatas.getInt("ServType");

				activity.payView.setVisibility(View.VISIBLE);
				activity.payResultView.setVisibility(View.INVISIBLE);

				Picasso.with(activity.context).load(activity.servPicUrl)
						.into(activity.adImage);
				activity.adTitleText.setText(activity.content);
				activity.adTelText.setText("电话：" + activity.contactPhone);
				activity.addressText.setText("地址："
						+ activity.shopAddress);

				// sellPrice is in hundredths: 1250 becomes "12.5" before FormatUtils.formatMoney
				// formats it.
				activity.priceText.setText("￥"
						+ FormatUtils.formatMoney(""
								+ (activity.sellPrice / 100.0)));

				if (activity.servType == 2) {
					activity.buyButton.setVisibility(View.GONE);
				}
			} catch (final JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {

		if (errCode != 0) {
			reportFailure(errMessage, errCode);

		}
	}

}
