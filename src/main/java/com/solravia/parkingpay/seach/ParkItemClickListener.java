/*
 * Opens ParkDetailActivity for the park tapped in ParkListActivity's list.
 */
package com.solravia.parkingpay.seach;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ParkItemClickListener implements AdapterView.OnItemClickListener {
    final ParkListActivity host;

    ParkItemClickListener(ParkListActivity activity) {
        host = activity;
    }

    /**
     * Opens the tapped park's detail. The footer row lies past the parks and opens nothing.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index host.parks directly, so any row at or past its size is ignored; with
        // five parks, position 5 is the footer.
        if (position >= host.parks.size()) {
            return;
        }
        Intent intent = new Intent(host.context, ParkDetailActivity.class);
        // The detail screen gets only the park's id, under "ParkId".
        intent.putExtra("ParkId", host.parks.get(position).parkId);
        host.startActivityAnimated(intent);
    }
}
