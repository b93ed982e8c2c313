/*
 * Result screen after a password change or recovery: it takes its header text from the launching
 * Intent and binds the back icon and the confirm button to listeners that receive this activity.
 */
package com.solravia.parkingpay.center;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

/**
 * Confirms a changed or recovered password. The "title" extra names which one.
 */
public class ModifyResultActivity extends BaseActivity {
    ImageView backIcon;
    private TextView titleView;
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyresult);
        setFinishMode(FinishMode.FINISH_POP);

        backIcon = (ImageView) findViewById(R.id.ic_common_back);
        titleView = (TextView) findViewById(R.id.common_tiltle);
        sureButton = (Button) findViewById(R.id.modityresult_sure);

        // Without a "title" extra getStringExtra gives null and the header shows no text.
        titleView.setText(getIntent().getStringExtra("title"));
        // Only the confirm button gets the focus effect; the back icon gets a touch listener
        // instead.
        FocusHelper.bindFocusEffects(sureButton);
        backIcon.setOnClickListener(new ModifyResultBackListener(this));
        backIcon.setOnTouchListener(new ModifyResultTouchListener(this));
        sureButton.setOnClickListener(new ModifyResultCloseListener(this));
    }
}
