/*
 * Maps one order record from a JSON object onto public fields and keeps one lazily created,
 * process-wide list of orders for callers to fill and clear. fromJson reads capitalised keys such
 * as StoreOrderId and Amount.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder {
	public String orderId;
	public String name;
	public String description;
	public double amount;
	public String payTime;
	public int orderStatus;
	public int serviceStatus;
	public String extraKey;
	public int goodsId;
	public String tenantName;//商户名称
	
	/**
	 * Created on the first getAll call and never set back to null; clearAll empties it in place,
	 * so callers holding the reference see the change.
	 */
	private static ArrayList<PayOrder> allOrders =null;
	public static ArrayList<PayOrder> getAll(){
		if(allOrders==null){
			allOrders= new ArrayList<PayOrder>();
		}
		return allOrders;
	}
	
	public static void clearAll(){
		if(allOrders!=null)
			allOrders.clear();
	}
	
	public static PayOrder fromJson(JSONObject json){
		PayOrder order = new PayOrder();
		try {
			order.orderId = json.getString("StoreOrderId");
			order.name = json.getString("Name");
			order.description = json.getString("Description");
			order.extraKey = json.optString("");
			order.amount = json.getDouble("Amount");
			order.payTime = json.getString("PayTime");
			order.orderStatus = json.getInt("OrderStatus");
			order.serviceStatus =  json.getInt("ServiceStatus");
			order.goodsId = json.getInt("GoodsId");
			order.tenantName= json.getString("TenantName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order;
	}
}
