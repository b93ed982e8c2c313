/*
 * An immutable entry of the city list. CityListAdapter orders and groups it by its pinyin. The
 * coordinates are boxed and may be null, since nothing checks them.
 */
package com.solravia.parkingpay.widget;

/**
 * A city of the city list, with its centre.
 */
public class CityItem implements ContactItem {
	private final String name;
	private final String pinyin;
	private final Double latitude;
	private final Double longitude;

	public CityItem(String name, String pinyin, Double latitude, Double longitude) {
		this.name = name;
		this.pinyin = pinyin;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPinyin() {
		return pinyin;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}
}
