/*
 * Parses a city's plate rule from JSON: its prefix, the digit counts for engine, frame,
 * registration, account and password numbers, and the owner-name flag. Parsed rules can be kept in
 * the static list from getAll.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PlateRule {
	public int id;
	public int cityCode;
	public String province;
	public String name;
	public String prefix;

	/**
	 * 发动机号位数
	 */
	public int motorNumLen;
	/**
	 * 车架号位数
	 */
	public int frameNumLen;
	/**
	 * 是否加绑业主姓名
	 */
	public Boolean owner;
	/**
	 * 行驶证制证流水号位数
	 */
	public int vehicleRegistNumLen;
	public int accountLen;
	public int passwordLen;

	/**
	 * Public, unlike most other model caches, so callers can also replace or null it directly.
	 */
	public static ArrayList<PlateRule> cache = null;
	
	public static ArrayList<PlateRule> getAll(){
		if(cache == null){
			cache = new ArrayList<PlateRule>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}

	/**
	 * Keys are read in a different order from the fields. A missing "accountLen" leaves
	 * accountLen, passwordLen and vehicleRegistNumLen at 0, and a failure before "owner" leaves
	 * owner null rather than false.
	 */
	public static PlateRule fromJson(JSONObject job) {
		PlateRule rule = new PlateRule();
		try {
			rule.id = job.getInt("id");
			rule.cityCode = job.getInt("cityCode");
			rule.province = job.getString("province");
			rule.name = job.getString("name");
			rule.prefix = job.getString("prefix");
			rule.motorNumLen = job.getInt("motorNumLen");
			rule.frameNumLen = job.getInt("frameNumLen");
			rule.owner = job.getBoolean("owner");
			rule.accountLen = job.getInt("accountLen");
			rule.passwordLen = job.getInt("passwordLen");
			rule.vehicleRegistNumLen = job.getInt("vehicleRegistNumLen");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rule;
	}
}
