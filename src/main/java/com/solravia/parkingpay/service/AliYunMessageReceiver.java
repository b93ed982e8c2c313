/*
 * Handles each push message in order. It appends the content and arrival time to a list serialized
 * into preferences, then inserts the content with a formatted timestamp into the message database,
 * then hands the content to the static listener, if one is set. loadMessages reads the list back
 * through the same load helper. Only one listener is kept, and it is shared by all callers, so the
 * last caller of setListener gets every message until null is passed.
 */
package com.solravia.parkingpay.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CPushMessage;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.util.MessageDbHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives push messages. Each one is kept with its time in the preferences (for the home screen's
 * pager) and in the message database (for the message list), then passed to the listener.
 */
public class AliYunMessageReceiver extends MessageReceiver {

	public interface PushListener {
		void onMessage(String content);
	}

	private static final String PREF_MESSAGES = "push_messages";
	public static List<Map<String, Object>> pendingMessages;
	private static PushListener listener;

	public static void setListener(PushListener pushListener) {
		listener = pushListener;
	}

	/**
	 * The stored messages, each with "content" (String) and "time" (Long, ms); null when none.
	 */
	public static List<Map<String, Object>> loadMessages() {
		return load(ParkingApplication.getPreferences());
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> load(SharedPreferences pref) {
		try {
			return AppUtils.deserializeList(pref.getString(PREF_MESSAGES, null));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when deserializing throws, so callers see the same null as when there are
		// no messages.
		return null;
	}

	@Override
	protected void onMessage(Context context, CPushMessage message) {
		String content = message.getContent();
		long now = System.currentTimeMillis();
		SharedPreferences pref = context.getApplicationContext().getSharedPreferences("SP", Context.MODE_PRIVATE);
		List<Map<String, Object>> messages = load(pref);
		if (messages == null) {
			messages = new ArrayList<Map<String, Object>>();
		}
		Map<String, Object> entry = new HashMap<String, Object>();
		entry.put("content", content);
		// The time is stored as a boxed Long of epoch milliseconds, which is the form loadMessages
		// callers read back.
		entry.put("time", now);
		messages.add(entry);
		try {
			// commit writes before returning. If serializing throws, the preference keeps its old
			// list, but the database insert below still runs.
			pref.edit().putString(PREF_MESSAGES, AppUtils.serializeList(messages)).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
		MessageDbHelper dbHelper = new MessageDbHelper(context);
		dbHelper.insertMessage(content, AppUtils.formatDate(now, "yyyy-MM-dd HH:mm:ss"));
		// The helper is opened and closed for each message, so no database handle outlives this
		// call.
		dbHelper.close();
		if (listener != null) {
			listener.onMessage(content);
		}
	}
}
