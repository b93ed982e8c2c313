/*
 * Lists the user's saved favourites in one ListView with two tabs: addresses when currentTab is 1
 * and parks when it is 2. onCreate builds the views and attaches the adapter, then asks ParkApi
 * for the list with loadCallback. The adapter reads addressFavorites, parkFavorites and currentTab
 * each time the list asks it for rows. showCancelDialog builds a confirm dialog whose sure button
 * gets a DeleteFavoriteClickListener carrying the favourite's value.
 */
package com.solravia.parkingpay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.widget.ConfirmDialog;

import java.util.ArrayList;

public class FavoriteListActivity extends BaseActivity {

	ImageView backButton;
	private TextView titleText;
	
	private View addressTab, parkTab;
	View addressLine, parkLine, emptyView;
	TextView addressText, parkText;
	ListView listView;
	
	Context context;
	ConfirmDialog confirmDialog = null;
	
	FavoriteAdapter adapter;
	
	ArrayList<FavoriteRoad> addressFavorites;
	ArrayList<FavoritePark> parkFavorites;
	/**
	 * 1 selects the address list and 2 the park list; any other value makes getCount return 0. It
	 * starts at 1, which matches the address underline that initViews shows.
	 */
	int currentTab=1;
	
	/**
	 * Both callbacks are created during field setup, before onCreate, so they already exist when
	 * the first request is made.
	 */
	ParkApi.ApiCallback loadCallback = new FavoriteLoadCallback(this);
	ParkApi.ApiCallback removeCallback = new CancelFavoriteCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favoritelist);
		setFinishMode(FinishMode.FINISH_POP);
		
		context = this;
		initViews();
		
		// Until the response fills the lists they are null, and getCount then returns 0, so the
		// list starts empty.
		ParkApi.getFavoriteList(loadCallback,context);
	}
	
	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleText=(TextView) findViewById(R.id.common_tiltle);
		addressTab=  findViewById(R.id.view_favorite_address);
		parkTab=  findViewById(R.id.view_favorite_park);
		addressLine=  findViewById(R.id.favorite_address_line);
		parkLine=  findViewById(R.id.favorite_park_line);
		emptyView=  findViewById(R.id.favorite_empty);
		addressText=  (TextView) findViewById(R.id.tx_favorite_address);
		parkText=  (TextView) findViewById(R.id.tx_favorite_park);
		listView = (ListView) findViewById(R.id.favorite_list);
		
		titleText.setText("我的收藏");
		backButton.setOnClickListener(new FinishClickListener(this));
		addressTab.setOnClickListener(new ShowAddressTabClickListener(this));
		parkTab.setOnClickListener(new ShowParkTabClickListener(this));
		
		backButton.setOnTouchListener(new FavoriteTouchListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
		
		// The address tab starts selected: its underline is visible, the park underline is hidden
		// and the address label takes the label colour.
		addressLine.setVisibility(View.VISIBLE);
		parkLine.setVisibility(View.INVISIBLE);
		addressText.setTextColor(getResources().getColor(R.color.label_text));
		adapter = new FavoriteAdapter();
		listView.setAdapter(adapter);
		
	}
	
	final void showCancelDialog(String value,String name)
	{
		// The dialog is built and shown only while the field is null, so a later call does nothing
		// while confirmDialog still holds a dialog.
		if(confirmDialog==null)
		{
			confirmDialog= new ConfirmDialog(context);
			confirmDialog.setOnKeyListener(new DialogDismissKeyListener(this));
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.show();
			confirmDialog.setOnSureClickListener(new DeleteFavoriteClickListener(this, value));
			confirmDialog.setMessage(name);
			Button button = (Button)confirmDialog.findViewById(R.id.dialog_prompt_sure);
			button.setText("取消收藏");
			FocusHelper.bindFocusEffects(button);
		}
	}
	
	class FavoriteAdapter extends BaseAdapter
	{
		public class ViewHolder
		{
			ImageView icon;
			TextView nameText;
			TextView addressText;
		}
		
		@Override
        public int getCount() {
			
			// The list for the current tab decides the count, and a null list counts as 0 rows.
			int result=0;
			if(currentTab==1)
			{
				if(addressFavorites!=null)
					result = addressFavorites.size();
			}
			else if(currentTab==2)
			{
				if(parkFavorites!=null)
					result = parkFavorites.size();
			}
			
			
			return result;
		}
	
		@Override
        public Object getItem(final int position) {
			// Returns the position itself, not the favourite, so callers must index the right list
			// by position themselves.
			return position;
		}
	
		@Override
        public long getItemId(final int position) {
			return position;
		}
	
		@Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
			
		
			//按当前标签取出对应位置的收藏
			FavoriteRoad road = null;
			FavoritePark park = null;
			// The list only asks for positions below getCount, so road is set whenever tab 1 is
			// drawn and park whenever tab 2 is drawn.
			if(addressFavorites!=null&&addressFavorites.size()!=0&&currentTab==1)
			{
				road = addressFavorites.get(position);
				
			}
			if(parkFavorites!=null&&parkFavorites.size()!=0&&currentTab==2)
			{
				park = parkFavorites.get(position);
			}			
			
			ViewHolder holder ;
			View view;
			
            // A new row is inflated only when there is nothing to recycle; a recycled row reuses
            // the holder kept in its tag and skips findViewById.
            if (convertView==null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_favorite, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.item_favorite_imagetype);
                holder.nameText = (TextView) view.findViewById(R.id.item_favorite_name);
                holder.addressText = (TextView) view.findViewById(R.id.item_favorite_address);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
			
			
			//添加上停车场名称
			if(currentTab==1)
            {
            	holder.icon.setImageResource(R.drawable.icon_seach_location);
            	holder.nameText.setText(road.roadName);
            	holder.addressText.setText(road.address);
            }
			else if(currentTab==2)
            {
				// A classId of 1 or 2 picks an icon; any other value keeps whatever icon the
				// recycled row already showed.
				if(park.classId == 1)
				{
					holder.icon.setImageResource(R.drawable.icon_normal_park);
				}
				else if(park.classId == 2){
					holder.icon.setImageResource(R.drawable.icon_road_park);
				}
            	holder.nameText.setText(park.parkName);
            	holder.addressText.setText(park.parkAddr);
            }

	        	
	        
	        return view;
		}
		
	}

}
