/*
 * Shows a searched place and the parks around it on an AMap map, with a bottom panel that switches
 * between the place and a tapped park. onCreate reads the place list from the intent, marks the
 * first place, zooms in on it and shows its panel. Camera and map listeners in other classes then
 * drive the park loading, and parks come back through addParkMarker, each marker carrying its
 * Carpark. Address lookups share one GeocodeSearch, whose reply goes to the callback last given to
 * findAddress. The park panel's buttons all act on selectedPark, which only onMarkerClick sets.
 */
package com.solravia.parkingpay.seach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.model.MarkerIcons;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.nav.RouteActivity;
import com.solravia.parkingpay.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果: the found place on the map with its address, the parks around the map centre, and a
 * panel for the place or a tapped park.
 */
public class SeachResultAcitity extends BaseActivity implements View.OnClickListener,
        AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener
{
    /**
     * Receives a text found later, such as the address of a point.
     */
    interface TextCallback
    {
        /**
         * Called from onRegeocodeSearched with the formatted address, and only for a reply that
         * has one.
         */
        void onText(String s);
    }

    /**
     * The activity itself, set in onCreate and used for intents and the geocoder.
     */
    Context context;
    private MapView mapView;
    AMap aMap;
    private GeocodeSearch geocodeSearch;
    /**
     * Receiver of geocode replies; each findAddress overwrites it, so every reply goes to
     * whichever callback was set last.
     */
    private TextCallback addressCallback;

    int searchRadius;
    ParkApi.ApiCallback parkListCallback = new ResultMarkerSyncCallback(this);
    /**
     * Every marker made by addParkMarker, in the order added; the place's marker is not in it.
     */
    List<Marker> parkMarkers = new ArrayList<Marker>();

    private PoiItem poiItem;
    /**
     * The park whose panel is shown; set only by onMarkerClick and read by the detail, route and
     * favourite buttons in that panel.
     */
    Carpark selectedPark;
    /**
     * The saved favourite entry for selectedPark, or null if the park is not a favourite; looked
     * up again on each marker tap and favourite press.
     */
    Map<String, Object> favoriteItem;

    View backView, actionView, listButton, mapButton;
    View infoPanel, favoriteButton;
    private View parkPanel, poiPanel;
    ImageView favoriteIcon;
    TextView addressText;
    private ImageView stateView, phoneView;
    private TextView parkNameView, spaceView, distanceView, paySupportView, poiNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seachresult);
        context = this;
        setFinishMode(FinishMode.FINISH_FADE);
        setSwipeBackEnabled(false);

        mapView = (MapView) findViewById(R.id.seach_result_mapview);
        // MapView must get onCreate before getMap is used; the lifecycle overrides below forward
        // onResume, onPause, onDestroy and state saving the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        initViews();

        aMap.setOnCameraChangeListener(new ResultCameraListener(this));
        aMap.setOnMapClickListener(new ResultMapClickListener(this));
        aMap.setOnMarkerClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Expects extras holding a "poiItems" list and a "keyword" string; missing extras make
        // these calls throw.
        List<PoiItem> poiItems = (List<PoiItem>) extras.getSerializable("poiItems");
        ((TextView) actionView).setText(extras.getString("keyword"));
        // Only the first place is shown, so the list must not be empty or get(0) throws.
        poiItem = poiItems.get(0);
        LatLng poiLatLng = AppUtils.toLatLng(poiItem.getLatLonPoint());
        // This marker carries no object, which is how onMarkerClick tells it apart from park
        // markers.
        aMap.addMarker(new MarkerOptions().position(poiLatLng).title(poiItem.getTitle())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_poi_mark)));
        // Close enough for ResultCameraListener to load the parks around the place.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(poiLatLng));
        showPoi();
    }

    private void initViews()
    {
        backView = findViewById(R.id.ic_seach_result_back);
        actionView = findViewById(R.id.seach_result_keword);
        listButton = findViewById(R.id.ic_seach_result_function);
        mapButton = findViewById(R.id.ic_seach_result_location);
        infoPanel = findViewById(R.id.park_bottom_result);
        parkPanel = findViewById(R.id.result_bottom_park);
        poiPanel = findViewById(R.id.result_bottom_poi);
        favoriteButton = findViewById(R.id.result_view_collection);
        favoriteIcon = (ImageView) findViewById(R.id.result_star);
        addressText = (TextView) findViewById(R.id.bottom_result_nav_address);
        poiNameView = (TextView) findViewById(R.id.bottom_result_nav_word);
        stateView = (ImageView) findViewById(R.id.bottom_result_state);
        phoneView = (ImageView) findViewById(R.id.ic_result_iphone);
        parkNameView = (TextView) findViewById(R.id.bottom_result_word);
        spaceView = (TextView) findViewById(R.id.bottom_result_space);
        distanceView = (TextView) findViewById(R.id.result_park_distance);
        paySupportView = (TextView) findViewById(R.id.result_pay_support);

        backView.setOnTouchListener(new ResultEditTouchListener(this));
        actionView.setOnTouchListener(new ResultFieldTouchListener(this));
        listButton.setOnTouchListener(new ResultListTouchListener(this));
        mapButton.setOnTouchListener(new ResultMapTouchListener(this));

        // Every clickable view routes to onClick below; the first four also have touch listeners
        // set above.
        int[] clickIds = {R.id.ic_seach_result_back, R.id.seach_result_keword, R.id.ic_seach_result_function,
                R.id.ic_seach_result_location, R.id.ic_seach_result_zoomadd, R.id.ic_seach_result_zoomdec,
                R.id.bottom_result_top_park, R.id.result_view_nav, R.id.result_view_collection, R.id.result_poi_nav};
        for (int id : clickIds)
        {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The place's panel: its name now, its address once looked up.
     */
    private void showPoi()
    {
        poiNameView.setText(poiItem.getTitle());
        // The address text is filled in later by the callback, once onRegeocodeSearched receives
        // the reply.
        findAddress(poiItem.getLatLonPoint(), new ResultTitleCallback(this));
        parkPanel.setVisibility(View.GONE);
        poiPanel.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.VISIBLE);
    }

    void findAddress(LatLonPoint point, TextCallback callback)
    {
        addressCallback = callback;
        // Reverse-geocodes within 30 metres of the point in AMap coordinates; the reply arrives
        // asynchronously in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 30, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        // Failed or empty replies are dropped, so the callback never fires for them.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null)
        {
            addressCallback.onText(result.getRegeocodeAddress().getFormatAddress());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
    }

    void addParkMarker(Carpark park)
    {
        // Road parks (classId 2) use their own icon set; the index is the state value minus one,
        // so state 1 takes icons[0].
        int[] icons = park.classId == 2 ? MarkerIcons.roadParkIcons : MarkerIcons.mapParkIcons;
        // LatLng takes latitude first, so mapY is the park's latitude and mapX its longitude.
        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(park.mapY, park.mapX))
                .title(park.name).icon(BitmapDescriptorFactory.fromResource(icons[park.state.getValue() - 1])));
        // Attaching the Carpark lets onMarkerClick fill the panel from the marker alone.
        marker.setObject(park);
        parkMarkers.add(marker);
    }

    /**
     * A park marker shows the park's panel, the place's marker the place's panel again.
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Any marker without a Carpark, such as the place's, reopens the place panel and looks its
        // address up again.
        if (!(marker.getObject() instanceof Carpark))
        {
            showPoi();
            // Returning true marks the tap as handled, so the map skips its default marker
            // behaviour.
            return true;
        }
        Carpark park = (Carpark) marker.getObject();
        selectedPark = park;
        // The panel uses its own icon sets, not the marker ones, indexed the same way by state
        // value.
        int[] icons = park.classId == 2 ? MarkerIcons.roadparkIcons : MarkerIcons.parkIcons;
        stateView.setImageResource(icons[park.state.getValue() - 1]);
        parkNameView.setText(park.name);
        // Space and distance texts come from MapSeachActivity's static helpers, so both screens
        // format them alike.
        spaceView.setText(MapSeachActivity.spaceText(park.state.getValue(), park.freeNum, park.parkNum));
        distanceView.setText(MapSeachActivity.distanceText(new LatLng(park.mapY, park.mapX)));
        // The phone icon and the pay-support label show only when mobilePay is non-zero.
        phoneView.setVisibility(park.mobilePay == 0 ? View.GONE : View.VISIBLE);
        paySupportView.setVisibility(park.mobilePay == 0 ? View.GONE : View.VISIBLE);
        favoriteItem = MapSeachActivity.findFavorite(park, null);
        // Dims the star to about half opacity (125 of 255) when the park is already a favourite.
        favoriteIcon.setAlpha(favoriteItem != null ? 125 : 255);
        poiPanel.setVisibility(View.GONE);
        parkPanel.setVisibility(View.VISIBLE);
        infoPanel.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.ic_seach_result_back:
            case R.id.seach_result_keword:
                // The keyword search lies underneath.
                finish();
                break;
            case R.id.ic_seach_result_function:
                startActivityAnimated(new Intent(context, ParkListActivity.class));
                break;
            case R.id.ic_seach_result_location:
                // Recentres on the current position and keeps the present zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(GeoPoint.getCurrent().toLatLng()));
                break;
            case R.id.ic_seach_result_zoomadd:
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.ic_seach_result_zoomdec:
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.bottom_result_top_park:
                intent = new Intent(context, ParkDetailActivity.class);
                // Relies on selectedPark, which onMarkerClick sets before the park panel becomes
                // visible.
                intent.putExtra("ParkId", selectedPark.parkId);
                startActivityAnimated(intent);
                break;
            case R.id.result_view_nav:
                intent = new Intent(context, RouteActivity.class);
                // The route screen takes the destination as latitude and longitude doubles; for a
                // park these are mapY and mapX.
                intent.putExtra("endlatitude", selectedPark.mapY);
                intent.putExtra("endlongitude", selectedPark.mapX);
                startActivityFade(intent);
                break;
            case R.id.result_poi_nav:
                intent = new Intent(context, RouteActivity.class);
                intent.putExtra("endlatitude", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("endlongitude", poiItem.getLatLonPoint().getLongitude());
                startActivityFade(intent);
                break;
            case R.id.result_view_collection:
                // Enabled again by the favourite callbacks.
                favoriteButton.setEnabled(false);
                // Looked up again here rather than reusing the panel's value, so the choice
                // between cancel and add follows the current favourite list.
                favoriteItem = MapSeachActivity.findFavorite(selectedPark, null);
                if (favoriteItem != null)
                {
                    // Cancelling needs the entry's "FavoriteId" string; adding needs only the park
                    // id, turned into text.
                    ParkApi.cancelFavorite((String) favoriteItem.get("FavoriteId"), new RemoveFavoriteCallback(this));
                }
                else
                {
                    ParkApi.addFavorite("1", "" + selectedPark.parkId, null, null, null, new AddFavoriteCallback(this));
                }
                break;
        }
    }
}
