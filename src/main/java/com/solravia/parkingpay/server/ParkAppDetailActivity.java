/*
 * Shows a car park's booking screen. It loads the park's details by the "ParkId" extra and fills
 * in the name, address, free spaces, distance and price through parkCallback. It also picks the
 * plate to book with: first the preference "parkappselcarno", then the first entry of CarBinding,
 * then a car list fetched from the server through carCallback. hasBoundCar then decides whether
 * tapping the plate row opens plate selection or plate creation, and onActivityResult stores the
 * plate returned by either screen. initDateItems must run before showDateDialog, because the
 * dialog's wheels are filled from the lists it builds; submitting opens ParkAppResult and closes
 * this screen.
 */
package com.solravia.parkingpay.server;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;
import com.solravia.parkingpay.util.TouchFeedback;
import com.solravia.parkingpay.center.CreatePlateActivity;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车位预约
 */
public class ParkAppDetailActivity extends BaseActivity {

    /**
     * Request code for opening CreatePlateActivity; onActivityResult handles both request codes the
     * same way and does not check which one returned.
     */
    public static final int requestCreatePlate = 2;

    /**
     * Request code for CheckPlateActivity, used when hasBoundCar is true.
     */
    public static final int requestCheckPlate = 1;

    private Context context;

    private ImageView backButton;

    private TextView titleText;

    private TextView remainText;

    private TextView nameText;

    private TextView addressText;

    private TextView distanceText;

    private TextView priceText;

    private LinearLayout locationLayout;

    private TextView outTimeText;

    private LinearLayout timeSelLayout;

    private TextView carNumText;

    private LinearLayout carSelLayout;

    private LinearLayout infoLayout;

    private Button submitButton;

    private int parkId;

    private SharedPreferences preferences;

    /**
     * Decides which plate screen the plate row opens. It is set true when bindings exist in
     * onCreate or after carCallback succeeds, and false when carCallback fails with error 4.
     */
    private Boolean hasBoundCar = false;

    /**
     * Plate shown in carNumText. onActivityResult replaces it and also saves it to preferences, so
     * it is chosen first the next time.
     */
    private String carNo;

    /**
     * Today's date read from ParkingApplication in onCreate; initDateItems builds the wheel labels
     * from these three fields.
     */
    private int currentYear;

    private int currentMonth;

    private int currentDay;

    /**
     * Two-character wheel labels built once by initDateItems in onCreate; every showDateDialog
     * call reuses the same lists, so they are not added to again.
     */
    private List<String> monthItems = new ArrayList<>();

    private List<String> dayItems = new ArrayList<>();

    private List<String> hourItems = new ArrayList<>();

    private List<String> minuteItems = new ArrayList<>();

    /**
     * Last hour and minute confirmed in the date dialog, kept as the wheels' label strings.
     */
    private String selectedHour;

    private String selectedMinute;

