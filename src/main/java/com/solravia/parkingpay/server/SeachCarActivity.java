/*
 * Lets the user choose a plate for reverse car search, either from the bound plates or by typing a
 * new one. onCreate reads the boolean "addcar" extra to pick a mode. List mode shows
 * CarBinding.getAll() through CarListAdapter and offers a "new plate" action. Entry mode shows the
 * input view and confirm button and opens the keyboard after 100 ms. Listener classes built with
 * this activity handle the clicks, and afterTextChanged forces the number field to upper case.
 * onActivityResult appends a plate on REQUEST_ADD_CAR and otherwise writes the picked prefix onto
 * the province or letter button.
 */
package com.solravia.parkingpay.server;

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

/**
 * 反向寻车
 * 
 */
public class SeachCarActivity extends BaseActivity implements TextWatcher {

	String plateCode; // 车牌缩写
	String plateNumber; // 车牌号码
	/**
	 * Backing list for CarListAdapter; it is assigned only in list mode, so in entry mode it stays
	 * null and getCount returns 0.
	 */
	ArrayList<CarBinding> cars; // 已绑定的车牌
	Context context; // 上下文
	ImageView backButton;
	Button provinceButton;
	Button abcButton;
	EditText numberField;
	TextView rightText;
	private TextView titleView;
	private ListView carListView;
	private CarListAdapter carAdapter;
	private Button sureButton;
	private View addCarView;
	/**
	 * onActivityResult treats this code as a new plate; request code 0 goes to the province button
	 * and any other code to the letter button.
	 */
	static final int REQUEST_ADD_CAR = 3;

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachcar);
		context = this;
		super.setFinishMode(FinishMode.FINISH_POP);
		// 初始化视图
		initViews();
		//判断车牌加载的列表
		boolean isaddcar = getIntent().getBooleanExtra("addcar", false);
		// The extra defaults to false, so an intent without it opens list mode.
		if (!isaddcar) {
			// 获取车牌
			cars = CarBinding.getAll();
			rightText.setVisibility(View.VISIBLE);
			carListView.setVisibility(View.VISIBLE);
			addCarView.setVisibility(View.GONE);
			sureButton.setVisibility(View.GONE);
			// The adapter is created only in list mode, so carAdapter stays null in entry mode.
			carAdapter = new CarListAdapter();
			carListView.setAdapter(carAdapter);
			titleView.setText("选择要寻车的车牌");
			rightText.setText("新车牌");
		}else {
			// Entry mode hides the list and shows the input; the confirm button, disabled in
			// initViews, is enabled here, and the keyboard request is posted 100 ms later on the
			// number field.
			carListView.setVisibility(View.GONE);
			addCarView.setVisibility(View.VISIBLE);
			sureButton.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
			//设置按钮可点击
			sureButton.setEnabled(true);
			titleView.setText("反向寻车");
			//弹出软键盘
	        numberField.postDelayed(new SearchCarKeyboardShower(this),100);
		}
	}

	/** 初始化视图 */
	private void initViews() {
		// Must run before the mode branch in onCreate, which uses every view found here.
		backButton = (ImageView) findViewById(R.id.ic_common_back);
		titleView = (TextView) findViewById(R.id.common_tiltle);
		rightText = (TextView) findViewById(R.id.common_text);
		provinceButton = (Button) findViewById(R.id.provinceBtn);
		FocusHelper.bindFocusEffects(provinceButton);//点击状态
		provinceButton.setOnClickListener(new SearchCarPlateSelectListener(this));
		abcButton = (Button) findViewById(R.id.abcBtn);
		FocusHelper.bindFocusEffects(abcButton);//点击状态
		abcButton.setOnClickListener(new SearchCarOtherPlateListener(this));
		numberField = (EditText) findViewById(R.id.numberField);
		sureButton = (Button) findViewById(R.id.seachcar_sure);
		// Disabled by default so that only entry mode can submit.
		sureButton.setEnabled(false);
		FocusHelper.bindFocusEffects(sureButton);//点击状态
		
		backButton.setOnClickListener(new SearchCarCloseListener(this));
		backButton.setOnTouchListener(new SearchCarTouchListener(this));
		addCarView = findViewById(R.id.seachcar_addcar);
		carListView = (ListView) findViewById(R.id.seachcar_carlist);
		rightText.setOnClickListener(new SearchCarCreatePlateListener(this));
		// 添加车牌按钮
		rightText.setOnTouchListener(new SearchCarInputTouchListener(this));
		sureButton.setOnClickListener(new SearchCarSubmitListener(this));
		// The activity registers itself as watcher; afterTextChanged depends on removing and
		// re-adding this same instance.
		numberField.addTextChangedListener(this);
		// Inflated with context, which onCreate sets before calling initViews; the footer is added
		// before onCreate calls setAdapter.
		View bottomview = LayoutInflater.from(context).inflate(R.layout.bottom_carlist, null);
		carListView.addFooterView(bottomview);
	}

	/** 文字输入监听器 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/** 输入完字符监听器 */
	@Override
	public void afterTextChanged(Editable s) {
		// Detaches first because the setText below would otherwise call afterTextChanged again and
		// loop without end.
		numberField.removeTextChangedListener(this);
		//设置光标停留位置
		int pos = numberField.getSelectionStart();
		//字母大写
		numberField.setText(s.toString().toUpperCase());
		//防止用户删除时候新的光标位置的变化
		numberField.setSelection(pos);
		// Re-attaches so the next edit is converted too; for example, typing "b" after "A1" leaves
		// "A1B" with the cursor still at 3.
		numberField.addTextChangedListener(this);
	}

	/**
	 * 监听从车牌选择页回传的车牌号
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Cancelled results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_ADD_CAR) {
				// A plate typed on the entry page is stored with bind 0, appended to
				// CarBinding.getAll(), and the adapter is told to redraw.
				CarBinding binding = new CarBinding();
				//添加的车牌号
				binding.carNo = data.getStringExtra("carnum");
				binding.bind = 0;
				CarBinding.getAll().add(binding);
				carAdapter.notifyDataSetChanged();
			}else{
				// The "Component" extra carries the chosen prefix text.
				String btnText = data.getStringExtra("Component");
				if (requestCode == 0) {
					provinceButton.setText(btnText);
				} else {
					abcButton.setText(btnText);
				}
			}
		}
	}

	/**
	 * Reads the activity's cars field on every call, so whatever list cars holds at redraw time is
	 * what is shown.
	 */
	protected class CarListAdapter extends BaseAdapter {
		final SeachCarActivity activity = SeachCarActivity.this;

		@Override
		public int getCount() {
			// Null-safe so that with no list only the footer is drawn.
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
			CarItemHolder holder;
			// Inflates a row only when none is recycled; the holder kept in the tag avoids
			// repeated findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_platepay_carlist, null);
				holder = new CarItemHolder();
				holder.carNumText = (TextView) convertView
						.findViewById(R.id.caritem_carnum);
				convertView.setTag(holder);
			} else {
				holder = (CarItemHolder) convertView.getTag();
			}
			CarBinding car = cars.get(position);
			holder.carNumText.setText(car.carNo);
			// A new listener is built on every bind because a recycled row can show a different
			// position.
			convertView.setOnClickListener(new SearchCarItemClickListener(this, position));
			return convertView;
		}

		// 列表项缓存
		public class CarItemHolder {
			TextView carNumText;
		}
	}

}
