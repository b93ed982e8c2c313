/*
 * Map search screen on an AMap MapView: onCreate forwards the MapView lifecycle, registers map
 * listeners that each hold this activity, and pins a target point when the Intent carries one.
 * Selection is kept in selectedPark, selectedLatLng, selectedName and selectedAddress; a park
 * marker tap fills the park panel, a reverse geocode answer fills the address panel, and both end
 * in showPanel, which looks up the matching favourite. onClick reads that state for details,
 * routing and favouriting, with the visible panel deciding whether the park or the point is used.
 * The MapView must get every lifecycle call from this activity.
 */
package com.solravia.parkingpay.seach;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.model.MarkerIcons;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.nav.RouteActivity;
import com.solravia.parkingpay.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地图找车位: parks around the map centre are loaded as the camera stops, a tapped park or a
 * long-pressed point shows in the bottom panel, from where it can be navigated to or favourited.
 * Extras "latitude"/"longitude" (double) open the map on that point instead of the current fix.
 */
public class MapSeachActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener
{
    Context context;
    private MapView mapView;
    AMap aMap;
    private GeocodeSearch geocodeSearch;

    int searchRadius;
    /**
     * Built by the field initialiser and holding this activity, so it exists before onCreate runs.
     */
    ParkApi.ApiCallback parkListCallback = new MapMarkerSyncCallback(this);
    /**
     * Markers from addParkMarker; each carries its Carpark as the marker object.
     */
    List<Marker> parkMarkers = new ArrayList<Marker>();
    /**
     * Holds the pin most recently added by addPinMarker.
     */
    Marker pointMarker;

    /**
     * True when the launching Intent carries "latitude"; the "longitude" extra is not checked and
     * reads as 0 when absent.
     */
    boolean hasTarget;
    /**
     * The chosen point; routing and address favourites use it while the address panel is shown.
     */
    LatLng selectedLatLng;
    LatLonPoint selectedPoint;
    String selectedName;
    String selectedAddress;
    /**
     * Null while an address is selected, since onRegeocodeSearched clears it.
     */
    Carpark selectedPark;
    /**
     * Set from the session location when the change-city dialog opens.
     */
    LatLng locationLatLng;
    /**
     * Favourite entry for the current selection, or null when it has none.
     */
    Map<String, Object> favoriteItem;

