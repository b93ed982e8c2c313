/*
 * Runs the query form: it restores the last plate, city and per-city identifier inputs from shared
 * preferences, makes sure the city rules (PlateRule) and bound plates (CarBinding) are loaded, and
 * shows only the input rows the selected city's rule calls for. When no city list is cached,
 * onCreate only asks ParkApi for it through cityListCallback and renders nothing more itself.
 * Otherwise it parses the cache, then either renders the plate at once or requests the plate list
 * through carNoCallback. Plate and city picks come back through onActivityResult, are written to
 * preferences and rerender the city-dependent rows.
 */
package com.solravia.parkingpay.server;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.PlateRule;
import com.solravia.parkingpay.util.FocusHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckActivity extends BaseActivity {
	Context context;
	SharedPreferences prefs;
	/**
	 * Filled by loadPreferences from shared preferences; each defaults to "" when the key is
	 * absent, so the code compares with "" rather than checking for null.
	 */
	String carNo,cityCode,plateType,enginNum,classNum,carName,carAccount,carCode,registNum;
	
	ArrayList<PlateRule> cities;
	/**
	 * Distinct province names from the city rules, in first-seen order.
	 */
	ArrayList<String> cityNames = new ArrayList<String>();
	private String cityListJson;
	private String selectedCityName;
	PlateRule selectedCity;
	/** Plate and city of the query being sent; the result handler passes them on. */
	String pendingPlate, pendingCity;
	
	/**
	 * Request codes matched in onActivityResult; the two plate codes are handled the same way.
	 */
	public static final int REQUEST_CITY = 0;
	public static final int REQUEST_CAR_NUMBER = 1;
	public static final int REQUEST_NEW_CAR_NUMBER = 2;
	
	Boolean cityLoaded=false;
	
	ImageView backIcon;
	private TextView titleView;
	TextView carNoText;
	TextView cityText;
	private TextView enginTailText,classTailText,registTailText;
	EditText enginNumInput;
	EditText classNumInput;
	EditText carNameInput;
	EditText accountInput;
	EditText codeInput;
	EditText registNumInput;
	private Button checkButton;
	LinearLayout cityEnginLayout,cityClassLayout,cityNameLayout,
	cityAccountLayout,cityCodeLayout,cityRegistLayout;
	private View carNoArrowView,cityArrowView;
	private LinearLayout cityEnginLineLayout,cityClassLineLayout,cityNameLineLayout,
	cityAccountLineLayout,cityCodeLineLayout,cityRegistLineLayout;
	
	/**
	 * Each callback is built with this activity, so the responses they handle can reach its fields
	 * and views.
	 */
	ApiCallback cityListCallback=new CheckCityListCallback(this);
	ApiCallback carNoCallback=new CheckQueryCallback(this);
	ApiCallback queryCallback=new CheckResponseHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		context=this;
		setFinishMode(FinishMode.FINISH_POP);
		prefs=ParkingApplication.getPreferences();
		// loadPreferences must run before bindViews, because bindViews calls equals on the strings
		// it sets, and those fields start out null.
		loadPreferences();
		bindViews();
		
		// An empty cached list means no city rules are known yet, so none of the city or plate
		// views are filled in here.
		if(cityListJson.equals(""))
			ParkApi.getCityList(cityListCallback, context);
		else{
			try {
				JSONArray cityArray=new JSONArray(cityListJson);
				// Parsing only into an empty rule list keeps a later visit from appending a second
				// copy of every city to the shared list.
				if(PlateRule.getAll().size()==0)
				for(int i=0;i<cityArray.length();i++){
					PlateRule rule=PlateRule.fromJson(cityArray.getJSONObject(i));
					PlateRule.getAll().add(rule);
				}
			} catch (JSONException e) {
				// A malformed cache only prints the trace: any rules parsed before the bad entry
				// stay in the list and the screen carries on.
				e.printStackTrace();
			}
			cities=PlateRule.getAll();
			// Example: rules for two cities in one province plus one city in another give two
			// entries here.
			for(PlateRule p:cities){
				if(!cityNames.contains(p.province))
					cityNames.add(p.province);
			}
			
			// Plates already in memory are shown at once; otherwise the plate list is fetched and
			// carNoCallback handles the reply.
			if(CarBinding.getAll().size()>0)
				updateCarNoView();
			else
				ParkApi.getCarNoList(carNoCallback, context);
		}
	}
	
	/**
	 * 加载用户控件
	 */
	private void bindViews(){
		backIcon=(ImageView) findViewById(R.id.ic_common_back);
		titleView=(TextView) findViewById(R.id.common_tiltle);
		carNoText=(TextView) findViewById(R.id.check_carno);
		cityText=(TextView) findViewById(R.id.check_city);
		enginNumInput=(EditText) findViewById(R.id.check_enginnum);
		checkButton=(Button) findViewById(R.id.check_btn);
		classNumInput=(EditText) findViewById(R.id.check_classnum);
		carNameInput=(EditText) findViewById(R.id.check_carname);
		accountInput=(EditText) findViewById(R.id.check_account);
		codeInput=(EditText) findViewById(R.id.check_code);
		registNumInput=(EditText) findViewById(R.id.check_registnum);
		cityEnginLayout=(LinearLayout) findViewById(R.id.check_city_enginview);
		cityClassLayout=(LinearLayout) findViewById(R.id.check_city_classview);
		cityNameLayout=(LinearLayout) findViewById(R.id.check_city_nameview);
		cityAccountLayout=(LinearLayout) findViewById(R.id.check_city_accountview);
		cityCodeLayout=(LinearLayout) findViewById(R.id.check_city_codeview);
		cityRegistLayout=(LinearLayout) findViewById(R.id.check_city_registnumview);
		cityEnginLineLayout=(LinearLayout) findViewById(R.id.check_city_enginline);
		cityClassLineLayout=(LinearLayout) findViewById(R.id.check_city_classline);
		cityNameLineLayout=(LinearLayout) findViewById(R.id.check_city_nameline);
		cityAccountLineLayout=(LinearLayout) findViewById(R.id.check_city_accountline);
		cityCodeLineLayout=(LinearLayout) findViewById(R.id.check_city_codeline);
		cityRegistLineLayout=(LinearLayout) findViewById(R.id.check_city_registline);
		enginTailText=(TextView) findViewById(R.id.engin_tail);
		classTailText=(TextView) findViewById(R.id.class_tail);
		registTailText=(TextView) findViewById(R.id.regist_tail);
		carNoArrowView=findViewById(R.id.check_carno_arrowview);
		cityArrowView=findViewById(R.id.check_city_arrowview);
		
		titleView.setText("违章查询");
		// Only saved, non-empty values are pushed into the inputs, so layout defaults stay when
		// nothing was saved.
		if(!enginNum.equals(""))
			enginNumInput.setText(enginNum);
		if(!classNum.equals(""))
			classNumInput.setText(classNum);
		if(!carName.equals(""))
			carNameInput.setText(carName);
		if(!carAccount.equals(""))
			accountInput.setText(carAccount);
		if(!carCode.equals(""))
			codeInput.setText(carCode);
		if(!registNum.equals(""))
			registNumInput.setText(registNum);
		
		FocusHelper.bindFocusEffects(checkButton);
		backIcon.setOnClickListener(new CheckBackListener(this));
		backIcon.setOnTouchListener(new CheckTouchListener(this));
		carNoArrowView.setOnClickListener(new CheckPlateClickListener(this));
		cityArrowView.setOnClickListener(new CheckCitySelectListener(this));
		checkButton.setOnClickListener(new CheckSubmitListener(this));
	}
	
	private void loadPreferences(){
		selectedCityName=prefs.getString("selcity", "");
		carNo=prefs.getString("selcarno", "");
		enginNum=prefs.getString("enginnum", "");
		classNum=prefs.getString("classnum", "");
		carName=prefs.getString("car_name", "");
		carAccount=prefs.getString("car_account", "");
		carCode=prefs.getString("car_code", "");
		registNum=prefs.getString("registnum", "");
		cityListJson=prefs.getString("citylist", "");
	}
	
	/**
	 * Sets cityLoaded, then shows hint text in the hint color when no plate is saved. With a plate
	 * it shows the plate, guesses a city from it if none is saved, and lays out the city rows.
	 */
	final void updateCarNoView(){
		cityLoaded=true;
		if(carNo.equals("")){
			carNoText.setText("请选择查询车牌");
			cityText.setText("请选择查询城市");
			carNoText.setTextColor(getResources().getColor(R.color.check_hint));
			cityText.setTextColor(getResources().getColor(R.color.check_hint));
		} else {
			carNoText.setText(carNo);
			carNoText.setTextColor(getResources().getColor(R.color.check_text));
			if(selectedCityName.equals(""))
				deriveCityFromCarNo();
			updateCityView();
		}
	}
	
	/**
	 * Guesses the city from the plate's leading characters by picking the first rule whose prefix
	 * contains them, and saves the result under "selcity".
	 */
	private void deriveCityFromCarNo(){
		// Plates starting with one of the four listed characters match on that single character;
		// all others use two. Example: a plate "XY12345" whose first character is not listed
		// searches for "XY".
		String provinceStr=carNo.substring(0, 1).equals("京")||carNo.substring(0, 1).equals("津")||carNo.substring(0, 1).equals("沪")||carNo.substring(0, 1).equals("渝")?carNo.substring(0, 1):carNo.substring(0, 2);
		for(PlateRule p:cities){
			if(p.prefix.contains(provinceStr)){
				selectedCityName=p.name;
				break;
			}
		}
		// This runs even when no rule matched, so the current selectedCityName, possibly "", is
		// saved again unchanged.
		Editor editor = prefs.edit();
		editor.putString("selcity", selectedCityName);
		editor.commit();
	}
	
	/**
	 * Shows the selected city name and maps its rule's length fields to row visibility.
	 */
	private void updateCityView(){
		cityText.setText(selectedCityName);
		cityText.setTextColor(getResources().getColor(R.color.check_text));
		// The loop has no break, so the last rule with a matching name wins; when none matches,
		// selectedCity keeps whatever value it already had.
		for(PlateRule p:cities){
			if(selectedCityName.equals(p.name))
				selectedCity=p;
		}
		// While selectedCity is null, every input row keeps its current visibility.
		if(null!=selectedCity){
			// Each length uses the same coding: 0 hides the row and its divider, -1 shows the row
			// without a length hint, and any other value shows the hint; motorNumLen 6 shows
			// "(后6位)".
			if(selectedCity.motorNumLen==0){
				cityEnginLayout.setVisibility(View.GONE);
				cityEnginLineLayout.setVisibility(View.GONE);
			} else
			if(selectedCity.motorNumLen==-1){
				cityEnginLayout.setVisibility(View.VISIBLE);
				cityEnginLineLayout.setVisibility(View.VISIBLE);
				enginTailText.setVisibility(View.GONE);
			} else {
				cityEnginLayout.setVisibility(View.VISIBLE);
				cityEnginLineLayout.setVisibility(View.VISIBLE);
				enginTailText.setVisibility(View.VISIBLE);
				enginTailText.setText("(后"+selectedCity.motorNumLen+"位)");
			}
			if(selectedCity.frameNumLen==0){
				cityClassLayout.setVisibility(View.GONE);
				cityClassLineLayout.setVisibility(View.GONE);
			} else
			if(selectedCity.frameNumLen==-1){
				cityClassLayout.setVisibility(View.VISIBLE);
				cityClassLineLayout.setVisibility(View.VISIBLE);
				classTailText.setVisibility(View.GONE);
			} else {
				cityClassLayout.setVisibility(View.VISIBLE);
				cityClassLineLayout.setVisibility(View.VISIBLE);
				classTailText.setVisibility(View.VISIBLE);
				classTailText.setText("(后"+selectedCity.frameNumLen+"位)");
			}
			// owner is a flag rather than a length, so the name row is simply shown or hidden.
			if(selectedCity.owner){
				cityNameLayout.setVisibility(View.VISIBLE);
				cityNameLineLayout.setVisibility(View.VISIBLE);
			} else {
				cityNameLayout.setVisibility(View.GONE);
				cityNameLineLayout.setVisibility(View.GONE);
			}
			// Account and password rows only check for a positive length and never show a hint.
			if(selectedCity.accountLen>0){
				cityAccountLayout.setVisibility(View.VISIBLE);
				cityAccountLineLayout.setVisibility(View.VISIBLE);
			} else {
				cityAccountLayout.setVisibility(View.GONE);
				cityAccountLineLayout.setVisibility(View.GONE);
			}
			if(selectedCity.passwordLen>0){
				cityCodeLayout.setVisibility(View.VISIBLE);
				cityCodeLineLayout.setVisibility(View.VISIBLE);
			} else {
				cityCodeLayout.setVisibility(View.GONE);
				cityCodeLineLayout.setVisibility(View.GONE);
			}
			if(selectedCity.vehicleRegistNumLen==0){
				cityRegistLayout.setVisibility(View.GONE);
				cityRegistLineLayout.setVisibility(View.GONE);
			} else 
			if(selectedCity.vehicleRegistNumLen==-1){
				cityRegistLayout.setVisibility(View.VISIBLE);
				cityRegistLineLayout.setVisibility(View.VISIBLE);
				registTailText.setVisibility(View.GONE);
			} else {
				cityRegistLayout.setVisibility(View.VISIBLE);
				cityRegistLineLayout.setVisibility(View.VISIBLE);
				registTailText.setVisibility(View.VISIBLE);
				registTailText.setText("(后"+selectedCity.vehicleRegistNumLen+"位)");
			}
		}
	}
	
	/**
	 * Only RESULT_OK results change state; anything else goes straight to super.
	 */
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_CITY){
				// The chosen city is saved before the redraw, so it is restored on the next visit.
				selectedCityName=data.getStringExtra("city");
				Editor editor = prefs.edit();
				editor.putString("selcity", selectedCityName);
				editor.commit();
				updateCityView();
			} else
			if(requestCode==REQUEST_CAR_NUMBER||requestCode==REQUEST_NEW_CAR_NUMBER){
				carNo=data.getStringExtra("carnum");
				carNoText.setText(carNo);
				carNoText.setTextColor(getResources().getColor(R.color.check_text));
				Editor editor = prefs.edit();
				editor.putString("selcarno", carNo);
				editor.commit();
				// A newly chosen plate always derives its city again, replacing any city picked by
				// hand earlier.
				deriveCityFromCarNo();
				updateCityView();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
