/*
 * Lists discounted car-wash products under a header view. If the ServiceProduct cache is empty,
 * onCreate requests the list through goodsCallback and leaves goods null, so the adapter starts
 * empty. Otherwise goods is set to the cached list. The adapter reads goods on every call, and
 * item taps go to WashCarItemClickListener.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.ServiceProduct;

import java.util.ArrayList;

/**
 * 特惠洗车
 * 
 */
public class WashCarActivity extends BaseActivity {

	ImageView backButton;
	private TextView titleView;
	private ListView goodsList;
	ArrayList<ServiceProduct> goods;
	Context context;
	GoodsListAdapter goodsAdapter;

	ParkApi.ApiCallback goodsCallback = new WashCarLoadCallback(this);

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_washcar);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		// Runs before initViews; either way the adapter is created afterwards and only reads goods
		// when the list asks.
		if (ServiceProduct.getAll().size() == 0)
			ParkApi.getGoodsList(goodsCallback, context);
		else
			goods = ServiceProduct.getAll();
		// 初始化视图
		initViews();
	}

	/** 初始化视图 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		goodsList = (ListView) findViewById(R.id.washcar_goodslist);
		goodsAdapter = new GoodsListAdapter();
		// 加载头部view
		View view = LayoutInflater.from(context).inflate(R.layout.header_washcar, null);
		// The header occupies list position 0, so item-click positions count it and are one higher
		// than the index in goods.
		goodsList.addHeaderView(view);
		goodsList.setAdapter(goodsAdapter);
		titleView.setText("特惠洗车");
		backButton.setOnClickListener(new WashCarBackListener(this));
		backButton.setOnTouchListener(new WashCarTouchListener(this));
		goodsList.setOnItemClickListener(new WashCarItemClickListener(this));
	}

	/** 特惠洗车列表的数据适配器 */
	protected class GoodsListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Null-safe while the network load is pending.
			return goods == null ? 0 : goods.size();
		}

		@Override
		public Object getItem(int position) {
			return goods == null ? null : goods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Positions here are adapter positions, which start after the header.
			final ServiceProduct product = goods.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_goods_list, null);
				holder = new GoodsItemHolder();
				holder.photoImage = (ImageView) convertView
						.findViewById(R.id.item_goods_goodimg);
				holder.addressText = (TextView) convertView
						.findViewById(R.id.item_goods_address);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.item_goods_content);
				convertView.setTag(holder);
			} else
				holder = (GoodsItemHolder) convertView.getTag();

			// The image is loaded only when a URL is present.
			if (product.advPicUrl != null)
				Picasso.with(context).load(product.advPicUrl)
						.into(holder.photoImage);
			holder.addressText.setText(product.tenantName);
			holder.contentText.setText(product.advSlogans);
			
			return convertView;
		}

		/**
		 * One holder field per adapter; getView reassigns it on every call before using it.
		 */
		private GoodsItemHolder holder;
		// 列表项缓存
		public class GoodsItemHolder {
			ImageView photoImage;
			TextView addressText;
			TextView contentText;
		}
	}

	

}