    View backView, actionView, mapButton;
    View detailPanel, parkPanel, addressPanel, favoriteButton;
    ImageView favoriteIcon;
    private ImageView stateView, phoneView;
    private TextView parkNameView, spaceView, distanceView, paySupportView, addressNameView, addressView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_seach);
        context = this;
        setSwipeBackEnabled(false);

        mapView = (MapView) findViewById(R.id.mapview);
        // The MapView has to get onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        geocodeSearch = new GeocodeSearch(context);
        // Reverse geocode answers come back in onRegeocodeSearched.
        geocodeSearch.setOnGeocodeSearchListener(this);

        initViews();

        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        aMap.setOnCameraChangeListener(new MapCameraListener(this));
        aMap.setOnMapClickListener(new MapClickListener(this));
        aMap.setOnMapLongClickListener(new MapLongClickListener(this));
        aMap.setOnMarkerClickListener(this);

        Intent intent = getIntent();
        hasTarget = intent.hasExtra("latitude");
        if (hasTarget)
        {
            // A target is pinned and its address looked up, as after a long press.
            selectedLatLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
            addPinMarker(selectedLatLng);
            selectedPoint = new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude);
            reverseGeocode(selectedPoint);
        }

        String locatedCity = GeocodeHelper.getInstance().getCity();
        // Asked only when the located city is non-null, non-empty and differs; a null session city
        // also counts as different, since equals(null) is false.
        if (locatedCity != null && !locatedCity.equals("") && !locatedCity.equals(UserSession.getInstance().city))
        {
            showChangeCityDialog();
        }
    }

    private void initViews()
    {
        backView = findViewById(R.id.ic_seach_map_back);
        actionView = findViewById(R.id.map_tx_seach);
        mapButton = findViewById(R.id.ic_seach_map_function);
        detailPanel = findViewById(R.id.park_bottom_seach);
        parkPanel = findViewById(R.id.bottom_top_park);
        addressPanel = findViewById(R.id.bottom_top_nav);
        favoriteButton = findViewById(R.id.view_collection);
        favoriteIcon = (ImageView) findViewById(R.id.icon_seach_star);
        stateView = (ImageView) findViewById(R.id.bottom_seach_park_state);
        phoneView = (ImageView) findViewById(R.id.ic_iphone);
        parkNameView = (TextView) findViewById(R.id.bottom_seach_park_word);
        spaceView = (TextView) findViewById(R.id.bottom_seach_park_space);
        distanceView = (TextView) findViewById(R.id.park_distance);
        paySupportView = (TextView) findViewById(R.id.tx_pay_support);
        addressNameView = (TextView) findViewById(R.id.bottom_seach_nav_word);
        addressView = (TextView) findViewById(R.id.bottom_seach_nav_address);

        backView.setOnTouchListener(new MapSearchTouchListener(this));
        actionView.setOnTouchListener(new MapFieldTouchListener(this));
        mapButton.setOnTouchListener(new MapViewTouchListener(this));

        // Every id here is routed to onClick below and must exist in the layout, or findViewById
        // returns null and setOnClickListener throws.
        int[] clickIds = {R.id.ic_seach_map_back, R.id.map_tx_seach, R.id.ic_seach_map_function,
                R.id.ic_seachmap_location, R.id.ic_seachmap_zoomadd, R.id.ic_seachmap_zoomdec,
                R.id.bottom_top_park, R.id.view_nav, R.id.view_collection};
        for (int id : clickIds)
        {
            findViewById(id).setOnClickListener(this);
        }
        // The panel stays hidden until showPanel runs.
        detailPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each MapView lifecycle call is forwarded after super; the map needs all of them to
        // render, pause and free its resources.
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
     * 切换城市: the located city differs from the session's one.
     */
    private void showChangeCityDialog()
    {
        // Read from the session before the dialog opens, so the dialog's listeners find it on this
        // activity.
        locationLatLng = AppUtils.toLatLng(UserSession.getInstance().location);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show comes before setContentView because an AlertDialog builds its window content on
        // show; setting the view afterwards replaces that built content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_change_city);
        window.findViewById(R.id.dialog_change_yes).setOnClickListener(new NavDialogConfirmListener(this, dialog));
        window.findViewById(R.id.dialog_change_no).setOnClickListener(new DialogRecenterListener(this, dialog));
    }

    void addParkMarker(Carpark park)
    {
        // classId 2 takes the road icon set; state values start at 1, so value v uses icons[v -
        // 1], e.g. state 3 gives icons[2].
        int[] icons = park.classId == 2 ? MarkerIcons.roadParkIcons : MarkerIcons.mapParkIcons;
        // LatLng takes latitude first, so mapY is the latitude and mapX the longitude.
        Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(park.mapY, park.mapX))
                .title(park.name).icon(BitmapDescriptorFactory.fromResource(icons[park.state.getValue() - 1])));
        // The Carpark is attached so onMarkerClick can tell park markers from the pin.
        marker.setObject(park);
        parkMarkers.add(marker);
    }

    void addPinMarker(LatLng latLng)
    {
        pointMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_red_position)));
    }

    void reverseGeocode(LatLonPoint point)
    {
        // Searches within 30 m of the point in AMap coordinates; the call returns at once and the
        // answer arrives in onRegeocodeSearched.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, 30, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        // Only rCode 1000 with a non-null address changes the panel; other replies leave it as it
        // was.
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null)
        {
            RegeocodeAddress address = result.getRegeocodeAddress();
            selectedAddress = address.getFormatAddress();
            // The district is shown as the name above the full formatted address.
            selectedName = address.getDistrict();
            addressNameView.setText(selectedName);
            addressView.setText(selectedAddress);
            // With selectedPark cleared, showPanel and the favourite click work on the address.
            selectedPark = null;
            parkPanel.setVisibility(View.GONE);
            addressPanel.setVisibility(View.VISIBLE);
            showPanel();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode)
    {
    }

    /**
     * A park marker fills the park panel; the pin carries no park and is left to the map.
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        if (!(marker.getObject() instanceof Carpark))
        {
            // false leaves the tap to the map's default marker handling.
            return false;
        }
        Carpark park = (Carpark) marker.getObject();
        selectedPark = park;
        // The panel icons come from another pair of arrays than the map markers but use the same
        // state - 1 index.
        int[] icons = park.classId == 2 ? MarkerIcons.roadparkIcons : MarkerIcons.parkIcons;
        stateView.setImageResource(icons[park.state.getValue() - 1]);
        parkNameView.setText(park.name);
        // Example: state 1 with 12 free of 80 shows "12/80".
        spaceView.setText(spaceText(park.state.getValue(), park.freeNum, park.parkNum));
        distanceView.setText(distanceText(new LatLng(park.mapY, park.mapX)));
        // The phone icon and the pay note both show only when mobilePay is non-zero.
        phoneView.setVisibility(park.mobilePay == 0 ? View.GONE : View.VISIBLE);
        paySupportView.setVisibility(park.mobilePay == 0 ? View.GONE : View.VISIBLE);
        addressPanel.setVisibility(View.GONE);
        parkPanel.setVisibility(View.VISIBLE);
        showPanel();
        // true consumes the tap so the map does not handle it as well.
        return true;
    }

    private void showPanel()
    {
        favoriteItem = findFavorite(selectedPark, selectedAddress);
        // Alpha 125 of 255 dims the star when the selection is already a favourite.
        favoriteIcon.setAlpha(favoriteItem != null ? 125 : 255);
        detailPanel.setVisibility(View.VISIBLE);
    }

    /**
     * The favoriteItems entry of the park (type "1"), or without a park of the address (type
     * "2"); null when neither is a favourite.
     */
    static Map<String, Object> findFavorite(Carpark park, String address)
    {
        for (Map<String, Object> item : favoriteItems)
        {
            // A park matches on "ParkId" as text: parkId 42 matches the string "42" but not a
            // stored Integer 42, since equals compares across types. An address matches only
            // entries of type "2".
            if (park != null ? "1".equals(item.get("type")) && ("" + park.parkId).equals(item.get("ParkId"))
                    : "2".equals(item.get("type")) && address != null && address.equals(item.get("address")))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * Free and total spaces as the detail screen shows them: "free/total", a level word by state
     * when the total is unknown (-1), "未知" when the free count is unknown.
     */
    static String spaceText(int state, int freeNum, int totalNum)
    {
        if (freeNum == -1)
        {
            // An unknown free count takes precedence, even over a known total.
            return "\u672a\u77e5";
        }
        if (totalNum == -1)
        {
            // state must be 1 to 4 here or the array index fails; for example freeNum 5 with state
            // 2 gives "5/" followed by the second word.
            return freeNum + "/" + new String[]{"\u7a7a\u95f2", "\u8f83\u5c11", "\u7d27\u5f20", "\u672a\u77e5"}[state - 1];
        }
        return freeNum + "/" + totalNum;
    }

    /**
     * Distance from the current fix: whole metres under 1000 m, else km with one decimal.
     */
    static String distanceText(LatLng latLng)
    {
        float distance = AMapUtils.calculateLineDistance(GeoPoint.getCurrent().toLatLng(), latLng);
        if (distance < 1000)
        {
            return (int) distance + "m";
        }
        // Example: 1234.5 m gives 12.345 tenths of a km, rounded to 12 and shown as 1.2km; 999.9 m
        // stays in the branch above and shows 999m, as the cast truncates.
        return Math.round(distance / 1000 * 10) / 10.0f + "km";
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.ic_seach_map_back:
                finish();
                break;
            case R.id.map_tx_seach:
                // The search screen slides up from the bottom.
                startActivityFromBottom(new Intent(context, SeachActivity.class));
                break;
            case R.id.ic_seach_map_function:
                startActivityAnimated(new Intent(context, ParkListActivity.class));
                break;
            case R.id.ic_seachmap_location:
                // Recentres on the current fix and keeps the zoom level.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(GeoPoint.getCurrent().toLatLng()));
                break;
            case R.id.ic_seachmap_zoomadd:
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.ic_seachmap_zoomdec:
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.bottom_top_park:
                intent = new Intent(context, ParkDetailActivity.class);
                // selectedPark is set whenever the park panel shows, as onMarkerClick fills both
                // together.
                intent.putExtra("ParkId", selectedPark.parkId);
                startActivityAnimated(intent);
                break;
            case R.id.view_nav:
                intent = new Intent(context, RouteActivity.class);
                // The visible panel decides the destination: the park's mapY/mapX or the selected
                // point.
                boolean park = parkPanel.getVisibility() == View.VISIBLE;
                intent.putExtra("endlatitude", park ? selectedPark.mapY : selectedLatLng.latitude);
                intent.putExtra("endlongitude", park ? selectedPark.mapX : selectedLatLng.longitude);
                startActivityFade(intent);
                break;
            case R.id.view_collection:
                // Enabled again by the favourite callbacks.
                favoriteButton.setEnabled(false);
                // Looked up again rather than reused, so the current favoriteItems list decides
                // between cancel and add.
                favoriteItem = findFavorite(selectedPark, selectedAddress);
                if (favoriteItem != null)
                {
                    // An existing entry is removed by its "FavoriteId".
                    ParkApi.cancelFavorite((String) favoriteItem.get("FavoriteId"), new MapRemoveFavoriteCallback(this));
                }
                else if (parkPanel.getVisibility() == View.VISIBLE)
                {
                    // Type "1" sends only the park id; name, address and point stay null.
                    ParkApi.addFavorite("1", "" + selectedPark.parkId, null, null, null, new MapAddFavoriteCallback(this));
                }
                else
                {
                    // Type "2" sends the district name, the formatted address and the point;
                    // findFavorite later matches it by address.
                    ParkApi.addFavorite("2", null, selectedName, selectedAddress, selectedLatLng, new MapAddFavoriteCallback(this));
                }
                break;
        }
    }
}
