/*
 * Holds one amount entry parsed from JSON, plus a lazily created list that getAll shares and
 * clearAll empties. fromJson builds the entries that callers put in that list.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountRecord {
	public double amount;
	public String createDate;
	public int type;
	
	/**
	 * Stays null until the first getAll, so a clearAll before that does nothing.
	 */
	private static ArrayList<AmountRecord> cache = null;
	
	public static ArrayList<AmountRecord> getAll(){
		if(cache == null){
			cache = new ArrayList<AmountRecord>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	public static AmountRecord fromJson(JSONObject jobject){
		AmountRecord ar = new AmountRecord();
		try {
			ar.amount = jobject.getDouble("amount");
			ar.createDate = jobject.getString("createDate");
			ar.type = jobject.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ar;
	}
}
