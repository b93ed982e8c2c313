/*
 * Parses a voucher held by a user from JSON, with its issuer, amount, validity times and use
 * flags. It keeps a lazily created static list that getAll returns and clearAll empties in place.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserVoucher {
	public int id;
	public int userId;
	public String tenantName;
	public int voucherType;
	public int voucherAmount;
	public int voucherTime;
	public String createTime;
	public String invalidTime;
	public int isUsed;
	public int validStatus;
	
	private static ArrayList<UserVoucher> cache = null;
	
	public static ArrayList<UserVoucher> getAll(){
		if(cache == null){
			cache = new ArrayList<UserVoucher>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * Keys are capitalised, "Id" included. All ten are required, so a missing "VoucherTime" leaves
	 * it and the four fields after it unset.
	 */
	public static UserVoucher fromJson(JSONObject jobject){
		UserVoucher uv = new UserVoucher();
		try {
			uv.id = jobject.getInt("Id");
			uv.userId = jobject.getInt("UserId");
			uv.tenantName = jobject.getString("TenantName");
			uv.voucherType = jobject.getInt("VoucherType");
			uv.voucherAmount = jobject.getInt("VoucherAmount");
			uv.voucherTime = jobject.getInt("VoucherTime");
			uv.createTime = jobject.getString("CreateTime");
			uv.invalidTime = jobject.getString("InvalidTime");
			uv.isUsed = jobject.getInt("IsUsed");
			uv.validStatus = jobject.getInt("ValidStatus");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return uv;
	}
}
