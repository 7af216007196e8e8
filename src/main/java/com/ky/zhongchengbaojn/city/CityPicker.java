/*
 * Province-then-city picker built from two side-by-side ListViews over a JSON array loaded once
 * from a raw resource. Tapping a province replaces the city list and selects its first city. Every
 * selection writes the chosen id and name into static fields of BuildConfig, which is the only
 * output this view gives. Because selectProvince(0) runs in the constructor, those fields are set
 * as soon as the picker is inflated.
 */
package com.ky.zhongchengbaojn.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ky.zhongchengbaojn.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省市选择：左边省份，右边城市，选中的值记在BuildConfig里
 * 省市数据在res/raw/province_city.json（id为行政区划代码）
 */
public class CityPicker extends LinearLayout {

	private ListView provinceView;
	private ListView cityView;
	private JSONArray provinces;
	private JSONArray cities;

	/**
	 * The order matters: provinces must be read before the province adapter is built.
	 * selectProvince must run last, after both views and listeners exist.
	 */
	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		provinceView = (ListView) findViewById(R.id.province);
		cityView = (ListView) findViewById(R.id.city);
		provinces = readProvinces(context);
		provinceView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_activated_1, names(provinces)));
		provinceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectProvince(position);
			}
		});
		cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCity(position);
			}
		});
		selectProvince(0);
	}

	// 选中省份，城市列表换成该省的城市，默认选第一个
	private void selectProvince(int position) {
		JSONObject province = provinces.optJSONObject(position);
		// optInt yields 0 and optString yields an empty string when the key is missing, so a
		// malformed entry does not throw here.
		BuildConfig.PRO_ID = province.optInt("id");
		BuildConfig.PRO_TEXT = province.optString("name");
		provinceView.setItemChecked(position, true);
		// The cities field is shared with selectCity, which always indexes into the array set by
		// the latest province choice.
		cities = province.optJSONArray("cities");
		cityView.setAdapter(new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_activated_1, names(cities)));
		// Resets the city to the first entry, so the JSON must give each province a non-empty
		// cities array for selectCity to find a city object.
		selectCity(0);
	}

	private void selectCity(int position) {
		// The position comes from the current cities adapter, so it indexes the same array the
		// list was built from.
		JSONObject city = cities.optJSONObject(position);
		BuildConfig.CITY_ID = city.optInt("id");
		BuildConfig.CITY_TEXT = city.optString("name");
		cityView.setItemChecked(position, true);
	}

	/**
	 * Builds display labels in array order, so list position i maps back to array index i in
	 * selectProvince and selectCity.
	 */
	private static List<String> names(JSONArray array) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			names.add(array.optJSONObject(i).optString("name"));
		}
		return names;
	}

	/**
	 * Reads the entire resource into memory in 4096-byte chunks and decodes it as UTF-8. Read or
	 * parse errors are rethrown as IllegalStateException, so a bad resource fails the picker's
	 * construction.
	 */
	private static JSONArray readProvinces(Context context) {
		try {
			InputStream in = context.getResources().openRawResource(R.raw.province_city);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return new JSONArray(out.toString("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
