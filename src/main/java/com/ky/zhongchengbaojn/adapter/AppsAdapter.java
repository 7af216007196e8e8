/*
 * A grid adapter over a list of ResolveInfo entries. Each cell is a plain ImageView showing the
 * entry's activity icon, loaded through PackageManager. Cells are reused through convertView, and
 * the list is kept by reference.
 */
package com.ky.zhongchengbaojn.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

/**
 * 本机可启动应用的图标宫格
 */
public class AppsAdapter extends BaseAdapter {

	private List<ResolveInfo> mApps;
	private Context context;

	public AppsAdapter(List<ResolveInfo> apps, Context context) {
		this.mApps = apps;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is not null-checked, so the adapter must be built with a non-null list.
		return mApps.size();
	}

	@Override
	public Object getItem(int position) {
		return mApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// GridView.LayoutParams takes pixel sizes, so each cell is 96 by 96 pixels whatever
			// the screen density.
			imageView.setLayoutParams(new GridView.LayoutParams(96, 96));
		} else {
			imageView = (ImageView) convertView;
		}
		// The icon is loaded again on every bind, including for recycled cells, on the thread that
		// calls getView.
		imageView.setImageDrawable(mApps.get(position).activityInfo.loadIcon(context.getPackageManager()));
		return imageView;
	}
}
