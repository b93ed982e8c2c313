/*
 * The app's home screen: it wires the menu tiles to their screens, starts the push, update,
 * WeChat, navigation and live-weather services, and shows recent push messages in a pager over the
 * weather panel. Stored or incoming message JSON becomes a ParkingEntry chosen by its "class"
 * value. Each entry gets an inflated view (the ad layout for classes 1 and 5, the message layout
 * otherwise) and is added to the shared messages list. refreshPager then syncs the adapter, starts
 * a 30-second timer and slides the pager in. The delete button drops the head entry, and removing
 * the last one hides the pager and brings the weather back. Live weather results are cached in
 * shared preferences and read back when a query fails.
 */
package com.solravia.parkingpay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.camera.SweepActivity;
import com.solravia.parkingpay.center.LoginActivity;
import com.solravia.parkingpay.center.PersonalCenterActivity;
import com.solravia.parkingpay.center.UserMessageActivity;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.Constants;
import com.solravia.parkingpay.model.ParkingEntry;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.pay.CurrentOrderActivity;
import com.solravia.parkingpay.pay.PlatePayActivity;
import com.solravia.parkingpay.seach.CityListActivity;
import com.solravia.parkingpay.seach.MapSeachActivity;
import com.solravia.parkingpay.server.CarServerActivity;
import com.solravia.parkingpay.server.ParkAppointmentActivity;
import com.solravia.parkingpay.service.AliYunMessageReceiver;
import com.solravia.parkingpay.service.LocationService;
import com.solravia.parkingpay.util.FormatUtils;
import com.solravia.parkingpay.util.NavigationManager;
import com.solravia.parkingpay.util.SlideAnimator;
import com.solravia.parkingpay.util.TouchFeedback;
import com.solravia.parkingpay.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		WeatherSearch.OnWeatherSearchListener {
	/**
	 * Milliseconds allowed between two back presses for the second one to close the screen.
	 */
	private static final int DOUBLE_BACK_INTERVAL = 1500;
	private ImageView adImage;
	private TextView adTitle;
	private TextView adContent;
	private ImageView cityArrow;
	private TextView cityNameText;
	private LinearLayout parkLayout;
	private LinearLayout personalCenterLayout;
	LinearLayout payLayout;
	private LinearLayout serverCarLayout;
	private LinearLayout orderLayout;
	private LinearLayout conventionLayout;
	private ImageView weatherDivider;
	private TextView weatherFailText;
	private View deleteView;
	private ImageView weatherIcon;
	private ImageView messageIcon;
	private ImageView sweepIcon;
	private View messageView;
	private View sweepView;
	private TextView weatherText;
	private TextView weatherLabel;
	private TextView temperatureText;
	private TextView messageTitle;
	private TextView carNoText;
	private TextView parkNameText;
	private TextView parkTimeText;
	private TextView parkTimeLabel;
	private TextView priceText;
	private TextView balanceText;
	private TextView contentText;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackTime;
	/**
	 * Bound cars, filled only when the pay tile finds at least one binding.
	 */
	ArrayList<CarBinding> cars;
	/**
	 * Reset to 0 each time refreshPager creates a new timer.
	 */
	int currentPage;
	private WeatherSearchQuery weatherQuery;
	private WeatherSearch weatherSearch;
	MyViewPager adPager; // push信息滚动条
	MainActivity.AdPagerAdapter adAdapter;
	/**
	 * Entries shown by the pager, in adapter order; the delete button always removes index 0. It
	 * is created only in loadLocalMessages, and only when stored messages exist.
	 */
	ArrayList<ParkingEntry> messages;
	Context context;
	/**
	 * Design height in dp reserved above the menu; set only for the densities matched in
	 * bindViews.
	 */
	private float menuHeight;
	/**
	 * Icon resource of the last weather shown; it is written to preferences together with the
	 * text.
	 */
	private int weatherIconRes;
	private String cachedTemp;
	private String cachedWeather;
	/**
	 * Non-null while a poll task is scheduled; refreshPager uses this to avoid a second timer, and
	 * clearMessages and onDestroy cancel it and set it back to null.
	 */
	Timer adTimer;
	private LinearLayout menuLayout;
	private LinearLayout topLayout;
	View weatherView;
	private View priceView;
	private View balanceView;
	private View carNoView;
	private View parkNameView;
	private View parkTimeView;
	/**
	 * Set back to 0 on every pay-tile click before any branch runs.
	 */
	int payState = 0;
	/**
	 * Mirrors messages.size() after each refresh or single delete.
	 */
	int messageCount = 0;
	/**
	 * Set to false in onDestroy; nothing here sets it back to true.
	 */
	boolean active = true;
	/**
	 * Token-expiry listener; registered on every resume and unregistered on destroy.
	 */
	LoginSessionListener loginListener = new LoginSessionListener();
	AliYunMessageReceiver.PushListener pushListener = new PushMessageListener(this);
	public static IWXAPI wxApi;
	/**
	 * Handler built with this activity, so messages posted to it run on the thread that created
	 * the activity.
	 */
	final Handler timerHandler = new MainHandler(this);
	/**
	 * Receives the balance result requested in onResume.
	 */
	ParkApi.ApiCallback accountListener = new BalanceCallback(this);
	/**
	 * Receives the car-number list requested when the pay tile finds no bound car.
	 */
	ParkApi.ApiCallback queryListener = new CarCheckCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound first because the weather callback and message loading write into them.
		// initLocation loads the saved session city before initWeatherSearch may need it as a
		// query fallback. The push listener is set before stored messages are loaded.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		setFinishMode(FinishMode.FINISH_FADE);
		setSwipeBackEnabled(false);
		bindViews();
		initLocation();
		initPushAndUpdate();

		initWeChat();
		initNavigation();
		initWeatherSearch();
		AliYunMessageReceiver.setListener(pushListener);
		loadLocalMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Falls back to 深圳 when the session has no city (loadSettings gives "" when none is saved).
		if (UserSession.getInstance().city != null && !UserSession.getInstance().city.equals(""))
			cityNameText.setText(UserSession.getInstance().city);
		else
			cityNameText.setText("深圳");
		// Registering also clears loginPrompted, so one login prompt can appear per resume.
		loginListener.register();
		if (isReady()) {
			ParkApi.getBalance(accountListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Session settings and favorites are saved on every pause, so they survive even if the
		// process is killed in the background.
		UserSession.getInstance().saveSettings();
		saveFavorites();
	}

	@Override
	protected void onDestroy() {
		// Teardown order: stop the location service, detach the token listener, mark the activity
		// inactive, then cancel the message timer so no further poll tasks run.
		stopService(new Intent(context, LocationService.class));
		loginListener.unregister();
		active = false;
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
		}
		super.onDestroy();
	}

	private void bindViews() {
		cityArrow = (ImageView) findViewById(R.id.ic_arrow_down);
		cityNameText = (TextView) findViewById(R.id.main_cityname);
		parkLayout = (LinearLayout) findViewById(R.id.main_park);
		payLayout = (LinearLayout) findViewById(R.id.main_pay);
		personalCenterLayout = (LinearLayout) findViewById(R.id.main_personal_center);
		serverCarLayout = (LinearLayout) findViewById(R.id.main_server_car);
		orderLayout = (LinearLayout) findViewById(R.id.main_order);
		conventionLayout = (LinearLayout) findViewById(R.id.main_convention);
		weatherView = findViewById(R.id.main_weather_view);
		deleteView = findViewById(R.id.main_del);
		weatherIcon = (ImageView) findViewById(R.id.main_weather_icon);
		weatherText = (TextView) findViewById(R.id.main_weather_text);
		temperatureText = (TextView) findViewById(R.id.main_weather_tmp);
		weatherLabel = (TextView) findViewById(R.id.weather_txt);
		weatherDivider = (ImageView) findViewById(R.id.divd);
		messageIcon = (ImageView) findViewById(R.id.main_message);
		messageView = findViewById(R.id.main_message_view);
		sweepIcon = (ImageView) findViewById(R.id.main_sweep);
		sweepView = findViewById(R.id.main_sweep_view);
		weatherFailText = (TextView) findViewById(R.id.main_weather_fail);
		adPager = (MyViewPager) findViewById(R.id.main_adpages);
		menuLayout = (LinearLayout) findViewById(R.id.main_menuview);
		topLayout = (LinearLayout) findViewById(R.id.main_top);

		// The city arrow and city name share one click case, so both open the city list.
		cityArrow.setOnClickListener(this);
		cityNameText.setOnClickListener(this);
		parkLayout.setOnClickListener(this);
		personalCenterLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		serverCarLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		conventionLayout.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		sweepView.setOnClickListener(this);
		// Touch listeners only give press feedback; onTouch returns false so the click listeners
		// still fire.
		cityArrow.setOnTouchListener(this);
		cityNameText.setOnTouchListener(this);
		messageView.setOnTouchListener(this);
		sweepView.setOnTouchListener(this);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuLayout.getLayoutParams();
		// Densities 2.0 and 3.0 reserve 271 dp and 1.5 reserves 246 dp. The menu gets the
		// remaining height: screen height minus status bar minus dpToPx(menuHeight).
		if (ParkingApplication.getScreenDensity() == 2.0f || ParkingApplication.getScreenDensity() == 3.0f) {
			menuHeight = 271;
		} else if (ParkingApplication.getScreenDensity() == 1.5) {
			menuHeight = 246.0f;
		}
		layoutParams.height = ParkingApplication.getScreenHeight() - ParkingApplication.statusBarHeight
				- dpToPx(menuHeight);
		menuLayout.setLayoutParams(layoutParams);
		// The delete button is drawn above the pager, which it overlaps.
		deleteView.bringToFront();
		adPager.setScrollble(false);
	}

	/**
	 * The view is bound before the entry is added, so the adapter always finds a ready view when
	 * it builds the page. New entries go to the end and are not re-sorted.
	 */
	void addMessage(ParkingEntry entry) {
		bindMessageView(entry);
		messages.add(entry);
		refreshPager();
	}

	private void initPushAndUpdate() {
		ParkingApplication.getPreferences();
		// The update check also runs on mobile data and asks for a full package instead of a
		// delta.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.update(this);
		CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
		// The push service device id is stored in the session as the device token.
		UserSession.getInstance().deviceToken = pushService.getDeviceId();

		Log.i("TAG", "device_token" + UserSession.getInstance().deviceToken);
	}

	private void initLocation() {
		requireLogin();
		// Settings are loaded here, so UserSession.city is filled before the weather query may use
		// it.
		UserSession.getInstance().loadSettings();
		// Favorites replace favoriteItems only when a non-null list comes back; otherwise the
		// current value stays.
		if (loadFavorites() != null) {
			favoriteItems = loadFavorites();
		}
	}

	private void initNavigation() {
		NavigationManager mgr = NavigationManager.getInstance(MainActivity.this);
		mgr.init();
		// The same NavigationManager instance is both initialised and registered as the AMapNavi
		// listener.
		AMapNavi.getInstance(this).setAMapNaviListener(mgr);
	}

	private void initWeChat() {
		wxApi = WXAPIFactory.createWXAPI(MainActivity.this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void initWeatherSearch() {

		// The geocoded city is used when present; otherwise the city saved in the session is used.
		if (null != GeocodeHelper.getInstance().getCity()) {
			weatherQuery = new WeatherSearchQuery(GeocodeHelper.getInstance().getCity(),
					WeatherSearchQuery.WEATHER_TYPE_LIVE);
		} else {
			weatherQuery = new WeatherSearchQuery(UserSession.getInstance().city,
					WeatherSearchQuery.WEATHER_TYPE_LIVE);
		}
		weatherSearch = new WeatherSearch(MainActivity.this);
		weatherSearch.setOnWeatherSearchListener(this);
		weatherSearch.setQuery(weatherQuery);
		// The query runs asynchronously, and its result comes back through onWeatherLiveSearched.
		weatherSearch.searchWeatherAsyn();
	}

	/**
	 * Shared by every onClick branch; each branch overwrites it before starting an activity.
	 */
	Intent intent = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ic_arrow_down:
		case R.id.main_cityname: // 进入城市选择活动界面
			intent = new Intent(context, CityListActivity.class);
			startActivityFromBottom(intent);
			break;
		case R.id.main_park: // 找车位
			intent = new Intent(context, MapSeachActivity.class);
			startActivityAnimated(intent);
			break;
		case R.id.main_pay: // 缴费
			// Pay routing: without isReady the user goes to login. With exactly one bound car, the
			// current order for that plate opens. With several cars, the plate picker opens. With
			// none, the tile is disabled and the car list is requested through queryListener.
			payState = 0;
			if (!isReady()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityFromBottom(intent);
			} else if (CarBinding.getAll().size() > 0) {
				cars = CarBinding.getAll();
				if (cars.size() == 1) {
					intent = new Intent(context, CurrentOrderActivity.class);
					intent.putExtra("carnum", cars.get(0).carNo);
					startActivityAnimated(intent);
				} else {
					intent = new Intent(context, PlatePayActivity.class);
					startActivityAnimated(intent);
				}
			} else {
				// Disabled here so repeated taps do not send duplicate list requests while one is
				// pending.
				payLayout.setEnabled(false);
				ParkApi.getCarNoList(queryListener, context);
			}
			break;
		case R.id.main_server_car: // 线上服务
			if (!isReady()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityFromBottom(intent);
			} else {
				intent = new Intent(context, CarServerActivity.class);
				startActivityAnimated(intent);
			}
			break;
		case R.id.main_order: // 当前停车单
			if (!isReady()) {
				intent = new Intent(context, LoginActivity.class);
				startActivityFromBottom(intent);
			} else {
				intent = new Intent(context, CurrentOrderActivity.class);
				// The order screen gets the session's car number, not a plate from the bound car
				// list.
				intent.putExtra("carnum", UserSession.getInstance().carNumber);
				startActivityAnimated(intent);
			}
			break;
		case R.id.main_convention: // 停车预定
			intent = new Intent(context, ParkAppointmentActivity.class);
			startActivityAnimated(intent);
			break;
		case R.id.main_personal_center: // 个人中心
			intent = new Intent(context, PersonalCenterActivity.class);
			startActivityAnimated(intent);
			break;
		case R.id.main_message_view: // 消息
			intent = new Intent(context, UserMessageActivity.class);
			startActivityAnimated(intent);
			break;
		case R.id.main_sweep_view: // 扫一扫 进入停车场活动界面
			intent = new Intent(context, SweepActivity.class);
			startActivityAnimated(intent);
			break;
		case R.id.main_del:
			// An empty list does nothing. With one entry, full teardown runs and the weather panel
			// returns. With more, only the head entry goes and the pager stays visible.
			if (messages.size() > 0) {
				if (messages.size() == 1) {
					clearMessages();
				} else {
					messages.remove(0);
					// The adapter reports POSITION_NONE for every page, so this notify rebuilds
					// all pages from the shortened list.
					if (adAdapter != null)
						adAdapter.notifyDataSetChanged();
					messageCount = messages.size();
				}
			}
			break;
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (view.getId()) {
		case R.id.ic_arrow_down:
		case R.id.main_cityname:
			// Both city views animate together whichever of them is touched; only the name call
			// also passes this activity.
			TouchFeedback.handleTouch(cityArrow, event.getAction());
			TouchFeedback.handleTouch(cityNameText, event.getAction(), this);
			break;
		case R.id.main_message_view:
			TouchFeedback.handleTouch(messageIcon, event.getAction());
			break;
		case R.id.main_sweep_view:
			TouchFeedback.handleTouch(sweepIcon, event.getAction());
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it never reaches the default handler, which would close the
		// activity on the first press.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void handleBackPress() {
		// Example with the 1500 ms interval: a press 1600 ms after the last toast shows the toast
		// again, while a press 1500 ms or less after it calls finish.
		if (System.currentTimeMillis() - lastBackTime > DOUBLE_BACK_INTERVAL) {
			showToast("再按一次退出安行停车");
			lastBackTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	final void clearMessages() {

		// messageCount is reset only when a timer existed.
		if (adTimer != null) {
			adTimer.cancel();
			adTimer = null;
			messageCount = 0;
		}
		// The list is emptied, not replaced, because the adapter reads this same list.
		if (messages != null)
			messages.clear();
		// The pager lays out again while it slides out; it must know its list is empty.
		if (adAdapter != null)
			adAdapter.notifyDataSetChanged();
		// The weather panel is shown again and the delete button is hidden before the pager slides
		// out.
		weatherView.setVisibility(View.VISIBLE);
		deleteView.setVisibility(View.GONE);
		// The callback runs once the 200 ms slide-out animation has finished.
		SlideAnimator.slideOutToLeft(adPager, 200, new HidePagerCallback(this));
	}

	private void loadLocalMessages() {
		if (AliYunMessageReceiver.loadMessages() != null) {
			// The loaded list becomes the receiver's pending list, and its entries are parsed
			// here.
			AliYunMessageReceiver.pendingMessages = AliYunMessageReceiver.loadMessages();
			Map<String, Object> data;
			if (messages == null)
				messages = new ArrayList<ParkingEntry>();
			// Each stored map needs a Long "time" in epoch milliseconds and a String "content"
			// holding the message JSON.
			for (int j = 0; j < AliYunMessageReceiver.pendingMessages.size(); j++) {
				data = AliYunMessageReceiver.pendingMessages.get(j);
				Long msgTime = (Long) data.get("time");
				// 只显示24小时内的消息
				Long timeDifference = (System.currentTimeMillis() - msgTime) / 1000 / 60 / 60;
				if (timeDifference < 24) {
					parseMessage((String) (data.get("content")));
				}
			}
			// Views are bound after parsing, so every entry added by parseMessage gets a view
			// before the adapter first asks for pages.
			for (int j = 0; j < messages.size(); j++) {
				if (messages.get(j).messageClass == 1 || messages.get(j).messageClass == 5) {
					bindAdView(messages.get(j));
				} else {
					bindMessageView(messages.get(j));
				}
			}
			MessageComparator comparator = new MessageComparator();
			// Equal dateNow values compare as 0. The direction follows the sign of
			// FormatUtils.timeDifference.
			if (messages.size() > 1)
				Collections.sort(messages, comparator);
			// Runs even when no message passed the 24-hour filter; in that case the count is 0 and
			// no timer starts.
			refreshPager();
		}
	}

	private void bindMessageView(ParkingEntry entry) {
		// Each entry owns its own inflated view. The TextView fields below are overwritten each
		// time, so they always point at the most recently bound entry.
		entry.view = LayoutInflater.from(context).inflate(R.layout.view_message, null);
		messageTitle = (TextView) entry.view.findViewById(R.id.message_title);
		carNoText = (TextView) entry.view.findViewById(R.id.message_carno);
		parkNameText = (TextView) entry.view.findViewById(R.id.message_parkname);
		parkTimeText = (TextView) entry.view.findViewById(R.id.message_parktime);
		parkTimeLabel = (TextView) entry.view.findViewById(R.id.message_parktime_txt);
		priceText = (TextView) entry.view.findViewById(R.id.message_price);
		balanceText = (TextView) entry.view.findViewById(R.id.message_balance);
		contentText = (TextView) entry.view.findViewById(R.id.message_content);

		priceView = entry.view.findViewById(R.id.message_price_view);
		balanceView = entry.view.findViewById(R.id.message_balance_view);
		carNoView = entry.view.findViewById(R.id.message_carnoview);
		parkNameView = entry.view.findViewById(R.id.message_parknameview);
		parkTimeView = entry.view.findViewById(R.id.message_parktimeview);

		// Class 2 (park entry) shows plate, park name and entry time, and hides price and balance.
		if (entry.messageClass == 2) {
			messageTitle.setText("您的车已进入停车场");
			parkTimeLabel.setText("入场时间： ");
			carNoText.setText(entry.carNo);
			parkNameText.setText(entry.parkName);
			parkTimeText.setText(entry.inTime);
			contentText.setText("温馨提示： 您离开时可以提前15分钟缴费，出口处自动放行！");

			priceView.setVisibility(View.GONE);
			balanceView.setVisibility(View.GONE);
			carNoView.setVisibility(View.VISIBLE);
			parkNameView.setVisibility(View.VISIBLE);
			parkTimeView.setVisibility(View.VISIBLE);
		} else if (entry.messageClass == 3) {
			messageTitle.setText("尊敬的安行用户，您的账户自动扣费成功");
			parkTimeLabel.setText("停车时长： ");
			carNoText.setText(entry.feeCarNo);
			parkNameText.setText(entry.feeParkName);
			parkTimeText.setText(entry.parkTime);
			contentText.setText("感谢您使用安行，祝您一路顺风！");
			// Fee and balance are divided by 100.0 before formatting. For example, an orderFee of
			// 1250 becomes the string "12.5", which is passed to formatMoney.
			priceText.setText(FormatUtils.formatMoney("" + entry.orderFee / 100.0) + "元");
			balanceText.setText(FormatUtils.formatMoney("" + entry.balance / 100.0) + "元");

			priceView.setVisibility(View.VISIBLE);
			balanceView.setVisibility(View.VISIBLE);
			carNoView.setVisibility(View.VISIBLE);
			parkNameView.setVisibility(View.VISIBLE);
			parkTimeView.setVisibility(View.VISIBLE);
		} else if (entry.messageClass == 4) {
			messageTitle.setText("尊敬的安行用户，您当前的余额已不足");
			balanceText.setText(FormatUtils.formatMoney("" + entry.balance / 100.0) + "元");
			contentText.setText("当前账户余额不足，为保证自动扣费成功，请你尽快充值。");
			parkTimeLabel.setText("时间： ");
			parkTimeText.setText(entry.dateNow);

			priceView.setVisibility(View.GONE);
			balanceView.setVisibility(View.VISIBLE);
			carNoView.setVisibility(View.GONE);
			parkNameView.setVisibility(View.GONE);
			parkTimeView.setVisibility(View.VISIBLE);
		}

	}

	private void bindAdView(ParkingEntry entry) {
		entry.view = LayoutInflater.from(context).inflate(R.layout.view_ad, null);
		adImage = (ImageView) entry.view.findViewById(R.id.adview_adurl);
		adTitle = (TextView) entry.view.findViewById(R.id.adview_title);
		adContent = (TextView) entry.view.findViewById(R.id.adview_content);
		// Class 1 uses the server picture, name and slogan; the picture is loaded only when a URL
		// is present. Class 5 uses the bundled voucher image and a fixed title, and hides the
		// content line.
		if (entry.messageClass == 1) {
			if (entry.advPicUrl != null) {
				Picasso.with(context).load(entry.advPicUrl).into(adImage);
			}
			adTitle.setText(entry.name);
			adContent.setText(entry.advSlogans);
		} else if (entry.messageClass == 5) {
			adImage.setImageResource(R.drawable.bg_message_vouch);
			adContent.setVisibility(View.GONE);
			adTitle.setText("恭喜你获得一张停车抵用券，请您查收！");
		}
	}

	/**
	 * Same flow as addMessage, but with the ad layout; callers should use it for classes 1 and 5.
	 */
	void addAdMessage(ParkingEntry entry) {
		bindAdView(entry);
		messages.add(entry);
		refreshPager();
	}

	/**
	 * Raw Comparator, so both arguments are cast to ParkingEntry; a list holding anything else
	 * would throw ClassCastException.
	 */
	class MessageComparator implements Comparator {
		public int compare(Object a, Object b) {
			ParkingEntry t1 = (ParkingEntry) a;
			ParkingEntry t2 = (ParkingEntry) b;
			return compareByTime(t1, t2);
		}

		public int compareByTime(ParkingEntry t1, ParkingEntry t2) {
			// Long.signum reduces the time difference between the two dateNow strings to -1, 0 or
			// 1.
			return Long.signum(FormatUtils.timeDifference(t1.dateNow, t2.dateNow, "yyyy-MM-dd HH:mm:ss"));
		}
	}

	/**
	 * Expects {"class": n, "data": {...}}. The class picks the ParkingEntry factory and the entry
	 * is appended without a view. Classes outside 1 to 5 are ignored. Malformed JSON, or a missing
	 * "data" or "class", is printed and adds nothing, because "data" is read before the class is
	 * checked.
	 */
	void parseMessage(String messageJson) {
		try {
			JSONObject msg = new JSONObject(messageJson);
			JSONObject message;
			ParkingEntry entry;
			message = msg.getJSONObject("data");
			int messageClass = msg.getInt("class");
			if (messageClass == 1) {
				entry = ParkingEntry.fromServiceJson(message, messageClass);
				messages.add(entry);
			} else if (messageClass == 2) {
				entry = ParkingEntry.fromParkInJson(message, messageClass);
				messages.add(entry);
			} else if (messageClass == 3) {
				entry = ParkingEntry.fromParkFeeJson(message, messageClass);
				messages.add(entry);
			} else if (messageClass == 4) {
				entry = ParkingEntry.fromBalanceJson(message, messageClass);
				messages.add(entry);
			} else if (messageClass == 5) {
				entry = ParkingEntry.fromVoucherJson(message, messageClass);
				messages.add(entry);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void refreshPager() {
		// The count is taken from the list before the adapter is created or notified, so the count
		// and the adapter agree.
		messageCount = messages.size();
		if (adAdapter == null) {
			adAdapter = new AdPagerAdapter();
			adPager.setAdapter(adAdapter);
		} else {
			adAdapter.notifyDataSetChanged();
		}
		// Only one timer exists at a time. It starts only when there is something to show, runs
		// its first task at once and then repeats every 30000 ms.
		if (messageCount > 0 && adTimer == null) {
			currentPage = 0;
			adTimer = new Timer();
			adTimer.schedule(new PollTimerTask(this), 0, 30000);
		}
		// The pager is shown and slid in only if it is currently hidden; later additions just
		// refresh the pages already on screen.
		if (adPager.getVisibility() == View.GONE) {
			adPager.setVisibility(View.VISIBLE);
			deleteView.setVisibility(View.VISIBLE);
			SlideAnimator.slideInFromLeft(adPager, 200, new HidePanelCallback(this));
		}
	}

	class AdPagerAdapter extends PagerAdapter {
		private AdPagerAdapter() {
		}

		@Override
		public int getCount() {
			// The adapter has no copy of its own; it reads the activity's messages list directly.
			return messages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every notifyDataSetChanged destroy and rebuild each page. This
			// is needed after index 0 is removed, since every remaining page shifts by one
			// position.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			// Pages reuse the view already bound to the entry. Each page gets a new click listener
			// that carries its current position.
			messages.get(position).view.setOnClickListener(new ServerOrderClickListener(this, position));
			((ViewPager) container).addView(messages.get(position).view, 0);
			return messages.get(position).view;
		}
	}

	class LoginSessionListener implements ParkApi.TokenExpiredListener {
		boolean loginPrompted;

		@Override
		public void onTokenExpired() {
			// Within one registration, only the first expiry opens the login screen. The token
			// listener is then replaced with an ErrorOnlyCallback until the next onResume calls
			// register.
			if (!loginPrompted) {
				loginPrompted = true;
				ParkApi.setTokenListener(new ErrorOnlyCallback(this));
				Intent intent = new Intent(MainActivity.this, LoginActivity.class);
				startActivityFromBottom(intent);
			}
		}

		public void register() {
			ParkApi.setTokenListener(this);
			loginPrompted = false;
		}

		public void unregister() {
			ParkApi.setTokenListener((ParkApi.TokenExpiredListener) null);
		}
	}

	@Override
	public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
		// The live panel and the cache are updated only when rCode is 1000 and a live result is
		// present. Any other code, or an empty result, falls back to the cached values.
		if (rCode == 1000) {
			if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
				weatherDivider.setVisibility(View.VISIBLE);
				weatherFailText.setVisibility(View.GONE);
				weatherLabel.setVisibility(View.VISIBLE);
				LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();
				weatherText.setText(weatherlive.getWeather());
				temperatureText.setText(weatherlive.getTemperature() + "℃");
				// The icon comes from an exact text match in Constants.weatherNames, using the
				// same index into weatherIcons. With no match, the previous weatherIconRes is kept
				// and is also cached.
				for (int i = 0; i < Constants.weatherNames.length; i++) {
					if (weatherlive.getWeather().equals(Constants.weatherNames[i])) {
						weatherIconRes = Constants.weatherIcons[i];
						weatherIcon.setImageResource(weatherIconRes);
						break;
					}
				}
				SharedPreferences sp = ParkingApplication.getPreferences();
				SharedPreferences.Editor editor = sp.edit();
				// These keys are the ones showCachedWeather reads. commit writes synchronously, so
				// the cache is saved before this callback returns.
				editor.putString("temp", weatherlive.getTemperature());
				editor.putString("weather_content", weatherlive.getWeather());
				editor.putInt("weather_img", weatherIconRes);
				editor.commit();
			} else {
				showCachedWeather();
			}
		} else {
			showCachedWeather();
		}
	}

	@Override
	public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {

	}

	private void showCachedWeather() {
		SharedPreferences sp = ParkingApplication.getPreferences();
		// Both strings default to "" and the icon to 0 when nothing has been cached yet.
		cachedTemp = sp.getString("temp", "");
		cachedWeather = sp.getString("weather_content", "");
		weatherIconRes = sp.getInt("weather_img", 0);
		// An empty cached temperature means no live result has ever been saved, so the failure
		// text is shown and the divider is hidden.
		if (!cachedTemp.equals("")) {
			weatherLabel.setVisibility(View.VISIBLE);
			weatherDivider.setVisibility(View.VISIBLE);
			temperatureText.setText(cachedTemp + "℃");
			weatherText.setText(cachedWeather);
			weatherIcon.setImageResource(weatherIconRes);
		} else {
			weatherLabel.setVisibility(View.VISIBLE);
			weatherDivider.setVisibility(View.GONE);
			weatherFailText.setVisibility(View.VISIBLE);
		}
	}
}
