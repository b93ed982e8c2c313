/*
 * A token-expiry listener whose onTokenExpired does nothing. It only keeps a reference to the home
 * screen's LoginSessionListener that was passed in.
 */
package com.solravia.parkingpay;

import com.solravia.parkingpay.callback.ParkApi;

/**
 * Token listener after the first expiry: ParkApi still clears the session and shows its toast,
 * but no further login screen opens until the home screen registers again.
 */
class ErrorOnlyCallback implements ParkApi.TokenExpiredListener {
	final MainActivity.LoginSessionListener owner;

	ErrorOnlyCallback(MainActivity.LoginSessionListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTokenExpired() {
	}
}
