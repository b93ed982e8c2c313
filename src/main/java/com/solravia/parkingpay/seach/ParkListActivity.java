/*
 * Lists the parking lots returned by Carpark.getAll(). Each row shows the lot's state icon, name,
 * mobile-pay icon, straight-line distance from the current location and space count. The list is
 * loaded once in initViews, and ParkAdapter reads the parks field directly, so a replaced list
 * only shows after notifyDataSetChanged. Back and item taps are handled by listener objects that
 * are given this activity.
 */
package com.solravia.parkingpay.seach;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.model.MarkerIcons;
import com.solravia.parkingpay.nav.GeoPoint;

import java.util.ArrayList;

/**
 * 附近车场
 */
public class ParkListActivity extends BaseActivity
{
    private ListView listView;
    Context context;
    /**
     * Filled once from Carpark.getAll(); a null list is shown by the adapter as an empty one.
     */
    ArrayList<Carpark> parks;
    private ParkAdapter adapter;

    ImageView backView;
    private TextView titleView;

    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearparks);
        context = this;

        setFinishMode(FinishMode.FINISH_POP);

        initViews();
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.ic_common_back);
        listView = (ListView) findViewById(R.id.park_list);
        titleView = (TextView) findViewById(R.id.common_tiltle);

        titleView.setText("\u9644\u8fd1\u505c\u8f66\u573a");

        backView.setOnClickListener(new ListBackClickListener(this));
        backView.setOnTouchListener(new ListBackTouchListener(this));

        // The footer is added before setAdapter, which older Android versions require. It sits
        // after the last park and is not a row of ParkAdapter.
        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_citylist, null);
        listView.addFooterView(footerView);

        parks = Carpark.getAll();
        adapter = new ParkAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ParkItemClickListener(this));
    }

    protected class ParkAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return parks == null ? 0 : parks.size();
        }

        @Override
        public Object getItem(int position)
        {
            // With no list this returns the position itself, not null.
            return parks == null ? position : parks.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are recycled through the ViewHolder tag, so the child lookups run only when a
            // row is first inflated.
            Carpark park = parks.get(position);
            ViewHolder holder;

            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_park_list, null);
                holder = new ViewHolder();
                holder.stateView = (ImageView) convertView.findViewById(R.id.item_park_state);
                holder.phoneView = (ImageView) convertView.findViewById(R.id.ic_item_iphone);
                holder.wordView = (TextView) convertView.findViewById(R.id.item_park_word);
                holder.distanceView = (TextView) convertView.findViewById(R.id.item_park_distance);
                holder.spaceView = (TextView) convertView.findViewById(R.id.item_park_space);
                holder.lineView = (LinearLayout) convertView.findViewById(R.id.item_parklist_line);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // classId picks the icon array the same way stateType does on the detail screen: 1
            // uses parkIcons, 2 uses roadparkIcons. state must be 1 or more, because state 1 maps
            // to index 0.
            if (park.classId == 1)
            {
                holder.stateView.setImageResource(MarkerIcons.parkIcons[park.state.getValue() - 1]);
            }
            else if (park.classId == 2)
            {
                holder.stateView.setImageResource(MarkerIcons.roadparkIcons[park.state.getValue() - 1]);
            }

            holder.wordView.setText(park.name);

            if (park.mobilePay == 0)
            {
                holder.phoneView.setVisibility(View.GONE);
            }
            else
            {
                holder.phoneView.setVisibility(View.VISIBLE);
            }

            // mapY is used as the latitude and mapX as the longitude.
            LatLng parkLatlng = new LatLng(park.mapY, park.mapX);
            float distance = AMapUtils.calculateLineDistance(GeoPoint.getCurrent().toLatLng(), parkLatlng);
            // Distance is in metres. 742.6 shows as "742m". 1534 gives 1534/1000*10 = 15.34,
            // rounded to 15, shown as "1.5km". A distance of exactly 0 clears the text.
            if (distance > 0 && distance < 1000)
            {
                holder.distanceView.setText("\u8ddd\u79bb\uff1a" + (int) distance + "m");
            }
            else if (distance >= 1000)
            {
                holder.distanceView.setText("\u8ddd\u79bb\uff1a" + Math.round(distance / 1000 * 10) / 10.0f + "km");
            }
            else
            {
                holder.distanceView.setText("");
            }

            // parkNum -1 clears the text. freeNum -1 shows parkNum followed by the word for the
            // state. Otherwise both numbers are shown: parkNum 30 with freeNum 8 shows the label
            // plus "30/8".
            if (park.parkNum == -1)
            {
                holder.spaceView.setText("");
            }
            else if (park.freeNum == -1)
            {
                if (park.state.getValue() == 1)
                {
                    holder.spaceView.setText("\u8f66\u4f4d\uff1a" + park.parkNum + "/\u7a7a\u95f2");
                }
                else if (park.state.getValue() == 2)
                {
                    holder.spaceView.setText("\u8f66\u4f4d\uff1a" + park.parkNum + "/\u8f83\u5c11");
                }
                else if (park.state.getValue() == 3)
                {
                    holder.spaceView.setText("\u8f66\u4f4d\uff1a" + park.parkNum + "/\u7d27\u5f20");
                }
                else if (park.state.getValue() == 4)
                {
                    holder.spaceView.setText("\u8f66\u4f4d\uff1a" + park.parkNum + "/\u672a\u77e5");
                }
            }
            else
            {
                holder.spaceView.setText("\u8f66\u4f4d\uff1a" + park.parkNum + "/" + park.freeNum);
            }

            // The last park hides its divider line; every other row shows it again, since rows are
            // recycled.
            if (position == parks.size() - 1)
            {
                holder.lineView.setVisibility(View.GONE);
            }
            else
            {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        //用于防止重复查找子控件
        public class ViewHolder
        {
            ImageView stateView;
            ImageView phoneView;
            TextView wordView;
            TextView distanceView;
            TextView spaceView;
            LinearLayout lineView;
        }
    }
}
