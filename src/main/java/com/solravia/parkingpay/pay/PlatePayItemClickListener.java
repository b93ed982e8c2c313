/*
 * Opens the current order for a saved plate chosen from the list, then finishes the plate pay
 * screen.
 */
package com.solravia.parkingpay.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.common.BaseActivity;

class PlatePayItemClickListener implements AdapterView.OnItemClickListener {
    
    final PlatePayActivity activity;
            
    PlatePayItemClickListener( PlatePayActivity activity) {
      this.activity = activity;
    }
    
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// position indexes activity.cars directly, so that list must be in the same order as the
		// rows the adapter shows.
		activity.carNum = activity.cars.get(position).carNo;
		activity.setFinishMode(BaseActivity.FinishMode.FINISH_NONE);
		Intent intent = new Intent(activity.context, CurrentOrderActivity.class);
		intent.putExtra("carnum", activity.carNum);
		activity.startActivityAnimated(intent);
		activity.finish();
	}
}
