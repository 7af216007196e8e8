/*
 * Shows one map marker at the coordinates given by the lat and lng double extras, centring the
 * camera there at zoom 16. The embedded MapView is forwarded each activity lifecycle call (create,
 * resume, pause, save state, destroy) as the map library requires, and the activity joins and
 * leaves BaseApplication.activityList like the other screens.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 地图上标出油站位置（extras lat、lng）
 */
public class MarkerActivity extends Activity {
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.map)
    MapView mapView;

    @OnClick(R.id.top_back_btn)
    public void onclick(View view) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        topTitle.setText("油站位置");
        // mapView.onCreate must run before getMap is used below; the saved state bundle lets the
        // map restore itself.
        mapView.onCreate(savedInstanceState);
        // A missing extra falls back to 0, so without lat and lng the marker sits at latitude 0,
        // longitude 0.
        LatLng latLng = new LatLng(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("lng", 0));
        AMap aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        aMap.addMarker(new MarkerOptions().position(latLng));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
