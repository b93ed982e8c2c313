/*
 * Shows the offline map cities that AMap's OfflineMapManager offers and the ones it has in
 * progress or finished, in two ListViews inside one scroll view. onCreate fills three lists:
 * allCities from the manager, searchResults as the filtered copy that OfflineListAdapter shows,
 * and downloadedCities that DownloadListAdapter shows. afterTextChanged rebuilds searchResults
 * from allCities, and onDownload swaps fresh city objects into downloadedCities. Because each
 * ListView is sized to all its rows by setListViewHeight, that call has to follow any change in a
 * list's row count. The manager is made in onCreate and released in onDestroy.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapStatus;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.AppUtils;
import com.solravia.parkingpay.widget.BothChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline maps: the cities the map SDK offers, filtered by the search box, and the cities being
 * downloaded, each with its progress, a start/continue and a pause control.
 */
public class OfflineMapActivity extends BaseActivity
        implements OfflineMapManager.OfflineMapDownloadListener, TextWatcher {
    Context context;
    ImageView backIcon;
    private TextView titleView;
    TextView clearText;
    private EditText searchEdit;
    private ListView cityList;
    ListView downloadList;
    OfflineListAdapter cityListAdapter;
    DownloadListAdapter downloadListAdapter;
    BothChoiceDialog confirmDialog = null;
    /**
     * Created in onCreate with this activity as its download listener, which is how onDownload is
     * reached.
     */
    OfflineMapManager offlineMapManager;
    /**
     * Replaced in onCreate by the manager's list and afterwards only read, as the base for every
     * search.
     */
    private List<OfflineMapCity> allCities = new ArrayList<OfflineMapCity>();
    /**
     * The subset of allCities that the city list shows; it holds every city until text is typed.
     */
    List<OfflineMapCity> searchResults = new ArrayList<OfflineMapCity>();
    /**
     * Rows of the download list: cities still downloading first, then finished ones, in the order
     * onCreate adds them.
     */
    List<OfflineMapCity> downloadedCities = new ArrayList<OfflineMapCity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);

        offlineMapManager = new OfflineMapManager(context, this);
        allCities = offlineMapManager.getOfflineMapCityList();
        // addAll copies the elements into a separate list, so clearing searchResults later leaves
        // allCities intact.
        searchResults.addAll(allCities);
        // Cities already downloading or downloaded are listed from the start.
        downloadedCities.addAll(offlineMapManager.getDownloadingCityList());
        downloadedCities.addAll(offlineMapManager.getDownloadOfflineMapCityList());
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        clearText = (TextView) findViewById(R.id.common_text);
        searchEdit = (EditText) findViewById(R.id.offlinecity_seach);
        cityList = (ListView) findViewById(R.id.offlinecity_citylist);
        downloadList = (ListView) findViewById(R.id.download_citylist);

        titleView.setText("离线地图");
        clearText.setText("清除");
        clearText.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The header row is passed as not selectable, so it takes no clicks; from here on the
        // ListView's adapter wraps the given one together with the header.
        cityList.addHeaderView(inflater.inflate(R.layout.header_offlinelist, null), null, false);
        downloadList.addHeaderView(inflater.inflate(R.layout.header_downloadlist, null), null, false);
        cityListAdapter = new OfflineListAdapter();
        cityList.setAdapter(cityListAdapter);
        downloadListAdapter = new DownloadListAdapter();
        downloadList.setAdapter(downloadListAdapter);
        // Visibility is decided once, from the count at start.
        downloadList.setVisibility(downloadedCities.size() == 0 ? View.GONE : View.VISIBLE);
        // Both heights are set after the adapters are attached, since setListViewHeight returns at
        // once while a list has no adapter.
        setListViewHeight(downloadList);
        setListViewHeight(cityList);

        searchEdit.addTextChangedListener(this);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backIcon.setOnTouchListener(new OfflineMapTouchListener(this));
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        clearText.setOnTouchListener(new OfflineMapClearTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        offlineMapManager.destroy();
    }

    /**
     * Both lists sit in one scroll view, so each is given the full height of its rows.
     */
    static void setListViewHeight(ListView listView) {
        // Once a header is added, getAdapter returns the header-wrapping adapter, so the count and
        // the measured rows include the header.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh with no view to reuse and measured by
            // AppUtils.measureHeight.
            height += AppUtils.measureHeight(adapter.getView(i, null, listView));
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows. Example: a header of 40 px and three rows of 60 px with
        // 1 px dividers give count 4 and height 220 + 1 * 3 = 223; Math.max keeps the divider term
        // at 0 for an empty adapter.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Keeps the cities whose name contains the typed text; an empty box lists them all.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An empty keyword is contained in every name, which is why a blank or all-space box lists
        // every city; trimming stops leading or trailing spaces from blocking a match.
        String keyword = s.toString().trim();
        searchResults.clear();
        for (OfflineMapCity city : allCities) {
            // Case-sensitive substring match on the city name, kept in allCities order.
            if (city.getCity().contains(keyword)) {
                searchResults.add(city);
            }
        }
        cityListAdapter.notifyDataSetChanged();
        // The row count can change with the filter, so the list is measured again.
        setListViewHeight(cityList);
    }

    /**
     * Progress reported by the SDK for the city named downName: its row is read again with the
     * new state and percentage.
     */
    @Override
    public void onDownload(int status, int completeCode, String downName) {
        // Looks up the manager's current object for that name; status and completeCode are not
        // read, as the row takes both from the city object.
        OfflineMapCity city = offlineMapManager.getItemByCityName(downName);
        // indexOf matches with equals; a city not in downloadedCities gives -1 and the update is
        // dropped.
        int index = downloadedCities.indexOf(city);
        if (index >= 0) {
            downloadedCities.set(index, city);
            downloadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Size in bytes shown in megabytes, one decimal.
     */
    private static String sizeText(long size) {
        // Example: 1,572,864 bytes is 1.5 MiB and prints 1.5M; String.format uses the default
        // locale, so the decimal mark follows it.
        return String.format("%.1fM", size / 1024.0 / 1024.0);
    }

    class OfflineListAdapter extends BaseAdapter {
        /**
         * The enclosing activity, exposed to the row listeners built with this adapter.
         */
        final OfflineMapActivity activity = OfflineMapActivity.this;

        @Override
        public int getCount() {
            return searchResults.size();
        }

        @Override
        public Object getItem(int position) {
            return searchResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_offlinemap_list, null);
            }
            OfflineMapCity city = searchResults.get(position);
            ((TextView) convertView.findViewById(R.id.offline_current_city)).setText(city.getCity());
            ((TextView) convertView.findViewById(R.id.offline_mapsize)).setText(sizeText(city.getSize()));
            // A new listener is set on every bind, so a reused row always carries the position it
            // now shows in searchResults.
            convertView.setOnClickListener(new OfflineMapCityItemClickListener(this, position));
            return convertView;
        }
    }

    class DownloadListAdapter extends BaseAdapter {
        final OfflineMapActivity activity = OfflineMapActivity.this;

        @Override
        public int getCount() {
            return downloadedCities.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadedCities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_downmap_list, null);
            }
            OfflineMapCity city = downloadedCities.get(position);
            ((TextView) convertView.findViewById(R.id.download_current_city)).setText(city.getCity());
            ((TextView) convertView.findViewById(R.id.download_mapsize)).setText(sizeText(city.getSize()));
            ((ProgressBar) convertView.findViewById(R.id.download_progress)).setProgress(city.getcompleteCode());
            TextView stateText = (TextView) convertView.findViewById(R.id.download_text);
            // Any state other than SUCCESS, LOADING and PAUSE shows the waiting text.
            switch (city.getState()) {
                case OfflineMapStatus.SUCCESS:
                    stateText.setText("已下载");
                    break;
                case OfflineMapStatus.LOADING:
                    // Example: LOADING with completeCode 42 shows the downloading label followed
                    // by " 42%".
                    stateText.setText("下载中 " + city.getcompleteCode() + "%");
                    break;
                case OfflineMapStatus.PAUSE:
                    stateText.setText("已暂停 " + city.getcompleteCode() + "%");
                    break;
                default:
                    stateText.setText("等待中");
                    break;
            }
            // The start/continue listener receives the row's city; the pause listener receives
            // only the adapter.
            convertView.findViewById(R.id.download_play).setOnClickListener(new OfflineMapDownloadListener(this, city));
            convertView.findViewById(R.id.download_stop).setOnClickListener(new OfflineMapPauseListener(this));
            return convertView;
        }
    }
}
