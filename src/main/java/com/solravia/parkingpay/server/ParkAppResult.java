/*
 * Confirms a submitted parking-space appointment. It loads the voucher result layout, replaces
 * that layout's title, image and text with this screen's own, hides two of its views, and closes
 * when the back icon is tapped.
 */
package com.solravia.parkingpay.server;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;

/**
 * 车位预约结果: shown after the appointment is submitted; back closes it. It has no layout of its
 * own and shows the result layout of the voucher screens.
 */
public class ParkAppResult extends BaseActivity {
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vouchresult);
        setFinishMode(FinishMode.FINISH_POP);
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        ((TextView) findViewById(R.id.common_tiltle)).setText("车位预约");
        ((ImageView) findViewById(R.id.vouchresult_img)).setImageResource(R.drawable.bg_vouch_remind);
        ((TextView) findViewById(R.id.vouchresult_txt)).setText("您的车位预约已提交");
        // GONE, unlike INVISIBLE, also gives up the space these views would take in the shared
        // layout.
        findViewById(R.id.vouchresult_line).setVisibility(View.GONE);
        findViewById(R.id.vouchresult_remind).setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes only this screen, and the one beneath it in the back stack shows
                // again.
                finish();
            }
        });
    }
}
