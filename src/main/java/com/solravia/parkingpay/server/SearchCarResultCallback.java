/*
 * Fills SeachCarResultActivity from the reply to a parking-record query. On return code 0 it takes
 * the records from ParkedCar.getAll(), shows the list and navigation views, marks only the first
 * record as checked and points selPath at it. On failure it shows the empty view, sets a message
 * for errors 10049 and 10100, and passes any other code to reportFailure.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.ParkedCar;

class SearchCarResultCallback extends ParkApi.ApiCallback {

	final SeachCarResultActivity activity;

	SearchCarResultCallback(final SeachCarResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final JSONObject jsonObj, final int retCode) {
		if (retCode == 0) {

			// 得到查询记录，根据输入车牌号，将记录显示到listView
			activity.results = ParkedCar.getAll();

			activity.resultList.setVisibility(View.VISIBLE);
			activity.navView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);

			// 根据车辆的数量初始化选中状态，默认只选中第一条
			for (int i = 0; i < activity.results.size(); i++) {
				// Only index 0 starts checked, matching selPath below; selectAll is set only
				// when results exist.
				if (i == 0) {
					activity.checkedMap.put(i, true);
					activity.selectAll = true;
				} else {
					activity.checkedMap.put(i, false);
				}
			}
			// The adapter is built only after every position has an entry in checkedMap.
			activity.resultAdapter = activity.new ResultListAdapter();
			activity.resultList.setAdapter(activity.resultAdapter);
			// Relies on results holding at least one record when the code is 0, because get(0) on
			// an empty list throws.
			activity.selPath = activity.results.get(0).pathUrl;

			return;

		}

	}

	@Override
	public void onFailure(final String errMessage, final int errCode) {

		activity.emptyView.setVisibility(View.VISIBLE);
		activity.resultList.setVisibility(View.GONE);
		activity.navView.setVisibility(View.GONE);

		// Only these two codes get a message written into emptyRemindText; in the other branch the
		// empty view shows whatever text it already had.
		if (errCode == 10049) {
			activity.emptyRemindText.setText("抱歉，没有找到"
					+ activity.carNum
					+ "的停车记录！\n" + "请确认车牌是否正确或稍后再试");
		} else if (errCode == 10100) {
			activity.emptyRemindText.setText("系统繁忙，请稍后再试");
		} else {
			reportFailure(errMessage, errCode);
		}

	}
}
