/*
 * Holds one message entry whose content depends on its kind. Service offers, park-in notices,
 * parking fees, balances and vouchers each have their own factory, which fills only that kind's
 * fields and leaves the rest at defaults. Every factory also stores the caller-supplied
 * messageClass and the server's "dateNow" string. Entries can be kept in the lazily created static
 * list from getAll.
 */
package com.solravia.parkingpay.model;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingEntry {
	public int id;
	public String name;
	public String content;
	public int servType;
	public String servPicUrl;
	public String advSlogans;
	public String advPicUrl;
	public String address;
	public double sellPrice;
	public int serviceStatus;
	public String contactPhone;
	public int messageClass;
	/**
	 * No factory here sets this, so it stays null until a caller assigns it.
	 */
	public View view;
	
	
	/**
	 * Filled only by fromParkInJson.
	 */
	public String parkName;
	public String carNo;
	public String inTime;

	/**
	 * Filled by fromParkFeeJson from the same "parkName" and "carNo" keys that fromParkInJson
	 * reads into parkName and carNo.
	 */
	public String feeParkName;
	public String feeCarNo;
	public String parkTime;
	public double orderFee;
	/**
	 * Set by both fromParkFeeJson and fromBalanceJson.
	 */
	public double balance;
	
	/**
	 * Filled by fromVoucherJson from its "amount" key.
	 */
	public int voucherAmount;
	public int voucherType;
	public String effectiveTime;
	public String outOfServiceTime;
	
	//服务器时间
	public String dateNow;

	private static ArrayList<ParkingEntry> cache = null;

	public static ArrayList<ParkingEntry> getAll() {
		if (cache == null) {
			cache = new ArrayList<ParkingEntry>();
		}
		return cache;
	}

	public static void clearAll() {
		if (cache != null)
			cache.clear();
	}

	/**
	 * messageClass is assigned just before "dateNow". A failure on any earlier key leaves it at 0, but
	 * a missing "dateNow" alone keeps it.
	 */
	public static ParkingEntry fromServiceJson(JSONObject jobject, int messageClass) {
		ParkingEntry pe = new ParkingEntry();
		try {
			pe.id = jobject.getInt("id");
			pe.name = jobject.getString("name");
			pe.content = jobject.getString("Content");
			pe.servType = jobject.getInt("ServType");
			pe.servPicUrl = jobject.getString("ServPicUrl");
			pe.advSlogans = jobject.getString("AdvSlogans");
			pe.advPicUrl = jobject.getString("AdvPicUrl");
			pe.address = jobject.getString("address");
			pe.sellPrice = jobject.getDouble("SellPrice");
			pe.serviceStatus = jobject.getInt("ServiceStatus");
			pe.contactPhone = jobject.getString("ContactPhone");
			pe.messageClass = messageClass;
			pe.dateNow = jobject.getString("dateNow");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pe;
	}
	
	/**
	 * A missing "parkName", "carNo" or "inTime" leaves messageClass at 0; only a missing "dateNow"
	 * keeps it.
	 */
	public static ParkingEntry fromParkInJson(JSONObject jobject, int messageClass) {
		
		ParkingEntry pe = new ParkingEntry();
		try {
			pe.parkName = jobject.getString("parkName");
			pe.carNo = jobject.getString("carNo");
			pe.inTime = jobject.getString("inTime");
			pe.messageClass = messageClass;
			pe.dateNow = jobject.getString("dateNow");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pe;
	}
	
	/**
	 * Reads the fee keys in order, so a missing "orderFee" leaves orderFee, balance, messageClass
	 * and dateNow at their defaults.
	 */
	public static ParkingEntry fromParkFeeJson(JSONObject jobject, int messageClass) {
		
		ParkingEntry pe = new ParkingEntry();
		try {
			pe.feeParkName = jobject.getString("parkName");
			pe.feeCarNo = jobject.getString("carNo");
			pe.parkTime = jobject.getString("parkTime");
			pe.orderFee = jobject.getDouble("orderFee");
			pe.balance = jobject.getDouble("balance");
			pe.messageClass = messageClass;
			pe.dateNow = jobject.getString("dateNow");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pe;
	}
	
	/**
	 * messageClass is assigned last here and in fromVoucherJson, so a missing "balance" or "dateNow"
	 * leaves messageClass at 0 instead of the given value.
	 */
	public static ParkingEntry fromBalanceJson(JSONObject jobject, int messageClass) {

		ParkingEntry pe = new ParkingEntry();
		try {
			pe.balance = jobject.getDouble("balance");
			pe.dateNow = jobject.getString("dateNow");
			pe.messageClass = messageClass;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pe;
	}
	
	/**
	 * Any missing key, "dateNow" included, leaves the fields after it unset. The "amount" key
	 * fills voucherAmount, not balance.
	 */
	public static ParkingEntry fromVoucherJson(JSONObject jobject, int messageClass) {

		ParkingEntry pe = new ParkingEntry();
		try {
			pe.voucherAmount = jobject.getInt("amount");
			pe.voucherType = jobject.getInt("VoucherType");
			pe.effectiveTime = jobject.getString("EffectiveTime");
			pe.outOfServiceTime = jobject.getString("OutOfServiceTime");
			pe.dateNow = jobject.getString("dateNow");
			pe.messageClass = messageClass;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pe;
	}
	
	
}
