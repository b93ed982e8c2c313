/*
 * Lists the user's license plates, each with a bind switch and a delete icon, plus a footer row
 * for adding a plate. Cars come from CarBinding.getAll when it is non-empty; otherwise the list is
 * requested from the server through dataCallback, a CarListCallback. The manage button's listener
 * is bound to this activity, and the adapter reads editMode on each row to show either the delete
 * icon or the bind switch. A new plate returns through onActivityResult under request code 0 and
 * is added to the shared list with bind 0.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;

import java.util.ArrayList;

public class CarManagerActivity extends BaseActivity {
	Context context;
	ImageView backButton;
	private TextView titleView;
	TextView manageButton;
	
	
	TextView myCarView;
	ListView carListView;
	private TextView addCarView;
	ArrayList<CarBinding> cars = new ArrayList<CarBinding>();
	/**
	 * 0 shows the bind switch on each row and 1 shows the delete icon; any other value leaves each
	 * recycled row's views as they were.
	 */
	int editMode = 0;
	CarAdapter adapter;
	ApiCallback dataCallback;
	public CarManagerActivity() {
		dataCallback = new CarListCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manage);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		
		initViews();
		
		// The header and the list are made visible only in this branch; when the cars are fetched
		// from the server, their visibility is not changed here.
		if (CarBinding.getAll().size()>0) {
			myCarView.setVisibility(View.VISIBLE);
			carListView.setVisibility(View.VISIBLE);
			cars = CarBinding.getAll();
			adapter.notifyDataSetChanged();
		}else {
			//获得车辆数据
			ParkApi.getCarNoList(dataCallback, context);
		}
	}

	
	
	@Override
	protected void onDestroy() {
        
		super.onDestroy();
	}



	

	/**
	 * initial views
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		manageButton = (TextView) findViewById(R.id.common_text);
		myCarView = (TextView) findViewById(R.id.manager_mycar);
		carListView = (ListView) findViewById(R.id.manager_carlist);

		titleView.setText("车辆管理");
		
		manageButton.setText("管理");
		manageButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new CarManagerCloseListener(this));
		View footView = LayoutInflater.from(context).inflate(R.layout.footer_addcar, null);
		
		addCarView = (TextView) footView.findViewById(R.id.manager_addcar);
		//add footview
		carListView.addFooterView(footView);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		adapter = new CarAdapter();
		carListView.setAdapter(adapter);
		//点击管理调出删除按钮
		manageButton.setOnClickListener(new CarManagerEditToggleListener(this));
		backButton.setOnTouchListener(new CarManagerTouchListener(this));
		
		manageButton.setOnTouchListener(new CarManagerEditTouchListener(this));
		//添加车牌页面
		addCarView.setOnClickListener(new OpenCreatePlateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0://添加车牌
			if(resultCode == RESULT_OK){
				CarBinding car = new CarBinding();
				// data is read without a null check, so a RESULT_OK reply is expected to carry the
				// "carnum" extra.
				car.carNo = data.getStringExtra("carnum");
				car.bind = 0;
				CarBinding.getAll().add(car);
				// cars is reassigned after the add, so the adapter reads whatever list getAll
				// returns now.
				cars = CarBinding.getAll();
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
	}
	protected class CarAdapter extends BaseAdapter {
		final CarManagerActivity activity = CarManagerActivity.this;

		@Override
		public int getCount() {
			// A null list counts as empty; getView reads cars without a null check, and with a
			// count of 0 no rows are requested.
			return cars == null ? 0 : cars.size();
		}

		@Override
		public Object getItem(int position) {
			return cars == null ? null : cars.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CarViewHolder holder;
			final CarBinding car = cars.get(position);
			// Rows are recycled: the holder caches the child lookups, and the visible state below
			// is set again because a reused view still shows the previous car.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_carlist, null);
				holder = new CarViewHolder();
				holder.carNumView = (TextView) convertView.findViewById(R.id.caritem_carnum);
				holder.deleteView = (ImageView) convertView.findViewById(R.id.caritem_del);
				holder.bindSwitch = (SwitchButton) convertView.findViewById(R.id.caritem_bind);
				holder.bindLayout = convertView.findViewById(R.id.caritem_bindview);
				convertView.setTag(holder);
			} else {
				holder = (CarViewHolder) convertView.getTag();
			}
			//显示
			holder.carNumView.setText(car.carNo);
			//显示编辑图标
			if (editMode==1) {//进入管理模式
				holder.deleteView.setVisibility(View.VISIBLE);
				holder.bindLayout.setVisibility(View.GONE);
			}else if (editMode==0) {//退出管理模式
				holder.deleteView.setVisibility(View.GONE);
				holder.bindLayout.setVisibility(View.VISIBLE);
				// A bind value other than 0 or 1 leaves the recycled switch in its previous state.
				if (car.bind == 0) {
					holder.bindSwitch.setChecked(false, false);
				}else if (car.bind == 1) {
					holder.bindSwitch.setChecked(true, false);
				}
			}
			// New listeners are made on every call so they carry this row's position and car
			// rather than those of the view's previous row.
			holder.deleteView.setOnClickListener(new RemoveCarClickListener(this, position, car));
			holder.bindSwitch.setOnCheckedChangeListener(new PlateBindCheckListener(this, car, position, holder));
			

			return convertView;
		}

		public class CarViewHolder {
			TextView carNumView;
			ImageView deleteView;
			SwitchButton bindSwitch;
			View bindLayout;
		}
	}
}
