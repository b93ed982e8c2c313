/*
 * Parses a voucher's type, amount, status and validity window from JSON. It keeps a public static
 * cache that getAll creates on first use and clearAll empties.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Voucher {
	public int id;
	public int voucherType;
	public int amount;
	/**
	 * fromJson never sets this, so it stays 0.
	 */
	public int reserved;
	public int status;
	public String effectiveTime;
	public String outOfServiceTime;
	
	public static ArrayList<Voucher> cache = null;
	
	public static ArrayList<Voucher> getAll(){
		if(cache == null){
			cache = new ArrayList<Voucher>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	public static Voucher fromJson(JSONObject jobject){
		Voucher v = new Voucher();
		try {
			v.id = jobject.getInt("Id");
			v.voucherType = jobject.getInt("VoucherType");
			v.amount = jobject.getInt("amount");
			// The status comes from the "VoucherStatus" key, while the amount key is lowercase
			// "amount".
			v.status = jobject.getInt("VoucherStatus");
			v.effectiveTime = jobject.getString("EffectiveTime");
			v.outOfServiceTime = jobject.getString("OutOfServiceTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return v;
	}
}
