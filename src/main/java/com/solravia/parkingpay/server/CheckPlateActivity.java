/*
 * Lists the plates in CarBinding.getAll() so the user can pick one, and offers a "new plate"
 * action. The title depends on whether the "from" extra equals "check", so the launching intent
 * must carry that extra. Item clicks, the new-plate action and the back icon are handled by
 * separate listener classes. Any RESULT_OK reply adds a plate, with bind 0, to the list returned
 * by CarBinding.getAll() and refreshes the list.
 */
package com.solravia.parkingpay.server;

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

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;

import java.util.ArrayList;

public class CheckPlateActivity extends BaseActivity {
	ImageView backIcon;
	private TextView titleView;
	private ListView plateList;
	private PlateAdapter plateAdapter;
	TextView newPlateText;
	
	ArrayList<CarBinding> plates;
	
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selcheckcarno);
		context=this;
		setFinishMode(FinishMode.FINISH_POP);
		// The adapter reads this reference, so plates added through CarBinding.getAll() appear
		// after a refresh whenever getAll() returns this same list.
		plates=CarBinding.getAll();
		bindViews();
	}
	
	/**
	 * 加载用户控件
	 */
	private void bindViews(){
		backIcon=(ImageView) findViewById(R.id.ic_common_back);
		titleView=(TextView) findViewById(R.id.common_tiltle);//标题
		newPlateText=(TextView) findViewById(R.id.common_text);
		plateList=(ListView) findViewById(R.id.check_carlist);
		newPlateText.setVisibility(View.VISIBLE);
		// Calling equals on the extra means a missing "from" extra fails here.
		if(getIntent().getStringExtra("from").equals("check"))
			titleView.setText("选择要查询的车牌");
		else
			titleView.setText("选择车牌");
		newPlateText.setText("新车牌");
		plateAdapter=new PlateAdapter();
		plateList.setAdapter(plateAdapter);
		backIcon.setOnClickListener(new CheckPlateCloseListener(this));
		backIcon.setOnTouchListener(new CheckPlateTouchListener(this));
		newPlateText.setOnClickListener(new CheckPlateAddPlateListener(this));
		newPlateText.setOnTouchListener(new CheckPlateTouchTrackListener(this));
		plateList.setOnItemClickListener(new CheckPlateItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		// requestCode is not checked, so every successful reply is treated as a new plate with a
		// "carnum" extra; super is not called.
		if(resultCode==RESULT_OK){//获取返回结果
			CarBinding plate=new CarBinding();//生成新车牌
			plate.carNo=data.getStringExtra("carnum");
			// bind is set to 0 for a plate added here, and the plate goes only into the in-memory
			// list.
			plate.bind=0;
			CarBinding.getAll().add(plate);//加入车牌内存
			plateAdapter.notifyDataSetChanged();
		}
	}
	
	protected class PlateAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			// A null list counts as empty, so getView is never asked for a row.
			return plates==null?0:plates.size();
		}
	
		@Override
		public Object getItem(int position) {
			return plates==null?null:plates.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CarBinding plate=plates.get(position);
			PlateHolder holder;
			if(null==convertView){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_platepay_carlist, null);
				holder=new PlateHolder();
				holder.carNumText=(TextView) convertView.findViewById(R.id.caritem_carnum);
				convertView.setTag(holder);
			} else 
				holder=(PlateHolder) convertView.getTag();
			holder.carNumText.setText(plate.carNo);
			return convertView;
		}
		
		public class PlateHolder{
			TextView carNumText;
		}
		
	}
}
