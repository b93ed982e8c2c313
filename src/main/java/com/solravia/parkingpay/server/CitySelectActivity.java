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
import com.solravia.parkingpay.model.PlateRule;
import com.solravia.parkingpay.nav.GeocodeHelper;

import java.util.ArrayList;

/**
 * Runs a two-pane city picker: the left list shows the province names passed in the "province"
 * intent extra, and the right list shows the strings in cities. cities starts empty, so the right
 * list shows nothing until something fills it and notifies cityAdapter. selectedProvince marks
 * which province row is drawn in the highlight color; -1 highlights none. The current city is
 * shown as the name from GeocodeHelper with "市" appended. Row clicks in both lists and the back
 * icon are handled by separate listener classes that receive this activity.
 */
public class CitySelectActivity extends BaseActivity {
	ImageView backIcon;
	private TextView titleView;
	private ListView provinceList;
	private ListView cityList;
	private TextView currentCityText;
	private View currentCityView;
	View cityListView;
	
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	private Context context;
	
	ArrayList<String> provinces;
	ArrayList<PlateRule> allCities;
	/**
	 * Index into provinces of the highlighted row; -1 means none.
	 */
	int selectedProvince=-1;
	
	ArrayList<String> cities = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cityselect);
		setFinishMode(FinishMode.FINISH_POP);
		context=this;
		// ProvinceAdapter calls size() on this list, so the intent must carry the "province"
		// extra.
		provinces=getIntent().getStringArrayListExtra("province");
		// Full city rule list, kept beside the display lists, which hold only names.
		allCities=PlateRule.getAll();
		bindViews();
	}
	
	/**
	 * 加载用户控件
	 */
	private void bindViews(){
		backIcon=(ImageView) findViewById(R.id.ic_common_back);
		titleView=(TextView) findViewById(R.id.common_tiltle);//标题
		currentCityText=(TextView) findViewById(R.id.citysel_currentcity);
		currentCityView=findViewById(R.id.citysel_currentcity_view);
		provinceList=(ListView) findViewById(R.id.citysel_provincelist);
		cityList=(ListView) findViewById(R.id.citysel_citylist);
		cityListView=findViewById(R.id.citysel_citylist_view);
		titleView.setText("选择查询城市");
		provinceAdapter=new ProvinceAdapter();
		cityAdapter=new CityAdapter();
		provinceList.setAdapter(provinceAdapter);
		currentCityText.setText(GeocodeHelper.getInstance().getCity()+"市");
		cityList.setAdapter(cityAdapter);
		backIcon.setOnClickListener(new CitySelectCloseListener(this));
		backIcon.setOnTouchListener(new CitySelectTouchListener(this));
		provinceList.setOnItemClickListener(new CitySelectItemClickListener(this));
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}
		
	
	/**
	 * Shows the plain city name strings in cities, one per row, reusing holders from recycled
	 * rows.
	 */
	protected class CityAdapter extends BaseAdapter
	{
		private CityHolder holder;
		
		@Override
		public int getCount() {
			return cities.size();
		}
	
		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(null==convertView){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_citysel_city, null);
				holder=new CityHolder();
				holder.cityNameText=(TextView) convertView.findViewById(R.id.item_city);
				convertView.setTag(holder);
			} else 
				holder=(CityHolder) convertView.getTag();
			holder.cityNameText.setText(cities.get(position));
	        
			return convertView;
		}
		
		public class CityHolder{
			TextView cityNameText;
		}
		
	}
	/**
	 * Shows the province names and colors only the row at selectedProvince with the highlight
	 * color.
	 */
	protected class ProvinceAdapter extends BaseAdapter
	{
		private ProvinceHolder holder;
		
		@Override
		public int getCount() {
			return provinces.size();
		}
	
		@Override
		public Object getItem(int position) {
			return provinces.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(null==convertView){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_province_list, null);
				holder=new ProvinceHolder();
				holder.provinceNameText=(TextView) convertView.findViewById(R.id.item_province);
				convertView.setTag(holder);
			} else 
				holder=(ProvinceHolder) convertView.getTag();
			// Both branches set the color, because a recycled row may still carry the highlight
			// from the position it showed before.
			if(position==selectedProvince)
				holder.provinceNameText.setTextColor(getResources().getColor(R.color.title_bg));
			else
				holder.provinceNameText.setTextColor(getResources().getColor(R.color.label_text));
			holder.provinceNameText.setText(provinces.get(position));
			return convertView;
		}
		
		public class ProvinceHolder{
			TextView provinceNameText;
		}
		
	}
}
