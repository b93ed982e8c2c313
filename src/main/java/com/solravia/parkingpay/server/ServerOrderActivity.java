/*
 * Shows a service order in one of three modes, chosen by the "type" extra. "pay" fills the views
 * from extras and shows the buy view. "seach" requests goods details by "GoodsId" through
 * orderCallback. Any other value shows the payment result view. The buy listener and both
 * callbacks are built with this activity and reach its package-visible fields.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.FocusHelper;
import com.solravia.parkingpay.util.FormatUtils;

/**
 * 当前订单
 * 
 */
public class ServerOrderActivity extends BaseActivity {
	
	ImageView backButton;
	private TextView titleView;
	ImageView adImage;
	TextView adTitleText;
	TextView adTelText;
	TextView addressText;
	TextView priceText;
	Button buyButton;
	View payView;
	View payResultView;
	//商品id
	String goodsId;
	//获取商品的广告图片
	String servPicUrl;
	//服务标语
	String advSlogans;
	//内容介绍
	String content;
	//联系人电话
	String contactPhone;
	//地址
	String shopAddress;
	//售价
	double sellPrice;
	/**
	 * In pay mode, a value of 2 hides the buy button.
	 */
	int servType;
	Context context;
	

	ParkApi.ApiCallback orderCallback = new ServerOrderDetailCallback(this);
	ParkApi.ApiCallback payCallback = new ServerOrderPayCallback(this);

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serverorder);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		// 初始化视图
		initViews();
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		adImage = (ImageView) findViewById(R.id.serverorder_adimg);
		adTitleText = (TextView) findViewById(R.id.serverorder_adtitle);
		adTelText = (TextView) findViewById(R.id.serverorder_adtel);
		addressText = (TextView) findViewById(R.id.serverorder_address);
		priceText = (TextView) findViewById(R.id.serverorder_price);
		buyButton = (Button) findViewById(R.id.serverorder_buy);
		payView = findViewById(R.id.serverorder_payview);
		payResultView = findViewById(R.id.serverorder_payresult_view);
		FocusHelper.bindFocusEffects(buyButton);
		titleView.setText("当前订单");
		// equals is called on the extra, so the caller must always supply "type".
		String type = getIntent().getStringExtra("type");
		if (type.equals("pay")) { // 展示待订内容和购买按钮
			servPicUrl = getIntent().getStringExtra("ServPicUrl");
			advSlogans = getIntent().getStringExtra("AdvSlogans");
			content = getIntent().getStringExtra("Content");
			contactPhone = getIntent().getStringExtra("ContactPhone");
			shopAddress = getIntent().getStringExtra("address");
			// Price in cents; it is divided by 100 before display.
			sellPrice = getIntent().getDoubleExtra("SellPrice", 0);
			servType = getIntent().getIntExtra("ServType", 0);
			// The int "id" extra becomes a string; a missing id gives "0".
			goodsId = "" + getIntent().getIntExtra("id", 0);
			payView.setVisibility(View.VISIBLE);
			payResultView.setVisibility(View.INVISIBLE);
			Picasso.with(context).load(servPicUrl).into(adImage);
			adTitleText.setText(content);
			adTelText.setText("电话：" + contactPhone);
			addressText.setText("地址：" + shopAddress);
			// For example, 1500 becomes "15.0" before formatMoney.
			priceText.setText("￥" + FormatUtils.formatMoney("" + sellPrice / 100.0));
			if (servType == 2) // 不显示购买按钮
				buyButton.setVisibility(View.GONE);
		} else if (type.equals("seach")) {
			// 查询当前订单内容
			goodsId = getIntent().getStringExtra("GoodsId");
			// In this mode the views stay as laid out until the callback fills them.
			ParkApi.getGoodsDetail(goodsId, orderCallback, context);
		} else { 
			// 显示支付结果页面
			payResultView.setVisibility(View.VISIBLE);
			payView.setVisibility(View.INVISIBLE);
		} 
		
		// Listeners are attached in every mode, including when the buy button is hidden.
		backButton.setOnClickListener(new ServerOrderCloseListener(this));
		backButton.setOnTouchListener(new ServerOrderTouchListener(this));
		buyButton.setOnClickListener(new ServerOrderBuyListener(this));
	}
}
