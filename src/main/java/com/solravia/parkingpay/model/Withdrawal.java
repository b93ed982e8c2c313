/*
 * Parses one withdrawal record (amount, audit and transfer status, creation date) from snake_case
 * JSON keys and keeps a lazily created static list for callers to fill and clear.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Withdrawal {
	public double amount;//提现金额
	public int auditStatus;
	
	public int transferStatus;
	public String createDate;
	
	public static ArrayList<Withdrawal> allWithdrawals = null;
	public static ArrayList<Withdrawal> getAll(){
		if(allWithdrawals==null){
			allWithdrawals = new ArrayList<Withdrawal>();
		}
		return allWithdrawals;
	}
	
	public static void clearAll(){
		if(allWithdrawals!=null)
			allWithdrawals.clear();
	}
	
	/**
	 * On a JSONException the remaining fields stay at zero or null, and the partial object is
	 * still returned.
	 */
	public static Withdrawal fromJson(JSONObject json){
		Withdrawal nd = new Withdrawal();
		try {
			nd.amount = json.getDouble("amount");
			nd.auditStatus = json.getInt("audit_status");
			nd.transferStatus = json.getInt("transfer_status");
			nd.createDate= json.getString("create_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nd;
	}
}
