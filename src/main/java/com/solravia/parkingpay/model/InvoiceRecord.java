/*
 * Parses an invoice request's amount, audit state and shipping details from JSON. It keeps a
 * lazily created static list that getAll shares and clearAll clears in place.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceRecord {
	/**
	 * Kept as the text received, like every field here.
	 */
	public String invoiceMoney;
	public String auditStatus;
	public String createTime;
	public String isShipping;
	public String shippingName;
	public String shippingNo;
	
	private static ArrayList<InvoiceRecord> cache = null;
	
	public static ArrayList<InvoiceRecord> getAll(){
		if(cache == null){
			cache = new ArrayList<InvoiceRecord>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * Keys use snake_case, unlike most model classes. Each is read as a string, so any missing key
	 * ends parsing and leaves the later fields null.
	 */
	public static InvoiceRecord fromJson(JSONObject jobject){
		InvoiceRecord ir = new InvoiceRecord();
		try {
			ir.invoiceMoney = jobject.getString("invoice_money");
			ir.auditStatus = jobject.getString("audit_status");
			ir.createTime = jobject.getString("create_time");
			ir.isShipping = jobject.getString("is_shipping");
			ir.shippingName = jobject.getString("shipping_name");
			ir.shippingNo = jobject.getString("shipping_no");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ir;
	}
}
