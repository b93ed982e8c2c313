/*
 * Opens a fee-payment menu with a back icon and two buttons, one for entering a plate and one for
 * scanning. Each button gets FocusHelper's focus effects and its own click listener built with
 * this activity. The screen holds no state beyond its views.
 */
package com.solravia.parkingpay.pay;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

public class MainPayActivity extends BaseActivity {

    private TextView titleView;
    ImageView backIcon;
    Context context;
    private Button plateButton;
    private Button sweepButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpay);
        context = this;
        setFinishMode(FinishMode.FINISH_POP);
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView)findViewById(R.id.ic_common_back);
        titleView = (TextView)findViewById(R.id.common_tiltle);
        plateButton = (Button)findViewById(R.id.mainpay_plate);
        sweepButton =(Button)findViewById(R.id.mainpay_sweep);
        titleView.setText("缴停车费");
        FocusHelper.bindFocusEffects(plateButton);
        FocusHelper.bindFocusEffects(sweepButton);

        // Each listener is built with this activity, so its handlers can reach package-visible
        // fields such as backIcon and context.
        backIcon.setOnClickListener(new MainPayBackClickListener(this));
        plateButton.setOnClickListener(new MainPayPlateClickListener(this));
        sweepButton.setOnClickListener(new ScanButtonClickListener(this));
        backIcon.setOnTouchListener(new MainPayTouchListener(this));
    }

}
