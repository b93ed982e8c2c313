/*
 * Toggles only the fast scroller. CityListAdapter.setSearchMode must also be called, so that the
 * adapter hides its letter headers.
 */
package com.solravia.parkingpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The indexed list: its adapter's letters drive the fast scroller, which search mode turns off.
 */
public class ContactListViewImpl extends ListView {

	public ContactListViewImpl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInSearchMode(boolean inSearchMode) {
		setFastScrollEnabled(!inSearchMode);
	}
}
