/*
 * Searches places through the AMap services. Each edit to the field requests input tips for the
 * trimmed keyword in the session city, and onGetInputtips rebuilds the list from them, with the
 * keyword highlighted and each tip's distance from the current location. search runs a POI search
 * behind a progress dialog; onPoiSearched then opens SeachResultAcitity with the items and the
 * keyword, or shows a toast. keyword is shared state: it is set on each text change and read by
 * the progress message, the tip callback and the adapter's highlighting.
 */
package com.solravia.parkingpay.seach;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeoPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class SeachActivity extends BaseActivity implements TextWatcher, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener
{
    EditText searchEdit;
    private ListView listView;
    ImageView backView;
    private Context context;
    private PoiResult poiResult;
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private SearchAdapter adapter;
    String keyword = "";//搜索关键字
    /**
     * Created on first use and reused for every later search.
     */
    private ProgressDialog progressDialog = null;// 搜索时进度条

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_seach);
        context = this;

        setFinishMode(FinishMode.FINISH_DISMISS);

        initViews();
    }

    private void initViews()
    {
        backView = (ImageView) findViewById(R.id.ic_seach_index_back);
        searchEdit = (EditText) findViewById(R.id.index_ed_seach);
        listView = (ListView) findViewById(R.id.seach_list);

        backView.setOnTouchListener(new SearchBackTouchListener(this));
        backView.setOnClickListener(new SearchBackClickListener(this));

        searchEdit.addTextChangedListener(this);

        // 延迟100毫秒显示键盘
        searchEdit.postDelayed(new ShowKeyboardTask(this), 100);

        View footerView = LayoutInflater.from(context).inflate(R.layout.footer_citylist, null);
        listView.addFooterView(footerView);

        // 空结果
        adapter = new SearchAdapter(null);
        listView.setAdapter(adapter);

        // 回车事件
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        // 列表滚动事件
        listView.setOnScrollListener(new SearchScrollListener(this));
    }

    /**
     * The same dialog is shown each time with a fresh message built from the keyword field. It
     * cannot be cancelled with Back, so it stays until hideProgress runs in onPoiSearched.
     */
    private void showProgress()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // 设置是否可以通过点击Back键取消
        progressDialog.setCancelable(false);
        progressDialog.setMessage("\u6b63\u5728\u641c\u7d22:" + keyword);
        progressDialog.show();
    }

    private void hideProgress()
    {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * 开始进行poi搜索
     */
    void search(String keyword)
    {
        // The parameter shadows the keyword field: the query uses the parameter, while the
        // progress message and the bundle in onPoiSearched use the field.
        showProgress();
        query = new PoiSearch.Query(keyword, "", UserSession.getInstance().city);
        // 设置每页数量
        query.setPageSize(1);

        // A new PoiSearch is made for each call, and its result arrives in onPoiSearched on this
        // activity.
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode)
    {
        hideProgress();

        // 1000 is handled as success and 27 gets its own toast. Any other code only dismisses the
        // dialog, with no message.
        if (rCode == 1000)
        {
            if (result != null && result.getQuery() != null)// 搜索poi的结果
            {
                poiResult = result;

                List<PoiItem> poiItems = poiResult.getPois();// 取得poiitem数据
                if (poiItems != null && poiItems.size() > 0)
                {
                    Intent intent = new Intent(context, SeachResultAcitity.class);

                    Bundle bundle = new Bundle();
                    // The list is cast to Serializable for the bundle, so the List returned by
                    // getPois must be serializable.
                    bundle.putSerializable("poiItems", (Serializable) poiItems);
                    bundle.putString("keyword", keyword);
                    intent.putExtras(bundle);

                    startActivityFade(intent);
                }
                else
                {
                    showToast("\u5bf9\u4e0d\u8d77\uff01\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6570\u636e");
                }
            }
            else
            {
                showToast("\u5bf9\u4e0d\u8d77\uff01\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u6570\u636e");
            }
        }
        else if (rCode == 27)
        {
            showToast("\u641c\u7d22\u5931\u8d25\uff01\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * 监听关键字变化，实时搜索
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // An empty trimmed keyword swaps in an empty adapter at once. Any other text starts one
        // tips request per change, and each reply rebuilds the list.
        keyword = s.toString().trim();
        if (keyword.isEmpty())
        {
            adapter = new SearchAdapter(null);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        else
        {
            /**
             * 输入关键字后：提示
             */
            InputtipsQuery inputQuery = new InputtipsQuery(keyword, UserSession.getInstance().city);
            // The reply comes back through onGetInputtips on this activity, because the listener
            // is set before the request is sent.
            Inputtips inputTips = new Inputtips(SeachActivity.this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode)
    {
        // On any other code, or once the field is cleared, the list keeps what it shows. tipList
        // must be non-null when the code is 1000.
        if (rCode == 1000 && !keyword.isEmpty())
        {// 正确返回
            List<Map<String, Object>> items = new ArrayList<>();
            // Each tip becomes a map: "address" holds the tip's name, "city" its district and
            // "gps" its point, which may be null.
            for (int i = 0; i < tipList.size(); i++)
            {
                Map<String, Object> item = new HashMap<>();
                item.put("address", tipList.get(i).getName());
                item.put("city", tipList.get(i).getDistrict());
                item.put("gps", tipList.get(i).getPoint());
                items.add(item);
            }

            // A new adapter is set rather than the old one being updated, so list state tied to
            // the old adapter is dropped.
            adapter = new SearchAdapter(items);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    protected class SearchAdapter extends BaseAdapter
    {
        final SeachActivity activity = SeachActivity.this;
        private List<Map<String, Object>> items;

        public SearchAdapter(List<Map<String, Object>> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // items is non-null here, because getCount returns 0 for a null list.
            Map<String, Object> item = items.get(position);
            ViewHolder holder;

            if (convertView == null)
            {
                convertView = LayoutInflater.from(SeachActivity.this).inflate(R.layout.item_seach, null);
                holder = new ViewHolder();
                holder.addressView = (TextView) convertView.findViewById(R.id.item_seach_address);
                holder.distanceView = (TextView) convertView.findViewById(R.id.item_seach_distance);
                holder.lineView = (LinearLayout) convertView.findViewById(R.id.item_seach_line);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // 描述
            String address = (String) item.get("address");
            // Only the first occurrence is coloured: the keyword "park" in "Central park park"
            // colours indexes 8 to 12. keyword is the field's current value, so a list built for
            // an earlier keyword is highlighted with the newer one.
            if (address.contains(keyword))
            {
                int start = address.indexOf(keyword);
                SpannableString spannableString = new SpannableString(address);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#159deb"));
                spannableString.setSpan(colorSpan, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.addressView.setText(spannableString);
            }
            else
            {
                holder.addressView.setText(address);
            }

            // 距离
            LatLonPoint tipPosition = (LatLonPoint) item.get("gps");
            // A tip without a point falls back to the current location. That gives a distance of
            // 0, so the distance text is empty.
            LatLng tipLatLng;
            if (tipPosition != null)
            {
                tipLatLng = new LatLng(tipPosition.getLatitude(), tipPosition.getLongitude());
            }
            else
            {
                tipLatLng = GeoPoint.getCurrent().toLatLng();
            }

            // Same rule as the park list: 2460 m gives round(24.6) = 25, shown as "2.5km", and
            // 742.6 m shows as "742m".
            float distance = AMapUtils.calculateLineDistance(GeoPoint.getCurrent().toLatLng(), tipLatLng);

            if (distance > 0 && distance < 1000)
            {
                holder.distanceView.setText((int) distance + "m");
            }
            else if (distance >= 1000)
            {
                holder.distanceView.setText(Math.round(distance / 1000 * 10) / 10.0f + "km");
            }
            else
            {
                // Cleared, so a recycled row does not keep the previous tip's distance.
                holder.distanceView.setText("");
            }

            // 绑定事件
            convertView.setOnClickListener(new ResultItemClickListener(this, item));

            // 最后一项不显示分隔线
            if (position == items.size() - 1)
            {
                // The last tip hides its divider; other rows show it again, because recycled rows
                // may have hidden it.
                holder.lineView.setVisibility(View.GONE);
            }
            else
            {
                holder.lineView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        public class ViewHolder
        {
            TextView addressView;
            TextView distanceView;
            LinearLayout lineView;
        }
    }
}
