/*
 * Collects a new license plate from a province button, a letter button and a number field. Results
 * returned under REQUEST_PROVINCE or REQUEST_ABC carry a "Component" extra, which is written onto
 * the matching button. The number field is switched to upper case as the user types. The keyboard
 * request is posted to run shortly after the screen opens. Submitting is handled by
 * CreatePlateSubmitListener, and dataCallback is a CreatePlateRequestCallback bound to this
 * activity.
 */
package com.solravia.parkingpay.center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;

/**
 * 添加车牌
 *
 */
public class CreatePlateActivity extends BaseActivity implements TextWatcher {
	public static final int REQUEST_PROVINCE = 0;
	public static final int REQUEST_ABC = 1;
	ApiCallback dataCallback;
	Context context;
	ImageView backButton;
	private TextView titleView;
	Button provinceButton;

	Button abcButton;
	EditText numberField;
	private TextView doneView;
	String plateNumber;
	
	public CreatePlateActivity() {
		dataCallback = new CreatePlateRequestCallback(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_plate);
		context = this;
		setFinishMode(FinishMode.FINISH_POP);
		
		provinceButton = (Button) findViewById(R.id.provinceBtn);
		FocusHelper.bindFocusEffects(provinceButton);
		provinceButton.setOnClickListener(new PlateProvinceClickListener(this));
		
		abcButton = (Button) findViewById(R.id.abcBtn);
		FocusHelper.bindFocusEffects(abcButton);
		abcButton.setOnClickListener(new PlateAbcClickListener(this));
		numberField = (EditText) findViewById(R.id.numberField);
		//done 
		doneView = (TextView) findViewById(R.id.common_text);
        doneView.setVisibility(View.VISIBLE);

        doneView.setText("完成");
        
        //title
        titleView = (TextView) findViewById(R.id.common_tiltle);
        titleView.setText("添加车辆");
        //cancel
        backButton = (ImageView) findViewById(R.id.ic_common_back);
        // 延迟弹出软键盘
        numberField.postDelayed(new ShowKeyboardRunnable(this), 100);

        backButton.setOnClickListener(new CreatePlateBackClickListener(this));
        backButton.setOnTouchListener(new CreatePlateTouchListener(this));
        //done to submit plate
        doneView.setOnClickListener(new CreatePlateSubmitListener(this));
        numberField.addTextChangedListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			String c = data.getStringExtra("Component");
			// Any request code other than REQUEST_PROVINCE writes into the letter button; a result
			// that is not RESULT_OK changes nothing.
			if(requestCode == REQUEST_PROVINCE){
				provinceButton.setText(c);
			}else{
				abcButton.setText(c);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable e) {
		// The watcher is removed while setText runs, because setText would otherwise call
		// afterTextChanged again without end.
		numberField.removeTextChangedListener(this);  
        // The cursor index is saved first because setText resets the selection. For plate
        // characters, upper-casing keeps the length, so the old index stays valid. For example,
        // "AB1a" with the cursor at 4 becomes "AB1A" with the cursor still at 4.
        int selectionStart = numberField.getSelectionStart();  
        numberField.setText(e.toString().toUpperCase());  
        numberField.setSelection(selectionStart);  
        numberField.addTextChangedListener(this); 
	}

	
}
