/*
 * Supplies city choices for a picker: a fixed table of hot cities held in parallel arrays, and a
 * full list parsed from the JSON text in cityJson. getCities reads provinces, municipalities and
 * the "other" group in that order, and turns each entry into a CityItem with a pinyin key from
 * PinyinHelper. cityJson must be filled before getCities is called.
 */
package com.solravia.parkingpay.model;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.widget.CityItem;
import com.solravia.parkingpay.widget.ContactItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityData {

	
	
	/**
	 * json格式的城市
	 */
	public static String cityJson = "";
	
	/**
	 * 标识热门城市id
	 */
	public static int[] hotCityIds = { R.id.hot_city_beijing,
			R.id.hot_city_shanghai, R.id.hot_city_guangzhou,
			R.id.hot_city_shenzheng, R.id.hot_city_chengdu,
			R.id.hot_city_nanjing, R.id.hot_city_chongqing,
			R.id.hot_city_xian, R.id.hot_city_xiamen };
	
	
	/**
	 * 标识热门城市名称
	 */
	public static String[] hotCityNames = { "北京", "上海", "广州", "深圳", "成都",
			"南京", "重庆", "西安", "厦门" };

	/**
	 * 标识热门城市纬度
	 */
	public static Double[] hotCityLatitudes = { 39.929986, 31.249162, 23.120049,
			22.546054, 30.679943, 32.057236, 29.544606, 34.277800, 24.489231 };

	/**
	 * 标识热门城市经度
	 */
	public static Double[] hotCityLongitudes = { 116.395645, 121.487899,
			113.307650, 114.025974, 104.067923, 118.778074, 106.530635,
			108.953098, 118.103886 };
	
	
	
	/**
	 * Loops over hotCityIds.length, so the name, latitude and longitude arrays must hold at least
	 * as many entries at matching indexes. Each map uses the keys "id", "name", "latitude" and
	 * "longitude".
	 */
	public static List<Map<String, Object>> getHotCities(){
		List<Map<String, Object>> hotCities = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < hotCityIds.length; i++) {
			Map<String, Object> node = new HashMap<String, Object>();
			node.put("id", hotCityIds[i]);
			node.put("name", hotCityNames[i]);
			node.put("latitude", hotCityLatitudes[i]);
			node.put("longitude", hotCityLongitudes[i]);
			hotCities.add(node);
		}
		return hotCities;
	}
	
	public static List<ContactItem> getCities(){
		List<ContactItem> cities = new ArrayList<ContactItem>();
		try {
			JSONObject root = new JSONObject(cityJson);
			JSONArray provinceArray = root.getJSONArray("provinces");
			for(int i=0;i<provinceArray.length();i++){
				JSONObject province = provinceArray.getJSONObject(i);
				JSONArray cityArray = province.getJSONArray("cities");
				for(int j=0;j<cityArray.length();j++){
					JSONObject city = cityArray.getJSONObject(j);
					String cityName = city.getString("n");
					String coordinates = city.getString("g");
					// The "g" value lists longitude first, then latitude, which may carry a "|"
					// suffix, so "116.4,39.9|5" gives lon 116.4 and lat 39.9. A value with no
					// comma throws ArrayIndexOutOfBoundsException, which is not caught here.
					String[] objects = coordinates.split(",");
					Double lon = Double.parseDouble(objects[0]);
					Double lat = Double.parseDouble(objects[1].split("\\|")[0]);
					// CityItem takes latitude before longitude, the reverse of their order in "g".
					ContactItem item = new CityItem(cityName, PinyinHelper.toPinyin(cityName), lat, lon);
					cities.add(item);
				}
			}
			// Municipalities sit in a flat array, with no nested "cities" level.
			JSONArray municipalityArray = root.getJSONArray("municipalities");
			for(int k=0;k<municipalityArray.length();k++){
				JSONObject municipality = municipalityArray.getJSONObject(k);
				String municipalityname = municipality.getString("n");
				String coordinates = municipality.getString("g");
				String[] objects = coordinates.split(",");
				Double lon = Double.parseDouble(objects[0]);
				Double lat = Double.parseDouble(objects[1].split("\\|")[0]);
				ContactItem item = new CityItem(municipalityname, PinyinHelper.toPinyin(municipalityname),lat, lon);
				cities.add(item);
			}
			JSONArray other = root.getJSONArray("other");
			for(int n=0;n<other.length();n++){
				JSONObject city = other.getJSONObject(n);
				String cityName = city.getString("n");
				String coordinates = city.getString("g");
				String[] objects = coordinates.split(",");
				Double lon = Double.parseDouble(objects[0]);
				Double lat = Double.parseDouble(objects[1].split("\\|")[0]);
				ContactItem item = new CityItem(cityName, PinyinHelper.toPinyin(cityName),lat, lon);
				cities.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSON failure partway through returns the cities added so far rather than an empty
		// list.
		return cities;
	}
}
