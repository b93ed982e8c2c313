/*
 * Lets the user choose a city from the full list, from a row of hot-city buttons, or from the
 * geocoded current city, and stores the choice in UserSession before finishing. onCreate reads the
 * raw city resource into CityData, pulls the city lists from it and builds the views. Each edit of
 * the search box cancels any running SearchTask and starts a new one. That task filters cityItems
 * on a background thread and then replaces the list's adapter on the main thread. The background
 * search and showResults share the fields searchResults and searchMode.
 */
package com.solravia.parkingpay.seach;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CityData;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.widget.CityItem;
import com.solravia.parkingpay.widget.CityListAdapter;
import com.solravia.parkingpay.widget.ContactItem;
import com.solravia.parkingpay.widget.ContactListViewImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityListActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {
    private Context context; // activity上下文
    List<ContactItem> searchResults;
    List<ContactItem> cityItems; // 全部城市列表
    private List<Map<String, Object>> cityMaps = new ArrayList<Map<String, Object>>();
    private EditText searchEdit;
    private ContactListViewImpl cityListView;
    /**
     * Holds nine buttons. initViews fills one slot per entry of CityData.hotCityIds, and onClick
     * reads hot-city names and coordinates at indices 0 to 8.
     */
    private Button[] hotCityButtons = new Button[9]; // 热门城市
    private View headerParent; // 城市列表的头部容器
    ImageView backIcon;
    private TextView titleView;
    // 搜索相关变量
    private String keyword; // 搜索动作触发的关键字
	private Button locationButton;
    /**
     * Only showResults takes this lock.
     */
    private Object lock = new Object();
    /**
     * Written by the background search and read afterwards by showResults.
     */
    boolean searchMode = false; // 搜索状态的标识
    private SearchTask searchTask = null; // 搜索任务

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citylist);
        // Reads the raw city resource into a static CityData field each time the screen is
        // created, before the city lists are fetched.
        CityData.cityJson = AppUtils.readStream(getResources().openRawResource(R.raw.citycenter));
        context = this;
		setFinishMode(FinishMode.FINISH_DISMISS);
        searchResults = new ArrayList<ContactItem>();
        cityItems = CityData.getCities();
        cityMaps = CityData.getHotCities();
        initViews(); // 初始化控件
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        cityListView = (ContactListViewImpl) this.findViewById(R.id.city_list);
        cityListView.setFastScrollEnabled(true);
        // 头部布局
        View headerView = LayoutInflater.from(context).inflate(
                R.layout.header_citylist, null);
        View footerView = LayoutInflater.from(context).inflate(
                R.layout.footer_citylist, null);
        headerParent = headerView.findViewById(R.id.headerparent);
		// 城市定位
		locationButton = (Button) headerView.findViewById(R.id.city_seach_location);
		// A null or empty geocoded city means location is still pending: the button shows the
		// locating text and is disabled, so it gives no click until a city is known.
		if(GeocodeHelper.getInstance().getCity()!=null){
			if(GeocodeHelper.getInstance().getCity().equals("")){
				locationButton.setText("定位中");
				locationButton.setEnabled(false);
			}else{
				locationButton.setText(GeocodeHelper.getInstance().getCity());
				locationButton.setEnabled(true);
		     }
		}else{
	         locationButton.setText("定位中");
	         locationButton.setEnabled(false);
		}
		locationButton.setOnClickListener(this);
        FocusHelper.bindFocusEffects(locationButton);
		// 热门城市
        for (int i = 0; i < CityData.hotCityIds.length; i++) {
            // Each hot-city button comes from the inflated header by its CityData id and sends its
            // clicks to this activity's onClick.
            hotCityButtons[i] = (Button) headerView
                    .findViewById(CityData.hotCityIds[i]);
            hotCityButtons[i].setOnClickListener(this);
            FocusHelper.bindFocusEffects(hotCityButtons[i]);
        }
        // headerParent sits inside this header; afterTextChanged hides it while a search keyword
        // is present.
        cityListView.addHeaderView(headerView);
        cityListView.addFooterView(footerView);
        // At first the adapter shows the full cityItems list, not filtered results.
        CityListAdapter mAdapter = new CityListAdapter(context,
                R.layout.city_item, cityItems);
		cityListView.setAdapter(mAdapter);
        // 给列表添加点击事件
        cityListView.setOnItemClickListener(new CityItemClickListener(this));
        searchEdit = (EditText) this.findViewById(R.id.citylist_ed_seach);
        searchEdit.addTextChangedListener(this); // 搜索框添加文字发生变化的监听者

        backIcon = (ImageView) this.findViewById(R.id.ic_common_back);
        titleView = (TextView) this.findViewById(R.id.common_tiltle);
        titleView.setText("选择城市");

        backIcon.setOnClickListener(new CityListBackListener(this));

        backIcon.setOnTouchListener(new CityListTouchListener(this));

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


	@Override
    public void afterTextChanged(Editable s) {
        // The keyword is trimmed and upper-cased so it can match upper-cased pinyin; for example,
        // " sh " becomes "SH".
        keyword = searchEdit.getText().toString().trim().toUpperCase();
        // A task that is not yet FINISHED is cancelled with interruption, and AsyncTask then skips
        // its onPostExecute, so a stale search cannot replace newer results.
        if (searchTask != null
                && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                searchTask.cancel(true);
            } catch (Exception e) {
                Log.i(className, "Fail to cancel running search task");
            }
        }
        // An empty keyword brings the hot-city header back; the task started below then restores
        // the full list.
        if (!keyword.isEmpty()) {
            headerParent.setVisibility(View.GONE);
        } else {
            headerParent.setVisibility(View.VISIBLE);
        }
        // A new task is needed on each edit because an AsyncTask can be executed only once; the
        // keyword reaches search as params[0].
        searchTask = new SearchTask();
        searchTask.execute(new String[]{keyword});
    }

    @Override
    public void onClick(View v) {
        // Every branch, including unknown ids, ends in finish, so any click on the header closes
        // the screen.
        switch (v.getId()) {
        case R.id.city_seach_location:
            // Only the city name is copied from the geocoder; the session location keeps its
            // earlier value.
            UserSession.getInstance().city = GeocodeHelper.getInstance().getCity();
            break;
        case R.id.hot_city_beijing:
            // Hot cities set both the name and a LatLonPoint from parallel CityData arrays at the
            // same index; for example, the second button, Shanghai, reads index 1 from each array.
            UserSession.getInstance().city = CityData.hotCityNames[0];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[0],CityData.hotCityLongitudes[0]);
            break;
        case R.id.hot_city_shanghai:
            UserSession.getInstance().city = CityData.hotCityNames[1];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[1],CityData.hotCityLongitudes[1]);
            break;
        case R.id.hot_city_guangzhou:
            UserSession.getInstance().city = CityData.hotCityNames[2];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[2],CityData.hotCityLongitudes[2]);
			break;
        case R.id.hot_city_shenzheng:
            UserSession.getInstance().city = CityData.hotCityNames[3];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[3],CityData.hotCityLongitudes[3]);
			break;
        case R.id.hot_city_chengdu:
            UserSession.getInstance().city = CityData.hotCityNames[4];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[4],CityData.hotCityLongitudes[4]);
            break;
        case R.id.hot_city_nanjing:
            UserSession.getInstance().city = CityData.hotCityNames[5];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[5],CityData.hotCityLongitudes[5]);
			break;
        case R.id.hot_city_chongqing:
            UserSession.getInstance().city = CityData.hotCityNames[6];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[6],CityData.hotCityLongitudes[6]);
            break;
        case R.id.hot_city_xian:
            UserSession.getInstance().city = CityData.hotCityNames[7];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[7],CityData.hotCityLongitudes[7]);
            break;
        case R.id.hot_city_xiamen:
            UserSession.getInstance().city = CityData.hotCityNames[8];
			UserSession.getInstance().location=new LatLonPoint(CityData.hotCityLatitudes[8],CityData.hotCityLongitudes[8]);
            break;
        default:
            break;
        }
		finish();
    }

    /**
     * A raw AsyncTask: execute passes a String[], which doInBackground casts back; the result is
     * always null and showResults ignores it.
     */
    private class SearchTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            return search((String[]) objects);
        }
        @Override
        protected void onPostExecute(Object result) {
            showResults((String) result);
        }

        protected String search(String... params) {
            // Fills a new results list, so the adapter on screen keeps its own list, and sets
            // searchMode; showResults reads both.
            searchResults = new ArrayList<ContactItem>();

            String key = params[0];
            // An empty key turns search mode off and leaves searchResults empty.
            searchMode = key.length() > 0;
            if (searchMode) {
                // A linear scan keeps a city when the key appears anywhere in its upper-cased
                // pinyin or its name; for example, "SH" matches the pinyin "shanghai".
                for (ContactItem c : cityItems) {
                    CityItem city = (CityItem) c;
                    boolean pinyinMatch = city.getPinyin().toUpperCase()
                            .indexOf(key) > -1;
                    boolean nameMatch = city.getName().indexOf(key) > -1;
                    if (pinyinMatch || nameMatch) {
                        searchResults.add(c);
                    }
                }
            }
            return null;
        }

        protected void showResults(String result) {
            // Builds a new adapter each time, over searchResults in search mode or over cityItems
            // otherwise, and sets the list view's search mode to match. A search that finds
            // nothing shows an empty list.
            synchronized (lock) {
                if (searchMode) {
                    CityListAdapter adapter = new CityListAdapter(context,
                            R.layout.city_item, searchResults);
                    adapter.setSearchMode(true);
                    cityListView.setInSearchMode(true);
                    cityListView.setAdapter(adapter);
                } else {
                    CityListAdapter adapter = new CityListAdapter(context,
                            R.layout.city_item, cityItems);
                    adapter.setSearchMode(false);
                    cityListView.setInSearchMode(false);
                    cityListView.setAdapter(adapter);
                }
            }
        }
    }
}
