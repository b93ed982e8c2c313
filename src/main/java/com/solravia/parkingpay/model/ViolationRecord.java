/*
 * Parses a traffic violation record from JSON, with its place, behaviour, time, points, fine and
 * payment state. It keeps a lazily created static list that getAll shares and clearAll empties.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationRecord {
	/**
	 * Read with getLong, as is cityId, so values beyond the int range are kept.
	 */
	public long id;
	public long cityId;
	public String cityName;
	public String address;
	public String behavior;
	public String time;
	public int score;
	public int money;
	public int status;
	public int paymentStatus;
	public int canSubmit;
	public String againstCode;
	public String againstRule;
	public String collectOffice;

	private static ArrayList<ViolationRecord> cache = null;
	
	public static ArrayList<ViolationRecord> getAll(){
		if(cache == null){
			cache = new ArrayList<ViolationRecord>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}

	/**
	 * All fourteen keys are required and read in field order. A missing "score" leaves score,
	 * money, the three status flags and the three text fields after them unset.
	 */
	public static ViolationRecord fromJson(JSONObject jobject) {
		ViolationRecord vr = new ViolationRecord();
		try {
			vr.id = jobject.getLong("id");
			vr.cityId = jobject.getLong("cityId");
			vr.cityName = jobject.getString("cityName");
			vr.address = jobject.getString("address");
			vr.behavior = jobject.getString("behavior");
			vr.time = jobject.getString("time");
			vr.score = jobject.getInt("score");
			vr.money = jobject.getInt("money");
			vr.status = jobject.getInt("status");
			vr.paymentStatus = jobject.getInt("paymentStatus");
			vr.canSubmit = jobject.getInt("canSubmit");
			vr.againstCode = jobject.getString("againstCode");
			vr.againstRule = jobject.getString("againstRule");
			vr.collectOffice = jobject.getString("collectOffice");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vr;
	}
}
