/*
 * Implemented by CityItem. CityListAdapter sorts and groups entries by getPinyin.
 */
package com.solravia.parkingpay.widget;

/**
 * An entry of the indexed list, filed under the first letter of its pinyin.
 */
public interface ContactItem {
	String getName();

	String getPinyin();
}
