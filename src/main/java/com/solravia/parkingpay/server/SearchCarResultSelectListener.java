/*
 * Makes the tapped result row the only selection: it clears every entry in checkedMap, marks this
 * row's position, points selPath at the record's pathUrl and refreshes the list.
 */
package com.solravia.parkingpay.server;

import android.view.View;

import com.solravia.parkingpay.model.ParkedCar;

class SearchCarResultSelectListener implements
		android.view.View.OnClickListener {

	final SeachCarResultActivity.ResultListAdapter adapter;

	final ParkedCar item;
	final int position;

	SearchCarResultSelectListener(
			final SeachCarResultActivity.ResultListAdapter adapter,
			final int position, final ParkedCar item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		// 单选：先全部取消，再选中当前项
		for (final Integer key : adapter.activity.checkedMap.keySet()) {
			adapter.activity.checkedMap.put(key, false);
		}

		// put also adds the key if position was missing, so the map always ends with exactly one
		// true entry.
		adapter.activity.checkedMap.put(position, true);

		// selPath follows the selection, so the path screen opens this record.
		adapter.activity.selPath = item.pathUrl;

		adapter.notifyDataSetChanged();

	}

}
