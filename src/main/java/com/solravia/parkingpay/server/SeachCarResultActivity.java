/*
 * Shows parked cars whose plates match the searched plate. onCreate builds the views, reads
 * "carnum" and passes it to ParkApi.reverseSearchCar with resultCallback, which is built with this
 * activity. results, resultAdapter and checkedMap are package-visible fields that the callback and
 * listener classes reach through that reference. Each row shows the car's photo, plate, place,
 * berth code and time, and labels the plate as exact or similar to the search.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.ParkedCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 寻车结果
 * 
 */
public class SeachCarResultActivity extends BaseActivity {

	ImageView backButton;
	private TextView titleView;
	View navView;
	TextView navRouteText;
	View emptyView;
	TextView emptyRemindText;
	ListView resultList;
	String carNum;
	String selPath;
	ArrayList<ParkedCar> results;
	ResultListAdapter resultAdapter;
	Context context;
	/**
	 * Checked state keyed by list position; initViews creates it empty and getView reads the entry
	 * for every position it draws.
	 */
	Map<Integer, Boolean> checkedMap;// 选中集合
	Boolean selectAll = true;
	/** 搜索车辆回调 */
	ParkApi.ApiCallback resultCallback = new SearchCarResultCallback(this);

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachcar_result);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		// 初始化视图
		initViews();
		carNum = getIntent().getStringExtra("carnum");
		// The search starts after initViews so that the views exist when the callback runs.
		ParkApi.reverseSearchCar(carNum, resultCallback, context);
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		navView = findViewById(R.id.seachcar_result_nav);
		navRouteText = (TextView) findViewById(R.id.route_tx_nav);
		emptyView = findViewById(R.id.seachcar_result_empty);
		emptyRemindText = (TextView) findViewById(R.id.seachcar_result_empty_remind);
		resultList = (ListView) findViewById(R.id.seachcar_result_list);
		titleView.setText("查询结果");
		checkedMap = new HashMap<Integer, Boolean>();

		backButton.setOnClickListener(new SearchCarResultCloseListener(this));
		backButton.setOnTouchListener(new SearchCarResultTouchListener(this));
		// Tapping the navigation bar goes through SearchCarResultPathListener with this activity.
		navView.setOnClickListener(new SearchCarResultPathListener(this));
		navView.setOnTouchListener(new SearchCarResultMapTouchListener(this));
	}

	/** 车辆结果列表 */
	protected class ResultListAdapter extends BaseAdapter {
		final SeachCarResultActivity activity = SeachCarResultActivity.this;

		@Override
		public int getCount() {
			return results == null ? 0 : results.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the ParkedCar.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ResultItemHolder holder;
			// The car is fetched before the recycle branch because both branches need it.
			final ParkedCar car = results.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_seachcar_result, null);
				holder = new ResultItemHolder();
				holder.photoImage = (ImageView) convertView
						.findViewById(R.id.item_seachcar_result_photo);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.item_seachcar_result_check);
				holder.carNumText = (TextView) convertView
						.findViewById(R.id.item_seachcar_result_carnum);
				holder.carNoText = (TextView) convertView
						.findViewById(R.id.item_seachcar_result_carno);
				holder.locationText = (TextView) convertView
						.findViewById(R.id.item_seachcar_result_location);
				holder.cardNumText = (TextView) convertView
						.findViewById(R.id.item_seachcar_result_cardnum);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.item_seachcar_result_time);
				holder.infoView = convertView
						.findViewById(R.id.item_seachcar_result_info);
				convertView.setTag(holder);
			} else
				holder = (ResultItemHolder) convertView.getTag();
			// 设置选框
			boolean isSelected = checkedMap.get(position);
			// Set on every bind because a recycled row keeps the check state of the row it showed
			// before.
			holder.checkBox.setChecked(isSelected);
			// 设置文字
			if (car.imageUrl != null)
				Picasso.with(context).load(car.imageUrl)
						.into(holder.photoImage);
			else {
				// Without a URL, any pending load into this recycled view is cancelled and the
				// image cleared, so a late load cannot show another car's photo.
				Picasso.with(context).cancelRequest(holder.photoImage);
				holder.photoImage.setImageDrawable(null);
			}
			holder.carNumText.setText(car.carNo);//车牌号
			holder.locationText.setText(car.parkName);//停放位置
			holder.cardNumText.setText(car.berthCode);//车位编码
			// The label compares plates with equals, so it is exact and case-sensitive: searching
			// "A123" labels the returned "A123" as the plate number and "A128" as a similar plate.
			holder.timeText.setText(car.parkTime);
			// 如果与查询车辆一致，显示车牌号码；否则，显示相似车牌
			if (car.carNo.equals(carNum))
				holder.carNoText.setText("车牌号码：");
			else
				holder.carNoText.setText("相似车牌：");
			// The photo opens details for this car, and the info area handles selection with both
			// the position and the car.
			holder.photoImage.setOnClickListener(new SearchCarResultDetailListener(this,car));
			holder.infoView.setOnClickListener(new SearchCarResultSelectListener(this,position,car));
			return convertView;
		}

		// 列表项缓存
		public class ResultItemHolder {
			ImageView photoImage;
			CheckBox checkBox;
			View infoView;
			TextView carNumText;
			TextView carNoText;
			TextView locationText;
			TextView cardNumText;
			TextView timeText;
		}
	}

}
