/*
 * Shows a merchant parking voucher built from intent extras and lets the user pick the plate to
 * apply it to. When bound cars exist, onCreate preselects the plate saved under "vouchselcarno",
 * or the first bound car if none is saved. Otherwise it requests the plate list through
 * carsCallback. onActivityResult saves each newly picked plate under the same key, so the next
 * visit preselects it. Submission goes through VoucherUseSubmitListener, and voucherCallback is
 * built with this activity.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;

import java.text.DecimalFormat;

/**
 * 使用抵用券
 * 
 */
public class VoucherUseActivity extends BaseActivity {
	/**
	 * initViews compares voucherType with the literals 0 and 1, not with these constants.
	 */
	public static final int TYPE_AMOUNT = 1;
	public static final int TYPE_EXCHANGE = 2;

	ImageView backButton;
	private TextView titleView;
	private TextView vouchNameText;
	private TextView codeText;
	private TextView timeText;
	private TextView amountText;
	TextView carNoText;
	private View carArrow;
	private Button submitButton;
	int voucherId;
	private int voucherType;
	private int voucherTime;
	private int voucherAmount;
	private String tenantName;
	private String createTime;
	private String voucherCode;
	private String numberPattern = "0";
	String selCarNo;
	/**
	 * True only when bound cars existed at creation.
	 */
	Boolean hasCar = false;
	Context context;
	ParkApi.ApiCallback voucherCallback = new VoucherUseResultCallback(this);
	ParkApi.ApiCallback carsCallback = new VoucherQueryCallback(this);
	SharedPreferences prefs; // 本地缓存

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucheruse);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		// 获取本地缓存
		prefs = ParkingApplication.getPreferences();
		// 初始化视图
		initViews();
		// 如果没有绑定车辆，从网络加载
		if (CarBinding.getAll().size() > 0) {
			// The empty default means nothing was saved, which falls back to the first bound car.
			selCarNo = prefs.getString("vouchselcarno", "");
			if (selCarNo.equals("")) {
				selCarNo = CarBinding.getAll().get(0).carNo;
			}
			carNoText.setText(selCarNo);
			hasCar = true;
		} else {
			ParkApi.getCarNoList(carsCallback, context);
		}
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		vouchNameText = (TextView) findViewById(R.id.voucheruse_vouchname);
		codeText = (TextView) findViewById(R.id.voucheruse_code);
		timeText = (TextView) findViewById(R.id.voucheruse_time);
		amountText = (TextView) findViewById(R.id.voucheruse_amount);
		carArrow = findViewById(R.id.voucheruse_carselarrow);
		submitButton = (Button) findViewById(R.id.voucheruse_submit);
		carNoText = (TextView) findViewById(R.id.voucheruse_carno);

		titleView.setText("商户停车抵用券");
		FocusHelper.bindFocusEffects(submitButton);
		// A missing "Id" gives 0, which prints as twelve zeros.
		voucherId = getIntent().getIntExtra("Id", 0);
		tenantName = getIntent().getStringExtra("TenantName");
		voucherType = getIntent().getIntExtra("VoucherType", 0);
		createTime = getIntent().getStringExtra("CreateTime");
		voucherAmount = getIntent().getIntExtra("VoucherAmount", 0);
		voucherTime = getIntent().getIntExtra("VoucherTime", 0);

		// This value is replaced by the formatted code below.
		voucherCode = "" + voucherId;
		// Pads the pattern to 12 zeros, so the code prints 12 digits wide: id 123 gives
		// 000000000123.
		for (int i = 0; i <= 10; i++) {
			numberPattern += "0";
		}
		DecimalFormat df = new DecimalFormat(numberPattern);
		voucherCode = df.format(voucherId);
		vouchNameText.setText("商户名称：" + tenantName);
		codeText.setText("机打号码：" + voucherCode);
		// Keeps the text before the first space, the date part of a "date time" value; a value
		// with no space is shown whole.
		timeText.setText("生成日期：" + createTime.split(" ")[0]);

		// 0 means a time voucher and 1 an amount voucher; any other type leaves the amount text
		// unchanged.
		if (voucherType == 0) { // 按时间抵用
			amountText.setText("优惠时长：" + FormatUtils.formatDuration("" + voucherTime));
		} else if (voucherType == 1) { // 按金额抵用，单位为分
			// Integer division of cents drops the remainder: 1550 shows as 15.
			amountText.setText("优惠金额：" + voucherAmount / 100 + "元");
		}

		backButton.setOnClickListener(new VoucherUseCloseListener(this));
		submitButton.setOnClickListener(new VoucherUseSubmitListener(this));
		carArrow.setOnClickListener(new VoucherPlateClickListener(this));
		backButton.setOnTouchListener(new VoucherTouchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every OK result is treated as a plate pick, whatever the request code.
		if (resultCode == RESULT_OK) {
			selCarNo = data.getStringExtra("carnum");
			carNoText.setText(selCarNo);
			carNoText.setTextColor(getResources().getColor(
					R.color.label_text));
			// 将选中车辆保存在本地缓存
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("vouchselcarno", selCarNo);
			// commit writes synchronously, so the choice is stored before the method returns.
			editor.commit();
		}
	}

}
