/*
 * Builds the message center from locally stored push messages. onCreate reads every row through
 * MessageDbHelper and keeps those younger than one week. It parses each JSON payload into a
 * ParkingEntry according to its class, then closes the cursor and helper and sorts the list by
 * time before initViews attaches the adapter. All of this runs synchronously before the views
 * exist, so the adapter sees the final list from the start. MessageAdapter picks one of three row
 * blocks per entry: advertisement, voucher, or a notification block whose fields depend on class
 * 2, 3 or 4.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.util.FormatUtils;
import com.solravia.parkingpay.util.MessageDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目：ParkingPay</br>
 * 功能描述：</br> 消息中心
 */
public class UserMessageActivity extends BaseActivity {
	ImageView backButton; 
	private TextView titleView;
	private ListView messageList;
	Context context;
	private View emptyView;
	private MessageAdapter adapter;
	/**
	 * Filled only during onCreate and not cleared here, so the list reflects the database as it
	 * was when the screen opened.
	 */
	ArrayList<ParkingEntry> messages=new ArrayList<ParkingEntry>();
	private MessageDbHelper dbHelper;
	private Cursor cursor;
	/**
	 * 7*24*3600 evaluates to 604800 as an int; multiplying by 1000L makes the product the long
	 * value 604,800,000 milliseconds.
	 */
	private static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L;