    /**
     * Dialog from the latest showDateDialog call; each call replaces it with a newly built dialog.
     */
    AlertDialog dateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkappointment_detail);
        // The date fields must be set before initDateItems, which reads them; currentMonth is the
        // stored month plus one.
        currentYear = ParkingApplication.year;
        currentMonth = ParkingApplication.month + 1;
        currentDay = ParkingApplication.day;
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        preferences = ParkingApplication.getPreferences();
        // Without the "ParkId" extra the id defaults to 0 and is still sent to requestParkDetail.
        parkId = getIntent().getIntExtra("ParkId", 0);
        initDateItems();
        initViews();
        //检查车牌号码
        if (CarBinding.getAll().size() > 0) {
            // Both branches request the park details; only the plate source differs. With bindings
            // already in CarBinding the plate is chosen locally: the saved choice first, then the
            // first binding.
            ParkApi.requestParkDetail(parkId, parkCallback, context);
            carNo = preferences.getString("parkappselcarno", "");
            if (carNo.equals("")) {
                carNo = CarBinding.getAll().get(0).carNo;
            }
            carNumText.setText(carNo);
            hasBoundCar = true;
        } else {
            ParkApi.requestParkDetail(parkId, parkCallback, context);
            // With no local bindings the car list is fetched and carCallback completes the plate
            // choice; null is passed through to getCarNoList as given.
            ParkApi.getCarNoList(carCallback, null);
        }
    }


    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleText = (TextView) findViewById(R.id.common_tiltle);
        remainText = (TextView) findViewById(R.id.parkappointment_detail_remain);
        nameText = (TextView) findViewById(R.id.parkappointment_detail_name);
        addressText = (TextView) findViewById(R.id.parkappointment_detail_address);
        distanceText = (TextView) findViewById(R.id.parkappointment_detail_distence);
        priceText = (TextView) findViewById(R.id.parkappointment_detail_price);
        locationLayout = (LinearLayout) findViewById(R.id.parkappointment_detail_location);
        outTimeText = (TextView) findViewById(R.id.parkappointment_detail_outtime);
        timeSelLayout = (LinearLayout) findViewById(R.id.parkappointment_detail_timesel);
        carNumText = (TextView) findViewById(R.id.parkappointment_detail_carnum);
        carSelLayout = (LinearLayout) findViewById(R.id.parkappointment_detail_carsel);
        submitButton = (Button) findViewById(R.id.parkappointment_detail_submit);
        infoLayout = (LinearLayout) findViewById(R.id.parkappointment_detail_info);

        titleText.setText("车位预约");

        FocusHelper.bindFocusEffects(submitButton);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeSelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        carSelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When a plate exists the row opens plate selection, otherwise plate creation;
                // both return through onActivityResult.
                if (hasBoundCar) {
                    Intent selectPlateIntent = new Intent(context, CheckPlateActivity.class);
                    selectPlateIntent.putExtra("from", "parkapp");
                    ParkAppDetailActivity.this.startActivityForResult(selectPlateIntent, requestCheckPlate);
                    ParkAppDetailActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    Intent createPlateIntent = new Intent(context, CreatePlateActivity.class);
                    ParkAppDetailActivity.this.startActivityForResult(createPlateIntent, requestCreatePlate);
                    ParkAppDetailActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches from FINISH_POP, set in onCreate, to FINISH_NONE before finish(), so
                // this exit uses a different finish mode than the back button.
                setFinishMode(FinishMode.FINISH_NONE);
                Intent intent = new Intent(context, ParkAppResult.class);
                startActivityAnimated(intent);
                finish();
            }
        });

        backButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TouchFeedback.handleTouch(backButton, event.getAction());
                // Returning false leaves the event unconsumed, so the click listener above still
                // receives the tap.
                return false;
            }
        });
    }

    /**
     * Builds the zero-padded labels for today and the next day. On the last day of a month the
     * next day becomes "01" of the next month, e.g. 30 June gives months "06","07" and days
     * "30","01". Otherwise there is one month label, e.g. 5 June gives month "06" and days
     * "05","06".
     */
    private void initDateItems() {
        if (FormatUtils.isLastDayOfMonth(currentYear, currentMonth, currentDay)) {
            if (currentMonth < 10) {
                monthItems.add("0" + currentMonth);
                if (currentMonth + 1 < 10) {
                    monthItems.add("0" + (currentMonth + 1));
                } else {
                    monthItems.add("" + (currentMonth + 1));
                }
            } else {
                monthItems.add("" + currentMonth);
                // 31 December is followed by January.
                monthItems.add(currentMonth == 12 ? "01" : "" + (currentMonth + 1));
            }
            dayItems.add("" + currentDay);
            dayItems.add("01");
        } else {
            if (currentMonth < 10) {
                monthItems.add("0" + currentMonth);
            } else {
                monthItems.add("" + currentMonth);
            }
            if (currentDay < 10) {
                dayItems.add("0" + currentDay);
                if (currentDay + 1 < 10) {
                    dayItems.add("0" + (currentDay + 1));
                } else {
                    dayItems.add("" + (currentDay + 1));
                }
            } else {
                dayItems.add("" + currentDay);
                dayItems.add("" + (currentDay + 1));
            }
        }

        // The bound is inclusive, so 25 hour labels from "00" to "24" are added.
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                hourItems.add("0" + i);
            } else {
                hourItems.add("" + i);
            }
        }

        // Steps by 30, so only "00" and "30" are added.
        for (int i = 0; i <= 30; i = i + 30) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add("" + i);
            }
        }
    }

    /**
     * Builds a new bottom dialog on each tap. The window content is set after show(), and the
     * width is stretched to ParkingApplication's screen width.
     */
    private void showDateDialog() {
        dateDialog = new AlertDialog.Builder(context).create();
        dateDialog.setCanceledOnTouchOutside(false);
        dateDialog.show();
        Window window = dateDialog.getWindow();
        window.setContentView(R.layout.bottom_datesel);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupWindowTheme);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ParkingApplication.getScreenWidth();
        window.setAttributes(params);

        TextView sureButton = (TextView) window.findViewById(R.id.datesel_sure);
        TextView cancelButton = (TextView) window.findViewById(R.id.datesel_cancel);
        TextView yearText = (TextView) window.findViewById(R.id.datesel_year);
        WheelView monthWheel = (WheelView) window.findViewById(R.id.datesel_month);
        WheelView dayWheel = (WheelView) window.findViewById(R.id.datesel_day);
        WheelView hourWheel = (WheelView) window.findViewById(R.id.datesel_hour);
        WheelView minuteWheel = (WheelView) window.findViewById(R.id.datesel_fen);
        // The year is only displayed and has no wheel, so it always stays the year from onCreate.
        yearText.setText(currentYear + "");
        monthWheel.setOffset(1);
        monthWheel.setItems(monthItems);
        monthWheel.setSeletion(0);
        // The wheel listeners only forward to the base implementation; the chosen values are read
        // when the sure button is tapped.
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
            }
        });
        dayWheel.setOffset(1);
        dayWheel.setItems(dayItems);
        dayWheel.setSeletion(0);
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
            }
        });
        hourWheel.setOffset(2);
        hourWheel.setItems(hourItems);
        // Index 12 of hourItems, so the hour wheel opens on "12"; the other wheels open on their
        // first item.
        hourWheel.setSeletion(12);
        hourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);

            }
        });
        minuteWheel.setOffset(1);
        minuteWheel.setItems(minuteItems);
        minuteWheel.setSeletion(0);
        minuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateDialog != null) {
                    dateDialog.dismiss();
                }
                // The shown time is joined from the hour and minute labels, e.g. "12" and "30"
                // give "12:30".
                selectedHour = hourWheel.getSeletedItem();
                selectedMinute = minuteWheel.getSeletedItem();
                outTimeText.setText(selectedHour + ":" + selectedMinute);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateDialog != null) {
                    dateDialog.dismiss();
                }
            }
        });
    }

    /**
     * Handles both plate screens the same way. On RESULT_OK the "carnum" extra becomes carNo, and
     * the check_hint color from carCallback's failure path is replaced by label_text. The plate is
     * saved under "parkappselcarno" so onCreate and carCallback pick it first next time; other
     * result codes leave the plate unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            carNo = data.getStringExtra("carnum");
            carNumText.setText(carNo);
            carNumText.setTextColor(getResources().getColor(R.color.label_text));
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("parkappselcarno", carNo);
            // commit() writes the preference synchronously before returning.
            editor.commit();
        }
    }

    //检查车牌回调
    ParkApi.ApiCallback carCallback = new ParkApi.ApiCallback() {
        @Override
        public void onSuccess(JSONObject result, int code) {
            // On code 0 the same choice as in onCreate is made: the saved plate first, then the
            // first entry of CarBinding.
            if (code == 0) {
                hasBoundCar = true;
                carNo = preferences.getString("parkappselcarno", "");
                if (carNo.equals("")) {
                    carNo = CarBinding.getAll().get(0).carNo;
                }
                carNumText.setText(carNo);
            }
        }

        @Override
        public void onFailure(String errorMsg, int error) {
            // Error 4 switches to the no-plate state: the hint text and check_hint color are
            // shown, and the plate row will open plate creation. Code 0 is ignored, and any other
            // code goes to reportFailure.
            if (error == 4) {
                hasBoundCar = false;
                carNumText.setText("您尚未绑定车牌");
                carNumText.setTextColor(getResources().getColor(R.color.check_hint));
            } else if (error != 0) {
                reportFailure(errorMsg, error);
            }
        }
    };

    // 车位信息回调
    ParkApi.ApiCallback parkCallback = new ParkApi.ApiCallback() {
        @Override
        public void onSuccess(JSONObject result, int code) {
            // Only code 0 fills the views, and only here is infoLayout made visible.
            if (code == 0) {
                infoLayout.setVisibility(View.VISIBLE);
                Carpark parkInfo = new Carpark();
                double price = 0;
                // A missing or mistyped key ends parsing at that field. The later fields keep
                // Carpark's defaults, and the views below are still filled.
                try {
                    parkInfo.name = result.getString("ParkName");      // 停车场名称
                    parkInfo.address = result.getString("Address");       // 停车场地址
                    parkInfo.mapY = result.getDouble("Mapy");          // 停车场纬度
                    parkInfo.mapX = result.getDouble("Mapx");          // 停车场经度
                    parkInfo.freeNum = result.getInt("EmptyNums");        // 空位数量
                    price = result.getDouble("Price");         // 单价
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                nameText.setText(parkInfo.name);
                addressText.setText("地址：" + parkInfo.address);
                remainText.setText("" + parkInfo.freeNum);

                LatLng latlng = new LatLng(parkInfo.mapY, parkInfo.mapX);
                // Straight-line distance in metres from the current position. Below 1000 m it is
                // shown in whole metres, e.g. 734.6 gives "734m". Above 1000 m it is rounded to
                // one decimal in km, e.g. 2345 gives round(23.45)=23, then "2.3km"; exactly 0 or
                // 1000 leaves the text unchanged.
                float distance = AMapUtils.calculateLineDistance(GeoPoint.getCurrent().toLatLng(), latlng);
                if (distance > 0 && distance < 1000) {
                    distanceText.setText("距离：" + (int) distance + "m");
                } else if (distance > 1000){
                    distanceText.setText("距离：" + ((float) Math.round(distance / 1000 * 10) / 10) + "km");
                }

                // The price is divided by 100 before formatting, e.g. 1250 becomes "12.5", which
                // is passed to formatMoney.
                priceText.setText("￥" + FormatUtils.formatMoney("" + price / 100.0));
            }
        }

        @Override
        public void onFailure(String error, int code) {
            // Code 0 is not reported, so only real failures reach reportFailure.
            if (code != 0) {
                reportFailure(error, code);
            }
        }
    };
}
