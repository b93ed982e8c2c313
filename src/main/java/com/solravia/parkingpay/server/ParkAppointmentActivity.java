/*
 * Shows a static parking-space appointment screen: it sets the title and wires the back button's
 * click and touch listeners, and it loads no data.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

public class ParkAppointmentActivity extends BaseActivity {
    ImageView backButton;
    private TextView titleView;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkappointment);
        context = this;
        // FINISH_POP is the same finish mode that the other screens in this package set before
        // they build their views.
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        titleView.setText("车位预约");
        backButton.setOnClickListener(new ParkAppointmentCloseListener(this));
        backButton.setOnTouchListener(new ParkAppointmentTouchListener(this));
    }

}