	/**
	 * The same pattern is handed to timeDifference along with both the stored time and the current
	 * time formatted with it, and the comparator uses the same text.
	 */
	private String datePattern="yyyy-MM-dd HH:mm:ss";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usermessage);
		context=this; 
		setFinishMode(FinishMode.FINISH_POP);
		dbHelper = new MessageDbHelper(this);
		// Columns are read by index: column 1 holds the JSON message text and column 2 holds its
		// time string.
		cursor = dbHelper.queryAll();
		// moveToFirst returns false on an empty result, which skips the do-while loop entirely;
		// the null check guards the cursor returned by queryAll.
		if(cursor!=null&&cursor.moveToFirst()){
			do {
				String msg=cursor.getString(1);
				String time=cursor.getString(2);

				// The current time is formatted with datePattern so both arguments share one
				// format; rows whose difference is under ONE_WEEK_MILLIS are parsed, and the rest
				// are only skipped here.
				long diff= FormatUtils.timeDifference(time,AppUtils
						.formatDate(System.currentTimeMillis(), datePattern), datePattern);
				if(diff<ONE_WEEK_MILLIS){
					addMessage(msg,time);
				}
			} while (cursor.moveToNext());
		} 
		// The cursor is closed once iteration is finished, including when it had no rows, and this
		// happens before the helper is closed.
		if(cursor!=null){
			cursor.close();
		}
		dbHelper.close();
		MessageTimeComparator comparator=new MessageTimeComparator();
		// Sorting is skipped for zero or one entries, since there is nothing to order.
		if(messages.size()>1){
			Collections.sort(messages, comparator);
		} 
		initViews();
	}
	/**
	 * 初始化界面
	 */
	private void initViews(){
		backButton = (ImageView)this.findViewById(R.id.ic_common_back);
		titleView = (TextView)this.findViewById(R.id.common_tiltle); 
		messageList = (ListView) this.findViewById(R.id.message_list);
		emptyView=findViewById(R.id.message_empty);
		titleView.setText("我的消息");
		adapter = new MessageAdapter(); 
		messageList.setAdapter(adapter);
		// The empty view is chosen once, here, from the list size after loading and filtering.
		if(messages.size()==0){
			emptyView.setVisibility(View.VISIBLE);
			messageList.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(new UserMessageCloseListener(this)); 
		backButton.setOnTouchListener(new UserMessageTouchListener(this));
		messageList.setOnItemClickListener(new UserMessageItemClickListener(this));
	}

	/**
	 * Expects an object with an int "class" and an object "data". A missing key or malformed text
	 * throws JSONException, which is printed, and the message is dropped.
	 */
	private void addMessage(String msg,String time){
		try {
			JSONObject payload=new JSONObject(msg);
			JSONObject json=payload.getJSONObject("data");
			int type=payload.getInt("class");
			// Classes 1 to 5 each go to their own ParkingEntry factory together with the class
			// value; any other class is ignored without error.
			if(type==1){
				ParkingEntry entry=ParkingEntry.fromServiceJson(json, type);
				messages.add(entry);
			}else if(type==2){
				ParkingEntry entry=ParkingEntry.fromParkInJson(json, type);
				messages.add(entry);
			}else if(type==3){
				ParkingEntry entry=ParkingEntry.fromParkFeeJson(json, type);
				messages.add(entry);
			}else if(type==4){
				ParkingEntry entry=ParkingEntry.fromBalanceJson(json, type);
				messages.add(entry);
			}else if(type==5){
				ParkingEntry entry=ParkingEntry.fromVoucherJson(json, type);
				messages.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	protected class MessageAdapter extends BaseAdapter {
		/**
		 * Shared across getView calls and reassigned on each bind, whether the row is freshly
		 * inflated or recycled.
		 */
		private MessageViewHolder holder;

		public class MessageViewHolder{
			View msgView,adView,carNoView,parkNameView,parkTimeView,priceView,balanceView,voucherView;
			TextView titleText,timeText,remindText,
				carNoText,parkNameText,parkTimeLabel,parkTimeText,priceText,balanceText,
				contentText,adText;
			ImageView adImage;
			TextView voucherTimeText,voucherAmountText,voucherEffectiveText,voucherExpiryText;
		}
		@Override
		public int getCount() {
			return messages == null ? 0 : messages.size(); 
		}

		@Override
		public Object getItem(int position) {
			return messages == null ? null : messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ParkingEntry entry=messages.get(position);
			// Formatted once per row and used by the voucher and notification branches; the
			// advertisement branch does not use it.
			String dateStr= FormatUtils.formatDisplayTime(entry.dateNow);
			// Every inflated row contains all three blocks, and each branch below shows one block
			// and hides the other two, so a recycled row never keeps a stale block visible.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_message,
						null);
				holder=new MessageViewHolder();
				holder.msgView=convertView.findViewById(R.id.item_message_msgview);
				holder.adView=convertView.findViewById(R.id.item_message_adview);
				holder.voucherView=convertView.findViewById(R.id.item_message_vouchview);
				holder.carNoView=convertView.findViewById(R.id.item_message_carnoview);
				holder.parkNameView=convertView.findViewById(R.id.item_message_parknameview);
				holder.parkTimeView=convertView.findViewById(R.id.item_message_parktimeview);
				holder.priceView=convertView.findViewById(R.id.item_message_price_view);
				holder.balanceView=convertView.findViewById(R.id.item_message_balance_view);

				holder.titleText=(TextView) convertView.findViewById(R.id.item_message_title);
				holder.timeText=(TextView) convertView.findViewById(R.id.item_message_time);
				holder.remindText=(TextView) convertView.findViewById(R.id.item_message_remind);
				holder.carNoText=(TextView) convertView.findViewById(R.id.item_message_carno);
				holder.parkNameText=(TextView) convertView.findViewById(R.id.item_message_parkname);
				holder.parkTimeText=(TextView) convertView.findViewById(R.id.item_message_parktime);
				holder.parkTimeLabel=(TextView) convertView.findViewById(R.id.item_message_parktime_txt);
				holder.priceText=(TextView) convertView.findViewById(R.id.item_message_price);
				holder.balanceText=(TextView) convertView.findViewById(R.id.item_message_balance);
				holder.contentText=(TextView) convertView.findViewById(R.id.item_message_content);
				holder.adImage=(ImageView) convertView.findViewById(R.id.item_message_adimg);
				holder.adText=(TextView) convertView.findViewById(R.id.item_message_admsg);
				holder.voucherTimeText=(TextView) convertView.findViewById(R.id.item_message_vouchtime);
				holder.voucherAmountText=(TextView) convertView.findViewById(R.id.message_vouch_amount);
				holder.voucherEffectiveText=(TextView) convertView.findViewById(R.id.message_vouch_EffectiveTime);
				holder.voucherExpiryText=(TextView) convertView.findViewById(R.id.message_vouch_OutOfServiceTime);

				convertView.setTag(holder);
			}else{
				holder=(MessageViewHolder)convertView.getTag();
			}
			if(entry.messageClass==1){//广告消息
				holder.msgView.setVisibility(View.GONE);
				holder.voucherView.setVisibility(View.GONE);
				holder.adView.setVisibility(View.VISIBLE);
				// With a null URL no load is started, so the image view keeps whatever it last
				// displayed.
				if(entry.advPicUrl!=null){
					Picasso.with(context).load(entry.advPicUrl)
							.into(holder.adImage);
				}
				holder.adText.setText(entry.advSlogans);
			}else if(entry.messageClass==5) {
				holder.msgView.setVisibility(View.GONE);
				holder.voucherView.setVisibility(View.VISIBLE);
				holder.adView.setVisibility(View.GONE);
				holder.voucherTimeText.setText(dateStr);
				// The voucher amount is divided by 100 before formatting and shown with the yuan
				// unit.
				holder.voucherAmountText.setText("面值："+FormatUtils.formatMoney(entry.voucherAmount/100+"")+"元");
				holder.voucherEffectiveText.setText("生效日期："+entry.effectiveTime);
				holder.voucherExpiryText.setText("失效日期："+entry.outOfServiceTime);
			} else{
				holder.msgView.setVisibility(View.VISIBLE);
				holder.voucherView.setVisibility(View.GONE);
				holder.adView.setVisibility(View.GONE);
				// A class outside 2 to 4 that reaches this branch shows the message block without
				// setting any of its texts.
				if(entry.messageClass==2){//车辆入场消息
					holder.titleText.setText("车辆入场通知");
					holder.timeText.setText(dateStr);
					holder.remindText.setText("您的车已进入停车场");
					holder.carNoText.setText(entry.carNo);
					holder.parkNameText.setText(entry.parkName);
					holder.parkTimeText.setText(entry.inTime);
					holder.parkTimeLabel.setText("入场时间： ");
					holder.contentText.setText("温馨提示： 您离开时可以提前15分钟缴费，出口处自动放行！");
					holder.priceView.setVisibility(View.GONE);
					holder.balanceView.setVisibility(View.GONE);
					holder.carNoView.setVisibility(View.VISIBLE);
					holder.parkNameView.setVisibility(View.VISIBLE);
					holder.parkTimeView.setVisibility(View.VISIBLE);
				}else if(entry.messageClass==3){//车辆自动扣费消息
					holder.titleText.setText("出场自动扣费通知");
					holder.timeText.setText(dateStr);
					holder.remindText.setText("尊敬的易停宝用户，您的账户自动扣费成功");
					holder.carNoText.setText(entry.feeCarNo);
					holder.parkNameText.setText(entry.feeParkName);
					holder.parkTimeLabel.setText("停车时长： ");					
					holder.parkTimeText.setText(entry.parkTime);
					holder.contentText.setText("感谢您使用易停宝，祝您一路顺风！");
					// Fee and balance are divided by 100.0 (for example, 350 becomes "3.5"), then
					// passed to FormatUtils.formatMoney.
					holder.priceText.setText(FormatUtils.formatMoney(entry.orderFee/100.0+"")+"元");
					holder.balanceText.setText(FormatUtils.formatMoney(entry.balance/100.0+"")+"元");
					holder.priceView.setVisibility(View.VISIBLE);
					holder.balanceView.setVisibility(View.VISIBLE);
					holder.carNoView.setVisibility(View.VISIBLE);
					holder.parkNameView.setVisibility(View.VISIBLE);
					holder.parkTimeView.setVisibility(View.VISIBLE);
				}else if(entry.messageClass==4){//余额不足消息
					holder.titleText.setText("余额不足通知");
					holder.timeText.setText(dateStr);
					holder.remindText.setText("尊敬的易停宝用户，您当前的余额已不足");
					holder.balanceText.setText(FormatUtils.formatMoney(entry.balance/100.0+"")+"元");
					holder.contentText.setText("当前账户余额不足，为保证自动扣费成功，请你尽快充值。");
					holder.parkTimeLabel.setText("时间： ");	
					// For class 4 the time row shows dateNow under the "时间" label, and the car
					// number and park name rows are hidden.
					holder.parkTimeText.setText(entry.dateNow);	
					holder.priceView.setVisibility(View.GONE);
					holder.balanceView.setVisibility(View.VISIBLE);
					holder.carNoView.setVisibility(View.GONE);
					holder.parkNameView.setVisibility(View.GONE);
					holder.parkTimeView.setVisibility(View.VISIBLE);
				}
			}	            
		
			return convertView;
		}
		
	}
	/**
	 * 按消息时间排序
	 */
	class MessageTimeComparator implements Comparator{

		@Override
		public int compare(Object object1, Object object2) {// 实现接口中的方法
			// Both objects are cast to ParkingEntry, which matches the only type added to
			// messages.
			return compareByTime((ParkingEntry) object1, (ParkingEntry) object2);
		}
		public  int compareByTime(ParkingEntry l1,ParkingEntry l2){
			// The difference is computed from both entries' dateNow with the fixed pattern, so the
			// resulting order follows the sign FormatUtils.timeDifference gives for (l1, l2).
			long diff=FormatUtils.timeDifference(l1.dateNow, l2.dateNow, 
					"yyyy-MM-dd HH:mm:ss");
			// Returns 1 when diffMillis is positive, 0 for equal times and -1 otherwise.
			// Only the sign of the difference is used.
			if(diff>0){
				return 1;
			}else if(diff==0){
				return 0;
			}else{
				return -1;
			} 
		}

	}

}
