/*
 * Lets the user pick or enter a car plate for payment, in one of two modes chosen by the boolean
 * "addcar" extra. Without the extra the screen lists the bound cars from CarBinding with a link
 * for a new plate. With it the screen shows the entry form and its confirm button, and posts
 * ShowKeyboardRunnable to the plate field. The activity watches its own plate field and forces the
 * text to upper case. onActivityResult appends an added car to the list, or writes a chosen
 * province or letter component onto its button.
 */
package com.solravia.parkingpay.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.ArrayList;

public class PlatePayActivity extends BaseActivity implements TextWatcher {
    private TextView titleView;
    TextView newPlateView;
    ImageView backIcon;
    Button provinceButton;
    Button letterButton;
    EditText plateField;
    Context context;
    String carNum = "";
    private View addCarLayout;
    private ListView carList;
    ArrayList<CarBinding> cars;
    private CarListAdapter carListAdapter;
    /**
     * Request code for the add-car result; code 0 and all other codes are read as province and
     * letter choices.
     */
    final int addCarRequest = 3;
    private String pendingPlate;
    private Button sureButton;
    String addedPlate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platepay);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
        // A missing extra reads as false, so list mode is the default.
        if (!getIntent().getBooleanExtra("addcar",false)){
            // cars holds the list returned by CarBinding.getAll(), and the adapter reads it on
            // every call.
            cars = CarBinding.getAll();
            newPlateView.setVisibility(View.VISIBLE);
            carList.setVisibility(View.VISIBLE);
            addCarLayout.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
            carListAdapter = new CarListAdapter();
            carList.setAdapter(carListAdapter);
            titleView.setText("选择要缴费的车牌");
            newPlateView.setText("新车牌");
        }else {
            carList.setVisibility(View.GONE);
            addCarLayout.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
            newPlateView.setVisibility(View.GONE);
            // Only this mode enables the confirm button; initViews leaves it disabled and list
            // mode hides it.
            sureButton.setEnabled(true);
            titleView.setText("缴停车费");
            // The runnable is posted on the field's queue and runs 100 ms later instead of during
            // onCreate.
            plateField.postDelayed(new ShowKeyboardRunnable(this), 100);
        }

    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        newPlateView = (TextView) findViewById(R.id.common_text);
        provinceButton = (Button)findViewById(R.id.provinceBtn);
        FocusHelper.bindFocusEffects(provinceButton);
        provinceButton.setOnClickListener(new PlatePayProvinceClickListener(this));
        letterButton = (Button)findViewById(R.id.abcBtn);
        FocusHelper.bindFocusEffects(letterButton);
        letterButton.setOnClickListener(new PlatePayLetterClickListener(this));
        plateField = (EditText)findViewById(R.id.numberField);
        sureButton = (Button)findViewById(R.id.platepay_sure);
        // Starts disabled; only add-car mode turns it on.
        sureButton.setEnabled(false);
        FocusHelper.bindFocusEffects(sureButton);
        addCarLayout = findViewById(R.id.platepay_addcar);
        carList = (ListView)findViewById(R.id.platepay_carlist);


        backIcon.setOnClickListener(new PlatePayBackClickListener(this));
        backIcon.setOnTouchListener(new PlatePayTouchListener(this));
        newPlateView.setOnClickListener(new PlatePayCreatePlateClickListener(this));
        newPlateView.setOnTouchListener(new PlatePayNewPlateTouchListener(this));
        carList.setOnItemClickListener(new PlatePayItemClickListener(this));
        sureButton.setOnClickListener(new PlatePayConfirmClickListener(this));
        plateField.addTextChangedListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher removes itself first, because otherwise setText would call afterTextChanged
        // again and loop without end.
        plateField.removeTextChangedListener(this);
        int selectionStart = plateField.getSelectionStart();
        plateField.setText(editable.toString().toUpperCase());
        // setText drops the old cursor position, so the saved index is put back. Upper-casing
        // plate letters keeps the length: "ab1" with the cursor at 3 becomes "AB1" with the cursor
        // still at 3.
        plateField.setSelection(selectionStart);
        plateField.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == addCarRequest) {
                // The new car, with bind 0, is appended to the list CarBinding.getAll() returns,
                // and the adapter is told to redraw.
                CarBinding newCar = new CarBinding();
                newCar.carNo = data.getStringExtra("carnum");
                newCar.bind = 0;
                CarBinding.getAll().add(newCar);
                carListAdapter.notifyDataSetChanged();
            } else {
                String component = data.getStringExtra("Component");

                // Request 0 sets the province button, and any other code except 3 sets the letter
                // button, both from the "Component" extra.
                if (requestCode == 0) {
                    provinceButton.setText(component);
                } else {
                    letterButton.setText(component);
                }
            }
        }
    }

    protected class CarListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows; getView does not check for null and relies on getCount.
            return cars == null ? 0 : cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars == null ? null : cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarBinding cb = cars.get(position);
            CarItemHolder holder;
            // Rows are reused: a holder is built only when a row is newly inflated, and it caches
            // the plate TextView so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_platepay_carlist, null);
                holder = new CarItemHolder();
                holder.carNumView = (TextView) convertView.findViewById(R.id.caritem_carnum);
                convertView.setTag(holder);
            } else {
                holder = (CarItemHolder) convertView.getTag();
            }
            holder.carNumView.setText(cb.carNo);
            return convertView;
        }

        public class CarItemHolder {
            TextView carNumView;
        }
    }
}
