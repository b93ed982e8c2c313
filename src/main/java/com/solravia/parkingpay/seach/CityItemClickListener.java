/*
 * Item click listener for CityListActivity's list that stores the chosen city's name and centre in
 * UserSession and closes the screen.
 */
package com.solravia.parkingpay.seach;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.widget.CityItem;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity host;

    CityItemClickListener(CityListActivity activity) {
        host = activity;
    }

    /**
     * Like a hot city: the tapped city and its centre go to the session and the screen closes.
     * The header and footer rows hold no city and are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition counts header rows, so position is used as the list reports it; header
        // and footer rows give no CityItem.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CityItem) {
            CityItem city = (CityItem) item;
            UserSession.getInstance().city = city.getName();
            // LatLonPoint takes latitude first.
            UserSession.getInstance().location = new LatLonPoint(city.getLatitude(), city.getLongitude());
            host.finish();
        }
    }
}
