/*
 * Hosts three child activities as tabs of an ActivityGroup and starts a one-shot location request
 * when it opens. onCreate inflates the layout, injects views, registers itself in
 * BaseApplication.activityList, sets up the TabHost with the group's LocalActivityManager, adds
 * the tabs, selects index 1 and then calls initMap. The click handlers and tabhost1 switch tabs
 * and also set the radio buttons and tab text colours by hand. onLocationChanged copies a
 * successful fix into the AppHolder singleton, and onDestroy stops the location client and
 * unregisters the activity.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.utils.DoubleClickExitHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 底部导航栏
 */
public class HomeActivity extends ActivityGroup implements AMapLocationListener{
	@ViewInject(R.id.tab_text_ask)
	TextView tab_text_ask;
	@ViewInject(R.id.tab_text_my)
	TextView tab_text_my;
	@ViewInject(R.id.tab_text_order)
	TextView  tab_text_order;
	
	@ViewInject(R.id.ask_tab_layout)
	LinearLayout ask_tab_layout;
	@ViewInject(R.id.my_tab_layout)
	LinearLayout my_tab_layout;
	
	@ViewInject(R.id.tabhost)
	TabHost mTabHost;
	@ViewInject(R.id.radiogroup)
	RadioGroup mRadioGroup;
	@ViewInject(R.id.radio_home)
	RadioButton radio_home;
	@ViewInject(R.id.radio_card_list)
	RadioButton radio_card_list;
	@ViewInject(R.id.radio_userinfo)
	RadioButton radio_userinfo;
	
