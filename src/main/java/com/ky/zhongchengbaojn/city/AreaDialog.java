/*
 * Shows the select_city layout as a dialog with two image buttons. Confirm reads the province and
 * city from the static fields of this package's own BuildConfig class at the moment of the tap and
 * passes them to the SelectAreaInterface given to the constructor, then closes. Back closes
 * without passing anything. The result therefore depends on whatever last wrote those static
 * fields before the tap.
 */
package com.ky.zhongchengbaojn.city;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ky.zhongchengbaojn.R;

public class AreaDialog extends Dialog {

	ImageView mSure;
	ImageView mBack;
	private CityPicker cityPicker;
	private Context context;
	private SelectAreaInterface inter;
	private int city;
	private int pro;

	/**
	 * theme is a style resource id handed to Dialog. inter must not be null, because the confirm
	 * handler calls it without a check.
	 */
	public AreaDialog(Context context, int theme, SelectAreaInterface inter) {
		super(context, theme);
		this.context = context;
		this.inter = inter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city);
		mSure = (ImageView) findViewById(R.id.sure);
		mBack = (ImageView) findViewById(R.id.top_back_tv);

		mSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is called five times in this order: city id, province id, joined
				// text, province text, city text. The joined text has no separator, e.g. "A" + "B"
				// gives "AB".
				inter.cityValueListener(BuildConfig.CITY_ID);
				inter.provinceValueListener(BuildConfig.PRO_ID);
				inter.provinceTextValueListener(BuildConfig.PRO_TEXT
						+ BuildConfig.CITY_TEXT);
				inter.provincesTextValueListener(BuildConfig.PRO_TEXT);
				inter.cityTextValueListener(BuildConfig.CITY_TEXT);
				dismiss();
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The back button makes no listener call, so the caller keeps whatever values it
				// already had.
				dismiss();
				
			}
		});

	}

}
