/*
 * Shows the results of a query as a list of records with a header and a totals bar. The records
 * come from ViolationRecord.getAll(), the plate and city from the "carno" and "city" intent
 * extras. When the intent carries an "empty" extra, the header shows the "msg" text and the totals
 * bar is hidden. The header's change-car text and the back icon are handled by separate listener
 * classes.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.ViolationRecord;
import com.solravia.parkingpay.util.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CheckListActivity extends BaseActivity {
	ImageView backIcon;
	private TextView titleView;
	private ListView listView;
	private TextView carNoText,cityText,emptyText,changeCarButton;
	private Context context;
	
	private String carNo;
	private String city;
	private String message;
	private ArrayList<ViolationRecord> records;
	private RecordAdapter adapter;
	private View bottomView;
	private TextView contentText;
	private TextView totalPriceText;
	/**
	 * Sums of money and score over all records; bindViews fills them, so it must run only once per
	 * activity.
	 */
	private int totalFine,totalPoints;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkseach);
		context=this;
		setFinishMode(FinishMode.FINISH_POP);
		// Sorting reorders in place the very list object getAll() returns; a single record or none
		// needs no sort.
		records = ViolationRecord.getAll();
		Comparator<Object> recordTimeComparator=new RecordTimeComparator();
		if(records.size()>1)
		Collections.sort(records, recordTimeComparator);
		// Both extras are read before bindViews, which puts them in the header.
		carNo=getIntent().getStringExtra("carno");
		city=getIntent().getStringExtra("city");
		bindViews();
	}
	/**
	 * 加载用户控件
	 */
	private void bindViews(){
		backIcon=(ImageView) findViewById(R.id.ic_common_back);
		titleView=(TextView) findViewById(R.id.common_tiltle);//标题
		bottomView=findViewById(R.id.check_bottomview);
		totalPriceText=(TextView) findViewById(R.id.check_totalprice);
		contentText=(TextView) findViewById(R.id.check_content);
		listView=(ListView) findViewById(R.id.check_list);
		// The header is inflated without a parent and becomes list row 0, ahead of every record.
		View headerView = LayoutInflater.from(context).inflate(R.layout.headview_check,null);
		carNoText=(TextView) headerView.findViewById(R.id.check_header_carno);
		cityText=(TextView) headerView.findViewById(R.id.check_header_city);
		emptyText=(TextView) headerView.findViewById(R.id.check_header_empty);
		changeCarButton=(TextView) headerView.findViewById(R.id.check_header_changecar);
		// On older Android versions a header must be added before setAdapter, so this order
		// matters.
		listView.addHeaderView(headerView);
		titleView.setText("违章查询");
		carNoText.setText(carNo);
		cityText.setText("城市："+city);
		// An "empty" extra of any value selects the message mode.
		if(!getIntent().hasExtra("empty")){
			emptyText.setVisibility(View.GONE);
		}else{
			message=getIntent().getStringExtra("msg");
			emptyText.setText(message);	
			emptyText.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
		}
		adapter=new RecordAdapter();
		listView.setAdapter(adapter);
		backIcon.setOnClickListener(new CheckListCloseListener(this));
		changeCarButton.setOnClickListener(new CheckListBackListener(this));
		backIcon.setOnTouchListener(new CheckListTouchListener(this));
		// Example: two records with money 200 and 50 and score 3 and 0 give "￥250" and a summary
		// built from 2, 250 and 3. The totals are set even in message mode, where the bar is
		// hidden.
		for (ViolationRecord record : records) {
			totalFine+=record.money;
			totalPoints+=record.score;
		}
		totalPriceText.setText("￥"+totalFine);
		contentText.setText(records.size()+"条违章记录共计"+totalFine+"元，扣"+totalPoints+"分");
	}
	/**
	 * Binds one record per row, reusing each recycled row's holder from its tag instead of looking
	 * up the views again.
	 */
	protected class RecordAdapter extends BaseAdapter
	{
		private RecordHolder holder;
		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViolationRecord record=records.get(position);
			if(null==convertView){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_check_list, null);
				holder=new RecordHolder();
				holder.priceText=(TextView) convertView.findViewById(R.id.item_check_price);
				holder.scoreText=(TextView) convertView.findViewById(R.id.item_check_score);
				holder.addressText=(TextView) convertView.findViewById(R.id.item_check_address);
				holder.behaveText=(TextView) convertView.findViewById(R.id.item_check_behave);
				holder.timeText=(TextView) convertView.findViewById(R.id.item_check_time);
				convertView.setTag(holder);
			} else 
				holder=(RecordHolder) convertView.getTag();
			// Numbers are joined to "" so setText gets a string; passing an int would be taken as
			// a string resource id.
			holder.priceText.setText(""+record.money);
			holder.scoreText.setText(""+record.score);
			holder.addressText.setText(record.address);
			holder.behaveText.setText(record.behavior);
			holder.timeText.setText(record.time);
			return convertView;
		}
		
		public class RecordHolder{
			TextView priceText;
			TextView scoreText;
			TextView addressText;
			TextView behaveText;
			TextView timeText;
		}
		
	}
	
	 /**
	  * Orders records by their "yyyy-MM-dd HH:mm:ss" time strings, newest first. It returns 1 when
	  * timeDifference is positive, -1 when it is negative and 0 for equal times, which keep their
	  * order.
	  */
	 class RecordTimeComparator implements Comparator{

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByTime((ViolationRecord)lhs,(ViolationRecord)rhs);
		}
		/**
		 * Long.signum turns the millisecond difference into -1, 0 or 1, so large gaps cannot
		 * overflow as they could if the long were cast to int.
		 */
		public int compareByTime(ViolationRecord a,ViolationRecord b){
			long time=FormatUtils.timeDifference(a.time,b.time,"yyyy-MM-dd HH:mm:ss");
			return Long.signum(time);
		}
	}
}