	int id;

	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private DoubleClickExitHelper mDoubleClickExit;
	private String TAG = getClass().getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_two);
		ViewUtils.inject(this);
		BaseApplication.activityList.add(this);
		mDoubleClickExit = new DoubleClickExitHelper(this);
		
		// setup with the LocalActivityManager has to come before addTab, because tabs whose
		// content is an Intent are started as child activities of this group, and TabHost rejects
		// Intent content without it.
		mTabHost.setup(this.getLocalActivityManager());
		mTabHost.getTabWidget().setStripEnabled(false);
		
		addTabIntent();
		// Index 1 is the second tab added, "tab2", so HomePayActivity is the first page shown.
		mTabHost.setCurrentTab(1);
		initMap();
		
	}
	
    public void initMap(){
        mLocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // A single fix is requested, and setNeedAddress makes address, city and province available
        // in onLocationChanged.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        //设置选择定位时间
        mLocationOption.setInterval(2000);

        mLocationClient.setLocationOption(mLocationOption);

        // Results arrive in onLocationChanged because this activity was registered as the listener
        // above.
        mLocationClient.startLocation();
    }
    private TabHost.TabSpec buildTabSpec(String tag, String indicator, final Intent content) {
		return mTabHost.newTabSpec(tag).setIndicator(indicator).setContent(content);
	}
    /**
     * Tags map to tabs by the order they are added: tab1 (index 0) is HomeMyActivity, tab2 (index
     * 1) is HomePayActivity and tab3 (index 2) is SettingActivity. The click handlers select by
     * tag and tabhost1 and onCreate select by index, so reordering these lines changes both.
     */
    private void addTabIntent() {
		mTabHost.addTab(buildTabSpec("tab1", "0", new Intent(HomeActivity.this, HomeMyActivity.class)));
		mTabHost.addTab(buildTabSpec("tab2", "1", new Intent(HomeActivity.this,HomePayActivity.class)));
		mTabHost.addTab(buildTabSpec("tab3", "2", new Intent(HomeActivity.this, SettingActivity.class)));
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	// Back presses go to DoubleClickExitHelper and its return value is passed on, so that
    	// helper decides whether the event is consumed.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExit.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }
    
    /**
     * Each click handler selects one tab, checks exactly one radio button and gives exactly one
     * label the title colour, with the others set to main_content. Here ask_tab_layout maps to
     * tab2, radio_userinfo and tab_text_ask.
     */
    @OnClick(R.id.ask_tab_layout)
    public void onclick(View view){
    	mTabHost.setCurrentTabByTag("tab2");
    	
    	radio_userinfo.setChecked(true);
    	radio_home.setChecked(false);
    	radio_card_list.setChecked(false);
    	tab_text_ask.setTextColor(getResources().getColor(R.color.title));
    	tab_text_order.setTextColor(getResources().getColor(R.color.main_content));
    	tab_text_my.setTextColor(getResources().getColor(R.color.main_content));
    	
    }
    /**
     * my_tab_layout maps to tab1, radio_home and tab_text_order, which is the same end state as
     * tabhost1.
     */
    @OnClick(R.id.my_tab_layout)
    private void order(View view){
    	mTabHost.setCurrentTabByTag("tab1");
    	
    	radio_home.setChecked(true);
    	radio_card_list.setChecked(false);
    	radio_userinfo.setChecked(false);
    	tab_text_order.setTextColor(getResources().getColor(R.color.title));
    	tab_text_ask.setTextColor(getResources().getColor(R.color.main_content));
    	tab_text_my.setTextColor(getResources().getColor(R.color.main_content));
    	
    }
    
    /**
     * radio_card_list maps to tab3, radio_card_list and tab_text_my.
     */
    @OnClick(R.id.radio_card_list)
    private void My(View view){
    	mTabHost.setCurrentTabByTag("tab3");
    	
    	radio_home.setChecked(false);
    	radio_card_list.setChecked(true);
    	radio_userinfo.setChecked(false);
    
    	tab_text_ask.setTextColor(getResources().getColor(R.color.main_content));
    	tab_text_my.setTextColor(getResources().getColor(R.color.title));
    	tab_text_order.setTextColor(getResources().getColor(R.color.main_content));
    }
    /**
     * Public entry for other code to select index 0 (tab1) with the same radio and colour state
     * that order() sets.
     */
    public void tabhost1(){
    	mTabHost.setCurrentTab(0);
    	
    	radio_home.setChecked(true);
    	radio_card_list.setChecked(false);
    	radio_userinfo.setChecked(false);
    	
    	tab_text_ask.setTextColor(getResources().getColor(R.color.main_content));
    	tab_text_my.setTextColor(getResources().getColor(R.color.main_content));
    	tab_text_order.setTextColor(getResources().getColor(R.color.title));
    }
	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null location or a non-success error code leaves AppHolder unchanged, and only the
		// failure case logs its error info.
		if (location != null) {
			if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
				//获取位置信息
				String address = location.getAddress();
				//获取城市
				String city = location.getCity();
				//获取省份
				String province = location.getProvince();
				AppLog.e(TAG, "address------------" + address);
	            //获取纬度
	            String latitude = String.valueOf(location.getLatitude());
	            //获取经度
	            String longitude = String.valueOf(location.getLongitude());
	            // Coordinates are stored as strings through String.valueOf, so a latitude of 30.5
	            // is stored as "30.5". The address is only logged and never stored.
	            AppHolder.getInstance().setLatitude(latitude);
	            AppHolder.getInstance().setLongitude(longitude);
	            AppHolder.getInstance().setProvince(province);
	            AppHolder.getInstance().setCity(city);
			}else{
				AppLog.e(TAG, "定位失败--------" + location.getErrorInfo());
			}
		}
	}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        
	        // The null check covers the case where initMap never ran. Nulling both fields
	        // afterwards keeps the destroyed client from being reused.
	        if (mLocationClient != null){
	            mLocationClient.stopLocation();
	            mLocationClient.onDestroy();
	            mLocationClient = null;
	            mLocationOption = null;
	        }
	        // This removal pairs with the add in onCreate so that the app-wide list does not keep
	        // a destroyed activity.
	        BaseApplication.activityList.remove(this);
	    }
}
