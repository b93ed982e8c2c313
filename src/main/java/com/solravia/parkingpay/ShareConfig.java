package com.solravia.parkingpay;

/**
 * Names shared by the payment screens and the WeChat result screen.
 */
public final class ShareConfig {
	/**
	 * Sent by wxapi.WXPayEntryActivity when WeChat reports a payment as paid; the pay terms screen
	 * closes on it.
	 */
	public static final String finishBroadcastAction = "com.solravia.parkingpay.payfinish.acition";
}
